/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core): listener for runtimes added, changed or removed. */
package org.eclipse.wst.server.core;

public interface IRuntimeLifecycleListener {
	void runtimeAdded(IRuntime runtime);

	void runtimeChanged(IRuntime runtime);

	void runtimeRemoved(IRuntime runtime);
}
