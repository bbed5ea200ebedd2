/*
 * Each public method passes either a plug-in id or a plug-in (the other one null) and a severity
 * into the private log method, and the exception overloads first pick the text through message.
 * log works out the id, uses the plug-in's own log or the platform log of the bundle found by that
 * id, and prints a tagged line to standard error when it finds no log or the lookup throws. The
 * debug methods first ask isDebugging, which checks the system property, then the plug-in's flag,
 * then the platform. No state is kept between calls.
 */
package oracle.eclipse.tools.common.util.logging;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.Bundle;

/**
 * Writes messages and exceptions to the log of a plug-in, given either as a plug-in id or as the
 * plug-in object. Logging never throws: when the platform is not running, or the plug-in is not
 * known, the entry goes to standard error instead.
 */
public final class LoggingService
{
    /**
     * System property that turns debug messages on for every plug-in.
     */
    public static final String DEBUG_PROPERTY = "oracle.eclipse.tools.debug"; //$NON-NLS-1$

    private LoggingService()
    {
    }

    public static void logException( final String pluginId,
                                     final Throwable e )
    {
        // A null message makes message fall back to the exception's own text.
        logException( pluginId, e, null );
    }

    public static void logException( final String pluginId,
                                     final Throwable e,
                                     final String message )
    {
        // Text is chosen by message: the caller's text first, then e.getMessage(), then the class
        // name, so a NullPointerException with no message logs "java.lang.NullPointerException".
        log( pluginId, null, IStatus.ERROR, message( e, message ), e );
    }

    public static void logException( final Plugin plugin,
                                     final Throwable e )
    {
        logException( plugin, e, null );
    }

    public static void logException( final Plugin plugin,
                                     final Throwable e,
                                     final String message )
    {
        // The id for the Status is taken inside log from the plug-in's bundle symbolic name.
        log( null, plugin, IStatus.ERROR, message( e, message ), e );
    }

    public static void logError( final String pluginId,
                                 final String message )
    {
        log( pluginId, null, IStatus.ERROR, message, null );
    }

    public static void logWarning( final String pluginId,
                                   final String message )
    {
        log( pluginId, null, IStatus.WARNING, message, null );
    }

    public static void logWarning( final Plugin plugin,
                                   final String message )
    {
        log( null, plugin, IStatus.WARNING, message, null );
    }

    public static void logInfo( final String pluginId,
                                final String message )
    {
        log( pluginId, null, IStatus.INFO, message, null );
    }

    /**
     * Logged only when debugging is on: for the platform (-debug), through the plug-in's
     * <code>&lt;id&gt;/debug</code> option, or through the <code>oracle.eclipse.tools.debug</code>
     * system property.
     */
    public static void logDebug( final String pluginId,
                                 final String message )
    {
        if( isDebugging( pluginId, null ) )
        {
            // Debug entries are written at INFO severity, so in the log they look like info
            // entries.
            log( pluginId, null, IStatus.INFO, message, null );
        }
    }

    public static void logDebug( final Plugin plugin,
                                 final String message )
    {
        if( isDebugging( null, plugin ) )
        {
            log( null, plugin, IStatus.INFO, message, null );
        }
    }

    private static boolean isDebugging( final String pluginId,
                                        final Plugin plugin )
    {
        // Boolean.getBoolean is true only when the property is set to "true", ignoring case; it is
        // checked before any platform call so it also works when the platform is not running.
        if( Boolean.getBoolean( DEBUG_PROPERTY ) )
        {
            return true;
        }

        try
        {
            if( plugin != null && plugin.isDebugging() )
            {
                return true;
            }

            // Null when neither an id nor a plug-in bundle is known; then only the platform's own
            // debug mode can turn debugging on.
            final String id = pluginId( pluginId, plugin );

            if( Platform.isRunning() )
            {
                // For the id "x.y" the option read is "x.y/debug", and only the value "true",
                // ignoring case, enables it.
                return Platform.inDebugMode()
                       || ( id != null && "true".equalsIgnoreCase( Platform.getDebugOption( id + "/debug" ) ) ); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        catch( RuntimeException e )
        {
            // Debug output is optional.
        }

        // Reached when the platform is not running or a lookup threw.
        return false;
    }

    private static String message( final Throwable e,
                                   final String message )
    {
        if( message != null )
        {
            return message;
        }

        if( e != null )
        {
            final String msg = e.getMessage();
            return ( msg != null ) ? msg : e.getClass().getName();
        }

        // With neither a message nor an exception the entry has empty text.
        return ""; //$NON-NLS-1$
    }

    private static String pluginId( final String pluginId,
                                    final Plugin plugin )
    {
        if( pluginId != null )
        {
            return pluginId;
        }

        // A plug-in whose bundle is null gives no id.
        if( plugin != null && plugin.getBundle() != null )
        {
            return plugin.getBundle().getSymbolicName();
        }

        return null;
    }

    private static void log( final String pluginId,
                             final Plugin plugin,
                             final int severity,
                             final String message,
                             final Throwable e )
    {
        final String id = pluginId( pluginId, plugin );
        // A null message becomes empty, so neither the Status nor the standard error line carries
        // the text "null".
        final String msg = ( message != null ) ? message : ""; //$NON-NLS-1$

        try
        {
            ILog log = null;

            // The plug-in's own log is used only when the plug-in has a bundle; otherwise the id
            // lookup below is tried.
            if( plugin != null && plugin.getBundle() != null )
            {
                log = plugin.getLog();
            }
            else if( id != null && Platform.isRunning() )
            {
                // A bundle is looked up by id only while the platform runs; an unknown id gives
                // null and leaves log unset, which leads to standard error.
                final Bundle bundle = Platform.getBundle( id );

                if( bundle != null )
                {
                    log = Platform.getLog( bundle );
                }
            }

            if( log != null )
            {
                log.log( new Status( severity, id, msg, e ) );
                // Returning here skips the standard error fallback.
                return;
            }
        }
        catch( RuntimeException | LinkageError x )
        {
            // Fall through to standard error.
        }

        final String label;

        switch( severity )
        {
            // Any severity other than ERROR and WARNING is printed as INFO.
            case IStatus.ERROR: label = "ERROR"; break; //$NON-NLS-1$
            case IStatus.WARNING: label = "WARNING"; break; //$NON-NLS-1$
            default: label = "INFO"; //$NON-NLS-1$
        }

        // A warning "low disk" for id "x.y" prints "[WARNING] x.y: low disk"; with no id the
        // prefix is left out.
        System.err.println( "[" + label + "] " + ( id != null ? id + ": " : "" ) + msg ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

        if( e != null )
        {
            // printStackTrace also writes to standard error, right after the tagged line.
            e.printStackTrace();
        }
    }
}
