package oracle.eclipse.tools.weblogic.server;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.Bundle;

/**
 * Static helpers for status creation, logging and resource strings. Every status it builds uses
 * the plugin id oracle.eclipse.tools.weblogic.
 */
public class CorePlugin
{
	/**
	 * Codes are spaced 1000 apart per severity, from OK 1000 to ERROR 4000. UNKNOWN 0 is the code
	 * log(Exception) uses.
	 */
	public static final int STATUS_CODE_UNKNOWN = 0;
	public static final int STATUS_CODE_OK = 1000;
	public static final int STATUS_CODE_INFO = 2000;
	public static final int STATUS_CODE_WARN = 3000;
	public static final int STATUS_CODE_ERROR = 4000;

	public static final String DEFAULT_START_SCRIPT = "startWebLogic";
    public final static IStatus STATUS_OK = new Status( IStatus.OK, "oracle.eclipse.tools.weblogic", STATUS_CODE_OK, "", null );
    
    /**
     * These flags are fixed at class load from Platform.getOS(). A macOS host sets both IS_MACOSX
     * and IS_UNIX.
     */
    public static final boolean IS_WINDOWS = Platform.WS_WIN32.equals( Platform.getOS() );
    public static final boolean IS_UNIX = Platform.OS_LINUX.equals( Platform.getOS() ) || Platform.OS_MACOSX.equals( Platform.getOS() ) || Platform.OS_SOLARIS.equals( Platform.getOS() ) || Platform.OS_AIX.equals( Platform.getOS() ) || Platform.OS_HPUX.equals( Platform.getOS() );
    public static final boolean IS_MACOSX = Platform.OS_MACOSX.equals( Platform.getOS() );
    
    
    private static final String RESOURCES = "oracle.eclipse.tools.weblogic.server.CoreResources";

	/**
	 * Both lists are unmodifiable, so add or remove throws UnsupportedOperationException.
	 */
	public static final List<String> SHELLSCRIPT_WINDOWS_EXT = Collections
            .unmodifiableList( Arrays.asList( new String[] { "cmd", "bat" } ) );
	public static final List<String> SHELLSCRIPT_UNIX_EXT = Collections.unmodifiableList( Arrays
            .asList( new String[] { "sh" } ) );
    


   

	
    /**
     * Log is a bigger wrapper to add some additional functionality.
     *
     */
    public static class LevelLog implements ILog
    {

        public final static int LOG_LEVEL_DEBUG = 0;
        public final static int LOG_LEVEL_INFO = 1;
        public final static int LOG_LEVEL_WARNING = 2;
        public final static int LOG_LEVEL_ERROR = 3;

        /**
         * This private field is assigned nowhere else, so the level stays at debug and both
         * isDebugEnabled and isInfoEnabled return true.
         */
        private int level = LOG_LEVEL_DEBUG;


        private ILog log = null;

        /**
         * Package-private; other code obtains an instance through getLevelLog.
         */
        LevelLog(ILog log)
        {
            this.log = log;
        }

        public void addLogListener(ILogListener listener)
        {
            log.addLogListener(listener);
        }

        public Bundle getBundle()
        {
            return log.getBundle();
        }

        /**
         * Unconditional. The level check applies only to the logDebug and logInfo methods.
         */
        public void log(IStatus status)
        {
            log.log(status);
        }

        public void logDebug(IStatus status)
        {
            if (isDebugEnabled())
            {
                log.log(status);
            }
        }
        public void logInfo(IStatus status)
        {
            if (isInfoEnabled())
            {
                log.log(status);
            }
        }

        /**
         * Debug text is logged with INFO severity, since only an info status is created.
         */
        public void logDebug(String msg)
        {
            if (isDebugEnabled())
            {
                log.log(createInfoStatus(msg));
            }
        }
        public void logInfo(String msg)
        {
            if (isInfoEnabled())
            {
                log.log(createInfoStatus(msg));
            }
        }

        public void removeLogListener(ILogListener listener)
        {
            log.removeLogListener(listener);
                
        }

        public boolean isDebugEnabled()
        {
            if (level == LOG_LEVEL_DEBUG)
            {
                return true;
            }

            return false;
        }

        /**
         * Info is enabled at level debug or info, so warning and error levels silence it.
         */
        public boolean isInfoEnabled()
        {
            if (isDebugEnabled() || 
                    (level == LOG_LEVEL_INFO))
            {
                return true;
            }

            return false;
        }


    }

