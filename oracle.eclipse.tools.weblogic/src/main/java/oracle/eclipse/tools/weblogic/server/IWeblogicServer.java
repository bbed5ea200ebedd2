/*
 * Contract for a server configuration that exposes its home, domain path, server and credential
 * info, and remote and startup-file flags. It also checks module support and reads and writes a
 * content URL. It extends IValidatable and declares the type id, problem-state codes and string
 * attribute keys.
 */
package oracle.eclipse.tools.weblogic.server;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IServerType;
import org.eclipse.wst.server.core.ServerCore;

public interface IWeblogicServer extends IValidatable
{
  public static final String TYPE_ID = "weblogic.server";

  /**
   * Looked up once, when the interface is initialized; findServerType returns null if no type with
   * TYPE_ID is registered at that moment.
   */
  public static final IServerType TYPE = ServerCore.findServerType(TYPE_ID);

  /**
   * Problem-state codes run from 0 to 4.
   */
  public final static int STATE_PROBLEM_UNKNOWN = 0;
  public final static int STATE_PROBLEM_NONE = 1;
  public final static int STATE_PROBLEM_AUTH_FAILED = 2;
  public final static int STATE_PROBLEM_NOCAJUN = 3;
  public final static int STATE_PROBLEM_MISMATCHED = 4;
	
  /**
   * Option names whose key strings equal the constant names.
   */
  public final static String RUN_WEB_MODULE_FROM_WORKSPACE = "RUN_WEB_MODULE_FROM_WORKSPACE";
	public final static String START_SERVER_IN_CONSOLE = "START_SERVER_IN_CONSOLE";
	public final static String LAUNCH_BROWSER_AFTER_START = "LAUNCH_BROWSER_AFTER_START";
	public final static String IGNORE_COMPILER_ERRORS = "IGNORE_COMPILER_ERRORS";
	
	
	/**
	 * 
	 * Attribute key for specifying to launch an attach debugger
	 * when server is going to run.
	 */
	public final static String ATTACH_DEBUG = "attachDebug";
	
	/**
	 * Attribute key for specifying if a Weblogic server should start with debugging
	 */
	public final static String ATTR_WEBLOGIC_START_WITH_DEBUG = "start_with_debug";
		
	/**
	 * Attribute keys, each mapped to a lowercase string.
	 */
	public final static String ATTR_DEPLOYMENT_TIMEOUT = "deployment_timeout";
	
	public static final String ATTR_WEBLOGIC_TARGETS = "deployment_targets";
	
	public static final String ATTR_WEBLOGIC_START_AS_WLX = "start_as_wlx";
	
	public static final String ATTR_MODULE_DEPLOY_OPTIONS = "module_deploy_options";

	public static final String ATTR_CONTENT_URL = "content_url";
	  
	public IPath getWeblogicHome();
  
	public ServerInfo getServerInfo();
  
	public IPath getDomainPath();
  
	/**
	 * isRemote, isBootPropUsed and isConfigFileUsed are plain boolean queries with no arguments.
	 */
	public boolean isRemote();
  
	public boolean isBootPropUsed();
  
	public boolean isConfigFileUsed();
  
	public IStatus canSupportModule( final IModule module );
  
	public CredentialInfo getCredentialInfo();
	
	public String getContentUrl();
	
	public void setContentUrl( String contentUrl );
}
