/*
 * Adds the EJBGen builder to a project's build spec. Every path, directory and hook override here
 * is a no-op: the path queries return the shared empty array, cleanOldData, builderAdded and
 * builderRemoved do nothing, and createDirs and beforeJavaBuilder return false. Only addBuilder
 * does work, and it reports a single unit of progress around the build-spec change.
 */
package oracle.eclipse.tools.weblogic.ejb.builder;

import oracle.eclipse.tools.common.builder.BuilderPathEnabler;
import oracle.eclipse.tools.common.builder.BuilderPathPrefs;
import oracle.eclipse.tools.common.builder.BuilderUtils;
import oracle.eclipse.tools.common.builder.IBuilderPrefs;
import oracle.eclipse.tools.weblogic.ejb.EJBProjectMessages;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Used to enable the EJBGen builder for a project.
 */
public final class EJBGenBuilderEnabler extends BuilderPathEnabler
{

    /*
     * (non-Javadoc)
     * 
     * @see oracle.eclipse.tools.common.builder.BuilderPathEnabler#addBuilder(org.eclipse.core. resources.IProject,
     *      oracle.eclipse.tools.common.builder.IBuilderPrefs, org.eclipse.core.runtime.IProgressMonitor)
     */
    @Override
    public void addBuilder( IProject project,
                            IBuilderPrefs newPrefs,
                            IProgressMonitor monitor )
        throws CoreException
    {
        // The monitor is optional. Every call on it is guarded against null, so callers may pass
        // null.
        if ( monitor != null )
        {
            // The total of one work unit matches the single worked(1) call below.
            monitor.beginTask( EJBProjectMessages.addingEjbgenBuilder, 1 );
        }

        try
        {
            // If adding to the build spec throws CoreException, worked(1) is skipped. The
            // exception still propagates, and the finally block below ends the task.
            addToBuildSpec( project, newPrefs );

            if ( monitor != null )
            {
                monitor.worked( 1 );
            }
        }
        finally
        {
            // done() runs in finally, so the monitor's task is closed on both success and failure.
            if ( monitor != null )
            {
                monitor.done();
            }
        }
    }

    /**
     * @see oracle.eclipse.tools.common.builder.BuilderPathEnabler#getLibraryPaths(org.eclipse.
     *      core.resources.IProject, oracle.eclipse.tools.common.builder.BuilderPathPrefs,
     *      oracle.eclipse.tools.common.builder.BuilderPathPrefs)
     */
    @Override
    protected BuilderUtils.BuildPathInfo[] getLibraryPaths( IProject project,
                                                            BuilderPathPrefs newPrefs,
                                                            BuilderPathPrefs oldPrefs )
    {
        // No library entries are contributed. The shared EMPTY_BUILD_PATHS constant is returned
        // instead of a new array on each call.
        return EMPTY_BUILD_PATHS;
    }

    /**
     * @see oracle.eclipse.tools.common.builder.BuilderPathEnabler#getSourcePaths(org.eclipse.
     *      core.resources.IProject, oracle.eclipse.tools.common.builder.BuilderPathPrefs,
     *      oracle.eclipse.tools.common.builder.BuilderPathPrefs)
     */
    @Override
    protected BuilderUtils.BuildPathInfo[] getSourcePaths( IProject project,
                                                           BuilderPathPrefs newPrefs,
                                                           BuilderPathPrefs oldPrefs )
    {
        // No source folders are contributed, whatever the new or old prefs hold.
        return EMPTY_BUILD_PATHS;
    }

    /**
     * @see oracle.eclipse.tools.common.builder.BuilderPathEnabler#getContainerPaths(org.eclipse
     *      .core.resources.IProject, oracle.eclipse.tools.common.builder.BuilderPathPrefs,
     *      oracle.eclipse.tools.common.builder.BuilderPathPrefs)
     */
    @Override
    protected BuilderUtils.BuildPathInfo[] getContainerPaths( IProject project,
                                                              BuilderPathPrefs newPrefs,
                                                              BuilderPathPrefs oldPrefs )
    {
        // No container entries are contributed; the same empty constant is returned.
        return EMPTY_BUILD_PATHS;
    }

    /**
     * @see oracle.eclipse.tools.common.builder.BuilderPathEnabler#cleanOldData(oracle.eclipse.tools
     *      .common.builder.IBuilderPrefs,
     *      org.eclipse.core.runtime.IProgressMonitor)
     */
    @Override
    public void cleanOldData( IBuilderPrefs oldPrefs,
                              IProgressMonitor monitor )
        throws CoreException
    {
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.eclipse.tools.common.builder.BuilderPathEnabler#createDirs(org.eclipse.core
     * .resources.IProject, oracle.eclipse.tools.common.builder.IBuilderPrefs)
     */
    @Override
    protected boolean createDirs( IProject project,
                                  IBuilderPrefs prefs )
        throws CoreException
    {
        // This method creates no directories and always reports false.
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.eclipse.tools.common.builder.BuilderPathEnabler#getBuilderID()
     */
    @Override
    protected String getBuilderID()
    {
        // Returns EJBGenBuilder's public ID constant, so the enabler and the builder refer to the
        // same builder ID.
        return EJBGenBuilder.ID;
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.eclipse.tools.common.builder.BuilderPathEnabler#builderAdded(org.eclipse
     * .core.resources.IProject, oracle.eclipse.tools.common.builder.IBuilderPrefs)
     */
    @Override
    protected void builderAdded( IProject project,
                                 IBuilderPrefs prefs )
        throws CoreException
    {
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.eclipse.tools.common.builder.BuilderPathEnabler#builderRemoved(org.eclipse
     * .core.resources.IProject, oracle.eclipse.tools.common.builder.IBuilderPrefs)
     */
    @Override
    protected void builderRemoved( IProject project,
                                   IBuilderPrefs prefs )
        throws CoreException
    {
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.eclipse.tools.common.builder.BuilderPathEnabler#beforeJavaBuilder()
     */
    @Override
    protected boolean beforeJavaBuilder()
    {
        // Reports false, so this enabler does not ask for the EJBGen builder to run before the
        // Java builder.
        return false;
    }
}
