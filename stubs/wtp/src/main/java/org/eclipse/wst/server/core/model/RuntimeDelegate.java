/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core.model): base of a runtime type's delegate class. */
package org.eclipse.wst.server.core.model;

import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.IRuntimeWorkingCopy;
import org.eclipse.wst.server.core.ServerCore;
import org.eclipse.wst.server.core.internal.Runtime;
import org.eclipse.wst.server.core.internal.RuntimeWorkingCopy;
import org.eclipse.wst.server.core.internal.ServerPlugin;

public abstract class RuntimeDelegate {
	private Runtime runtime;
	private RuntimeWorkingCopy runtimeWC;

	public final void initialize(Runtime newRuntime, RuntimeWorkingCopy newRuntimeWorkingCopy) {
		runtime = newRuntime;
		runtimeWC = newRuntimeWorkingCopy;
		initialize();
	}

	protected void initialize() {
		// hook
	}

	public final IRuntime getRuntime() {
		return runtime;
	}

	public final IRuntimeWorkingCopy getRuntimeWorkingCopy() {
		return runtimeWC;
	}

	public void setDefaults(IProgressMonitor monitor) {
		// hook
	}

	/**
	 * Checks that the runtime has a name not used by another runtime and a location.
	 */
	public IStatus validate() {
		String name = runtime.getName();
		if (name == null || name.length() == 0)
			return new Status(IStatus.ERROR, ServerPlugin.PLUGIN_ID, 0, "Enter a name for the runtime.", null);
		for (IRuntime r : ServerCore.getRuntimes()) {
			if (!r.getId().equals(runtime.getId()) && name.equals(r.getName()))
				return new Status(IStatus.ERROR, ServerPlugin.PLUGIN_ID, 0, "The name is already in use.", null);
		}
		IPath path = runtime.getLocation();
		if (path == null || path.isEmpty())
			return new Status(IStatus.ERROR, ServerPlugin.PLUGIN_ID, 0, "", null);
		return Status.OK_STATUS;
	}

	protected final int getAttribute(String id, int defaultValue) {
		return runtime.getAttribute(id, defaultValue);
	}

	protected final boolean getAttribute(String id, boolean defaultValue) {
		return runtime.getAttribute(id, defaultValue);
	}

	protected final String getAttribute(String id, String defaultValue) {
		return runtime.getAttribute(id, defaultValue);
	}

	protected final List<String> getAttribute(String id, List<String> defaultValue) {
		return runtime.getAttribute(id, defaultValue);
	}

	protected final Map getAttribute(String id, Map defaultValue) {
		return runtime.getAttribute(id, defaultValue);
	}

	protected final void setAttribute(String id, int value) {
		runtimeWC.setAttribute(id, value);
	}

	protected final void setAttribute(String id, boolean value) {
		runtimeWC.setAttribute(id, value);
	}

	protected final void setAttribute(String id, String value) {
		runtimeWC.setAttribute(id, value);
	}

	protected final void setAttribute(String id, List<String> value) {
		runtimeWC.setAttribute(id, value);
	}

	protected final void setAttribute(String id, Map value) {
		runtimeWC.setAttribute(id, value);
	}

	public void dispose() {
		// hook
	}
}