    /**
     * Get the logger for the plugin
     * 
     */
    public static ILog getLog()
    {
        return Platform.getLog( WlsCorePlugin.getPluginBundle() );
    }

    /**
     * Get levelLog that will have more flexibility
     * 
     */
    private static LevelLog log = null;    
    public static LevelLog getLevelLog()
    {
    	// Created on first use and reused afterwards, wrapping the plugin's ILog.
    	if(log == null) {
    		log = new LevelLog(getLog());
    	}
        return log;
    }

    /**
     * logs an exception
     */
    public static void log(Exception e)
    {
        // Concatenation turns a missing message into the text "null" rather than a null message.
        final String msg = "" + e.getMessage();

        log(new Status(IStatus.ERROR, "oracle.eclipse.tools.weblogic", STATUS_CODE_UNKNOWN, msg, e));
    }

    /**
     * Logs a status
     */
    public static void log(IStatus status)
    {
        getLog().log(status);
    }

    /**
     * The plugin's resource bundle
     */
    private static ResourceBundle resourceBundle;
    /**
     * A missing bundle is recorded as null, and getResourceBundle tries the load again later.
     */
    static
    {
        try
        {
            resourceBundle = ResourceBundle.getBundle(RESOURCES);
        }
        catch (MissingResourceException e)
        {
            resourceBundle = null;
        }
    }
    /**
     * Falls back to the key itself when either the bundle or the key is missing.
     */
    public static String getResourceString(String key)
    {
        ResourceBundle bundle = getResourceBundle();
        try
        {
            return (bundle != null) ? bundle.getString(key) : key;
        }
        catch (MissingResourceException e)
        {
            return key;
        }
    }

    /**
     * Returns the string from the plugin's resource bundle, or '%key%' if not found.
     */
    public static String getString(final String key, final Object... args)
    {
        final ResourceBundle bundle = getResourceBundle();
        try
        {
            if (bundle == null)
            {
                return "%" + key + "%";
            }
            else if (args == null || args.length == 0)
            {
                return bundle.getString(key);
            }

            // With no args the raw text is returned, so a literal %d stays as is. With args
            // String.format applies; for example, "%s items" with 3 gives "3 items".
            return String.format(bundle.getString(key), args);
        }
        catch (MissingResourceException e)
        {
            return "%" + key + "%";
        }
    }

    /**
     * Creates a multi status object for the plugin wrapping
     * 
     * @param msg -
     *            the description of the related msg
     * @param status -
     *            the list of status
     * @return a multi status with the given child status
     * 
     * @see #createMultiStatus(String, Throwable, int, IStatus...)
     * @see Status#Status(int, String, String, Throwable)
     */
    public static MultiStatus createMultiStatus(String msg, IStatus... status)
    {
        return createMultiStatus(msg, null, IStatus.OK, status);
    }

    /**
     * Creates a multi status object for the plugin wrapping
     * 
     * @param msg -
     *            the description of the related msg
     * @param t -
     *            the related throwable for this status
     * @param code -
     *            code related with this status
     * @param status -
     *            the list of status
     * @return a multi status with the given child status
     * 
     * @see Status#Status(int, String, String, Throwable)
     */
    public static MultiStatus createMultiStatus(String msg, Throwable t, int code, IStatus... status)
    {
        // A null varargs array becomes empty. MultiStatus then takes the highest child severity,
        // so OK here is only the starting value.
        if (status == null)
        {
            status = new IStatus[0];
        }

        return new MultiStatus("oracle.eclipse.tools.weblogic", code, status, msg, t);
    }

    /**
     * Creates an error status for the plugin wrapping the given exception
     * 
     * @param t -
     *            the related throwable for this status
     * @param msg -
     *            the status message
     * @return an error status for the given exception
     * 
     * @see #createErrorStatus(String, Throwable, int)
     */
    public static IStatus createErrorStatus(String msg, Throwable t)
    {
        return createErrorStatus(msg, t, STATUS_CODE_ERROR);
    }

    /**
     * Creates an error status for the plugin wrapping the given exception
     * 
     * @param t -
     *            the related throwable for this status
     * @param msg -
     *            the status message
     * @param code -
     *            the status code
     * @return an error status for the given exception
     * 
     * @see Status#Status(int, String, String, Throwable)
     **/
    public static IStatus createErrorStatus(String msg, Throwable t, int code)
    {
        // Appending "" maps a null message to the text "null". The warning, info and ok creators
        // do the same.
        return new Status(IStatus.ERROR, "oracle.eclipse.tools.weblogic", code, msg + "", t);
    }

