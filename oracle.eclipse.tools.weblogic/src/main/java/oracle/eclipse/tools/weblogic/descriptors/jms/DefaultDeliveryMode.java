/*
 * Two default delivery mode choices; the descriptor text is "Persistent" or the hyphenated
 * "Non-Persistent", while labels are lowercase.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.modeling.annotations.EnumSerialization;
import org.eclipse.sapphire.modeling.annotations.Label;

@Label( standard = "delivery mode" )
public enum DefaultDeliveryMode 
{
    @Label( standard = "persistent" )
    @EnumSerialization( primary = "Persistent" )
    PERSISTENT,
    @Label( standard = "non persistent" )
    @EnumSerialization( primary = "Non-Persistent" )
    NON_PERSISTENT;
    
    private DefaultDeliveryMode() 
    {
    }
}
