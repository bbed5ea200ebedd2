package oracle.eclipse.tools.common.util.fileio.virtualfs;

import org.eclipse.core.runtime.IPath;

/**
 * Thrown when a virtual path is linked to a location while it already maps to another one.
 */
public final class ConflictingPathsException extends Exception
{
    private static final long serialVersionUID = 1L;

    private final IPath path;

    public ConflictingPathsException( final IPath path,
                                      final String message )
    {
        super( message );
        this.path = path;
    }

    /**
     * The virtual path that is mapped twice.
     */
    public IPath getPath()
    {
        return this.path;
    }
}
