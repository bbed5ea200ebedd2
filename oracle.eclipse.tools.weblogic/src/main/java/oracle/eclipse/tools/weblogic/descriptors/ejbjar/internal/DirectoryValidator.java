/*
 * Validates a directory-name value by failing on the first character among / < > \ | : * ? and
 * naming that character in the error message; null or empty text passes.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

public class DirectoryValidator extends ValidationService {
	@Override
	protected Status compute() {
		Value<?> value = context(Value.class);
		final String path = value.text();
		if (path != null && path.length() > 0) {
			int ec = path.length();
			// The scan runs left to right, so for "a:b*" the error cites ':' and never reaches
			// '*'.
			for (int ix = 0; ix < ec; ix++) {
				final char c = path.charAt(ix);
				switch (c) {
				case '/':
				case '<':
				case '>':
				case '\\':
				case '|':
				case ':':
				case '*':
				case '?':
					return Status.createErrorStatus(Resources.bind(Resources.invalid_characters, Character.valueOf(c)));

				}
			}
		}
		return Status.createOkStatus();
	}

	private static final class Resources extends NLS {
		static {
			// Loads the message strings from the bundle named after DirectoryValidator's class.
			initializeMessages(DirectoryValidator.class.getName(), Resources.class);
		}

		public static String invalid_characters;
	}
}