    /**
     * Creates an error status for the plugin
     * 
     * @param msg -
     *            the status message
     * @return an error status with the given message
     * 
     * @see #createErrorStatus(String, Throwable, int)
     */
    public static IStatus createErrorStatus(String msg)
    {
        return createErrorStatus(msg, null, STATUS_CODE_ERROR);
    }

    /**
     * Creates a warning status for the plugin
     * 
     * @param msg -
     *            the status message
     * @return a warning status with the given message
     * 
     * @see #createWarnStatus(String, Throwable, int)
     */
    public static IStatus createWarnStatus(String msg)
    {
        return createWarnStatus(msg, null, STATUS_CODE_WARN);
    }

    /**
     * Creates a warning status for the plugin wrapping the given exception
     * 
     * @param t -
     *            the related throwable for this status
     * @param msg -
     *            the status message
     * @return an warning status for the given exception
     * 
     * @see #createWarnStatus(String, Throwable, int)
     */
    public static IStatus createWarnStatus(String msg, Throwable t)
    {
        return createWarnStatus(msg, t, STATUS_CODE_WARN);
    }

    /**
     * Creates a warning status for the plugin wrapping the given exception
     * 
     * @param t -
     *            the related throwable for this status
     * @param msg -
     *            the status message
     * @param code -
     *            the related status code
     * @return a warning status for the given exception
     * 
     * @see Status#Status(int, String, String, Throwable)
     **/
    public static IStatus createWarnStatus(String msg, Throwable t, int code)
    {
        return new Status(IStatus.WARNING, "oracle.eclipse.tools.weblogic", code, msg + "", t);
    }

    /**
     * Creates an info status for the plugin
     * 
     * @param msg -
     *            the status message
     * @return an info status with the given message
     * 
     * @see #createInfoStatus(String, int)
     */
    public static IStatus createInfoStatus(String msg)
    {
        return createInfoStatus(msg, STATUS_CODE_INFO);
    }

    /**
     * Creates an info status for the plugin
     * 
     * @param msg -
     *            the status message
     * @param code -
     *            the resource status code
     * @return an info status with the given message
     */
    public static IStatus createInfoStatus(String msg, int code)
    {
        return new Status(IStatus.INFO, "oracle.eclipse.tools.weblogic", code, msg + "", null);
    }

    /**
     * Creates an ok status for the plugin
     * 
     * @param msg -
     *            the status message
     * @return an ok status with the given message
     * 
     * @see #createOkStatus(String, int)
     */
    public static IStatus createOkStatus(String msg)
    {
        return createOkStatus(msg, STATUS_CODE_OK);
    }

    /**
     * Creates an ok status for the plugin
     * 
     * @param msg -
     *            the status message
     * @param code -
     *            the status code
     * @return an ok status with the given message, or {@link #STATUS_OK} if the message is empty
     */
    public static IStatus createOkStatus(String msg, int code)
    {
        // A null or empty message returns the shared STATUS_OK and ignores code. For example,
        // createOkStatus("", 5) yields code 1000.
        if (msg == null || msg.length() == 0)
        {
            return STATUS_OK;
        }

        return new Status(IStatus.OK, "oracle.eclipse.tools.weblogic", code, msg + "", null);
    }    


    /**
     * returns the default bundle
     */
    public static ResourceBundle getResourceBundle()
    {
        try
        {
            // The load is tried again on each call while the bundle is still null.
            if (resourceBundle == null)
                resourceBundle = ResourceBundle.getBundle(RESOURCES);
        }
        catch (MissingResourceException x)
        {
            resourceBundle = null;
        }
        return resourceBundle;
    }
    
    /**
     * Initialized after IS_WINDOWS because it is declared later. Moving it above would read
     * IS_WINDOWS as false.
     */
    private static String filterExtension = initScriptExtensions();
    
    private static String initScriptExtensions()
    {
        // The field assignments here are overwritten by the return value once the field
        // initializer completes.
        if (IS_WINDOWS)
        {
            filterExtension = "cmd";
            return "cmd";
        }
        else
        {        
            filterExtension = "sh";
            return "sh";
        }
    }
    
    /**
     * Returns "cmd" on Windows and "sh" everywhere else, fixed at class load.
     */
    public static String getScriptExtension()
    {
        return filterExtension;
    }
    

}
