/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core.model): base of a server type's behaviour class (state, launch, stop, publish with kinds and deltas). */
package org.eclipse.wst.server.core.model;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.TaskModel;
import org.eclipse.wst.server.core.internal.Server;
import org.eclipse.wst.server.core.internal.ServerPlugin;
import org.eclipse.wst.server.core.internal.ServerPublishInfo;

public abstract class ServerBehaviourDelegate {
	public static final int NO_CHANGE = 0;
	public static final int ADDED = 1;
	public static final int CHANGED = 2;
	public static final int REMOVED = 3;

	private Server server;

	public ServerBehaviourDelegate() {
		// default
	}

	public final void initialize(Server newServer, IProgressMonitor monitor) {
		server = newServer;
		initialize(monitor);
	}

	protected void initialize(IProgressMonitor monitor) {
		// hook
	}

	public final IServer getServer() {
		return server;
	}

	public void dispose() {
		// hook
	}

	// ---------------------------------------------------------------- state

	protected final void setServerState(int state) {
		server.setServerState(state);
	}

	protected final void setMode(String mode) {
		server.setMode(mode);
	}

	protected final void setServerStatus(IStatus status) {
		server.setServerStatus(status);
	}

	protected final void setServerPublishState(int state) {
		server.setServerPublishState(state);
	}

	protected final void setServerRestartState(boolean state) {
		server.setServerRestartState(state);
	}

	protected final void setModuleState(IModule[] module, int state) {
		server.setModuleState(module, state);
	}

	protected final void setModulePublishState(IModule[] module, int state) {
		server.setModulePublishState(module, state);
	}

	protected final void setModuleStatus(IModule[] module, IStatus status) {
		server.setModuleStatus(module, status);
	}

	protected IPath getTempDirectory() {
		return server.getTempDirectory();
	}

	protected IPath getTempDirectory(boolean recycle) {
		return server.getTempDirectory(recycle);
	}

	// ---------------------------------------------------------------- launch

	public void setupLaunchConfiguration(ILaunchConfigurationWorkingCopy workingCopy, IProgressMonitor monitor) throws CoreException {
		// hook
	}

	public abstract void stop(boolean force);

	// ---------------------------------------------------------------- publish

	/** Every module path on the server: each module, then its children depth first. */
	protected final List<IModule[]> getAllModules() {
		return server.getAllModules();
	}

	/** The module paths published before that are no longer on the server. */
	protected final List<IModule[]> getRemovedModules() {
		return server.getPublishInfo().getRemovedModules(getAllModules());
	}

	/** The resources of the module as they are now. */
	protected final IModuleResource[] getResources(IModule[] module) {
		return getCurrentResources(module);
	}

	private static IModuleResource[] getCurrentResources(IModule[] module) {
		IModule m = module[module.length - 1];
		ModuleDelegate d = (ModuleDelegate) m.loadAdapter(ModuleDelegate.class, null);
		if (d == null)
			return new IModuleResource[0];
		try {
			return d.members();
		} catch (CoreException e) {
			ServerPlugin.log(e.getStatus());
			return new IModuleResource[0];
		}
	}

	/** The changes of the module's resources since the last publish. */
	protected final IModuleResourceDelta[] getPublishedResourceDelta(IModule[] module) {
		return server.getPublishInfo().getDelta(module);
	}

	protected final boolean hasBeenPublished(IModule[] module) {
		return server.getPublishInfo().hasModule(module);
	}

	public IStatus publish(int kind, IProgressMonitor monitor) {
		try {
			publish(kind, null, monitor, null);
			return Status.OK_STATUS;
		} catch (CoreException e) {
			return e.getStatus();
		}
	}

