/*
 * A model element for an application client descriptor with two resource-backed properties: a
 * free-text description and a server version typed as WebLogicServerVersionEx. Each property is
 * cached in a Value that is loaded lazily through refresh. A string setter writes through the
 * resource binding only when the text differs and then re-reads the property. The server version
 * also accepts a typed value, which is encoded to text by the property's ValueSerializationService
 * and passed to the string setter. The generic read and write methods dispatch on the refined
 * property, and all access locks on the model root.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.WebLogicServerVersionEx;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicAppClientDescriptor;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

public final class WebLogicAppClientDescriptor extends ModelElement
                                               implements IWebLogicAppClientDescriptor
{
    /**
     * Both caches stay null until first accessed; refreshProperty only rebuilds a cache that is
     * already loaded, unless forced.
     */
    private Value<String> description;
    private Value<WebLogicServerVersionEx> serverVersion;
	
    public WebLogicAppClientDescriptor( final IModelParticle parent, 
                               final ModelProperty parentProperty, 
                               final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }
    
    /**
     * Constructor for a root descriptor with no parent element.
     */
    public WebLogicAppClientDescriptor( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }


    public Value<String> getDescription()
    {
        synchronized( root() )
        {
            if( this.description == null )
            {
                // The forced refresh loads the value from the resource binding on first access.
                refresh( PROP_DESCRIPTION, true );
            }
            return this.description;
        }
    }

    public void setDescription( String value )
    {
        synchronized( root() )
        {
            // "" and null both clear the description, so an empty element text is never written.
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_DESCRIPTION.decodeKeywords( value );
            
            // The forced refresh makes the comparison below see the resource's current text and
            // guarantees the cache is non-null.
            refresh( PROP_DESCRIPTION, true );
            
            if( ! equal( this.description.getText( false ), value ) )
            {
                // The binding is written only on a real change; setting the same description twice
                // writes once.
                resource().binding( PROP_DESCRIPTION ).write( value );
                refresh( PROP_DESCRIPTION, false );
            }
        }
    }

    public Value<WebLogicServerVersionEx> getServerVersion()
    {
        synchronized( root() )
        {
            // Same lazy-load pattern as the description, under the root lock.
            if( this.serverVersion == null )
            {
                refresh( PROP_SERVER_VERSION, true );
            }
            return this.serverVersion;
        }
    }

    public void setServerVersion( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            // Keyword decoding is applied after empty-to-null normalization, so it sees null
            // rather than "".
            value = PROP_SERVER_VERSION.decodeKeywords( value );
            
            refresh( PROP_SERVER_VERSION, true );
            
            // The comparison is on raw text, so two spellings of the same version that differ
            // textually still count as a change.
            if( ! equal( this.serverVersion.getText( false ), value ) )
            {
                resource().binding( PROP_SERVER_VERSION ).write( value );
                refresh( PROP_SERVER_VERSION, false );
            }
        }
    }
    
    /**
     * Null clears the property. Any other value is encoded to its string form by the property's
     * serialization service, so both setter overloads share one write path.
     */
    public void setServerVersion( final WebLogicServerVersionEx value )
    {
        setServerVersion
        ( 
          value != null
          ? service( PROP_SERVER_VERSION, ValueSerializationService.class ).encode( value )
          : null 
        );
    }

    protected void refreshProperty( ModelProperty property, boolean force )
    {
        synchronized( root() )
        {
            // Refining before the identity checks ensures that a property variant specific to this
            // element still matches the constants.
            property = property.refine( this );
	        
            if( property == PROP_DESCRIPTION )
            {
                // A cache that was never loaded is left alone unless forced, so refreshes do not
                // load values nobody asked for.
                if( this.description != null || force )
                {
                    final Value<String> oldValue = this.description;
                    final String val = (String) resource().binding( PROP_DESCRIPTION ).read();
                    
                    this.description = new Value<String>
                    		( this, PROP_DESCRIPTION, PROP_DESCRIPTION.encodeKeywords( val ) );
                    
                    this.description.init();
                    
                    // A change in the enabled status alone also counts as a change worth
                    // notifying.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_DESCRIPTION );
                    
                    if( oldValue != null )
                    {
                        // When the reloaded value equals the old one, the old instance is kept, so
                        // holders of it stay current and the identity test sees no change.
                        if( this.description.equals( oldValue ) )
                        {
                            this.description = oldValue;
                        }
                        
                        if( this.description != oldValue || 
                        		propertyEnabledStatusChanged == true )
                        {
                            notifyPropertyChangeListeners( PROP_DESCRIPTION );
                        }
                    }
                }
            }
            else if( property == PROP_SERVER_VERSION )
            {
                if( this.serverVersion != null || force )
                {
                    // The raw string is kept in the Value; conversion to WebLogicServerVersionEx
                    // happens inside Value, not here.
                    final Value<WebLogicServerVersionEx> oldValue = this.serverVersion;
                    final String val = (String) resource().binding( PROP_SERVER_VERSION ).read();
                    
                    this.serverVersion = new Value<WebLogicServerVersionEx>
                    		( this, PROP_SERVER_VERSION, PROP_SERVER_VERSION.encodeKeywords( val ) );
                    
                    this.serverVersion.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SERVER_VERSION );
                    
                    if( oldValue != null )
                    {
                        if( this.serverVersion.equals( oldValue ) )
                        {
                            this.serverVersion = oldValue;
                        }
                        
                        // No notification on first load, since oldValue is null; afterwards only
                        // when the content or the enabled status changed.
                        if( this.serverVersion != oldValue || 
                        		propertyEnabledStatusChanged == true )
                        {
                            notifyPropertyChangeListeners( PROP_SERVER_VERSION );
                        }
                    }
                }
            }
        }
    }
        
    public Object read( final ModelProperty property )
    {
    	// Properties this class does not own fall through to the superclass.
    	ModelProperty p = property.refine( this );
    	
        if( p == PROP_DESCRIPTION )
        {
            return getDescription();
        }
        else if( p == PROP_SERVER_VERSION )
        {
            return getServerVersion();
        }
        
        return super.read( p );
    }
    
    public void write( final ValueProperty property, final Object value )
    {
        ValueProperty p = (ValueProperty) property.refine( this );
        
        if( p == PROP_DESCRIPTION )
        {
            setDescription( (String) value );
        }
        else if( p == PROP_SERVER_VERSION )
        {
            // Null is not a String, so write(PROP_SERVER_VERSION, null) goes to the typed
            // overload, which passes null on and clears the value. A String such as a version text
            // goes straight to the string setter.
            if( ! ( value instanceof String ) )
            {
                setServerVersion( (WebLogicServerVersionEx) value );
            }
            else
            {
                setServerVersion( (String) value );
            }
        }
        else
        {
            // Any other value property is handled by the base element.
            super.write( p, value );
        }
    }

}
