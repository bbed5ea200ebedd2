/*
 * Holds one entry of the create-domain operation's extension list, with only a template name,
 * drawn from the values CreationTemplateValuesProvider offers for that list.
 */
package oracle.eclipse.tools.weblogic.server.operations;

import oracle.eclipse.tools.weblogic.server.operations.internal.CreationTemplateValueChangeListener;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Unique;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Listeners;

@Label(standard="extension")
public interface ICreationTemplate extends Element{
	ElementType TYPE = new ElementType(ICreationTemplate.class);
	
	//---- Property: Name 
	@Unique
	@Listeners(CreationTemplateValueChangeListener.class)
    ValueProperty PROP_NAME = new ValueProperty(TYPE, "Name");
	
	/**
	 * The name must be unique among the entries, and CreationTemplateValueChangeListener is
	 * notified whenever it changes.
	 */
	Value<String> getName();

    void setName(String value);
}
