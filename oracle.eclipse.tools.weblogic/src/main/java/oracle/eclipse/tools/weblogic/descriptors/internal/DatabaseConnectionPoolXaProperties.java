/*
 * Keeps a model element whose thirteen values, three Integer and ten Boolean, are read from and
 * written to a resource through one binding per property constant. Each getter fills its cached
 * Value field on first use through a forced refresh. refreshProperty is the only code here that
 * assigns those fields: it rebuilds a Value from the binding's text and notifies listeners when
 * the Value or its enabled state changed. Each String setter normalizes its input, compares it
 * with the cached text, writes through the binding only when they differ, and then refreshes; each
 * typed setter serializes its value and delegates to the String setter. The generic read and write
 * methods dispatch on the refined property to these accessors and pass any other property to the
 * base class, and all cached state is guarded by synchronizing on root().
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.IDatabaseConnectionPoolXaProperties;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 * Final, so the per-property dispatch in refreshProperty, read and write cannot be extended by a
 * subclass. Adding a property here means adding a field, a getter, two setters and a branch in
 * each of those three dispatch methods, or the new property is never loaded, read or written.
 */
public final class DatabaseConnectionPoolXaProperties extends ModelElement implements IDatabaseConnectionPoolXaProperties {
    /**
     * Cached wrapper for the debug level. It is null until the first getter call or forced
     * refresh, and only refreshProperty replaces it. The twelve fields below follow the same rule.
     */
    private Value<Integer> debugLevel;
    private Value<Boolean> dedicatedConnectionForCommitNeeded;
    private Value<Boolean> endOnlyOnceEnabled;
    private Value<Boolean> keepConnectionUntilCompletedEnabled;
    private Value<Boolean> keepLogicalConnectionOpenOnReleaseEnabled;
    private Value<Boolean> localTransactionSupported;
    /**
     * One of the three Integer-typed caches; its typed setter takes Integer and write casts
     * non-String values to Integer for it.
     */
    private Value<Integer> preparedStatementCacheSize;
    private Value<Boolean> recoverOnlyOnceEnabled;
    private Value<Boolean> resourceHealthMonitoringEnabled;
    private Value<Boolean> rollbackLocalTxUponCloseEnabled;
    private Value<Boolean> transactionContextOnCloseNeeded;
    /**
     * Integer cache, kept separate from the Boolean transactionTimeoutEnabled below; each has its
     * own binding and refresh branch, and setting one never refreshes the other.
     */
    private Value<Integer> transactionTimeout;
    private Value<Boolean> transactionTimeoutEnabled;

    /**
     * Builds an element attached to parent under parentProperty. All fields start null, so nothing
     * is read from the resource until a getter, read or forced refresh asks for it.
     */
    public DatabaseConnectionPoolXaProperties(final IModelParticle parent, final ModelProperty parentProperty, final Resource resource ) {
        super(TYPE, parent, parentProperty, resource);
    }

    /**
     * Builds an element with no parent and no parent property, backed only by the given resource.
     */
    public DatabaseConnectionPoolXaProperties(final Resource resource) {
        super(TYPE, null, null, resource);
    }
    
    /**
     * Returns the cached Value and loads it on first use. The refresh must be forced because
     * refreshProperty skips a null field when force is false; without force, the field would stay
     * null and this getter would return null.
     */
    public Value<Integer> getDebugLevel() {
    	// The null check and the load run under the root lock as one step, so two threads cannot
    	// both see null and each build a Value.
    	synchronized(this.root()) {
    		if(this.debugLevel == null) {
    			this.refresh(IDatabaseConnectionPoolXaProperties.PROP_DEBUG_LEVEL, true);
    		}
    		return this.debugLevel;
    	}
    }
    
    /**
     * Sets the debug level from its text form; null or an empty string removes it. The order of
     * steps is normalize, decode keywords, load the current Value, compare, write only on a
     * difference, then reread.
     */
    public void setDebugLevel(String value) {
    	synchronized(this.root()) {
    		//clear the string
            if(value != null && value.equals("")) {
                // Because an empty string becomes null, setDebugLevel("") and
                // setDebugLevel((Integer) null) hand the same null to decodeKeywords and end in
                // the same write.
                value = null;
            }
            // decodeKeywords runs before the comparison, mirroring encodeKeywords, which
            // refreshProperty applies when the text is read back, so both sides of the comparison
            // have been through the same keyword handling.
            value = PROP_DEBUG_LEVEL.decodeKeywords(value);
            // Forced so that debugLevel is non-null before getText(false) is called below. If this
            // is the first call and nothing has been read yet, skipping the refresh would leave
            // the field null and throw NullPointerException.
            this.refresh(IDatabaseConnectionPoolXaProperties.PROP_DEBUG_LEVEL, true);
            // The decoded input is compared with the cached text. When they match, nothing is
            // written and no second refresh runs, so setting the same value twice writes once.
            if ( ! equal(this.debugLevel.getText(false), value))
            {
                // Writes the new text through this property's binding; null is written when the
                // value is being cleared.
                this.resource().binding(IDatabaseConnectionPoolXaProperties.PROP_DEBUG_LEVEL).write(value);
                // A non-forced refresh is enough here because the field was loaded above. It
                // rereads the binding and lets refreshProperty replace the Value and notify
                // listeners.
                this.refresh(IDatabaseConnectionPoolXaProperties.PROP_DEBUG_LEVEL, false);
            }
    	}
    }
    
    /**
     * Serializes the Integer with the property's ValueSerializationService and reuses the String
     * setter, so both overloads share one compare-and-write path. A null Integer skips the service
     * and clears the value.
     */
    public void setDebugLevel(Integer value) {
    	this.setDebugLevel(value == null ? null : service(PROP_DEBUG_LEVEL, ValueSerializationService.class).encode(value));
    }
    
    /**
     * Same lazy load as getDebugLevel, for a Boolean property; the first call forces a read from
     * the binding.
     */
    public Value<Boolean> isDedicatedConnectionForCommitNeeded() {
    	synchronized(this.root()) {
    		if(this.dedicatedConnectionForCommitNeeded == null) {
    			this.refresh(IDatabaseConnectionPoolXaProperties.PROP_DEDICATED_CONNECTION_FOR_COMMIT_NEEDED, true);
    		}
    		return this.dedicatedConnectionForCommitNeeded;
    	}
    }
    
    /**
     * Same steps as setDebugLevel(String): null and "" clear the value, the decoded text is
     * compared with the freshly loaded Value, and the binding is written and reread only when they
     * differ.
     */
    public void setDedicatedConnectionForCommitNeeded(String value) {
    	synchronized(this.root()) {
    		//clear the string
            if(value != null && value.equals("")) {
                value = null;
            }
            value = PROP_DEDICATED_CONNECTION_FOR_COMMIT_NEEDED.decodeKeywords(value);
            this.refresh(IDatabaseConnectionPoolXaProperties.PROP_DEDICATED_CONNECTION_FOR_COMMIT_NEEDED, true);
            // This comparison needs the forced refresh on the line above; on a first call the
            // field would otherwise still be null here.
            if ( ! equal(this.dedicatedConnectionForCommitNeeded.getText(false), value))
            {
                this.resource().binding(IDatabaseConnectionPoolXaProperties.PROP_DEDICATED_CONNECTION_FOR_COMMIT_NEEDED).write(value);
                this.refresh(IDatabaseConnectionPoolXaProperties.PROP_DEDICATED_CONNECTION_FOR_COMMIT_NEEDED, false);
            }
    	}
    }
    
