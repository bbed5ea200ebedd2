/*
 * Runs the inherited shared-library install and then adds the JSF web.xml entries that match the
 * chosen library. Progress is split into two equal ticks, one for the inherited install and one
 * for the web.xml update. The finally block closes the monitor even when a step throws.
 */
package oracle.eclipse.tools.weblogic.jsf.provider.internal;

import oracle.eclipse.tools.util.ProgressMonitorUtil;
import oracle.eclipse.tools.weblogic.j2eelib.provider.SharedLibraryProviderInstallOperationConfig;
import oracle.eclipse.tools.weblogic.j2eelib.provider.internal.SharedLibraryProviderInstallOperation;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jst.common.project.facet.core.libprov.LibraryProviderOperationConfig;
import org.eclipse.jst.jsf.core.internal.project.facet.JSFFacetInstallDelegate;

public class JsfSharedLibraryProviderInstallOperation extends SharedLibraryProviderInstallOperation 
{
	@Override
	public void execute(LibraryProviderOperationConfig config, IProgressMonitor monitor)
			throws CoreException 
	{
		try
		{
			ProgressMonitorUtil.beginTask(monitor, "", 2);
			super.execute(config, ProgressMonitorUtil.submon(monitor, 1));
			
			// The cast assumes the config is the shared-library install config. A config of any
			// other type throws ClassCastException, and it does so after the parent install has
			// already run.
			SharedLibraryProviderInstallOperationConfig cfg = (SharedLibraryProviderInstallOperationConfig) config;
	        IProject project = config.getFacetedProject().getProject();
	        updateWebXml(cfg, project, ProgressMonitorUtil.submon(monitor, 1));
		}
		finally
		{
			ProgressMonitorUtil.done(monitor);
		}
	}

	private void updateWebXml(
			SharedLibraryProviderInstallOperationConfig libConfig,
			IProject project, IProgressMonitor monitor) 
	{
		String libraryName = libConfig.getLibraryName();
        // Names are compared ignoring case, so "JSF-RI" matches the Sun RI constant. A library
        // that matches neither name leaves web.xml untouched.
        if( libraryName.equalsIgnoreCase(JsfSharedLibraryProviderUtil.JSF_MYFACES_SHARED_LIB_NAME))
            JSFFacetInstallDelegate.updateWebXmlForMyfaces(
                                          project, 
                                          monitor);
        else if( libraryName.equalsIgnoreCase(JsfSharedLibraryProviderUtil.JSF_SUN_RI_SHARED_LIB_NAME))
            JSFFacetInstallDelegate.updateWebXmlForSunRi(
                                          project, 
                                          monitor);
	}
}
