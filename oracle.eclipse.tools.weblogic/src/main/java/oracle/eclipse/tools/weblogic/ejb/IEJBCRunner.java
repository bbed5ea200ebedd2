package oracle.eclipse.tools.weblogic.ejb;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * EJBCRunner executes the WebLogic ejbc command on the eclipse project
 */

public interface IEJBCRunner 
{
    /**
     * Failures are signalled by throwing CoreException.
     */
    public void executeEJBC(IProject project,IProgressMonitor monitor) throws CoreException;
}
