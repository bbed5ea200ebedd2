/* Stand-in for Eclipse WTP (org.eclipse.jem.util.emf.workbench): project lookups. */
package org.eclipse.jem.util.emf.workbench;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;

public class ProjectUtilities
{
    /** The workspace project of that name (a handle; it may not exist). */
    public static IProject getProject( final String projectName )
    {
        return ResourcesPlugin.getWorkspace().getRoot().getProject( projectName );
    }
}
