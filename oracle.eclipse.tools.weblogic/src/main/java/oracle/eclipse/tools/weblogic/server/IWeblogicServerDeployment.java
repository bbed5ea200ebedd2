package oracle.eclipse.tools.weblogic.server;

import org.eclipse.core.runtime.IPath;
import org.eclipse.wst.server.core.IModule;

/**
 * TASK_WEBLOGIC_MODULES is implicitly public static final, like any interface field.
 */
public interface IWeblogicServerDeployment
{
	/** The task id */
	public String TASK_WEBLOGIC_MODULES = "weblogic_modules";
	
	/**
	 * Return the deployment path for the given module
	 */
	public IPath getDeploymentPath(IModule module);
}
