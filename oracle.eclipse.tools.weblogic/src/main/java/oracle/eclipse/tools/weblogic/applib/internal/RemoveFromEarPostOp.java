/*
 * Runs after components are removed from an EAR and takes the application libraries container off
 * each removed component's project classpath. Unlike the add operation, it does not check for the
 * WebLogic EAR facet before acting. A failure on one project is logged and the loop continues. The
 * operation returns OK status when it completes and supports neither undo nor redo.
 */
package oracle.eclipse.tools.weblogic.applib.internal;

import java.util.List;

import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.weblogic.applib.AppLibrariesContainer;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.frameworks.datamodel.AbstractDataModelOperation;

/**
 * Updates application-internal libraries container when a target component is removed from the
 * application.
 * 
 */
public final class RemoveFromEarPostOp extends AbstractDataModelOperation {
	@Override
	public IStatus execute(final IProgressMonitor monitor, final IAdaptable info) throws ExecutionException {
		for (final IVirtualComponent vc : getTargetComponents()) {
			try {
				// Only the component's project is passed, not the EAR it was removed from.
				AppLibrariesContainer.removeFromClasspath(vc.getProject());
			} catch (CoreException e) {
				// Logging instead of rethrowing lets the remaining components still be processed.
				LoggingService.logException("oracle.eclipse.tools.weblogic", e);
			}
		}

		return Status.OK_STATUS;
	}

	private List<IVirtualComponent> getTargetComponents() {
		return (List<IVirtualComponent>) model
				.getProperty("ICreateReferenceComponentsDataModelProperties.TARGET_COMPONENT");
	}

	private IVirtualComponent getSourceComponent() {
		return (IVirtualComponent) model
				.getProperty("ICreateReferenceComponentsDataModelProperties.SOURCE_COMPONENT");
	}

	public boolean canRedo() {
		return false;
	}

	public boolean canUndo() {
		return false;
	}
}
