/*
 * Two forwarding policy choices, replicated or partitioned, with lowercase labels and capitalized
 * stored text.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.modeling.annotations.EnumSerialization;
import org.eclipse.sapphire.modeling.annotations.Label;

@Label( standard = "forwarding policy" )
public enum ForwardingPolicy 
{
    @Label( standard = "replicated" )
    @EnumSerialization( primary = "Replicated" )
    REPLICATED,
    @Label( standard = "partitioned" )
    @EnumSerialization( primary = "Partitioned" )
    PARTITIONED;
    
    private ForwardingPolicy() 
    {
    }
}
