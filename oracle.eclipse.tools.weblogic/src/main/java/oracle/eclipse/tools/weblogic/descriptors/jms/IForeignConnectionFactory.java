/*
 * Models a foreign connection factory entry of a foreign server as a Sapphire element: the
 * inherited JNDI names plus the credentials and health-check setting used when opening a
 * connection to the remote server. The password is reachable through two properties that both
 * concern the password-encrypted XML element. One goes through the custom PasswordBinding, and the
 * other is bound directly.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import oracle.eclipse.tools.weblogic.descriptors.internal.PasswordBinding;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Since;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.SensitiveData;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlValueBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

/**
 * Inherits LocalJndiName and RemoteJndiName, and whatever INamedEntity declares, from
 * IForeignJndiObject, so factories and destinations share the same required-name validation.
 */
public interface IForeignConnectionFactory extends IForeignJndiObject {
	/**
	 * Hides the TYPE inherited from IForeignJndiObject, so the property constants below are
	 * registered on the connection factory type.
	 */
	ElementType TYPE = new ElementType(IForeignConnectionFactory.class);
	//--------------------------------------------------------------------------
	// IForeignConnectionFactory username
	//--------------------------------------------------------------------------
	
	@XmlBinding(path = "username")
	@Label(standard = "user name")
	@Documentation(content =
	    "The user name that is passed when opening a connection to the remote server (represented by this foreign connection factory)."
			)
	ValueProperty PROP_USERNAME = new ValueProperty(TYPE, "Username");
	
	Value<String> getUsername();
	void setUsername(String value);	
	
	//--------------------------------------------------------------------------
	// IForeignConnectionFactory password
	//--------------------------------------------------------------------------
	
	@Label(standard = "password")
	@CustomXmlValueBinding(
	        impl = PasswordBinding.class,
	        params = "password-encrypted"
	)
	@SensitiveData
	ValueProperty PROP_PASSWORD = new ValueProperty(TYPE, "Password");

	/**
	 * Has no XmlBinding path of its own; reads and writes go through PasswordBinding, which
	 * receives "password-encrypted" as its parameter, the same element name PasswordEncrypted
	 * binds to directly.
	 */
	Value<String> getPassword();
	void setPassword(String value);	
	
	//--------------------------------------------------------------------------
	// IForeignConnectionFactory password encrypted
	//--------------------------------------------------------------------------

	@XmlBinding(path = "password-encrypted")
	@Label(standard = "password")
	@SensitiveData
	@Documentation(content =
	    "The password used in conjunction with the user name specified in the Username parameter to access the remote connection factory."
			)
	ValueProperty PROP_PASSWORD_ENCRYPTED = new ValueProperty(TYPE, "PasswordEncrypted");
	
	/**
	 * Bound straight to the password-encrypted element, giving access to the stored text without
	 * going through PasswordBinding.
	 */
	Value<String> getPasswordEncrypted();
	void setPasswordEncrypted(String value);	
	
	//--------------------------------------------------------------------------
	// IForeignConnectionFactory connection health checking
	//--------------------------------------------------------------------------
	
	@Type(base=EnabledDisabled.class)
	@XmlBinding(path = "connection-health-checking")
	@Label(standard = "connection health checking")
	@DefaultValue(text = "enabled")
	@Since("12.1.3")
	ValueProperty PROP_CONNECTION_HEALTH_CHECKING = new ValueProperty(TYPE, "ConnectionHealthChecking");

	/**
	 * Marked as available since 12.1.3, and defaults to enabled when the
	 * connection-health-checking element is absent.
	 */
	Value<EnabledDisabled> getConnectionHealthChecking();
	void setConnectionHealthChecking(String value);
	void setConnectionHealthChecking(EnabledDisabled value);
}
