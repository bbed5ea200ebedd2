/*
 * Undoes a JSF shared-library install. The inherited uninstall runs first, then the web.xml
 * entries that belong to the library are removed. Progress uses two ticks, one per step, and the
 * finally block closes the monitor even when a step throws. The entries removed depend on the
 * library name in the config, which is compared with the same constants the install operation
 * uses.
 */
package oracle.eclipse.tools.weblogic.jsf.provider.internal;

import oracle.eclipse.tools.common.util.wtp.webxml.WebXmlUpdater;
import oracle.eclipse.tools.util.ProgressMonitorUtil;
import oracle.eclipse.tools.weblogic.j2eelib.provider.SharedLibraryProviderUninstallOperationConfig;
import oracle.eclipse.tools.weblogic.j2eelib.provider.internal.SharedLibraryProviderUninstallOperation;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jst.common.project.facet.core.libprov.LibraryProviderOperationConfig;

public class JsfSharedLibraryProviderUninstallOperation extends SharedLibraryProviderUninstallOperation 
{
	@Override
	public void execute(LibraryProviderOperationConfig config, IProgressMonitor monitor)
			throws CoreException 
	{
		try
		{
			ProgressMonitorUtil.beginTask(monitor, "", 2);
			super.execute(config, ProgressMonitorUtil.submon(monitor, 1));
			
			// Same cast assumption as the install operation. A config of another type throws
			// ClassCastException only after the parent uninstall has completed.
			SharedLibraryProviderUninstallOperationConfig cfg = (SharedLibraryProviderUninstallOperationConfig) config;
	        IProject project = config.getFacetedProject().getProject();
	        updateWebXml(cfg, project, ProgressMonitorUtil.submon(monitor, 1));
		}
		finally
		{
			ProgressMonitorUtil.done(monitor);
		}
	}

	private void updateWebXml(
			SharedLibraryProviderUninstallOperationConfig libConfig,
			IProject project, IProgressMonitor monitor) 
	{
		String libraryName = libConfig.getLibraryName();
        // A library name that matches neither constant removes nothing from web.xml.
        if( libraryName.equalsIgnoreCase(JsfSharedLibraryProviderUtil.JSF_MYFACES_SHARED_LIB_NAME))
            updateWebXmlForMyfacesUninstall(project, monitor);
        else if( libraryName.equalsIgnoreCase(JsfSharedLibraryProviderUtil.JSF_SUN_RI_SHARED_LIB_NAME))
            updateWebXmlForSunRiUninstall(project, monitor);
	}
	
    /**
     * Removes the MyFaces context parameters, each given by name and value, and then the MyFaces
     * startup listener. A fresh WebXmlUpdater is built from the project and monitor on every call.
     */
    private void updateWebXmlForMyfacesUninstall(     IProject     project,
                                                      IProgressMonitor monitor )
    {
        WebXmlUpdater updater = new WebXmlUpdater(project, monitor);

        updater.removeContextParam("javax.servlet.jsp.jstl.fmt.localizationContext", "resources.application");
        updater.removeContextParam("javax.faces.STATE_SAVING_METHOD", "client");
        updater.removeContextParam("org.apache.myfaces.ALLOW_JAVASCRIPT", "true");
        updater.removeContextParam("org.apache.myfaces.PRETTY_HTML", "true");
        updater.removeContextParam("org.apache.myfaces.DETECT_JAVASCRIPT", "false");
        updater.removeContextParam("org.apache.myfaces.AUTO_SCROLL", "true");
        updater.removeListener("org.apache.myfaces.webapp.StartupServletContextListener");
    }

    /**
     * Sun RI counterpart. It removes the two context parameters shared with MyFaces, the RI
     * configure listener and the FacesServlet, in that order.
     */
    private void updateWebXmlForSunRiUninstall(  IProject     project,
                                                 IProgressMonitor monitor )
    {
        WebXmlUpdater updater = new WebXmlUpdater(project, monitor);

        updater.removeContextParam("javax.faces.STATE_SAVING_METHOD", "client");
        updater.removeContextParam("javax.servlet.jsp.jstl.fmt.localizationContext", "resources.application");
        updater.removeListener("com.sun.faces.config.ConfigureListener");
        updater.removeServlet(    "javax.faces.webapp.FacesServlet" );
    }
    
}
