/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core.internal): an editable copy of a server, saved into the resource manager. */
package org.eclipse.wst.server.core.internal;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.IServerType;
import org.eclipse.wst.server.core.IServerWorkingCopy;
import org.eclipse.wst.server.core.ServerCore;
import org.eclipse.wst.server.core.model.ServerBehaviourDelegate;
import org.eclipse.wst.server.core.model.ServerDelegate;

public class ServerWorkingCopy extends Server implements IServerWorkingCopy {
	private Server server;
	private final PropertyChangeSupport propertyListeners = new PropertyChangeSupport(this);

	/** A working copy of an existing server. */
	public ServerWorkingCopy(Server server) {
		super(server.getId(), server.getFile(), null, server.getServerType());
		this.server = server;
		map = new java.util.LinkedHashMap<String, Object>(server.map);
	}

	/** A working copy of a new server. */
	public ServerWorkingCopy(String id, IFile file, IRuntime runtime, IServerType serverType) {
		super(id == null ? ServerPlugin.generateId() : id, file, runtime, serverType);
		this.server = null;
	}

	@Override
	public boolean isWorkingCopy() {
		return true;
	}

	public IServer getOriginal() {
		return server;
	}

	@Override
	protected void initializeDelegate(ServerDelegate newDelegate) {
		newDelegate.initialize(this, this);
	}

	@Override
	public ServerBehaviourDelegate getBehaviourDelegate(IProgressMonitor monitor) {
		return server == null ? null : server.getBehaviourDelegate(monitor);
	}

	@Override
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

	@Override
	public int getServerState() {
		return server == null ? super.getServerState() : server.getServerState();
	}

	@Override
	public String getMode() {
		return server == null ? super.getMode() : server.getMode();
	}

	@Override
	public ServerPublishInfo getPublishInfo() {
		return server == null ? super.getPublishInfo() : server.getPublishInfo();
	}

	@Override
	public IServerWorkingCopy createWorkingCopy() {
		return this;
	}

	public boolean isDirty() {
		return dirty;
	}

	/** Whether the attribute has a value in this working copy. */
	public boolean isAttributeSet(String attributeName) {
		return map.containsKey(attributeName);
	}

	public void setName(String name) {
		setAttribute(PROP_NAME, name);
	}

	public void setReadOnly(boolean b) {
		setAttribute(PROP_LOCKED, b);
	}

	public void setHost(String host) {
		setAttribute(PROP_HOSTNAME, host);
	}

	public void setRuntime(IRuntime runtime) {
		setAttribute(PROP_RUNTIME_ID, runtime == null ? null : runtime.getId());
	}

	public void setAutoPublishSetting(int s) {
		setAttribute(PROP_AUTO_PUBLISH_SETTING, s);
	}

	public void setAutoPublishTime(int p) {
		setAttribute(PROP_AUTO_PUBLISH_TIME, p);
	}

	public void setPrivate(boolean b) {
		setAttribute(PROP_PRIVATE, b);
	}

	public void setFile(IFile file) {
		this.file = file;
	}

	/**
	 * WTP's own working copy, unlike this one, keeps the given folder and records its path among
	 * the server's attributes.
	 */
	public void setServerConfiguration(IFolder configuration) {
		// this stand-in keeps no configuration folders
	}

	public void setDefaults(IProgressMonitor monitor) {
		if (getAttribute(PROP_HOSTNAME, (String) null) == null)
			setHost("localhost");
		if (getName().length() == 0)
			setName(defaultName());
		ServerDelegate d = getDelegate(monitor);
		if (d != null)
			d.setDefaults(monitor);
	}

	private String defaultName() {
		String base = (serverType == null ? "Server" : serverType.getName()) + " at " + getHost();
		String name = base;
		int i = 2;
		while (isNameInUse(name))
			name = base + " (" + i++ + ")";
		return name;
	}

	private static boolean isNameInUse(String name) {
		for (IServer s : ServerCore.getServers()) {
			if (name.equals(s.getName()))
				return true;
		}
		return false;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyListeners.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyListeners.removePropertyChangeListener(listener);
	}

	protected void firePropertyChangeEvent(String propertyName, Object oldValue, Object newValue) {
		propertyListeners.firePropertyChange(new PropertyChangeEvent(this, propertyName, oldValue, newValue));
	}

	/**
	 * Checks the change with the delegate, lets the delegate react, then updates the server's
	 * module list.
	 */
	public void modifyModules(IModule[] add, IModule[] remove, IProgressMonitor monitor) throws CoreException {
		if (add == null)
			add = new IModule[0];
		if (remove == null)
			remove = new IModule[0];
		for (IModule m : add) {
			if (m == null)
				throw new IllegalArgumentException("Cannot add null entries");
		}
		IStatus status = canModifyModules(add, remove, monitor);
		if (status != null && status.getSeverity() == IStatus.ERROR)
			throw new CoreException(status);
		ServerDelegate d = getDelegate(monitor);
		if (d != null)
			d.modifyModules(add, remove, monitor);

		List<String> entries = getAttribute(PROP_MODULES, new ArrayList<String>());
		for (IModule m : remove) {
			String id = m.getId();
			entries.removeIf(e -> {
				String[] parts = e.split("::", -1);
				return id.equals(parts.length > 1 ? parts[1] : parts[0]);
			});
		}
		for (IModule m : add) {
			String entry = moduleEntry(m);
			boolean found = false;
			for (String e : entries) {
				String[] parts = e.split("::", -1);
				if (m.getId().equals(parts.length > 1 ? parts[1] : parts[0]))
					found = true;
			}
			if (!found)
				entries.add(entry);
		}
		setAttribute(PROP_MODULES, entries);
	}

	public IServer save(boolean force, IProgressMonitor monitor) throws CoreException {
		if (server != null && !force && server.getTimestamp() != getTimestamp())
			throw new CoreException(new Status(IStatus.ERROR, ServerPlugin.PLUGIN_ID, SAVE_CONFLICT,
					"The server was changed since this working copy was made.", null));
		ServerDelegate d = getDelegate(monitor);
		if (d != null)
			d.saveConfiguration(monitor);
		map.put(PROP_TIMESTAMP, Integer.valueOf(getTimestamp() + 1));
		dirty = false;
		ResourceManager rm = ResourceManager.getInstance();
		if (server == null) {
			// from now on this working copy edits the server it made
			server = new Server(getId(), file, null, serverType);
			server.setInternal(this);
			rm.addServer(server);
			return server;
		}
		server.setInternal(this);
		rm.serverChanged(server);
		return server;
	}

	public IServer saveAll(boolean force, IProgressMonitor monitor) throws CoreException {
		return save(force, monitor);
	}
}
