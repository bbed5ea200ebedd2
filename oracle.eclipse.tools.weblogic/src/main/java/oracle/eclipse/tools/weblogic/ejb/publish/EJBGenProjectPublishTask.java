/*
 * Adds one publish operation to a server publish that reruns EJBC on changed EJB projects with the
 * EJBGen facet installed. getTasks yields an empty array unless the server adapts to
 * IWeblogicServer and the module list is non-null and non-empty, otherwise a single Task. Task
 * overrides processRootModule: EAR roots fan out to their direct child modules, any other root is
 * handled directly. processModule skips removed modules, projects without the facet and unchanged
 * modules, then runs EJBC through the project's deploy runtime and marks the build folder derived.
 */
package oracle.eclipse.tools.weblogic.ejb.publish;

import java.util.List;

import oracle.eclipse.tools.weblogic.ejb.EJBProjectMessages;
import oracle.eclipse.tools.weblogic.ejb.IEJBCRunner;
import oracle.eclipse.tools.weblogic.facets.WlsEjbGenFacet;
import oracle.eclipse.tools.weblogic.server.IWeblogicServer;
import oracle.eclipse.tools.weblogic.server.IWlsDeployRuntime;
import oracle.eclipse.tools.weblogic.server.WlsDeployRuntimeFactory;
import oracle.eclipse.tools.weblogic.server.model.IWeblogicModule;
import oracle.eclipse.tools.weblogic.server.model.WeblogicPublishOperation;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.model.PublishOperation;
import org.eclipse.wst.server.core.model.PublishTaskDelegate;
import org.eclipse.wst.server.core.model.ServerBehaviourDelegate;

public class EJBGenProjectPublishTask extends PublishTaskDelegate {

	public static final String WLS_100_ID = "oracle.eclipse.tools.weblogic.ejb.ejbGenPublishTask100";
	public static final String WLS_92_ID = "oracle.eclipse.tools.weblogic.ejb.ejbGenPublishTask92";

	@Override
	public PublishOperation[] getTasks( final IServer server, final List modules ) {
		// loadAdapter is called with a null monitor; a server that cannot adapt gives null, which
		// leads to no task at all.
		final IWeblogicServer ws = (IWeblogicServer) server.loadAdapter( IWeblogicServer.class, null );

		if( ( ws == null ) || ( modules == null ) || ( modules.isEmpty() ) ) {
			return new PublishOperation[ 0 ];
		}

		// One Task covers the whole publish; it receives only the server, not the module list.
		return new PublishOperation[] { new Task( server ) };
	}

	private static class Task extends WeblogicPublishOperation {

		public Task( final IServer server ) {
			super( EJBProjectMessages.EJBGenProjectPublishTaskEJBProjectTaskName, EJBProjectMessages.EJBGenProjectPublishTaskEJBGenProjectTaskDescription, server );
		}

		@Override
		public int getOrder() {
			return 0;
		}

		@Override
		protected void processRootModule( final IWeblogicModule rootWLModule,
										  final IProgressMonitor monitor )
				throws CoreException {
			// ok to ignore entire modules that are Inaccessible !!!
			if( !isModuleAccessible( rootWLModule ) ) {
				return;
			}

			final IModule rootModule = rootWLModule.getModule();

			// An EAR is never processed itself; each direct child goes through processModule,
			// which repeats the removed-module check per child.
			if( isEARModule( rootModule ) ) {
				final List<IWeblogicModule> childModules = rootWLModule.getChildModules();

				for( final IWeblogicModule childModule : childModules ) {
					processModule( childModule, monitor );
				}
			}
			else {
				processModule( rootWLModule, monitor );
			}
		}

		private boolean isEARModule( final IModule module ) {
			// Compares the type id to the literal "jst.ear"; a module whose type is null would
			// throw here.
			return module.getModuleType().getId().equals( "jst.ear" );
		}

		private boolean isEJBGenModule( final IModule module ) {
			final IProject project = module.getProject();

			return WlsEjbGenFacet.isInstalled( project );
		}

		protected void processModule( final IWeblogicModule wlModule,
									  final IProgressMonitor monitor )
				throws CoreException {
			// ok to ignore individual modules that are Inaccessible !!!
			if( !isModuleAccessible( wlModule ) ) {
				return;
			}

			final IModule module = wlModule.getModule();

			// Both must hold, so a faceted project that hasChanges reports as unchanged skips EJBC
			// on republish.
			if( isEJBGenModule( module ) && hasChanges( wlModule ) ) {
				final IProject project = module.getProject();
				final IWlsDeployRuntime rt = WlsDeployRuntimeFactory.create( project );

				// Unlike the export operation, a missing runtime is thrown as a CoreException and
				// propagates to the caller instead of being returned as a status.
				if( rt == null ) {
					throw new CoreException( new Status( IStatus.ERROR, "oracle.eclipse.tools.weblogic", 0,
														 EJBProjectMessages.EJBRuntimeMissing, null ) );
				}

				final IEJBCRunner ejbc = rt.getEJBCRunner();
				ejbc.executeEJBC( project, monitor );
				// Reached only if executeEJBC returned normally; when EJBC throws, the build
				// folder is not marked derived.
				setBuildFolderDerived( module, monitor );
			}
		}

		private boolean isModuleAccessible( final IWeblogicModule wlModule ) {
			// the REMOVED kind marks a module that is no longer available on the server
			if( wlModule.getKind() == ServerBehaviourDelegate.REMOVED ) {
				return false;
			}

			return true;
		}
	}
}
