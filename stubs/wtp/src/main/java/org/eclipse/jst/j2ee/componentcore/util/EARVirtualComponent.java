/* Stand-in for Eclipse WTP (org.eclipse.jst.j2ee.componentcore.util): the component of an EAR project. */
package org.eclipse.jst.j2ee.componentcore.util;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.wst.common.componentcore.internal.resources.VirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualFolder;
import org.eclipse.wst.common.componentcore.resources.IVirtualReference;

public class EARVirtualComponent extends VirtualComponent
{
    public EARVirtualComponent( final IProject project, final IPath runtimePath )
    {
        super( project, runtimePath );
    }

    @Override
    public IVirtualFolder getRootFolder()
    {
        return new EARVirtualRootFolder( this, Path.ROOT );
    }

    /** All references of the EAR: those of its component file. */
    public IVirtualReference[] getAllReferences()
    {
        return getReferences();
    }
}
