/*
 * Keeps the in-memory view of a JDBC data source configuration stored in a Resource. It covers
 * sixteen text-backed value properties, seven nested-element handles and two element lists.
 * Getters build each cached wrapper lazily by forcing a refresh. refreshProperty reads the bound
 * text, builds a new Value, keeps the old instance when the two are equal, and notifies listeners
 * only on a real change. Setters normalise and decode the input, write through the resource
 * binding only when the text differs, then refresh to publish the change. The generic read and
 * write entry points route by refined property identity onto these typed methods.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.WebLogicServerVersionEx;
import oracle.eclipse.tools.weblogic.descriptors.DatabasePreparedStatementCacheType;
import oracle.eclipse.tools.weblogic.descriptors.IDatabasePreparedStatementProfilingConfig;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJdbcConfig;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.AlgorithmType;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.DataSourceType;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcConnectionPoolParameters;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcDataSource;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcDiagnostics;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcDriverParameters;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcIdentityOptions;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcOracleParameters;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcTransactionParameters;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJndiName;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ListBindingImpl;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelElementHandle;
import org.eclipse.sapphire.modeling.ModelElementList;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 * Model element backing IWebLogicJdbcConfig. Each property is loaded from the Resource on demand,
 * and all access locks on root(), so one lock covers the whole model tree.
 */
public final class WebLogicJdbcConfig extends ModelElement implements IWebLogicJdbcConfig {
    /**
     * Every field below stays null until the property is first accessed. Null means not yet
     * loaded, not absent from the resource.
     */
    private Value<AlgorithmType> algorithmType;
    /**
     * Element handles are created once and then kept. getConnectionPoolParameters hands out the
     * handle's element and isPropertyEnabled asks the handle's enabled flag, so both create this
     * field first when it is still null.
     */
    private ModelElementHandle<IJdbcConnectionPoolParameters> connectionPoolParameters;
    private Value<Boolean> credentialMappingEnabled;
    /**
     * A list field is assigned only inside the null check in refreshProperty. Once created, it is
     * updated in place and never replaced, so a reference a caller keeps stays the live list.
     */
    private ModelElementList<IJdbcDataSource> dataSourceList;
    private Value<DataSourceType> dataSourceType;
    /**
     * Description, failover callback handler and name are the only value properties without a
     * typed setter overload, so write() casts their values straight to String.
     */
    private Value<String> description;
    private ModelElementHandle<IJdbcDiagnostics> diagnostics;
    private ModelElementHandle<IJdbcDriverParameters> driverParameters;
    private Value<String> failoverCallbackHandler;
    private Value<Boolean> failoverRequestEnabled;
    private Value<Boolean> identityBasedConnectionPoolingEnabled;
    private ModelElementHandle<IJdbcIdentityOptions> identityOptions;
    private ModelElementList<IJndiName> jndiNames;
    private Value<String> name;
    private ModelElementHandle<IJdbcOracleParameters> oracleParameters;
    /**
     * The Integer-typed Values are built from the text read from the resource. refreshProperty
     * replaces the instance only when the newly read text no longer compares equal to the old one.
     */
    private Value<Integer> preparedStatementCacheSize;
    private Value<DatabasePreparedStatementCacheType> preparedStatementCacheType;
    private ModelElementHandle<IDatabasePreparedStatementProfilingConfig> preparedStatementProfilingConfig;
    private Value<Boolean> rowPrefetchEnabled;
    private Value<Integer> rowPrefetchSize;
    /**
     * Set through the property's serialization service like the enum-typed values. write() accepts
     * either a WebLogicServerVersionEx or its String form for this property.
     */
    private Value<WebLogicServerVersionEx> serverVersion;
    private Value<Boolean> statementProfilingEnabled;
    private Value<Integer> streamChunkSize;
    private Value<Integer> testFrequency;
    /**
     * Last of the seven element handles. Each handle field has a matching branch in
     * isPropertyEnabled, refreshProperty and read, but none in write.
     */
    private ModelElementHandle<IJdbcTransactionParameters> transactionParameters;

    /**
     * Constructor for an element nested under a parent through parentProperty.
     */
    public WebLogicJdbcConfig(IModelParticle parent, ModelProperty parentProperty, Resource resource) {
        // Both constructors pass the same TYPE to the base class. They differ only in where the
        // element sits in a model tree, and this one links it under a parent.
        super(TYPE, parent, parentProperty, resource);
    }

    /**
     * Constructor for a root element, which has no parent and no parent property.
     */
    public WebLogicJdbcConfig(Resource resource) {
        // This constructor reads nothing from the resource itself. Every property stays unloaded
        // until its getter, its setter, isPropertyEnabled or a forced refresh touches it.
        super(TYPE, null, null, resource);
    }

    /**
     * Loads lazily: the first call forces a refresh that creates the field. Later calls return the
     * same Value instance until the stored text actually changes.
     */
    @Override
    public Value<AlgorithmType> getAlgorithmType() {
        // The null check and the forced load sit inside one lock. Two threads therefore cannot
        // both find the field null and each build a separate wrapper.
        synchronized (root()) {
            if (algorithmType == null) {
                // Force must be true here. refreshProperty returns without loading when the field
                // is null and force is false, so a plain refresh would leave the field null and
                // this getter would return null.
                refresh(PROP_ALGORITHM_TYPE, true);
            }

            // A caller that keeps this reference sees it go stale once the stored text changes,
            // because refreshProperty then swaps in a new Value. A re-read of unchanged text keeps
            // this same instance.
            return this.algorithmType;
        }
    }

    /**
     * Every String setter follows the same steps: normalise blank input, load the current value,
     * compare, write only on a change, then reload.
     */
    @Override
    public void setAlgorithmType(final String value) {
        synchronized (root()) {
            // A local copy is needed because the parameter is final, and the value is replaced
            // twice: once by the blank normalisation and once by the decoded text.
            String newValue = value;

            // An empty string is stored as absent, so setAlgorithmType("") and
            // setAlgorithmType(null) have the same effect.
            if ((newValue != null) && newValue.equals("")) {
                newValue = null;
            }

            // The comparison and the write both work on stored text, so keyword text must be
            // decoded before either.
            newValue = PROP_ALGORITHM_TYPE.decodeKeywords(newValue);

            // Forces the cached Value to exist and match the resource. Without it, algorithmType
            // is still null on a first set and getText below would throw.
            refresh(PROP_ALGORITHM_TYPE, true);

            // getText(false) yields the raw stored text, the same form as newValue. If "x" is
            // stored and "x" is set again, nothing is written and no event fires.
            if (!equal(this.algorithmType.getText(false), newValue)) {
                // The write goes to the resource binding, not to the cached Value. The field
                // reflects the new text only after the refresh below re-reads it.
                resource().binding(PROP_ALGORITHM_TYPE).write(newValue);

                // Re-reads what was just written. Force is false because the wrapper already
                // exists, and this refresh is the step that notifies listeners.
                refresh(PROP_ALGORITHM_TYPE, false);
            }
        }
    }

    /**
     * Typed overload: the value is encoded by the property's ValueSerializationService and then
     * takes the String path. A null stays null and clears the value.
     */
    @Override
    public void setAlgorithmType(final AlgorithmType value) {
        // The encoding runs before the String setter takes the root lock, so the serialization
        // service is called outside it. An encoded result of "" would then be stored as absent,
        // just like an empty String passed directly.
        setAlgorithmType((value != null) ? service(PROP_ALGORITHM_TYPE, ValueSerializationService.class).encode(value)
                : null);
    }

    /**
     * Returns the handle's current element; the handle itself stays cached in the field.
     */
    @Override
    public IJdbcConnectionPoolParameters getConnectionPoolParameters() {
        // The root lock makes the check and the handle creation one step, so concurrent first
        // calls create a single handle.
        synchronized (root()) {
            if (this.connectionPoolParameters == null) {
                // A handle is created only when force is true, as the
                // PROP_CONNECTION_POOL_PARAMETERS branch of refreshProperty shows. A refresh with
                // force false would leave this field null and the next line would throw.
                refresh(PROP_CONNECTION_POOL_PARAMETERS, true);
            }

            // The handle, not its element, is what this class caches. Each call returns whatever
            // element() yields at that moment.
            return this.connectionPoolParameters.element();
        }
    }

    /**
     * Lazy load, as in getAlgorithmType.
     */
    @Override
    public Value<Boolean> isCredentialMappingEnabled() {
        // The is prefix notwithstanding, this returns the Value wrapper and not a primitive
        // boolean, so callers read the flag from the wrapper.
        synchronized (root()) {
            if (this.credentialMappingEnabled == null) {
                refresh(PROP_CREDENTIAL_MAPPING_ENABLED, true);
            }

            return this.credentialMappingEnabled;
        }
    }

