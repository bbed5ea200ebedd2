/*
 * A model element that holds a server id string and a list of extension templates, both loaded
 * lazily from the element's resource bindings, and runs its operation through
 * ExtendDomainOpMethods. Getters load a property on first access by forcing a refresh. Setters
 * write to the binding only when the text really changes, then refresh again. refreshProperty
 * rebuilds the cached value and notifies listeners only on an actual change. Every member locks on
 * root(), so all elements of one model tree share a single lock.
 */
package oracle.eclipse.tools.weblogic.server.operations.internal;

import oracle.eclipse.tools.weblogic.server.operations.IExtendDomainOp;
import oracle.eclipse.tools.weblogic.server.operations.IExtensionTemplate;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelElementList;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.platform.ProgressMonitorBridge;
import org.eclipse.sapphire.platform.StatusBridge;

@SuppressWarnings({ "unused", "unchecked", "restriction" })
public final class ExtendDomainOp extends ModelElement

                                  implements IExtendDomainOp
{

    // Cached wrapper of the server id: null until first loaded, then replaced on refresh only when
    // its content differs.
    private Value<String> serverid;
    // Lazily created template list: once built it is kept and refreshed in place, never rebuilt.
    private ModelElementList<IExtensionTemplate> templates;
	
	public ExtendDomainOp(org.eclipse.sapphire.modeling.IModelParticle parent, org.eclipse.sapphire.modeling.ModelProperty parentProperty, org.eclipse.sapphire.modeling.Resource resource )
	{
		super( TYPE, parent, parentProperty, resource );
	}
	
	// Constructor for a root element, with no parent or parent property and only the backing
	// resource.
	public ExtendDomainOp(org.eclipse.sapphire.modeling.Resource resource)
	{
		super( TYPE, null, null, resource );
	}
	
    /* serverid */


    public Value<String> getServerid()
    {
        synchronized( root() )
        {
            // A null field means not loaded yet; the forced refresh makes refreshProperty read the
            // binding and fill the field.
            if( this.serverid == null )
            {
                refresh( PROP_SERVERID, true );
            }
            
            return this.serverid;
        }
    }
        
    // Writes only when the new text differs from the stored text. Example: stored "a", value ""
    // becomes null, which differs, so null is written and the second refresh reloads and notifies.
    // Setting "a" when "a" is stored writes nothing.
    public void setServerid( String value )
    {
        synchronized( root() )
        {
            // an empty string clears the property
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            String val = PROP_SERVERID.decodeKeywords( value );
        
            // The forced refresh guarantees the field is loaded before getText is called on it;
            // without it, a first call would dereference null.
            refresh( PROP_SERVERID, true );
            
            final String oldValue = this.serverid.getText( false );
            
            if( ! equal( oldValue, val ) )
            {
                resource().binding( PROP_SERVERID ).write( val );
                // A non-forced refresh is enough here because the field already exists; it
                // re-reads the written value and notifies on change.
                refresh( PROP_SERVERID, false );
            }
        }
    }

    /* templates */


    public ModelElementList<IExtensionTemplate> getTemplates()
    {
        synchronized( root() )
        {
            if( this.templates == null )
            {
                refresh( PROP_TEMPLATES, true );
            }
            
            return this.templates;
        }
    }

    /* operations */

    @Override
    public IStatus execute(IProgressMonitor monitor) 
    {
        synchronized(root())
        {
            // The model lock is held for the whole operation, so other threads using this model
            // tree wait until it ends. The bridge classes convert the monitor in and the status
            // out.
            return StatusBridge.create(ExtendDomainOpMethods.execute(this, ProgressMonitorBridge.create(monitor)));
        }
    }

    /* readers and writers */

    protected void refreshProperty( org.eclipse.sapphire.modeling.ModelProperty property, final boolean force )
    {
        synchronized( root() )
        {
            // Refining gives the exact property instance for this element, which the identity
            // checks below compare against.
            property = property.refine( this );

            if( property == PROP_SERVERID )
            {
                // Without force, an unloaded property stays unloaded, so loading happens only on
                // demand.
                if( this.serverid != null || force )
                {
                    final Value<String> oldValue = this.serverid;
                    
                    String val = resource().binding( PROP_SERVERID ).read();

                    this.serverid = new Value<String>( this, PROP_SERVERID, PROP_SERVERID.encodeKeywords(val) );
                    this.serverid.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SERVERID );
    
                    // On first load there is no previous value, so no listener is notified.
                    if( oldValue != null )
                    {
                        // An equal new value is dropped and the old instance kept, so the identity
                        // test below sees no change.
                        if( this.serverid.equals( oldValue ) )
                        {
                            this.serverid = oldValue;
                        }

                        if( this.serverid != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_SERVERID );
                        }
                    }
                }
            }
            else if( property == PROP_TEMPLATES )
            {
                // The list is built only once, on a forced refresh, and that first build sends no
                // notification.
                if( this.templates == null )
                {
                    if( force )
                    {
                        this.templates = new ModelElementList<IExtensionTemplate>
                        (
                            this, PROP_TEMPLATES
                        );
                    
                        final org.eclipse.sapphire.modeling.ListBindingImpl binding 
							= resource().binding( PROP_TEMPLATES );
                        this.templates.init( binding );
                        
                        refreshPropertyEnabledStatus( PROP_TEMPLATES );
                    }
                }
                else
                {
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_TEMPLATES );
    
                    // The list's own refresh reports whether it already notified. The extra
                    // notification covers only an enabled-status change, which avoids notifying
                    // twice.
                    final boolean notified = this.templates.refresh();
                    
                    if( ! notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_TEMPLATES );
                    }
                }
            }
        }
    }
    
    /* delegate methods */
    

      
    public Object read( final org.eclipse.sapphire.modeling.ModelProperty property )
    {
        // Dispatches on the refined property so reads go through the lazy getters; any other
        // property falls to the superclass.
        org.eclipse.sapphire.modeling.ModelProperty p 
        	= property.refine( this );
        
        if( p == PROP_SERVERID )
        {
            return getServerid();
        }
        else if( p == PROP_TEMPLATES )
        {
            return getTemplates();
        }
        
        return super.read( p );
    }

    public void write
    (
        final org.eclipse.sapphire.modeling.ValueProperty property, final Object value
    )
    {
        // Only value properties arrive here; the server id is routed to its setter, and any other
        // property goes to the superclass.
        org.eclipse.sapphire.modeling.ValueProperty p 
				= (org.eclipse.sapphire.modeling.ValueProperty) property.refine( this );
        
        if( p == PROP_SERVERID )
        {
            if( value instanceof String )
            {
            	setServerid( (String) value );
            }
            else
            {
            	setServerid( (String) value );
            }
	        return;
        }

        super.write( p, value );
    }

}
