package oracle.eclipse.tools.weblogic.server.internal;

import oracle.eclipse.tools.weblogic.server.CorePlugin;

import org.eclipse.core.runtime.IStatus;

/**
 * Debug trace of the publish code. Levels are strings such as "/severe", "/warning", "/info";
 * severe and warning messages go to the plug-in log, the rest only at debug level.
 */
class Trace
{
    public static final String SEVERE = "/severe"; //$NON-NLS-1$
    public static final String WARNING = "/warning"; //$NON-NLS-1$

    private Trace()
    {
    }

    public static void trace( String level, String msg, Throwable t )
    {
        IStatus status;
        if( SEVERE.equals( level ) )
        {
            status = CorePlugin.createErrorStatus( msg, t );
            CorePlugin.getLevelLog().log( status );
        }
        else if( WARNING.equals( level ) )
        {
            status = CorePlugin.createWarnStatus( msg, t );
            CorePlugin.getLevelLog().log( status );
        }
        else
        {
            CorePlugin.getLevelLog().logDebug( CorePlugin.createInfoStatus( level + " " + msg ) ); //$NON-NLS-1$
        }
    }
}
