/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core.internal): a saved server with its delegates, state, modules and publish. */
package org.eclipse.wst.server.core.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IPublishListener;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.IServerListener;
import org.eclipse.wst.server.core.IServerType;
import org.eclipse.wst.server.core.IServerWorkingCopy;
import org.eclipse.wst.server.core.ServerCore;
import org.eclipse.wst.server.core.ServerEvent;
import org.eclipse.wst.server.core.ServerPort;
import org.eclipse.wst.server.core.model.PublishOperation;
import org.eclipse.wst.server.core.model.PublishTaskDelegate;
import org.eclipse.wst.server.core.model.ServerBehaviourDelegate;
import org.eclipse.wst.server.core.model.ServerDelegate;

/**
 * Holds a saved server's attributes, lazily made delegates and in-memory server and module state,
 * and routes publish, start and stop through the behaviour delegate, the asynchronous forms
 * running as Jobs. Module state is kept per module path under the ids joined with '#', and each
 * change is reported to the server listeners.
 */
public class Server extends Base implements IServer {
	public static final String ATTR_SERVER_ID = "server-id";

	protected static final String PROP_HOSTNAME = "hostname";
	protected static final String PROP_SERVER_TYPE = "server-type";
	protected static final String PROP_RUNTIME_ID = "runtime-id";
	protected static final String PROP_MODULES = "modules";
	protected static final String PROP_START_TIMEOUT = "start-timeout";
	protected static final String PROP_STOP_TIMEOUT = "stop-timeout";
	protected static final String PROP_AUTO_PUBLISH_SETTING = "auto-publish-setting";
	protected static final String PROP_AUTO_PUBLISH_TIME = "auto-publish-time";
	protected static final String PROP_PRIVATE = "private";

	protected IServerType serverType;
	protected ServerDelegate delegate;
	protected ServerBehaviourDelegate behaviourDelegate;
	protected IFile file;

	private volatile int serverState = IServer.STATE_UNKNOWN;
	private volatile String mode = ILaunchManager.RUN_MODE;
	private volatile int serverPublishState = IServer.PUBLISH_STATE_NONE;
	private volatile boolean serverRestart;
	private volatile IStatus serverStatus;
	private final Map<String, Integer> moduleState = new HashMap<String, Integer>();
	private final Map<String, Integer> modulePublishState = new HashMap<String, Integer>();
	private final Map<String, Boolean> moduleRestart = new HashMap<String, Boolean>();
	private final Map<String, IStatus> moduleStatus = new HashMap<String, IStatus>();
	private final List<ListenerEntry> serverListeners = new CopyOnWriteArrayList<ListenerEntry>();
	private final List<IPublishListener> publishListeners = new CopyOnWriteArrayList<IPublishListener>();
	private ServerPublishInfo publishInfo;

	private static final class ListenerEntry {
		final IServerListener listener;
		final int mask;

		ListenerEntry(IServerListener listener, int mask) {
			this.listener = listener;
			this.mask = mask;
		}
	}

	public Server(String id, IFile file, IRuntime runtime, IServerType serverType) {
		super(id);
		this.file = file;
		this.serverType = serverType;
		if (serverType != null) {
			map.put(PROP_SERVER_TYPE, serverType.getId());
			if (serverType instanceof ServerType)
				serverState = ((ServerType) serverType).getInitialState();
		}
		if (runtime != null)
			map.put(PROP_RUNTIME_ID, runtime.getId());
	}

	// ---------------------------------------------------------------- attributes

	public IServerType getServerType() {
		return serverType;
	}

	public IRuntime getRuntime() {
		String id = getAttribute(PROP_RUNTIME_ID, (String) null);
		if (id == null)
			return null;
		return ServerCore.findRuntime(id);
	}

	public String getHost() {
		return getAttribute(PROP_HOSTNAME, "localhost");
	}

	public IFolder getServerConfiguration() {
		// This stub always gives null, whereas the WTP class returns the folder named by the
		// server's configuration attribute.
		return null;
	}

	public IFile getFile() {
		return file;
	}

	public int getStartTimeout() {
		int def = serverType instanceof ServerType ? ((ServerType) serverType).getStartTimeout() / 1000 : 120;
		return getAttribute(PROP_START_TIMEOUT, def);
	}

