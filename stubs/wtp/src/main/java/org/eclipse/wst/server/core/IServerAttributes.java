/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core): the attributes common to servers and their working copies. */
package org.eclipse.wst.server.core;

import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

public interface IServerAttributes extends IAdaptable {
	String getName();

	String getId();

	void delete() throws CoreException;

	boolean isReadOnly();

	boolean isWorkingCopy();

	Object loadAdapter(Class adapter, IProgressMonitor monitor);

	String getHost();

	IRuntime getRuntime();

	IServerType getServerType();

	IFolder getServerConfiguration();

	IServerWorkingCopy createWorkingCopy();

	IModule[] getModules();

	IStatus canModifyModules(IModule[] add, IModule[] remove, IProgressMonitor monitor);

	IModule[] getChildModules(IModule[] module, IProgressMonitor monitor);

	IModule[] getRootModules(IModule module, IProgressMonitor monitor) throws CoreException;

	ServerPort[] getServerPorts(IProgressMonitor monitor);

	int getStartTimeout();

	int getStopTimeout();

	int getAttribute(String attributeName, int defaultValue);

	boolean getAttribute(String attributeName, boolean defaultValue);

	String getAttribute(String attributeName, String defaultValue);

	List<String> getAttribute(String attributeName, List<String> defaultValue);

	Map getAttribute(String attributeName, Map defaultValue);
}
