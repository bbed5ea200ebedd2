/*
 * Applies a web facet version change by writing the new facet version string as the server version
 * in the project's WebLogic web descriptor and saving it. The descriptor is disposed whether or
 * not the save works, and a store failure is rethrown as a CoreException. The monitor gets one
 * unit of work, and the outer finally closes it even when the descriptor cannot be read or saved.
 */
package oracle.eclipse.tools.weblogic.facets.internal;

import oracle.eclipse.tools.util.ProgressMonitorUtil;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicWebModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.WebLogicDescriptorFactory;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.sapphire.modeling.ResourceStoreException;
import org.eclipse.wst.common.project.facet.core.IDelegate;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

/**
 * Handles WebLogic web facet version changes by updating the server version in the WebLogic web descriptor.
 */
public final class WlsWebFacetVersionChangeDelegate implements IDelegate 
{

    /**
     * Writes the new facet version into the WebLogic web descriptor and saves it.
     *
     * @see IDelegate#execute
     */
    public void execute(IProject project, IProjectFacetVersion fv, Object config, IProgressMonitor monitor) throws CoreException 
    {
        ProgressMonitorUtil.beginTask(monitor, "", 1);
        
        try
        {
            final IWebLogicWebModuleDescriptor descriptor = WebLogicDescriptorFactory.getWebDescriptor(project);
            
            descriptor.setServerVersion(fv.getVersionString());
            
            try 
            {
                // The version set above reaches disk only through this save; without it the change
                // stays in the in-memory model and is lost at dispose.
                descriptor.resource().save();
            }
            catch (final ResourceStoreException e) 
            {
                throw new CoreException(WlsCorePlugin.createErrorStatus(e));
            }
            finally
            {
                // Runs even when save throws, so the descriptor is released before the
                // CoreException leaves the method.
                descriptor.dispose();
            }
            
            ProgressMonitorUtil.worked(monitor, 1);
        }
        finally
        {
            ProgressMonitorUtil.done(monitor);
        }
    }
}
