/*
 * Models a single JNDI name as a model element with one string value loaded lazily from the
 * resource binding. The getter forces the first load. The setter turns "" into null, compares with
 * the current text, and writes and refreshes only when the text differs. refreshProperty keeps the
 * old Value when the content is equal and notifies listeners on a change. All of this is
 * serialized on root().
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJndiName;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;

/**
 * Element holding a single JNDI name.
 */
public final class JndiName extends ModelElement implements IJndiName
{
    /**
     * Null until first requested. After that it is rebuilt only by refreshProperty.
     */
    private Value<String> jndiName;

    /**
     * Constructor for a name nested in a parent element through parentProperty.
     */
    public JndiName( final IModelParticle parent, final ModelProperty parentProperty, final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }

    public JndiName( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }

    /**
     * Forces the initial load when the field is null, then returns the cached instance.
     */
    @Override
    public Value<String> getJndiName()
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
     * Example: setting the same name twice writes the binding once. The second call finds equal
     * text and neither writes nor notifies.
     */
    @Override
    public void setJndiName( String value )
    {
        synchronized( root() )
        {
            
            if ( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_JNDI_NAME.decodeKeywords( value );
            
            // Forced load guarantees this.jndiName is non-null at the comparison below.
            refresh( PROP_JNDI_NAME, true );
            
            if( ! equal( this.jndiName.getText( false ), value ) )
            {
                resource().binding( PROP_JNDI_NAME ).write( value );
                refresh( PROP_JNDI_NAME, false );
            }
        }
    }
    
    /**
     * Rebuilds the name from the binding only if it is loaded or forced. The new instance is kept
     * only when its content differs, and listeners are told only of real or enabled-status
     * changes, never on the first load.
     */
    protected void refreshProperty( ModelProperty property, final boolean force )
    {
        synchronized( root() )
        {
            property = property.refine( this );
            
            if( property == PROP_JNDI_NAME )
            {
                if( this.jndiName != null || force )
                {
                    final Value<String> oldValue = this.jndiName;
                    final String val = resource().binding( PROP_JNDI_NAME ).read();
                    this.jndiName = new Value<String>( this, PROP_JNDI_NAME, PROP_JNDI_NAME.encodeKeywords( val ) );
                    this.jndiName.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_JNDI_NAME );
                    
                    if( oldValue != null )
                    {
                        // Restoring the old instance on equality lets the following identity test
                        // detect no change.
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
        }
    }
    
    @Override
    public Object read( ModelProperty property )
    {
        property = property.refine( this );
    
        if( property == PROP_JNDI_NAME )
        {
            return getJndiName();
        }
        else
        {
            return super.read( property );
        }
    }
    
    /**
     * Only the JNDI name is handled here. A non-String value fails the cast, null clears the name,
     * and other properties are delegated to the superclass.
     */
    @Override
    public void write( ValueProperty property, final Object value )
    {
        property = (ValueProperty) property.refine(this);
        
        if( property == PROP_JNDI_NAME )
        {
            setJndiName( (String) value );
            return;
        }
        else
        {
            super.write( property, value );
            return;
        }
    }
}
