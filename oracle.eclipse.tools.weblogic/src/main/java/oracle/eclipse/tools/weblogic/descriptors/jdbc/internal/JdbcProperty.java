/*
 * Models one name/value pair of JDBC properties as a model element with two string values. Each
 * value is loaded lazily from the resource binding on first get. It is rebuilt by refreshProperty,
 * which keeps the old instance when the content is unchanged and notifies listeners on a real
 * change. Setters turn "" into null, compare with the freshly loaded text, and write only on a
 * difference. All access locks root(), and the generic read and write methods route to the typed
 * getters and setters.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcProperty;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;

/**
 * Element for a single JDBC property name/value pair
 */
public final class JdbcProperty extends ModelElement implements IJdbcProperty
{
    /**
     * Null until first requested. refreshProperty rebuilds a field only when it is already loaded
     * or the refresh is forced.
     */
    private Value<String> name;
    private Value<String> value;

    /**
     * Constructor for a pair nested under a parent element through parentProperty.
     */
    public JdbcProperty( final IModelParticle parent, final ModelProperty parentProperty, final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }

    public JdbcProperty( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }

    /**
     * The first call forces a load from the binding. Later calls return the cached Value, which is
     * replaced only when its content changes.
     */
    @Override
    public Value<String> getName()
    {
        synchronized( root() )
        {
            if( this.name == null )
            {
                refresh( PROP_NAME, true );
            }
            
            return this.name;
        }
    }

    /**
     * The parameter shadows the value field, which is why the comparison below uses this.name. ""
     * and null both end up written as null. A write and notification happen only when the decoded
     * text differs from the stored one.
     */
    @Override
    public void setName( String value )
    {
        synchronized( root() )
        {
            
            if ( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_NAME.decodeKeywords( value );
            
            // Forced load so this.name is non-null before getText is called, even if getName was
            // never invoked.
            refresh( PROP_NAME, true );
            
            if( ! equal( this.name.getText( false ), value ) )
            {
                resource().binding( PROP_NAME ).write( value );
                // Rebuilds the loaded value from the new text. Since it now differs, listeners are
                // notified.
                refresh( PROP_NAME, false );
            }
        }
    }
    
    @Override
    public Value<String> getValue()
    {
        synchronized( root() )
        {
            if( this.value == null )
            {
                refresh( PROP_VALUE, true );
            }
            
            return this.value;
        }
    }

    /**
     * Here the parameter named value hides the field of the same name, so this.value must be used
     * to reach the cached Value.
     */
    @Override
    public void setValue( String value )
    {
        synchronized( root() )
        {
            
            if ( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_VALUE.decodeKeywords( value );
            
            refresh( PROP_VALUE, true );
            
            if( ! equal( this.value.getText( false ), value ) )
            {
                resource().binding( PROP_VALUE ).write( value );
                refresh( PROP_VALUE, false );
            }
        }
    }
    
    /**
     * For each property: skip unless loaded or forced, read the binding, wrap the text, keep the
     * old instance when equal, and notify when the instance or the enabled status changed. The
     * first load never notifies, because there is no old value.
     */
    protected void refreshProperty( ModelProperty property, final boolean force )
    {
        synchronized( root() )
        {
            property = property.refine( this );
            
            if( property == PROP_NAME )
            {
                if( this.name != null || force )
                {
                    final Value<String> oldValue = this.name;
                    final String val = resource().binding( PROP_NAME ).read();
                    this.name = new Value<String>( this, PROP_NAME, PROP_NAME.encodeKeywords( val ) );
                    this.name.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_NAME );
                    
                    if( oldValue != null )
                    {
                        // Keeping the equal old instance makes the identity check below mean
                        // "content unchanged".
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
            else if( property == PROP_VALUE )
            {
                if( this.value != null || force )
                {
                    final Value<String> oldValue = this.value;
                    final String val = resource().binding( PROP_VALUE ).read();
                    this.value = new Value<String>( this, PROP_VALUE, PROP_VALUE.encodeKeywords( val ) );
                    this.value.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_VALUE );
                    
                    if( oldValue != null )
                    {
                        if( this.value.equals( oldValue ) )
                        {
                            this.value = oldValue;
                        }
                        
                        if( this.value != oldValue || propertyEnabledStatusChanged )
                        {
                        	notifyPropertyChangeListeners( PROP_VALUE );
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Reads go through the getters, so they load lazily. Other properties go to the superclass.
     */
    @Override
    public Object read( ModelProperty property )
    {
        property = property.refine( this );
        
        if( property == PROP_NAME )
        {
            return getName();
        }
        else if( property == PROP_VALUE )
        {
            return getValue();
        }
        else
        {
            return super.read( property );
        }
    }
    
    /**
     * Both properties are strings. A non-String value fails the cast, while null clears the
     * property.
     */
    @Override
    public void write( ValueProperty property, final Object value )
    {
        property = (ValueProperty) property.refine( this );
        
        if( property == PROP_NAME )
        {
            setName( (String) value );
            return;
        }
        else if( property == PROP_VALUE )
        {
            setValue( (String) value );
            return;
        }
        else
        {
            super.write( property, value );
            return;
        }
    }
}
