/*
 * Backs a model element with five value properties, two plain strings and three of non-String
 * types, by caching one Value wrapper per property over the text held in resource().binding(...).
 * Each getter fills its empty cache by calling refresh with broadcast true. The only code that
 * assigns the fields is refreshProperty, which rebuilds a wrapper from the binding and notifies
 * listeners when the value or enabled status changes. String setters normalize input, make sure
 * the cache exists, and write only text that differs; the generic read and write route to these
 * accessors, which lock on root().
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.IDistributedDestination;
import oracle.eclipse.tools.weblogic.descriptors.jms.LoadBalancingPolicy;
import oracle.eclipse.tools.weblogic.descriptors.jms.SafExportPolicy;
import oracle.eclipse.tools.weblogic.descriptors.jms.UnitOfOrderRouting;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 *  Model implementation of type {@link IDistributedDestination}.
 */
public final class DistributedDestination extends ModelElement
    
    implements IDistributedDestination
    
{
    /**
     * Cached wrapper for the JNDI name, null until first loaded. refreshProperty rebuilds it only
     * when it is already non-null or the refresh is a broadcast, so a property nobody has read
     * stays unloaded.
     */
    private Value<String> jndiName;
    private Value<LoadBalancingPolicy> loadBalancingPolicy;
    private Value<String> localJndiName;
    private Value<SafExportPolicy> safExportPolicy;
    private Value<UnitOfOrderRouting> unitOfOrderRouting;
    
    /**
     * Creates an element nested under parent as the value of parentProperty, with resource
     * supplying the bindings that every accessor reads and writes.
     */
    public DistributedDestination( final IModelParticle parent,
                                    final ModelProperty parentProperty,
                                    final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }
    
    /**
     * Creates an element with no parent or parent property.
     */
    public DistributedDestination( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }
    
    @Override
    public Value<String> getJndiName()
    {
        // All model state is guarded by the root's monitor, so the lazy fill and the return cannot
        // interleave with a setter or refresh elsewhere in the tree.
        synchronized( root() )
        {
            // First access. The broadcast flag lets refreshProperty build the wrapper even though
            // the field is null. No listener hears about it, because refreshProperty notifies only
            // when there was an old value.
            if( this.jndiName == null )
            {
                refresh( PROP_JNDI_NAME, true );
            }
            
            return this.jndiName;
        }
    }
    
    @Override
    public void setJndiName( final String value )
    {
        synchronized( root() )
        {
            // An empty string is turned into null, so setJndiName("") continues exactly as
            // setJndiName(null) would.
            String newValue = value;
                
            if( newValue != null )
            {
                if( newValue.equals( "" ) )
                {
                    newValue = null;
                }
            }
                
            // Decoding happens before the comparison, so the check and the write both use the form
            // that refreshProperty later passes to encodeKeywords when reading back.
            newValue = PROP_JNDI_NAME.decodeKeywords( newValue );
            
            // Guarantees this.jndiName is non-null before getText is called on it below. A setter
            // used before any getter would otherwise throw a NullPointerException.
            refresh( PROP_JNDI_NAME, true );
            
            // Skips the write when the cached text already matches, so setting the same name twice
            // touches the binding once and fires no second notification.
            if( ! equal( this.jndiName.getText( false ), newValue ) )
            {
                // After writing, a non-broadcast refresh is enough because the field is now
                // non-null. It re-reads the binding, swaps in a new wrapper and, since the text
                // changed, notifies listeners.
                resource().binding( PROP_JNDI_NAME ).write( newValue );
                refresh( PROP_JNDI_NAME, false );
            }
        }
    }
    
    @Override
    public Value<LoadBalancingPolicy> getLoadBalancingPolicy()
    {
        // Same lazy fill as getJndiName. The wrapper is typed with LoadBalancingPolicy but is
        // built from the binding's text.
        synchronized( root() )
        {
            if( this.loadBalancingPolicy == null )
            {
                refresh( PROP_LOAD_BALANCING_POLICY, true );
            }
            
            return this.loadBalancingPolicy;
        }
    }
    
    @Override
    public void setLoadBalancingPolicy( final String value )
    {
        synchronized( root() )
        {
            String newValue = value;
                
            if( newValue != null )
            {
                if( newValue.equals( "" ) )
                {
                    newValue = null;
                }
            }
                
            newValue = PROP_LOAD_BALANCING_POLICY.decodeKeywords( newValue );
            
            // As in setJndiName, this refresh guarantees a wrapper to compare against before
            // anything is written.
            refresh( PROP_LOAD_BALANCING_POLICY, true );
            
            // The comparison is between strings, so a policy whose serialized text equals the
            // current text causes no write.
            if( ! equal( this.loadBalancingPolicy.getText( false ), newValue ) )
            {
                resource().binding( PROP_LOAD_BALANCING_POLICY ).write( newValue );
                refresh( PROP_LOAD_BALANCING_POLICY, false );
            }
        }
    }

    /**
     * Typed overload. It encodes the policy with the property's ValueSerializationService and
     * delegates to the String setter, so locking, empty-to-null handling and change detection live
     * in one place. A null policy skips encoding and is passed on as null.
     */
    @Override
    public void setLoadBalancingPolicy( final LoadBalancingPolicy value )
    {
        setLoadBalancingPolicy( value != null ? service( PROP_LOAD_BALANCING_POLICY, ValueSerializationService.class ).encode( value ) : null );
    }
    
    @Override
    public Value<String> getLocalJndiName()
    {
        synchronized( root() )
        {
            if( this.localJndiName == null )
            {
                refresh( PROP_LOCAL_JNDI_NAME, true );
            }
            
            return this.localJndiName;
        }
    }
    
    @Override
    public void setLocalJndiName( final String value )
    {
        synchronized( root() )
        {
            String newValue = value;
                
            if( newValue != null )
            {
                if( newValue.equals( "" ) )
                {
                    newValue = null;
                }
            }
                
            newValue = PROP_LOCAL_JNDI_NAME.decodeKeywords( newValue );
            
            refresh( PROP_LOCAL_JNDI_NAME, true );
            
            // A write and a follow-up refresh happen only on a real change in text.
            if( ! equal( this.localJndiName.getText( false ), newValue ) )
            {
                resource().binding( PROP_LOCAL_JNDI_NAME ).write( newValue );
                refresh( PROP_LOCAL_JNDI_NAME, false );
            }
        }
    }
    
    /**
     * Lazy getter for the SAF export policy; its field is assigned only inside refreshProperty.
     */
    @Override
    public Value<SafExportPolicy> getSafExportPolicy()
    {
        synchronized( root() )
        {
            if( this.safExportPolicy == null )
            {
                refresh( PROP_SAF_EXPORT_POLICY, true );
            }
            
            return this.safExportPolicy;
        }
    }
    
    @Override
    public void setSafExportPolicy( final String value )
    {
        synchronized( root() )
        {
            String newValue = value;
                
            if( newValue != null )
            {
                if( newValue.equals( "" ) )
                {
                    newValue = null;
                }
            }
                
            newValue = PROP_SAF_EXPORT_POLICY.decodeKeywords( newValue );
            
            refresh( PROP_SAF_EXPORT_POLICY, true );
            
            if( ! equal( this.safExportPolicy.getText( false ), newValue ) )
            {
                resource().binding( PROP_SAF_EXPORT_POLICY ).write( newValue );
                refresh( PROP_SAF_EXPORT_POLICY, false );
            }
        }
    }

    /**
     * Encodes and delegates like setLoadBalancingPolicy, so a null policy and an empty string both
     * become a null newValue before keyword decoding.
     */
    @Override
    public void setSafExportPolicy( final SafExportPolicy value )
    {
        setSafExportPolicy( value != null ? service( PROP_SAF_EXPORT_POLICY, ValueSerializationService.class ).encode( value ) : null );
    }
    
    @Override
    public Value<UnitOfOrderRouting> getUnitOfOrderRouting()
    {
        synchronized( root() )
        {
            if( this.unitOfOrderRouting == null )
            {
                refresh( PROP_UNIT_OF_ORDER_ROUTING, true );
            }
            
            return this.unitOfOrderRouting;
        }
    }
    
    @Override
    public void setUnitOfOrderRouting( final String value )
    {
        synchronized( root() )
        {
            String newValue = value;
                
            if( newValue != null )
            {
                if( newValue.equals( "" ) )
                {
                    newValue = null;
                }
            }
                
            newValue = PROP_UNIT_OF_ORDER_ROUTING.decodeKeywords( newValue );
            
            // Makes sure this.unitOfOrderRouting is set before its text is read in the comparison.
            refresh( PROP_UNIT_OF_ORDER_ROUTING, true );
            
            if( ! equal( this.unitOfOrderRouting.getText( false ), newValue ) )
            {
                resource().binding( PROP_UNIT_OF_ORDER_ROUTING ).write( newValue );
                refresh( PROP_UNIT_OF_ORDER_ROUTING, false );
            }
        }
    }

    /**
     * A null routing value is forwarded as null; any other value is first encoded to text by the
     * property's serialization service.
     */
    @Override
    public void setUnitOfOrderRouting( final UnitOfOrderRouting value )
    {
        setUnitOfOrderRouting( value != null ? service( PROP_UNIT_OF_ORDER_ROUTING, ValueSerializationService.class ).encode( value ) : null );
    }
        
    /**
     * Rebuilds the cached wrapper of one property from the binding and notifies listeners on
     * change. With broadcast false and a null field nothing happens, which is how unread
     * properties stay unloaded while setters can still refresh loaded ones.
     */
    protected void refreshProperty( ModelProperty property, final boolean broadcast )
    {
        synchronized( root() )
        {
            // The == checks below compare the refined property with the PROP_ constants. A
            // property that matches none of them falls through every branch and is ignored.
            property = property.refine( this );
            
            if( property == PROP_JNDI_NAME )
            {
                if( this.jndiName != null || broadcast )
                {
                    // If the rebuilt wrapper equals the cached one, the old instance is put back
                    // so holders of it stay current, and listeners fire only if the enabled status
                    // changed. An unequal wrapper replaces the old one and always triggers a
                    // notification.
                    final Value<String> oldValue = this.jndiName;
                    final String val = resource().binding( PROP_JNDI_NAME ).read();
                    // Text read from the binding passes through encodeKeywords, the counterpart of
                    // the decodeKeywords call in setJndiName.
                    final String decodedVal = PROP_JNDI_NAME.encodeKeywords( val );
                    
                    this.jndiName = new Value<String>( this, PROP_JNDI_NAME, decodedVal );
                    this.jndiName.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_JNDI_NAME );
                    
                    // A null oldValue means this is the first load, which notifies no one.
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
            else if( property == PROP_LOAD_BALANCING_POLICY )
            {
                // Same rebuild for the load-balancing policy, skipped when the property was never
                // loaded and this is not a broadcast.
                if( this.loadBalancingPolicy != null || broadcast )
                {
                    final Value<LoadBalancingPolicy> oldValue = this.loadBalancingPolicy;
                    final String val = resource().binding( PROP_LOAD_BALANCING_POLICY ).read();
                    final String decodedVal = PROP_LOAD_BALANCING_POLICY.encodeKeywords( val );
                    
                    this.loadBalancingPolicy = new Value<LoadBalancingPolicy>( this, PROP_LOAD_BALANCING_POLICY, decodedVal );
                    this.loadBalancingPolicy.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_LOAD_BALANCING_POLICY );
                    
                    if( oldValue != null )
                    {
                        if( this.loadBalancingPolicy.equals( oldValue ) )
                        {
                            this.loadBalancingPolicy = oldValue;
                        }
                        
                        // Identity test after the equals swap: it is true only when the wrapper
                        // really changed or when the enabled status changed.
                        if( this.loadBalancingPolicy != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_LOAD_BALANCING_POLICY );
                        }
                    }
                }
            }
            else if( property == PROP_LOCAL_JNDI_NAME )
            {
                if( this.localJndiName != null || broadcast )
                {
                    final Value<String> oldValue = this.localJndiName;
                    final String val = resource().binding( PROP_LOCAL_JNDI_NAME ).read();
                    final String decodedVal = PROP_LOCAL_JNDI_NAME.encodeKeywords( val );
                    
                    this.localJndiName = new Value<String>( this, PROP_LOCAL_JNDI_NAME, decodedVal );
                    this.localJndiName.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_LOCAL_JNDI_NAME );
                    
                    if( oldValue != null )
                    {
                        if( this.localJndiName.equals( oldValue ) )
                        {
                            this.localJndiName = oldValue;
                        }
                        
                        if( this.localJndiName != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_LOCAL_JNDI_NAME );
                        }
                    }
                }
            }
            else if( property == PROP_SAF_EXPORT_POLICY )
            {
                // Same guarded rebuild, this time for the SAF export policy.
                if( this.safExportPolicy != null || broadcast )
                {
                    final Value<SafExportPolicy> oldValue = this.safExportPolicy;
                    final String val = resource().binding( PROP_SAF_EXPORT_POLICY ).read();
                    final String decodedVal = PROP_SAF_EXPORT_POLICY.encodeKeywords( val );
                    
                    this.safExportPolicy = new Value<SafExportPolicy>( this, PROP_SAF_EXPORT_POLICY, decodedVal );
                    this.safExportPolicy.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SAF_EXPORT_POLICY );
                    
                    if( oldValue != null )
                    {
                        if( this.safExportPolicy.equals( oldValue ) )
                        {
                            this.safExportPolicy = oldValue;
                        }
                        
                        if( this.safExportPolicy != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_SAF_EXPORT_POLICY );
                        }
                    }
                }
            }
            else if( property == PROP_UNIT_OF_ORDER_ROUTING )
            {
                // Same guarded rebuild for unit-of-order routing, the last property this element
                // handles itself.
                if( this.unitOfOrderRouting != null || broadcast )
                {
                    final Value<UnitOfOrderRouting> oldValue = this.unitOfOrderRouting;
                    final String val = resource().binding( PROP_UNIT_OF_ORDER_ROUTING ).read();
                    final String decodedVal = PROP_UNIT_OF_ORDER_ROUTING.encodeKeywords( val );
                    
                    this.unitOfOrderRouting = new Value<UnitOfOrderRouting>( this, PROP_UNIT_OF_ORDER_ROUTING, decodedVal );
                    this.unitOfOrderRouting.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_UNIT_OF_ORDER_ROUTING );
                    
                    if( oldValue != null )
                    {
                        if( this.unitOfOrderRouting.equals( oldValue ) )
                        {
                            this.unitOfOrderRouting = oldValue;
                        }
                        
                        if( this.unitOfOrderRouting != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_UNIT_OF_ORDER_ROUTING );
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Generic read path. It returns the same cached Value the named getter would, so it gets the
     * getter's lazy loading and locking; any other property goes to ModelElement.
     */
    @Override
    public Object read( ModelProperty property )
    {
        property = property.refine( this );
        
        if( property == PROP_JNDI_NAME )
        {
            return getJndiName();
        }
        else if( property == PROP_LOAD_BALANCING_POLICY )
        {
            return getLoadBalancingPolicy();
        }
        else if( property == PROP_LOCAL_JNDI_NAME )
        {
            return getLocalJndiName();
        }
        else if( property == PROP_SAF_EXPORT_POLICY )
        {
            return getSafExportPolicy();
        }
        else if( property == PROP_UNIT_OF_ORDER_ROUTING )
        {
            return getUnitOfOrderRouting();
        }
        else
        {
            return super.read( property );
        }
    }
    
    /**
     * Generic write path. For the three typed properties, a String is stored as text and any other
     * object is cast to the property's type and encoded. For the two name properties, the value
     * must be a String or null, or the cast throws ClassCastException.
     */
    @Override
    public void write( ValueProperty property, final Object value )
    {
        property = (ValueProperty) property.refine( this );

        if( property == PROP_JNDI_NAME )
        {
            setJndiName( (String) value );
        }
        else if( property == PROP_LOAD_BALANCING_POLICY )
        {
            // null is not an instance of String, so write(property, null) takes this branch. The
            // typed setter then forwards null without encoding.
            if( ! ( value instanceof String ) )
            {
                setLoadBalancingPolicy( (LoadBalancingPolicy) value );
            }
            else
            {
                setLoadBalancingPolicy( (String) value );
            }
        }
        else if( property == PROP_LOCAL_JNDI_NAME )
        {
            setLocalJndiName( (String) value );
        }
        else if( property == PROP_SAF_EXPORT_POLICY )
        {
            if( ! ( value instanceof String ) )
            {
                setSafExportPolicy( (SafExportPolicy) value );
            }
            else
            {
                setSafExportPolicy( (String) value );
            }
        }
        else if( property == PROP_UNIT_OF_ORDER_ROUTING )
        {
            if( ! ( value instanceof String ) )
            {
                setUnitOfOrderRouting( (UnitOfOrderRouting) value );
            }
            else
            {
                setUnitOfOrderRouting( (String) value );
            }
        }
        else
        {
            // Any property not matched above is handled by ModelElement's write.
            super.write( property, value );
        }
    }
    
}
