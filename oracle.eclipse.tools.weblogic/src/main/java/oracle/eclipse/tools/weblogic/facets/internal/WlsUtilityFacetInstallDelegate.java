/*
 * Prepares a project when the WLS utility facet is installed, in two ordered steps that each
 * report one unit of a two-unit task. First WSDL validation is switched off for the project, then
 * the Java EE library class path validation builder is added. The monitor is closed in finally,
 * even when a step fails.
 */
package oracle.eclipse.tools.weblogic.facets.internal;

import oracle.eclipse.tools.common.util.wtp.ValidatorUtil;
import oracle.eclipse.tools.util.ProgressMonitorUtil;
import oracle.eclipse.tools.weblogic.j2eelib.J2EELibraryToolsFramework;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.wst.common.project.facet.core.IDelegate;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

/**
 * IDelegate implementation for WLS utility facet install
 */
public final class WlsUtilityFacetInstallDelegate implements IDelegate {

    /**
     * @see IDelegate#execute(IProject, IProjectFacetVersion, Object,
     *      IProgressMonitor)
     */
    public void execute(IProject project, IProjectFacetVersion facetVersion, Object cfg, IProgressMonitor monitor)
            throws CoreException {
        ProgressMonitorUtil.beginTask(monitor, "", 2); //$NON-NLS-1$
        try {
            // disable WSDL validation
            ValidatorUtil.disableValidation(project, new String[] { "org.eclipse.wst.wsdl.validation.wsdl" }); //$NON-NLS-1$
            ProgressMonitorUtil.worked(monitor, 1);
            // add class path validation builder to the project
            J2EELibraryToolsFramework.addValidationBuilder(project.getProject());
            ProgressMonitorUtil.worked(monitor, 1);
        } finally {
            ProgressMonitorUtil.done(monitor);
        }
    }
}
