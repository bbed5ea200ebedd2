/*
 * Three delivery mode choices, stored as "No-Delivery", "Persistent" or "Non-Persistent".
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.modeling.annotations.EnumSerialization;
import org.eclipse.sapphire.modeling.annotations.Label;

@Label( standard = "delivery mode" )
public enum DeliveryMode 
{
    /**
     * Unlike DefaultDeliveryMode, this value means the destination does not override the
     * producer's mode.
     */
    @Label( standard = "Destination will not override message producer" )
    @EnumSerialization( primary = "No-Delivery" )
    NO_DELIVERY,
    @Label( standard = "persistent" )
    @EnumSerialization( primary = "Persistent" )
    PERSISTENT,
    @Label( standard = "non-persistent" )
    @EnumSerialization( primary = "Non-Persistent" )
    NON_PERSISTENT;
    
    private DeliveryMode() 
    {
    }
}
