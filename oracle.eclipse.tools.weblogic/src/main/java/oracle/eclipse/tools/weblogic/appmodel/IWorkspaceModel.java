package oracle.eclipse.tools.weblogic.appmodel;

import oracle.eclipse.tools.weblogic.appmodel.internal.WorkspaceModelMethods;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.modeling.annotations.DelegateImplementation;

/**
 * A model of the application environment  as they are described (and modifiable) by deployment
 * plans of the modules in the workspace.
 * 
 */

public interface IWorkspaceModel

    extends Element
    
{
    ElementType TYPE = new ElementType( IWorkspaceModel.class );
    
    // *** Modules ***
    
    @Type( base = IModule.class )
    
    ListProperty PROP_MODULES = new ListProperty( TYPE, "Modules" );
    
    /**
     * The module list has no XML binding here, so its contents come from the workspace resource.
     * Lookup by name is carried out in WorkspaceModelMethods.
     */
    ElementList<IModule> getModules();
    
    // *** Module ***

    @DelegateImplementation( WorkspaceModelMethods.class )

    IModule getModule( String name );
}
