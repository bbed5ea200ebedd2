/*
 * Model element for a message destination whose six properties are the destination name, initial
 * context factory, JNDI name, lookup method, provider URL and resource link, all stored as text in
 * the backing Resource. Each property has a lazily built Value cache, a getter that forces the
 * first load, and a String setter that writes through the property binding only when the stored
 * text would change. The lookup method and provider URL also take typed values, serialized to text
 * before the String setter runs. refreshProperty rebuilds one cache at a time and notifies
 * listeners. read and write dispatch generic access by property identity, and everything locks on
 * root().
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import java.net.URL;

import oracle.eclipse.tools.weblogic.descriptors.ResourceLookupMethod;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IEjbJarMessageDestination;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 *  Message destination with its JNDI lookup settings.
 */
public final class EjbJarMessageDestination

    extends ModelElement
    implements IEjbJarMessageDestination
    
{
    /**
     * Cache for the destination name; null until first loaded.
     */
    private Value<String> destinationName;
    /**
     * Cache for the initial context factory text; null until first loaded.
     */
    private Value<String> initialContextFactory;
    /**
     * Cache for the JNDI name; null until first loaded.
     */
    private Value<String> jndiName;
    /**
     * Typed cache for the lookup method, built from the stored text with its keywords encoded.
     */
    private Value<ResourceLookupMethod> lookupMethod;
    /**
     * Typed cache for the provider URL, built from stored text the same way as the other
     * properties.
     */
    private Value<URL> providerUrl;
    /**
     * Cache for the resource link; null until first loaded.
     */
    private Value<String> resourceLink;

    /**
     * Builds an element that is the content of parentProperty on parent, reading and writing
     * through resource.
     */
    public EjbJarMessageDestination

        ( final IModelParticle parent, final ModelProperty parentProperty,
          final Resource resource )
        
    {
        super( TYPE, parent, parentProperty, resource );
    }

    /**
     * Builds a root element with no parent, reading and writing through resource.
     */
    public EjbJarMessageDestination

        ( final Resource resource )
        
    {
        super( TYPE, null, null, resource );
    }
    
    public Value<String> getDestinationName()
    {
        // A forced refresh on first access fills the cache; after that the same Value is returned
        // until its content changes.
        synchronized( root() )
        {
            if( this.destinationName == null )
            {
                refresh( PROP_DESTINATION_NAME, true );
            }
            
            return this.destinationName;
        }
    }
    
    public void setDestinationName( final String value )
    {
        synchronized( root() )
        {
            String val = value;
            
            // Empty input counts as null, so clearing the field in an editor removes the stored
            // value.
            if( val != null && val.equals( "" ) )
            {
                val = null;
            }
            
            val = PROP_DESTINATION_NAME.decodeKeywords( val );
            
            // Reloading first keeps the comparison honest if the resource changed outside this
            // element, and makes sure the cache is non-null before getText.
            refresh( PROP_DESTINATION_NAME, true );
            
            final String oldValue = destinationName.getText( false );
            
            // Example: stored "queue/A" and input "queue/B" differ, so "queue/B" is written and
            // the following refresh notifies listeners once.
            if( ! equal( oldValue, val ) )
            {
                resource().binding( PROP_DESTINATION_NAME ).write( val );
                refresh( PROP_DESTINATION_NAME, false );
            }
        }
    }
    
    public Value<String> getInitialContextFactory()
    {
        // Lazy load of the initial context factory under the tree-wide lock.
        synchronized( root() )
        {
            if( this.initialContextFactory == null )
            {
                refresh( PROP_INITIAL_CONTEXT_FACTORY, true );
            }
            
            return this.initialContextFactory;
        }
    }
    
    public void setInitialContextFactory( final String value )
    {
        synchronized( root() )
        {
            String val = value;
            
            if( val != null && val.equals( "" ) )
            {
                val = null;
            }
            
            val = PROP_INITIAL_CONTEXT_FACTORY.decodeKeywords( val );
            
            refresh( PROP_INITIAL_CONTEXT_FACTORY, true );
            
            final String oldValue = initialContextFactory.getText( false );
            
            // Equal text skips both the write and the refresh, so no listener fires for a no-op.
            if( ! equal( oldValue, val ) )
            {
                resource().binding( PROP_INITIAL_CONTEXT_FACTORY ).write( val );
                refresh( PROP_INITIAL_CONTEXT_FACTORY, false );
            }
        }
    }
    
    public Value<String> getJndiName()
    {
        // Lazy load of the JNDI name, following the same pattern as the other getters.
        synchronized( root() )
        {
            if( this.jndiName == null )
            {
                refresh( PROP_JNDI_NAME, true );
            }
            
            return this.jndiName;
        }
    }
    
    public void setJndiName( final String value )
    {
        synchronized( root() )
        {
            String val = value;
            
            if( val != null && val.equals( "" ) )
            {
                val = null;
            }
            
            val = PROP_JNDI_NAME.decodeKeywords( val );
            
            refresh( PROP_JNDI_NAME, true );
            
            final String oldValue = jndiName.getText( false );
            
            // Writing happens before the refresh so the rebuilt Value reflects the new text.
            if( ! equal( oldValue, val ) )
            {
                resource().binding( PROP_JNDI_NAME ).write( val );
                refresh( PROP_JNDI_NAME, false );
            }
        }
    }
    
    public Value<ResourceLookupMethod> getLookupMethod()
    {
        // The cache is typed, but it is still built from text, so an unrecognized stored string
        // does not stop the Value from being created here.
        synchronized( root() )
        {
            if( this.lookupMethod == null )
            {
                refresh( PROP_LOOKUP_METHOD, true );
            }
            
            return this.lookupMethod;
        }
    }
    
    public void setLookupMethod( final String value )
    {
        synchronized( root() )
        {
            String val = value;
            
            if( val != null && val.equals( "" ) )
            {
                val = null;
            }
            
            // Keywords are decoded after the empty check, so an empty string never reaches
            // decodeKeywords and null is passed instead.
            val = PROP_LOOKUP_METHOD.decodeKeywords( val );
            
            refresh( PROP_LOOKUP_METHOD, true );
            
            final String oldValue = lookupMethod.getText( false );
            
            if( ! equal( oldValue, val ) )
            {
                resource().binding( PROP_LOOKUP_METHOD ).write( val );
                refresh( PROP_LOOKUP_METHOD, false );
            }
        }
    }
    
    /**
     * Converts the typed lookup method to text with the property's serialization service; null
     * skips encoding and clears the property.
     */
    public void setLookupMethod( final ResourceLookupMethod value )
    {
        setLookupMethod
        (
            value != null
                ? service( PROP_LOOKUP_METHOD, ValueSerializationService.class ).encode( value )
                : null
        );
    }
    
    public Value<URL> getProviderUrl()
    {
        // Lazy load of the provider URL; the Value wraps the stored text, not a URL built here.
        synchronized( root() )
        {
            if( this.providerUrl == null )
            {
                refresh( PROP_PROVIDER_URL, true );
            }
            
            return this.providerUrl;
        }
    }
    
    public void setProviderUrl( final String value )
    {
        synchronized( root() )
        {
            String val = value;
            
            if( val != null && val.equals( "" ) )
            {
                val = null;
            }
            
            // Decoding turns any keyword form of the input back into the text stored in the
            // resource, mirroring encodeKeywords in refreshProperty.
            val = PROP_PROVIDER_URL.decodeKeywords( val );
            
            refresh( PROP_PROVIDER_URL, true );
            
            final String oldValue = providerUrl.getText( false );
            
            if( ! equal( oldValue, val ) )
            {
                resource().binding( PROP_PROVIDER_URL ).write( val );
                refresh( PROP_PROVIDER_URL, false );
            }
        }
    }
    
    /**
     * Serializes the URL to text and reuses the String setter, so typed and text input follow one
     * write path.
     */
    public void setProviderUrl( final URL value )
    {
        setProviderUrl
        (
            value != null
                ? service( PROP_PROVIDER_URL, ValueSerializationService.class ).encode( value )
                : null
        );
    }
    
    public Value<String> getResourceLink()
    {
        // Lazy load of the resource link under the root lock.
        synchronized( root() )
        {
            if( this.resourceLink == null )
            {
                refresh( PROP_RESOURCE_LINK, true );
            }
            
            return this.resourceLink;
        }
    }
    
    public void setResourceLink( final String value )
    {
        synchronized( root() )
        {
            String val = value;
            
            if( val != null && val.equals( "" ) )
            {
                val = null;
            }
            
            val = PROP_RESOURCE_LINK.decodeKeywords( val );
            
            refresh( PROP_RESOURCE_LINK, true );
            
            final String oldValue = resourceLink.getText( false );
            
            // A null input against an already absent value is equal, so clearing an empty link
            // writes nothing.
            if( ! equal( oldValue, val ) )
            {
                resource().binding( PROP_RESOURCE_LINK ).write( val );
                refresh( PROP_RESOURCE_LINK, false );
            }
        }
    }

    @SuppressWarnings( "unchecked" )
    
    protected void refreshProperty( ModelProperty property, final boolean force )
    {
        synchronized( root() )
        {
            // After refinement each branch below handles exactly one property, and an unknown
            // property matches none of them and is ignored.
            property = property.refine( this );
            
            if( property == PROP_DESTINATION_NAME )
            {
                // Unloaded properties are skipped unless forced, so a refresh triggered by a
                // resource change reloads only what some caller has already read.
                if( this.destinationName != null || force )
                {
                    final Value<String> oldValue = this.destinationName;
                    final String val = resource().binding( PROP_DESTINATION_NAME ).read();
                    this.destinationName = new Value<String>( this, PROP_DESTINATION_NAME, PROP_DESTINATION_NAME.encodeKeywords( val ) );
                    this.destinationName.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_DESTINATION_NAME );
                    
                    if( oldValue != null )
                    {
                        // Swapping back to the old instance when contents match keeps Value
                        // identity stable for callers holding it.
                        if( this.destinationName.equals( oldValue ) )
                        {
                            this.destinationName = oldValue;
                        }
                        
                        // Listeners hear about either a content change or an enabled-status
                        // change; the first load is silent.
                        if( this.destinationName != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_DESTINATION_NAME );
                        }
                    }
                }
            }
            else if( property == PROP_INITIAL_CONTEXT_FACTORY )
            {
                // Same rebuild sequence as above: read from the binding, encode keywords, wrap,
                // init, then update enabled status.
                if( this.initialContextFactory != null || force )
                {
                    final Value<String> oldValue = this.initialContextFactory;
                    final String val = resource().binding( PROP_INITIAL_CONTEXT_FACTORY ).read();
                    this.initialContextFactory = new Value<String>( this, PROP_INITIAL_CONTEXT_FACTORY, PROP_INITIAL_CONTEXT_FACTORY.encodeKeywords( val ) );
                    this.initialContextFactory.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_INITIAL_CONTEXT_FACTORY );
                    
                    if( oldValue != null )
                    {
                        if( this.initialContextFactory.equals( oldValue ) )
                        {
                            this.initialContextFactory = oldValue;
                        }
                        
                        if( this.initialContextFactory != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_INITIAL_CONTEXT_FACTORY );
                        }
                    }
                }
            }
            else if( property == PROP_JNDI_NAME )
            {
                // Rebuild of the JNDI name cache under the same rules.
                if( this.jndiName != null || force )
                {
                    final Value<String> oldValue = this.jndiName;
                    final String val = resource().binding( PROP_JNDI_NAME ).read();
                    this.jndiName = new Value<String>( this, PROP_JNDI_NAME, PROP_JNDI_NAME.encodeKeywords( val ) );
                    this.jndiName.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_JNDI_NAME );
                    
                    if( oldValue != null )
                    {
                        if( this.jndiName.equals( oldValue ) )
                        {
                            this.jndiName = oldValue;
                        }
                        
                        if( this.jndiName != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_JNDI_NAME );
                        }
                    }
                }
            }
            else if( property == PROP_LOOKUP_METHOD )
            {
                if( this.lookupMethod != null || force )
                {
                    final Value<ResourceLookupMethod> oldValue = this.lookupMethod;
                    final String val = resource().binding( PROP_LOOKUP_METHOD ).read();
                    // The new typed Value is created from text; the type conversion is left to
                    // Value itself.
                    this.lookupMethod = new Value<ResourceLookupMethod>( this, PROP_LOOKUP_METHOD, PROP_LOOKUP_METHOD.encodeKeywords( val ) );
                    this.lookupMethod.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_LOOKUP_METHOD );
                    
                    if( oldValue != null )
                    {
                        if( this.lookupMethod.equals( oldValue ) )
                        {
                            this.lookupMethod = oldValue;
                        }
                        
                        // Notification covers enabled-status changes too, so a status change
                        // triggered by another property still reaches this property's listeners.
                        if( this.lookupMethod != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_LOOKUP_METHOD );
                        }
                    }
                }
            }
            else if( property == PROP_PROVIDER_URL )
            {
                if( this.providerUrl != null || force )
                {
                    final Value<URL> oldValue = this.providerUrl;
                    final String val = resource().binding( PROP_PROVIDER_URL ).read();
                    // The provider URL cache is rebuilt from text like every other branch; no URL
                    // object is built here.
                    this.providerUrl = new Value<URL>( this, PROP_PROVIDER_URL, PROP_PROVIDER_URL.encodeKeywords( val ) );
                    this.providerUrl.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_PROVIDER_URL );
                    
                    if( oldValue != null )
                    {
                        if( this.providerUrl.equals( oldValue ) )
                        {
                            this.providerUrl = oldValue;
                        }
                        
                        if( this.providerUrl != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_PROVIDER_URL );
                        }
                    }
                }
            }
            else if( property == PROP_RESOURCE_LINK )
            {
                // The last branch, for the resource link, follows the same force and notification
                // rules.
                if( this.resourceLink != null || force )
                {
                    final Value<String> oldValue = this.resourceLink;
                    final String val = resource().binding( PROP_RESOURCE_LINK ).read();
                    this.resourceLink = new Value<String>( this, PROP_RESOURCE_LINK, PROP_RESOURCE_LINK.encodeKeywords( val ) );
                    this.resourceLink.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_RESOURCE_LINK );
                    
                    if( oldValue != null )
                    {
                        if( this.resourceLink.equals( oldValue ) )
                        {
                            this.resourceLink = oldValue;
                        }
                        
                        if( this.resourceLink != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_RESOURCE_LINK );
                        }
                    }
                }
            }
            
        }
    }
    
    @Override
    public Object read( final ModelProperty property )
    {
        // Each branch returns the cached Value from the matching getter, so reading through this
        // method also performs the lazy first load.
        final ModelProperty refinedProperty = property.refine( this );
        
        if( refinedProperty == PROP_DESTINATION_NAME )
        {
            return getDestinationName();
        }
        else if( refinedProperty == PROP_INITIAL_CONTEXT_FACTORY )
        {
            return getInitialContextFactory();
        }
        else if( refinedProperty == PROP_JNDI_NAME )
        {
            return getJndiName();
        }
        else if( refinedProperty == PROP_LOOKUP_METHOD )
        {
            return getLookupMethod();
        }
        else if( refinedProperty == PROP_PROVIDER_URL )
        {
            return getProviderUrl();
        }
        else if( refinedProperty == PROP_RESOURCE_LINK )
        {
            return getResourceLink();
        }
        
        // Properties not handled here, such as those declared by ModelElement, are delegated to
        // the superclass.
        return super.read( refinedProperty );
    }
    
    @Override
    public void write( final ValueProperty property, final Object value )
    {
        // The cast to ValueProperty relies on refine returning the same kind of property it was
        // given.
        final ValueProperty refinedProperty = (ValueProperty) property.refine( this );
        
        if( refinedProperty == PROP_DESTINATION_NAME )
        {
            // Plain text properties are cast straight to String; a null value clears the property.
            setDestinationName( (String) value );
        }
        else if( refinedProperty == PROP_INITIAL_CONTEXT_FACTORY )
        {
            setInitialContextFactory( (String) value );
        }
        else if( refinedProperty == PROP_JNDI_NAME )
        {
            setJndiName( (String) value );
        }
        else if( refinedProperty == PROP_LOOKUP_METHOD )
        {
            // Anything that is not a String, including null, goes to the typed overload; null
            // passes through encoding untouched and clears the property.
            if( ! ( value instanceof String ) )
            {
                setLookupMethod( (ResourceLookupMethod) value );
            }
            else
            {
                setLookupMethod( (String) value );
            }
        }
        else if( refinedProperty == PROP_PROVIDER_URL )
        {
            // Same split as the lookup method: URL objects are serialized first, while strings go
            // straight to the text setter.
            if( ! ( value instanceof String ) )
            {
                setProviderUrl( (URL) value );
            }
            else
            {
                setProviderUrl( (String) value );
            }
        }
        else if( refinedProperty == PROP_RESOURCE_LINK )
        {
            // The last text property, handled like the destination name.
            setResourceLink( (String) value );
        }
        else
        {
            // Unknown properties go to ModelElement, which decides how to handle them.
            super.write( refinedProperty, value );
        }
    }
    
}
