/* Stand-in for Eclipse WTP (org.eclipse.jst.j2ee.internal.plugin): logging. */
package org.eclipse.jst.j2ee.internal.plugin;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * In WTP this class is the plug-in's activator; this stub is a static holder that offers only
 * error logging.
 */
public final class J2EEPlugin
{
    public static final String PLUGIN_ID = "org.eclipse.jst.j2ee"; //$NON-NLS-1$

    private J2EEPlugin()
    {
    }

    public static void logError( final Throwable e )
    {
        log( new Status( IStatus.ERROR, PLUGIN_ID, String.valueOf( e.getMessage() ), e ) );
    }

    public static void logError( final String message )
    {
        log( new Status( IStatus.ERROR, PLUGIN_ID, message ) );
    }

    /**
     * When the platform log can't be reached, this stub prints the status to standard error,
     * whereas WTP writes errors only to its plug-in log.
     */
    private static void log( final IStatus st )
    {
        try
        {
            ILog.of( J2EEPlugin.class ).log( st );
        }
        catch( RuntimeException x )
        {
            System.err.println( st );
        }
    }
}
