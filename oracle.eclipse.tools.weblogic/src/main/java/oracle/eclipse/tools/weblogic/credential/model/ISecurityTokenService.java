/*
 * Declares the security token service settings that are mixed into ICredentialInfo: the service
 * URL and a policy URL.
 */
package oracle.eclipse.tools.weblogic.credential.model;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Service;

public interface ISecurityTokenService {
	ElementType TYPE = new ElementType(ISecurityTokenService.class);

	@Label(standard = "&Security Token Service URL")
	ValueProperty PROP_STS_URL = new ValueProperty(TYPE, "STSUrl");

	Value<String> getSTSUrl();

	void setSTSUrl(String url);

	/**
	 * StsPolicyUrlValueProvider is attached as a service of the policy URL property.
	 */
	@Label(standard = "STS &Policy URL")
	@Service(impl = StsPolicyUrlValueProvider.class)
	ValueProperty PROP_STS_POLICY_URL = new ValueProperty(TYPE, "STSPolicyUrl");

	Value<String> getSTSPolicyUrl();

	void setSTSPolicyUrl(String url);
}
