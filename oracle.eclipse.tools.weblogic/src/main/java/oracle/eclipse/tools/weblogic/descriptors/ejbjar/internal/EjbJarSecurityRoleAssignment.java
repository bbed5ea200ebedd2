/*
 * Backs a security role assignment in the Sapphire model with a Boolean flag, a string role name
 * and a list of principal references. Each property is cached in a field that stays null until
 * first read. Getters and setters call refresh, and refreshProperty builds the cached object from
 * the resource binding, keeps the old instance when nothing changed and notifies listeners
 * otherwise. Setters write through the binding and then refresh without force, so the cache is
 * rebuilt from what the binding now holds. State access locks on root(), so the whole model tree
 * shares one lock.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IEjbJarSecurityRoleAssignment;

/**
 *  Generated property accessors for {@link IEjbJarSecurityRoleAssignment} model element.
 */

@SuppressWarnings( "unused" )

public final class EjbJarSecurityRoleAssignment extends org.eclipse.sapphire.modeling.ModelElement implements oracle.eclipse.tools.weblogic.descriptors.ejbjar.IEjbJarSecurityRoleAssignment
{
    /**
     * Cached property objects; null means not loaded yet, and only refreshProperty assigns them.
     */
    private org.eclipse.sapphire.modeling.Value<Boolean> externallyDefined;
    private org.eclipse.sapphire.modeling.ModelElementList<oracle.eclipse.tools.weblogic.descriptors.ISecurityPrincipalRef> principals;
    private org.eclipse.sapphire.modeling.Value<java.lang.String> roleName;

    /**
     * Creates an element nested under parent and held in parentProperty, backed by resource.
     */
    public EjbJarSecurityRoleAssignment( final org.eclipse.sapphire.modeling.IModelParticle parent, final org.eclipse.sapphire.modeling.ModelProperty parentProperty, final org.eclipse.sapphire.modeling.Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }

    /**
     * Creates a top-level element with no parent or parent property.
     */
    public EjbJarSecurityRoleAssignment( final org.eclipse.sapphire.modeling.Resource resource )
    {
        super( TYPE, null, null, resource );
    }

    public org.eclipse.sapphire.modeling.Value<Boolean> isExternallyDefined()
    {
        // Passing force as true makes refreshProperty build the value while the field is still
        // null; a non-forced refresh would leave it null.
        synchronized( root() )
        {
            if( this.externallyDefined == null )
            {
                refresh( PROP_EXTERNALLY_DEFINED, true );
            }

            return this.externallyDefined;
        }
    }

    public void setExternallyDefined( final String value )
    {
        synchronized( root() )
        {
            // An empty string is treated like null, so both clear the stored value; for example ""
            // becomes null before any comparison.
            String userValue = ( ( value != null && value.equals( "" ) ) ? (String) null : value );
            String encodedValue = PROP_EXTERNALLY_DEFINED.decodeKeywords( userValue );
            // The forced refresh makes sure the cached value exists and matches the binding before
            // the comparison below, which dereferences the field.
            refresh( PROP_EXTERNALLY_DEFINED, true );

            // Writes only when the text differs, so setting the current value again causes no
            // binding write and no change event.
            if( ! equal( this.externallyDefined.getText( false ), encodedValue ) )
            {
                resource().binding( PROP_EXTERNALLY_DEFINED ).write( encodedValue );
                // The non-forced refresh finds a cached value, rebuilds it from what was just
                // written, sees that it differs and notifies listeners.
                refresh( PROP_EXTERNALLY_DEFINED, false );
            }
        }
    }

    public void setExternallyDefined( final Boolean value )
    {
        // Converts the Boolean to text through the property's serialization service and reuses the
        // String setter; a null Boolean is passed on as null and clears the value.
        setExternallyDefined( value != null ? ( (org.eclipse.sapphire.modeling.serialization.ValueSerializationService) service( PROP_EXTERNALLY_DEFINED, org.eclipse.sapphire.modeling.serialization.ValueSerializationService.class ) ).encode( value ) : null );
    }

    public org.eclipse.sapphire.modeling.ModelElementList<oracle.eclipse.tools.weblogic.descriptors.ISecurityPrincipalRef> getPrincipals()
    {
        synchronized( root() )
        {
            if( this.principals == null )
            {
                // The forced refresh creates and initializes the list on first access.
                refresh( PROP_PRINCIPALS, true );
            }

            return this.principals;
        }
    }

