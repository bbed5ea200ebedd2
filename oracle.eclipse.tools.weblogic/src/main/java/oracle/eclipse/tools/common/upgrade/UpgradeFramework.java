/*
 * Finds the upgrade participants contributed through the plug-in's extension point, runs them on a
 * project or on the workspace, and records project runs in a log kept in the project's
 * preferences. getProjectParticipants and getWorkspaceParticipants build the participant lists
 * through readParticipants. upgradeProject passes its list through checkProject, makes each needed
 * participant's edited files writable, executes it, and stamps the log under its class name.
 * upgradeWorkspace checks and executes workspace participants one at a time and keeps no log.
 * ProjectUpgradeLog holds the log: getProjectUpgradeLog exposes it for reading through
 * IProjectUpgradeLog, and upgradeProject writes to it through its package-level add.
 */
package oracle.eclipse.tools.common.upgrade;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.util.PluginUtil;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ProjectScope;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.osgi.service.prefs.BackingStoreException;

/**
 * Runs upgrade participants on projects and on the workspace, and keeps each project's upgrade
 * log (in the project's preferences, node <code>oracle.eclipse.tools.common.upgrade/log</code>:
 * participant id to the time of its last run).
 * <p>
 * Participants are contributed to the extension point
 * <code>oracle.eclipse.tools.weblogic.upgradeParticipants</code> as
 * <code>&lt;project-participant class="..."/&gt;</code> and
 * <code>&lt;workspace-participant class="..."/&gt;</code> elements.
 * </p>
 */
@SuppressWarnings( "deprecation" )
public final class UpgradeFramework
{
    /**
     * Plug-in id used in error statuses and log messages, and as the namespace of the extension
     * point that readParticipants queries.
     */
    private static final String PLUGIN_ID = "oracle.eclipse.tools.weblogic"; //$NON-NLS-1$
    private static final String EXTENSION_POINT = "upgradeParticipants"; //$NON-NLS-1$
    private static final String EL_PROJECT_PARTICIPANT = "project-participant"; //$NON-NLS-1$
    private static final String EL_WORKSPACE_PARTICIPANT = "workspace-participant"; //$NON-NLS-1$
    private static final String ATTR_CLASS = "class"; //$NON-NLS-1$
    /**
     * Preference node in the project scope; its child LOG_CHILD holds one long per participant id,
     * which is the millisecond time of that participant's last run.
     */
    private static final String LOG_NODE = "oracle.eclipse.tools.common.upgrade"; //$NON-NLS-1$
    private static final String LOG_CHILD = "log"; //$NON-NLS-1$

    /**
     * Only static helpers, so no instances are made.
     */
    private UpgradeFramework()
    {
    }

    /**
     * The project's upgrade log.
     */
    public static IProjectUpgradeLog getProjectUpgradeLog( final IProject project ) throws CoreException
    {
        // A missing or closed project gets an error status instead of a log; upgradeProject
        // creates its ProjectUpgradeLog directly, without this check.
        if( ! project.isAccessible() )
        {
            throw new CoreException( new Status( IStatus.ERROR, PLUGIN_ID, "Project " + project.getName() + " is not accessible." ) ); //$NON-NLS-1$ //$NON-NLS-2$
        }

        return new ProjectUpgradeLog( project );
    }

    /**
     * The project participants contributed through the extension point, in contribution order.
     */
    public static List<IProjectUpgradeParticipant> getProjectParticipants()
    {
        final List<IProjectUpgradeParticipant> result = new ArrayList<IProjectUpgradeParticipant>();

        // The order follows readParticipants, which walks the registry's top-level elements in the
        // order they are returned.
        for( Object obj : readParticipants( EL_PROJECT_PARTICIPANT, IProjectUpgradeParticipant.class ) )
        {
            result.add( (IProjectUpgradeParticipant) obj );
        }

        return result;
    }

    /**
     * The workspace participants contributed through the extension point, in contribution order.
     */
    public static List<IWorkspaceUpgradeParticipant> getWorkspaceParticipants()
    {
        final List<IWorkspaceUpgradeParticipant> result = new ArrayList<IWorkspaceUpgradeParticipant>();

        for( Object obj : readParticipants( EL_WORKSPACE_PARTICIPANT, IWorkspaceUpgradeParticipant.class ) )
        {
            result.add( (IWorkspaceUpgradeParticipant) obj );
        }

        return result;
    }

    private static List<Object> readParticipants( final String elementName,
                                                  final Class<?> type )
    {
        final List<Object> result = new ArrayList<Object>();

        // Every top-level element of every extension of the point is visited; the name test passes
        // over elements of the other kind (project versus workspace).
        for( IConfigurationElement element : PluginUtil.getTopLevelElements( PluginUtil.findExtensions( PLUGIN_ID, EXTENSION_POINT ) ) )
        {
            if( element.getName().equals( elementName ) )
            {
                try
                {
                    final String className = PluginUtil.findRequiredAttribute( element, ATTR_CLASS );
                    // The class is resolved through the contributing plug-in's name, not through
                    // this plug-in's name; a null result drops the contribution without any
                    // message here.
                    final Object participant = PluginUtil.instantiate( element.getContributor().getName(), className, type );

                    if( participant != null )
                    {
                        result.add( participant );
                    }
                }
                catch( PluginUtil.InvalidExtensionException e )
                {
                    // Logged by PluginUtil; the contribution is skipped.
                }
            }
        }

        return result;
    }

    /**
     * The participants that the project needs, in order.
     */
    public static List<IProjectUpgradeParticipant> checkProject( final IProject project,
                                                                 final List<IProjectUpgradeParticipant> participants ) throws CoreException
    {
        // Each check runs once, in list order; a CoreException from any check ends the whole call,
        // and no partial list is returned.
        final List<IProjectUpgradeParticipant> needed = new ArrayList<IProjectUpgradeParticipant>();

        for( IProjectUpgradeParticipant participant : participants )
        {
            if( participant.check( project ) )
            {
                needed.add( participant );
            }
        }

        return needed;
    }

