package oracle.eclipse.tools.weblogic.descriptors;

import oracle.eclipse.tools.common.util.wtp.WtpProjectUtil;

import org.eclipse.core.resources.IProject;
import org.eclipse.sapphire.Element;

/**
 * Utility methods for working with WebLogic descriptors.
 */
public final class WebLogicDescriptorUtil {

	/**
	 * Invokes the operation in the context of a WebLogicAppDescriptor.
	 * The nearest enclosing app descriptor is used; otherwise the descriptor of the EAR project
	 * referencing the context's project is loaded and disposed of after the operation.
	 * Returns null if no app descriptor can be found.
	 */
	public static <R> R runInContextOfAppDescriptor(final Element context, final Operation<IWebLogicAppDescriptor, R> operation) {
		// Disposal is tied to ownership. A descriptor found through nearest belongs to the
		// context's model and is left open; only one loaded here is disposed.
		IWebLogicAppDescriptor weblogicAppDescriptor = null;
		boolean needsToBeDisposed = false;

		try {
			weblogicAppDescriptor = context.nearest(IWebLogicAppDescriptor.class);

			if (weblogicAppDescriptor == null) {
				// Fallback for a context that is not inside an app descriptor: use the EAR project
				// that references the context's project.
				final IProject project = context.adapt(IProject.class);

				if (project != null) {
					final IProject earProject = WtpProjectUtil.findReferencingEarProject(project);

					if (earProject != null) {
						// This factory call opens a new writable model, which is why it must be
						// disposed after the operation.
						weblogicAppDescriptor = WebLogicDescriptorFactory.getAppDescriptor(earProject);
						needsToBeDisposed = true;
					}
				}
			}

			R result = null;

			if (weblogicAppDescriptor != null) {
				result = operation.run(weblogicAppDescriptor);
			}

			return result;
		}
		finally {
			// Runs even if the operation throws, so a loaded descriptor is still disposed.
			if (weblogicAppDescriptor != null && needsToBeDisposed) {
				weblogicAppDescriptor.dispose();
			}
		}
	}

	public static abstract class Operation<P,R> {
		public abstract R run(P parameter);
	}

}
