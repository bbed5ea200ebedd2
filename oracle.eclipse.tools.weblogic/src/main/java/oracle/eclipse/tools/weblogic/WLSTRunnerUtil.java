package oracle.eclipse.tools.weblogic;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;
import oracle.eclipse.tools.weblogic.server.CorePlugin;
import oracle.eclipse.tools.weblogic.server.IWlsAdapterListener;
import oracle.eclipse.tools.weblogic.server.IWlsDeployRuntime;
import oracle.eclipse.tools.weblogic.server.WlsDeployRuntimeFactory;
import oracle.eclipse.tools.weblogic.server.internal.WeblogicServer;
import oracle.eclipse.tools.weblogic.server.internal.WeblogicServerRuntime;
import oracle.eclipse.tools.weblogic.wlst.IWLSTRunner;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.common.project.facet.core.util.internal.FileUtil;
import org.eclipse.wst.server.core.IRuntime;

/**
 * WLST Runner Utils
 */
public class WLSTRunnerUtil {
	/**
	 * This method takes a WebLogic server and a script stream and executes the WLST script using WLST jython.
	 * 
	 * @param ws - The WebLogic application server
	 * @param scriptFileInputStream - the stream
	 * @param extraProps - additional string properties to substitute in the script
	 * @param monitor - the progress monitor
	 * @return string representing the result
	 * @throws CoreException - if no WLST runtime was found, or if the script was unable to be executed
	 */
	public synchronized static String runWLSTScript(WeblogicServer ws, InputStream scriptFileInputStream, HashMap<String,String> extraProps, IProgressMonitor monitor ) throws CoreException {	
		
		// Every public entry point is synchronized on the class, so two callers cannot interleave
		// their setWLSTSystemProperties and resetWLSTSystemProperties calls.
		String ret = "";
		
		try {
			IWLSTRunner runner = findWLSTRunner(ws);

			if (runner != null) {

				//Convert incoming stream to string
				BufferedReader br = new BufferedReader(new InputStreamReader(scriptFileInputStream,StandardCharsets.UTF_8));
				StringBuilder script = new StringBuilder();
				// Lines are re-joined with "\n" whatever the source line endings were, and a
				// trailing "\n" is always added. An empty stream gives an empty script.
				for (String line = br.readLine(); line != null; line = br.readLine()) {
					script.append(line);
					script.append("\n");
				}
				
				String source = script.toString();
				
				//Build up list of string properties to substitute in the script
				HashMap<String,String> props = new HashMap<String,String>();
				
				//Add properties specific to this WLS domain
				props.put("%USER_NAME%", ws.getCredentialInfo().getUsername());
				props.put("%PASS_WORD%", ws.getCredentialInfo().getPassword());
				props.put("%HOST_NAME%", ws.getHostname());
				props.put("%PORT%", ws.getPort()+"");
				props.put("%ADMIN_SERVER%", ws.getServerInfo().getServerName());
				props.put("%DOMAIN_PATH%",ws.getDomainPath().toPortableString());
				
				//Add properties specific to caller of the method
				if (extraProps != null) {
					// Caller entries are added after the domain entries, so a caller key such as
					// "%PORT%" overrides the domain value.
					props.putAll(extraProps);
				}

				//Do all property substitutions
			    for( Map.Entry<String,String> entry: props.entrySet() ) {
			    	// Keys act as regular expressions and values are inserted literally. The order of substitution
			    	// follows HashMap iteration and is not fixed.
			    	source = source.replaceAll( entry.getKey(), Matcher.quoteReplacement( entry.getValue() ) );
			    }
			    
		    	//If the magic system property is set then generate the WLST script so it can be examined.
		    	if( "true".equals( System.getProperty("debugJmsWLSTScript") ) )
		    	{
					File tmp = File.createTempFile("OEPE-WLST-", ".py"); 
					FileUtil.writeFile(tmp,source + "\n");
		    	}
		    	
		    	//Execute the script and capture the output
		    	String path = ws.getWeblogicHome().toPortableString();
		    	setWLSTSystemProperties(path);
		    	ret = runner.executeWLST( source, monitor );
			}
			else {
				// This is caught just below and rethrown as the CoreException that the contract
				// declares.
				throw new Exception("WLST Runtime not found for "+ws.getDomainPath().toPortableString() );	
			}

		} catch( Exception e ) {
			throw new CoreException(
					new Status(IStatus.ERROR, 
							"oracle.eclipse.tools.weblogic", 
							0, 
							"Error executing WLST script", 
							e));
		}
		finally
		{
			// This runs on every exit, including when the runner was null and the properties were
			// never set. Each property gets back the value it had before it was set.
			resetWLSTSystemProperties();
		}
		
		return ret;		
	}
	
	
	/**
	 * This variant fills in no domain placeholders; only extraProps are substituted. The runner is
	 * created on every call rather than taken from WLSTRunnerCache. The monitor must be non-null.
	 */
	public synchronized static String runWLSTScript(IRuntime rt, InputStream scriptFileInputStream, HashMap<String,String> extraProps, IProgressMonitor monitor ) throws CoreException {	
		
		String ret = "";
		
		try {
			//create wlst runner
			monitor.setTaskName("Initializing WLST");
			IWLSTRunner runner = createWLSTRunner(rt);

			if (runner != null) {

				//Convert incoming stream to string
				BufferedReader br = new BufferedReader(new InputStreamReader(scriptFileInputStream,"UTF-8"));
				StringBuilder script = new StringBuilder();
				for (String line = br.readLine(); line != null; line = br.readLine()) {
					script.append(line);
					script.append("\n");
				}
				
				String source = script.toString();
				
				//Build up list of string properties to substitute in the script
				HashMap<String,String> props = new HashMap<String,String>();
								
				//Add properties specific to caller of the method
				if (extraProps != null) {
					props.putAll(extraProps);
				}

				//Do all property substitutions
			    for( Map.Entry<String,String> entry: props.entrySet() ) {
			    	source = source.replaceAll( entry.getKey(), Matcher.quoteReplacement( entry.getValue() ) );
			    }
			    
		    	//If the magic system property is set then generate the WLST script so it can be examined.
				if( "true".equals( System.getProperty("debugJmsWLSTScript") ) )
		    	{
					File tmp = File.createTempFile("OEPE-WLST-", ".py"); 
					FileUtil.writeFile(tmp,source + "\n");
		    	}
		    	
				monitor.setTaskName("Generating WLST script");
		    	// The runtime location stands in for the WebLogic home that the server variant
		    	// reads from the server.
		    	String path = rt.getLocation().toPortableString();
		    	setWLSTSystemProperties(path);
		    	monitor.setTaskName("Executing WLST script");

		    	//Execute the script and capture the output
		    	ret = runner.executeWLST( source, monitor );
			}
			else {
				throw new Exception("WLST Runtime not found for " + rt.getLocation().toPortableString());	
			}

		} catch( Exception e ) {
			throw new CoreException(
					new Status(IStatus.ERROR, 
							"oracle.eclipse.tools.weblogic", 
							0, 
							"Error executing WLST script", 
							e));
		}
		finally
		{
			resetWLSTSystemProperties();
		}
		
		return ret;		
	}
	
