/*
 * Holds a single package name as a lazily cached Value bound to the element's resource. The getter
 * loads the cache with a forced refresh, and the setter writes to the binding only when the
 * normalized text differs. refreshProperty rebuilds the cache from the binding and notifies
 * listeners only when the text or the enabled status changed. The generic read and write methods
 * route this property to those accessors, and every access locks on root().
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;

public final class PackageReference extends ModelElement implements oracle.eclipse.tools.weblogic.descriptors.IPackageReference
{
    private Value<String> packageName;
    
    public PackageReference( final IModelParticle parent, final ModelProperty parentProperty, final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }
    
    public PackageReference( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }
    
    public Value<String> getPackageName()
    {
        synchronized( root() )
        {
            if( this.packageName == null )
            {
                // The refresh has to be forced here, since refreshProperty leaves a null cache
                // untouched otherwise.
                refresh( PROP_PACKAGE_NAME, true );
            }
            
            return this.packageName;
        }
    }
    
    public void setPackageName( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                // Empty text becomes null, so clearing with "" or null behaves the same.
                value = null;
            }
            
            value = PROP_PACKAGE_NAME.decodeKeywords( value );
            // Brings the cache up to date with the binding before comparing, and guarantees the
            // field is not null.
            refresh( PROP_PACKAGE_NAME, true );
            
            // Unchanged input causes no write and no event: setting "com.x" when "com.x" is stored
            // does nothing.
            if( ! equal( this.packageName.getText( false ), value ) )
            {
                resource().binding( PROP_PACKAGE_NAME ).write( value );
                // The cache now exists, so an unforced refresh is enough to rebuild it and notify
                // listeners.
                refresh( PROP_PACKAGE_NAME, false );
            }
        }
    }
    
    protected void refreshProperty( ModelProperty property, final boolean force )
    {
        synchronized( root() )
        {
            property = property.refine( this );
            
            if( property == PROP_PACKAGE_NAME )
            {
                // Only a value that has already been read is refreshed without force.
                if( this.packageName != null || force == true )
                {
                    final Value<String> oldValue = this.packageName;
                    final String val = (String) resource().binding( PROP_PACKAGE_NAME ).read();
                    this.packageName = new Value<String>( this, PROP_PACKAGE_NAME, PROP_PACKAGE_NAME.encodeKeywords( val ) );
                    this.packageName.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_PACKAGE_NAME );
                    
                    if( oldValue != null )
                    {
                        if( this.packageName.equals( oldValue ) )
                        {
                            // An equal new Value is discarded, so the old object stays in use and
                            // no event fires for an unchanged name.
                            this.packageName = oldValue;
                        }
                        
                        if( this.packageName != oldValue || propertyEnabledStatusChanged )
                        {
                            // Fires when the text changed or only the enabled status did; a first
                            // load, with no old value, never fires.
                            notifyPropertyChangeListeners( PROP_PACKAGE_NAME );
                        }
                    }
                }
            }
        }
    }
    
    public Object read( ModelProperty property )
    {
        property = property.refine( this );
        
        if( property == PROP_PACKAGE_NAME )
        {
            return getPackageName();
        }
        else
        {
            return super.read( property );
        }
    }
    
    public void write( ValueProperty property, final Object value )
    {
        property = (ValueProperty) property.refine( this );
        
        if( property == PROP_PACKAGE_NAME )
        {
            // The package name has only a text form, so the value is cast straight to String.
            setPackageName( (String) value );
        }
        else
        {
            super.write( property, value );
        }
    }
}
