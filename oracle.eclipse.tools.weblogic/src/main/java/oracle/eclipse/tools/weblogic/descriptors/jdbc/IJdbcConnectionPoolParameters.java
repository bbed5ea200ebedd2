/*
 * Models the connection-pool part of a WebLogic JDBC descriptor as a Sapphire element. Each
 * ValueProperty field's annotations set its XML element, value type, default, allowed range, label
 * and help text, and Sapphire implements the getter and setter pair that matches it. Properties
 * first defined in the two extended size and testing interfaces are rebuilt here from those base
 * properties, so this element adds its own help text and services while the accessors stay
 * inherited. Reads return a Value that wraps the XML text and its parsed content, and writes
 * accept either text or a typed value. The three capacity properties share one service class.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc;

import oracle.eclipse.tools.weblogic.descriptors.DatabasePreparedStatementCacheType;
import oracle.eclipse.tools.weblogic.descriptors.IDatabaseConnectionPoolSizeProperties;
import oracle.eclipse.tools.weblogic.descriptors.IDatabaseConnectionTestingProperties;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.internal.ConnectionPoolCapacityValidator;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ReferenceValue;
import org.eclipse.sapphire.Since;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.java.JavaType;
import org.eclipse.sapphire.java.JavaTypeName;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.NamedValues;
import org.eclipse.sapphire.modeling.annotations.NamedValues.NamedValue;
import org.eclipse.sapphire.modeling.annotations.NumericRange;
import org.eclipse.sapphire.modeling.annotations.Reference;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

/**
 * Extends both property groups, so code written against the generic pool-size or
 * connection-testing interfaces can work on this element too. A field here that passes an
 * inherited property as its second constructor argument refines that property instead of adding a
 * new one, and its accessors remain the ones declared in the supertype.
 */
public interface IJdbcConnectionPoolParameters extends IDatabaseConnectionPoolSizeProperties, IDatabaseConnectionTestingProperties {

	
	/**
	 * Must stay above every property field. Interface fields are initialized in textual order, so
	 * a ValueProperty declared before this line would be built with a null element type.
	 */
	ElementType TYPE = new ElementType(IJdbcConnectionPoolParameters.class);
	
	
    // *** InitialCapacity ***
    
    @Service( impl = ConnectionPoolCapacityValidator.class )
    
    @Documentation
    (
        content =
            "The number of physical connections to create when creating the " +
            "connection pool.[pbr/]" +
            "If unable to create this number of connections, creation of " +
            "this connection pool will fail."
    )
    
    ValueProperty PROP_INITIAL_CAPACITY = new ValueProperty( TYPE, IDatabaseConnectionPoolSizeProperties.PROP_INITIAL_CAPACITY );

    // *** MaximumCapacity ***
    
    @Service( impl = ConnectionPoolCapacityValidator.class )
    
    @Documentation
    (
        content = "The maximum number of physical connections that this " +
                  "connection pool can contain."
    )
    
    ValueProperty PROP_MAXIMUM_CAPACITY = new ValueProperty( TYPE, IDatabaseConnectionPoolSizeProperties.PROP_MAXIMUM_CAPACITY );
    
    // *** MinimumCapacity ***
    
    @Type( base = Integer.class )
    @XmlBinding( path = "min-capacity" )
    @Label( standard = "minimum capacity" )
    @NumericRange( min = "0" )
    @DefaultValue( text = "1" )
    @Since( "10.3.6" )
    
    @Service( impl = ConnectionPoolCapacityValidator.class )
    
    @Documentation
    (
        content = "The minimum number of physical connections that this " +
                  "connection pool can contain after shrinking."
    )
    
    ValueProperty PROP_MINIMUM_CAPACITY = new ValueProperty( TYPE, "MinimumCapacity" );
    
    Value< Integer > getMinimumCapacity();
    
    /**
     * Text overload. The string is stored as given, so "abc" is kept in the XML, but the typed
     * getter then yields no Integer content and validation reports it instead of this call
     * throwing.
     */
    void setMinimumCapacity( final String value );
    /**
     * Typed overload. The integer is written as decimal text, so setMinimumCapacity(5) and
     * setMinimumCapacity("5") leave the same element.
     */
    void setMinimumCapacity( final Integer value );
    
    // *** CapacityIncrement (deprecated) ***
    
    @Deprecated
    
