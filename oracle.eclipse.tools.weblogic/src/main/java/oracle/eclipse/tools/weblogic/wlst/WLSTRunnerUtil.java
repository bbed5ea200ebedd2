/*
 * Runs WLST scripts and MBean queries against a WebLogic runtime, either in-process through a
 * runner cached per runtime ID or as a separate wlst process. Each script is read line by line,
 * and its placeholder keys are replaced with values before it runs. The in-process paths set three
 * system properties pointing at the WebLogic home just before the runner is called, and restore
 * the saved originals in a finally block. The run and query methods are synchronized on the class,
 * so among them only one set-run-restore sequence happens at a time.
 */
package oracle.eclipse.tools.weblogic.wlst;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.weblogic.WlsRuntimeUtil;
import oracle.eclipse.tools.weblogic.server.CorePlugin;
import oracle.eclipse.tools.weblogic.server.IWlsDeployRuntime;
import oracle.eclipse.tools.weblogic.server.WlsDeployRuntimeFactory;
import oracle.eclipse.tools.weblogic.server.internal.WeblogicServer;
import oracle.eclipse.tools.weblogic.server.internal.WeblogicServerRuntime;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.common.project.facet.core.util.internal.FileUtil;
import org.eclipse.wst.server.core.IRuntime;

public class WLSTRunnerUtil {

	/**
	 * Runs a script in-process against a configured server, filling in placeholders for its
	 * credentials, host, port, admin server name and domain path. Returns the runner's output, and
	 * wraps any failure in a CoreException.
	 */
	public synchronized static String runWLSTScript(WeblogicServer ws,
			InputStream scriptFileInputStream, HashMap<String,String> extraProps,
			IProgressMonitor monitor) throws CoreException {
		String ret = "";
		try {
			IWLSTRunner runner = findWLSTRunner(ws.getServer().getRuntime());
			if (runner != null) {
				
				BufferedReader br = new BufferedReader(new InputStreamReader(scriptFileInputStream));
				StringBuffer script = new StringBuffer();
				
				// Each line gets a "\n" appended, so the rebuilt script uses Unix line endings
				// whatever the input used.
				String line = br.readLine();
				while (line != null) {
					script.append(line);
					script.append("\n");
					line = br.readLine();
				}
				
				String source = script.toString();
				
				// Each key is used as a regex pattern by replaceAll, and '%' is literal in a
				// regex. For example, "%PORT%" with port 7001 becomes "7001" at every occurrence.
				HashMap<String,String>props = new HashMap<String, String>();
				props.put("%USER_NAME%",ws.getCredentialInfo().getUsername());
				props.put("%PASS_WORD%",ws.getCredentialInfo().getPassword());
				props.put("%HOST_NAME%",ws.getHostname());
				props.put("%PORT%",new StringBuilder().append(ws.getPort()).toString());
				props.put("%ADMIN_SERVER%",ws.getServerInfo().getServerName());
				props.put("%DOMAIN_PATH%",ws.getDomainPath().toPortableString());
				// Extra entries are added after the built-in ones, so an extra entry with the same
				// key replaces the built-in value.
				if (extraProps != null) {
					props.putAll(extraProps);
				}
				
				// values are inserted literally, so '$' or '\' in a password survive
				for (String key : props.keySet()) {
					source = source.replaceAll(key, Matcher.quoteReplacement(props.get(key)));
				}
				// When the system property debugJmsWLSTScript is "true", the substituted script is
				// written to a temporary .py file, which this code does not delete.
				if ("true".equals(System.getProperty("debugJmsWLSTScript"))) {
					File tmp = File.createTempFile("OEPE-WLST-", ".py");
					FileUtil.writeFile(tmp, source + "\n");
				}
				String path = ws.getWeblogicHome().toPortableString();

				// The WebLogic properties must be in place before executeWLST; the finally block
				// restores them even when execution throws.
				setWLSTSystemProperties(path);

				ret = runner.executeWLST(source, monitor);
			} else {
				// A missing runner is raised as an Exception, so it is wrapped in the same
				// CoreException as other failures.
				throw new Exception("WLST Runtime not found for " + ws.getDomainPath().toPortableString());
			}

		} catch (Exception e) {
			throw new CoreException(new Status(IStatus.ERROR,
					"oracle.eclipse.tools.weblogic", 0, "Error executing WLST script", e));
		} finally {
			resetWLSTSystemProperties();
		}
		return ret;
	}

