/*
 * Two client ID policy choices, each stored in the descriptor as its capitalized word and shown by
 * its lowercase label.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.modeling.annotations.EnumSerialization;
import org.eclipse.sapphire.modeling.annotations.Label;

@Label( standard = "client ID policy" )
public enum ClientIdPolicy 
{
    @Label( standard = "restricted" )
    @EnumSerialization( primary = "Restricted" )
    RESTRICTED,
    @Label( standard = "unrestricted" )
    @EnumSerialization( primary = "Unrestricted" )
    UNRESTRICTED;
    
    private ClientIdPolicy() 
    {
    }
}
