/*
 * Starts a local server, attaches a debugger to a local or remote server, and validates the launch
 * configurations that drive both. launch picks one of three paths. A remote server in debug mode
 * only gets an attach to its debug port. A local server that is stopped, unknown or starting has
 * its start script run through the server behaviour adapter with a built command and environment,
 * followed by an attach. A server already started only gets a hot attach, and only in debug mode.
 * Server id, start script, hot-attach flag, the debugFlag environment entry, and the connect map's
 * port and hostname are stored as configuration attributes through paired getters and setters.
 * attach registers a server listener that removes itself once the server stops.
 */
package oracle.eclipse.tools.weblogic.server.internal;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.eclipse.tools.weblogic.WebLogicServerUtil;
import oracle.eclipse.tools.weblogic.WlsRuntimeUtil;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;
import oracle.eclipse.tools.weblogic.server.CorePlugin;
import oracle.eclipse.tools.weblogic.server.IWeblogicServer;
import oracle.eclipse.tools.weblogic.server.IWeblogicServerLaunchConfiguration;
import oracle.eclipse.tools.weblogic.server.IWlsAdapterListener;
import oracle.eclipse.tools.weblogic.server.ServerInfo;
import oracle.eclipse.tools.weblogic.server.internal.util.ServerLaunchUtils;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.IBreakpointManager;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.core.model.ISourceLocator;
import org.eclipse.jdt.debug.core.IJavaBreakpoint;
import org.eclipse.jdt.internal.launching.JavaSourceLookupDirector;
import org.eclipse.jdt.launching.AbstractJavaLaunchConfigurationDelegate;
import org.eclipse.jdt.launching.IJavaLaunchConfigurationConstants;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.IServerListener;
import org.eclipse.wst.server.core.ServerCore;
import org.eclipse.wst.server.core.ServerEvent;
import org.eclipse.wst.server.core.internal.ProgressUtil;
import org.eclipse.wst.server.core.internal.Server;

