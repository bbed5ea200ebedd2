/*
 * Model element for a database connection: it holds the driver class name, password, URL, user
 * name and a list of connection parameters, all read from and written to a Resource through
 * per-property bindings. Each field starts out null and is loaded on first access, when a getter
 * calls refresh with force set, which reaches refreshProperty. Setters normalise their input,
 * force a refresh so they can compare against current content, then write through the binding and
 * refresh again so listeners hear of the change. The generic read and write methods route to these
 * getters and setters by property. Every access to the cached fields holds the lock of root().
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.IDatabaseConnectionParam;
import oracle.eclipse.tools.weblogic.descriptors.IDatabaseConnectionProperties;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ListBindingImpl;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelElementList;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;

public final class DatabaseConnectionProperties extends ModelElement implements IDatabaseConnectionProperties {

    /**
     * Each cached field stays null until first requested, and refreshProperty rebuilds a null
     * field only when forced, so a property that is never read is never loaded from the resource.
     */
    private ModelElementList<IDatabaseConnectionParam> connectionParams;

    private Value<String> driverClassName;

    private Value<String> password;

    private Value<String> url;

    private Value<String> userName;

    /**
     * Used for an element nested under a parent particle and property; the type passed to the
     * superclass is always TYPE.
     */
    public DatabaseConnectionProperties( final IModelParticle parent, final ModelProperty parentProperty, final Resource resource ) {
        super( TYPE, parent, parentProperty, resource );
    }

    /**
     * Builds a top-level element with no parent and no parent property.
     */
    public DatabaseConnectionProperties( final Resource resource ) {
        super( TYPE, null, null, resource );
    }

    public ModelElementList<IDatabaseConnectionParam> getConnectionParams() {
        // Locking on root() means every element of one model shares a single lock, so lazy loading
        // here cannot interleave with a refresh or setter on another thread.
        synchronized( root() ) {
            if( this.connectionParams == null ) {
                // Force is required: without it refreshProperty sees a null list and returns
                // without creating it, and this getter would return null.
                this.refresh( PROP_CONNECTION_PARAMS, true );
            }
            return this.connectionParams;
        }
    }

    public Value<String> getDriverClassName() {
        synchronized( root() ) {
            if( this.driverClassName == null ) {
                this.refresh( PROP_DRIVER_CLASS_NAME, true );
            }
            return this.driverClassName;
        }
    }

    public void setDriverClassName( String value ) {
        synchronized( root() ) {
            // An empty string becomes null, so setting "" clears the stored value rather than
            // writing empty text.
            if( value != null && value.equals( "" ) ) {
                value = null;
            }
            // The value is decoded before both the comparison and the write, so the binding
            // receives the same form that the check below used.
            value = PROP_DRIVER_CLASS_NAME.decodeKeywords( value );
            // This forced refresh guarantees driverClassName is non-null and current before
            // getText is called on it; on a never-read property the field would otherwise still be
            // null.
            this.refresh( PROP_DRIVER_CLASS_NAME, true );
            // Writes only on a real difference: if the stored text is already "x", setting "x"
            // touches neither the resource nor the listeners.
            if( !equal( this.driverClassName.getText( false ), value ) )
            {
                resource().binding( PROP_DRIVER_CLASS_NAME ).write( value );
                // Now that the field is non-null, an unforced refresh re-reads the written value,
                // finds it unequal to the cached one and notifies listeners.
                this.refresh( PROP_DRIVER_CLASS_NAME, false );
            }
        }
    }

    public Value<String> getPassword() {
        synchronized( root() ) {
            if( this.password == null ) {
                this.refresh( PROP_PASSWORD, true );
            }
            return this.password;
        }
    }

    /**
     * Uses the same normalise, forced refresh, compare, write and unforced refresh sequence as
     * setDriverClassName, applied to the password binding.
     */
    public void setPassword( String value ) {
        synchronized( root() ) {
            if( value != null && value.equals( "" ) ) {
                value = null;
            }
            value = PROP_PASSWORD.decodeKeywords( value );
            this.refresh( PROP_PASSWORD, true );
            if( !equal( this.password.getText( false ), value ) )
            {
                resource().binding( PROP_PASSWORD ).write( value );
                this.refresh( PROP_PASSWORD, false );
            }
        }
    }

    public Value<String> getUrl() {
        synchronized( root() ) {
            if( this.url == null ) {
                this.refresh( PROP_URL, true );
            }
            return this.url;
        }
    }

    /**
     * Uses the same sequence as setDriverClassName, applied to the URL binding.
     */
    public void setUrl( String value ) {
        synchronized( root() ) {
            if( value != null && value.equals( "" ) ) {
                value = null;
            }
            value = PROP_URL.decodeKeywords( value );
            this.refresh( PROP_URL, true );
            if( !equal( this.url.getText( false ), value ) )
            {
                resource().binding( PROP_URL ).write( value );
                this.refresh( PROP_URL, false );
            }
        }
    }

    public Value<String> getUserName() {
        synchronized( root() ) {
            if( this.userName == null ) {
                this.refresh( PROP_USER_NAME, true );
            }
            return this.userName;
        }
    }

    /**
     * Uses the same sequence as setDriverClassName, applied to the user name binding.
     */
    public void setUserName( String value ) {
        synchronized( root() ) {
            if( value != null && value.equals( "" ) ) {
                value = null;
            }
            value = PROP_USER_NAME.decodeKeywords( value );
            this.refresh( PROP_USER_NAME, true );
            if( !equal( this.userName.getText( false ), value ) )
            {
                resource().binding( PROP_USER_NAME ).write( value );
                this.refresh( PROP_USER_NAME, false );
            }
        }
    }

    // Re-reads a property from the resource; an unchanged value keeps its old instance so listeners are only notified on real changes.
    @Override
    protected void refreshProperty( ModelProperty property, final boolean force ) {
        synchronized( root() ) {
            // The branches below compare by identity, so they must use the property as refined for
            // this element.
            property = property.refine( this );
            if( property == PROP_CONNECTION_PARAMS ) {
                if( this.connectionParams == null ) {
                    // When the list was never created and force is off, there is nothing to
                    // refresh and nothing to notify.
                    if( force ) {
                        this.connectionParams = new ModelElementList<IDatabaseConnectionParam>( this, PROP_CONNECTION_PARAMS );
                        final ListBindingImpl binding = resource().binding( PROP_CONNECTION_PARAMS );
                        this.connectionParams.init( binding );
                        // On first creation the enabled-status result is ignored and no
                        // notification is sent.
                        this.refreshPropertyEnabledStatus( PROP_CONNECTION_PARAMS );
                    }
                } else {
                    final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus( PROP_CONNECTION_PARAMS );
                    // The list reports whether it already notified; the extra notification below
                    // fires only when the enabled status changed without that, so listeners are
                    // not told twice.
                    final boolean notified = this.connectionParams.refresh();
                    if( !notified && propertyEnabledStatusChanged ) {
                        this.notifyPropertyChangeListeners( PROP_CONNECTION_PARAMS );
                    }
                }
            } else if( property == PROP_DRIVER_CLASS_NAME ) {
                // The value is re-read when it is already cached, or when a getter or setter
                // forces a load.
                if( this.driverClassName != null || force ) {
                    final Value<String> oldValue = this.driverClassName;
                    final String val = resource().binding( PROP_DRIVER_CLASS_NAME ).read();
                    this.driverClassName = new Value<String>( this, PROP_DRIVER_CLASS_NAME, PROP_DRIVER_CLASS_NAME.encodeKeywords( val ) );
                    this.driverClassName.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_DRIVER_CLASS_NAME );
                    // A null old value means this is the first load, so listeners are not
                    // notified.
                    if( oldValue != null ) {
                        if( this.driverClassName.equals( oldValue ) ) {
                            this.driverClassName = oldValue;
                        }
                        // Notifies on a changed value or on a flipped enabled status alone; for
                        // example, unchanged text on a property that has just become disabled
                        // keeps the old instance but still notifies.
                        if( this.driverClassName != oldValue || propertyEnabledStatusChanged ) {
                            this.notifyPropertyChangeListeners( PROP_DRIVER_CLASS_NAME );
                        }
                    }
                }
            } else if( property == PROP_PASSWORD ) {
                if( this.password != null || force ) {
                    final Value<String> oldValue = this.password;
                    final String val = resource().binding( PROP_PASSWORD ).read();
                    this.password = new Value<String>( this, PROP_PASSWORD, PROP_PASSWORD.encodeKeywords( val ) );
                    this.password.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_PASSWORD );
                    if( oldValue != null ) {
                        if( this.password.equals( oldValue ) ) {
                            this.password = oldValue;
                        }
                        if( this.password != oldValue || propertyEnabledStatusChanged ) {
                            this.notifyPropertyChangeListeners( PROP_PASSWORD );
                        }
                    }
                }
            } else if( property == PROP_URL ) {
                if( this.url != null || force ) {
                    final Value<String> oldValue = this.url;
                    final String val = resource().binding( PROP_URL ).read();
                    this.url = new Value<String>( this, PROP_URL, PROP_URL.encodeKeywords( val ) );
                    this.url.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_URL );
                    if( oldValue != null ) {
                        if( this.url.equals( oldValue ) ) {
                            this.url = oldValue;
                        }
                        if( this.url != oldValue || propertyEnabledStatusChanged ) {
                            this.notifyPropertyChangeListeners( PROP_URL );
                        }
                    }
                }
            } else if( property == PROP_USER_NAME ) {
                if( this.userName != null || force ) {
                    final Value<String> oldValue = this.userName;
                    final String val = resource().binding( PROP_USER_NAME ).read();
                    this.userName = new Value<String>( this, PROP_USER_NAME, PROP_USER_NAME.encodeKeywords( val ) );
                    this.userName.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_USER_NAME );
                    if( oldValue != null ) {
                        if( this.userName.equals( oldValue ) ) {
                            this.userName = oldValue;
                        }
                        if( this.userName != oldValue || propertyEnabledStatusChanged ) {
                            this.notifyPropertyChangeListeners( PROP_USER_NAME );
                        }
                    }
                }
            }
        }
    }

    @Override
    public Object read( ModelProperty property ) {
        // Refining first lets the identity checks below match this element's variant of each
        // property.
        property = property.refine( this );
        if( property == PROP_CONNECTION_PARAMS) {
            return this.getConnectionParams();
        } else if( property == PROP_DRIVER_CLASS_NAME) {
            return this.getDriverClassName();
        } else if( property == PROP_PASSWORD) {
            return this.getPassword();
        } else if( property == PROP_URL) {
            return this.getUrl();
        } else if( property == PROP_USER_NAME) {
            return this.getUserName();
        } else {
            // Any property not declared here is handled by the superclass.
            return super.read( property );
        }
    }

    @Override
    public void write( ValueProperty property, final Object value ) {
        // The refined property is cast back to ValueProperty; the connection-parameter list has no
        // branch here and is changed through the element list that getConnectionParams returns.
        property = (ValueProperty) property.refine( this );
        if( property == PROP_DRIVER_CLASS_NAME ) {
            // The cast requires a String or null; any other value type throws ClassCastException
            // before the setter runs.
            this.setDriverClassName( (String) value );
        } else if( property == PROP_PASSWORD ) {
            this.setPassword( (String) value );
        } else if( property == PROP_URL ) {
            this.setUrl( (String) value );
        } else if( property == PROP_USER_NAME ) {
            this.setUserName( (String) value );
        } else {
            super.write( property, value );
        }
    }

}