    /**
     * Same normalise, compare and write steps as setAlgorithmType(String).
     */
    @Override
    public void setCredentialMappingEnabled(final String value) {
        synchronized (root()) {
            String newValue = value;

            // Only the exact empty string is cleared here. A string of spaces passes through this
            // method unchanged to decodeKeywords.
            if ((newValue != null) && newValue.equals("")) {
                newValue = null;
            }

            // Decoding sits between normalising and comparing. It mirrors the encodeKeywords step
            // that refreshProperty applies when it builds the Value from stored text.
            newValue = PROP_CREDENTIAL_MAPPING_ENABLED.decodeKeywords(newValue);

            // After this call credentialMappingEnabled is non-null, and the getText call below
            // depends on that.
            refresh(PROP_CREDENTIAL_MAPPING_ENABLED, true);

            // Both sides of the comparison are Strings. No Boolean parsing happens before it, so
            // the decision rests on text alone.
            if (!equal(this.credentialMappingEnabled.getText(false), newValue)) {
                resource().binding(PROP_CREDENTIAL_MAPPING_ENABLED).write(newValue);

                // Force false is enough because the field was created two steps earlier. This call
                // is what publishes the change to listeners.
                refresh(PROP_CREDENTIAL_MAPPING_ENABLED, false);
            }
        }
    }

    /**
     * Encodes the Boolean and reuses the String setter; null clears the value.
     */
    @Override
    public void setCredentialMappingEnabled(final Boolean value) {
        // The stored text is whatever the property's serialization service produces for the
        // Boolean. A String caller bypasses that service and its text is stored as given once
        // decoded.
        setCredentialMappingEnabled((value != null) ? service(PROP_CREDENTIAL_MAPPING_ENABLED,
                ValueSerializationService.class).encode(value) : null);
    }

    /**
     * Returns the live list bound to the resource. It is created once on first call and refreshed
     * in place after that.
     */
    @Override
    public ModelElementList<IJdbcDataSource> getDataSourceList() {
        synchronized (root()) {
            if (this.dataSourceList == null) {
                // The first call creates the list and binds it to the resource's list binding.
                // Later calls skip the refresh entirely because the field is never reset to null.
                refresh(PROP_DATA_SOURCE_LIST, true);
            }

            // The same list object comes back on every call. Entries are added or removed through
            // it, because this property has no setter and write() does not handle it.
            return this.dataSourceList;
        }
    }

    /**
     * Lazy load, as in getAlgorithmType.
     */
    @Override
    public Value<DataSourceType> getDataSourceType() {
        synchronized (root()) {
            if (this.dataSourceType == null) {
                // Forced for the same reason as in getAlgorithmType: without force,
                // refreshProperty leaves a null field untouched.
                refresh(PROP_DATA_SOURCE_TYPE, true);
            }

            return this.dataSourceType;
        }
    }

    /**
     * Same steps as the other String setters; blank input is stored as absent.
     */
    @Override
    public void setDataSourceType(final String value) {
        synchronized (root()) {
            String newValue = value;

            if ((newValue != null) && newValue.equals("")) {
                newValue = null;
            }

            // The comparison below uses the decoded form, so two inputs that decode to the same
            // text count as the same value.
            newValue = PROP_DATA_SOURCE_TYPE.decodeKeywords(newValue);

            refresh(PROP_DATA_SOURCE_TYPE, true);

            // Example: with "x" stored, setDataSourceType("x") returns without writing.
            // setDataSourceType("") with "x" stored normalises to null and writes null to the
            // binding, and the refresh then reports the change.
            if (!equal(this.dataSourceType.getText(false), newValue)) {
                resource().binding(PROP_DATA_SOURCE_TYPE).write(newValue);

                refresh(PROP_DATA_SOURCE_TYPE, false);
            }
        }
    }

    /**
     * Encodes the enum constant and reuses the String setter; null clears the value.
     */
    @Override
    public void setDataSourceType(final DataSourceType value) {
        // A null enum constant takes the null branch and never reaches the serialization service.
        setDataSourceType((value != null) ? service(PROP_DATA_SOURCE_TYPE, ValueSerializationService.class).encode(value)
                : null);
    }

    /**
     * Lazy load; the Value is replaced only when the stored text changes.
     */
    @Override
    public Value<String> getDescription() {
        synchronized (root()) {
            if (this.description == null) {
                // The description Value is built even when the resource holds no text, so after
                // this forced load the field is non-null.
                refresh(PROP_DESCRIPTION, true);
            }

            return this.description;
        }
    }

    /**
     * Free text with no typed overload. "" is still normalised to null before the comparison.
     */
    @Override
    public void setDescription(final String value) {
        synchronized (root()) {
            String newValue = value;

            if ((newValue != null) && newValue.equals("")) {
                newValue = null;
            }

            // Free text is decoded too. Every value property therefore shares the same keyword
            // round trip with refreshProperty's encodeKeywords.
            newValue = PROP_DESCRIPTION.decodeKeywords(newValue);

            refresh(PROP_DESCRIPTION, true);

            if (!equal(this.description.getText(false), newValue)) {
                // This is the only line in the class that writes description text to the resource.
                // write() also routes PROP_DESCRIPTION here.
                resource().binding(PROP_DESCRIPTION).write(newValue);

                refresh(PROP_DESCRIPTION, false);
            }
        }
    }

    /**
     * The element handle is created on first call and returns the current element.
     */
    @Override
    public IJdbcDiagnostics getDiagnostics() {
        synchronized (root()) {
            if (this.diagnostics == null) {
                refresh(PROP_DIAGNOSTICS, true);
            }

            // Same handle pattern as getConnectionPoolParameters. If isPropertyEnabled was asked
            // about PROP_DIAGNOSTICS first, the handle already exists and no refresh runs here.
            return this.diagnostics.element();
        }
    }

    /**
     * The element handle is created on first call and returns the current element.
     */
    @Override
    public IJdbcDriverParameters getDriverParameters() {
        synchronized (root()) {
            if (this.driverParameters == null) {
                refresh(PROP_DRIVER_PARAMETERS, true);
            }

            // The handle is the cached object and the element is fetched from it on each call, as
            // for the other element getters.
            return this.driverParameters.element();
        }
    }

    /**
     * Lazy load, as in getAlgorithmType.
     */
    @Override
    public Value<String> getFailoverCallbackHandler() {
        synchronized (root()) {
            if (this.failoverCallbackHandler == null) {
                // The forced refresh runs only on the first call. Later calls return the cached
                // Value until refreshProperty swaps it.
                refresh(PROP_FAILOVER_CALLBACK_HANDLER, true);
            }

            return this.failoverCallbackHandler;
        }
    }

    /**
     * Free text setter; "" is stored as absent.
     */
    @Override
    public void setFailoverCallbackHandler(final String value) {
        synchronized (root()) {
            String newValue = value;

            if ((newValue != null) && newValue.equals("")) {
                newValue = null;
            }

            // The decoded text, not the raw argument, is what gets compared and written.
            newValue = PROP_FAILOVER_CALLBACK_HANDLER.decodeKeywords(newValue);

            refresh(PROP_FAILOVER_CALLBACK_HANDLER, true);

            if (!equal(this.failoverCallbackHandler.getText(false), newValue)) {
                // Reached only when the decoded text differs from the cached raw text. Calling
                // with the current value therefore causes no write and no event.
                resource().binding(PROP_FAILOVER_CALLBACK_HANDLER).write(newValue);

                refresh(PROP_FAILOVER_CALLBACK_HANDLER, false);
            }
        }
    }

    /**
     * Lazy load, as in getAlgorithmType.
     */
    @Override
    public Value<Boolean> isFailoverRequestEnabled() {
        synchronized (root()) {
            if (this.failoverRequestEnabled == null) {
                // The first-call load happens under the root lock, the same lock refreshProperty
                // takes, so the two cannot interleave on this field.
                refresh(PROP_FAILOVER_REQUEST_ENABLED, true);
            }

            return this.failoverRequestEnabled;
        }
    }

    /**
     * Same steps as setAlgorithmType(String).
     */
    @Override
    public void setFailoverRequestEnabled(final String value) {
        synchronized (root()) {
            String newValue = value;

            if ((newValue != null) && newValue.equals("")) {
                newValue = null;
            }

            newValue = PROP_FAILOVER_REQUEST_ENABLED.decodeKeywords(newValue);

            // This forced refresh can itself fire an event if the cached Value already existed and
            // the resource text had changed underneath it. That happens before this setter writes
            // anything.
            refresh(PROP_FAILOVER_REQUEST_ENABLED, true);

            if (!equal(this.failoverRequestEnabled.getText(false), newValue)) {
                // Writes the decoded text, or null when the caller passed null or "".
                resource().binding(PROP_FAILOVER_REQUEST_ENABLED).write(newValue);

                refresh(PROP_FAILOVER_REQUEST_ENABLED, false);
            }
        }
    }

    /**
     * Encodes the Boolean; null clears the value.
     */
    @Override
    public void setFailoverRequestEnabled(final Boolean value) {
        // write() sends any non-String value for this property here after a Boolean cast. A value
        // of another type fails that cast before this method runs.
        setFailoverRequestEnabled((value != null) ? service(PROP_FAILOVER_REQUEST_ENABLED,
                ValueSerializationService.class).encode(value) : null);
    }