	public int getStopTimeout() {
		int def = serverType instanceof ServerType ? ((ServerType) serverType).getStopTimeout() / 1000 : 30;
		return getAttribute(PROP_STOP_TIMEOUT, def);
	}

	public int getAutoPublishSetting() {
		return getAttribute(PROP_AUTO_PUBLISH_SETTING, 2);
	}

	public int getAutoPublishTime() {
		return getAttribute(PROP_AUTO_PUBLISH_TIME, 15);
	}

	public boolean isPrivate() {
		return getAttribute(PROP_PRIVATE, false);
	}

	/**
	 * The folder in the server core's state area where a server's plug-in may keep files.
	 */
	public IPath getTempDirectory() {
		return getTempDirectory(true);
	}

	public IPath getTempDirectory(boolean recycleServerTemp) {
		// This stub ignores recycleServerTemp, which the WTP class passes on when it makes the
		// temp folder.
		return ServerPlugin.getTempDirectory(getId());
	}

	// ---------------------------------------------------------------- delegates

	public ServerDelegate getDelegate(IProgressMonitor monitor) {
		synchronized (this) {
			if (delegate == null && serverType instanceof ServerType) {
				try {
					delegate = ((ServerType) serverType).createServerDelegate();
					initializeDelegate(delegate);
				} catch (CoreException e) {
					ServerPlugin.log(e.getStatus());
				}
			}
			return delegate;
		}
	}

	protected void initializeDelegate(ServerDelegate newDelegate) {
		newDelegate.initialize(this, null);
	}

	public ServerBehaviourDelegate getBehaviourDelegate(IProgressMonitor monitor) {
		synchronized (this) {
			if (behaviourDelegate == null && serverType instanceof ServerType
					&& ((ServerType) serverType).hasBehaviourClass()) {
				try {
					behaviourDelegate = ((ServerType) serverType).createServerBehaviourDelegate();
				} catch (CoreException e) {
					ServerPlugin.log(e.getStatus());
					return null;
				}
				behaviourDelegate.initialize(this, monitor);
			}
			return behaviourDelegate;
		}
	}

