/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core): module and server look-ups. */
package org.eclipse.wst.server.core;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.wst.server.core.internal.ModuleFactory;

public final class ServerUtil {
	private ServerUtil() {
	}

	public static IModule getModule(IProject project) {
		if (project == null)
			throw new IllegalArgumentException();
		IModule[] modules = getModules(project);
		return modules.length > 0 ? modules[0] : null;
	}

	public static IModule[] getModules(IProject project) {
		if (project == null)
			throw new IllegalArgumentException();
		return ModuleFactory.getInstance().getModules(project);
	}

	public static IModule[] getModules(IModuleType[] moduleTypes) {
		List<IModule> list = new ArrayList<IModule>();
		for (IModule module : ModuleFactory.getInstance().getModules()) {
			if (moduleTypes == null || isSupportedModule(moduleTypes, module.getModuleType()))
				list.add(module);
		}
		return list.toArray(new IModule[list.size()]);
	}

	public static IModule[] getModules(String type) {
		List<IModule> list = new ArrayList<IModule>();
		for (IModule module : ModuleFactory.getInstance().getModules()) {
			if (type == null || matches(type, module.getModuleType().getId()))
				list.add(module);
		}
		return list.toArray(new IModule[list.size()]);
	}

	public static boolean isSupportedModule(IModuleType[] moduleTypes, IModuleType moduleType) {
		if (moduleTypes == null || moduleType == null)
			return false;
		for (IModuleType mt : moduleTypes) {
			if (isSupportedModule(mt, moduleType))
				return true;
		}
		return false;
	}

	public static boolean isSupportedModule(IModuleType moduleType, IModuleType mt) {
		return matches(moduleType.getId(), mt.getId())
				&& (moduleType.getVersion() == null || mt.getVersion() == null
						|| matches(moduleType.getVersion(), mt.getVersion()));
	}

	private static boolean matches(String pattern, String value) {
		if (pattern == null || "*".equals(pattern))
			return true;
		if (value == null)
			return false;
		if (pattern.endsWith("*"))
			return value.startsWith(pattern.substring(0, pattern.length() - 1));
		return pattern.equals(value);
	}

	public static IServer getServer(ILaunchConfiguration configuration) throws CoreException {
		if (configuration == null)
			return null;
		String serverId = configuration.getAttribute("server-id", (String) null);
		if (serverId == null)
			return null;
		return ServerCore.findServer(serverId);
	}

	public static IServer[] getServersByModule(IModule module, IProgressMonitor monitor) {
		List<IServer> list = new ArrayList<IServer>();
		for (IServer server : ServerCore.getServers()) {
			if (containsModule(server, module, monitor))
				list.add(server);
		}
		return list.toArray(new IServer[list.size()]);
	}

	public static boolean containsModule(IServer server, IModule module, IProgressMonitor monitor) {
		for (IModule m : server.getModules()) {
			if (m.equals(module) || containsChild(server, new IModule[] { m }, module, monitor))
				return true;
		}
		return false;
	}

	private static boolean containsChild(IServer server, IModule[] path, IModule module, IProgressMonitor monitor) {
		IModule[] children = server.getChildModules(path, monitor);
		if (children == null)
			return false;
		for (IModule child : children) {
			if (child.equals(module))
				return true;
			IModule[] childPath = new IModule[path.length + 1];
			System.arraycopy(path, 0, childPath, 0, path.length);
			childPath[path.length] = child;
			// Recursion stops once the path holds 8 modules. Children at path depth 9 are still
			// compared but never expanded, so a module nested deeper is reported as not contained.
			// WTP's search over the server's module tree has no such depth limit.
			if (path.length < 8 && containsChild(server, childPath, module, monitor))
				return true;
		}
		return false;
	}
}
