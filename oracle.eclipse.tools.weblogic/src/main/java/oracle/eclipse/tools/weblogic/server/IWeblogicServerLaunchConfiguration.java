package oracle.eclipse.tools.weblogic.server;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.wst.server.core.IServer;

/**
 * Reads and writes WebLogic settings kept in a launch configuration. Getters take an
 * ILaunchConfiguration, while setters need the working copy, so changes persist only once that
 * copy is saved.
 */
public interface IWeblogicServerLaunchConfiguration
{
	   /**
	    * These are attribute names inside the launch configuration. Changing a value leaves
	    * settings already saved under the old name unread. The debug port is kept as a string, so
	    * getDebugPort returns text that callers must parse.
	    */
	   public final static String ATTR_DEBUG_PORT                      = "attr-debug-port";
	   public final static String ATTR_START_SCRIPT                    = "attr-start-script";
	   public final static String ATTR_ALLOW_HOT_ATTACH                = "attr-allow-hot-attach";

	   /**
	    * Validate the launch configuration for start.
	    * 
	    * @param configuration -
	    *            the launch configuration
	    * @return the validation result
	    */
	   public IStatus validateStartable( ILaunchConfiguration configuration );

	   /**
	    * Returns the server associated with the given configuration
	    * 
	    * @param configuration -
	    *            the launch configuration
	    * @return the server associated with the given configuration
	    */
	   public IServer getServer( ILaunchConfiguration configuration );

	   /**
	    * Returns the debug port
	    */
	   public String getDebugPort( ILaunchConfiguration configuration );

	   /**
	    * Returns the start script location
	    */
	   public String getStartScript( ILaunchConfiguration configuration );

	   /**
	    * Returns whether hot attach is allowed
	    */
	   public boolean isHotAttachAllowed( ILaunchConfiguration configuration );

	   /**
	    * Returns the 'run with debug' launch configuration property
	    * 
	    * @param configuration -
	    *            the launch configuration
	    * @return true if it runs with debug mode, false otherwise.
	    */
	   public boolean isRunWithDebug( ILaunchConfiguration configuration );

	   /**
	    * Sets the server associated with the given configuration
	    * 
	    * @param configuration -
	    *            the launch configuration
	    * @param server -
	    *            server to stash in the configuration
	    */
	   public void setServer( ILaunchConfigurationWorkingCopy configuration, IServer server );

	   /**
	    * Sets the port used for debugging.
	    * 
	    * @param configuration -
	    *            the launch configuration
	    * @param port -
	    *            the debug port
	    */
	   public void setDebugPort( ILaunchConfigurationWorkingCopy configuration, String port );

	   /**
	    * Inserts a hot attach flag in the launch config
	    * 
	    * @param configuration -
	    *            the launch configuration
	    * 
	    */
	   public void setHotAttachAllowed( ILaunchConfigurationWorkingCopy configuration,
	         final boolean allowed );

	   /**
	    * Inserts a start with debug flag in the launch config
	    * 
	    * @param configuration -
	    *            the launch configuration
	    * 
	    */
	   public void setRunWithDebug( ILaunchConfigurationWorkingCopy configuration,
	         final boolean runWithDebug );

	   /**
	    * Update the launch configuration script file.
	    * 
	    * @param configuration -
	    *            the launch configuration to update
	    * @param script -
	    *            the full script filename
	    */
	   public void setStartScript( ILaunchConfigurationWorkingCopy configuration, String script );

	   /**
	    * Initialize default launch parameters.
	    * 
	    * @param configuration -
	    *            the launch configuration
	    */
	   public void setDefaults( ILaunchConfigurationWorkingCopy configuration );

	   /**
	    * return an array of supported servers.
	    */
	   public IServer[] getSupportedServers( ILaunchConfiguration configuration);
}
