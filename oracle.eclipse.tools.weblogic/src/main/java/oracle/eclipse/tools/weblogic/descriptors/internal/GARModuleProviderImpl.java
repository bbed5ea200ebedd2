/*
 * Lists GAR archive names from two sources. Each accessible workspace project that has the
 * WebLogic GAR facet contributes its project name plus ".gar", and every file ending in .gar
 * directly in the root folder of the current project's virtual component is added as found.
 * Because values is a set, a name that comes from both sources appears once.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import java.util.Set;

import oracle.eclipse.tools.weblogic.facets.WlsGarFacet;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.PossibleValuesService;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualFolder;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;

/**
 * Provides list of gar files in a project.
 * 
 *
 */
@SuppressWarnings( "unqualified-field-access" )
public class GARModuleProviderImpl extends PossibleValuesService
{
   
    @Override
    protected void compute( Set<String> values )
    {
        final IProject[] projects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
        for (IProject p: projects)
        {
            // Closed or missing projects are skipped because their facets cannot be read.
            if( p.isAccessible() )
            {
                try 
                {
                    IFacetedProject fp = ProjectFacetsManager.create(p);
                    if( fp != null && fp.getProjectFacetVersion( WlsGarFacet.FACET ) != null)
                    {
                       // For example, a faceted project named orders yields orders.gar, whether or
                       // not that file exists yet.
                       values.add( p.getName() + ".gar" );
                    }
                } 
                catch (CoreException e) 
                {
                    // A project whose facets cannot be read is reported on standard error, and the
                    // scan continues with the next project.
                    e.printStackTrace();
                }
            }
        }
        
        final IProject project = context(Element.class).adapt( IProject.class );
        if( project != null )
        {
            final IVirtualComponent vc = ComponentCore.createComponent( project );
            if( vc != null )
            {
                final IVirtualFolder root = vc.getRootFolder();
                final IContainer rootFolder = root.getUnderlyingFolder();
                // getLocation is null when the folder has no local file-system location, and list
                // returns null when the path is not a readable directory; in both cases no names
                // are added.
                final String[] names = rootFolder.getLocation() == null ? null : rootFolder.getLocation().toFile().list();
                for(String s: names == null ? new String[0] : names)
                {
                    // The match is case-sensitive, so a file ending in .GAR is not offered.
                    if( s.endsWith( ".gar" ))
                        values.add(s);
                }
            }
        }
       
    }
}
