/*
 * Gives a project facet version the system libraries classpath container when the facet belongs to
 * the facet group named by MODULES_GROUP_ID. It returns null when the group is not defined or the
 * facet is not a member of it.
 */
package oracle.eclipse.tools.weblogic.syslib.internal;

import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.wst.common.project.facet.core.IGroup;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;

/**
 * Provides classpath entries to be added to projects that have selected
 * facets from the modules group.
 *
 */
public final class SystemLibrariesClasspathProvider {
    
    private static final String MODULES_GROUP_ID = "modules";

    public List<IClasspathEntry> getClasspathEntries(final IProjectFacetVersion fv) {
        // Checking that the group exists first means getGroup is only called for a group that is
        // defined.
        if (!ProjectFacetsManager.isGroupDefined(MODULES_GROUP_ID)) {
            return null;
        }
        
        IGroup group = ProjectFacetsManager.getGroup(MODULES_GROUP_ID);
        
        if (group.getMembers().contains(fv)) {
            IPath p = new Path("oracle.eclipse.tools.weblogic.lib.system");
            // A single container entry is returned, and the container supplies the actual jars.
            IClasspathEntry cpentry = JavaCore.newContainerEntry(p);
            return Collections.singletonList(cpentry);
        }
        
        return null;
    }

}
