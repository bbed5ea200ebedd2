/*
 * Distinguishes a local split-source server, a local server with multiple targets, and a remote
 * server, as tested by enablement expressions.
 */
package oracle.eclipse.tools.weblogic.server.properties;

import org.eclipse.sapphire.modeling.annotations.Label;

@Label( standard = "Server Type")
public enum ServerType
{
    @Label( standard = "Local Server Split Source" )
    LOCAL_SERVER,
    
    @Label( standard = "Local Server with mutiple targets" )
    LOCAL_MUTIL_SERVERS,

    @Label( standard = "Remote" )
    REMOTE_SERVER;
}
