/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core.model): base of a server type's delegate class (configuration, modules, ports). */
package org.eclipse.wst.server.core.model;

import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.IServerWorkingCopy;
import org.eclipse.wst.server.core.ServerPort;
import org.eclipse.wst.server.core.internal.Server;
import org.eclipse.wst.server.core.internal.ServerWorkingCopy;

public abstract class ServerDelegate {
	private Server server;
	private ServerWorkingCopy serverWC;

	public final void initialize(Server newServer, ServerWorkingCopy newServerWorkingCopy) {
		server = newServer;
		serverWC = newServerWorkingCopy;
		initialize();
	}

	protected void initialize() {
		// hook
	}

	public void dispose() {
		// hook
	}

	public void setDefaults(IProgressMonitor monitor) {
		// hook
	}

	public final IServer getServer() {
		return server;
	}

	public final IServerWorkingCopy getServerWorkingCopy() {
		return serverWC;
	}

	protected final int getAttribute(String id, int defaultValue) {
		return server.getAttribute(id, defaultValue);
	}

	protected final boolean getAttribute(String id, boolean defaultValue) {
		return server.getAttribute(id, defaultValue);
	}

	protected final String getAttribute(String id, String defaultValue) {
		return server.getAttribute(id, defaultValue);
	}

	protected final List<String> getAttribute(String id, List<String> defaultValue) {
		return server.getAttribute(id, defaultValue);
	}

	protected final Map getAttribute(String id, Map defaultValue) {
		return server.getAttribute(id, defaultValue);
	}

	protected final void setAttribute(String id, int value) {
		serverWC.setAttribute(id, value);
	}

	protected final void setAttribute(String id, boolean value) {
		serverWC.setAttribute(id, value);
	}

	protected final void setAttribute(String id, String value) {
		serverWC.setAttribute(id, value);
	}

	protected final void setAttribute(String id, List<String> value) {
		serverWC.setAttribute(id, value);
	}

	protected final void setAttribute(String id, Map value) {
		serverWC.setAttribute(id, value);
	}

	public void saveConfiguration(IProgressMonitor monitor) throws CoreException {
		// hook
	}

	public void configurationChanged() {
		// hook
	}

	public IStatus canSupportModule(IModule module) {
		return Status.OK_STATUS;
	}

	public abstract IStatus canModifyModules(IModule[] add, IModule[] remove);

	public abstract IModule[] getChildModules(IModule[] module);

	public abstract IModule[] getRootModules(IModule module) throws CoreException;

	public abstract void modifyModules(IModule[] add, IModule[] remove, IProgressMonitor monitor) throws CoreException;

	public ServerPort[] getServerPorts() {
		return null;
	}
}
