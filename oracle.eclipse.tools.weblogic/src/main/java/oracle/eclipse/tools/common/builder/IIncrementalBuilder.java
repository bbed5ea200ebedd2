package oracle.eclipse.tools.common.builder;

import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The incremental part of a builder: {@link #preTraversal(IProgressMonitor)}, then
 * {@link #visit(IResourceDelta)} for the nodes of the build delta, then {@link #postTraversal()}.
 */
public interface IIncrementalBuilder extends IResourceDeltaVisitor
{
    void preTraversal( IProgressMonitor monitor ) throws CoreException;

    boolean visit( IResourceDelta delta ) throws CoreException;

    void postTraversal() throws CoreException;
}
