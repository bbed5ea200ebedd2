/*
 * Backs one JMS quota in the descriptor model with six cached value properties: maximum bytes,
 * maximum messages, name, notes, policy and shared. Each getter builds its cached Value on first
 * use through a forced refresh. Each string setter normalizes the text, compares it with the
 * current raw text, and writes through the resource binding only when it differs.
 * `refreshProperty` rebuilds a cached Value from the binding and notifies listeners on a change.
 * `read` and `write` route generic property access to the typed accessors, and all cache and
 * binding access is synchronized on `root()`.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.IQuota;
import oracle.eclipse.tools.weblogic.descriptors.jms.PolicyType;

@SuppressWarnings( { "unchecked", "rawtypes", "cast", "unused" } )

public final class Quota
    
    extends org.eclipse.sapphire.modeling.ModelElement

    implements IQuota
    
{
    // Cached value wrappers, one per property; each stays null until first read or a forced
    // refresh, and only `refreshProperty` replaces it.
    private org.eclipse.sapphire.modeling.Value<java.lang.Long> maximumBytes;
    private org.eclipse.sapphire.modeling.Value<java.lang.Long> maximumMessages;
    private org.eclipse.sapphire.modeling.Value<java.lang.String> name;
    private org.eclipse.sapphire.modeling.Value<java.lang.String> notes;
    private org.eclipse.sapphire.modeling.Value<oracle.eclipse.tools.weblogic.descriptors.jms.PolicyType> policy;
    private org.eclipse.sapphire.modeling.Value<java.lang.Boolean> shared;
    
    // Creates an element nested under a parent particle and bound to the given parent property.
    public Quota( final org.eclipse.sapphire.modeling.IModelParticle parent, final org.eclipse.sapphire.modeling.ModelProperty parentProperty, final org.eclipse.sapphire.modeling.Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }
    
    // Creates a top-level element with no parent or parent property, bound directly to the
    // resource.
    public Quota( final org.eclipse.sapphire.modeling.Resource resource )
    {
        super( TYPE, null, null, resource );
    }
    
    @Override
    public org.eclipse.sapphire.modeling.Value<java.lang.Long> getMaximumBytes()
    {
        // Locks on the model root, so every element of the same tree shares one lock for its
        // caches and binding writes.
        synchronized( root() )
        {
            // Lazy load: the forced refresh is what lets the field be non-null on return, by
            // reaching `refreshProperty`.
            if( this.maximumBytes == null )
            {
                refresh( PROP_MAXIMUM_BYTES, true );
            }
            
            return this.maximumBytes;
        }
    }
    
    @Override
    public void setMaximumBytes( java.lang.String value )
    {
        synchronized( root() )
        {
            // An empty string is treated as null, so clearing a field in an editor passes null to
            // the binding instead of writing empty text.
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            // Decoding comes after the empty check. It is the counterpart of the `encodeKeywords`
            // applied in `refreshProperty`, so the comparison below works in the form the binding
            // reads and writes.
            value = PROP_MAXIMUM_BYTES.decodeKeywords( value );
            
            // A forced refresh makes sure the cached Value exists and matches the binding before
            // comparing; without it the field could be null and the next line would throw.
            refresh( PROP_MAXIMUM_BYTES, true );
            
            // The write happens only on a real change. Example: the current raw text is "100" and
            // the value is "100", so nothing is written and no listener fires.
            if( ! equal( this.maximumBytes.getText( false ), value ) )
            {
                resource().binding( PROP_MAXIMUM_BYTES ).write( value );
                // A non-forced refresh re-reads what was just written, swaps in a new Value and
                // notifies listeners.
                refresh( PROP_MAXIMUM_BYTES, false );
            }
        }
    }
    
    @Override
    public void setMaximumBytes( final java.lang.Long value )
    {
        // The typed overload serializes the Long with the property's serialization service and
        // reuses the string setter, so both overloads share one write path. A null Long passes on
        // as null and clears the value.
        setMaximumBytes( value == null ? null : service( PROP_MAXIMUM_BYTES, org.eclipse.sapphire.modeling.serialization.ValueSerializationService.class ).encode( value ) );
    }
    
    @Override
    public org.eclipse.sapphire.modeling.Value<java.lang.Long> getMaximumMessages()
    {
        synchronized( root() )
        {
            if( this.maximumMessages == null )
            {
                refresh( PROP_MAXIMUM_MESSAGES, true );
            }
            
            // Returns the cached wrapper itself; later changes replace the field with a new
            // instance rather than mutating this one.
            return this.maximumMessages;
        }
    }
    
    @Override
    public void setMaximumMessages( java.lang.String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_MAXIMUM_MESSAGES.decodeKeywords( value );
            
            refresh( PROP_MAXIMUM_MESSAGES, true );
            
            if( ! equal( this.maximumMessages.getText( false ), value ) )
            {
                resource().binding( PROP_MAXIMUM_MESSAGES ).write( value );
                refresh( PROP_MAXIMUM_MESSAGES, false );
            }
        }
    }
    
    @Override
    public void setMaximumMessages( final java.lang.Long value )
    {
        setMaximumMessages( value == null ? null : service( PROP_MAXIMUM_MESSAGES, org.eclipse.sapphire.modeling.serialization.ValueSerializationService.class ).encode( value ) );
    }
    
    // Name has only a string setter, with no typed overload, because its value type is already
    // String.
    @Override
    public org.eclipse.sapphire.modeling.Value<java.lang.String> getName()
    {
        synchronized( root() )
        {
            if( this.name == null )
            {
                refresh( PROP_NAME, true );
            }
            
            return this.name;
        }
    }
    
    @Override
    public void setName( java.lang.String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_NAME.decodeKeywords( value );
            
            refresh( PROP_NAME, true );
            
            if( ! equal( this.name.getText( false ), value ) )
            {
                resource().binding( PROP_NAME ).write( value );
                refresh( PROP_NAME, false );
            }
        }
    }
    
    @Override
    public org.eclipse.sapphire.modeling.Value<java.lang.String> getNotes()
    {
        synchronized( root() )
        {
            if( this.notes == null )
            {
                refresh( PROP_NOTES, true );
            }
            
            return this.notes;
        }
    }
    
    @Override
    public void setNotes( java.lang.String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_NOTES.decodeKeywords( value );
            
            refresh( PROP_NOTES, true );
            
            if( ! equal( this.notes.getText( false ), value ) )
            {
                resource().binding( PROP_NOTES ).write( value );
                refresh( PROP_NOTES, false );
            }
        }
    }
    
    @Override
    public org.eclipse.sapphire.modeling.Value<oracle.eclipse.tools.weblogic.descriptors.jms.PolicyType> getPolicy()
    {
        synchronized( root() )
        {
            if( this.policy == null )
            {
                refresh( PROP_POLICY, true );
            }
            
            return this.policy;
        }
    }
    
    @Override
    public void setPolicy( java.lang.String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_POLICY.decodeKeywords( value );
            
            refresh( PROP_POLICY, true );
            
            if( ! equal( this.policy.getText( false ), value ) )
            {
                resource().binding( PROP_POLICY ).write( value );
                refresh( PROP_POLICY, false );
            }
        }
    }
    
    @Override
    public void setPolicy( final oracle.eclipse.tools.weblogic.descriptors.jms.PolicyType value )
    {
        // A `PolicyType` is turned into its stored text by the serialization service before taking
        // the same string path as the other setters.
        setPolicy( value == null ? null : service( PROP_POLICY, org.eclipse.sapphire.modeling.serialization.ValueSerializationService.class ).encode( value ) );
    }
    
    // Despite the boolean-style name, this returns the Value wrapper, not a primitive; its text
    // may be null when the binding holds nothing.
    @Override
    public org.eclipse.sapphire.modeling.Value<java.lang.Boolean> isShared()
    {
        synchronized( root() )
        {
            if( this.shared == null )
            {
                refresh( PROP_SHARED, true );
            }
            
            return this.shared;
        }
    }
    
    @Override
    public void setShared( java.lang.String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_SHARED.decodeKeywords( value );
            
            refresh( PROP_SHARED, true );
            
            if( ! equal( this.shared.getText( false ), value ) )
            {
                resource().binding( PROP_SHARED ).write( value );
                refresh( PROP_SHARED, false );
            }
        }
    }
    
    @Override
    public void setShared( final java.lang.Boolean value )
    {
        // A Boolean is encoded by the serialization service, then written through the string
        // setter; null clears the value.
        setShared( value == null ? null : service( PROP_SHARED, org.eclipse.sapphire.modeling.serialization.ValueSerializationService.class ).encode( value ) );
    }
    
    @Override
    protected void refreshProperty( org.eclipse.sapphire.modeling.ModelProperty property, final boolean force )
    {
        synchronized( root() )
        {
            // Refining maps the property to the variant specific to this element, so the identity
            // comparisons with the `PROP_` constants below match.
            property = property.refine( this );
            
            if( property == PROP_MAXIMUM_BYTES )
            {
                // Only a property already cached, or a forced refresh, is rebuilt. A property
                // never read stays null, so non-forced refreshes of it cost nothing and create no
                // cache.
                if( this.maximumBytes != null || force )
                {
                    final org.eclipse.sapphire.modeling.Value<java.lang.Long> oldValue = this.maximumBytes;
                    // Raw text straight from the resource binding; keyword encoding is applied
                    // next when wrapping.
                    final java.lang.String val = resource().binding( PROP_MAXIMUM_BYTES ).read();
                    this.maximumBytes = new org.eclipse.sapphire.modeling.Value( this, PROP_MAXIMUM_BYTES, PROP_MAXIMUM_BYTES.encodeKeywords( val ) );
                    // The new Value is initialized before its equality is tested against the old
                    // one.
                    this.maximumBytes.init();
                    // Enablement is recomputed on every rebuild, because a change here can also
                    // require listeners to hear about it.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_MAXIMUM_BYTES );
                    
                    // On first load, with no old value, listeners are not notified; notifications
                    // only follow once the property has been read.
                    if( oldValue != null )
                    {
                        // When the content is equal, the old instance is kept. Holders of the old
                        // reference stay current, and the identity test below then means "content
                        // changed".
                        if( this.maximumBytes.equals( oldValue ) )
                        {
                            this.maximumBytes = oldValue;
                        }
                        
                        // Listeners fire when the content changed or enablement flipped, even if
                        // the text is identical.
                        if( this.maximumBytes != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_MAXIMUM_BYTES );
                        }
                    }
                }
            }
            else if( property == PROP_MAXIMUM_MESSAGES )
            {
                if( this.maximumMessages != null || force )
                {
                    // Same rebuild, keep-if-equal and notify steps as for maximum bytes, applied
                    // to the message limit.
                    final org.eclipse.sapphire.modeling.Value<java.lang.Long> oldValue = this.maximumMessages;
                    final java.lang.String val = resource().binding( PROP_MAXIMUM_MESSAGES ).read();
                    this.maximumMessages = new org.eclipse.sapphire.modeling.Value( this, PROP_MAXIMUM_MESSAGES, PROP_MAXIMUM_MESSAGES.encodeKeywords( val ) );
                    this.maximumMessages.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_MAXIMUM_MESSAGES );
                    
                    if( oldValue != null )
                    {
                        if( this.maximumMessages.equals( oldValue ) )
                        {
                            this.maximumMessages = oldValue;
                        }
                        
                        if( this.maximumMessages != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_MAXIMUM_MESSAGES );
                        }
                    }
                }
            }
            else if( property == PROP_NAME )
            {
                if( this.name != null || force )
                {
                    final org.eclipse.sapphire.modeling.Value<java.lang.String> oldValue = this.name;
                    final java.lang.String val = resource().binding( PROP_NAME ).read();
                    this.name = new org.eclipse.sapphire.modeling.Value( this, PROP_NAME, PROP_NAME.encodeKeywords( val ) );
                    this.name.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_NAME );
                    
                    if( oldValue != null )
                    {
                        if( this.name.equals( oldValue ) )
                        {
                            this.name = oldValue;
                        }
                        
                        if( this.name != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_NAME );
                        }
                    }
                }
            }
            else if( property == PROP_NOTES )
            {
                if( this.notes != null || force )
                {
                    final org.eclipse.sapphire.modeling.Value<java.lang.String> oldValue = this.notes;
                    final java.lang.String val = resource().binding( PROP_NOTES ).read();
                    this.notes = new org.eclipse.sapphire.modeling.Value( this, PROP_NOTES, PROP_NOTES.encodeKeywords( val ) );
                    this.notes.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_NOTES );
                    
                    if( oldValue != null )
                    {
                        if( this.notes.equals( oldValue ) )
                        {
                            this.notes = oldValue;
                        }
                        
                        if( this.notes != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_NOTES );
                        }
                    }
                }
            }
            else if( property == PROP_POLICY )
            {
                if( this.policy != null || force )
                {
                    // Policy follows the same steps; its text is stored raw and only converted to
                    // `PolicyType` by the Value wrapper.
                    final org.eclipse.sapphire.modeling.Value<oracle.eclipse.tools.weblogic.descriptors.jms.PolicyType> oldValue = this.policy;
                    final java.lang.String val = resource().binding( PROP_POLICY ).read();
                    this.policy = new org.eclipse.sapphire.modeling.Value( this, PROP_POLICY, PROP_POLICY.encodeKeywords( val ) );
                    this.policy.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_POLICY );
                    
                    if( oldValue != null )
                    {
                        if( this.policy.equals( oldValue ) )
                        {
                            this.policy = oldValue;
                        }
                        
                        if( this.policy != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_POLICY );
                        }
                    }
                }
            }
            else if( property == PROP_SHARED )
            {
                if( this.shared != null || force )
                {
                    // The last branch. A property matching none of these branches is ignored here,
                    // with no error and no change.
                    final org.eclipse.sapphire.modeling.Value<java.lang.Boolean> oldValue = this.shared;
                    final java.lang.String val = resource().binding( PROP_SHARED ).read();
                    this.shared = new org.eclipse.sapphire.modeling.Value( this, PROP_SHARED, PROP_SHARED.encodeKeywords( val ) );
                    this.shared.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SHARED );
                    
                    if( oldValue != null )
                    {
                        if( this.shared.equals( oldValue ) )
                        {
                            this.shared = oldValue;
                        }
                        
                        if( this.shared != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_SHARED );
                        }
                    }
                }
            }
        }
    }
    
    @Override
    public Object read( org.eclipse.sapphire.modeling.ModelProperty property )
    {
        // The property is refined first so it can be compared by identity. Properties of this type
        // go through the lazy getters; any other goes to the superclass.
        property = property.refine( this );
        
        if( property == PROP_MAXIMUM_BYTES )
        {
            return getMaximumBytes();
        }
        else if( property == PROP_MAXIMUM_MESSAGES )
        {
            return getMaximumMessages();
        }
        else if( property == PROP_NAME )
        {
            return getName();
        }
        else if( property == PROP_NOTES )
        {
            return getNotes();
        }
        else if( property == PROP_POLICY )
        {
            return getPolicy();
        }
        else if( property == PROP_SHARED )
        {
            return isShared();
        }
        else
        {
            return super.read( property );
        }
    }
    
    @Override
    public void write( org.eclipse.sapphire.modeling.ValueProperty property, final Object value )
    {
        // The cast after refining assumes a value property refines to another value property.
        property = (org.eclipse.sapphire.modeling.ValueProperty) property.refine( this );
        
        if( property == PROP_MAXIMUM_BYTES )
        {
            // Non-String values go to the typed setter. Null is not an instance of String, so null
            // reaches the typed overload, which turns it into null text and clears the value. A
            // value of another type fails the cast with a `ClassCastException`.
            if( ! ( value instanceof String ) )
            {
                setMaximumBytes( (Long) value );
            }
            else
            {
                setMaximumBytes( (String) value );
            }
        }
        else if( property == PROP_MAXIMUM_MESSAGES )
        {
            if( ! ( value instanceof String ) )
            {
                setMaximumMessages( (Long) value );
            }
            else
            {
                setMaximumMessages( (String) value );
            }
        }
        else if( property == PROP_NAME )
        {
            // Name and notes accept only strings, so any non-String value other than null fails
            // the cast.
            setName( (String) value );
        }
        else if( property == PROP_NOTES )
        {
            setNotes( (String) value );
        }
        else if( property == PROP_POLICY )
        {
            if( ! ( value instanceof String ) )
            {
                setPolicy( (PolicyType) value );
            }
            else
            {
                setPolicy( (String) value );
            }
        }
        else if( property == PROP_SHARED )
        {
            if( ! ( value instanceof String ) )
            {
                setShared( (Boolean) value );
            }
            else
            {
                setShared( (String) value );
            }
        }
        else
        {
            // Properties not declared on this type are written by the superclass.
            super.write( property, value );
        }
    }
    
}
