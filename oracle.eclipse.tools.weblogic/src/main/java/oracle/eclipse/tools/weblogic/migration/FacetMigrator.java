package oracle.eclipse.tools.weblogic.migration;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.common.wtp.core.RuntimeBridgeUtil;
import oracle.eclipse.tools.common.wtp.core.ServerUtil;
import oracle.eclipse.tools.util.ProgressMonitorUtil;
import oracle.eclipse.tools.weblogic.migration.internal.FacetMigrationAction;
import oracle.eclipse.tools.weblogic.migration.internal.FacetMigrationActionExtensionReader;
import oracle.eclipse.tools.weblogic.migration.internal.ProjectReferenceUtil;
import oracle.eclipse.tools.weblogic.server.internal.util.ModuleUtil;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;
import org.eclipse.wst.common.project.facet.core.IActionDefinition;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.IServerWorkingCopy;

/**
 * Migrates a set of WTP Faceted projects to the supplied WebLogic runtime.
 * 
 */
public final class FacetMigrator {

    private static final String WEBLOGIC_PLUGIN_ID = "oracle.eclipse.tools.weblogic";

    /**
     * In the modification pass a project consumes SET_RUNTIME_TICKS twice (clear and set) and
     * APPLY_FACETS_TICKS once: 1 + 2 + 1 = 4, which matches TOTAL_MODIFICATION_TICKS.
     */
    private static final int SET_RUNTIME_TICKS = 1;
    private static final int APPLY_FACETS_TICKS = 2;
    private static final int VALIDATE_TICKS = 1;

    /**
     * Single tick for the server-module step of migrateProjects(Set, IServer, IProgressMonitor).
     */
    private static final int SET_SERVER_TICKS = 1;

    /**
     * 4 ticks per project for the modification pass; the validation pass adds 1, so each project
     * costs 5 in total.
     */
    private static final int TOTAL_MODIFICATION_TICKS = SET_RUNTIME_TICKS
            + APPLY_FACETS_TICKS + VALIDATE_TICKS;

    private FacetMigrationActionExtensionReader _extensionReader;

    public FacetMigrator() {
        _extensionReader = new FacetMigrationActionExtensionReader();
    }

    /**
     * Scans for other projects that have a dependency on the given project.
     * 
     * @param project
     *            project to scan for all dependents
     * @return a set of projects
     */
    public Set<IProject> getRelatedProjects(IProject project) {
        return ProjectReferenceUtil.getRelatedProjects(project);
    }