    @Documentation
    (
        content =
            "The number of connections created when new connections are added " +
            "to the connection pool.[pbr/]" +
            "When there are no more available physical connections to satisfy " +
            "connection requests, WebLogic Server creates this number of " +
            "additional physical connections and adds them to the connection " +
            "pool.[pbr/]" +
            "In WebLogic Server 10.3.1 and higher releases, the " +
            "capacityIncrement is no longer configurable and is set to a value " +
            "of 1.[pbr/]This attribute is deprecated."
    )
    
    ValueProperty PROP_CAPACITY_INCREMENT = new ValueProperty( TYPE, IDatabaseConnectionPoolSizeProperties.PROP_CAPACITY_INCREMENT );
    
    // *** ShrinkFrequency ***
    
    @Type( base = Integer.class )
    @XmlBinding( path = "shrink-frequency-seconds" )
    @Label( standard = "shrink frequency (secs)" )
    @DefaultValue( text = "900" )
    @NumericRange( min = "0" )
    
    @Documentation
    (
        content =
            "The number of seconds to wait before shrinking a connection " +
            "pool that has incrementally increased to meet demand.[pbr/]" +
            "When set to 0, shrinking is disabled."
    )
    
    ValueProperty PROP_SHRINK_FREQUENCY = new ValueProperty( TYPE, "ShrinkFrequency" );
    
    @Override
    Value< Integer > getShrinkFrequency();
    
    /**
     * Text overload of the inherited setter. A negative number such as "-5" is stored, but the
     * range check flags it instead of the setter refusing it.
     */
    @Override
    void setShrinkFrequency( final String value );
    /**
     * Integer overload. Passing 0 sits exactly on the lower bound, so it is valid.
     */
    @Override
    void setShrinkFrequency( final Integer value );
    
    // *** MaximumWaitingThreads ***
    
    @Documentation
    (
        content =
            "The maximum number of connection requests that can concurrently " +
            "block threads while waiting to reserve a connection from the " +
            "data soiurce's connection pool."
    )
    
    ValueProperty PROP_MAXIMUM_WAITING_THREADS = new ValueProperty( TYPE, IDatabaseConnectionPoolSizeProperties.PROP_MAXIMUM_WAITING_THREADS );
    
    // *** CreationRetryFrequency ***
    
    @Documentation
    (
        content =
            "The number of seconds between attempts to establish connections " +
            "to the database.[pbr/]" +
            "If you do not set this value, data source creation fails if the " +
            "database is unavailable. If set and if the database is " +
            "unavailable when the data source is created, WebLogic Server " +
            "will attempt to create connections in the pool again after the " +
            "number of seconds you specify, and will continue to attempt to " +
            "create the connections until it succeeds.[pbr/]When set to 0, " +
            "connection retry is disabled."
    )
    
    ValueProperty PROP_CREATION_RETRY_FREQUENCY = new ValueProperty( TYPE, IDatabaseConnectionTestingProperties.PROP_CREATION_RETRY_FREQUENCY );
    
    // *** ReserveTimeout ***
    
    @Documentation
    (
        content =
            "The number of seconds after which a call to reserve a connection " +
            "from the connection pool will timeout.[pbr/]When set to 0, a call " +
            "will never timeout.[pbr/]When set to -1, a call will timeout " +
            "immediately."
    )
    
    ValueProperty PROP_RESERVE_TIMEOUT = new ValueProperty( TYPE, IDatabaseConnectionTestingProperties.PROP_RESERVE_TIMEOUT );
    
    // *** TestOnReserve ***
    
    @Type( base = Boolean.class )
    @XmlBinding( path = "test-connections-on-reserve" )
    @Label( standard = "test connections on reserve" )
    @DefaultValue( text = "false" )
    
    @Documentation
    (
        content =
            "Enables WebLogic Server to test a connection before giving it to " +
            "a client. (Requires that you specify a Test Table Name.)[pbr/]" +
            "The test adds a small delay in serving the client's request for " +
            "a connection from the pool, but ensures that the client receives " +
            "a viable connection.[pbr/]This test is required for connection " +
            "pools used in a multi data source that use the failover algorithm."
    )
    
    ValueProperty PROP_TEST_ON_RESERVE = new ValueProperty( TYPE, "TestOnReserve" );
    
