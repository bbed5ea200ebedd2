/*
 * Backs one database connection pool descriptor element in a Sapphire model, exposing five
 * text-backed values (ACL name, JNDI name, leak profiling flag, login delay, infected-connection
 * removal flag) and five child elements (connection factory, pool size, XA, testing and driver
 * parameters). Each property is cached in a field that stays null until first use; getters call
 * refresh with true to build it, and refreshProperty turns the raw string from the resource
 * binding into a Value or a ModelElementHandle. Setters normalize input, write through the same
 * binding only when the text differs, then refresh again so listeners hear about the change.
 * Getters, setters and refreshProperty all lock on root(), so one model tree is read and written
 * under a single monitor. The generic read and write methods route property objects to these typed
 * accessors and fall back to the superclass for anything else.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.IDatabaseConnectionFactory;
import oracle.eclipse.tools.weblogic.descriptors.IDatabaseConnectionPool;
import oracle.eclipse.tools.weblogic.descriptors.IDatabaseConnectionPoolSizeProperties;
import oracle.eclipse.tools.weblogic.descriptors.IDatabaseConnectionPoolXaProperties;
import oracle.eclipse.tools.weblogic.descriptors.IDatabaseConnectionTestingProperties;
import oracle.eclipse.tools.weblogic.descriptors.IDatabaseDriverParameters;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelElementHandle;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 * Every property test in this class compares by identity against the PROP_ constants, so each
 * incoming property is passed through refine(this) first to get the instance that matches this
 * element.
 */
public final class DatabaseConnectionPool extends ModelElement

    implements IDatabaseConnectionPool

