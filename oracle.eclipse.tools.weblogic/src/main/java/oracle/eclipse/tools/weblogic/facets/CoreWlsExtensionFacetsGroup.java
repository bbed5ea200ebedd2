/*
 * Finds which member of the core WebLogic extension facet group, if any, a project has installed.
 * The group is looked up once, when the class loads. The IProject overload wraps the project as a
 * faceted project and delegates to the IFacetedProject overload.
 */
package oracle.eclipse.tools.weblogic.facets;

import java.util.Set;

import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.IGroup;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;

public final class CoreWlsExtensionFacetsGroup 
{
    public static final String ID = "core.wls.extension.facets";
    
    public static final IGroup INSTANCE = ProjectFacetsManager.getGroup( ID );


    public static IProjectFacetVersion findInstalledMember( final IProject project )
    {
        try
        {
            final IFacetedProject fproj = ProjectFacetsManager.create( project );
            
            // A project that is not faceted yields null, as does a CoreException, which is logged.
            if( fproj == null )
            {
                return null;
            }
            
            return findInstalledMember( fproj );
        }
        catch( CoreException e )
        {
            WlsCorePlugin.logException( e );
            return null;
        }
    }
    
    public static IProjectFacetVersion findInstalledMember( final IFacetedProject project )
    {
        final Set<IProjectFacetVersion> groupMembers = INSTANCE.getMembers();
        
        // Returns the first installed facet version that belongs to the group, in the order
        // getProjectFacets yields them. Returns null if none match.
        for( IProjectFacetVersion fv : project.getProjectFacets() )
        {
            if( groupMembers.contains( fv ) )
            {
                return fv;
            }
        }
        
        return null;
    }
}
