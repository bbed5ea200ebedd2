/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core.internal): a server port watched through a TCP/IP monitor. */
package org.eclipse.wst.server.core.internal;

import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.ServerPort;

public interface IMonitoredServerPort {
	IServer getServer();

	ServerPort getServerPort();

	int getMonitorPort();

	String[] getContentTypes();

	boolean isStarted();
}
