/*
 * One credential entry, stored as a credential XML element with name and runtime-id attributes. It
 * combines the basic authentication, HTTPS keystore, X.509 certificate and security token
 * properties into a single element. The runtime id also drives the default trust keystore path
 * computed by DefaultTrustStoreServicePathService.
 */
package oracle.eclipse.tools.weblogic.credential.model;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Unique;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface ICredentialInfo extends Element, ICredentialConstants, IBasicAuthentication, IHttpsKeystore,
		IX509Certificates, ISecurityTokenService {

	ElementType TYPE = new ElementType(ICredentialInfo.class);

	/**
	 * The name is required and must be unique, and it is stored as the name attribute.
	 */
	@Label(standard = "name")
	@XmlBinding(path = "@name")
	@Unique
	@Required
	ValueProperty PROP_NAME = new ValueProperty(TYPE, "Name");

	Value<String> getName();

	void setName(String name);

	/**
	 * The runtime id is stored in the runtime-id attribute, and RuntimeIdValueProvider is attached
	 * as a service of this property.
	 */
	@Label(standard = "Target runtime")
	@XmlBinding(path = "@runtime-id")
	@Service(impl = RuntimeIdValueProvider.class)
	ValueProperty PROP_RUNTIME_ID = new ValueProperty(TYPE, "RuntimeId");

	Value<String> getRuntimeId();

	void setRuntimeId(String id);

	@Label(standard = "is HTTPS")
	@Type(base = Boolean.class)
	ValueProperty PROP_IS_HTTPS = new ValueProperty(TYPE, "IsHttps");

	Value<Boolean> getIsHttps();

	void setIsHttps(Boolean isHttps);

	/**
	 * The String overload lets the Boolean value be set from text.
	 */
	void setIsHttps(String isHttps);
}
