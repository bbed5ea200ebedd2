/*
 * Contract for upgrading a domain at a set path, run through the apply method inherited from
 * IExternalProcess.
 */
package oracle.eclipse.tools.weblogic.server;

import org.eclipse.core.runtime.IPath;

/**
 * 
 * Upgrades a WebLogic domain
 */
public interface IWeblogicDomainUpgrade extends IExternalProcess
{
	public static final String TASK_MODEL_KEY = "domain-upgrade";
	
	public void setDomainPath(IPath path);
	public IPath getDomainPath();
}
