/*
 * Models one JNDI name entry; @Unique makes validation flag a name repeated among sibling entries.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Unique;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface IJndiName extends Element {
	
	public ElementType TYPE = new ElementType(IJndiName.class);
	
	/**
	 * An empty path binds the value to the element's own text, not a child element.
	 */
	@XmlBinding(path = "")
	@Label(standard = "JNDI name")
	@Unique
	ValueProperty PROP_JNDI_NAME = new ValueProperty(TYPE,"JndiName");
	
	Value<String> getJndiName();
	void setJndiName(String value);
	
}
