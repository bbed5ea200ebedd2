/*
 * Models one ONS node entry as a single name value that validation requires to be present and
 * unique among siblings.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Unique;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Required;

public interface IONSNode extends Element {

	public ElementType TYPE = new ElementType(IONSNode.class);
	
	@Label(standard = "ONS node")
	@Required
	@Unique
	ValueProperty PROP_ONS_NODE_NAME  = new ValueProperty(TYPE, "OnsNodeName");
	
	Value<String> getOnsNodeName();
	void setOnsNodeName(String value);
	
}
