/*
 * Two handling policy choices whose stored text is camel case, "PassThrough" or
 * "SingleMessageDelivery", while the labels are spaced lowercase words.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.modeling.annotations.EnumSerialization;
import org.eclipse.sapphire.modeling.annotations.Label;

@Label( standard = "handling policy" )
public enum HandlingPolicy 
{
    @Label( standard = "pass through" )
    @EnumSerialization( primary = "PassThrough" )
    PASS_THROUGH,
    @Label( standard = "single message delivery" )
    @EnumSerialization( primary = "SingleMessageDelivery" )
    SINGLE_MESSAGE_DELIVERY;
    
    private HandlingPolicy() 
    {
    }
}