    /**
     * Lazy load, as in getAlgorithmType.
     */
    @Override
    public Value<Boolean> isIdentityBasedConnectionPoolingEnabled() {
        synchronized (root()) {
            if (this.identityBasedConnectionPoolingEnabled == null) {
                // Forced load, as in the other value getters, so the return below never yields a
                // null field.
                refresh(PROP_IDENTITY_BASED_CONNECTION_POOLING_ENABLED, true);
            }

            return this.identityBasedConnectionPoolingEnabled;
        }
    }

    /**
     * Same steps as setAlgorithmType(String).
     */
    @Override
    public void setIdentityBasedConnectionPoolingEnabled(final String value) {
        synchronized (root()) {
            String newValue = value;

            if ((newValue != null) && newValue.equals("")) {
                newValue = null;
            }

            newValue = PROP_IDENTITY_BASED_CONNECTION_POOLING_ENABLED.decodeKeywords(newValue);

            // Guarantees the field exists before getText is called on it, including on the very
            // first use of the property.
            refresh(PROP_IDENTITY_BASED_CONNECTION_POOLING_ENABLED, true);

            if (!equal(this.identityBasedConnectionPoolingEnabled.getText(false), newValue)) {
                resource().binding(PROP_IDENTITY_BASED_CONNECTION_POOLING_ENABLED).write(newValue);

                // Only after this refresh do getters return a Value holding the new text.
                refresh(PROP_IDENTITY_BASED_CONNECTION_POOLING_ENABLED, false);
            }
        }
    }

    /**
     * Encodes the Boolean; null clears the value.
     */
    @Override
    public void setIdentityBasedConnectionPoolingEnabled(final Boolean value) {
        // The same encode-then-delegate path as the other typed overloads. The String setter does
        // the locking, comparing and writing.
        setIdentityBasedConnectionPoolingEnabled((value != null) ? service(PROP_IDENTITY_BASED_CONNECTION_POOLING_ENABLED,
                ValueSerializationService.class).encode(value) : null);
    }

    /**
     * The element handle is created on first call.
     */
    @Override
    public IJdbcIdentityOptions getIdentityOptions() {
        synchronized (root()) {
            if (this.identityOptions == null) {
                // isPropertyEnabled(PROP_IDENTITY_OPTIONS) creates the same handle if it runs
                // first. Whichever comes first creates it, and the other finds it set.
                refresh(PROP_IDENTITY_OPTIONS, true);
            }

            return this.identityOptions.element();
        }
    }

    /**
     * Returns the live JNDI name list, created and bound on first call.
     */
    @Override
    public ModelElementList<IJndiName> getJndiNames() {
        synchronized (root()) {
            if (this.jndiNames == null) {
                // Shares the list pattern of getDataSourceList. There is no setter for JNDI names,
                // and write() does not handle this property.
                refresh(PROP_JNDI_NAMES, true);
            }

            return this.jndiNames;
        }
    }

    /**
     * Lazy load, as in getAlgorithmType.
     */
    @Override
    public Value<String> getName() {
        synchronized (root()) {
            if (this.name == null) {
                // The name Value is created on first access, and refreshProperty replaces it only
                // when the read text changes.
                refresh(PROP_NAME, true);
            }

            return this.name;
        }
    }

    /**
     * Free text setter; "" is stored as absent and equal text is not rewritten.
     */
    @Override
    public void setName(final String value) {
        synchronized (root()) {
            String newValue = value;

            if ((newValue != null) && newValue.equals("")) {
                newValue = null;
            }

            // Keywords are decoded before the comparison, so the stored form is compared with the
            // stored form.
            newValue = PROP_NAME.decodeKeywords(newValue);

            refresh(PROP_NAME, true);

            // Example: with "ds1" stored, setName("ds1") writes nothing. setName("") and
            // setName(null) both write null once, and the refresh below reports the change.
            if (!equal(this.name.getText(false), newValue)) {
                resource().binding(PROP_NAME).write(newValue);

                refresh(PROP_NAME, false);
            }
        }
    }

    /**
     * The element handle is created on first call.
     */
    @Override
    public IJdbcOracleParameters getOracleParameters() {
        synchronized (root()) {
            if (this.oracleParameters == null) {
                // The handle is created on first request, and the element comes from it on every
                // call.
                refresh(PROP_ORACLE_PARAMETERS, true);
            }

            return this.oracleParameters.element();
        }
    }

    /**
     * Lazy load; the Value holds the stored text, not a parsed int.
     */
    @Override
    public Value<Integer> getPreparedStatementCacheSize() {
        synchronized (root()) {
            if (this.preparedStatementCacheSize == null) {
                // The load builds the Value from text, so a stored value that does not parse as an
                // Integer still yields a Value here.
                refresh(PROP_PREPARED_STATEMENT_CACHE_SIZE, true);
            }

            return this.preparedStatementCacheSize;
        }
    }

    /**
     * Integer as text. It is compared as text, so a differently written number that parses the
     * same still counts as a change.
     */
    @Override
    public void setPreparedStatementCacheSize(final String value) {
        synchronized (root()) {
            String newValue = value;

            if ((newValue != null) && newValue.equals("")) {
                newValue = null;
            }

            newValue = PROP_PREPARED_STATEMENT_CACHE_SIZE.decodeKeywords(newValue);

            refresh(PROP_PREPARED_STATEMENT_CACHE_SIZE, true);

            // Example: with "10" stored, passing "10" writes nothing. Passing "010" is written,
            // because the texts differ even though both parse to 10.
            if (!equal(this.preparedStatementCacheSize.getText(false), newValue)) {
                resource().binding(PROP_PREPARED_STATEMENT_CACHE_SIZE).write(newValue);

                refresh(PROP_PREPARED_STATEMENT_CACHE_SIZE, false);
            }
        }
    }

    /**
     * Encodes the Integer and reuses the String setter; null clears the value.
     */
    @Override
    public void setPreparedStatementCacheSize(final Integer value) {
        // write() reaches this overload for any non-String value. A Long or Short there fails the
        // Integer cast before this method runs.
        setPreparedStatementCacheSize((value != null) ? service(PROP_PREPARED_STATEMENT_CACHE_SIZE,
                ValueSerializationService.class).encode(value) : null);
    }

    /**
     * Lazy load, as in getAlgorithmType.
     */
    @Override
    public Value<DatabasePreparedStatementCacheType> getPreparedStatementCacheType() {
        synchronized (root()) {
            if (this.preparedStatementCacheType == null) {
                // Same forced first load as the other value getters.
                refresh(PROP_PREPARED_STATEMENT_CACHE_TYPE, true);
            }

            return this.preparedStatementCacheType;
        }
    }

    /**
     * Same steps as setAlgorithmType(String).
     */
    @Override
    public void setPreparedStatementCacheType(final String value) {
        synchronized (root()) {
            String newValue = value;

            if ((newValue != null) && newValue.equals("")) {
                newValue = null;
            }

            newValue = PROP_PREPARED_STATEMENT_CACHE_TYPE.decodeKeywords(newValue);

            // Forcing here also loads a property no getter has touched yet, so the comparison
            // always has a cached Value to test.
            refresh(PROP_PREPARED_STATEMENT_CACHE_TYPE, true);

            if (!equal(this.preparedStatementCacheType.getText(false), newValue)) {
                resource().binding(PROP_PREPARED_STATEMENT_CACHE_TYPE).write(newValue);

                // This refresh fires the change event. A second set with the same text finds them
                // equal and skips both the write and this refresh.
                refresh(PROP_PREPARED_STATEMENT_CACHE_TYPE, false);
            }
        }
    }

    /**
     * Encodes the enum constant; null clears the value.
     */
    @Override
    public void setPreparedStatementCacheType(final DatabasePreparedStatementCacheType value) {
        // The enum constant is encoded by the property's serialization service. A null skips the
        // service and clears the value through the String setter.
        setPreparedStatementCacheType((value != null) ? service(PROP_PREPARED_STATEMENT_CACHE_TYPE,
                ValueSerializationService.class).encode(value) : null);
    }

    /**
     * The element handle is created on first call.
     */
    @Override
    public IDatabasePreparedStatementProfilingConfig getPreparedStatementProfilingConfig() {
        synchronized (root()) {
            if (this.preparedStatementProfilingConfig == null) {
                refresh(PROP_PREPARED_STATEMENT_PROFILING_CONFIG, true);
            }

            // Returns the element held by the handle. isPropertyEnabled answers for this property
            // from the same handle's enabled flag.
            return this.preparedStatementProfilingConfig.element();
        }
    }

    /**
     * Lazy load, as in getAlgorithmType.
     */
    @Override
    public Value<Boolean> isRowPrefetchEnabled() {
        synchronized (root()) {
            if (this.rowPrefetchEnabled == null) {
                // Loads the row prefetch flag on first access only.
                refresh(PROP_ROW_PREFETCH_ENABLED, true);
            }

            return this.rowPrefetchEnabled;
        }
    }

