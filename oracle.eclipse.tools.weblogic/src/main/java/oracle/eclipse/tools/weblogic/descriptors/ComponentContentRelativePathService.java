/*
 * Supplies the base folders against which path values are resolved. It takes the project that the
 * model element adapts to and gets its virtual component. It then collects the file-system
 * location of each non-derived folder mapped to that component's root folder. If no project or no
 * component is found, it returns an empty list.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.modeling.Path;
import org.eclipse.sapphire.services.RelativePathService;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualFolder;

public final class ComponentContentRelativePathService extends RelativePathService
{
    @Override
    public List<Path> roots()
    {
        final List<Path> paths = new ArrayList<Path>();
        // Null when the element is not tied to a workspace project, for example when the model is
        // opened outside a project.
        final IProject project = context(Element.class).adapt(IProject.class);

        if (project != null)
        {
            final IVirtualComponent vc = ComponentCore.createComponent(project);

            if (vc != null)
            {
                final IVirtualFolder root = vc.getRootFolder();

                for (final IContainer folder : root.getUnderlyingFolders())
                {
                    // Derived (generated) folders are skipped, so they never become roots for
                    // resolving relative paths.
                    if (!folder.isDerived())
                    {
                        // Stores the absolute local location, not the workspace-relative path.
                        paths.add(new Path(folder.getLocation().toString()));
                    }
                }

                return paths;
            }
        }

        return paths;
    }
}
