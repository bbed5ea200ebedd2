package oracle.eclipse.tools.common.operations;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;

/**
 * Runs a list of operations in order. The plug-in has no user interface of its own, so no
 * confirmation is asked: the title names the task on the progress monitor.
 */
@SuppressWarnings( "deprecation" )
public final class CompoundOperationExecutor
{
    private CompoundOperationExecutor()
    {
    }

    /**
     * Runs the operations in order under the title; the first failure stops the run and is passed
     * on.
     */
    public static void executeWithPrompt( final IProgressMonitor monitor,
                                          final String title,
                                          final IOperation[] operations ) throws CoreException
    {
        final IProgressMonitor mon = ( monitor == null ) ? new NullProgressMonitor() : monitor;

        mon.beginTask( title == null ? "" : title, operations.length ); //$NON-NLS-1$

        try
        {
            for( IOperation operation : operations )
            {
                operation.execute( new SubProgressMonitor( mon, 1 ) );
            }
        }
        finally
        {
            mon.done();
        }
    }
}
