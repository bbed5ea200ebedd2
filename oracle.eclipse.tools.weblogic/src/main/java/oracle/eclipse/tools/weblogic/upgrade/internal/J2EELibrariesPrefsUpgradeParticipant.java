/*
 * Removes two obsolete preference files from a project's .settings folder. check, prepare and
 * execute all walk the same path list. check reports whether any of the files exists, prepare
 * queues one DELETE action for each existing file, and execute deletes each file that is still
 * present.
 */
package oracle.eclipse.tools.weblogic.upgrade.internal;

import java.util.Set;

import oracle.eclipse.tools.common.upgrade.AbstractProjectUpgradeParticipant;
import oracle.eclipse.tools.common.upgrade.IProjectUpgradeParticipant;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public final class J2EELibrariesPrefsUpgradeParticipant

    extends AbstractProjectUpgradeParticipant
    
{
    /**
     * Paths are relative to the project. Any subset of them may exist.
     */
    private static final String[] OLD_PREFS_FILES = 
    {
        ".settings/com.bea.wlw.libmodules.core.prefs",
        ".settings/oracle.eclipse.tools.weblogic.prefs"
    };
    
    public boolean check( final IProject project ) throws CoreException 
    {   
        for( String path : OLD_PREFS_FILES )
        {
            if( project.getFile( path ).exists() )
            {
                return true;
            }
        }
        
        return false;
    }
    
    protected void prepare( final IProject project, 
	                        final Set<IProjectUpgradeParticipant.Action> actions ) 
    {
        for( String path : OLD_PREFS_FILES )
        {
            final IFile f = project.getFile( path );
            
            // Only files that exist get an action, so the announced actions match what execute
            // will delete.
            if( f.exists() )
            {
                actions.add( new IProjectUpgradeParticipant.Action( IProjectUpgradeParticipant.Action.Type.DELETE, f ) );
            }    
        }
    }
    
    public void execute( final IProject project, 
                         final IProgressMonitor monitor )
    
	    throws CoreException 
    {
        for( String path : OLD_PREFS_FILES )
        {
            final IFile f = project.getFile( path );
            
            if( f.exists() )
            {
                // force=true deletes the file even if the workspace is out of sync with the file
                // system. No progress monitor is passed, so the deletion reports no progress.
                f.delete( true, null );
            }    
        }
    }

}
