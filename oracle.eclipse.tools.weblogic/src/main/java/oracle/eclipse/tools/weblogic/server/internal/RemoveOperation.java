/*
 * Publish operation that removes deployment artifacts left behind by modules taken off the server.
 * Only root modules of kind REMOVED are handled, and only EAR modules get any cleanup: the
 * project's "beadep" folder and its "beadep" working location are deleted, then the child web
 * modules' state directories. Exceptions in the helpers are printed and swallowed, so cleanup
 * failures never reach the caller.
 */
package oracle.eclipse.tools.weblogic.server.internal;

import java.util.List;

import oracle.eclipse.tools.weblogic.server.CorePlugin;
import oracle.eclipse.tools.weblogic.server.internal.util.FileUtil;
import oracle.eclipse.tools.weblogic.server.internal.util.ModuleUtil;
import oracle.eclipse.tools.weblogic.server.model.IWeblogicModule;
import oracle.eclipse.tools.weblogic.server.model.WeblogicPublishOperation;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jem.util.emf.workbench.ProjectUtilities;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.TaskModel;
import org.eclipse.wst.server.core.model.ServerBehaviourDelegate;

/**
 * Removing the module from the weblogic server
 */
public class RemoveOperation extends WeblogicPublishOperation {
    
    public RemoveOperation(IServer server) {
        super(
            CorePlugin.getString("msgRemoveTaskTitle"), //$NON-NLS-1$
            CorePlugin.getString("msgRemoveTaskDesc"), //$NON-NLS-1$
            server);
        
        // Gives the operation its own empty task model.
        setTaskModel( new TaskModel() );
    }
    
    @Override
    protected void processRootModule(IWeblogicModule mod, IProgressMonitor monitor) throws CoreException {
        // Null modules and modules of any other kind are skipped.
        if (mod != null && mod.getKind() == ServerBehaviourDelegate.REMOVED) {
            // Delete deployment artifacts of the removed module
            deleteDeployResources(mod, monitor);
        }
    }
    
    /**
     * Position of this operation among the server's publish operations.
     */
    public int getOrder() {
        return 20;
    }
    
    private void processChildModules(IWeblogicModule parentModule, IProgressMonitor monitor) {
        try {
            String serverTypeId = _server.getServerType().getId();
            // Child web module cleanup is skipped entirely for this server type.
            boolean isWls92Server = serverTypeId.equals("com.bea.wlw.server92"); //$NON-NLS-1$

            List<IWeblogicModule> childModules = parentModule.getChildModules();
            for (IWeblogicModule childModule : childModules) {
                IModule module = childModule.getModule();
                if (!isWls92Server && ModuleUtil.isWebModule(module)) {
                    IProject project = ProjectUtilities.getProject(module.getName());
                    // The directory deleted is <resources plugin state location>/<project name>.
                    IPath projStateLoc = ResourcesPlugin.getPlugin().getStateLocation().append(project.getName());
                    FileUtil.deleteDirectory(projStateLoc.toFile(), monitor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteDeployResources(IWeblogicModule wmodule, IProgressMonitor monitor) {
        try {
            IModule module = wmodule.getModule();
            if (ModuleUtil.isEARModule(module)) {
                IProject project = ProjectUtilities.getProject(module.getName());
                // The true flag forces deletion even when the folder is out of sync with the file
                // system.
                IFolder folder = project.getFolder("beadep"); //$NON-NLS-1$
                folder.delete(true, monitor);
                
                // also delete the project's deploy working location
                IPath serverPluginWorkingDir = project.getWorkingLocation("beadep"); //$NON-NLS-1$
                FileUtil.deleteDirectory(serverPluginWorkingDir.toFile(), monitor);
            
                // Child cleanup happens only after the EAR's own artifacts are deleted and only
                // for EAR modules.
                processChildModules(wmodule, monitor);
            } 
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
