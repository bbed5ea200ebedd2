package oracle.eclipse.tools.common.util;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A unit of work that can be handed to a helper that runs it in a suitable context.
 */
public interface IOperation
{
    void execute( IProgressMonitor monitor ) throws CoreException;
}
