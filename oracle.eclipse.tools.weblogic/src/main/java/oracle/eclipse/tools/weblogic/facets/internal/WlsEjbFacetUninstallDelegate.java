/*
 * Deletes the project's WebLogic EJB deployment descriptor file and removes the validation builder
 * when the EJB facet is uninstalled. The descriptor comes from the factory and is adapted to its
 * workspace file. If that file exists, one delete operation runs through an executor that prompts
 * first, titled with the facet's label. Progress counts two units, one per step, and the monitor
 * is closed in the finally block even when a step throws.
 */
package oracle.eclipse.tools.weblogic.facets.internal;

import oracle.eclipse.tools.common.operations.CompoundOperationExecutor;
import oracle.eclipse.tools.common.operations.DeleteFileOperation;
import oracle.eclipse.tools.common.operations.IOperation;
import oracle.eclipse.tools.util.ProgressMonitorUtil;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.WebLogicDescriptorFactory;
import oracle.eclipse.tools.weblogic.j2eelib.J2EELibraryToolsFramework;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.wst.common.project.facet.core.IDelegate;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

public final class WlsEjbFacetUninstallDelegate implements IDelegate
{
    public void execute( final IProject project, final IProjectFacetVersion fv, final Object configObject, final IProgressMonitor monitor ) throws CoreException
    {
        ProgressMonitorUtil.beginTask( monitor, "", 2 );
        
        try
        {
            final IWebLogicDescriptor descriptor = WebLogicDescriptorFactory.getEjbModuleDescriptor( project );
            final IFile file = descriptor.adapt( IFile.class );

            // A project without the descriptor file skips the prompt and the delete, but still
            // gets the dispose and builder removal below.
            if( file.exists() )
            {
                // A NullProgressMonitor is passed so the prompted delete reports nothing into the
                // caller's two-unit monitor.
                CompoundOperationExecutor.executeWithPrompt
                (
                    new NullProgressMonitor(), fv.getProjectFacet().getLabel(),
                    new IOperation[] { new DeleteFileOperation( file, true ) }
                );
            }

            // Disposed on both paths, whether or not the file was deleted.
            descriptor.dispose();

            ProgressMonitorUtil.worked( monitor, 1 );
            
            // For an IProject, getProject() returns the project itself.
            J2EELibraryToolsFramework.removeValidationBuilder( project.getProject() );
            
            ProgressMonitorUtil.worked( monitor, 1 );
        }
        finally
        {
            ProgressMonitorUtil.done( monitor );
        }
    }
    
}
