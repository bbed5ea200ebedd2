/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core.internal): a runtime locator contributed to runtimeLocators. */
package org.eclipse.wst.server.core.internal;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.wst.server.core.model.RuntimeLocatorDelegate.IRuntimeSearchListener;

public interface IRuntimeLocator {
	String getId();

	String getName();

	boolean supportsType(String runtimeTypeId);

	void searchForRuntimes(IPath path, IRuntimeSearchListener listener, IProgressMonitor monitor);
}