	/**
	 * This method takes a WebLogic runtime and a script stream and executes the WLST script in command line.
	 * 
	 * @param rt - The WebLogic runtime
	 * @param scriptFileInputStream - the stream
	 * @param extraProps - additional string properties to substitute in the script
	 * @param monitor - the progress monitor
	 * @return string representing the result
	 * @throws CoreException - if the script was unable to be executed
	 */
	public synchronized static String runWLSTScriptInCommandLine(IRuntime rt, InputStream scriptFileInputStream, HashMap<String,String> extraProps, IProgressMonitor monitor ) throws CoreException {	
		StringBuilder ret = new StringBuilder("");
		StringBuilder script = new StringBuilder();
		try {
			monitor.beginTask("Executing WLST script", 50);
			//Convert incoming stream to string
			BufferedReader br = new BufferedReader(new InputStreamReader(scriptFileInputStream,"UTF-8"));
			
			for (String line = br.readLine(); line != null; line = br.readLine()) {
				script.append(line);
				script.append("\n");
			}
			monitor.worked(10);
			String source = script.toString();
			
			//Build up list of string properties to substitute in the script
			HashMap<String,String> props = new HashMap<String,String>();
							
			//Add properties specific to caller of the method
			if (extraProps != null) {
				props.putAll(extraProps);
			}
	
			//Do all property substitutions
		    for( Map.Entry<String,String> entry: props.entrySet() ) {
		    	source = source.replaceAll( entry.getKey(), Matcher.quoteReplacement( entry.getValue() ) );
		    }
		    
		    script = new StringBuilder(source);
	    	// The script is handed to the external wlst command as a file, so it is always written
	    	// here, not only in debug mode.
	    	File tmp = File.createTempFile("OEPE-WLST-", ".py"); 
			FileUtil.writeFile(tmp,source + "\n");
			WlsCorePlugin.getInstance().getLog().log(new Status(IStatus.INFO, "oracle.eclipse.tools.weblogic", "Executing WLST script:"+source));
			List<String> cmdLine = getWlstScriptCmd( rt );			    	
	    	// The script path goes last, after whatever getWlstScriptCmd returned.
	    	cmdLine.add(tmp.getCanonicalPath());
			
			String[] cmd = cmdLine.toArray(new String[cmdLine.size()]);
			
			monitor.worked(10);
			ProcessBuilder processBuilder = new ProcessBuilder(cmd);
			processBuilder.redirectErrorStream(true);
			
			// set working directory to [path to wlst]/common/bin
			File workingDirectory = new File(cmd[0]).getParentFile();
			processBuilder.directory(workingDirectory);
			
			Map<String, String> env = processBuilder.environment();
			// setup MW_HOME and JAVA_HOME
			WeblogicServerRuntime wlsRuntime = (WeblogicServerRuntime) rt.loadAdapter(WeblogicServerRuntime.class, new NullProgressMonitor());
			try {
				String mwHomePath = WlsRuntimeUtil.getMwHome(rt.getLocation().toFile()).getCanonicalPath();
				// Backslashes become forward slashes, e.g. C:\mw becomes C:/mw.
				env.put("MW_HOME", new File(mwHomePath).getCanonicalPath().replace('\\', '/'));
				env.put("JAVA_HOME", wlsRuntime.getJavaVmLocation().toPortableString());
			} catch (IOException ex) {
				// ignore
			}
			Process proc = processBuilder.start();
			IWlsAdapterListener adapter = WlsRuntimeUtil.getWlsAdapter();
			if ( adapter != null){
				adapter.captureScriptStart(proc, new String[]{"Executing WLST script..."}, "UTF-8");
			} else {
				BufferedReader out = new BufferedReader(new InputStreamReader(proc.getInputStream(), StandardCharsets.UTF_8));
				for (String line = out.readLine(); line != null; line = out.readLine()) {
					ret.append(line).append("\n");
				}
			}
			// This blocks until wlst exits, holding the class lock the whole time.
			proc.waitFor();
			if ( adapter != null){
				adapter.captureScriptFinish();
			}
			tmp.delete();
			

		} catch( IOException e ) {
			throw new CoreException(
					new Status(IStatus.ERROR, 
							"oracle.eclipse.tools.weblogic", 
							0, 
							"Error executing WLST script", 
							e));
		}catch( InterruptedException e ) {
			throw new CoreException(
					new Status(IStatus.ERROR, 
							"oracle.eclipse.tools.weblogic", 
							0, 
							"Error executing WLST script", 
							e));
		}
		
		finally
		{
			resetWLSTSystemProperties();		
		}
		// The result begins with the script after substitution, not the raw input.
		return script.toString()+"\n"+ret.toString();		
	}
	
