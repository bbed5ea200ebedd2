/*
 * Models seven settings of one descriptor element: two Java class names, three Boolean flags and
 * two LoadAlgorithm choices, each stored as text in a Resource and exposed as a typed Value.
 * Getters load a property lazily by forcing a refresh, and refreshProperty is the only place the
 * cached Value fields are assigned, by reading the resource binding. Setters normalise the text,
 * compare it with the cached value, write through the binding only on a real change, then refresh
 * so listeners hear about it. The generic read and write methods route a refined property to the
 * matching getter or setter. Every getter, setter and refresh locks root(), so all elements under
 * one root share a single monitor.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IStatelessClustering;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.LoadAlgorithm;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.java.JavaTypeName;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 * Each of the seven properties follows the same get, set-from-text, set-from-typed and refresh
 * pattern, so a new property needs a field, all three accessors, a refreshProperty branch and
 * entries in read and write.
 */
public final class StatelessClustering extends ModelElement implements IStatelessClustering
{
    /**
     * Each cached Value stays null until its property is first read or force-refreshed;
     * refreshProperty relies on that null to skip properties nobody has loaded yet.
     */
    private Value<JavaTypeName> homeCallRouterClassName;
    private Value<Boolean> homeIsClusterable;
    private Value<LoadAlgorithm> homeLoadAlgorithm;
    private Value<JavaTypeName> statelessBeanCallRouterClassName;
    private Value<Boolean> statelessBeanIsClusterable;
    private Value<LoadAlgorithm> statelessBeanLoadAlgorithm;
    private Value<Boolean> useServersideStubs;

    /**
     * Builds a child element under a parent particle and property. TYPE is handed to the
     * superclass as the element type, and the resource supplies the per-property bindings used
     * below.
     */
    public StatelessClustering( IModelParticle parent, ModelProperty parentProperty, Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }

    /**
     * Builds an element with no parent, so root() resolves to this element and it becomes the lock
     * used by all its accessors.
     */
    public StatelessClustering( Resource resource )
    {
        super( TYPE, null, null, resource );
    }

    @Override
    public Value<JavaTypeName> getHomeCallRouterClassName()
    {
        // The lock is the root, not this element, so a refresh triggered elsewhere in the same
        // tree cannot interleave with this lazy load.
        synchronized( root() )
        {
            if( this.homeCallRouterClassName == null )
            {
                // The field is assigned only inside refreshProperty, so this forced refresh is
                // what loads it; without force, refreshProperty would return early while the field
                // is still null.
                refresh( PROP_HOME_CALL_ROUTER_CLASS_NAME, true );
            }

            return this.homeCallRouterClassName;
        }
    }

    @Override
    public void setHomeCallRouterClassName( String value )
    {
        synchronized( root() )
        {
            // An empty string is folded into null, so clearing a field in an editor and passing
            // null compare and write the same way.
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            // decodeKeywords is the inverse of the encodeKeywords call in refreshProperty, so the
            // text compared and written is in the resource's stored form.
            value = PROP_HOME_CALL_ROUTER_CLASS_NAME.decodeKeywords( value );
            // Forcing the refresh first makes sure the field is non-null and matches the resource
            // right now; without it getText on the next line would fail for a never-read property,
            // or compare against stale text.
            refresh( PROP_HOME_CALL_ROUTER_CLASS_NAME, true );

            // When the stored text already equals the new text, nothing is written and no listener
            // is notified, so repeated sets of the same value are cheap and silent.
            if( ! equal( this.homeCallRouterClassName.getText( false ), value ) )
            {
                // The write goes through the resource binding, and the non-forced refresh then
                // rebuilds the cached Value from what the binding now reads and fires the change
                // notification.
                resource().binding( PROP_HOME_CALL_ROUTER_CLASS_NAME ).write( value );
                refresh( PROP_HOME_CALL_ROUTER_CLASS_NAME, false );
            }
        }
    }

    @Override
    public void setHomeCallRouterClassName( JavaTypeName value )
    {
        // The typed overload turns the value into text with the property's
        // ValueSerializationService and delegates to the String setter; a null argument stays null
        // and so clears the property the same way an empty string does.
        setHomeCallRouterClassName
        (
            value != null ? service( PROP_HOME_CALL_ROUTER_CLASS_NAME, ValueSerializationService.class ).encode( value ) : null
        );
    }

