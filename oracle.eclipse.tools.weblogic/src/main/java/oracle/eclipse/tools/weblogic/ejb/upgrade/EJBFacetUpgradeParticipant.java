/*
 * check selects projects where the EJBGen facet is installed at 2.1, prepare declares an edit of
 * the facet settings file, and execute rewrites matching versions in the faceted project metadata.
 * execute does nothing on projects that are not faceted, and saves the metadata only when at least
 * one facet version was changed.
 */
package oracle.eclipse.tools.weblogic.ejb.upgrade;

import java.util.Iterator;
import java.util.Set;

import oracle.eclipse.tools.common.upgrade.AbstractProjectUpgradeParticipant;
import oracle.eclipse.tools.common.upgrade.IProjectUpgradeParticipant;
import oracle.eclipse.tools.common.util.wtp.FacetedProjectMetadata;
import oracle.eclipse.tools.weblogic.facets.WlsEjbGenFacet;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Upgrades the 2.1 version of the ejb facet to the 9.2 version
 */
@SuppressWarnings("restriction")
public final class EJBFacetUpgradeParticipant extends AbstractProjectUpgradeParticipant 
{
    @Override
    public boolean check( final IProject project ) throws CoreException
    {
    	return WlsEjbGenFacet.is21Installed( project );
    }

    @Override
    protected void prepare( final IProject project, final Set<IProjectUpgradeParticipant.Action> actions )
    {
        // getFile returns a handle whether or not the file exists; this names the facet core XML
        // under .settings as the file the upgrade edits.
        IFile f = project.getFile( ".settings/org.eclipse.wst.common.project.facet.core.xml" );
        actions.add( new IProjectUpgradeParticipant.Action( IProjectUpgradeParticipant.Action.Type.EDIT, f ) );
    }

    @Override
    public void execute( final IProject project, final IProgressMonitor monitor ) throws CoreException
    {
        if( ! FacetedProjectMetadata.isFacetedProject( project ) )
            return;
        
        final FacetedProjectMetadata md = new FacetedProjectMetadata( project );
        boolean modified = false;

        // Every installed facet is checked, so each matching entry, not just the first, is set to
        // 9.2.
        for( Iterator iterator = md.getInstalledFacets().iterator(); iterator.hasNext(); )
        {
        	final FacetedProjectMetadata.InstalledFacet ifacet = (FacetedProjectMetadata.InstalledFacet) iterator.next();

        	// checkFacetVersion decides which facet matches as well as the version; only entries
        	// at "2.1" are rewritten.
        	if( WlsEjbGenFacet.checkFacetVersion( ifacet, "2.1" ))
        	{
        		ifacet.setVersion( "9.2" );
                modified = true;
        	}
        }
        
        // When nothing matched, the settings file is not written.
        if( modified )
        	md.save( project );
    }
}
