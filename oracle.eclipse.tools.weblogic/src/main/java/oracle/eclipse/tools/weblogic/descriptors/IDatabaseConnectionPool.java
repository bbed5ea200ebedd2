/*
 * Describes one JDBC connection pool entry of a WebLogic deployment descriptor as a Sapphire model
 * element. Each property is bound to an XML path relative to the pool's own element. Scalar
 * settings are Value properties read through Value wrappers and written either as typed objects or
 * as raw text. The nested groups for connection factory, connection testing, pool sizing, XA and
 * driver parameters are implied child elements reached through their getters. Several properties
 * share the pool-params element, so their XML lands under one common parent rather than in
 * separate sections.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ImpliedElementProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Unique;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.NumericRange;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

/**
 * Label supplies the display name the Sapphire UI shows for this element type.
 */
@Label ( standard = "JDBC connection pool" )
public interface IDatabaseConnectionPool extends Element
{

	// TYPE must be initialized before the PROP_ fields below, because each property constructor
	// takes it as its owning type and Java initializes an interface's static fields in textual
	// order.
	ElementType TYPE = new ElementType( IDatabaseConnectionPool.class );
	
	// *** JndiName ***
    
    @XmlBinding( path = "data-source-jndi-name" )
    
    @Label( standard = "JNDI name" )
    
    @Required
    @Unique

    @Documentation
    (
        content = "Specifies the name to assign to this connection pool in the application-specific JNDI tree."
    )
    
    ValueProperty PROP_JNDI_NAME = new ValueProperty( TYPE, "JndiName" );
    // Required and Unique mean an empty name, or a name equal to that of another pool in the same
    // list, is reported as a validation problem on the returned Value rather than thrown as an
    // exception.
    Value<String> getJndiName();
    // Writes data-source-jndi-name directly under the pool element; uniqueness is checked only
    // when validation runs, not when this setter is called.
    void setJndiName( String value );
    
    
    // *** AclName ***
    
    @XmlBinding( path = "acl-name" )
    
    @Label( standard = "ACL name" )
    
    @Deprecated
    @Documentation
    (
        content = "This setting is deprecated. Help content is not available."
    )
    
    ValueProperty PROP_ACL_NAME = new ValueProperty( TYPE, "AclName" );
    // Deprecated only in the Java sense; the acl-name binding still reads and writes as usual.
    Value<String> getAclName();
    void setAclName( String value );
    
    
    // *** LoginDelay ***
    
    @Type
    (
        base = Integer.class
    )
    
    @XmlBinding( path = "pool-params/login-delay-seconds" )
    
    @Label( standard = "login delay (secs)" )
    
    @DefaultValue( text = "0" )
    
    @NumericRange( min = "0" )
    @Documentation
    (
        content = "Defines a login delay (in seconds) for connection requests. This is used to prevent rapid requests for JDBC"
                  + " connections from overwhelming the DBMS server."
    )
    
    ValueProperty PROP_LOGIN_DELAY = new ValueProperty( TYPE, "LoginDelay" );
    // Reads pool-params/login-delay-seconds. With no element present the Value yields the default
    // 0, and a negative number is reported by the NumericRange check.
    Value<Integer> getLoginDelay();
    // The text overload stores the string as given, so "5" reads back as 5, while text that does
    // not parse as an integer stays in the XML and surfaces as an invalid value.
    void setLoginDelay( String value );
    // Typed overload that writes the same login-delay-seconds element.
    void setLoginDelay( Integer value );
    
    
    // *** LeakProfilingEnabled ***
    
    @Type
    (
        base = Boolean.class
    )
    
    @XmlBinding( path = "pool-params/leak-profiling-enabled" )
    
    @Label( standard = "enable JDBC connection leak profiling" )
    
    @Documentation
    (
        content ="Specifies that JDBC connection leak profiling information should be gathered.[pbr/]A connection leak occurs when a"
                 + " connection from the pool is not closed explicitly by calling the close() method on that connection.[pbr/]When"
                 + " connection leak profiling is active, the connection pool will store the stack trace at the time the connection"
                 + " object is allocated from the connection pool and given to the client. When a connection leak is detected (when"
                 + " the connection object is garbage-collected), this stack trace is reported.[pbr/]This feature uses extra"
                 + " resources and will likely slow down connection pool operations, so it is not recommended for production use."
    )
    
    ValueProperty PROP_LEAK_PROFILING_ENABLED = new ValueProperty( TYPE, "LeakProfilingEnabled" );
    // No DefaultValue is declared, so an absent leak-profiling-enabled element reads as no value
    // rather than as false.
    Value<Boolean> isLeakProfilingEnabled();
    void setLeakProfilingEnabled( String value );
    void setLeakProfilingEnabled( Boolean value );
    
    
    // *** RemoveInfectedConnectionsEnabled ***
    
