/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core.model): a contribution to publishTasks giving publish operations. */
package org.eclipse.wst.server.core.model;

import java.util.List;

import org.eclipse.wst.server.core.IServer;

public abstract class PublishTaskDelegate {
	public PublishOperation[] getTasks(IServer server, List modules) {
		return new PublishOperation[0];
	}

	public PublishOperation[] getTasks(IServer server, int kind, List modules, List kindList) {
		return getTasks(server, modules);
	}
}
