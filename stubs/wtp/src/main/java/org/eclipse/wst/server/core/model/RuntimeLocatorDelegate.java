/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core.model): a contribution to runtimeLocators that finds installs below a folder. */
package org.eclipse.wst.server.core.model;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.wst.server.core.IRuntimeWorkingCopy;

public abstract class RuntimeLocatorDelegate {
	public interface IRuntimeSearchListener {
		void runtimeFound(IRuntimeWorkingCopy runtime);
	}

	public abstract void searchForRuntimes(IPath path, IRuntimeSearchListener listener, IProgressMonitor monitor);
}
