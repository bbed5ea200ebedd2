/*
 * Deployable EJB module whose deployment name is always the module's own name.
 */
package oracle.eclipse.tools.weblogic.server.internal;

import org.eclipse.core.runtime.IPath;
import org.eclipse.wst.server.core.IModule;

public class WeblogicStandaloneEJBModule extends WeblogicDeployableModule {
	public WeblogicStandaloneEJBModule(final IPath deployPath, final IModule module) 
	{
		super(deployPath, module, module.getName());
	}
	
}
