/*
 * Describes, as a Sapphire model interface, the transaction settings of a WebLogic JDBC data
 * source descriptor. Each setting is a value property bound to an element under one of four
 * sibling sections: jdbc-data-source-params, jdbc-connection-pool-params, jdbc-xa-params or
 * jdbc-driver-params. Properties declared here with a new name get their own getters and setters,
 * which Sapphire implements from the annotations. Properties built from an
 * IDatabaseConnectionPoolXaProperties constant re-declare that parent property with their own XML
 * path, labels, defaults or docs, and keep the parent's accessors. Driver type and global
 * transaction protocol are not read from a single path and go through custom binding classes
 * instead.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc;

import oracle.eclipse.tools.weblogic.descriptors.IDatabaseConnectionPoolXaProperties;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.internal.GlobalTransactionProtocolBinding;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.internal.JdbcDriverTypeBinding;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Since;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.NamedValues;
import org.eclipse.sapphire.modeling.annotations.NumericRange;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlValueBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

/**
 * 
 * This shared object uses XPath values:
 * jdbc-data-source-params
 * jdbc-connection-pool-params
 * jdbc-xa-params
 * jdbc-driver-params
 * 
*/
public interface IJdbcTransactionParameters extends IDatabaseConnectionPoolXaProperties {

	/**
	 * Model type passed to every ValueProperty below. Interface fields initialise in textual
	 * order, so it must stay first; placed later, the properties would be built with a null type.
	 * Sapphire also uses it to create implementations of this interface.
	 */
	public ElementType TYPE = new ElementType(IJdbcTransactionParameters.class);

	// *** DriverType ***
	@Type(base = DriverType.class)
	@Label(standard = "JDBC driver type")
	@CustomXmlValueBinding(impl = JdbcDriverTypeBinding.class)
	@DefaultValue(text = "NonXaDriver")
	ValueProperty PROP_DRIVER_TYPE = new ValueProperty(TYPE, "DriverType");
	
	/**
	 * Read through JdbcDriverTypeBinding instead of an XPath, because the driver type is not one
	 * element's text. When the binding yields no text, the content falls back to the NonXaDriver
	 * default.
	 */
	Value<DriverType> getDriverType();
	/**
	 * Text overload: the string is kept as given and only parsed into a DriverType when read back
	 * through the getter.
	 */
	void setDriverType(String value);
	/**
	 * Typed overload; the constant is written as its text form through the same custom binding as
	 * the String setter.
	 */
	void setDriverType(DriverType value);

	// *** GlobalTransactionProtocol ***
	@Type(base = GlobalTransactionProtocol.class)
	@Label(standard = "global transactions protocol")
	@DefaultValue(text = "Disabled")
	@CustomXmlValueBinding(impl = GlobalTransactionProtocolBinding.class)
	ValueProperty PROP_GLOBAL_TRANSACTION_PROTOCOL = new ValueProperty(
			TYPE, "GlobalTransactionProtocol");

	/**
	 * Read through GlobalTransactionProtocolBinding rather than a fixed path. With nothing stored,
	 * the content is the Disabled default.
	 */
	Value<GlobalTransactionProtocol> getGlobalTransactionProtocol();
	/**
	 * Both setters write through the same custom binding as the getter; the String form is only
	 * checked against GlobalTransactionProtocol when it is read.
	 */
	void setGlobalTransactionProtocol(String value);
	void setGlobalTransactionProtocol(GlobalTransactionProtocol value);

	// *** XaDataSourceInterfaceEnabled ***
	@Type(base = Boolean.class)
	@XmlBinding(path = "jdbc-driver-params/use-xa-data-source-interface")
	@Label(standard = "use XA datasource interface")
	@DefaultValue(text = "true")
	@Documentation(content = "Specifies that WebLogic Server should use the XA interface of the JDBC driver."
			+ "[pbr/]If the JDBC driver class used to create database connections implements both XA "
			+ "and non-XA versions of a JDBC driver, you can set this attribute to indicate that "
			+ "WebLogic Server should treat the JDBC driver as an XA driver or as a non-XA "
			+ "driver.")
	ValueProperty PROP_XA_DATA_SOURCE_INTERFACE_ENABLED = new ValueProperty(
			TYPE, "XaDataSourceInterfaceEnabled");
	/**
	 * Bound under jdbc-driver-params, not jdbc-xa-params like most XA settings here. When
	 * use-xa-data-source-interface is absent, the content reads as true.
	 */
	Value<Boolean> isXaDataSourceInterfaceEnabled();

