/*
 * Writes the new facet version into the project's WebLogic EJB module descriptor as its server
 * version and saves the descriptor. If the save fails, the descriptor is disposed and the error is
 * rethrown as a CoreException built from the plugin's error status. One unit of progress is
 * reported, and the monitor is always closed in the finally block.
 */
package oracle.eclipse.tools.weblogic.facets.internal;

import oracle.eclipse.tools.util.ProgressMonitorUtil;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicEjbModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.WebLogicDescriptorFactory;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.sapphire.modeling.ResourceStoreException;
import org.eclipse.wst.common.project.facet.core.IDelegate;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

public final class WlsEjbFacetVersionChangeDelegate implements IDelegate
{
    public void execute( final IProject project, final IProjectFacetVersion fv, final Object config, final IProgressMonitor monitor ) throws CoreException
    {
        ProgressMonitorUtil.beginTask( monitor, "", 1 );

        try
        {
            final IWebLogicEjbModuleDescriptor descriptor = WebLogicDescriptorFactory.getEjbModuleDescriptor( project );

            // The change is made to the descriptor model first. The save below is what persists
            // it.
            descriptor.setServerVersion( fv.getVersionString() );

            try
            {
                descriptor.resource().save();
            }
            catch( ResourceStoreException e )
            {                
                // Dispose must happen here because the throw skips the dispose that follows the
                // try block.
                descriptor.dispose();
                throw new CoreException( WlsCorePlugin.createErrorStatus( e ) );
            }

            descriptor.dispose();

            ProgressMonitorUtil.worked( monitor, 1 );
        }
        finally
        {
            ProgressMonitorUtil.done( monitor );
        }
    }
}
