/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core.internal): a saved runtime with its delegate. */
package org.eclipse.wst.server.core.internal;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.IRuntimeType;
import org.eclipse.wst.server.core.IRuntimeWorkingCopy;
import org.eclipse.wst.server.core.model.RuntimeDelegate;

public class Runtime extends Base implements IRuntime {
	protected static final String PROP_RUNTIME_TYPE_ID = "runtime-type-id";
	protected static final String PROP_LOCATION = "location";
	protected static final String PROP_STUB = "stub";

	protected IRuntimeType runtimeType;
	protected RuntimeDelegate delegate;

	public Runtime(String id, IRuntimeType runtimeType) {
		super(id);
		this.runtimeType = runtimeType;
		if (runtimeType != null)
			map.put(PROP_RUNTIME_TYPE_ID, runtimeType.getId());
	}

	public IRuntimeType getRuntimeType() {
		return runtimeType;
	}

	public IPath getLocation() {
		String temp = getAttribute(PROP_LOCATION, (String) null);
		if (temp == null)
			return null;
		return new Path(temp);
	}

	public boolean isStub() {
		return getAttribute(PROP_STUB, false);
	}

	public RuntimeDelegate getDelegate(IProgressMonitor monitor) {
		synchronized (this) {
			if (delegate == null && runtimeType instanceof RuntimeType) {
				try {
					delegate = ((RuntimeType) runtimeType).createRuntimeDelegate();
					initializeDelegate(delegate);
				} catch (CoreException e) {
					ServerPlugin.log(e.getStatus());
				}
			}
			return delegate;
		}
	}

	protected void initializeDelegate(RuntimeDelegate newDelegate) {
		// This stub initializes the delegate with a null monitor, unlike WTP, which hands on the
		// monitor given to getDelegate.
		newDelegate.initialize(this, null);
	}

	@Override
	protected Object getDelegateObject(boolean load) {
		return load ? getDelegate(null) : delegate;
	}

	public Object loadAdapter(Class adapter, IProgressMonitor monitor) {
		RuntimeDelegate d = getDelegate(monitor);
		if (d != null && adapter.isInstance(d))
			return d;
		if (adapter.isInstance(this))
			return this;
		return Platform.getAdapterManager().loadAdapter(this, adapter.getName());
	}

	public IRuntimeWorkingCopy createWorkingCopy() {
		return new RuntimeWorkingCopy(this);
	}

	public IStatus validate(IProgressMonitor monitor) {
		if (runtimeType == null)
			return new Status(IStatus.ERROR, ServerPlugin.PLUGIN_ID, 0, "The runtime type is missing.", null);
		RuntimeDelegate d = getDelegate(monitor);
		if (d == null)
			return new Status(IStatus.ERROR, ServerPlugin.PLUGIN_ID, 0, "The runtime delegate could not be created.", null);
		return d.validate();
	}

	public void delete() throws CoreException {
		if (isWorkingCopy())
			throw new CoreException(new Status(IStatus.ERROR, ServerPlugin.PLUGIN_ID, 0, "Cannot delete a working copy", null));
		ResourceManager.getInstance().removeRuntime(this);
		dispose();
	}

	public void dispose() {
		if (delegate != null) {
			delegate.dispose();
			delegate = null;
		}
	}

	/**
	 * Copies the attributes of a saved working copy into this runtime.
	 */
	protected void setInternal(RuntimeWorkingCopy wc) {
		map = new java.util.LinkedHashMap<String, Object>(wc.map);
		runtimeType = wc.runtimeType;
	}
}
