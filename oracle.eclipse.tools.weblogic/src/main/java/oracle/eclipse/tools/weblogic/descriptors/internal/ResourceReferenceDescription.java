/*
 * Exposes a resource reference's four text settings (JNDI name, lookup method, reference name and
 * resource link) as cached Value objects, read from and written to the backing Resource through
 * per-property bindings. Each getter fills its field on first use with a forced refresh. Each
 * setter normalizes its input, forces a refresh to learn the stored text, and writes through the
 * binding only when that text differs. refreshProperty rebuilds a Value from the binding, keeps
 * the old instance when it is equal, and notifies listeners only on a real change. The generic
 * read and write entry points route each property to these accessors, and all field state is
 * guarded by the root element's monitor.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.IResourceReferenceDescription;
import oracle.eclipse.tools.weblogic.descriptors.ResourceLookupMethod;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 * 
 * Description of a resource reference.
 *
 */
public final class ResourceReferenceDescription extends ModelElement implements IResourceReferenceDescription
{
    /**
     * Each field stays null until its property is first refreshed, and only refreshProperty
     * assigns it. Null therefore means "not loaded yet", not "no value in the resource".
     */
    private Value<java.lang.String> jndiName;
    private Value<oracle.eclipse.tools.weblogic.descriptors.ResourceLookupMethod> lookupMethod;
    private Value<java.lang.String> referenceName;
    private Value<java.lang.String> resourceLink;

    /**
     * Builds an element held by a parent particle under the given property; the Resource-only
     * constructor passes no parent and no parent property.
     */
    public ResourceReferenceDescription( final IModelParticle parent, final ModelProperty parentProperty, final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }
    
    public ResourceReferenceDescription( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }
    
    public Value<java.lang.String> getJndiName()
    {
        // Locking on the root, which setters and refreshProperty also lock, makes the null check
        // and the load one step for any thread touching this model.
        synchronized( root() )
        {
            if( jndiName == null )
            {
                // Forced because the field is null here, and an unforced refresh leaves a null
                // field unloaded in refreshProperty.
                refresh( PROP_JNDI_NAME, true );
            }
            
            return jndiName;
        }
    }

    public void setJndiName( java.lang.String value )
    {
        synchronized( root() )
        {
            // An empty string is treated as removal: "" becomes null, so clearing a field and
            // passing null end in the same stored state.
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_JNDI_NAME.decodeKeywords( value );

            // The forced refresh re-reads the binding before the comparison. That way the
            // comparison uses the current stored text even if the resource changed elsewhere, and
            // jndiName is non-null for the next line.
            refresh( PROP_JNDI_NAME, true );
            
            // Example: stored "jdbc/a" and input "jdbc/a" give no write and no event from this
            // call. Input "jdbc/b" is written, and the refresh below swaps in a new Value and
            // notifies listeners.
            if( ! equal( jndiName.getText( false ), value ) )
            {
                resource().binding( PROP_JNDI_NAME ).write( value );
                // No force is needed because the field was just loaded; this rebuilds the Value
                // from what the binding now holds.
                refresh( PROP_JNDI_NAME, false );
            }
        }
    }

    public Value<oracle.eclipse.tools.weblogic.descriptors.ResourceLookupMethod> getLookupMethod()
    {
        synchronized( root() )
        {
            if( lookupMethod == null )
            {
                refresh( PROP_LOOKUP_METHOD, true );
            }
            
            return lookupMethod;
        }
    }

    public void setLookupMethod( java.lang.String value )
    {
        synchronized( root() )
        {
            // Follows the same normalize, decode, refresh, compare and write order as setJndiName,
            // with the same empty-string rule.
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_LOOKUP_METHOD.decodeKeywords( value );

            refresh( PROP_LOOKUP_METHOD, true );
            
            if( ! equal( lookupMethod.getText( false ), value ) )
            {
                resource().binding( PROP_LOOKUP_METHOD ).write( value );
                refresh( PROP_LOOKUP_METHOD, false );
            }
        }
    }

    public void setLookupMethod( oracle.eclipse.tools.weblogic.descriptors.ResourceLookupMethod value )
    {
        // Converts the constant to text through the property's serialization service, so both
        // overloads share one write path. Null skips the service and clears the value.
        setLookupMethod( value != null ? ( (ValueSerializationService) service( PROP_LOOKUP_METHOD, ValueSerializationService.class ) ).encode( value ) : null );
    }

    public Value<java.lang.String> getReferenceName()
    {
        synchronized( root() )
        {
            if( referenceName == null )
            {
                refresh( PROP_REFERENCE_NAME, true );
            }
            
            return referenceName;
        }
    }

