/*
 * Contract for configuring a domain at a set path with a username and password, run through apply
 * with a monitor. It is both an IExternalProcess and an IValidatable.
 */
package oracle.eclipse.tools.weblogic.server;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * 
 * Configures a WebLogic domain
 */
public interface IWeblogicDomainConfigurator extends IExternalProcess, IValidatable
{
	public static final String TASK_MODEL_KEY = "domain-configurator";
	
	public void setDomainPath(IPath path);
	public void setCredential(String username, String password);
	public void apply(IProgressMonitor monitor) throws CoreException;
	public IPath getDomainPath();
}