    /**
     * Reads test-connections-on-reserve as a Boolean. A descriptor that leaves out the element
     * yields the default false.
     */
    Value< Boolean > isTestOnReserve();
    
    /**
     * Text overload. "true" or "false" convert to Boolean content, while any other word is kept as
     * text but gives no Boolean content and fails validation.
     */
    void setTestOnReserve( final String value );
    /**
     * Boolean overload, written back to the element as the text "true" or "false".
     */
    void setTestOnReserve( final Boolean value );
    
    // *** IgnoreInUseConnectionsEnabled ***
    
    @Type( base = Boolean.class )
    @XmlBinding( path = "ignore-in-use-connections-enabled" )
    @Label( standard = "ignore in-use connections" )
    @DefaultValue( text = "true" )
    
    @Documentation
    (
        content =
            "Enables the data source to be shutdown even if connections " +
            "obtained from the pool are still in use."
    )
    
    ValueProperty PROP_IGNORE_IN_USE_CONNECTIONS_ENABLED = new ValueProperty( TYPE, "IgnoreInUseConnectionsEnabled" );
    
    /**
     * Bound to ignore-in-use-connections-enabled with a default of true, so a descriptor that
     * omits the element reads as enabled, unlike most flags here, which default to false.
     */
    Value< Boolean > isIgnoreInUseConnectionsEnabled();
    
    /**
     * Writing "false" is the only way to turn the default-on behaviour off. Clearing the text
     * brings back the default true.
     */
    void setIgnoreInUseConnectionsEnabled( final String value );
    /**
     * Boolean overload of the same setting.
     */
    void setIgnoreInUseConnectionsEnabled( final Boolean value );
    
    // *** InactiveTimeout ***
    
    @Documentation
    (
        content =
            "The number of inactive seconds on a reserved connection before " +
            "WebLogic Server reclaims the connection and releases it back " +
            "into the connection pool.[pbr/]You can use the Inactive " +
            "Connection Timeout feature to reclaim leaked connections - " +
            "connections that were not explicitly closed by the application. " +
            "Note that this feature is not intended to be used in place of " +
            "properly closing connections.[pbr/]When set to 0, the feature is disabled."
    )
    
    ValueProperty PROP_INACTIVE_TIMEOUT = new ValueProperty( TYPE, IDatabaseConnectionTestingProperties.PROP_INACTIVE_TIMEOUT );
    
    // *** TestTableName ***
    
    @XmlBinding( path = "test-table-name" )
    @Label( standard = "test table name" )
    
    @Documentation
    (
        content =
            "The name of the database table to use when testing physical " +
            "database connections. This name is required when you specify a " +
            "Test Frequency and enable Test Reserved Connections.[pbr/]" +
            "The default SQL code used to test a connection is " +
            "\"select count(*) from TestTableName\"" +
            "[pbr/]Most database servers optimize this SQL to avoid a table " +
            "scan, but it is still a good idea to set the Test Table Name to " +
            "the name of a table that is known to have few rows, or even no " +
            "rows.[pbr/]" +
            "If the Test Table Name begins with \"SQL \", then the rest of " +
            "the string following that leading token will be taken as a " +
            "literal SQL statement that will be used to test connections " +
            "instead of the standard query. For example: " +
            "SQL BEGIN; Null; END;"
    )
    
    ValueProperty PROP_TABLE_NAME = new ValueProperty( TYPE, IDatabaseConnectionTestingProperties.PROP_TABLE_NAME );
    
    // *** LoginDelay ***
    
    @Type( base = Integer.class )
    @XmlBinding( path = "login-delay-seconds" )
    @Label( standard = "login delay (secs)" )
    @DefaultValue( text = "0" )
    @NumericRange( min = "0" )
    
    @Documentation
    (
        content =
            "The number of seconds to delay before creating each physical " +
            "database connection. This delay supports database servers that " +
            "cannot handle multiple connection requests in rapid " +
            "succession.[pbr/]The delay takes place both during initial data " +
            "source creation and during the lifetime of the data source " +
            "whenever a physical database connection is created."
    )
    
    ValueProperty PROP_LOGIN_DELAY = new ValueProperty( TYPE, "LoginDelay" );
    
    /**
     * Read from login-delay-seconds with a default and minimum of 0. A descriptor without the
     * element therefore reads as 0, meaning no delay, and 0 is also the smallest value that passes
     * the range check.
     */
    Value< Integer > getLoginDelay();
    
