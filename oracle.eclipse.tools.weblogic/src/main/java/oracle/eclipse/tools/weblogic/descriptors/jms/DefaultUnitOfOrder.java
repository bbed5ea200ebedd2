/*
 * Three default unit-of-order choices, stored with hyphens and only a leading capital, so
 * SYSTEM_GENERATED becomes "System-generated" and USER_GENERATED becomes "User-generated".
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.modeling.annotations.EnumSerialization;
import org.eclipse.sapphire.modeling.annotations.Label;

@Label( standard = "Default Unit Of Order" )
public enum DefaultUnitOfOrder 
{
    @Label( standard = "none" )
    @EnumSerialization( primary = "None" )
    NONE,
    @Label( standard = "system generated" )
    @EnumSerialization( primary = "System-generated" )
    SYSTEM_GENERATED,
    @Label( standard = "user generated" )
    @EnumSerialization( primary = "User-generated" )
    USER_GENERATED;
    
    private DefaultUnitOfOrder() 
    {
    }
}
