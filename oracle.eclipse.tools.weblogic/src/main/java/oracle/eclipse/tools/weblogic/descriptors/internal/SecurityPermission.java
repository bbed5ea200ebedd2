/*
 * Sapphire model element for a security permission with four text-backed properties: actions, a
 * Java class name, a description and a target. Each getter builds its cached Value the first time
 * by calling refresh with initialize set to true; refreshProperty is where this class reads the
 * resource binding and wraps the result. Each setter turns empty text into null, compares the
 * result with the current text, and writes through the binding only on a difference. It then
 * refreshes again so the cache and listeners see the new state. Every accessor locks on root(), so
 * all elements of one model tree share a single lock.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.ISecurityPermission;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.java.JavaTypeName;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

@SuppressWarnings( "all" )

public final class SecurityPermission extends ModelElement implements ISecurityPermission
{
    /**
     * Cached values, one per property. Null means the property has not been loaded yet, and the
     * getters use that null to trigger the first read from the binding.
     */
    private Value<String> actions;
    private Value<JavaTypeName> className;
    private Value<String> description;
    private Value<String> target;

    /**
     * Builds a child element: it records the parent and the property through which the parent
     * holds it, and reads and writes through the given resource.
     */
    public SecurityPermission( final IModelParticle parent,
                               final ModelProperty parentProperty,
                               final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }

    /**
     * Builds a root element, with no parent and no parent property.
     */
    public SecurityPermission( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }

    public Value<String> getActions()
    {
        synchronized( root() )
        {
            // Only the first call loads the value. Later calls return the cache, which
            // refreshProperty rebuilds whenever it is refreshed.
            if( this.actions == null )
            {
                refresh( PROP_ACTIONS, true );
            }

            return this.actions;
        }
    }

    public void setActions( String value )
    {
        synchronized( root() )
        {
            // Empty text is treated as null, so setting "" and clearing the property follow the
            // same path and write the same value.
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            // The input goes through decodeKeywords, the counterpart of the encodeKeywords that
            // refreshProperty applies when it builds the Value, before it is compared and written.
            value = PROP_ACTIONS.decodeKeywords( value );
            // Forces the cache to exist before its text is read. Without this, the first call to a
            // setter on a fresh element would dereference a null field.
            refresh( PROP_ACTIONS, true );

            // Writes only when the text differs. Setting "read" twice writes once and notifies
            // once; the second call does nothing.
            if( ! equal( this.actions.getText( false ), value ) )
            {
                resource().binding( PROP_ACTIONS ).write( value );
                // With initialize false, refresh rebuilds the cache from what the binding now
                // holds, and refreshProperty notifies listeners if the value changed.
                refresh( PROP_ACTIONS, false );
            }
        }
    }

    public Value<JavaTypeName> getClassName()
    {
        synchronized( root() )
        {
            if( this.className == null )
            {
                refresh( PROP_CLASS_NAME, true );
            }

            return this.className;
        }
    }

    public void setClassName( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_CLASS_NAME.decodeKeywords( value );
            refresh( PROP_CLASS_NAME, true );

            if( ! equal( this.className.getText( false ), value ) )
            {
                resource().binding( PROP_CLASS_NAME ).write( value );
                refresh( PROP_CLASS_NAME, false );
            }
        }
    }

    public void setClassName( final JavaTypeName value )
    {
        // Typed overload: the property's ValueSerializationService turns the JavaTypeName into
        // text, which then goes through the String setter; null clears the property.
        setClassName( value != null ? service( PROP_CLASS_NAME, ValueSerializationService.class ).encode( value ) : null );
    }

    public Value<String> getDescription()
    {
        synchronized( root() )
        {
            if( this.description == null )
            {
                refresh( PROP_DESCRIPTION, true );
            }

            return this.description;
        }
    }

    public void setDescription( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_DESCRIPTION.decodeKeywords( value );
            refresh( PROP_DESCRIPTION, true );

            if( ! equal( this.description.getText( false ), value ) )
            {
                resource().binding( PROP_DESCRIPTION ).write( value );
                refresh( PROP_DESCRIPTION, false );
            }
        }
    }

    public Value<String> getTarget()
    {
        synchronized( root() )
        {
            if( this.target == null )
            {
                refresh( PROP_TARGET, true );
            }

            return this.target;
        }
    }

    public void setTarget( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_TARGET.decodeKeywords( value );
            refresh( PROP_TARGET, true );

            if( ! equal( this.target.getText( false ), value ) )
            {
                resource().binding( PROP_TARGET ).write( value );
                refresh( PROP_TARGET, false );
            }
        }
    }

    @Override
    protected void refreshProperty( ModelProperty prop,
                                    final boolean initialize )
    {
        synchronized( root() )
        {
            // Each branch below compares with ==, so the property is first refined against this
            // element before any comparison.
            prop = prop.refine( this );

            if( prop == PROP_ACTIONS )
            {
                // With initialize false, a property that was never loaded stays unloaded. A
                // refresh reads the binding only if the value is already cached or is being
                // initialised.
                if( this.actions != null || initialize )
                {
                    final Value<String> oldValue = this.actions;
                    // Reads the raw string from the binding; keywords are encoded into it before
                    // it is wrapped in a new Value.
                    String val = (String) resource().binding( PROP_ACTIONS ).read();
                    this.actions = new Value<String>( this, PROP_ACTIONS, PROP_ACTIONS.encodeKeywords( val ) );
                    this.actions.init();

                    // Enablement is re-evaluated on each refresh, so a change in enablement alone
                    // can still notify listeners below.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_ACTIONS );

                    // On the first load, oldValue is null and no notification is sent.
                    if( oldValue != null )
                    {
                        // If the rebuilt Value equals the old one, the old instance is kept. The
                        // identity check below then fires only on a real change, or when the
                        // enabled status flipped.
                        if( this.actions.equals( oldValue ) )
                        {
                            this.actions = oldValue;
                        }

                        if( this.actions != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_ACTIONS );
                        }
                    }
                }
            }
            else if( prop == PROP_CLASS_NAME )
            {
                if( this.className != null || initialize )
                {
                    // Same steps as actions, except that the Value is typed as JavaTypeName while
                    // the binding still supplies a String.
                    final Value<JavaTypeName> oldValue = this.className;
                    String val = (String) resource().binding( PROP_CLASS_NAME ).read();
                    this.className = new Value<JavaTypeName>( this, PROP_CLASS_NAME, PROP_CLASS_NAME.encodeKeywords( val ) );
                    this.className.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_CLASS_NAME );

                    if( oldValue != null )
                    {
                        if( this.className.equals( oldValue ) )
                        {
                            this.className = oldValue;
                        }

                        if( this.className != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_CLASS_NAME );
                        }
                    }
                }
            }
            else if( prop == PROP_DESCRIPTION )
            {
                if( this.description != null || initialize )
                {
                    final Value<String> oldValue = this.description;
                    String val = (String) resource().binding( PROP_DESCRIPTION ).read();
                    this.description = new Value<String>( this, PROP_DESCRIPTION, PROP_DESCRIPTION.encodeKeywords( val ) );
                    this.description.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_DESCRIPTION );

                    if( oldValue != null )
                    {
                        if( this.description.equals( oldValue ) )
                        {
                            this.description = oldValue;
                        }

                        if( this.description != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_DESCRIPTION );
                        }
                    }
                }
            }
            else if( prop == PROP_TARGET )
            {
                if( this.target != null || initialize )
                {
                    final Value<String> oldValue = this.target;
                    String val = (String) resource().binding( PROP_TARGET ).read();
                    this.target = new Value<String>( this, PROP_TARGET, PROP_TARGET.encodeKeywords( val ) );
                    this.target.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_TARGET );

                    if( oldValue != null )
                    {
                        if( this.target.equals( oldValue ) )
                        {
                            this.target = oldValue;
                        }

                        if( this.target != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_TARGET );
                        }
                    }
                }
            }
        }
    }

    /**
     * Generic read: it returns the same cached objects as the typed getters, so it also loads them
     * on first use. Unknown properties go to ModelElement.
     */
    public Object read( ModelProperty property )
    {
        property = property.refine( this );

        if( property == PROP_ACTIONS )
        {
            return getActions();
        }
        else if( property == PROP_CLASS_NAME )
        {
            return getClassName();
        }
        else if( property == PROP_DESCRIPTION )
        {
            return getDescription();
        }
        else if( property == PROP_TARGET )
        {
            return getTarget();
        }
        else
        {
            return super.read( property );
        }
    }

    public void write( ValueProperty property, Object value )
    {
        // Refined first because the branches below compare property objects by identity.
        property = (ValueProperty) property.refine( this );

        if( property == PROP_ACTIONS )
        {
            setActions( (String) value );
        }
        else if( property == PROP_CLASS_NAME )
        {
            // Accepts either text or a JavaTypeName. Any value that is not a String is cast to
            // JavaTypeName, so a value of any other type throws ClassCastException here.
            if( ! ( value instanceof String ) )
            {
                setClassName( (JavaTypeName) value );
            }
            else
            {
                setClassName( (String) value );
            }
        }
        else if( property == PROP_DESCRIPTION )
        {
            setDescription( (String) value );
        }
        else if( property == PROP_TARGET )
        {
            setTarget( (String) value );
        }
        else
        {
            // Properties not declared by this element are handled by ModelElement.
            super.write( property, value );
        }
    }
}