    /**
     * Same steps as setAlgorithmType(String).
     */
    @Override
    public void setRowPrefetchEnabled(final String value) {
        synchronized (root()) {
            String newValue = value;

            if ((newValue != null) && newValue.equals("")) {
                newValue = null;
            }

            newValue = PROP_ROW_PREFETCH_ENABLED.decodeKeywords(newValue);

            refresh(PROP_ROW_PREFETCH_ENABLED, true);

            // Compared as text, so the Boolean overload and a String caller can produce different
            // stored spellings that still count as a change.
            if (!equal(this.rowPrefetchEnabled.getText(false), newValue)) {
                resource().binding(PROP_ROW_PREFETCH_ENABLED).write(newValue);

                refresh(PROP_ROW_PREFETCH_ENABLED, false);
            }
        }
    }

    /**
     * Encodes the Boolean; null clears the value.
     */
    @Override
    public void setRowPrefetchEnabled(final Boolean value) {
        // A null Boolean clears the stored value instead of writing a false flag.
        setRowPrefetchEnabled((value != null) ? service(PROP_ROW_PREFETCH_ENABLED, ValueSerializationService.class).encode(
                value) : null);
    }

    /**
     * Lazy load, as in getAlgorithmType.
     */
    @Override
    public Value<Integer> getRowPrefetchSize() {
        synchronized (root()) {
            if (this.rowPrefetchSize == null) {
                // First access builds the Value from whatever text the resource holds, including
                // none.
                refresh(PROP_ROW_PREFETCH_SIZE, true);
            }

            return this.rowPrefetchSize;
        }
    }

    /**
     * Compared as text, as in setPreparedStatementCacheSize(String).
     */
    @Override
    public void setRowPrefetchSize(final String value) {
        synchronized (root()) {
            String newValue = value;

            if ((newValue != null) && newValue.equals("")) {
                newValue = null;
            }

            newValue = PROP_ROW_PREFETCH_SIZE.decodeKeywords(newValue);

            // The forced refresh both creates the field on first use and picks up any resource
            // change made since the last load.
            refresh(PROP_ROW_PREFETCH_SIZE, true);

            // Example: with "5" stored, setRowPrefetchSize("5") skips the write.
            // setRowPrefetchSize(" 5") writes, because this method trims nothing and only the
            // exact "" is cleared.
            if (!equal(this.rowPrefetchSize.getText(false), newValue)) {
                resource().binding(PROP_ROW_PREFETCH_SIZE).write(newValue);

                refresh(PROP_ROW_PREFETCH_SIZE, false);
            }
        }
    }

    /**
     * Encodes the Integer; null clears the value.
     */
    @Override
    public void setRowPrefetchSize(final Integer value) {
        // The Integer is turned into text by the service first. Any further normalising happens in
        // the String setter.
        setRowPrefetchSize((value != null) ? service(PROP_ROW_PREFETCH_SIZE, ValueSerializationService.class).encode(value)
                : null);
    }

    /**
     * Lazy load, as in getAlgorithmType.
     */
    @Override
    public Value<WebLogicServerVersionEx> getServerVersion() {
        synchronized (root()) {
            if (this.serverVersion == null) {
                // The server version Value is built on first access, like the other value
                // properties.
                refresh(PROP_SERVER_VERSION, true);
            }

            return this.serverVersion;
        }
    }

    /**
     * Same steps as setAlgorithmType(String).
     */
    @Override
    public void setServerVersion(final String value) {
        synchronized (root()) {
            String newValue = value;

            if ((newValue != null) && newValue.equals("")) {
                newValue = null;
            }

            newValue = PROP_SERVER_VERSION.decodeKeywords(newValue);

            // The setter does not depend on a getter having run first; this forced refresh creates
            // the field itself.
            refresh(PROP_SERVER_VERSION, true);

            if (!equal(this.serverVersion.getText(false), newValue)) {
                resource().binding(PROP_SERVER_VERSION).write(newValue);

                refresh(PROP_SERVER_VERSION, false);
            }
        }
    }

    /**
     * Encodes the version value through the serialization service; null clears it.
     */
    @Override
    public void setServerVersion(final WebLogicServerVersionEx value) {
        // write() sends both WebLogicServerVersionEx objects and null here. A value of any other
        // non-String type throws ClassCastException before this call.
        setServerVersion((value != null) ? service(PROP_SERVER_VERSION, ValueSerializationService.class).encode(value)
                : null);
    }

    /**
     * Lazy load, as in getAlgorithmType.
     */
    @Override
    public Value<Boolean> isStatementProfilingEnabled() {
        synchronized (root()) {
            if (this.statementProfilingEnabled == null) {
                // Same lazy, locked first load as the other value getters.
                refresh(PROP_STATEMENT_PROFILING_ENABLED, true);
            }

            return this.statementProfilingEnabled;
        }
    }

    /**
     * Same steps as setAlgorithmType(String).
     */
    @Override
    public void setStatementProfilingEnabled(final String value) {
        synchronized (root()) {
            String newValue = value;

            if ((newValue != null) && newValue.equals("")) {
                newValue = null;
            }

            newValue = PROP_STATEMENT_PROFILING_ENABLED.decodeKeywords(newValue);

            // Needed before the comparison. Without it, a first-ever set would dereference a null
            // field.
            refresh(PROP_STATEMENT_PROFILING_ENABLED, true);

            if (!equal(this.statementProfilingEnabled.getText(false), newValue)) {
                resource().binding(PROP_STATEMENT_PROFILING_ENABLED).write(newValue);

                refresh(PROP_STATEMENT_PROFILING_ENABLED, false);
            }
        }
    }

    /**
     * Encodes the Boolean; null clears the value.
     */
    @Override
    public void setStatementProfilingEnabled(final Boolean value) {
        // A null clears the flag through the String setter.
        setStatementProfilingEnabled((value != null) ? service(PROP_STATEMENT_PROFILING_ENABLED,
                ValueSerializationService.class).encode(value) : null);
    }

    /**
     * Lazy load, as in getAlgorithmType.
     */
    @Override
    public Value<Integer> getStreamChunkSize() {
        synchronized (root()) {
            if (this.streamChunkSize == null) {
                // Loads the stream chunk size text on first access.
                refresh(PROP_STREAM_CHUNK_SIZE, true);
            }

            return this.streamChunkSize;
        }
    }

    /**
     * Compared as text, as in setPreparedStatementCacheSize(String).
     */
    @Override
    public void setStreamChunkSize(final String value) {
        synchronized (root()) {
            String newValue = value;

            if ((newValue != null) && newValue.equals("")) {
                newValue = null;
            }

            newValue = PROP_STREAM_CHUNK_SIZE.decodeKeywords(newValue);

            refresh(PROP_STREAM_CHUNK_SIZE, true);

            // A text comparison, so "16" and "+16" count as different values even though both
            // parse to 16.
            if (!equal(this.streamChunkSize.getText(false), newValue)) {
                resource().binding(PROP_STREAM_CHUNK_SIZE).write(newValue);

                refresh(PROP_STREAM_CHUNK_SIZE, false);
            }
        }
    }

    /**
     * Encodes the Integer; null clears the value.
     */
    @Override
    public void setStreamChunkSize(final Integer value) {
        // The typed overload reaches the same locked String setter, so it also gets the
        // compare-before-write behaviour.
        setStreamChunkSize((value != null) ? service(PROP_STREAM_CHUNK_SIZE, ValueSerializationService.class).encode(value)
                : null);
    }

    /**
     * Lazy load, as in getAlgorithmType.
     */
    @Override
    public Value<Integer> getTestFrequency() {
        synchronized (root()) {
            if (this.testFrequency == null) {
                // First access forces the load, and later calls return the cached Value.
                refresh(PROP_TEST_FREQUENCY, true);
            }

            return this.testFrequency;
        }
    }

    /**
     * Compared as text, as in setPreparedStatementCacheSize(String).
     */
    @Override
    public void setTestFrequency(final String value) {
        synchronized (root()) {
            String newValue = value;

            if ((newValue != null) && newValue.equals("")) {
                newValue = null;
            }

            newValue = PROP_TEST_FREQUENCY.decodeKeywords(newValue);

            // Both creates the field on first use and brings it in line with the current resource
            // text before the comparison.
            refresh(PROP_TEST_FREQUENCY, true);

            if (!equal(this.testFrequency.getText(false), newValue)) {
                resource().binding(PROP_TEST_FREQUENCY).write(newValue);

                refresh(PROP_TEST_FREQUENCY, false);
            }
        }
    }

    /**
     * Encodes the Integer; null clears the value.
     */
    @Override
    public void setTestFrequency(final Integer value) {
        // As with the other Integer properties, a non-Integer, non-String object passed through
        // write() fails the cast before this method runs.
        setTestFrequency((value != null) ? service(PROP_TEST_FREQUENCY, ValueSerializationService.class).encode(value)
                : null);
    }

    /**
     * The element handle is created on first call.
     */
    @Override
    public IJdbcTransactionParameters getTransactionParameters() {
        synchronized (root()) {
            if (this.transactionParameters == null) {
                refresh(PROP_TRANSACTION_PARAMETERS, true);
            }

            // The last element getter; the handle stays cached and only its element is returned.
            return this.transactionParameters.element();
        }
    }