	/**
	 * Publishes: publishStart, the publish tasks in order, publishServer, publishModule for each
	 * module path (REMOVED for those published before and no longer on the server, ADDED for
	 * those never published, CHANGED when resources changed or the kind is full, else
	 * NO_CHANGE), then publishFinish. Problems are thrown as one multi-status.
	 */
	public void publish(int kind, List<IModule[]> modules, IProgressMonitor monitor, IAdaptable info) throws CoreException {
		if (monitor == null)
			monitor = new NullProgressMonitor();
		ServerPublishInfo publishInfo = server.getPublishInfo();
		if (kind == IServer.PUBLISH_CLEAN)
			publishInfo.clear();

		List<IModule[]> all = getAllModules();
		List<IModule[]> moduleList = new ArrayList<IModule[]>();
		List<Integer> kindList = new ArrayList<Integer>();
		for (IModule[] m : all) {
			if (modules != null && !containsPath(modules, m))
				continue;
			moduleList.add(m);
			int deltaKind;
			if (!publishInfo.hasModule(m))
				deltaKind = ADDED;
			else if (kind == IServer.PUBLISH_FULL || publishInfo.hasDelta(m))
				deltaKind = CHANGED;
			else
				deltaKind = NO_CHANGE;
			kindList.add(Integer.valueOf(deltaKind));
		}
		for (IModule[] m : publishInfo.getRemovedModules(all)) {
			moduleList.add(m);
			kindList.add(Integer.valueOf(REMOVED));
		}

		MultiStatus multi = new MultiStatus(ServerPlugin.PLUGIN_ID, 0, "Publishing to " + server.getName() + " failed", null);
		PublishOperation[] tasks = server.getTasks(kind, moduleList, kindList);
		TaskModel taskModel = new TaskModel();
		taskModel.putObject(TaskModel.TASK_SERVER, server);
		taskModel.putObject(TaskModel.TASK_MODULES, moduleList);
		for (PublishOperation task : tasks) {
			if (task.getTaskModel() == null)
				task.setTaskModel(taskModel);
		}

		monitor.beginTask("Publishing to " + server.getName(), 1000 + 100 * tasks.length + 100 * moduleList.size());
		try {
			publishStart(monitor);
			IStatus taskStatus = performTasks(tasks, monitor);
			if (taskStatus != null && !taskStatus.isOK())
				multi.add(taskStatus);
			if (monitor.isCanceled())
				return;
			publishServer(kind, monitor);
			publishModules(kind, moduleList, kindList, multi, monitor);
		} catch (CoreException e) {
			multi.add(e.getStatus());
		} finally {
			try {
				publishFinish(monitor);
			} catch (CoreException e) {
				multi.add(e.getStatus());
			}
			monitor.done();
		}
		if (!multi.isOK()) {
			if (multi.getChildren().length == 1)
				throw new CoreException(multi.getChildren()[0]);
			throw new CoreException(multi);
		}
	}

	private static boolean containsPath(List<IModule[]> list, IModule[] path) {
		for (IModule[] m : list) {
			if (java.util.Arrays.equals(m, path))
				return true;
		}
		return false;
	}

	/** Runs the tasks that are required or preferred, in the given order. */
	protected MultiStatus performTasks(PublishOperation[] tasks, IProgressMonitor monitor) {
		MultiStatus multi = new MultiStatus(ServerPlugin.PLUGIN_ID, 0, "Publish tasks", null);
		for (PublishOperation task : tasks) {
			if (monitor.isCanceled())
				break;
			if (task.getKind() == PublishOperation.OPTIONAL)
				continue;
			try {
				task.execute(monitor, null);
			} catch (CoreException e) {
				multi.add(e.getStatus());
			} catch (RuntimeException e) {
				multi.add(new Status(IStatus.ERROR, ServerPlugin.PLUGIN_ID, 0, "Publish task " + task.getLabel() + " failed", e));
			}
		}
		return multi;
	}

	/**
	 * Calls publishModule for each module path; afterwards the path's resources are recorded as
	 * published (or forgotten, when it was removed).
	 */
	protected void publishModules(int kind, List modules, List deltaKind, MultiStatus multi, IProgressMonitor monitor) {
		if (modules == null)
			return;
		ServerPublishInfo publishInfo = server.getPublishInfo();
		for (int i = 0; i < modules.size(); i++) {
			if (monitor.isCanceled())
				return;
			IModule[] module = (IModule[]) modules.get(i);
			int dk = ((Integer) deltaKind.get(i)).intValue();
			try {
				publishModule(kind, dk, module, monitor);
				if (dk == REMOVED)
					publishInfo.remove(module);
				else
					publishInfo.fill(module);
			} catch (CoreException e) {
				multi.add(e.getStatus());
			} catch (RuntimeException e) {
				multi.add(new Status(IStatus.ERROR, ServerPlugin.PLUGIN_ID, 0, "Publishing " + module[module.length - 1].getName() + " failed", e));
			}
		}
	}

	protected void publishStart(IProgressMonitor monitor) throws CoreException {
		// hook
	}

	protected void publishServer(int kind, IProgressMonitor monitor) throws CoreException {
		// hook
	}

	protected void publishModule(int kind, int deltaKind, IModule[] module, IProgressMonitor monitor) throws CoreException {
		// hook
	}

	protected void publishFinish(IProgressMonitor monitor) throws CoreException {
		// hook
	}
}
