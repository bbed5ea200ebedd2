package oracle.eclipse.tools.common.operations;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * One step of a compound operation run by {@link CompoundOperationExecutor} (a different type
 * from <code>oracle.eclipse.tools.common.util.IOperation</code>).
 */
public interface IOperation
{
    void execute( IProgressMonitor monitor ) throws CoreException;
}