    /**
     * Text overload. "-1" is kept but fails the lower bound of 0.
     */
    void setLoginDelay( final String value );
    /**
     * Integer overload of the login delay.
     */
    void setLoginDelay( final Integer value );
    
    // *** InitSQLStatement ***
    
    @Documentation
    (
        content =
            "SQL statement to execute that will initialize newly created " +
            "physical database connections. Start the statement with SQL " +
            "followed by a space.[pbr/]" +
            "If the Init SQL value begins with \"SQL \", then the rest of " +
            "the string following that leading token will be taken as a " +
            "literal SQL statement that will be used to initialize database " +
            "connections. If the Init SQL value does not begin with \"SQL " +
            "\", the value will be treated as the name of a table and the " +
            "following SQL statement will be used to initialize connections:" +
            "[br/]\"select count(*) from InitSQL\"[pbr/]" +
            "The table InitSQL must exist and be accessible to the database " +
            "user for the connection. Most database servers optimize this SQL " +
            "to avoid a table scan, but it is still a good idea to set " +
            "InitSQL to the name of a table that is known to have few rows, " +
            "or even no rows."
    )
    
    ValueProperty PROP_INIT_SQL_STATEMENT = new ValueProperty( TYPE, IDatabaseConnectionTestingProperties.PROP_INIT_SQL_STATEMENT );
    
    // *** StatementCacheSize ***
    
    @NamedValues
    (
        arbitraryValueLabel = "statement cache size",
        defaultArbitraryValue = "10",
        namedValues =
        {
            @NamedValue( value = "0", label = "turn off statement caching" )
        }
    )
    
    @Type( base = Integer.class )
    @XmlBinding( path = "statement-cache-size" )
    @Label( standard = "the number of prepared and callable statements stored in the cache" )
    @DefaultValue( text = "10" )
    @NumericRange( min = "0", max = "1024" )
    
    @Documentation
    (
        content =
            "The number of prepared and callable statements stored in the " +
            "cache. (This may increase server performance.)" +
            "[pbr/]" +
            "WebLogic Server can reuse statements in the cache without " +
            "reloading the statements, which can increase server performance. " +
            "Each connection in the connection pool has its own cache of " +
            "statements.[pbr/]" +
            "Setting the size of the statement cache to 0 turns off " +
            "statement caching."
    )
    
    ValueProperty PROP_STATEMENT_CACHE_SIZE = new ValueProperty( TYPE, "StatementCacheSize" );
    
    Value< Integer > getStatementCacheSize();
    
    /**
     * Text overload. "0" matches the named value, so an editor shows its label instead of the bare
     * number.
     */
    void setStatementCacheSize( final String value );
    /**
     * Integer overload. Any value from 0 to 1024 passes validation.
     */
    void setStatementCacheSize( final Integer value );
    
    // *** StatementCacheType ***
    
    @Type( base = DatabasePreparedStatementCacheType.class )
    @XmlBinding( path = "statement-cache-type" )
    @Label( standard = "statement cache type" )
    @DefaultValue( text = "LRU" )
    @Required
    
    @Documentation
    (
        content =
            "The algorithm used for maintaining the prepared statements " +
            "stored in the statement cache." +
            "[pbr/]" +
            "Options are:" +
            "[ul]" +
            "[li]LRU: when a new prepared or callable statement is used, the " +
            "least recently used statement is replaced in the cache.[/li]" +
            "[li]FIXED: the first fixed number of prepared and callable " +
            "statements are cached.[/li]" +
            "[/ul]"
    )
    
    ValueProperty PROP_STATEMENT_CACHE_TYPE = new ValueProperty( TYPE, "StatementCacheType" );
    
    Value< DatabasePreparedStatementCacheType > getStatementCacheType();
    
    /**
     * Text overload. The string yields typed content only if it matches an entry of the
     * enumeration. Otherwise it stays in the XML and fails validation.
     */
    void setStatementCacheType( final String value );
    /**
     * Enumeration overload, which writes the entry's text form to statement-cache-type.
     */
    void setStatementCacheType( final DatabasePreparedStatementCacheType value );
    
    // *** RemoveInfectedConnectionsEnabled ***
    
    @Type( base = Boolean.class )
    @XmlBinding( path = "remove-infected-connections" )
    @Label( standard = "remove infected connections" )
    @DefaultValue( text = "true" )
    
