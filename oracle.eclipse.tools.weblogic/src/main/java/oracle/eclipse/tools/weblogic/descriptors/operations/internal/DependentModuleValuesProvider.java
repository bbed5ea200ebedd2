/*
 * Offers as possible values the names of every module in a newly created workspace model, skipping
 * modules with a null name. The model is disposed once the names are collected.
 */
package oracle.eclipse.tools.weblogic.descriptors.operations.internal;

import java.util.Set;

import oracle.eclipse.tools.weblogic.appmodel.IModule;
import oracle.eclipse.tools.weblogic.appmodel.IWorkspaceModel;
import oracle.eclipse.tools.weblogic.appmodel.WorkspaceModelFactory;

import org.eclipse.sapphire.PossibleValuesService;

public final class DependentModuleValuesProvider

    extends PossibleValuesService
    
{
    protected void compute( final Set<String> values )
    {
        final IWorkspaceModel wsmodel = WorkspaceModelFactory.create();
        
        for( IModule module : wsmodel.getModules() )
        {
            final String name = module.getName().content();
            
            if( name != null )
            {
                values.add( name );
            }
        }
        
        wsmodel.dispose();
    }

}