	/**
	 * Accepts text such as "true" or "false". Other text is still stored but does not parse into a
	 * Boolean on read.
	 */
	void setXaDataSourceInterfaceEnabled(String value);
	void setXaDataSourceInterfaceEnabled(Boolean value);

	
	// *** KeepConnectionUntilCompletedEnabled ***
	@XmlBinding(path = "jdbc-xa-params/keep-xa-conn-till-tx-complete")
	@DefaultValue(text = "true")
	@Documentation(content = "Enables WebLogic Server to associate the same XA database connection from "
			+ "the connection pool with a global transaction until the transaction completes."
			+ "[pbr/]Only applies to connection pools that use an XA driver.")
	ValueProperty PROP_KEEP_CONNECTION_UNTIL_COMPLETED_ENABLED = new ValueProperty(
			TYPE, IDatabaseConnectionPoolXaProperties.PROP_KEEP_CONNECTION_UNTIL_COMPLETED_ENABLED);
	 // inherit getKeepConnectionUntilCompletedEnabled, setKeepConnectionUntilCompletedEnabled from parent schema
	 
	
	
	// *** KeepConnectionAfterLocalTransaction ***
	@Type(base = Boolean.class)
	@XmlBinding(path = "jdbc-data-source-params/keep-conn-after-local-tx")
	@Label(standard = "keep connection after local transaction")
	@Documentation(content = "Enables WebLogic Server to keep the physical database connection associated with "
			+ "the logical connection when committing a local transaction instead releasing it and "
			+ "getting another physical connection when needed."
			+ "[pbr/]Setting this option to true may require additional connections to be configured "
			+ "on the database."
			+ "[pbr/]Use this setting to work around specific problems with JDBC XA drivers.")
	ValueProperty PROP_KEEP_CONNECTION_AFTER_LOCAL_TRANSACTION = new ValueProperty(
			TYPE, "KeepConnectionAfterLocalTransaction");
	
	Value<Boolean> isKeepConnectionAfterLocalTransaction();
	
	/**
	 * Text and Boolean overloads both write keep-conn-after-local-tx under
	 * jdbc-data-source-params, next to the global-transaction counterpart below.
	 */
	void setKeepConnectionAfterLocalTransaction(String value);
	
	void setKeepConnectionAfterLocalTransaction(Boolean value);
	
	
	
    // *** KeepConnectionAfterGlobalTransaction ***
    @Type(base = Boolean.class)
    @XmlBinding(path = "jdbc-data-source-params/keep-conn-after-global-tx")
    @Label(standard = "keep connection after global transaction")
    @Since("10.3.6")
    @Documentation(content = "Enables WebLogic Server to keep the physical database connection associated with "
            + "the logical connection when committing a global transaction instead releasing it and "
            + "getting another physical connection when needed."
            + "[pbr/]Setting this option to true may require additional connections to be configured "
            + "on the database.")
    ValueProperty PROP_KEEP_CONNECTION_AFTER_GLOBAL_TRANSACTION = new ValueProperty(
            TYPE, "KeepConnectionAfterGlobalTransaction");
    
    Value<Boolean> isKeepConnectionAfterGlobalTransaction();
    
    /**
     * Text overload. Writing it creates the element under jdbc-data-source-params in the same way
     * as the Boolean overload.
     */
    void setKeepConnectionAfterGlobalTransaction(String value);
    
    void setKeepConnectionAfterGlobalTransaction(Boolean value);
	
	
	// *** TransactionContextOnCloseNeeded ***
	@XmlBinding(path = "jdbc-xa-params/need-tx-ctx-on-close")
	@Documentation(content = "Specifies whether the XA driver requires a distributed transaction context "
			+ "when closing various JDBC objects (result sets, statements, connections, "
			+ "and so forth). Only applies to connection pools that use an XA driver."
			+ "[pbr/]When enabled, SQL exceptions that are thrown while closing the JDBC "
			+ "objects without a transaction context will be suppressed.")
	ValueProperty PROP_TRANSACTION_CONTEXT_ON_CLOSE_NEEDED = new ValueProperty(
			TYPE, IDatabaseConnectionPoolXaProperties.PROP_TRANSACTION_CONTEXT_ON_CLOSE_NEEDED);
	 // inherit getTransactionContextOnCloseNeeded, setTransactionContextOnCloseNeeded from parent schema
	
	
	// *** EndOnlyOnceEnabled ***
	@XmlBinding(path = "jdbc-xa-params/xa-end-only-once")
	@Documentation(content = "Specifies that XAResource.end() is called only once for each pending "
			+ "XAResource.start()."
			+ "[pbr/]This option prevents the XA driver from calling XAResource.end(TMSUSPEND) "
			+ "and XAResource.end(TMSUCCESS) successively. Only applies to data sources "
			+ "that use an XA driver.")
	ValueProperty PROP_END_ONLY_ONCE_ENABLED = new ValueProperty(
			TYPE, IDatabaseConnectionPoolXaProperties.PROP_END_ONLY_ONCE_ENABLED);
	 // inherit getEndOnlyOnceEnabled, setEndOnlyOnceEnabled from parent schema
	

