/*
 * Lists module kinds with display labels; only INTERCEPTION declares a serialized form, the
 * capitalized Interception, while the others use the default.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.modeling.annotations.EnumSerialization;
import org.eclipse.sapphire.modeling.annotations.Label;

@Label( standard = "module type" )
public enum ModuleType 
{
    @Label( standard = "JMS" )
    JMS,
    
    @Label( standard = "JDBC" )
    JDBC,
    
    @Label( standard = "GAR" )
    GAR,
    
    @Label( standard = "interception" )
    @EnumSerialization( primary = "Interception" )
    INTERCEPTION;
}
