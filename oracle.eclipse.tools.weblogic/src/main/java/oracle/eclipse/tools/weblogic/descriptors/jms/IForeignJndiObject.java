/*
 * Describes an object from a remote JNDI tree that is bound under a local name. Both names are
 * required, and each is checked by LocalJndiNameValidator. The two validator instances are
 * configured symmetrically: each names the other property and carries a flag telling the validator
 * which of the two it is checking.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import oracle.eclipse.tools.weblogic.descriptors.jms.internal.LocalJndiNameValidator;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface IForeignJndiObject extends INamedEntity {
	ElementType TYPE = new ElementType(IForeignJndiObject.class);

	// --------------------------------------------------------------------------
	// IForeignJndiObject local-jndi-name
	// --------------------------------------------------------------------------

	@XmlBinding(path = "local-jndi-name")
	@Label(standard = "local JNDI name")
	@Required
	@Service(impl = LocalJndiNameValidator.class,
	        params = { @Service.Param(name = "property", value = "RemoteJndiName"), @Service.Param(name = "validateLocalJndi", value = "true") })
	@Documentation(content = "The name to which the remote object will be bound in the local server's JNDI tree.")
	ValueProperty PROP_LOCAL_JNDI_NAME = new ValueProperty(TYPE, "LocalJndiName");

	/**
	 * Required; its validator is given RemoteJndiName as the related property and
	 * validateLocalJndi set to true.
	 */
	Value<String> getLocalJndiName();

	void setLocalJndiName(String value);

	// --------------------------------------------------------------------------
	// IForeignJndiObject remote-jndi-name
	// --------------------------------------------------------------------------

	@XmlBinding(path = "remote-jndi-name")
	@Label(standard = "remote JNDI name")
	@Required
	@Service(impl = LocalJndiNameValidator.class,
	        params = { @Service.Param(name = "property", value = "LocalJndiName"), @Service.Param(name = "validateLocalJndi", value = "false") })
	@Documentation(content =
	    "The name of the remote object that will be looked up in the remote JNDI directory."
			)
	ValueProperty PROP_REMOTE_JNDI_NAME = new ValueProperty(TYPE, "RemoteJndiName");

	/**
	 * Required; it uses the same validator class with the roles swapped, pointing at LocalJndiName
	 * with validateLocalJndi set to false.
	 */
	Value<String> getRemoteJndiName();

	void setRemoteJndiName(String value);

}
