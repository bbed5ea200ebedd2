/*
 * Relays WTP server runtime lifecycle events for WebLogic runtimes to listeners registered per
 * event type, either in code through addListener or through the wlsRuntimeLifecycleListener
 * extension point. initialize registers one ServerCore lifecycle listener; for each event on a
 * runtime that WlsRuntimeUtil.isWlsRuntime accepts, it loads the extensions once and lets the
 * matching EventType snapshot its listeners and call them on a new thread. refreshWlsRuntimes
 * sends REFRESH events for every existing WebLogic runtime to the listeners held by ADDED. The
 * listener sets live in the enum constants, so every caller in the JVM shares them.
 */
package oracle.eclipse.tools.weblogic;

import java.util.HashSet;
import java.util.Set;

import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.util.PluginUtil;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.osgi.util.NLS;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.IRuntimeLifecycleListener;
import org.eclipse.wst.server.core.ServerCore;

/**
 * A spy for changes to WLS runtimes. 
 */

public final class WlsRuntimeSpy
{
    /**
     * Each constant owns its own listener set, so a listener registered only for ADDED hears only
     * events fired through ADDED.
     */
    public static enum EventType
    {
        ADDED,
        
        CHANGED,
        
        REMOVED,
        
        /**
         * refreshWlsRuntimes delivers REFRESH to the listeners registered for ADDED, not to those
         * registered for REFRESH.
         */
        REFRESH;
        
        /**
         * As a HashSet, registering the same listener twice keeps one entry; every access locks on
         * the set itself.
         */
        private Set<IListener> listeners = new HashSet<IListener>();
        
        private void addListener( final IListener listener )
        {
            synchronized( listeners )
            {
                this.listeners.add( listener );
            }
        }
        
        private void removeListener( final IListener listener )
        {
            synchronized( listeners )
            {
                this.listeners.remove( listener );
            }
        }
        
        /**
         * The snapshot is taken under the lock, so listeners added or removed during delivery
         * affect neither this round nor the iteration. Delivery runs on a fresh thread per event,
         * so the caller returns before any listener runs, and the order between events is not
         * fixed.
         */
        private void notifyListeners( final IRuntime runtime )
        {
            final IListener[] copy; 
            
            synchronized( this.listeners )
            {
                copy = this.listeners.toArray( new IListener[ this.listeners.size() ] );
            }
            
            Thread notificationThread = new Thread()
            {
                @ Override
                public void run()
                {
                    for( final IListener listener : copy )
                    {
                        try
                        {
                            // EventType.this passes the constant whose notifyListeners was called.
                            listener.handleEvent( runtime, EventType.this );
                        }
                        catch( Throwable e )
                        {
                            // A Throwable from one listener is logged, and the remaining listeners
                            // are still called.
                            LoggingService.logException( "oracle.eclipse.tools.weblogic", e );
                        }
                    }
                }
            };
            
            notificationThread.start();
        }
    }
    
    public interface IListener
    {
        void handleEvent( IRuntime runtime, EventType type );
    }

    /**
     * Guards initialize, so a second call does not register a second lifecycle listener and double
     * every event.
     */
    private static boolean initialized = false;
    private static final String EXTENSION_POINT_ID = "wlsRuntimeLifecycleListener";
    private static final String EL_LISTENER = "listener";
    private static final String ATTR_CLASS = "class";
    private static final String ATTR_TYPES = "eventTypes";
    
    /**
     * Set before loading begins, so a failure partway through is not retried on later events.
     */
    private static boolean extensionsLoaded = false;
    
    public static synchronized void initialize()
    {
        if( initialized )
        {
            return;
        }
        
        initialized = true;
        
        // ServerCore reports add, change and remove events for every runtime; handle drops those
        // that are not WebLogic.
        ServerCore.addRuntimeLifecycleListener
        ( 
            new IRuntimeLifecycleListener()
            {
                public void runtimeAdded( final IRuntime runtime )
                {
                    handle( runtime, EventType.ADDED );
                }

                public void runtimeChanged( final IRuntime runtime )
                {
                    handle( runtime, EventType.CHANGED );
                }

                public void runtimeRemoved( final IRuntime runtime )
                {
                    handle( runtime, EventType.REMOVED );
                }

                private void handle( final IRuntime runtime, final EventType eventType )
                {
                    if( WlsRuntimeUtil.isWlsRuntime( runtime ) )
                    {
                        // Extensions load lazily on the first WebLogic event, before notifying, so
                        // contributed listeners receive that first event too.
                        loadExtensions();
                        eventType.notifyListeners( runtime );
                    }
                }
            }
        );
    }

