/*
 * Backs an XML entity mapping element with six value properties: cache timeout, caching policy,
 * entity URI, name, public ID and system ID. Each property is cached as a Value and kept in step
 * with the element's resource binding. A getter loads its field lazily by forcing a refresh, and
 * that refresh ends in refreshProperty reading the binding's raw text. String setters normalise
 * their input, write to the binding only when the text differs, then refresh so listeners hear of
 * the change. Typed setters encode through the property's serialization service and forward to the
 * string setter. Getters, setters and refreshProperty all lock on the model root.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.IXmlEntityMapping;
import oracle.eclipse.tools.weblogic.descriptors.XmlEntityCachingPolicy;

import org.eclipse.core.runtime.IPath;
import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

public final class XmlEntityMapping extends ModelElement implements IXmlEntityMapping
{
    /**
     * Cached Value per property. Null means the property is not loaded yet, and refreshProperty
     * re-reads a null field only when forced, which keeps loading lazy.
     */
    private Value<Integer> cacheTimeout;
    private Value<XmlEntityCachingPolicy> cachingPolicy;
    private Value<IPath> entityUri;
    private Value<String> name;
    private Value<String> publicId;
    private Value<String> systemId;
    
    /**
     * Builds an element nested under a parent particle through parentProperty, using TYPE as the
     * element type.
     */
    public XmlEntityMapping( IModelParticle parent, ModelProperty parentProperty, Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }
    
    /**
     * Builds a root element with no parent or parent property, bound straight to the resource.
     */
    public XmlEntityMapping( Resource resource )
    {
        super( TYPE, null, null, resource );
    }
    
    /**
     * Loads the value on the first call by forcing a refresh, then returns the cached instance
     * until refreshProperty replaces it with an unequal one. Locking on root() makes the null
     * check and the load one step for the whole model tree.
     */
    public Value<Integer> getCacheTimeout()
    {
        synchronized( root() )
        {
            if( this.cacheTimeout == null )
            {
                refresh( PROP_CACHE_TIMEOUT, true );
            }
            
            return this.cacheTimeout;
        }
    }
    
    /**
     * Sets the cache timeout from raw text. Example: with current text "30", an empty string
     * becomes null, which differs from "30", so the binding writes null and the refresh re-reads
     * it and notifies listeners. Passing "30" again writes nothing and fires nothing.
     */
    public void setCacheTimeout( String value )
    {
        synchronized( root() )
        {
            // An empty string is treated as null, which removes the value.
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            // Keywords are decoded here because refreshProperty encodes them when it reads, so the
            // comparison below is between decoded texts.
            value = PROP_CACHE_TIMEOUT.decodeKeywords( value );
            // The forced refresh makes sure the field is loaded and current before it is
            // dereferenced on the next line; without it the first setter call would hit a null
            // field.
            refresh( PROP_CACHE_TIMEOUT, true );
            
            // getText(false) gives the current raw text. Skipping the write when it matches avoids
            // a needless edit to the resource and a change event.
            if( ! equal( this.cacheTimeout.getText( false ), value ) )
            {
                resource().binding( PROP_CACHE_TIMEOUT ).write( value );
                // A non-forced refresh is enough because the field is already loaded; it re-reads
                // the binding and notifies listeners if the value changed.
                refresh( PROP_CACHE_TIMEOUT, false );
            }
        }
    }
    
    /**
     * Encodes the Integer as text with the property's ValueSerializationService; null is forwarded
     * as null and clears the value.
     */
    public void setCacheTimeout( final Integer value )
    {
        setCacheTimeout( value != null ? service( PROP_CACHE_TIMEOUT, ValueSerializationService.class ).encode( value ) : null );
    }
    
    public Value<XmlEntityCachingPolicy> getCachingPolicy()
    {
        synchronized( root() )
        {
            if( this.cachingPolicy == null )
            {
                refresh( PROP_CACHING_POLICY, true );
            }
            
            return this.cachingPolicy;
        }
    }
    
    /**
     * Follows the same flow as the cache timeout text setter: empty becomes null, keywords are
     * decoded, the field is loaded, and the binding is written and refreshed only when the text
     * differs.
     */
    public void setCachingPolicy( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_CACHING_POLICY.decodeKeywords( value );
            refresh( PROP_CACHING_POLICY, true );
            
            if( ! equal( this.cachingPolicy.getText( false ), value ) )
            {
                resource().binding( PROP_CACHING_POLICY ).write( value );
                refresh( PROP_CACHING_POLICY, false );
            }
        }
    }
    
    /**
     * Encodes the enum constant as text through the serialization service; null is forwarded as
     * null.
     */
    public void setCachingPolicy( final XmlEntityCachingPolicy value )
    {
        setCachingPolicy( value != null ? service( PROP_CACHING_POLICY, ValueSerializationService.class ).encode( value ) : null );
    }
    
    public Value<IPath> getEntityUri()
    {
        synchronized( root() )
        {
            if( this.entityUri == null )
            {
                refresh( PROP_ENTITY_URI, true );
            }
            
            return this.entityUri;
        }
    }
    
    /**
     * Follows the same normalise, compare and write flow as the other text setters, for the entity
     * URI.
     */
    public void setEntityUri( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_ENTITY_URI.decodeKeywords( value );
            refresh( PROP_ENTITY_URI, true );
            
            if( ! equal( this.entityUri.getText( false ), value ) )
            {
                resource().binding( PROP_ENTITY_URI ).write( value );
                refresh( PROP_ENTITY_URI, false );
            }
        }
    }
    
    /**
     * Encodes the path as text through the serialization service before delegating; null clears
     * the value.
     */
    public void setEntityUri( final IPath value )
    {
        setEntityUri( value != null ? service( PROP_ENTITY_URI, ValueSerializationService.class ).encode( value ) : null );
    }
    
    public Value<String> getName()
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
    
    /**
     * The name is plain text, so this is its only setter; it follows the same compare-then-write
     * flow.
     */
    public void setName( String value )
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
    
    public Value<String> getPublicId()
    {
        synchronized( root() )
        {
            if( this.publicId == null )
            {
                refresh( PROP_PUBLIC_ID, true );
            }
            
            return this.publicId;
        }
    }
    
    /**
     * Sets the public ID text; nothing is written when the decoded text already matches.
     */
    public void setPublicId( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_PUBLIC_ID.decodeKeywords( value );
            refresh( PROP_PUBLIC_ID, true );
            
            if( ! equal( this.publicId.getText( false ), value ) )
            {
                resource().binding( PROP_PUBLIC_ID ).write( value );
                refresh( PROP_PUBLIC_ID, false );
            }
        }
    }
    
    public Value<String> getSystemId()
    {
        synchronized( root() )
        {
            if( this.systemId == null )
            {
                refresh( PROP_SYSTEM_ID, true );
            }
            
            return this.systemId;
        }
    }
    
    /**
     * Sets the system ID text; nothing is written when the decoded text already matches.
     */
    public void setSystemId( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_SYSTEM_ID.decodeKeywords( value );
            refresh( PROP_SYSTEM_ID, true );
            
            if( ! equal( this.systemId.getText( false ), value ) )
            {
                resource().binding( PROP_SYSTEM_ID ).write( value );
                refresh( PROP_SYSTEM_ID, false );
            }
        }
    }
    
    /**
     * Re-reads one property from the resource binding and replaces its cached Value. A property is
     * re-read only when it is already loaded or force is true. The old instance is put back when
     * the new one is equal, so callers keep a stable Value. Listeners are notified only when the
     * instance changed or the enabled status changed, and never on the first load, because
     * oldValue is null then.
     */
    protected void refreshProperty( ModelProperty property, boolean force )
    {
        synchronized( root() )
        {
            // The refined property is compared by identity with the PROP_ constants. A property
            // that matches none of the branches is ignored here.
            property = property.refine( this );
            
            if( property == PROP_CACHE_TIMEOUT )
            {
                if( this.cacheTimeout != null || force )
                {
                    final Value<Integer> oldValue = this.cacheTimeout;
                    // The binding returns raw text; encodeKeywords turns it into the form the
                    // Value holds, the reverse of decodeKeywords in the setter.
                    final String val = resource().binding( PROP_CACHE_TIMEOUT ).read();
                    this.cacheTimeout = new Value<Integer>( this, PROP_CACHE_TIMEOUT, PROP_CACHE_TIMEOUT.encodeKeywords( val ) );
                    // The new Value is initialised before it is compared with the old one or
                    // published in the field.
                    this.cacheTimeout.init();
                    
                    // Enabled status is refreshed on every reload, the first included, and a
                    // change in it alone is enough to notify.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_CACHE_TIMEOUT );
                    
                    if( oldValue != null )
                    {
                        // Example: if the binding still reads "30", the new Value equals the old
                        // one, the old instance is restored, and no event fires unless the enabled
                        // status changed. If it reads "60", the new instance stays and listeners
                        // are notified.
                        if( this.cacheTimeout.equals( oldValue ) )
                        {
                            this.cacheTimeout = oldValue;
                        }
                        
                        if( this.cacheTimeout != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_CACHE_TIMEOUT );
                        }
                    }
                }
            }
            else if( property == PROP_CACHING_POLICY )
            {
                // Same reload, compare and notify pattern as the cache timeout branch, applied to
                // the caching policy.
                if( this.cachingPolicy != null || force )
                {
                    final Value<XmlEntityCachingPolicy> oldValue = this.cachingPolicy;
                    final String val = resource().binding( PROP_CACHING_POLICY ).read();
                    this.cachingPolicy = new Value<XmlEntityCachingPolicy>( this, PROP_CACHING_POLICY, PROP_CACHING_POLICY.encodeKeywords( val ) );
                    this.cachingPolicy.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_CACHING_POLICY );
                    
                    if( oldValue != null )
                    {
                        if( this.cachingPolicy.equals( oldValue ) )
                        {
                            this.cachingPolicy = oldValue;
                        }
                        
                        if( this.cachingPolicy != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_CACHING_POLICY );
                        }
                    }
                }
            }
            else if( property == PROP_ENTITY_URI )
            {
                // Same pattern for the entity URI; the encoded text becomes a Value of IPath.
                if( this.entityUri != null || force )
                {
                    final Value<IPath> oldValue = this.entityUri;
                    final String val = resource().binding( PROP_ENTITY_URI ).read();
                    this.entityUri = new Value<IPath>( this, PROP_ENTITY_URI, PROP_ENTITY_URI.encodeKeywords( val ) );
                    this.entityUri.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_ENTITY_URI );
                    
                    if( oldValue != null )
                    {
                        if( this.entityUri.equals( oldValue ) )
                        {
                            this.entityUri = oldValue;
                        }
                        
                        if( this.entityUri != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_ENTITY_URI );
                        }
                    }
                }
            }
            else if( property == PROP_NAME )
            {
                // Same pattern for the name, public ID and system ID branches that follow, each
                // holding plain String values.
                if( this.name != null || force )
                {
                    final Value<String> oldValue = this.name;
                    final String val = resource().binding( PROP_NAME ).read();
                    this.name = new Value<String>( this, PROP_NAME, PROP_NAME.encodeKeywords( val ) );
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
            else if( property == PROP_PUBLIC_ID )
            {
                if( this.publicId != null || force )
                {
                    final Value<String> oldValue = this.publicId;
                    final String val = resource().binding( PROP_PUBLIC_ID ).read();
                    this.publicId = new Value<String>( this, PROP_PUBLIC_ID, PROP_PUBLIC_ID.encodeKeywords( val ) );
                    this.publicId.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_PUBLIC_ID );
                    
                    if( oldValue != null )
                    {
                        if( this.publicId.equals( oldValue ) )
                        {
                            this.publicId = oldValue;
                        }
                        
                        if( this.publicId != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_PUBLIC_ID );
                        }
                    }
                }
            }
            else if( property == PROP_SYSTEM_ID )
            {
                if( this.systemId != null || force )
                {
                    final Value<String> oldValue = this.systemId;
                    final String val = resource().binding( PROP_SYSTEM_ID ).read();
                    this.systemId = new Value<String>( this, PROP_SYSTEM_ID, PROP_SYSTEM_ID.encodeKeywords( val ) );
                    this.systemId.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SYSTEM_ID );
                    
                    if( oldValue != null )
                    {
                        if( this.systemId.equals( oldValue ) )
                        {
                            this.systemId = oldValue;
                        }
                        
                        if( this.systemId != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_SYSTEM_ID );
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Reads a property through its getter, so lazy loading and the root lock apply. Properties not
     * declared here go to ModelElement.
     */
    @Override
    public Object read( ModelProperty property )
    {
        property = property.refine( this );
        
        if( property == PROP_CACHE_TIMEOUT )
        {
            return getCacheTimeout();
        }
        else if( property == PROP_CACHING_POLICY )
        {
            return getCachingPolicy();
        }
        else if( property == PROP_ENTITY_URI )
        {
            return getEntityUri();
        }
        else if( property == PROP_NAME )
        {
            return getName();
        }
        else if( property == PROP_PUBLIC_ID )
        {
            return getPublicId();
        }
        else if( property == PROP_SYSTEM_ID )
        {
            return getSystemId();
        }
        
        return super.read( property );
    }
    
    /**
     * Writes a property in general form. For cache timeout, caching policy and entity URI, a
     * String goes to the text setter and anything else is cast to the typed setter. A null value
     * is not a String, so it reaches the typed setter, which forwards null and clears the
     * property.
     */
    @Override
    public void write( ValueProperty property, Object value )
    {
        property = (ValueProperty) property.refine( this );
        
        if( property == PROP_CACHE_TIMEOUT )
        {
            if( ! ( value instanceof String ) )
            {
                setCacheTimeout( (Integer) value );
            }
            else
            {
                setCacheTimeout( (String) value );
            }
        }
        else if( property == PROP_CACHING_POLICY )
        {
            if( ! ( value instanceof String ) )
            {
                setCachingPolicy( (XmlEntityCachingPolicy) value );
            }
            else
            {
                setCachingPolicy( (String) value );
            }
        }
        else if( property == PROP_ENTITY_URI )
        {
            if( ! ( value instanceof String ) )
            {
                setEntityUri( (IPath) value );
            }
            else
            {
                setEntityUri( (String) value );
            }
        }
        else if( property == PROP_NAME )
        {
            // Name, public ID and system ID only have text setters, so the value is cast straight
            // to String.
            setName( (String) value );
        }
        else if( property == PROP_PUBLIC_ID )
        {
            setPublicId( (String) value );
        }
        else if( property == PROP_SYSTEM_ID )
        {
            setSystemId( (String) value );
        }
        else
        {
            // Any other value property is handed to ModelElement.
            super.write( property, value );
        }
    }
    
}
