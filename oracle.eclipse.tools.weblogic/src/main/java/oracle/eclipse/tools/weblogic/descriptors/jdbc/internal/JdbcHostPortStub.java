/*
 * Abstract model element for one host and port pair, with storage left to the subclass's read,
 * write and doRemove hooks. Both properties follow the same pattern. A getter loads and caches a
 * Value on first access through a forced refresh. A setter normalizes its input, writes only when
 * the text differs, then refreshes without force so listeners are notified. Port is typed Integer
 * but stored and compared as text. The Integer setter serializes the number and hands the string
 * to the String setter. remove deletes under the model lock and informs the parent afterwards.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcHostPort;

import org.eclipse.sapphire.modeling.IModelElement;
import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelElementList;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

public abstract class JdbcHostPortStub

    extends ModelElement
    
    implements IJdbcHostPort
    
{
    /**
     * Both cached values are null until loaded by a forced refresh. Non-forced refreshes leave an
     * unloaded property null.
     */
    private Value<String> hostName  = null;
    private Value<Integer> port = null;

    public JdbcHostPortStub( final IModelParticle parent,
            final ModelProperty parentProperty ) 
    {
        super( TYPE, parent, parentProperty );
    }

    // *** HostName ***
    
    protected abstract String readHostName();
    
    public Value<String> getHostName() 
    {
        synchronized( this.model )
        {
            // Loads the host name on first access only.
            if( this.hostName == null ) 
            {
                refresh( PROP_HOST_NAME, true );
            }
            
            return this.hostName;
        }
    }

    public void setHostName( final String value ) 
    {
        synchronized( this.model )
        {
            // If the value is empty, set it to null.
            String actual = null;
            
            // An empty string counts as null, so "" and an unset host name are the same.
            if ( value != null && ! value.equals( "" ) ) //$NON-NLS-1$
            {
                actual = value;
            }
            
            // Decode any keywords in the given value.
            actual = PROP_HOST_NAME.decodeKeywords( actual );
            
            // The forced refresh makes hostName non-null before getText and picks up the currently
            // stored text.
            refresh( PROP_HOST_NAME, true );
            
            final String existing = this.hostName.getText( false );
            
            // An unchanged value skips edit validation, the write and any notification.
            if( ! equal( existing, actual ) ) 
            {
                validateEdit();
                writeHostName( actual );
                
                // The non-forced refresh rereads the written text and notifies listeners because
                // the new Value differs from the old one.
                refresh( PROP_HOST_NAME, false );
            }
        }
    }

    protected abstract void writeHostName(String HostName);

    // *** Port ***
    
    protected abstract String readPort();
    
    public Value<Integer> getPort() 
    {
        synchronized( this.model )
        {
            // Loads the port on first access only.
            if( this.port == null ) 
            {
                refresh( PROP_PORT, true );
            }
            
            return this.port;
        }
    }

    public void setPort( final String value ) 
    {
        synchronized( this.model )
        {
            // If the value is empty, set it to null.
            String actual = null;
            
            // An empty string counts as null, so setPort("") clears the port the same way null
            // does.
            if ( value != null && ! value.equals( "" ) ) //$NON-NLS-1$
            {
                actual = value;
            }
            
            // Decode any keywords in the given value.
            actual = PROP_PORT.decodeKeywords( actual );
            
            refresh( PROP_PORT, true );
            
            // The comparison is textual. For example, stored text 080 and setPort("80") differ, so
            // 80 is written even though the numbers match.
            final String existing = this.port.getText( false );
            
            if( ! equal( existing, actual ) ) 
            {
                validateEdit();
                writePort( actual );
                
                refresh( PROP_PORT, false );
            }
        }
    }

    public void setPort( final Integer value )
    {
        // A null Integer becomes a null string, which the String setter treats as clearing the
        // port.
        final String str = ( value != null ? 
                             service( ValueSerializationService.class ).encode( PROP_PORT, value ) :
                             (String) null );
        
        setPort( str );
    }
    
    protected abstract void writePort(String Port);
    
    @Override
    @SuppressWarnings({ "rawtypes", "unused" })
    protected void refreshProperty
    
    (ModelProperty property, boolean force) 
    {
        synchronized( this.model ) 
        {
            final ModelProperty genericProperty = property.refine( this );

            // *** HostName ***
                    
            if( genericProperty == PROP_HOST_NAME )
            {
                // Without force, a host name that was never loaded is not read.
                if ( this.hostName != null || force )
                {
                    final Value<String> oldValue = this.hostName;

                    final String val = readHostName();
                    // Keywords are encoded when read and decoded in the setter before writing, so
                    // the text round-trips.
                    this.hostName = new Value<String>( this, PROP_HOST_NAME, PROP_HOST_NAME.encodeKeywords( val ) );
                    this.hostName.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_HOST_NAME );

                    // The first load never notifies, because there is no earlier value.
                    if ( oldValue != null )
                    {
                        // An equal new Value is discarded so the identity check below reports only
                        // real changes.
                        if ( this.hostName.equals( oldValue ) )
                        {
                            this.hostName = oldValue;
                        }

                        // Listeners are notified when the value changed or when only the enabled
                        // status changed.
                        if ( this.hostName != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_HOST_NAME );
                        }
                    }
                }
            }
                    
            // *** Port ***
            
            else if( genericProperty == PROP_PORT )
            {
                // Same rule as for the host name: only a loaded port or a forced refresh rereads
                // storage.
                if ( this.port != null || force)
                {
                    final Value<Integer> oldValue = this.port;
                    final String val = readPort();
                    this.port = new Value<Integer>(this, PROP_PORT, PROP_PORT.encodeKeywords(val));
                    this.port.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_PORT );

                    if (oldValue != null)
                    {
                        // Keeping the old instance on equality avoids a notification when the port
                        // text did not change.
                        if ( this.port.equals( oldValue ) )
                        {
                            this.port = oldValue;
                        }

                        if ( this.port != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_PORT );
                        }
                    }
                }
            }
        }
    }

    public void remove() 
    {
        synchronized( this.model )
        {
            // validateEdit runs before doRemove while the model lock is held.
            validateEdit();
            
            doRemove();
        }

        // The parent is notified after the lock is released.
        final IModelParticle parent  = getParent();

        if( parent != null )
        {
            // A parent list handles the removal itself. Any other parent refreshes the property
            // that held this element.
            if( parent instanceof ModelElementList<?> )
            {
                ( (ModelElementList<?>) parent ).handleElementRemovedEvent();
            }
            else
            {
                ( (IModelElement) parent ).refresh( getParentProperty() );
            }
        }
    }

    protected abstract void doRemove();
    
}
