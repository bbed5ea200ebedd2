/*
 * Holds localized password messages. The static block fills each public static String from the
 * message bundle named after DomainPasswordValidator, matching bundle keys to field names.
 */
package oracle.eclipse.tools.weblogic.server.properties.internal;

import oracle.eclipse.tools.weblogic.server.operations.DomainPasswordValidator;

import org.eclipse.osgi.util.NLS;

class Resources extends NLS {

	static {
		initializeMessages(DomainPasswordValidator.class.getName(), Resources.class);
	}
	public static String passwordCannotBeEmpty;
	public static String passwordLessThanEight;
	public static String passwordNotAlphaNumeric;
	public static String passwordNotMatch;
}
