/*
 * Declares a Sapphire model element that maps the XA-only settings of a connection pool onto child
 * XML elements of whatever descriptor node this element is bound to. Each ValueProperty constant
 * is registered against TYPE, and Sapphire pairs it by its name string with the getter and the two
 * setter overloads that follow it. The constant's name, the accessor names and the XML path must
 * therefore stay in step. The integer and boolean properties all declare defaults that apply when
 * their element is absent. TransactionTimeout is enabled only while TransactionTimeoutEnabled
 * reads true.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Enablement;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.NumericRange;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

/**
 * Provides additional configuration properties that apply when an XA driver is
 * configured to provide physical database connections in the connection pool.
 */

public interface IDatabaseConnectionPoolXaProperties extends Element
{
    /**
     * Metadata handle that every property constant below passes to its constructor; interface
     * fields initialize in textual order, so keeping this declaration first ensures it is set
     * before any ValueProperty refers to it.
     */
    ElementType TYPE = new ElementType( IDatabaseConnectionPoolXaProperties.class );

    // *** DebugLevel ***

    @Type( base = Integer.class )
    @XmlBinding( path = "debug-level" )
    @Label( standard = "debug level" )
    @DefaultValue( text = "0" )

    @Documentation
    (
        content =
            "Sets the debug level for XA drivers." +
            "[pbr/]Note that this option is only applicable when an " +
            "XA JDBC driver is used to create the physical database " +
            "connections in the connection pool."
    )

    ValueProperty PROP_DEBUG_LEVEL = new ValueProperty( TYPE, "DebugLevel" );

    /**
     * Returns a wrapper over the text of the debug-level element; when that element is missing,
     * the default text "0" is parsed instead, so the content is Integer 0 rather than null.
     */
    Value<Integer> getDebugLevel();
    /**
     * Stores the given text without parsing it, so a non-numeric string such as "abc" is kept in
     * the XML and only shows up as an unparseable integer when the value is read.
     */
    void setDebugLevel( final String value );
    /**
     * Typed overload; the Integer is written out as its decimal text, for example 3 becomes "3" in
     * the debug-level element.
     */
    void setDebugLevel( final Integer value );

    // *** PreparedStatementCacheSize ***

    @Type( base = Integer.class )
    @XmlBinding( path = "prepared-statement-cache-size" )
    @Label( standard = "prepared statement cache size" )
    @DefaultValue( text = "0" )
    @NumericRange( min = "0" )

    @Documentation
    (
        content =
            "The maximum number of prepared statements cached by this particular XA " +
            "connection pool. If the value is 0, caching is disabled." +
            "[pbr/]Note that this option is only applicable when an " +
            "XA JDBC driver is used to create the physical database " +
            "connections in the connection pool."
    )

    ValueProperty PROP_PREPARED_STATEMENT_CACHE_SIZE = new ValueProperty( TYPE, "PreparedStatementCacheSize" );

    /**
     * The minimum of 0 is checked by validation rather than by refusing writes, so a stored -1 is
     * still returned here but marks the property as invalid, while 0 and 25 pass.
     */
    Value<Integer> getPreparedStatementCacheSize();
    /**
     * Text form used by editors that hold raw input; the range check applies once the text is
     * parsed.
     */
    void setPreparedStatementCacheSize( final String value );
    /**
     * Integer form of the same write; it goes through the same prepared-statement-cache-size
     * element as the String overload.
     */
    void setPreparedStatementCacheSize( final Integer value );

    // *** KeepConnectionUntilCompletedEnabled ***

    @Type( base = Boolean.class )
    @XmlBinding( path = "keep-conn-until-tx-complete-enabled" )
    @Label( standard = "keep the same XA connection until transaction completes" )
    @DefaultValue( text = "false" )

    @Documentation
    (
        content =
            "Enabling this option forces the connection pool to reserve a physical " +
            "connection and provide the same connection to an application throughout transaction " +
            "processing until the distributed transaction is complete." +
            "[pbr/]Note that this option is only applicable when an " +
            "XA JDBC driver is used to create the physical database " +
            "connections in the connection pool."
    )

    ValueProperty PROP_KEEP_CONNECTION_UNTIL_COMPLETED_ENABLED = new ValueProperty( TYPE, "KeepConnectionUntilCompletedEnabled" );

    /**
     * Boolean getters use the "is" prefix; Sapphire links them to the property by the name after
     * the prefix, and an absent keep-conn-until-tx-complete-enabled element reads as false through
     * the default.
     */
    Value<Boolean> isKeepConnectionUntilCompletedEnabled();
    /**
     * Accepts "true" or "false" as text; any other text is stored but does not parse to a Boolean.
     */
    void setKeepConnectionUntilCompletedEnabled( final String value );
    /**
     * Typed overload writing the boolean as its text form.
     */
    void setKeepConnectionUntilCompletedEnabled( final Boolean value );

