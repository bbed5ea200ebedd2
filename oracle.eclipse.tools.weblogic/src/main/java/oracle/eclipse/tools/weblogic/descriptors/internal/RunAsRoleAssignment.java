/*
 * Holds a run-as role assignment's principal name and role name as cached Value objects, read from
 * and written to a Resource through per-property bindings. Each getter loads its field lazily with
 * a forced refresh. Each setter turns "" into null, decodes keywords, forces a refresh to get the
 * current stored text, and writes only when that text differs. refreshProperty rebuilds the Value
 * from the binding, keeps the old instance when equal, and notifies listeners only when the value
 * or enabled status changed. All field access is serialized on the root element's monitor.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.IRunAsRoleAssignment;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;

/**
 * 
 * Assignment of a principal name to a run-as role name.
 * 
 **/
public final class RunAsRoleAssignment extends ModelElement implements IRunAsRoleAssignment
{

    /**
     * Null means not yet loaded; only refreshProperty assigns these fields.
     */
    private Value<java.lang.String> principalName;
    private Value<java.lang.String> roleName;

    /**
     * Builds an element held by a parent under the given property; the Resource-only constructor
     * passes no parent and no parent property.
     */
    public RunAsRoleAssignment( final IModelParticle parent, final ModelProperty parentProperty, final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }

    public RunAsRoleAssignment( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }

    public Value<java.lang.String> getPrincipalName()
    {
        // Uses the same root-wide lock as the setters and refreshProperty, so a reader never sees
        // a field while it is being rebuilt.
        synchronized( root() )
        {
            if( principalName == null )
            {
                refresh( PROP_PRINCIPAL_NAME, true );
            }

            return principalName;
        }
    }

    public void setPrincipalName( java.lang.String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_PRINCIPAL_NAME.decodeKeywords( value );

            // The forced refresh before comparing picks up stored changes made elsewhere,
            // notifying for them, and ensures principalName is non-null.
            refresh( PROP_PRINCIPAL_NAME, true );

            // Example: stored "admin" and input "admin" give no write. Input "ops" writes "ops",
            // and the unforced refresh replaces the Value and notifies listeners.
            if( !equal( principalName.getText( false ), value ) )
            {
                resource().binding( PROP_PRINCIPAL_NAME ).write( value );
                refresh( PROP_PRINCIPAL_NAME, false );
            }
        }
    }

    public Value<java.lang.String> getRoleName()
    {
        synchronized( root() )
        {
            if( roleName == null )
            {
                refresh( PROP_ROLE_NAME, true );
            }

            return roleName;
        }
    }

    public void setRoleName( java.lang.String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_ROLE_NAME.decodeKeywords( value );

            refresh( PROP_ROLE_NAME, true );

            if( !equal( roleName.getText( false ), value ) )
            {
                resource().binding( PROP_ROLE_NAME ).write( value );
                refresh( PROP_ROLE_NAME, false );
            }
        }
    }

    /**
     * With force false, only already loaded properties are re-read, so listeners hear only about
     * values that something has read.
     */
    protected void refreshProperty( ModelProperty property, final boolean force )
    {
        synchronized( root() )
        {
            property = property.refine( this );

            if( property == PROP_PRINCIPAL_NAME )
            {
                if( principalName != null || force )
                {
                    final Value<java.lang.String> oldValue = this.principalName;
                    final java.lang.String val = resource().binding( PROP_PRINCIPAL_NAME ).read();
                    // Text is keyword-encoded on the way in, matching decodeKeywords in the
                    // setters.
                    this.principalName = new Value<String>( this, PROP_PRINCIPAL_NAME, PROP_PRINCIPAL_NAME.encodeKeywords( val ) );
                    this.principalName.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_PRINCIPAL_NAME );

                    if( oldValue != null )
                    {
                        // Keeping the old instance on equality stops an unchanged re-read from
                        // being reported; a first load with oldValue null notifies no one.
                        if( this.principalName.equals( oldValue ) )
                        {
                            this.principalName = oldValue;
                        }

                        if( this.principalName != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_PRINCIPAL_NAME );
                        }
                    }
                }
            }
            else if( property == PROP_ROLE_NAME )
            {
                if( roleName != null || force )
                {
                    final Value<java.lang.String> oldValue = this.roleName;
                    final java.lang.String val = resource().binding( PROP_ROLE_NAME ).read();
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

    public Object read( ModelProperty property )
    {
        property = property.refine( this );

        if( property == PROP_PRINCIPAL_NAME )
        {
            return getPrincipalName();
        }
        else if( property == PROP_ROLE_NAME )
        {
            return getRoleName();
        }

        return super.read( property );
    }

    /**
     * Both properties are text, so values are cast to String. A non-String value throws
     * ClassCastException, and null clears the property.
     */
    public void write( ValueProperty property, Object value )
    {
        property = (ValueProperty) property.refine( this );

        if( property == PROP_PRINCIPAL_NAME )
        {
            setPrincipalName( (java.lang.String) value );
        }
        else if( property == PROP_ROLE_NAME )
        {
            setRoleName( (java.lang.String) value );
        }
        else
        {
            super.write( property, value );
        }
    }

}
