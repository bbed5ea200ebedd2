/*
 * Handles one classpath entry at a time. check selects container entries by their second path
 * segment. prepare declares an edit of the facet preferences file. execute replaces the entry
 * inside the caller's array and moves the matching classpath helper preference node under a fixed
 * child name. execute writes only into the cp array and preferences and does not set the project
 * classpath itself.
 */
package oracle.eclipse.tools.weblogic.upgrade.internal;

import java.util.Set;

import oracle.eclipse.tools.common.upgrade.AbstractClasspathUpgradeParticipant;
import oracle.eclipse.tools.common.upgrade.IProjectUpgradeParticipant;
import oracle.eclipse.tools.weblogic.WlsRuntimeComponentType;
import oracle.eclipse.tools.weblogic.WlsRuntimeUtil;
import oracle.eclipse.tools.weblogic.syslib.SystemLibrariesContainer;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ProjectScope;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponentVersion;
import org.osgi.service.prefs.Preferences;

/**
 * Replaces legacy WebLogic runtime classpath container entries with 
 * the WebLogic system libraries container.
 */

public final class WlsRuntimeClasspathUpgradeParticipant extends AbstractClasspathUpgradeParticipant
{
    /**
     * Legacy container ids; a match on either one always triggers an upgrade.
     */
    private static final String PREV_RUNTIME_TARGET_1 = "com.bea.wlw.server.runtimeTarget";
    private static final String PREV_RUNTIME_TARGET_2 = "com.bea.weblogic.runtimeTarget";
    /**
     * Generic container id, which is upgraded only under the runtime version condition below.
     */
    private static final String GENERIC_RUNTIME_TARGET = "org.eclipse.jst.server.generic.runtimeTarget";
    
    public boolean check( final IJavaProject project,final IClasspathEntry cpe ) throws CoreException
    {

        if( cpe.getEntryKind() == IClasspathEntry.CPE_CONTAINER )
        {
            final IPath path = cpe.getPath();
            
            // Match 2nd segment of container entry
            final String seg = path.segment( 1 );
            // IPath.segment returns null when the index is past the last segment, so a one-segment
            // container path never matches. For a path a/b/c the segment checked is b.
            if( seg != null )
            {
                if(  seg.equals( PREV_RUNTIME_TARGET_1 ) || seg.equals( PREV_RUNTIME_TARGET_2 ) )
                {
                    return true;
                }
                // A generic runtime target container only needs upgrading when it targets a 9.2 runtime
                else if( seg.equals( GENERIC_RUNTIME_TARGET ) )
                {
                    IRuntimeComponentVersion targetedWlsVersion = WlsRuntimeUtil.getWlsRuntimeVersion( project.getProject() );
                    // The result is compared by reference against the VERSION_9_2 constant; any
                    // other version, or a null result, leaves the entry unchanged.
                    if( targetedWlsVersion == WlsRuntimeComponentType.VERSION_9_2 )
                    {
                        return true;
                    }
                }
            }
        }
       
        return false;
    }
    
    @Override
    protected void prepare( final IProject project,
                            final Set<IProjectUpgradeParticipant.Action> actions )
    {
        // Keeps the base class actions and adds an EDIT for the facet preferences file. That file
        // is where the project-scope node changed by execute is stored.
        super.prepare( project, actions );

        IFile f = project.getFile( ".settings/org.eclipse.jst.common.project.facet.core.prefs" );

        actions.add( new IProjectUpgradeParticipant.Action( IProjectUpgradeParticipant.Action.Type.EDIT, f ) );
    }

    /**
     * position must be a valid index into cp, because cp[position] is read before anything else.
     */
    public void execute( final IJavaProject project,
                         final IClasspathEntry[] cp,
                         final int position ) throws CoreException
    {
        final IPath oldEntryPath = cp[ position ].getPath();
        // Preference child names use "::" in place of "/", so the path a/b/c becomes the key
        // a::b::c.
        final String oldPrefsKey = oldEntryPath.toString().replaceAll( "/", "::" );
        // Replace the old entry with the system libraries container and move its classpath helper preferences over.
        cp[ position ] = JavaCore.newContainerEntry( SystemLibrariesContainer.CONTAINER_PATH );
        // The entry is replaced before this block, so a preference failure still leaves
        // cp[position] set to the new container.
        try
        {

            final Preferences prefs = getClasspathHelperPrefsNode( project.getProject() );

            // Only the child whose name exactly equals the converted key is migrated, and the loop
            // stops there. If no child matches, the preferences stay untouched.
            for( String name : prefs.childrenNames() )
            {
                if( name.equals( oldPrefsKey ) )
                {
                    final Preferences oldNode = prefs.node( name );

                    // node() creates the target child if it is missing. Keys it already holds are
                    // overwritten when the old node has the same key.
                    final Preferences newNode = prefs.node( "oracle.eclipse.tools.weblogic.lib.system" );

                    for( String key : oldNode.keys() )
                    {
                        // Reading with a null default lets keys without a value be skipped instead
                        // of copied.
                        final String value = oldNode.get( key, null );

                        if( value != null )
                        {
                            newNode.put( key, value );
                        }
                    }

                    // Removing the old node and then flushing the parent persists the deletion and
                    // the copied keys together.
                    oldNode.removeNode();

                    prefs.flush();

                    break;
                }
            }
        }
        catch( Exception e )
        {
            // Any failure, such as a preferences backing store error, is rethrown as a
            // CoreException with error severity carrying the original cause.
            throw new CoreException( new Status( IStatus.ERROR, "oracle.eclipse.tools.weblogic", 0, e.getLocalizedMessage(), e ) );
        }

    }

    /**
     * Resolves the project-scope classpath.helper node; node() creates it on first access when it
     * does not exist yet.
     */
    private static Preferences getClasspathHelperPrefsNode( final IProject project )
    {
        final ProjectScope scope = new ProjectScope( project );
        final IEclipsePreferences pluginRoot = scope.getNode( "org.eclipse.jst.common.project.facet.core" );
        return pluginRoot.node( "classpath.helper" );
    }
}
