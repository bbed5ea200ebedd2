/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core): a server runtime (an install on disk). */
package org.eclipse.wst.server.core;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

public interface IRuntime extends IAdaptable {
	String getName();

	String getId();

	void delete() throws org.eclipse.core.runtime.CoreException;

	boolean isReadOnly();

	boolean isWorkingCopy();

	Object loadAdapter(Class adapter, IProgressMonitor monitor);

	IRuntimeType getRuntimeType();

	IRuntimeWorkingCopy createWorkingCopy();

	IPath getLocation();

	boolean isStub();

	IStatus validate(IProgressMonitor monitor);
}
