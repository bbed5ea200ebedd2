/*
 * Finds the first module in the workspace model whose name text equals the given name exactly, or
 * returns null; a null name throws NullPointerException once any module exists.
 */
package oracle.eclipse.tools.weblogic.appmodel.internal;

import oracle.eclipse.tools.weblogic.appmodel.IModule;
import oracle.eclipse.tools.weblogic.appmodel.IWorkspaceModel;

public final class WorkspaceModelMethods
{
    public static IModule getModule( final IWorkspaceModel workspaceModel,
                                     final String moduleName )
    {
        for( IModule module : workspaceModel.getModules() )
        {
            if( moduleName.equals( module.getName().text() ) )
            {
                return module;
            }
        }
        
        return null;
    }
    
}
