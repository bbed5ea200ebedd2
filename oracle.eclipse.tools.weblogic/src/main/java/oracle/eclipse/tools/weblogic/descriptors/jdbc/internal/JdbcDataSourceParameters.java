/*
 * Models a JDBC data source parameters element as a set of lazily loaded properties, each read
 * from and written to a Resource through its own binding. Each getter locks on root() and forces a
 * refresh when its cached field is still null. refreshProperty is the only code that fills those
 * fields, building a Value, a ModelElementList or a ModelElementHandle from the binding. Each
 * String setter turns empty text into null, loads the current value, and writes through the
 * binding only when the text differs, then refreshes again so listeners hear of the change. Typed
 * setters encode through ValueSerializationService and pass the text to the String setters. read
 * and write route a generic ModelProperty to the matching getter or setter, and anything unmatched
 * goes to ModelElement.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import oracle.eclipse.tools.weblogic.descriptors.DatabasePreparedStatementCacheType;
import oracle.eclipse.tools.weblogic.descriptors.IDatabasePreparedStatementProfilingConfig;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.AlgorithmType;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.DataSourceType;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcDataSource;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcDataSourceParameters;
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
 *  Logical representation of the JDBC Data Source Parameters element.
 */

@SuppressWarnings( "all" )

public final class JdbcDataSourceParameters extends ModelElement

    implements IJdbcDataSourceParameters
    
