package oracle.eclipse.tools.weblogic.internal;

import javax.rmi.PortableRemoteObject;

import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.weblogic.WlsDescriptorCatalog;
import oracle.eclipse.tools.weblogic.WlsRuntimeSpy;
import oracle.eclipse.tools.weblogic.j2eelib.internal.SharedLibraryRegistryListener;

import org.eclipse.core.internal.registry.osgi.OSGIUtils;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.server.core.internal.IStartup;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Manages the lifecycle of the Weblogic plugin.
 * <p>
 * The plugin initialization code uses the {@link IStartup} mechanism (requiring an IStartup definition
 * in plugin.xml and a class implementing IStartup) to initialize plugin contents once the workbench
 * has finished starting.
 * 
 *
 */
public final class WlsCorePlugin extends Plugin
{
    /** IStartup 'hook' on workbench startup.  Responsible for initializing necessary plugin contribution */
    public static final class StartupHandler implements IStartup
    {
        /**
         * IStartup called when workbench has finished starting.  Initializes the non-UI plugin
         * contribution on a separate thread.
         */
        @Override
        public void startup()
        {
            // The work runs on a separate thread so startup() returns at once. Nothing waits for
            // it, so callers cannot assume these registrations are finished when startup ends.
            final Thread thread = new Thread()
            {
                @Override
                public void run()
                {
                    // initialize the runtime spy and the shared library and resource listeners
                    WlsRuntimeSpy.initialize();
                    SharedLibraryRegistryListener.register();
                    // The descriptor catalog getInstance() below is called only to create the
                    // singleton eagerly; its result is unused.
                    ResourceChangeListener.register();
                    
                    // initialize descriptor catalog
                    WlsDescriptorCatalog.getInstance();
                    
                    // initialize portable remote object 
                    resetPortableRemoteObjectClass();
                }
            };
            
            thread.start();
        }

        /**
         * Workaround applied only when the JRockit Mission Control bundle is present.
         * <p>
         * Workaround is:
         * <ul>
         *   <li>Clear the property javax.rmi.CORBA.PortableRemoteObjectClass</li>
         *   <li>Invoke PortableRemoteObject.narrow() so the class initializes without the property.</li>
         *   <li>Restore the property.</li>
         * </ul>
         */
        final void resetPortableRemoteObjectClass()
        {
            final Bundle jrmcBundle = OSGIUtils.getDefault().getBundle("com.jrockit.mc.core");
            final boolean isJRMCPresent = jrmcBundle != null;
            
            // Without that bundle this method does nothing, and the property is never touched.
            if (isJRMCPresent)
            {
                final String rmiPortableRemoteObjectClass =
                    System.getProperty("javax.rmi.CORBA.PortableRemoteObjectClass", null);
                // The property is cleared only if it was set, and restored only in that case. A
                // property that was absent before stays absent afterwards.
                if (rmiPortableRemoteObjectClass != null)
                {
                    System.clearProperty("javax.rmi.CORBA.PortableRemoteObjectClass");
                }

                // This registers PortableRemoteObject in a state we don't want it. Clear the system property temporarily
                // so the class registers with a sane value
                PortableRemoteObject.narrow(null, null);

                // The restore happens after narrow() has forced the class to initialize, so later
                // readers of the property see the value it had before.
                if (rmiPortableRemoteObjectClass != null)
                {
                    System.setProperty("javax.rmi.CORBA.PortableRemoteObjectClass", rmiPortableRemoteObjectClass);
                }
            }
        }
    }
    
    /** Plugin ID */
    public static final String PLUGIN_ID = "oracle.eclipse.tools.weblogic"; //$NON-NLS-1$
    
    /** Relative path to plugin storage directory - for temporary files, etc. */
    private static final String TEMP_DIR = ".metadata/.plugins/" + PLUGIN_ID + "/temp"; //$NON-NLS-1$ //$NON-NLS-2$
    
    /** Location of TEMP_DIR on disk. */
    private static final IPath TEMP_DIR_ABSOLUTE =
        ResourcesPlugin.getWorkspace().getRoot().getLocation().append( TEMP_DIR );
    
    /** Runtime ClassLoader factory */
    private WlsRuntimeClasspathFactory classpathFactory;
    
    /** Singleton instance */
    private static WlsCorePlugin instance = null;

    /**
     * Default Constructor - Required by PDE.
     * 
     */
    public WlsCorePlugin()
    {
        // getInstance() returns null until the framework has constructed this plugin.
        instance = this;
        this.classpathFactory = null;
    }

    /**
     * @return the bundle of this plugin
     */
    public static final Bundle getPluginBundle()
    {
        return Platform.getBundle( PLUGIN_ID );
    }
    
    /** Get singleton instance of WebLogic plugin */
    public static WlsCorePlugin getInstance()
    {
        return instance;
    }
    
    /**
     * Get WlsRuntimeClassLoader factory.  The factory is lazily initialized.
     * 
     * @return WlsRuntimeClassLoader factory 
     */
    public synchronized WlsRuntimeClasspathFactory getClassLoaderFactory()
    {
        // synchronized ensures concurrent first callers all get one shared factory instance.
        if (classpathFactory == null)
        {
            classpathFactory = new WlsRuntimeClasspathFactory();
        }
        
        return classpathFactory;
    }
    
    //
    // Helper methods to help with standard plugin API's...
    //
    
    /** Creates an error status - wraps a basic message */
    public static IStatus createErrorStatus( final String msg )
    {
        return createErrorStatus( msg, null );
    }

    /** Creates an error status - wraps an exception (with its message). */
    public static IStatus createErrorStatus( final Exception e )
    {
        // e must be non-null. A null message from it is turned into "" by the overload below.
        return createErrorStatus( e.getMessage(), e );
    }
    
    /** Creates an error status - wraps a message and an exception. */
    public static IStatus createErrorStatus( final String msg, final Exception e )
    {
        String message = msg;
        
        if ( message == null )
        {
            // A null message is replaced with an empty string, so every status built here carries
            // a non-null message.
            message = "";
        }
        
        return new Status( IStatus.ERROR, PLUGIN_ID, 0, message, e );
    }
    
    /**
     * Logs an exception.
     * 
     * @param e the exception to log
     */
    public static void logException( final Exception e )
    {
        LoggingService.logException( PLUGIN_ID, e );
    }
    
    /**
     * Logs an error message.
     * 
     * @param msg the message to log
     */
    public static void logError( final String msg )
    {
        LoggingService.logError( PLUGIN_ID, msg );
    }
    
    /**
     * Retrieves path to TEMP_DIR (see TEMP_DIR comments).
     * 
     * @return path to TEMP_DIR 
     */
    public static IPath getTempDir()
    {
        // The path is computed once, when the class loads, from the workspace root location. The
        // workspace must therefore be available at that point.
        return TEMP_DIR_ABSOLUTE;
    }

	@Override
	public void start(BundleContext context) throws Exception
	{
		// Only delegates; contribution setup happens in StartupHandler once the workbench has
		// started.
		super.start(context);
	}
}
