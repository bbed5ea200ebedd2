/*
 * A model element for a runtime component whose only property is a name, read lazily from the
 * resource binding. It defines no setter, so the name is only loaded and refreshed, and read
 * dispatches to the lazy getter. All access synchronizes on root().
 */
package oracle.eclipse.tools.weblogic.server.properties.internal;

import oracle.eclipse.tools.weblogic.server.properties.IRuntimeComponentModel;

import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;

/**
 *  <p>This type defines a runtime component</p>
 */
@SuppressWarnings( { "unused", "unchecked" } )
public final class RuntimeComponentModel extends ModelElement

                      implements IRuntimeComponentModel
{

    // Cached name; null until first read.
    private Value<String> name;
	
	public RuntimeComponentModel(org.eclipse.sapphire.modeling.IModelParticle parent, org.eclipse.sapphire.modeling.ModelProperty parentProperty, org.eclipse.sapphire.modeling.Resource resource )
	{
		super( TYPE, parent, parentProperty, resource );
	}
	
	public RuntimeComponentModel( Resource resource )
	{
		super( TYPE, null, null, resource );
	}

    /* name */


    public Value<String> getName()
    {
        synchronized( root() )
        {
            // A null field means not loaded; the forced refresh reads the binding and sets it.
            if( this.name == null )
            {
                refresh( PROP_NAME, true );
            }
            
            return this.name;
        }
    }

    /* readers and writers */

    protected void refreshProperty( org.eclipse.sapphire.modeling.ModelProperty property, final boolean binding )
    {
        synchronized( root() )
        {
            property = property.refine( this );

            if( property == PROP_NAME )
            {
                // Without force, nothing is loaded until someone reads the name.
                if( this.name != null || binding )
                {
                    final Value<String> oldValue = this.name;
                    
                    String val = resource().binding( PROP_NAME ).read();

                    this.name = new Value<String>( this, PROP_NAME, PROP_NAME.encodeKeywords(val) );
                    this.name.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_NAME );
    
                    if( oldValue != null )
                    {
                        // An equal value keeps the old instance, so a notification goes out only
                        // on a real change or an enabled-status change, never on first load.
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
    
    /* delegate methods */

    public Object read( final org.eclipse.sapphire.modeling.ModelProperty property )
    {
        final org.eclipse.sapphire.modeling.ModelProperty p = property.refine( this );
        
        // The refined property identity selects the getter; anything else goes to the superclass.
        if( p == PROP_NAME )
        {
            return getName();
        }
        
        return super.read( p );
    }

}
