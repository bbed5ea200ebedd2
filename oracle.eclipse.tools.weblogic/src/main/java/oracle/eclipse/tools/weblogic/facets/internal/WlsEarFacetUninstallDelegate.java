/*
 * Facet uninstall step for a WebLogic EAR project, in two monitored units: delete the WebLogic
 * application descriptor file if it exists, then remove the validation builder.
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

/**
 * The {@link WlsEarFacetUninstallDelegate} deletes the Weblogic application deployment descriptor and removes the validation builder
 * from the project.
 * 
 */
public final class WlsEarFacetUninstallDelegate
    
    implements IDelegate
    
{
    public void execute( final IProject project,
                         final IProjectFacetVersion fv,
                         final Object cfg,
                         final IProgressMonitor monitor ) throws CoreException
    {
        ProgressMonitorUtil.beginTask( monitor, "", 2 );
        
        try
        {
            final IWebLogicDescriptor descriptor = WebLogicDescriptorFactory.getAppDescriptor( project );
            // The descriptor is adapted to its workspace file so that existence can be checked
            // before deleting.
            final IFile file = descriptor.adapt( IFile.class );
            
            if( file.exists() )
            {
                // The delete runs through the compound executor, titled with the facet label and
                // given its own NullProgressMonitor, so it reports nothing to the caller's
                // monitor; the DeleteFileOperation gets true as its second argument.
                CompoundOperationExecutor.executeWithPrompt( new NullProgressMonitor(), fv.getProjectFacet().getLabel(), new IOperation[] { new DeleteFileOperation( file, true ) } );
            }
            
            // Disposed whether or not the file existed.
            descriptor.dispose();
            
            ProgressMonitorUtil.worked( monitor, 1 );
            
            // The builder is removed even when no descriptor file was present.
            J2EELibraryToolsFramework.removeValidationBuilder( project.getProject() );
            
            ProgressMonitorUtil.worked( monitor, 1 );
        }
        finally
        {
            ProgressMonitorUtil.done( monitor );
        }
    }

}
