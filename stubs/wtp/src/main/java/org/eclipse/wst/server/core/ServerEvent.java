/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core): an event about a server or one of its modules. */
package org.eclipse.wst.server.core;

import org.eclipse.core.runtime.IStatus;

public class ServerEvent {
	public static final int STATE_CHANGE = 0x0001;
	public static final int PUBLISH_STATE_CHANGE = 0x0002;
	public static final int RESTART_STATE_CHANGE = 0x0004;
	public static final int STATUS_CHANGE = 0x0008;
	public static final int SERVER_CHANGE = 0x0010;
	public static final int MODULE_CHANGE = 0x0020;

	private final IServer server;
	private final int kind;
	private final IModule[] moduleTree;
	private final int state;
	private final IStatus status;

	public ServerEvent(int kind, IServer server, int state, int publishingState, boolean restartState) {
		this(kind, server, null, state, publishingState, restartState, null);
	}

	public ServerEvent(int kind, IServer server, int state, int publishingState, boolean restartState, IStatus status) {
		this(kind, server, null, state, publishingState, restartState, status);
	}

	public ServerEvent(int kind, IServer server, IModule[] module, int state, int publishingState, boolean restartState) {
		this(kind, server, module, state, publishingState, restartState, null);
	}

	/**
	 * publishingState and restartState are ignored here and no getter returns them, unlike WTP,
	 * whose ServerEvent keeps both for getPublishingState and getRestartState.
	 */
	public ServerEvent(int kind, IServer server, IModule[] module, int state, int publishingState, boolean restartState, IStatus status) {
		this.kind = kind | (module == null ? SERVER_CHANGE : MODULE_CHANGE);
		this.server = server;
		this.moduleTree = module;
		this.state = state;
		this.status = status;
	}

	public int getKind() {
		return kind;
	}

	public IServer getServer() {
		return server;
	}

	public IModule[] getModule() {
		return moduleTree;
	}

	public int getState() {
		return state;
	}

	public IStatus getStatus() {
		return status;
	}
}
