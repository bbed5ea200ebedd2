/*
 * Holds the localized password validation messages shown by DomainPasswordValidator.
 */
package oracle.eclipse.tools.weblogic.server.operations;

import org.eclipse.osgi.util.NLS;

class Resources extends NLS {
    static {
		// NLS fills the static fields below from a bundle named after DomainPasswordValidator,
		// matching keys to field names.
		initializeMessages(DomainPasswordValidator.class.getName(),
				Resources.class);
	}
    public static String passwordCannotBeEmpty;
    public static String passwordLessThanEight;
    public static String passwordNotAlphaNumeric;
    public static String passwordNotMatch;
}
