/*
 * Models one key/value pair in which both parts are required plain strings, each stored in its own
 * key or value child element with no type conversion or range check.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface IPropertyType extends Element {

	public static final ElementType TYPE = new ElementType(IPropertyType.class);

	@XmlBinding(path = "key")
	@Label(standard = "key")
	@Required
	@Documentation(content = "Defines the key.")
	ValueProperty PROP_KEY = new ValueProperty(TYPE, "Key");

	Value<String> getKey();

	void setKey(String name);

	/**
	 * Like the key, the value is kept as text only, so any meaning of its content is left to
	 * whatever reads the pair.
	 */
	@XmlBinding(path = "value")
	@Label(standard = "value")
	@Required
	@Documentation(content = "Defines the value.")
	ValueProperty PROP_VALUE = new ValueProperty(TYPE, "Value");

	Value<String> getValue();

	void setValue(String name);

}
