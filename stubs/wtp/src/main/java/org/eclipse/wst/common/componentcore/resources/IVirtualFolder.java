/* Stand-in for Eclipse WTP (org.eclipse.wst.common.componentcore.resources): a virtual folder, backed by the folders mapped to its runtime path. */
package org.eclipse.wst.common.componentcore.resources;

import org.eclipse.core.resources.IContainer;

public interface IVirtualFolder extends IVirtualContainer
{
    IContainer getUnderlyingFolder();
    IContainer[] getUnderlyingFolders();
}