    @Documentation
    (
        content =
            "Specifies whether a connection will be removed from the " +
            "connection pool after the application uses the underlying " +
            "vendor connection object." +
            "[pbr/]" +
            "If you disable removing infected connections, you must make " +
            "sure that the database connection is suitable for reuse by " +
            "other applications." +
            "[pbr/]" +
            "When set to true (the default), the physical connection is not " +
            "returned to the connection pool after the application closes " +
            "the logical connection. Instead, the physical connection is " +
            "closed and recreated." +
            "[pbr/]" +
            "When set to false, when the application closes the logical " +
            "connection, the physical connection is returned to the " +
            "connection pool and can be reused by the application or by " +
            "another application."
    )
    
    ValueProperty PROP_REMOVE_INFECTED_CONNECTIONS_ENABLED = new ValueProperty( TYPE, "RemoveInfectedConnectionsEnabled" );
    
    /**
     * Bound to remove-infected-connections, an element name without the "-enabled" suffix that the
     * property name carries. It defaults to true when the element is absent.
     */
    Value< Boolean > isRemoveInfectedConnectionsEnabled();
    
    /**
     * Text overload. As with the other Boolean properties, unparseable text is kept but gives no
     * content.
     */
    void setRemoveInfectedConnectionsEnabled( final String value );
    /**
     * Boolean overload. Passing false stores the explicit opposite of the default.
     */
    void setRemoveInfectedConnectionsEnabled( final Boolean value );
    
    // *** SecondsToTrustIdleConnection ***
    
    @Type( base = Integer.class )
    @XmlBinding( path = "seconds-to-trust-an-idle-pool-connection" )
    @Label( standard = "seconds to trust an idle pool connection" )
    @DefaultValue( text = "10" )
    @NumericRange( min = "0" )
    
    @Documentation
    (
        content =
            "The number of seconds within a connection use that WebLogic " +
            "Server trusts that the connection is still viable and will skip " +
            "the connection test, either before delivering it to an " +
            "application or during the periodic connection testing process." +
            "[pbr/]" +
            "This option is an optimization that minimizes the performance " +
            "impact of connection testing, especially during heavy traffic."
    )
    
    ValueProperty PROP_SECONDS_TO_TRUST_IDLE_CONNECTION = new ValueProperty( TYPE, "SecondsToTrustIdleConnection" );
    
    /**
     * Read from seconds-to-trust-an-idle-pool-connection with a default of 10 and a minimum of 0.
     * Setting 0 is valid and sits at the lower bound.
     */
    Value< Integer > getSecondsToTrustIdleConnection();
    
    /**
     * Text overload. Non-numeric or negative text is stored and then reported by validation.
     */
    void setSecondsToTrustIdleConnection( final String value );
    /**
     * Integer overload of the trust window in seconds.
     */
    void setSecondsToTrustIdleConnection( final Integer value );
    
    // *** StatementTimeOut ***
    
    @NamedValues
    (
        arbitraryValueLabel = "statement timeout (secs)",
        defaultArbitraryValue = "10",
        namedValues =
        {
            @NamedValue( value = "-1", label = "disables statement timeout" ),
            @NamedValue( value = "0", label = "never time out" )
        }
    )
    
    @Type( base = Integer.class )
    @XmlBinding( path = "statement-timeout" )
    @Label( standard = "The time (secs) after which a statement will time out" )
    @DefaultValue( text = "-1" )
    @NumericRange( min = "-1" )
    
    @Documentation
    (
        content =
            "The time after which a statement currently being executed will " +
            "time out.[pbr/]" +
            "StatementTimeout relies on underlying JDBC driver support. " +
            "WebLogic Server passes the time specified to the JDBC driver " +
            "using the java.sql.Statement.setQueryTimeout() method. If your " +
            "JDBC driver does not support this method, it may throw an " +
            "exception and the timeout value is ignored.[pbr/]" +
            "A value of -1 disables this feature.[pbr/]" +
            "A value of 0 means that statements will not time out."
    )
    
    ValueProperty PROP_STATEMENT_TIME_OUT = new ValueProperty( TYPE, "StatementTimeOut" );
    
    Value< Integer > getStatementTimeOut();
    
