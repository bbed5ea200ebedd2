/*
 * Models a database connection factory element with a handle to a nested connection-properties
 * element and a string name, both lazily bound to the element's Resource. The handle is created on
 * first access through a forced refresh and afterwards only refreshed. The name follows a
 * load-on-demand, write-on-difference cycle: setName forces a load, writes only changed text and
 * reloads without force to notify listeners. The enabled state of the connection properties is
 * taken from the handle itself, while other properties use the base class. All members except
 * isPropertyEnabled run under the root() lock.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.IDatabaseConnectionFactory;
import oracle.eclipse.tools.weblogic.descriptors.IDatabaseConnectionProperties;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelElementHandle;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;

public final class DatabaseConnectionFactory extends ModelElement implements IDatabaseConnectionFactory
{

    /**
     * Null until first needed; after creation the same handle is kept and refreshed in place.
     */
    private ModelElementHandle<IDatabaseConnectionProperties> connectionProperties;
    private Value<String> name;

    public DatabaseConnectionFactory( final IModelParticle parent, final ModelProperty parentProperty, final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }

    public DatabaseConnectionFactory( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }

    public ModelElementHandle<IDatabaseConnectionProperties> getConnectionProperties()
    {
        synchronized ( root() )
        {
            // The first call creates and initializes the handle through a forced refresh.
            if ( this.connectionProperties == null )
            {
                refresh( PROP_CONNECTION_PROPERTIES, true );
            }

            return this.connectionProperties;
        }
    }

    public Value<String> getName()
    {
        synchronized ( root() )
        {
            if ( this.name == null )
            {
                refresh( PROP_NAME, true );
            }

            return this.name;
        }
    }

    public void setName( String value )
    {
        synchronized ( root() )
        {
            if ( value != null )
            {
                // "" is folded into null so both inputs take the same path.
                if ( value.equals( "" ) ) //$NON-NLS-1$
                {
                    value = null;
                }
            }

            value = PROP_NAME.decodeKeywords( value );

            // The forced load makes this.name non-null before getText is called on it.
            refresh( PROP_NAME, true );

            // Skips writing and notifying when the text already matches; for example, setting "ds"
            // while "ds" is loaded changes nothing.
            if ( ! equal( this.name.getText( false ), value ) )
            {
                resource().binding( PROP_NAME ).write( value );
                // The field is non-null here, so this non-forced refresh reloads the written text
                // and notifies on the change.
                refresh( PROP_NAME, false );
            }
        }
    }

    @Override
    public boolean isPropertyEnabled( final ModelProperty property )
    {
        // The handle answers enabled() for the connection properties, so it is created first if it
        // does not exist yet.
        if ( property == PROP_CONNECTION_PROPERTIES )
        {
            if ( this.connectionProperties == null )
            {
                refresh( PROP_CONNECTION_PROPERTIES, true );
            }

            return this.connectionProperties.enabled();
        }

        return super.isPropertyEnabled( property );
    }

    protected void refreshProperty( ModelProperty property, boolean force )
    {
        synchronized ( root() )
        {
            property = property.refine( this );

            if ( property == PROP_CONNECTION_PROPERTIES )
            {
                // The handle is created only on a forced refresh; this branch has no
                // enabled-status or notification step of its own and leaves those to the handle.
                if ( this.connectionProperties == null )
                {
                    if ( force )
                    {
                        this.connectionProperties = new ModelElementHandle<IDatabaseConnectionProperties>( this, PROP_CONNECTION_PROPERTIES );
                        this.connectionProperties.init();
                    }
                }
                else
                {
                    this.connectionProperties.refresh();
                }
            }
            else if ( property == PROP_NAME )
            {
                // A non-forced refresh reloads only a name that was already loaded.
                if ( this.name != null || force )
                {
                    final Value<String> oldValue = this.name;
                    final String val = resource().binding( PROP_NAME ).read();
                    this.name = new Value<String>( this, PROP_NAME, PROP_NAME.encodeKeywords( val ) );
                    this.name.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_NAME );

                    // No event on the first load; on later loads an equal value keeps the old
                    // instance, and an event fires only for a content change or an enabled-status
                    // change.
                    if ( oldValue != null )
                    {
                        if ( this.name.equals( oldValue ) )
                        {
                            this.name = oldValue;
                        }

                        if ( ( this.name != oldValue ) || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_NAME );
                        }
                    }
                }
            }
        }
    }

    @Override
    public Object read( ModelProperty property )
    {
        property = property.refine( this );

        if ( property == PROP_CONNECTION_PROPERTIES )
        {
            return getConnectionProperties();
        }
        else if ( property == PROP_NAME )
        {
            return getName();
        }

        return super.read( property );
    }

    @Override
    public void write( ValueProperty property, Object value )
    {
        property = (ValueProperty) property.refine( this );

        // Only the name is a writable value here; every other property, including the handle, goes
        // to the base class.
        if ( property == PROP_NAME )
        {
            setName( (String) value );
        }
        else
        {
            super.write( property, value );
        }
    }

}