    /**
     * A null Boolean clears the property without touching the serialization service; Boolean.TRUE
     * or Boolean.FALSE is encoded to text first and then compared as text.
     */
    public void setDedicatedConnectionForCommitNeeded(Boolean value) {
    	this.setDedicatedConnectionForCommitNeeded(
    			value == null ? null : service(PROP_DEDICATED_CONNECTION_FOR_COMMIT_NEEDED, ValueSerializationService.class).encode(value));
    }
    
	/**
	 * Returns the cached Boolean Value and fills it through a forced refresh when it has not been
	 * loaded yet.
	 */
	public Value<Boolean> isEndOnlyOnceEnabled() {
    	synchronized(this.root()) {
    		if(this.endOnlyOnceEnabled == null) {
    			this.refresh(IDatabaseConnectionPoolXaProperties.PROP_END_ONLY_ONCE_ENABLED, true);
    		}
    		return this.endOnlyOnceEnabled;
    	}		
	}

	/**
	 * Text setter for this Boolean property; the flow matches the other String setters, so a value
	 * that decodes to the stored text causes no write and no event.
	 */
	public void setEndOnlyOnceEnabled(String value) {
    	synchronized(this.root()) {
    		//clear the string
            if(value != null && value.equals("")) {
                value = null;
            }
            value = PROP_END_ONLY_ONCE_ENABLED.decodeKeywords(value);
            this.refresh(IDatabaseConnectionPoolXaProperties.PROP_END_ONLY_ONCE_ENABLED, true);
            // The comparison uses getText(false), the same text form that the write below stores,
            // so an unchanged text short-circuits the write.
            if ( ! equal(this.endOnlyOnceEnabled.getText(false), value))
            {
                this.resource().binding(IDatabaseConnectionPoolXaProperties.PROP_END_ONLY_ONCE_ENABLED).write(value);
                this.refresh(IDatabaseConnectionPoolXaProperties.PROP_END_ONLY_ONCE_ENABLED, false);
            }
    	}
	}
	
	/**
	 * Delegates to the String overload after encoding; passing null is equivalent to passing "".
	 */
	public void setEndOnlyOnceEnabled(Boolean value) {
		this.setEndOnlyOnceEnabled(
				value == null ? null : service(PROP_END_ONLY_ONCE_ENABLED, ValueSerializationService.class).encode(value));
	}
	
	/**
	 * Lazily loads the cached Value under the root lock; later calls return the same instance
	 * until refreshProperty replaces it.
	 */
	public Value<Boolean> isKeepConnectionUntilCompletedEnabled() {
    	synchronized(this.root()) {
    		if(this.keepConnectionUntilCompletedEnabled == null) {
    			this.refresh(IDatabaseConnectionPoolXaProperties.PROP_KEEP_CONNECTION_UNTIL_COMPLETED_ENABLED, true);
    		}
    		return this.keepConnectionUntilCompletedEnabled;
    	}	
	}

	/**
	 * Writes the text form through the binding only when it differs from what was just reread,
	 * then refreshes so listeners see the new Value.
	 */
	public void setKeepConnectionUntilCompletedEnabled(String value) {
    	synchronized(this.root()) {
    		//clear the string
            if(value != null && value.equals("")) {
                value = null;
            }
            value = PROP_KEEP_CONNECTION_UNTIL_COMPLETED_ENABLED.decodeKeywords(value);
            // Loading before comparing means the comparison always sees the binding's current
            // text, not a Value cached before another writer changed it.
            this.refresh(IDatabaseConnectionPoolXaProperties.PROP_KEEP_CONNECTION_UNTIL_COMPLETED_ENABLED, true);
            if ( ! equal(this.keepConnectionUntilCompletedEnabled.getText(false), value))
            {
                this.resource().binding(IDatabaseConnectionPoolXaProperties.PROP_KEEP_CONNECTION_UNTIL_COMPLETED_ENABLED).write(value);
                this.refresh(IDatabaseConnectionPoolXaProperties.PROP_KEEP_CONNECTION_UNTIL_COMPLETED_ENABLED, false);
            }
    	}	
	}

	/**
	 * Encodes the Boolean through the property's serialization service, or passes null to clear,
	 * and reuses the text setter.
	 */
	public void setKeepConnectionUntilCompletedEnabled(Boolean value) {
		this.setKeepConnectionUntilCompletedEnabled(
				value == null ? null : service(PROP_KEEP_CONNECTION_UNTIL_COMPLETED_ENABLED, ValueSerializationService.class).encode(value));
	}
	
	/**
	 * First call forces a read from the binding; afterwards the cached field is returned as is.
	 */
	public Value<Boolean> isKeepLogicalConnectionOpenOnReleaseEnabled() {
    	synchronized(this.root()) {
    		if(this.keepLogicalConnectionOpenOnReleaseEnabled == null) {
    			this.refresh(IDatabaseConnectionPoolXaProperties.PROP_KEEP_LOGICAL_CONNECTION_OPEN_ON_RELEASE_ENABLED, true);
    		}
    		return this.keepLogicalConnectionOpenOnReleaseEnabled;
    	}	
	}
	
	/**
	 * Same normalize, decode, load, compare and write sequence as the other text setters, all held
	 * under the root lock so the comparison and the write cannot be split by another setter on the
	 * same root.
	 */
	public void setKeepLogicalConnectionOpenOnReleaseEnabled(String value) {
    	synchronized(this.root()) {
    		//clear the string
            if(value != null && value.equals("")) {
                value = null;
            }
            value = PROP_KEEP_LOGICAL_CONNECTION_OPEN_ON_RELEASE_ENABLED.decodeKeywords(value);
            this.refresh(IDatabaseConnectionPoolXaProperties.PROP_KEEP_LOGICAL_CONNECTION_OPEN_ON_RELEASE_ENABLED, true);
            if ( ! equal(this.keepLogicalConnectionOpenOnReleaseEnabled.getText(false), value))
            {
                this.resource().binding(IDatabaseConnectionPoolXaProperties.PROP_KEEP_LOGICAL_CONNECTION_OPEN_ON_RELEASE_ENABLED).write(value);
                // Rereads after the write; since the field is already non-null, force is not
                // needed for refreshProperty to act.
                this.refresh(IDatabaseConnectionPoolXaProperties.PROP_KEEP_LOGICAL_CONNECTION_OPEN_ON_RELEASE_ENABLED, false);
            }
    	}	
	}
	
	/**
	 * A null argument clears; otherwise the encoded text goes through the String overload.
	 */
	public void setKeepLogicalConnectionOpenOnReleaseEnabled(Boolean value) {
		this.setKeepLogicalConnectionOpenOnReleaseEnabled(
				value == null ? null : service(PROP_KEEP_LOGICAL_CONNECTION_OPEN_ON_RELEASE_ENABLED, ValueSerializationService.class).encode(value));
	}
	