    public static synchronized void refreshWlsRuntimes()
    {
        // The difference from initialize is that we don't add the lifecycle listener, only
        // send out events to listeners for all wls runtimes (as REFRESH events)
        
        for( final IRuntime rt :  ServerCore.getRuntimes() )
        {
            // Cheap after the first call because of extensionsLoaded, and it runs before the first
            // check so contributed listeners are registered before the snapshot.
            loadExtensions();
            EventType handler = EventType.ADDED; // use add event for synchronized code
            if( WlsRuntimeUtil.isWlsRuntime( rt ) )
            {
                final IRuntime runtime = rt;
                final IListener[] copy; 
                synchronized( handler.listeners )
                {
                    copy = handler.listeners.toArray( new IListener[ handler.listeners.size() ] );
                }
                // One thread per WebLogic runtime, each calling the whole snapshot with REFRESH.
                Thread notificationThread = new Thread()
                {
                    @ Override
                    public void run()
                    {
                        for( final IListener listener : copy )
                        {
                            try
                            {
                                listener.handleEvent( runtime, EventType.REFRESH );
                            }
                            catch( Throwable e )
                            {
                                LoggingService.logException( "oracle.eclipse.tools.weblogic", e );
                            }
                        }
                    }
                };
                
                notificationThread.start();
            }
        }
    }
        
    /**
     * An empty types array registers nothing; a listener must be removed for each type it was
     * added under.
     */
    public static synchronized void addListener( final IListener listener,
                                                 final EventType... types )
    {
        for( final EventType type : types )
        {
            type.addListener( listener );
        }
    }
    
    public static synchronized void removeListener( final IListener listener,
                                                    final EventType... types )    
    {
        for( final EventType type : types )
        {
            type.removeListener( listener );
        }        
    }

    /**
     * Only top-level elements named "listener" count. An InvalidExtensionException from reading
     * the attributes or from a null instance skips that element and leaves the others in place.
     */
    private static synchronized void loadExtensions()
    {
        if( extensionsLoaded )
        {
            return;
        }
        
        extensionsLoaded = true;
        
        for( final IConfigurationElement element
             : PluginUtil.getTopLevelElements
               ( 
                 PluginUtil.findExtensions( "oracle.eclipse.tools.weblogic", 
                                            EXTENSION_POINT_ID ) ) )
        {
            final String pluginId = element.getContributor().getName();
            
            if( element.getName().equals( EL_LISTENER ) )
            {
                try
                {
                    final String clname = PluginUtil.findRequiredAttribute( element, ATTR_CLASS );
                    final IListener listener
                        = (IListener) PluginUtil.instantiate( pluginId, clname, IListener.class );
                    
                    if( listener == null )
                    {
                        throw new PluginUtil.InvalidExtensionException();
                    }
                    
                    final String eventTypes
                        = PluginUtil.findRequiredAttribute( element, ATTR_TYPES );
                    
                    // The types are comma-separated and matched case-insensitively after trimming,
                    // so "added, Changed" registers the listener for ADDED and CHANGED; an unknown
                    // name is logged, and the other names still register.
                    for( String type : eventTypes.split( "," ) )
                    {
                        type = type.trim();
                        
                        try
                        {
                            EventType.valueOf( type.toUpperCase() ).addListener( listener );
                        }
                        catch( IllegalArgumentException e )
                        {
                            final String msg 
                                = Resources.bind( Resources.invalidEventType, type, pluginId );
                            
                            LoggingService.logError( "oracle.eclipse.tools.weblogic", msg );
                        }
                    }
                }
                catch( PluginUtil.InvalidExtensionException e )
                {
                    continue;
                }
            }
        }
    }

    /**
     * NLS fills the static String fields from the message bundle named after WlsRuntimeSpy;
     * invalidEventType is bound with the type name as {0} and the contributing plugin id as {1}.
     */
    public static final class Resources extends NLS
    {
        public static String invalidEventType;
        
        static
        {
            initializeMessages( WlsRuntimeSpy.class.getName(), Resources.class );
        }
    }
}