    /**
     * Migrates a collection of WTP Faceted Projects to the server provided. Any 
     * published modules will be migrated as well. (Note that this method will
     * not verify your existing projects. Modules may require that a project
     * be built or refreshed before they can be published
     * 
     * @param projectsToMigrate
     *            projects to be migrated to the WLS runtime
     * @param wlsServer A server to migrate to
     * @param monitor
     *            provides feedback about the migration progress
     * @return a status object
     */
    public IStatus migrateProjects(Set<IProject> projectsToMigrate,
                                   IServer wlsServer, IProgressMonitor monitor)
                                   throws CoreException {

        // Example: 3 projects give 15 ticks for the runtime migration, plus 1 for the server step
        // and 3 more, 19 in all.
        int migrateRuntimeWork = calculateWorkLoad(projectsToMigrate);

        ProgressMonitorUtil.beginTask(
                monitor,
                Resources.migrateRutimeTaskName,
                migrateRuntimeWork + SET_SERVER_TICKS
                        + projectsToMigrate.size());
        try {
            // The server's runtime is the migration target; a null runtime is rejected in
            // migrateProjectsInternal with IllegalArgumentException.
            IRuntime wlsRuntime = wlsServer.getRuntime();
            IStatus migrateStatus =
                migrateProjects(projectsToMigrate, wlsRuntime,
                                ProgressMonitorUtil.submon(monitor,
                                        migrateRuntimeWork));
            // On error or cancel no module is added to the server, so its module list stays as it
            // was.
            if( migrateStatus.getSeverity() == IStatus.ERROR ||
                migrateStatus.getSeverity() == IStatus.CANCEL ) {
                return migrateStatus;
            }
            
            // A set, so a root module shared by several migrated projects is added only once.
            Set<IModule> rootMods = new HashSet<IModule>();
            // Only projects not yet associated with the server contribute modules.
            for( IProject prj : projectsToMigrate ) {
                // migrate unassociated modules. associated, should be okay
                if( ! ServerUtil.isAssociatedWithServer(wlsServer, prj) ) {
                    IModule[] mods = org.eclipse.wst.server.core.ServerUtil.getModules(prj);
                    if( mods != null && mods.length > 0 ) {
                        // get root modules
                        for( IModule mod : mods ) {
                            // utility modules are not deployed individually.
                            // this assumes that, if one module in a project is a utility
                            // module, they all are
                            if( ModuleUtil.isUtilityModule(mod) ) {
                                break;
                            }
                            // A module with root modules is replaced by those roots, so the roots
                            // are what get added; a module with no root is added as is.
                            IModule[] rootMod = wlsServer.getRootModules(mod, monitor);
                            if( rootMod != null && rootMod.length > 0 ) {
                                rootMods.addAll(Arrays.asList(rootMod));
                            }
                            else {
                                rootMods.add(mod);
                            }
                        }
                        
                    }
                }
            }
            // Modules the server already holds are dropped, so modifyModules receives only new
            // ones. Removing through the iterator avoids ConcurrentModificationException.
            Iterator<IModule> modList = rootMods.iterator();
            // remove any module that already has a deploy
            IModule[] allMods = wlsServer.getModules();
            if( allMods != null && allMods.length > 0 ) {
                while( modList.hasNext() ) {
                    IModule aMod = modList.next();
                    for( IModule mod : allMods ) {
                        if( aMod.equals(mod) ) {
                            modList.remove();
                            break;
                        }
                    }
                }
            }
            if( rootMods != null && rootMods.size() != 0 ) {
                // Changes go through a working copy and take effect only on save.
                IServerWorkingCopy wc = wlsServer.createWorkingCopy();
                wc.modifyModules(rootMods.toArray(
                        new IModule[rootMods.size()]),
                        null, monitor);
                wc.save(false, monitor);

                // Publishing is requested only when the server is started; a stopped server just
                // keeps the saved module list.
                if( wlsServer.getServerState() == IServer.STATE_STARTED ) {
                    wlsServer.publish(IServer.PUBLISH_AUTO, monitor);
                }
            }

            ProgressMonitorUtil.worked(monitor, SET_SERVER_TICKS);

            return migrateStatus;
        } finally {
            ProgressMonitorUtil.done(monitor);
        }
    }

    /**
     * Migrates a collection of WTP Faceted Projects to the WLS Runtime provided.
     * 
     * @param projectsToMigrate
     *            Projects to be migrated to the WLS runtime
     * @param wlsRuntime
     *            Target WLS runtime
     * @param monitor
     *            Provides feedback about the migration progress
     * @return a status object
     */
    public IStatus migrateProjects(final Set<IProject> projectsToMigrate,
                                   final IRuntime wlsRuntime,
                                   final IProgressMonitor monitor)
                                   throws CoreException {

        // Runs with the workspace root as scheduling rule, so other jobs needing a workspace rule
        // wait until it ends. AVOID_UPDATE defers resource change notifications until the whole
        // migration has finished. The status is read back from the runnable after run returns.
        MigrationRunnable mr = new MigrationRunnable(projectsToMigrate, wlsRuntime);
        IWorkspace ws = ResourcesPlugin.getWorkspace();
        ws.run(mr, ws.getRoot(), IWorkspace.AVOID_UPDATE, monitor);
        return mr.getStatus();
    }

