/*
 * Models two identity-related switches of a JDBC data source descriptor as Boolean properties
 * bound to elements beneath jdbc-connection-pool-params. Each has a getter returning
 * Value<Boolean> and setters that take either text or a Boolean. No listeners, enablement or
 * defaults are declared, so the two flags are set independently of each other and of the driver
 * parameters.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

/**
 * Both XML paths are relative to the node this element is bound to, so the two flags land in the
 * same jdbc-connection-pool-params child.
 */
public interface IJdbcIdentityOptions extends Element
{
    ElementType TYPE = new ElementType( IJdbcIdentityOptions.class );
    
    /**
     * With a Boolean base type the element text is read as a Boolean, which is why the getter uses
     * the is prefix.
     */
    @Type( base = Boolean.class )
    @XmlBinding
    ( 
        path = "jdbc-connection-pool-params/identity-based-connection-pooling-enabled" 
    )
    @Label( standard = "enable identity based connection pooling" )
    @Documentation
    ( 
        content =
        (
            "Enables identity-based-connection-pooling for the data source. " + 
            "When an application requests a database connection, WebLogic Server picks or creates a physical " + 
            "connection with requested DBMS identity based on a map of WebLogic user IDs and database IDs.[pbr/]" + 
            "You must also specify the map of WebLogic Server user IDs to database user IDs (credential mapping)."
        )
    )
    
    ValueProperty PROP_IDENTITY_BASED_CONNECTION_POOLING_ENABLED 
        = new ValueProperty( TYPE, "IdentityBasedConnectionPoolingEnabled" );
    
    Value<Boolean> isIdentityBasedConnectionPoolingEnabled();
    void setIdentityBasedConnectionPoolingEnabled(String value);
    void setIdentityBasedConnectionPoolingEnabled(Boolean value);
    
    /**
     * The label speaks of setting a client id, but the element written is
     * credential-mapping-enabled; search by the XML path rather than the label when tracing this
     * flag.
     */
    @Type( base = Boolean.class )
    @XmlBinding( path = "jdbc-connection-pool-params/credential-mapping-enabled" )
    @Label( standard = "set client id on connection" )
    @Documentation
    ( 
        content =
        (
            "Enables credential mapping for the data source. " + 
            "When an application requests a database connection, WebLogic Server sets a " + 
            "light-weight client ID on the database connection based on a map of database IDs.[pbr/]" + 
            "You must also specify the map of WebLogic Server user IDs to database user IDs (credential mapping).[pbr/]" +
            "This feature relies on features in the JDBC driver and DBMS. " + 
            "It is not supported with all drivers and DBMSs."
        )
    )
    
    ValueProperty PROP_CREDENTIAL_MAPPING_ENABLED = new ValueProperty( TYPE, "CredentialMappingEnabled" );
    
    Value<Boolean> isCredentialMappingEnabled();
    void setCredentialMappingEnabled(String value);
    void setCredentialMappingEnabled(Boolean value);
}
