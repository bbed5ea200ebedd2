/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core.internal): a server type read from the serverTypes extension point. */
package org.eclipse.wst.server.core.internal;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.IRuntimeType;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.IServerType;
import org.eclipse.wst.server.core.IServerWorkingCopy;
import org.eclipse.wst.server.core.ServerCore;
import org.eclipse.wst.server.core.model.ServerBehaviourDelegate;
import org.eclipse.wst.server.core.model.ServerDelegate;

public class ServerType implements IServerType {
	private final IConfigurationElement element;

	public ServerType(IConfigurationElement element) {
		this.element = element;
	}

	public String getId() {
		return element.getAttribute("id");
	}

	public String getName() {
		return nonNull(element.getAttribute("name"));
	}

	public String getDescription() {
		return nonNull(element.getAttribute("description"));
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}

	public IRuntimeType getRuntimeType() {
		String id = element.getAttribute("runtimeTypeId");
		return id == null ? null : ServerCore.findRuntimeType(id);
	}

	public boolean hasRuntime() {
		return !"false".equalsIgnoreCase(element.getAttribute("runtime"));
	}

	/** Modes named in launchModes (comma list); run, debug and profile when absent. */
	public boolean supportsLaunchMode(String launchMode) {
		String modes = element.getAttribute("launchModes");
		if (modes == null)
			modes = "run,debug,profile";
		for (String m : modes.split(",")) {
			if (m.trim().equals(launchMode))
				return true;
		}
		return false;
	}

	public boolean hasServerConfiguration() {
		return "true".equalsIgnoreCase(element.getAttribute("hasConfiguration"));
	}

	public boolean supportsRemoteHosts() {
		return "true".equalsIgnoreCase(element.getAttribute("supportsRemoteHosts"));
	}

	public String getLaunchConfigId() {
		return element.getAttribute("launchConfigId");
	}

	public ILaunchConfigurationType getLaunchConfigurationType() {
		String id = getLaunchConfigId();
		if (id == null)
			return null;
		return DebugPlugin.getDefault().getLaunchManager().getLaunchConfigurationType(id);
	}

	/** The initialState attribute ("started", "stopped", "unknown"). */
	public int getInitialState() {
		String s = element.getAttribute("initialState");
		if ("started".equals(s))
			return IServer.STATE_STARTED;
		if ("stopped".equals(s))
			return IServer.STATE_STOPPED;
		return IServer.STATE_UNKNOWN;
	}

	/** startTimeout / stopTimeout attributes, in milliseconds. */
	public int getStartTimeout() {
		return intAttribute("startTimeout", 120000);
	}

	public int getStopTimeout() {
		return intAttribute("stopTimeout", 30000);
	}

	private int intAttribute(String name, int def) {
		try {
			String s = element.getAttribute(name);
			return s == null ? def : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public ServerDelegate createServerDelegate() throws CoreException {
		return (ServerDelegate) element.createExecutableExtension("class");
	}

	public boolean hasBehaviourClass() {
		return element.getAttribute("behaviourClass") != null;
	}

	public ServerBehaviourDelegate createServerBehaviourDelegate() throws CoreException {
		return (ServerBehaviourDelegate) element.createExecutableExtension("behaviourClass");
	}

	public IServerWorkingCopy createServer(String id, IFile file, IRuntime runtime, IProgressMonitor monitor) throws CoreException {
		ServerWorkingCopy swc = new ServerWorkingCopy(id, file, runtime, this);
		swc.setDefaults(monitor);
		return swc;
	}

	public IServerWorkingCopy createServer(String id, IFile file, IProgressMonitor monitor) throws CoreException {
		IRuntime runtime = null;
		IRuntimeType rt = getRuntimeType();
		if (rt != null) {
			for (IRuntime r : ServerCore.getRuntimes()) {
				if (rt.equals(r.getRuntimeType())) {
					runtime = r;
					break;
				}
			}
		}
		return createServer(id, file, runtime, monitor);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof IServerType && getId() != null && getId().equals(((IServerType) obj).getId());
	}

	@Override
	public int hashCode() {
		return getId() == null ? 0 : getId().hashCode();
	}

	@Override
	public String toString() {
		return "ServerType[" + getId() + "]";
	}
}