    /**
     * Migrates a collection of WTP Faceted Projects to the WLS Runtime provided.
     * 
     * @param projectsToMigrate
     *            Projects to be migrated to the WLS runtime
     * @param wlsRuntime
     *            Target WLS runtime
     * @param monitor
     *            Provides feedback about the migration progress
     * @return a status object
     */
    private IStatus migrateProjectsInternal(final Set<IProject> projectsToMigrate,
                                            final IRuntime wlsRuntime,
                                            final IProgressMonitor monitor)
                                            throws CoreException {
        // Two passes. First every project is checked without any change. Then, only if nothing
        // failed, facets and runtimes are modified. When any project has an error, no project is
        // changed.
        int totalWork = calculateWorkLoad(projectsToMigrate);
        ProgressMonitorUtil.beginTask(monitor,
                                      Resources.migrateRutimeTaskName, totalWork);

        try {

            // Problems from all projects are collected here; its severity is the highest of the
            // merged statuses.
            MultiStatus status =
                new MultiStatus(WEBLOGIC_PLUGIN_ID, IStatus.OK, "", null);
            // Save the per project action list. We'll need it later to apply
            // the facet actions.
            Map<IFacetedProject, Set<IFacetedProject.Action>> facetedProjectActionMap =
                new HashMap<IFacetedProject, Set<IFacetedProject.Action>>();

            // WTP calls the WLS server as a runtime, so just bridge the two
            if (wlsRuntime == null) {
                // A null runtime is rejected before any project is examined; the exception
                // propagates out of the workspace run.
                throw new IllegalArgumentException(Resources.invalidRuntime);
            }
            org.eclipse.wst.common.project.facet.core.runtime.IRuntime newRuntime =
                RuntimeBridgeUtil.bridge(wlsRuntime);

            for (IProject project : projectsToMigrate) {
                // Create the Faceted project from IProject
                IFacetedProject facetedProject = null;
                try {
                    // A project that cannot be made faceted records the error and then takes the
                    // skip branch below.
                    facetedProject = ProjectFacetsManager.create(project);
                } catch (CoreException ce) {
                    status.merge(ce.getStatus());
                    LoggingService.logException(WEBLOGIC_PLUGIN_ID, ce);
                }

                if (facetedProject == null) {
                    // Skip making any changes if this is not a faceted project
                    // this is abnormal since the migrator needs actions
                    // associated with
                    // a project and only faceted projects will have actions !
                    ProgressMonitorUtil.worked(monitor, 1);
                    // A skipped project gets no map entry, so the modification pass never touches
                    // it; its 4 modification ticks are paid in bulk via skippedTicks.
                    continue;
                }

                Set<IFacetedProject.Action> actionSet =
                    new HashSet<IFacetedProject.Action>();
                // The entry is put even when no action applies, so every faceted project still has
                // its runtime cleared and retargeted.
                facetedProjectActionMap.put(facetedProject, actionSet);

                List<FacetMigrationAction> actions =
                    _extensionReader.getActionsFor(project, wlsRuntime);
                for (FacetMigrationAction facetMigrationAction : actions) {
                    // Get the action list for every facet
                    for (FacetMigrationAction.ActionType facetAction : facetMigrationAction.getFacetActions()) {
                        // Actions that cannot be prepared come back null and are left out; the
                        // reason is already recorded in status.
                        IFacetedProject.Action action =
                            prepareAction(facetedProject, facetAction, status);
                        if (action != null) {
                            actionSet.add(action);
                        }
                    }
                }

                // The new facets after modification
                Set<IProjectFacetVersion> newFacets =
                    new HashSet<IProjectFacetVersion>();
                // Start with the old facets and apply the facet actions to
                // generate a new projectFacets set.
                newFacets.addAll(facetedProject.getProjectFacets());
                // newFacets is only a simulated result; the project itself is not changed in this
                // pass.
                applyFacetActions(newFacets, actionSet);

                // The check uses the current facets plus the proposed actions; with no actions
                // there is nothing to check.
                if (actionSet.size() > 0) {
                    IStatus checkStatus =
                        ProjectFacetsManager.check(facetedProject.getProjectFacets(),
                                                   actionSet);
                    status.merge(checkStatus);
                }

                // final validation to add any checks
                for (IProjectFacetVersion fv : newFacets) {
                    if (!newRuntime.supports(fv)) {
                        String message =
                            NLS.bind(Resources.runtimeDoesNotSupport,
                                     newRuntime.getName(), fv.toString());
                        status.merge(new Status(IStatus.ERROR,
                                                WEBLOGIC_PLUGIN_ID, message));
                    }
                }

                ProgressMonitorUtil.worked(monitor, 1);

            }
            // One failing project aborts all of them: no project is modified if any check failed
            // or was cancelled.
            if( status.getSeverity() == IStatus.ERROR ||
                status.getSeverity() == IStatus.CANCEL ) {
                LoggingService.logWarning(WEBLOGIC_PLUGIN_ID,
                                          Resources.abortedMigration);
                return status;
            }
            
            Set<IFacetedProject> facetedProjectKeyset =
                facetedProjectActionMap.keySet();
            // Example: 3 projects with 1 not faceted gives (3 - 2) * 4 = 4 ticks, paid now for the
            // project the loop below skips.
            int skippedTicks =
                (projectsToMigrate.size() - facetedProjectKeyset.size()) *
                TOTAL_MODIFICATION_TICKS;
            ProgressMonitorUtil.worked(monitor, skippedTicks);
            // Runtime targets are cleared first, the facets are modified next, and then the single
            // new runtime is set. The resulting facets were checked against that runtime in the
            // first pass.
            for (IFacetedProject actionableFacetedProject : facetedProjectKeyset) {
                // clear the existing target runtimes
                actionableFacetedProject.setTargetedRuntimes(Collections.<org.eclipse.wst.common.project.facet.core.runtime.IRuntime>emptySet(),
                                                             ProgressMonitorUtil.submon(monitor,
                                                                                        SET_RUNTIME_TICKS));

                Set<IFacetedProject.Action> actions =
                    facetedProjectActionMap.get(actionableFacetedProject);
                // modify the facets according to the actions
                if (actions != null && actions.size() > 0) {
                    // Skipped when the set is empty, in which case that project's
                    // APPLY_FACETS_TICKS are not reported.
                    actionableFacetedProject.modify(actions,
                                                    ProgressMonitorUtil.submon(monitor,
                                                                               APPLY_FACETS_TICKS));
                }
                // set the new runtime
                Set<org.eclipse.wst.common.project.facet.core.runtime.IRuntime> runtimes =
                    Collections.singleton(newRuntime);
                actionableFacetedProject.setTargetedRuntimes(runtimes,
                                                             ProgressMonitorUtil.submon(monitor,
                                                                                        SET_RUNTIME_TICKS));
            }

            return status;
        } finally {
            ProgressMonitorUtil.done(monitor);
        }

    }

