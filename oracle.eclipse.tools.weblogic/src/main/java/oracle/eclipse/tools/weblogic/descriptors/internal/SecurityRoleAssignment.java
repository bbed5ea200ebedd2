/*
 * Sapphire model element for a security role assignment: a boolean flag for external definition, a
 * list of principal references, and a role name. The flag and the name follow the value pattern:
 * loaded lazily from the binding, written only on change, refreshed to notify. The principals list
 * differs. It is created once over a list binding and refreshed in place, and it can be changed
 * only through the object returned by getPrincipals, because write has no branch for it. The
 * list's enabled status is re-evaluated on each refresh. That is how a change to the flag can
 * reach listeners of the list.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.ISecurityPrincipalRef;
import oracle.eclipse.tools.weblogic.descriptors.ISecurityRoleAssignment;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ListBindingImpl;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelElementList;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

@SuppressWarnings( "all" )

public final class SecurityRoleAssignment extends ModelElement implements ISecurityRoleAssignment
{
    /**
     * Cached Boolean value whose text comes from the binding.
     */
    private Value<Boolean> externallyDefined;
    /**
     * Created once and never replaced; refreshes update its contents in place.
     */
    private ModelElementList<ISecurityPrincipalRef> principals;
    private Value<String> roleName;

    public SecurityRoleAssignment( final IModelParticle parent,
                                   final ModelProperty parentProperty,
                                   final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }

    public SecurityRoleAssignment( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }

    public Value<Boolean> isExternallyDefined()
    {
        synchronized( root() )
        {
            if( this.externallyDefined == null )
            {
                refresh( PROP_EXTERNALLY_DEFINED, true );
            }

            return this.externallyDefined;
        }
    }

    public void setExternallyDefined( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_EXTERNALLY_DEFINED.decodeKeywords( value );
            // Ensures the cached flag exists before its text is compared.
            refresh( PROP_EXTERNALLY_DEFINED, true );

            // Comparison is on text. A caller that passes the same text twice writes only once.
            if( ! equal( this.externallyDefined.getText( false ), value ) )
            {
                resource().binding( PROP_EXTERNALLY_DEFINED ).write( value );
                refresh( PROP_EXTERNALLY_DEFINED, false );
            }
        }
    }

    public void setExternallyDefined( final Boolean value )
    {
        // Boolean overload: the value is serialised to text and passed to the String setter, so
        // both overloads share one compare-and-write path.
        setExternallyDefined( value != null ? service( PROP_EXTERNALLY_DEFINED, ValueSerializationService.class ).encode( value ) : null );
    }

    public ModelElementList<ISecurityPrincipalRef> getPrincipals()
    {
        synchronized( root() )
        {
            // The first call creates and binds the list; later calls return that same instance.
            if( this.principals == null )
            {
                refresh( PROP_PRINCIPALS, true );
            }

            return this.principals;
        }
    }

    public Value<String> getRoleName()
    {
        synchronized( root() )
        {
            if( this.roleName == null )
            {
                refresh( PROP_ROLE_NAME, true );
            }

            return this.roleName;
        }
    }

    public void setRoleName( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_ROLE_NAME.decodeKeywords( value );
            refresh( PROP_ROLE_NAME, true );

            if( ! equal( this.roleName.getText( false ), value ) )
            {
                resource().binding( PROP_ROLE_NAME ).write( value );
                refresh( PROP_ROLE_NAME, false );
            }
        }
    }

    @Override
    protected void refreshProperty( ModelProperty prop,
                                    final boolean initialize )
    {
        synchronized( root() )
        {
            prop = prop.refine( this );

            if( prop == PROP_EXTERNALLY_DEFINED )
            {
                if( this.externallyDefined != null || initialize )
                {
                    final Value<Boolean> oldValue = this.externallyDefined;
                    String val = (String) resource().binding( PROP_EXTERNALLY_DEFINED ).read();
                    // The flag is stored as text and wrapped in a Boolean Value, so parsing
                    // happens inside Value, not here.
                    this.externallyDefined = new Value<Boolean>( this, PROP_EXTERNALLY_DEFINED,
                                                                 PROP_EXTERNALLY_DEFINED.encodeKeywords( val ) );
                    this.externallyDefined.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_EXTERNALLY_DEFINED );

                    if( oldValue != null )
                    {
                        if( this.externallyDefined.equals( oldValue ) )
                        {
                            this.externallyDefined = oldValue;
                        }

                        if( this.externallyDefined != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_EXTERNALLY_DEFINED );
                        }
                    }
                }
            }
            else if( prop == PROP_PRINCIPALS )
            {
                // Before the first load, a refresh with initialize false leaves the list absent.
                if( this.principals == null )
                {
                    if( initialize )
                    {
                        this.principals = new ModelElementList<ISecurityPrincipalRef>( this, PROP_PRINCIPALS );
                        final ListBindingImpl binding = resource().binding( PROP_PRINCIPALS );
                        // Connects the list to the resource's list binding, which supplies its
                        // elements.
                        this.principals.init( binding );
                        // On the first creation the enabled status is computed but no event is
                        // sent, matching the first load of the value properties.
                        refreshPropertyEnabledStatus( PROP_PRINCIPALS );
                    }
                }
                else
                {
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_PRINCIPALS );
                    // refresh() on the list reports whether it already notified listeners. The
                    // element sends its own event only if the list did not and the enabled status
                    // changed, so one refresh never produces two events.
                    final boolean notified = this.principals.refresh();

                    if( ! notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_PRINCIPALS );
                    }
                }
            }
            else if( prop == PROP_ROLE_NAME )
            {
                if( this.roleName != null || initialize )
                {
                    final Value<String> oldValue = this.roleName;
                    String val = (String) resource().binding( PROP_ROLE_NAME ).read();
                    this.roleName = new Value<String>( this, PROP_ROLE_NAME, PROP_ROLE_NAME.encodeKeywords( val ) );
                    this.roleName.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_ROLE_NAME );

                    if( oldValue != null )
                    {
                        if( this.roleName.equals( oldValue ) )
                        {
                            this.roleName = oldValue;
                        }

                        if( this.roleName != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_ROLE_NAME );
                        }
                    }
                }
            }
        }
    }

    /**
     * Generic read dispatching to the typed getters, including the list. Each of them loads on
     * first use.
     */
    public Object read( ModelProperty property )
    {
        property = property.refine( this );

        if( property == PROP_EXTERNALLY_DEFINED )
        {
            return isExternallyDefined();
        }
        else if( property == PROP_PRINCIPALS )
        {
            return getPrincipals();
        }
        else if( property == PROP_ROLE_NAME )
        {
            return getRoleName();
        }
        else
        {
            return super.read( property );
        }
    }

    public void write( ValueProperty property, Object value )
    {
        property = (ValueProperty) property.refine( this );

        if( property == PROP_EXTERNALLY_DEFINED )
        {
            // Accepts a Boolean or its text. Anything else is cast to Boolean and throws
            // ClassCastException.
            if( ! ( value instanceof String ) )
            {
                setExternallyDefined( (Boolean) value );
            }
            else
            {
                setExternallyDefined( (String) value );
            }
        }
        else if( property == PROP_ROLE_NAME )
        {
            setRoleName( (String) value );
        }
        else
        {
            // Any property not handled above, including the principals list, goes to ModelElement.
            super.write( property, value );
        }
    }
}
