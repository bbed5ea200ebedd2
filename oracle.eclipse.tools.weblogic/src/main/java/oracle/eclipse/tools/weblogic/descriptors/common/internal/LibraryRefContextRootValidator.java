/*
 * Returns a warning when the context root has no text and accepts every other value. The warning
 * text comes from an NLS bundle named after this validator class.
 */
package oracle.eclipse.tools.weblogic.descriptors.common.internal;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.annotations.ModelPropertyValidator;

/**
 * Validation logic for the {@link ILibraryRef#getContextRoot()} property.
 * 
 */

public final class LibraryRefContextRootValidator extends
		ModelPropertyValidator<Value<String>> {

	public IStatus validate(final Value<String> value) {
		// Only a null text triggers the warning; any non-null text passes, whatever it contains.
		if (value.getText(false) == null) {
			return new Status(
					IStatus.WARNING,
					"oracle.eclipse.tools.weblogic", Resources.notSpecified); //$NON-NLS-1$
		}

		return Status.OK_STATUS;
	}

	// /////////////////////////////////////////////////////////////////////////////
	//
	// Error messages
	//
	// /////////////////////////////////////////////////////////////////////////////

	private static final class Resources extends NLS {

		static {
			// Fills the public static String fields of Resources from the message bundle whose
			// base name is this validator's fully qualified class name.
			initializeMessages(LibraryRefContextRootValidator.class.getName(),
					Resources.class);

		}

		/**
		 * Filled by field name from the bundle, so renaming this field also means renaming its
		 * bundle key.
		 */
		public static String notSpecified;
	}

}
