/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core): listener for servers added, changed or removed. */
package org.eclipse.wst.server.core;

public interface IServerLifecycleListener {
	void serverAdded(IServer server);

	void serverChanged(IServer server);

	void serverRemoved(IServer server);
}
