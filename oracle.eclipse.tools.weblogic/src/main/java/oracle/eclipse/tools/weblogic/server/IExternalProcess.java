/*
 * Single-step operation that runs against a progress monitor and reports failure through
 * CoreException.
 */
package oracle.eclipse.tools.weblogic.server;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IExternalProcess
{
	void apply(IProgressMonitor monitor) throws CoreException;
}
