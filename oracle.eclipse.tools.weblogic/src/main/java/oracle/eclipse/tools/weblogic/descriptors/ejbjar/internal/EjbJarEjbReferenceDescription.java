/*
 * Model element pairing an EJB reference name with a JNDI name, both kept as text in the backing
 * Resource and exposed as cached Value objects. Getters load lazily through a forced refresh.
 * Setters write through the property binding only when the normalized input differs from the
 * stored text. refreshProperty rebuilds a cached Value and notifies listeners when the content or
 * the enabled status changes. read and write route generic property access to these accessors, all
 * under the lock of root().
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IEjbJarEjbReferenceDescription;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;

/**
 *  Associates an ejb-reference-name with a JNDI name.
 */
public final class EjbJarEjbReferenceDescription

    extends ModelElement
    implements IEjbJarEjbReferenceDescription
    
{
    /**
     * Each field stays null until a getter or a forced refresh loads it, and only refreshProperty
     * assigns it.
     */
    private Value<String> ejbReferenceName;
    private Value<String> jndiName;

    /**
     * Constructor for an element that lives under parent as the value of parentProperty.
     */
    public EjbJarEjbReferenceDescription

        ( final IModelParticle parent, final ModelProperty parentProperty,
          final Resource resource )
        
    {
        super( TYPE, parent, parentProperty, resource );
    }

    /**
     * Constructor for a root element; parent and parent property are null.
     */
    public EjbJarEjbReferenceDescription

        ( final Resource resource )
        
    {
        super( TYPE, null, null, resource );
    }
    
    public Value<String> getEjbReferenceName()
    {
        // Locking on root() serializes this lazy load with every other accessor in the same model
        // tree.
        synchronized( root() )
        {
            if( this.ejbReferenceName == null )
            {
                refresh( PROP_EJB_REFERENCE_NAME, true );
            }
            
            return this.ejbReferenceName;
        }
    }
    
    public void setEjbReferenceName( final String value )
    {
        synchronized( root() )
        {
            String val = value;
            
            // Normalizes "" to null so an emptied field is stored as absent rather than as an
            // empty string.
            if( val != null && val.equals( "" ) )
            {
                val = null;
            }
            
            val = PROP_EJB_REFERENCE_NAME.decodeKeywords( val );
            
            // Reloads before comparing; without it the cache could be null on first use or hold
            // text the resource no longer has.
            refresh( PROP_EJB_REFERENCE_NAME, true );
            
            final String oldValue = ejbReferenceName.getText( false );
            
            // Only a real change reaches the binding, so setting the same name twice writes once
            // and fires one notification.
            if( ! equal( oldValue, val ) )
            {
                resource().binding( PROP_EJB_REFERENCE_NAME ).write( val );
                // Rebuilds the cache from the newly written text; refreshProperty then sees a
                // different Value and notifies.
                refresh( PROP_EJB_REFERENCE_NAME, false );
            }
        }
    }
    
    public Value<String> getJndiName()
    {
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
            
            // Same sequence as setEjbReferenceName: the decoded input is compared against the text
            // of the just-reloaded cache.
            final String oldValue = jndiName.getText( false );
            
            if( ! equal( oldValue, val ) )
            {
                resource().binding( PROP_JNDI_NAME ).write( val );
                refresh( PROP_JNDI_NAME, false );
            }
        }
    }

    @SuppressWarnings( "unchecked" )
    
    protected void refreshProperty( ModelProperty property, final boolean force )
    {
        synchronized( root() )
        {
            property = property.refine( this );
            
            if( property == PROP_EJB_REFERENCE_NAME )
            {
                // A non-forced call on a property that was never read returns without touching the
                // resource.
                if( this.ejbReferenceName != null || force )
                {
                    final Value<String> oldValue = this.ejbReferenceName;
                    final String val = resource().binding( PROP_EJB_REFERENCE_NAME ).read();
                    // The raw text from the binding has its keywords encoded before it is wrapped,
                    // the reverse of the decodeKeywords step in the setters.
                    this.ejbReferenceName = new Value<String>( this, PROP_EJB_REFERENCE_NAME, PROP_EJB_REFERENCE_NAME.encodeKeywords( val ) );
                    this.ejbReferenceName.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_EJB_REFERENCE_NAME );
                    
                    if( oldValue != null )
                    {
                        // Keeping the old instance when contents are equal lets the identity check
                        // below mean "content changed".
                        if( this.ejbReferenceName.equals( oldValue ) )
                        {
                            this.ejbReferenceName = oldValue;
                        }
                        
                        if( this.ejbReferenceName != oldValue || propertyEnabledStatusChanged )
                        {
                            // Fires only for a replaced value or a change in enabled status; a
                            // first load never fires because oldValue is null.
                            notifyPropertyChangeListeners( PROP_EJB_REFERENCE_NAME );
                        }
                    }
                }
            }
            else if( property == PROP_JNDI_NAME )
            {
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
            
        }
    }
    
    @Override
    public Object read( final ModelProperty property )
    {
        // Returns the cached Value through the getter, so a read also triggers the lazy first
        // load.
        final ModelProperty refinedProperty = property.refine( this );
        
        if( refinedProperty == PROP_EJB_REFERENCE_NAME )
        {
            return getEjbReferenceName();
        }
        else if( refinedProperty == PROP_JNDI_NAME )
        {
            return getJndiName();
        }
        
        return super.read( refinedProperty );
    }
    
    @Override
    public void write( final ValueProperty property, final Object value )
    {
        // Both properties here are plain text, so value is cast to String; null passes the cast
        // and clears the property.
        final ValueProperty refinedProperty = (ValueProperty) property.refine( this );
        
        if( refinedProperty == PROP_EJB_REFERENCE_NAME )
        {
            setEjbReferenceName( (String) value );
        }
        else if( refinedProperty == PROP_JNDI_NAME )
        {
            setJndiName( (String) value );
        }
        else
        {
            super.write( refinedProperty, value );
        }
    }
    
}
