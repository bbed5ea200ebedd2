/*
 * Root of the workspace model, exposing the module list as a lazily created property whose
 * contents come from the subclass's initModules. getModules forces a refresh while the list is
 * null. refreshProperty, the only method that assigns the field, builds the list once and
 * afterwards refreshes it in place.
 */
package oracle.eclipse.tools.weblogic.appmodel.internal;

import oracle.eclipse.tools.weblogic.appmodel.IModule;
import oracle.eclipse.tools.weblogic.appmodel.IWorkspaceModel;

import org.eclipse.sapphire.modeling.Model;
import org.eclipse.sapphire.modeling.ModelElementList;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.ModelStore;

@SuppressWarnings( "unused" )

public abstract class WorkspaceModelStub

    extends Model
    implements IWorkspaceModel
    
{
    private ModelElementList<IModule> modules = null;
    
    public WorkspaceModelStub( final ModelStore modelStore )
    {
        super( TYPE, modelStore );
    }
    
    public ModelElementList<IModule> getModules()
    {
        synchronized( this.model )
        {
            if( this.modules == null )
            {
                refresh( PROP_MODULES, true );
            }
            
            return this.modules;
        }
    }
    
    protected abstract ModelElementList<IModule> initModules();
    
    /**
     * Any property other than the module list is ignored. The list's own refresh reports whether
     * it notified. This model notifies for PROP_MODULES only when the list did not notify but the
     * enabled status changed, which avoids both a duplicate event and a missed one.
     */
    protected void refreshProperty( ModelProperty property, final boolean force )
    {
        synchronized( this.model )
        {
            property = property.refine( this );
            
            if( property == PROP_MODULES )
            {
                final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_MODULES );
                
                if( this.modules == null && force )
                {
                    this.modules = initModules();
                }
                
                if( this.modules != null )
                {
                    final boolean notified = this.modules.refresh();
                    
                    if( ! notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_MODULES );
                    }
                }
            }
        }
    }

}
