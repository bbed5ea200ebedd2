/* Stand-in for Eclipse WTP (org.eclipse.jst.j2ee.internal.project): Java EE project queries (kind, context root, referencing EARs and web projects). */
package org.eclipse.jst.j2ee.internal.project;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.jst.j2ee.project.JavaEEProjectUtilities;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.internal.util.ComponentUtilities;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;

public class J2EEProjectUtilities extends JavaEEProjectUtilities
{
    public static String getServerContextRoot( final IProject project )
    {
        return ComponentUtilities.getServerContextRoot( project );
    }

    public static void setServerContextRoot( final IProject project, final String contextRoot )
    {
        ComponentUtilities.setServerContextRoot( project, contextRoot );
    }

    private static IProject[] referencing( final IProject project, final String type )
    {
        final List<IProject> res = new ArrayList<>();
        final IVirtualComponent c = ComponentCore.createComponent( project );

        if( c != null )
        {
            for( IVirtualComponent r : c.getReferencingComponents() )
            {
                if( hasFacet( r.getProject(), type ) && !res.contains( r.getProject() ) )
                {
                    res.add( r.getProject() );
                }
            }
        }

        return res.toArray( new IProject[ 0 ] );
    }

    /** The EAR projects whose components reference this project. */
    public static IProject[] getReferencingEARProjects( final IProject project )
    {
        return referencing( project, ENTERPRISE_APPLICATION );
    }

    /** The web projects whose components reference this project. */
    public static IProject[] getReferencingWebProjects( final IProject project )
    {
        return referencing( project, DYNAMIC_WEB );
    }
}
