/* Stand-in for Eclipse WTP (org.eclipse.jst.j2ee.componentcore.util): the root folder of an EAR component. */
package org.eclipse.jst.j2ee.componentcore.util;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.wst.common.componentcore.internal.resources.VirtualFolder;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualResource;

public class EARVirtualRootFolder extends VirtualFolder
{
    public EARVirtualRootFolder( final IVirtualComponent component, final IPath runtimePath )
    {
        super( component, runtimePath );
    }

    /** The members of the mapped folders only. */
    public IVirtualResource[] superMembers() throws CoreException
    {
        return super.members( 0 );
    }
}