	/**
	 * Returns the cached Value for this Boolean property, forcing the first load when the field is
	 * null.
	 */
	public Value<Boolean> isLocalTransactionSupported() {
    	synchronized(this.root()) {
    		if(this.localTransactionSupported == null) {
    			this.refresh(IDatabaseConnectionPoolXaProperties.PROP_LOCAL_TRANSACTION_SUPPORTED, true);
    		}
    		return this.localTransactionSupported;
    	}	
	}

	/**
	 * An empty string or null removes the value; any other text is decoded and written only if it
	 * differs from the current text.
	 */
	public void setLocalTransactionSupported(String value) {
    	synchronized(this.root()) {
    		//clear the string
            if(value != null && value.equals("")) {
                value = null;
            }
            value = PROP_LOCAL_TRANSACTION_SUPPORTED.decodeKeywords(value);
            this.refresh(IDatabaseConnectionPoolXaProperties.PROP_LOCAL_TRANSACTION_SUPPORTED, true);
            if ( ! equal(this.localTransactionSupported.getText(false), value))
            {
                // Only reached when the texts differ, so the binding sees one write per real
                // change.
                this.resource().binding(IDatabaseConnectionPoolXaProperties.PROP_LOCAL_TRANSACTION_SUPPORTED).write(value);
                this.refresh(IDatabaseConnectionPoolXaProperties.PROP_LOCAL_TRANSACTION_SUPPORTED, false);
            }
    	}	
	}
	
	/**
	 * Typed entry point; the encoded form is what gets compared and stored, not the Boolean
	 * itself.
	 */
	public void setLocalTransactionSupported(Boolean value) {
		this.setLocalTransactionSupported(
				value == null ? null : service(PROP_LOCAL_TRANSACTION_SUPPORTED, ValueSerializationService.class).encode(value));
	}
	
	/**
	 * Integer-typed getter; the first call loads the Value from the binding through a forced
	 * refresh.
	 */
	public Value<Integer> getPreparedStatementCacheSize() {
    	synchronized(this.root()) {
    		if(this.preparedStatementCacheSize == null) {
    			this.refresh(IDatabaseConnectionPoolXaProperties.PROP_PREPARED_STATEMENT_CACHE_SIZE, true);
    		}
    		return this.preparedStatementCacheSize;
    	}
	}

	/**
	 * Text setter for the cache size. Example: if the stored text is the same text the caller
	 * passes, the comparison below is equal and nothing is written or refreshed.
	 */
	public void setPreparedStatementCacheSize(String value) {
    	synchronized(this.root()) {
    		//clear the string
            if(value != null && value.equals("")) {
                value = null;
            }
            value = PROP_PREPARED_STATEMENT_CACHE_SIZE.decodeKeywords(value);
            this.refresh(IDatabaseConnectionPoolXaProperties.PROP_PREPARED_STATEMENT_CACHE_SIZE, true);
            // Equal texts stop here; a differing text goes on to the write and the reread.
            if ( ! equal(this.preparedStatementCacheSize.getText(false), value))
            {
                this.resource().binding(IDatabaseConnectionPoolXaProperties.PROP_PREPARED_STATEMENT_CACHE_SIZE).write(value);
                this.refresh(IDatabaseConnectionPoolXaProperties.PROP_PREPARED_STATEMENT_CACHE_SIZE, false);
            }
    	}
	}
	
	/**
	 * Encodes the Integer with the property's serialization service; null clears without encoding.
	 */
	public void setPreparedStatementCacheSize(Integer value) {
		this.setPreparedStatementCacheSize(
				value == null ? null : service(PROP_PREPARED_STATEMENT_CACHE_SIZE, ValueSerializationService.class).encode(value));
	}

	/**
	 * Lazy Boolean getter that loads on first use under the root lock.
	 */
	public Value<Boolean> isRecoverOnlyOnceEnabled() {
    	synchronized(this.root()) {
    		if(this.recoverOnlyOnceEnabled == null) {
    			this.refresh(IDatabaseConnectionPoolXaProperties.PROP_RECOVER_ONLY_ONCE_ENABLED, true);
    		}
    		return this.recoverOnlyOnceEnabled;
    	}
	}
	
	/**
	 * Same compare-then-write flow as the other text setters; "" is never written, because it is
	 * turned into null first.
	 */
	public void setRecoverOnlyOnceEnabled(String value) {
    	synchronized(this.root()) {
    		//clear the string
            if(value != null && value.equals("")) {
                value = null;
            }
            value = PROP_RECOVER_ONLY_ONCE_ENABLED.decodeKeywords(value);
            // Ensures the field is loaded before its text is read on the next line.
            this.refresh(IDatabaseConnectionPoolXaProperties.PROP_RECOVER_ONLY_ONCE_ENABLED, true);
            if ( ! equal(this.recoverOnlyOnceEnabled.getText(false), value))
            {
                this.resource().binding(IDatabaseConnectionPoolXaProperties.PROP_RECOVER_ONLY_ONCE_ENABLED).write(value);
                this.refresh(IDatabaseConnectionPoolXaProperties.PROP_RECOVER_ONLY_ONCE_ENABLED, false);
            }
    	}
	}
	
	/**
	 * Boolean entry point that shares the text setter's comparison and refresh.
	 */
	public void setRecoverOnlyOnceEnabled(Boolean value) {
		this.setRecoverOnlyOnceEnabled(
				value == null ? null : service(PROP_RECOVER_ONLY_ONCE_ENABLED, ValueSerializationService.class).encode(value));
	}
	
	/**
	 * Returns the cached Value, forcing the first read from the binding.
	 */
	public Value<Boolean> isResourceHealthMonitoringEnabled() {
    	synchronized(this.root()) {
    		if(this.resourceHealthMonitoringEnabled == null) {
    			this.refresh(IDatabaseConnectionPoolXaProperties.PROP_RESOURCE_HEALTH_MONITORING_ENABLED, true);
    		}
    		return this.resourceHealthMonitoringEnabled;
    	}
	}
	
	/**
	 * Normalizes, decodes and compares with the freshly loaded text before any write reaches the
	 * binding.
	 */
	public void setResourceHealthMonitoringEnabled(String value) {
    	synchronized(this.root()) {
    		//clear the string
            if(value != null && value.equals("")) {
                value = null;
            }
            value = PROP_RESOURCE_HEALTH_MONITORING_ENABLED.decodeKeywords(value);
            this.refresh(IDatabaseConnectionPoolXaProperties.PROP_RESOURCE_HEALTH_MONITORING_ENABLED, true);
            if ( ! equal(this.resourceHealthMonitoringEnabled.getText(false), value))
            {
                this.resource().binding(IDatabaseConnectionPoolXaProperties.PROP_RESOURCE_HEALTH_MONITORING_ENABLED).write(value);
                // The reread after the write is what replaces the cached Value and lets listeners
                // be notified.
                this.refresh(IDatabaseConnectionPoolXaProperties.PROP_RESOURCE_HEALTH_MONITORING_ENABLED, false);
            }
    	}
	}
	
