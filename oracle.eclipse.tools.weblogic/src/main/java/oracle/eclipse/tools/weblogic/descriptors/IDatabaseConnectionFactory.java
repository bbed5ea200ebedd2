/*
 * Models a database connection factory entry. It holds a required factory name, bound to
 * factory-name, that refers to a JDBCDataSourceFactoryMBean in the domain configuration. It also
 * holds an optional connection-properties child, reached through an element handle rather than
 * stored inline.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementHandle;
import org.eclipse.sapphire.ElementProperty;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface IDatabaseConnectionFactory extends Element
{
    public static ElementType TYPE = new ElementType( IDatabaseConnectionFactory.class );
    
    // *** Name ***
    
    @XmlBinding( path = "factory-name" )
    @Label( standard = "factory name", full = "database connection factory name" )
    @Required
    @Documentation( content = "Specifies the name of a JDBCDataSourceFactoryMBean in the domain's config.xml file." )
    ValueProperty PROP_NAME = new ValueProperty( TYPE, "Name" );
    
    Value<String> getName();
    void setName( String value );
    
    // *** ConnectionProperties ***
    
    @Type( base = IDatabaseConnectionProperties.class )
    @XmlBinding( path = "connection-properties" )
    @Label( standard = "database connection properties" )
    ElementProperty PROP_CONNECTION_PROPERTIES = new ElementProperty( TYPE, "ConnectionProperties" );
    
    /**
     * The handle's content is null when no connection-properties element exists, so callers must
     * check it before reading the nested properties.
     */
    ElementHandle<IDatabaseConnectionProperties> getConnectionProperties();
}