    /**
     * Builds one facet action. Returns null, after adding an ERROR to status, when the facet
     * version cannot be determined.
     */
    private IFacetedProject.Action prepareAction(IFacetedProject facetedProject,
                                                 FacetMigrationAction.ActionType facetAction,
                                                 MultiStatus status) {
        IProjectFacetVersion facetVersion = null;
        try {
            // Install and version change use the version named by the extension; uninstall removes
            // whatever version is installed.
            if (facetAction.getActionType() != IFacetedProject.Action.Type.UNINSTALL) {
                facetVersion = facetAction.getFacetVersion();
            } else {
                facetVersion =
                        facetedProject.getInstalledVersion(facetAction.getFacet());
                // Uninstalling a facet the project does not have is an error, not a no-op.
                if (facetVersion == null) {
                    String msg =
                        Resources.bind(Resources.facetRemoveFailed, facetedProject.getProject().getName(),
                                facetAction.getFacet().getLabel());
                    status.add(new Status(IStatus.ERROR, WEBLOGIC_PLUGIN_ID, 0,
                            msg, null));
                    LoggingService.logError(WEBLOGIC_PLUGIN_ID, msg);
                    return null;
                }
            }
        } catch (IllegalArgumentException iae) {
            // An IllegalArgumentException from the version lookup becomes an ERROR status instead
            // of escaping the migration.
            status.add(new Status(IStatus.ERROR, WEBLOGIC_PLUGIN_ID, 0,
                    iae.getMessage(), iae));
            LoggingService.logException(WEBLOGIC_PLUGIN_ID, iae);
            return null;
        }

        // A null config from a failed lookup still yields an action; the failure has already been
        // merged into status.
        Object actionObject =
            createActionConfig(facetedProject, facetVersion, facetAction,
                               status);

        IFacetedProject.Action action =
            new IFacetedProject.Action(facetAction.getActionType(),
                                       facetVersion, actionObject);

        return action;
    }

