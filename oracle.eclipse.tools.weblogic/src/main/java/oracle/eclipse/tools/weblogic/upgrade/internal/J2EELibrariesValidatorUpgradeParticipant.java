/*
 * Cleans a project of validation tasks left by two older library validator ids and of an old
 * builder. It also adds the current library validation builder when a WebLogic facet is installed
 * and that builder is missing. check and prepare test the same conditions. prepare reports a
 * CHANGE_MARKERS action for stale tasks and an EDIT of .project for builder changes. execute
 * removes the tasks for both ids, drops the old builder if present, and then adds the new builder
 * when needsBuilder still holds.
 */
package oracle.eclipse.tools.weblogic.upgrade.internal;

import java.util.Set;

import oracle.eclipse.tools.common.upgrade.AbstractProjectUpgradeParticipant;
import oracle.eclipse.tools.common.upgrade.IProjectUpgradeParticipant;
import oracle.eclipse.tools.util.ProjectUtil;
import oracle.eclipse.tools.weblogic.facets.WlsEarFacet;
import oracle.eclipse.tools.weblogic.facets.WlsEjbFacet;
import oracle.eclipse.tools.weblogic.facets.WlsEjbGenFacet;
import oracle.eclipse.tools.weblogic.facets.WlsUtilityFacet;
import oracle.eclipse.tools.weblogic.facets.WlsWebFacet;
import oracle.eclipse.tools.weblogic.j2eelib.J2EELibraryToolsFramework;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.wst.validation.internal.TaskListUtility;

public final class J2EELibrariesValidatorUpgradeParticipant

    extends AbstractProjectUpgradeParticipant
    
{
    /**
     * Tasks for this id and the one below are queried and removed separately.
     */
    private static final String OLD_VALIDATOR_ID_9_2 
        = "com.bea.wlw.libmodules.validator.descriptor.LibraryModuleValidator";
    
    private static final String OLD_VALIDATOR_ID_10_0
        = "oracle.eclipse.tools.weblogic.j2eelib.internal.validator.LibraryModuleValidator";
    
    private static final String OLD_BUILDER_ID = "com.bea.workshop.wls.core.j2eeLibraryFrameworkValidator";

    public boolean check( final IProject project ) throws CoreException 
    {
        // Any one of the four conditions is enough to offer the upgrade.
        if( TaskListUtility.getValidationTasks( project, OLD_VALIDATOR_ID_9_2 ).length > 0
            || TaskListUtility.getValidationTasks( project, OLD_VALIDATOR_ID_10_0 ).length > 0
            || needsBuilder( project ) || hasOldBuilder( project ) )
        {
            return true;
        }
        
        return false;
    }
    
    protected void prepare( final IProject project, 
	                        final Set<IProjectUpgradeParticipant.Action> actions ) 
    
        throws CoreException
        
    {
        // Marker changes and the .project edit are reported independently, so one, both or neither
        // action may be added.
        if( TaskListUtility.getValidationTasks( project, OLD_VALIDATOR_ID_9_2 ).length > 0
            || TaskListUtility.getValidationTasks( project, OLD_VALIDATOR_ID_10_0 ).length > 0 )
        {
            actions.add( new IProjectUpgradeParticipant.Action( IProjectUpgradeParticipant.Action.Type.CHANGE_MARKERS ) );
        }
        
        if( needsBuilder( project ) || hasOldBuilder( project ) )
        {
            final IFile projdesc = project.getFile( ".project" );
            
            actions.add( new IProjectUpgradeParticipant.Action( IProjectUpgradeParticipant.Action.Type.EDIT, projdesc ) );
        }
    }
    
    /**
     * The negated expression reduces to: builder not installed AND at least one of the five facets
     * installed. For example, a project with the web facet and no builder returns true. A project
     * with none of the facets returns false whether or not the builder exists.
     */
    private static boolean needsBuilder( final IProject project )
    
        throws CoreException
        
    {
        if( ! ( J2EELibraryToolsFramework.isValidationBuilderInstalled( project )
                || ! ( WlsEarFacet.isInstalled( project ) || WlsWebFacet.isInstalled( project )
                       || WlsUtilityFacet.isInstalled( project ) || WlsEjbFacet.isInstalled( project )
                       || WlsEjbGenFacet.isInstalled( project ) ) ) )
        {
            return true;    
        }
        else
        {
            return false;
        }
    }
    
    private static boolean hasOldBuilder( final IProject project ) throws CoreException
    {
        return ProjectUtil.hasBuilder( project, OLD_BUILDER_ID );
    }
    
    public void execute( final IProject project, 
                         final IProgressMonitor monitor )
    
	    throws CoreException 
    {
        // Both removals run unconditionally, without first checking whether any tasks exist for
        // the id.
        TaskListUtility.removeAllTasks( project, OLD_VALIDATOR_ID_9_2, null );
        TaskListUtility.removeAllTasks( project, OLD_VALIDATOR_ID_10_0, null );
        
        // The old builder is removed before needsBuilder is evaluated, so the decision to add sees
        // the project after that removal.
        if( hasOldBuilder( project ) )
        {
            ProjectUtil.removeBuilder( project, OLD_BUILDER_ID );
        }
        
        if( needsBuilder( project ) )
        {
            J2EELibraryToolsFramework.addValidationBuilder( project );
        }
    }

}
