/*
 * Two acknowledge policy choices, each pairing a lowercase display label with the capitalized text
 * ("All" or "Previous") stored in the descriptor.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.modeling.annotations.EnumSerialization;
import org.eclipse.sapphire.modeling.annotations.Label;

@Label( standard = "acknowledge policy" )
public enum AcknowledgePolicy 
{
    @Label( standard = "all" )
    @EnumSerialization( primary = "All" )
    ALL,
    @Label( standard = "previous" )
    @EnumSerialization( primary = "Previous" )
    PREVIOUS;
    
    private AcknowledgePolicy() 
    {
    }
}