public class WeblogicServerLaunchConfigurationDelegate extends
		AbstractJavaLaunchConfigurationDelegate implements
		IWeblogicServerLaunchConfiguration {
	/**
	 * Returned by getSupportedServers when no server matches, so callers get an empty array
	 * instead of null.
	 */
	private static final IServer[] EMPTY_SERVERS = new IServer[0];
	/**
	 * Default for both run-with-debug and hot-attach in setDefaults.
	 */
	private static final boolean DEFAULT_DEBUG_PORT_OPEN = true;
	private static final String LOCAL_HOST = "localhost"; //$NON-NLS-1$
	private static final String DEBUG_MODE = "debug"; //$NON-NLS-1$
	/**
	 * Read by validateStartable: when true, a server that is neither stopped nor unknown still
	 * counts as startable.
	 */
	public static final String ATTR_SEMI_RESTART = "attr-semi-restart"; //$NON-NLS-1$
	/**
	 * Set to true as the last step of setDefaults, so later calls leave an initialized
	 * configuration untouched.
	 */
	private static final String ATTR_WEBLOGIC_INIT_FLAG = "attr-weblogic-initialized"; //$NON-NLS-1$

	/**
	 * Written as the VM connector in attach when the runtime needs the fast-swap fix.
	 */
	public static final String ID_WEBLOGIC_SOCKET_ATTACH_CONNECTOR = "oracle.eclipse.tools.weblogic.server.debugger.socketAttachConnector";

	public void launch(ILaunchConfiguration config, String mode,
			ILaunch launch, IProgressMonitor monitor) throws CoreException {

		// A missing server id or unknown server makes validateConfiguration return an error
		// status, which is thrown here.
		IServer server = getServer(config);
		if (server == null) {
			throw new CoreException(validateConfiguration(config));
		}
		// All settings written during this launch go to this working copy, which is passed on to
		// attach and the private launch; it is not saved here.
		ILaunchConfigurationWorkingCopy workingCopy = config.getWorkingCopy();
		IWeblogicServer weblogic = (IWeblogicServer) server.loadAdapter(
				IWeblogicServer.class, null);

		// Remote debug: the host name from the server info replaces the localhost default before
		// attaching, and no process is started.
		if (weblogic.isRemote() && mode.equals("debug")) {
			String hostname = weblogic.getServerInfo().getHostName();
			this
					.setDebugArgument(workingCopy,
							"hostname",
							hostname);
			attachToRemoteServer(workingCopy, mode, launch, monitor);
			return;
		}

		monitor = ProgressUtil.getMonitorFor(monitor);

		WeblogicServerBehaviour behaviour = (WeblogicServerBehaviour) getServer(
				config).loadAdapter(WeblogicServerBehaviour.class, null);
		// Runs before the remote-run check, so it also applies to remote servers launched in run
		// mode.
		behaviour.setupLaunchConfiguration(workingCopy, monitor);

		if (weblogic.isRemote()) {
			// Remote server in run mode: the state is polled up to 10 times at 500 ms, about 5
			// seconds in all. The monitor is then cancelled and the method returns whether or not
			// the server reached started.
			int MAX_RETRY = 10;
			int i = 0;
			
			while ( i < MAX_RETRY &&  server.getServerState() != IServer.STATE_STARTED){
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
				}
				i++;
			}
			
			monitor.setCanceled(true);
			return;
		}

		// Only local servers reach this check, and a failure cancels the monitor before throwing.
		IStatus status = validateConfiguration(config);
		if (!status.isOK()) {
			monitor.setCanceled(true);
			throw new CoreException(status);
		}

		boolean debugging = DEBUG_MODE.equals(mode);

		behaviour.setSurpassNoWebModuleWarning(true);
		// A starting server is handled like a stopped one, so a launch during startup runs the
		// start script path again.
		if (server.getServerState() == IServer.STATE_STOPPED
				|| server.getServerState() == IServer.STATE_UNKNOWN
				|| server.getServerState() == IServer.STATE_STARTING) {
			try {
				// Work total is 60000 units, plus 10000 for the attach step in debug mode, so run
				// mode uses 60000 and debug mode 70000.
				monitor
						.beginTask("", 60000 + (debugging ? 10000 : 0)); //$NON-NLS-1$
				monitor.subTask(CorePlugin.getString("msgJobServerLaunch")); //$NON-NLS-1$

				// Writes debugFlag=true into the configuration's environment map, so
				// isRunWithDebug reports true afterwards.
				if (debugging){
					setRunWithDebug(workingCopy, true);
				}
				
				launch(workingCopy, launch, mode, monitor);

				// A start failure in the private launch cancels the monitor instead of throwing,
				// so this return skips attach.
				if (monitor.isCanceled()) {
					return;
				}

				// Run mode also attaches but returns before the launch mode is set to debug. A
				// later debug launch on the started server therefore takes the hot-attach path.
				if (!debugging) {
					attach(workingCopy, mode, launch, monitor);
					return;
				}

				monitor.subTask(CorePlugin.getString("msgJobServerAttach")); //$NON-NLS-1$
				attach(workingCopy, mode, launch, monitor);
				
				behaviour.setLaunchMode(DEBUG_MODE);
				
			} finally {
				monitor.done();
			}
		}
		else if (server.getServerState() == IServer.STATE_STARTED) {
			// Started server in run mode: the new launch is only removed from the launch manager.
			if (!debugging) {
				DebugPlugin.getDefault().getLaunchManager().removeLaunch(launch);
				return;
			}

			// Hot attach needs attr-allow-hot-attach to be true, which setDefaults sets by
			// default.
			if (!isHotAttachAllowed(config)) {
				String msg = CorePlugin
						.getString("errorServerStartHotAttachDisabled");
				throw new CoreException(CorePlugin.createErrorStatus(msg));
			}
			try {
				
				// When the launch mode is the DEBUG_MODE constant set after an earlier attach, the
				// new launch is removed instead of attaching again.
				if(behaviour.getLaunchMode() == DEBUG_MODE){
					DebugPlugin.getDefault().getLaunchManager().removeLaunch(launch);
				}
				else {
					monitor.beginTask(CorePlugin
							.getString("msgJobServerAttach"), 10000); //$NON-NLS-1$
	
							attach(workingCopy, mode, launch, monitor);
							
							behaviour.setLaunchMode(DEBUG_MODE);
						}
					
			} catch (CoreException ce) {
				// If the configuration runs with debug, the attach error is rethrown unchanged.
				// Otherwise it is wrapped in a message that the debug port was not opened.
				if (isRunWithDebug(config)) {
					throw ce;
				}

				String msg = CorePlugin
						.getString("errorServerStartDebugPortNotOpened");
				throw new CoreException(
						CorePlugin.createErrorStatus(msg, ce));
			} finally {
				monitor.done();
			}
		}
	}

	/**
	 * Attaches to a remote server's debug port, registers the stop listener, and tells an optional
	 * adapter listener that publishing finished. A CoreException is rethrown with host and port
	 * from the connect map; any other exception is logged and the server behaviour is stopped.
	 */
	private void attachToRemoteServer(ILaunchConfiguration config,
			String mode, ILaunch launch, IProgressMonitor monitor)
			throws CoreException {
		ILaunchConfigurationWorkingCopy workingCopy = config.getWorkingCopy();
		WeblogicServerBehaviour behaviour = (WeblogicServerBehaviour) getServer(
				config).loadAdapter(WeblogicServerBehaviour.class, null);

		try {
			// The port configured on the server overwrites any port already in the connect map.
			int debugPort = behaviour.getWeblogicServer().getDebugPort();

			setDebugPort(workingCopy, new StringBuilder().append(debugPort)
					.toString());
			behaviour.attach(workingCopy, mode, launch, monitor);

			addServerListener(config, launch);
			
			IWlsAdapterListener adapter = WlsRuntimeUtil.getWlsAdapter();
			if (null != adapter) {
				adapter.publishFinished(behaviour, true);
			}
		} catch (CoreException ce) {
			StringBuilder msg = new StringBuilder();
			msg.append(CorePlugin
					.getString("errorServerStartConnectionRefused"));

			Map connectMap = workingCopy.getAttribute(
					IJavaLaunchConfigurationConstants.ATTR_CONNECT_MAP,
					(Map) null);

			// Make the message more informational by adding the host and port
			// connection info, if available
			if (connectMap != null) {
				// StringBuilder.append of a missing map value writes the text "null", so an absent
				// host or port shows as null in the message.
				String hostName = new StringBuilder().append(connectMap.get("hostname"))
						.toString();
				String portNum = new StringBuilder().append(connectMap.get("port")).toString();
				msg.append(new StringBuilder("\nPlease make sure the server ").append(hostName)
						.append(" is running and listening ").append("for transport dt_socket at address: ")
						.append(portNum).toString());
			}
			throw new CoreException(WlsCorePlugin.createErrorStatus(msg
					.toString(), ce));

		} catch (Exception e) {
			CorePlugin.getLevelLog().logInfo(CorePlugin.createWarnStatus("Failed to attach to Weblogic server", e));
			
			behaviour.stop(true);
			e.printStackTrace();
		}
	}

	/**
	 * Checks in order that the OS is supported, the behaviour adapter exists and a start script is
	 * set. It then builds the environment and the OS-specific command line and hands them to the
	 * behaviour to run.
	 */
	private void launch(ILaunchConfigurationWorkingCopy config,
			ILaunch launch, String mode, IProgressMonitor monitor)
			throws CoreException {

		if (!CorePlugin.IS_WINDOWS && !CorePlugin.IS_UNIX) {
			String msg = CorePlugin.getString(
					"errorWizardUnsupportedOS", Platform.getOS()); //$NON-NLS-1$
			throw new CoreException(CorePlugin.createErrorStatus(msg));
		}

		IWeblogicServer weblogic = (IWeblogicServer) getServer(config)
				.loadAdapter(IWeblogicServer.class, null);
		WeblogicServerBehaviour behaviour = (WeblogicServerBehaviour) getServer(
				config).loadAdapter(WeblogicServerBehaviour.class, null);

		if (behaviour == null) {
			// The launch is removed before throwing, so the failed launch is not left in the
			// launch manager.
			DebugPlugin.getDefault().getLaunchManager().removeLaunch(launch);

			String msg = CorePlugin.getString("errorServerStartGeneral"); //$NON-NLS-1$
			throw new CoreException(CorePlugin.createErrorStatus(msg));
		}

		ServerInfo info = weblogic.getServerInfo();
		// Used as the window title for the minimized console on Windows or the xterm on Unix.
		String termName = new StringBuilder("WebLogic Server - ").append(info.getConfigVersion()).append(" [")
				.append(info.getDomainName()).append("]").toString();

		String command = getStartScript(config);

		if (command == null || command.length() == 0) {
			String msg = CorePlugin.getString(
					"errorServerStartScriptNotSpecified"); //$NON-NLS-1$
			throw new CoreException(CorePlugin.createErrorStatus(msg));
		}

		// get environment variables
		IServer server = getServer(config);
		Server swc = (Server) server;
		// The server attribute start_with_debug selects the debug environment and arguments even
		// in run mode.
		boolean startWithDebug = swc.getAttribute(
				"start_with_debug", false);

		ILaunchManager manager = DebugPlugin.getDefault().getLaunchManager();
		String[] env = manager.getEnvironment(config);
		// Run mode on Windows: the script string gets " nodebug " and later " doExit". For
		// example, startWebLogic.cmd becomes "startWebLogic.cmd nodebug  doExit".
		if (!DEBUG_MODE.equals(mode) && !startWithDebug) {
			env = setEnv(env, "debugFlag", "false"); //$NON-NLS-1$ //$NON-NLS-2$
			if (CorePlugin.IS_WINDOWS)
				command += " nodebug "; //$NON-NLS-1$
		} else {
			env = setEnv(env, "debugFlag", "true"); //$NON-NLS-1$ //$NON-NLS-2$

			// DEBUG_PORT is exported only when the port differs from
			// WeblogicServer.DEFAULT_DEBUG_PORT. The connect map port is always set, so attach
			// targets the same port.
			int debugPort = ((WeblogicServer) weblogic).getDebugPort();
			if (debugPort != WeblogicServer.DEFAULT_DEBUG_PORT)
				env = setEnv(env, "DEBUG_PORT", new StringBuilder().append(debugPort).toString());

			setDebugPort(config, new StringBuilder().append(debugPort).toString()); //$NON-NLS-1$
		}

		// MW_HOME comes from a runtime property and is exported only when present.
		String mwHome = WeblogicServerRuntime.getProperty(server.getRuntime(),
				"MW_HOME");

		if (mwHome != null) {
			env = setEnv(env, "MW_HOME", mwHome);
		}

		// On Mac OS X fixed memory arguments and JAVA_VENDOR replace any existing values of those
		// variables.
		if (CorePlugin.IS_MACOSX) {
			CorePlugin
					.getLevelLog()
					.logDebug(
							"Setting USER_MEM_ARGS=-Xms256m -Xmx512m -XX:MaxPermSize=256m to launch WebLogic server on Mac OS X");
			env = setEnv(env, "USER_MEM_ARGS",
					"-Xms256m -Xmx512m -XX:MaxPermSize=256m");
			env = setEnv(env, "JAVA_VENDOR", "Unknown");
		}

		boolean startAsWlx = swc.getAttribute(
				"start_as_wlx", false);
		
		if (startAsWlx) {
			StringBuilder msg = new StringBuilder();
			
		    // Express mode is refused when the server holds EJB modules.
		    if (ServerLaunchUtils.hasEjbModules ( (Server) server)){
				msg.append ("WebLogic Server is configured to start in Express Mode but EJB modules are found on server.");
		    	throw new CoreException(
						CorePlugin.createErrorStatus(msg.toString()));
		    }
		    
			// setEnv replaces any existing JAVA_OPTIONS entry as a whole, so its current value is
			// kept and the express mode option appended to it.
			String javaOptions = "-DserverType=wlx";
			for (int i = 0; i < env.length; i++) {
				if (env[i].startsWith("JAVA_OPTIONS=")) {
					// For example, JAVA_OPTIONS=-Xfoo becomes JAVA_OPTIONS=-Xfoo -DserverType=wlx.
					javaOptions = new StringBuilder(env[i].substring("JAVA_OPTIONS=".length()))
							.append(" ").append(javaOptions).toString();
				}
			}
			env = setEnv(env, "JAVA_OPTIONS", javaOptions);
		}

		// Defaults to true: the script runs directly under cmd.exe or sh. Otherwise it runs in a
		// separate minimized window on Windows or an xterm on Unix.
		boolean launchInConsole = swc.getAttribute(
				"START_SERVER_IN_CONSOLE", true);
		String[] cmd = null;				
		if (CorePlugin.IS_WINDOWS) {
			String pathWithArgs = new StringBuilder(command).append(" doExit").toString();
			if (launchInConsole) {				
				cmd = new String[] { "cmd.exe", "/C", pathWithArgs };			
			} else {				
				cmd = new String[] { "cmd.exe", "/C", "START",
                    new StringBuilder("\"").append(termName).append("\"").toString(),
                    "/MIN", "cmd.exe", "/C", pathWithArgs };
			}
		} else if (CorePlugin.IS_UNIX) {
			if (launchInConsole) {
				// On Unix, nodebug is a separate script argument, passed only in run mode without
				// start_with_debug.
				if (DEBUG_MODE.equals(mode) || startWithDebug) {
					cmd = new String[] { "sh", command }; //$NON-NLS-1$
				} else {
					cmd = new String[] { "sh", command, "nodebug" }; //$NON-NLS-1$ //$NON-NLS-2$
				}
			} else {
				if (DEBUG_MODE.equals(mode) || startWithDebug) {					
					cmd = new String[] { "xterm", "-T", termName, "-e", "sh",
							command };
				} else {					
					cmd = new String[] { "xterm", "-T", termName, "-e", "sh",
							command, "nodebug" };
				}
			}
		}

		try {
			// A launch failure is logged and the monitor cancelled and closed. It is not thrown,
			// so the caller's cancel check returns before attach.
			behaviour.launch(cmd, env, config, launch, monitor);

		} catch (CoreException ce) {
			CorePlugin.getLevelLog().logDebug(ce.getStatus());
			monitor.setCanceled(true);
			monitor.done();
		}
	}

	/**
	 * Defaults the connect map to localhost and port 8453 when no port is set. It then attaches
	 * through the behaviour, registers the stop listener and installs breakpoints, and does
	 * nothing further if the server is missing.
	 */
	public void attach(ILaunchConfigurationWorkingCopy config, String mode,
			ILaunch launch, IProgressMonitor monitor) throws CoreException {
		setDebugArgument(config, "hostname",
				LOCAL_HOST);

		String port = getDebugPort(config);
		// getDebugPort returns an empty string, not null, when the map or key is absent, so the
		// length test is the case that applies.
		if (port == null || port.length() == 0) {
			setDebugPort(config, "8453");
		}

		IServer server = getServer(config);

		if (server == null) {
			return;
		}

		if (WebLogicServerUtil.isRequireFastSwapFix(server.getRuntime())) {
			config.setAttribute(
					IJavaLaunchConfigurationConstants.ATTR_VM_CONNECTOR,
					ID_WEBLOGIC_SOCKET_ATTACH_CONNECTOR);
		}

		WeblogicServerBehaviour behaviour = (WeblogicServerBehaviour) server
				.loadAdapter(WeblogicServerBehaviour.class, null);
		behaviour.attach(config, mode, launch, monitor);

		addServerListener(config, launch);

		// Runs after attach so the debug target can exist; breakpoint installation does nothing
		// when the launch has no debug target.
		installWeblogicBreakpoints(launch);
	}

	/**
	 * Enable existing weblogic breakpoints.
	 */
	private void installWeblogicBreakpoints(ILaunch launch) {
		IDebugTarget debugTarget = launch.getDebugTarget();
		if (debugTarget != null) {
			IBreakpointManager manager = DebugPlugin.getDefault()
					.getBreakpointManager();

			// Only Java breakpoints among those registered under this model id are handed to the
			// target.
			IBreakpoint[] bps = manager.getBreakpoints(
					"oracle.eclipse.tools.weblogic.debugger");

				for (int i = 0; i < bps.length; i++) {
					if (bps[i] instanceof IJavaBreakpoint){
						debugTarget.breakpointAdded(bps[i]);		
					}	
				}	
			}
		}

	/**
	 * Events with bit 0x20 set in their kind re-run initializeDefaults on a Java source lookup
	 * director with this configuration. A state change to stopped unregisters the listener.
	 */
	private void addServerListener(final ILaunchConfiguration config,
			final ILaunch launch) {
		final IServer server = getServer(config);
		server.addServerListener(new IServerListener() {
			public void serverChanged(ServerEvent event) {
				if ((event.getKind() & 0x20) > 0) {
					try {
						ISourceLocator locator = launch.getSourceLocator();
						if (locator instanceof JavaSourceLookupDirector) {
							((JavaSourceLookupDirector) locator).initializeDefaults(config);
						}
					} catch (CoreException e) {
						e.printStackTrace();
					}
				}

				if ((event.getKind() & ServerEvent.STATE_CHANGE) > 0) {
					if (server.getServerState() == IServer.STATE_STOPPED) {
						server.removeServerListener(this);
					}
				}
			}
		});
	}

	/**
	 * Updates the first entry starting with "key=" in place, changing the passed array. Otherwise
	 * it returns a copy one slot longer with the entry appended, and null counts as empty. For
	 * example, {"A=1"} with B=2 gives {"A=1","B=2"}; with A=2 it gives the same array holding
	 * "A=2".
	 */
	private static String[] setEnv(String[] env, String key, String value) {
		if (env == null)
			env = new String[0];
		int len = env.length;
		for (int i = 0; i < len; i++) {
			if (env[i].startsWith(new StringBuilder(key).append("=").toString())) { //$NON-NLS-1$
				env[i] = new StringBuilder(key).append("=").append(value).toString(); //$NON-NLS-1$
				return env; 
			}
		}
		String[] result = new String[env.length + 1];
		System.arraycopy(env, 0, result, 0, env.length);
		result[result.length - 1] = new StringBuilder(key).append("=")
				.append(value).toString();
		return result;
	}

	/**
	 * Wraps the message, cause and code in a CorePlugin error status and throws it.
	 */
	protected void abort(String message, Throwable exception, int code)
			throws CoreException {
		throw new CoreException(CorePlugin.createErrorStatus(
				message, exception, code));
	}

	@Override
	public IServer getServer(ILaunchConfiguration config) {
		try {
			// A missing or empty id, or a read failure, gives null, which launch turns into a
			// validation error.
			String serverId = config.getAttribute("server-id", ""); //$NON-NLS-1$
			if (serverId == null || serverId.length() == 0)
				return null;

			return ServerCore.findServer(serverId);
		} catch (CoreException e) {
			return null;
		}
	}

	@Override
	public void setDefaults(ILaunchConfigurationWorkingCopy config) {
		try {
			if (config.getAttribute(ATTR_WEBLOGIC_INIT_FLAG, false)) {
				return;
			}

			// The first supported server is chosen; with none, the server id is cleared to null.
			IServer[] servers = getSupportedServers(config);
			if (servers != null && servers.length > 0)
				setServer(config, servers[0]);
			else
				setServer(config, null);

			setDebugPort(config, "8453");
			setDebugArgument(config, "hostname",
					LOCAL_HOST);
			
			setRunWithDebug(config, DEFAULT_DEBUG_PORT_OPEN);
			setHotAttachAllowed(config, DEFAULT_DEBUG_PORT_OPEN);

			// The script name gets the platform's extension and is resolved against the domain
			// directory in validateConfiguration.
			setStartScript(config, new StringBuilder("startWebLogic.")
					.append(CorePlugin.getScriptExtension())
					.toString());

			// Terminate is disallowed on the configuration.
			config.setAttribute(
					IJavaLaunchConfigurationConstants.ATTR_ALLOW_TERMINATE,
					false);

			config.setAttribute(ATTR_WEBLOGIC_INIT_FLAG, true);

		} catch (CoreException ce) {
			CorePlugin.getLevelLog().log(ce.getStatus());
		}
	}

	@Override
	public String getDebugPort(ILaunchConfiguration config) {
		return getDebugArgument(config, "port"); //$NON-NLS-1$
	}

	/**
	 * Returns the connect-map value as text. A missing or empty map, a missing key, or a read
	 * failure (which is logged) all give an empty string.
	 */
	private String getDebugArgument(ILaunchConfiguration config,
			String key) {
		try {
			Map args = config.getAttribute(
					IJavaLaunchConfigurationConstants.ATTR_CONNECT_MAP,
					(Map) null);
			if (args == null || args.size() == 0) {
				return ""; //$NON-NLS-1$
			}

			if (!args.containsKey(key)) {
				return ""; //$NON-NLS-1$
			}

			return args.get(key).toString();

		} catch (CoreException ce) {
			CorePlugin.getLevelLog().log(ce.getStatus());
			return ""; //$NON-NLS-1$
		}
	}

	@Override
	public String getStartScript(ILaunchConfiguration config) {
		try {
			// Null when the attribute is unset or cannot be read.
			return config.getAttribute("attr-start-script",
					(String) null);
		} catch (CoreException e) {
			return null;
		}
	}

	@Override
	public void setStartScript(ILaunchConfigurationWorkingCopy config,
			String start) {
		config.setAttribute("attr-start-script", start);
	}

	@Override
	public boolean isHotAttachAllowed(ILaunchConfiguration config) {
		try {
			return config.getAttribute("attr-allow-hot-attach", false);
		} catch (CoreException e) {
			return false;
		}
	}

	@Override
	public boolean isRunWithDebug(ILaunchConfiguration config) {
		try {
			Map map = config.getAttribute(
					ILaunchManager.ATTR_ENVIRONMENT_VARIABLES, (Map) null);
			if (map == null) {
				return false;
			}
			String value = (String) map.get("debugFlag"); //$NON-NLS-1$

			if (value == null || !value.equals("true")) {
				return false;
			}
			return true;

		} catch (CoreException e) {
			return false;
		}
	}

	@Override
	public void setServer(ILaunchConfigurationWorkingCopy config,
			IServer server) {
		if (server != null)
			config.setAttribute("server-id", server.getId());
		else
			config.setAttribute("server-id", (String) null);
	}

	@Override
	public void setDebugPort(ILaunchConfigurationWorkingCopy config,
			String port) {
		setDebugArgument(config, "port", port); //$NON-NLS-1$
	}

	/**
	 * The stored map is copied before the put, so the map read from the configuration is not
	 * changed in place. String.valueOf turns a null argument into the text "null".
	 */
	private void setDebugArgument(ILaunchConfigurationWorkingCopy config,
			String key, String arg) {
		try {
			Map args = config.getAttribute(
					IJavaLaunchConfigurationConstants.ATTR_CONNECT_MAP,
					(Map) null);
			if (args != null) {
				args = new HashMap(args);
			} else {
				args = new HashMap();
			}

			args.put(key, String.valueOf(arg));

			config.setAttribute(
					IJavaLaunchConfigurationConstants.ATTR_CONNECT_MAP, args);

		} catch (CoreException ce) {
			CorePlugin.getLevelLog().log(ce.getStatus());
		}
	}

	@Override
	public void setHotAttachAllowed(ILaunchConfigurationWorkingCopy config,
			boolean allow) {
		config.setAttribute("attr-allow-hot-attach", allow);
	}

	@Override
	public void setRunWithDebug(ILaunchConfigurationWorkingCopy config,
			boolean debug) {

		try {
			Map map = config.getAttribute(
					ILaunchManager.ATTR_ENVIRONMENT_VARIABLES, (Map) null);
			if (debug) {
				if (map == null) {
					map = new HashMap();
				} else {
					map = new HashMap(map);
				}
				// put returns the previous value, and the attribute is written only when that
				// value was not already "true".
				if (!"true".equals(map.put("debugFlag", "true"))) {
					config
							.setAttribute(
									ILaunchManager.ATTR_ENVIRONMENT_VARIABLES,
									map);
				}

			} else {
				// With no environment map there is no debugFlag to remove.
				if (map == null)
					return;

				if (map.containsKey("debugFlag")) {
					map = new HashMap(map);
					map.remove("debugFlag");
					config
							.setAttribute(
									ILaunchManager.ATTR_ENVIRONMENT_VARIABLES,
									map);
				}
			}

		} catch (CoreException ce) {
			CorePlugin.getLevelLog().log(ce.getStatus());
		}
	}

	@Override
	public IStatus validateStartable(ILaunchConfiguration config) {
		IStatus status = validateConfiguration(config);
		if (!status.isOK())
			return status;

		try {
			String serverId = config.getAttribute("server-id", (String) null);
			if (serverId == null || serverId.length() == 0) {
				String msg = CorePlugin.getString("errorServerNotSet"); //$NON-NLS-1$
				return CorePlugin.createErrorStatus(msg);
			}

			IServer server = ServerCore.findServer(serverId);
			if (server == null) {
				String msg = CorePlugin.getString("errorServerInvalid"); //$NON-NLS-1$
				return CorePlugin.createErrorStatus(msg);
			}

			boolean restart = config.getAttribute(ATTR_SEMI_RESTART, false);
			if (!restart
					&& (server.getServerState() != IServer.STATE_STOPPED && server
							.getServerState() != IServer.STATE_UNKNOWN)) {
				String msg = CorePlugin.getString("errorServerAlreadyStarted"); //$NON-NLS-1$
				return CorePlugin.createErrorStatus(msg);
			}

			return CorePlugin.STATUS_OK;
		} catch (CoreException ce) {
			return ce.getStatus();
		}
	}

	/**
	 * Checks in order the server id, that the server exists, and the server's own validate. For
	 * local servers it also checks that the start script is set and exists relative to the domain
	 * path, e.g. domain directory plus startWebLogic.sh.
	 */
	public IStatus validateConfiguration(ILaunchConfiguration config) {
		try {
			String serverId = config.getAttribute("server-id", (String) null);
			if (serverId == null || serverId.length() == 0) {
				String msg = CorePlugin.getString("errorServerNotSet"); //$NON-NLS-1$
				return CorePlugin.createErrorStatus(msg);
			}

			IServer server = ServerCore.findServer(serverId);
			if (server == null) {
				String msg = CorePlugin.getString("errorServerInvalid"); //$NON-NLS-1$
				return CorePlugin.createErrorStatus(msg);
			}

			IWeblogicServer weblogic = (IWeblogicServer) server.loadAdapter(
					IWeblogicServer.class, null);
			IStatus weblogicStatus = weblogic.validate();
			if (!weblogicStatus.isOK()) {
				return weblogicStatus;
			}

			if (!weblogic.isRemote()) {

				// validate start script
				String scriptString = getStartScript(config);
				if (scriptString == null || scriptString.trim().length() == 0) {
					String msg = CorePlugin
							.getString("errorServerStartScriptNotSpecified"); //$NON-NLS-1$
					return CorePlugin.createErrorStatus(msg);
				}

				File domain = new File(weblogic.getDomainPath().toOSString());
				File script = new File(domain, scriptString);
				if (!script.exists()) {
					String msg = CorePlugin
							.getString("errorServerStartScriptMissing"); //$NON-NLS-1$
					return CorePlugin.createErrorStatus(msg);
				}
			}
		} catch (CoreException ce) {
			return ce.getStatus();
		}
		return CorePlugin.STATUS_OK;
	}

	@Override
	public IServer[] getSupportedServers(ILaunchConfiguration config) {
		List<IServer> list = new ArrayList<IServer>();
		IServer[] servers = ServerCore.getServers();
		for (IServer server : servers) {
			if (server.getServerType() == IWeblogicServer.TYPE) {
				list.add(server);
			}
		}

		if (list.size() <= 0) {
			return EMPTY_SERVERS;
		}
		return list.toArray(new IServer[list.size()]);
	}

	protected static boolean matches(String a, String b) {
		if (a == null || b == null)
			return true;
		if ("*".equals(a) || "*".equals(b))
			return true;
		return (a.startsWith(b) || b.startsWith(a));
	}	
}