    // *** EndOnlyOnceEnabled ***

    @Type( base = Boolean.class )
    @XmlBinding( path = "end-only-once-enabled" )
    @Label( standard = "call end method only once per pending start method" )
    @DefaultValue( text = "false" )

    @Documentation
    (
        content =
            "Select this option if the XA driver used to create database " +
            "connections or the DBMS requires that the XAResource.end() " +
            "method is called only once for each pending XAResource.start() " +
            "method. If this option is selected, the XA driver will not " +
            "call XAResource.end(TMSUSPEND), XAResource.end(TMSUCCESS) " +
            "successively." +
            "[pbr/]Note that this option is only applicable when an " +
            "XA JDBC driver is used to create the physical database " +
            "connections in the connection pool."
    )

    ValueProperty PROP_END_ONLY_ONCE_ENABLED = new ValueProperty( TYPE, "EndOnlyOnceEnabled" );

    /**
     * Reads end-only-once-enabled; an absent element and an explicit "false" both produce false
     * here, so callers cannot tell them apart through the content alone.
     */
    Value<Boolean> isEndOnlyOnceEnabled();
    /**
     * Text setter for the end-only-once flag.
     */
    void setEndOnlyOnceEnabled( final String value );
    /**
     * Typed setter for the end-only-once flag.
     */
    void setEndOnlyOnceEnabled( final Boolean value );

    // *** RecoverOnlyOnceEnabled ***

    @Type( base = Boolean.class )
    @XmlBinding( path = "recover-only-once-enabled" )
    @Label( standard = "call recover method only once per resource" )
    @DefaultValue( text = "false" )

    @Documentation
    (
        content =
            "Declares whether JTA TM should call recover on the resource only once." +
            "[pbr/]Note that this option is only applicable when an " +
            "XA JDBC driver is used to create the physical database " +
            "connections in the connection pool."
    )

    ValueProperty PROP_RECOVER_ONLY_ONCE_ENABLED = new ValueProperty( TYPE, "RecoverOnlyOnceEnabled" );

    /**
     * Reads recover-only-once-enabled, falling back to false when the element is absent.
     */
    Value<Boolean> isRecoverOnlyOnceEnabled();
    /**
     * Text setter for the recover-only-once flag.
     */
    void setRecoverOnlyOnceEnabled( final String value );
    /**
     * Typed setter for the recover-only-once flag.
     */
    void setRecoverOnlyOnceEnabled( final Boolean value );

    // *** TransactionContextOnCloseNeeded ***

    @Type( base = Boolean.class )
    @XmlBinding( path = "tx-context-on-close-needed" )
    @Label( standard = "transaction context required on close of JDBC objects" )
    @DefaultValue( text = "false" )

    @Documentation
    (
        content =
            "Select this option if the XA driver used to create database " +
            "connections requires a distributed transaction context when closing " +
            "various JDBC objects (result sets, statements, connections, and so on)." +
            "[pbr/]If selected, SQL exceptions that are thrown while closing " +
            "JDBC objects without a transaction context will be swallowed." +
            "[pbr/]Note that this option is only applicable when an " +
            "XA JDBC driver is used to create the physical database " +
            "connections in the connection pool."
    )

    ValueProperty PROP_TRANSACTION_CONTEXT_ON_CLOSE_NEEDED = new ValueProperty( TYPE, "TransactionContextOnCloseNeeded" );

    /**
     * Reads tx-context-on-close-needed, falling back to false when the element is absent.
     */
    Value<Boolean> isTransactionContextOnCloseNeeded();
    /**
     * Text setter for the close-context flag.
     */
    void setTransactionContextOnCloseNeeded( final String value );
    /**
     * Typed setter for the close-context flag.
     */
    void setTransactionContextOnCloseNeeded( final Boolean value );

    // *** DedicatedConnectionForCommitNeeded ***

    @Type( base = Boolean.class )
    @XmlBinding( path = "new-conn-for-commit-enabled" )
    @Label( standard = "dedicated connection required for commit or rollback" )
    @DefaultValue( text = "false" )

    @Documentation
    (
        content =
            "Select this option if the XA driver used to create database " +
            "connections or the DBMS requires that a dedicated XA connection " +
            "be used for commit or rollback processing of distributed transactions." +
            "[pbr/]Note that this option is only applicable when an " +
            "XA JDBC driver is used to create the physical database " +
            "connections in the connection pool."
    )