    @Type
    (
        base = Boolean.class
    )
    
    @XmlBinding( path = "pool-params/remove-infected-connections-enabled" )
    
    @Label( standard = "remove infected connections" )
    @DefaultValue( text = "true" )
    
    @Documentation
    (
        content ="Applies only to physical database connections.[pbr/]When set to \"true\" (default), the physical connection is not"
                 + " returned to the connection pool after the application closes the logical connection. Instead, the physical"
                 + " connection is closed and recreated.[pbr/]Note that it is recommended that you set this flag to \"true\", as such"
                 + " connections are not managed by Oracle WebLogic Server.[pbr/]When set to \"false\", if you close the logical connection,"
                 + " the physical connection is returned to the connection pool. If you use this setting, ensure that the database"
                 + " connection is suitable for reuse by other applications.[pbr/]This parameter is applicable only if the application"
                 + " gets a connection from the connection pool and then calls the getVendorConnection() method on that object. The"
                 + " getVendorConnection() method returns a vendor-specific connection to the caller of the method, which might leave the"
                 + " connection pool in an inconsistent state. As a result, Oracle WebLogic Server might remove it from the pool assuming"
                 + " it is an infected connection.[pbr/]Enabling this attribute will have an impact on performance as it will essentially"
                 + " disable the pooling of connections. This is because connections will be removed from the pool and replaced with new"
                 + " connections."
    )
    
    ValueProperty PROP_REMOVE_INFECTED_CONNECTIONS_ENABLED = new ValueProperty( TYPE, "RemoveInfectedConnectionsEnabled" );
    // Bound under pool-params next to leak profiling. An absent element reads as the default true.
    Value<Boolean> isRemoveInfectedConnectionsEnabled();
    // The String and Boolean setters both write remove-infected-connections-enabled under
    // pool-params; the String form accepts raw text such as "false".
    void setRemoveInfectedConnectionsEnabled( String value );
    void setRemoveInfectedConnectionsEnabled( Boolean value );
    
    
    // *** ConnectionFactory ***
    
    @Type
    (
        base = IDatabaseConnectionFactory.class
    )
    
    @XmlBinding( path = "connection-factory" )
    
    ImpliedElementProperty PROP_CONNECTION_FACTORY = new ImpliedElementProperty( TYPE, "ConnectionFactory" );
    // As an implied element, the factory group is always reachable through this getter, and its
    // properties resolve relative to connection-factory beneath the pool element.
    IDatabaseConnectionFactory getConnectionFactory();
    
    
    // *** ConnectionTestingProperties ***
    
    @Type
    (
        base = IDatabaseConnectionTestingProperties.class
    )
    
    @XmlBinding( path = "pool-params/connection-check-params" )
    
    ImpliedElementProperty PROP_CONNECTION_TESTING_PROPERTIES = new ImpliedElementProperty( TYPE, "ConnectionTestingProperties" );
    // Testing properties nest at pool-params/connection-check-params, sharing pool-params with the
    // login delay and the two boolean flags above.
    IDatabaseConnectionTestingProperties getConnectionTestingProperties();
    
    
    // *** ConnectionPoolSizeProperties ***
    
    @Type
    (
        base = IDatabaseConnectionPoolSizeProperties.class
    )
    
    @XmlBinding( path = "pool-params/size-params" )
    
    ImpliedElementProperty PROP_CONNECTION_POOL_SIZE_PROPERTIES = new ImpliedElementProperty( TYPE, "ConnectionPoolSizeProperties" );
    // Size properties resolve their own paths under pool-params/size-params, so the initial
    // capacity, for example, is stored at pool-params/size-params/initial-capacity.
    IDatabaseConnectionPoolSizeProperties getConnectionPoolSizeProperties();
    
    
    // *** ConnectionPoolXaProperties ***
    
    @Type
    (
        base = IDatabaseConnectionPoolXaProperties.class
    )
    
    @XmlBinding( path = "pool-params/xa-params" )
    
    ImpliedElementProperty PROP_CONNECTION_POOL_XA_PROPERTIES = new ImpliedElementProperty( TYPE, "ConnectionPoolXaProperties" );
    // XA settings live at pool-params/xa-params, a sibling of size-params and
    // connection-check-params.
    IDatabaseConnectionPoolXaProperties getConnectionPoolXaProperties();
    
    
    // *** DriverParameters ***
    
    @Type
    (
        base = IDatabaseDriverParameters.class
    )
    
    @XmlBinding( path = "driver-params" )
    
    ImpliedElementProperty PROP_DRIVER_PARAMETERS = new ImpliedElementProperty( TYPE, "DriverParameters" );
    // Driver parameters sit at driver-params directly under the pool element, outside pool-params.
    IDatabaseDriverParameters getDriverParameters();
    
    
}
