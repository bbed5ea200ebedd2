/*
 * Sapphire model element for a principal reference with one text property, the principal name,
 * which is backed by the resource binding and cached as a Value. The getter loads it on first use.
 * The setter turns empty text into null, writes only when the text changes, and then refreshes to
 * update the cache and notify listeners. All access locks on root().
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.ISecurityPrincipalRef;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;

@SuppressWarnings( "all" )

public final class SecurityPrincipalRef extends ModelElement implements ISecurityPrincipalRef
{
    /**
     * Null until the first get or set; refreshProperty replaces it on each later refresh.
     */
    private Value<String> principalName;

    public SecurityPrincipalRef( final IModelParticle parent,
                                 final ModelProperty parentProperty,
                                 final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }

    public SecurityPrincipalRef( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }

    public Value<String> getPrincipalName()
    {
        synchronized( root() )
        {
            if( this.principalName == null )
            {
                // The first call reads the binding through refresh; afterwards the cached Value is
                // returned.
                refresh( PROP_PRINCIPAL_NAME, true );
            }

            return this.principalName;
        }
    }

    public void setPrincipalName( String value )
    {
        synchronized( root() )
        {
            // "" and null are the same to the binding: both clear the principal name.
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_PRINCIPAL_NAME.decodeKeywords( value );
            // Loads the cache, if needed, so the comparison below never sees a null field.
            refresh( PROP_PRINCIPAL_NAME, true );

            // An unchanged name causes no binding write and no event.
            if( ! equal( this.principalName.getText( false ), value ) )
            {
                resource().binding( PROP_PRINCIPAL_NAME ).write( value );
                refresh( PROP_PRINCIPAL_NAME, false );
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

            if( prop == PROP_PRINCIPAL_NAME )
            {
                // A refresh before the first load does nothing unless initialize is set.
                if( this.principalName != null || initialize )
                {
                    final Value<String> oldValue = this.principalName;
                    String val = (String) resource().binding( PROP_PRINCIPAL_NAME ).read();
                    this.principalName = new Value<String>( this, PROP_PRINCIPAL_NAME, PROP_PRINCIPAL_NAME.encodeKeywords( val ) );
                    this.principalName.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_PRINCIPAL_NAME );

                    if( oldValue != null )
                    {
                        // An equal rebuilt Value is swapped back to the old instance, so listeners
                        // are told only of real changes or of an enablement change.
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
        }
    }

    public Object read( ModelProperty property )
    {
        // Refined so that the identity check against PROP_PRINCIPAL_NAME matches.
        property = property.refine( this );

        if( property == PROP_PRINCIPAL_NAME )
        {
            return getPrincipalName();
        }
        else
        {
            return super.read( property );
        }
    }

    public void write( ValueProperty property, Object value )
    {
        property = (ValueProperty) property.refine( this );

        if( property == PROP_PRINCIPAL_NAME )
        {
            setPrincipalName( (String) value );
        }
        else
        {
            // Any other property is passed to ModelElement.
            super.write( property, value );
        }
    }
}
