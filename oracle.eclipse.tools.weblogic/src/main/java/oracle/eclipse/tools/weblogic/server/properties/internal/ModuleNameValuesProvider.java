/*
 * Offers the names of all modules added to the server that the model factory currently returns as
 * possible values. Modules sharing a name collapse into one set entry.
 */
package oracle.eclipse.tools.weblogic.server.properties.internal;

import java.util.Set;

import oracle.eclipse.tools.weblogic.server.properties.WebLogicServerModelFactory;

import org.eclipse.sapphire.PossibleValuesService;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IServer;

public class ModuleNameValuesProvider
    extends PossibleValuesService
{

    @Override
    protected void compute( Set<String> values )
    {
        IServer server = WebLogicServerModelFactory.getServer();

        // The module array is read again on every recompute, so the offered names follow the
        // server's current module list.
        for ( IModule m : server.getModules() )
        {
            values.add( m.getName() );
        }
    }

}
