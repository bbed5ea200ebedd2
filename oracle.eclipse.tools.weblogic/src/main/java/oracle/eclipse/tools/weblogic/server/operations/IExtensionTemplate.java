/*
 * Holds one entry of the extend-domain operation's template list, with only the template name.
 */
package oracle.eclipse.tools.weblogic.server.operations;

import oracle.eclipse.tools.weblogic.server.operations.internal.ExtensionTemplateValueChangeListener;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Unique;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Listeners;

@Label(standard="extension template")
public interface IExtensionTemplate extends Element {
	ElementType TYPE = new ElementType(IExtensionTemplate.class);

	//---- Property: Name 
	@Unique
	@Listeners(ExtensionTemplateValueChangeListener.class)
    ValueProperty PROP_NAME = new ValueProperty(TYPE, "Name");
	
	/**
	 * Names must be unique within the list, and each change to a name notifies
	 * ExtensionTemplateValueChangeListener.
	 */
	Value<String> getName();

	void setName(String value);
	
}
