/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core.internal): the monitored ports; this stand-in has no TCP/IP monitor, so none are monitored. */
package org.eclipse.wst.server.core.internal;

import org.eclipse.wst.server.core.IServer;

public class ServerMonitorManager implements IServerMonitorManager {
	private static final ServerMonitorManager INSTANCE = new ServerMonitorManager();

	public static IServerMonitorManager getInstance() {
		return INSTANCE;
	}

	public IMonitoredServerPort[] getMonitoredPorts(IServer server) {
		return new IMonitoredServerPort[0];
	}
}
