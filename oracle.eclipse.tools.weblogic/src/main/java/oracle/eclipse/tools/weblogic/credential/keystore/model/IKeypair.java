/*
 * Defines a Sapphire model element for a key pair: an alias, a key password and the parts of a
 * distinguished name.
 */
package oracle.eclipse.tools.weblogic.credential.keystore.model;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Image;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.SensitiveData;

@Image(path = "images/icons/keypair.png")
public interface IKeypair extends Element {
	ElementType TYPE = new ElementType(IKeypair.class);

	/**
	 * The alias is required, so a blank value fails the model's validation.
	 */
	@Label(standard = "Alias")
	@Required
	ValueProperty PROP_ALIAS = new ValueProperty(TYPE, "Alias");
	Value<String> getAlias();
	void setAlias(String alias);

	/**
	 * The key password is optional and marked sensitive, so editors can hide its text.
	 */
	@Label(standard = "Keypass")
	@SensitiveData
	ValueProperty PROP_KEYPASS = new ValueProperty(TYPE, "Keypass");
	Value<String> getKeypass();
	void setKeypass(String keypass);

	/**
	 * Common name, unit, organization, city, state and country are each required, so all six must
	 * be filled in before the element is valid.
	 */
	@Label(standard = "Common Name")
	@Required
	ValueProperty PROP_COMMON_NAME = new ValueProperty(TYPE, "CommonName");
	Value<String> getCommonName();
	void setCommonName(String commonName);

	@Label(standard = "Organizational Unit")
	@Required
	ValueProperty PROP_ORG_UNIT = new ValueProperty(TYPE, "OrgUnit");
	Value<String> getOrgUnit();
	void setOrgUnit(String orgUnit);

	@Label(standard = "Organization")
	@Required
	ValueProperty PROP_ORGANIZATION = new ValueProperty(TYPE, "Organization");
	Value<String> getOrganization();
	void setOrganization(String organization);

	@Label(standard = "City or Locality")
	@Required
	ValueProperty PROP_CITY = new ValueProperty(TYPE, "City");
	Value<String> getCity();
	void setCity(String city);

	@Label(standard = "State or Province")
	@Required
	ValueProperty PROP_STATE = new ValueProperty(TYPE, "State");
	Value<String> getState();
	void setState(String state);

	@Label(standard = "Country")
	@Required
	ValueProperty PROP_COUNTRY = new ValueProperty(TYPE, "Country");
	Value<String> getCountry();
	void setCountry(String country);
}
