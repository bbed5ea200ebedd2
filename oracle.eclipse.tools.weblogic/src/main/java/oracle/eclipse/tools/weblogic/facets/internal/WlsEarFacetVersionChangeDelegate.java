/*
 * Facet version-change step that writes the new facet version string into the WebLogic application
 * descriptor and saves it, as one monitored unit.
 */
package oracle.eclipse.tools.weblogic.facets.internal;

import oracle.eclipse.tools.util.ProgressMonitorUtil;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicAppDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.WebLogicDescriptorFactory;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.sapphire.modeling.ResourceStoreException;
import org.eclipse.wst.common.project.facet.core.IDelegate;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

/**
 * The {@link WlsEarFacetVersionChangeDelegate} updates the server version in the Weblogic application deployment descriptor.
 * 
 */
public final class WlsEarFacetVersionChangeDelegate

    implements IDelegate
    
{

    public void execute( final IProject project,
                         final IProjectFacetVersion fv,
                         final Object config,
                         final IProgressMonitor monitor ) throws CoreException
    {
        ProgressMonitorUtil.beginTask( monitor, "", 1 );
        
        try
        {
            final IWebLogicAppDescriptor descriptor = WebLogicDescriptorFactory.getAppDescriptor( project );
            // The value comes from the facet version being switched to; moving to 12.2.1 writes
            // 12.2.1.
            descriptor.setServerVersion( fv.getVersionString() );
            
            try
            {
                descriptor.resource().save();
            }
            catch( final ResourceStoreException e )
            {
                // Save failures are wrapped in a CoreException for the facet framework; the
                // finally block below still disposes the descriptor before the exception leaves.
                throw new CoreException( WlsCorePlugin.createErrorStatus( e ) );
            }
            finally
            {
                descriptor.dispose();
            }
            
            // Reached only when the save succeeded.
            ProgressMonitorUtil.worked( monitor, 1 );
        }
        finally
        {
            ProgressMonitorUtil.done( monitor );
        }
    }
}
