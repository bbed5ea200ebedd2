/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core.internal): the manager of monitored server ports. */
package org.eclipse.wst.server.core.internal;

import org.eclipse.wst.server.core.IServer;

public interface IServerMonitorManager {
	IMonitoredServerPort[] getMonitoredPorts(IServer server);
}