    /**
     * Text overload. Storing "-1" restores the default behaviour explicitly instead of removing
     * the element.
     */
    void setStatementTimeOut( final String value );
    /**
     * Integer overload. Any value of -1 or more passes validation.
     */
    void setStatementTimeOut( final Integer value );
    
    // *** ProfileType ***
    
    @Type( base = Integer.class )
    @XmlBinding( path = "profile-type" )
    @DefaultValue( text = "0" )
    @NumericRange( min = "0" )
    
    ValueProperty PROP_PROFILE_TYPE = new ValueProperty( TYPE, "ProfileType" );
    
    Value< Integer > getProfileType();
    
    /**
     * Text overload. Text below 0 or non-numeric text is kept but flagged.
     */
    void setProfileType( final String value );
    /**
     * Integer overload of the profile type.
     */
    void setProfileType( final Integer value );
    
    // *** XaDebugLevel ***
    
    @Type( base = Integer.class )
    @XmlBinding( path = "jdbc-xa-debug-level" )
    @Label( standard = "XA debug level" )
    @DefaultValue( text = "10" )
    
    ValueProperty PROP_XA_DEBUG_LEVEL = new ValueProperty( TYPE, "XaDebugLevel" );
    
    Value< Integer > getXaDebugLevel();
    
    /**
     * Text overload of the XA debug level.
     */
    void setXaDebugLevel( final String value );
    /**
     * Integer overload of the XA debug level.
     */
    void setXaDebugLevel( final Integer value );
    
    // *** CredentialMappingEnabled ***
    
    @Type( base = Boolean.class )
    @XmlBinding( path = "credential-mapping-enabled" )
    @Label( standard = "set client ID on connection" )
    
    ValueProperty PROP_CREDENTIAL_MAPPING_ENABLED = new ValueProperty( TYPE, "CredentialMappingEnabled" );
    
    Value< Boolean > isCredentialMappingEnabled();
    
    /**
     * Text overload. Clearing the text returns the property to null content, since no default
     * exists.
     */
    void setCredentialMappingEnabled( final String value );
    /**
     * Boolean overload of the credential-mapping flag.
     */
    void setCredentialMappingEnabled( final Boolean value );
    
    // *** DriverInterceptor ***
    
    @XmlBinding( path = "driver-interceptor" )
    @Label( standard = "driver interceptor" )
    
    ValueProperty PROP_DRIVER_INTERCEPTOR = new ValueProperty( TYPE, "DriverInterceptor" );
    
    Value< String > getDriverInterceptor();
    
    /**
     * The only setter, because the value is already a String.
     */
    void setDriverInterceptor( final String value );
    
    // *** PinnedToThread ***
    
    @Type( base = Boolean.class )
    @XmlBinding( path = "pinned-to-thread" )
    @Label( standard = "pinned to thread" )
    @DefaultValue( text = "false" )
    
    @Documentation
    (
        content =
            "PinnedToThread is an option that can improve performance by " +
            "enabling execute threads to keep a pooled database connection " +
            "even after the application closes the logical connection." +
            "[pbr/]" +
            "When PinnedToThread is enabled, WebLogic Server pins a database " +
            "connection from the connection pool to an execution thread the " +
            "first time an application uses the thread to reserve a " +
            "connection. When the application finishes using the connection " +
            "and calls connection.close(), which otherwise returns the " +
            "connection to the connection pool, WebLogic Server keeps the " +
            "connection with the execute thread and does not return it to " +
            "the connection pool. When an application subsequently requests " +
            "a connection using the same execute thread, WebLogic Server " +
            "provides the connection already reserved by the thread." +
            "[pbr/]" +
            "With PinnedToThread, there is no locking contention on the " +
            "connection pool that occurs when multiple threads attempt to " +
            "reserve a connection at the same time and there is no " +
            "contention for threads that attempt to reserve the same " +
            "connection from a limited number of database connections." +
            "[pbr/]" +
            "If an application concurrently reserves more than one " +
            "connection from the connection pool using the same execute " +
            "thread, WebLogic Server creates additional database " +
            "connections and pins them to the thread, as well."
    )
    
    ValueProperty PROP_PINNED_TO_THREAD = new ValueProperty( TYPE, "PinnedToThread" );
    
    /**
     * Read from pinned-to-thread with a default of false, so pinning stays off unless the element
     * says "true".
     */
    Value< Boolean > isPinnedToThread();
    
