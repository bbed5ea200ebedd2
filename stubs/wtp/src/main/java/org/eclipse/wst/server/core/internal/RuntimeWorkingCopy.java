/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core.internal): an editable copy of a runtime, saved into the resource manager. */
package org.eclipse.wst.server.core.internal;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.IRuntimeType;
import org.eclipse.wst.server.core.IRuntimeWorkingCopy;
import org.eclipse.wst.server.core.model.RuntimeDelegate;

public class RuntimeWorkingCopy extends Runtime implements IRuntimeWorkingCopy {
	private Runtime runtime;
	private final PropertyChangeSupport propertyListeners = new PropertyChangeSupport(this);

	/** A working copy of an existing runtime. */
	public RuntimeWorkingCopy(Runtime runtime) {
		super(runtime.getId(), runtime.getRuntimeType());
		this.runtime = runtime;
		map = new java.util.LinkedHashMap<String, Object>(runtime.map);
	}

	/** A working copy of a new runtime. */
	public RuntimeWorkingCopy(String id, IRuntimeType runtimeType) {
		super(id, runtimeType);
		this.runtime = null;
		map.put(PROP_ID_SET, Boolean.valueOf(id != null));
		if (id == null)
			map.put(PROP_ID, ServerPlugin.generateId());
	}

	@Override
	public boolean isWorkingCopy() {
		return true;
	}

	@Override
	protected void initializeDelegate(RuntimeDelegate newDelegate) {
		newDelegate.initialize(this, this);
	}

	public IRuntime getOriginal() {
		return runtime;
	}

	public boolean isDirty() {
		return dirty;
	}

	@Override
	public IRuntimeWorkingCopy createWorkingCopy() {
		return this;
	}

	public void setName(String name) {
		setAttribute(PROP_NAME, name);
	}

	public void setLocation(IPath path) {
		setAttribute(PROP_LOCATION, path == null ? null : path.toString());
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
	 * Saves into the original runtime, or adds a new runtime. A runtime whose id was never set
	 * explicitly takes its name as id.
	 */
	public IRuntime save(boolean force, IProgressMonitor monitor) throws CoreException {
		if (runtime != null && !force && runtime.getTimestamp() != getTimestamp())
			throw new CoreException(new Status(IStatus.ERROR, ServerPlugin.PLUGIN_ID, 0,
					"The runtime was changed since this working copy was made.", null));
		if (!getAttribute(PROP_ID_SET, false) && getName().length() > 0)
			map.put(PROP_ID, getName());
		map.put(PROP_TIMESTAMP, Integer.valueOf(getTimestamp() + 1));
		dirty = false;
		ResourceManager rm = ResourceManager.getInstance();
		if (runtime == null) {
			// from now on this working copy edits the runtime it made
			runtime = new Runtime(null, runtimeType);
			runtime.setInternal(this);
			rm.addRuntime(runtime);
			return runtime;
		}
		runtime.setInternal(this);
		rm.runtimeChanged(runtime);
		return runtime;
	}
}
