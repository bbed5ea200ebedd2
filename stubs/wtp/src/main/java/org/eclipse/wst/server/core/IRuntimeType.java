/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core): a runtime type contributed to runtimeTypes. */
package org.eclipse.wst.server.core;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IRuntimeType {
	String getId();

	String getName();

	String getDescription();

	String getVendor();

	String getVersion();

	IModuleType[] getModuleTypes();

	boolean canCreate();

	IRuntimeWorkingCopy createRuntime(String id, IProgressMonitor monitor) throws CoreException;
}
