/*
 * Binds the four settings that identify an EJB method (a description, an EJB name, a method
 * interface and a method name) to text held in a backing Resource. Each getter caches a Value
 * built on first use, and each setter writes to the resource only when the normalized text differs
 * from what is stored. refreshProperty re-reads the bound text, keeps the previous Value instance
 * when the content is unchanged and fires change notifications. read and write expose the same
 * properties through generic calls, and all access runs under the root element's lock.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IMethod;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.MethodIntf;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

public final class Method extends ModelElement implements IMethod
{
    /* *** Description *** */

    private Value<String> description;

    /* *** EjbName *** */

    private Value<String> ejbName;

    /* *** MethodIntf *** */

    private Value<MethodIntf> methodIntf;

    /* *** MethodName *** */

    private Value<String> methodName;

    /**
     * Constructor for an element that sits under a parent particle and parent property, bound
     * through the given resource.
     */
    public Method( final IModelParticle parent,
                   final ModelProperty parentProperty,
                   final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }

    /**
     * Constructor for a standalone root element with no parent or parent property.
     */
    public Method( final Resource resource )
    {
        super( TYPE, (IModelParticle) null, (ModelProperty) null, resource );
    }

    @Override
    public Value<String> getDescription()
    {
        synchronized( root() )
        {
            // First access forces a refresh to load the cached Value; after that the cached
            // instance is returned until a refresh replaces it.
            if( this.description == null )
            {
                refresh( PROP_DESCRIPTION, true );
            }

            return this.description;
        }
    }

    @Override
    public void setDescription( String value )
    {
        synchronized( root() )
        {
            // Empty input counts as no value, so setDescription("") and setDescription(null) both
            // clear the description.
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            // Keywords are decoded so the value is compared and stored in the resource's own form.
            value = PROP_DESCRIPTION.decodeKeywords( value );
            // Forced refresh so the comparison uses the resource's current text, and so the field
            // is sure to be non-null for getText.
            refresh( PROP_DESCRIPTION, true );

            // No write happens when the stored text, taken without a default, already matches;
            // setting the same description twice touches the resource once.
            if( ! equal( this.description.getText( false ), value ) )
            {
                // After writing to the binding, the unforced refresh reloads the cached Value from
                // the resource and notifies listeners if it changed.
                resource().binding( PROP_DESCRIPTION ).write( value );
                refresh( PROP_DESCRIPTION, false );
            }
        }
    }

    @Override
    public Value<String> getEjbName()
    {
        synchronized( root() )
        {
            if( this.ejbName == null )
            {
                refresh( PROP_EJB_NAME, true );
            }

            return this.ejbName;
        }
    }

    @Override
    public void setEjbName( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_EJB_NAME.decodeKeywords(value);
            refresh( PROP_EJB_NAME, true );

            if( ! equal( this.ejbName.getText( false ), value ) )
            {
                resource().binding( PROP_EJB_NAME ).write( value );
                refresh( PROP_EJB_NAME, false );
            }
        }
    }

    @Override
    public Value<MethodIntf> getMethodIntf()
    {
        synchronized( root() )
        {
            if( this.methodIntf == null )
            {
                refresh( PROP_METHOD_INTF, true );
            }

            return this.methodIntf;
        }
    }

    @Override
    public void setMethodIntf( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_METHOD_INTF.decodeKeywords( value );
            refresh( PROP_METHOD_INTF, true );

            if( ! equal( this.methodIntf.getText( false ), value ) )
            {
                resource().binding( PROP_METHOD_INTF ).write( value );
                refresh( PROP_METHOD_INTF, false );
            }
        }
    }

    @Override
    public void setMethodIntf( final MethodIntf value )
    {
        // The enum value is turned into text by the property's serialization service and handed to
        // the String setter; null clears the interface setting.
        setMethodIntf
        (
            value != null
                ? service( PROP_METHOD_INTF, ValueSerializationService.class ).encode( value )
                : null
        );
    }

    @Override
    public Value<String> getMethodName()
    {
        synchronized( root() )
        {
            if( this.methodName == null )
            {
                refresh( PROP_METHOD_NAME, true );
            }

            return this.methodName;
        }
    }

    @Override
    public void setMethodName( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_METHOD_NAME.decodeKeywords( value );
            refresh( PROP_METHOD_NAME, true );

            if( ! equal( this.methodName.getText( false ), value ) )
            {
                resource().binding( PROP_METHOD_NAME ).write( value );
                refresh( PROP_METHOD_NAME, false );
            }
        }
    }

    @Override
    protected void refreshProperty( ModelProperty property, boolean force )
    {
        synchronized( root() )
        {
            // The refined property is compared by identity with the constants below, so refinement
            // must come first.
            property = property.refine( this );

            if( property == PROP_DESCRIPTION )
            {
                // Without force, a property that was never loaded stays unloaded even when a
                // refresh is requested for it.
                if( this.description != null || force )
                {
                    final Value<String> oldValue = this.description;
                    // The binding supplies the raw stored text, which is keyword-encoded before
                    // being wrapped in a new Value and initialized.
                    final String val = resource().binding( PROP_DESCRIPTION ).read();

                    this.description = new Value<String>( this, PROP_DESCRIPTION, PROP_DESCRIPTION.encodeKeywords( val ) );
                    this.description.init();

                    // A change in enabled status counts on its own as a reason to notify, even if
                    // the text did not change.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_DESCRIPTION );

                    // Only a reload of an already cached value can notify; the very first load is
                    // silent.
                    if( oldValue != null )
                    {
                        // An equal rebuilt Value is dropped in favor of the old instance, so an
                        // unchanged description keeps the same object and the identity check below
                        // stays false.
                        if( this.description.equals( oldValue ) )
                        {
                            this.description = oldValue;
                        }

                        // Listeners hear about this property only when its content differs or its
                        // enabled status flipped.
                        if( this.description != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_DESCRIPTION );
                        }
                    }
                }
            }
            else if( property == PROP_EJB_NAME )
            {
                if( this.ejbName != null || force )
                {
                    final Value<String> oldValue = this.ejbName;
                    final String val = resource().binding( PROP_EJB_NAME ).read();

                    this.ejbName = new Value<String>( this, PROP_EJB_NAME, PROP_EJB_NAME.encodeKeywords( val ) );
                    this.ejbName.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_EJB_NAME );

                    if( oldValue != null )
                    {
                        if( this.ejbName.equals( oldValue ) )
                        {
                            this.ejbName = oldValue;
                        }

                        if( this.ejbName != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_EJB_NAME );
                        }
                    }
                }
            }
            else if( property == PROP_METHOD_INTF )
            {
                if( this.methodIntf != null || force )
                {
                    final Value<MethodIntf> oldValue = this.methodIntf;
                    final String val = resource().binding( PROP_METHOD_INTF ).read();

                    this.methodIntf = new Value<MethodIntf>( this, PROP_METHOD_INTF, PROP_METHOD_INTF.encodeKeywords( val ) );
                    this.methodIntf.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_METHOD_INTF );

                    if( oldValue != null )
                    {
                        if( this.methodIntf.equals( oldValue ) )
                        {
                            this.methodIntf = oldValue;
                        }

                        if( this.methodIntf != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_METHOD_INTF );
                        }
                    }
                }
            }
            else if( property == PROP_METHOD_NAME )
            {
                if( this.methodName != null || force )
                {
                    final Value<String> oldValue = this.methodName;
                    final String val = resource().binding( PROP_METHOD_NAME ).read();

                    this.methodName = new Value<String>( this, PROP_METHOD_NAME, PROP_METHOD_NAME.encodeKeywords( val ) );
                    this.methodName.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_METHOD_NAME );

                    if( oldValue != null )
                    {
                        if( this.methodName.equals( oldValue ) )
                        {
                            this.methodName = oldValue;
                        }

                        if( this.methodName != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_METHOD_NAME );
                        }
                    }
                }
            }
        }
    }

    @Override
    @SuppressWarnings( { "rawtypes", "unchecked" } )
    public Object read( ModelProperty property )
    {
        // Generic reads return the same cached Value objects as the typed getters, so both paths
        // see identical instances.
        property = property.refine( this );

        if( property == PROP_DESCRIPTION )
        {
            return getDescription();
        }
        else if( property == PROP_EJB_NAME )
        {
            return getEjbName();
        }
        else if( property == PROP_METHOD_INTF )
        {
            return getMethodIntf();
        }
        else if( property == PROP_METHOD_NAME )
        {
            return getMethodName();
        }

        // Any property this class does not declare is left to the superclass.
        return super.read( property );
    }

    @Override
    public void write( ValueProperty property, Object value )
    {
        property = (ValueProperty) property.refine( this );

        if( property == PROP_DESCRIPTION )
        {
            // The description, EJB name and method name are cast straight to String, so callers
            // must pass a String or null for these.
            setDescription( (String) value );
            return;
        }
        else if( property == PROP_EJB_NAME )
        {
            setEjbName((String) value );
            return;
        }
        else if( property == PROP_METHOD_INTF )
        {
            // For the method interface, any non-String value, null included, goes through the
            // typed setter, which serializes an enum value or passes null on to clear the setting.
            if( ! ( value instanceof String ) )
            {
                setMethodIntf( (MethodIntf) value );
            }
            else
            {
                setMethodIntf( (String) value );
            }

            return;
        }
        else if( property == PROP_METHOD_NAME )
        {
            setMethodName( (String) value );
            return;
        }

        super.write( property, value );
    }

}
