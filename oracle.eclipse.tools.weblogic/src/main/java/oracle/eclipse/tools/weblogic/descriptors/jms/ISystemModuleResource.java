/*
 * Describes, as a Sapphire element type, a read-only view of one JMS resource in a system module:
 * five string properties, each marked ReadOnly and each read from the XML. Name, JNDI name and
 * template come straight from the name attribute and the jndi-name and template child elements,
 * while type and targeting are computed by ResourcesTypeBinding and ResourcesTargetableBinding.
 * Getters return Sapphire Value wrappers, and no setters are declared.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import oracle.eclipse.tools.weblogic.descriptors.jms.internal.ResourcesTargetableBinding;
import oracle.eclipse.tools.weblogic.descriptors.jms.internal.ResourcesTypeBinding;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.ReadOnly;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlValueBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

/**
 * 
 * Read-only entity for configured or looked-up JMS resource in a System Module
 *
 */
public interface ISystemModuleResource extends Element {

	/**
	 * Metamodel handle that each property below is registered against.
	 */
	ElementType TYPE = new ElementType(ISystemModuleResource.class);

	@XmlBinding(path = "@name")
	@Label(standard = "name")
	@ReadOnly
	ValueProperty PROP_READ_ONLY_NAME = new ValueProperty(TYPE, "ReadOnlyName");

	Value<String> getReadOnlyName();

	/**
	 * The resource type has no fixed XML path; the custom binding derives it from the element
	 * instead.
	 */
	@CustomXmlValueBinding(impl = ResourcesTypeBinding.class)
	@Label(standard = "type")
	@ReadOnly
	ValueProperty PROP_READ_ONLY_TYPE = new ValueProperty(TYPE, "ReadOnlyType");

	Value<String> getReadOnlyType();

	@XmlBinding(path = "jndi-name")
	@Label(standard = "JNDI name")
	@ReadOnly
	ValueProperty PROP_READ_ONLY_JNDI_NAME = new ValueProperty(TYPE, "ReadOnlyJndiName");

	Value<String> getReadOnlyJndiName();

	/**
	 * Targeting is likewise computed by a custom binding rather than read from a single node.
	 */
	@CustomXmlValueBinding(impl = ResourcesTargetableBinding.class)
	@Label(standard = "targeting")
	@ReadOnly
	ValueProperty PROP_READ_ONLY_TARGETABLE = new ValueProperty(TYPE, "ReadOnlyTargetable");

	Value<String> getReadOnlyTargetable();

	@XmlBinding(path = "template")
	@Label(standard = "template")
	@ReadOnly
	ValueProperty PROP_READ_ONLY_TEMPLATE = new ValueProperty(TYPE, "ReadOnlyTemplate");

	Value<String> getReadOnlyTemplate();
}
