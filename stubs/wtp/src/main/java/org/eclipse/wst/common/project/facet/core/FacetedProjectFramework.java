/* Stand-in for Eclipse WTP (org.eclipse.wst.common.project.facet.core): convenience queries and listener registration. */
package org.eclipse.wst.common.project.facet.core;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.wst.common.project.facet.core.events.IFacetedProjectEvent;
import org.eclipse.wst.common.project.facet.core.events.IFacetedProjectListener;
import org.eclipse.wst.common.project.facet.core.internal.FacetCore;
import org.eclipse.wst.common.project.facet.core.internal.Versions;

public final class FacetedProjectFramework
{
    private FacetedProjectFramework()
    {
    }

    public static boolean isFacetedProject( final IProject project ) throws CoreException
    {
        return ProjectFacetsManager.isProjectFaceted( project );
    }

    public static boolean hasProjectFacet( final IProject project, final String fid ) throws CoreException
    {
        return hasProjectFacet( project, fid, null );
    }

    /**
     * Whether the project has the facet, in a version matching the version expression (any
     * version when null). An undefined facet id gives false.
     */
    public static boolean hasProjectFacet( final IProject project, final String fid, final String vexpr )
        throws CoreException
    {
        final IFacetedProject fp = ProjectFacetsManager.create( project );

        if( fp == null || !ProjectFacetsManager.isProjectFacetDefined( fid ) )
        {
            return false;
        }

        final IProjectFacetVersion fv = fp.getInstalledVersion( ProjectFacetsManager.getProjectFacet( fid ) );
        return fv != null && ( vexpr == null || Versions.matches( vexpr, fv.getVersionString() ) );
    }

    public static void addListener( final IFacetedProjectListener listener, final IFacetedProjectEvent.Type... types )
    {
        FacetCore.registry().addListener( listener, null, types );
    }

    public static void removeListener( final IFacetedProjectListener listener )
    {
        FacetCore.registry().removeListener( listener );
    }
}
