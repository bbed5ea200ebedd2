/*
 * Offers the deployment targets known to the server's behaviour adapter as possible values for a
 * target name field.
 */
package oracle.eclipse.tools.weblogic.server.properties.internal;

import java.util.Set;

import oracle.eclipse.tools.weblogic.server.internal.WeblogicServerBehaviour;
import oracle.eclipse.tools.weblogic.server.properties.WebLogicServerModelFactory;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.sapphire.PossibleValuesService;
import org.eclipse.wst.server.core.IServer;

public class TargetNameValuesProvider
    extends PossibleValuesService
{

    @SuppressWarnings("unchecked")
    @Override
    protected void compute( Set<String> values )
    {
        final IServer server = WebLogicServerModelFactory.getServer();
        // This requires the server to provide a WeblogicServerBehaviour. loadAdapter may load the
        // plug-in that supplies it before returning, and the monitor given here reports no
        // progress.
        final WeblogicServerBehaviour behavior
            = (WeblogicServerBehaviour) server.loadAdapter( WeblogicServerBehaviour.class, new NullProgressMonitor() );

        // Each entry of the targets list is offered as its toString() text.
        for ( Object o : behavior.getDeploymentTargets().content() )
        {
            values.add( o.toString() );
        }
    }

}
