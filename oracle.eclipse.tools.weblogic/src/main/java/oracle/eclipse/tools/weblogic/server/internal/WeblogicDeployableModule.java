/*
 * Base class for WebLogic modules that have their own deployment folder. It stores that path
 * unchanged and a publish status that starts as CorePlugin.STATUS_OK until setPublishStatus
 * replaces it.
 */
package oracle.eclipse.tools.weblogic.server.internal;

import oracle.eclipse.tools.weblogic.server.CorePlugin;
import oracle.eclipse.tools.weblogic.server.model.IWeblogicDeployableModule;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.wst.server.core.IModule;

public abstract class WeblogicDeployableModule extends WeblogicModule
        implements IWeblogicDeployableModule
{
    private IPath deployPath;
    private IStatus publishStatus = CorePlugin.STATUS_OK;

    public WeblogicDeployableModule( final IPath deployPath, final IModule module, final String deployName )
    {
        // The first argument to WeblogicModule is always null for these modules.
        super( null, module, deployName );
        this.deployPath = deployPath;
    }

    public IPath getDeploymentPath()
    {
        return deployPath;
    }

    public IStatus getPublishStatus()
    {
        return publishStatus;
    }

    public void setPublishStatus( IStatus status )
    {
        this.publishStatus = status;
    }
}
