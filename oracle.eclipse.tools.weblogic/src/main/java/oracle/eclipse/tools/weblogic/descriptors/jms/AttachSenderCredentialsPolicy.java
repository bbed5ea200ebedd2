/*
 * Three choices for attaching sender credentials, each pairing a display label with the lowercase
 * text stored in the descriptor.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.modeling.annotations.EnumSerialization;
import org.eclipse.sapphire.modeling.annotations.Label;

@Label( standard = "attach sender policy" )
public enum AttachSenderCredentialsPolicy 
{
    /**
     * Stored as "supports" although the label reads as attaching only on request.
     */
    @Label( standard = "attach if requested" )
    @EnumSerialization( primary = "supports" )
    SUPPORTS,
    @Label( standard = "never attach" )
    @EnumSerialization( primary = "never" )
    NEVER, 
    @Label( standard = "always attach" )
    @EnumSerialization( primary = "always" )
    ALWAYS;
    
    private AttachSenderCredentialsPolicy() 
    {
    }
}