    /**
     * Text overload of the pinning flag.
     */
    void setPinnedToThread( final String value );
    /**
     * Boolean overload of the pinning flag.
     */
    void setPinnedToThread( final Boolean value );
    
    // *** IdentityBasedConnectionPooling ***
    
    @Type( base = Boolean.class )
    @XmlBinding( path = "identity-based-connection-pooling-enabled" )
    @Label( standard = "Enable Identity Based Connection Pooling" )
    @DefaultValue( text = "false" )
    
    ValueProperty PROP_IDENTITY_BASED_CONNECTION_POOLING = new ValueProperty( TYPE, "IdentityBasedConnectionPooling" );
    
    /**
     * Bound to identity-based-connection-pooling-enabled with a default of false, and it carries
     * no help text.
     */
    Value< Boolean > isIdentityBasedConnectionPooling();
    
    /**
     * Text overload of the identity-based pooling flag.
     */
    void setIdentityBasedConnectionPooling( final String value );
    /**
     * Boolean overload of the identity-based pooling flag.
     */
    void setIdentityBasedConnectionPooling( final Boolean value );
    
    // *** WrapDataTypes ***
    
    @Type( base = Boolean.class )
    @XmlBinding( path = "wrap-types" )
    @Label( standard = "wrap data types" )
    @DefaultValue( text = "true" )
    
    @Documentation
    (
        content =
            "By default, data type objects for Array, Blob, Clob, NClob, Ref, " +
            "SQLXML, and Struct, plus ParameterMetaData and ResultSetMetaData " +
            "objects are wrapped with a WebLogic wrapper. This allows for " +
            "features like debugging and connection usage to be done by the " +
            "server." +
            "[pbr/]" +
            "The wrapping can be turned off by setting this value to false. " +
            "This improves performance, in some cases significantly, and " +
            "allows for the application to use the native driver objects " +
            "directly."
    )
    
    ValueProperty PROP_WRAP_DATA_TYPES = new ValueProperty( TYPE, "WrapDataTypes" );
    
    /**
     * Bound to the element wrap-types, whose name is shorter than the property's, with a default
     * of true, so wrapping is on unless the element says "false".
     */
    Value< Boolean > isWrapDataTypes();
    
    /**
     * Text overload of the wrapping flag.
     */
    void setWrapDataTypes( final String value );
    /**
     * Boolean overload of the wrapping flag.
     */
    void setWrapDataTypes( final Boolean value );
    
    // *** FatalErrorCodes ***
    
    @XmlBinding( path = "fatal-error-codes" )
    @Label( standard = "fatal error codes" )
    @Since( "10.3.6" )
    
    @Documentation
    (
        content =
            "This value is used to configure error codes to be treated as " +
            "fatal errors so that a connection is not put back in the pool. " +
            "It is a comma separated list of error codes." +
            "[pbr/]" +
            "The fatal-error-codes tag defines the fatal error codes " +
            "that when specified as the exception code within a " +
            "SQLException (retrieved by sqlException.getErrorCode()) " +
            "indicates that a fatal error has occurred and the database is " +
            "no longer reachable."
    )
    
    ValueProperty PROP_FATAL_ERROR_CODES = new ValueProperty( TYPE, "FatalErrorCodes" );
    
    Value< String > getFatalErrorCodes();
    
    /**
     * The only setter, since the list is stored as plain text.
     */
    void setFatalErrorCodes( final String value );
    
    // *** ConnectionLabelingCallback ***
    
    @Type( base = JavaTypeName.class )
    @Reference( target = JavaType.class )
    @XmlBinding( path = "connection-labeling-callback" )
    @Label( standard = "connection labeling callback" )
    @Since( "10.3.6" )
    
    @Documentation
    (
        content =
            "The name of the connection labeling callback. This is " +
            "automatically passed to registerConnectionLabelingCallback " +
            "when the datasource is created."
    )
    
    ValueProperty PROP_CONNECTION_LABELING_CALLBACK = new ValueProperty( TYPE, "ConnectionLabelingCallback" );
    
    ReferenceValue< JavaTypeName, JavaType > getConnectionLabelingCallback();
    
    /**
     * Text overload, which takes a fully qualified class name as text.
     */
    void setConnectionLabelingCallback( final String value );
    /**
     * JavaTypeName overload, written back as the type's name.
     */
    void setConnectionLabelingCallback( final JavaTypeName value );

}
