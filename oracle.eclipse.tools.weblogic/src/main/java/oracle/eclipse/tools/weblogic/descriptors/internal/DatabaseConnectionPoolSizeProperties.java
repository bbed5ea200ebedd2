/*
 * Keeps eight connection-pool sizing settings (seven integers and one boolean) as a model element
 * whose values are read from and written to a backing resource through one binding per property.
 * Each setting is cached in a Value field that stays null until first requested; its getter then
 * forces a refresh, and refreshProperty, the only place the fields are assigned, reads the binding
 * and builds the Value. The setters normalise the text, write it only when it differs from what is
 * stored, and refresh again so listeners hear of the change. The generic read and write dispatch
 * on the refined property to these typed accessors, and every cache access locks on root().
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.IDatabaseConnectionPoolSizeProperties;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

public final class DatabaseConnectionPoolSizeProperties extends ModelElement implements
        IDatabaseConnectionPoolSizeProperties
{
	/**
	 * Cached values, one per property; null means the property has not been read yet, and a
	 * non-forced refresh skips a null field, so values are loaded only on demand.
	 */
	private Value<Integer>	capacityIncrement;
	private Value<Integer>	initialCapacity;
	private Value<Integer>	maximumCapacity;
	private Value<Integer>	maximumUnavailableConnections;
	private Value<Integer>	maximumWaitingThreads;
	private Value<Integer>	shrinkFrequency;
	private Value<Integer>	shrinkFrequencyMinutes;
	/**
	 * The only Boolean-typed setting; its Value, setters and write branch use Boolean where the
	 * others use Integer.
	 */
	private Value<Boolean>	shrinkingEnabled;
		
	/**
	 * Creates an element nested under a parent and the property that holds it, backed by the given
	 * resource.
	 */
	public DatabaseConnectionPoolSizeProperties( final IModelParticle parent, final ModelProperty parentProperty,
        final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }

    /**
     * Creates a top-level element with no parent or parent property, backed only by the resource.
     */
    public DatabaseConnectionPoolSizeProperties( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }
    
    /**
     * Returns the cached value, loading it on first call by forcing a refresh, because
     * refreshProperty alone assigns the field and skips an unread property unless forced.
     */
    @SuppressWarnings("all")
	public Value<Integer> getCapacityIncrement()
    {
        synchronized( root() )
        {
            if( this.capacityIncrement == null )
            {
                refresh( PROP_CAPACITY_INCREMENT, true );
            }
            
            return this.capacityIncrement;
        }
    }

    /**
     * Changes the capacity increment from text; null or the empty string clears it, and nothing is
     * written when the stored text already matches.
     */
    public void setCapacityIncrement( String value )
    {
        synchronized( root() )
        {
            // An empty string is turned into null, so clearing a field writes null to the binding
            // rather than an empty value.
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            // Keyword text is decoded before comparing, so the comparison and the write both use
            // the same form that the binding holds.
            value = PROP_CAPACITY_INCREMENT.decodeKeywords( value );
            
            // The forced refresh both loads the field if it was never read, which the getText call
            // below needs to avoid a null dereference, and makes the comparison use the resource's
            // current content.
            refresh( PROP_CAPACITY_INCREMENT, true );
            
            // When the text is equal, no write and no refresh happen, so setting the same value
            // twice sends no change notification.
            if( ! equal( this.capacityIncrement.getText( false ), value ) )
            {
                resource().binding( PROP_CAPACITY_INCREMENT ).write( value );
                // The field is non-null here, so this non-forced refresh rebuilds the Value from
                // what was just written and notifies listeners if it differs.
                refresh( PROP_CAPACITY_INCREMENT, false );
            }
        }
    }

    /**
     * Encodes a typed value to text with the property's serialization service and reuses the text
     * setter; null skips encoding and clears the property.
     */
    public void setCapacityIncrement( final Integer value )
    {
        setCapacityIncrement( value == null ? null : service( PROP_CAPACITY_INCREMENT, ValueSerializationService.class ).encode( value ) );
    }
    
    /**
     * Lazily loads and returns the initial capacity value, forcing a refresh only while the cache
     * is still empty.
     */
    @SuppressWarnings("all")
	public Value<Integer> getInitialCapacity()
    {
        synchronized( root() )
        {
            if( this.initialCapacity == null )
            {
                refresh( PROP_INITIAL_CAPACITY, true );
            }
            
            return this.initialCapacity;
        }
    }

    /**
     * Text setter for the initial capacity, with the same steps as the capacity-increment setter:
     * empty becomes null, keywords are decoded, a forced refresh loads the current value, and the
     * binding is written and refreshed only when the text differs.
     */
    public void setInitialCapacity( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_INITIAL_CAPACITY.decodeKeywords( value );
            
            refresh( PROP_INITIAL_CAPACITY, true );
            
            if( ! equal( this.initialCapacity.getText( false ), value ) )
            {
                resource().binding( PROP_INITIAL_CAPACITY ).write( value );
                refresh( PROP_INITIAL_CAPACITY, false );
            }
        }
    }

    /**
     * Typed entry point; a non-null value is encoded to text first, and null clears the initial
     * capacity.
     */
    public void setInitialCapacity( final Integer value )
    {
        setInitialCapacity( value == null ? null : service( PROP_INITIAL_CAPACITY, ValueSerializationService.class ).encode( value ) );
    }
    
    /**
     * Lazily loads and returns the maximum capacity, holding the root lock so the load and the
     * return cannot interleave with a concurrent refresh.
     */
    @SuppressWarnings("all")
	public Value<Integer> getMaximumCapacity()
    {
        synchronized( root() )
        {
            if( this.maximumCapacity == null )
            {
                refresh( PROP_MAXIMUM_CAPACITY, true );
            }
            
            return this.maximumCapacity;
        }
    }

    /**
     * Text setter for maximum capacity; the comparison against getText(false) decides whether the
     * binding is touched, so an unchanged value leaves the resource and listeners alone.
     */
    public void setMaximumCapacity( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_MAXIMUM_CAPACITY.decodeKeywords( value );
            
            refresh( PROP_MAXIMUM_CAPACITY, true );
            
            if( ! equal( this.maximumCapacity.getText( false ), value ) )
            {
                resource().binding( PROP_MAXIMUM_CAPACITY ).write( value );
                refresh( PROP_MAXIMUM_CAPACITY, false );
            }
        }
    }

    /**
     * Serialises the typed maximum capacity through the property's serialization service, or
     * passes null to clear it.
     */
    public void setMaximumCapacity( final Integer value )
    {
        setMaximumCapacity( value == null ? null : service( PROP_MAXIMUM_CAPACITY, ValueSerializationService.class ).encode( value ) );
    }
    
    /**
     * Lazily loads and returns the maximum-unavailable-connections value on first request.
     */
    @SuppressWarnings("all")
	public Value<Integer> getMaximumUnavailableConnections()
    {
        synchronized( root() )
        {
            if( this.maximumUnavailableConnections == null )
            {
                refresh( PROP_MAXIMUM_UNAVAILABLE_CONNECTIONS, true );
            }
            
            return this.maximumUnavailableConnections;
        }
    }

    /**
     * Text setter for maximum unavailable connections; the forced refresh must come before the
     * comparison, otherwise the field could still be null when getText is called.
     */
    public void setMaximumUnavailableConnections( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_MAXIMUM_UNAVAILABLE_CONNECTIONS.decodeKeywords( value );
            
            refresh( PROP_MAXIMUM_UNAVAILABLE_CONNECTIONS, true );
            
            if( ! equal( this.maximumUnavailableConnections.getText( false ), value ) )
            {
                resource().binding( PROP_MAXIMUM_UNAVAILABLE_CONNECTIONS ).write( value );
                refresh( PROP_MAXIMUM_UNAVAILABLE_CONNECTIONS, false );
            }
        }
    }

    /**
     * Typed setter; null bypasses the serialization service and clears the value.
     */
    public void setMaximumUnavailableConnections( final Integer value )
    {
        setMaximumUnavailableConnections( value == null ? null : service( PROP_MAXIMUM_UNAVAILABLE_CONNECTIONS, ValueSerializationService.class ).encode( value ) );
    }
    
    /**
     * Lazily loads and returns the maximum waiting threads value.
     */
    @SuppressWarnings("all")
	public Value<Integer> getMaximumWaitingThreads()
    {
        synchronized( root() )
        {
            if( this.maximumWaitingThreads == null )
            {
                refresh( PROP_MAXIMUM_WAITING_THREADS, true );
            }
            
            return this.maximumWaitingThreads;
        }
    }

    /**
     * Text setter for maximum waiting threads, writing to the binding only on a real change and
     * then refreshing so listeners are told.
     */
    public void setMaximumWaitingThreads( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_MAXIMUM_WAITING_THREADS.decodeKeywords( value );
            
            refresh( PROP_MAXIMUM_WAITING_THREADS, true );
            
            if( ! equal( this.maximumWaitingThreads.getText( false ), value ) )
            {
                resource().binding( PROP_MAXIMUM_WAITING_THREADS ).write( value );
                refresh( PROP_MAXIMUM_WAITING_THREADS, false );
            }
        }
    }

    /**
     * Converts a typed maximum waiting threads value to text, or null to clear, and defers to the
     * text setter.
     */
    public void setMaximumWaitingThreads( final Integer value )
    {
        setMaximumWaitingThreads( value == null ? null : service( PROP_MAXIMUM_WAITING_THREADS, ValueSerializationService.class ).encode( value ) );
    }
    
    /**
     * Lazily loads and returns the shrinking flag; it is a Value of Boolean, unlike the integer
     * settings.
     */
    @SuppressWarnings("all")
	public Value<Boolean> isShrinkingEnabled()
    {
        synchronized( root() )
        {
            if( this.shrinkingEnabled == null )
            {
                refresh( PROP_SHRINKING_ENABLED, true );
            }
            
            return this.shrinkingEnabled;
        }
    }
    
    /**
     * Text setter for the shrinking flag; the empty-to-null, decode, compare and write steps match
     * the integer setters.
     */
    public void setShrinkingEnabled( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_SHRINKING_ENABLED.decodeKeywords( value );
            
            refresh( PROP_SHRINKING_ENABLED, true );
            
            if( ! equal( this.shrinkingEnabled.getText( false ), value ) )
            {
                resource().binding( PROP_SHRINKING_ENABLED ).write( value );
                refresh( PROP_SHRINKING_ENABLED, false );
            }
        }
    }

    /**
     * Encodes a Boolean with the property's serialization service; null clears the flag instead.
     */
    public void setShrinkingEnabled( final Boolean value )
    {
        setShrinkingEnabled( value == null ? null : service( PROP_SHRINKING_ENABLED, ValueSerializationService.class ).encode( value ) );
    }

    /**
     * Lazily loads and returns the shrink frequency value.
     */
    @SuppressWarnings("all")
	public Value<Integer> getShrinkFrequency()
    {
        synchronized( root() )
        {
            if( this.shrinkFrequency == null )
            {
                refresh( PROP_SHRINK_FREQUENCY, true );
            }
            
            return this.shrinkFrequency;
        }
    }

    /**
     * Text setter for shrink frequency, skipping the write when the decoded text equals the stored
     * text.
     */
    public void setShrinkFrequency( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_SHRINK_FREQUENCY.decodeKeywords( value );
            
            refresh( PROP_SHRINK_FREQUENCY, true );
            
            if( ! equal( this.shrinkFrequency.getText( false ), value ) )
            {
                resource().binding( PROP_SHRINK_FREQUENCY ).write( value );
                refresh( PROP_SHRINK_FREQUENCY, false );
            }
        }
    }

    /**
     * Typed setter for shrink frequency; null clears, anything else is encoded and routed through
     * the text setter.
     */
    public void setShrinkFrequency( final Integer value )
    {
        setShrinkFrequency( value == null ? null : service( PROP_SHRINK_FREQUENCY, ValueSerializationService.class ).encode( value ) );
    }
    
    /**
     * Lazily loads and returns the shrink frequency in minutes, kept separately from the shrink
     * frequency setting.
     */
    @SuppressWarnings("all")
	public Value<Integer> getShrinkFrequencyMinutes()
    {
        synchronized( root() )
        {
            if( this.shrinkFrequencyMinutes == null )
            {
                refresh( PROP_SHRINK_FREQUENCY_MINUTES, true );
            }
            
            return this.shrinkFrequencyMinutes;
        }
    }

    /**
     * Text setter for the minutes variant, following the same compare-then-write sequence as the
     * other setters.
     */
    public void setShrinkFrequencyMinutes( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_SHRINK_FREQUENCY_MINUTES.decodeKeywords( value );
            
            refresh( PROP_SHRINK_FREQUENCY_MINUTES, true );
            
            if( ! equal( this.shrinkFrequencyMinutes.getText( false ), value ) )
            {
                resource().binding( PROP_SHRINK_FREQUENCY_MINUTES ).write( value );
                refresh( PROP_SHRINK_FREQUENCY_MINUTES, false );
            }
        }
    }

    /**
     * Typed setter for the minutes variant; null clears the value.
     */
    public void setShrinkFrequencyMinutes( final Integer value )
    {
        setShrinkFrequencyMinutes( value == null ? null : service( PROP_SHRINK_FREQUENCY_MINUTES, ValueSerializationService.class ).encode( value ) );
    }

    /**
     * Rebuilds the cached Value for one property from the resource and decides whether to notify;
     * other properties match no branch and are ignored here.
     */
    protected void refreshProperty( ModelProperty property, final boolean force )
    {
        synchronized( root() )
        {
            // Refining maps the property to this element's variant so that the identity
            // comparisons against the PROP constants below match.
            property = property.refine( this );
         
            if( property == PROP_CAPACITY_INCREMENT )
            {
                // An unread field is left null unless forced, which keeps loading lazy; getters
                // and setters force, while the post-write refresh does not need to.
                if( this.capacityIncrement != null || force )
                {
                	Value<Integer> oldValue = this.capacityIncrement;
                    Value<Integer> newValue;
                    
                	String val = resource().binding( PROP_CAPACITY_INCREMENT).read();
                	// The raw binding text is passed through encodeKeywords, the reverse of the
                	// decodeKeywords step in the setter, and wrapped in a new Value.
                	newValue = this.capacityIncrement = new Value<Integer>( this, PROP_CAPACITY_INCREMENT, PROP_CAPACITY_INCREMENT.encodeKeywords( val ) );
                    
                    // The new Value is initialised before it is compared with the old one or
                    // exposed to listeners.
                    newValue.init();
                    
                    // The enabled status is re-evaluated on every rebuild, because a status change
                    // alone is enough to notify.
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_CAPACITY_INCREMENT );
                    
                    // A first load has no old value, so it never notifies; only later refreshes
                    // can report a change.
                    if( oldValue != null )
                    {
                        // When the rebuilt Value equals the old one, the old instance is kept, so
                        // callers holding it still see the current object and identity comparison
                        // below reports no change.
                        if( newValue.equals( oldValue ) )
                        {
                            newValue = this.capacityIncrement = oldValue;
                        }
                        
                        // Example: stored text unchanged and enabled status unchanged gives the
                        // same instance and false, so no notification; new text, or a flip in
                        // enabled status alone, notifies.
                        if( newValue != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_CAPACITY_INCREMENT );
                        }
                    }
                }
            }
            
            else if( property == PROP_INITIAL_CAPACITY )
            {
                // Same sequence for initial capacity: skip while unread unless forced, rebuild,
                // keep the old instance if equal, and notify on change or enabled-status change.
                if( this.initialCapacity != null || force )
                {
                	Value<Integer> oldValue = this.initialCapacity;
                    Value<Integer> newValue;

                	String val = resource().binding( PROP_INITIAL_CAPACITY).read();
                	newValue = this.initialCapacity = new Value<Integer>( this, PROP_INITIAL_CAPACITY, PROP_INITIAL_CAPACITY.encodeKeywords( val ) );
                    
                    newValue.init();
                    
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_INITIAL_CAPACITY );
                    
                    if( oldValue != null )
                    {
                        if( newValue.equals( oldValue ) )
                        {
                            newValue = this.initialCapacity = oldValue;
                        }
                        
                        if( newValue != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_INITIAL_CAPACITY );
                        }
                    }
                }
            }
            
            else if( property == PROP_MAXIMUM_CAPACITY )
            {
                // Maximum capacity branch; when oldValue is null this only loads the value without
                // notifying.
                if( this.maximumCapacity != null || force )
                {
                	Value<Integer> oldValue = this.maximumCapacity;
                    Value<Integer> newValue;

                	String val = resource().binding( PROP_MAXIMUM_CAPACITY).read();
                	newValue = this.maximumCapacity = new Value<Integer>( this, PROP_MAXIMUM_CAPACITY, PROP_MAXIMUM_CAPACITY.encodeKeywords( val ) );
                    
                    newValue.init();
                    
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_MAXIMUM_CAPACITY );
                    
                    if( oldValue != null )
                    {
                        if( newValue.equals( oldValue ) )
                        {
                            newValue = this.maximumCapacity = oldValue;
                        }
                        
                        if( newValue != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_MAXIMUM_CAPACITY );
                        }
                    }
                }
            }
            
            else if( property == PROP_MAXIMUM_UNAVAILABLE_CONNECTIONS )
            {
                // Maximum unavailable connections branch, rebuilt from the binding text with
                // keywords encoded.
                if( this.maximumUnavailableConnections != null || force )
                {
                	Value<Integer> oldValue = this.maximumUnavailableConnections;
                    Value<Integer> newValue;

                	String val = resource().binding( PROP_MAXIMUM_UNAVAILABLE_CONNECTIONS).read();
                	newValue = this.maximumUnavailableConnections = new Value<Integer>( this, PROP_MAXIMUM_UNAVAILABLE_CONNECTIONS, PROP_MAXIMUM_UNAVAILABLE_CONNECTIONS.encodeKeywords( val ) );
                    
                    newValue.init();
                    
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_MAXIMUM_UNAVAILABLE_CONNECTIONS );
                    
                    if( oldValue != null )
                    {
                        if( newValue.equals( oldValue ) )
                        {
                            newValue = this.maximumUnavailableConnections = oldValue;
                        }
                        
                        if( newValue != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_MAXIMUM_UNAVAILABLE_CONNECTIONS );
                        }
                    }
                }
            }
            
            else if( property == PROP_MAXIMUM_WAITING_THREADS )
            {
                // Maximum waiting threads branch; equality with the old Value restores the old
                // instance in the field.
                if( this.maximumWaitingThreads != null || force )
                {
                	Value<Integer> oldValue = this.maximumWaitingThreads;
                    Value<Integer> newValue;

                	String val = resource().binding( PROP_MAXIMUM_WAITING_THREADS).read();
                	newValue = this.maximumWaitingThreads = new Value<Integer>( this, PROP_MAXIMUM_WAITING_THREADS, PROP_MAXIMUM_WAITING_THREADS.encodeKeywords( val ) );
                    
                    newValue.init();
                    
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_MAXIMUM_WAITING_THREADS );
                    
                    if( oldValue != null )
                    {
                        if( newValue.equals( oldValue ) )
                        {
                            newValue = this.maximumWaitingThreads = oldValue;
                        }
                        
                        if( newValue != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_MAXIMUM_WAITING_THREADS );
                        }
                    }
                }
            }
            
            else if( property == PROP_SHRINKING_ENABLED )
            {
                // Shrinking-flag branch, identical except that the Value is of Boolean.
                if( this.shrinkingEnabled != null || force )
                {
                	Value<Boolean> oldValue = this.shrinkingEnabled;
                    Value<Boolean> newValue;

                	String val = resource().binding( PROP_SHRINKING_ENABLED).read();
                	newValue = this.shrinkingEnabled = new Value<Boolean>( this, PROP_SHRINKING_ENABLED, PROP_SHRINKING_ENABLED.encodeKeywords( val ) );
                    
                    newValue.init();
                    
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SHRINKING_ENABLED );
                    
                    if( oldValue != null )
                    {
                        if( newValue.equals( oldValue ) )
                        {
                            newValue = this.shrinkingEnabled = oldValue;
                        }
                        
                        if( newValue != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_SHRINKING_ENABLED );
                        }
                    }
                }
            }
            
            else if( property == PROP_SHRINK_FREQUENCY )
            {
                // Shrink frequency branch, notifying only when the value object changed or the
                // enabled status changed.
                if( this.shrinkFrequency != null || force )
                {
                	Value<Integer> oldValue = this.shrinkFrequency;
                    Value<Integer> newValue;

                	String val = resource().binding( PROP_SHRINK_FREQUENCY).read();
                	newValue = this.shrinkFrequency = new Value<Integer>( this, PROP_SHRINK_FREQUENCY, PROP_SHRINK_FREQUENCY.encodeKeywords( val ) );
                    
                    newValue.init();
                    
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SHRINK_FREQUENCY );
                    
                    if( oldValue != null )
                    {
                        if( newValue.equals( oldValue ) )
                        {
                            newValue = this.shrinkFrequency = oldValue;
                        }
                        
                        if( newValue != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_SHRINK_FREQUENCY );
                        }
                    }
                }
            }
            
            else if( property == PROP_SHRINK_FREQUENCY_MINUTES )
            {
                // Shrink-frequency-minutes branch, the last one.
                if( this.shrinkFrequencyMinutes != null || force )
                {
                	Value<Integer> oldValue = this.shrinkFrequencyMinutes;
                    Value<Integer> newValue;

                	String val = resource().binding( PROP_SHRINK_FREQUENCY_MINUTES).read();
                	newValue = this.shrinkFrequencyMinutes = new Value<Integer>( this, PROP_SHRINK_FREQUENCY_MINUTES, PROP_SHRINK_FREQUENCY_MINUTES.encodeKeywords( val ) );
                    
                    newValue.init();
                    
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SHRINK_FREQUENCY_MINUTES );
                    
                    if( oldValue != null )
                    {
                        if( newValue.equals( oldValue ) )
                        {
                            newValue = this.shrinkFrequencyMinutes = oldValue;
                        }
                        
                        if( newValue != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_SHRINK_FREQUENCY_MINUTES );
                        }
                    }
                }
            }
        }
    }

    /**
     * Generic read: refines the property and returns the matching getter's Value, which also loads
     * it on first use; unmatched properties go to the superclass.
     */
    @Override
    public Object read( ModelProperty property )
    {
        property = property.refine( this );
        
        if( property == PROP_CAPACITY_INCREMENT )
        {
            return getCapacityIncrement();
        }
        
        if( property == PROP_INITIAL_CAPACITY )
        {
            return getInitialCapacity();
        }
        
        if( property == PROP_MAXIMUM_CAPACITY )
        {
            return getMaximumCapacity();
        }
        
        if( property == PROP_MAXIMUM_UNAVAILABLE_CONNECTIONS )
        {
            return getMaximumUnavailableConnections();
        }
        
        if( property == PROP_MAXIMUM_WAITING_THREADS )
        {
            return getMaximumWaitingThreads();
        }
        
        if( property == PROP_SHRINKING_ENABLED )
        {
            return isShrinkingEnabled();
        }
        
        if( property == PROP_SHRINK_FREQUENCY )
        {
            return getShrinkFrequency();
        }
        
        if( property == PROP_SHRINK_FREQUENCY_MINUTES )
        {
            return getShrinkFrequencyMinutes();
        }
        
        return super.read( property );
    }

    /**
     * Generic write: picks the text or typed setter by the runtime type of the value, and hands
     * unmatched properties to the superclass.
     */
    @Override
    public void write( ValueProperty property, final Object value )
    {
        // The refined property is cast back to ValueProperty so it can be compared and passed on
        // as one.
        property = (ValueProperty) property.refine( this );
        
        if( property == PROP_CAPACITY_INCREMENT )
        {
            // Any non-String, including null, goes to the typed setter; null then clears the
            // value, while an object of another type fails the cast with a ClassCastException.
            if( ! ( value instanceof String ) )
            {
                setCapacityIncrement( (Integer) value );
            }
            else
            {
                setCapacityIncrement( (String) value );
            }
            
            return;
        }
        
        if( property == PROP_INITIAL_CAPACITY )
        {
            // Same type split for initial capacity: Strings go to the text setter, everything else
            // is cast to Integer.
            if( ! ( value instanceof String ) )
            {
                setInitialCapacity( (Integer) value );
            }
            else
            {
                setInitialCapacity( (String) value );
            }
            
            return;
        }
        
        if( property == PROP_MAXIMUM_CAPACITY )
        {
            // Maximum capacity accepts text or an Integer.
            if( ! ( value instanceof String ) )
            {
                setMaximumCapacity( (Integer) value );
            }
            else
            {
                setMaximumCapacity( (String) value );
            }
            
            return;
        }
        
        if( property == PROP_MAXIMUM_UNAVAILABLE_CONNECTIONS )
        {
            // Maximum unavailable connections accepts text or an Integer.
            if( ! ( value instanceof String ) )
            {
                setMaximumUnavailableConnections( (Integer) value );
            }
            else
            {
                setMaximumUnavailableConnections( (String) value );
            }
            
            return;
        }
        
        if( property == PROP_MAXIMUM_WAITING_THREADS )
        {
            // Maximum waiting threads accepts text or an Integer.
            if( ! ( value instanceof String ) )
            {
                setMaximumWaitingThreads( (Integer) value );
            }
            else
            {
                setMaximumWaitingThreads( (String) value );
            }
            
            return;
        }
        
        if( property == PROP_SHRINKING_ENABLED )
        {
            // The shrinking flag casts non-String values to Boolean, not Integer.
            if( ! ( value instanceof String ) )
            {
                setShrinkingEnabled( (Boolean) value );
            }
            else
            {
                setShrinkingEnabled( (String) value );
            }
            
            return;
        }
        
        if( property == PROP_SHRINK_FREQUENCY )
        {
            // Shrink frequency accepts text or an Integer.
            if( ! ( value instanceof String ) )
            {
                setShrinkFrequency( (Integer) value );
            }
            else
            {
                setShrinkFrequency( (String) value );
            }
            
            return;
        }
        
        if( property == PROP_SHRINK_FREQUENCY_MINUTES )
        {
            // Shrink frequency minutes accepts text or an Integer; after this branch only the
            // superclass is left.
            if( ! ( value instanceof String ) )
            {
                setShrinkFrequencyMinutes( (Integer) value );
            }
            else
            {
                setShrinkFrequencyMinutes( (String) value );
            }
            
            return;
        }
        
        super.write( property, value );
    }
}