	static synchronized IWLSTRunner createWLSTRunner(IRuntime rt) {
		IWlsDeployRuntime runtime = WlsDeployRuntimeFactory.create(rt);
		if (runtime != null) {
			return runtime.getWLSTRunner();
		}
		
		return null;
	}
	
	/**
	 * This method provides a way to get or create the WLST runner for a
	 * particular server.  Runners are cached by server id so that WLST is
	 * not launched again for the same server.
	 * 
	 * @param wls - weblogic server required for WLST interrogation
	 * @return the cached or newly created WLST runner for the given server, or null if none is available
	 */
	static synchronized IWLSTRunner findWLSTRunner(WeblogicServer wls ) {
		// The cache is keyed by server id, so servers sharing a runtime still get separate
		// entries. No entry is removed in this class.
		IWLSTRunner runner = WLSTRunnerCache.get(wls.getServer().getId());
		
		if( runner == null )
		{
			IWlsDeployRuntime runtime = WlsDeployRuntimeFactory.create(wls.getServer().getRuntime());
			// When no deploy runtime exists, nothing is cached and null is returned.
			if (runtime != null) {
				runner = runtime.getWLSTRunner();				
				WLSTRunnerCache.put(wls.getServer().getId(), runner);	
			}
		}
	
		return runner;
	}
	
