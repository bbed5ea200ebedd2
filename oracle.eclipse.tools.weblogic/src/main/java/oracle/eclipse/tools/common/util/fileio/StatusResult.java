package oracle.eclipse.tools.common.util.fileio;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * The outcome of a file operation reported as a status instead of an exception. The caller either
 * inspects it or calls {@link #required()} to turn an error into a {@link CoreException}.
 */
public final class StatusResult
{
    static final String PLUGIN_ID = "oracle.eclipse.tools.weblogic"; //$NON-NLS-1$

    private final IStatus status;

    StatusResult( final IStatus status )
    {
        this.status = status;
    }

    static StatusResult ok()
    {
        return new StatusResult( Status.OK_STATUS );
    }

    static StatusResult error( final String message,
                               final Throwable cause )
    {
        return new StatusResult( new Status( IStatus.ERROR, PLUGIN_ID, message, cause ) );
    }

    public boolean error()
    {
        return this.status.getSeverity() == IStatus.ERROR;
    }

    public IStatus status()
    {
        return this.status;
    }

    /**
     * Throws the error status as a {@link CoreException}; does nothing when the operation succeeded.
     */
    public void required() throws CoreException
    {
        if( error() )
        {
            throw new CoreException( this.status );
        }
    }
}