    /**
     * Element properties answer from their handle's enabled flag, creating the handle first so the
     * check never dereferences a null field.
     */
    @Override
    public boolean isPropertyEnabled(final ModelProperty property) {
        // The lock keeps handle creation here from racing with a getter creating the same handle.
        synchronized (root()) {
            // The property is compared as passed, with no refine step, unlike read, write and
            // refreshProperty.
            if (property == PROP_CONNECTION_POOL_PARAMETERS) {
                if (this.connectionPoolParameters == null) {
                    // Asking for the enabled status of an element property that was never read
                    // creates its handle. This call can therefore load that property as a side
                    // effect.
                    refresh(PROP_CONNECTION_POOL_PARAMETERS, true);
                }

                return this.connectionPoolParameters.enabled();
            }
            else if (property == PROP_DIAGNOSTICS) {
                if (this.diagnostics == null) {
                    refresh(PROP_DIAGNOSTICS, true);
                }

                return this.diagnostics.enabled();
            }
            else if (property == PROP_DRIVER_PARAMETERS) {
                if (this.driverParameters == null) {
                    refresh(PROP_DRIVER_PARAMETERS, true);
                }

                return this.driverParameters.enabled();
            }
            else if (property == PROP_IDENTITY_OPTIONS) {
                if (this.identityOptions == null) {
                    refresh(PROP_IDENTITY_OPTIONS, true);
                }

                return this.identityOptions.enabled();
            }
            else if (property == PROP_ORACLE_PARAMETERS) {
                if (this.oracleParameters == null) {
                    refresh(PROP_ORACLE_PARAMETERS, true);
                }

                return this.oracleParameters.enabled();
            }
            else if (property == PROP_PREPARED_STATEMENT_PROFILING_CONFIG) {
                if (this.preparedStatementProfilingConfig == null) {
                    refresh(PROP_PREPARED_STATEMENT_PROFILING_CONFIG, true);
                }

                return this.preparedStatementProfilingConfig.enabled();
            }
            else if (property == PROP_TRANSACTION_PARAMETERS) {
                if (this.transactionParameters == null) {
                    refresh(PROP_TRANSACTION_PARAMETERS, true);
                }

                return this.transactionParameters.enabled();
            }
            else {
                // Value and list properties keep the base class's enabled logic.
                return super.isPropertyEnabled(property);
            }
        }
    }

    /**
     * Rebuilds the cached wrapper for one property from the resource and fires change events. With
     * force false it only updates wrappers that were already loaded; with force true it also
     * creates them. It runs under the root lock, so it cannot interleave with a getter or setter
     * on the same model.
     */
    @Override
    protected void refreshProperty(ModelProperty property, final boolean force) {
        synchronized (root()) {
            // Refine first, because every branch below compares by identity and an unrefined
            // property would match none of them, leaving nothing refreshed.
            property = property.refine(this);

            // Branches are tested in a fixed chain by identity. A property that matches none of
            // them falls out of the chain and nothing happens, with no call to the base class.
            if (property == PROP_ALGORITHM_TYPE) {
                // No getter has loaded this value yet, so there is no cached wrapper to update and
                // no listener could have seen an older value. Loading waits until a getter or
                // setter forces it.
                if ((this.algorithmType == null) && !force) {
                    return;
                }

                // Captured before the field is overwritten. The equality test and the event
                // decision below both need the previous instance.
                final Value<AlgorithmType> oldValue = this.algorithmType;

                // The read happens on every refresh, even when nothing changed, because only the
                // comparison below can tell whether it did.
                String val = resource().binding(PROP_ALGORITHM_TYPE).read();
                // The binding returns stored text, and encodeKeywords turns it into the form the
                // Value is built from. It is the reverse of the decodeKeywords step in the String
                // setter.
                val = PROP_ALGORITHM_TYPE.encodeKeywords(val);

                // A fresh Value is built on every refresh. Whether it survives is decided after
                // init, when it is compared with the old one.
                this.algorithmType = new Value<AlgorithmType>(this, PROP_ALGORITHM_TYPE, val);
                // The wrapper must be initialised before the equality test below compares it with
                // the old one.
                this.algorithmType.init();

                // Enabled status is recomputed on every refresh, even when the text is unchanged,
                // because a change in it alone must also reach listeners.
                final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_ALGORITHM_TYPE);

                // On first load oldValue is null and no event fires; the caller that forced the
                // load is the only observer.
                if (oldValue != null) {
                    // An equal new wrapper is dropped and the old instance kept, so callers still
                    // holding the earlier Value hold the current one. The identity test that
                    // follows then separates a real change from a plain re-read.
                    if (this.algorithmType.equals(oldValue)) {
                        this.algorithmType = oldValue;
                    }

                    // One event fires if the text changed or only the enabled status changed; a
                    // refresh that changed neither stays silent.
                    if ((this.algorithmType != oldValue) || propertyEnabledStatusChanged) {
                        notifyPropertyChangeListeners(PROP_ALGORITHM_TYPE);
                    }
                }
            }
            else if (property == PROP_CONNECTION_POOL_PARAMETERS) {
                // Element handles are created only when forced. An existing handle refreshes
                // itself, and this branch neither reads the resource nor notifies anything itself.
                if (this.connectionPoolParameters == null) {
                    if (force) {
                        // With force true the handle is built and initialised. With force false a
                        // missing handle stays missing, which is why the getters and
                        // isPropertyEnabled pass true.
                        this.connectionPoolParameters = new ModelElementHandle<IJdbcConnectionPoolParameters>(this,
                                PROP_CONNECTION_POOL_PARAMETERS);
                        this.connectionPoolParameters.init();
                    }
                }
                else {
                    this.connectionPoolParameters.refresh();
                }
            }
            else if (property == PROP_CREDENTIAL_MAPPING_ENABLED) {
                // Each value branch below repeats the load, compare and notify steps of the
                // PROP_ALGORITHM_TYPE branch; only the field and the property differ.
                if ((this.credentialMappingEnabled == null) && !force) {
                    return;
                }

                final Value<Boolean> oldValue = this.credentialMappingEnabled;

                String val = resource().binding(PROP_CREDENTIAL_MAPPING_ENABLED).read();
                val = PROP_CREDENTIAL_MAPPING_ENABLED.encodeKeywords(val);

                this.credentialMappingEnabled = new Value<Boolean>(this, PROP_CREDENTIAL_MAPPING_ENABLED, val);
                this.credentialMappingEnabled.init();

                final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_CREDENTIAL_MAPPING_ENABLED);

                if (oldValue != null) {
                    // Example: the first getter call loads "true" and fires nothing. If the
                    // resource later holds "false", the new Value is unequal and is kept, and one
                    // event fires. A re-read of unchanged "true" keeps the old instance and fires
                    // only if the enabled status changed.
                    if (this.credentialMappingEnabled.equals(oldValue)) {
                        this.credentialMappingEnabled = oldValue;
                    }

                    if ((this.credentialMappingEnabled != oldValue) || propertyEnabledStatusChanged) {
                        notifyPropertyChangeListeners(PROP_CREDENTIAL_MAPPING_ENABLED);
                    }
                }
            }
            else if (property == PROP_DATA_SOURCE_LIST) {
                // The list is built only once. Later refreshes take the else branch and update it
                // in place.
                if (this.dataSourceList == null) {
                    if (force) {
                        // The list is created and bound to the resource's list binding before its
                        // enabled status is computed.
                        this.dataSourceList = new ModelElementList<IJdbcDataSource>(this, PROP_DATA_SOURCE_LIST);
                        // The binding is fetched at creation time and handed to init. This branch
                        // never rebinds the list afterwards.
                        final ListBindingImpl binding = resource().binding(PROP_DATA_SOURCE_LIST);
                        this.dataSourceList.init(binding);

                        // On first load the result is ignored, since nobody can have observed an
                        // earlier enabled state.
                        refreshPropertyEnabledStatus(PROP_DATA_SOURCE_LIST);
                    }
                }
                else {
                    // Both the enabled-status result and the list's own notify result are
                    // collected before the event decision, which needs both.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_DATA_SOURCE_LIST);

                    // refresh() reports whether the list already notified listeners about a change
                    // in its contents.
                    final boolean notified = this.dataSourceList.refresh();

                    // Fire only when the list stayed silent but the enabled status changed, so a
                    // single refresh never produces two events for this property.
                    if (!notified && propertyEnabledStatusChanged) {
                        notifyPropertyChangeListeners(PROP_DATA_SOURCE_LIST);
                    }
                }
            }
            else if (property == PROP_DATA_SOURCE_TYPE) {
                if ((this.dataSourceType == null) && !force) {
                    return;
                }

                final Value<DataSourceType> oldValue = this.dataSourceType;

                String val = resource().binding(PROP_DATA_SOURCE_TYPE).read();
                val = PROP_DATA_SOURCE_TYPE.encodeKeywords(val);

                // The new wrapper is kept only if it differs from the old one, so listeners
                // compare against a stable instance when nothing changed.
                this.dataSourceType = new Value<DataSourceType>(this, PROP_DATA_SOURCE_TYPE, val);
                this.dataSourceType.init();

                final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_DATA_SOURCE_TYPE);

