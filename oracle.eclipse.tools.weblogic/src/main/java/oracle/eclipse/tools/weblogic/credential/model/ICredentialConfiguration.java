/*
 * Root model element that binds to a credentials XML element and holds a list of credential
 * entries. Each child credential element is mapped to an ICredentialInfo.
 */
package oracle.eclipse.tools.weblogic.credential.model;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;

@XmlBinding(path = "credentials")
public interface ICredentialConfiguration extends Element {

	ElementType TYPE = new ElementType(ICredentialConfiguration.class);

	/**
	 * The ampersand in the label marks the mnemonic character.
	 */
	@Label(standard = "&Credential Info")
	@Type(base = ICredentialInfo.class)
	@XmlListBinding(mappings = @XmlListBinding.Mapping(element = "credential", type = ICredentialInfo.class))
	ListProperty PROP_CREDENTIAL_INFO = new ListProperty(TYPE, "CredentialInfo");

	ElementList<ICredentialInfo> getCredentialInfo();
}
