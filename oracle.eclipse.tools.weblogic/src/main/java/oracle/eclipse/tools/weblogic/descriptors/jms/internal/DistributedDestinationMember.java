/*
 * Backs a model element with four value properties, three strings and an Integer weight, by
 * caching one Value wrapper per property over the text in resource().binding(...). Getters fill an
 * empty cache by calling refresh with broadcast true. refreshProperty alone assigns the fields,
 * keeping the old wrapper when the re-read one is equal and notifying listeners only when the
 * value or enabled status changes. Setters turn "" into null, ensure the cache exists and write
 * only differing text; read and write route generic access to these accessors, which lock on
 * root().
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.IDistributedDestinationMember;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 *  Model implementation of type {@link IDistributedDestinationMember}.
 */
public final class DistributedDestinationMember extends ModelElement
    
    implements IDistributedDestinationMember
    
{
    /**
     * Cached name wrapper. It is null until first loaded, and only refreshProperty replaces it.
     */
    private Value<String> name;
    private Value<String> notes;
    private Value<String> physicalDestinationName;
    /**
     * Typed as Value<Integer> but built, stored and compared as text; setWeight(Integer) turns
     * numbers into that text.
     */
    private Value<Integer> weight;
    
    /**
     * Creates an element nested under parent as the value of parentProperty, reading and writing
     * through resource.
     */
    public DistributedDestinationMember( final IModelParticle parent,
                                         final ModelProperty parentProperty,
                                         final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }
    
    /**
     * Creates an element with no parent or parent property.
     */
    public DistributedDestinationMember( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }
    
    @Override
    public Value<String> getName()
    {
        // Shares the root's monitor with every other accessor in the model tree, so the lazy fill
        // is atomic.
        synchronized( root() )
        {
            // First read. The broadcast refresh builds the wrapper without notifying anyone,
            // because there is no old value to compare with.
            if( this.name == null )
            {
                refresh( PROP_NAME, true );
            }
            
            return this.name;
        }
    }
    
    @Override
    public void setName( final String value )
    {
        synchronized( root() )
        {
            String newValue = value;
                
            // Turns "" into null, so from here on an empty name is handled exactly like a null
            // one.
            if( newValue != null )
            {
                if( newValue.equals( "" ) )
                {
                    newValue = null;
                }
            }
                
            newValue = PROP_NAME.decodeKeywords( newValue );
            
            // Required before the comparison. If the name was never read, the field would be null
            // and getText would throw.
            refresh( PROP_NAME, true );
            
            // Unchanged text means no write and no notification.
            if( ! equal( this.name.getText( false ), newValue ) )
            {
                resource().binding( PROP_NAME ).write( newValue );
                // The field is non-null now, so even a non-broadcast refresh rebuilds it from the
                // written text and notifies listeners.
                refresh( PROP_NAME, false );
            }
        }
    }
    
    @Override
    public Value<String> getNotes()
    {
        synchronized( root() )
        {
            // Lazy fill for notes, done through the same broadcast refresh as the other getters.
            if( this.notes == null )
            {
                refresh( PROP_NOTES, true );
            }
            
            return this.notes;
        }
    }
    
    @Override
    public void setNotes( final String value )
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
                
            // Decodes keywords before comparing, matching the encodeKeywords applied when
            // refreshProperty reads the binding back.
            newValue = PROP_NOTES.decodeKeywords( newValue );
            
            refresh( PROP_NOTES, true );
            
            // Notes are written to the binding only when their text actually differs from the
            // cached text.
            if( ! equal( this.notes.getText( false ), newValue ) )
            {
                resource().binding( PROP_NOTES ).write( newValue );
                refresh( PROP_NOTES, false );
            }
        }
    }
    
    @Override
    public Value<String> getPhysicalDestinationName()
    {
        synchronized( root() )
        {
            // Lazy fill for the physical destination name.
            if( this.physicalDestinationName == null )
            {
                refresh( PROP_PHYSICAL_DESTINATION_NAME, true );
            }
            
            return this.physicalDestinationName;
        }
    }
    
    @Override
    public void setPhysicalDestinationName( final String value )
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
                
            newValue = PROP_PHYSICAL_DESTINATION_NAME.decodeKeywords( newValue );
            
            // Ensures the cached wrapper exists before its text is compared below.
            refresh( PROP_PHYSICAL_DESTINATION_NAME, true );
            
            if( ! equal( this.physicalDestinationName.getText( false ), newValue ) )
            {
                resource().binding( PROP_PHYSICAL_DESTINATION_NAME ).write( newValue );
                refresh( PROP_PHYSICAL_DESTINATION_NAME, false );
            }
        }
    }
    
    @Override
    public Value<Integer> getWeight()
    {
        synchronized( root() )
        {
            // Lazy fill for the weight wrapper.
            if( this.weight == null )
            {
                refresh( PROP_WEIGHT, true );
            }
            
            return this.weight;
        }
    }
    
    @Override
    public void setWeight( final String value )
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
                
            newValue = PROP_WEIGHT.decodeKeywords( newValue );
            
            refresh( PROP_WEIGHT, true );
            
            // The comparison is on the text form, not on the Integer.
            if( ! equal( this.weight.getText( false ), newValue ) )
            {
                resource().binding( PROP_WEIGHT ).write( newValue );
                refresh( PROP_WEIGHT, false );
            }
        }
    }

    /**
     * Encodes the Integer with the property's ValueSerializationService and passes the text to the
     * String setter. A null weight goes through unencoded.
     */
    @Override
    public void setWeight( final Integer value )
    {
        setWeight( value != null ? service( PROP_WEIGHT, ValueSerializationService.class ).encode( value ) : null );
    }
        
    /**
     * Rebuilds one property's cached wrapper from the binding. A property that was never loaded is
     * built only on a broadcast refresh; a loaded one is rebuilt on any refresh, which is what the
     * setters rely on after writing.
     */
    protected void refreshProperty( ModelProperty property, final boolean broadcast )
    {
        synchronized( root() )
        {
            // Properties that match none of the four constants after refinement fall through and
            // are ignored.
            property = property.refine( this );
            
            if( property == PROP_NAME )
            {
                if( this.name != null || broadcast )
                {
                    final Value<String> oldValue = this.name;
                    final String val = resource().binding( PROP_NAME ).read();
                    // Binding text goes through encodeKeywords before wrapping, the counterpart of
                    // decodeKeywords in setName.
                    final String decodedVal = PROP_NAME.encodeKeywords( val );
                    
                    this.name = new Value<String>( this, PROP_NAME, decodedVal );
                    this.name.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_NAME );
                    
                    // The first load of a property notifies no one.
                    if( oldValue != null )
                    {
                        // Restoring the old instance when the wrapper is equal keeps identity
                        // stable, so the identity test below detects only real changes.
                        if( this.name.equals( oldValue ) )
                        {
                            this.name = oldValue;
                        }
                        
                        if( this.name != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_NAME );
                        }
                    }
                }
            }
            else if( property == PROP_NOTES )
            {
                if( this.notes != null || broadcast )
                {
                    final Value<String> oldValue = this.notes;
                    final String val = resource().binding( PROP_NOTES ).read();
                    final String decodedVal = PROP_NOTES.encodeKeywords( val );
                    
                    this.notes = new Value<String>( this, PROP_NOTES, decodedVal );
                    this.notes.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_NOTES );
                    
                    if( oldValue != null )
                    {
                        if( this.notes.equals( oldValue ) )
                        {
                            this.notes = oldValue;
                        }
                        
                        if( this.notes != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_NOTES );
                        }
                    }
                }
            }
            else if( property == PROP_PHYSICAL_DESTINATION_NAME )
            {
                if( this.physicalDestinationName != null || broadcast )
                {
                    final Value<String> oldValue = this.physicalDestinationName;
                    final String val = resource().binding( PROP_PHYSICAL_DESTINATION_NAME ).read();
                    final String decodedVal = PROP_PHYSICAL_DESTINATION_NAME.encodeKeywords( val );
                    
                    this.physicalDestinationName = new Value<String>( this, PROP_PHYSICAL_DESTINATION_NAME, decodedVal );
                    this.physicalDestinationName.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_PHYSICAL_DESTINATION_NAME );
                    
                    if( oldValue != null )
                    {
                        if( this.physicalDestinationName.equals( oldValue ) )
                        {
                            this.physicalDestinationName = oldValue;
                        }
                        
                        if( this.physicalDestinationName != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_PHYSICAL_DESTINATION_NAME );
                        }
                    }
                }
            }
            else if( property == PROP_WEIGHT )
            {
                if( this.weight != null || broadcast )
                {
                    final Value<Integer> oldValue = this.weight;
                    final String val = resource().binding( PROP_WEIGHT ).read();
                    final String decodedVal = PROP_WEIGHT.encodeKeywords( val );
                    
                    // The Integer wrapper is built from text alone, exactly like the string
                    // properties.
                    this.weight = new Value<Integer>( this, PROP_WEIGHT, decodedVal );
                    this.weight.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_WEIGHT );
                    
                    if( oldValue != null )
                    {
                        if( this.weight.equals( oldValue ) )
                        {
                            this.weight = oldValue;
                        }
                        
                        if( this.weight != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_WEIGHT );
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Generic read path. It returns what the named getter returns, including its lazy loading and
     * locking; unknown properties go to ModelElement.
     */
    @Override
    public Object read( ModelProperty property )
    {
        property = property.refine( this );
        
        if( property == PROP_NAME )
        {
            return getName();
        }
        else if( property == PROP_NOTES )
        {
            return getNotes();
        }
        else if( property == PROP_PHYSICAL_DESTINATION_NAME )
        {
            return getPhysicalDestinationName();
        }
        else if( property == PROP_WEIGHT )
        {
            return getWeight();
        }
        else
        {
            return super.read( property );
        }
    }
    
    /**
     * Generic write path. Name, notes and physical destination name must be given as a String or
     * null, since the casts below throw ClassCastException for anything else.
     */
    @Override
    public void write( ValueProperty property, final Object value )
    {
        property = (ValueProperty) property.refine( this );

        if( property == PROP_NAME )
        {
            setName( (String) value );
        }
        else if( property == PROP_NOTES )
        {
            setNotes( (String) value );
        }
        else if( property == PROP_PHYSICAL_DESTINATION_NAME )
        {
            setPhysicalDestinationName( (String) value );
        }
        else if( property == PROP_WEIGHT )
        {
            // A null value is not a String, so it reaches setWeight(Integer) and is forwarded as
            // null; an Integer is encoded first.
            if( ! ( value instanceof String ) )
            {
                setWeight( (Integer) value );
            }
            else
            {
                setWeight( (String) value );
            }
        }
        else
        {
            // Any other property is handled by ModelElement's write.
            super.write( property, value );
        }
    }
    
}
