/*
 * Backs a variable-definition node with two properties: a Boolean global-variables value and a
 * list of variable child elements, both read from and written to the element's resource bindings.
 * Values are built lazily. Getters force a refresh that creates the cached Value or list in
 * refreshProperty. Setters normalize the text, compare it with the bound text, and write only on a
 * difference. Every touch of the cached fields happens under a lock on root(), and the generic
 * read and write overrides dispatch by property onto these typed accessors.
 */
package oracle.eclipse.tools.weblogic.descriptors.deploy.internal;

import oracle.eclipse.tools.weblogic.descriptors.deploy.IVariable;
import oracle.eclipse.tools.weblogic.descriptors.deploy.IVariableDefinition;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ListBindingImpl;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelElementList;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

public final class VariableDefinition extends ModelElement implements IVariableDefinition
{
    /**
     * Null until first requested. After that, each refresh rebuilds it from the bound text, but
     * the old instance is kept when the content is equal.
     */
    private Value<Boolean> globalVariables;
    /**
     * Built once on a forced refresh. Later refreshes update this same list object instead of
     * replacing it.
     */
    private ModelElementList<IVariable> variables;

    /**
     * Nested form: records the owning particle and the property under which this element sits.
     */
    public VariableDefinition( final IModelParticle parent, final ModelProperty parentProperty, final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }

    /**
     * Root form: parent and parent property are null.
     */
    public VariableDefinition( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }

    public Value<Boolean> getGlobalVariables()
    {
        // Locking the tree root makes the null check and the lazy creation atomic with respect to
        // setters and refreshes on the same tree.
        synchronized( root() )
        {
            if( this.globalVariables == null )
            {
                // Only a forced refresh builds the Value while the field is null. An unforced one
                // leaves it untouched.
                refresh( PROP_GLOBAL_VARIABLES, true );
            }

            return this.globalVariables;
        }
    }

    public void setGlobalVariables( String value )
    {
        synchronized( root() )
        {
            // Empty and null input are treated alike, so both reach the comparison below as null.
            if( value != null && value.equals( "" ) ) value = null;

            // The property's keyword decoding is the counterpart of the encodeKeywords step that
            // refreshProperty applies to the bound text.
            value = PROP_GLOBAL_VARIABLES.decodeKeywords( value );

            // Refreshing first ensures globalVariables is non-null even if it was never read, and
            // that it reflects the binding as it is now.
            refresh( PROP_GLOBAL_VARIABLES, true );

            // Writing only on a real difference means that re-setting the current text causes
            // neither a binding write nor a change event.
            if( ! equal( this.globalVariables.getText( false ), value ) )
            {
                resource().binding( PROP_GLOBAL_VARIABLES ).write( value );
                // An unforced refresh rebuilds the Value from the newly written text and notifies
                // listeners when it differs from the cached one.
                refresh( PROP_GLOBAL_VARIABLES, false );
            }
        }
    }

    /**
     * The Boolean is turned into text by the property's ValueSerializationService and then handled
     * by the String setter. A null skips serialization and arrives there as null.
     */
    public void setGlobalVariables( Boolean value )
    {
        setGlobalVariables( value == null ? null : ( (ValueSerializationService) service( PROP_GLOBAL_VARIABLES,
            ValueSerializationService.class ) ).encode( value ) );
    }

    public ModelElementList<IVariable> getVariables()
    {
        synchronized( root() )
        {
            if( this.variables == null )
            {
                refresh( PROP_VARIABLES, true );
            }

            return this.variables;
        }
    }

    /**
     * Single rebuild point for both properties. Forced calls create a missing cache and unforced
     * calls only refresh one that exists. The property is refined for this element so the identity
     * checks against the PROP constants match.
     */
    @Override
    protected void refreshProperty( ModelProperty property, boolean force )
    {
        synchronized( root() )
        {
            property = property.refine( this );

            if( property == PROP_GLOBAL_VARIABLES )
            {
                // When the value was never read and the call is not forced, nothing is built, so
                // an untouched property costs no binding read.
                if( this.globalVariables != null || force )
                {
                    final Value<Boolean> oldValue = this.globalVariables;
                    final String val = resource().binding( PROP_GLOBAL_VARIABLES ).read();
                    this.globalVariables = new Value<Boolean>( this, PROP_GLOBAL_VARIABLES,
                        PROP_GLOBAL_VARIABLES.encodeKeywords( val ) );
                    this.globalVariables.init();

                    // Enabled status is recomputed together with the value. A change in it alone
                    // is reason enough to notify.
                    final boolean propertyEnabledStatusChanged =
                        refreshPropertyEnabledStatus( PROP_GLOBAL_VARIABLES );

                    // First creation sends no event, since listeners had no earlier value to see.
                    if( oldValue != null )
                    {
                        if( this.globalVariables.equals( oldValue ) )
                        {
                            // Example: if the binding still reads the same text, the new Value
                            // equals the old one and the old instance is restored. The identity
                            // check below then fails unless the enabled status flipped.
                            this.globalVariables = oldValue;
                        }

                        if( this.globalVariables != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_GLOBAL_VARIABLES );
                        }
                    }
                }
            }
            else if( property == PROP_VARIABLES )
            {
                // Unlike the value, the list object is created only once and never replaced.
                if( this.variables == null )
                {
                    if( force )
                    {
                        this.variables = new ModelElementList<IVariable>( this, PROP_VARIABLES );
                        final ListBindingImpl binding = resource().binding( PROP_VARIABLES );
                        this.variables.init( binding );
                        // Enabled status is computed on creation, but no event is fired.
                        refreshPropertyEnabledStatus( PROP_VARIABLES );
                    }
                }
                else
                {
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_VARIABLES );
                    // The list's refresh reports whether it already notified. The element adds its
                    // own event only when the children were unchanged but the enabled status
                    // flipped, so one change never yields two events.
                    final boolean notified = this.variables.refresh();

                    if( ! notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_VARIABLES );
                    }
                }
            }
        }
    }

    /**
     * Routes a generic read through the typed getters so lazy creation and the root lock apply.
     * Unknown properties go to the base class.
     */
    @Override
    public Object read( ModelProperty property )
    {
        property = property.refine( this );

        if( property == PROP_GLOBAL_VARIABLES )
        {
            return getGlobalVariables();
        }
        else if( property == PROP_VARIABLES )
        {
            return getVariables();
        }
        else
        {
            return super.read( property );
        }
    }

    @Override
    public void write( ValueProperty property, Object value )
    {
        property = (ValueProperty) property.refine( this );

        if( property == PROP_GLOBAL_VARIABLES )
        {
            // Any non-String value, null included, is cast to Boolean and serialized. A null
            // therefore clears the value, and any other type fails at the cast.
            if( ! ( value instanceof String ) )
            {
                setGlobalVariables( (Boolean) value );
            }
            else
            {
                setGlobalVariables( (String) value );
            }
        }
        else
        {
            super.write( property, value );
        }
    }
}