	//Cache of runners keyed by server id
	static Hashtable<String, IWLSTRunner> WLSTRunnerCache = new Hashtable<String, IWLSTRunner>();

	/**
	 * Get WLST script command
	 * 
	 * @param runtime the server runtime
	 * @return WLST script command
	 */
	public static List<String> getWlstScriptCmd( final IRuntime runtime ) throws CoreException	{

		// This returns a mutable list holding only the script path, so callers can append
		// arguments.
		final List<String> cmdArgs = new ArrayList<String>();
		String wlsHomeDir = runtime.getLocation().toPortableString();
		File mwHome = WlsRuntimeUtil.getMwHome( runtime.getLocation().toFile() );
		String wlstScript = wlsHomeDir + "/common/bin/wlst." + CorePlugin.getScriptExtension();
		File workingDirectory = new File( wlsHomeDir + "/common/bin/" );

		// now check whether oracle_common exists under mw_home
		File oracleCommon = new File( mwHome, "oracle_common" );

		// oracle_common under the middleware home takes precedence over the WebLogic home. For
		// example, with /mw/oracle_common present the script is
		// /mw/oracle_common/common/bin/wlst.<ext>.
		if (oracleCommon.exists()) {
			workingDirectory = new File(oracleCommon + "/common/bin/");
			// Separators are normalised to '/' on every platform.
			wlstScript = workingDirectory.getAbsolutePath().replace('\\','/') + "/wlst." + CorePlugin.getScriptExtension();
			cmdArgs.add(wlstScript);
		} else {
			wlstScript = workingDirectory.getAbsolutePath().replace('\\','/') + "/wlst." + CorePlugin.getScriptExtension();
			cmdArgs.add(wlstScript);
		}
		
		return cmdArgs;
	}	
	
	
	/**
	 * Put some system properties temporarily to make sure the WLST can be started correctly.
	 */
	static void setWLSTSystemProperties(String wlsPath) {
		if (savedWLSTProperties == null) {
			savedWLSTProperties = new HashMap<String,String>();
			for (String key : WLST_PROPERTY_KEYS) {
				savedWLSTProperties.put(key, System.getProperty(key));
			}
		}
		// Example: wlsPath "/wls" gives prod.props.file "/wls/.product.properties" and wls.home
		// "/wls/server".
		System.setProperty("prod.props.file", wlsPath + "/.product.properties");
		System.setProperty("platform.home", wlsPath);
		System.setProperty("wls.home", wlsPath + "/server");
	}

	/**
	 * Restore the system properties so that they don't affect the Java VM globally.
	 */
	static void resetWLSTSystemProperties() {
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
		savedWLSTProperties = null;
	}	

	private static final String[] WLST_PROPERTY_KEYS = { "prod.props.file", "platform.home", "wls.home" };

	private static Map<String,String> savedWLSTProperties;
}
