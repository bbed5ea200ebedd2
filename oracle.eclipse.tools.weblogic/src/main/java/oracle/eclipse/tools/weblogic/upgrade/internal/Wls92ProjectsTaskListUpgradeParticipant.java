/*
 * Finds validation problem markers anywhere in a project, including marker subtypes, whose "owner"
 * attribute equals the old validator id. check reports whether any exist, prepare records one
 * CHANGE_MARKERS action, and execute deletes them. Each method repeats the marker search itself,
 * so no state is carried between calls and each can run on its own.
 */
package oracle.eclipse.tools.weblogic.upgrade.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import oracle.eclipse.tools.common.upgrade.AbstractProjectUpgradeParticipant;
import oracle.eclipse.tools.common.upgrade.IProjectUpgradeParticipant;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public class Wls92ProjectsTaskListUpgradeParticipant extends AbstractProjectUpgradeParticipant
{
    /**
     * Owner attribute value that selects markers; matched by exact, case-sensitive string
     * equality.
     */
    private static final String OLD_VALIDATOR_ID_9_2 = "org.eclipse.wst.xml.ui.internal.validation.Validator";
    /**
     * Marker type passed to findMarkers; because includeSubtypes is true, markers of derived types
     * are also searched.
     */
    private static final String VALIDATION_TYPE = "org.eclipse.wst.validation.problemmarker";
    
    public boolean check( final IProject project ) throws CoreException
    {
      // Any marker still owned by the old 9.2 validator means the project needs upgrading.
      IMarker[] marks = project.findMarkers( VALIDATION_TYPE, true, IResource.DEPTH_INFINITE );
      // A project with no markers of this type returns false without entering the loop.
      if( marks == null || marks.length == 0 ) {
          return false;      
      }

      for( IMarker mark : marks )
      {
          String owner = (String)mark.getAttribute("owner");
          if( owner != null && owner.equals( OLD_VALIDATOR_ID_9_2 ) )
          {
              return true;
          }
      }
      
      return false;
    }
    
    /**
     * Adds at most one CHANGE_MARKERS action, however many markers match, by returning at the
     * first match; with no match the actions set is left unchanged.
     */
    @Override
    protected void prepare( final IProject project,
                            final Set<IProjectUpgradeParticipant.Action> actions ) throws CoreException
    {      
        IMarker[] marks = project.findMarkers( VALIDATION_TYPE, true, IResource.DEPTH_INFINITE );
        if( marks == null || marks.length == 0 ) {
            return;      
        }
      for( IMarker mark : marks )
      {
          String owner = (String)mark.getAttribute("owner");
          if( owner != null && owner.equals( OLD_VALIDATOR_ID_9_2 ) )
          {
              actions.add( new IProjectUpgradeParticipant.Action( IProjectUpgradeParticipant.Action.Type.CHANGE_MARKERS ) );
              return;
          }
      }
  } 
    
  /**
   * Gathers every matching marker first and then removes them all in one workspace call rather
   * than deleting them one at a time.
   */
  @Override
  public void execute(IProject project, IProgressMonitor monitor) throws CoreException  
  {
      List<IMarker>marklist = new ArrayList<IMarker>();
      IMarker[] marks = project.findMarkers( VALIDATION_TYPE, true, IResource.DEPTH_INFINITE );
      if( marks == null || marks.length == 0 ) {
          return;      
      }

      for( IMarker mark : marks )
      {
          String owner = (String)mark.getAttribute("owner");
          if( owner != null && owner.equals( OLD_VALIDATOR_ID_9_2 ) )
          {
              marklist.add( mark );
          }
      }
      
      // If, say, 5 markers are found and 2 are owned by the old validator, msize is 2; with 0 the
      // workspace call is skipped.
      int msize = marklist.size();
      if( msize == 0 ) {
          //nothing to do
          return;
      }
      // The array is sized exactly, so toArray fills it in place and the result can be ignored.
      IMarker[] dlist = new IMarker[msize];
      marklist.toArray(dlist);
      ResourcesPlugin.getWorkspace().deleteMarkers( dlist );

  }
}
