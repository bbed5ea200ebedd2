/*
 * Reverses the install operation by reading only the library name from the uninstall config and
 * passing it, with the faceted project, to LibraryModulesSvc.removeLibraryModuleRef, reporting one
 * unit of progress.
 */
package oracle.eclipse.tools.weblogic.j2eelib.provider.internal;

import oracle.eclipse.tools.util.ProgressMonitorUtil;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModulesSvc;
import oracle.eclipse.tools.weblogic.j2eelib.provider.SharedLibraryProviderUninstallOperationConfig;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jst.common.project.facet.core.libprov.LibraryProviderOperation;
import org.eclipse.jst.common.project.facet.core.libprov.LibraryProviderOperationConfig;

/**
 * Shared Library provider uninstall operation.
 * 
 */
public class SharedLibraryProviderUninstallOperation extends LibraryProviderOperation {

	@Override
	public void execute( final LibraryProviderOperationConfig config, final IProgressMonitor monitor )
			throws CoreException {
		// done is called in the finally block, so the monitor is closed even if the cast or the
		// removal throws.
		ProgressMonitorUtil.beginTask( monitor, "", 1 ); //$NON-NLS-1$		
		try {
			final SharedLibraryProviderUninstallOperationConfig cfg =
					( (SharedLibraryProviderUninstallOperationConfig) config );
			final IProject project = config.getFacetedProject().getProject();
			// No version information is passed here; the library name alone identifies what is
			// removed.
			LibraryModulesSvc.removeLibraryModuleRef( project, cfg.getLibraryName() );
			ProgressMonitorUtil.worked( monitor, 1 );
		}
		finally {
			ProgressMonitorUtil.done( monitor );
		}
	}
}
