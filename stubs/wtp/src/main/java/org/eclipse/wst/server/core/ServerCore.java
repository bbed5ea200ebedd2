/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core): entry point to the runtime and server types, runtimes and servers. */
package org.eclipse.wst.server.core;

import org.eclipse.wst.server.core.internal.ResourceManager;

public final class ServerCore {
	private ServerCore() {
	}

	public static IRuntimeType[] getRuntimeTypes() {
		return ResourceManager.getInstance().getRuntimeTypes();
	}

	public static IRuntimeType findRuntimeType(String id) {
		if (id == null)
			throw new IllegalArgumentException();
		for (IRuntimeType type : getRuntimeTypes()) {
			if (id.equals(type.getId()))
				return type;
		}
		return null;
	}

	public static IServerType[] getServerTypes() {
		return ResourceManager.getInstance().getServerTypes();
	}

	public static IServerType findServerType(String id) {
		if (id == null)
			throw new IllegalArgumentException();
		for (IServerType type : getServerTypes()) {
			if (id.equals(type.getId()))
				return type;
		}
		return null;
	}

	public static IRuntime[] getRuntimes() {
		return ResourceManager.getInstance().getRuntimes();
	}

	public static IRuntime findRuntime(String id) {
		if (id == null)
			throw new IllegalArgumentException();
		return ResourceManager.getInstance().getRuntime(id);
	}

	public static IServer[] getServers() {
		return ResourceManager.getInstance().getServers();
	}

	public static IServer findServer(String id) {
		if (id == null)
			throw new IllegalArgumentException();
		return ResourceManager.getInstance().getServer(id);
	}

	public static void addRuntimeLifecycleListener(IRuntimeLifecycleListener listener) {
		ResourceManager.getInstance().addRuntimeLifecycleListener(listener);
	}

	public static void removeRuntimeLifecycleListener(IRuntimeLifecycleListener listener) {
		ResourceManager.getInstance().removeRuntimeLifecycleListener(listener);
	}

	public static void addServerLifecycleListener(IServerLifecycleListener listener) {
		ResourceManager.getInstance().addServerLifecycleListener(listener);
	}

	public static void removeServerLifecycleListener(IServerLifecycleListener listener) {
		ResourceManager.getInstance().removeServerLifecycleListener(listener);
	}
}
