/*
 * Installs the shared library provider into a faceted project. It builds a LibraryModuleRef from
 * the library name, specification and implementation versions and allow-newer flag in the config,
 * then passes it with the project to LibraryModulesSvc.addLibraryModuleRef, reporting one unit of
 * progress.
 */
package oracle.eclipse.tools.weblogic.j2eelib.provider.internal;

import oracle.eclipse.tools.util.ProgressMonitorUtil;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModuleRef;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModulesSvc;
import oracle.eclipse.tools.weblogic.j2eelib.provider.SharedLibraryProviderInstallOperationConfig;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jst.common.project.facet.core.libprov.LibraryProviderOperation;
import org.eclipse.jst.common.project.facet.core.libprov.LibraryProviderOperationConfig;

/**
 * Shared Library Provider
 * 
 */
public class SharedLibraryProviderInstallOperation extends LibraryProviderOperation {

	@Override
	public void execute( final LibraryProviderOperationConfig config, final IProgressMonitor monitor )
			throws CoreException {
		// The task has one unit of work. done runs in the finally block, so the monitor is closed
		// even if the cast or the service call throws.
		ProgressMonitorUtil.beginTask( monitor, "", 1 ); //$NON-NLS-1$		
		try {
			// The config must be the install-specific type; otherwise this cast throws
			// ClassCastException before the project is touched.
			final SharedLibraryProviderInstallOperationConfig cfg =
					( (SharedLibraryProviderInstallOperationConfig) config );
			final LibraryModuleRef ref =
					new LibraryModuleRef( cfg.getLibraryName(), cfg.getSpecificationVersion(),
							cfg.getImplementationVersion(), cfg.getAllowNewerVersions() );
			final IProject project = config.getFacetedProject().getProject();
			LibraryModulesSvc.addLibraryModuleRef( project, ref );
			ProgressMonitorUtil.worked( monitor, 1 );
		}
		finally {
			ProgressMonitorUtil.done( monitor );
		}
	}
}
