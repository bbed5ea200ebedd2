/*
 * A model element for a publishing target with a single target name held as a cached Value. The
 * getter loads the name from the resource binding on first access. The setter turns an empty
 * string into null and writes only when the text changes. refreshProperty rebuilds the value and
 * notifies listeners only on a content or enabled-status change. All access synchronizes on
 * root(), shared across the model tree.
 */
package oracle.eclipse.tools.weblogic.server.properties.internal;

import oracle.eclipse.tools.weblogic.server.properties.IModulePublishingTarget;

import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;

/**
 *  <p>Defines a WLS publishing target</p>
 */
@SuppressWarnings( { "unused", "unchecked" } )
public final class ModulePublishingTarget extends ModelElement

                      implements IModulePublishingTarget
{

    // Cached target name; null until first read.
    private Value<String> targetName;
	
	public ModulePublishingTarget(org.eclipse.sapphire.modeling.IModelParticle parent, org.eclipse.sapphire.modeling.ModelProperty parentProperty, org.eclipse.sapphire.modeling.Resource resource )
	{
		super( TYPE, parent, parentProperty, resource );
	}
	
	public ModulePublishingTarget( Resource resource )
	{
		super( TYPE, null, null, resource );
	}

    /* targetName */


    public Value<String> getTargetName()
    {
        synchronized( root() )
        {
            // A null field means not loaded; the forced refresh fills it from the binding.
            if( this.targetName == null )
            {
                refresh( PROP_TARGET_NAME, true );
            }
            
            return this.targetName;
        }
    } // getTargetName()

    // Example: stored "server1", value "" becomes null and differs, so it is written and listeners
    // are notified. Passing "server1" again changes nothing.
    public void setTargetName( String value )
    {
        synchronized( root() )
        {
            // an empty string clears the property
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            String val = PROP_TARGET_NAME.decodeKeywords( value );
        
            // The forced refresh ensures the field exists before getText is called on it.
            refresh( PROP_TARGET_NAME, true );
            
            final String oldValue = this.targetName.getText( false );
            
            if( ! equal( oldValue, val ) )
            {
                this.resource().binding( PROP_TARGET_NAME ).write( val );
                refresh( PROP_TARGET_NAME, false );
            }
        } // synchronized( this.root() )

    } // setTargetName( String )

    /* readers and writers */

    protected void refreshProperty 
	( 
		ModelProperty property, final boolean binding 
	)
    {
        synchronized( this.root() )
        {
            property = property.refine( this );

            if( property == PROP_TARGET_NAME )
            {
                // Without force, an unloaded name stays unloaded.
                if( this.targetName != null || binding )
                {
                    final Value<String> oldValue = this.targetName;
                    
                    String val = this.resource().binding( PROP_TARGET_NAME ).read();

                    this.targetName = new Value<String>( this, PROP_TARGET_NAME, PROP_TARGET_NAME.encodeKeywords(val) );
                    this.targetName.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_TARGET_NAME );
    
                    if( oldValue != null )
                    {
                        // An equal value keeps the old instance, so listeners fire only for a real
                        // change or an enabled-status change; the first load never fires.
                        if( this.targetName.equals( oldValue ) )
                        {
                            this.targetName = oldValue;
                        }

                        if( this.targetName != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_TARGET_NAME );
                        }
                    }
                }
            }
            
        } // synchronized( this.root() )

    } // refreshProperty()
    
    /* delegate methods */

    public Object read( final ModelProperty property )
    {
        final ModelProperty p 
			= property.refine( this );
        
        // The refined property identity picks the getter; other properties go to the superclass.
        if( p == PROP_TARGET_NAME )
        {
            return getTargetName();
        }
        
        return super.read( p );
    } // read

    public void write
    (
        final ValueProperty property, final Object value
    )
    {
        final ValueProperty p 
			= (ValueProperty) property.refine(this);
        
        // The target name is written as text through the setter and then returns, skipping the
        // superclass write.
        if( p == PROP_TARGET_NAME )
        {
            setTargetName( (String) value );
            
            return;
        }
        
        super.write( p, value );
    } // write

} // ModulePublishingTarget
