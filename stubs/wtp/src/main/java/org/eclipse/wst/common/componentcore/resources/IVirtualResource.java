/* Stand-in for Eclipse WTP (org.eclipse.wst.common.componentcore.resources): a resource at a runtime path of a virtual component. */
package org.eclipse.wst.common.componentcore.resources;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Declares fewer methods than the WTP interface, which also offers getResourceType,
 * setResourceType and delete.
 */
public interface IVirtualResource extends IAdaptable
{
    int FILE = 0x1;
    int FOLDER = 0x2;
    int COMPONENT = 0x4;

    String getName();
    String getFileExtension();
    IPath getRuntimePath();
    IPath getProjectRelativePath();
    IPath getWorkspaceRelativePath();
    IProject getProject();
    IVirtualComponent getComponent();
    IVirtualContainer getParent();
    boolean exists();
    int getType();
    IResource getUnderlyingResource();
    IResource[] getUnderlyingResources();
    void createLink( IPath projectRelativePath, int updateFlags, IProgressMonitor monitor ) throws CoreException;
    void removeLink( IPath projectRelativePath, int updateFlags, IProgressMonitor monitor ) throws CoreException;
}
