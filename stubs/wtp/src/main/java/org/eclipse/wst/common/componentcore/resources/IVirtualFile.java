/* Stand-in for Eclipse WTP (org.eclipse.wst.common.componentcore.resources): a virtual file, backed by workspace files. */
package org.eclipse.wst.common.componentcore.resources;

import org.eclipse.core.resources.IFile;

public interface IVirtualFile extends IVirtualResource
{
    IFile getUnderlyingFile();
    IFile[] getUnderlyingFiles();
}
