/*
 * Two-state choice whose display labels and stored descriptor text are the same lowercase words.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.modeling.annotations.EnumSerialization;
import org.eclipse.sapphire.modeling.annotations.Label;

@Label( standard = "enabled/disabled" )
public enum EnabledDisabled 
{
    @Label( standard = "enabled" )
    @EnumSerialization( primary = "enabled" )
    ENABLED,
    @Label( standard = "disabled" )
    @EnumSerialization( primary = "disabled" )
    DISABLED;
    
    private EnabledDisabled() 
    {
    }
}
