/*
 * Models one name/value pair of a JDBC descriptor property as a Sapphire element, with name and
 * value bound to child elements of those names.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface IJdbcProperty extends Element
{	
    ElementType TYPE = new ElementType( IJdbcProperty.class );
    
    @Label(standard = "name")
    @XmlBinding(path = "name")
    @Required
    ValueProperty PROP_NAME = new ValueProperty( TYPE, "Name" );
    Value<String> getName();
    void setName(String value);
    
    @Label(standard = "value")
    @XmlBinding(path = "value")
    @Required
    ValueProperty PROP_VALUE = new ValueProperty( TYPE, "Value");
    Value<String> getValue();
    void setValue(String value);

}
