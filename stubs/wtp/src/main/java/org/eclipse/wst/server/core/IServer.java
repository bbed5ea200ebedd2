/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core): a server, its state and its operations. */
package org.eclipse.wst.server.core;

import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;

public interface IServer extends IServerAttributes, ISchedulingRule {
	interface IOperationListener {
		void done(IStatus result);
	}

	int STATE_UNKNOWN = 0;
	int STATE_STARTING = 1;
	int STATE_STARTED = 2;
	int STATE_STOPPING = 3;
	int STATE_STOPPED = 4;

	int PUBLISH_STATE_UNKNOWN = 0;
	int PUBLISH_STATE_NONE = 1;
	int PUBLISH_STATE_INCREMENTAL = 2;
	int PUBLISH_STATE_FULL = 3;

	int PUBLISH_INCREMENTAL = 1;
	int PUBLISH_FULL = 2;
	int PUBLISH_AUTO = 3;
	int PUBLISH_CLEAN = 4;

	int getServerState();

	String getMode();

	int getServerPublishState();

	boolean getServerRestartState();

	IStatus getServerStatus();

	int getModuleState(IModule[] module);

	int getModulePublishState(IModule[] module);

	boolean getModuleRestartState(IModule[] module);

	IStatus getModuleStatus(IModule[] module);

	void addServerListener(IServerListener listener);

	void addServerListener(IServerListener listener, int eventMask);

	void removeServerListener(IServerListener listener);

	void addPublishListener(IPublishListener listener);

	void removePublishListener(IPublishListener listener);

	IStatus canPublish();

	boolean shouldPublish();

	IStatus publish(int kind, IProgressMonitor monitor);

	void publish(int kind, List<IModule[]> modules, IAdaptable info, IOperationListener listener);

	IStatus canStart(String launchMode);

	void start(String launchMode, IProgressMonitor monitor) throws CoreException;

	void start(String launchMode, IOperationListener listener);

	IStatus canStop();

	void stop(boolean force);

	void stop(boolean force, IOperationListener listener);

	/**
	 * Only the check is declared here. WTP's IServer also has restart and module start and stop
	 * operations, and this stub declares none of them.
	 */
	IStatus canRestart(String mode);

	ILaunchConfiguration getLaunchConfiguration(boolean create, IProgressMonitor monitor) throws CoreException;

	ILaunch getLaunch();
}
