/*
 * Base for project upgrades that raise facet versions recorded in a faceted project's metadata.
 * Subclasses supply a set of UpgradeTask entries, each naming a facet id, the exact old version
 * and its replacement. check reports whether any installed facet matches a task, and prepare
 * announces an edit of the facet settings file. execute rewrites the matching versions and saves
 * only if something changed. Upgrading the wls.web or wls.utility facet also turns off the WSDL
 * validator for the project.
 */
package oracle.eclipse.tools.weblogic.upgrade;

import java.util.Set;

import oracle.eclipse.tools.common.upgrade.AbstractProjectUpgradeParticipant;
import oracle.eclipse.tools.common.upgrade.IProjectUpgradeParticipant;
import oracle.eclipse.tools.common.util.wtp.FacetedProjectMetadata;
import oracle.eclipse.tools.common.util.wtp.ValidatorUtil;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public abstract class FacetsUpgradeParticipant extends AbstractProjectUpgradeParticipant 
{
    /**
     * Stops at the first installed facet whose id and version both match a task. Projects that are
     * not faceted never qualify.
     */
    public boolean check( final IProject project ) throws CoreException
    {
        if( ! FacetedProjectMetadata.isFacetedProject( project ) )
        {
            return false;
        }
        
        final FacetedProjectMetadata md = new FacetedProjectMetadata( project );
        
        for( FacetedProjectMetadata.InstalledFacet ifacet : md.getInstalledFacets() )
        {
            if( findUpgradeTask( ifacet.getFacetId(), ifacet.getVersion() ) != null )
            {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Always records one EDIT action on the facet settings file, without checking whether any
     * facet actually matches.
     */
    protected void prepare( final IProject project,
	                        final Set<IProjectUpgradeParticipant.Action> actions ) 
    {
        final IFile f
            = project.getFile( ".settings/org.eclipse.wst.common.project.facet.core.xml" );
        
	    actions.add
            ( new IProjectUpgradeParticipant.Action( IProjectUpgradeParticipant.Action.Type.EDIT, f ) );
    }

    public void execute( final IProject project,
                         final IProgressMonitor monitor )
    
	    throws CoreException 
    {
        if( ! FacetedProjectMetadata.isFacetedProject( project ) )
        {
            return;
        }
        
        final FacetedProjectMetadata md = new FacetedProjectMetadata( project );
        // Gates the save, so a project with no matching facet keeps its metadata file untouched.
        boolean modified = false;
        boolean disableWSDLValidator = false;
        
        for( FacetedProjectMetadata.InstalledFacet ifacet : md.getInstalledFacets() )
        {
            final String id = ifacet.getFacetId();
            final UpgradeTask task = findUpgradeTask( id, ifacet.getVersion() );
            
            if( task != null )
            {
                // Each facet is matched once per call. With tasks 1.0->2.0 and 2.0->3.0, a facet
                // at 1.0 ends at 2.0 after one execute.
                ifacet.setVersion( task.newVersion );
                modified = true;
                
                if( id.equals( "wls.web" ) || id.equals( "wls.utility" ) ) 
                {
                    disableWSDLValidator = true;
                }
            }
        }
        
        if( modified )
        {
            md.save( project );
        }
        // Runs after the save, and only when a wls.web or wls.utility facet was upgraded in this
        // call.
        if( disableWSDLValidator )
        {
            ValidatorUtil.disableValidation( project, new String[]{ "org.eclipse.wst.wsdl.validation.wsdl" } );
        }
    }
    
    /**
     * Called again on every facet lookup. When two tasks match the same facet, the set's iteration
     * order decides which one wins.
     */
    protected abstract Set<UpgradeTask> getUpgradeTasks();
    
    private UpgradeTask findUpgradeTask( final String facetId,
                                         final String version )
    {
        for( UpgradeTask task : getUpgradeTasks() )
        {
            // Requires exact string equality on both the id and the old version. equals is called
            // on the task's fields, so those must be non-null.
            if( task.facetId.equals( facetId ) && task.oldVersion.equals( version ) )
            {
                return task;
            }
        }
        
        return null;
    }
    
    /**
     * Immutable triple of facet id, version to replace and version to write.
     */
    public static final class UpgradeTask
    {
        public final String facetId;
        public final String oldVersion;
        public final String newVersion;
        
        public UpgradeTask( final String facetId,
                            final String oldVersion,
                            final String newVersion )
        {
            this.facetId = facetId;
            this.oldVersion = oldVersion;
            this.newVersion = newVersion;
        }
    }
    
}
