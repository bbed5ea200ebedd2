package oracle.eclipse.tools.util;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;

/**
 * Progress monitor helpers that accept a null monitor (and then do nothing).
 */
@SuppressWarnings( "deprecation" )
public final class ProgressMonitorUtil
{
    private ProgressMonitorUtil()
    {
    }

    public static void beginTask( final IProgressMonitor monitor,
                                  final String name,
                                  final int totalWork )
    {
        if( monitor != null )
        {
            monitor.beginTask( name, totalWork );
        }
    }

    public static void beginTask( final IProgressMonitor monitor,
                                  final int totalWork )
    {
        beginTask( monitor, "", totalWork ); //$NON-NLS-1$
    }

    public static void worked( final IProgressMonitor monitor,
                               final int work )
    {
        if( monitor != null )
        {
            monitor.worked( work );
        }
    }

    public static void done( final IProgressMonitor monitor )
    {
        if( monitor != null )
        {
            monitor.done();
        }
    }

    /**
     * A monitor for the given ticks of the parent's task; a null monitor when the parent is null.
     */
    public static IProgressMonitor submon( final IProgressMonitor parent,
                                           final int ticks )
    {
        if( parent == null )
        {
            return new NullProgressMonitor();
        }

        return new SubProgressMonitor( parent, ticks );
    }
}