    public void setReferenceName( java.lang.String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_REFERENCE_NAME.decodeKeywords( value );

            refresh( PROP_REFERENCE_NAME, true );
            
            if( ! equal( referenceName.getText( false ), value ) )
            {
                resource().binding( PROP_REFERENCE_NAME ).write( value );
                refresh( PROP_REFERENCE_NAME, false );
            }
        }
    }

    public Value<java.lang.String> getResourceLink()
    {
        synchronized( root() )
        {
            if( resourceLink == null )
            {
                refresh( PROP_RESOURCE_LINK, true );
            }
            
            return resourceLink;
        }
    }

    public void setResourceLink( java.lang.String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_RESOURCE_LINK.decodeKeywords( value );

            refresh( PROP_RESOURCE_LINK, true );
            
            if( ! equal( resourceLink.getText( false ), value ) )
            {
                resource().binding( PROP_RESOURCE_LINK ).write( value );
                refresh( PROP_RESOURCE_LINK, false );
            }
        }
    }

    /**
     * With force false, only properties already loaded are re-read, so refreshes of unread
     * properties cost nothing. With force true, the property is loaded regardless.
     */
    protected void refreshProperty( ModelProperty property, final boolean force )
    {
        synchronized( root() )
        {
            // The identity comparisons below are made against the refined property, not the one
            // passed in.
            property = property.refine( this );
            
            if( property == PROP_JNDI_NAME )
            {
                if( jndiName != null || force )
                {
                    final Value<java.lang.String> oldValue = this.jndiName;
                    final java.lang.String val = resource().binding( PROP_JNDI_NAME ).read();
                    // The raw binding text is keyword-encoded before wrapping, the counterpart of
                    // decodeKeywords in the setter.
                    this.jndiName = new Value<java.lang.String>( this, PROP_JNDI_NAME, PROP_JNDI_NAME.encodeKeywords( val ) );
                    this.jndiName.init();
                    
                    // Enabled status is recomputed on every rebuild, so a change in it alone still
                    // triggers the notification below.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_JNDI_NAME );
                    
                    // A null old value means this is the first load, which never notifies
                    // listeners.
                    if( oldValue != null )
                    {
                        if( this.jndiName.equals( oldValue ) )
                        {
                            // Restoring the old instance when the new one is equal keeps identity
                            // stable. An unchanged re-read then fails the identity test below and
                            // raises no event unless enabled status changed.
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
                if( lookupMethod != null || force )
                {
                    final Value<oracle.eclipse.tools.weblogic.descriptors.ResourceLookupMethod> oldValue = this.lookupMethod;
                    final java.lang.String val = resource().binding( PROP_LOOKUP_METHOD ).read();
                    this.lookupMethod = new Value<oracle.eclipse.tools.weblogic.descriptors.ResourceLookupMethod>( this, PROP_LOOKUP_METHOD, PROP_LOOKUP_METHOD.encodeKeywords( val ) );
                    this.lookupMethod.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_LOOKUP_METHOD );
                    
                    if( oldValue != null )
                    {
                        if( this.lookupMethod.equals( oldValue ) )
                        {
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
                if( referenceName != null || force )
                {
                    final Value<java.lang.String> oldValue = this.referenceName;
                    final java.lang.String val = resource().binding( PROP_REFERENCE_NAME ).read();
                    this.referenceName = new Value<java.lang.String>( this, PROP_REFERENCE_NAME, PROP_REFERENCE_NAME.encodeKeywords( val ) );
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
                if( resourceLink != null || force )
                {
                    final Value<java.lang.String> oldValue = this.resourceLink;
                    final java.lang.String val = resource().binding( PROP_RESOURCE_LINK ).read();
                    this.resourceLink = new Value<java.lang.String>( this, PROP_RESOURCE_LINK, PROP_RESOURCE_LINK.encodeKeywords( val ) );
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
     * Dispatches by identity on the refined property to the matching getter, which loads lazily;
     * other properties go to the superclass.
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
        
        return super.read( property );
    }

    /**
     * The text properties cast the value to String, so passing another type for them throws
     * ClassCastException.
     */
    public void write( ValueProperty property, Object value )
    {
        property = (ValueProperty) property.refine( this );
        
        if( property == PROP_JNDI_NAME )
        {
            setJndiName( (java.lang.String) value );
        }
        else if( property == PROP_LOOKUP_METHOD )
        {
            // Any non-String value, null included, takes the enum path. Null casts to
            // ResourceLookupMethod without error, and the enum setter turns it into a clear. A
            // String goes straight to the text setter.
            if( ! ( value instanceof java.lang.String ) )
            {
                setLookupMethod( (ResourceLookupMethod) value );
            }
            else
            {
                setLookupMethod( (java.lang.String) value );
            }
        }
        else if( property == PROP_REFERENCE_NAME )
        {
            setReferenceName( (java.lang.String) value );
        }
        else if( property == PROP_RESOURCE_LINK )
        {
            setResourceLink( (java.lang.String) value );
        }
        else
        {
            super.write( property, value );
        }
    }
}
