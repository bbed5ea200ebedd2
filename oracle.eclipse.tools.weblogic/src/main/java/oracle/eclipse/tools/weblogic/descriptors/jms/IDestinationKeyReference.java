/*
 * Models one destination-key entry in a destination's key list, and holds only a key name. The
 * empty binding path maps Name onto the element's own text content. Required rejects blank
 * entries, and Unique rejects the same name appearing twice in the list.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Unique;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface IDestinationKeyReference extends Element {

	ElementType TYPE = new ElementType(IDestinationKeyReference.class);

	// *** Name ***

	@XmlBinding(path = "")
	@Label(standard = "name")
	@Required
	@Unique
	@SuppressWarnings( "all" )
	ValueProperty PROP_NAME = new ValueProperty(TYPE, "Name");

	/**
	 * Returns the text of the destination-key element itself, which must match a name under
	 * /DestinationKeys.
	 */
	Value<String> getName();
	void setName(final String value);

}