	/**
	 * null clears the property; a Boolean is encoded to text before delegating.
	 */
	public void setResourceHealthMonitoringEnabled(Boolean value) {
		this.setResourceHealthMonitoringEnabled(
				value == null ? null : service(PROP_RESOURCE_HEALTH_MONITORING_ENABLED, ValueSerializationService.class).encode(value));
	}
	
	/**
	 * Loads on first use; later calls return the cached instance until a refresh replaces it.
	 */
	public Value<Boolean> isRollbackLocalTxUponCloseEnabled() {
    	synchronized(this.root()) {
    		if(this.rollbackLocalTxUponCloseEnabled == null) {
    			this.refresh(IDatabaseConnectionPoolXaProperties.PROP_ROLLBACK_LOCAL_TX_UPON_CLOSE_ENABLED, true);
    		}
    		return this.rollbackLocalTxUponCloseEnabled;
    	}
	}
	
	/**
	 * Text setter with the same early exit when the decoded input matches the stored text.
	 */
	public void setRollbackLocalTxUponCloseEnabled(String value) {
    	synchronized(this.root()) {
    		//clear the string
            if(value != null && value.equals("")) {
                value = null;
            }
            value = PROP_ROLLBACK_LOCAL_TX_UPON_CLOSE_ENABLED.decodeKeywords(value);
            this.refresh(IDatabaseConnectionPoolXaProperties.PROP_ROLLBACK_LOCAL_TX_UPON_CLOSE_ENABLED, true);
            // Compares against the Value just reloaded, so the decision reflects the binding at
            // this moment.
            if ( ! equal(this.rollbackLocalTxUponCloseEnabled.getText(false), value))
            {
                this.resource().binding(IDatabaseConnectionPoolXaProperties.PROP_ROLLBACK_LOCAL_TX_UPON_CLOSE_ENABLED).write(value);
                this.refresh(IDatabaseConnectionPoolXaProperties.PROP_ROLLBACK_LOCAL_TX_UPON_CLOSE_ENABLED, false);
            }
    	}
	}
	
	/**
	 * Encodes and delegates, or clears when given null.
	 */
	public void setRollbackLocalTxUponCloseEnabled(Boolean value) {
		this.setRollbackLocalTxUponCloseEnabled(
				value == null ? null : service(PROP_ROLLBACK_LOCAL_TX_UPON_CLOSE_ENABLED, ValueSerializationService.class).encode(value));
	}
	
	/**
	 * Returns the cached Value for this Boolean property, filling it through a forced refresh if
	 * needed.
	 */
	public Value<Boolean> isTransactionContextOnCloseNeeded() {
    	synchronized(this.root()) {
    		if(this.transactionContextOnCloseNeeded == null) {
    			this.refresh(IDatabaseConnectionPoolXaProperties.PROP_TRANSACTION_CONTEXT_ON_CLOSE_NEEDED, true);
    		}
    		return this.transactionContextOnCloseNeeded;
    	}
	}
	
	/**
	 * Same sequence as the other text setters; clearing passes null to both the comparison and the
	 * binding.
	 */
	public void setTransactionContextOnCloseNeeded(String value) {
    	synchronized(this.root()) {
    		//clear the string
            if(value != null && value.equals("")) {
                value = null;
            }
            value = PROP_TRANSACTION_CONTEXT_ON_CLOSE_NEEDED.decodeKeywords(value);
            this.refresh(IDatabaseConnectionPoolXaProperties.PROP_TRANSACTION_CONTEXT_ON_CLOSE_NEEDED, true);
            if ( ! equal(this.transactionContextOnCloseNeeded.getText(false), value))
            {
                this.resource().binding(IDatabaseConnectionPoolXaProperties.PROP_TRANSACTION_CONTEXT_ON_CLOSE_NEEDED).write(value);
                // The non-forced reread updates the cached Value now that it is known to be
                // loaded.
                this.refresh(IDatabaseConnectionPoolXaProperties.PROP_TRANSACTION_CONTEXT_ON_CLOSE_NEEDED, false);
            }
    	}
	}

	
	/**
	 * Boolean overload; null is passed through unencoded so the property is cleared.
	 */
	public void setTransactionContextOnCloseNeeded(Boolean value) {
		this.setTransactionContextOnCloseNeeded(
				value == null ? null : service(PROP_TRANSACTION_CONTEXT_ON_CLOSE_NEEDED, ValueSerializationService.class).encode(value));
	}
	
	/**
	 * Integer getter that loads the timeout Value from its binding on first use.
	 */
	public Value<Integer> getTransactionTimeout() {
    	synchronized(this.root()) {
    		if(this.transactionTimeout == null) {
    			this.refresh(IDatabaseConnectionPoolXaProperties.PROP_TRANSACTION_TIMEOUT, true);
    		}
    		return this.transactionTimeout;
    	}
	}
	
	/**
	 * Text setter for the timeout; setTransactionTimeout("") clears the value exactly like
	 * setTransactionTimeout((Integer) null).
	 */
	public void setTransactionTimeout(String value) {
		synchronized(this.root()) {
    		//clear the string
            if(value != null && value.equals("")) {
                value = null;
            }
            value = PROP_TRANSACTION_TIMEOUT.decodeKeywords(value);
            this.refresh(IDatabaseConnectionPoolXaProperties.PROP_TRANSACTION_TIMEOUT, true);
            // Only a difference from the freshly loaded text leads to a write.
            if ( ! equal(this.transactionTimeout.getText(false), value))
            {
                this.resource().binding(IDatabaseConnectionPoolXaProperties.PROP_TRANSACTION_TIMEOUT).write(value);
                this.refresh(IDatabaseConnectionPoolXaProperties.PROP_TRANSACTION_TIMEOUT, false);
            }
    	}
	}
	
	/**
	 * Encodes the Integer through the property's serialization service before the text comparison;
	 * null skips the encoding.
	 */
	public void setTransactionTimeout(Integer value) {
		this.setTransactionTimeout(
				value == null ? null : service(PROP_TRANSACTION_TIMEOUT, ValueSerializationService.class).encode(value));
	}
	
	/**
	 * Boolean getter, independent of the timeout value above; loads its own binding on first use.
	 */
	public Value<Boolean> isTransactionTimeoutEnabled() {
		synchronized( this.root() ) {
    		if(this.transactionTimeoutEnabled == null) {
    			this.refresh(IDatabaseConnectionPoolXaProperties.PROP_TRANSACTION_TIMEOUT_ENABLED, true);
    		}
    		return this.transactionTimeoutEnabled;
    	}
	}
	
	/**
	 * Sets only this flag's binding; the timeout value is neither read nor written here.
	 */
	public void setTransactionTimeoutEnabled(String value) {
		synchronized(this.root()) {
    		//clear the string
            if(value != null && value.equals("")) {
                value = null;
            }
            value = PROP_TRANSACTION_TIMEOUT_ENABLED.decodeKeywords(value);
            this.refresh(IDatabaseConnectionPoolXaProperties.PROP_TRANSACTION_TIMEOUT_ENABLED, true);
            if ( ! equal(this.transactionTimeoutEnabled.getText(false), value))
            {
                this.resource().binding(IDatabaseConnectionPoolXaProperties.PROP_TRANSACTION_TIMEOUT_ENABLED).write(value);
                // Rereads this flag so refreshProperty can swap the Value and notify listeners.
                this.refresh(IDatabaseConnectionPoolXaProperties.PROP_TRANSACTION_TIMEOUT_ENABLED, false);
            }
    	}
	}


