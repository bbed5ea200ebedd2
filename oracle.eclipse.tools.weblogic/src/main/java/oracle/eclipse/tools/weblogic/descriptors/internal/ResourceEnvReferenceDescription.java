/*
 * Exposes four descriptor values, JNDI name, lookup method, reference name and resource link, as
 * lazily cached Value objects read from and written to the element's resource bindings. Each
 * getter loads its field through a forced refresh on first use. Each setter normalizes the text,
 * compares it with the stored text and writes only on a difference, then refreshes so
 * refreshProperty rebuilds the cached Value and notifies listeners. Only the lookup method has a
 * typed setter, which serializes the enum and then uses the String setter. The generic read and
 * write methods dispatch by property, and all access locks on root().
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;

public final class ResourceEnvReferenceDescription extends ModelElement implements oracle.eclipse.tools.weblogic.descriptors.IResourceEnvReferenceDescription
{
    /**
     * Each field is null until first read and is replaced only by refreshProperty, which keeps the
     * old instance when the text is unchanged.
     */
    private Value<String> jndiName;
    private Value<oracle.eclipse.tools.weblogic.descriptors.ResourceLookupMethod> lookupMethod;
    private Value<String> referenceName;
    private Value<String> resourceLink;
    
    /**
     * Creates an element nested under a parent through the given parent property.
     */
    public ResourceEnvReferenceDescription( final IModelParticle parent, final ModelProperty parentProperty, final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }
    
    /**
     * Creates a top-level element with no parent or parent property, bound directly to the
     * resource.
     */
    public ResourceEnvReferenceDescription( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }
    
    public Value<String> getJndiName()
    {
        // The root lock keeps the null check and the return consistent with a concurrent refresh
        // on the same tree.
        synchronized( root() )
        {
            if( this.jndiName == null )
            {
                // The refresh has to be forced, because refreshProperty skips unloaded properties
                // otherwise.
                refresh( PROP_JNDI_NAME, true );
            }
            
            return this.jndiName;
        }
    }
    
    public void setJndiName( String value )
    {
        synchronized( root() )
        {
            // Empty text is stored as null, so "" and null both clear the JNDI name.
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            // Decodes any keyword form back to stored text; refreshProperty encodes it again when
            // reading.
            value = PROP_JNDI_NAME.decodeKeywords( value );
            // Loads the current text, so the comparison below never sees a null field or stale
            // data.
            refresh( PROP_JNDI_NAME, true );
            
            // Writes only on a change: setting "jdbc/x" while "jdbc/x" is stored writes nothing
            // and fires no event.
            if( ! equal( this.jndiName.getText( false ), value ) )
            {
                resource().binding( PROP_JNDI_NAME ).write( value );
                // An unforced refresh suffices because the cache was just loaded; it picks up the
                // new text and notifies listeners.
                refresh( PROP_JNDI_NAME, false );
            }
        }
    }
    
    public Value<oracle.eclipse.tools.weblogic.descriptors.ResourceLookupMethod> getLookupMethod()
    {
        synchronized( root() )
        {
            if( this.lookupMethod == null )
            {
                refresh( PROP_LOOKUP_METHOD, true );
            }
            
            return this.lookupMethod;
        }
    }
    
    public void setLookupMethod( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            // Keyword decoding happens after the empty-to-null step, so it receives either null or
            // non-empty text.
            value = PROP_LOOKUP_METHOD.decodeKeywords( value );
            refresh( PROP_LOOKUP_METHOD, true );
            
            // The comparison is on text, so a string that serializes to the stored text is not
            // written again.
            if( ! equal( this.lookupMethod.getText( false ), value ) )
            {
                resource().binding( PROP_LOOKUP_METHOD ).write( value );
                refresh( PROP_LOOKUP_METHOD, false );
            }
        }
    }

    public void setLookupMethod( final oracle.eclipse.tools.weblogic.descriptors.ResourceLookupMethod value )
    {
        // Turns the enum into text through the property's ValueSerializationService, so both
        // setters share the comparison and write path; null clears the value.
        setLookupMethod( ( value != null ? service( PROP_LOOKUP_METHOD, org.eclipse.sapphire.modeling.serialization.ValueSerializationService.class ).encode( value ) : null ) );
    }
    
    public Value<String> getReferenceName()
    {
        synchronized( root() )
        {
            if( this.referenceName == null )
            {
                refresh( PROP_REFERENCE_NAME, true );
            }
            
            return this.referenceName;
        }
    }
    
    public void setReferenceName( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_REFERENCE_NAME.decodeKeywords( value );
            // The forced refresh fills the cache, which the comparison below needs.
            refresh( PROP_REFERENCE_NAME, true );
            
            // No write or event when the reference name already holds the same text.
            if( ! equal( this.referenceName.getText( false ), value ) )
            {
                resource().binding( PROP_REFERENCE_NAME ).write( value );
                refresh( PROP_REFERENCE_NAME, false );
            }
        }
    }
    
    public Value<String> getResourceLink()
    {
        synchronized( root() )
        {
            if( this.resourceLink == null )
            {
                refresh( PROP_RESOURCE_LINK, true );
            }
            
            return this.resourceLink;
        }
    }
    
    public void setResourceLink( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_RESOURCE_LINK.decodeKeywords( value );
            // The same normalize, decode, refresh and compare sequence as the other setters,
            // applied to the resource link.
            refresh( PROP_RESOURCE_LINK, true );
            
            if( ! equal( this.resourceLink.getText( false ), value ) )
            {
                resource().binding( PROP_RESOURCE_LINK ).write( value );
                refresh( PROP_RESOURCE_LINK, false );
            }
        }
    }
    
    protected void refreshProperty( ModelProperty property, final boolean force )
    {
        synchronized( root() )
        {
            // Refines the property for this element so the identity checks against the constants
            // match.
            property = property.refine( this );
            
            if( property == PROP_JNDI_NAME )
            {
                // Without force, only an already-loaded value is refreshed; unread properties stay
                // null.
                if( this.jndiName != null || force == true )
                {
                    final Value<String> oldValue = this.jndiName;
                    final String val = (String) resource().binding( PROP_JNDI_NAME ).read();
                    // Wraps the binding's text after keyword encoding, the inverse of
                    // decodeKeywords in the setter.
                    this.jndiName = new Value<String>( this, PROP_JNDI_NAME, PROP_JNDI_NAME.encodeKeywords( val ) );
                    this.jndiName.init();
                    // The enabled status is recomputed on every rebuild, since a change there
                    // alone is enough to notify listeners.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_JNDI_NAME );
                    
                    // A first load has no old value, so it never notifies.
                    if( oldValue != null )
                    {
                        if( this.jndiName.equals( oldValue ) )
                        {
                            // An equal new Value is dropped, keeping the old instance so the
                            // identity test below reports no change.
                            this.jndiName = oldValue;
                        }
                        
                        if( this.jndiName != oldValue || propertyEnabledStatusChanged )
                        {
                            // Fires when the text changed, and therefore the instance was
                            // replaced, or when only the enabled status changed.
                            notifyPropertyChangeListeners( PROP_JNDI_NAME );
                        }
                    }
                }
            }
            else if( property == PROP_LOOKUP_METHOD )
            {
                if( this.lookupMethod != null || force == true )
                {
                    final Value<oracle.eclipse.tools.weblogic.descriptors.ResourceLookupMethod> oldValue = this.lookupMethod;
                    final String val = (String) resource().binding( PROP_LOOKUP_METHOD ).read();
                    // The lookup method's text is stored as read and wrapped as a Value of
                    // ResourceLookupMethod.
                    this.lookupMethod = new Value<oracle.eclipse.tools.weblogic.descriptors.ResourceLookupMethod>( this, PROP_LOOKUP_METHOD, PROP_LOOKUP_METHOD.encodeKeywords( val ) );
                    this.lookupMethod.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_LOOKUP_METHOD );
                    
                    if( oldValue != null )
                    {
                        if( this.lookupMethod.equals( oldValue ) )
                        {
                            // Keeping the old instance on equality means an unchanged lookup
                            // method produces no event unless its enabled status changed.
                            this.lookupMethod = oldValue;
                        }
                        
                        if( this.lookupMethod != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_LOOKUP_METHOD );
                        }
                    }
                }
            }
            else if( property == PROP_REFERENCE_NAME )
            {
                if( this.referenceName != null || force == true )
                {
                    final Value<String> oldValue = this.referenceName;
                    final String val = (String) resource().binding( PROP_REFERENCE_NAME ).read();
                    // Same rebuild as the JNDI branch: read, encode, wrap, init, then recompute
                    // the enabled state.
                    this.referenceName = new Value<String>( this, PROP_REFERENCE_NAME, PROP_REFERENCE_NAME.encodeKeywords( val ) );
                    this.referenceName.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_REFERENCE_NAME );
                    
                    if( oldValue != null )
                    {
                        if( this.referenceName.equals( oldValue ) )
                        {
                            this.referenceName = oldValue;
                        }
                        
                        if( this.referenceName != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_REFERENCE_NAME );
                        }
                    }
                }
            }
            else if( property == PROP_RESOURCE_LINK )
            {
                if( this.resourceLink != null || force == true )
                {
                    final Value<String> oldValue = this.resourceLink;
                    final String val = (String) resource().binding( PROP_RESOURCE_LINK ).read();
                    // Same rebuild for the resource link; unforced refreshes skip it while it is
                    // unloaded.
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
    
    /**
     * Returns the cached Value for each of the four own properties, loading it on demand; any
     * other property is read by ModelElement.
     */
    public Object read( ModelProperty property )
    {
        property = property.refine( this );
        
        if( property == PROP_JNDI_NAME )
        {
            return getJndiName();
        }
        else if( property == PROP_LOOKUP_METHOD )
        {
            return getLookupMethod();
        }
        else if( property == PROP_REFERENCE_NAME )
        {
            return getReferenceName();
        }
        else if( property == PROP_RESOURCE_LINK )
        {
            return getResourceLink();
        }
        else
        {
            return super.read( property );
        }
    }
    
    public void write( ValueProperty property, final Object value )
    {
        property = (ValueProperty) property.refine( this );
        
        if( property == PROP_JNDI_NAME )
        {
            setJndiName( (String) value );
        }
        else if( property == PROP_LOOKUP_METHOD )
        {
            // Any non-String value, null included, goes to the typed setter:
            // write(PROP_LOOKUP_METHOD, null) becomes setLookupMethod((ResourceLookupMethod)
            // null), which clears the value.
            if( ! ( value instanceof String ) )
            {
                setLookupMethod( (oracle.eclipse.tools.weblogic.descriptors.ResourceLookupMethod) value );
            }
            else
            {
                setLookupMethod( (String) value );
            }
        }
        else if( property == PROP_REFERENCE_NAME )
        {
            // Text-only properties cast directly to String; null passes through and clears them.
            setReferenceName( (String) value );
        }
        else if( property == PROP_RESOURCE_LINK )
        {
            setResourceLink( (String) value );
        }
        else
        {
            // Properties not handled here are written by ModelElement.
            super.write( property, value );
        }
    }
}
