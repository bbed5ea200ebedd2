/*
 * Models one parameter of a database connection: a name bound to param-name, a value bound to
 * param-value, and an optional description. Name and value are both required, so a parameter
 * missing either one is flagged by validation. The description is marked as long text for
 * multi-line editing.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.LongString;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface IDatabaseConnectionParam extends Element
{
    ElementType TYPE = new ElementType( IDatabaseConnectionParam.class );
    
    // *** Name ***
    
    @XmlBinding( path = "param-name" )
    @Label( standard = "name", full = "database connection parameter name" )
    @Required
    ValueProperty PROP_NAME = new ValueProperty( TYPE, "Name" );
    
    /**
     * An empty parameter name fails validation.
     */
    Value<String> getName();
    void setName( String value );
    
    // *** Value ***
    
    @XmlBinding( path = "param-value" )
    @Label( standard = "value", full = "database connection parameter value" )
    @Required
    ValueProperty PROP_VALUE = new ValueProperty( TYPE, "Value" );
    
    /**
     * The getter is named getValue because the property is called Value, and it returns a Sapphire
     * Value wrapper around the param-value text.
     */
    Value<String> getValue();
    void setValue( String value );
    
    // *** Description ***
    
    @XmlBinding( path = "description" )
    @Label( standard = "description", full = "database connection parameter description" )
    @LongString
    ValueProperty PROP_DESCRIPTION = new ValueProperty( TYPE, "Description" );
    
    Value<String> getDescription();
    void setDescription( String value );
}
