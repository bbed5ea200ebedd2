package oracle.eclipse.tools.weblogic.ejb.builder;

import java.util.HashSet;
import java.util.Set;

import oracle.eclipse.tools.common.builder.AbstractBuilder;
import oracle.eclipse.tools.common.builder.IBuilderPrefs;
import oracle.eclipse.tools.common.builder.IBuilderState;
import oracle.eclipse.tools.common.builder.ICleaner;
import oracle.eclipse.tools.common.builder.IFullBuilder;
import oracle.eclipse.tools.common.builder.IIncrementalBuilder;
import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.util.JavaProjectUtil;
import oracle.eclipse.tools.weblogic.ejb.EJBCoreUtil;
import oracle.eclipse.tools.weblogic.ejb.EJBProjectMessages;
import oracle.eclipse.tools.weblogic.ejb.IEJBGenRunner;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;
import oracle.eclipse.tools.weblogic.server.IWlsDeployRuntime;
import oracle.eclipse.tools.weblogic.server.WlsDeployRuntimeFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jst.j2ee.ejb.componentcore.util.EJBArtifactEdit;
import org.eclipse.osgi.util.NLS;

/**
 * This builder is responsible for running EJBGen during incremental and full builds of EJB projects.
 * 
 */
public final class EJBGenBuilder extends AbstractBuilder implements IIncrementalBuilder, IFullBuilder
{

    /**
     * EJBGenBuilderEnabler returns this ID as its builder ID.
     */
    public static final String ID = "oracle.eclipse.tools.weblogic.EJBGenBuilder";
    /**
     * Set while visiting a delta, reset in preTraversal and read in postTraversal, so EJBGen runs
     * at most once per incremental build.
     */
    private boolean wlwEJBsAddedRemoved = false;
    /**
     * Kept from preTraversal because postTraversal receives no monitor.
     */
    private IProgressMonitor monitor;