        ValueProperty PROP_DEDICATED_CONNECTION_FOR_COMMIT_NEEDED = new ValueProperty( TYPE, "DedicatedConnectionForCommitNeeded" );

    /**
     * The XML element here is new-conn-for-commit-enabled, which does not follow the property
     * name; renaming the property leaves the stored element unchanged, but changing the path would
     * stop existing descriptors from being read.
     */
    Value<Boolean> isDedicatedConnectionForCommitNeeded();
    /**
     * Text setter writing to new-conn-for-commit-enabled.
     */
    void setDedicatedConnectionForCommitNeeded( final String value );
    /**
     * Typed setter writing to new-conn-for-commit-enabled.
     */
    void setDedicatedConnectionForCommitNeeded( final Boolean value );

    // *** KeepLogicalConnectionOpenOnReleaseEnabled ***

    @Type( base = Boolean.class )
    @XmlBinding( path = "keep-logical-conn-open-on-release" )
    @Label( standard = "keep logical connection open on release of physical connection" )
    @DefaultValue( text = "false" )

    @Documentation
    (
        content =
            "Select this option if the XA driver used to create database " +
            "connections or the DBMS requires that a logical JDBC connection " +
            "be kept open while transaction processing continues (although " +
            "the physical XA connection can be returned to the XA connection " +
            "pool)." +
            "[pbr/]Note that this option is only applicable when an " +
            "XA JDBC driver is used to create the physical database " +
            "connections in the connection pool."
    )

    ValueProperty PROP_KEEP_LOGICAL_CONNECTION_OPEN_ON_RELEASE_ENABLED = new ValueProperty( TYPE, "KeepLogicalConnectionOpenOnReleaseEnabled" );

    /**
     * Bound to keep-logical-conn-open-on-release, which has no "-enabled" suffix unlike the
     * property name; the path string, not the name, decides which element is read.
     */
    Value<Boolean> isKeepLogicalConnectionOpenOnReleaseEnabled();
    /**
     * Text setter for the logical-connection flag.
     */
    void setKeepLogicalConnectionOpenOnReleaseEnabled( final String value );
    /**
     * Typed setter for the logical-connection flag.
     */
    void setKeepLogicalConnectionOpenOnReleaseEnabled( final Boolean value );

    // *** LocalTransactionSupported ***

    @Type( base = Boolean.class )
    @XmlBinding( path = "local-transaction-supported" )
    @Label( standard = "local transactions are supported" )
    @DefaultValue( text = "false" )

    @Documentation
    (
        content =
            "Select this option if the XA driver used to create physical " +
            "database connections supports SQL without global transactions." +
            "[pbr/]Note that this option is only applicable when an " +
            "XA JDBC driver is used to create the physical database " +
            "connections in the connection pool."
    )

    ValueProperty PROP_LOCAL_TRANSACTION_SUPPORTED = new ValueProperty( TYPE, "LocalTransactionSupported" );

    /**
     * Reads local-transaction-supported, falling back to false when the element is absent.
     */
    Value<Boolean> isLocalTransactionSupported();
    /**
     * Text setter for local transaction support.
     */
    void setLocalTransactionSupported( final String value );
    /**
     * Typed setter for local transaction support.
     */
    void setLocalTransactionSupported( final Boolean value );

    // *** ResourceHealthMonitoringEnabled ***

    @Type( base = Boolean.class )
    @XmlBinding( path = "resource-health-monitoring-enabled" )
    @Label( standard = "enable resource health monitoring" )
    @DefaultValue( text = "false" )

    @Documentation
    (
        content =
            "Enable monitoring of the resource health." +
            "[pbr/]Note that this option is only applicable when an " +
            "XA JDBC driver is used to create the physical database " +
            "connections in the connection pool."
    )

    ValueProperty PROP_RESOURCE_HEALTH_MONITORING_ENABLED = new ValueProperty( TYPE, "ResourceHealthMonitoringEnabled" );

    /**
     * Reads resource-health-monitoring-enabled, falling back to false when the element is absent.
     */
    Value<Boolean> isResourceHealthMonitoringEnabled();
    /**
     * Text setter for health monitoring.
     */
    void setResourceHealthMonitoringEnabled( final String value );
    /**
     * Typed setter for health monitoring.
     */
    void setResourceHealthMonitoringEnabled( final Boolean value );

    // *** RollbackLocalTxUponCloseEnabled ***

    @Type( base = Boolean.class )
    @XmlBinding( path = "rollback-localtx-upon-connclose" )
    @Label( standard = "perform local rollback upon connection close" )
    @DefaultValue( text = "false" )

