/*
 * Keeps the transaction settings of one JDBC data-source model element, with each of its twenty
 * settings cached as a lazily built Value that is read and written through the element's Resource
 * bindings. Getters build a Value on first use by forcing a refresh. refreshProperty rereads the
 * bound text, rebuilds the Value, puts the old instance back when the two are equal, and notifies
 * listeners only on a real change. Each setting has a String setter and a typed setter. The String
 * setter blanks empty text, decodes keywords and writes only when the stored text differs. The
 * typed setter encodes through ValueSerializationService and delegates to the String setter.
 * Generic read and write dispatch by refined property to these accessors, and every access to the
 * cached Values happens while holding the lock on root().
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import oracle.eclipse.tools.weblogic.descriptors.jdbc.DriverType;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.GlobalTransactionProtocol;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcTransactionParameters;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 * The TYPE and PROP_ constants used throughout are not declared in this class; they are inherited,
 * and each PROP_ constant selects both a cached field and a resource binding.
 */
public final class JdbcTransactionParameters extends ModelElement implements
		IJdbcTransactionParameters {
	/**
	 * One cached Value per setting. Null means the setting has not been loaded yet, which is how
	 * the getters and refreshProperty tell whether a setting has been read. Only refreshProperty
	 * assigns these fields, and always under the root() lock.
	 */
	private Value<Integer> debugLevel;
	private Value<Boolean> dedicatedConnectionForCommitNeeded;
	/**
	 * Typed by the DriverType enum rather than Integer or Boolean; its typed setter turns the
	 * constant into text through the property's ValueSerializationService.
	 */
	private Value<DriverType> driverType;
	private Value<Boolean> endOnlyOnceEnabled;
	/**
	 * Enum-typed like driverType, and handled through the same text-based write path as every
	 * other setting.
	 */
	private Value<GlobalTransactionProtocol> globalTransactionProtocol;
	private Value<Boolean> keepConnectionAfterLocalTransaction;
	private Value<Boolean> keepConnectionUntilCompletedEnabled;
	private Value<Boolean> keepLogicalConnectionOpenOnReleaseEnabled;
	private Value<Boolean> localTransactionSupported;
	/**
	 * An Integer setting like debugLevel, the two retry settings and transactionTimeout. It is
	 * stored as text in the resource and typed only through its Value.
	 */
	private Value<Integer> preparedStatementCacheSize;
	private Value<Boolean> recoverOnlyOnceEnabled;
	private Value<Boolean> resourceHealthMonitoringEnabled;
	private Value<Integer> retryDuration;
	private Value<Integer> retryInterval;
	private Value<Boolean> rollbackLocalTxUponCloseEnabled;
	private Value<Boolean> supportGlobalTransactionEnabled;
	private Value<Boolean> transactionContextOnCloseNeeded;
	private Value<Integer> transactionTimeout;
	private Value<Boolean> transactionTimeoutEnabled;
	private Value<Boolean> xaDataSourceInterfaceEnabled;

	/**
	 * Creates an element nested under parent through parentProperty, using the given resource for
	 * every binding read and write made by this class.
	 */
	public JdbcTransactionParameters(final IModelParticle parent,
			final ModelProperty parentProperty, final Resource resource) {
		super(TYPE, parent, parentProperty, resource);
	}

	/**
	 * Creates an element with no parent and no parent property, for use as a top-level model
	 * element over resource.
	 */
	public JdbcTransactionParameters(final Resource resource) {
		super(TYPE, null, null, resource);
	}

	/**
	 * Returns the cached Value and loads it on the first call. The refresh must be forced because
	 * refreshProperty skips any setting whose field is still null unless force is set.
	 */
	@Override
	public Value<Integer> getDebugLevel() {
		// Locking root() serializes this null check and fill with the setters and refreshProperty
		// of this class, which all lock the same object. Because of this lock, two threads cannot
		// both build the first Value.
		synchronized (root()) {
			if (this.debugLevel == null) {
				refresh(PROP_DEBUG_LEVEL, true);
			}
			// Comes back null only if the forced refresh never reached the debug-level branch of
			// refreshProperty.
			return this.debugLevel;
		}
	}

	/**
	 * Stores the debug level as raw text, which may be in keyword form. The resource is written
	 * only when the text actually differs from what is stored.
	 */
	@Override
	public void setDebugLevel(String value) {
		synchronized (root()) {
			// Empty text is treated the same as null, so setDebugLevel("") clears the setting
			// instead of storing an empty string.
			if ((value != null) && (value.equals(""))) {
				value = null;
			}
			// decodeKeywords turns the caller's keyword form into the text kept in the resource;
			// refreshProperty applies the matching encodeKeywords when reading it back.
			value = PROP_DEBUG_LEVEL.decodeKeywords(value);
			// Forcing a refresh first makes sure debugLevel is loaded, so the getText call below
			// cannot hit a null field, and that it reflects the text now in the resource.
			refresh(PROP_DEBUG_LEVEL, true);
			// For example, with "30" already stored, setDebugLevel("30") finds a match and skips
			// both the write and the second refresh, so re-applying the current text costs only a
			// read.
			if (!equal(this.debugLevel.getText(false), value)) {
				// Writes through this property's binding; the cached Value is stale from here
				// until the refresh on the next line.
				resource().binding(PROP_DEBUG_LEVEL).write(value);
				// A non-forced refresh is enough because the field is non-null by now. It rebuilds
				// the Value from the binding and notifies listeners if the rebuilt Value differs
				// or the enabled status changed.
				refresh(PROP_DEBUG_LEVEL, false);
			}
		}
	}

	/**
	 * A non-null Integer is turned into text by the property's ValueSerializationService and
	 * passed to the String setter, so both paths share the blanking, keyword and change checks.
	 * Null skips the service call and clears the level.
	 */
	@Override
	public void setDebugLevel(final Integer value) {
		setDebugLevel((value != null) ? ((ValueSerializationService) service(
				PROP_DEBUG_LEVEL, ValueSerializationService.class))
				.encode(value) : null);
	}

	/**
	 * Loads the dedicated-connection flag on the first call through a forced refresh. It then
	 * returns the same cached Value until refreshProperty replaces it.
	 */
	@Override
	public Value<Boolean> isDedicatedConnectionForCommitNeeded() {
		synchronized (root()) {
			if (this.dedicatedConnectionForCommitNeeded == null) {
				refresh(PROP_DEDICATED_CONNECTION_FOR_COMMIT_NEEDED, true);
			}
			return this.dedicatedConnectionForCommitNeeded;
		}
	}

	/**
	 * Same write path as setDebugLevel(String), applied to this Boolean flag: empty text becomes
	 * null, keywords are decoded, and the binding is written only if the stored text differs.
	 */
	@Override
	public void setDedicatedConnectionForCommitNeeded(String value) {
		synchronized (root()) {
			if ((value != null) && (value.equals(""))) {
				value = null;
			}
			value = PROP_DEDICATED_CONNECTION_FOR_COMMIT_NEEDED
					.decodeKeywords(value);
			// Must come before the comparison below, because on a first call the field is still
			// null and getText would throw.
			refresh(PROP_DEDICATED_CONNECTION_FOR_COMMIT_NEEDED, true);
			if (!equal(this.dedicatedConnectionForCommitNeeded.getText(false),
					value)) {
				resource().binding(PROP_DEDICATED_CONNECTION_FOR_COMMIT_NEEDED)
						.write(value);
				refresh(PROP_DEDICATED_CONNECTION_FOR_COMMIT_NEEDED, false);
			}
		}
	}

	/**
	 * Encodes a Boolean through the serialization service before delegating; passing null skips
	 * the service and clears the flag.
	 */
	@Override
	public void setDedicatedConnectionForCommitNeeded(final Boolean value) {
		setDedicatedConnectionForCommitNeeded((value != null) ? ((ValueSerializationService) service(
				PROP_DEDICATED_CONNECTION_FOR_COMMIT_NEEDED,
				ValueSerializationService.class)).encode(value) : null);
	}

	/**
	 * Returns the driver type Value, which is created by a forced refresh on the first call and
	 * reused after that.
	 */
	@Override
	public Value<DriverType> getDriverType() {
		synchronized (root()) {
			if (this.driverType == null) {
				refresh(PROP_DRIVER_TYPE, true);
			}
			return this.driverType;
		}
	}

	/**
	 * Accepts the driver type as text, such as a keyword or a serialized constant. This method
	 * does no parsing of its own, so it writes whatever decoded text differs from the stored text.
	 */
	@Override
	public void setDriverType(String value) {
		synchronized (root()) {
			if ((value != null) && (value.equals(""))) {
				value = null;
			}
			value = PROP_DRIVER_TYPE.decodeKeywords(value);
			refresh(PROP_DRIVER_TYPE, true);
			// Comparing text rather than typed values means that two spellings of the same driver
			// type count as different and cause a write.
			if (!equal(this.driverType.getText(false), value)) {
				resource().binding(PROP_DRIVER_TYPE).write(value);
				refresh(PROP_DRIVER_TYPE, false);
			}
		}
	}

	/**
	 * Encodes the DriverType through the property's serialization service, so the text stored is
	 * whatever that service produces for the constant.
	 */
	@Override
	public void setDriverType(final DriverType value) {
		setDriverType((value != null) ? ((ValueSerializationService) service(
				PROP_DRIVER_TYPE, ValueSerializationService.class))
				.encode(value) : null);
	}

	/**
	 * Returns the end-only-once flag and loads it lazily on the first call, under the root() lock.
	 */
	@Override
	public Value<Boolean> isEndOnlyOnceEnabled() {
		synchronized (root()) {
			if (this.endOnlyOnceEnabled == null) {
				refresh(PROP_END_ONLY_ONCE_ENABLED, true);
			}
			return this.endOnlyOnceEnabled;
		}
	}

	/**
	 * String setter for the end-only-once flag; input equal to the stored text leaves the resource
	 * untouched and fires no listener.
	 */
	@Override
	public void setEndOnlyOnceEnabled(String value) {
		synchronized (root()) {
			if ((value != null) && (value.equals(""))) {
				value = null;
			}
			value = PROP_END_ONLY_ONCE_ENABLED.decodeKeywords(value);
			refresh(PROP_END_ONLY_ONCE_ENABLED, true);
			if (!equal(this.endOnlyOnceEnabled.getText(false), value)) {
				resource().binding(PROP_END_ONLY_ONCE_ENABLED).write(value);
				refresh(PROP_END_ONLY_ONCE_ENABLED, false);
			}
		}
	}

	/**
	 * Boolean adapter over setEndOnlyOnceEnabled(String); null clears the flag.
	 */
	@Override
	public void setEndOnlyOnceEnabled(final Boolean value) {
		setEndOnlyOnceEnabled((value != null) ? ((ValueSerializationService) service(
				PROP_END_ONLY_ONCE_ENABLED, ValueSerializationService.class))
				.encode(value) : null);
	}

	/**
	 * Returns the protocol Value; the cache is filled only once per element unless refreshProperty
	 * later replaces it.
	 */
	@Override
	public Value<GlobalTransactionProtocol> getGlobalTransactionProtocol() {
		synchronized (root()) {
			if (this.globalTransactionProtocol == null) {
				refresh(PROP_GLOBAL_TRANSACTION_PROTOCOL, true);
			}
			return this.globalTransactionProtocol;
		}
	}

	/**
	 * Writes the protocol as text: an empty string clears it, and any other text is
	 * keyword-decoded and compared with the stored text before writing.
	 */
	@Override
	public void setGlobalTransactionProtocol(String value) {
		synchronized (root()) {
			if ((value != null) && (value.equals(""))) {
				value = null;
			}
			value = PROP_GLOBAL_TRANSACTION_PROTOCOL.decodeKeywords(value);
			refresh(PROP_GLOBAL_TRANSACTION_PROTOCOL, true);
			// A forced read just above means this comparison always sees the text currently bound,
			// not a Value cached before an outside change.
			if (!equal(this.globalTransactionProtocol.getText(false), value)) {
				resource().binding(PROP_GLOBAL_TRANSACTION_PROTOCOL).write(
						value);
				refresh(PROP_GLOBAL_TRANSACTION_PROTOCOL, false);
			}
		}
	}

	/**
	 * Encodes the GlobalTransactionProtocol constant and forwards it to the String setter, which
	 * does the locking.
	 */
	@Override
	public void setGlobalTransactionProtocol(final GlobalTransactionProtocol value) {
		setGlobalTransactionProtocol((value != null) ? ((ValueSerializationService) service(
				PROP_GLOBAL_TRANSACTION_PROTOCOL,
				ValueSerializationService.class)).encode(value) : null);
	}

	/**
	 * Lazily loaded flag for keeping the connection after a local transaction.
	 */
	@Override
	public Value<Boolean> isKeepConnectionAfterLocalTransaction() {
		synchronized (root()) {
			if (this.keepConnectionAfterLocalTransaction == null) {
				refresh(PROP_KEEP_CONNECTION_AFTER_LOCAL_TRANSACTION, true);
			}
			return this.keepConnectionAfterLocalTransaction;
		}
	}

	/**
	 * Change-only write for this flag. The non-forced refresh after a write reloads the Value so
	 * that listeners see the new text.
	 */
	@Override
	public void setKeepConnectionAfterLocalTransaction(String value) {
		synchronized (root()) {
			if ((value != null) && (value.equals(""))) {
				value = null;
			}
			value = PROP_KEEP_CONNECTION_AFTER_LOCAL_TRANSACTION
					.decodeKeywords(value);
			refresh(PROP_KEEP_CONNECTION_AFTER_LOCAL_TRANSACTION, true);
			if (!equal(this.keepConnectionAfterLocalTransaction.getText(false),
					value)) {
				resource().binding(
						PROP_KEEP_CONNECTION_AFTER_LOCAL_TRANSACTION).write(
						value);
				refresh(PROP_KEEP_CONNECTION_AFTER_LOCAL_TRANSACTION, false);
			}
		}
	}

	/**
	 * Boolean form; the encoded text takes the same path as text given directly.
	 */
	@Override
	public void setKeepConnectionAfterLocalTransaction(final Boolean value) {
		setKeepConnectionAfterLocalTransaction((value != null) ? ((ValueSerializationService) service(
				PROP_KEEP_CONNECTION_AFTER_LOCAL_TRANSACTION,
				ValueSerializationService.class)).encode(value) : null);
	}

	/**
	 * Returns the keep-until-completed flag, forcing a load only when the field is still null.
	 */
	@Override
	public Value<Boolean> isKeepConnectionUntilCompletedEnabled() {
		synchronized (root()) {
			if (this.keepConnectionUntilCompletedEnabled == null) {
				refresh(PROP_KEEP_CONNECTION_UNTIL_COMPLETED_ENABLED, true);
			}
			return this.keepConnectionUntilCompletedEnabled;
		}
	}

	/**
	 * Empty text and null both clear this flag; otherwise the decoded text is written only when it
	 * differs from the current text.
	 */
	@Override
	public void setKeepConnectionUntilCompletedEnabled(String value) {
		synchronized (root()) {
			if ((value != null) && (value.equals(""))) {
				value = null;
			}
			value = PROP_KEEP_CONNECTION_UNTIL_COMPLETED_ENABLED
					.decodeKeywords(value);
			refresh(PROP_KEEP_CONNECTION_UNTIL_COMPLETED_ENABLED, true);
			if (!equal(
					this.keepConnectionUntilCompletedEnabled.getText(false),
					value)) {
				resource().binding(
						PROP_KEEP_CONNECTION_UNTIL_COMPLETED_ENABLED).write(
						value);
				refresh(PROP_KEEP_CONNECTION_UNTIL_COMPLETED_ENABLED, false);
			}
		}
	}

	/**
	 * Typed adapter; it holds no lock itself because the String setter takes the root() lock.
	 */
	@Override
	public void setKeepConnectionUntilCompletedEnabled(final Boolean value) {
		setKeepConnectionUntilCompletedEnabled((value != null) ? ((ValueSerializationService) service(
				PROP_KEEP_CONNECTION_UNTIL_COMPLETED_ENABLED,
				ValueSerializationService.class)).encode(value) : null);
	}

	/**
	 * Returns the flag for keeping the logical connection open on release, loading it on first
	 * access.
	 */
	@Override
	public Value<Boolean> isKeepLogicalConnectionOpenOnReleaseEnabled() {
		synchronized (root()) {
			if (this.keepLogicalConnectionOpenOnReleaseEnabled == null) {
				refresh(PROP_KEEP_LOGICAL_CONNECTION_OPEN_ON_RELEASE_ENABLED,
						true);
			}
			return this.keepLogicalConnectionOpenOnReleaseEnabled;
		}
	}

	/**
	 * Same change-only write as the other String setters, for the logical-connection flag.
	 */
	@Override
	public void setKeepLogicalConnectionOpenOnReleaseEnabled(String value) {
		synchronized (root()) {
			if ((value != null) && (value.equals(""))) {
				value = null;
			}
			value = PROP_KEEP_LOGICAL_CONNECTION_OPEN_ON_RELEASE_ENABLED
					.decodeKeywords(value);
			refresh(PROP_KEEP_LOGICAL_CONNECTION_OPEN_ON_RELEASE_ENABLED, true);
			if (!equal(this.keepLogicalConnectionOpenOnReleaseEnabled
					.getText(false), value)) {
				resource().binding(
						PROP_KEEP_LOGICAL_CONNECTION_OPEN_ON_RELEASE_ENABLED)
						.write(value);
				refresh(PROP_KEEP_LOGICAL_CONNECTION_OPEN_ON_RELEASE_ENABLED,
						false);
			}
		}
	}

	/**
	 * Boolean overload that serializes the flag and delegates.
	 */
	@Override
	public void setKeepLogicalConnectionOpenOnReleaseEnabled(final Boolean value) {
		setKeepLogicalConnectionOpenOnReleaseEnabled((value != null) ? ((ValueSerializationService) service(
				PROP_KEEP_LOGICAL_CONNECTION_OPEN_ON_RELEASE_ENABLED,
				ValueSerializationService.class)).encode(value) : null);
	}

	/**
	 * Returns the local-transaction-supported flag, building its Value on first access.
	 */
	@Override
	public Value<Boolean> isLocalTransactionSupported() {
		synchronized (root()) {
			if (this.localTransactionSupported == null) {
				refresh(PROP_LOCAL_TRANSACTION_SUPPORTED, true);
			}
			return this.localTransactionSupported;
		}
	}

	/**
	 * Text setter for the local-transaction flag; a write happens only when the decoded text
	 * differs from what getText(false) reports.
	 */
	@Override
	public void setLocalTransactionSupported(String value) {
		synchronized (root()) {
			if ((value != null) && (value.equals(""))) {
				value = null;
			}
			value = PROP_LOCAL_TRANSACTION_SUPPORTED.decodeKeywords(value);
			refresh(PROP_LOCAL_TRANSACTION_SUPPORTED, true);
			if (!equal(this.localTransactionSupported.getText(false), value)) {
				resource().binding(PROP_LOCAL_TRANSACTION_SUPPORTED).write(
						value);
				refresh(PROP_LOCAL_TRANSACTION_SUPPORTED, false);
			}
		}
	}

	/**
	 * Boolean overload; null leads to a cleared setting through the String setter.
	 */
	@Override
	public void setLocalTransactionSupported(final Boolean value) {
		setLocalTransactionSupported((value != null) ? ((ValueSerializationService) service(
				PROP_LOCAL_TRANSACTION_SUPPORTED,
				ValueSerializationService.class)).encode(value) : null);
	}

	/**
	 * Returns the Integer-typed prepared statement cache size, loaded on first access.
	 */
	@Override
	public Value<Integer> getPreparedStatementCacheSize() {
		synchronized (root()) {
			if (this.preparedStatementCacheSize == null) {
				refresh(PROP_PREPARED_STATEMENT_CACHE_SIZE, true);
			}
			return this.preparedStatementCacheSize;
		}
	}

	/**
	 * Accepts the cache size as text; for example, setPreparedStatementCacheSize("") clears it
	 * exactly as passing null does.
	 */
	@Override
	public void setPreparedStatementCacheSize(String value) {
		synchronized (root()) {
			if ((value != null) && (value.equals(""))) {
				value = null;
			}
			value = PROP_PREPARED_STATEMENT_CACHE_SIZE.decodeKeywords(value);
			refresh(PROP_PREPARED_STATEMENT_CACHE_SIZE, true);
			if (!equal(this.preparedStatementCacheSize.getText(false), value)) {
				resource().binding(PROP_PREPARED_STATEMENT_CACHE_SIZE).write(
						value);
				refresh(PROP_PREPARED_STATEMENT_CACHE_SIZE, false);
			}
		}
	}

	/**
	 * Integer overload; the serialization service turns the number into text before the shared
	 * String path runs.
	 */
	@Override
	public void setPreparedStatementCacheSize(final Integer value) {
		setPreparedStatementCacheSize((value != null) ? ((ValueSerializationService) service(
				PROP_PREPARED_STATEMENT_CACHE_SIZE,
				ValueSerializationService.class)).encode(value) : null);
	}

	/**
	 * Returns the recover-only-once flag, loading it on first access.
	 */
	@Override
	public Value<Boolean> isRecoverOnlyOnceEnabled() {
		synchronized (root()) {
			if (this.recoverOnlyOnceEnabled == null) {
				refresh(PROP_RECOVER_ONLY_ONCE_ENABLED, true);
			}
			return this.recoverOnlyOnceEnabled;
		}
	}

	/**
	 * Change-only text write for the recover-only-once flag.
	 */
	@Override
	public void setRecoverOnlyOnceEnabled(String value) {
		synchronized (root()) {
			if ((value != null) && (value.equals(""))) {
				value = null;
			}
			value = PROP_RECOVER_ONLY_ONCE_ENABLED.decodeKeywords(value);
			refresh(PROP_RECOVER_ONLY_ONCE_ENABLED, true);
			if (!equal(this.recoverOnlyOnceEnabled.getText(false), value)) {
				resource().binding(PROP_RECOVER_ONLY_ONCE_ENABLED).write(value);
				refresh(PROP_RECOVER_ONLY_ONCE_ENABLED, false);
			}
		}
	}

	/**
	 * Boolean overload that encodes the flag and delegates.
	 */
	@Override
	public void setRecoverOnlyOnceEnabled(final Boolean value) {
		setRecoverOnlyOnceEnabled((value != null) ? ((ValueSerializationService) service(
				PROP_RECOVER_ONLY_ONCE_ENABLED, ValueSerializationService.class))
				.encode(value) : null);
	}

	/**
	 * Returns the resource-health-monitoring flag, loading it on first access.
	 */
	@Override
	public Value<Boolean> isResourceHealthMonitoringEnabled() {
		synchronized (root()) {
			if (this.resourceHealthMonitoringEnabled == null) {
				refresh(PROP_RESOURCE_HEALTH_MONITORING_ENABLED, true);
			}
			return this.resourceHealthMonitoringEnabled;
		}
	}

	/**
	 * Text setter for the health-monitoring flag; it writes and refreshes only when the decoded
	 * text is new.
	 */
	@Override
	public void setResourceHealthMonitoringEnabled(String value) {
		synchronized (root()) {
			if ((value != null) && (value.equals(""))) {
				value = null;
			}
			value = PROP_RESOURCE_HEALTH_MONITORING_ENABLED
					.decodeKeywords(value);
			refresh(PROP_RESOURCE_HEALTH_MONITORING_ENABLED, true);
			if (!equal(
					this.resourceHealthMonitoringEnabled.getText(false),
					value)) {
				resource().binding(PROP_RESOURCE_HEALTH_MONITORING_ENABLED)
						.write(value);
				refresh(PROP_RESOURCE_HEALTH_MONITORING_ENABLED, false);
			}
		}
	}

	/**
	 * Boolean overload of the health-monitoring setter.
	 */
	@Override
	public void setResourceHealthMonitoringEnabled(final Boolean value) {
		setResourceHealthMonitoringEnabled((value != null) ? ((ValueSerializationService) service(
				PROP_RESOURCE_HEALTH_MONITORING_ENABLED,
				ValueSerializationService.class)).encode(value) : null);
	}

	/**
	 * Returns the Integer retry duration Value, loading it on first access.
	 */
	@Override
	public Value<Integer> getRetryDuration() {
		synchronized (root()) {
			if (this.retryDuration == null) {
				refresh(PROP_RETRY_DURATION, true);
			}
			return this.retryDuration;
		}
	}

	/**
	 * Accepts the retry duration as text; empty text clears it, and text equal to the stored value
	 * causes no write and no event.
	 */
	@Override
	public void setRetryDuration(String value) {
		synchronized (root()) {
			if ((value != null) && (value.equals(""))) {
				value = null;
			}
			value = PROP_RETRY_DURATION.decodeKeywords(value);
			refresh(PROP_RETRY_DURATION, true);
			if (!equal(this.retryDuration.getText(false), value)) {
				resource().binding(PROP_RETRY_DURATION).write(value);
				refresh(PROP_RETRY_DURATION, false);
			}
		}
	}

	/**
	 * Integer overload; null clears the duration, and any other number is encoded to text first.
	 */
	@Override
	public void setRetryDuration(final Integer value) {
		setRetryDuration((value != null) ? ((ValueSerializationService) service(
				PROP_RETRY_DURATION, ValueSerializationService.class))
				.encode(value) : null);
	}

	/**
	 * Returns the Integer retry interval Value, loading it on first access.
	 */
	@Override
	public Value<Integer> getRetryInterval() {
		synchronized (root()) {
			if (this.retryInterval == null) {
				refresh(PROP_RETRY_INTERVAL, true);
			}
			return this.retryInterval;
		}
	}

	/**
	 * Text setter for the retry interval, with the same blanking, decoding and change check as the
	 * retry duration.
	 */
	@Override
	public void setRetryInterval(String value) {
		synchronized (root()) {
			if ((value != null) && (value.equals(""))) {
				value = null;
			}
			value = PROP_RETRY_INTERVAL.decodeKeywords(value);
			refresh(PROP_RETRY_INTERVAL, true);
			if (!equal(this.retryInterval.getText(false), value)) {
				resource().binding(PROP_RETRY_INTERVAL).write(value);
				refresh(PROP_RETRY_INTERVAL, false);
			}
		}
	}

	/**
	 * Integer overload of the retry interval setter.
	 */
	@Override
	public void setRetryInterval(final Integer value) {
		setRetryInterval((value != null) ? ((ValueSerializationService) service(
				PROP_RETRY_INTERVAL, ValueSerializationService.class))
				.encode(value) : null);
	}

	/**
	 * Returns the flag for rolling back a local transaction on close, loading it on first access.
	 */
	@Override
	public Value<Boolean> isRollbackLocalTxUponCloseEnabled() {
		synchronized (root()) {
			if (this.rollbackLocalTxUponCloseEnabled == null) {
				refresh(PROP_ROLLBACK_LOCAL_TX_UPON_CLOSE_ENABLED, true);
			}
			return this.rollbackLocalTxUponCloseEnabled;
		}
	}

	/**
	 * Change-only text write for the rollback-on-close flag.
	 */
	@Override
	public void setRollbackLocalTxUponCloseEnabled(String value) {
		synchronized (root()) {
			if ((value != null) && (value.equals(""))) {
				value = null;
			}
			value = PROP_ROLLBACK_LOCAL_TX_UPON_CLOSE_ENABLED
					.decodeKeywords(value);
			refresh(PROP_ROLLBACK_LOCAL_TX_UPON_CLOSE_ENABLED, true);
			if (!equal(
					this.rollbackLocalTxUponCloseEnabled.getText(false),
					value)) {
				resource().binding(PROP_ROLLBACK_LOCAL_TX_UPON_CLOSE_ENABLED)
						.write(value);
				refresh(PROP_ROLLBACK_LOCAL_TX_UPON_CLOSE_ENABLED, false);
			}
		}
	}

	/**
	 * Boolean overload of the rollback-on-close setter.
	 */
	@Override
	public void setRollbackLocalTxUponCloseEnabled(final Boolean value) {
		setRollbackLocalTxUponCloseEnabled((value != null) ? ((ValueSerializationService) service(
				PROP_ROLLBACK_LOCAL_TX_UPON_CLOSE_ENABLED,
				ValueSerializationService.class)).encode(value) : null);
	}

	/**
	 * Returns the global-transaction-support flag, loading it on first access.
	 */
	@Override
	public Value<Boolean> isSupportGlobalTransactionEnabled() {
		synchronized (root()) {
			if (this.supportGlobalTransactionEnabled == null) {
				refresh(PROP_SUPPORT_GLOBAL_TRANSACTION_ENABLED, true);
			}
			return this.supportGlobalTransactionEnabled;
		}
	}

	/**
	 * Text setter for global-transaction support; the binding is written only for text that
	 * differs from the stored text.
	 */
	@Override
	public void setSupportGlobalTransactionEnabled(String value) {
		synchronized (root()) {
			if ((value != null) && (value.equals(""))) {
				value = null;
			}
			value = PROP_SUPPORT_GLOBAL_TRANSACTION_ENABLED
					.decodeKeywords(value);
			refresh(PROP_SUPPORT_GLOBAL_TRANSACTION_ENABLED, true);
			if (!equal(
					this.supportGlobalTransactionEnabled.getText(false),
					value)) {
				resource().binding(PROP_SUPPORT_GLOBAL_TRANSACTION_ENABLED)
						.write(value);
				refresh(PROP_SUPPORT_GLOBAL_TRANSACTION_ENABLED, false);
			}
		}
	}

	/**
	 * Boolean overload of the global-transaction-support setter.
	 */
	@Override
	public void setSupportGlobalTransactionEnabled(final Boolean value) {
		setSupportGlobalTransactionEnabled((value != null) ? ((ValueSerializationService) service(
				PROP_SUPPORT_GLOBAL_TRANSACTION_ENABLED,
				ValueSerializationService.class)).encode(value) : null);
	}

	/**
	 * Returns the flag for needing a transaction context on close, loading it on first access.
	 */
	@Override
	public Value<Boolean> isTransactionContextOnCloseNeeded() {
		synchronized (root()) {
			if (this.transactionContextOnCloseNeeded == null) {
				refresh(PROP_TRANSACTION_CONTEXT_ON_CLOSE_NEEDED, true);
			}
			return this.transactionContextOnCloseNeeded;
		}
	}

	/**
	 * Change-only text write for the transaction-context-on-close flag.
	 */
	@Override
	public void setTransactionContextOnCloseNeeded(String value) {
		synchronized (root()) {
			if ((value != null) && (value.equals(""))) {
				value = null;
			}
			value = PROP_TRANSACTION_CONTEXT_ON_CLOSE_NEEDED
					.decodeKeywords(value);
			refresh(PROP_TRANSACTION_CONTEXT_ON_CLOSE_NEEDED, true);
			if (!equal(
					this.transactionContextOnCloseNeeded.getText(false), value)) {
				resource().binding(PROP_TRANSACTION_CONTEXT_ON_CLOSE_NEEDED)
						.write(value);
				refresh(PROP_TRANSACTION_CONTEXT_ON_CLOSE_NEEDED, false);
			}
		}
	}

	/**
	 * Boolean overload of the transaction-context-on-close setter.
	 */
	@Override
	public void setTransactionContextOnCloseNeeded(final Boolean value) {
		setTransactionContextOnCloseNeeded((value != null) ? ((ValueSerializationService) service(
				PROP_TRANSACTION_CONTEXT_ON_CLOSE_NEEDED,
				ValueSerializationService.class)).encode(value) : null);
	}

	/**
	 * Returns the Integer transaction timeout Value, loading it on first access.
	 */
	@Override
	public Value<Integer> getTransactionTimeout() {
		synchronized (root()) {
			if (this.transactionTimeout == null) {
				refresh(PROP_TRANSACTION_TIMEOUT, true);
			}
			return this.transactionTimeout;
		}
	}

	/**
	 * Accepts the timeout as text; empty text clears it, and any other text is decoded, compared
	 * and written only when it differs.
	 */
	@Override
	public void setTransactionTimeout(String value) {
		synchronized (root()) {
			if ((value != null) && (value.equals(""))) {
				value = null;
			}
			value = PROP_TRANSACTION_TIMEOUT.decodeKeywords(value);
			refresh(PROP_TRANSACTION_TIMEOUT, true);
			if (!equal(this.transactionTimeout.getText(false), value)) {
				resource().binding(PROP_TRANSACTION_TIMEOUT).write(value);
				refresh(PROP_TRANSACTION_TIMEOUT, false);
			}
		}
	}

	/**
	 * Integer overload; the timeout is encoded to text by the property's serialization service.
	 */
	@Override
	public void setTransactionTimeout(final Integer value) {
		setTransactionTimeout((value != null) ? ((ValueSerializationService) service(
				PROP_TRANSACTION_TIMEOUT, ValueSerializationService.class))
				.encode(value) : null);
	}

	/**
	 * Returns the transaction-timeout-enabled flag, loading it on first access.
	 */
	@Override
	public Value<Boolean> isTransactionTimeoutEnabled() {
		synchronized (root()) {
			if (this.transactionTimeoutEnabled == null) {
				refresh(PROP_TRANSACTION_TIMEOUT_ENABLED, true);
			}
			return this.transactionTimeoutEnabled;
		}
	}

	/**
	 * Text setter for the timeout-enabled flag, following the same compare-then-write order as the
	 * other setters.
	 */
	@Override
	public void setTransactionTimeoutEnabled(String value) {
		synchronized (root()) {
			if ((value != null) && (value.equals(""))) {
				value = null;
			}
			value = PROP_TRANSACTION_TIMEOUT_ENABLED.decodeKeywords(value);
			refresh(PROP_TRANSACTION_TIMEOUT_ENABLED, true);
			if (!equal(this.transactionTimeoutEnabled.getText(false), value)) {
				resource().binding(PROP_TRANSACTION_TIMEOUT_ENABLED).write(
						value);
				refresh(PROP_TRANSACTION_TIMEOUT_ENABLED, false);
			}
		}
	}

	/**
	 * Boolean overload of the timeout-enabled setter.
	 */
	@Override
	public void setTransactionTimeoutEnabled(final Boolean value) {
		setTransactionTimeoutEnabled((value != null) ? ((ValueSerializationService) service(
				PROP_TRANSACTION_TIMEOUT_ENABLED,
				ValueSerializationService.class)).encode(value) : null);
	}

	/**
	 * Returns the XA data-source-interface flag, loading it on first access.
	 */
	@Override
	public Value<Boolean> isXaDataSourceInterfaceEnabled() {
		synchronized (root()) {
			if (this.xaDataSourceInterfaceEnabled == null) {
				refresh(PROP_XA_DATA_SOURCE_INTERFACE_ENABLED, true);
			}
			return this.xaDataSourceInterfaceEnabled;
		}
	}

	/**
	 * Change-only text write for the XA interface flag.
	 */
	@Override
	public void setXaDataSourceInterfaceEnabled(String value) {
		synchronized (root()) {
			if ((value != null) && (value.equals(""))) {
				value = null;
			}
			value = PROP_XA_DATA_SOURCE_INTERFACE_ENABLED.decodeKeywords(value);
			refresh(PROP_XA_DATA_SOURCE_INTERFACE_ENABLED, true);
			if (!equal(this.xaDataSourceInterfaceEnabled.getText(false), value)) {
				resource().binding(PROP_XA_DATA_SOURCE_INTERFACE_ENABLED)
						.write(value);
				refresh(PROP_XA_DATA_SOURCE_INTERFACE_ENABLED, false);
			}
		}
	}

	/**
	 * Boolean overload of the XA interface setter; null clears the flag.
	 */
	@Override
	public void setXaDataSourceInterfaceEnabled(final Boolean value) {
		setXaDataSourceInterfaceEnabled((value != null) ? ((ValueSerializationService) service(
				PROP_XA_DATA_SOURCE_INTERFACE_ENABLED,
				ValueSerializationService.class)).encode(value) : null);
	}

	/**
	 * Rebuilds the cached Value of one setting from the resource. A setting is reread only if it
	 * is already cached or force is true, so settings that have never been read stay unloaded. A
	 * first load fires no event; a reload notifies listeners when the Value changed or the enabled
	 * status changed. Properties that match no branch are ignored here.
	 */
	protected void refreshProperty(ModelProperty property, final boolean force) {
		synchronized (root()) {
			// refine(this) resolves the property against this element before the == checks below;
			// read and write do the same, so all three dispatch on identical references.
			property = property.refine(this);
			if (property == PROP_DEBUG_LEVEL) {
				// Skips settings that have never been read: with debugLevel null and force false,
				// nothing is loaded and the resource is not touched.
				if ((this.debugLevel != null) || (force)) {
					// Kept so that an equal rebuilt Value can be swapped back, and so that the old
					// and new Values can then be compared by identity.
					final Value<Integer> oldValue = this.debugLevel;
					// Raw text from the binding; it may be null when the setting is absent from
					// the resource.
					String val = resource().binding(PROP_DEBUG_LEVEL).read();
					// encodeKeywords is the reading counterpart of the decodeKeywords applied in
					// the setter.
					this.debugLevel = new Value<Integer>(this,
							PROP_DEBUG_LEVEL, PROP_DEBUG_LEVEL
									.encodeKeywords(val));

					// The new Value is initialized before it is compared with the old one or
					// published to listeners.
					this.debugLevel.init();
					// Evaluated on every reload, including the first, so the enabled status is
					// kept current even when the text has not changed.
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_DEBUG_LEVEL);
					// On the first load oldValue is null and no listener is notified, because
					// nothing was observed before.
					if (oldValue != null) {
						// Putting back the old instance when equal keeps the reference callers
						// already hold. For example, rereading "30" over a cached "30" leaves
						// debugLevel == oldValue, so only an enabled-status change would notify.
						if (this.debugLevel.equals(oldValue)) {
							this.debugLevel = oldValue;
						}
						// After the swap above, a differing instance means the rebuilt Value was
						// unequal, so listeners hear of either a new value or a change in enabled
						// status.
						if ((this.debugLevel != oldValue)
								|| (propertyEnabledStatusChanged)) {
							notifyPropertyChangeListeners(PROP_DEBUG_LEVEL);
						}
					}
				}
			} else if (property == PROP_DEDICATED_CONNECTION_FOR_COMMIT_NEEDED) {
				// Same steps as the debug-level branch, for the dedicated-connection flag: reread
				// only when cached or forced.
				if ((this.dedicatedConnectionForCommitNeeded != null)
						|| (force)) {
					final Value<Boolean> oldValue = this.dedicatedConnectionForCommitNeeded;
					String val = resource().binding(
							PROP_DEDICATED_CONNECTION_FOR_COMMIT_NEEDED)
							.read();
					this.dedicatedConnectionForCommitNeeded = new Value<Boolean>(
							this, PROP_DEDICATED_CONNECTION_FOR_COMMIT_NEEDED,
							PROP_DEDICATED_CONNECTION_FOR_COMMIT_NEEDED
									.encodeKeywords(val));

					this.dedicatedConnectionForCommitNeeded.init();
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_DEDICATED_CONNECTION_FOR_COMMIT_NEEDED);
					if (oldValue != null) {
						if (this.dedicatedConnectionForCommitNeeded
								.equals(oldValue)) {
							this.dedicatedConnectionForCommitNeeded = oldValue;
						}
						if ((this.dedicatedConnectionForCommitNeeded != oldValue)
								|| (propertyEnabledStatusChanged)) {
							notifyPropertyChangeListeners(PROP_DEDICATED_CONNECTION_FOR_COMMIT_NEEDED);
						}
					}
				}
			} else if (property == PROP_DRIVER_TYPE) {
				// Enum-typed branch; the Value is still built from raw text, and a reload that
				// compares equal keeps the old DriverType Value.
				if ((this.driverType != null) || (force)) {
					final Value<DriverType> oldValue = this.driverType;
					String val = resource().binding(PROP_DRIVER_TYPE).read();
					this.driverType = new Value<DriverType>(this,
							PROP_DRIVER_TYPE, PROP_DRIVER_TYPE
									.encodeKeywords(val));

					this.driverType.init();
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_DRIVER_TYPE);
					if (oldValue != null) {
						if (this.driverType.equals(oldValue)) {
							this.driverType = oldValue;
						}
						if ((this.driverType != oldValue)
								|| (propertyEnabledStatusChanged)) {
							notifyPropertyChangeListeners(PROP_DRIVER_TYPE);
						}
					}
				}
			} else if (property == PROP_END_ONLY_ONCE_ENABLED) {
				// The end-only-once flag follows the same lazy rule, so refreshing it before any
				// getter call is a no-op unless forced.
				if ((this.endOnlyOnceEnabled != null) || (force)) {
					final Value<Boolean> oldValue = this.endOnlyOnceEnabled;
					String val = resource().binding(PROP_END_ONLY_ONCE_ENABLED)
							.read();
					this.endOnlyOnceEnabled = new Value<Boolean>(this,
							PROP_END_ONLY_ONCE_ENABLED, PROP_END_ONLY_ONCE_ENABLED
									.encodeKeywords(val));

					this.endOnlyOnceEnabled.init();
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_END_ONLY_ONCE_ENABLED);
					if (oldValue != null) {
						if (this.endOnlyOnceEnabled.equals(oldValue)) {
							this.endOnlyOnceEnabled = oldValue;
						}
						if ((this.endOnlyOnceEnabled != oldValue)
								|| (propertyEnabledStatusChanged)) {
							notifyPropertyChangeListeners(PROP_END_ONLY_ONCE_ENABLED);
						}
					}
				}
			} else if (property == PROP_GLOBAL_TRANSACTION_PROTOCOL) {
				// Protocol branch; a change in enabled status alone is enough to notify, even when
				// the text is unchanged.
				if ((this.globalTransactionProtocol != null) || (force)) {
					final Value<GlobalTransactionProtocol> oldValue = this.globalTransactionProtocol;
					String val = resource().binding(
							PROP_GLOBAL_TRANSACTION_PROTOCOL).read();
					this.globalTransactionProtocol = new Value<GlobalTransactionProtocol>(
							this, PROP_GLOBAL_TRANSACTION_PROTOCOL,
							PROP_GLOBAL_TRANSACTION_PROTOCOL
									.encodeKeywords(val));

					this.globalTransactionProtocol.init();
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_GLOBAL_TRANSACTION_PROTOCOL);
					if (oldValue != null) {
						if (this.globalTransactionProtocol.equals(oldValue)) {
							this.globalTransactionProtocol = oldValue;
						}
						if ((this.globalTransactionProtocol != oldValue)
								|| (propertyEnabledStatusChanged)) {
							notifyPropertyChangeListeners(PROP_GLOBAL_TRANSACTION_PROTOCOL);
						}
					}
				}
			} else if (property == PROP_KEEP_CONNECTION_AFTER_LOCAL_TRANSACTION) {
				// Keep-after-local-transaction branch, identical in order: capture old, read,
				// wrap, init, refresh enabled status, then compare.
				if ((this.keepConnectionAfterLocalTransaction != null)
						|| (force)) {
					final Value<Boolean> oldValue = this.keepConnectionAfterLocalTransaction;
					String val = resource().binding(
							PROP_KEEP_CONNECTION_AFTER_LOCAL_TRANSACTION)
							.read();
					this.keepConnectionAfterLocalTransaction = new Value<Boolean>(
							this,
							PROP_KEEP_CONNECTION_AFTER_LOCAL_TRANSACTION,
							PROP_KEEP_CONNECTION_AFTER_LOCAL_TRANSACTION
									.encodeKeywords(val));

					this.keepConnectionAfterLocalTransaction.init();
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_KEEP_CONNECTION_AFTER_LOCAL_TRANSACTION);
					if (oldValue != null) {
						if (this.keepConnectionAfterLocalTransaction
								.equals(oldValue)) {
							this.keepConnectionAfterLocalTransaction = oldValue;
						}
						if ((this.keepConnectionAfterLocalTransaction != oldValue)
								|| (propertyEnabledStatusChanged)) {
							notifyPropertyChangeListeners(PROP_KEEP_CONNECTION_AFTER_LOCAL_TRANSACTION);
						}
					}
				}
			} else if (property == PROP_KEEP_CONNECTION_UNTIL_COMPLETED_ENABLED) {
				// Keep-until-completed branch; a forced call on an unloaded field performs a
				// silent first load.
				if ((this.keepConnectionUntilCompletedEnabled != null)
						|| (force)) {
					final Value<Boolean> oldValue = this.keepConnectionUntilCompletedEnabled;
					String val = resource().binding(
							PROP_KEEP_CONNECTION_UNTIL_COMPLETED_ENABLED)
							.read();
					this.keepConnectionUntilCompletedEnabled = new Value<Boolean>(
							this,
							PROP_KEEP_CONNECTION_UNTIL_COMPLETED_ENABLED,
							PROP_KEEP_CONNECTION_UNTIL_COMPLETED_ENABLED
									.encodeKeywords(val));

					this.keepConnectionUntilCompletedEnabled.init();
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_KEEP_CONNECTION_UNTIL_COMPLETED_ENABLED);
					if (oldValue != null) {
						if (this.keepConnectionUntilCompletedEnabled
								.equals(oldValue)) {
							this.keepConnectionUntilCompletedEnabled = oldValue;
						}
						if ((this.keepConnectionUntilCompletedEnabled != oldValue)
								|| (propertyEnabledStatusChanged)) {
							notifyPropertyChangeListeners(PROP_KEEP_CONNECTION_UNTIL_COMPLETED_ENABLED);
						}
					}
				}
			} else if (property == PROP_KEEP_LOGICAL_CONNECTION_OPEN_ON_RELEASE_ENABLED) {
				// Logical-connection branch; listeners are notified only when oldValue existed.
				if ((this.keepLogicalConnectionOpenOnReleaseEnabled != null)
						|| (force)) {
					final Value<Boolean> oldValue = this.keepLogicalConnectionOpenOnReleaseEnabled;
					String val = resource().binding(
							PROP_KEEP_LOGICAL_CONNECTION_OPEN_ON_RELEASE_ENABLED)
							.read();
					this.keepLogicalConnectionOpenOnReleaseEnabled = new Value<Boolean>(
							this,
							PROP_KEEP_LOGICAL_CONNECTION_OPEN_ON_RELEASE_ENABLED,
							PROP_KEEP_LOGICAL_CONNECTION_OPEN_ON_RELEASE_ENABLED
									.encodeKeywords(val));

					this.keepLogicalConnectionOpenOnReleaseEnabled.init();
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_KEEP_LOGICAL_CONNECTION_OPEN_ON_RELEASE_ENABLED);
					if (oldValue != null) {
						if (this.keepLogicalConnectionOpenOnReleaseEnabled
								.equals(oldValue)) {
							this.keepLogicalConnectionOpenOnReleaseEnabled = oldValue;
						}
						if ((this.keepLogicalConnectionOpenOnReleaseEnabled != oldValue)
								|| (propertyEnabledStatusChanged)) {
							notifyPropertyChangeListeners(PROP_KEEP_LOGICAL_CONNECTION_OPEN_ON_RELEASE_ENABLED);
						}
					}
				}
			} else if (property == PROP_LOCAL_TRANSACTION_SUPPORTED) {
				// Local-transaction branch, following the same lazy reread rule.
				if ((this.localTransactionSupported != null) || (force)) {
					final Value<Boolean> oldValue = this.localTransactionSupported;
					String val = resource().binding(
							PROP_LOCAL_TRANSACTION_SUPPORTED).read();
					this.localTransactionSupported = new Value<Boolean>(this,
							PROP_LOCAL_TRANSACTION_SUPPORTED,
							PROP_LOCAL_TRANSACTION_SUPPORTED
									.encodeKeywords(val));

					this.localTransactionSupported.init();
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_LOCAL_TRANSACTION_SUPPORTED);
					if (oldValue != null) {
						if (this.localTransactionSupported.equals(oldValue)) {
							this.localTransactionSupported = oldValue;
						}
						if ((this.localTransactionSupported != oldValue)
								|| (propertyEnabledStatusChanged)) {
							notifyPropertyChangeListeners(PROP_LOCAL_TRANSACTION_SUPPORTED);
						}
					}
				}
			} else if (property == PROP_PREPARED_STATEMENT_CACHE_SIZE) {
				// Cache-size branch; when the rebuilt Value is not equal to the old one, the new
				// instance stays cached and listeners are notified.
				if ((this.preparedStatementCacheSize != null) || (force)) {
					final Value<Integer> oldValue = this.preparedStatementCacheSize;
					String val = resource().binding(
							PROP_PREPARED_STATEMENT_CACHE_SIZE).read();
					this.preparedStatementCacheSize = new Value<Integer>(this,
							PROP_PREPARED_STATEMENT_CACHE_SIZE,
							PROP_PREPARED_STATEMENT_CACHE_SIZE
									.encodeKeywords(val));

					this.preparedStatementCacheSize.init();
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_PREPARED_STATEMENT_CACHE_SIZE);
					if (oldValue != null) {
						if (this.preparedStatementCacheSize.equals(oldValue)) {
							this.preparedStatementCacheSize = oldValue;
						}
						if ((this.preparedStatementCacheSize != oldValue)
								|| (propertyEnabledStatusChanged)) {
							notifyPropertyChangeListeners(PROP_PREPARED_STATEMENT_CACHE_SIZE);
						}
					}
				}
			} else if (property == PROP_RECOVER_ONLY_ONCE_ENABLED) {
				// Recover-only-once branch, following the same cached-or-forced guard.
				if ((this.recoverOnlyOnceEnabled != null) || (force)) {
					final Value<Boolean> oldValue = this.recoverOnlyOnceEnabled;
					String val = resource().binding(
							PROP_RECOVER_ONLY_ONCE_ENABLED).read();
					this.recoverOnlyOnceEnabled = new Value<Boolean>(this,
							PROP_RECOVER_ONLY_ONCE_ENABLED,
							PROP_RECOVER_ONLY_ONCE_ENABLED
									.encodeKeywords(val));

					this.recoverOnlyOnceEnabled.init();
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_RECOVER_ONLY_ONCE_ENABLED);
					if (oldValue != null) {
						if (this.recoverOnlyOnceEnabled.equals(oldValue)) {
							this.recoverOnlyOnceEnabled = oldValue;
						}
						if ((this.recoverOnlyOnceEnabled != oldValue)
								|| (propertyEnabledStatusChanged)) {
							notifyPropertyChangeListeners(PROP_RECOVER_ONLY_ONCE_ENABLED);
						}
					}
				}
			} else if (property == PROP_RESOURCE_HEALTH_MONITORING_ENABLED) {
				// Health-monitoring branch, following the same cached-or-forced guard.
				if ((this.resourceHealthMonitoringEnabled != null) || (force)) {
					final Value<Boolean> oldValue = this.resourceHealthMonitoringEnabled;
					String val = resource().binding(
							PROP_RESOURCE_HEALTH_MONITORING_ENABLED).read();
					this.resourceHealthMonitoringEnabled = new Value<Boolean>(
							this, PROP_RESOURCE_HEALTH_MONITORING_ENABLED,
							PROP_RESOURCE_HEALTH_MONITORING_ENABLED
									.encodeKeywords(val));

					this.resourceHealthMonitoringEnabled.init();
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_RESOURCE_HEALTH_MONITORING_ENABLED);
					if (oldValue != null) {
						if (this.resourceHealthMonitoringEnabled
								.equals(oldValue)) {
							this.resourceHealthMonitoringEnabled = oldValue;
						}
						if ((this.resourceHealthMonitoringEnabled != oldValue)
								|| (propertyEnabledStatusChanged)) {
							notifyPropertyChangeListeners(PROP_RESOURCE_HEALTH_MONITORING_ENABLED);
						}
					}
				}
			} else if (property == PROP_RETRY_DURATION) {
				// Retry duration branch: no read unless the Value is cached or the refresh is
				// forced.
				if ((this.retryDuration != null) || (force)) {
					final Value<Integer> oldValue = this.retryDuration;
					String val = resource().binding(PROP_RETRY_DURATION).read();
					this.retryDuration = new Value<Integer>(this,
							PROP_RETRY_DURATION, PROP_RETRY_DURATION
									.encodeKeywords(val));

					this.retryDuration.init();
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_RETRY_DURATION);
					if (oldValue != null) {
						if (this.retryDuration.equals(oldValue)) {
							this.retryDuration = oldValue;
						}
						if ((this.retryDuration != oldValue)
								|| (propertyEnabledStatusChanged)) {
							notifyPropertyChangeListeners(PROP_RETRY_DURATION);
						}
					}
				}
			} else if (property == PROP_RETRY_INTERVAL) {
				// Retry interval branch, built the same way as the retry duration branch.
				if ((this.retryInterval != null) || (force)) {
					final Value<Integer> oldValue = this.retryInterval;
					String val = resource().binding(PROP_RETRY_INTERVAL).read();
					this.retryInterval = new Value<Integer>(this,
							PROP_RETRY_INTERVAL, PROP_RETRY_INTERVAL
									.encodeKeywords(val));

					this.retryInterval.init();
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_RETRY_INTERVAL);
					if (oldValue != null) {
						if (this.retryInterval.equals(oldValue)) {
							this.retryInterval = oldValue;
						}
						if ((this.retryInterval != oldValue)
								|| (propertyEnabledStatusChanged)) {
							notifyPropertyChangeListeners(PROP_RETRY_INTERVAL);
						}
					}
				}
			} else if (property == PROP_ROLLBACK_LOCAL_TX_UPON_CLOSE_ENABLED) {
				// Rollback-on-close branch, following the same lazy reread rule.
				if ((this.rollbackLocalTxUponCloseEnabled != null)
						|| (force)) {
					final Value<Boolean> oldValue = this.rollbackLocalTxUponCloseEnabled;
					String val = resource().binding(
							PROP_ROLLBACK_LOCAL_TX_UPON_CLOSE_ENABLED).read();
					this.rollbackLocalTxUponCloseEnabled = new Value<Boolean>(
							this, PROP_ROLLBACK_LOCAL_TX_UPON_CLOSE_ENABLED,
							PROP_ROLLBACK_LOCAL_TX_UPON_CLOSE_ENABLED
									.encodeKeywords(val));

					this.rollbackLocalTxUponCloseEnabled.init();
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_ROLLBACK_LOCAL_TX_UPON_CLOSE_ENABLED);
					if (oldValue != null) {
						if (this.rollbackLocalTxUponCloseEnabled
								.equals(oldValue)) {
							this.rollbackLocalTxUponCloseEnabled = oldValue;
						}
						if ((this.rollbackLocalTxUponCloseEnabled != oldValue)
								|| (propertyEnabledStatusChanged)) {
							notifyPropertyChangeListeners(PROP_ROLLBACK_LOCAL_TX_UPON_CLOSE_ENABLED);
						}
					}
				}
			} else if (property == PROP_SUPPORT_GLOBAL_TRANSACTION_ENABLED) {
				// Global-transaction-support branch, following the same lazy reread rule.
				if ((this.supportGlobalTransactionEnabled != null) || (force)) {
					final Value<Boolean> oldValue = this.supportGlobalTransactionEnabled;
					String val = resource().binding(
							PROP_SUPPORT_GLOBAL_TRANSACTION_ENABLED).read();
					this.supportGlobalTransactionEnabled = new Value<Boolean>(
							this, PROP_SUPPORT_GLOBAL_TRANSACTION_ENABLED,
							PROP_SUPPORT_GLOBAL_TRANSACTION_ENABLED
									.encodeKeywords(val));

					this.supportGlobalTransactionEnabled.init();
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_SUPPORT_GLOBAL_TRANSACTION_ENABLED);
					if (oldValue != null) {
						if (this.supportGlobalTransactionEnabled
								.equals(oldValue)) {
							this.supportGlobalTransactionEnabled = oldValue;
						}
						if ((this.supportGlobalTransactionEnabled != oldValue)
								|| (propertyEnabledStatusChanged)) {
							notifyPropertyChangeListeners(PROP_SUPPORT_GLOBAL_TRANSACTION_ENABLED);
						}
					}
				}
			} else if (property == PROP_TRANSACTION_CONTEXT_ON_CLOSE_NEEDED) {
				// Transaction-context-on-close branch, following the same lazy reread rule.
				if ((this.transactionContextOnCloseNeeded != null) || (force)) {
					final Value<Boolean> oldValue = this.transactionContextOnCloseNeeded;
					String val = resource().binding(
							PROP_TRANSACTION_CONTEXT_ON_CLOSE_NEEDED).read();
					this.transactionContextOnCloseNeeded = new Value<Boolean>(
							this, PROP_TRANSACTION_CONTEXT_ON_CLOSE_NEEDED,
							PROP_TRANSACTION_CONTEXT_ON_CLOSE_NEEDED
									.encodeKeywords(val));

					this.transactionContextOnCloseNeeded.init();
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_TRANSACTION_CONTEXT_ON_CLOSE_NEEDED);
					if (oldValue != null) {
						if (this.transactionContextOnCloseNeeded
								.equals(oldValue)) {
							this.transactionContextOnCloseNeeded = oldValue;
						}
						if ((this.transactionContextOnCloseNeeded != oldValue)
								|| (propertyEnabledStatusChanged)) {
							notifyPropertyChangeListeners(PROP_TRANSACTION_CONTEXT_ON_CLOSE_NEEDED);
						}
					}
				}
			} else if (property == PROP_TRANSACTION_TIMEOUT) {
				// Transaction timeout branch; an equal reread keeps the old Integer Value
				// instance.
				if ((this.transactionTimeout != null) || (force)) {
					final Value<Integer> oldValue = this.transactionTimeout;
					String val = resource().binding(PROP_TRANSACTION_TIMEOUT)
							.read();
					this.transactionTimeout = new Value<Integer>(this,
							PROP_TRANSACTION_TIMEOUT, PROP_TRANSACTION_TIMEOUT
									.encodeKeywords(val));

					this.transactionTimeout.init();
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_TRANSACTION_TIMEOUT);
					if (oldValue != null) {
						if (this.transactionTimeout.equals(oldValue)) {
							this.transactionTimeout = oldValue;
						}
						if ((this.transactionTimeout != oldValue)
								|| (propertyEnabledStatusChanged)) {
							notifyPropertyChangeListeners(PROP_TRANSACTION_TIMEOUT);
						}
					}
				}
			} else if (property == PROP_TRANSACTION_TIMEOUT_ENABLED) {
				// Timeout-enabled branch, following the same lazy reread rule.
				if ((this.transactionTimeoutEnabled != null) || (force)) {
					final Value<Boolean> oldValue = this.transactionTimeoutEnabled;
					String val = resource().binding(
							PROP_TRANSACTION_TIMEOUT_ENABLED).read();
					this.transactionTimeoutEnabled = new Value<Boolean>(this,
							PROP_TRANSACTION_TIMEOUT_ENABLED,
							PROP_TRANSACTION_TIMEOUT_ENABLED
									.encodeKeywords(val));

					this.transactionTimeoutEnabled.init();
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_TRANSACTION_TIMEOUT_ENABLED);
					if (oldValue != null) {
						if (this.transactionTimeoutEnabled.equals(oldValue)) {
							this.transactionTimeoutEnabled = oldValue;
						}
						if ((this.transactionTimeoutEnabled != oldValue)
								|| (propertyEnabledStatusChanged)) {
							notifyPropertyChangeListeners(PROP_TRANSACTION_TIMEOUT_ENABLED);
						}
					}
				}
			} else if ((property == PROP_XA_DATA_SOURCE_INTERFACE_ENABLED)
					&& ((this.xaDataSourceInterfaceEnabled != null) || (force))) {
				// The XA branch folds the cached-or-forced test into its else-if condition; when
				// that test fails nothing happens, just as with the nested checks above.
				final Value<Boolean> oldValue = this.xaDataSourceInterfaceEnabled;
				String val = resource().binding(
						PROP_XA_DATA_SOURCE_INTERFACE_ENABLED).read();
				this.xaDataSourceInterfaceEnabled = new Value<Boolean>(this,
						PROP_XA_DATA_SOURCE_INTERFACE_ENABLED,
						PROP_XA_DATA_SOURCE_INTERFACE_ENABLED
								.encodeKeywords(val));

				this.xaDataSourceInterfaceEnabled.init();
				boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_XA_DATA_SOURCE_INTERFACE_ENABLED);
				if (oldValue != null) {
					if (this.xaDataSourceInterfaceEnabled.equals(oldValue)) {
						this.xaDataSourceInterfaceEnabled = oldValue;
					}
					if ((this.xaDataSourceInterfaceEnabled != oldValue)
							|| (propertyEnabledStatusChanged)) {
						notifyPropertyChangeListeners(PROP_XA_DATA_SOURCE_INTERFACE_ENABLED);
					}
				}
			}
		}
	}

	/**
	 * Generic read: returns the same Value the matching getter returns and loads it if needed; any
	 * other property goes to the superclass read.
	 */
	@Override
	public Object read(ModelProperty property) {
		// Refined first so that the == comparisons match the constants, as in refreshProperty.
		property = property.refine(this);
		if (property == PROP_DEBUG_LEVEL) {
			return getDebugLevel();
		}
		if (property == PROP_DEDICATED_CONNECTION_FOR_COMMIT_NEEDED) {
			return isDedicatedConnectionForCommitNeeded();
		}
		if (property == PROP_DRIVER_TYPE) {
			return getDriverType();
		}
		if (property == PROP_END_ONLY_ONCE_ENABLED) {
			return isEndOnlyOnceEnabled();
		}
		if (property == PROP_GLOBAL_TRANSACTION_PROTOCOL) {
			return getGlobalTransactionProtocol();
		}
		if (property == PROP_KEEP_CONNECTION_AFTER_LOCAL_TRANSACTION) {
			return isKeepConnectionAfterLocalTransaction();
		}
		if (property == PROP_KEEP_CONNECTION_UNTIL_COMPLETED_ENABLED) {
			return isKeepConnectionUntilCompletedEnabled();
		}
		if (property == PROP_KEEP_LOGICAL_CONNECTION_OPEN_ON_RELEASE_ENABLED) {
			return isKeepLogicalConnectionOpenOnReleaseEnabled();
		}
		if (property == PROP_LOCAL_TRANSACTION_SUPPORTED) {
			return isLocalTransactionSupported();
		}
		if (property == PROP_PREPARED_STATEMENT_CACHE_SIZE) {
			return getPreparedStatementCacheSize();
		}
		if (property == PROP_RECOVER_ONLY_ONCE_ENABLED) {
			return isRecoverOnlyOnceEnabled();
		}
		if (property == PROP_RESOURCE_HEALTH_MONITORING_ENABLED) {
			return isResourceHealthMonitoringEnabled();
		}
		if (property == PROP_RETRY_DURATION) {
			return getRetryDuration();
		}
		if (property == PROP_RETRY_INTERVAL) {
			return getRetryInterval();
		}
		if (property == PROP_ROLLBACK_LOCAL_TX_UPON_CLOSE_ENABLED) {
			return isRollbackLocalTxUponCloseEnabled();
		}
		if (property == PROP_SUPPORT_GLOBAL_TRANSACTION_ENABLED) {
			return isSupportGlobalTransactionEnabled();
		}
		if (property == PROP_TRANSACTION_CONTEXT_ON_CLOSE_NEEDED) {
			return isTransactionContextOnCloseNeeded();
		}
		if (property == PROP_TRANSACTION_TIMEOUT) {
			return getTransactionTimeout();
		}
		if (property == PROP_TRANSACTION_TIMEOUT_ENABLED) {
			return isTransactionTimeoutEnabled();
		}
		if (property == PROP_XA_DATA_SOURCE_INTERFACE_ENABLED) {
			return isXaDataSourceInterfaceEnabled();
		}
		// Properties not listed above are handled by the superclass.
		return super.read(property);
	}

	/**
	 * Generic write for value properties. A String goes to the text setter; anything else,
	 * including null, is cast to the setting's type and goes to the typed setter, which clears the
	 * setting for null. A value of any other type fails with ClassCastException at the cast.
	 */
	@Override
	public void write(ValueProperty property, final Object value) {
		// The cast back to ValueProperty is needed because refine yields a ModelProperty.
		property = (ValueProperty) property.refine(this);
		if (property == PROP_DEBUG_LEVEL) {
			// null is not an instance of String, so write(PROP_DEBUG_LEVEL, null) takes this
			// branch and clears the level through setDebugLevel((Integer) null).
			if (!(value instanceof String)) {
				setDebugLevel((Integer) value);
			} else {
				setDebugLevel((String) value);
			}
			return;
		}
		if (property == PROP_DEDICATED_CONNECTION_FOR_COMMIT_NEEDED) {
			if (!(value instanceof String)) {
				setDedicatedConnectionForCommitNeeded((Boolean) value);
			} else {
				setDedicatedConnectionForCommitNeeded((String) value);
			}
			return;
		}
		if (property == PROP_DRIVER_TYPE) {
			// A DriverType constant is encoded by the serialization service; text such as a
			// keyword goes straight to the String setter.
			if (!(value instanceof String)) {
				setDriverType((DriverType) value);
			} else {
				setDriverType((String) value);
			}
			return;
		}
		if (property == PROP_END_ONLY_ONCE_ENABLED) {
			if (!(value instanceof String)) {
				setEndOnlyOnceEnabled((Boolean) value);
			} else {
				setEndOnlyOnceEnabled((String) value);
			}
			return;
		}
		if (property == PROP_GLOBAL_TRANSACTION_PROTOCOL) {
			// Same split for the protocol: an enum constant goes to the typed setter, and text
			// goes to the String setter.
			if (!(value instanceof String)) {
				setGlobalTransactionProtocol((GlobalTransactionProtocol) value);
			} else {
				setGlobalTransactionProtocol((String) value);
			}
			return;
		}
		if (property == PROP_KEEP_CONNECTION_AFTER_LOCAL_TRANSACTION) {
			if (!(value instanceof String)) {
				setKeepConnectionAfterLocalTransaction((Boolean) value);
			} else {
				setKeepConnectionAfterLocalTransaction((String) value);
			}
			return;
		}
		if (property == PROP_KEEP_CONNECTION_UNTIL_COMPLETED_ENABLED) {
			if (!(value instanceof String)) {
				setKeepConnectionUntilCompletedEnabled((Boolean) value);
			} else {
				setKeepConnectionUntilCompletedEnabled((String) value);
			}
			return;
		}
		if (property == PROP_KEEP_LOGICAL_CONNECTION_OPEN_ON_RELEASE_ENABLED) {
			if (!(value instanceof String)) {
				setKeepLogicalConnectionOpenOnReleaseEnabled((Boolean) value);
			} else {
				setKeepLogicalConnectionOpenOnReleaseEnabled((String) value);
			}
			return;
		}
		if (property == PROP_LOCAL_TRANSACTION_SUPPORTED) {
			if (!(value instanceof String)) {
				setLocalTransactionSupported((Boolean) value);
			} else {
				setLocalTransactionSupported((String) value);
			}
			return;
		}
		if (property == PROP_PREPARED_STATEMENT_CACHE_SIZE) {
			// An Integer cache size is encoded, while text such as "25" is decoded and compared
			// directly.
			if (!(value instanceof String)) {
				setPreparedStatementCacheSize((Integer) value);
			} else {
				setPreparedStatementCacheSize((String) value);
			}
			return;
		}
		if (property == PROP_RECOVER_ONLY_ONCE_ENABLED) {
			if (!(value instanceof String)) {
				setRecoverOnlyOnceEnabled((Boolean) value);
			} else {
				setRecoverOnlyOnceEnabled((String) value);
			}
			return;
		}
		if (property == PROP_RESOURCE_HEALTH_MONITORING_ENABLED) {
			if (!(value instanceof String)) {
				setResourceHealthMonitoringEnabled((Boolean) value);
			} else {
				setResourceHealthMonitoringEnabled((String) value);
			}
			return;
		}
		if (property == PROP_RETRY_DURATION) {
			if (!(value instanceof String)) {
				setRetryDuration((Integer) value);
			} else {
				setRetryDuration((String) value);
			}
			return;
		}
		if (property == PROP_RETRY_INTERVAL) {
			if (!(value instanceof String)) {
				setRetryInterval((Integer) value);
			} else {
				setRetryInterval((String) value);
			}
			return;
		}
		if (property == PROP_ROLLBACK_LOCAL_TX_UPON_CLOSE_ENABLED) {
			if (!(value instanceof String)) {
				setRollbackLocalTxUponCloseEnabled((Boolean) value);
			} else {
				setRollbackLocalTxUponCloseEnabled((String) value);
			}
			return;
		}
		if (property == PROP_SUPPORT_GLOBAL_TRANSACTION_ENABLED) {
			if (!(value instanceof String)) {
				setSupportGlobalTransactionEnabled((Boolean) value);
			} else {
				setSupportGlobalTransactionEnabled((String) value);
			}
			return;
		}
		if (property == PROP_TRANSACTION_CONTEXT_ON_CLOSE_NEEDED) {
			if (!(value instanceof String)) {
				setTransactionContextOnCloseNeeded((Boolean) value);
			} else {
				setTransactionContextOnCloseNeeded((String) value);
			}
			return;
		}
		if (property == PROP_TRANSACTION_TIMEOUT) {
			if (!(value instanceof String)) {
				setTransactionTimeout((Integer) value);
			} else {
				setTransactionTimeout((String) value);
			}
			return;
		}
		if (property == PROP_TRANSACTION_TIMEOUT_ENABLED) {
			if (!(value instanceof String)) {
				setTransactionTimeoutEnabled((Boolean) value);
			} else {
				setTransactionTimeoutEnabled((String) value);
			}
			return;
		}
		if (property == PROP_XA_DATA_SOURCE_INTERFACE_ENABLED) {
			if (!(value instanceof String)) {
				setXaDataSourceInterfaceEnabled((Boolean) value);
			} else {
				setXaDataSourceInterfaceEnabled((String) value);
			}
			return;
		}
		// Other value properties fall through to the superclass write.
		super.write(property, value);
	}
}
