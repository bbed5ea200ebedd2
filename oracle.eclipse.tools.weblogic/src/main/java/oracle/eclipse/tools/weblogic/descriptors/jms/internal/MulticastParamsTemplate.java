/*
 * Holds a multicast template element with three values: address, port and time to live. Each value
 * is stored through the resource binding for its property. Fields cache one Value per property and
 * stay null until first needed. refreshProperty reloads a field from the binding and decides
 * whether listeners hear about it. Setters turn empty text into null, reload, and write to the
 * binding only when the stored text differs. Every getter, setter and refresh synchronizes on
 * root(), so all elements of one model tree share a single lock.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.IMulticastParamsTemplate;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

public final class MulticastParamsTemplate extends ModelElement implements IMulticastParamsTemplate
{
    /**
     * Null until loaded, and otherwise the last Value built from the binding; an equal reread
     * keeps the existing instance.
     */
    private Value< String > address;
    private Value< Integer > port;
    private Value< Integer > timeToLive;
    
    /**
     * Creates a child element attached to parent through parentProperty.
     */
    public MulticastParamsTemplate( final IModelParticle parent, final ModelProperty parentProperty, final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }

    /**
     * Creates a top-level element with no parent.
     */
    public MulticastParamsTemplate( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }

    public Value< String > getAddress()
    {
        synchronized( root() )
        {
            // Lazy load, where force must be true because refreshProperty leaves a null field
            // alone otherwise.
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
            // Empty input becomes null, so "" and null are stored the same way.
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_ADDRESS.decodeKeywords( value );
            // The forced refresh both loads a missing field, which the next line dereferences, and
            // picks up any change made to the resource outside this element.
            refresh( PROP_ADDRESS, true );
            
            // getText( false ) is compared with the decoded input; equal text means nothing is
            // written and no event fires.
            if( ! equal( this.address.getText( false ), value ) )
            {
                resource().binding( PROP_ADDRESS ).write( value );
                // Rereads what was written so the cache matches the binding and listeners are
                // notified of the new value.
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
     * Text form of the port setter; whatever text arrives, after the empty-to-null step, is what
     * gets written.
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
     * A non-null number is encoded by the ValueSerializationService for PROP_PORT, for example
     * 7001 becomes its text form, and null passes through to clear the value.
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
     * Text form of the time-to-live setter, with the same empty-to-null, reload, compare and write
     * order as the other setters.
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

    /**
     * Encodes through the serialization service like setPort( Integer ), with null clearing the
     * value.
     */
    public void setTimeToLive( final Integer value )
    {
        setTimeToLive( value != null ? service( PROP_TIME_TO_LIVE, ValueSerializationService.class ).encode( value ) : null );
    }

    /**
     * Reloads the cached Value for the given property, but only if it was loaded before or force
     * is true. Old and new are then compared so that listeners hear only real changes.
     */
    protected void refreshProperty( ModelProperty property, final boolean force )
    {
        synchronized( root() )
        {
            // Refining first lets the == comparisons against PROP_ constants work for the property
            // instance this element actually uses.
            property = property.refine( this );
            
            if( property == PROP_ADDRESS )
            {
                // A never-loaded property stays unloaded on an unforced refresh, which keeps
                // background refreshes from building values nobody has asked for.
                if( this.address != null || force )
                {
                    final Value<String> oldValue = this.address;
                    final String val = resource().binding( PROP_ADDRESS ).read();
                    // The binding text goes through encodeKeywords on the way into the Value, the
                    // opposite direction from decodeKeywords in setAddress.
                    this.address = new Value< String >( this, PROP_ADDRESS, PROP_ADDRESS.encodeKeywords( val ) );
                    this.address.init();
                    // Enabled status is refreshed on every reload, and a change in it is enough by
                    // itself to notify.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_ADDRESS );
                    // A null oldValue means this is the first load, which is silent.
                    if( oldValue != null )
                    {
                        // Keeping the old instance when contents match means the identity test
                        // below fails, so an unchanged reload is silent unless the enabled status
                        // moved.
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
                        // For example, a reread of the same port text keeps the old Value and
                        // stays quiet, while new text leaves the new instance in place and fires
                        // the notice.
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
        // Returns the lazily loaded Value for the three handled properties and defers everything
        // else to the superclass.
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
        // Refined before dispatch so the identity checks line up with the PROP_ constants.
        property = (ValueProperty) property.refine( this );
        
        if( property == PROP_ADDRESS )
        {
            setAddress( (String) value );
        }
        else if( property == PROP_PORT )
        {
            // A String goes to the text setter, while anything else, including null, goes to the
            // Integer setter, where null clears the value.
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
            // Mirrors the port branch for time to live.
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
