/*
 * Models a name/value pair bound to child elements "name" and "value", with both parts required.
 */
package oracle.eclipse.tools.weblogic.descriptors.common;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface IProperty extends Element
{
    ElementType TYPE = new ElementType( IProperty.class );

    @XmlBinding( path = "name" )
    @Label( standard = "name" )
    @Required
    ValueProperty PROP_NAME = new ValueProperty( TYPE, "Name" );

    /**
     * Each value maps to its own child element, and the required flag makes an empty name or value
     * fail validation.
     */
    Value<String> getName();

    void setName( String name );

    @XmlBinding( path = "value" )
    @Label( standard = "value" )
    @Required
    ValueProperty PROP_VALUE = new ValueProperty( TYPE, "Value" );

    Value<String> getValue();

    void setValue( String value );


}