	/**
	 * Does the same as the server variant, but only keys in extraProps are substituted, and the
	 * WebLogic home is the runtime's location. The monitor must be non-null, because its task name
	 * is set before anything else.
	 */
	public synchronized static String runWLSTScript(IRuntime rt,
			InputStream scriptFileInputStream, HashMap<String,String> extraProps,
			IProgressMonitor monitor) throws CoreException {
		String ret = "";
		try {
			monitor.setTaskName("Initializing WLST");
			IWLSTRunner runner = findWLSTRunner(rt);
			if (runner != null) {
				
				BufferedReader br = new BufferedReader(new InputStreamReader(scriptFileInputStream));
				StringBuffer script = new StringBuffer();
				
				String line = br.readLine();
				while (line != null) {
					script.append(line);
					script.append("\n");
					line = br.readLine();
				}
				
				String source = script.toString();
				
				HashMap<String,String>props = new HashMap<String, String>();
				if (extraProps != null) {
					props.putAll(extraProps);
				}
				
				for (String key : props.keySet()) {
					source = source.replaceAll(key, Matcher.quoteReplacement(props.get(key)));
				}
				if ("true".equals(System.getProperty("debugJmsWLSTScript"))) {
					File tmp = File.createTempFile("OEPE-WLST-", ".py");
					FileUtil.writeFile(tmp, source + "\n");
				}
				monitor.setTaskName("Generating WLST script");
				String path = rt.getLocation().toPortableString();

				setWLSTSystemProperties(path);

				monitor.setTaskName("Executing WLST script");
				ret = runner.executeWLST(source, monitor);
			} else {
				throw new Exception("WLST Runtime not found for " + rt.getLocation().toPortableString());
			}

		} catch (Exception e) {
			throw new CoreException(new Status(IStatus.ERROR,
					"oracle.eclipse.tools.weblogic", 0, "Error executing WLST script", e));
		} finally {
			resetWLSTSystemProperties();
		}
		return ret;

	}