    public org.eclipse.sapphire.modeling.Value<java.lang.String> getRoleName()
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

    public void setRoleName( final String value )
    {
        synchronized( root() )
        {
            String userValue = ( ( value != null && value.equals( "" ) ) ? (String) null : value );
            String encodedValue = PROP_ROLE_NAME.decodeKeywords( userValue );
            refresh( PROP_ROLE_NAME, true );

            if( ! equal( this.roleName.getText( false ), encodedValue ) )
            {
                resource().binding( PROP_ROLE_NAME ).write( encodedValue );
                refresh( PROP_ROLE_NAME, false );
            }
        }
    }

    @Override
    protected void refreshProperty( org.eclipse.sapphire.modeling.ModelProperty property, final boolean force )
    {
        synchronized( root() )
        {
            boolean propertyEnabledStatusChanged;
            
            property = property.refine( this );
    
            if( property == PROP_EXTERNALLY_DEFINED )
            {
                // A value that has never been loaded is built only on a forced refresh; otherwise
                // it stays lazy.
                if( this.externallyDefined != null || force )
                {
                    org.eclipse.sapphire.modeling.Value<Boolean> oldValue = this.externallyDefined;
    
                    String val = resource().binding( PROP_EXTERNALLY_DEFINED ).read();
                    this.externallyDefined = new org.eclipse.sapphire.modeling.Value<Boolean>( this, PROP_EXTERNALLY_DEFINED, PROP_EXTERNALLY_DEFINED.encodeKeywords( val ) );
                    this.externallyDefined.init();
                    propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus( PROP_EXTERNALLY_DEFINED );
    
                    // On the first load there is no old value, so no listener is notified.
                    if( oldValue != null )
                    {
                        // Keeping the old instance when the new one is equal lets the identity
                        // check below detect a real change; equal values with an unchanged enabled
                        // status cause no event.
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
            else if( property == PROP_PRINCIPALS )
            {
                // Unlike value properties, a list is created once and then refreshed in place, so
                // its instance stays the same.
                if( this.principals == null )
                {
                    if( force )
                    {
                        // The first forced access creates the list; no event is raised for it.
                        this.principals = new org.eclipse.sapphire.modeling.ModelElementList<oracle.eclipse.tools.weblogic.descriptors.ISecurityPrincipalRef>( this, PROP_PRINCIPALS );
                        final org.eclipse.sapphire.modeling.ListBindingImpl binding = resource().binding( PROP_PRINCIPALS );
                        this.principals.init( binding );
                        propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus( PROP_PRINCIPALS );
                    }
                }
                else
                {
                    propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus( PROP_PRINCIPALS );
                    // refresh returns whether the list already notified listeners; the extra
                    // notification covers only a change in enabled status, so listeners are not
                    // told twice.
                    boolean notified = this.principals.refresh();
    
                    if( ! notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_PRINCIPALS );
                    }
                }
            }
            else if( property == PROP_ROLE_NAME )
            {
                if( this.roleName != null || force )
                {
                    org.eclipse.sapphire.modeling.Value<java.lang.String> oldValue = this.roleName;
    
                    String val = resource().binding( PROP_ROLE_NAME ).read();
                    this.roleName = new org.eclipse.sapphire.modeling.Value<java.lang.String>( this, PROP_ROLE_NAME, PROP_ROLE_NAME.encodeKeywords( val ) );
                    this.roleName.init();
                    propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus( PROP_ROLE_NAME );
    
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

    @Override
    public Object read( org.eclipse.sapphire.modeling.ModelProperty property )
    {
        // Each known property is dispatched to its getter, so reading also loads it lazily; other
        // properties go to the base class.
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

    @Override
    public void write( org.eclipse.sapphire.modeling.ValueProperty property, final Object value )
    {
        property = (org.eclipse.sapphire.modeling.ValueProperty) property.refine( this );
    
        if( property == PROP_EXTERNALLY_DEFINED )
        {
            // Anything that is not a String is cast to Boolean, so null reaches the Boolean setter
            // and clears the value, while other types throw ClassCastException.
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
            // Role name accepts only text; a non-String value throws ClassCastException.
            setRoleName( (String) value );
        }
        else
        {
            super.write( property, value );
        }
    }
}