	@Override
	protected Object getDelegateObject(boolean load) {
		return load ? getDelegate(null) : delegate;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getAdapter(Class<T> adapter) {
		ServerDelegate delegate = getDelegate(null);
		if (delegate != null && adapter.isInstance(delegate))
			return (T) (delegate);
		if (behaviourDelegate != null && adapter.isInstance(behaviourDelegate))
			return (T) (behaviourDelegate);
		if (adapter.isInstance(this))
			return (T) (this);
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}

	public Object loadAdapter(Class adapter, IProgressMonitor monitor) {
		ServerDelegate d = getDelegate(monitor);
		if (d != null && adapter.isInstance(d))
			return d;
		ServerBehaviourDelegate b = getBehaviourDelegate(monitor);
		if (b != null && adapter.isInstance(b))
			return b;
		if (adapter.isInstance(this))
			return this;
		return Platform.getAdapterManager().loadAdapter(this, adapter.getName());
	}

	// ---------------------------------------------------------------- modules

	/**
	 * The modules added to the server: the "modules" attribute holds "name::id::type::version"
	 * entries; entries whose project no longer gives that module are left out.
	 */
	public IModule[] getModules() {
		List<IModule> list = new ArrayList<IModule>();
		for (String s : getAttribute(PROP_MODULES, new ArrayList<String>())) {
			String[] parts = s.split("::", -1);
			String id = parts.length > 1 ? parts[1] : parts[0];
			IModule module = ModuleFactory.getInstance().findModule(id);
			if (module != null)
				list.add(module);
		}
		return list.toArray(new IModule[list.size()]);
	}

	protected static String moduleEntry(IModule module) {
		String type = module.getModuleType() == null ? "" : module.getModuleType().getId();
		String version = module.getModuleType() == null ? "" : module.getModuleType().getVersion();
		return module.getName() + "::" + module.getId() + "::" + type + "::" + version;
	}

	public IStatus canModifyModules(IModule[] add, IModule[] remove, IProgressMonitor monitor) {
		ServerDelegate d = getDelegate(monitor);
		if (d == null)
			return new Status(IStatus.ERROR, ServerPlugin.PLUGIN_ID, 0, "The server delegate is missing.", null);
		return d.canModifyModules(add, remove);
	}

	public IModule[] getChildModules(IModule[] module, IProgressMonitor monitor) {
		ServerDelegate d = getDelegate(monitor);
		if (d == null)
			return new IModule[0];
		IModule[] children = d.getChildModules(module);
		return children == null ? new IModule[0] : children;
	}

	public IModule[] getRootModules(IModule module, IProgressMonitor monitor) throws CoreException {
		ServerDelegate d = getDelegate(monitor);
		return d == null ? new IModule[0] : d.getRootModules(module);
	}

	public ServerPort[] getServerPorts(IProgressMonitor monitor) {
		ServerDelegate d = getDelegate(monitor);
		ServerPort[] ports = d == null ? null : d.getServerPorts();
		return ports == null ? new ServerPort[0] : ports;
	}

	/** Every module path on the server: each module, then its children depth first. */
	public List<IModule[]> getAllModules() {
		List<IModule[]> list = new ArrayList<IModule[]>();
		for (IModule m : getModules())
			addModules(new IModule[] { m }, list);
		return list;
	}

	private void addModules(IModule[] path, List<IModule[]> list) {
		list.add(path);
		if (path.length > 8)
			return;
		for (IModule child : getChildModules(path, null)) {
			IModule[] childPath = new IModule[path.length + 1];
			System.arraycopy(path, 0, childPath, 0, path.length);
			childPath[path.length] = child;
			addModules(childPath, list);
		}
	}

	static String key(IModule[] module) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < module.length; i++) {
			if (i > 0)
				sb.append('#');
			sb.append(module[i].getId());
		}
		return sb.toString();
	}

	// ---------------------------------------------------------------- state

	public int getServerState() {
		return serverState;
	}

	public void setServerState(int state) {
		if (state == serverState)
			return;
		serverState = state;
		fireServerEvent(new ServerEvent(ServerEvent.STATE_CHANGE, this, serverState, serverPublishState, serverRestart, serverStatus));
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String m) {
		if (m == null || m.equals(mode))
			return;
		mode = m;
		fireServerEvent(new ServerEvent(ServerEvent.STATE_CHANGE, this, serverState, serverPublishState, serverRestart, serverStatus));
	}

	public int getServerPublishState() {
		return serverPublishState;
	}

	public void setServerPublishState(int state) {
		if (state == serverPublishState)
			return;
		serverPublishState = state;
		fireServerEvent(new ServerEvent(ServerEvent.PUBLISH_STATE_CHANGE, this, serverState, serverPublishState, serverRestart, serverStatus));
	}

	public boolean getServerRestartState() {
		return serverRestart;
	}

	public void setServerRestartState(boolean state) {
		if (state == serverRestart)
			return;
		serverRestart = state;
		fireServerEvent(new ServerEvent(ServerEvent.RESTART_STATE_CHANGE, this, serverState, serverPublishState, serverRestart, serverStatus));
	}

	public IStatus getServerStatus() {
		return serverStatus;
	}

	public void setServerStatus(IStatus status) {
		serverStatus = status;
		fireServerEvent(new ServerEvent(ServerEvent.STATUS_CHANGE, this, serverState, serverPublishState, serverRestart, serverStatus));
	}

	public int getModuleState(IModule[] module) {
		synchronized (moduleState) {
			Integer i = moduleState.get(key(module));
			return i == null ? IServer.STATE_UNKNOWN : i.intValue();
		}
	}

	public void setModuleState(IModule[] module, int state) {
		synchronized (moduleState) {
			moduleState.put(key(module), Integer.valueOf(state));
		}
		fireModuleEvent(ServerEvent.STATE_CHANGE, module);
	}

	public int getModulePublishState(IModule[] module) {
		synchronized (modulePublishState) {
			Integer i = modulePublishState.get(key(module));
			if (i != null)
				return i.intValue();
		}
		return getPublishInfo().hasModule(module) ? IServer.PUBLISH_STATE_NONE : IServer.PUBLISH_STATE_UNKNOWN;
	}

	public void setModulePublishState(IModule[] module, int state) {
		synchronized (modulePublishState) {
			modulePublishState.put(key(module), Integer.valueOf(state));
		}
		fireModuleEvent(ServerEvent.PUBLISH_STATE_CHANGE, module);
	}

	public boolean getModuleRestartState(IModule[] module) {
		synchronized (moduleRestart) {
			Boolean b = moduleRestart.get(key(module));
			return b != null && b.booleanValue();
		}
	}

	public void setModuleRestartState(IModule[] module, boolean r) {
		synchronized (moduleRestart) {
			moduleRestart.put(key(module), Boolean.valueOf(r));
		}
		fireModuleEvent(ServerEvent.RESTART_STATE_CHANGE, module);
	}

	public IStatus getModuleStatus(IModule[] module) {
		synchronized (moduleStatus) {
			return moduleStatus.get(key(module));
		}
	}

	public void setModuleStatus(IModule[] module, IStatus status) {
		synchronized (moduleStatus) {
			moduleStatus.put(key(module), status);
		}
		fireModuleEvent(ServerEvent.STATUS_CHANGE, module);
	}

	// ---------------------------------------------------------------- listeners

	public void addServerListener(IServerListener listener) {
		addServerListener(listener, 0xFFFF);
	}

	public void addServerListener(IServerListener listener, int eventMask) {
		serverListeners.add(new ListenerEntry(listener, eventMask));
	}

	public void removeServerListener(IServerListener listener) {
		for (ListenerEntry e : serverListeners) {
			if (e.listener == listener)
				serverListeners.remove(e);
		}
	}

	public void addPublishListener(IPublishListener listener) {
		publishListeners.add(listener);
	}

	public void removePublishListener(IPublishListener listener) {
		publishListeners.remove(listener);
	}

	protected void fireServerEvent(ServerEvent event) {
		for (ListenerEntry e : serverListeners) {
			int kind = event.getKind();
			int mask = e.mask;
			if ((mask & 0x30) == 0)
				mask |= 0x30;
			if ((mask & 0x0F) == 0)
				mask |= 0x0F;
			if ((mask & kind & 0x0F) != 0 && (mask & kind & 0x30) != 0) {
				try {
					e.listener.serverChanged(event);
				} catch (RuntimeException ex) {
					ServerPlugin.log(new Status(IStatus.ERROR, ServerPlugin.PLUGIN_ID, 0, "Server listener failed", ex));
				}
			}
		}
	}

	private void fireModuleEvent(int kind, IModule[] module) {
		fireServerEvent(new ServerEvent(kind, this, module, getModuleState(module), getModulePublishState(module),
				getModuleRestartState(module), getModuleStatus(module)));
	}

	// ---------------------------------------------------------------- publish

	public ServerPublishInfo getPublishInfo() {
		synchronized (this) {
			if (publishInfo == null)
				publishInfo = new ServerPublishInfo(this);
			return publishInfo;
		}
	}

	public IStatus canPublish() {
		if (getBehaviourDelegate(null) == null)
			return new Status(IStatus.ERROR, ServerPlugin.PLUGIN_ID, 0, "The server cannot publish.", null);
		return Status.OK_STATUS;
	}

	public boolean shouldPublish() {
		for (IModule[] m : getAllModules()) {
			if (getModulePublishState(m) != IServer.PUBLISH_STATE_NONE)
				return true;
			if (getPublishInfo().hasDelta(m))
				return true;
		}
		return !getPublishInfo().getRemovedModules(getAllModules()).isEmpty();
	}

	public IStatus publish(int kind, IProgressMonitor monitor) {
		return publish(kind, null, monitor, null);
	}

	public void publish(final int kind, final List<IModule[]> modules, final IAdaptable info, final IOperationListener opListener) {
		Job job = new Job("Publishing to " + getName() + "...") {
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				IStatus status = Server.this.publish(kind, modules, monitor, info);
				if (opListener != null)
					opListener.done(status);
				return Status.OK_STATUS;
			}
		};
		job.setRule(this);
		job.schedule();
	}

	/**
	 * Runs the behaviour's publish, telling the publish listeners before and after.
	 */
	public IStatus publish(int kind, List<IModule[]> modules, IProgressMonitor monitor, IAdaptable info) {
		ServerBehaviourDelegate b = getBehaviourDelegate(monitor);
		if (b == null)
			return canPublish();
		if (monitor == null)
			monitor = new NullProgressMonitor();
		for (IPublishListener l : publishListeners)
			l.publishStarted(this);
		IStatus status = Status.OK_STATUS;
		try {
			b.publish(kind, modules, monitor, info);
		} catch (CoreException e) {
			status = e.getStatus();
		} catch (RuntimeException e) {
			status = new Status(IStatus.ERROR, ServerPlugin.PLUGIN_ID, 0, "Publishing failed: " + e, e);
		}
		boolean allPublished = true;
		for (IModule[] m : getAllModules()) {
			if (getModulePublishState(m) != IServer.PUBLISH_STATE_NONE)
				allPublished = false;
		}
		if (allPublished && status.getSeverity() != IStatus.ERROR)
			setServerPublishState(IServer.PUBLISH_STATE_NONE);
		for (IPublishListener l : publishListeners)
			l.publishFinished(this, status);
		return status;
	}

	/**
	 * The operations of every publishTasks contribution whose typeIds match this server type,
	 * sorted by order.
	 */
	public PublishOperation[] getTasks(int kind, List<IModule[]> moduleList, List<Integer> kindList) {
		List<PublishOperation> tasks = new ArrayList<PublishOperation>();
		for (IConfigurationElement ce : ResourceManager.getInstance().getPublishTaskElements()) {
			if (!ResourceManager.matchesTypeIds(ce.getAttribute("typeIds"), serverType.getId()))
				continue;
			try {
				PublishTaskDelegate d = ResourceManager.getInstance().getPublishTaskDelegate(ce);
				PublishOperation[] ops = d.getTasks(this, kind, moduleList, kindList);
				if (ops != null) {
					for (PublishOperation op : ops) {
						if (op != null)
							tasks.add(op);
					}
				}
			} catch (Throwable t) {
				ServerPlugin.log(new Status(IStatus.ERROR, ServerPlugin.PLUGIN_ID, 0,
						"Publish task " + ce.getAttribute("id") + " failed", t));
			}
		}
		tasks.sort((a, b) -> Integer.compare(a.getOrder(), b.getOrder()));
		return tasks.toArray(new PublishOperation[tasks.size()]);
	}

	// ---------------------------------------------------------------- start / stop

	public IStatus canStart(String launchMode) {
		if (serverType == null || !serverType.supportsLaunchMode(launchMode))
			return new Status(IStatus.ERROR, ServerPlugin.PLUGIN_ID, 0, "The server does not support " + launchMode + " mode.", null);
		if (serverState != IServer.STATE_STOPPED && serverState != IServer.STATE_UNKNOWN)
			return new Status(IStatus.ERROR, ServerPlugin.PLUGIN_ID, 0, "The server is not stopped.", null);
		return Status.OK_STATUS;
	}

	public IStatus canStop() {
		if (serverState == IServer.STATE_STOPPED || serverState == IServer.STATE_STOPPING)
			return new Status(IStatus.ERROR, ServerPlugin.PLUGIN_ID, 0, "The server is already stopped.", null);
		return Status.OK_STATUS;
	}

	public IStatus canRestart(String launchMode) {
		if (serverState != IServer.STATE_STARTED)
			return new Status(IStatus.ERROR, ServerPlugin.PLUGIN_ID, 0, "The server is not started.", null);
		return Status.OK_STATUS;
	}

	/**
	 * The launch configuration of the server type's launchConfigId whose server-id is this
	 * server; made (and set up by the behaviour) when create is true and none exists.
	 */
	public ILaunchConfiguration getLaunchConfiguration(boolean create, IProgressMonitor monitor) throws CoreException {
		ILaunchConfigurationType type = serverType instanceof ServerType
				? ((ServerType) serverType).getLaunchConfigurationType() : null;
		if (type == null)
			return null;
		ILaunchManager lm = DebugPlugin.getDefault().getLaunchManager();
		for (ILaunchConfiguration config : lm.getLaunchConfigurations(type)) {
			if (getId().equals(config.getAttribute(ATTR_SERVER_ID, (String) null))) {
				if (create) {
					ILaunchConfigurationWorkingCopy wc = config.getWorkingCopy();
					setupLaunchConfiguration(wc, monitor);
					if (wc.isDirty())
						return wc.doSave();
				}
				return config;
			}
		}
		if (!create)
			return null;
		String name = lm.generateLaunchConfigurationName(getName());
		ILaunchConfigurationWorkingCopy wc = type.newInstance(null, name);
		wc.setAttribute(ATTR_SERVER_ID, getId());
		setupLaunchConfiguration(wc, monitor);
		return wc.doSave();
	}

	protected void setupLaunchConfiguration(ILaunchConfigurationWorkingCopy wc, IProgressMonitor monitor) throws CoreException {
		ServerBehaviourDelegate b = getBehaviourDelegate(monitor);
		if (b != null)
			b.setupLaunchConfiguration(wc, monitor);
	}

	public ILaunch getLaunch() {
		for (ILaunch launch : DebugPlugin.getDefault().getLaunchManager().getLaunches()) {
			if (launch.isTerminated())
				continue;
			ILaunchConfiguration config = launch.getLaunchConfiguration();
			try {
				if (config != null && getId().equals(config.getAttribute(ATTR_SERVER_ID, (String) null)))
					return launch;
			} catch (CoreException e) {
				// ignore this launch
			}
		}
		return null;
	}

	/**
	 * Launches the server's launch configuration, then waits until the server is started or
	 * stopped again, or the start timeout passes.
	 */
	public void start(String launchMode, IProgressMonitor monitor) throws CoreException {
		if (monitor == null)
			monitor = new NullProgressMonitor();
		ILaunchConfiguration config = getLaunchConfiguration(true, monitor);
		if (config == null)
			throw new CoreException(new Status(IStatus.ERROR, ServerPlugin.PLUGIN_ID, 0,
					"The server type has no launch configuration type.", null));
		setMode(launchMode);
		config.launch(launchMode, monitor);
		long end = System.currentTimeMillis() + getStartTimeout() * 1000L;
		while (System.currentTimeMillis() < end && !monitor.isCanceled()) {
			int s = getServerState();
			if (s == IServer.STATE_STARTED || s == IServer.STATE_STOPPED)
				break;
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				break;
			}
		}
	}

	public void start(final String launchMode, final IOperationListener opListener) {
		Job job = new Job("Starting " + getName() + "...") {
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				IStatus status = Status.OK_STATUS;
				try {
					Server.this.start(launchMode, monitor);
					if (getServerState() != IServer.STATE_STARTED)
						status = new Status(IStatus.ERROR, ServerPlugin.PLUGIN_ID, 0, "The server did not start.", null);
				} catch (CoreException e) {
					status = e.getStatus();
				}
				if (opListener != null)
					opListener.done(status);
				return Status.OK_STATUS;
			}
		};
		job.schedule();
	}

	public void stop(boolean force) {
		if (serverState == IServer.STATE_STOPPED)
			return;
		ServerBehaviourDelegate b = getBehaviourDelegate(null);
		if (b != null)
			b.stop(force);
	}

	public void stop(final boolean force, final IOperationListener opListener) {
		Job job = new Job("Stopping " + getName() + "...") {
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				Server.this.stop(force);
				IStatus status = waitFor(IServer.STATE_STOPPED, getStopTimeout()) ? Status.OK_STATUS
						: new Status(IStatus.ERROR, ServerPlugin.PLUGIN_ID, 0, "The server did not stop.", null);
				if (opListener != null)
					opListener.done(status);
				return Status.OK_STATUS;
			}
		};
		job.schedule();
	}

	private boolean waitFor(int state, int seconds) {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (getServerState() != state) {
			if (System.currentTimeMillis() > end)
				return false;
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
		return true;
	}

	// ---------------------------------------------------------------- lifecycle

	public IServerWorkingCopy createWorkingCopy() {
		return new ServerWorkingCopy(this);
	}

	public void delete() throws CoreException {
		if (isWorkingCopy())
			throw new CoreException(new Status(IStatus.ERROR, ServerPlugin.PLUGIN_ID, 0, "Cannot delete a working copy", null));
		ResourceManager.getInstance().removeServer(this);
		dispose();
	}

	public void dispose() {
		if (behaviourDelegate != null) {
			behaviourDelegate.dispose();
			behaviourDelegate = null;
		}
		if (delegate != null) {
			delegate.dispose();
			delegate = null;
		}
	}

	protected void setInternal(ServerWorkingCopy wc) {
		map = new java.util.LinkedHashMap<String, Object>(wc.map);
		serverType = wc.serverType;
		file = wc.file;
		if (delegate != null)
			delegate.configurationChanged();
	}

	// ---------------------------------------------------------------- ISchedulingRule

	public boolean contains(ISchedulingRule rule) {
		return rule == this;
	}

	public boolean isConflicting(ISchedulingRule rule) {
		return rule == this;
	}
}
