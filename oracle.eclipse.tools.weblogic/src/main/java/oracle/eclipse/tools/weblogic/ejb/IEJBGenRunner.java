package oracle.eclipse.tools.weblogic.ejb;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * EJBGenRunner executes the WebLogic ejbgen command on the eclipse project
 */

public interface IEJBGenRunner 
{
    /**
     * Executes the ejbgen task on the eclipse project.
     * @param project
     * @param monitor
     * @throws CoreException
     */

    public void executeEJBGen(IProject project,IProgressMonitor monitor) throws CoreException;
}
