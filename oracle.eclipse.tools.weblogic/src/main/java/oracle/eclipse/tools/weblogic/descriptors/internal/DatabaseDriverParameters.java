/*
 * Keeps a set of JDBC driver settings in sync with an underlying Resource, showing six of them as
 * typed Value wrappers and one as a handle to a child profiling-config element. Each getter builds
 * its wrapper lazily on first use and caches it in a field; refreshProperty is the only code that
 * assigns those fields, rebuilding a wrapper from the text the resource binding holds. Each string
 * setter normalizes its input, writes through the binding only when the raw text differs, then
 * refreshes so listeners hear of the change. The typed setter overloads encode their value to text
 * and route through the string setters, and the generic read and write dispatch to the typed
 * members. All cached-field access except isPropertyEnabled takes the lock on root(), so one
 * element tree shares a single monitor.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.DatabasePreparedStatementCacheType;
import oracle.eclipse.tools.weblogic.descriptors.IDatabaseDriverParameters;
import oracle.eclipse.tools.weblogic.descriptors.IDatabasePreparedStatementProfilingConfig;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelElementHandle;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

public final class DatabaseDriverParameters

    extends ModelElement
    implements IDatabaseDriverParameters
    
{
    /**
     * Each cached Value field stays null until its property is first read or refreshed with
     * normalize true; refreshProperty skips rebuilding a field that is still null unless asked to
     * normalize.
     */
    private Value<Integer> preparedStatementCacheSize;
    private Value<DatabasePreparedStatementCacheType> preparedStatementCacheType;
    /**
     * Holds the handle to the profiling-config child element rather than the element itself; the
     * handle is created once and afterwards only refreshed in place.
     */
    private ModelElementHandle<IDatabasePreparedStatementProfilingConfig> preparedStatementProfilingConfig;
    private Value<Boolean> rowPrefetchEnabled;
    private Value<Integer> rowPrefetchSize;
    private Value<Boolean> statementProfilingEnabled;
    private Value<Integer> streamChunkSize;
    
    /**
     * Builds an element nested under a parent through the given parent property; the element type
     * passed to super is the shared TYPE constant.
     */
    public DatabaseDriverParameters( final IModelParticle parent,
                                     final ModelProperty parentProperty,
                                     final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }
    
    /**
     * Builds a root element with no parent or parent property, so root() resolves to this element
     * and its own monitor guards all access.
     */
    public DatabaseDriverParameters( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }
    
    /**
     * Lazy getter: when the field is null, refresh with normalize true makes refreshProperty read
     * the binding and assign the field before it is returned. Later calls return the cached
     * wrapper, which refreshProperty replaces only when the text or enabled status changes.
     */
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
     * Treats the empty string as null, so passing "" clears the setting the same way as passing
     * null.
     */
    @SuppressWarnings("unchecked")

    public void setPreparedStatementCacheSize( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            // Keyword decoding runs before the comparison, so the value compared with and written
            // to the binding is the decoded form, not what the caller typed.
            value = PROP_PREPARED_STATEMENT_CACHE_SIZE.decodeKeywords( value );
            
            // Forces the field to exist before getText is called on it; without this a first call
            // to the setter would dereference a null field.
            refresh( PROP_PREPARED_STATEMENT_CACHE_SIZE, true );
            
            // getText(false) is the raw stored text. Writing only on a difference avoids a
            // redundant write and event, e.g. setting "10" when the binding already holds "10"
            // does nothing.
            if( ! equal( this.preparedStatementCacheSize.getText( false ), value ) )
            {
                // After the write, refresh with normalize false rebuilds the wrapper from the
                // binding's new text; the old instance is non-null here, so refreshProperty sees a
                // change and notifies listeners.
                resource().binding( PROP_PREPARED_STATEMENT_CACHE_SIZE ).write( value );
                refresh( PROP_PREPARED_STATEMENT_CACHE_SIZE, false );
            }
        }
    }

    /**
     * Typed overload: a non-null Integer is turned into text by the property's
     * ValueSerializationService, while null passes straight through and clears the setting via the
     * string setter.
     */
    public void setPreparedStatementCacheSize( final Integer value )
    {
        setPreparedStatementCacheSize
        (
            ( value != null ? service( PROP_PREPARED_STATEMENT_CACHE_SIZE, ValueSerializationService.class ).encode( value ) : null )
        );
    }
    
    /**
     * Same lazy pattern as the cache-size getter, for the enum-typed cache type.
     */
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

    @SuppressWarnings("unchecked")

    public void setPreparedStatementCacheType( String value )
    {
        // Follows the same steps as the cache-size setter: empty string to null, decode keywords,
        // ensure the field exists, write and refresh only on a raw-text difference.
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_PREPARED_STATEMENT_CACHE_TYPE.decodeKeywords( value );
            
            refresh( PROP_PREPARED_STATEMENT_CACHE_TYPE, true );
            
            if( ! equal( this.preparedStatementCacheType.getText( false ), value ) )
            {
                resource().binding( PROP_PREPARED_STATEMENT_CACHE_TYPE ).write( value );
                refresh( PROP_PREPARED_STATEMENT_CACHE_TYPE, false );
            }
        }
    }

    /**
     * Encodes the enum constant through the serialization service so the stored text is whatever
     * form that service produces for this property.
     */
    public void setPreparedStatementCacheType( final DatabasePreparedStatementCacheType value )
    {
        setPreparedStatementCacheType
        (
            ( value != null ? service( PROP_PREPARED_STATEMENT_CACHE_TYPE, ValueSerializationService.class ).encode( value ) : null )
        );
    }
    
    /**
     * Makes sure the handle exists, then returns the element it currently points to rather than
     * the handle.
     */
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
     * Boolean property with the same lazy load on first access; the returned Value still wraps
     * text, so it can hold a value that does not parse as a boolean.
     */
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

    @SuppressWarnings("unchecked")

    public void setRowPrefetchEnabled( String value )
    {
        // Same normalize, decode, compare and write sequence as the other string setters.
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_ROW_PREFETCH_ENABLED.decodeKeywords( value );
            
            refresh( PROP_ROW_PREFETCH_ENABLED, true );
            
            if( ! equal( this.rowPrefetchEnabled.getText( false ), value ) )
            {
                resource().binding( PROP_ROW_PREFETCH_ENABLED ).write( value );
                refresh( PROP_ROW_PREFETCH_ENABLED, false );
            }
        }
    }

    /**
     * Encodes the Boolean through the serialization service; null clears the setting.
     */
    public void setRowPrefetchEnabled( final Boolean value )
    {
        setRowPrefetchEnabled
        (
            ( value != null ? service( PROP_ROW_PREFETCH_ENABLED, ValueSerializationService.class ).encode( value ) : null )
        );
    }
    
    /**
     * Lazy getter for the row prefetch size, built on the first call.
     */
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

    @SuppressWarnings("unchecked")

    public void setRowPrefetchSize( String value )
    {
        // Writes the new row prefetch size text only when it differs from the raw text currently
        // stored.
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_ROW_PREFETCH_SIZE.decodeKeywords( value );
            
            refresh( PROP_ROW_PREFETCH_SIZE, true );
            
            if( ! equal( this.rowPrefetchSize.getText( false ), value ) )
            {
                resource().binding( PROP_ROW_PREFETCH_SIZE ).write( value );
                refresh( PROP_ROW_PREFETCH_SIZE, false );
            }
        }
    }

    /**
     * A null Integer clears the row prefetch size instead of encoding anything.
     */
    public void setRowPrefetchSize( final Integer value )
    {
        setRowPrefetchSize
        (
            ( value != null ? service( PROP_ROW_PREFETCH_SIZE, ValueSerializationService.class ).encode( value ) : null )
        );
    }
    
    /**
     * Lazy getter for the statement-profiling flag, built on the first call.
     */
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

    @SuppressWarnings("unchecked")

    public void setStatementProfilingEnabled( String value )
    {
        // Same guarded write-then-refresh sequence as the other string setters.
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_STATEMENT_PROFILING_ENABLED.decodeKeywords( value );
            
            refresh( PROP_STATEMENT_PROFILING_ENABLED, true );
            
            if( ! equal( this.statementProfilingEnabled.getText( false ), value ) )
            {
                resource().binding( PROP_STATEMENT_PROFILING_ENABLED ).write( value );
                refresh( PROP_STATEMENT_PROFILING_ENABLED, false );
            }
        }
    }

    /**
     * Encodes the Boolean through the serialization service before delegating to the string
     * setter.
     */
    public void setStatementProfilingEnabled( final Boolean value )
    {
        setStatementProfilingEnabled
        (
            ( value != null ? service( PROP_STATEMENT_PROFILING_ENABLED, ValueSerializationService.class ).encode( value ) : null )
        );
    }
    
    /**
     * Lazy getter for the stream chunk size, built on the first call.
     */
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

    @SuppressWarnings("unchecked")

    public void setStreamChunkSize( String value )
    {
        // Empty input clears the chunk size; otherwise the decoded text is written only if it
        // changed.
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_STREAM_CHUNK_SIZE.decodeKeywords( value );
            
            refresh( PROP_STREAM_CHUNK_SIZE, true );
            
            if( ! equal( this.streamChunkSize.getText( false ), value ) )
            {
                resource().binding( PROP_STREAM_CHUNK_SIZE ).write( value );
                refresh( PROP_STREAM_CHUNK_SIZE, false );
            }
        }
    }

    /**
     * Encodes the Integer to text, or passes null through, before delegating.
     */
    public void setStreamChunkSize( final Integer value )
    {
        setStreamChunkSize
        (
            ( value != null ? service( PROP_STREAM_CHUNK_SIZE, ValueSerializationService.class ).encode( value ) : null )
        );
    }
    
    /**
     * For the profiling-config property, enablement comes from the handle, which is created first
     * if needed; every other property defers to the superclass.
     */
    @Override
    public boolean isPropertyEnabled( final ModelProperty property )
    {
        if( property == PROP_PREPARED_STATEMENT_PROFILING_CONFIG )
        {
            if( this.preparedStatementProfilingConfig == null )
            {
                refresh( PROP_PREPARED_STATEMENT_PROFILING_CONFIG, true );
            }
            
            return this.preparedStatementProfilingConfig.enabled();
        }
        
        return super.isPropertyEnabled( property );
    }

    /**
     * Called with normalize false, a value branch rebuilds only an already-loaded field, so unread
     * properties stay unloaded. Called with normalize true, it also builds a missing one.
     * Properties not matched by any branch are left untouched.
     */
    protected void refreshProperty( ModelProperty property,
                                    final boolean normalize )
    {
        synchronized( root() )
        {
            // Refining first lets the identity comparisons below match the refined form of the
            // property instead of the form the caller passed.
            property = property.refine( this );
            
            if( property == PROP_PREPARED_STATEMENT_CACHE_SIZE )
            {
                if( this.preparedStatementCacheSize != null || normalize )
                {
                    // The previous wrapper is kept so an unchanged rebuild can reuse it; this
                    // keeps object identity stable for anyone holding the old reference.
                    final Value<Integer> oldValue = this.preparedStatementCacheSize;
                    final String val = resource().binding( PROP_PREPARED_STATEMENT_CACHE_SIZE ).read();
                    // The raw binding text is keyword-encoded before wrapping, the reverse of the
                    // decodeKeywords step in the setter.
                    this.preparedStatementCacheSize = new Value( this, PROP_PREPARED_STATEMENT_CACHE_SIZE, PROP_PREPARED_STATEMENT_CACHE_SIZE.encodeKeywords( val ) );
                    this.preparedStatementCacheSize.init();
                    
                    // The enabled status is recomputed on every rebuild, so a status change alone
                    // is enough to send a notification.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_PREPARED_STATEMENT_CACHE_SIZE );
                    
                    // On the first load oldValue is null and no event is sent, because nobody can
                    // yet hold an earlier value.
                    if( oldValue != null )
                    {
                        // An equal new wrapper is thrown away in favor of the old one, so the
                        // identity check below reads as "text actually changed".
                        if( this.preparedStatementCacheSize.equals( oldValue ) )
                        {
                            this.preparedStatementCacheSize = oldValue;
                        }
                    
                        // Notifies when the wrapper was replaced or the enabled status flipped;
                        // e.g. the binding going from "5" to "8" notifies, while rereading "5"
                        // with unchanged status stays silent.
                        if( this.preparedStatementCacheSize != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_PREPARED_STATEMENT_CACHE_SIZE );
                        }
                    }
                }
            }
            else if( property == PROP_PREPARED_STATEMENT_CACHE_TYPE )
            {
                // Same rebuild, reuse and notify sequence for the cache type.
                if( this.preparedStatementCacheType != null || normalize )
                {
                    final Value<DatabasePreparedStatementCacheType> oldValue = this.preparedStatementCacheType;
                    final String val = resource().binding( PROP_PREPARED_STATEMENT_CACHE_TYPE ).read();
                    this.preparedStatementCacheType = new Value( this, PROP_PREPARED_STATEMENT_CACHE_TYPE, PROP_PREPARED_STATEMENT_CACHE_TYPE.encodeKeywords( val ) );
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
                // The handle branch is unlike the value branches: a missing handle is created only
                // when normalizing, and an existing one is refreshed in place instead of replaced.
                if( this.preparedStatementProfilingConfig == null )
                {
                    if( normalize )
                    {
                        // init() runs right after construction so the handle is ready before
                        // anything reads its element or enabled status.
                        this.preparedStatementProfilingConfig = new ModelElementHandle<IDatabasePreparedStatementProfilingConfig>( this, PROP_PREPARED_STATEMENT_PROFILING_CONFIG );
                        this.preparedStatementProfilingConfig.init();
                    }
                }
                else
                {
                    // Refreshing the existing handle keeps its identity, so any change events come
                    // from the handle rather than from this method.
                    this.preparedStatementProfilingConfig.refresh();
                }
            }
            else if( property == PROP_ROW_PREFETCH_ENABLED )
            {
                // Rebuilds the row-prefetch flag from the binding text and notifies only on an
                // actual change.
                if( this.rowPrefetchEnabled != null || normalize )
                {
                    final Value<Boolean> oldValue = this.rowPrefetchEnabled;
                    final String val = resource().binding( PROP_ROW_PREFETCH_ENABLED ).read();
                    this.rowPrefetchEnabled = new Value( this, PROP_ROW_PREFETCH_ENABLED, PROP_ROW_PREFETCH_ENABLED.encodeKeywords( val ) );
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
                // Rebuilds the row prefetch size wrapper, reusing the old one when it compares
                // equal.
                if( this.rowPrefetchSize != null || normalize )
                {
                    final Value<Integer> oldValue = this.rowPrefetchSize;
                    final String val = resource().binding( PROP_ROW_PREFETCH_SIZE ).read();
                    this.rowPrefetchSize = new Value( this, PROP_ROW_PREFETCH_SIZE, PROP_ROW_PREFETCH_SIZE.encodeKeywords( val ) );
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
                // Rebuilds the statement-profiling flag the same way; no event on its first load.
                if( this.statementProfilingEnabled != null || normalize )
                {
                    final Value<Boolean> oldValue = this.statementProfilingEnabled;
                    final String val = resource().binding( PROP_STATEMENT_PROFILING_ENABLED ).read();
                    this.statementProfilingEnabled = new Value( this, PROP_STATEMENT_PROFILING_ENABLED, PROP_STATEMENT_PROFILING_ENABLED.encodeKeywords( val ) );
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
                // Rebuilds the chunk size wrapper; with normalize false and the field still null,
                // nothing is read from the binding.
                if( this.streamChunkSize != null || normalize )
                {
                    final Value<Integer> oldValue = this.streamChunkSize;
                    final String val = resource().binding( PROP_STREAM_CHUNK_SIZE ).read();
                    this.streamChunkSize = new Value( this, PROP_STREAM_CHUNK_SIZE, PROP_STREAM_CHUNK_SIZE.encodeKeywords( val ) );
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
     * Generic read: each known property goes to its typed getter, so reads load lazily; the
     * profiling config returns the child element, not its handle.
     */
    @Override
    public Object read( ModelProperty property )
    {
        // Refined so the identity comparisons match the same property instances refreshProperty
        // uses.
        property = property.refine( this );
        
        if( property == PROP_PREPARED_STATEMENT_CACHE_SIZE )
        {
            return getPreparedStatementCacheSize();
        }
        else if( property == PROP_PREPARED_STATEMENT_CACHE_TYPE )
        {
            return getPreparedStatementCacheType();
        }
        else if( property == PROP_PREPARED_STATEMENT_PROFILING_CONFIG )
        {
            return getPreparedStatementProfilingConfig();
        }
        else if( property == PROP_ROW_PREFETCH_ENABLED )
        {
            return isRowPrefetchEnabled();
        }
        else if( property == PROP_ROW_PREFETCH_SIZE )
        {
            return getRowPrefetchSize();
        }
        else if( property == PROP_STATEMENT_PROFILING_ENABLED )
        {
            return isStatementProfilingEnabled();
        }
        else if( property == PROP_STREAM_CHUNK_SIZE )
        {
            return getStreamChunkSize();
        }
        else
        {
            // Properties this class does not declare go to the superclass.
            return super.read( property );
        }
    }

    /**
     * Generic write for value properties: a String goes to the string setter; any other object,
     * including null (which is never an instanceof String), is cast to the property's type and
     * goes to the typed overload, where null clears the value.
     */
    @Override
    public void write( ValueProperty property,
                       final Object value )
    {
        property = (ValueProperty) property.refine( this );

        if( property == PROP_PREPARED_STATEMENT_CACHE_SIZE )
        {
            // A value of the wrong non-String type fails with ClassCastException at this cast
            // rather than being converted.
            if( ! ( value instanceof String ) )
            {
                setPreparedStatementCacheSize( (Integer) value );
            }
            else
            {
                setPreparedStatementCacheSize( (String) value );
            }
        }
        else if( property == PROP_PREPARED_STATEMENT_CACHE_TYPE )
        {
            // Strings go through keyword decoding in the string setter, while enum constants are
            // encoded by the serialization service.
            if( ! ( value instanceof String ) )
            {
                setPreparedStatementCacheType( (DatabasePreparedStatementCacheType) value );
            }
            else
            {
                setPreparedStatementCacheType( (String) value );
            }
        }
        else if( property == PROP_ROW_PREFETCH_ENABLED )
        {
            // A Boolean or null takes the typed path; text such as "true" takes the string path
            // unchanged.
            if( ! ( value instanceof String ) )
            {
                setRowPrefetchEnabled( (Boolean) value );
            }
            else
            {
                setRowPrefetchEnabled( (String) value );
            }
        }
        else if( property == PROP_ROW_PREFETCH_SIZE )
        {
            // The row prefetch size accepts either an Integer or its text form.
            if( ! ( value instanceof String ) )
            {
                setRowPrefetchSize( (Integer) value );
            }
            else
            {
                setRowPrefetchSize( (String) value );
            }
        }
        else if( property == PROP_STATEMENT_PROFILING_ENABLED )
        {
            // The statement-profiling flag dispatches the same way as the row-prefetch flag.
            if( ! ( value instanceof String ) )
            {
                setStatementProfilingEnabled( (Boolean) value );
            }
            else
            {
                setStatementProfilingEnabled( (String) value );
            }
        }
        else if( property == PROP_STREAM_CHUNK_SIZE )
        {
            // The chunk size dispatches the same way as the other Integer properties.
            if( ! ( value instanceof String ) )
            {
                setStreamChunkSize( (Integer) value );
            }
            else
            {
                setStreamChunkSize( (String) value );
            }
        }
        else
        {
            // The profiling config has no branch here, so writes to it and to any undeclared
            // property go to the superclass.
            super.write( property, value );
        }
    }
    
}
