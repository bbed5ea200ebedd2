/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core): listener for server state and module changes. */
package org.eclipse.wst.server.core;

public interface IServerListener {
	void serverChanged(ServerEvent event);
}
