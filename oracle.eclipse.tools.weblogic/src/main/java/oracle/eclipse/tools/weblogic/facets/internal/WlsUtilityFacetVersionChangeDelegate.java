/*
 * Handles a version change of the WLS utility facet without changing the project: execute only
 * opens a one-unit task on the supplied monitor, reports that unit and closes it, so the facet
 * framework sees the step as complete.
 */
package oracle.eclipse.tools.weblogic.facets.internal;

import oracle.eclipse.tools.util.ProgressMonitorUtil;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.wst.common.project.facet.core.IDelegate;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

/**
 * IDelegate implementation for WLS utility facet version change
 */
public final class WlsUtilityFacetVersionChangeDelegate implements IDelegate {

    /**
     * @see IDelegate#execute(IProject, IProjectFacetVersion, Object,
     *      IProgressMonitor)
     */
    public void execute(IProject project, IProjectFacetVersion fv, Object config, IProgressMonitor monitor)
            throws CoreException {
        ProgressMonitorUtil.beginTask(monitor, "", 1); //$NON-NLS-1$
        try {
            ProgressMonitorUtil.worked(monitor, 1);
        } finally {
            // Runs in finally so the monitor is closed even if reporting the unit throws.
            ProgressMonitorUtil.done(monitor);
        }
    }
}
