/*
 * Adjusts the project's system library container when the WLS JSF facet moves to version 2.2 or
 * later. execute parses the new facet version. For such versions it walks the container's
 * libraries and drops those whose names start with glassfish. or equal weblogic.server.merged.jar.
 * It adds a path-based entry for the WebLogic servlet jar unless a library of that name is already
 * present, then saves the container definition. Lower versions leave the project untouched, and a
 * save failure surfaces as a CoreException.
 */
package oracle.eclipse.tools.weblogic.facets.internal;

import java.util.Iterator;

import oracle.eclipse.tools.util.ProgressMonitorUtil;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;
import oracle.eclipse.tools.weblogic.syslib.IPathBasedSystemLibrary;
import oracle.eclipse.tools.weblogic.syslib.ISystemLibrariesContainerDef;
import oracle.eclipse.tools.weblogic.syslib.ISystemLibrary;
import oracle.eclipse.tools.weblogic.syslib.SystemLibrariesContainer;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.sapphire.Version;
import org.eclipse.sapphire.modeling.ResourceStoreException;
import org.eclipse.wst.common.project.facet.core.IDelegate;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

/**
 * IDelegate implementation for WLS Jsf facet version change
 */
public final class WlsJsfFacetVersionChangeDelegate implements IDelegate {

    /**
     * @see IDelegate#execute(IProject, IProjectFacetVersion, Object,
     *      IProgressMonitor)
     */
    public void execute(IProject project, IProjectFacetVersion fv, Object config, IProgressMonitor monitor)
            throws CoreException {
        ProgressMonitorUtil.beginTask(monitor, "", 1); //$NON-NLS-1$
        try {
            String ver = fv.getVersionString();
            try {
                Version v = new Version(ver);
                // Version ordering picks the case: 2.1 compares below 2.2 and skips every step
                // including the save, while 2.2 or 2.3 takes the library rewrite.
                if (v.compareTo(new Version("2.2")) >= 0) { //$NON-NLS-1$
                    boolean foundServletMapping = false;
                    ISystemLibrariesContainerDef definition = SystemLibrariesContainer.getContainerDef(project);
                    Iterator<ISystemLibrary> iterator = definition.getSystemLibraries().iterator();
                    while (iterator.hasNext()) {
                        ISystemLibrary library = iterator.next();
                        String name = library.getLibraryName().content();
                        if (name.startsWith("glassfish.") || "weblogic.server.merged.jar".equals(name)) { //$NON-NLS-1$ //$NON-NLS-2$
                            definition.getSystemLibraries().remove(library);
                        }
                        // Setting this flag stops the insert below from adding a second servlet
                        // jar entry.
                        if ("com.oracle.weblogic.servlet.jar".equals(name)) { //$NON-NLS-1$
                            foundServletMapping = true;
                        }
                    }
                    if (!foundServletMapping) {
                        IPathBasedSystemLibrary servletApiJar = (IPathBasedSystemLibrary) definition
                                .getSystemLibraries().insert(IPathBasedSystemLibrary.TYPE);
                        servletApiJar.setRelativePath("modules/com.oracle.weblogic.servlet.jar"); //$NON-NLS-1$
                    }
                    // Saving once, after the removals and the insert, persists all the edits
                    // together.
                    definition.resource().save();
                } 
            } catch (ResourceStoreException e) {
                // Wraps the storage failure in a plugin error status so callers only see
                // CoreException; the worked call below is then skipped.
                throw new CoreException(WlsCorePlugin.createErrorStatus(e));
            }
            ProgressMonitorUtil.worked(monitor, 1);
        } finally {
            ProgressMonitorUtil.done(monitor);
        }
    }
}
