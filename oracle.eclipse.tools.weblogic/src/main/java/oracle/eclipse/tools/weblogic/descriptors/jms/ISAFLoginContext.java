/*
 * Holds the credentials a remote SAF context uses to connect: a required login URL, a user name
 * and a password. The password appears as two properties over the same password-encrypted element.
 * Password goes through PasswordBinding, while PasswordEncrypted maps the element directly. Both
 * are flagged as sensitive data.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import oracle.eclipse.tools.weblogic.descriptors.internal.PasswordBinding;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.SensitiveData;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlValueBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface ISAFLoginContext extends Element {
	ElementType TYPE = new ElementType(ISAFLoginContext.class);

	// *** LoginUrl ***

	@XmlBinding(path = "loginURL")
	@Label(standard = "URL")
	@Required
	@Documentation(content = "Specifies the URL to which to connect when using this SAF Login Context.")
	ValueProperty PROP_LOGIN_URL = new ValueProperty(TYPE, "LoginUrl"); //$NON-NLS-1$

	/**
	 * Required, so an empty login URL is reported by validation.
	 */
	Value<String> getLoginUrl();

	void setLoginUrl(String value);

	// *** UserName ***

	@XmlBinding(path = "username")
	@Label(standard = "user name")
	@Documentation(content = "The name used to log into the remote URL.")
	ValueProperty PROP_USER_NAME = new ValueProperty(TYPE, "UserName"); //$NON-NLS-1$

	Value<String> getUserName();

	void setUserName(String value);

	// *** Password ***

	@Label(standard = "password")
	@CustomXmlValueBinding(impl = PasswordBinding.class, params = "password-encrypted")
	@SensitiveData
	@Documentation(content = "The password for the user name used to log into the remote URL.")
	ValueProperty PROP_PASSWORD = new ValueProperty(TYPE, "Password"); //$NON-NLS-1$

	/**
	 * Read and written through PasswordBinding, with the password-encrypted element name passed as
	 * its parameter, so this property never touches a plain password element.
	 */
	Value<String> getPassword();

	void setPassword(String value);

	// *** PasswordEncrypted ***

	@XmlBinding(path = "password-encrypted")
	@Label(standard = "password")
	@SensitiveData
	ValueProperty PROP_PASSWORD_ENCRYPTED = new ValueProperty(TYPE, "PasswordEncrypted"); //$NON-NLS-1$

	/**
	 * Maps the same password-encrypted element directly, without the binding used by Password.
	 */
	Value<String> getPasswordEncrypted();

	void setPasswordEncrypted(String value);

}