	/**
	 * Runs the script as an external wlst process: the substituted script goes to a temporary file
	 * whose path is the last command argument. Returns the substituted script, a newline, and then
	 * the process output lines joined with no separator.
	 */
	public synchronized static String runWLSTScriptInCommandLine(IRuntime rt,
			InputStream scriptFileInputStream, HashMap<String, String> extraProps,
			IProgressMonitor monitor) throws CoreException {
		StringBuffer ret = new StringBuffer();
		StringBuffer script = new StringBuffer();

		try {
			// The 50 units are spent as 10 after reading the script, 10 after building the
			// command, and 1 per output line.
			monitor.beginTask("Executing WLST script", 50);

			BufferedReader br = new BufferedReader(new InputStreamReader(scriptFileInputStream));

			String line = br.readLine();
			while (line != null) {
				script.append(line);
				script.append("\n");
				line = br.readLine();
			}

			monitor.worked(10);
			String source = script.toString();

			HashMap<String, String> props = new HashMap<String, String>();
			if (extraProps != null) {
				props.putAll(extraProps);
			}

			for (String key : props.keySet()) {
				source = source.replaceAll(key, Matcher.quoteReplacement(props.get(key)));
			}
			// The script buffer is replaced, so the returned text shows the substituted script
			// rather than the raw input.
			script = new StringBuffer(source);

			File tmp = File.createTempFile("OEPE-WLST-", ".py");
			FileUtil.writeFile(tmp, source + "\n");
			LoggingService.logInfo("oracle.eclipse.tools.weblogic", "Executing WLST script:" + source);

			List<String> cmdLine = getWlstScriptCmd(rt);
			cmdLine.add(tmp.getCanonicalPath());
			String[] cmd = cmdLine.toArray(new String[cmdLine.size()]);
			monitor.worked(10);
			ProcessBuilder processBuilder = new ProcessBuilder(cmd);
			processBuilder.redirectErrorStream(true);
			// The process runs in the directory holding the wlst script, which is the first
			// command element.
			File workingDirectory = new File(cmd[0]).getParentFile();
			processBuilder.directory(workingDirectory);
			Map<String, String> env = processBuilder.environment();
			WeblogicServerRuntime WlsRuntime = (WeblogicServerRuntime) rt.loadAdapter(
					WeblogicServerRuntime.class, new NullProgressMonitor());
			// Only when the runtime has no default JVM location does the child get MW_HOME and
			// JAVA_HOME, taken from the middleware home and the runtime's JVM. An IOException
			// while resolving them leaves the inherited environment unchanged.
			if (WlsRuntime.getDefaultJavaVmLocation() == null) {
				try {
					String mwHomePath = WlsRuntimeUtil.getMwHome(rt.getLocation().toFile())
							.getCanonicalPath();
					env.put("MW_HOME", new File(mwHomePath).getCanonicalPath().replace('\\', '/'));
					env.put("JAVA_HOME", WlsRuntime.getJavaVmLocation().toPortableString());
				} catch (final IOException e) {
				}
			}

			Process proc = processBuilder.start();
			br = new BufferedReader(new InputStreamReader(proc.getInputStream()));
			line = br.readLine();
			// Reading stops at end of output, at the first line where "dumpStack" appears after
			// the first character, or on cancel once the next line has been read. A line that
			// starts with "dumpStack" does not stop it.
			while (line != null && line.indexOf("dumpStack") <= 0) {
				ret.append(line);
				monitor.setTaskName(line);
				monitor.worked(1);
				line = br.readLine();
				if (monitor.isCanceled()) {
					break;
				}
			}
			// This delete is reached only if nothing threw before it.
			tmp.delete();

		} catch (Exception e) {
			throw new CoreException(new Status(IStatus.ERROR,
					"oracle.eclipse.tools.weblogic", 0, "Error executing WLST script", e));
		} finally {
			// This method never sets the WebLogic properties itself; the reset restores whatever
			// another call saved.
			resetWLSTSystemProperties();
		}

		return new StringBuilder().append(script.toString()).append("\n").append(ret.toString())
				.toString();
	}

	/**
	 * Returns an immutable empty list when the server is null or the runtime has no runner.
	 */
	public synchronized static List<String> getChildMBeanNames(WeblogicServer weblogic, String mbeanPath) {
		List<String> ret;
		try {
			if (null != weblogic) {
				IRuntime rt = weblogic.getServer().getRuntime();
				IWLSTRunner runner = findWLSTRunner(rt);
				if (runner != null) {
					String path = rt.getLocation().toPortableString();
					setWLSTSystemProperties(path);
					ret = runner.getChildMBeanNames(weblogic,mbeanPath);					
				} else { 
					ret = Collections.emptyList();
				}
			} else {
				ret = Collections.emptyList();
			}
		} finally {
			resetWLSTSystemProperties();
		}
		return ret;
	}
	
	/**
	 * Also returns an immutable empty map when mbeanPath is null, without setting any properties.
	 */
	public synchronized static Map<String,String> getMBeanAttributes(WeblogicServer weblogic, String mbeanPath) {
		Map<String,String> ret;
		try {
			if (null != weblogic) {
				IRuntime rt = weblogic.getServer().getRuntime();
				IWLSTRunner runner = findWLSTRunner(rt);
				if (runner != null && mbeanPath != null ) {
					String path = rt.getLocation().toPortableString();
					setWLSTSystemProperties(path);
					ret = runner.getMBeanAttributes(weblogic,mbeanPath);					
				} else { 
					ret = Collections.emptyMap();
				}
			} else {
				ret = Collections.emptyMap();
			}
		} finally {
			resetWLSTSystemProperties();
		}
		return ret;
	}
	
	/**
	 * Unlike the attribute query, the fallback here is a new mutable HashMap, so callers can add
	 * to it.
	 */
	public synchronized static Map<String,String> getMBeanDescription(WeblogicServer weblogic, String mbeanPath) {
		Map<String,String> ret;
		try {
			if (null != weblogic && mbeanPath != null) {
				IRuntime rt = weblogic.getServer().getRuntime();
				IWLSTRunner runner = findWLSTRunner(rt);
				if (runner != null && mbeanPath != null ) {
					String path = rt.getLocation().toPortableString();
					setWLSTSystemProperties(path);
					ret = runner.getMBeanDescription(weblogic,mbeanPath);					
				} else { 
					ret = new HashMap<String,String>();
				}
			} else {
				ret = new HashMap<String,String>();
			}
		} finally {
			resetWLSTSystemProperties();
		}
		return ret;
	}
	