    /**
     * Asks the facet version's action definition, for the project's current facets, to create the
     * config object, passing the project name. Returns null after merging the status of a
     * CoreException.
     */
    private Object createActionConfig(IFacetedProject facetedProject,
                                      IProjectFacetVersion facetVersion,
                                      FacetMigrationAction.ActionType facetAction, MultiStatus status) {

        Object actionObject = null;
        try {
            // the action definition creates the config object for this action
            IActionDefinition actionDef =
                facetVersion.getActionDefinition(facetedProject.getProjectFacets(),
                                                 facetAction.getActionType());
            actionObject =
                    actionDef.createConfigObject(facetVersion, facetedProject.getProject().getName());
        } catch (CoreException ce) {
            status.merge(ce.getStatus());
            LoggingService.logException(WEBLOGIC_PLUGIN_ID, ce);
            return null;
        }

        return actionObject;
    }

    /**
     * This simulates what actually happens to the facet set when the 'actions'
     * are applied. The new facet set helps to compute the dependency.
     * 
     * @param facets
     *            existing facet set
     * @param actions
     *            list of facet actions(i, u, uc)
     */
    private void applyFacetActions(Set<IProjectFacetVersion> facets,
                                   Set<IFacetedProject.Action> actions) {

        for (IFacetedProject.Action action : actions) {
            final IFacetedProject.Action.Type type = action.getType();
            final IProjectFacetVersion fv = action.getProjectFacetVersion();
            if (type == IFacetedProject.Action.Type.INSTALL) {
                facets.add(fv);
            } else if (type == IFacetedProject.Action.Type.UNINSTALL) {
                facets.remove(fv);
            } else if (type == IFacetedProject.Action.Type.VERSION_CHANGE) {
                Iterator<IProjectFacetVersion> itr = facets.iterator();
                while (itr.hasNext()) {
                    IProjectFacetVersion x = itr.next();
                    // Facets are compared by identity, and only the first version found of that
                    // facet is replaced. Example: a set holding F 1.0 with a change to F 2.0 ends
                    // with F 2.0 and no F 1.0.
                    if (x.getProjectFacet() == fv.getProjectFacet()) {
                        itr.remove();
                        break;
                    }
                }
                // Added even when no earlier version was present, so a version change on a missing
                // facet acts like an install.
                facets.add(fv);
            }
        }
    }

    /**
     * This method calculates the total work of this operation: 5 ticks
     * per project.
     * 
     * @param projectsToMigrate
     *            project list to be migrated
     * @return total work
     */
    private int calculateWorkLoad(Set<IProject> projectsToMigrate) {
        // 5 = 1 validation tick + TOTAL_MODIFICATION_TICKS (4).
        return projectsToMigrate.size() * 5;
    }

    /**
     * Lets migrateProjectsInternal run inside IWorkspace.run; status stays null until run has
     * finished.
     */
    class MigrationRunnable implements IWorkspaceRunnable {

        private IStatus status = null;
        private Set<IProject> projects = null;
        private IRuntime wlsRuntime = null;

        /**
         * @return the status
         */
        public IStatus getStatus() {
            return status;
        }

        MigrationRunnable(final Set<IProject> projects, final IRuntime wlsRuntime) {
            this.projects = projects;
            this.wlsRuntime = wlsRuntime;
        }

        /**
         * @see org.eclipse.core.resources.IWorkspaceRunnable#run(org.eclipse.core.runtime.IProgressMonitor)
         */
        public void run(IProgressMonitor mon) throws CoreException {
            status = migrateProjectsInternal(projects, wlsRuntime, mon);

        }
    }

    /**
     * Localizable resources
     */
    @SuppressWarnings("nls")
    public static final class Resources extends NLS {
        static {
            // Binds the public static fields below to the message bundle named after
            // FacetMigrator.
            initializeMessages(FacetMigrator.class.getName(), Resources.class);
        }
        
        public static String facetRemoveFailed;
        
        public static String  invalidRuntime,
        noFacetedProject, beginMigration, clearingRuntimes,
        performFacetActions, settingRuntime, finishedMigration, abortedMigration,
        preparingAction, actionConfigvalidationWarn, actionConfigvalidationError,
        migrateRutimeTaskName, runtimeDoesNotSupport;

    }

}