	// *** DedicatedConnectionForCommitNeeded ***
	@XmlBinding(path = "jdbc-xa-params/new-xa-conn-for-commit")
	ValueProperty PROP_DEDICATED_CONNECTION_FOR_COMMIT_NEEDED = new ValueProperty(
			TYPE, IDatabaseConnectionPoolXaProperties.PROP_DEDICATED_CONNECTION_FOR_COMMIT_NEEDED);
	 // inherit getDedicatedConnectionForCommitNeeded, setDedicatedConnectionForCommitNeeded from parent schema
	
	
	// *** KeepLogicalConnectionOpenOnReleaseEnabled ***
	@XmlBinding(path = "jdbc-xa-params/keep-logical-conn-open-on-release")
	@Documentation(content = "Enables WebLogic Server to keep the logical JDBC connection open for a "
			+ "global transaction when the physical XA connection is returned to the "
			+ "connection pool."
			+ "[pbr/]Select this option if the XA driver used to create database connections "
			+ "or the DBMS requires that a logical JDBC connection be kept open while "
			+ "transaction processing continues (although the physical XA connection can "
			+ "returned to the connection pool).")
	ValueProperty PROP_KEEP_LOGICAL_CONNECTION_OPEN_ON_RELEASE_ENABLED = new ValueProperty(
			TYPE, IDatabaseConnectionPoolXaProperties.PROP_KEEP_LOGICAL_CONNECTION_OPEN_ON_RELEASE_ENABLED);
	 // inherit getKeepLogicalConnectionOpenOnReleaseEnabled, setKeepLogicalConnectionOpenOnReleaseEnabled from parent schema
	
	
	// *** ResourceHealthMonitoringEnabled ***
	@XmlBinding(path = "jdbc-xa-params/resource-health-monitoring")
	@Label(standard = "enable resource health monitoring")
	@DefaultValue(text = "true")
	@Documentation(content = "Enables JTA resource health monitoring for an XA data source. When enabled, "
			+ "if an XA resource fails to respond to an XA call within the period specified in "
			+ "MaxXACallMillis, WebLogic Server marks the data source as unhealthy and blocks "
			+ "any further calls to the resource.")
	ValueProperty PROP_RESOURCE_HEALTH_MONITORING_ENABLED = new ValueProperty(
			TYPE, IDatabaseConnectionPoolXaProperties.PROP_RESOURCE_HEALTH_MONITORING_ENABLED);
	 // inherit getResourceHealthMonitoringEnabled, setResourceHealthMonitoringEnabled from parent schema
	
	
	// *** RecoverOnlyOnceEnabled ***
	@XmlBinding(path = "jdbc-xa-params/recover-only-once")
	@Documentation(content = "Specifies that the transaction manager calls recover on the resource only once. "
			+ "Only applies to data sources that use an XA driver.")
	ValueProperty PROP_RECOVER_ONLY_ONCE_ENABLED = new ValueProperty(
			TYPE, IDatabaseConnectionPoolXaProperties.PROP_RECOVER_ONLY_ONCE_ENABLED);
	 // inherit getRecoverOnlyOnceEnabled, setRecoverOnlyOnceEnabled from parent schema
	
	
	// *** TransactionTimeoutEnabled ***
	@XmlBinding(path = "jdbc-xa-params/xa-set-transaction-timeout")
	
	@Documentation(content = "Enables WebLogic Server to set a transaction branch timeout "
			+ "based on the value for XaTransactionTimeout."
			+ "[pbr/]When enabled, the WebLogic Server Transaction Manager calls "
			+ "XAResource.setTransactionTimeout() before calling XAResource.start, "
			+ "and passes either the XA Transaction Timeout value or the global "
			+ "transaction timeout."
			+ "[pbr/]You may want to set a transaction branch timeout if you have long-running "
			+ "transactions that exceed the default timeout value on the XA resource.")
	ValueProperty PROP_TRANSACTION_TIMEOUT_ENABLED = new ValueProperty(
			TYPE, IDatabaseConnectionPoolXaProperties.PROP_TRANSACTION_TIMEOUT_ENABLED);
	 // inherit getTransactionTimeoutEnabled, setTransactionTimeoutEnabled from parent schema
	

