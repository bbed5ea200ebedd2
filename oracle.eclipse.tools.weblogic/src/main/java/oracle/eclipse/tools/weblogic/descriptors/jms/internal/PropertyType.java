/*
 * Holds a key and value pair, each stored as text through the resource binding for its property.
 * Both values are cached lazily in fields, loaded on first get or set. refreshProperty reloads a
 * field from the binding and fires a change notice only when the content or the enabled status
 * differs. The setters write to the binding only when the new text differs from what is stored.
 * All access synchronizes on the model root, shared by every element in the tree.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.IPropertyType;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;

public final class PropertyType extends ModelElement implements IPropertyType
{
    /**
     * Cached key; null until loaded, and an unforced refresh leaves it null.
     */
    private Value< String > key;
    /**
     * Cached value wrapper; inside setValue the parameter of the same name shadows it, so the
     * field is reached only as this.value.
     */
    private Value< String > value;
    
    /**
     * For a pair nested under parent through parentProperty.
     */
    public PropertyType( final IModelParticle parent, final ModelProperty parentProperty, final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }

    /**
     * For a pair with no parent element.
     */
    public PropertyType( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }

    public Value< String > getKey()
    {
        synchronized( root() )
        {
            // A forced refresh is required here because refreshProperty skips a null field
            // otherwise.
            if( this.key == null )
            {
                refresh( PROP_KEY, true );
            }
            
            return this.key;
        }
    }

    public void setKey( String value )
    {
        synchronized( root() )
        {
            // Normalizes "" to null so an empty key is stored the same as no key.
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_KEY.decodeKeywords( value );
            // Forced so the field is loaded and current before it is compared.
            refresh( PROP_KEY, true );
            
            // Skips the write and the change notice when the decoded text already matches the
            // stored text.
            if( ! equal( this.key.getText( false ), value ) )
            {
                resource().binding( PROP_KEY ).write( value );
                // Rereads the written text into the cache and notifies listeners.
                refresh( PROP_KEY, false );
            }
        }
    }

    public Value< String > getValue()
    {
        synchronized( root() )
        {
            if( this.value == null )
            {
                refresh( PROP_VALUE, true );
            }
            
            return this.value;
        }
    }

    /**
     * The parameter value is the new text, and this.value is the cached field it is compared
     * against.
     */
    public void setValue( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_VALUE.decodeKeywords( value );
            refresh( PROP_VALUE, true );
            
            // Same no-op rule as setKey: identical text writes nothing.
            if( ! equal( this.value.getText( false ), value ) )
            {
                resource().binding( PROP_VALUE ).write( value );
                refresh( PROP_VALUE, false );
            }
        }
    }

    /**
     * Reloads the cached Value for PROP_KEY or PROP_VALUE from the binding, but only for a
     * property already loaded or when force is true. It keeps the old instance when contents
     * match.
     */
    protected void refreshProperty( ModelProperty property, final boolean force )
    {
        synchronized( root() )
        {
            // Refined so the identity comparisons below work for this element's property
            // instances.
            property = property.refine( this );
            
            if( property == PROP_KEY )
            {
                if( this.key != null || force )
                {
                    final Value<String> oldValue = this.key;
                    final String val = resource().binding( PROP_KEY ).read();
                    // Binding text is run through encodeKeywords before wrapping.
                    this.key = new Value< String >( this, PROP_KEY, PROP_KEY.encodeKeywords( val ) );
                    this.key.init();
                    // Taken before the comparison so an enabled-status change can notify even when
                    // the text is unchanged.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_KEY );
                    if( oldValue != null )
                    {
                        // For example, if the key is still the same text after a reload, the old
                        // instance is kept and only an enabled-status change would fire.
                        if( this.key.equals( oldValue ) )
                        {
                            this.key = oldValue;
                        }
                        // A new instance survives only when the content changed, and that is when
                        // listeners hear about it.
                        if( this.key != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_KEY );
                        }
                    }
                }
            }
            else if( property == PROP_VALUE )
            {
                if( this.value != null || force )
                {
                    final Value<String> oldValue = this.value;
                    final String val = resource().binding( PROP_VALUE ).read();
                    this.value = new Value< String >( this, PROP_VALUE, PROP_VALUE.encodeKeywords( val ) );
                    this.value.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_VALUE );
                    if( oldValue != null )
                    {
                        if( this.value.equals( oldValue ) )
                        {
                            this.value = oldValue;
                        }
                        if( this.value != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_VALUE );
                        }
                    }
                }
            }
        }
    }

    @Override
    public Object read( ModelProperty property )
    {
        // Dispatches refined properties to the lazy getters and leaves the rest to the superclass.
        property = property.refine( this );
        
        if( property == PROP_KEY )
        {
            return getKey();
        }
        else if( property == PROP_VALUE )
        {
            return getValue();
        }
        
        return super.read( property );
    }

    @Override
    public void write( ValueProperty property, final Object value )
    {
        // Both handled properties take text, so the value is cast to String and passed to the
        // matching setter.
        property = (ValueProperty) property.refine( this );
        
        if( property == PROP_KEY )
        {
            setKey( (String) value );
        }
        else if( property == PROP_VALUE )
        {
            setValue( (String) value );
        }
        else
        {
            super.write( property, value );
        }
    }
}
