/*
 * Keeps a typed, cached view of a set of JDBC connection pool parameters whose text lives in a
 * Sapphire resource, with one lazily built Value per property. Getters ask refresh(..., true) to
 * fill a missing cache field, and refreshProperty is where each field is actually built from the
 * binding's text. String setters turn an empty string into null, decode keywords, compare with the
 * current text, and write to the resource binding only when it differs; they then refresh again so
 * listeners hear of the change. Typed setters serialize through ValueSerializationService and
 * reuse the String path. The generic read and write methods dispatch on the refined property to
 * these same methods, and every access to a cache field happens while holding the lock of root().
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import oracle.eclipse.tools.weblogic.descriptors.DatabasePreparedStatementCacheType;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcConnectionPoolParameters;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 * Element implementation behind IJdbcConnectionPoolParameters. Each of its 33 properties uses the
 * same layout: a private Value field that starts out null, a getter that builds it on demand, and
 * a String setter that does the actual write. The 30 non-String properties also have a typed
 * setter that serializes the value and delegates to the String setter. The three String-valued
 * properties (driver interceptor, init SQL statement, table name) have only the String setter.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class JdbcConnectionPoolParameters extends ModelElement implements IJdbcConnectionPoolParameters {
    // Creates an element nested under parent and reached through property, with its data held in
    // resource. No Value field is built here; each stays null until its getter, or a refresh with
    // notify set, asks for it.
    public JdbcConnectionPoolParameters(final IModelParticle parent, final ModelProperty property,
                                        final Resource resource) {
        super(TYPE, parent, property, resource);
    }

    // Creates an element with no parent and no owning property, backed directly by resource; null
    // is passed for both to the super constructor.
    public JdbcConnectionPoolParameters(final Resource resource) {
        super(TYPE, null, null, resource);
    }

    // Cache for the capacity increment. Null means the Value has not been built yet, not that the
    // resource holds nothing. Only refreshProperty assigns it, and when a refresh finds an equal
    // value it keeps the old instance, so an unchanged property keeps its identity.
    private Value<Integer> capacityIncrement;

    // Returns the cached Value, building it on the first call. On that first build refreshProperty
    // sees a null old value, so no change listeners fire just because the value was read.
    public Value<Integer> getCapacityIncrement() {
        // All access to the cache fields happens while holding the object returned by root(). The
        // setters and refreshProperty take the same lock, so a read cannot interleave with a
        // refresh that is swapping this field.
        synchronized (root()) {
            if (this.capacityIncrement == null) {
                // Passing true matters here: refreshProperty builds a field that is still null
                // only when its notify argument is true.
                refresh(PROP_CAPACITY_INCREMENT, true);
            }

            return this.capacityIncrement;
        }
    }

    // Writes new text for the capacity increment into the resource; the Integer overload and
    // write() both end up here. Example, assuming decodeKeywords leaves plain digits untouched:
    // with the resource holding "10", passing "10" writes nothing and fires nothing. Passing "12"
    // writes "12" and then refreshes so listeners see the new Value.
    public void setCapacityIncrement(String capacityIncrement) {
        synchronized (root()) {
            // Only the exact empty string is mapped to null, so "" and null reach the comparison
            // and the binding as the same null. Whitespace such as " " is not trimmed and is
            // handled as ordinary text.
            if (capacityIncrement != null && capacityIncrement.equals("")) //$NON-NLS-1$
            {
                capacityIncrement = null;
            }

            // Keyword decoding happens before the comparison, so both the check and the write use
            // the decoded text. refreshProperty applies the matching encodeKeywords when it reads
            // that text back.
            capacityIncrement = PROP_CAPACITY_INCREMENT.decodeKeywords(capacityIncrement);

            // This refresh makes sure the field is built and current before its text is read. On
            // an element whose getter was never called, the field would otherwise still be null at
            // the getText call below.
            refresh(PROP_CAPACITY_INCREMENT, true);

            // The old text comes from the Value that was just rebuilt from the binding, so the
            // comparison is against what the resource holds now, not against a stale cache.
            final String oldCapacityIncrementStringValue = this.capacityIncrement.getText(false);

            if (!equal(oldCapacityIncrementStringValue, capacityIncrement)) {
                // only update model value if old and new (decoded) values are
                // not essentially the same
                resource().binding(PROP_CAPACITY_INCREMENT).write(capacityIncrement);

                // Passing notify false is enough because the first refresh already made the field
                // non-null. refreshProperty still compares the rebuilt Value with the previous one
                // and notifies listeners when the text or the enabled state changed.
                refresh(PROP_CAPACITY_INCREMENT, false);
            }
        }

    }

    // Serializes an Integer with the property's ValueSerializationService and hands the text to
    // the String setter, so both overloads share the decode, compare and write steps. A null
    // argument skips the service and is passed on as null.
    public void setCapacityIncrement(Integer capacityIncrement) {
        setCapacityIncrement(
                capacityIncrement != null
                        ? service(PROP_CAPACITY_INCREMENT, ValueSerializationService.class).encode(capacityIncrement)
                        : null);
    }

    // Cache for the creation retry frequency. Like every cache field here, it is assigned only
    // inside refreshProperty while the root() lock is held.
    private Value<Integer> creationRetryFrequency;

    public Value<Integer> getCreationRetryFrequency() {
        synchronized (root()) {
            // The null test alone decides whether a refresh runs. Once built, the Value is
            // returned as is even if the resource has changed since, until a setter or an outside
            // refresh of this property rebuilds it.
            if (this.creationRetryFrequency == null) {
                refresh(PROP_CREATION_RETRY_FREQUENCY, true);
            }

            return this.creationRetryFrequency;
        }
    }

    // String path for the retry frequency. This method does not parse the text as a number, so
    // whatever decodeKeywords returns, digits or not, is what gets compared and passed to the
    // binding.
    public void setCreationRetryFrequency(String creationRetryFrequency) {
        synchronized (root()) {
            if (creationRetryFrequency != null && creationRetryFrequency.equals("")) //$NON-NLS-1$
            {
                creationRetryFrequency = null;
            }

            creationRetryFrequency = PROP_CREATION_RETRY_FREQUENCY.decodeKeywords(creationRetryFrequency);

            // Besides preparing the comparison, this refresh can itself notify listeners if the
            // resource has drifted from the cached Value since the last read.
            refresh(PROP_CREATION_RETRY_FREQUENCY, true);

            final String oldCreationRetryFrequencyStringValue = this.creationRetryFrequency.getText(false);

            if (!equal(oldCreationRetryFrequencyStringValue, creationRetryFrequency)) {
                // only update model value if old and new (decoded) values are
                // not essentially the same
                resource().binding(PROP_CREATION_RETRY_FREQUENCY).write(creationRetryFrequency);

                // Rebuilds the cache from binding.read() rather than from the argument, so the
                // Value always reflects what the binding returns for this property.
                refresh(PROP_CREATION_RETRY_FREQUENCY, false);
            }
        }

    }

    // Integer overload. For example, 30 is encoded to text and then compared as text, so setting
    // 30 twice in a row writes to the resource only once.
    public void setCreationRetryFrequency(Integer creationRetryFrequency) {
        setCreationRetryFrequency(
                creationRetryFrequency != null
                        ? service(PROP_CREATION_RETRY_FREQUENCY, ValueSerializationService.class)
                        .encode(creationRetryFrequency) : null);
    }

    // Boolean cache for credential mapping. Boolean properties expose an is-prefixed getter, and
    // read() dispatches to that name.
    private Value<Boolean> credentialMappingEnabled;

    // Returns the Value wrapper, not a Boolean. Once built it is never null, even when the
    // resource has no text for the property, because refreshProperty always constructs a new
    // Value.
    public Value<Boolean> isCredentialMappingEnabled() {
        synchronized (root()) {
            if (this.credentialMappingEnabled == null) {
                refresh(PROP_CREDENTIAL_MAPPING_ENABLED, true);
            }

            return this.credentialMappingEnabled;
        }
    }

    // String path for credential mapping. Nothing in this method checks that the text is a boolean
    // literal; the comparison and the write work on the decoded text as given.
    public void setCredentialMappingEnabled(String credentialMappingEnabled) {
        synchronized (root()) {
            if (credentialMappingEnabled != null && credentialMappingEnabled.equals("")) //$NON-NLS-1$
            {
                credentialMappingEnabled = null;
            }

            credentialMappingEnabled = PROP_CREDENTIAL_MAPPING_ENABLED.decodeKeywords(credentialMappingEnabled);

            refresh(PROP_CREDENTIAL_MAPPING_ENABLED, true);

            // The comparison is on text, not on parsed Boolean values: the old value is taken as
            // getText(false) and matched against the decoded argument.
            final String oldCredentialMappingEnabledStringValue = this.credentialMappingEnabled.getText(false);

            if (!equal(oldCredentialMappingEnabledStringValue, credentialMappingEnabled)) {
                // only update model value if old and new (decoded) values are
                // not essentially the same
                resource().binding(PROP_CREDENTIAL_MAPPING_ENABLED).write(credentialMappingEnabled);

                // Runs only when a write actually happened, so a matching set costs one refresh
                // instead of two.
                refresh(PROP_CREDENTIAL_MAPPING_ENABLED, false);
            }
        }

    }

    // Boolean overload: the serialization service turns Boolean.TRUE or Boolean.FALSE into text
    // before the shared String path runs, and null bypasses the service entirely.
    public void setCredentialMappingEnabled(Boolean credentialMappingEnabled) {
        setCredentialMappingEnabled(
                credentialMappingEnabled != null
                        ? service(PROP_CREDENTIAL_MAPPING_ENABLED, ValueSerializationService.class)
                        .encode(credentialMappingEnabled) : null);
    }

    // Cache for the driver interceptor. This property is String-typed, so it has no typed setter
    // and write() casts its argument straight to String.
    private Value<String> driverInterceptor;

    // Same lazy scheme as the numeric getters: the first call builds the Value, and later calls
    // return the cached instance.
    public Value<String> getDriverInterceptor() {
        synchronized (root()) {
            if (this.driverInterceptor == null) {
                refresh(PROP_DRIVER_INTERCEPTOR, true);
            }

            return this.driverInterceptor;
        }
    }

    // Sole setter for the interceptor. Example: with no interceptor stored, passing "" becomes
    // null and is compared with the current text, and a write happens only if equal() reports the
    // two as different.
    public void setDriverInterceptor(String driverInterceptor) {
        synchronized (root()) {
            if (driverInterceptor != null && driverInterceptor.equals("")) //$NON-NLS-1$
            {
                driverInterceptor = null;
            }

            driverInterceptor = PROP_DRIVER_INTERCEPTOR.decodeKeywords(driverInterceptor);

            // Refreshing with true gives the getText call below a field to read even if the
            // interceptor was never fetched.
            refresh(PROP_DRIVER_INTERCEPTOR, true);

            final String oldDriverInterceptorStringValue = this.driverInterceptor.getText(false);

            if (!equal(oldDriverInterceptorStringValue, driverInterceptor)) {
                // only update model value if old and new (decoded) values are
                // not essentially the same
                resource().binding(PROP_DRIVER_INTERCEPTOR).write(driverInterceptor);

                // The second refresh picks up the written text and notifies listeners if the Value
                // instance was replaced.
                refresh(PROP_DRIVER_INTERCEPTOR, false);
            }
        }

    }

    // Boolean cache for identity-based pooling, assigned by refreshProperty and returned by
    // isIdentityBasedConnectionPooling.
    private Value<Boolean> identityBasedConnectionPooling;

    // Lazy is-getter; read(PROP_IDENTITY_BASED_CONNECTION_POOLING) returns this same Value.
    public Value<Boolean> isIdentityBasedConnectionPooling() {
        synchronized (root()) {
            if (this.identityBasedConnectionPooling == null) {
                refresh(PROP_IDENTITY_BASED_CONNECTION_POOLING, true);
            }

            return this.identityBasedConnectionPooling;
        }
    }

    // String path for identity-based pooling. write() comes here whenever the incoming object is a
    // String.
    public void setIdentityBasedConnectionPooling(String identityBasedConnectionPooling) {
        synchronized (root()) {
            if (identityBasedConnectionPooling != null && identityBasedConnectionPooling.equals("")) //$NON-NLS-1$
            {
                identityBasedConnectionPooling = null;
            }

            // The parameter is reassigned to the decoded text, so from here on the method no
            // longer sees the caller's original input.
            identityBasedConnectionPooling = PROP_IDENTITY_BASED_CONNECTION_POOLING
                    .decodeKeywords(identityBasedConnectionPooling);

            refresh(PROP_IDENTITY_BASED_CONNECTION_POOLING, true);

            // Taken after the refresh so that it reflects the binding; getText(false) is the same
            // form every setter in this class compares against.
            final String oldIdentityBasedConnectionPoolingStringValue = this.identityBasedConnectionPooling.getText(
                    false);

            if (!equal(oldIdentityBasedConnectionPoolingStringValue, identityBasedConnectionPooling)) {
                // only update model value if old and new (decoded) values are
                // not essentially the same
                resource().binding(PROP_IDENTITY_BASED_CONNECTION_POOLING).write(identityBasedConnectionPooling);

                // After a write the cache is rebuilt, so the next isIdentityBasedConnectionPooling
                // call returns the stored state without another binding read.
                refresh(PROP_IDENTITY_BASED_CONNECTION_POOLING, false);
            }
        }

    }

    // Boolean overload. A null Boolean becomes a null String and then follows the same route as an
    // empty entry.
    public void setIdentityBasedConnectionPooling(Boolean identityBasedConnectionPooling) {
        setIdentityBasedConnectionPooling(
                identityBasedConnectionPooling != null
                        ? service(PROP_IDENTITY_BASED_CONNECTION_POOLING, ValueSerializationService.class)
                        .encode(identityBasedConnectionPooling) : null);
    }

    // Boolean cache for ignoring in-use connections; it stays null until it is first read or
    // refreshed with notify.
    private Value<Boolean> ignoreInUseConnectionsEnabled;

    // The lock is held while checking and building, so two concurrent first calls find the field
    // filled by whichever ran first and build it only once.
    public Value<Boolean> isIgnoreInUseConnectionsEnabled() {
        synchronized (root()) {
            if (this.ignoreInUseConnectionsEnabled == null) {
                refresh(PROP_IGNORE_IN_USE_CONNECTIONS_ENABLED, true);
            }

            return this.ignoreInUseConnectionsEnabled;
        }
    }

    // String path for ignoring in-use connections. Example, assuming no keyword mapping changes
    // the text: if the stored text is "true" and "true" is passed, the texts match and neither a
    // write nor a second refresh happens.
    public void setIgnoreInUseConnectionsEnabled(String ignoreInUseConnectionsEnabled) {
        synchronized (root()) {
            if (ignoreInUseConnectionsEnabled != null && ignoreInUseConnectionsEnabled.equals("")) //$NON-NLS-1$
            {
                ignoreInUseConnectionsEnabled = null;
            }

            ignoreInUseConnectionsEnabled = PROP_IGNORE_IN_USE_CONNECTIONS_ENABLED
                    .decodeKeywords(ignoreInUseConnectionsEnabled);

            // Needed even when the getter has run before, because the comparison must be against
            // the resource as it is now.
            refresh(PROP_IGNORE_IN_USE_CONNECTIONS_ENABLED, true);

            final String oldIgnoreInUseConnectionsEnabledStringValue = this.ignoreInUseConnectionsEnabled.getText(
                    false);

            if (!equal(oldIgnoreInUseConnectionsEnabledStringValue, ignoreInUseConnectionsEnabled)) {
                // only update model value if old and new (decoded) values are
                // not essentially the same
                resource().binding(PROP_IGNORE_IN_USE_CONNECTIONS_ENABLED).write(ignoreInUseConnectionsEnabled);

                // Skipped together with the write when the texts match, so an unchanged set adds
                // no notification beyond what the first refresh may have caused.
                refresh(PROP_IGNORE_IN_USE_CONNECTIONS_ENABLED, false);
            }
        }

    }

    // Boolean overload that serializes the flag and then defers to the String setter.
    public void setIgnoreInUseConnectionsEnabled(Boolean ignoreInUseConnectionsEnabled) {
        setIgnoreInUseConnectionsEnabled(
                ignoreInUseConnectionsEnabled != null
                        ? service(PROP_IGNORE_IN_USE_CONNECTIONS_ENABLED, ValueSerializationService.class)
                        .encode(ignoreInUseConnectionsEnabled) : null);
    }

    // Integer cache for the inactive timeout; setters compare its text form, not the Integer.
    private Value<Integer> inactiveTimeout;

    // Returns the same instance until a refresh finds different text; an equal rebuild keeps the
    // old instance.
    public Value<Integer> getInactiveTimeout() {
        synchronized (root()) {
            if (this.inactiveTimeout == null) {
                refresh(PROP_INACTIVE_TIMEOUT, true);
            }

            return this.inactiveTimeout;
        }
    }

    // String path for the inactive timeout. Example: with "60" stored, passing "" becomes null,
    // which differs from "60", so null is written to the binding and the cache is rebuilt.
    public void setInactiveTimeout(String inactiveTimeout) {
        synchronized (root()) {
            if (inactiveTimeout != null && inactiveTimeout.equals("")) //$NON-NLS-1$
            {
                inactiveTimeout = null;
            }

            // Decoding runs even for null, which the empty-string check may just have produced.
            inactiveTimeout = PROP_INACTIVE_TIMEOUT.decodeKeywords(inactiveTimeout);

            refresh(PROP_INACTIVE_TIMEOUT, true);

            final String oldInactiveTimeoutStringValue = this.inactiveTimeout.getText(false);

            if (!equal(oldInactiveTimeoutStringValue, inactiveTimeout)) {
                // only update model value if old and new (decoded) values are
                // not essentially the same
                resource().binding(PROP_INACTIVE_TIMEOUT).write(inactiveTimeout);

                refresh(PROP_INACTIVE_TIMEOUT, false);
            }
        }

    }

    // Integer overload. Zero is encoded like any other number; only null is special-cased and
    // bypasses the service.
    public void setInactiveTimeout(Integer inactiveTimeout) {
        setInactiveTimeout(
                inactiveTimeout != null
                        ? service(PROP_INACTIVE_TIMEOUT, ValueSerializationService.class).encode(inactiveTimeout) : null);
    }

    // Cache for the initial capacity. Like the others, the constructors do not preload it.
    private Value<Integer> initialCapacity;

    public Value<Integer> getInitialCapacity() {
        synchronized (root()) {
            // The test is done inside the lock, so checking and building happen together with
            // respect to setters on the same root.
            if (this.initialCapacity == null) {
                refresh(PROP_INITIAL_CAPACITY, true);
            }

            return this.initialCapacity;
        }
    }

    // String path for the initial capacity. No range check is done here: negative or oversized
    // numbers in text form are compared and written like any other text.
    public void setInitialCapacity(String initialCapacity) {
        synchronized (root()) {
            if (initialCapacity != null && initialCapacity.equals("")) //$NON-NLS-1$
            {
                initialCapacity = null;
            }

            initialCapacity = PROP_INITIAL_CAPACITY.decodeKeywords(initialCapacity);

            // Without this refresh, a set made before any getter call would find a null field when
            // reading the old text.
            refresh(PROP_INITIAL_CAPACITY, true);

            final String oldInitialCapacityStringValue = this.initialCapacity.getText(false);

            if (!equal(oldInitialCapacityStringValue, initialCapacity)) {
                // only update model value if old and new (decoded) values are
                // not essentially the same
                resource().binding(PROP_INITIAL_CAPACITY).write(initialCapacity);

                // Listeners on the initial capacity are told about the change through this
                // refresh, not directly by the setter.
                refresh(PROP_INITIAL_CAPACITY, false);
            }
        }

    }

    // Integer overload. The serialization service decides the text, and that text, not the number,
    // is what gets compared with the stored text.
    public void setInitialCapacity(Integer initialCapacity) {
        setInitialCapacity(
                initialCapacity != null
                        ? service(PROP_INITIAL_CAPACITY, ValueSerializationService.class).encode(initialCapacity)
                        : null);
    }

    // Cache for the init SQL statement. It is String-typed, so there is no typed overload.
    private Value<String> initSqlStatement;

    public Value<String> getInitSqlStatement() {
        synchronized (root()) {
            if (this.initSqlStatement == null) {
                refresh(PROP_INIT_SQL_STATEMENT, true);
            }

            return this.initSqlStatement;
        }
    }

    // Sole setter for the init SQL statement. The statement text is not inspected or trimmed; only
    // an exact empty string is turned into null before decoding.
    public void setInitSqlStatement(String initSqlStatement) {
        synchronized (root()) {
            if (initSqlStatement != null && initSqlStatement.equals("")) //$NON-NLS-1$
            {
                initSqlStatement = null;
            }

            initSqlStatement = PROP_INIT_SQL_STATEMENT.decodeKeywords(initSqlStatement);

            // The refresh precedes the read of the old text, keeping the same order as every other
            // setter here.
            refresh(PROP_INIT_SQL_STATEMENT, true);

            final String oldInitSqlStatementStringValue = this.initSqlStatement.getText(false);

            if (!equal(oldInitSqlStatementStringValue, initSqlStatement)) {
                // only update model value if old and new (decoded) values are
                // not essentially the same
                resource().binding(PROP_INIT_SQL_STATEMENT).write(initSqlStatement);

                // Refreshing after the write lets listeners on this property see the new statement
                // text.
                refresh(PROP_INIT_SQL_STATEMENT, false);
            }
        }

    }

    // Integer cache for the login delay, built lazily like the rest.
    private Value<Integer> loginDelay;

    // The first call pays for one binding read; later calls return the cached Value without
    // touching the resource.
    public Value<Integer> getLoginDelay() {
        synchronized (root()) {
            if (this.loginDelay == null) {
                refresh(PROP_LOGIN_DELAY, true);
            }

            return this.loginDelay;
        }
    }

    // String path for the login delay. Example: with "5" stored, passing "5" writes nothing;
    // passing "7" sends "7" to the binding, and listeners are told once, through the second
    // refresh.
    public void setLoginDelay(String loginDelay) {
        synchronized (root()) {
            if (loginDelay != null && loginDelay.equals("")) //$NON-NLS-1$
            {
                loginDelay = null;
            }

            loginDelay = PROP_LOGIN_DELAY.decodeKeywords(loginDelay);

            refresh(PROP_LOGIN_DELAY, true);

            // The old text is captured before any write, so it still describes the resource's
            // state before this call.
            final String oldLoginDelayStringValue = this.loginDelay.getText(false);

            if (!equal(oldLoginDelayStringValue, loginDelay)) {
                // only update model value if old and new (decoded) values are
                // not essentially the same
                resource().binding(PROP_LOGIN_DELAY).write(loginDelay);

                refresh(PROP_LOGIN_DELAY, false);
            }
        }

    }

    // Integer overload for the login delay. A null and a real number take different sides of the
    // conditional but meet in the String setter.
    public void setLoginDelay(Integer loginDelay) {
        setLoginDelay(
                loginDelay != null
                        ? service(PROP_LOGIN_DELAY, ValueSerializationService.class).encode(loginDelay) : null);
    }

    // Cache for the maximum capacity.
    private Value<Integer> maximumCapacity;

    public Value<Integer> getMaximumCapacity() {
        synchronized (root()) {
            if (this.maximumCapacity == null) {
                refresh(PROP_MAXIMUM_CAPACITY, true);
            }

            return this.maximumCapacity;
        }
    }

    // String path for the maximum capacity. It is not checked against the initial capacity or any
    // other property; each property is written independently.
    public void setMaximumCapacity(String maximumCapacity) {
        synchronized (root()) {
            if (maximumCapacity != null && maximumCapacity.equals("")) //$NON-NLS-1$
            {
                maximumCapacity = null;
            }

            maximumCapacity = PROP_MAXIMUM_CAPACITY.decodeKeywords(maximumCapacity);

            // Refreshes the maximum capacity only; other properties' caches are left untouched.
            refresh(PROP_MAXIMUM_CAPACITY, true);

            final String oldMaximumCapacityStringValue = this.maximumCapacity.getText(false);

            if (!equal(oldMaximumCapacityStringValue, maximumCapacity)) {
                // only update model value if old and new (decoded) values are
                // not essentially the same
                resource().binding(PROP_MAXIMUM_CAPACITY).write(maximumCapacity);

                // A refresh without notify is still a full rebuild here, because the field is
                // non-null at this point.
                refresh(PROP_MAXIMUM_CAPACITY, false);
            }
        }

    }

    // Integer overload. For example, Integer.valueOf(15) is encoded and then treated exactly as if
    // its text had been passed to the String setter.
    public void setMaximumCapacity(Integer maximumCapacity) {
        setMaximumCapacity(
                maximumCapacity != null
                        ? service(PROP_MAXIMUM_CAPACITY, ValueSerializationService.class).encode(maximumCapacity)
                        : null);
    }

    // Cache for the maximum number of unavailable connections.
    private Value<Integer> maximumUnavailableConnections;

    // Lazy getter; read() forwards PROP_MAXIMUM_UNAVAILABLE_CONNECTIONS here.
    public Value<Integer> getMaximumUnavailableConnections() {
        synchronized (root()) {
            if (this.maximumUnavailableConnections == null) {
                refresh(PROP_MAXIMUM_UNAVAILABLE_CONNECTIONS, true);
            }

            return this.maximumUnavailableConnections;
        }
    }

    // String path for the maximum number of unavailable connections. Keyword decoding uses this
    // property's own constant.
    public void setMaximumUnavailableConnections(String maximumUnavailableConnections) {
        synchronized (root()) {
            if (maximumUnavailableConnections != null && maximumUnavailableConnections.equals("")) //$NON-NLS-1$
            {
                maximumUnavailableConnections = null;
            }

            maximumUnavailableConnections = PROP_MAXIMUM_UNAVAILABLE_CONNECTIONS
                    .decodeKeywords(maximumUnavailableConnections);

            refresh(PROP_MAXIMUM_UNAVAILABLE_CONNECTIONS, true);

            // The field is non-null here because the refresh above ran with notify true.
            final String oldMaximumUnavailableConnectionsStringValue = this.maximumUnavailableConnections.getText(
                    false);

            if (!equal(oldMaximumUnavailableConnectionsStringValue, maximumUnavailableConnections)) {
                // only update model value if old and new (decoded) values are
                // not essentially the same
                resource().binding(PROP_MAXIMUM_UNAVAILABLE_CONNECTIONS).write(maximumUnavailableConnections);

                // Reloads the written text so the cached Value and the binding agree again.
                refresh(PROP_MAXIMUM_UNAVAILABLE_CONNECTIONS, false);
            }
        }

    }

    // Integer overload; serialization happens outside the root() lock, which only the String
    // setter takes.
    public void setMaximumUnavailableConnections(Integer maximumUnavailableConnections) {
        setMaximumUnavailableConnections(
                maximumUnavailableConnections != null
                        ? service(PROP_MAXIMUM_UNAVAILABLE_CONNECTIONS, ValueSerializationService.class)
                        .encode(maximumUnavailableConnections) : null);
    }

    // Cache for the maximum number of waiting threads.
    private Value<Integer> maximumWaitingThreads;

    // Returns the cached Value, or builds it under the lock if no getter or notifying refresh has
    // run yet.
    public Value<Integer> getMaximumWaitingThreads() {
        synchronized (root()) {
            if (this.maximumWaitingThreads == null) {
                refresh(PROP_MAXIMUM_WAITING_THREADS, true);
            }

            return this.maximumWaitingThreads;
        }
    }

    // String path for the maximum number of waiting threads. Example: stored "" is not possible
    // through this setter, because an empty argument is replaced by null before anything is
    // written.
    public void setMaximumWaitingThreads(String maximumWaitingThreads) {
        synchronized (root()) {
            if (maximumWaitingThreads != null && maximumWaitingThreads.equals("")) //$NON-NLS-1$
            {
                maximumWaitingThreads = null;
            }

            maximumWaitingThreads = PROP_MAXIMUM_WAITING_THREADS.decodeKeywords(maximumWaitingThreads);

            // Brings the cache in line with the binding before the comparison; it may fire
            // listeners if another writer changed the text.
            refresh(PROP_MAXIMUM_WAITING_THREADS, true);

            final String oldMaximumWaitingThreadsStringValue = this.maximumWaitingThreads.getText(false);

            if (!equal(oldMaximumWaitingThreadsStringValue, maximumWaitingThreads)) {
                // only update model value if old and new (decoded) values are
                // not essentially the same
                resource().binding(PROP_MAXIMUM_WAITING_THREADS).write(maximumWaitingThreads);

                // Notifies only if the rebuilt Value differs from the one built a moment ago, or
                // if the enabled state flipped.
                refresh(PROP_MAXIMUM_WAITING_THREADS, false);
            }
        }

    }

    // Integer overload for the waiting-thread limit, delegating after encoding.
    public void setMaximumWaitingThreads(Integer maximumWaitingThreads) {
        setMaximumWaitingThreads(
                maximumWaitingThreads != null
                        ? service(PROP_MAXIMUM_WAITING_THREADS, ValueSerializationService.class)
                        .encode(maximumWaitingThreads) : null);
    }

    // Boolean cache for the pinned-to-thread flag.
    private Value<Boolean> pinnedToThread;

    // The is-prefixed getter for this Boolean property; the wrapper it returns is shared by all
    // callers until a refresh replaces it.
    public Value<Boolean> isPinnedToThread() {
        synchronized (root()) {
            if (this.pinnedToThread == null) {
                refresh(PROP_PINNED_TO_THREAD, true);
            }

            return this.pinnedToThread;
        }
    }

    // String path for the pinned-to-thread flag. Example: with "false" stored, passing "true"
    // differs, so "true" is written and the refresh that follows publishes a new Value instance.
    public void setPinnedToThread(String pinnedToThread) {
        synchronized (root()) {
            if (pinnedToThread != null && pinnedToThread.equals("")) //$NON-NLS-1$
            {
                pinnedToThread = null;
            }

            // Decoded with this property's keywords before any comparison.
            pinnedToThread = PROP_PINNED_TO_THREAD.decodeKeywords(pinnedToThread);

            refresh(PROP_PINNED_TO_THREAD, true);

            final String oldPinnedToThreadStringValue = this.pinnedToThread.getText(false);

            if (!equal(oldPinnedToThreadStringValue, pinnedToThread)) {
                // only update model value if old and new (decoded) values are
                // not essentially the same
                resource().binding(PROP_PINNED_TO_THREAD).write(pinnedToThread);

                // Reads the flag back through the binding after the write.
                refresh(PROP_PINNED_TO_THREAD, false);
            }
        }

    }

    // Boolean overload; serialization turns the flag into text, and null is passed through
    // unencoded.
    public void setPinnedToThread(Boolean pinnedToThread) {
        setPinnedToThread(
                pinnedToThread != null
                        ? service(PROP_PINNED_TO_THREAD, ValueSerializationService.class).encode(pinnedToThread)
                        : null);
    }

    // Integer cache for the profile type.
    private Value<Integer> profileType;

    // Same on-demand build as every other getter; callers get the Value wrapper, not an int.
    public Value<Integer> getProfileType() {
        synchronized (root()) {
            if (this.profileType == null) {
                refresh(PROP_PROFILE_TYPE, true);
            }

            return this.profileType;
        }
    }

    // String path for the profile type. The text is written as given after decoding; the Integer
    // meaning is not checked in this method.
    public void setProfileType(String profileType) {
        synchronized (root()) {
            if (profileType != null && profileType.equals("")) //$NON-NLS-1$
            {
                profileType = null;
            }

            profileType = PROP_PROFILE_TYPE.decodeKeywords(profileType);

            refresh(PROP_PROFILE_TYPE, true);

            // Compared in text form, the same form the Integer overload produces through the
            // serialization service.
            final String oldProfileTypeStringValue = this.profileType.getText(false);

            if (!equal(oldProfileTypeStringValue, profileType)) {
                // only update model value if old and new (decoded) values are
                // not essentially the same
                resource().binding(PROP_PROFILE_TYPE).write(profileType);

                // Rebuilds the profile type Value after a write so that read() returns the new
                // state.
                refresh(PROP_PROFILE_TYPE, false);
            }
        }

    }

    // Integer overload for the profile type, encoded and then handed to the String setter.
    public void setProfileType(Integer profileType) {
        setProfileType(
                profileType != null
                        ? service(PROP_PROFILE_TYPE, ValueSerializationService.class).encode(profileType) : null);
    }

    // Boolean cache for removing infected connections.
    private Value<Boolean> removeInfectedConnectionsEnabled;

    // Lazy is-getter; the result is non-null once built, whatever the resource holds.
    public Value<Boolean> isRemoveInfectedConnectionsEnabled() {
        synchronized (root()) {
            if (this.removeInfectedConnectionsEnabled == null) {
                refresh(PROP_REMOVE_INFECTED_CONNECTIONS_ENABLED, true);
            }

            return this.removeInfectedConnectionsEnabled;
        }
    }

    // String path for removing infected connections. An empty argument and a null argument end in
    // the same comparison and, if they differ from the stored text, the same null write.
    public void setRemoveInfectedConnectionsEnabled(String removeInfectedConnectionsEnabled) {
        synchronized (root()) {
            if (removeInfectedConnectionsEnabled != null && removeInfectedConnectionsEnabled.equals("")) //$NON-NLS-1$
            {
                removeInfectedConnectionsEnabled = null;
            }

            // Assigning the decoded text to the parameter keeps the compare and the write on
            // exactly the same string.
            removeInfectedConnectionsEnabled = PROP_REMOVE_INFECTED_CONNECTIONS_ENABLED
                    .decodeKeywords(removeInfectedConnectionsEnabled);

            refresh(PROP_REMOVE_INFECTED_CONNECTIONS_ENABLED, true);

            // Getting the old text from the refreshed field rather than from the binding directly
            // means it is in the Value's own text form.
            final String oldRemoveInfectedConnectionsEnabledStringValue = this.removeInfectedConnectionsEnabled.
                    getText(false);

            if (!equal(oldRemoveInfectedConnectionsEnabledStringValue, removeInfectedConnectionsEnabled)) {
                // only update model value if old and new (decoded) values are
                // not essentially the same
                resource().binding(PROP_REMOVE_INFECTED_CONNECTIONS_ENABLED).write(removeInfectedConnectionsEnabled);

                // The post-write refresh fires listeners for this property if the instance
                // changed.
                refresh(PROP_REMOVE_INFECTED_CONNECTIONS_ENABLED, false);
            }
        }

    }

    // Boolean overload for removing infected connections; it encodes the flag and delegates.
    public void setRemoveInfectedConnectionsEnabled(Boolean removeInfectedConnectionsEnabled) {
        setRemoveInfectedConnectionsEnabled(
                removeInfectedConnectionsEnabled != null
                        ? service(PROP_REMOVE_INFECTED_CONNECTIONS_ENABLED, ValueSerializationService.class)
                        .encode(removeInfectedConnectionsEnabled) : null);
    }

    // Integer cache for the reserve timeout.
    private Value<Integer> reserveTimeout;

    // Built lazily; a second call after a refresh that found equal text returns the very same
    // object as before.
    public Value<Integer> getReserveTimeout() {
        synchronized (root()) {
            if (this.reserveTimeout == null) {
                refresh(PROP_RESERVE_TIMEOUT, true);
            }

            return this.reserveTimeout;
        }
    }

    // String path for the reserve timeout. Example: with "10" stored, passing "10" after a keyword
    // decode that leaves it unchanged writes nothing and calls the second refresh not at all.
    public void setReserveTimeout(String reserveTimeout) {
        synchronized (root()) {
            if (reserveTimeout != null && reserveTimeout.equals("")) //$NON-NLS-1$
            {
                reserveTimeout = null;
            }

            reserveTimeout = PROP_RESERVE_TIMEOUT.decodeKeywords(reserveTimeout);

            // Ensures a built, current field for the getText call below.
            refresh(PROP_RESERVE_TIMEOUT, true);

            final String oldReserveTimeoutStringValue = this.reserveTimeout.getText(false);

            if (!equal(oldReserveTimeoutStringValue, reserveTimeout)) {
                // only update model value if old and new (decoded) values are
                // not essentially the same
                resource().binding(PROP_RESERVE_TIMEOUT).write(reserveTimeout);

                // Updates the cache from the binding after the reserve timeout was written.
                refresh(PROP_RESERVE_TIMEOUT, false);
            }
        }

    }

    // Integer overload for the reserve timeout; a null argument is passed to the String setter as
    // null.
    public void setReserveTimeout(Integer reserveTimeout) {
        setReserveTimeout(
                reserveTimeout != null
                        ? service(PROP_RESERVE_TIMEOUT, ValueSerializationService.class).encode(reserveTimeout)
                        : null);
    }

    // Integer cache for the seconds an idle connection is trusted.
    private Value<Integer> secondsToTrustIdleConnection;

    // Returns the cached Value under the root() lock, building it through refresh on first use.
    public Value<Integer> getSecondsToTrustIdleConnection() {
        synchronized (root()) {
            if (this.secondsToTrustIdleConnection == null) {
                refresh(PROP_SECONDS_TO_TRUST_IDLE_CONNECTION, true);
            }

            return this.secondsToTrustIdleConnection;
        }
    }

    // String path for the trusted idle seconds. Only exact empty text becomes null, so "0" is kept
    // as text and compared like any other value.
    public void setSecondsToTrustIdleConnection(String secondsToTrustIdleConnection) {
        synchronized (root()) {
            if (secondsToTrustIdleConnection != null && secondsToTrustIdleConnection.equals("")) //$NON-NLS-1$
            {
                secondsToTrustIdleConnection = null;
            }

            secondsToTrustIdleConnection = PROP_SECONDS_TO_TRUST_IDLE_CONNECTION
                    .decodeKeywords(secondsToTrustIdleConnection);

            refresh(PROP_SECONDS_TO_TRUST_IDLE_CONNECTION, true);

            // The field was guaranteed to exist by the refresh just above, so getText can be
            // called without a null check.
            final String oldSecondsToTrustIdleConnectionStringValue = this.secondsToTrustIdleConnection.getText(false);

            if (!equal(oldSecondsToTrustIdleConnectionStringValue, secondsToTrustIdleConnection)) {
                // only update model value if old and new (decoded) values are
                // not essentially the same
                resource().binding(PROP_SECONDS_TO_TRUST_IDLE_CONNECTION).write(secondsToTrustIdleConnection);

                // After a write, refreshProperty rebuilds from the binding and decides on
                // notification by instance identity.
                refresh(PROP_SECONDS_TO_TRUST_IDLE_CONNECTION, false);
            }
        }

    }

    // Integer overload for the trusted idle seconds; it delegates after encoding.
    public void setSecondsToTrustIdleConnection(Integer secondsToTrustIdleConnection) {
        setSecondsToTrustIdleConnection(
                secondsToTrustIdleConnection != null
                        ? service(PROP_SECONDS_TO_TRUST_IDLE_CONNECTION, ValueSerializationService.class)
                        .encode(secondsToTrustIdleConnection) : null);
    }

    // Boolean cache for the shrinking flag.
    private Value<Boolean> shrinkingEnabled;

    // Lazy is-getter for the shrinking flag.
    public Value<Boolean> isShrinkingEnabled() {
        synchronized (root()) {
            if (this.shrinkingEnabled == null) {
                refresh(PROP_SHRINKING_ENABLED, true);
            }

            return this.shrinkingEnabled;
        }
    }

    // String path for the shrinking flag. It is independent of the shrink frequency setters;
    // changing one does not refresh the other's cache.
    public void setShrinkingEnabled(String shrinkingEnabled) {
        synchronized (root()) {
            if (shrinkingEnabled != null && shrinkingEnabled.equals("")) //$NON-NLS-1$
            {
                shrinkingEnabled = null;
            }

            shrinkingEnabled = PROP_SHRINKING_ENABLED.decodeKeywords(shrinkingEnabled);

            // Refresh with notify true so that an unread flag is built before its text is
            // compared.
            refresh(PROP_SHRINKING_ENABLED, true);

            final String oldShrinkingEnabledStringValue = this.shrinkingEnabled.getText(false);

            if (!equal(oldShrinkingEnabledStringValue, shrinkingEnabled)) {
                // only update model value if old and new (decoded) values are
                // not essentially the same
                resource().binding(PROP_SHRINKING_ENABLED).write(shrinkingEnabled);

                // Publishes the new flag through refreshProperty after the write.
                refresh(PROP_SHRINKING_ENABLED, false);
            }
        }

    }

    // Boolean overload for the shrinking flag; serialization and delegation as for the other
    // flags.
    public void setShrinkingEnabled(Boolean shrinkingEnabled) {
        setShrinkingEnabled(
                shrinkingEnabled != null
                        ? service(PROP_SHRINKING_ENABLED, ValueSerializationService.class).encode(shrinkingEnabled)
                        : null);
    }

    // Integer cache for the shrink frequency.
    private Value<Integer> shrinkFrequency;

    // Returns the cached shrink frequency Value, building it on demand.
    public Value<Integer> getShrinkFrequency() {
        synchronized (root()) {
            if (this.shrinkFrequency == null) {
                refresh(PROP_SHRINK_FREQUENCY, true);
            }

            return this.shrinkFrequency;
        }
    }

    // String path for the shrink frequency. Example: with "900" stored, passing "300" differs, so
    // "300" is written and the rebuilt Value replaces the old one.
    public void setShrinkFrequency(String shrinkFrequency) {
        synchronized (root()) {
            if (shrinkFrequency != null && shrinkFrequency.equals("")) //$NON-NLS-1$
            {
                shrinkFrequency = null;
            }

            shrinkFrequency = PROP_SHRINK_FREQUENCY.decodeKeywords(shrinkFrequency);

            // Keeps the compare against current binding text, not against whatever an earlier
            // getter call cached.
            refresh(PROP_SHRINK_FREQUENCY, true);

            final String oldShrinkFrequencyStringValue = this.shrinkFrequency.getText(false);

            if (!equal(oldShrinkFrequencyStringValue, shrinkFrequency)) {
                // only update model value if old and new (decoded) values are
                // not essentially the same
                resource().binding(PROP_SHRINK_FREQUENCY).write(shrinkFrequency);

                // The second refresh is the only step that makes listeners see the written shrink
                // frequency.
                refresh(PROP_SHRINK_FREQUENCY, false);
            }
        }

    }

    // Integer overload for the shrink frequency.
    public void setShrinkFrequency(Integer shrinkFrequency) {
        setShrinkFrequency(
                shrinkFrequency != null
                        ? service(PROP_SHRINK_FREQUENCY, ValueSerializationService.class).encode(shrinkFrequency)
                        : null);
    }

    // Integer cache for the shrink frequency in minutes, with its own field and constant separate
    // from the shrink frequency above.
    private Value<Integer> shrinkFrequencyMinutes;

    // Lazy getter for the minutes-based shrink frequency.
    public Value<Integer> getShrinkFrequencyMinutes() {
        synchronized (root()) {
            if (this.shrinkFrequencyMinutes == null) {
                refresh(PROP_SHRINK_FREQUENCY_MINUTES, true);
            }

            return this.shrinkFrequencyMinutes;
        }
    }

    // String path for the minutes-based shrink frequency. Writing it does not touch the other
    // shrink frequency property.
    public void setShrinkFrequencyMinutes(String shrinkFrequencyMinutes) {
        synchronized (root()) {
            if (shrinkFrequencyMinutes != null && shrinkFrequencyMinutes.equals("")) //$NON-NLS-1$
            {
                shrinkFrequencyMinutes = null;
            }

            shrinkFrequencyMinutes = PROP_SHRINK_FREQUENCY_MINUTES.decodeKeywords(shrinkFrequencyMinutes);

            // Builds the field if needed so the getText call has something to read.
            refresh(PROP_SHRINK_FREQUENCY_MINUTES, true);

            final String oldShrinkFrequencyMinutesStringValue = this.shrinkFrequencyMinutes.getText(false);

            if (!equal(oldShrinkFrequencyMinutesStringValue, shrinkFrequencyMinutes)) {
                // only update model value if old and new (decoded) values are
                // not essentially the same
                resource().binding(PROP_SHRINK_FREQUENCY_MINUTES).write(shrinkFrequencyMinutes);

                // Refreshes the minutes property only after a real write.
                refresh(PROP_SHRINK_FREQUENCY_MINUTES, false);
            }
        }

    }

    // Integer overload for the minutes-based shrink frequency.
    public void setShrinkFrequencyMinutes(Integer shrinkFrequencyMinutes) {
        setShrinkFrequencyMinutes(
                shrinkFrequencyMinutes != null
                        ? service(PROP_SHRINK_FREQUENCY_MINUTES, ValueSerializationService.class)
                        .encode(shrinkFrequencyMinutes) : null);
    }

    // Integer cache for the statement cache size.
    private Value<Integer> statementCacheSize;

    // Returns the statement cache size Value, built on first use.
    public Value<Integer> getStatementCacheSize() {
        synchronized (root()) {
            if (this.statementCacheSize == null) {
                refresh(PROP_STATEMENT_CACHE_SIZE, true);
            }

            return this.statementCacheSize;
        }
    }

    // String path for the statement cache size. Example: with "10" stored, passing "" becomes null
    // and differs from "10", so null goes to the binding and the cache is rebuilt from what the
    // binding then returns.
    public void setStatementCacheSize(String statementCacheSize) {
        synchronized (root()) {
            if (statementCacheSize != null && statementCacheSize.equals("")) //$NON-NLS-1$
            {
                statementCacheSize = null;
            }

            statementCacheSize = PROP_STATEMENT_CACHE_SIZE.decodeKeywords(statementCacheSize);

            // Refresh before the compare, as in every setter of this class.
            refresh(PROP_STATEMENT_CACHE_SIZE, true);

            final String oldStatementCacheSizeStringValue = this.statementCacheSize.getText(false);

            if (!equal(oldStatementCacheSizeStringValue, statementCacheSize)) {
                // only update model value if old and new (decoded) values are
                // not essentially the same
                resource().binding(PROP_STATEMENT_CACHE_SIZE).write(statementCacheSize);

                // Rebuilds and, if needed, notifies after the size was written.
                refresh(PROP_STATEMENT_CACHE_SIZE, false);
            }
        }

    }

    // Integer overload for the statement cache size.
    public void setStatementCacheSize(Integer statementCacheSize) {
        setStatementCacheSize(
                statementCacheSize != null
                        ? service(PROP_STATEMENT_CACHE_SIZE, ValueSerializationService.class).encode(statementCacheSize)
                        : null);
    }

    // Cache for the statement cache type, whose Value is typed with the
    // DatabasePreparedStatementCacheType enum.
    private Value<DatabasePreparedStatementCacheType> statementCacheType;

    // Lazy getter for the enum-typed cache type; the wrapper is built from text like every other
    // property.
    public Value<DatabasePreparedStatementCacheType> getStatementCacheType() {
        synchronized (root()) {
            if (this.statementCacheType == null) {
                refresh(PROP_STATEMENT_CACHE_TYPE, true);
            }

            return this.statementCacheType;
        }
    }

    // String path for the statement cache type. The text is not matched against the enum's
    // constants here; it is decoded, compared and written as text.
    public void setStatementCacheType(String statementCacheType) {
        synchronized (root()) {
            if (statementCacheType != null && statementCacheType.equals("")) //$NON-NLS-1$
            {
                statementCacheType = null;
            }

            statementCacheType = PROP_STATEMENT_CACHE_TYPE.decodeKeywords(statementCacheType);

            refresh(PROP_STATEMENT_CACHE_TYPE, true);

            // The old value is compared as text even though the property is enum-typed.
            final String oldStatementCacheTypeStringValue = this.statementCacheType.getText(false);

            if (!equal(oldStatementCacheTypeStringValue, statementCacheType)) {
                // only update model value if old and new (decoded) values are
                // not essentially the same
                resource().binding(PROP_STATEMENT_CACHE_TYPE).write(statementCacheType);

                // Publishes the new cache type after a write through the same refresh path as the
                // other properties.
                refresh(PROP_STATEMENT_CACHE_TYPE, false);
            }
        }

    }

    // Enum overload: the serialization service turns the constant into text, and null skips the
    // service. write() routes any non-String value here after casting it to the enum type.
    public void setStatementCacheType(DatabasePreparedStatementCacheType statementCacheType) {
        setStatementCacheType(
                statementCacheType != null
                        ? service(PROP_STATEMENT_CACHE_TYPE, ValueSerializationService.class).encode(statementCacheType)
                        : null);
    }

    // Integer cache for the statement timeout.
    private Value<Integer> statementTimeOut;

    // Lazy getter for the statement timeout.
    public Value<Integer> getStatementTimeOut() {
        synchronized (root()) {
            if (this.statementTimeOut == null) {
                refresh(PROP_STATEMENT_TIME_OUT, true);
            }

            return this.statementTimeOut;
        }
    }

    // String path for the statement timeout. Example: passing "-1" is not rejected here; it is
    // decoded, compared with the stored text and written if different.
    public void setStatementTimeOut(String statementTimeOut) {
        synchronized (root()) {
            if (statementTimeOut != null && statementTimeOut.equals("")) //$NON-NLS-1$
            {
                statementTimeOut = null;
            }

            statementTimeOut = PROP_STATEMENT_TIME_OUT.decodeKeywords(statementTimeOut);

            // Ensures the field exists before the comparison reads its text.
            refresh(PROP_STATEMENT_TIME_OUT, true);

            final String oldStatementTimeOutStringValue = this.statementTimeOut.getText(false);

            if (!equal(oldStatementTimeOutStringValue, statementTimeOut)) {
                // only update model value if old and new (decoded) values are
                // not essentially the same
                resource().binding(PROP_STATEMENT_TIME_OUT).write(statementTimeOut);

                // Reloads the statement timeout from the binding after the write.
                refresh(PROP_STATEMENT_TIME_OUT, false);
            }
        }

    }

    // Integer overload for the statement timeout.
    public void setStatementTimeOut(Integer statementTimeOut) {
        setStatementTimeOut(
                statementTimeOut != null
                        ? service(PROP_STATEMENT_TIME_OUT, ValueSerializationService.class).encode(statementTimeOut)
                        : null);
    }

    // Cache for the table name, a String-typed property with no typed setter.
    private Value<String> tableName;

    // Lazy getter for the table name.
    public Value<String> getTableName() {
        synchronized (root()) {
            if (this.tableName == null) {
                refresh(PROP_TABLE_NAME, true);
            }

            return this.tableName;
        }
    }

    // Sole setter for the table name. The name is not validated or trimmed here; only "" is turned
    // into null before decoding.
    public void setTableName(String tableName) {
        synchronized (root()) {
            if (tableName != null && tableName.equals("")) //$NON-NLS-1$
            {
                tableName = null;
            }

            tableName = PROP_TABLE_NAME.decodeKeywords(tableName);

            // Refresh with true so that a table name that was never read still has a field to
            // compare.
            refresh(PROP_TABLE_NAME, true);

            final String oldTableNameStringValue = this.tableName.getText(false);

            if (!equal(oldTableNameStringValue, tableName)) {
                // only update model value if old and new (decoded) values are
                // not essentially the same
                resource().binding(PROP_TABLE_NAME).write(tableName);

                // Refreshes after a write so listeners see the new table name.
                refresh(PROP_TABLE_NAME, false);
            }
        }

    }

    // Integer cache for the test frequency.
    private Value<Integer> testFrequency;

    // Lazy getter for the test frequency Value.
    public Value<Integer> getTestFrequency() {
        synchronized (root()) {
            if (this.testFrequency == null) {
                refresh(PROP_TEST_FREQUENCY, true);
            }

            return this.testFrequency;
        }
    }

    // String path for the test frequency. Example: with "120" stored, passing "120" matches and
    // returns without writing.
    public void setTestFrequency(String testFrequency) {
        synchronized (root()) {
            if (testFrequency != null && testFrequency.equals("")) //$NON-NLS-1$
            {
                testFrequency = null;
            }

            testFrequency = PROP_TEST_FREQUENCY.decodeKeywords(testFrequency);

            // The refresh can notify listeners by itself if the binding changed since the last
            // read.
            refresh(PROP_TEST_FREQUENCY, true);

            final String oldTestFrequencyStringValue = this.testFrequency.getText(false);

            if (!equal(oldTestFrequencyStringValue, testFrequency)) {
                // only update model value if old and new (decoded) values are
                // not essentially the same
                resource().binding(PROP_TEST_FREQUENCY).write(testFrequency);

                // Second refresh after writing the test frequency.
                refresh(PROP_TEST_FREQUENCY, false);
            }
        }

    }

    // Integer overload for the test frequency.
    public void setTestFrequency(Integer testFrequency) {
        setTestFrequency(
                testFrequency != null
                        ? service(PROP_TEST_FREQUENCY, ValueSerializationService.class).encode(testFrequency) : null);
    }

    // Integer cache for the minutes-based test frequency, separate from the test frequency field.
    private Value<Integer> testFrequencyMinutes;

    // Lazy getter for the minutes-based test frequency.
    public Value<Integer> getTestFrequencyMinutes() {
        synchronized (root()) {
            if (this.testFrequencyMinutes == null) {
                refresh(PROP_TEST_FREQUENCY_MINUTES, true);
            }

            return this.testFrequencyMinutes;
        }
    }

    // String path for the minutes-based test frequency; it is written independently of the test
    // frequency above.
    public void setTestFrequencyMinutes(String testFrequencyMinutes) {
        synchronized (root()) {
            if (testFrequencyMinutes != null && testFrequencyMinutes.equals("")) //$NON-NLS-1$
            {
                testFrequencyMinutes = null;
            }

            testFrequencyMinutes = PROP_TEST_FREQUENCY_MINUTES.decodeKeywords(testFrequencyMinutes);

            // Ensures the minutes field exists and is current before its text is read.
            refresh(PROP_TEST_FREQUENCY_MINUTES, true);

            final String oldTestFrequencyMinutesStringValue = this.testFrequencyMinutes.getText(false);

            if (!equal(oldTestFrequencyMinutesStringValue, testFrequencyMinutes)) {
                // only update model value if old and new (decoded) values are
                // not essentially the same
                resource().binding(PROP_TEST_FREQUENCY_MINUTES).write(testFrequencyMinutes);

                // Rebuilds the minutes Value after a write.
                refresh(PROP_TEST_FREQUENCY_MINUTES, false);
            }
        }

    }

    // Integer overload for the minutes-based test frequency.
    public void setTestFrequencyMinutes(Integer testFrequencyMinutes) {
        setTestFrequencyMinutes(
                testFrequencyMinutes != null
                        ? service(PROP_TEST_FREQUENCY_MINUTES, ValueSerializationService.class)
                        .encode(testFrequencyMinutes) : null);
    }

    // Boolean cache for testing connections on creation.
    private Value<Boolean> testOnCreateEnabled;

    // Lazy is-getter for the test-on-create flag.
    public Value<Boolean> isTestOnCreateEnabled() {
        synchronized (root()) {
            if (this.testOnCreateEnabled == null) {
                refresh(PROP_TEST_ON_CREATE_ENABLED, true);
            }

            return this.testOnCreateEnabled;
        }
    }

    // String path for the test-on-create flag. Example: with nothing stored and null passed, the
    // comparison depends on equal() with the current text; a write happens only if they differ.
    public void setTestOnCreateEnabled(String testOnCreateEnabled) {
        synchronized (root()) {
            if (testOnCreateEnabled != null && testOnCreateEnabled.equals("")) //$NON-NLS-1$
            {
                testOnCreateEnabled = null;
            }

            testOnCreateEnabled = PROP_TEST_ON_CREATE_ENABLED.decodeKeywords(testOnCreateEnabled);

            // Refresh with true so the test-on-create field is built before comparison.
            refresh(PROP_TEST_ON_CREATE_ENABLED, true);

            final String oldTestOnCreateEnabledStringValue = this.testOnCreateEnabled.getText(false);

            if (!equal(oldTestOnCreateEnabledStringValue, testOnCreateEnabled)) {
                // only update model value if old and new (decoded) values are
                // not essentially the same
                resource().binding(PROP_TEST_ON_CREATE_ENABLED).write(testOnCreateEnabled);

                // Publishes the new test-on-create flag.
                refresh(PROP_TEST_ON_CREATE_ENABLED, false);
            }
        }

    }

    // Boolean overload for the test-on-create flag.
    public void setTestOnCreateEnabled(Boolean testOnCreateEnabled) {
        setTestOnCreateEnabled(
                testOnCreateEnabled != null
                        ? service(PROP_TEST_ON_CREATE_ENABLED, ValueSerializationService.class)
                        .encode(testOnCreateEnabled) : null);
    }

    // Boolean cache for testing connections on release.
    private Value<Boolean> testOnReleaseEnabled;

    // Lazy is-getter for the test-on-release flag.
    public Value<Boolean> isTestOnReleaseEnabled() {
        synchronized (root()) {
            if (this.testOnReleaseEnabled == null) {
                refresh(PROP_TEST_ON_RELEASE_ENABLED, true);
            }

            return this.testOnReleaseEnabled;
        }
    }

    // String path for the test-on-release flag; it decodes, compares and conditionally writes like
    // the other flags.
    public void setTestOnReleaseEnabled(String testOnReleaseEnabled) {
        synchronized (root()) {
            if (testOnReleaseEnabled != null && testOnReleaseEnabled.equals("")) //$NON-NLS-1$
            {
                testOnReleaseEnabled = null;
            }

            testOnReleaseEnabled = PROP_TEST_ON_RELEASE_ENABLED.decodeKeywords(testOnReleaseEnabled);

            // Needed before reading the old text, because the field may never have been built.
            refresh(PROP_TEST_ON_RELEASE_ENABLED, true);

            final String oldTestOnReleaseEnabledStringValue = this.testOnReleaseEnabled.getText(false);

            if (!equal(oldTestOnReleaseEnabledStringValue, testOnReleaseEnabled)) {
                // only update model value if old and new (decoded) values are
                // not essentially the same
                resource().binding(PROP_TEST_ON_RELEASE_ENABLED).write(testOnReleaseEnabled);

                // Refreshes the flag after it was written.
                refresh(PROP_TEST_ON_RELEASE_ENABLED, false);
            }
        }

    }

    // Boolean overload for the test-on-release flag.
    public void setTestOnReleaseEnabled(Boolean testOnReleaseEnabled) {
        setTestOnReleaseEnabled(
                testOnReleaseEnabled != null
                        ? service(PROP_TEST_ON_RELEASE_ENABLED, ValueSerializationService.class)
                        .encode(testOnReleaseEnabled) : null);
    }

    // Boolean cache for the test-on-reserve property, distinct from the test-on-reserve-enabled
    // property further down.
    private Value<Boolean> testOnReserve;

    // Lazy is-getter for test-on-reserve.
    public Value<Boolean> isTestOnReserve() {
        synchronized (root()) {
            if (this.testOnReserve == null) {
                refresh(PROP_TEST_ON_RESERVE, true);
            }

            return this.testOnReserve;
        }
    }

    // String path for test-on-reserve. It writes only through PROP_TEST_ON_RESERVE, never through
    // PROP_TEST_ON_RESERVE_ENABLED.
    public void setTestOnReserve(String testOnReserve) {
        synchronized (root()) {
            if (testOnReserve != null && testOnReserve.equals("")) //$NON-NLS-1$
            {
                testOnReserve = null;
            }

            testOnReserve = PROP_TEST_ON_RESERVE.decodeKeywords(testOnReserve);

            // Brings this field in line with the binding before comparison.
            refresh(PROP_TEST_ON_RESERVE, true);

            final String oldTestOnReserveStringValue = this.testOnReserve.getText(false);

            if (!equal(oldTestOnReserveStringValue, testOnReserve)) {
                // only update model value if old and new (decoded) values are
                // not essentially the same
                resource().binding(PROP_TEST_ON_RESERVE).write(testOnReserve);

                // Refreshes test-on-reserve after a write.
                refresh(PROP_TEST_ON_RESERVE, false);
            }
        }

    }

    // Boolean overload for test-on-reserve.
    public void setTestOnReserve(Boolean testOnReserve) {
        setTestOnReserve(
                testOnReserve != null
                        ? service(PROP_TEST_ON_RESERVE, ValueSerializationService.class).encode(testOnReserve)
                        : null);
    }

    // Boolean cache for the test-on-reserve-enabled property.
    private Value<Boolean> testOnReserveEnabled;

    // Lazy is-getter; it has its own field and refresh branch, separate from test-on-reserve.
    public Value<Boolean> isTestOnReserveEnabled() {
        synchronized (root()) {
            if (this.testOnReserveEnabled == null) {
                refresh(PROP_TEST_ON_RESERVE_ENABLED, true);
            }

            return this.testOnReserveEnabled;
        }
    }

    // String path for test-on-reserve-enabled. Setting it does not change or refresh the
    // test-on-reserve property.
    public void setTestOnReserveEnabled(String testOnReserveEnabled) {
        synchronized (root()) {
            if (testOnReserveEnabled != null && testOnReserveEnabled.equals("")) //$NON-NLS-1$
            {
                testOnReserveEnabled = null;
            }

            testOnReserveEnabled = PROP_TEST_ON_RESERVE_ENABLED.decodeKeywords(testOnReserveEnabled);

            // Builds or updates the field before the old text is read.
            refresh(PROP_TEST_ON_RESERVE_ENABLED, true);

            final String oldTestOnReserveEnabledStringValue = this.testOnReserveEnabled.getText(false);

            if (!equal(oldTestOnReserveEnabledStringValue, testOnReserveEnabled)) {
                // only update model value if old and new (decoded) values are
                // not essentially the same
                resource().binding(PROP_TEST_ON_RESERVE_ENABLED).write(testOnReserveEnabled);

                // Rebuilds the enabled flag from the binding after the write.
                refresh(PROP_TEST_ON_RESERVE_ENABLED, false);
            }
        }

    }

    // Boolean overload for test-on-reserve-enabled.
    public void setTestOnReserveEnabled(Boolean testOnReserveEnabled) {
        setTestOnReserveEnabled(
                testOnReserveEnabled != null
                        ? service(PROP_TEST_ON_RESERVE_ENABLED, ValueSerializationService.class)
                        .encode(testOnReserveEnabled) : null);
    }

    // Boolean cache for the wrap-data-types flag.
    private Value<Boolean> wrapDataTypes;

    // Lazy is-getter for wrap-data-types.
    public Value<Boolean> isWrapDataTypes() {
        synchronized (root()) {
            if (this.wrapDataTypes == null) {
                refresh(PROP_WRAP_DATA_TYPES, true);
            }

            return this.wrapDataTypes;
        }
    }

    // String path for wrap-data-types. Example: with "true" stored, passing "false" differs, so
    // "false" is written and the rebuilt Value is published.
    public void setWrapDataTypes(String wrapDataTypes) {
        synchronized (root()) {
            if (wrapDataTypes != null && wrapDataTypes.equals("")) //$NON-NLS-1$
            {
                wrapDataTypes = null;
            }

            wrapDataTypes = PROP_WRAP_DATA_TYPES.decodeKeywords(wrapDataTypes);

            // Same refresh-before-compare step as the other setters.
            refresh(PROP_WRAP_DATA_TYPES, true);

            final String oldWrapDataTypesStringValue = this.wrapDataTypes.getText(false);

            if (!equal(oldWrapDataTypesStringValue, wrapDataTypes)) {
                // only update model value if old and new (decoded) values are
                // not essentially the same
                resource().binding(PROP_WRAP_DATA_TYPES).write(wrapDataTypes);

                // Refreshes wrap-data-types after a write.
                refresh(PROP_WRAP_DATA_TYPES, false);
            }
        }

    }

    // Boolean overload for wrap-data-types.
    public void setWrapDataTypes(Boolean wrapDataTypes) {
        setWrapDataTypes(
                wrapDataTypes != null
                        ? service(PROP_WRAP_DATA_TYPES, ValueSerializationService.class).encode(wrapDataTypes)
                        : null);
    }

    // Integer cache for the XA debug level, the last of the cached properties.
    private Value<Integer> xaDebugLevel;

    // Lazy getter for the XA debug level.
    public Value<Integer> getXaDebugLevel() {
        synchronized (root()) {
            if (this.xaDebugLevel == null) {
                refresh(PROP_XA_DEBUG_LEVEL, true);
            }

            return this.xaDebugLevel;
        }
    }

    // String path for the XA debug level. The level is not range-checked here; any decoded text is
    // compared and written.
    public void setXaDebugLevel(String xaDebugLevel) {
        synchronized (root()) {
            if (xaDebugLevel != null && xaDebugLevel.equals("")) //$NON-NLS-1$
            {
                xaDebugLevel = null;
            }

            xaDebugLevel = PROP_XA_DEBUG_LEVEL.decodeKeywords(xaDebugLevel);

            // Builds the field if needed so the comparison has current text.
            refresh(PROP_XA_DEBUG_LEVEL, true);

            final String oldXaDebugLevelStringValue = this.xaDebugLevel.getText(false);

            if (!equal(oldXaDebugLevelStringValue, xaDebugLevel)) {
                // only update model value if old and new (decoded) values are
                // not essentially the same
                resource().binding(PROP_XA_DEBUG_LEVEL).write(xaDebugLevel);

                // Refreshes the debug level after the write.
                refresh(PROP_XA_DEBUG_LEVEL, false);
            }
        }

    }

    // Integer overload for the XA debug level.
    public void setXaDebugLevel(Integer xaDebugLevel) {
        setXaDebugLevel(
                xaDebugLevel != null
                        ? service(PROP_XA_DEBUG_LEVEL, ValueSerializationService.class).encode(xaDebugLevel) : null);
    }

    // Rebuilds the cached Value for one property from the resource and fires change listeners when
    // the result differs. The getters and setters above reach it through refresh. The notify flag
    // only decides whether a field that is still null gets built; a field that already exists is
    // always rebuilt and compared. A property that matches none of the branches is left alone, and
    // there is no super call.
    @Override
    protected void refreshProperty(ModelProperty property, boolean notify) {
        synchronized (root()) {
            // The branches compare with ==, so they test the property as refined for this element.
            property = property.refine(this);

            if (property == PROP_CAPACITY_INCREMENT) {
                // Skips a property that nobody has read yet unless notify asks for it, so that
                // refresh does not read the binding for it.
                if (this.capacityIncrement != null || notify) {
                    // Kept so that it can be restored if the new text turns out equal.
                    final Value<Integer> oldValue = this.capacityIncrement;

                    // Reads the stored text straight from the resource binding: the decoded form
                    // that the setter wrote.
                    final String oldValueStringValue = resource().binding(PROP_CAPACITY_INCREMENT).read();

                    // Builds a fresh Value from the keyword-encoded text, reversing the
                    // decodeKeywords step of the setter.
                    this.capacityIncrement = new Value<Integer>(this, PROP_CAPACITY_INCREMENT,
                                                                PROP_CAPACITY_INCREMENT.encodeKeywords(oldValueStringValue));
                    // init is called right after construction, before the Value is compared or
                    // left in the field.
                    this.capacityIncrement.init();

                    // Runs for every rebuild, the first included. Its boolean result is kept so
                    // that a change in enabled state alone can still trigger a notification.
                    final boolean enabledStateChanged = refreshPropertyEnabledStatus(PROP_CAPACITY_INCREMENT);

                    // No notification on the first build: with oldValue null, listeners had
                    // nothing earlier to compare with.
                    if (oldValue != null) {
                        // An equal Value is replaced by the old instance, so an unchanged property
                        // keeps its identity. Example: the old Value holds "10" and the binding
                        // still says "10", so the old object stays; if the binding says "15", the
                        // new object stays.
                        if (this.capacityIncrement.equals(oldValue)) {
                            this.capacityIncrement = oldValue;
                        }

                        // Fires once when the instance was replaced or the enabled state flipped.
                        // Example: the text stays "10" but the enabled state changes, so listeners
                        // are still called.
                        if (this.capacityIncrement != oldValue || enabledStateChanged) {
                            notifyPropertyChangeListeners(PROP_CAPACITY_INCREMENT);
                        }
                    }
                }
            } else if (property == PROP_CREATION_RETRY_FREQUENCY) {
                // For the creation retry frequency, if the getter was never called and notify is
                // false, the branch does nothing and the binding is not read.
                if (this.creationRetryFrequency != null || notify) {
                    final Value<Integer> oldValue = this.creationRetryFrequency;

                    final String oldValueStringValue = resource().binding(PROP_CREATION_RETRY_FREQUENCY).read();

                    // Example: binding text "30" is encoded and wrapped; if the old Value also
                    // held "30", the equality test below restores the old instance.
                    this.creationRetryFrequency = new Value<Integer>(this, PROP_CREATION_RETRY_FREQUENCY, PROP_CREATION_RETRY_FREQUENCY
                            .encodeKeywords(oldValueStringValue));
                    this.creationRetryFrequency.init();

                    final boolean enabledStateChanged = refreshPropertyEnabledStatus(PROP_CREATION_RETRY_FREQUENCY);

                    if (oldValue != null) {
                        if (this.creationRetryFrequency.equals(oldValue)) {
                            this.creationRetryFrequency = oldValue;
                        }

                        if (this.creationRetryFrequency != oldValue || enabledStateChanged) {
                            notifyPropertyChangeListeners(PROP_CREATION_RETRY_FREQUENCY);
                        }
                    }
                }
            } else if (property == PROP_CREDENTIAL_MAPPING_ENABLED) {
                // Boolean branch; it differs from the Integer ones only in the Value type
                // parameter.
                if (this.credentialMappingEnabled != null || notify) {
                    final Value<Boolean> oldValue = this.credentialMappingEnabled;

                    final String oldValueStringValue = resource().binding(PROP_CREDENTIAL_MAPPING_ENABLED).read();

                    this.credentialMappingEnabled = new Value<Boolean>(this, PROP_CREDENTIAL_MAPPING_ENABLED,
                                                                       PROP_CREDENTIAL_MAPPING_ENABLED.encodeKeywords(oldValueStringValue));
                    this.credentialMappingEnabled.init();

                    // The enabled status is refreshed even on a first build, but with oldValue
                    // null no event can fire from it then.
                    final boolean enabledStateChanged = refreshPropertyEnabledStatus(PROP_CREDENTIAL_MAPPING_ENABLED);

                    if (oldValue != null) {
                        if (this.credentialMappingEnabled.equals(oldValue)) {
                            this.credentialMappingEnabled = oldValue;
                        }

                        if (this.credentialMappingEnabled != oldValue || enabledStateChanged) {
                            notifyPropertyChangeListeners(PROP_CREDENTIAL_MAPPING_ENABLED);
                        }
                    }
                }
            } else if (property == PROP_DRIVER_INTERCEPTOR) {
                // The interceptor branch builds a Value<String>; there is no conversion beyond the
                // keyword encoding.
                if (this.driverInterceptor != null || notify) {
                    final Value<String> oldValue = this.driverInterceptor;

                    final String oldValueStringValue = resource().binding(PROP_DRIVER_INTERCEPTOR).read();

                    this.driverInterceptor = new Value<String>(this, PROP_DRIVER_INTERCEPTOR,
                                                               PROP_DRIVER_INTERCEPTOR.encodeKeywords(oldValueStringValue));
                    this.driverInterceptor.init();

                    final boolean enabledStateChanged = refreshPropertyEnabledStatus(PROP_DRIVER_INTERCEPTOR);

                    if (oldValue != null) {
                        // Equality decides identity: an equal interceptor Value is discarded and
                        // the old object stays published.
                        if (this.driverInterceptor.equals(oldValue)) {
                            this.driverInterceptor = oldValue;
                        }

                        if (this.driverInterceptor != oldValue || enabledStateChanged) {
                            notifyPropertyChangeListeners(PROP_DRIVER_INTERCEPTOR);
                        }
                    }
                }
            } else if (property == PROP_IDENTITY_BASED_CONNECTION_POOLING) {
                // Example: cached Value "false", binding now "true". A new Value is built, equals
                // fails, the new instance stays, and this property's listeners are called once.
                if (this.identityBasedConnectionPooling != null || notify) {
                    final Value<Boolean> oldValue = this.identityBasedConnectionPooling;

                    final String oldValueStringValue = resource().binding(PROP_IDENTITY_BASED_CONNECTION_POOLING).read();

                    this.identityBasedConnectionPooling = new Value<Boolean>(this, PROP_IDENTITY_BASED_CONNECTION_POOLING,
                                                                             PROP_IDENTITY_BASED_CONNECTION_POOLING
                                                                                     .encodeKeywords(oldValueStringValue));
                    this.identityBasedConnectionPooling.init();

                    final boolean enabledStateChanged = refreshPropertyEnabledStatus(PROP_IDENTITY_BASED_CONNECTION_POOLING);

                    if (oldValue != null) {
                        if (this.identityBasedConnectionPooling.equals(oldValue)) {
                            this.identityBasedConnectionPooling = oldValue;
                        }

                        if (this.identityBasedConnectionPooling != oldValue || enabledStateChanged) {
                            notifyPropertyChangeListeners(PROP_IDENTITY_BASED_CONNECTION_POOLING);
                        }
                    }
                }
            } else if (property == PROP_IGNORE_IN_USE_CONNECTIONS_ENABLED) {
                // Example: cached "true", binding "true", but the enabled status changed. The old
                // instance is restored, yet enabledStateChanged still causes one notification.
                if (this.ignoreInUseConnectionsEnabled != null || notify) {
                    final Value<Boolean> oldValue = this.ignoreInUseConnectionsEnabled;

                    final String oldValueStringValue = resource().binding(PROP_IGNORE_IN_USE_CONNECTIONS_ENABLED).read();

                    this.ignoreInUseConnectionsEnabled = new Value<Boolean>(this, PROP_IGNORE_IN_USE_CONNECTIONS_ENABLED,
                                                                            PROP_IGNORE_IN_USE_CONNECTIONS_ENABLED
                                                                                    .encodeKeywords(oldValueStringValue));
                    this.ignoreInUseConnectionsEnabled.init();

                    final boolean enabledStateChanged = refreshPropertyEnabledStatus(PROP_IGNORE_IN_USE_CONNECTIONS_ENABLED);

                    if (oldValue != null) {
                        if (this.ignoreInUseConnectionsEnabled.equals(oldValue)) {
                            this.ignoreInUseConnectionsEnabled = oldValue;
                        }

                        if (this.ignoreInUseConnectionsEnabled != oldValue || enabledStateChanged) {
                            notifyPropertyChangeListeners(PROP_IGNORE_IN_USE_CONNECTIONS_ENABLED);
                        }
                    }
                }
            } else if (property == PROP_INACTIVE_TIMEOUT) {
                // A refresh with notify true of an unread inactive timeout builds the Value but
                // fires nothing, because oldValue is null.
                if (this.inactiveTimeout != null || notify) {
                    final Value<Integer> oldValue = this.inactiveTimeout;

                    final String oldValueStringValue = resource().binding(PROP_INACTIVE_TIMEOUT).read();

                    this.inactiveTimeout = new Value<Integer>(this, PROP_INACTIVE_TIMEOUT, PROP_INACTIVE_TIMEOUT
                            .encodeKeywords(oldValueStringValue));
                    this.inactiveTimeout.init();

                    final boolean enabledStateChanged = refreshPropertyEnabledStatus(PROP_INACTIVE_TIMEOUT);

                    if (oldValue != null) {
                        if (this.inactiveTimeout.equals(oldValue)) {
                            this.inactiveTimeout = oldValue;
                        }

                        if (this.inactiveTimeout != oldValue || enabledStateChanged) {
                            notifyPropertyChangeListeners(PROP_INACTIVE_TIMEOUT);
                        }
                    }
                }
            } else if (property == PROP_INITIAL_CAPACITY) {
                if (this.initialCapacity != null || notify) {
                    final Value<Integer> oldValue = this.initialCapacity;

                    // The binding is read on every rebuild, so each refresh of an already-read
                    // property costs one read even when nothing changed.
                    final String oldValueStringValue = resource().binding(PROP_INITIAL_CAPACITY).read();

                    this.initialCapacity = new Value<Integer>(this, PROP_INITIAL_CAPACITY, PROP_INITIAL_CAPACITY
                            .encodeKeywords(oldValueStringValue));
                    this.initialCapacity.init();

                    final boolean enabledStateChanged = refreshPropertyEnabledStatus(PROP_INITIAL_CAPACITY);

                    if (oldValue != null) {
                        if (this.initialCapacity.equals(oldValue)) {
                            this.initialCapacity = oldValue;
                        }

                        if (this.initialCapacity != oldValue || enabledStateChanged) {
                            notifyPropertyChangeListeners(PROP_INITIAL_CAPACITY);
                        }
                    }
                }
            } else if (property == PROP_INIT_SQL_STATEMENT) {
                // Same rebuild for the init SQL statement; only a field that exists or a notifying
                // call gets past this test.
                if (this.initSqlStatement != null || notify) {
                    final Value<String> oldValue = this.initSqlStatement;

                    final String oldValueStringValue = resource().binding(PROP_INIT_SQL_STATEMENT).read();

                    this.initSqlStatement = new Value<String>(this, PROP_INIT_SQL_STATEMENT, PROP_INIT_SQL_STATEMENT
                            .encodeKeywords(oldValueStringValue));
                    this.initSqlStatement.init();

                    final boolean enabledStateChanged = refreshPropertyEnabledStatus(PROP_INIT_SQL_STATEMENT);

                    if (oldValue != null) {
                        // Keeping the old object when texts are equal means repeated refreshes of
                        // an unchanged statement leave listeners silent and the identity stable.
                        if (this.initSqlStatement.equals(oldValue)) {
                            this.initSqlStatement = oldValue;
                        }

                        if (this.initSqlStatement != oldValue || enabledStateChanged) {
                            notifyPropertyChangeListeners(PROP_INIT_SQL_STATEMENT);
                        }
                    }
                }
            } else if (property == PROP_LOGIN_DELAY) {
                if (this.loginDelay != null || notify) {
                    final Value<Integer> oldValue = this.loginDelay;

                    final String oldValueStringValue = resource().binding(PROP_LOGIN_DELAY).read();

                    this.loginDelay = new Value<Integer>(this, PROP_LOGIN_DELAY, PROP_LOGIN_DELAY.encodeKeywords(
                            oldValueStringValue));
                    this.loginDelay.init();

                    final boolean enabledStateChanged = refreshPropertyEnabledStatus(PROP_LOGIN_DELAY);

                    if (oldValue != null) {
                        if (this.loginDelay.equals(oldValue)) {
                            this.loginDelay = oldValue;
                        }

                        // The notification check uses identity, not equals: after the swap above,
                        // != is true only when the rebuilt value was not equal to the old one.
                        if (this.loginDelay != oldValue || enabledStateChanged) {
                            notifyPropertyChangeListeners(PROP_LOGIN_DELAY);
                        }
                    }
                }
            } else if (property == PROP_MAXIMUM_CAPACITY) {
                if (this.maximumCapacity != null || notify) {
                    final Value<Integer> oldValue = this.maximumCapacity;

                    // Example: setMaximumCapacity has written "15". This read returns it, and if
                    // the old Value held "10", the two are not swapped back and one event fires.
                    final String oldValueStringValue = resource().binding(PROP_MAXIMUM_CAPACITY).read();

                    this.maximumCapacity = new Value<Integer>(this, PROP_MAXIMUM_CAPACITY, PROP_MAXIMUM_CAPACITY
                            .encodeKeywords(oldValueStringValue));
                    this.maximumCapacity.init();

                    final boolean enabledStateChanged = refreshPropertyEnabledStatus(PROP_MAXIMUM_CAPACITY);

                    if (oldValue != null) {
                        if (this.maximumCapacity.equals(oldValue)) {
                            this.maximumCapacity = oldValue;
                        }

                        if (this.maximumCapacity != oldValue || enabledStateChanged) {
                            notifyPropertyChangeListeners(PROP_MAXIMUM_CAPACITY);
                        }
                    }
                }
            } else if (property == PROP_MAXIMUM_UNAVAILABLE_CONNECTIONS) {
                if (this.maximumUnavailableConnections != null || notify) {
                    final Value<Integer> oldValue = this.maximumUnavailableConnections;

                    final String oldValueStringValue = resource().binding(PROP_MAXIMUM_UNAVAILABLE_CONNECTIONS).read();

                    this.maximumUnavailableConnections = new Value<Integer>(this, PROP_MAXIMUM_UNAVAILABLE_CONNECTIONS,
                                                                            PROP_MAXIMUM_UNAVAILABLE_CONNECTIONS
                                                                                    .encodeKeywords(oldValueStringValue));
                    // init is called before refreshPropertyEnabledStatus and before the equality
                    // test, matching every other branch.
                    this.maximumUnavailableConnections.init();

                    final boolean enabledStateChanged = refreshPropertyEnabledStatus(PROP_MAXIMUM_UNAVAILABLE_CONNECTIONS);

                    if (oldValue != null) {
                        if (this.maximumUnavailableConnections.equals(oldValue)) {
                            this.maximumUnavailableConnections = oldValue;
                        }

                        if (this.maximumUnavailableConnections != oldValue || enabledStateChanged) {
                            notifyPropertyChangeListeners(PROP_MAXIMUM_UNAVAILABLE_CONNECTIONS);
                        }
                    }
                }
            } else if (property == PROP_MAXIMUM_WAITING_THREADS) {
                if (this.maximumWaitingThreads != null || notify) {
                    final Value<Integer> oldValue = this.maximumWaitingThreads;

                    final String oldValueStringValue = resource().binding(PROP_MAXIMUM_WAITING_THREADS).read();

                    this.maximumWaitingThreads = new Value<Integer>(this, PROP_MAXIMUM_WAITING_THREADS,
                                                                    PROP_MAXIMUM_WAITING_THREADS
                                                                            .encodeKeywords(oldValueStringValue));
                    this.maximumWaitingThreads.init();

                    // The enabled status is refreshed whether or not the value changed, so it
                    // stays in step with the rebuilt field.
                    final boolean enabledStateChanged = refreshPropertyEnabledStatus(PROP_MAXIMUM_WAITING_THREADS);

                    if (oldValue != null) {
                        if (this.maximumWaitingThreads.equals(oldValue)) {
                            this.maximumWaitingThreads = oldValue;
                        }

                        if (this.maximumWaitingThreads != oldValue || enabledStateChanged) {
                            notifyPropertyChangeListeners(PROP_MAXIMUM_WAITING_THREADS);
                        }
                    }
                }
            } else if (property == PROP_PINNED_TO_THREAD) {
                if (this.pinnedToThread != null || notify) {
                    final Value<Boolean> oldValue = this.pinnedToThread;

                    final String oldValueStringValue = resource().binding(PROP_PINNED_TO_THREAD).read();

                    this.pinnedToThread = new Value<Boolean>(this, PROP_PINNED_TO_THREAD, PROP_PINNED_TO_THREAD
                            .encodeKeywords(oldValueStringValue));
                    this.pinnedToThread.init();

                    final boolean enabledStateChanged = refreshPropertyEnabledStatus(PROP_PINNED_TO_THREAD);

                    // With oldValue null on a first build, the enabled-state result computed above
                    // goes unused.
                    if (oldValue != null) {
                        if (this.pinnedToThread.equals(oldValue)) {
                            this.pinnedToThread = oldValue;
                        }

                        if (this.pinnedToThread != oldValue || enabledStateChanged) {
                            notifyPropertyChangeListeners(PROP_PINNED_TO_THREAD);
                        }
                    }
                }
            } else if (property == PROP_PROFILE_TYPE) {
                if (this.profileType != null || notify) {
                    final Value<Integer> oldValue = this.profileType;

                    final String oldValueStringValue = resource().binding(PROP_PROFILE_TYPE).read();

                    // Example: stored text "1" is encoded and wrapped as a Value<Integer>; this
                    // branch handles only the text.
                    this.profileType = new Value<Integer>(this, PROP_PROFILE_TYPE, PROP_PROFILE_TYPE.encodeKeywords(
                            oldValueStringValue));
                    this.profileType.init();

                    final boolean enabledStateChanged = refreshPropertyEnabledStatus(PROP_PROFILE_TYPE);

                    if (oldValue != null) {
                        if (this.profileType.equals(oldValue)) {
                            this.profileType = oldValue;
                        }

                        if (this.profileType != oldValue || enabledStateChanged) {
                            notifyPropertyChangeListeners(PROP_PROFILE_TYPE);
                        }
                    }
                }
            } else if (property == PROP_REMOVE_INFECTED_CONNECTIONS_ENABLED) {
                if (this.removeInfectedConnectionsEnabled != null || notify) {
                    final Value<Boolean> oldValue = this.removeInfectedConnectionsEnabled;

                    final String oldValueStringValue = resource().binding(PROP_REMOVE_INFECTED_CONNECTIONS_ENABLED).read();

                    this.removeInfectedConnectionsEnabled = new Value<Boolean>(this, PROP_REMOVE_INFECTED_CONNECTIONS_ENABLED,
                                                                               PROP_REMOVE_INFECTED_CONNECTIONS_ENABLED
                                                                                       .encodeKeywords(
                                                                                               oldValueStringValue));
                    this.removeInfectedConnectionsEnabled.init();

                    // Enabled status for removing infected connections is refreshed on every
                    // rebuild of that field.
                    final boolean enabledStateChanged = refreshPropertyEnabledStatus(PROP_REMOVE_INFECTED_CONNECTIONS_ENABLED);

                    if (oldValue != null) {
                        if (this.removeInfectedConnectionsEnabled.equals(oldValue)) {
                            this.removeInfectedConnectionsEnabled = oldValue;
                        }

                        if (this.removeInfectedConnectionsEnabled != oldValue || enabledStateChanged) {
                            notifyPropertyChangeListeners(PROP_REMOVE_INFECTED_CONNECTIONS_ENABLED);
                        }
                    }
                }
            } else if (property == PROP_RESERVE_TIMEOUT) {
                if (this.reserveTimeout != null || notify) {
                    final Value<Integer> oldValue = this.reserveTimeout;

                    final String oldValueStringValue = resource().binding(PROP_RESERVE_TIMEOUT).read();

                    // Reserve timeout rebuild: binding text, then encodeKeywords, then a new
                    // Value, in that fixed order.
                    this.reserveTimeout = new Value<Integer>(this, PROP_RESERVE_TIMEOUT, PROP_RESERVE_TIMEOUT.encodeKeywords(
                            oldValueStringValue));
                    this.reserveTimeout.init();

                    final boolean enabledStateChanged = refreshPropertyEnabledStatus(PROP_RESERVE_TIMEOUT);

                    if (oldValue != null) {
                        if (this.reserveTimeout.equals(oldValue)) {
                            this.reserveTimeout = oldValue;
                        }

                        if (this.reserveTimeout != oldValue || enabledStateChanged) {
                            notifyPropertyChangeListeners(PROP_RESERVE_TIMEOUT);
                        }
                    }
                }
            } else if (property == PROP_SECONDS_TO_TRUST_IDLE_CONNECTION) {
                if (this.secondsToTrustIdleConnection != null || notify) {
                    final Value<Integer> oldValue = this.secondsToTrustIdleConnection;

                    final String oldValueStringValue = resource().binding(PROP_SECONDS_TO_TRUST_IDLE_CONNECTION).read();

                    this.secondsToTrustIdleConnection = new Value<Integer>(this, PROP_SECONDS_TO_TRUST_IDLE_CONNECTION,
                                                                           PROP_SECONDS_TO_TRUST_IDLE_CONNECTION
                                                                                   .encodeKeywords(oldValueStringValue));
                    this.secondsToTrustIdleConnection.init();

                    // Enabled status for the trusted idle seconds is refreshed after init, as in
                    // the other branches.
                    final boolean enabledStateChanged = refreshPropertyEnabledStatus(PROP_SECONDS_TO_TRUST_IDLE_CONNECTION);

                    if (oldValue != null) {
                        if (this.secondsToTrustIdleConnection.equals(oldValue)) {
                            this.secondsToTrustIdleConnection = oldValue;
                        }

                        if (this.secondsToTrustIdleConnection != oldValue || enabledStateChanged) {
                            notifyPropertyChangeListeners(PROP_SECONDS_TO_TRUST_IDLE_CONNECTION);
                        }
                    }
                }
            } else if (property == PROP_SHRINKING_ENABLED) {
                if (this.shrinkingEnabled != null || notify) {
                    final Value<Boolean> oldValue = this.shrinkingEnabled;

                    final String oldValueStringValue = resource().binding(PROP_SHRINKING_ENABLED).read();

                    this.shrinkingEnabled = new Value<Boolean>(this, PROP_SHRINKING_ENABLED, PROP_SHRINKING_ENABLED.encodeKeywords(
                            oldValueStringValue));
                    this.shrinkingEnabled.init();

                    // Flag rebuilds go through the same enabled-state refresh as numeric ones.
                    final boolean enabledStateChanged = refreshPropertyEnabledStatus(PROP_SHRINKING_ENABLED);

                    if (oldValue != null) {
                        if (this.shrinkingEnabled.equals(oldValue)) {
                            this.shrinkingEnabled = oldValue;
                        }

                        if (this.shrinkingEnabled != oldValue || enabledStateChanged) {
                            notifyPropertyChangeListeners(PROP_SHRINKING_ENABLED);
                        }
                    }
                }
            } else if (property == PROP_SHRINK_FREQUENCY) {
                if (this.shrinkFrequency != null || notify) {
                    final Value<Integer> oldValue = this.shrinkFrequency;

                    final String oldValueStringValue = resource().binding(PROP_SHRINK_FREQUENCY).read();

                    // Example: binding "300", old Value "900". They are not equal, so the new
                    // instance stays and one event fires.
                    this.shrinkFrequency = new Value<Integer>(this, PROP_SHRINK_FREQUENCY, PROP_SHRINK_FREQUENCY.encodeKeywords(
                            oldValueStringValue));
                    this.shrinkFrequency.init();

                    final boolean enabledStateChanged = refreshPropertyEnabledStatus(PROP_SHRINK_FREQUENCY);

                    if (oldValue != null) {
                        if (this.shrinkFrequency.equals(oldValue)) {
                            this.shrinkFrequency = oldValue;
                        }

                        if (this.shrinkFrequency != oldValue || enabledStateChanged) {
                            notifyPropertyChangeListeners(PROP_SHRINK_FREQUENCY);
                        }
                    }
                }
            } else if (property == PROP_SHRINK_FREQUENCY_MINUTES) {
                // Separate branch and field from the shrink frequency; refreshing one never
                // touches the other's cache.
                if (this.shrinkFrequencyMinutes != null || notify) {
                    final Value<Integer> oldValue = this.shrinkFrequencyMinutes;

                    final String oldValueStringValue = resource().binding(PROP_SHRINK_FREQUENCY_MINUTES).read();

                    this.shrinkFrequencyMinutes = new Value<Integer>(this, PROP_SHRINK_FREQUENCY_MINUTES,
                                                                     PROP_SHRINK_FREQUENCY_MINUTES.encodeKeywords(oldValueStringValue
                                                                                                                          ));
                    this.shrinkFrequencyMinutes.init();

                    final boolean enabledStateChanged = refreshPropertyEnabledStatus(PROP_SHRINK_FREQUENCY_MINUTES);

                    if (oldValue != null) {
                        if (this.shrinkFrequencyMinutes.equals(oldValue)) {
                            this.shrinkFrequencyMinutes = oldValue;
                        }

                        if (this.shrinkFrequencyMinutes != oldValue || enabledStateChanged) {
                            notifyPropertyChangeListeners(PROP_SHRINK_FREQUENCY_MINUTES);
                        }
                    }
                }
            } else if (property == PROP_STATEMENT_CACHE_SIZE) {
                if (this.statementCacheSize != null || notify) {
                    final Value<Integer> oldValue = this.statementCacheSize;

                    final String oldValueStringValue = resource().binding(PROP_STATEMENT_CACHE_SIZE).read();

                    this.statementCacheSize = new Value<Integer>(this, PROP_STATEMENT_CACHE_SIZE,
                                                                 PROP_STATEMENT_CACHE_SIZE.encodeKeywords(oldValueStringValue));
                    this.statementCacheSize.init();

                    final boolean enabledStateChanged = refreshPropertyEnabledStatus(PROP_STATEMENT_CACHE_SIZE);

                    // The old cache size is kept if equal, so repeated refreshes with unchanged
                    // text produce no event.
                    if (oldValue != null) {
                        if (this.statementCacheSize.equals(oldValue)) {
                            this.statementCacheSize = oldValue;
                        }

                        if (this.statementCacheSize != oldValue || enabledStateChanged) {
                            notifyPropertyChangeListeners(PROP_STATEMENT_CACHE_SIZE);
                        }
                    }
                }
            } else if (property == PROP_STATEMENT_CACHE_TYPE) {
                // Enum-typed branch. The rebuild still starts from the binding's text, and the
                // enum type appears only as the Value type parameter.
                if (this.statementCacheType != null || notify) {
                    final Value<DatabasePreparedStatementCacheType> oldValue = this.statementCacheType;

                    final String oldValueStringValue = resource().binding(PROP_STATEMENT_CACHE_TYPE).read();

                    this.statementCacheType = new Value<DatabasePreparedStatementCacheType>(this, PROP_STATEMENT_CACHE_TYPE,
                                                                                            PROP_STATEMENT_CACHE_TYPE
                                                                                                    .encodeKeywords(
                                                                                                            oldValueStringValue));
                    this.statementCacheType.init();

                    final boolean enabledStateChanged = refreshPropertyEnabledStatus(PROP_STATEMENT_CACHE_TYPE);

                    if (oldValue != null) {
                        if (this.statementCacheType.equals(oldValue)) {
                            this.statementCacheType = oldValue;
                        }

                        if (this.statementCacheType != oldValue || enabledStateChanged) {
                            notifyPropertyChangeListeners(PROP_STATEMENT_CACHE_TYPE);
                        }
                    }
                }
            } else if (property == PROP_STATEMENT_TIME_OUT) {
                if (this.statementTimeOut != null || notify) {
                    final Value<Integer> oldValue = this.statementTimeOut;

                    final String oldValueStringValue = resource().binding(PROP_STATEMENT_TIME_OUT).read();

                    // Example: binding "-1" with old Value "-1" gives an equal rebuild, so the old
                    // instance is restored and no event fires unless the enabled state changed.
                    this.statementTimeOut = new Value<Integer>(this, PROP_STATEMENT_TIME_OUT, PROP_STATEMENT_TIME_OUT
                            .encodeKeywords(oldValueStringValue));
                    this.statementTimeOut.init();

                    final boolean enabledStateChanged = refreshPropertyEnabledStatus(PROP_STATEMENT_TIME_OUT);

                    if (oldValue != null) {
                        if (this.statementTimeOut.equals(oldValue)) {
                            this.statementTimeOut = oldValue;
                        }

                        if (this.statementTimeOut != oldValue || enabledStateChanged) {
                            notifyPropertyChangeListeners(PROP_STATEMENT_TIME_OUT);
                        }
                    }
                }
            } else if (property == PROP_TABLE_NAME) {
                if (this.tableName != null || notify) {
                    final Value<String> oldValue = this.tableName;

                    final String oldValueStringValue = resource().binding(PROP_TABLE_NAME).read();

                    // Table name rebuild from raw binding text, wrapped as Value<String>.
                    this.tableName = new Value<String>(this, PROP_TABLE_NAME, PROP_TABLE_NAME.encodeKeywords(
                            oldValueStringValue));
                    this.tableName.init();

                    final boolean enabledStateChanged = refreshPropertyEnabledStatus(PROP_TABLE_NAME);

                    if (oldValue != null) {
                        if (this.tableName.equals(oldValue)) {
                            this.tableName = oldValue;
                        }

                        if (this.tableName != oldValue || enabledStateChanged) {
                            notifyPropertyChangeListeners(PROP_TABLE_NAME);
                        }
                    }
                }
            } else if (property == PROP_TEST_FREQUENCY) {
                if (this.testFrequency != null || notify) {
                    final Value<Integer> oldValue = this.testFrequency;

                    final String oldValueStringValue = resource().binding(PROP_TEST_FREQUENCY).read();

                    // Test frequency rebuild; this happens even with notify false, because the
                    // field is already non-null.
                    this.testFrequency = new Value<Integer>(this, PROP_TEST_FREQUENCY,
                                                            PROP_TEST_FREQUENCY.encodeKeywords(oldValueStringValue));
                    this.testFrequency.init();

                    final boolean enabledStateChanged = refreshPropertyEnabledStatus(PROP_TEST_FREQUENCY);

                    if (oldValue != null) {
                        if (this.testFrequency.equals(oldValue)) {
                            this.testFrequency = oldValue;
                        }

                        if (this.testFrequency != oldValue || enabledStateChanged) {
                            notifyPropertyChangeListeners(PROP_TEST_FREQUENCY);
                        }
                    }
                }
            } else if (property == PROP_TEST_FREQUENCY_MINUTES) {
                if (this.testFrequencyMinutes != null || notify) {
                    final Value<Integer> oldValue = this.testFrequencyMinutes;

                    final String oldValueStringValue = resource().binding(PROP_TEST_FREQUENCY_MINUTES).read();

                    // The minutes-based test frequency has its own rebuild; the test frequency
                    // branch above is not involved.
                    this.testFrequencyMinutes = new Value<Integer>(this, PROP_TEST_FREQUENCY_MINUTES,
                                                                   PROP_TEST_FREQUENCY_MINUTES.encodeKeywords(oldValueStringValue));
                    this.testFrequencyMinutes.init();

                    final boolean enabledStateChanged = refreshPropertyEnabledStatus(PROP_TEST_FREQUENCY_MINUTES);

                    if (oldValue != null) {
                        if (this.testFrequencyMinutes.equals(oldValue)) {
                            this.testFrequencyMinutes = oldValue;
                        }

                        if (this.testFrequencyMinutes != oldValue || enabledStateChanged) {
                            notifyPropertyChangeListeners(PROP_TEST_FREQUENCY_MINUTES);
                        }
                    }
                }
            } else if (property == PROP_TEST_ON_CREATE_ENABLED) {
                if (this.testOnCreateEnabled != null || notify) {
                    final Value<Boolean> oldValue = this.testOnCreateEnabled;

                    final String oldValueStringValue = resource().binding(PROP_TEST_ON_CREATE_ENABLED).read();

                    this.testOnCreateEnabled = new Value<Boolean>(this, PROP_TEST_ON_CREATE_ENABLED,
                                                                  PROP_TEST_ON_CREATE_ENABLED.encodeKeywords(oldValueStringValue));
                    this.testOnCreateEnabled.init();

                    // The test-on-create enabled state is refreshed whether or not the text
                    // changed.
                    final boolean enabledStateChanged = refreshPropertyEnabledStatus(PROP_TEST_ON_CREATE_ENABLED);

                    if (oldValue != null) {
                        if (this.testOnCreateEnabled.equals(oldValue)) {
                            this.testOnCreateEnabled = oldValue;
                        }

                        if (this.testOnCreateEnabled != oldValue || enabledStateChanged) {
                            notifyPropertyChangeListeners(PROP_TEST_ON_CREATE_ENABLED);
                        }
                    }
                }
            } else if (property == PROP_TEST_ON_RELEASE_ENABLED) {
                if (this.testOnReleaseEnabled != null || notify) {
                    final Value<Boolean> oldValue = this.testOnReleaseEnabled;

                    final String oldValueStringValue = resource().binding(PROP_TEST_ON_RELEASE_ENABLED).read();

                    this.testOnReleaseEnabled = new Value<Boolean>(this, PROP_TEST_ON_RELEASE_ENABLED,
                                                                   PROP_TEST_ON_RELEASE_ENABLED.encodeKeywords(oldValueStringValue
                                                                                                                       ));
                    this.testOnReleaseEnabled.init();

                    // Same enabled-state step for the test-on-release flag.
                    final boolean enabledStateChanged = refreshPropertyEnabledStatus(PROP_TEST_ON_RELEASE_ENABLED);

                    if (oldValue != null) {
                        if (this.testOnReleaseEnabled.equals(oldValue)) {
                            this.testOnReleaseEnabled = oldValue;
                        }

                        if (this.testOnReleaseEnabled != oldValue || enabledStateChanged) {
                            notifyPropertyChangeListeners(PROP_TEST_ON_RELEASE_ENABLED);
                        }
                    }
                }
            } else if (property == PROP_TEST_ON_RESERVE) {
                // Test-on-reserve branch; it does not refresh the test-on-reserve-enabled field.
                if (this.testOnReserve != null || notify) {
                    final Value<Boolean> oldValue = this.testOnReserve;

                    final String oldValueStringValue = resource().binding(PROP_TEST_ON_RESERVE).read();

                    this.testOnReserve = new Value<Boolean>(this, PROP_TEST_ON_RESERVE,
                                                            PROP_TEST_ON_RESERVE.encodeKeywords(oldValueStringValue));
                    this.testOnReserve.init();

                    final boolean enabledStateChanged = refreshPropertyEnabledStatus(PROP_TEST_ON_RESERVE);

                    if (oldValue != null) {
                        if (this.testOnReserve.equals(oldValue)) {
                            this.testOnReserve = oldValue;
                        }

                        if (this.testOnReserve != oldValue || enabledStateChanged) {
                            notifyPropertyChangeListeners(PROP_TEST_ON_RESERVE);
                        }
                    }
                }
            } else if (property == PROP_TEST_ON_RESERVE_ENABLED) {
                // Distinct from the test-on-reserve branch above: it has its own field and
                // constant and is refreshed independently.
                if (this.testOnReserveEnabled != null || notify) {
                    final Value<Boolean> oldValue = this.testOnReserveEnabled;

                    final String oldValueStringValue = resource().binding(PROP_TEST_ON_RESERVE_ENABLED).read();

                    this.testOnReserveEnabled = new Value<Boolean>(this, PROP_TEST_ON_RESERVE_ENABLED,
                                                                   PROP_TEST_ON_RESERVE_ENABLED.encodeKeywords(oldValueStringValue
                                                                                                                       ));
                    this.testOnReserveEnabled.init();

                    final boolean enabledStateChanged = refreshPropertyEnabledStatus(PROP_TEST_ON_RESERVE_ENABLED);

                    if (oldValue != null) {
                        if (this.testOnReserveEnabled.equals(oldValue)) {
                            this.testOnReserveEnabled = oldValue;
                        }

                        if (this.testOnReserveEnabled != oldValue || enabledStateChanged) {
                            notifyPropertyChangeListeners(PROP_TEST_ON_RESERVE_ENABLED);
                        }
                    }
                }
            } else if (property == PROP_WRAP_DATA_TYPES) {
                if (this.wrapDataTypes != null || notify) {
                    final Value<Boolean> oldValue = this.wrapDataTypes;

                    final String oldValueStringValue = resource().binding(PROP_WRAP_DATA_TYPES).read();

                    this.wrapDataTypes = new Value<Boolean>(this, PROP_WRAP_DATA_TYPES, PROP_WRAP_DATA_TYPES.encodeKeywords(
                            oldValueStringValue));
                    this.wrapDataTypes.init();

                    // The enabled state for wrap-data-types is refreshed, and its result can
                    // trigger an event on its own.
                    final boolean enabledStateChanged = refreshPropertyEnabledStatus(PROP_WRAP_DATA_TYPES);

                    if (oldValue != null) {
                        if (this.wrapDataTypes.equals(oldValue)) {
                            this.wrapDataTypes = oldValue;
                        }

                        if (this.wrapDataTypes != oldValue || enabledStateChanged) {
                            notifyPropertyChangeListeners(PROP_WRAP_DATA_TYPES);
                        }
                    }
                }
            } else if (property == PROP_XA_DEBUG_LEVEL && (this.xaDebugLevel != null || notify)) {
                final Value<Integer> oldValue = this.xaDebugLevel;

                final String oldValueStringValue = resource().binding(PROP_XA_DEBUG_LEVEL).read();

                // Example: binding "2", old Value "2", so the rebuild is equal and the old
                // instance is kept.
                this.xaDebugLevel = new Value<Integer>(this, PROP_XA_DEBUG_LEVEL, PROP_XA_DEBUG_LEVEL.encodeKeywords(
                        oldValueStringValue));
                this.xaDebugLevel.init();

                final boolean enabledStateChanged = refreshPropertyEnabledStatus(PROP_XA_DEBUG_LEVEL);

                if (oldValue != null) {
                    if (this.xaDebugLevel.equals(oldValue)) {
                        this.xaDebugLevel = oldValue;
                    }

                    if (this.xaDebugLevel != oldValue || enabledStateChanged) {
                        notifyPropertyChangeListeners(PROP_XA_DEBUG_LEVEL);
                    }
                }
            }
        }
    }

    // Generic read entry point. It returns the same Value the matching getter would, so reading
    // through a property constant also builds a missing cache lazily. Properties not declared here
    // go to ModelElement's read.
    @Override
    public Object read(ModelProperty property) {
        // Refined outside the root() lock; each getter takes the lock itself.
        property = property.refine(this);

        if (property == PROP_CAPACITY_INCREMENT) {
            return getCapacityIncrement();
        } else if (property == PROP_CREATION_RETRY_FREQUENCY) {
            return getCreationRetryFrequency();
        } else if (property == PROP_CREDENTIAL_MAPPING_ENABLED) {
            // Boolean properties route to their is-prefixed getters.
            return isCredentialMappingEnabled();
        } else if (property == PROP_DRIVER_INTERCEPTOR) {
            return getDriverInterceptor();
        } else if (property == PROP_IDENTITY_BASED_CONNECTION_POOLING) {
            return isIdentityBasedConnectionPooling();
        } else if (property == PROP_IGNORE_IN_USE_CONNECTIONS_ENABLED) {
            return isIgnoreInUseConnectionsEnabled();
        } else if (property == PROP_INACTIVE_TIMEOUT) {
            return getInactiveTimeout();
        } else if (property == PROP_INITIAL_CAPACITY) {
            return getInitialCapacity();
        } else if (property == PROP_INIT_SQL_STATEMENT) {
            return getInitSqlStatement();
        } else if (property == PROP_LOGIN_DELAY) {
            return getLoginDelay();
        } else if (property == PROP_MAXIMUM_CAPACITY) {
            return getMaximumCapacity();
        } else if (property == PROP_MAXIMUM_UNAVAILABLE_CONNECTIONS) {
            return getMaximumUnavailableConnections();
        } else if (property == PROP_MAXIMUM_WAITING_THREADS) {
            return getMaximumWaitingThreads();
        } else if (property == PROP_PINNED_TO_THREAD) {
            return isPinnedToThread();
        } else if (property == PROP_PROFILE_TYPE) {
            return getProfileType();
        } else if (property == PROP_REMOVE_INFECTED_CONNECTIONS_ENABLED) {
            return isRemoveInfectedConnectionsEnabled();
        } else if (property == PROP_RESERVE_TIMEOUT) {
            return getReserveTimeout();
        } else if (property == PROP_SECONDS_TO_TRUST_IDLE_CONNECTION) {
            return getSecondsToTrustIdleConnection();
        } else if (property == PROP_SHRINKING_ENABLED) {
            return isShrinkingEnabled();
        } else if (property == PROP_SHRINK_FREQUENCY) {
            return getShrinkFrequency();
        } else if (property == PROP_SHRINK_FREQUENCY_MINUTES) {
            return getShrinkFrequencyMinutes();
        } else if (property == PROP_STATEMENT_CACHE_SIZE) {
            return getStatementCacheSize();
        } else if (property == PROP_STATEMENT_CACHE_TYPE) {
            // The enum-typed cache type goes through its getter like the rest.
            return getStatementCacheType();
        } else if (property == PROP_STATEMENT_TIME_OUT) {
            return getStatementTimeOut();
        } else if (property == PROP_TABLE_NAME) {
            return getTableName();
        } else if (property == PROP_TEST_FREQUENCY) {
            return getTestFrequency();
        } else if (property == PROP_TEST_FREQUENCY_MINUTES) {
            return getTestFrequencyMinutes();
        } else if (property == PROP_TEST_ON_CREATE_ENABLED) {
            return isTestOnCreateEnabled();
        } else if (property == PROP_TEST_ON_RELEASE_ENABLED) {
            return isTestOnReleaseEnabled();
        } else if (property == PROP_TEST_ON_RESERVE) {
            return isTestOnReserve();
        } else if (property == PROP_TEST_ON_RESERVE_ENABLED) {
            return isTestOnReserveEnabled();
        } else if (property == PROP_WRAP_DATA_TYPES) {
            return isWrapDataTypes();
        } else if (property == PROP_XA_DEBUG_LEVEL) {
            return getXaDebugLevel();
        } else {
            // Anything not handled above is left to the superclass.
            return super.read(property);
        }
    }

    // Generic write entry point for value properties. For typed properties, a String goes to the
    // String setter, and anything else is cast to the property's type and sent to the typed
    // setter. null is not an instance of String, so write(p, null) takes the typed route, which
    // passes null on and gives the same result as "". A value of the wrong type fails at the cast
    // with a ClassCastException.
    @Override
    public void write(final ValueProperty property, final Object value) {
        // refine returns a ModelProperty, so the result is cast back to ValueProperty before
        // comparison and the super call.
        final ValueProperty prop = (ValueProperty) property.refine(this);

        if (prop == PROP_CAPACITY_INCREMENT) {
            // Example: write(PROP_CAPACITY_INCREMENT, 5) casts 5 to Integer and encodes it, while
            // write(PROP_CAPACITY_INCREMENT, "5") goes straight to the String setter. Both then
            // meet at the same comparison.
            if (!(value instanceof String)) {
                setCapacityIncrement((Integer) value);
            } else {
                setCapacityIncrement((String) value);
            }
        } else if (prop == PROP_CREATION_RETRY_FREQUENCY) {
            if (!(value instanceof String)) {
                setCreationRetryFrequency((Integer) value);
            } else {
                setCreationRetryFrequency((String) value);
            }
        } else if (prop == PROP_CREDENTIAL_MAPPING_ENABLED) {
            if (!(value instanceof String)) {
                setCredentialMappingEnabled((Boolean) value);
            } else {
                setCredentialMappingEnabled((String) value);
            }
        } else if (prop == PROP_DRIVER_INTERCEPTOR) {
            // The driver interceptor is String-typed, so there is no branching: the value, null
            // included, is cast to String directly.
            setDriverInterceptor((String) value);
        } else if (prop == PROP_IDENTITY_BASED_CONNECTION_POOLING) {
            if (!(value instanceof String)) {
                setIdentityBasedConnectionPooling((Boolean) value);
            } else {
                setIdentityBasedConnectionPooling((String) value);
            }
        } else if (prop == PROP_IGNORE_IN_USE_CONNECTIONS_ENABLED) {
            if (!(value instanceof String)) {
                setIgnoreInUseConnectionsEnabled((Boolean) value);
            } else {
                setIgnoreInUseConnectionsEnabled((String) value);
            }
        } else if (prop == PROP_INACTIVE_TIMEOUT) {
            if (!(value instanceof String)) {
                setInactiveTimeout((Integer) value);
            } else {
                setInactiveTimeout((String) value);
            }
        } else if (prop == PROP_INITIAL_CAPACITY) {
            if (!(value instanceof String)) {
                setInitialCapacity((Integer) value);
            } else {
                setInitialCapacity((String) value);
            }
        } else if (prop == PROP_INIT_SQL_STATEMENT) {
            // The init SQL statement also has only the String setter, so the value is cast without
            // a type test.
            setInitSqlStatement((String) value);
        } else if (prop == PROP_LOGIN_DELAY) {
            if (!(value instanceof String)) {
                setLoginDelay((Integer) value);
            } else {
                setLoginDelay((String) value);
            }
        } else if (prop == PROP_MAXIMUM_CAPACITY) {
            if (!(value instanceof String)) {
                setMaximumCapacity((Integer) value);
            } else {
                setMaximumCapacity((String) value);
            }
        } else if (prop == PROP_MAXIMUM_UNAVAILABLE_CONNECTIONS) {
            if (!(value instanceof String)) {
                setMaximumUnavailableConnections((Integer) value);
            } else {
                setMaximumUnavailableConnections((String) value);
            }
        } else if (prop == PROP_MAXIMUM_WAITING_THREADS) {
            if (!(value instanceof String)) {
                setMaximumWaitingThreads((Integer) value);
            } else {
                setMaximumWaitingThreads((String) value);
            }
        } else if (prop == PROP_PINNED_TO_THREAD) {
            if (!(value instanceof String)) {
                setPinnedToThread((Boolean) value);
            } else {
                setPinnedToThread((String) value);
            }
        } else if (prop == PROP_PROFILE_TYPE) {
            if (!(value instanceof String)) {
                setProfileType((Integer) value);
            } else {
                setProfileType((String) value);
            }
        } else if (prop == PROP_REMOVE_INFECTED_CONNECTIONS_ENABLED) {
            if (!(value instanceof String)) {
                setRemoveInfectedConnectionsEnabled((Boolean) value);
            } else {
                setRemoveInfectedConnectionsEnabled((String) value);
            }
        } else if (prop == PROP_RESERVE_TIMEOUT) {
            if (!(value instanceof String)) {
                setReserveTimeout((Integer) value);
            } else {
                setReserveTimeout((String) value);
            }
        } else if (prop == PROP_SECONDS_TO_TRUST_IDLE_CONNECTION) {
            if (!(value instanceof String)) {
                setSecondsToTrustIdleConnection((Integer) value);
            } else {
                setSecondsToTrustIdleConnection((String) value);
            }
        } else if (prop == PROP_SHRINKING_ENABLED) {
            if (!(value instanceof String)) {
                setShrinkingEnabled((Boolean) value);
            } else {
                setShrinkingEnabled((String) value);
            }
        } else if (prop == PROP_SHRINK_FREQUENCY) {
            if (!(value instanceof String)) {
                setShrinkFrequency((Integer) value);
            } else {
                setShrinkFrequency((String) value);
            }
        } else if (prop == PROP_SHRINK_FREQUENCY_MINUTES) {
            if (!(value instanceof String)) {
                setShrinkFrequencyMinutes((Integer) value);
            } else {
                setShrinkFrequencyMinutes((String) value);
            }
        } else if (prop == PROP_STATEMENT_CACHE_SIZE) {
            if (!(value instanceof String)) {
                setStatementCacheSize((Integer) value);
            } else {
                setStatementCacheSize((String) value);
            }
        } else if (prop == PROP_STATEMENT_CACHE_TYPE) {
            if (!(value instanceof String)) {
                // An enum constant, or null, takes this route and is serialized by the enum
                // overload.
                setStatementCacheType((DatabasePreparedStatementCacheType) value);
            } else {
                setStatementCacheType((String) value);
            }
        } else if (prop == PROP_STATEMENT_TIME_OUT) {
            if (!(value instanceof String)) {
                setStatementTimeOut((Integer) value);
            } else {
                setStatementTimeOut((String) value);
            }
        } else if (prop == PROP_TABLE_NAME) {
            // The table name is cast to String directly, like the other String-only properties.
            setTableName((String) value);
        } else if (prop == PROP_TEST_FREQUENCY) {
            if (!(value instanceof String)) {
                setTestFrequency((Integer) value);
            } else {
                setTestFrequency((String) value);
            }
        } else if (prop == PROP_TEST_FREQUENCY_MINUTES) {
            if (!(value instanceof String)) {
                setTestFrequencyMinutes((Integer) value);
            } else {
                setTestFrequencyMinutes((String) value);
            }
        } else if (prop == PROP_TEST_ON_CREATE_ENABLED) {
            if (!(value instanceof String)) {
                setTestOnCreateEnabled((Boolean) value);
            } else {
                setTestOnCreateEnabled((String) value);
            }
        } else if (prop == PROP_TEST_ON_RELEASE_ENABLED) {
            if (!(value instanceof String)) {
                setTestOnReleaseEnabled((Boolean) value);
            } else {
                setTestOnReleaseEnabled((String) value);
            }
        } else if (prop == PROP_TEST_ON_RESERVE) {
            if (!(value instanceof String)) {
                setTestOnReserve((Boolean) value);
            } else {
                setTestOnReserve((String) value);
            }
        } else if (prop == PROP_TEST_ON_RESERVE_ENABLED) {
            if (!(value instanceof String)) {
                setTestOnReserveEnabled((Boolean) value);
            } else {
                setTestOnReserveEnabled((String) value);
            }
        } else if (prop == PROP_WRAP_DATA_TYPES) {
            if (!(value instanceof String)) {
                setWrapDataTypes((Boolean) value);
            } else {
                setWrapDataTypes((String) value);
            }
        } else if (prop == PROP_XA_DEBUG_LEVEL) {
            if (!(value instanceof String)) {
                setXaDebugLevel((Integer) value);
            } else {
                setXaDebugLevel((String) value);
            }
        } else {
            // Properties not declared in this class are written by the superclass.
            super.write(prop, value);
        }
    }
}
