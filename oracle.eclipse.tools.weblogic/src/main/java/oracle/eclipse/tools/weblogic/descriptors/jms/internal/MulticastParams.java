/*
 * Holds a multicast element with three values: address, port and time to live. Each value is read
 * from and written through the resource binding for its property. Each value is cached in a field
 * that stays null until a getter, setter or forced refresh loads it. refreshProperty rebuilds a
 * cached Value from the binding and notifies listeners only when the content or the enabled status
 * changed. Setters normalize their input, compare it with freshly reloaded text, write only on a
 * difference, then refresh again. Every getter, setter and refresh locks on the model root, so one
 * lock guards the whole element tree.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.IMulticastParams;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

public final class MulticastParams extends ModelElement implements IMulticastParams
{
    /**
     * Cached wrapper of the stored text; null means not yet loaded, and refreshProperty skips
     * unforced refreshes while it stays null.
     */
    private Value< String > address;
    private Value< Integer > port;
    private Value< Integer > timeToLive;
    
    /**
     * Used for an element nested under a parent through parentProperty.
     */
    public MulticastParams( final IModelParticle parent, final ModelProperty parentProperty, final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }

    /**
     * Used for a root element, with no parent and no parent property.
     */
    public MulticastParams( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }

    public Value< String > getAddress()
    {
        // Locks on root() like the other getters, setters and refreshProperty, so reading the
        // cache cannot interleave with a refresh or set on any element of the same tree.
        synchronized( root() )
        {
            // The first access loads lazily, and the forced refresh is what fills the field, since
            // refreshProperty ignores a null field unless force is true.
            if( this.address == null )
            {
                refresh( PROP_ADDRESS, true );
            }
            
            return this.address;
        }
    }

    public void setAddress( String value )
    {
        synchronized( root() )
        {
            // An empty string is treated as null, so passing "" and clearing the value both reach
            // the binding as null.
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_ADDRESS.decodeKeywords( value );
            // A forced reload means the comparison below sees the text now stored, not a stale
            // cache, and it guarantees the field is non-null before it is dereferenced.
            refresh( PROP_ADDRESS, true );
            
            // Writes only when the text differs, so setting the same text again leaves the
            // resource untouched and fires no change notice.
            if( ! equal( this.address.getText( false ), value ) )
            {
                resource().binding( PROP_ADDRESS ).write( value );
                // Unforced is enough here because the field is already loaded; this rereads what
                // the binding stored and lets refreshProperty notify listeners.
                refresh( PROP_ADDRESS, false );
            }
        }
    }

    public Value< Integer > getPort()
    {
        synchronized( root() )
        {
            if( this.port == null )
            {
                refresh( PROP_PORT, true );
            }
            
            return this.port;
        }
    }

    /**
     * Takes the port as text and follows the same normalize, reload, compare and write steps as
     * setAddress; the text is not parsed to a number here.
     */
    public void setPort( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_PORT.decodeKeywords( value );
            refresh( PROP_PORT, true );
            
            if( ! equal( this.port.getText( false ), value ) )
            {
                resource().binding( PROP_PORT ).write( value );
                refresh( PROP_PORT, false );
            }
        }
    }

    /**
     * Encodes the number to text with the property's serialization service and hands it to the
     * text setter; null skips encoding and clears the value.
     */
    public void setPort( final Integer value )
    {
        setPort( value != null ? service( PROP_PORT, ValueSerializationService.class ).encode( value ) : null );
    }

    public Value< Integer > getTimeToLive()
    {
        synchronized( root() )
        {
            if( this.timeToLive == null )
            {
                refresh( PROP_TIME_TO_LIVE, true );
            }
            
            return this.timeToLive;
        }
    }

    /**
     * Same steps as setPort( String ), applied to the time-to-live binding.
     */
    public void setTimeToLive( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_TIME_TO_LIVE.decodeKeywords( value );
            refresh( PROP_TIME_TO_LIVE, true );
            
            if( ! equal( this.timeToLive.getText( false ), value ) )
            {
                resource().binding( PROP_TIME_TO_LIVE ).write( value );
                refresh( PROP_TIME_TO_LIVE, false );
            }
        }
    }

    public void setTimeToLive( final Integer value )
    {
        setTimeToLive( value != null ? service( PROP_TIME_TO_LIVE, ValueSerializationService.class ).encode( value ) : null );
    }

    /**
     * Rebuilds the cached Value for one property from the resource. The getters and setters depend
     * on it being reached through refresh, because they use the field straight after calling
     * refresh.
     */
    protected void refreshProperty( ModelProperty property, final boolean force )
    {
        synchronized( root() )
        {
            // refine maps the property to the instance that applies to this element, so the
            // identity checks below can match the PROP_ constants.
            property = property.refine( this );
            
            if( property == PROP_ADDRESS )
            {
                // An unloaded property is loaded only when forced, so an unforced refresh of a
                // never-read value does no work and fires nothing.
                if( this.address != null || force )
                {
                    final Value<String> oldValue = this.address;
                    final String val = resource().binding( PROP_ADDRESS ).read();
                    // The raw binding text is passed through encodeKeywords before it is wrapped,
                    // mirroring the decodeKeywords step in the setters.
                    this.address = new Value< String >( this, PROP_ADDRESS, PROP_ADDRESS.encodeKeywords( val ) );
                    this.address.init();
                    // Computed before the old and new values are compared, so a change in enabled
                    // status alone can still produce a notice.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_ADDRESS );
                    // On the first load there is no previous value, and no listener is told.
                    if( oldValue != null )
                    {
                        // An equal reread keeps the old instance, so callers holding it still have
                        // the current object and the identity check below sees no change.
                        if( this.address.equals( oldValue ) )
                        {
                            this.address = oldValue;
                        }
                        if( this.address != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_ADDRESS );
                        }
                    }
                }
            }
            else if( property == PROP_PORT )
            {
                if( this.port != null || force )
                {
                    final Value<Integer> oldValue = this.port;
                    final String val = resource().binding( PROP_PORT ).read();
                    this.port = new Value< Integer >( this, PROP_PORT, PROP_PORT.encodeKeywords( val ) );
                    this.port.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_PORT );
                    if( oldValue != null )
                    {
                        if( this.port.equals( oldValue ) )
                        {
                            this.port = oldValue;
                        }
                        // After the swap above, a different instance means the content changed;
                        // for example, port text going from 7001 to 7002 notifies, while rereading
                        // 7001 notifies only if the enabled status flipped.
                        if( this.port != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_PORT );
                        }
                    }
                }
            }
            else if( property == PROP_TIME_TO_LIVE )
            {
                if( this.timeToLive != null || force )
                {
                    final Value<Integer> oldValue = this.timeToLive;
                    final String val = resource().binding( PROP_TIME_TO_LIVE ).read();
                    this.timeToLive = new Value< Integer >( this, PROP_TIME_TO_LIVE, PROP_TIME_TO_LIVE.encodeKeywords( val ) );
                    this.timeToLive.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_TIME_TO_LIVE );
                    if( oldValue != null )
                    {
                        if( this.timeToLive.equals( oldValue ) )
                        {
                            this.timeToLive = oldValue;
                        }
                        if( this.timeToLive != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_TIME_TO_LIVE );
                        }
                    }
                }
            }
        }
    }

    @Override
    public Object read( ModelProperty property )
    {
        // Dispatches on the refined property identity to the lazy getters, and any other property
        // falls through to the superclass.
        property = property.refine( this );
        
        if( property == PROP_ADDRESS )
        {
            return getAddress();
        }
        else if( property == PROP_PORT )
        {
            return getPort();
        }
        else if( property == PROP_TIME_TO_LIVE )
        {
            return getTimeToLive();
        }
        
        return super.read( property );
    }

    @Override
    public void write( ValueProperty property, final Object value )
    {
        // Refined the same way as in read, so the identity checks below match.
        property = (ValueProperty) property.refine( this );
        
        if( property == PROP_ADDRESS )
        {
            setAddress( (String) value );
        }
        else if( property == PROP_PORT )
        {
            // Anything that is not a String, including null, takes the Integer overload, which
            // turns null into a cleared value.
            if( ! ( value instanceof String ) )
            {
                setPort( (Integer) value );
            }
            else
            {
                setPort( (String) value );
            }
        }
        else if( property == PROP_TIME_TO_LIVE )
        {
            // Same split as for port: text goes straight to the text setter, while null or a
            // number is encoded first.
            if( ! ( value instanceof String ) )
            {
                setTimeToLive( (Integer) value );
            }
            else
            {
                setTimeToLive( (String) value );
            }
        }
        else
        {
            super.write( property, value );
        }
    }
}