{
    /**
     * Cached wrapper of the algorithm type; null until first loaded. refreshProperty keeps the
     * existing instance when a rebuilt Value equals it, so a caller holding this object keeps it
     * across unchanged refreshes. The other Value fields below follow the same rule.
     */
    private Value<AlgorithmType> algorithmType;
    /**
     * Child data source list. It is assigned only once, on a forced refresh, and is refreshed in
     * place after that, so the object returned by getDataSourceList stays the live list.
     */
    private ModelElementList<IJdbcDataSource> dataSourceList;
    private Value<DataSourceType> dataSourceType;
    private Value<String> failoverCallbackHandler;
    private Value<Boolean> failoverRequestEnabled;
    /**
     * Like dataSourceList, this list is built once from its list binding and is afterwards only
     * refreshed in place, never reassigned.
     */
    private ModelElementList<IJndiName> jndiNames;
    private Value<Integer> preparedStatementCacheSize;
    private Value<DatabasePreparedStatementCacheType> preparedStatementCacheType;
    /**
     * Handle to the single profiling config child. Getters expose the handle's element() rather
     * than the handle, and isPropertyEnabled asks the handle for the enabled state.
     */
    private ModelElementHandle<IDatabasePreparedStatementProfilingConfig> preparedStatementProfilingConfig;
    private Value<Boolean> rowPrefetchEnabled;
    private Value<Integer> rowPrefetchSize;
    private Value<Boolean> statementProfilingEnabled;
    private Value<Integer> streamChunkSize;
    
    /**
     * Creates the element under a parent particle and property. TYPE and the PROP_ constants used
     * throughout are not declared in this class, so they are inherited from its supertypes.
     */
    public JdbcDataSourceParameters( final IModelParticle parent,
                                     final ModelProperty parentProperty,
                                     final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }
    
    /**
     * Creates an element with no parent and no parent property, bound only to the given resource.
     */
    public JdbcDataSourceParameters( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }
    
    /**
     * Returns the cached value and loads it on first use. Holding the root() lock makes the null
     * check and the load one step for every element under that root, so two threads cannot both
     * build the Value.
     */
    @Override()
    public Value<AlgorithmType> getAlgorithmType()
    {
        synchronized( root() )
        {
            if( this.algorithmType == null )
            {
                // The refresh must be forced, because refreshProperty leaves a value property
                // untouched while its field is null unless force is true.
                refresh( PROP_ALGORITHM_TYPE, true );
            }
            
            return this.algorithmType;
        }
    }
    
    /**
     * Text setter for the algorithm type; the enum overload and write() both funnel into this
     * method.
     */
    @Override()
    public void setAlgorithmType( String value )
    {
        synchronized( root() )
        {
            // Empty text is treated exactly like null, so a caller clearing a field with "" never
            // sends empty text on to decoding or to the binding.
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            // The decoded text is both what is compared and what is written, so any keyword in the
            // input reaches the resource in decoded form.
            value = PROP_ALGORITHM_TYPE.decodeKeywords( value );
            
            // Forces a load so the field is non-null before getText is called below; on the very
            // first call the field would otherwise still be null there.
            refresh( PROP_ALGORITHM_TYPE, true );
            
            // Writes only on a real change. If the stored text already equals the decoded input,
            // nothing is written and no listener is notified.
            if( ! equal( this.algorithmType.getText( false ), value ) )
            {
                // Only the resource changes here; the cached Value still holds the old text until
                // the refresh on the next line replaces it.
                resource().binding( PROP_ALGORITHM_TYPE ).write( value );
                // A non-forced refresh suffices because the field is already loaded. It rebuilds
                // the Value from the binding and notifies listeners when the new Value does not
                // equal the old one.
                refresh( PROP_ALGORITHM_TYPE, false );
            }
        }
    }
    
    /**
     * Encodes the enum with the property's ValueSerializationService and delegates to the String
     * setter. A null enum skips encoding and arrives there as null, which the comparison then
     * checks against the stored text.
     */
    @Override()
    public void setAlgorithmType( final AlgorithmType value )
    {
        setAlgorithmType( value != null ? service( PROP_ALGORITHM_TYPE, ValueSerializationService.class ).encode( value ) : null );
    }
    
    /**
     * Returns the live child list, creating it from the list binding on the first call. Later
     * calls return the same object, since refreshProperty never reassigns the field.
     */
    @Override()
    public ModelElementList<IJdbcDataSource> getDataSourceList()
    {
        synchronized( root() )
        {
            if( this.dataSourceList == null )
            {
                refresh( PROP_DATA_SOURCE_LIST, true );
            }
            
            return this.dataSourceList;
        }
    }
    
    /**
     * Loads the data source type lazily under the root lock. A later refresh that finds equal
     * content keeps this same Value instance.
     */
    @Override()
    public Value<DataSourceType> getDataSourceType()
    {
        synchronized( root() )
        {
            if( this.dataSourceType == null )
            {
                refresh( PROP_DATA_SOURCE_TYPE, true );
            }
            
            return this.dataSourceType;
        }
    }
    
    /**
     * Text form of the data source type setter; the DataSourceType overload and write() both end
     * here.
     */
    @Override()
    public void setDataSourceType( String value )
    {
        synchronized( root() )
        {
            // Blank input becomes null before decoding, so decodeKeywords never receives an empty
            // string from this path.
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_DATA_SOURCE_TYPE.decodeKeywords( value );
            
            // The comparison below dereferences dataSourceType, so the value is loaded first even
            // when the caller never called the getter.
            refresh( PROP_DATA_SOURCE_TYPE, true );
            
            // Calling twice with the same text writes once: the second call finds equal text and
            // returns without touching the binding.
            if( ! equal( this.dataSourceType.getText( false ), value ) )
            {
                resource().binding( PROP_DATA_SOURCE_TYPE ).write( value );
                // Rebuilds the cached Value from what was just written and notifies listeners if
                // it now differs.
                refresh( PROP_DATA_SOURCE_TYPE, false );
            }
        }
    }
    
    @Override()
    public void setDataSourceType( final DataSourceType value )
    {
        // Enum overload. A non-null type is turned into text by the serialization service, so
        // typed and text callers share one change check.
        setDataSourceType( value != null ? service( PROP_DATA_SOURCE_TYPE, ValueSerializationService.class ).encode( value ) : null );
    }
    
    /**
     * Plain String value. This property has no typed setter overload, and write() casts its input
     * straight to String.
     */
    @Override()
    public Value<String> getFailoverCallbackHandler()
    {
        synchronized( root() )
        {
            if( this.failoverCallbackHandler == null )
            {
                refresh( PROP_FAILOVER_CALLBACK_HANDLER, true );
            }
            
            return this.failoverCallbackHandler;
        }
    }
    
    /**
     * Text is already the typed form for this property, so this is its only setter.
     */
    @Override()
    public void setFailoverCallbackHandler( String value )
    {
        synchronized( root() )
        {
            // An empty handler name is stored as unset rather than as empty text.
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_FAILOVER_CALLBACK_HANDLER.decodeKeywords( value );
            
            refresh( PROP_FAILOVER_CALLBACK_HANDLER, true );
            
            // Example: with stored text "a" and input "a", nothing happens; with input "b" the
            // binding receives "b" and a refresh follows.
            if( ! equal( this.failoverCallbackHandler.getText( false ), value ) )
            {
                resource().binding( PROP_FAILOVER_CALLBACK_HANDLER ).write( value );
                // The refresh must come after the write, because refreshProperty reads the new
                // text back from the same binding.
                refresh( PROP_FAILOVER_CALLBACK_HANDLER, false );
            }
        }
    }
    
    /**
     * Boolean property behind an is-prefixed getter that still returns a Value wrapper, so callers
     * read the content from the Value, not a primitive.
     */
    @Override()
    public Value<Boolean> isFailoverRequestEnabled()
    {
        synchronized( root() )
        {
            if( this.failoverRequestEnabled == null )
            {
                refresh( PROP_FAILOVER_REQUEST_ENABLED, true );
            }
            
            return this.failoverRequestEnabled;
        }
    }
    
    /**
     * Accepts the text form; a Boolean reaches this method through the overload below after being
     * encoded.
     */
    @Override()
    public void setFailoverRequestEnabled( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_FAILOVER_REQUEST_ENABLED.decodeKeywords( value );
            
            refresh( PROP_FAILOVER_REQUEST_ENABLED, true );
            
            // Example: stored text "true" and input "true" cause no write; input "false" is
            // written and then refreshed so listeners are told.
            if( ! equal( this.failoverRequestEnabled.getText( false ), value ) )
            {
                resource().binding( PROP_FAILOVER_REQUEST_ENABLED ).write( value );
                refresh( PROP_FAILOVER_REQUEST_ENABLED, false );
            }
        }
    }
    
    @Override()
    public void setFailoverRequestEnabled( final Boolean value )
    {
        // Boolean overload. null is passed on as null, while true or false is encoded to text
        // first.
        setFailoverRequestEnabled( value != null ? service( PROP_FAILOVER_REQUEST_ENABLED, ValueSerializationService.class ).encode( value ) : null );
    }
    
    /**
     * Same lazy, build-once behaviour as getDataSourceList, applied to the JNDI name list.
     */
    @Override()
    public ModelElementList<IJndiName> getJndiNames()
    {
        synchronized( root() )
        {
            if( this.jndiNames == null )
            {
                refresh( PROP_JNDI_NAMES, true );
            }
            
            return this.jndiNames;
        }
    }
    
    /**
     * Integer-valued property wrapped in a Value; the first call forces it to load from the
     * binding.
     */
    @Override()
    public Value<Integer> getPreparedStatementCacheSize()
    {
        synchronized( root() )
        {
            if( this.preparedStatementCacheSize == null )
            {
                refresh( PROP_PREPARED_STATEMENT_CACHE_SIZE, true );
            }
            
            return this.preparedStatementCacheSize;
        }
    }
    
    /**
     * Example: with stored text "10", calling with "10" does nothing; "20" writes "20", and the
     * refresh that follows notifies listeners if the rebuilt Value differs.
     */
    @Override()
    public void setPreparedStatementCacheSize( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_PREPARED_STATEMENT_CACHE_SIZE.decodeKeywords( value );
            
            refresh( PROP_PREPARED_STATEMENT_CACHE_SIZE, true );
            
            // getText(false) supplies the stored text, so the comparison is between strings, not
            // parsed integers.
            if( ! equal( this.preparedStatementCacheSize.getText( false ), value ) )
            {
                resource().binding( PROP_PREPARED_STATEMENT_CACHE_SIZE ).write( value );
                refresh( PROP_PREPARED_STATEMENT_CACHE_SIZE, false );
            }
        }
    }
    
    @Override()
    public void setPreparedStatementCacheSize( final Integer value )
    {
        // Integer overload. The number is encoded to text by the property's serialization service
        // before the String setter compares it.
        setPreparedStatementCacheSize( value != null ? service( PROP_PREPARED_STATEMENT_CACHE_SIZE, ValueSerializationService.class ).encode( value ) : null );
    }
    
    /**
     * Lazily loads the statement cache type into its Value wrapper under the root lock.
     */
    @Override()
    public Value<DatabasePreparedStatementCacheType> getPreparedStatementCacheType()
    {
        synchronized( root() )
        {
            if( this.preparedStatementCacheType == null )
            {
                refresh( PROP_PREPARED_STATEMENT_CACHE_TYPE, true );
            }
            
            return this.preparedStatementCacheType;
        }
    }
    
    /**
     * Text setter for the cache type; the typed overload and write() route through here.
     */
    @Override()
    public void setPreparedStatementCacheType( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_PREPARED_STATEMENT_CACHE_TYPE.decodeKeywords( value );
            
            refresh( PROP_PREPARED_STATEMENT_CACHE_TYPE, true );
            
            // Writes and refreshes only when the decoded text differs from what is stored.
            if( ! equal( this.preparedStatementCacheType.getText( false ), value ) )
            {
                resource().binding( PROP_PREPARED_STATEMENT_CACHE_TYPE ).write( value );
                refresh( PROP_PREPARED_STATEMENT_CACHE_TYPE, false );
            }
        }
    }
    
    @Override()
    public void setPreparedStatementCacheType( final DatabasePreparedStatementCacheType value )
    {
        // Enum overload; null goes through unencoded and is compared as null.
        setPreparedStatementCacheType( value != null ? service( PROP_PREPARED_STATEMENT_CACHE_TYPE, ValueSerializationService.class ).encode( value ) : null );
    }
    
    /**
     * Returns the element held by the handle rather than the handle itself, loading the handle on
     * first use.
     */
    @Override()
    public IDatabasePreparedStatementProfilingConfig getPreparedStatementProfilingConfig()
    {
        synchronized( root() )
        {
            if( this.preparedStatementProfilingConfig == null )
            {
                refresh( PROP_PREPARED_STATEMENT_PROFILING_CONFIG, true );
            }
            
            return this.preparedStatementProfilingConfig.element();
        }
    }
    
    /**
     * Boolean row prefetch flag, loaded on first access the same way as the other value getters.
     */
    @Override()
    public Value<Boolean> isRowPrefetchEnabled()
    {
        synchronized( root() )
        {
            if( this.rowPrefetchEnabled == null )
            {
                refresh( PROP_ROW_PREFETCH_ENABLED, true );
            }
            
            return this.rowPrefetchEnabled;
        }
    }
    
    @Override()
    public void setRowPrefetchEnabled( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_ROW_PREFETCH_ENABLED.decodeKeywords( value );
            
            refresh( PROP_ROW_PREFETCH_ENABLED, true );
            
            // A repeat of the stored flag text is ignored; only a different text reaches the
            // binding.
            if( ! equal( this.rowPrefetchEnabled.getText( false ), value ) )
            {
                resource().binding( PROP_ROW_PREFETCH_ENABLED ).write( value );
                refresh( PROP_ROW_PREFETCH_ENABLED, false );
            }
        }
    }
    
    @Override()
    public void setRowPrefetchEnabled( final Boolean value )
    {
        setRowPrefetchEnabled( value != null ? service( PROP_ROW_PREFETCH_ENABLED, ValueSerializationService.class ).encode( value ) : null );
    }
    
    /**
     * Integer prefetch size wrapped in a Value and loaded lazily.
     */
    @Override()
    public Value<Integer> getRowPrefetchSize()
    {
        synchronized( root() )
        {
            if( this.rowPrefetchSize == null )
            {
                refresh( PROP_ROW_PREFETCH_SIZE, true );
            }
            
            return this.rowPrefetchSize;
        }
    }
    
    @Override()
    public void setRowPrefetchSize( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_ROW_PREFETCH_SIZE.decodeKeywords( value );
            
            refresh( PROP_ROW_PREFETCH_SIZE, true );
            
            // Example: stored text "50" and input "50" leave the resource as it is; input "100" is
            // written and then refreshed.
            if( ! equal( this.rowPrefetchSize.getText( false ), value ) )
            {
                resource().binding( PROP_ROW_PREFETCH_SIZE ).write( value );
                refresh( PROP_ROW_PREFETCH_SIZE, false );
            }
        }
    }
    
    @Override()
    public void setRowPrefetchSize( final Integer value )
    {
        // Integer overload; the encoded text is what gets compared against the stored text.
        setRowPrefetchSize( value != null ? service( PROP_ROW_PREFETCH_SIZE, ValueSerializationService.class ).encode( value ) : null );
    }
    
    /**
     * Boolean statement profiling flag, loaded on first access.
     */
    @Override()
    public Value<Boolean> isStatementProfilingEnabled()
    {
        synchronized( root() )
        {
            if( this.statementProfilingEnabled == null )
            {
                refresh( PROP_STATEMENT_PROFILING_ENABLED, true );
            }
            
            return this.statementProfilingEnabled;
        }
    }
    
    @Override()
    public void setStatementProfilingEnabled( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_STATEMENT_PROFILING_ENABLED.decodeKeywords( value );
            
            refresh( PROP_STATEMENT_PROFILING_ENABLED, true );
            
            // Compares decoded input with the stored text before writing, so toggling to the
            // current state does nothing.
            if( ! equal( this.statementProfilingEnabled.getText( false ), value ) )
            {
                resource().binding( PROP_STATEMENT_PROFILING_ENABLED ).write( value );
                refresh( PROP_STATEMENT_PROFILING_ENABLED, false );
            }
        }
    }
    
    @Override()
    public void setStatementProfilingEnabled( final Boolean value )
    {
        setStatementProfilingEnabled( value != null ? service( PROP_STATEMENT_PROFILING_ENABLED, ValueSerializationService.class ).encode( value ) : null );
    }
    
    /**
     * Integer chunk size, loaded on first use under the root lock.
     */
    @Override()
    public Value<Integer> getStreamChunkSize()
    {
        synchronized( root() )
        {
            if( this.streamChunkSize == null )
            {
                refresh( PROP_STREAM_CHUNK_SIZE, true );
            }
            
            return this.streamChunkSize;
        }
    }
    
    @Override()
    public void setStreamChunkSize( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_STREAM_CHUNK_SIZE.decodeKeywords( value );
            
            refresh( PROP_STREAM_CHUNK_SIZE, true );
            
            // As with the other setters, a matching text stops both the write and the
            // notification.
            if( ! equal( this.streamChunkSize.getText( false ), value ) )
            {
                resource().binding( PROP_STREAM_CHUNK_SIZE ).write( value );
                refresh( PROP_STREAM_CHUNK_SIZE, false );
            }
        }
    }
    
    @Override()
    public void setStreamChunkSize( final Integer value )
    {
        // Integer overload for the chunk size, encoded and passed to the text setter.
        setStreamChunkSize( value != null ? service( PROP_STREAM_CHUNK_SIZE, ValueSerializationService.class ).encode( value ) : null );
    }
    
    /**
     * The profiling config is a handle rather than a Value, so its enabled state is asked of the
     * handle itself; every other property uses the inherited logic.
     */
    @Override()
    public boolean isPropertyEnabled( final ModelProperty property )
    {
        if( property == PROP_PREPARED_STATEMENT_PROFILING_CONFIG )
        {
            // Forces the handle to exist before enabled() is called on it.
            if( this.preparedStatementProfilingConfig == null )
            {
                refresh( PROP_PREPARED_STATEMENT_PROFILING_CONFIG, true );
            }
            
            return this.preparedStatementProfilingConfig.enabled();
        }
        else
        {
            return super.isPropertyEnabled( property );
        }
    }
    
    /**
     * Rebuilds the cached state of one property from the resource. With force false, a property
     * that has never been loaded stays unloaded, so a broad refresh does not pull untouched
     * properties into memory; with force true the field is created. Value properties notify
     * listeners only when the rebuilt content or the enabled status changed, and never on first
     * load.
     */
    protected void refreshProperty( ModelProperty property,
                                    final boolean force )
    {
        synchronized( root() )
        {
            // Every branch below compares by identity against the PROP_ constants, so the property
            // is refined for this element first.
            property = property.refine( this );
            
            if( property == PROP_ALGORITHM_TYPE )
            {
                // Example: a non-forced refresh before any getter call finds algorithmType null
                // and leaves it null.
                if( this.algorithmType != null || force )
                {
                    // The old instance is kept so it can be compared with the rebuilt one and
                    // restored if equal.
                    final Value<AlgorithmType> oldValue = this.algorithmType;
                    
                    // Raw text from the binding is passed through encodeKeywords before being
                    // wrapped in the new Value.
                    final String val = resource().binding( PROP_ALGORITHM_TYPE ).read();
                    this.algorithmType = new Value<AlgorithmType>( this, PROP_ALGORITHM_TYPE, PROP_ALGORITHM_TYPE.encodeKeywords( val ) );
                    this.algorithmType.init();
                    
                    // Enablement is recomputed on every rebuild, so a change in enablement alone
                    // is enough to notify.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_ALGORITHM_TYPE );
                    
                    // On first load there is no previous value, so no listener is told; the getter
                    // simply returns the new Value.
                    if( oldValue != null )
                    {
                        // An equal rebuild is discarded in favour of the old instance, which makes
                        // the identity test below mean a real content change.
                        if( this.algorithmType.equals( oldValue ) )
                        {
                            this.algorithmType = oldValue;
                        }
                        
                        // Fires when the content changed, or when enablement flipped even though
                        // the content did not.
                        if( this.algorithmType != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_ALGORITHM_TYPE );
                        }
                    }
                }
            }
            else if( property == PROP_DATA_SOURCE_LIST )
            {
                // Lists are built once; a non-forced refresh of a list that was never built does
                // nothing.
                if( this.dataSourceList == null )
                {
                    if( force )
                    {
                        this.dataSourceList = new ModelElementList<IJdbcDataSource>( this, PROP_DATA_SOURCE_LIST );
                        final ListBindingImpl binding = resource().binding( PROP_DATA_SOURCE_LIST );
                        this.dataSourceList.init( binding );
                        // Enabled status is set up here, but no notification fires, matching the
                        // first-load rule for values.
                        refreshPropertyEnabledStatus( PROP_DATA_SOURCE_LIST );
                    }
                }
                else
                {
                    // Enablement is computed before the list refresh so that both results are
                    // known when deciding whether to notify.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_DATA_SOURCE_LIST );
                    // The list's own refresh reports whether it has already notified listeners.
                    final boolean notified = this.dataSourceList.refresh();
                    
                    // Notifies only when the list stayed silent but enablement changed, so this
                    // branch adds at most one extra event.
                    if( ! notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_DATA_SOURCE_LIST );
                    }
                }
            }
            else if( property == PROP_DATA_SOURCE_TYPE )
            {
                // Same rebuild, compare and restore sequence as the algorithm type branch, applied
                // to the data source type.
                if( this.dataSourceType != null || force )
                {
                    final Value<DataSourceType> oldValue = this.dataSourceType;
                    
                    final String val = resource().binding( PROP_DATA_SOURCE_TYPE ).read();
                    this.dataSourceType = new Value<DataSourceType>( this, PROP_DATA_SOURCE_TYPE, PROP_DATA_SOURCE_TYPE.encodeKeywords( val ) );
                    this.dataSourceType.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_DATA_SOURCE_TYPE );
                    
                    if( oldValue != null )
                    {
                        if( this.dataSourceType.equals( oldValue ) )
                        {
                            this.dataSourceType = oldValue;
                        }
                        
                        if( this.dataSourceType != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_DATA_SOURCE_TYPE );
                        }
                    }
                }
            }
            else if( property == PROP_FAILOVER_CALLBACK_HANDLER )
            {
                // The handler text is rebuilt the same way; an unchanged text keeps the old Value
                // and fires only if enablement changed.
                if( this.failoverCallbackHandler != null || force )
                {
                    final Value<String> oldValue = this.failoverCallbackHandler;
                    
                    final String val = resource().binding( PROP_FAILOVER_CALLBACK_HANDLER ).read();
                    this.failoverCallbackHandler = new Value<String>( this, PROP_FAILOVER_CALLBACK_HANDLER, PROP_FAILOVER_CALLBACK_HANDLER.encodeKeywords( val ) );
                    this.failoverCallbackHandler.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_FAILOVER_CALLBACK_HANDLER );
                    
                    if( oldValue != null )
                    {
                        if( this.failoverCallbackHandler.equals( oldValue ) )
                        {
                            this.failoverCallbackHandler = oldValue;
                        }
                        
                        if( this.failoverCallbackHandler != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_FAILOVER_CALLBACK_HANDLER );
                        }
                    }
                }
            }
            else if( property == PROP_FAILOVER_REQUEST_ENABLED )
            {
                // Rebuilds the failover flag. A change from "true" to "false" in the resource
                // yields a new instance and a notification.
                if( this.failoverRequestEnabled != null || force )
                {
                    final Value<Boolean> oldValue = this.failoverRequestEnabled;
                    
                    final String val = resource().binding( PROP_FAILOVER_REQUEST_ENABLED ).read();
                    this.failoverRequestEnabled = new Value<Boolean>( this, PROP_FAILOVER_REQUEST_ENABLED, PROP_FAILOVER_REQUEST_ENABLED.encodeKeywords( val ) );
                    this.failoverRequestEnabled.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_FAILOVER_REQUEST_ENABLED );
                    
                    if( oldValue != null )
                    {
                        if( this.failoverRequestEnabled.equals( oldValue ) )
                        {
                            this.failoverRequestEnabled = oldValue;
                        }
                        
                        if( this.failoverRequestEnabled != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_FAILOVER_REQUEST_ENABLED );
                        }
                    }
                }
            }
            else if( property == PROP_JNDI_NAMES )
            {
                // JNDI names follow the list rule: built once on force, then refreshed in place
                // with at most one extra notification.
                if( this.jndiNames == null )
                {
                    if( force )
                    {
                        this.jndiNames = new ModelElementList<IJndiName>( this, PROP_JNDI_NAMES );
                        final ListBindingImpl binding = resource().binding( PROP_JNDI_NAMES );
                        this.jndiNames.init( binding );
                        refreshPropertyEnabledStatus( PROP_JNDI_NAMES );
                    }
                }
                else
                {
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_JNDI_NAMES );
                    final boolean notified = this.jndiNames.refresh();
                    
                    if( ! notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_JNDI_NAMES );
                    }
                }
            }
            else if( property == PROP_PREPARED_STATEMENT_CACHE_SIZE )
            {
                // Rebuilds the cache size Value from the binding text, notifying only if the new
                // Value differs or enablement changed.
                if( this.preparedStatementCacheSize != null || force )
                {
                    final Value<Integer> oldValue = this.preparedStatementCacheSize;
                    
                    final String val = resource().binding( PROP_PREPARED_STATEMENT_CACHE_SIZE ).read();
                    this.preparedStatementCacheSize = new Value<Integer>( this, PROP_PREPARED_STATEMENT_CACHE_SIZE, PROP_PREPARED_STATEMENT_CACHE_SIZE.encodeKeywords( val ) );
                    this.preparedStatementCacheSize.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_PREPARED_STATEMENT_CACHE_SIZE );
                    
                    if( oldValue != null )
                    {
                        if( this.preparedStatementCacheSize.equals( oldValue ) )
                        {
                            this.preparedStatementCacheSize = oldValue;
                        }
                        
                        if( this.preparedStatementCacheSize != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_PREPARED_STATEMENT_CACHE_SIZE );
                        }
                    }
                }
            }
            else if( property == PROP_PREPARED_STATEMENT_CACHE_TYPE )
            {
                // Cache type branch; the same first-load rule applies, so the first build never
                // notifies.
                if( this.preparedStatementCacheType != null || force )
                {
                    final Value<DatabasePreparedStatementCacheType> oldValue = this.preparedStatementCacheType;
                    
                    final String val = resource().binding( PROP_PREPARED_STATEMENT_CACHE_TYPE ).read();
                    this.preparedStatementCacheType = new Value<DatabasePreparedStatementCacheType>( this, PROP_PREPARED_STATEMENT_CACHE_TYPE, PROP_PREPARED_STATEMENT_CACHE_TYPE.encodeKeywords( val ) );
                    this.preparedStatementCacheType.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_PREPARED_STATEMENT_CACHE_TYPE );
                    
                    if( oldValue != null )
                    {
                        if( this.preparedStatementCacheType.equals( oldValue ) )
                        {
                            this.preparedStatementCacheType = oldValue;
                        }
                        
                        if( this.preparedStatementCacheType != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_PREPARED_STATEMENT_CACHE_TYPE );
                        }
                    }
                }
            }
            else if( property == PROP_PREPARED_STATEMENT_PROFILING_CONFIG )
            {
                // The handle is created only on a forced refresh and is refreshed in place
                // afterwards. Unlike the other branches, this one does not call
                // refreshPropertyEnabledStatus or notifyPropertyChangeListeners itself; enablement
                // is read from the handle, as isPropertyEnabled shows.
                if( this.preparedStatementProfilingConfig == null )
                {
                    if( force )
                    {
                        this.preparedStatementProfilingConfig = new ModelElementHandle<IDatabasePreparedStatementProfilingConfig>( this, PROP_PREPARED_STATEMENT_PROFILING_CONFIG );
                        this.preparedStatementProfilingConfig.init();
                    }
                }
                else
                {
                    // Change detection for the child element is delegated to the handle.
                    this.preparedStatementProfilingConfig.refresh();
                }
            }
            else if( property == PROP_ROW_PREFETCH_ENABLED )
            {
                // Row prefetch flag branch, using the same compare and restore sequence as the
                // other value properties.
                if( this.rowPrefetchEnabled != null || force )
                {
                    final Value<Boolean> oldValue = this.rowPrefetchEnabled;
                    
                    final String val = resource().binding( PROP_ROW_PREFETCH_ENABLED ).read();
                    this.rowPrefetchEnabled = new Value<Boolean>( this, PROP_ROW_PREFETCH_ENABLED, PROP_ROW_PREFETCH_ENABLED.encodeKeywords( val ) );
                    this.rowPrefetchEnabled.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_ROW_PREFETCH_ENABLED );
                    
                    if( oldValue != null )
                    {
                        if( this.rowPrefetchEnabled.equals( oldValue ) )
                        {
                            this.rowPrefetchEnabled = oldValue;
                        }
                        
                        if( this.rowPrefetchEnabled != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_ROW_PREFETCH_ENABLED );
                        }
                    }
                }
            }
            else if( property == PROP_ROW_PREFETCH_SIZE )
            {
                // Row prefetch size branch; a non-forced refresh of a size that was never loaded
                // is skipped.
                if( this.rowPrefetchSize != null || force )
                {
                    final Value<Integer> oldValue = this.rowPrefetchSize;
                    
                    final String val = resource().binding( PROP_ROW_PREFETCH_SIZE ).read();
                    this.rowPrefetchSize = new Value<Integer>( this, PROP_ROW_PREFETCH_SIZE, PROP_ROW_PREFETCH_SIZE.encodeKeywords( val ) );
                    this.rowPrefetchSize.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_ROW_PREFETCH_SIZE );
                    
                    if( oldValue != null )
                    {
                        if( this.rowPrefetchSize.equals( oldValue ) )
                        {
                            this.rowPrefetchSize = oldValue;
                        }
                        
                        if( this.rowPrefetchSize != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_ROW_PREFETCH_SIZE );
                        }
                    }
                }
            }
            else if( property == PROP_STATEMENT_PROFILING_ENABLED )
            {
                // Statement profiling flag branch; equal content keeps the existing Value
                // instance.
                if( this.statementProfilingEnabled != null || force )
                {
                    final Value<Boolean> oldValue = this.statementProfilingEnabled;
                    
                    final String val = resource().binding( PROP_STATEMENT_PROFILING_ENABLED ).read();
                    this.statementProfilingEnabled = new Value<Boolean>( this, PROP_STATEMENT_PROFILING_ENABLED, PROP_STATEMENT_PROFILING_ENABLED.encodeKeywords( val ) );
                    this.statementProfilingEnabled.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_STATEMENT_PROFILING_ENABLED );
                    
                    if( oldValue != null )
                    {
                        if( this.statementProfilingEnabled.equals( oldValue ) )
                        {
                            this.statementProfilingEnabled = oldValue;
                        }
                        
                        if( this.statementProfilingEnabled != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_STATEMENT_PROFILING_ENABLED );
                        }
                    }
                }
            }
            else if( property == PROP_STREAM_CHUNK_SIZE )
            {
                // Chunk size branch, the last property; a property that matches no branch is
                // ignored by this method.
                if( this.streamChunkSize != null || force )
                {
                    final Value<Integer> oldValue = this.streamChunkSize;
                    
                    final String val = resource().binding( PROP_STREAM_CHUNK_SIZE ).read();
                    this.streamChunkSize = new Value<Integer>( this, PROP_STREAM_CHUNK_SIZE, PROP_STREAM_CHUNK_SIZE.encodeKeywords( val ) );
                    this.streamChunkSize.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_STREAM_CHUNK_SIZE );
                    
                    if( oldValue != null )
                    {
                        if( this.streamChunkSize.equals( oldValue ) )
                        {
                            this.streamChunkSize = oldValue;
                        }
                        
                        if( this.streamChunkSize != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_STREAM_CHUNK_SIZE );
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Generic accessor for code that works with ModelProperty objects. Each known property goes to
     * its getter, so reads through here also load lazily under the root lock.
     */
    @Override()
    public Object read( ModelProperty property )
    {
        // Refined before the identity checks, matching what refreshProperty does.
        property = property.refine( this );
        
        if( property == PROP_ALGORITHM_TYPE )
        {
            return getAlgorithmType();
        }
        
        if( property == PROP_DATA_SOURCE_LIST )
        {
            return getDataSourceList();
        }
        
        if( property == PROP_DATA_SOURCE_TYPE )
        {
            return getDataSourceType();
        }
        
        if( property == PROP_FAILOVER_CALLBACK_HANDLER )
        {
            return getFailoverCallbackHandler();
        }
        
        if( property == PROP_FAILOVER_REQUEST_ENABLED )
        {
            return isFailoverRequestEnabled();
        }
        
        if( property == PROP_JNDI_NAMES )
        {
            return getJndiNames();
        }
        
        if( property == PROP_PREPARED_STATEMENT_CACHE_SIZE )
        {
            return getPreparedStatementCacheSize();
        }
        
        if( property == PROP_PREPARED_STATEMENT_CACHE_TYPE )
        {
            return getPreparedStatementCacheType();
        }
        
        // Returns the child element, not the handle, consistent with
        // getPreparedStatementProfilingConfig.
        if( property == PROP_PREPARED_STATEMENT_PROFILING_CONFIG )
        {
            return getPreparedStatementProfilingConfig();
        }
        
        if( property == PROP_ROW_PREFETCH_ENABLED )
        {
            return isRowPrefetchEnabled();
        }
        
        if( property == PROP_ROW_PREFETCH_SIZE )
        {
            return getRowPrefetchSize();
        }
        
        if( property == PROP_STATEMENT_PROFILING_ENABLED )
        {
            return isStatementProfilingEnabled();
        }
        
        if( property == PROP_STREAM_CHUNK_SIZE )
        {
            return getStreamChunkSize();
        }
        
        // Properties that none of the checks above matches fall back to ModelElement.
        return super.read( property );
    }
    
    /**
     * Routes a value write to the setters. For typed properties, a String goes to the text setter
     * and any other object, including null, is cast to the property's type; a mismatch such as an
     * Integer for the algorithm type throws ClassCastException at the cast. List and element
     * properties are not ValueProperty instances, so they never take these branches.
     */
    @Override()
    public void write( ValueProperty property,
                       final Object value )
    {
        // Refined as in read. The cast back to ValueProperty throws ClassCastException if
        // refinement yields another kind of property.
        property = (ValueProperty) property.refine( this );
        
        if( property == PROP_ALGORITHM_TYPE )
        {
            // null is not an instance of String, so a null value takes the typed path and is
            // passed on as null.
            if( ! ( value instanceof String ) )
            {
                setAlgorithmType( (AlgorithmType) value );
            }
            else
            {
                setAlgorithmType( (String) value );
            }
            
            return;
        }
        
        if( property == PROP_DATA_SOURCE_TYPE )
        {
            if( ! ( value instanceof String ) )
            {
                setDataSourceType( (DataSourceType) value );
            }
            else
            {
                setDataSourceType( (String) value );
            }
            
            return;
        }
        
        // Only a String or null passes this cast; any other object throws ClassCastException.
        if( property == PROP_FAILOVER_CALLBACK_HANDLER )
        {
            setFailoverCallbackHandler( (String) value );
            
            return;
        }
        
        if( property == PROP_FAILOVER_REQUEST_ENABLED )
        {
            if( ! ( value instanceof String ) )
            {
                setFailoverRequestEnabled( (Boolean) value );
            }
            else
            {
                setFailoverRequestEnabled( (String) value );
            }
            
            return;
        }
        
        if( property == PROP_PREPARED_STATEMENT_CACHE_SIZE )
        {
            if( ! ( value instanceof String ) )
            {
                setPreparedStatementCacheSize( (Integer) value );
            }
            else
            {
                setPreparedStatementCacheSize( (String) value );
            }
            
            return;
        }
        
        if( property == PROP_PREPARED_STATEMENT_CACHE_TYPE )
        {
            if( ! ( value instanceof String ) )
            {
                setPreparedStatementCacheType( (DatabasePreparedStatementCacheType) value );
            }
            else
            {
                setPreparedStatementCacheType( (String) value );
            }
            
            return;
        }
        
        if( property == PROP_ROW_PREFETCH_ENABLED )
        {
            if( ! ( value instanceof String ) )
            {
                setRowPrefetchEnabled( (Boolean) value );
            }
            else
            {
                setRowPrefetchEnabled( (String) value );
            }
            
            return;
        }
        
        if( property == PROP_ROW_PREFETCH_SIZE )
        {
            if( ! ( value instanceof String ) )
            {
                setRowPrefetchSize( (Integer) value );
            }
            else
            {
                setRowPrefetchSize( (String) value );
            }
            
            return;
        }
        
        if( property == PROP_STATEMENT_PROFILING_ENABLED )
        {
            if( ! ( value instanceof String ) )
            {
                setStatementProfilingEnabled( (Boolean) value );
            }
            else
            {
                setStatementProfilingEnabled( (String) value );
            }
            
            return;
        }
        
        if( property == PROP_STREAM_CHUNK_SIZE )
        {
            if( ! ( value instanceof String ) )
            {
                setStreamChunkSize( (Integer) value );
            }
            else
            {
                setStreamChunkSize( (String) value );
            }
            
            return;
        }
        
        // Value properties outside this element's own set are handed to ModelElement.
        super.write( property, value );
    }
}