	/**
	 * Runners are created through the factory once per runtime ID and then reused. A null runner
	 * is not cached, so the factory is tried again on the next call. The runtime must be non-null.
	 */
	public synchronized static IWLSTRunner findWLSTRunner(IRuntime rt) {
		IWLSTRunner runner = WLSTRunnerCache.get(rt.getId());
		
		if (runner == null) {
			IWlsDeployRuntime runtime = WlsDeployRuntimeFactory.create(rt);
			if (runtime != null) {
				runner = runtime.getWLSTRunner();
				WLSTRunnerCache.put(rt.getId(), runner);
			}
		}
		
		return runner;
	}

	/**
	 * Keyed by runtime ID; this class never removes entries.
	 */
	private static Hashtable<String, IWLSTRunner> WLSTRunnerCache = new Hashtable<String, IWLSTRunner>();

	/**
	 * Originals are captured only on the first call since the last reset, so nested sets still
	 * restore the very first values. For example, wlsPath /opt/wl sets
	 * /opt/wl/.product.properties, /opt/wl and /opt/wl/server.
	 */
	public static void setWLSTSystemProperties(String wlsPath) {
		if (savedWLSTProperties == null) {
			savedWLSTProperties = new HashMap<String,String>();
			for (String key : WLST_PROPERTY_KEYS) {
				savedWLSTProperties.put(key, System.getProperty(key));
			}
		}
		System.setProperty("prod.props.file", wlsPath + "/.product.properties");
		System.setProperty("platform.home", wlsPath);
		System.setProperty("wls.home", wlsPath + "/server");
	}

	/**
	 * Each property gets back the value it had before it was set, or is removed if it had none.
	 */
	public static void resetWLSTSystemProperties() {
		// Without a prior set there is nothing to restore.
		if (savedWLSTProperties == null) {
			return;
		}
		for (Map.Entry<String,String> saved : savedWLSTProperties.entrySet()) {
			if (saved.getValue() == null) {
				System.clearProperty(saved.getKey());
			} else {
				System.setProperty(saved.getKey(), saved.getValue());
			}
		}
		// Clearing the saved map lets the next set capture fresh originals.
		savedWLSTProperties = null;
	}

	private static final String[] WLST_PROPERTY_KEYS = { "prod.props.file", "platform.home", "wls.home" };

	/**
	 * A null value means no originals are held; a null entry inside the map means that property
	 * had no value.
	 */
	private static Map<String,String> savedWLSTProperties;

	/**
	 * Builds a one-element command holding the wlst script path. It prefers common/bin under the
	 * middleware home's oracle_common directory when that directory exists, and otherwise uses
	 * common/bin under the runtime location. The caller appends the arguments.
	 */
	public static List<String> getWlstScriptCmd(IRuntime runtime) throws CoreException {

		List<String> cmdArgs = new ArrayList<String>();
		String wlsHomeDir = runtime.getLocation().toPortableString();
		File mwHome = WlsRuntimeUtil.getMwHome(runtime.getLocation().toFile());
		String wlstScript = wlsHomeDir + "/common/bin/wlst." + CorePlugin.getScriptExtension();
		File workingDirectory = new File(wlsHomeDir + "/common/bin/");
		File oracleCommon = new File(mwHome, "oracle_common");
		if (oracleCommon.exists()) {
			workingDirectory = new File(oracleCommon + "/common/bin/");
			// Backslashes become forward slashes, so the path has one separator style on every
			// platform.
			wlstScript = workingDirectory.getAbsolutePath().replace('\\', '/') + "/wlst."
					+ CorePlugin.getScriptExtension();
			cmdArgs.add(wlstScript);
		} else {
			wlstScript = workingDirectory.getAbsolutePath().replace('\\', '/') + "/wlst."
					+ CorePlugin.getScriptExtension();
			cmdArgs.add(wlstScript);
		}
		return cmdArgs;
	}
}
