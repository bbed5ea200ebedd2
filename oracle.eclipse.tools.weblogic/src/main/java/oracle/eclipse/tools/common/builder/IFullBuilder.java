package oracle.eclipse.tools.common.builder;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The full-build part of a builder.
 */
public interface IFullBuilder
{
    void fullBuild( IProgressMonitor monitor ) throws CoreException;
}
