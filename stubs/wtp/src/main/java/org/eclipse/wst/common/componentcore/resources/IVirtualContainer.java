/* Stand-in for Eclipse WTP (org.eclipse.wst.common.componentcore.resources): a folder-like virtual resource. */
package org.eclipse.wst.common.componentcore.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Fewer methods than WTP's interface, which also has exists(IPath) and flagged findMember.
 */
public interface IVirtualContainer extends IVirtualResource
{
    IVirtualResource[] members() throws CoreException;
    IVirtualResource[] members( int memberFlags ) throws CoreException;
    IVirtualResource findMember( String name );
    IVirtualResource findMember( IPath path );
    IVirtualFolder getFolder( String name );
    IVirtualFolder getFolder( IPath path );
    IVirtualFile getFile( String name );
    IVirtualFile getFile( IPath path );
    void create( int updateFlags, IProgressMonitor monitor ) throws CoreException;
}
