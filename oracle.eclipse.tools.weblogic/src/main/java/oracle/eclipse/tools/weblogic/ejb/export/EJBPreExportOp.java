/*
 * Before an EJB component is exported, runs the deploy runtime's EJBC runner on the component's
 * project, but only when WlsEjbGenFacet reports the facet installed; other projects pass through
 * with OK status. The component is read from the operation's data model, so a model must be
 * attached, for example through the one-argument constructor, before execute runs. Failures are
 * logged and returned as ERROR statuses rather than thrown, and the operation refuses both undo
 * and redo.
 */
package oracle.eclipse.tools.weblogic.ejb.export;

import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.weblogic.ejb.EJBProjectMessages;
import oracle.eclipse.tools.weblogic.ejb.IEJBCRunner;
import oracle.eclipse.tools.weblogic.facets.WlsEjbGenFacet;
import oracle.eclipse.tools.weblogic.server.IWlsDeployRuntime;
import oracle.eclipse.tools.weblogic.server.WlsDeployRuntimeFactory;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.frameworks.datamodel.AbstractDataModelOperation;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;

public class EJBPreExportOp extends AbstractDataModelOperation {

	public EJBPreExportOp() {
		super();
	}

	public EJBPreExportOp( final IDataModel model ) {
		super( model );
	}

	@Override
	public IStatus execute( final IProgressMonitor monitor, final IAdaptable info )
			throws ExecutionException {

		final IProgressMonitor subMonitor = new SubProgressMonitor( monitor, IProgressMonitor.UNKNOWN );

		// The component is fetched by a literal property key; if the model holds nothing under it,
		// the null component surfaces as an unchecked exception from getProject, not as an ERROR
		// status.
		final IVirtualComponent component = (IVirtualComponent) model
				.getProperty( "IJ2EEComponentExportDataModelProperties.COMPONENT" );

		try {
			final IProject project = component.getProject();

			if( WlsEjbGenFacet.isInstalled( project ) ) {
				final IWlsDeployRuntime rt = WlsDeployRuntimeFactory.create( project );

				// No deploy runtime could be created for the project, so EJBC is not run; the
				// error is logged and also returned as the status.
				if( rt == null ) {
					final String msg = EJBProjectMessages.EJBRuntimeMissing;
					LoggingService.logError( "oracle.eclipse.tools.weblogic", msg );

					return new Status( IStatus.ERROR, "oracle.eclipse.tools.weblogic", 0, msg, null );
				}

				final IEJBCRunner ejbc = rt.getEJBCRunner();
				ejbc.executeEJBC( project, subMonitor );
			}
		}
		catch( final CoreException e ) {
			// Any CoreException from the facet check, runtime creation or EJBC run lands here and
			// is logged and returned with the exception as its cause.
			final String msg = EJBProjectMessages.EJBPreExportOpEJBGenFailure;

			LoggingService.logException( "oracle.eclipse.tools.weblogic", e, msg );

			return new Status( IStatus.ERROR, "oracle.eclipse.tools.weblogic", 0, msg, e );
		}

		return OK_STATUS;
	}

	@Override
	public boolean canUndo() {
		// The EJBC run is not reversed by this operation, so both undo and redo are refused.
		return false;
	}

	@Override
	public boolean canRedo() {
		return false;
	}

}
