/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core.internal): a job that brings servers' states up to date by loading their behaviours. */
package org.eclipse.wst.server.core.internal;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.wst.server.core.IServer;

public class UpdateServerJob extends Job {
	private final IServer[] servers;

	public UpdateServerJob(IServer[] servers) {
		super("Updating server status");
		this.servers = servers;
		setSystem(true);
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		for (IServer server : servers) {
			if (monitor.isCanceled())
				break;
			if (server instanceof Server)
				((Server) server).getBehaviourDelegate(monitor);
		}
		return Status.OK_STATUS;
	}
}
