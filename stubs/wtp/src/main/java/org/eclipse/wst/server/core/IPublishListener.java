/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core): listener told when a publish starts and ends. */
package org.eclipse.wst.server.core;

import org.eclipse.core.runtime.IStatus;

public interface IPublishListener {
	void publishStarted(IServer server);

	void publishFinished(IServer server, IStatus status);
}
