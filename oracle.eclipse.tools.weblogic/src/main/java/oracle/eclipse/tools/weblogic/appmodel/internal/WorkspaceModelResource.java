/*
 * Backs the workspace model's module list with the open projects of the Eclipse workspace, and
 * gives each project its own XML resource stored in a settings file inside that project. Only the
 * modules property gets a binding. The list is re-read from the workspace, and each project entry
 * is wrapped in a root XML resource typed as a module. Saving the model saves each module's
 * resource in turn.
 */
package oracle.eclipse.tools.weblogic.appmodel.internal;

import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.weblogic.appmodel.IModule;
import oracle.eclipse.tools.weblogic.appmodel.IWorkspaceModel;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.LayeredListPropertyBinding;
import org.eclipse.sapphire.Property;
import org.eclipse.sapphire.PropertyBinding;
import org.eclipse.sapphire.Resource;
import org.eclipse.sapphire.modeling.ResourceStoreException;
import org.eclipse.sapphire.modeling.xml.RootXmlResource;
import org.eclipse.sapphire.modeling.xml.XmlResourceStore;
import org.eclipse.sapphire.workspace.WorkspaceFileResourceStore;

public final class WorkspaceModelResource extends Resource
{
    public WorkspaceModelResource()
    {
        // Passes no parent, so this resource is the root of the workspace model.
        super( null );
    }
    
    @Override
    protected PropertyBinding createBinding( final Property property )
    {
        // Only the modules list gets a binding; any other property falls through to
        // IllegalArgumentException.
        if( property.definition() == IWorkspaceModel.PROP_MODULES )
        {
            return new LayeredListPropertyBinding()
            {
                @Override
                protected List<?> readUnderlyingList()
                {
                    final List<IProject> projects = new ArrayList<>();
                    
                    for( IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects() )
                    {
                        // Closed or missing projects are skipped, so they produce no module.
                        if( project.isAccessible() )
                        {
                            projects.add( project );
                        }
                    }
                    
                    return projects;
                }
                
                @Override
                protected Resource resource( final Object listEntry )
                {
                    try
                    {
                        // Each module's data lives in a settings XML file inside its own project;
                        // getFile returns a handle whether or not the file exists yet.
                        final IFile file
                            = ( (IProject) listEntry ).getFile
                            (
                                ".settings/oracle.eclipse.tools.weblogic.dependencies.xml"
                            );
                        
                        return new RootXmlResource( new XmlResourceStore( new WorkspaceFileResourceStore( file ) ) );
                    }
                    catch( ResourceStoreException e )
                    {
                        // resource() cannot declare checked exceptions, so store failures are
                        // rethrown unchecked.
                        throw new RuntimeException( e );
                    }
                }
                
                @Override
                public ElementType type( final Resource r )
                {
                    return IModule.TYPE;
                }
            };
        }
        
        throw new IllegalArgumentException();
    }
    
    @Override
    public void save() throws ResourceStoreException
    {
        // Saves each module's own resource in order; an exception from one stops the loop and
        // leaves later modules unsaved.
        for( IModule module : ( (IWorkspaceModel) element() ).getModules() )
        {
            module.resource().save();
        }
    }
    
}