    /*
     * (non-Javadoc)
     * 
     * @see oracle.eclipse.tools.common.builder.AbstractBuilder#createBuilderPrefs()
     */
    @Override
    protected IBuilderPrefs createBuilderPrefs()
    {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.eclipse.tools.common.builder.AbstractBuilder#createCleaner()
     */
    @Override
    protected ICleaner createCleaner()
    {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.eclipse.tools.common.builder.AbstractBuilder#createIncrementalBuilder()
     */
    @Override
    protected IIncrementalBuilder createIncrementalBuilder()
    {
        // This one object serves as both the incremental and the full builder.
        return this;
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.eclipse.tools.common.builder.AbstractBuilder#createFullBuilder()
     */
    @Override
    protected IFullBuilder createFullBuilder()
    {
        return this;
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.eclipse.tools.common.builder.AbstractBuilder#createBuilderState()
     */
    @Override
    protected IBuilderState createBuilderState()
    {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.eclipse.tools.common.builder.AbstractBuilder#checkHelpers()
     */
    @Override
    protected boolean checkHelpers()
    {
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.eclipse.tools.common.builder.AbstractBuilder#isAccessible(org.eclipse.core. resources.IProject)
     */
    @Override
    protected boolean isAccessible( IProject project )
    {
        // A fresh set for each top-level check, so the recursion sees every referenced project
        // anew.
        Set< IProject > projectsProcessed = new HashSet< IProject >();

        boolean accessible = internalIsAccessible( project, projectsProcessed );

        // The marker is only created when the project itself is accessible but it, or something it
        // references, fails the nature check.
        if ( !accessible && super.isAccessible( project ) )
        {
            try
            {
                // If the project is missing a necessary nature (most likely the Java
                // nature), then we want to display
                // an error marker to show the user that the build failed and that they
                // should probably turn that
                // nature back on.
                project.deleteMarkers( "oracle.eclipse.tools.weblogic.ejbgenProblem", true, IResource.DEPTH_ZERO );
                EJBCoreUtil.createMarker( project,
                                          IMarker.SEVERITY_ERROR,
                                          NLS.bind( EJBProjectMessages.projectMissingJavaNature,
                                                    project.getName() ) );

            }
            catch ( CoreException e )
            {
                // carry on in the case of a core exception.
            }
            // Since we want further builds to work again if the user changes the project
            // settings, we want to forget
            // about this build so that the next one is executed.
            forgetLastBuiltState();
        }

        return accessible;
    }

    /**
     * Check to see if the project that is being built has access to necessary builder
     * components. This method will walk through the dependent projects of the project passed
     * in to see whether those dependencies are accessible.
     * 
     * @param project : the project to analyze for accessible projects
     * @param projectsProcessed : set of projects that have been processed already
     * @return boolean indicating whether the project and it's dependencies have access to
     *         necessary natures.
     */
    private boolean internalIsAccessible( IProject project,
                                          Set< IProject > projectsProcessed )
    {
        boolean isAccessible = true;

        // An inaccessible project fails only at the top level, while the set is still empty. An
        // inaccessible referenced project is tolerated and counts as accessible.
        if ( !super.isAccessible( project ) )
        {
            return !projectsProcessed.isEmpty();
        }

        // A project without the Java nature fails at any depth.
        if ( !JavaProjectUtil.isJavaProject( project ) )
        {
            return false;
        }

        // For each referenced project within the initial project passed in, we will
        // validate the accessibility of that
        // project (is it accessible and do we believe it has a java nature). Then,
        // validate whether the referenced project
        // has it's own referenced projects, so the algorithm will continue until it has
        // checked all recursive referenced
        // projects
        final IJavaProject jproj = JavaCore.create( project );
        if ( jproj == null )
        {
            return false;
        }
        // Get access to the eclipse workspace via the project being built, in order to
        // retrieve IProject's from within the workspace.
        final IWorkspaceRoot root = jproj.getProject().getWorkspace().getRoot();

        try
        {
            // Resolving with true skips classpath entries that cannot be resolved instead of
            // throwing.
            for ( IClasspathEntry entry : jproj.getResolvedClasspath( true ) )
            {
                if ( entry.getEntryKind() == IClasspathEntry.CPE_PROJECT )
                {
                    IPath otherProjectPath = entry.getPath();
                    // The first segment of a project entry's path is the referenced project's
                    // name.
                    IProject otherProject =
                        root.getProject( otherProjectPath.segment( 0 ) );

                    if ( !projectsProcessed.contains( otherProject ) )
                    {
                        projectsProcessed.add( otherProject );
                        if ( !internalIsAccessible( otherProject, projectsProcessed ) )
                        {
                            // A failure does not end the loop; it only makes the final result
                            // false.
                            isAccessible = false;
                        }
                    }
                }
            }
        }
        catch ( JavaModelException e )
        {
            // There is an error in the project configuration, so lets not work on the
            // project.
            return false;
        }
        return isAccessible;
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.eclipse.tools.common.builder.IFullBuilder#fullBuild(org.eclipse.core.runtime. IProgressMonitor)
     */
    public void fullBuild( IProgressMonitor monitor )
        throws CoreException
    {
        if ( monitor != null )
        {
            // The total of 2 matches getProgressSize.
            monitor.beginTask( getBeginResource(), getProgressSize() );
        }
        try
        {
            // Markers and generated descriptors are removed before EJBGen runs again.
            clean( monitor );

            this.executeEJBGen( getProject(), monitor );
        }
        catch ( CoreException ce )
        {
            // The exception is logged and not rethrown, so the build goes on and the monitor is
            // still marked done.
            LoggingService.logException( WlsCorePlugin.getInstance(), ce );
        }

        if ( monitor != null )
        {
            monitor.done();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.eclipse.tools.common.builder.AbstractBuilder#clean(org.eclipse.core .runtime.IProgressMonitor)
     */
    @Override
    protected void clean( IProgressMonitor monitor )
        throws CoreException
    {
        clearMarkers();
        EJBCoreUtil.deleteGeneratedDDs( getProject(), EJBCoreUtil.EjbJarHandling.LEAVE );
    }

    /**
     * Convenience method for deleting all EJBGen problem markers.
     * 
     * @throws CoreException
     */
    private void clearMarkers()
        throws CoreException
    {
        // Only markers on the project resource itself are removed, including subtypes of the
        // EJBGen problem type.
        getProject().deleteMarkers( "oracle.eclipse.tools.weblogic.ejbgenProblem", true, IResource.DEPTH_ZERO );
    }

    /**
     * Load the EJB jar of the project.
     */
    @SuppressWarnings( "unused" )
    private void loadEJBJarResource()
    {
        EJBArtifactEdit ejbEdit = new EJBArtifactEdit( getProject(), true, false );

        try
        {
            ejbEdit.getEJBJar();
        }
        finally
        {
            ejbEdit.dispose();
        }

    }

    public String getBeginResource()
    {
        return EJBProjectMessages.EJBGenBuilder;
    }

    public int getProgressSize()
    {
        return 2;
    }

    public boolean visit( IResource resource )
        throws CoreException
    {
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.eclipse.tools.common.builder.IIncrementalBuilder#preTraversal(org.eclipse.core.runtime.IProgressMonitor)
     */
    public void preTraversal( IProgressMonitor progressMonitor )
        throws CoreException
    {
        // Reset for each incremental build so a flag from an earlier build cannot trigger EJBGen.
        wlwEJBsAddedRemoved = false;
        monitor = progressMonitor;
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.eclipse.tools.common.builder.IIncrementalBuilder#visit(org.eclipse.core.resources.IResourceDelta)
     */
    public boolean visit( IResourceDelta delta )
        throws CoreException
    {
        int kind = delta.getKind();
        IResource resource = delta.getResource();

        // The APT output folder and everything under it are skipped, so changes there never
        // trigger EJBGen.
        IPath aptOutputDir = EJBCoreUtil.getAPTOutputFolder( getProject() ).getLocation();
        if ( resource.getLocation().equals( aptOutputDir ) )
        {
            return false;
        }
        if ( resource.getType() == IResource.FILE )
        {
            IFile file = (IFile)resource;

            // An added or changed file counts only if it is an EJBGen source. If the check throws,
            // the file is treated as not being one.
            if ( kind == IResourceDelta.ADDED || kind == IResourceDelta.CHANGED )
            {
                // A file was added or changed, see if it is an EJBGen src file

                try
                {
                    if ( EJBCoreUtil.isEJBGenSrc( file ) )
                    {
                        wlwEJBsAddedRemoved = true;
                    }
                }
                catch ( CoreException ignored )
                {
                }
            }
            else if ( kind == IResourceDelta.REMOVED )
            {
                // A removed file no longer exists to inspect, so any removed .java file, or any
                // file directly inside a META-INF folder, triggers a run.
                if ( file.getName().endsWith( ".java" )
                     || file.getFullPath().removeLastSegments( 1 ).lastSegment()
                                                                  .equals( "META-INF" ) )
                {
                    wlwEJBsAddedRemoved = true;
                }
            }

            // Files have no children. Returning true below lets the traversal descend into folders
            // and projects.
            return false;
        }

        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.eclipse.tools.common.builder.IIncrementalBuilder#postTraversal()
     */
    public void postTraversal()
        throws CoreException
    {
        if ( wlwEJBsAddedRemoved )
        {
            try
            {
                // Unlike fullBuild, this clears only the markers. Generated descriptors are left
                // in place before EJBGen runs again.
                clearMarkers();
                this.executeEJBGen( getProject(), monitor );
            }
            catch ( CoreException ce )
            {
                // Failures are logged and not rethrown, as in fullBuild.
                LoggingService.logException( WlsCorePlugin.getInstance(), ce );
            }
        }
    }

    
    private void executeEJBGen( IProject project, IProgressMonitor monitor )
        throws CoreException
    {
        // The EJBGen runner comes from the project's WebLogic deploy runtime.
        IWlsDeployRuntime runtime = WlsDeployRuntimeFactory.create( project );
        if( runtime != null )
        {
            IEJBGenRunner runner = runtime.getEJBGenRunner();
            runner.executeEJBGen( project, monitor );
        }
        else
        {
            // With no runtime, an error marker is created and the last built state is forgotten,
            // so the next build runs in full instead of being seen as up to date.
            EJBCoreUtil.createMarker( project, IMarker.SEVERITY_ERROR, EJBProjectMessages.EJBRuntimeMissing );
            forgetLastBuiltState();
        }
    }
}
