/*
 * Holds a single value, the module URI, as a lazily cached Value bound to the element's resource,
 * and also returns a root class loader structure computed by ClassLoaderStructureMethods. The
 * getter loads the cache through a forced refresh. The setter writes to the binding only when the
 * normalized text differs from the stored text. refreshProperty rebuilds the cache and notifies
 * listeners only when the text or the enabled status changed. All access synchronizes on root().
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;

public final class ModuleRef extends ModelElement implements oracle.eclipse.tools.weblogic.descriptors.IModuleRef
{
    private Value<String> moduleUri;
    
    public ModuleRef( final IModelParticle parent, final ModelProperty parentProperty, final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }
    
    public ModuleRef( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }
    
    public Value<String> getModuleUri()
    {
        synchronized( root() )
        {
            if( this.moduleUri == null )
            {
                // The refresh has to be forced, because refreshProperty ignores an unloaded
                // property otherwise.
                refresh( PROP_MODULE_URI, true );
            }
            
            return this.moduleUri;
        }
    }
    
    public void setModuleUri( String value )
    {
        synchronized( root() )
        {
            // Empty input is stored as null, so "" clears the URI exactly as null does.
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_MODULE_URI.decodeKeywords( value );
            // Loads the current text first, so the comparison below has a non-null cache to read.
            refresh( PROP_MODULE_URI, true );
            
            // Skips the write and the event when nothing changed, for example setting "a.war"
            // while the binding already holds "a.war".
            if( ! equal( this.moduleUri.getText( false ), value ) )
            {
                resource().binding( PROP_MODULE_URI ).write( value );
                refresh( PROP_MODULE_URI, false );
            }
        }
    }
    
    public oracle.eclipse.tools.weblogic.descriptors.IClassLoaderStructure getRootClassLoaderStructure()
    {
        synchronized( root() )
        {
            // Computed on each call by ClassLoaderStructureMethods rather than cached, under the
            // same root lock as the value accessors.
            return oracle.eclipse.tools.weblogic.descriptors.internal.ClassLoaderStructureMethods.getRootClassLoaderStructure( this );
        }
    }
    
    protected void refreshProperty( ModelProperty property, final boolean force )
    {
        synchronized( root() )
        {
            property = property.refine( this );
            
            if( property == PROP_MODULE_URI )
            {
                // Without force, an unread URI stays null and is loaded only when first asked for.
                if( this.moduleUri != null || force == true )
                {
                    final Value<String> oldValue = this.moduleUri;
                    final String val = (String) resource().binding( PROP_MODULE_URI ).read();
                    this.moduleUri = new Value<String>( this, PROP_MODULE_URI, PROP_MODULE_URI.encodeKeywords( val ) );
                    this.moduleUri.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_MODULE_URI );
                    
                    if( oldValue != null )
                    {
                        // Reuses the old instance when it is equal, so callers holding it keep the
                        // current object and no change is reported.
                        if( this.moduleUri.equals( oldValue ) )
                        {
                            this.moduleUri = oldValue;
                        }
                        
                        // On the first load oldValue is null, so this block is skipped and no
                        // listener is notified.
                        if( this.moduleUri != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_MODULE_URI );
                        }
                    }
                }
            }
        }
    }
    
    public Object read( ModelProperty property )
    {
        property = property.refine( this );
        
        if( property == PROP_MODULE_URI )
        {
            return getModuleUri();
        }
        else
        {
            return super.read( property );
        }
    }
    
    public void write( ValueProperty property, final Object value )
    {
        property = (ValueProperty) property.refine( this );
        
        if( property == PROP_MODULE_URI )
        {
            // The URI has only a text form, so the value is cast straight to String; null passes
            // through and clears it.
            setModuleUri( (String) value );
        }
        else
        {
            super.write( property, value );
        }
    }
}
