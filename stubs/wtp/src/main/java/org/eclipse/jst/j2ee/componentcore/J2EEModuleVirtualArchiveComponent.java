/* Stand-in for Eclipse WTP (org.eclipse.jst.j2ee.componentcore): an archive referenced by a Java EE module or EAR. */
package org.eclipse.jst.j2ee.componentcore;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.wst.common.componentcore.internal.resources.VirtualArchiveComponent;

public class J2EEModuleVirtualArchiveComponent extends VirtualArchiveComponent
{
    public J2EEModuleVirtualArchiveComponent( final IProject referencingProject, final String archiveLocation,
                                              final IPath runtimePath )
    {
        super( referencingProject, archiveLocation, runtimePath );
    }

    /** The folder of the EAR or module where the archive is deployed. */
    public IPath getDeploymentPath()
    {
        return getRuntimePath();
    }
}
