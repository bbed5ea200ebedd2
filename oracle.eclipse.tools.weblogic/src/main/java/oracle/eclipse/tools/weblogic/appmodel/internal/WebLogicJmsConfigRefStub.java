/*
 * Backs a JMS config reference with a location path, a name and removal. Subclasses provide
 * readLocation, writeLocation, readName and doRemove, while this class caches the Value objects
 * and loads each one on first access. It writes the location only when the text differs from what
 * storage currently holds. Each operation holds the model lock. refreshProperty alone assigns the
 * cached fields and chooses when to notify property listeners.
 */
package oracle.eclipse.tools.weblogic.appmodel.internal;

import oracle.eclipse.tools.weblogic.appmodel.IWebLogicJmsConfigRef;

import org.eclipse.core.runtime.IPath;
import org.eclipse.sapphire.modeling.IModelElement;
import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelElementList;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

@SuppressWarnings( "unused" )

public abstract class WebLogicJmsConfigRefStub

    extends ModelElement
    implements IWebLogicJmsConfigRef
    
{
    /**
     * Null until first read or set; swapped for a new Value only when a refresh reads different
     * content.
     */
    private Value<IPath> location = null;
    private Value<String> name = null;
    
    public WebLogicJmsConfigRefStub( final IModelParticle parent, final ModelProperty parentProperty )
    {
        super( TYPE, parent, parentProperty );
    }
    
    protected abstract String readLocation();

    public Value<IPath> getLocation()
    {
        synchronized( this.model )
        {
            if( this.location == null )
            {
                refresh( PROP_LOCATION, true );
            }
            
            return this.location;
        }
    }
    
    /**
     * The String form is the primary setter; the IPath overload below serializes and delegates
     * here.
     */
    public void setLocation( String value )
    {
        synchronized( this.model )
        {
            // An empty string counts as no value, so "" and null both clear the location.
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_LOCATION.decodeKeywords( value );
            
            // Forcing a refresh first makes this.location non-null for getText, and compares
            // against current storage instead of an old cache.
            refresh( PROP_LOCATION, true );
            
            // Example: with stored text "x/jms.xml", setting "x/jms.xml" writes nothing and fires
            // nothing. Setting null validates the edit and writes null, then re-reads with force
            // false. That re-read still reloads, since the field is set, and it notifies listeners
            // of the change.
            if( ! equal( this.location.getText( false ), value ) )
            {
                validateEdit();
                
                writeLocation( value );
                
                refresh( PROP_LOCATION, false );
            }
        }
    }
    
    protected abstract void writeLocation( final String value );
    
    public void setLocation( final IPath value )
    {
        // Null passes straight through as a clear. A path is converted to text by the model's
        // ValueSerializationService first.
        setLocation( value != null ? ( (ValueSerializationService) service( ValueSerializationService.class ) ).encode( PROP_LOCATION, value ) : null );
    }
    
    protected abstract String readName();

    public Value<String> getName()
    {
        synchronized( this.model )
        {
            if( this.name == null )
            {
                refresh( PROP_NAME, true );
            }
            
            return this.name;
        }
    }
    
    protected void refreshProperty( ModelProperty property, final boolean force )
    {
        synchronized( this.model )
        {
            property = property.refine( this );
            
            if( property == PROP_LOCATION )
            {
                // With force false, an unloaded property stays unloaded, so no read happens until
                // the value is first requested.
                if( this.location != null || force )
                {
                    final Value<IPath> oldValue = this.location;
                    final String val = readLocation();
                    this.location = new Value( this, PROP_LOCATION, PROP_LOCATION.encodeKeywords( val ) );
                    this.location.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_LOCATION );

                    if( oldValue != null )
                    {
                        // If the contents match, the old instance is kept so that the identity
                        // check below signals a real change. A first load has a null oldValue and
                        // sends no event.
                        if( this.location.equals( oldValue ) )
                        {
                            this.location = oldValue;
                        }

                        if( this.location != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_LOCATION );
                        }
                    }
                }
            }
            else if( property == PROP_NAME )
            {
                if( this.name != null || force )
                {
                    final Value<String> oldValue = this.name;
                    final String val = readName();
                    this.name = new Value( this, PROP_NAME, PROP_NAME.encodeKeywords( val ) );
                    this.name.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_NAME );

                    if( oldValue != null )
                    {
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
        }
    }
    
    protected abstract void doRemove();
    
    /**
     * validateEdit and doRemove run under the model lock, while the parent is notified after the
     * lock is released.
     */
    public void remove()
    {
        synchronized( this.model )
        {
            validateEdit();
            
            doRemove();
        }
        
        final IModelParticle parent = getParent();
        
        if( parent != null )
        {
            // A parent list gets a removed-element event. Any other parent element refreshes the
            // property that held this one. Without a parent, nothing is notified.
            if( parent instanceof ModelElementList )
            {
                ( (ModelElementList) parent ).handleElementRemovedEvent();
            }
            else
            {
                ( (IModelElement) parent ).refresh( getParentProperty() );
            }
        }
    }

}