	// *** TransactionTimeout ***
	@NamedValues(arbitraryValueLabel = "transaction timeout period (secs)", defaultArbitraryValue = "10", namedValues = { @NamedValues.NamedValue(value = "0", label = "use global WLS transaction timeout") })
	@Label(standard = "XA transaction timeout period (secs)")
	@XmlBinding(path = "jdbc-xa-params/xa-transaction-timeout")
	@Documentation(content = "The number of seconds to set as the transaction branch timeout."
			+ "[pbr/]If set, this value is passed as the transaction timeout value in the "
			+ "XAResource.setTransactionTimeout() call on the XA resource manager, "
			+ "typically the JDBC driver."
			+ "[pbr/]When this value is set to 0, the WebLogic Server Transaction Manager "
			+ "passes the global WebLogic Server transaction timeout in seconds in "
			+ "the method."
			+ "[pbr/]If set, this value should be greater than or equal to the "
			+ "global WebLogic Server transaction timeout.")
	ValueProperty PROP_TRANSACTION_TIMEOUT = new ValueProperty(TYPE,
			IDatabaseConnectionPoolXaProperties.PROP_TRANSACTION_TIMEOUT);
	 // inherit getTransactionTimeout, setTransactionTimeout from parent schema
	
	
	// *** RollbackLocalTxUponConnCloseEnabled ***
	@XmlBinding(path = "jdbc-xa-params/rollback-local-tx-upon-conn-close")
	@Deprecated
	@Documentation(content = "Enables WebLogic Server to call rollback() on the connection before "
			+ "returning the connection to the connection pool."
			+ "[pbr/]Enabling this attribute will have a performance impact as the rollback "
			+ "call requires communication with the database server.")
	ValueProperty PROP_ROLLBACK_LOCAL_TX_UPON_CLOSE_ENABLED = new ValueProperty(
			TYPE, IDatabaseConnectionPoolXaProperties.PROP_ROLLBACK_LOCAL_TX_UPON_CLOSE_ENABLED);
	 // inherit getRollbackLocalTxUponConnCloseEnabled, setRollbackLocalTxUponConnCloseEnabled from parent schema
	
	
	// *** RetryDuration ***
	@NamedValues(arbitraryValueLabel = "retry duration (secs)", defaultArbitraryValue = "10", namedValues = { @NamedValues.NamedValue(value = "0", label = "no retries") })
	@Type(base = Integer.class)
	@XmlBinding(path = "jdbc-xa-params/xa-retry-duration-seconds")
	@Label(standard = "XA retry duration (secs)")
	@DefaultValue(text = "0")
	@NumericRange(min = "0")
	@Documentation(content = "Determines the duration in seconds for which the transaction manager "
			+ "will perform recover operations on the resource. A value of zero "
			+ "indicates that no retries will be performed.")
	ValueProperty PROP_RETRY_DURATION = new ValueProperty(TYPE,
			"RetryDuration");

	Value<Integer> getRetryDuration();
	/**
	 * Integer and String overloads both write xa-retry-duration-seconds. Text that is not an
	 * integer is stored anyway and only fails when read.
	 */
	void setRetryDuration(Integer value);
	void setRetryDuration(String value);

	// *** RetryInterval ***
	@Type(base = Integer.class)
	@XmlBinding(path = "jdbc-xa-params/xa-retry-interval-seconds")
	@Label(standard = "XA retry interval (secs)")
	@DefaultValue(text = "60")
	@NumericRange(min = "0")
	@Documentation(content = "The number of seconds between XA retry operations "
			+ "if XARetryDurationSeconds is set to a positive value.")
	ValueProperty PROP_RETRY_INTERVAL = new ValueProperty(TYPE,
			"RetryInterval");
	
	/**
	 * Defaults to 60 and must be at least 0. According to its documentation, it only matters while
	 * RetryDuration is positive. For example, a duration of 300 with the default interval spaces
	 * retries 60 seconds apart, roughly five attempts, while a duration of 0 ignores the interval.
	 */
	Value<Integer> getRetryInterval();
	void setRetryInterval(Integer value);
	/**
	 * Text form of the interval. It is parsed as an Integer on read and then checked against the
	 * same minimum of 0.
	 */
	void setRetryInterval(String value);

	
	// *** DebugLevel ***
	@XmlBinding(path = "jdbc-connection-pool-params/jdbc-xa-debug-level")
	@Label(standard = "XA debug level")
	@NumericRange(min = "0", max = "100")
	@Documentation(content = "Specifies level of JDBC debugging for XA drivers.")
	ValueProperty PROP_DEBUG_LEVEL = new ValueProperty(TYPE, IDatabaseConnectionPoolXaProperties.PROP_DEBUG_LEVEL);

}
