/*
 * Sets up a project when the WLS web facet is installed. execute writes the facet version as the
 * server version and the component's context-root meta property into the WebLogic web descriptor.
 * It puts each library the descriptor references onto the project classpath and saves the
 * descriptor. It then disables WSDL validation and adds the class path validation builder,
 * reporting one unit of a three-unit task after each of these three stages.
 */
package oracle.eclipse.tools.weblogic.facets.internal;

import oracle.eclipse.tools.common.util.wtp.ValidatorUtil;
import oracle.eclipse.tools.util.ProgressMonitorUtil;
import oracle.eclipse.tools.weblogic.descriptors.ILibraryRef;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicWebModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.WebLogicDescriptorFactory;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;
import oracle.eclipse.tools.weblogic.j2eelib.J2EELibraryToolsFramework;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModulesSvc;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.sapphire.modeling.ResourceStoreException;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.project.facet.core.IDelegate;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

/**
 * IDelegate implementation for WLS web facet install
 */
public final class WlsWebFacetInstallDelegate implements IDelegate {

    /**
     * @see IDelegate#execute(IProject, IProjectFacetVersion, Object,
     *      IProgressMonitor)
     */
    public void execute(IProject project, IProjectFacetVersion fv, Object cfg, IProgressMonitor monitor)
            throws CoreException {
        ProgressMonitorUtil.beginTask(monitor, "", 3); //$NON-NLS-1$
        try {
            // set server version and context root for WLS web descriptor
            IWebLogicWebModuleDescriptor descriptor = WebLogicDescriptorFactory.getWebDescriptor(project);
            descriptor.setServerVersion(fv.getVersionString());
            IVirtualComponent vc = ComponentCore.createComponent(project);
            // Reads the context root from the virtual component's meta properties under the key
            // context-root, casting the stored value to String.
            String contextRoot = (String) vc.getMetaProperties().get("context-root");
            descriptor.setContextRoot(contextRoot);

            // add libraries to classpath
            for (ILibraryRef libref : descriptor.getLibraryRefs()) {
                LibraryModulesSvc.addToClasspath(project, LibraryModulesSvc.convert(libref));
            }
            // save the web descriptor
            try {
                descriptor.resource().save();
            } catch (ResourceStoreException e) {
                throw new CoreException(WlsCorePlugin.createErrorStatus(e));
            } finally {
                // Disposes the descriptor whether the save succeeds or throws, so it is released
                // before the later steps run.
                descriptor.dispose();
            }

            ProgressMonitorUtil.worked(monitor, 1);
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