    /**
     * Runs each participant that the project needs: its files are made writable
     * ({@link org.eclipse.core.resources.IWorkspace#validateEdit(IFile[], Object)}), it is
     * executed, and its run is recorded in the project's upgrade log. A participant whose files
     * cannot be made writable stops the upgrade with that status.
     * 
     * @return the participants that ran
     */
    public static List<IProjectUpgradeParticipant> upgradeProject( final IProject project,
                                                                   final List<IProjectUpgradeParticipant> participants,
                                                                   final IProgressMonitor monitor ) throws CoreException
    {
        // A null monitor is allowed; the task counts one unit per needed participant.
        final IProgressMonitor mon = ( monitor == null ) ? new NullProgressMonitor() : monitor;
        // All checks run before any participant executes, so each participant's need is judged on
        // the project as it was at the start, not after earlier participants changed it.
        final List<IProjectUpgradeParticipant> needed = checkProject( project, participants );
        final ProjectUpgradeLog log = new ProjectUpgradeLog( project );

        mon.beginTask( project.getName(), needed.size() );

        try
        {
            for( IProjectUpgradeParticipant participant : needed )
            {
                final Set<IProjectUpgradeParticipant.Action> actions = participant.getActions( project );
                final List<IFile> files = new ArrayList<IFile>();

                for( IProjectUpgradeParticipant.Action action : actions )
                {
                    // Only EDIT actions on files that already exist are passed to validateEdit;
                    // DELETE and CHANGE_MARKERS actions, folders, and files not yet created are
                    // not.
                    if( action.getType() == IProjectUpgradeParticipant.Action.Type.EDIT
                        && action.getResource() instanceof IFile && action.getResource().exists() )
                    {
                        files.add( (IFile) action.getResource() );
                    }
                }

                if( ! files.isEmpty() )
                {
                    // A null context is passed to validateEdit. A status that is not OK throws:
                    // participants that already ran stay executed and logged, while this one and
                    // the rest do not run.
                    final IStatus st = ResourcesPlugin.getWorkspace().validateEdit( files.toArray( new IFile[ files.size() ] ), null );

                    if( ! st.isOK() )
                    {
                        throw new CoreException( st );
                    }
                }

                // Each participant reports into one unit of the outer monitor. The log entry is
                // written only after execute returns normally, so a participant that throws is not
                // recorded and keeps whatever entry it had before.
                participant.execute( project, new SubProgressMonitor( mon, 1 ) );
                // The log key is the participant's fully qualified class name, so callers of
                // findLastLogEntry must pass that name as the id.
                log.add( participant.getClass().getName() );
            }
        }
        finally
        {
            // done is called even when validateEdit, a check or a participant throws.
            mon.done();
        }

        return needed;
    }

    /**
     * Runs each workspace participant whose check says it is needed, in order.
     * 
     * @return the participants that ran
     */
    public static List<IWorkspaceUpgradeParticipant> upgradeWorkspace( final List<IWorkspaceUpgradeParticipant> participants,
                                                                       final IProgressMonitor monitor ) throws CoreException
    {
        final IProgressMonitor mon = ( monitor == null ) ? new NullProgressMonitor() : monitor;
        final List<IWorkspaceUpgradeParticipant> ran = new ArrayList<IWorkspaceUpgradeParticipant>();

        // One unit per participant in the list, needed or not; skipped participants tick
        // worked(1), so the total still adds up to the list size.
        mon.beginTask( "", participants.size() ); //$NON-NLS-1$

        try
        {
            for( IWorkspaceUpgradeParticipant participant : participants )
            {
                // Unlike upgradeProject, each check runs just before its own execute, so it sees
                // the changes made by the participants before it.
                if( participant.check() )
                {
                    participant.execute( new SubProgressMonitor( mon, 1 ) );
                    ran.add( participant );
                }
                else
                {
                    mon.worked( 1 );
                }
            }
        }
        finally
        {
            mon.done();
        }

        return ran;
    }

    /**
     * The log kept in the project's preferences.
     */
    private static final class ProjectUpgradeLog implements IProjectUpgradeLog
    {
        private final IEclipsePreferences node;

        ProjectUpgradeLog( final IProject project )
        {
            // node() creates the child when it is absent; the cast is needed because node()
            // returns the OSGi Preferences type.
            this.node = (IEclipsePreferences) new ProjectScope( project ).getNode( LOG_NODE ).node( LOG_CHILD );
        }

        public Entry findLastLogEntry( final String participantId )
        {
            // A missing key gives the default -1, and any negative value counts as never run, so
            // an entry is returned only for a stored time of zero or more milliseconds.
            final long time = this.node.getLong( participantId, -1 );

            if( time < 0 )
            {
                return null;
            }

            // The entry captures the id and the time read at this moment, so later runs do not
            // change it; getDate builds a new Date on each call.
            return new Entry()
            {
                public String getParticipantId()
                {
                    return participantId;
                }

                public Date getDate()
                {
                    return new Date( time );
                }
            };
        }

        void add( final String participantId )
        {
            // This overwrites any earlier time for the id, so the log keeps only the most recent
            // run of each participant.
            this.node.putLong( participantId, System.currentTimeMillis() );

            try
            {
                // A flush failure is logged and swallowed, so the upgrade goes on even though the
                // new time may exist only in memory.
                this.node.flush();
            }
            catch( BackingStoreException e )
            {
                LoggingService.logException( PLUGIN_ID, e );
            }
        }
    }
}