    @Override
    public Value<Boolean> getHomeIsClusterable()
    {
        synchronized( root() )
        {
            if( this.homeIsClusterable == null )
            {
                // Same lazy-load rule as the other getters: the first call forces refreshProperty
                // to read the Boolean text from the resource.
                refresh( PROP_HOME_IS_CLUSTERABLE, true );
            }

            return this.homeIsClusterable;
        }
    }

    @Override
    public void setHomeIsClusterable( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            // For a Boolean property the decoded text is what gets compared, so a value written in
            // a different spelling than the stored one still counts as a change.
            value = PROP_HOME_IS_CLUSTERABLE.decodeKeywords( value );
            refresh( PROP_HOME_IS_CLUSTERABLE, true );

            if( ! equal( this.homeIsClusterable.getText( false ), value ) )
            {
                resource().binding( PROP_HOME_IS_CLUSTERABLE ).write( value );
                refresh( PROP_HOME_IS_CLUSTERABLE, false );
            }
        }
    }

    @Override
    public void setHomeIsClusterable( Boolean value )
    {
        // Encoding goes through the serialization service rather than toString, so the written
        // text matches how this property parses its stored value.
        setHomeIsClusterable
        (
            value != null ? service( PROP_HOME_IS_CLUSTERABLE, ValueSerializationService.class ).encode( value ) : null
        );
    }

    @Override
    public Value<LoadAlgorithm> getHomeLoadAlgorithm()
    {
        synchronized( root() )
        {
            if( this.homeLoadAlgorithm == null )
            {
                // Loads the load-algorithm value on first access; later calls return the cached
                // Value until a refresh replaces it.
                refresh( PROP_HOME_LOAD_ALGORITHM, true );
            }

            return this.homeLoadAlgorithm;
        }
    }

    @Override
    public void setHomeLoadAlgorithm( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_HOME_LOAD_ALGORITHM.decodeKeywords( value );
            refresh( PROP_HOME_LOAD_ALGORITHM, true );

            // Compares raw text, not parsed enum values, so only a textual difference triggers a
            // write.
            if( ! equal( this.homeLoadAlgorithm.getText( false ), value ) )
            {
                resource().binding( PROP_HOME_LOAD_ALGORITHM ).write( value );
                refresh( PROP_HOME_LOAD_ALGORITHM, false );
            }
        }
    }

    @Override
    public void setHomeLoadAlgorithm( LoadAlgorithm value )
    {
        setHomeLoadAlgorithm
        (
            value != null ? service( PROP_HOME_LOAD_ALGORITHM, ValueSerializationService.class ).encode( value ) : null
        );
    }

    @Override
    public Value<JavaTypeName> getStatelessBeanCallRouterClassName()
    {
        synchronized( root() )
        {
            if( this.statelessBeanCallRouterClassName == null )
            {
                // Forced refresh on first access, as with the other properties.
                refresh( PROP_STATELESS_BEAN_CALL_ROUTER_CLASS_NAME, true );
            }

            return this.statelessBeanCallRouterClassName;
        }
    }

    @Override
    public void setStatelessBeanCallRouterClassName( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            // Same normalise-then-decode sequence as the other setters; the null produced from an
            // empty string passes through decodeKeywords unchanged in meaning, as the setters rely
            // on.
            value = PROP_STATELESS_BEAN_CALL_ROUTER_CLASS_NAME.decodeKeywords( value );
            refresh( PROP_STATELESS_BEAN_CALL_ROUTER_CLASS_NAME, true );

            if( ! equal( this.statelessBeanCallRouterClassName.getText( false ), value ) )
            {
                resource().binding( PROP_STATELESS_BEAN_CALL_ROUTER_CLASS_NAME ).write( value );
                refresh( PROP_STATELESS_BEAN_CALL_ROUTER_CLASS_NAME, false );
            }
        }
    }

    public void setStatelessBeanCallRouterClassName( JavaTypeName value )
    {
        // Delegates to the String setter after encoding, keeping the comparison and write logic in
        // one place.
        setStatelessBeanCallRouterClassName
        (
            value != null ? service( PROP_STATELESS_BEAN_CALL_ROUTER_CLASS_NAME, ValueSerializationService.class ).encode( value ) : null
        );
    }

    @Override
    public Value<Boolean> getStatelessBeanIsClusterable()
    {
        synchronized( root() )
        {
            if( this.statelessBeanIsClusterable == null )
            {
                refresh( PROP_STATELESS_BEAN_IS_CLUSTERABLE, true );
            }

            return this.statelessBeanIsClusterable;
        }
    }

    @Override
    public void setStatelessBeanIsClusterable( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_STATELESS_BEAN_IS_CLUSTERABLE.decodeKeywords( value );
            // Refreshing before the compare also updates the enabled status, so a later
            // notification can reflect both a text change and an enablement change.
            refresh( PROP_STATELESS_BEAN_IS_CLUSTERABLE, true );

            if( ! equal( this.statelessBeanIsClusterable.getText( false ), value ) )
            {
                resource().binding( PROP_STATELESS_BEAN_IS_CLUSTERABLE ).write( value );
                refresh( PROP_STATELESS_BEAN_IS_CLUSTERABLE, false );
            }
        }
    }

    @Override
    public void setStatelessBeanIsClusterable( Boolean value )
    {
        setStatelessBeanIsClusterable
        (
            value != null ? service( PROP_STATELESS_BEAN_IS_CLUSTERABLE, ValueSerializationService.class ).encode( value ) : null
        );
    }

    @Override
    public Value<LoadAlgorithm> getStatelessBeanLoadAlgorithm()
    {
        synchronized( root() )
        {
            if( this.statelessBeanLoadAlgorithm == null )
            {
                // Lazy load for the stateless-bean load algorithm, mirroring the home-side getter.
                refresh( PROP_STATELESS_BEAN_LOAD_ALGORITHM, true );
            }

            return this.statelessBeanLoadAlgorithm;
        }
    }

    @Override
    public void setStatelessBeanLoadAlgorithm( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_STATELESS_BEAN_LOAD_ALGORITHM.decodeKeywords( value );
            refresh( PROP_STATELESS_BEAN_LOAD_ALGORITHM, true );

            // An unchanged value leaves the resource untouched, so no spurious edit is recorded
            // against it.
            if( ! equal( this.statelessBeanLoadAlgorithm.getText( false ), value ) )
            {
                resource().binding( PROP_STATELESS_BEAN_LOAD_ALGORITHM ).write( value );
                refresh( PROP_STATELESS_BEAN_LOAD_ALGORITHM, false );
            }
        }
    }

    @Override
    public void setStatelessBeanLoadAlgorithm( LoadAlgorithm value )
    {
        setStatelessBeanLoadAlgorithm
        (
            value != null ? service( PROP_STATELESS_BEAN_LOAD_ALGORITHM, ValueSerializationService.class ).encode( value ) : null
        );
    }

    @Override
    public Value<Boolean> getUseServersideStubs()
    {
        synchronized( root() )
        {
            if( this.useServersideStubs == null )
            {
                // Loads the server-side stubs flag on first read.
                refresh( PROP_USE_SERVERSIDE_STUBS, true );
            }

            return this.useServersideStubs;
        }
    }

    @Override
    public void setUseServersideStubs( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_USE_SERVERSIDE_STUBS.decodeKeywords( value );
            refresh( PROP_USE_SERVERSIDE_STUBS, true );

            if( ! equal( this.useServersideStubs.getText( false ), value ) )
            {
                // Writes the new text, then the non-forced refresh picks it up, since the field is
                // already loaded by the forced refresh above.
                resource().binding( PROP_USE_SERVERSIDE_STUBS ).write( value );
                refresh( PROP_USE_SERVERSIDE_STUBS, false );
            }
        }
    }

    @Override
    public void setUseServersideStubs( Boolean value )
    {
        // Null clears the flag; any other Boolean is encoded to text first.
        setUseServersideStubs
        (
            value != null ? service( PROP_USE_SERVERSIDE_STUBS, ValueSerializationService.class ).encode( value ) : null
        );
    }

    protected void refreshProperty( ModelProperty property, boolean force )
    {
        // Runs under the root lock, so a value rebuilt here is never seen half-built by a getter
        // or setter on another thread.
        synchronized( root() )
        {
            // refine maps the incoming property to the variant that applies to this element, which
            // lets each branch test it by identity against the PROP_ constants.
            property = property.refine( this );

            if( property == PROP_HOME_CALL_ROUTER_CLASS_NAME )
            {
                // A non-forced refresh of a property that was never loaded does nothing, so
                // outside refreshes do not load or announce values no caller asked for.
                if( this.homeCallRouterClassName == null && ! force )
                {
                    return;
                }

                final Value<JavaTypeName> oldValue = this.homeCallRouterClassName;
                final String val = resource().binding( PROP_HOME_CALL_ROUTER_CLASS_NAME ).read();
                // The binding may read null for an absent value; encodeKeywords turns the raw text
                // into the keyword form the Value holds, and init is called before the Value is
                // compared or published.
                this.homeCallRouterClassName = new Value<JavaTypeName>( this, PROP_HOME_CALL_ROUTER_CLASS_NAME, PROP_HOME_CALL_ROUTER_CLASS_NAME.encodeKeywords( val ) );
                this.homeCallRouterClassName.init();

                // Enablement is recomputed on every refresh, including the first load, and the
                // result matters only when an old value exists to compare against.
                boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_HOME_CALL_ROUTER_CLASS_NAME );

                // On the first load oldValue is null, so the value is filled in without notifying
                // anyone.
                if( oldValue != null )
                {
                    if( this.homeCallRouterClassName.equals( oldValue ) )
                    {
                        // If the rebuilt Value equals the old one, the old instance is put back,
                        // so callers holding it keep an identical object. For example, cached text
                        // "true" and a resource that still reads "true" restores the old Value,
                        // and listeners hear nothing unless enablement changed.
                        this.homeCallRouterClassName = oldValue;
                    }

                    if( this.homeCallRouterClassName != oldValue || propertyEnabledStatusChanged )
                    {
                        // Fires when the instance was replaced (the content differs) or enablement
                        // flipped. For example, cached "true" and a resource now reading "false"
                        // keeps the new Value and notifies.
                        notifyPropertyChangeListeners( PROP_HOME_CALL_ROUTER_CLASS_NAME );
                    }
                }
            }
            else if( property == PROP_HOME_IS_CLUSTERABLE )
            {
                // Same early return as the first branch: an unloaded Boolean is not loaded by a
                // non-forced refresh.
                if( this.homeIsClusterable == null && ! force )
                {
                    return;
                }

                final Value<Boolean> oldValue = this.homeIsClusterable;
                final String val = resource().binding( PROP_HOME_IS_CLUSTERABLE ).read();
                this.homeIsClusterable = new Value<Boolean>( this, PROP_HOME_IS_CLUSTERABLE, PROP_HOME_IS_CLUSTERABLE.encodeKeywords( val ) );
                this.homeIsClusterable.init();

                boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_HOME_IS_CLUSTERABLE );

                if( oldValue != null )
                {
                    if( this.homeIsClusterable.equals( oldValue ) )
                    {
                        // Equal content restores the previous instance, so an identity check at
                        // the next step means "unchanged".
                        this.homeIsClusterable = oldValue;
                    }

                    if( this.homeIsClusterable != oldValue || propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_HOME_IS_CLUSTERABLE );
                    }
                }
            }
            else if( property == PROP_HOME_LOAD_ALGORITHM )
            {
                // Skips unloaded load-algorithm values unless forced.
                if( this.homeLoadAlgorithm == null && ! force )
                {
                    return;
                }

                final Value<LoadAlgorithm> oldValue = this.homeLoadAlgorithm;
                final String val = resource().binding( PROP_HOME_LOAD_ALGORITHM ).read();
                this.homeLoadAlgorithm = new Value<LoadAlgorithm>( this, PROP_HOME_LOAD_ALGORITHM, PROP_HOME_LOAD_ALGORITHM.encodeKeywords( val ) );
                this.homeLoadAlgorithm.init();

                boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_HOME_LOAD_ALGORITHM );

                if( oldValue != null )
                {
                    if( this.homeLoadAlgorithm.equals( oldValue ) )
                    {
                        this.homeLoadAlgorithm = oldValue;
                    }

                    if( this.homeLoadAlgorithm != oldValue || propertyEnabledStatusChanged )
                    {
                        // Notifies on a changed algorithm text or a change in enablement.
                        notifyPropertyChangeListeners( PROP_HOME_LOAD_ALGORITHM );
                    }
                }
            }
            else if( property == PROP_STATELESS_BEAN_CALL_ROUTER_CLASS_NAME )
            {
                // The stateless-bean branches repeat the home-side logic with their own fields and
                // bindings.
                if( this.statelessBeanCallRouterClassName == null && ! force )
                {
                    return;
                }

                final Value<JavaTypeName> oldValue = this.statelessBeanCallRouterClassName;
                final String val = resource().binding( PROP_STATELESS_BEAN_CALL_ROUTER_CLASS_NAME ).read();
                this.statelessBeanCallRouterClassName = new Value<JavaTypeName>( this, PROP_STATELESS_BEAN_CALL_ROUTER_CLASS_NAME, PROP_STATELESS_BEAN_CALL_ROUTER_CLASS_NAME.encodeKeywords( val ) );
                this.statelessBeanCallRouterClassName.init();

                boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_STATELESS_BEAN_CALL_ROUTER_CLASS_NAME );

                if( oldValue != null )
                {
                    if( this.statelessBeanCallRouterClassName.equals( oldValue ) )
                    {
                        this.statelessBeanCallRouterClassName = oldValue;
                    }

                    if( this.statelessBeanCallRouterClassName != oldValue || propertyEnabledStatusChanged )
                    {
                        // Listeners are told only after the field holds its final instance,
                        // whether old or new.
                        notifyPropertyChangeListeners( PROP_STATELESS_BEAN_CALL_ROUTER_CLASS_NAME );
                    }
                }
            }
            else if( property == PROP_STATELESS_BEAN_IS_CLUSTERABLE )
            {
                if( this.statelessBeanIsClusterable == null && ! force )
                {
                    return;
                }

                final Value<Boolean> oldValue = this.statelessBeanIsClusterable;
                final String val = resource().binding( PROP_STATELESS_BEAN_IS_CLUSTERABLE ).read();
                // The raw read text is keyword-encoded before it is wrapped, matching the decode
                // done in the setter.
                this.statelessBeanIsClusterable = new Value<Boolean>( this, PROP_STATELESS_BEAN_IS_CLUSTERABLE, PROP_STATELESS_BEAN_IS_CLUSTERABLE.encodeKeywords( val ) );
                this.statelessBeanIsClusterable.init();

                boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_STATELESS_BEAN_IS_CLUSTERABLE );

                if( oldValue != null )
                {
                    if( this.statelessBeanIsClusterable.equals( oldValue ) )
                    {
                        this.statelessBeanIsClusterable = oldValue;
                    }

                    if( this.statelessBeanIsClusterable != oldValue || propertyEnabledStatusChanged )
                    {
                        // No notification on the initial load, only on a later content or
                        // enablement change.
                        notifyPropertyChangeListeners( PROP_STATELESS_BEAN_IS_CLUSTERABLE );
                    }
                }
            }
            else if( property == PROP_STATELESS_BEAN_LOAD_ALGORITHM )
            {
                if( this.statelessBeanLoadAlgorithm == null && ! force )
                {
                    return;
                }

                final Value<LoadAlgorithm> oldValue = this.statelessBeanLoadAlgorithm;
                final String val = resource().binding( PROP_STATELESS_BEAN_LOAD_ALGORITHM ).read();
                // Rebuilds the stateless-bean load algorithm from the binding on every refresh
                // that gets past the early return.
                this.statelessBeanLoadAlgorithm = new Value<LoadAlgorithm>( this, PROP_STATELESS_BEAN_LOAD_ALGORITHM, PROP_STATELESS_BEAN_LOAD_ALGORITHM.encodeKeywords( val ) );
                this.statelessBeanLoadAlgorithm.init();

                boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_STATELESS_BEAN_LOAD_ALGORITHM );

                if( oldValue != null )
                {
                    if( this.statelessBeanLoadAlgorithm.equals( oldValue ) )
                    {
                        this.statelessBeanLoadAlgorithm = oldValue;
                    }

                    if( this.statelessBeanLoadAlgorithm != oldValue || propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_STATELESS_BEAN_LOAD_ALGORITHM );
                    }
                }
            }
            else if( property == PROP_USE_SERVERSIDE_STUBS )
            {
                // An unrecognised property falls through every branch and the method does nothing
                // for it.
                if( this.useServersideStubs == null && ! force )
                {
                    return;
                }

                final Value<Boolean> oldValue = this.useServersideStubs;
                final String val = resource().binding( PROP_USE_SERVERSIDE_STUBS ).read();
                this.useServersideStubs = new Value<Boolean>( this, PROP_USE_SERVERSIDE_STUBS, PROP_USE_SERVERSIDE_STUBS.encodeKeywords( val ) );
                this.useServersideStubs.init();

                boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_USE_SERVERSIDE_STUBS );

                if( oldValue != null )
                {
                    if( this.useServersideStubs.equals( oldValue ) )
                    {
                        // Reinstates the old flag Value when the content is the same.
                        this.useServersideStubs = oldValue;
                    }

                    if( this.useServersideStubs != oldValue || propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_USE_SERVERSIDE_STUBS );
                    }
                }
            }
        }
    }

    @Override
    public Object read( ModelProperty property )
    {
        // Refining first lets the identity tests below match whatever property the caller passed
        // in.
        property = property.refine( this );

        if( property == PROP_HOME_CALL_ROUTER_CLASS_NAME )
        {
            // Each branch returns the lazily loaded Value, so a generic read of a never-read
            // property loads it.
            return getHomeCallRouterClassName();
        }
        else if( property == PROP_HOME_IS_CLUSTERABLE )
        {
            return getHomeIsClusterable();
        }
        else if( property == PROP_HOME_LOAD_ALGORITHM )
        {
            return getHomeLoadAlgorithm();
        }
        else if( property == PROP_STATELESS_BEAN_CALL_ROUTER_CLASS_NAME )
        {
            return getStatelessBeanCallRouterClassName();
        }
        else if( property == PROP_STATELESS_BEAN_IS_CLUSTERABLE )
        {
            return getStatelessBeanIsClusterable();
        }
        else if( property == PROP_STATELESS_BEAN_LOAD_ALGORITHM )
        {
            return getStatelessBeanLoadAlgorithm();
        }
        else if( property == PROP_USE_SERVERSIDE_STUBS )
        {
            return getUseServersideStubs();
        }
        else
        {
            // Properties this element does not declare are handled by the superclass.
            return super.read( property );
        }
    }

    @Override
    public void write( ValueProperty property, Object value )
    {
        // The refined result is cast back to ValueProperty because refine returns the general
        // property type.
        property = (ValueProperty) property.refine( this );

        if( property == PROP_HOME_CALL_ROUTER_CLASS_NAME )
        {
            // A String goes to the text setter; anything else, including null, is cast to the
            // typed setter, where null clears the value and an object of the wrong type fails the
            // cast with ClassCastException.
            if( ! ( value instanceof String ) )
            {
                setHomeCallRouterClassName( (JavaTypeName) value );
            }
            else
            {
                setHomeCallRouterClassName( (String) value );
            }
        }
        else if( property == PROP_HOME_IS_CLUSTERABLE )
        {
            if( ! ( value instanceof String ) )
            {
                // Boolean objects go through encoding; Boolean text such as "true" takes the
                // String branch instead.
                setHomeIsClusterable( (Boolean) value );
            }
            else
            {
                setHomeIsClusterable( (String) value );
            }
        }
        else if( property == PROP_HOME_LOAD_ALGORITHM )
        {
            if( ! ( value instanceof String ) )
            {
                // LoadAlgorithm constants are encoded through the serialization service before
                // being written.
                setHomeLoadAlgorithm( (LoadAlgorithm) value );
            }
            else
            {
                setHomeLoadAlgorithm( (String) value );
            }
        }
        else if( property == PROP_STATELESS_BEAN_CALL_ROUTER_CLASS_NAME )
        {
            if( ! ( value instanceof String ) )
            {
                // A JavaTypeName is encoded to text; a class name supplied as a String skips
                // encoding.
                setStatelessBeanCallRouterClassName( (JavaTypeName) value );
            }
            else
            {
                setStatelessBeanCallRouterClassName( (String) value );
            }
        }
        else if( property == PROP_STATELESS_BEAN_IS_CLUSTERABLE )
        {
            if( ! ( value instanceof String ) )
            {
                setStatelessBeanIsClusterable( (Boolean) value );
            }
            else
            {
                setStatelessBeanIsClusterable( (String) value );
            }
        }
        else if( property == PROP_STATELESS_BEAN_LOAD_ALGORITHM )
        {
            if( ! ( value instanceof String ) )
            {
                setStatelessBeanLoadAlgorithm( (LoadAlgorithm) value );
            }
            else
            {
                setStatelessBeanLoadAlgorithm( (String) value );
            }
        }
        else if( property == PROP_USE_SERVERSIDE_STUBS )
        {
            if( ! ( value instanceof String ) )
            {
                // Same typed-or-text split as the other properties.
                setUseServersideStubs( (Boolean) value );
            }
            else
            {
                setUseServersideStubs( (String) value );
            }
        }
        else
        {
            // Value properties not handled above go to the superclass unchanged.
            super.write( property, value );
        }
    }
}