{

    /**
     * The five Value fields hold the last snapshot read from the resource; null means the property
     * has never been read, and refreshProperty leaves a null field alone unless it is asked with
     * parentRefreshed true.
     */
    private Value<java.lang.String> aclName;
    /**
     * The five handle fields wrap the child elements; they are created once and afterwards only
     * refreshed, never replaced.
     */
    private ModelElementHandle<IDatabaseConnectionFactory> connectionFactory;
    private ModelElementHandle<IDatabaseConnectionPoolSizeProperties> connectionPoolSizeProperties;
    private ModelElementHandle<IDatabaseConnectionPoolXaProperties> connectionPoolXaProperties;
    private ModelElementHandle<IDatabaseConnectionTestingProperties> connectionTestingProperties;
    private ModelElementHandle<IDatabaseDriverParameters> driverParameters;
    private Value<java.lang.String> jndiName;
    private Value<java.lang.Boolean> leakProfilingEnabled;
    private Value<java.lang.Integer> loginDelay;
    private Value<java.lang.Boolean> removeInfectedConnectionsEnabled;

    /**
     * Used when the element lives under a parent, with the property it occupies there and the
     * resource that maps it to the underlying document.
     */
    public DatabaseConnectionPool( final IModelParticle parent,
                                   final ModelProperty property,
                                   final Resource resource )
    {
        super( TYPE, parent, property, resource );
    }

    /**
     * Root form: no parent and no owning property, only the backing resource.
     */
    public DatabaseConnectionPool( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }

    /**
     * Lazily builds the snapshot on first call and afterwards returns the cached instance, which
     * refreshProperty keeps identical while the text is unchanged.
     */
    public Value<java.lang.String> getAclName()
    {
        synchronized( root() )
        {
            if( this.aclName == null )
            {
                // Passing true is what makes refreshProperty build the field when it is still
                // null; with false a never-read property would stay null and the return would be
                // null.
                refresh( PROP_ACL_NAME, true );
            }

            return this.aclName;
        }
    }

    /**
     * Empty input is treated as a request to clear, so "" and null both reach the binding as null.
     */
    public void setAclName( java.lang.String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) ) //$NON-NLS-1$
            {
                value = null;
            }

            // Turns keyword forms back into the stored text; refreshProperty applies
            // encodeKeywords on the way out, so the comparison below is between stored forms.
            value = (java.lang.String) PROP_ACL_NAME.decodeKeywords( value );

            // Refreshing first guarantees this.aclName is non-null and reflects the current
            // resource text before it is compared.
            refresh( PROP_ACL_NAME, true );

            // Skipping equal text avoids a redundant write and a change notification; for example
            // setting "" when nothing is stored gives null against null and does nothing.
            if( ! equal( this.aclName.getText( false ), value ) )
            {
                resource().binding( PROP_ACL_NAME ).write( value );

                // With false the existing field is rebuilt from what was just written, and since
                // the text changed a new Value replaces the old one and listeners are notified.
                refresh( PROP_ACL_NAME, false );
            }
        }
    }

    /**
     * Returns the element held by the handle, not the handle; the handle is created on first
     * access like the value fields.
     */
    public IDatabaseConnectionFactory getConnectionFactory()
    {
        synchronized( root() )
        {
            if( this.connectionFactory == null )
            {
                refresh( PROP_CONNECTION_FACTORY, true );
            }

            // The cast relies on the handle having been created for PROP_CONNECTION_FACTORY, whose
            // element type is IDatabaseConnectionFactory.
            return ( (IDatabaseConnectionFactory) this.connectionFactory.element() );
        }
    }

    /**
     * Same lazy handle pattern as getConnectionFactory, for the pool size child element.
     */
    public IDatabaseConnectionPoolSizeProperties getConnectionPoolSizeProperties()
    {
        synchronized( root() )
        {
            if( this.connectionPoolSizeProperties == null )
            {
                refresh( PROP_CONNECTION_POOL_SIZE_PROPERTIES, true );
            }

            return ( (IDatabaseConnectionPoolSizeProperties) this.connectionPoolSizeProperties.element() );
        }
    }

    /**
     * Same lazy handle pattern, for the XA properties child element.
     */
    public IDatabaseConnectionPoolXaProperties getConnectionPoolXaProperties()
    {
        synchronized( root() )
        {
            if( this.connectionPoolXaProperties == null )
            {
                refresh( PROP_CONNECTION_POOL_XA_PROPERTIES, true );
            }

            return ( (IDatabaseConnectionPoolXaProperties) this.connectionPoolXaProperties.element() );
        }
    }

    /**
     * Same lazy handle pattern, for the connection testing child element.
     */
    public IDatabaseConnectionTestingProperties getConnectionTestingProperties()
    {
        synchronized( root() )
        {
            if( this.connectionTestingProperties == null )
            {
                refresh( PROP_CONNECTION_TESTING_PROPERTIES, true );
            }

            return ( (IDatabaseConnectionTestingProperties) this.connectionTestingProperties.element() );
        }
    }

    /**
     * Same lazy handle pattern, for the driver parameters child element.
     */
    public IDatabaseDriverParameters getDriverParameters()
    {
        synchronized( root() )
        {
            if( this.driverParameters == null )
            {
                refresh( PROP_DRIVER_PARAMETERS, true );
            }

            return ( (IDatabaseDriverParameters) this.driverParameters.element() );
        }
    }

    /**
     * Lazy snapshot of the JNDI name; see getAclName for the caching rules.
     */
    public Value<java.lang.String> getJndiName()
    {
        synchronized( root() )
        {
            if( this.jndiName == null )
            {
                refresh( PROP_JNDI_NAME, true );
            }

            return this.jndiName;
        }
    }

    /**
     * Same write path as setAclName: "" becomes null, keywords are decoded, and the binding is
     * written only when the stored text differs.
     */
    public void setJndiName( java.lang.String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) ) //$NON-NLS-1$
            {
                value = null;
            }

            value = (java.lang.String) PROP_JNDI_NAME.decodeKeywords( value );

            refresh( PROP_JNDI_NAME, true );

            if( ! equal( this.jndiName.getText( false ), value ) )
            {
                resource().binding( PROP_JNDI_NAME ).write( value );

                refresh( PROP_JNDI_NAME, false );
            }
        }
    }

    /**
     * The Value is typed Boolean but is built from the raw string, so text that is not a boolean
     * is still held and reported through the Value.
     */
    public Value<java.lang.Boolean> isLeakProfilingEnabled()
    {
        synchronized( root() )
        {
            if( this.leakProfilingEnabled == null )
            {
                refresh( PROP_LEAK_PROFILING_ENABLED, true );
            }

            return this.leakProfilingEnabled;
        }
    }

    /**
     * String form of the setter; the Boolean overload and write both end here, so this is the only
     * place the flag is written.
     */
    public void setLeakProfilingEnabled( java.lang.String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) ) //$NON-NLS-1$
            {
                value = null;
            }

            value = (java.lang.String) PROP_LEAK_PROFILING_ENABLED.decodeKeywords( value );

            refresh( PROP_LEAK_PROFILING_ENABLED, true );

            if( ! equal( this.leakProfilingEnabled.getText( false ), value ) )
            {
                resource().binding( PROP_LEAK_PROFILING_ENABLED ).write( value );

                refresh( PROP_LEAK_PROFILING_ENABLED, false );
            }
        }
    }

    /**
     * Converts a Boolean to its stored text with the serialization service registered for this
     * property, then reuses the string path; null skips encoding and clears the value.
     */
    public void setLeakProfilingEnabled( Boolean value )
    {
        java.lang.String encoded = null;

        if( value != null )
        {
            final ValueSerializationService service
                = service( PROP_LEAK_PROFILING_ENABLED, ValueSerializationService.class );

            encoded = service.encode( value );
        }

        // The lock is taken inside the string setter, so the service lookup and encoding above run
        // outside it.
        setLeakProfilingEnabled( encoded );
    }

    /**
     * Lazy snapshot of the login delay as an Integer-typed Value built from stored text.
     */
    public Value<java.lang.Integer> getLoginDelay()
    {
        synchronized( root() )
        {
            if( this.loginDelay == null )
            {
                refresh( PROP_LOGIN_DELAY, true );
            }

            return this.loginDelay;
        }
    }

    /**
     * The string form accepts any text; it is compared and written as text, with no numeric check
     * here.
     */
    public void setLoginDelay( java.lang.String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) ) //$NON-NLS-1$
            {
                value = null;
            }

            value = (java.lang.String) PROP_LOGIN_DELAY.decodeKeywords( value );

            refresh( PROP_LOGIN_DELAY, true );

            if( ! equal( this.loginDelay.getText( false ), value ) )
            {
                resource().binding( PROP_LOGIN_DELAY ).write( value );

                refresh( PROP_LOGIN_DELAY, false );
            }
        }
    }

    /**
     * For example 5 is encoded by the property's serialization service and that text is passed to
     * the string setter; null clears the value.
     */
    public void setLoginDelay( Integer value )
    {
        java.lang.String encoded = null;

        if( value != null )
        {
            final ValueSerializationService service
                = service( PROP_LOGIN_DELAY, ValueSerializationService.class );

            encoded = service.encode( value );
        }

        setLoginDelay( encoded );
    }

    /**
     * Lazy snapshot of the infected-connection removal flag, same rules as isLeakProfilingEnabled.
     */
    public Value<java.lang.Boolean> isRemoveInfectedConnectionsEnabled()
    {
        synchronized( root() )
        {
            if( this.removeInfectedConnectionsEnabled == null )
            {
                refresh( PROP_REMOVE_INFECTED_CONNECTIONS_ENABLED, true );
            }

            return this.removeInfectedConnectionsEnabled;
        }
    }

    /**
     * Same normalize, compare and write sequence as the other string setters.
     */
    public void setRemoveInfectedConnectionsEnabled( java.lang.String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) ) //$NON-NLS-1$
            {
                value = null;
            }

            value = (java.lang.String) PROP_REMOVE_INFECTED_CONNECTIONS_ENABLED.decodeKeywords( value );

            refresh( PROP_REMOVE_INFECTED_CONNECTIONS_ENABLED, true );

            if( ! equal( this.removeInfectedConnectionsEnabled.getText( false ), value ) )
            {
                resource().binding( PROP_REMOVE_INFECTED_CONNECTIONS_ENABLED ).write( value );

                refresh( PROP_REMOVE_INFECTED_CONNECTIONS_ENABLED, false );
            }
        }
    }

    /**
     * Encodes a non-null Boolean through the property's serialization service before delegating;
     * null clears.
     */
    public void setRemoveInfectedConnectionsEnabled( Boolean value )
    {
        java.lang.String encoded = null;

        if( value != null )
        {
            final ValueSerializationService service
                = service( PROP_REMOVE_INFECTED_CONNECTIONS_ENABLED, ValueSerializationService.class );

            encoded = service.encode( value );
        }

        setRemoveInfectedConnectionsEnabled( encoded );
    }

    /**
     * Child element properties report the enabled state held by their handle; value properties are
     * left to the superclass.
     */
    @Override
    public boolean isPropertyEnabled( final ModelProperty property )
    {
        if( property == PROP_CONNECTION_FACTORY )
        {
            // The handle is built on demand so a query before any getter call still has something
            // to ask.
            if( this.connectionFactory == null )
            {
                refresh( PROP_CONNECTION_FACTORY, true );
            }

            return this.connectionFactory.enabled();
        }
        else if( property == PROP_CONNECTION_POOL_SIZE_PROPERTIES )
        {
            if( this.connectionPoolSizeProperties == null )
            {
                refresh( PROP_CONNECTION_POOL_SIZE_PROPERTIES, true );
            }

            return this.connectionPoolSizeProperties.enabled();
        }
        else if( property == PROP_CONNECTION_POOL_XA_PROPERTIES )
        {
            if( this.connectionPoolXaProperties == null )
            {
                refresh( PROP_CONNECTION_POOL_XA_PROPERTIES, true );
            }

            return this.connectionPoolXaProperties.enabled();
        }
        else if( property == PROP_CONNECTION_TESTING_PROPERTIES )
        {
            if( this.connectionTestingProperties == null )
            {
                refresh( PROP_CONNECTION_TESTING_PROPERTIES, true );
            }

            return this.connectionTestingProperties.enabled();
        }
        else if( property == PROP_DRIVER_PARAMETERS )
        {
            if( this.driverParameters == null )
            {
                refresh( PROP_DRIVER_PARAMETERS, true );
            }

            return this.driverParameters.enabled();
        }
        else
        {
            return super.isPropertyEnabled( property );
        }
    }

    /**
     * Rebuilds the cached state for one property from the resource and decides whether listeners
     * must be told.
     */
    @Override
    protected void refreshProperty( ModelProperty property,
                                    final boolean parentRefreshed )
    {
        synchronized( root() )
        {
            // Refining before the identity tests is required; an unrefined property object would
            // match no branch and nothing would be refreshed.
            property = property.refine( this );

            if( property == PROP_ACL_NAME )
            {
                // A value never read and not forced by parentRefreshed stays unbuilt, keeping
                // reads lazy.
                if( this.aclName != null || parentRefreshed )
                {
                    final Value<java.lang.String> oldValue = this.aclName;
                    final java.lang.String val = resource().binding( PROP_ACL_NAME ).read();
                    // The raw binding text goes through encodeKeywords, the inverse of the
                    // decodeKeywords step in setAclName.
                    this.aclName = new Value<java.lang.String>( this, PROP_ACL_NAME, (java.lang.String) PROP_ACL_NAME.encodeKeywords( val ) );
                    this.aclName.init();
                    // The enabled status is recomputed on every rebuild, so a change in it alone
                    // also triggers notification.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_ACL_NAME );

                    // On the first build there is no old value, so nothing is announced.
                    if( oldValue != null )
                    {
                        // Reusing the old instance when the new one is equal keeps identity
                        // stable, so callers holding the previous Value see no change.
                        if( this.aclName.equals( oldValue ) )
                        {
                            this.aclName = oldValue;
                        }

                        // Notifies only when the text changed, which leaves a new instance in
                        // place, or when the enabled status flipped.
                        if( this.aclName != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_ACL_NAME );
                        }
                    }
                }
            }
            else if( property == PROP_CONNECTION_FACTORY )
            {
                // A handle is created only when forced by parentRefreshed; once it exists it is
                // refreshed in place rather than recreated.
                if( this.connectionFactory == null )
                {
                    if( parentRefreshed )
                    {
                        this.connectionFactory = new ModelElementHandle<IDatabaseConnectionFactory>( this, PROP_CONNECTION_FACTORY );
                        this.connectionFactory.init();
                    }
                }
                else
                {
                    this.connectionFactory.refresh();
                }
            }
            else if( property == PROP_CONNECTION_POOL_SIZE_PROPERTIES )
            {
                // Same create-or-refresh rule for the pool size handle.
                if( this.connectionPoolSizeProperties == null )
                {
                    if( parentRefreshed )
                    {
                        this.connectionPoolSizeProperties = new ModelElementHandle<IDatabaseConnectionPoolSizeProperties>( this, PROP_CONNECTION_POOL_SIZE_PROPERTIES );
                        this.connectionPoolSizeProperties.init();
                    }
                }
                else
                {
                    this.connectionPoolSizeProperties.refresh();
                }
            }
            else if( property == PROP_CONNECTION_POOL_XA_PROPERTIES )
            {
                // Same create-or-refresh rule for the XA handle.
                if( this.connectionPoolXaProperties == null )
                {
                    if( parentRefreshed )
                    {
                        this.connectionPoolXaProperties = new ModelElementHandle<IDatabaseConnectionPoolXaProperties>( this, PROP_CONNECTION_POOL_XA_PROPERTIES );
                        this.connectionPoolXaProperties.init();
                    }
                }
                else
                {
                    this.connectionPoolXaProperties.refresh();
                }
            }
            else if( property == PROP_CONNECTION_TESTING_PROPERTIES )
            {
                // Same create-or-refresh rule for the testing handle.
                if( this.connectionTestingProperties == null )
                {
                    if( parentRefreshed )
                    {
                        this.connectionTestingProperties = new ModelElementHandle<IDatabaseConnectionTestingProperties>( this, PROP_CONNECTION_TESTING_PROPERTIES );
                        this.connectionTestingProperties.init();
                    }
                }
                else
                {
                    this.connectionTestingProperties.refresh();
                }
            }
            else if( property == PROP_DRIVER_PARAMETERS )
            {
                // Same create-or-refresh rule for the driver parameters handle.
                if( this.driverParameters == null )
                {
                    if( parentRefreshed )
                    {
                        this.driverParameters = new ModelElementHandle<IDatabaseDriverParameters>( this, PROP_DRIVER_PARAMETERS );
                        this.driverParameters.init();
                    }
                }
                else
                {
                    this.driverParameters.refresh();
                }
            }
            else if( property == PROP_JNDI_NAME )
            {
                // Same rebuild, reuse and notify sequence as the ACL name branch; for example
                // stored text changing from "a" to "b" yields an unequal Value, which is kept and
                // announced.
                if( this.jndiName != null || parentRefreshed )
                {
                    final Value<java.lang.String> oldValue = this.jndiName;
                    final java.lang.String val = resource().binding( PROP_JNDI_NAME ).read();
                    this.jndiName = new Value<java.lang.String>( this, PROP_JNDI_NAME, (java.lang.String) PROP_JNDI_NAME.encodeKeywords( val ) );
                    this.jndiName.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_JNDI_NAME );

                    if( oldValue != null )
                    {
                        if( this.jndiName.equals( oldValue ) )
                        {
                            this.jndiName = oldValue;
                        }

                        if( this.jndiName != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_JNDI_NAME );
                        }
                    }
                }
            }
            else if( property == PROP_LEAK_PROFILING_ENABLED )
            {
                // Same sequence for the leak profiling flag; the typed Value is still built from
                // the encoded string.
                if( this.leakProfilingEnabled != null || parentRefreshed )
                {
                    final Value<java.lang.Boolean> oldValue = this.leakProfilingEnabled;
                    final java.lang.String val = resource().binding( PROP_LEAK_PROFILING_ENABLED ).read();
                    this.leakProfilingEnabled = new Value<java.lang.Boolean>( this, PROP_LEAK_PROFILING_ENABLED, (java.lang.String) PROP_LEAK_PROFILING_ENABLED.encodeKeywords( val ) );
                    this.leakProfilingEnabled.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_LEAK_PROFILING_ENABLED );

                    if( oldValue != null )
                    {
                        if( this.leakProfilingEnabled.equals( oldValue ) )
                        {
                            this.leakProfilingEnabled = oldValue;
                        }

                        if( this.leakProfilingEnabled != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_LEAK_PROFILING_ENABLED );
                        }
                    }
                }
            }
            else if( property == PROP_LOGIN_DELAY )
            {
                // Same sequence for the login delay.
                if( this.loginDelay != null || parentRefreshed )
                {
                    final Value<java.lang.Integer> oldValue = this.loginDelay;
                    final java.lang.String val = resource().binding( PROP_LOGIN_DELAY ).read();
                    this.loginDelay = new Value<java.lang.Integer>( this, PROP_LOGIN_DELAY, (java.lang.String) PROP_LOGIN_DELAY.encodeKeywords( val ) );
                    this.loginDelay.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_LOGIN_DELAY );

                    if( oldValue != null )
                    {
                        if( this.loginDelay.equals( oldValue ) )
                        {
                            this.loginDelay = oldValue;
                        }

                        if( this.loginDelay != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_LOGIN_DELAY );
                        }
                    }
                }
            }
            else if( property == PROP_REMOVE_INFECTED_CONNECTIONS_ENABLED )
            {
                // Same sequence for the infected-connection removal flag.
                if( this.removeInfectedConnectionsEnabled != null || parentRefreshed )
                {
                    final Value<java.lang.Boolean> oldValue = this.removeInfectedConnectionsEnabled;
                    final java.lang.String val = resource().binding( PROP_REMOVE_INFECTED_CONNECTIONS_ENABLED ).read();
                    this.removeInfectedConnectionsEnabled = new Value<java.lang.Boolean>( this, PROP_REMOVE_INFECTED_CONNECTIONS_ENABLED, (java.lang.String) PROP_REMOVE_INFECTED_CONNECTIONS_ENABLED.encodeKeywords( val ) );
                    this.removeInfectedConnectionsEnabled.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_REMOVE_INFECTED_CONNECTIONS_ENABLED );

                    if( oldValue != null )
                    {
                        if( this.removeInfectedConnectionsEnabled.equals( oldValue ) )
                        {
                            this.removeInfectedConnectionsEnabled = oldValue;
                        }

                        if( this.removeInfectedConnectionsEnabled != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_REMOVE_INFECTED_CONNECTIONS_ENABLED );
                        }
                    }
                }
            }
        }
    }

    /**
     * Value properties return their Value wrapper and child properties return the child element
     * itself, each built lazily through the getters.
     */
    public Object read( ModelProperty property )
    {
        property = property.refine( this );

        if( property == PROP_ACL_NAME )
        {
            return getAclName();
        }
        else if( property == PROP_CONNECTION_FACTORY )
        {
            return getConnectionFactory();
        }
        else if( property == PROP_CONNECTION_POOL_SIZE_PROPERTIES )
        {
            return getConnectionPoolSizeProperties();
        }
        else if( property == PROP_CONNECTION_POOL_XA_PROPERTIES )
        {
            return getConnectionPoolXaProperties();
        }
        else if( property == PROP_CONNECTION_TESTING_PROPERTIES )
        {
            return getConnectionTestingProperties();
        }
        else if( property == PROP_DRIVER_PARAMETERS )
        {
            return getDriverParameters();
        }
        else if( property == PROP_JNDI_NAME )
        {
            return getJndiName();
        }
        else if( property == PROP_LEAK_PROFILING_ENABLED )
        {
            return isLeakProfilingEnabled();
        }
        else if( property == PROP_LOGIN_DELAY )
        {
            return getLoginDelay();
        }
        else if( property == PROP_REMOVE_INFECTED_CONNECTIONS_ENABLED )
        {
            return isRemoveInfectedConnectionsEnabled();
        }
        else
        {
            return super.read( property );
        }
    }

    /**
     * Only value properties can be written here; the child element properties have no setters and
     * anything unmatched goes to the superclass.
     */
    public void write( ValueProperty property,
                       Object value )
    {
        property = (ValueProperty) property.refine( this );

        if( property == PROP_ACL_NAME )
        {
            setAclName( (java.lang.String) value );
        }
        else if( property == PROP_JNDI_NAME )
        {
            setJndiName( (java.lang.String) value );
        }
        else if( property == PROP_LEAK_PROFILING_ENABLED )
        {
            // A null value is not a String, so it goes to the typed overload, which clears the
            // property; callers must pass a String, a Boolean or null.
            if( ! ( value instanceof java.lang.String ) )
            {
                setLeakProfilingEnabled( (Boolean) value );
            }
            else
            {
                setLeakProfilingEnabled( (java.lang.String) value );
            }
        }
        else if( property == PROP_LOGIN_DELAY )
        {
            // Same dispatch for the login delay: Integer or null goes to the typed overload, a
            // String to the text overload.
            if( ! ( value instanceof java.lang.String ) )
            {
                setLoginDelay( (Integer) value );
            }
            else
            {
                setLoginDelay( (java.lang.String) value );
            }
        }
        else if( property == PROP_REMOVE_INFECTED_CONNECTIONS_ENABLED )
        {
            // Same dispatch for the infected-connection removal flag.
            if( ! ( value instanceof java.lang.String ) )
            {
                setRemoveInfectedConnectionsEnabled( (Boolean) value );
            }
            else
            {
                setRemoveInfectedConnectionsEnabled( (java.lang.String) value );
            }
        }
        else
        {
            super.write( property, value );
        }
    }

}