    @Documentation
    (
        content =
            "Determines whether the connection pool will call the rollback() " +
            "method on the connection before putting it back in the pool." +
            "[pbr/]Note that this option is only applicable when an " +
            "XA JDBC driver is used to create the physical database " +
            "connections in the connection pool."
    )

    ValueProperty PROP_ROLLBACK_LOCAL_TX_UPON_CLOSE_ENABLED = new ValueProperty( TYPE, "RollbackLocalTxUponCloseEnabled" );

    /**
     * Bound to rollback-localtx-upon-connclose, an element name that shares little with the
     * property name, so search by path when tracing the XML.
     */
    Value<Boolean> isRollbackLocalTxUponCloseEnabled();
    /**
     * Text setter for the rollback-on-close flag.
     */
    void setRollbackLocalTxUponCloseEnabled( final String value );
    /**
     * Typed setter for the rollback-on-close flag.
     */
    void setRollbackLocalTxUponCloseEnabled( final Boolean value );

    // *** TransactionTimeoutEnabled ***

    @Type( base = Boolean.class )
    @XmlBinding( path = "xa-set-transaction-timeout" )
    @Label( standard = "enable transaction timeout" )
    @DefaultValue( text = "false" )

    @Documentation
    (
        content =
            "Select this option to enable setting a transaction branch " +
            "timeout using the XA resource manager for the connection " +
            "(typically, the JDBC driver)." +
            "[pbr/]When selected, the Oracle WebLogic Server " +
            "Transaction Manager calls the XAResource.setTransactionTimeout() " +
            "method before calling the XAResource.start method, and passes " +
            "either the transaction timeout value specified in this descriptor, " +
            "or the global transaction timeout." +
            "[pbr/]You may want to set a transaction branch timeout if you " +
            "have long-running transactions that exceed the default timeout " +
            "value on the XA resource." +
            "[pbr/]Note that, to use this feature, the resource manager " +
            "(typically, the JDBC driver) must support the " +
            "javax.transaction.xa.XAResource.setTransactionTimeout() method." +
            "[pbr/]Also note that this option is only applicable when an " +
            "XA JDBC driver is used to create the physical database " +
            "connections in the connection pool."
    )

    ValueProperty PROP_TRANSACTION_TIMEOUT_ENABLED = new ValueProperty( TYPE, "TransactionTimeoutEnabled" );

    /**
     * Backs the xa-set-transaction-timeout element and is the value that the enablement expression
     * on TransactionTimeout evaluates, so its property name must not change without updating that
     * expression.
     */
    Value<Boolean> isTransactionTimeoutEnabled();
    /**
     * Text setter; writing "true" enables the TransactionTimeout property.
     */
    void setTransactionTimeoutEnabled( final String value );
    /**
     * Typed setter; passing false disables the TransactionTimeout property.
     */
    void setTransactionTimeoutEnabled( final Boolean value );

    // *** TransactionTimeout ***

    @Type( base = Integer.class )
    @XmlBinding( path = "xa-transaction-timeout" )
    @Label( standard = "transaction timeout period (secs)" )
    @DefaultValue( text = "0" )
    @NumericRange( min = "0" )
    @Enablement( expr = "${ TransactionTimeoutEnabled }" )

    @Documentation
    (
        content =
            "The number of seconds to set as the transaction branch timeout. " +
            "If set, this value is passed as the transaction timeout value in " +
            "the XAResource.setTransactionTimeout() method on the XA resource " +
            "manager (typically, the JDBC driver)." +
            "[pbr/]When this value is set to 0, the Oracle WebLogic Server " +
            "Transaction Manager uses the global Oracle WebLogic Server " +
            "transaction timeout." +
            "[pbr/]If set, this value should be greater than, or equal to the " +
            "global Oracle WebLogic Server transaction timeout." +
            "[pbr/]Note that, to use this feature, the resource manager " +
            "(typically, the JDBC driver) must support the " +
            "javax.transaction.xa.XAResource.setTransactionTimeout() method. " +
            "[pbr/]Also note that this option is only applicable when an " +
            "XA JDBC driver is used to create the physical database " +
            "connections in the connection pool."
    )

    ValueProperty PROP_TRANSACTION_TIMEOUT = new ValueProperty( TYPE, "TransactionTimeout" );

    /**
     * Enabled only while the expression ${ TransactionTimeoutEnabled } evaluates true. With the
     * minimum and default both 0, an unset element reads 0, a value of 300 is valid and -5 is
     * flagged by validation.
     */
    Value<Integer> getTransactionTimeout();
    /**
     * Text setter for the timeout in seconds; parsing and the range check happen on read.
     */
    void setTransactionTimeout( final String value );
    /**
     * Typed setter for the timeout in seconds.
     */
    void setTransactionTimeout( final Integer value );
}
