/*
 * Backs a descriptor element with seven value properties (four Boolean in the shown fields plus
 * replicationType, one JavaTypeName and one LoadAlgorithm), each stored as text in the Resource's
 * per-property binding and cached here as a Value wrapper. Getters load a cache lazily and setters
 * write text to the binding and then rebuild the cache. refreshProperty is the only place the
 * caches are assigned; it compares the rebuilt Value with the old one and notifies property
 * listeners. The generic read and write methods route a property constant to the matching typed
 * getter or setter. Every getter, String setter and refreshProperty runs under a lock on root(),
 * so they share one monitor with the rest of the model tree.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IStatefulClustering;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.LoadAlgorithm;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.java.JavaTypeName;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

public final class StatefulClustering extends ModelElement implements IStatefulClustering
{
    /**
     * Cached wrappers, one per property. A null field means the property has not been loaded yet.
     * These fields are replaced only inside refreshProperty, which is why getters and setters call
     * refresh before reading them.
     */
    private Value<Boolean> calculateDeltaUsingReflection;
    private Value<JavaTypeName> homeCallRouterClassName;
    private Value<Boolean> homeIsClusterable;
    private Value<LoadAlgorithm> homeLoadAlgorithm;
    private Value<Boolean> passivateDuringReplication;
    private Value<Boolean> replicationType;
    private Value<Boolean> useServersideStubs;

    /**
     * Builds an element nested under a parent, passing TYPE together with the owning particle and
     * the parent property under which this element sits.
     */
    public StatefulClustering( final IModelParticle parent, final ModelProperty parentProperty, final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }

    /**
     * Builds a top-level element with no parent and no parent property, bound directly to the
     * given resource.
     */
    public StatefulClustering( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }

    /**
     * Lazy load: on the first call the field is null, so refresh runs with notify set to true.
     * refreshProperty fills a null cache only when that flag is true, so this is what creates the
     * first Value. Later calls return the cached instance unchanged until a refresh replaces it.
     */
    public Value<Boolean> getCalculateDeltaUsingReflection()
    {
        synchronized( root() )
        {
            if( this.calculateDeltaUsingReflection == null )
            {
                refresh( PROP_CALCULATE_DELTA_USING_REFLECTION, true );
            }

            return this.calculateDeltaUsingReflection;
        }
    }

    /**
     * Text setter that every write of this property reaches, including the typed overload below.
     * Steps: normalise empty text, decode keywords, make sure the cache is loaded, and compare
     * with the current text. Only when the text differs does it write to the binding and rebuild
     * the cache. For example, if the stored text already matches, the call makes no binding write
     * and fires no notification.
     */
    public void setCalculateDeltaUsingReflection( String value )
    {
        synchronized( root() )
        {
            // An empty string and null both mean unset, so both reach the binding as null, which
            // clears the stored value rather than writing blank text.
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            // Decoding runs before the comparison so the value compared and written is in binding
            // form. refreshProperty applies the opposite step, encodeKeywords, to text it reads
            // from the binding.
            value = PROP_CALCULATE_DELTA_USING_REFLECTION.decodeKeywords( value );

            // Forces the cache to exist before getText is called below. Without this, the first
            // set on a fresh element would dereference a null field.
            refresh( PROP_CALCULATE_DELTA_USING_REFLECTION, true );

            // Skipping unchanged text avoids a needless binding write and a refresh.
            if( ! equal( this.calculateDeltaUsingReflection.getText( false ), value ) )
            {
                resource().binding( PROP_CALCULATE_DELTA_USING_REFLECTION ).write( value );

                // The cache is non-null here, so refreshProperty rebuilds it even with notify
                // false. It fires listeners if the new Value is not equal to the old one or if the
                // enabled status changed.
                refresh( PROP_CALCULATE_DELTA_USING_REFLECTION, false );
            }
        }
    }

    /**
     * Typed overload: converts the Boolean to text with the property's ValueSerializationService
     * and then takes the text path above. A null argument skips the service and is passed on as
     * null, which clears the property.
     */
    public void setCalculateDeltaUsingReflection( final Boolean value )
    {
        setCalculateDeltaUsingReflection
            (
                 value != null 
                 ? (String) service( PROP_CALCULATE_DELTA_USING_REFLECTION, ValueSerializationService.class ).encode( value )  
                 : null 
            );
    }

    /**
     * Same lazy-load pattern as the first getter, yielding the class-name property as a
     * JavaTypeName-typed Value.
     */
    @Override
    public Value<JavaTypeName> getHomeCallRouterClassName()
    {
        synchronized( root() )
        {
            if( this.homeCallRouterClassName == null )
            {
                refresh( PROP_HOME_CALL_ROUTER_CLASS_NAME, true );
            }

            return this.homeCallRouterClassName;
        }
    }

    /**
     * Same steps as the first text setter: empty text becomes null, keywords are decoded, the
     * cache is loaded, and the binding is written and refreshed only on a change.
     */
    public void setHomeCallRouterClassName( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_HOME_CALL_ROUTER_CLASS_NAME.decodeKeywords( value );

            refresh( PROP_HOME_CALL_ROUTER_CLASS_NAME, true );

            if( ! equal( this.homeCallRouterClassName.getText( false ), value ) )
            {
                resource().binding( PROP_HOME_CALL_ROUTER_CLASS_NAME ).write( value );

                refresh( PROP_HOME_CALL_ROUTER_CLASS_NAME, false );
            }
        }
    }

    /**
     * Serialises the JavaTypeName to text through the property's serialization service before
     * taking the text path. A null argument passes through as null and clears the property.
     */
    public void setHomeCallRouterClassName( final JavaTypeName value )
    {
        setHomeCallRouterClassName
            (
                 value != null 
                 ? (String) service( PROP_HOME_CALL_ROUTER_CLASS_NAME, ValueSerializationService.class ).encode( value )  
                 : null 
            );
    }

    /**
     * Lazy getter; the first call triggers a notifying refresh so the cache gets built.
     */
    public Value<Boolean> getHomeIsClusterable()
    {
        synchronized( root() )
        {
            if( this.homeIsClusterable == null )
            {
                refresh( PROP_HOME_IS_CLUSTERABLE, true );
            }

            return this.homeIsClusterable;
        }
    }

    /**
     * Text setter following the shared normalise, decode, compare and write sequence.
     */
    public void setHomeIsClusterable( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_HOME_IS_CLUSTERABLE.decodeKeywords( value );

            refresh( PROP_HOME_IS_CLUSTERABLE, true );

            if( ! equal( this.homeIsClusterable.getText( false ), value ) )
            {
                resource().binding( PROP_HOME_IS_CLUSTERABLE ).write( value );

                refresh( PROP_HOME_IS_CLUSTERABLE, false );
            }
        }
    }

    /**
     * Boolean overload; encodes through the serialization service, and null clears.
     */
    public void setHomeIsClusterable( final Boolean value )
    {
        setHomeIsClusterable
            (
                 value != null 
                 ? (String) service( PROP_HOME_IS_CLUSTERABLE, ValueSerializationService.class ).encode( value )  
                 : null 
            );
    }

    /**
     * Lazy getter for the LoadAlgorithm-typed Value.
     */
    public Value<LoadAlgorithm> getHomeLoadAlgorithm()
    {
        synchronized( root() )
        {
            if( this.homeLoadAlgorithm == null )
            {
                refresh( PROP_HOME_LOAD_ALGORITHM, true );
            }

            return this.homeLoadAlgorithm;
        }
    }

    /**
     * Text setter. The text is written as given after keyword decoding, and conversion to
     * LoadAlgorithm happens only when a Value is built from it.
     */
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

            if( ! equal( this.homeLoadAlgorithm.getText( false ), value ) )
            {
                resource().binding( PROP_HOME_LOAD_ALGORITHM ).write( value );

                refresh( PROP_HOME_LOAD_ALGORITHM, false );
            }
        }
    }

    /**
     * Encodes the LoadAlgorithm constant to text via the serialization service. A null argument
     * passes through as null and clears the property.
     */
    public void setHomeLoadAlgorithm( final LoadAlgorithm value )
    {
        setHomeLoadAlgorithm
            (
                 value != null 
                 ? (String) service( PROP_HOME_LOAD_ALGORITHM, ValueSerializationService.class ).encode( value )  
                 : null 
            );
    }

    /**
     * Lazy getter; loads on first access under the root lock.
     */
    public Value<Boolean> getPassivateDuringReplication()
    {
        synchronized( root() )
        {
            if( this.passivateDuringReplication == null )
            {
                refresh( PROP_PASSIVATE_DURING_REPLICATION, true );
            }

            return this.passivateDuringReplication;
        }
    }

    /**
     * Text setter with the same compare-before-write rule, so identical text causes no write.
     */
    public void setPassivateDuringReplication( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_PASSIVATE_DURING_REPLICATION.decodeKeywords( value );

            refresh( PROP_PASSIVATE_DURING_REPLICATION, true );

            if( ! equal( this.passivateDuringReplication.getText( false ), value ) )
            {
                resource().binding( PROP_PASSIVATE_DURING_REPLICATION ).write( value );

                refresh( PROP_PASSIVATE_DURING_REPLICATION, false );
            }
        }
    }

    /**
     * Boolean overload delegating through the serialization service; null clears.
     */
    public void setPassivateDuringReplication( final Boolean value )
    {
        setPassivateDuringReplication
            (
                 value != null 
                 ? (String) service( PROP_PASSIVATE_DURING_REPLICATION, ValueSerializationService.class ).encode( value )  
                 : null 
            );
    }

    /**
     * Lazy getter; although the property name suggests a type, the cached Value here is
     * Boolean-typed, as declared.
     */
    public Value<Boolean> getReplicationType()
    {
        synchronized( root() )
        {
            if( this.replicationType == null )
            {
                refresh( PROP_REPLICATION_TYPE, true );
            }

            return this.replicationType;
        }
    }

    /**
     * Text setter; empty input is normalised to null before decoding.
     */
    public void setReplicationType( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_REPLICATION_TYPE.decodeKeywords( value );

            refresh( PROP_REPLICATION_TYPE, true );

            if( ! equal( this.replicationType.getText( false ), value ) )
            {
                resource().binding( PROP_REPLICATION_TYPE ).write( value );

                refresh( PROP_REPLICATION_TYPE, false );
            }
        }
    }

    /**
     * Boolean overload; the encoded text then follows the text setter's change check.
     */
    public void setReplicationType( final Boolean value )
    {
        setReplicationType
            (
                 value != null 
                 ? (String) service( PROP_REPLICATION_TYPE, ValueSerializationService.class ).encode( value )  
                 : null 
            );
    }

    /**
     * Lazy getter for the last of the seven cached properties.
     */
    public Value<Boolean> getUseServersideStubs()
    {
        synchronized( root() )
        {
            if( this.useServersideStubs == null )
            {
                refresh( PROP_USE_SERVERSIDE_STUBS, true );
            }

            return this.useServersideStubs;
        }
    }

    /**
     * Text setter, identical in sequence to the others.
     */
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
                resource().binding( PROP_USE_SERVERSIDE_STUBS ).write( value );

                refresh( PROP_USE_SERVERSIDE_STUBS, false );
            }
        }
    }

    /**
     * Boolean overload; encodes non-null values, and null clears.
     */
    public void setUseServersideStubs( final Boolean value )
    {
        setUseServersideStubs
            (
                 value != null 
                 ? (String) service( PROP_USE_SERVERSIDE_STUBS, ValueSerializationService.class ).encode( value )  
                 : null 
            );
    }

    /**
     * Rebuilds one cached Value from the binding. A branch does nothing when its cache is null and
     * notify is false, so a property nobody has read costs nothing. Otherwise it reads the binding
     * text, wraps the encoded text in a new Value, initialises it and recomputes the enabled
     * status. On a first load (old value null) listeners are not notified. When an old Value
     * exists and equals the new one, the old instance is kept. For example, old text "true" and
     * binding text "true" keeps the same object, so listeners fire only if the enabled status
     * flipped.
     */
    protected void refreshProperty( ModelProperty property, final boolean notify )
    {
        synchronized( root() )
        {
            // Refining maps the incoming property to this element's own constant, so the identity
            // comparisons below can match.
            property = property.refine( this );

            if( property == PROP_CALCULATE_DELTA_USING_REFLECTION )
            {
                // Guard: rebuild only when a cache already exists or the caller asked for
                // notification, as getters and setters do through refresh.
                if( this.calculateDeltaUsingReflection != null || notify )
                {
                    final Value<Boolean> oldValue = this.calculateDeltaUsingReflection;
                    final String val = resource().binding( PROP_CALCULATE_DELTA_USING_REFLECTION ).read();
                    this.calculateDeltaUsingReflection = new Value<Boolean>( this, PROP_CALCULATE_DELTA_USING_REFLECTION, PROP_CALCULATE_DELTA_USING_REFLECTION.encodeKeywords( val ) );
                    // The new Value is initialised before the enabled-status check and the
                    // equality comparison use it.
                    this.calculateDeltaUsingReflection.init();
                    // Enabled status is recomputed on every rebuild, so a change in enablement
                    // alone can trigger notification even when the text is unchanged.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_CALCULATE_DELTA_USING_REFLECTION );

                    if( oldValue != null )
                    {
                        // Restoring the old instance on equality keeps object identity stable for
                        // callers that hold the earlier Value.
                        if( this.calculateDeltaUsingReflection.equals( oldValue ) )
                        {
                            this.calculateDeltaUsingReflection = oldValue;
                        }

                        // Listeners fire when a genuinely new Value replaced the old one or when
                        // enablement changed, and not otherwise.
                        if( this.calculateDeltaUsingReflection != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_CALCULATE_DELTA_USING_REFLECTION );
                        }
                    }
                }
            }
            else if( property == PROP_HOME_CALL_ROUTER_CLASS_NAME )
            {
                // Same rebuild-and-compare steps as the first branch, for the JavaTypeName-typed
                // cache.
                if( this.homeCallRouterClassName != null || notify )
                {
                    final Value<JavaTypeName> oldValue = this.homeCallRouterClassName;
                    final String val = resource().binding( PROP_HOME_CALL_ROUTER_CLASS_NAME ).read();
                    this.homeCallRouterClassName = new Value<JavaTypeName>( this, PROP_HOME_CALL_ROUTER_CLASS_NAME, PROP_HOME_CALL_ROUTER_CLASS_NAME.encodeKeywords( val ) );
                    this.homeCallRouterClassName.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_HOME_CALL_ROUTER_CLASS_NAME );

                    if( oldValue != null )
                    {
                        if( this.homeCallRouterClassName.equals( oldValue ) )
                        {
                            this.homeCallRouterClassName = oldValue;
                        }

                        if( this.homeCallRouterClassName != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_HOME_CALL_ROUTER_CLASS_NAME );
                        }
                    }
                }
            }
            else if( property == PROP_HOME_IS_CLUSTERABLE )
            {
                // Same steps; an equal rebuilt Value is discarded in favour of the old instance.
                if( this.homeIsClusterable != null || notify )
                {
                    final Value<Boolean> oldValue = this.homeIsClusterable;
                    final String val = resource().binding( PROP_HOME_IS_CLUSTERABLE ).read();
                    this.homeIsClusterable = new Value<Boolean>( this, PROP_HOME_IS_CLUSTERABLE, PROP_HOME_IS_CLUSTERABLE.encodeKeywords( val ) );
                    this.homeIsClusterable.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_HOME_IS_CLUSTERABLE );

                    if( oldValue != null )
                    {
                        if( this.homeIsClusterable.equals( oldValue ) )
                        {
                            this.homeIsClusterable = oldValue;
                        }

                        if( this.homeIsClusterable != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_HOME_IS_CLUSTERABLE );
                        }
                    }
                }
            }
            else if( property == PROP_HOME_LOAD_ALGORITHM )
            {
                // Same steps for the LoadAlgorithm cache. The binding text is keyword-encoded
                // before the typed Value is built.
                if( this.homeLoadAlgorithm != null || notify )
                {
                    final Value<LoadAlgorithm> oldValue = this.homeLoadAlgorithm;
                    final String val = resource().binding( PROP_HOME_LOAD_ALGORITHM ).read();
                    this.homeLoadAlgorithm = new Value<LoadAlgorithm>( this, PROP_HOME_LOAD_ALGORITHM, PROP_HOME_LOAD_ALGORITHM.encodeKeywords( val ) );
                    this.homeLoadAlgorithm.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_HOME_LOAD_ALGORITHM );

                    if( oldValue != null )
                    {
                        if( this.homeLoadAlgorithm.equals( oldValue ) )
                        {
                            this.homeLoadAlgorithm = oldValue;
                        }

                        if( this.homeLoadAlgorithm != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_HOME_LOAD_ALGORITHM );
                        }
                    }
                }
            }
            else if( property == PROP_PASSIVATE_DURING_REPLICATION )
            {
                // Same steps. No notification occurs on the first load because oldValue is null
                // then.
                if( this.passivateDuringReplication != null || notify )
                {
                    final Value<Boolean> oldValue = this.passivateDuringReplication;
                    final String val = resource().binding( PROP_PASSIVATE_DURING_REPLICATION ).read();
                    this.passivateDuringReplication = new Value<Boolean>( this, PROP_PASSIVATE_DURING_REPLICATION, PROP_PASSIVATE_DURING_REPLICATION.encodeKeywords( val ) );
                    this.passivateDuringReplication.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_PASSIVATE_DURING_REPLICATION );

                    if( oldValue != null )
                    {
                        if( this.passivateDuringReplication.equals( oldValue ) )
                        {
                            this.passivateDuringReplication = oldValue;
                        }

                        if( this.passivateDuringReplication != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_PASSIVATE_DURING_REPLICATION );
                        }
                    }
                }
            }
            else if( property == PROP_REPLICATION_TYPE )
            {
                // Same steps for the Boolean-typed replicationType cache.
                if( this.replicationType != null || notify )
                {
                    final Value<Boolean> oldValue = this.replicationType;
                    final String val = resource().binding( PROP_REPLICATION_TYPE ).read();
                    this.replicationType = new Value<Boolean>( this, PROP_REPLICATION_TYPE, PROP_REPLICATION_TYPE.encodeKeywords( val ) );
                    this.replicationType.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_REPLICATION_TYPE );

                    if( oldValue != null )
                    {
                        if( this.replicationType.equals( oldValue ) )
                        {
                            this.replicationType = oldValue;
                        }

                        if( this.replicationType != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_REPLICATION_TYPE );
                        }
                    }
                }
            }
            else if( property == PROP_USE_SERVERSIDE_STUBS )
            {
                // Last branch, with the same steps. A property matching none of these branches is
                // ignored here.
                if( this.useServersideStubs != null || notify )
                {
                    final Value<Boolean> oldValue = this.useServersideStubs;
                    final String val = resource().binding( PROP_USE_SERVERSIDE_STUBS ).read();
                    this.useServersideStubs = new Value<Boolean>( this, PROP_USE_SERVERSIDE_STUBS, PROP_USE_SERVERSIDE_STUBS.encodeKeywords( val ) );
                    this.useServersideStubs.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_USE_SERVERSIDE_STUBS );

                    if( oldValue != null )
                    {
                        if( this.useServersideStubs.equals( oldValue ) )
                        {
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
    }

    /**
     * Generic read: refines the property and then returns the lazily loaded Value from the
     * matching getter, so a first generic read also triggers loading. Properties not handled here
     * go to the superclass.
     */
    @Override
    public Object read( ModelProperty property )
    {
        property = property.refine( this );

        if( property == PROP_CALCULATE_DELTA_USING_REFLECTION )
        {
            return getCalculateDeltaUsingReflection();
        }
        else if( property == PROP_HOME_CALL_ROUTER_CLASS_NAME )
        {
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
        else if( property == PROP_PASSIVATE_DURING_REPLICATION )
        {
            return getPassivateDuringReplication();
        }
        else if( property == PROP_REPLICATION_TYPE )
        {
            return getReplicationType();
        }
        else if( property == PROP_USE_SERVERSIDE_STUBS )
        {
            return getUseServersideStubs();
        }

        return super.read( property );
    }

    /**
     * Generic write: a String value goes to the text setter. Any other object, including null
     * since null is not an instance of String, is cast to the property's typed overload. A value
     * of the wrong type fails the cast with a ClassCastException. For example, "false" takes the
     * text path, while Boolean.FALSE is first encoded by the serialization service.
     */
    @Override
    public void write( ValueProperty property, final Object value )
    {
        // Refined before dispatch so the identity checks match this element's constants; the cast
        // back to ValueProperty keeps the super call typed.
        property = (ValueProperty) property.refine( this );

        if( property == PROP_CALCULATE_DELTA_USING_REFLECTION )
        {
            // A null value lands in this branch, and the typed setter forwards it as null, which
            // clears the binding.
            if( ! ( value instanceof String ) )
            {
                setCalculateDeltaUsingReflection( (Boolean) value );
            }
            else
            {
                setCalculateDeltaUsingReflection( (String) value );
            }

            // Returning here keeps a handled property from also reaching the superclass write at
            // the end.
            return;
        }
        else if( property == PROP_HOME_CALL_ROUTER_CLASS_NAME )
        {
            // Non-String input is treated as a JavaTypeName and serialised to text before it is
            // compared.
            if( ! ( value instanceof String ) )
            {
                setHomeCallRouterClassName( (JavaTypeName) value );
            }
            else
            {
                setHomeCallRouterClassName( (String) value );
            }

            return;
        }
        else if( property == PROP_HOME_IS_CLUSTERABLE )
        {
            if( ! ( value instanceof String ) )
            {
                setHomeIsClusterable( (Boolean) value );
            }
            else
            {
                setHomeIsClusterable( (String) value );
            }

            return;
        }
        else if( property == PROP_HOME_LOAD_ALGORITHM )
        {
            // Non-String input must be a LoadAlgorithm constant. Text input is stored after
            // keyword decoding without being checked against the enum here.
            if( ! ( value instanceof String ) )
            {
                setHomeLoadAlgorithm( (LoadAlgorithm) value );
            }
            else
            {
                setHomeLoadAlgorithm( (String) value );
            }

            return;
        }
        else if( property == PROP_PASSIVATE_DURING_REPLICATION )
        {
            if( ! ( value instanceof String ) )
            {
                setPassivateDuringReplication( (Boolean) value );
            }
            else
            {
                setPassivateDuringReplication( (String) value );
            }

            return;
        }
        else if( property == PROP_REPLICATION_TYPE )
        {
            if( ! ( value instanceof String ) )
            {
                setReplicationType( (Boolean) value );
            }
            else
            {
                setReplicationType( (String) value );
            }

            return;
        }
        else if( property == PROP_USE_SERVERSIDE_STUBS )
        {
            if( ! ( value instanceof String ) )
            {
                setUseServersideStubs( (Boolean) value );
            }
            else
            {
                setUseServersideStubs( (String) value );
            }

            return;
        }

        // Properties outside the seven handled ones are delegated unchanged to the superclass.
        super.write( property, value );
    }

}
