/*
 * Undoes the WLS web facet on uninstall. execute looks up the project's WebLogic web descriptor
 * and, when its backing file exists, deletes it through an operation executor that may prompt,
 * passing the facet's label. It then disposes the descriptor and removes the Java EE library class
 * path validation builder. Each of the two stages reports one unit.
 */
package oracle.eclipse.tools.weblogic.facets.internal;

import oracle.eclipse.tools.common.operations.CompoundOperationExecutor;
import oracle.eclipse.tools.common.operations.DeleteFileOperation;
import oracle.eclipse.tools.common.operations.IOperation;
import oracle.eclipse.tools.util.ProgressMonitorUtil;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.WebLogicDescriptorFactory;
import oracle.eclipse.tools.weblogic.j2eelib.J2EELibraryToolsFramework;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.wst.common.project.facet.core.IDelegate;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

/**
 * IDelegate implementation for the WLS web facet uninstall
 */
public final class WlsWebFacetUninstallDelegate implements IDelegate {

    /**
     * @see IDelegate#execute(IProject, IProjectFacetVersion, Object,
     *      IProgressMonitor)
     */
    public void execute(IProject project, IProjectFacetVersion fv, Object cfg, IProgressMonitor monitor)
            throws CoreException {
        ProgressMonitorUtil.beginTask(monitor, "", 2); //$NON-NLS-1$
        try {

            IWebLogicDescriptor descriptor = WebLogicDescriptorFactory.getWebDescriptor(project);
            IFile file = descriptor.adapt(IFile.class);
            // Skips the delete when no descriptor file is on disk, so uninstall also proceeds when
            // there is no file to remove.
            if (file.exists()) {
                // A NullProgressMonitor is passed, so the delete's progress is not reported on the
                // caller's monitor.
                CompoundOperationExecutor.executeWithPrompt(new NullProgressMonitor(), fv.getProjectFacet().getLabel(),
                        new IOperation[] { new DeleteFileOperation(file, true) });
            }
            // Dispose runs whether or not a file was deleted.
            descriptor.dispose();
            ProgressMonitorUtil.worked(monitor, 1);

            // remove the java ee library class path validation builder from the
            // project
            J2EELibraryToolsFramework.removeValidationBuilder(project.getProject());
            ProgressMonitorUtil.worked(monitor, 1);
        } finally {
            ProgressMonitorUtil.done(monitor);
        }
    }
}
