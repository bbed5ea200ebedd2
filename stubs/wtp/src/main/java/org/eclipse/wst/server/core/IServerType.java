/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core): a server type contributed to serverTypes. */
package org.eclipse.wst.server.core;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IServerType {
	String getId();

	String getName();

	String getDescription();

	IRuntimeType getRuntimeType();

	boolean hasRuntime();

	boolean supportsLaunchMode(String launchMode);

	boolean hasServerConfiguration();

	boolean supportsRemoteHosts();

	IServerWorkingCopy createServer(String id, IFile file, IRuntime runtime, IProgressMonitor monitor) throws CoreException;

	IServerWorkingCopy createServer(String id, IFile file, IProgressMonitor monitor) throws CoreException;
}