	/**
	 * Boolean overload that encodes and delegates, or clears on null.
	 */
	public void setTransactionTimeoutEnabled(Boolean value) {
		this.setTransactionTimeoutEnabled(
				value == null ? null : service(PROP_TRANSACTION_TIMEOUT_ENABLED, ValueSerializationService.class).encode(value));
	}
	
	/**
	 * Rebuilds one cached Value from the resource and decides whether listeners hear about it.
	 * Each branch takes the same steps: skip if not loaded and not forced, remember the old Value,
	 * read and wrap the binding text, refresh the enabled state, then either keep the old instance
	 * or notify.
	 */
	@Override
    protected void refreshProperty(ModelProperty property, boolean force)
    {
		// Locked on root() like the accessors; setters already hold this lock when they call
		// refresh, and Java monitors are reentrant, so the nested lock does not block.
		synchronized(this.root()) {

            // Refined before the branches because each branch compares by identity, so it is the
            // refined instance that must be the same object as a constant.
            property = property.refine( this );
            
            // Branches are tested in order; a property that matches none of the thirteen constants
            // leaves this method with no effect.
            if ( property == PROP_DEBUG_LEVEL)
            {
                // A field that was never loaded stays null unless forced. This keeps loading lazy,
                // and it is why getters and setters pass force true for the first load.
                if ( debugLevel == null && ! force )
                {
                    return;
                }

                // Kept so the new Value can be compared with it and, if equal, replaced by it.
                final Value< Integer > oldValue = this.debugLevel;
                String val = resource().binding( PROP_DEBUG_LEVEL ).read();
                // The stored text passes through encodeKeywords before being wrapped, the
                // counterpart of decodeKeywords in the setters.
                this.debugLevel = new Value<Integer>( this, PROP_DEBUG_LEVEL, PROP_DEBUG_LEVEL.encodeKeywords( val ) );
                // init runs right after construction and before the new Value is compared with the
                // old one.
                this.debugLevel.init();
                // Evaluated on every refresh, so a change in the enabled state alone still
                // triggers a notification below even when the value text is unchanged.
                final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_DEBUG_LEVEL); 

                // On the first load oldValue is null, so no listener is notified; only the
                // replacement of an already loaded Value raises an event.
                if( oldValue != null )
                {
                    // When Value.equals reports the reread Value equal to the old one, the old
                    // instance is put back. Holders of the previous reference then keep the
                    // current Value, and the identity test below sees no change. Example: the old
                    // text and the reread text are the same and the enabled state did not change,
                    // so the old Value is kept and no event is sent.
                    if( this.debugLevel.equals( oldValue ) )
                    {
                        this.debugLevel = oldValue;
                    }

                    // Identity, not equals: after the restore above, a different instance means
                    // the content changed.
                    if( this.debugLevel != oldValue || propertyEnabledStatusChanged)
                    {
                        notifyPropertyChangeListeners( PROP_DEBUG_LEVEL );
                    }
                }
            }
            
            else if ( property == PROP_DEDICATED_CONNECTION_FOR_COMMIT_NEEDED)
            {
                // Same rule as the debug level branch: an unloaded Boolean cache is not read
                // unless forced.
                if ( dedicatedConnectionForCommitNeeded == null && ! force )
                {
                    return;
                }

                final Value< Boolean > oldValue = this.dedicatedConnectionForCommitNeeded;
                String val = resource().binding( PROP_DEDICATED_CONNECTION_FOR_COMMIT_NEEDED ).read();
                this.dedicatedConnectionForCommitNeeded = new Value<Boolean>( this, PROP_DEDICATED_CONNECTION_FOR_COMMIT_NEEDED, PROP_DEDICATED_CONNECTION_FOR_COMMIT_NEEDED.encodeKeywords( val ) );
                this.dedicatedConnectionForCommitNeeded.init();
                // The enabled-state result is captured before the old and new Values are compared,
                // so both reasons to notify are known together.
                final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_DEDICATED_CONNECTION_FOR_COMMIT_NEEDED); 

                if( oldValue != null )
                {
                    if( this.dedicatedConnectionForCommitNeeded.equals( oldValue ) )
                    {
                        this.dedicatedConnectionForCommitNeeded = oldValue;
                    }

                    // Fires when the Value was replaced or the enabled state changed.
                    if( this.dedicatedConnectionForCommitNeeded != oldValue || propertyEnabledStatusChanged)
                    {
                        notifyPropertyChangeListeners( PROP_DEDICATED_CONNECTION_FOR_COMMIT_NEEDED );
                    }
                }
            }
            
            else if ( property == PROP_END_ONLY_ONCE_ENABLED)
            {
                // Skip when this cache was never loaded and the refresh is not forced.
                if ( endOnlyOnceEnabled == null && ! force )
                {
                    return;
                }

                final Value< Boolean > oldValue = this.endOnlyOnceEnabled;
                String val = resource().binding( PROP_END_ONLY_ONCE_ENABLED ).read();
                // The new Value is assigned to the field before the comparison; if it turns out
                // equal, the next step swaps the old instance back.
                this.endOnlyOnceEnabled = new Value<Boolean>( this, PROP_END_ONLY_ONCE_ENABLED, PROP_END_ONLY_ONCE_ENABLED.encodeKeywords( val ) );
                this.endOnlyOnceEnabled.init();
                final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_END_ONLY_ONCE_ENABLED); 

