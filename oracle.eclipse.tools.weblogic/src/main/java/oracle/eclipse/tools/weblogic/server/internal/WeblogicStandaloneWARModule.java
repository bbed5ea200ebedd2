/*
 * Deployable WAR module whose deployment name is supplied by the caller, not taken from the
 * module.
 */
package oracle.eclipse.tools.weblogic.server.internal;

import org.eclipse.core.runtime.IPath;
import org.eclipse.wst.server.core.IModule;

public class WeblogicStandaloneWARModule extends WeblogicDeployableModule 
{
	public WeblogicStandaloneWARModule( final IPath deployPath, final IModule module, final String deployName ) 
	{
		super(deployPath, module, deployName);
	}
	
}
