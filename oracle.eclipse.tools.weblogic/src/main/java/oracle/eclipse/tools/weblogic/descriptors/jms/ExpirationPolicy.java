/*
 * Three expiration policy choices, discard, log or redirect, each stored in the descriptor as its
 * capitalized name, such as "Redirect".
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.modeling.annotations.EnumSerialization;
import org.eclipse.sapphire.modeling.annotations.Label;

@Label( standard = "expiration policy" )
public enum ExpirationPolicy 
{
    @Label( standard = "discard" )
    @EnumSerialization( primary = "Discard" )
    DISCARD,
    @Label( standard = "log" )
    @EnumSerialization( primary = "Log" )
    LOG,
    @Label( standard = "redirect" )
    @EnumSerialization( primary = "Redirect" )
    REDIRECT;
    
    private ExpirationPolicy() 
    {
    }
}