                if( oldValue != null )
                {
                    if( this.endOnlyOnceEnabled.equals( oldValue ) )
                    {
                        this.endOnlyOnceEnabled = oldValue;
                    }

                    if( this.endOnlyOnceEnabled != oldValue || propertyEnabledStatusChanged)
                    {
                        notifyPropertyChangeListeners( PROP_END_ONLY_ONCE_ENABLED );
                    }
                }
            }
            
            else if ( property == PROP_KEEP_CONNECTION_UNTIL_COMPLETED_ENABLED)
            {
                // Unloaded and not forced means nothing to refresh.
                if ( keepConnectionUntilCompletedEnabled == null && ! force )
                {
                    return;
                }

                final Value< Boolean > oldValue = this.keepConnectionUntilCompletedEnabled;
                String val = resource().binding( PROP_KEEP_CONNECTION_UNTIL_COMPLETED_ENABLED ).read();
                this.keepConnectionUntilCompletedEnabled = new Value<Boolean>( this, PROP_KEEP_CONNECTION_UNTIL_COMPLETED_ENABLED, PROP_KEEP_CONNECTION_UNTIL_COMPLETED_ENABLED.encodeKeywords( val ) );
                this.keepConnectionUntilCompletedEnabled.init();
                final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_KEEP_CONNECTION_UNTIL_COMPLETED_ENABLED); 

                if( oldValue != null )
                {
                    if( this.keepConnectionUntilCompletedEnabled.equals( oldValue ) )
                    {
                        // Restoring the old instance keeps the identity stable for code that holds
                        // the earlier Value.
                        this.keepConnectionUntilCompletedEnabled = oldValue;
                    }

                    if( this.keepConnectionUntilCompletedEnabled != oldValue || propertyEnabledStatusChanged)
                    {
                        notifyPropertyChangeListeners( PROP_KEEP_CONNECTION_UNTIL_COMPLETED_ENABLED );
                    }
                }
            }
            
            else if ( property == PROP_KEEP_LOGICAL_CONNECTION_OPEN_ON_RELEASE_ENABLED)
            {
                // Same lazy guard; a non-forced refresh never causes the first read.
                if ( keepLogicalConnectionOpenOnReleaseEnabled == null && ! force )
                {
                    return;
                }

                final Value< Boolean > oldValue = this.keepLogicalConnectionOpenOnReleaseEnabled;
                String val = resource().binding( PROP_KEEP_LOGICAL_CONNECTION_OPEN_ON_RELEASE_ENABLED ).read();
                this.keepLogicalConnectionOpenOnReleaseEnabled = new Value<Boolean>( this, PROP_KEEP_LOGICAL_CONNECTION_OPEN_ON_RELEASE_ENABLED, PROP_KEEP_LOGICAL_CONNECTION_OPEN_ON_RELEASE_ENABLED.encodeKeywords( val ) );
                this.keepLogicalConnectionOpenOnReleaseEnabled.init();
                final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_KEEP_LOGICAL_CONNECTION_OPEN_ON_RELEASE_ENABLED); 

                if( oldValue != null )
                {
                    if( this.keepLogicalConnectionOpenOnReleaseEnabled.equals( oldValue ) )
                    {
                        this.keepLogicalConnectionOpenOnReleaseEnabled = oldValue;
                    }

                    // An unchanged value with a changed enabled state still notifies here.
                    if( this.keepLogicalConnectionOpenOnReleaseEnabled != oldValue || propertyEnabledStatusChanged)
                    {
                        notifyPropertyChangeListeners( PROP_KEEP_LOGICAL_CONNECTION_OPEN_ON_RELEASE_ENABLED );
                    }
                }
            }
            
            else if ( property == PROP_LOCAL_TRANSACTION_SUPPORTED)
            {
                // Lazy guard for this Boolean cache.
                if ( localTransactionSupported == null && ! force )
                {
                    return;
                }

                final Value< Boolean > oldValue = this.localTransactionSupported;
                String val = resource().binding( PROP_LOCAL_TRANSACTION_SUPPORTED ).read();
                this.localTransactionSupported = new Value<Boolean>( this, PROP_LOCAL_TRANSACTION_SUPPORTED, PROP_LOCAL_TRANSACTION_SUPPORTED.encodeKeywords( val ) );
                this.localTransactionSupported.init();
                final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_LOCAL_TRANSACTION_SUPPORTED); 

                if( oldValue != null )
                {
                    if( this.localTransactionSupported.equals( oldValue ) )
                    {
                        this.localTransactionSupported = oldValue;
                    }

                    if( this.localTransactionSupported != oldValue || propertyEnabledStatusChanged)
                    {
                        notifyPropertyChangeListeners( PROP_LOCAL_TRANSACTION_SUPPORTED );
                    }
                }
            }
            
            else if ( property == PROP_PREPARED_STATEMENT_CACHE_SIZE)
            {
                // Integer branch; apart from the Value type it works like the Boolean branches.
                if ( preparedStatementCacheSize == null && ! force )
                {
                    return;
                }

                final Value< Integer > oldValue = this.preparedStatementCacheSize;
                String val = resource().binding( PROP_PREPARED_STATEMENT_CACHE_SIZE ).read();
                // Wraps the keyword-encoded text; any conversion of the text to Integer is left to
                // the Value.
                this.preparedStatementCacheSize = new Value<Integer>( this, PROP_PREPARED_STATEMENT_CACHE_SIZE, PROP_PREPARED_STATEMENT_CACHE_SIZE.encodeKeywords( val ) );
                this.preparedStatementCacheSize.init();
                final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_PREPARED_STATEMENT_CACHE_SIZE); 

                if( oldValue != null )
                {
                    if( this.preparedStatementCacheSize.equals( oldValue ) )
                    {
                        this.preparedStatementCacheSize = oldValue;
                    }

                    if( this.preparedStatementCacheSize != oldValue || propertyEnabledStatusChanged)
                    {
                        notifyPropertyChangeListeners( PROP_PREPARED_STATEMENT_CACHE_SIZE );
                    }
                }
            }
            
            else if ( property == PROP_RECOVER_ONLY_ONCE_ENABLED)
            {
                // Not loaded and not forced: return without reading the binding.
                if ( recoverOnlyOnceEnabled == null && ! force )
                {
                    return;
                }

                final Value< Boolean > oldValue = this.recoverOnlyOnceEnabled;
                String val = resource().binding( PROP_RECOVER_ONLY_ONCE_ENABLED ).read();
                this.recoverOnlyOnceEnabled = new Value<Boolean>( this, PROP_RECOVER_ONLY_ONCE_ENABLED, PROP_RECOVER_ONLY_ONCE_ENABLED.encodeKeywords( val ) );
                this.recoverOnlyOnceEnabled.init();
                final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_RECOVER_ONLY_ONCE_ENABLED); 

                if( oldValue != null )
                {
                    if( this.recoverOnlyOnceEnabled.equals( oldValue ) )
                    {
                        this.recoverOnlyOnceEnabled = oldValue;
                    }

                    if( this.recoverOnlyOnceEnabled != oldValue || propertyEnabledStatusChanged)
                    {
                        notifyPropertyChangeListeners( PROP_RECOVER_ONLY_ONCE_ENABLED );
                    }
                }
            }
            
            else if ( property == PROP_RESOURCE_HEALTH_MONITORING_ENABLED)
            {
                // Same lazy guard as the other branches.
                if ( resourceHealthMonitoringEnabled == null && ! force )
                {
                    return;
                }

                final Value< Boolean > oldValue = this.resourceHealthMonitoringEnabled;
                String val = resource().binding( PROP_RESOURCE_HEALTH_MONITORING_ENABLED ).read();
                this.resourceHealthMonitoringEnabled = new Value<Boolean>( this, PROP_RESOURCE_HEALTH_MONITORING_ENABLED, PROP_RESOURCE_HEALTH_MONITORING_ENABLED.encodeKeywords( val ) );
                this.resourceHealthMonitoringEnabled.init();
                final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_RESOURCE_HEALTH_MONITORING_ENABLED); 

                if( oldValue != null )
                {
                    if( this.resourceHealthMonitoringEnabled.equals( oldValue ) )
                    {
                        this.resourceHealthMonitoringEnabled = oldValue;
                    }

                    // Notification depends on instance identity after the equals-based restore, or
                    // on the enabled-state change.
                    if( this.resourceHealthMonitoringEnabled != oldValue || propertyEnabledStatusChanged)
                    {
                        notifyPropertyChangeListeners( PROP_RESOURCE_HEALTH_MONITORING_ENABLED );
                    }
                }
            }
            
            else if ( property == PROP_ROLLBACK_LOCAL_TX_UPON_CLOSE_ENABLED)
            {
                // Skip an unloaded cache unless forced.
                if ( rollbackLocalTxUponCloseEnabled == null && ! force )
                {
                    return;
                }

                final Value< Boolean > oldValue = this.rollbackLocalTxUponCloseEnabled;
                String val = resource().binding( PROP_ROLLBACK_LOCAL_TX_UPON_CLOSE_ENABLED ).read();
                this.rollbackLocalTxUponCloseEnabled = new Value<Boolean>( this, PROP_ROLLBACK_LOCAL_TX_UPON_CLOSE_ENABLED, PROP_ROLLBACK_LOCAL_TX_UPON_CLOSE_ENABLED.encodeKeywords( val ) );
                this.rollbackLocalTxUponCloseEnabled.init();
                final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_ROLLBACK_LOCAL_TX_UPON_CLOSE_ENABLED); 

                if( oldValue != null )
                {
                    if( this.rollbackLocalTxUponCloseEnabled.equals( oldValue ) )
                    {
                        this.rollbackLocalTxUponCloseEnabled = oldValue;
                    }

                    if( this.rollbackLocalTxUponCloseEnabled != oldValue || propertyEnabledStatusChanged)
                    {
                        notifyPropertyChangeListeners( PROP_ROLLBACK_LOCAL_TX_UPON_CLOSE_ENABLED );
                    }
                }
            }
            
            else if ( property == PROP_TRANSACTION_CONTEXT_ON_CLOSE_NEEDED)
            {
                // Lazy guard for this Boolean cache.
                if ( transactionContextOnCloseNeeded == null && ! force )
                {
                    return;
                }

                final Value< Boolean > oldValue = this.transactionContextOnCloseNeeded;
                String val = resource().binding( PROP_TRANSACTION_CONTEXT_ON_CLOSE_NEEDED ).read();
                this.transactionContextOnCloseNeeded = new Value<Boolean>( this, PROP_TRANSACTION_CONTEXT_ON_CLOSE_NEEDED, PROP_TRANSACTION_CONTEXT_ON_CLOSE_NEEDED.encodeKeywords( val ) );
                this.transactionContextOnCloseNeeded.init();
                final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_TRANSACTION_CONTEXT_ON_CLOSE_NEEDED); 

                if( oldValue != null )
                {
                    if( this.transactionContextOnCloseNeeded.equals( oldValue ) )
                    {
                        this.transactionContextOnCloseNeeded = oldValue;
                    }

                    if( this.transactionContextOnCloseNeeded != oldValue || propertyEnabledStatusChanged)
                    {
                        notifyPropertyChangeListeners( PROP_TRANSACTION_CONTEXT_ON_CLOSE_NEEDED );
                    }
                }
            }
            
            else if ( property == PROP_TRANSACTION_TIMEOUT)
            {
                // Integer branch for the timeout; refreshing it does not touch the separate
                // enabled flag.
                if ( transactionTimeout == null && ! force )
                {
                    return;
                }

                final Value< Integer > oldValue = this.transactionTimeout;
                String val = resource().binding( PROP_TRANSACTION_TIMEOUT ).read();
                this.transactionTimeout = new Value<Integer>( this, PROP_TRANSACTION_TIMEOUT, PROP_TRANSACTION_TIMEOUT.encodeKeywords( val ) );
                this.transactionTimeout.init();
                final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_TRANSACTION_TIMEOUT); 

                if( oldValue != null )
                {
                    if( this.transactionTimeout.equals( oldValue ) )
                    {
                        this.transactionTimeout = oldValue;
                    }

                    if( this.transactionTimeout != oldValue || propertyEnabledStatusChanged)
                    {
                        // Listeners hear about the timeout only when its Value or its enabled
                        // state changed.
                        notifyPropertyChangeListeners( PROP_TRANSACTION_TIMEOUT );
                    }
                }
            }
            
            else if ( property == PROP_TRANSACTION_TIMEOUT_ENABLED)
            {
                // Last branch; a property that falls past it is left unhandled by this method.
                if ( transactionTimeoutEnabled == null && ! force )
                {
                    return;
                }

                final Value< Boolean > oldValue = this.transactionTimeoutEnabled;
                String val = resource().binding( PROP_TRANSACTION_TIMEOUT_ENABLED ).read();
                this.transactionTimeoutEnabled = new Value<Boolean>( this, PROP_TRANSACTION_TIMEOUT_ENABLED, PROP_TRANSACTION_TIMEOUT_ENABLED.encodeKeywords( val ) );
                this.transactionTimeoutEnabled.init();
                final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_TRANSACTION_TIMEOUT_ENABLED); 

                if( oldValue != null )
                {
                    if( this.transactionTimeoutEnabled.equals( oldValue ) )
                    {
                        this.transactionTimeoutEnabled = oldValue;
                    }

                    // Same notify rule as every other branch: a replaced instance or an
                    // enabled-state change.
                    if( this.transactionTimeoutEnabled != oldValue || propertyEnabledStatusChanged)
                    {
                        notifyPropertyChangeListeners( PROP_TRANSACTION_TIMEOUT_ENABLED );
                    }
                }
            }
    		
    	}
    }
	
	/**
	 * Returns the cached Value for one of this element's thirteen properties, loading it through
	 * the matching getter when needed; any other property is answered by the base class.
	 */
	@Override
    public Object read(ModelProperty property)
    { 
    	// Refined first because each branch below compares identity with the interface constants.
    	property = property.refine(this);
    	
    	if (property == IDatabaseConnectionPoolXaProperties.PROP_DEBUG_LEVEL) {
    		return this.getDebugLevel();
    	}
    	
    	else if (property == IDatabaseConnectionPoolXaProperties.PROP_DEDICATED_CONNECTION_FOR_COMMIT_NEEDED) {
    		return this.isDedicatedConnectionForCommitNeeded();
    	}
    	
    	else if (property == IDatabaseConnectionPoolXaProperties.PROP_END_ONLY_ONCE_ENABLED) {
    		return this.isEndOnlyOnceEnabled();
    	}
    	
    	else if (property == IDatabaseConnectionPoolXaProperties.PROP_KEEP_CONNECTION_UNTIL_COMPLETED_ENABLED) {
    		return this.isKeepConnectionUntilCompletedEnabled();
    	}
    	
    	else if (property == IDatabaseConnectionPoolXaProperties.PROP_KEEP_LOGICAL_CONNECTION_OPEN_ON_RELEASE_ENABLED) {
    		return this.isKeepLogicalConnectionOpenOnReleaseEnabled();
    	}
    	
    	else if (property == IDatabaseConnectionPoolXaProperties.PROP_LOCAL_TRANSACTION_SUPPORTED) {
    		return this.isLocalTransactionSupported();
    	}
    	
    	else if (property == IDatabaseConnectionPoolXaProperties.PROP_PREPARED_STATEMENT_CACHE_SIZE) {
    		return this.getPreparedStatementCacheSize();
    	}
    	
    	else if (property == IDatabaseConnectionPoolXaProperties.PROP_RECOVER_ONLY_ONCE_ENABLED) {
    		return this.isRecoverOnlyOnceEnabled();
    	}
    	
    	else if (property == IDatabaseConnectionPoolXaProperties.PROP_RESOURCE_HEALTH_MONITORING_ENABLED) {
    		return this.isResourceHealthMonitoringEnabled();
    	}
    	 
    	else if (property == IDatabaseConnectionPoolXaProperties.PROP_ROLLBACK_LOCAL_TX_UPON_CLOSE_ENABLED) {
    		return this.isRollbackLocalTxUponCloseEnabled();
    	}
    	
    	else if (property == IDatabaseConnectionPoolXaProperties.PROP_TRANSACTION_CONTEXT_ON_CLOSE_NEEDED) {
    		return this.isTransactionContextOnCloseNeeded();
    	}
    	
    	else if (property == IDatabaseConnectionPoolXaProperties.PROP_TRANSACTION_TIMEOUT) {
    		return this.getTransactionTimeout();
    	}
    	
    	else if (property == IDatabaseConnectionPoolXaProperties.PROP_TRANSACTION_TIMEOUT_ENABLED) {
    		return this.isTransactionTimeoutEnabled();
    	}
    			
    	// Reached only when no branch matched.
    	return super.read(property);
    }
    
    /**
     * Routes a value to the matching setter. A String goes to the text overload; anything else,
     * null included, is cast to the property's Integer or Boolean type. Example:
     * write(PROP_TRANSACTION_TIMEOUT, null) calls setTransactionTimeout((Integer) null), which
     * clears the value, while a Long would fail the cast with ClassCastException.
     */
    @Override
    public void write(ValueProperty property, final Object value)
    {
    	// refine returns a ModelProperty, so the result is cast back; if refining gave a property
    	// that is not a ValueProperty, this cast would throw ClassCastException.
    	property = (ValueProperty)property.refine(this);
    	
    	if(property == IDatabaseConnectionPoolXaProperties.PROP_DEBUG_LEVEL) {
    		// null is not an instance of String, so a null value takes this typed path and clears
    		// the debug level.
    		if(!(value instanceof String)) {
    			this.setDebugLevel((Integer)value);
    		}
    		else {
    			this.setDebugLevel((String) value);
    		}
    	}
    	
    	else if(property == IDatabaseConnectionPoolXaProperties.PROP_DEDICATED_CONNECTION_FOR_COMMIT_NEEDED) {
    		// Non-String input is cast to Boolean for this property; a String such as "true" takes
    		// the text path instead.
    		if(!(value instanceof String)) {
    			this.setDedicatedConnectionForCommitNeeded((Boolean)value);
    		}
    		else {
    			this.setDedicatedConnectionForCommitNeeded((String) value);
    		}
    	}
    	
    	else if(property == IDatabaseConnectionPoolXaProperties.PROP_END_ONLY_ONCE_ENABLED) {
    		if(!(value instanceof String)) {
    			this.setEndOnlyOnceEnabled((Boolean)value);
    		}
    		else {
    			this.setEndOnlyOnceEnabled((String) value);
    		}
    	}
    	
    	else if(property == IDatabaseConnectionPoolXaProperties.PROP_KEEP_CONNECTION_UNTIL_COMPLETED_ENABLED) {
    		if(!(value instanceof String)) {
    			this.setKeepConnectionUntilCompletedEnabled((Boolean)value);
    		}
    		else {
    			this.setKeepConnectionUntilCompletedEnabled((String) value);
    		}
    	}
    	
    	else if(property == IDatabaseConnectionPoolXaProperties.PROP_KEEP_LOGICAL_CONNECTION_OPEN_ON_RELEASE_ENABLED) {
    		if(!(value instanceof String)) {
    			this.setKeepLogicalConnectionOpenOnReleaseEnabled((Boolean)value);
    		}
    		else {
    			this.setKeepLogicalConnectionOpenOnReleaseEnabled((String) value);
    		}
    	}
    	
    	else if(property == IDatabaseConnectionPoolXaProperties.PROP_LOCAL_TRANSACTION_SUPPORTED) {
    		if(!(value instanceof String)) {
    			this.setLocalTransactionSupported((Boolean)value);
    		}
    		else {
    			this.setLocalTransactionSupported((String) value);
    		}
    	}
    	
    	else if(property == IDatabaseConnectionPoolXaProperties.PROP_PREPARED_STATEMENT_CACHE_SIZE) {
    		// Integer-typed property: non-String input is cast to Integer, not Boolean.
    		if(!(value instanceof String)) {
    			this.setPreparedStatementCacheSize((Integer)value);
    		}
    		else {
    			this.setPreparedStatementCacheSize((String) value);
    		}
    	}
    	
    	else if(property == IDatabaseConnectionPoolXaProperties.PROP_RECOVER_ONLY_ONCE_ENABLED) {
    		if(!(value instanceof String)) {
    			this.setRecoverOnlyOnceEnabled((Boolean)value);
    		}
    		else {
    			this.setRecoverOnlyOnceEnabled((String) value);
    		}
    	}
    	
    	else if(property == IDatabaseConnectionPoolXaProperties.PROP_RESOURCE_HEALTH_MONITORING_ENABLED) {
    		if(!(value instanceof String)) {
    			this.setResourceHealthMonitoringEnabled((Boolean)value);
    		}
    		else {
    			this.setResourceHealthMonitoringEnabled((String) value);
    		}
    	}
    	
    	else if(property == IDatabaseConnectionPoolXaProperties.PROP_ROLLBACK_LOCAL_TX_UPON_CLOSE_ENABLED) {
    		if(!(value instanceof String)) {
    			this.setRollbackLocalTxUponCloseEnabled((Boolean)value);
    		}
    		else {
    			this.setRollbackLocalTxUponCloseEnabled((String) value);
    		}
    	}
    	
    	else if(property == IDatabaseConnectionPoolXaProperties.PROP_TRANSACTION_CONTEXT_ON_CLOSE_NEEDED) {
    		if(!(value instanceof String)) {
    			this.setTransactionContextOnCloseNeeded((Boolean)value);
    		}
    		else {
    			this.setTransactionContextOnCloseNeeded((String) value);
    		}
    	}
    	
    	else if(property == IDatabaseConnectionPoolXaProperties.PROP_TRANSACTION_TIMEOUT) {
    		// The timeout is Integer-typed, unlike its Boolean enabled flag handled in the next
    		// branch.
    		if(!(value instanceof String)) {
    			this.setTransactionTimeout((Integer)value);
    		}
    		else {
    			this.setTransactionTimeout((String) value);
    		}
    	}
    	
    	else if(property == IDatabaseConnectionPoolXaProperties.PROP_TRANSACTION_TIMEOUT_ENABLED) {
    		// Boolean cast for the enabled flag; a String goes through the text setter.
    		if(!(value instanceof String)) {
    			this.setTransactionTimeoutEnabled((Boolean)value);
    		}
    		else {
    			this.setTransactionTimeoutEnabled((String) value);
    		}
    	}

    	else {
    	   // Properties this class does not define are passed to the base class unchanged.
    	   super.write( property, value );
    	}
    }
}
