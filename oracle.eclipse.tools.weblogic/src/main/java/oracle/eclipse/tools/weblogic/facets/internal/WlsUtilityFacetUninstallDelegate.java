package oracle.eclipse.tools.weblogic.facets.internal;

import oracle.eclipse.tools.util.ProgressMonitorUtil;
import oracle.eclipse.tools.weblogic.j2eelib.J2EELibraryToolsFramework;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.wst.common.project.facet.core.IDelegate;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

/**
 * IDelegate implementation for the WLS utility facet uninstall
 */
public final class WlsUtilityFacetUninstallDelegate implements IDelegate {

    /**
     * @see IDelegate#execute(IProject, IProjectFacetVersion, Object,
     *      IProgressMonitor)
     */
    public void execute(IProject project, IProjectFacetVersion facetVersion, Object cfg, IProgressMonitor monitor)
            throws CoreException {
        // Only the validation builder is removed; WSDL validation turned off at install stays off.
        ProgressMonitorUtil.beginTask(monitor, "", 1); //$NON-NLS-1$
        try {
            // remove the java ee library class path validation builder from the
            // project
            J2EELibraryToolsFramework.removeValidationBuilder(project.getProject());
            ProgressMonitorUtil.worked(monitor, 1);
        } finally {
            // Runs whether or not the builder removal succeeded, so the monitor is always
            // finished.
            ProgressMonitorUtil.done(monitor);
        }
    }
}
