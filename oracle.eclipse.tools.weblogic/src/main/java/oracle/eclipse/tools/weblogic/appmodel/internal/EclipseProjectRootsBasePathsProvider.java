/*
 * Supplies the base paths that relative paths resolve against: one entry for each workspace
 * project, built from the project's file-system location in portable string form, in the order the
 * workspace lists the projects.
 */
package oracle.eclipse.tools.weblogic.appmodel.internal;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.sapphire.modeling.Path;
import org.eclipse.sapphire.services.RelativePathService;

public final class EclipseProjectRootsBasePathsProvider extends RelativePathService
{
    public List<Path> roots()
    {
        final List<Path> roots = new ArrayList<>();
        
        for( IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects() )
        {
            roots.add( new Path( project.getLocation().toPortableString() ) );
        }
        
        return roots;
    }
    
}
