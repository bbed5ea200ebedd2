package oracle.eclipse.tools.weblogic.appmodel;

import oracle.eclipse.tools.weblogic.appmodel.internal.WorkspaceModelResource;

/**
 * A factory capable of creating instances of the workspace model.
 * 
 */

public final class WorkspaceModelFactory
{
    public static IWorkspaceModel create()
    {
        // Each call builds a separate model over a new resource. No instance is shared.
        return (IWorkspaceModel) IWorkspaceModel.TYPE.instantiate( new WorkspaceModelResource() );
    }
}