                if (oldValue != null) {
                    if (this.dataSourceType.equals(oldValue)) {
                        this.dataSourceType = oldValue;
                    }

                    // Example: if the stored text goes from "a" to "b", the new Value is unequal,
                    // stays in the field, and one event fires. If only the enabled status flipped,
                    // the old Value is kept, yet one event still fires.
                    if ((this.dataSourceType != oldValue) || propertyEnabledStatusChanged) {
                        notifyPropertyChangeListeners(PROP_DATA_SOURCE_TYPE);
                    }
                }
            }
            else if (property == PROP_DESCRIPTION) {
                if ((this.description == null) && !force) {
                    return;
                }

                final Value<String> oldValue = this.description;

                String val = resource().binding(PROP_DESCRIPTION).read();
                val = PROP_DESCRIPTION.encodeKeywords(val);

                // Even a null read is wrapped in a new Value, so after a forced load the field is
                // non-null.
                this.description = new Value<String>(this, PROP_DESCRIPTION, val);
                this.description.init();

                final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_DESCRIPTION);

                if (oldValue != null) {
                    if (this.description.equals(oldValue)) {
                        this.description = oldValue;
                    }

                    if ((this.description != oldValue) || propertyEnabledStatusChanged) {
                        notifyPropertyChangeListeners(PROP_DESCRIPTION);
                    }
                }
            }
            else if (property == PROP_DIAGNOSTICS) {
                if (this.diagnostics == null) {
                    if (force) {
                        // The diagnostics handle is created here only under force. Afterwards only
                        // the else branch runs for this property.
                        this.diagnostics = new ModelElementHandle<IJdbcDiagnostics>(this, PROP_DIAGNOSTICS);
                        this.diagnostics.init();
                    }
                }
                else {
                    this.diagnostics.refresh();
                }
            }
            else if (property == PROP_DRIVER_PARAMETERS) {
                if (this.driverParameters == null) {
                    if (force) {
                        // The same handle creation as the other element properties. The handle is
                        // bound to this element and PROP_DRIVER_PARAMETERS.
                        this.driverParameters = new ModelElementHandle<IJdbcDriverParameters>(this, PROP_DRIVER_PARAMETERS);
                        this.driverParameters.init();
                    }
                }
                else {
                    this.driverParameters.refresh();
                }
            }
            else if (property == PROP_FAILOVER_CALLBACK_HANDLER) {
                if ((this.failoverCallbackHandler == null) && !force) {
                    return;
                }

                final Value<String> oldValue = this.failoverCallbackHandler;

                String val = resource().binding(PROP_FAILOVER_CALLBACK_HANDLER).read();
                val = PROP_FAILOVER_CALLBACK_HANDLER.encodeKeywords(val);

                // Built from the encoded text so that it matches the form the setter compares
                // against through getText(false).
                this.failoverCallbackHandler = new Value<String>(this, PROP_FAILOVER_CALLBACK_HANDLER, val);
                this.failoverCallbackHandler.init();

                final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_FAILOVER_CALLBACK_HANDLER);

                if (oldValue != null) {
                    if (this.failoverCallbackHandler.equals(oldValue)) {
                        this.failoverCallbackHandler = oldValue;
                    }

                    if ((this.failoverCallbackHandler != oldValue) || propertyEnabledStatusChanged) {
                        notifyPropertyChangeListeners(PROP_FAILOVER_CALLBACK_HANDLER);
                    }
                }
            }
            else if (property == PROP_FAILOVER_REQUEST_ENABLED) {
                if ((this.failoverRequestEnabled == null) && !force) {
                    return;
                }

                final Value<Boolean> oldValue = this.failoverRequestEnabled;

                String val = resource().binding(PROP_FAILOVER_REQUEST_ENABLED).read();
                val = PROP_FAILOVER_REQUEST_ENABLED.encodeKeywords(val);

                // The wrapper is rebuilt on every refresh of this property once it has been
                // loaded, whether or not the text changed.
                this.failoverRequestEnabled = new Value<Boolean>(this, PROP_FAILOVER_REQUEST_ENABLED, val);
                this.failoverRequestEnabled.init();

                final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_FAILOVER_REQUEST_ENABLED);

                if (oldValue != null) {
                    if (this.failoverRequestEnabled.equals(oldValue)) {
                        this.failoverRequestEnabled = oldValue;
                    }

                    if ((this.failoverRequestEnabled != oldValue) || propertyEnabledStatusChanged) {
                        notifyPropertyChangeListeners(PROP_FAILOVER_REQUEST_ENABLED);
                    }
                }
            }
            else if (property == PROP_IDENTITY_BASED_CONNECTION_POOLING_ENABLED) {
                if ((this.identityBasedConnectionPoolingEnabled == null) && !force) {
                    return;
                }

                final Value<Boolean> oldValue = this.identityBasedConnectionPoolingEnabled;

                String val = resource().binding(PROP_IDENTITY_BASED_CONNECTION_POOLING_ENABLED).read();
                val = PROP_IDENTITY_BASED_CONNECTION_POOLING_ENABLED.encodeKeywords(val);

                // Replaces the field before the equality test. The old instance survives only
                // through oldValue and the swap back below.
                this.identityBasedConnectionPoolingEnabled = new Value<Boolean>(this,
                        PROP_IDENTITY_BASED_CONNECTION_POOLING_ENABLED, val);
                this.identityBasedConnectionPoolingEnabled.init();

                final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_IDENTITY_BASED_CONNECTION_POOLING_ENABLED);

                if (oldValue != null) {
                    if (this.identityBasedConnectionPoolingEnabled.equals(oldValue)) {
                        this.identityBasedConnectionPoolingEnabled = oldValue;
                    }

                    if ((this.identityBasedConnectionPoolingEnabled != oldValue) || propertyEnabledStatusChanged) {
                        notifyPropertyChangeListeners(PROP_IDENTITY_BASED_CONNECTION_POOLING_ENABLED);
                    }
                }
            }
            else if (property == PROP_IDENTITY_OPTIONS) {
                if (this.identityOptions == null) {
                    if (force) {
                        // Created and initialised under force only, like the other handles.
                        this.identityOptions = new ModelElementHandle<IJdbcIdentityOptions>(this, PROP_IDENTITY_OPTIONS);
                        this.identityOptions.init();
                    }
                }
                else {
                    this.identityOptions.refresh();
                }
            }
            else if (property == PROP_JNDI_NAMES) {
                if (this.jndiNames == null) {
                    if (force) {
                        // Created against this element and PROP_JNDI_NAMES, then bound. Like the
                        // data source list, it is never replaced afterwards.
                        this.jndiNames = new ModelElementList<IJndiName>(this, PROP_JNDI_NAMES);
                        final ListBindingImpl binding = resource().binding(PROP_JNDI_NAMES);
                        this.jndiNames.init(binding);

                        // Same as for the data source list: the first-load result is discarded
                        // because there is no earlier state to report.
                        refreshPropertyEnabledStatus(PROP_JNDI_NAMES);
                    }
                }
                else {
                    // For an existing list the enabled status is refreshed on each call, and any
                    // resulting event is folded into the list's own notification below.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_JNDI_NAMES);

                    final boolean notified = this.jndiNames.refresh();

                    // As with the data source list, this avoids a second event when the list has
                    // already notified.
                    if (!notified && propertyEnabledStatusChanged) {
                        notifyPropertyChangeListeners(PROP_JNDI_NAMES);
                    }
                }
            }
            else if (property == PROP_NAME) {
                if ((this.name == null) && !force) {
                    return;
                }

                final Value<String> oldValue = this.name;

                String val = resource().binding(PROP_NAME).read();
                val = PROP_NAME.encodeKeywords(val);

                // A name change made directly in the resource reaches listeners only when this
                // branch runs and finds the new text unequal.
                this.name = new Value<String>(this, PROP_NAME, val);
                this.name.init();

                final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_NAME);

                if (oldValue != null) {
                    if (this.name.equals(oldValue)) {
                        this.name = oldValue;
                    }

                    if ((this.name != oldValue) || propertyEnabledStatusChanged) {
                        notifyPropertyChangeListeners(PROP_NAME);
                    }
                }
            }
            else if (property == PROP_ORACLE_PARAMETERS) {
                if (this.oracleParameters == null) {
                    if (force) {
                        // Handle creation under force, matching getOracleParameters and
                        // isPropertyEnabled.
                        this.oracleParameters = new ModelElementHandle<IJdbcOracleParameters>(this, PROP_ORACLE_PARAMETERS);
                        this.oracleParameters.init();
                    }
                }
                else {
                    this.oracleParameters.refresh();
                }
            }
            else if (property == PROP_PREPARED_STATEMENT_CACHE_SIZE) {
                if ((this.preparedStatementCacheSize == null) && !force) {
                    return;
                }

                final Value<Integer> oldValue = this.preparedStatementCacheSize;

                String val = resource().binding(PROP_PREPARED_STATEMENT_CACHE_SIZE).read();
                val = PROP_PREPARED_STATEMENT_CACHE_SIZE.encodeKeywords(val);

                // The Integer Value is built from text, so the equality test compares what was
                // read, not a parsed number.
                this.preparedStatementCacheSize = new Value<Integer>(this, PROP_PREPARED_STATEMENT_CACHE_SIZE, val);
                this.preparedStatementCacheSize.init();

                final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_PREPARED_STATEMENT_CACHE_SIZE);

                if (oldValue != null) {
                    if (this.preparedStatementCacheSize.equals(oldValue)) {
                        this.preparedStatementCacheSize = oldValue;
                    }

                    if ((this.preparedStatementCacheSize != oldValue) || propertyEnabledStatusChanged) {
                        notifyPropertyChangeListeners(PROP_PREPARED_STATEMENT_CACHE_SIZE);
                    }
                }
            }
            else if (property == PROP_PREPARED_STATEMENT_CACHE_TYPE) {
                if ((this.preparedStatementCacheType == null) && !force) {
                    return;
                }

                final Value<DatabasePreparedStatementCacheType> oldValue = this.preparedStatementCacheType;

                String val = resource().binding(PROP_PREPARED_STATEMENT_CACHE_TYPE).read();
                val = PROP_PREPARED_STATEMENT_CACHE_TYPE.encodeKeywords(val);

                // Replaced only in the field for now. The equality test below may restore the old
                // instance.
                this.preparedStatementCacheType = new Value<DatabasePreparedStatementCacheType>(this,
                        PROP_PREPARED_STATEMENT_CACHE_TYPE, val);
                this.preparedStatementCacheType.init();

                final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_PREPARED_STATEMENT_CACHE_TYPE);

                if (oldValue != null) {
                    if (this.preparedStatementCacheType.equals(oldValue)) {
                        this.preparedStatementCacheType = oldValue;
                    }

                    if ((this.preparedStatementCacheType != oldValue) || propertyEnabledStatusChanged) {
                        notifyPropertyChangeListeners(PROP_PREPARED_STATEMENT_CACHE_TYPE);
                    }
                }
            }
            else if (property == PROP_PREPARED_STATEMENT_PROFILING_CONFIG) {
                if (this.preparedStatementProfilingConfig == null) {
                    if (force) {
                        // This handle, like the others, is created once and afterwards only
                        // refreshed.
                        this.preparedStatementProfilingConfig = new ModelElementHandle<IDatabasePreparedStatementProfilingConfig>(
                                this, PROP_PREPARED_STATEMENT_PROFILING_CONFIG);
                        this.preparedStatementProfilingConfig.init();
                    }
                }
                else {
                    this.preparedStatementProfilingConfig.refresh();
                }
            }
            else if (property == PROP_ROW_PREFETCH_ENABLED) {
                if ((this.rowPrefetchEnabled == null) && !force) {
                    return;
                }

                final Value<Boolean> oldValue = this.rowPrefetchEnabled;

                String val = resource().binding(PROP_ROW_PREFETCH_ENABLED).read();
                val = PROP_ROW_PREFETCH_ENABLED.encodeKeywords(val);

                // The boolean flag is rebuilt from freshly read text, the same as every other
                // value branch.
                this.rowPrefetchEnabled = new Value<Boolean>(this, PROP_ROW_PREFETCH_ENABLED, val);
                this.rowPrefetchEnabled.init();

                final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_ROW_PREFETCH_ENABLED);

                if (oldValue != null) {
                    if (this.rowPrefetchEnabled.equals(oldValue)) {
                        this.rowPrefetchEnabled = oldValue;
                    }

                    if ((this.rowPrefetchEnabled != oldValue) || propertyEnabledStatusChanged) {
                        notifyPropertyChangeListeners(PROP_ROW_PREFETCH_ENABLED);
                    }
                }
            }
            else if (property == PROP_ROW_PREFETCH_SIZE) {
                if ((this.rowPrefetchSize == null) && !force) {
                    return;
                }

                final Value<Integer> oldValue = this.rowPrefetchSize;

                String val = resource().binding(PROP_ROW_PREFETCH_SIZE).read();
                val = PROP_ROW_PREFETCH_SIZE.encodeKeywords(val);

                // When the refresh was forced by a getter on first access, oldValue is null and
                // this Value is simply kept with no event.
                this.rowPrefetchSize = new Value<Integer>(this, PROP_ROW_PREFETCH_SIZE, val);
                this.rowPrefetchSize.init();

                final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_ROW_PREFETCH_SIZE);

                if (oldValue != null) {
                    if (this.rowPrefetchSize.equals(oldValue)) {
                        this.rowPrefetchSize = oldValue;
                    }

                    if ((this.rowPrefetchSize != oldValue) || propertyEnabledStatusChanged) {
                        notifyPropertyChangeListeners(PROP_ROW_PREFETCH_SIZE);
                    }
                }
            }
            else if (property == PROP_SERVER_VERSION) {
                if ((this.serverVersion == null) && !force) {
                    return;
                }

                final Value<WebLogicServerVersionEx> oldValue = this.serverVersion;

                String val = resource().binding(PROP_SERVER_VERSION).read();
                val = PROP_SERVER_VERSION.encodeKeywords(val);

                // Built from the encoded version text. Its equality with oldValue decides whether
                // callers see a new instance.
                this.serverVersion = new Value<WebLogicServerVersionEx>(this, PROP_SERVER_VERSION, val);
                this.serverVersion.init();

                final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_SERVER_VERSION);

                if (oldValue != null) {
                    if (this.serverVersion.equals(oldValue)) {
                        this.serverVersion = oldValue;
                    }

                    if ((this.serverVersion != oldValue) || propertyEnabledStatusChanged) {
                        notifyPropertyChangeListeners(PROP_SERVER_VERSION);
                    }
                }
            }
            else if (property == PROP_STATEMENT_PROFILING_ENABLED) {
                if ((this.statementProfilingEnabled == null) && !force) {
                    return;
                }

                final Value<Boolean> oldValue = this.statementProfilingEnabled;

                String val = resource().binding(PROP_STATEMENT_PROFILING_ENABLED).read();
                val = PROP_STATEMENT_PROFILING_ENABLED.encodeKeywords(val);

                // The same rebuild-and-compare step as the other value branches; only the field
                // differs.
                this.statementProfilingEnabled = new Value<Boolean>(this, PROP_STATEMENT_PROFILING_ENABLED, val);
                this.statementProfilingEnabled.init();

                final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_STATEMENT_PROFILING_ENABLED);

                if (oldValue != null) {
                    if (this.statementProfilingEnabled.equals(oldValue)) {
                        this.statementProfilingEnabled = oldValue;
                    }

                    if ((this.statementProfilingEnabled != oldValue) || propertyEnabledStatusChanged) {
                        notifyPropertyChangeListeners(PROP_STATEMENT_PROFILING_ENABLED);
                    }
                }
            }
            else if (property == PROP_STREAM_CHUNK_SIZE) {
                if ((this.streamChunkSize == null) && !force) {
                    return;
                }

                final Value<Integer> oldValue = this.streamChunkSize;

                String val = resource().binding(PROP_STREAM_CHUNK_SIZE).read();
                val = PROP_STREAM_CHUNK_SIZE.encodeKeywords(val);

                // The new Value stays only when unequal to oldValue. Otherwise the old one is
                // restored below.
                this.streamChunkSize = new Value<Integer>(this, PROP_STREAM_CHUNK_SIZE, val);
                this.streamChunkSize.init();

                final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_STREAM_CHUNK_SIZE);

                if (oldValue != null) {
                    if (this.streamChunkSize.equals(oldValue)) {
                        this.streamChunkSize = oldValue;
                    }

                    if ((this.streamChunkSize != oldValue) || propertyEnabledStatusChanged) {
                        notifyPropertyChangeListeners(PROP_STREAM_CHUNK_SIZE);
                    }
                }
            }
            else if (property == PROP_TEST_FREQUENCY) {
                if ((this.testFrequency == null) && !force) {
                    return;
                }

                final Value<Integer> oldValue = this.testFrequency;

                String val = resource().binding(PROP_TEST_FREQUENCY).read();
                val = PROP_TEST_FREQUENCY.encodeKeywords(val);

                // The last value branch of the chain, with the same steps as the rest.
                this.testFrequency = new Value<Integer>(this, PROP_TEST_FREQUENCY, val);
                this.testFrequency.init();

                final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_TEST_FREQUENCY);

                if (oldValue != null) {
                    if (this.testFrequency.equals(oldValue)) {
                        this.testFrequency = oldValue;
                    }

                    if ((this.testFrequency != oldValue) || propertyEnabledStatusChanged) {
                        notifyPropertyChangeListeners(PROP_TEST_FREQUENCY);
                    }
                }
            }
            else if (property == PROP_TRANSACTION_PARAMETERS) {
                if (this.transactionParameters == null) {
                    if (force) {
                        // Created only under force. An existing handle takes the refresh branch
                        // instead.
                        this.transactionParameters = new ModelElementHandle<IJdbcTransactionParameters>(this,
                                PROP_TRANSACTION_PARAMETERS);
                        this.transactionParameters.init();
                    }
                }
                else {
                    this.transactionParameters.refresh();
                }
            }
        }
    }

    /**
     * Generic reader. It refines the property, then dispatches by identity: value properties
     * return the Value wrapper, lists return the live list, and element properties return the
     * element rather than its handle.
     */
    @Override
    public Object read(ModelProperty property) {
        // Without the refine step the identity tests below would miss, and the property would go
        // to super.read.
        property = property.refine(this);

        // read takes no lock itself; each getter it calls takes the root lock.
        if (property == PROP_ALGORITHM_TYPE) {
            return getAlgorithmType();
        }
        else if (property == PROP_CONNECTION_POOL_PARAMETERS) {
            // Returns the element, not the handle, so generic callers cannot reach the handle's
            // enabled flag here; isPropertyEnabled answers that.
            return getConnectionPoolParameters();
        }
        else if (property == PROP_CREDENTIAL_MAPPING_ENABLED) {
            return isCredentialMappingEnabled();
        }
        else if (property == PROP_DATA_SOURCE_LIST) {
            // The same live list object the getter returns.
            return getDataSourceList();
        }
        else if (property == PROP_DATA_SOURCE_TYPE) {
            return getDataSourceType();
        }
        else if (property == PROP_DESCRIPTION) {
            return getDescription();
        }
        else if (property == PROP_DIAGNOSTICS) {
            return getDiagnostics();
        }
        else if (property == PROP_DRIVER_PARAMETERS) {
            return getDriverParameters();
        }
        else if (property == PROP_FAILOVER_CALLBACK_HANDLER) {
            return getFailoverCallbackHandler();
        }
        else if (property == PROP_FAILOVER_REQUEST_ENABLED) {
            return isFailoverRequestEnabled();
        }
        else if (property == PROP_IDENTITY_BASED_CONNECTION_POOLING_ENABLED) {
            return isIdentityBasedConnectionPoolingEnabled();
        }
        else if (property == PROP_IDENTITY_OPTIONS) {
            return getIdentityOptions();
        }
        else if (property == PROP_JNDI_NAMES) {
            return getJndiNames();
        }
        else if (property == PROP_NAME) {
            return getName();
        }
        else if (property == PROP_ORACLE_PARAMETERS) {
            return getOracleParameters();
        }
        else if (property == PROP_PREPARED_STATEMENT_CACHE_SIZE) {
            // Returns the Value wrapper holding the stored text, not an Integer.
            return getPreparedStatementCacheSize();
        }
        else if (property == PROP_PREPARED_STATEMENT_CACHE_TYPE) {
            return getPreparedStatementCacheType();
        }
        else if (property == PROP_PREPARED_STATEMENT_PROFILING_CONFIG) {
            return getPreparedStatementProfilingConfig();
        }
        else if (property == PROP_ROW_PREFETCH_ENABLED) {
            return isRowPrefetchEnabled();
        }
        else if (property == PROP_ROW_PREFETCH_SIZE) {
            return getRowPrefetchSize();
        }
        else if (property == PROP_SERVER_VERSION) {
            return getServerVersion();
        }
        else if (property == PROP_STATEMENT_PROFILING_ENABLED) {
            return isStatementProfilingEnabled();
        }
        else if (property == PROP_STREAM_CHUNK_SIZE) {
            return getStreamChunkSize();
        }
        else if (property == PROP_TEST_FREQUENCY) {
            return getTestFrequency();
        }
        else if (property == PROP_TRANSACTION_PARAMETERS) {
            return getTransactionParameters();
        }
        else {
            // Properties that no branch recognises are answered by the base class.
            return super.read(property);
        }
    }

    /**
     * Generic writer for value properties only; element and list properties are not handled here.
     * The property is refined first so the identity tests match.
     */
    @Override
    public void write(ValueProperty property, final Object value) {
        // The cast back to ValueProperty lets the refined property be compared with the
        // value-property constants.
        property = (ValueProperty) property.refine(this);

        if (property == PROP_ALGORITHM_TYPE) {
            // Anything that is not a String, null included, is cast for the typed overload, and a
            // value of any other type throws ClassCastException. A null then reaches the String
            // setter as null and clears the property.
            if (!(value instanceof String)) {
                setAlgorithmType((AlgorithmType) value);
            }
            else {
                setAlgorithmType((String) value);
            }

            // Every branch returns, so super.write is reached only for value properties that no
            // branch matched.
            return;
        }
        else if (property == PROP_CREDENTIAL_MAPPING_ENABLED) {
            if (!(value instanceof String)) {
                // Example: write(PROP_CREDENTIAL_MAPPING_ENABLED, Boolean.TRUE) goes through the
                // Boolean overload and its serialization service. Passing "true" skips encoding
                // and goes straight to the String setter.
                setCredentialMappingEnabled((Boolean) value);
            }
            else {
                setCredentialMappingEnabled((String) value);
            }

            return;
        }
        else if (property == PROP_DATA_SOURCE_TYPE) {
            if (!(value instanceof String)) {
                setDataSourceType((DataSourceType) value);
            }
            else {
                setDataSourceType((String) value);
            }

            return;
        }
        else if (property == PROP_DESCRIPTION) {
            // Plain text properties have only a String setter, so any non-String value fails the
            // cast.
            setDescription((String) value);

            return;
        }
        else if (property == PROP_FAILOVER_CALLBACK_HANDLER) {
            // Like description, a non-String value such as an Integer throws ClassCastException
            // here, while null passes the cast and clears the value.
            setFailoverCallbackHandler((String) value);

            return;
        }
        else if (property == PROP_FAILOVER_REQUEST_ENABLED) {
            if (!(value instanceof String)) {
                setFailoverRequestEnabled((Boolean) value);
            }
            else {
                setFailoverRequestEnabled((String) value);
            }

            return;
        }
        else if (property == PROP_IDENTITY_BASED_CONNECTION_POOLING_ENABLED) {
            if (!(value instanceof String)) {
                setIdentityBasedConnectionPoolingEnabled((Boolean) value);
            }
            else {
                setIdentityBasedConnectionPoolingEnabled((String) value);
            }

            return;
        }
        else if (property == PROP_NAME) {
            // Only String or null is accepted for the name; the String setter then handles "" and
            // null alike.
            setName((String) value);

            return;
        }
        else if (property == PROP_PREPARED_STATEMENT_CACHE_SIZE) {
            if (!(value instanceof String)) {
                // Example: write(PROP_PREPARED_STATEMENT_CACHE_SIZE, 10) autoboxes to Integer and
                // takes the typed path. 10L is a Long and fails this cast.
                setPreparedStatementCacheSize((Integer) value);
            }
            else {
                setPreparedStatementCacheSize((String) value);
            }

            return;
        }
        else if (property == PROP_PREPARED_STATEMENT_CACHE_TYPE) {
            if (!(value instanceof String)) {
                // The enum constant, or null, goes to the typed overload. Any other non-String
                // object fails the cast.
                setPreparedStatementCacheType((DatabasePreparedStatementCacheType) value);
            }
            else {
                setPreparedStatementCacheType((String) value);
            }

            return;
        }
        else if (property == PROP_ROW_PREFETCH_ENABLED) {
            if (!(value instanceof String)) {
                setRowPrefetchEnabled((Boolean) value);
            }
            else {
                setRowPrefetchEnabled((String) value);
            }

            return;
        }
        else if (property == PROP_ROW_PREFETCH_SIZE) {
            if (!(value instanceof String)) {
                // An Integer is encoded by the service before it reaches the String setter. A
                // String argument reaches that setter without encoding.
                setRowPrefetchSize((Integer) value);
            }
            else {
                setRowPrefetchSize((String) value);
            }

            return;
        }
        else if (property == PROP_SERVER_VERSION) {
            if (!(value instanceof String)) {
                // A null value takes this branch because null is not an instance of String, and
                // the typed overload then clears the value.
                setServerVersion((WebLogicServerVersionEx) value);
            }
            else {
                setServerVersion((String) value);
            }

            return;
        }
        else if (property == PROP_STATEMENT_PROFILING_ENABLED) {
            if (!(value instanceof String)) {
                // A Boolean goes through the serialization service, while a String is stored as
                // decoded text without it.
                setStatementProfilingEnabled((Boolean) value);
            }
            else {
                setStatementProfilingEnabled((String) value);
            }

            return;
        }
        else if (property == PROP_STREAM_CHUNK_SIZE) {
            if (!(value instanceof String)) {
                // Integer values are encoded first; text values take the other branch unchanged.
                setStreamChunkSize((Integer) value);
            }
            else {
                setStreamChunkSize((String) value);
            }

            return;
        }
        else if (property == PROP_TEST_FREQUENCY) {
            if (!(value instanceof String)) {
                // The last handled property. A ValueProperty that matches no branch after refining
                // goes on to the base class.
                setTestFrequency((Integer) value);
            }
            else {
                setTestFrequency((String) value);
            }

            return;
        }

        // Value properties not listed above fall through to the base class.
        super.write(property, value);
    }
}
