package oracle.eclipse.tools.common.builder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.eclipse.tools.common.util.jdt.JavaUtil;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;

/**
 * Enables a builder on a project: puts it into the build spec (before or after the Java builder)
 * and adds the library, source and container entries it needs to the Java build path.
 */
public abstract class BuilderPathEnabler
{
    protected static final BuilderUtils.BuildPathInfo[] EMPTY_BUILD_PATHS = new BuilderUtils.BuildPathInfo[ 0 ];

    /**
     * Enables the builder on the project with the given preferences.
     */
    public void addBuilder( final IProject project,
                            final IBuilderPrefs newPrefs,
                            final IProgressMonitor monitor ) throws CoreException
    {
        addToBuildSpec( project, newPrefs );
    }

    /**
     * Removes data that the builder kept under its old preferences.
     */
    public void cleanOldData( final IBuilderPrefs oldPrefs,
                              final IProgressMonitor monitor ) throws CoreException
    {
    }

    /**
     * Adds the builder's command to the project's build spec, unless it is there: just before the
     * Java builder when {@link #beforeJavaBuilder()} says so (at the end when there is no Java
     * builder), otherwise at the end. Then creates the builder's folders, reports the addition and
     * adds the builder's build-path entries that the Java project lacks.
     */
    protected void addToBuildSpec( final IProject project,
                                   final IBuilderPrefs prefs ) throws CoreException
    {
        final String builderId = getBuilderID();
        final IProjectDescription desc = project.getDescription();
        final List<ICommand> commands = new ArrayList<ICommand>( Arrays.asList( desc.getBuildSpec() ) );
        boolean present = false;

        for( ICommand command : commands )
        {
            if( builderId.equals( command.getBuilderName() ) )
            {
                present = true;
            }
        }

        if( ! present )
        {
            final ICommand command = desc.newCommand();
            command.setBuilderName( builderId );

            int index = commands.size();

            if( beforeJavaBuilder() )
            {
                for( int i = 0; i < commands.size(); i++ )
                {
                    if( JavaCore.BUILDER_ID.equals( commands.get( i ).getBuilderName() ) )
                    {
                        index = i;
                        break;
                    }
                }
            }

            commands.add( index, command );
            desc.setBuildSpec( commands.toArray( new ICommand[ commands.size() ] ) );
            project.setDescription( desc, IResource.KEEP_HISTORY, null );
        }

        createDirs( project, prefs );
        builderAdded( project, prefs );
        addBuildPaths( project, prefs );
    }

    private void addBuildPaths( final IProject project,
                                final IBuilderPrefs prefs ) throws CoreException
    {
        final IJavaProject jproject = JavaUtil.getJavaProject( project );

        if( jproject == null )
        {
            return;
        }

        final BuilderPathPrefs pathPrefs = ( prefs instanceof BuilderPathPrefs ) ? (BuilderPathPrefs) prefs : null;
        final List<IClasspathEntry> cp = new ArrayList<IClasspathEntry>( Arrays.asList( jproject.getRawClasspath() ) );
        boolean changed = false;

        for( BuilderUtils.BuildPathInfo[] infos : Arrays.asList( getSourcePaths( project, pathPrefs, null ),
                                                                 getLibraryPaths( project, pathPrefs, null ),
                                                                 getContainerPaths( project, pathPrefs, null ) ) )
        {
            if( infos == null )
            {
                continue;
            }

            for( BuilderUtils.BuildPathInfo info : infos )
            {
                final IClasspathEntry entry = info.getEntry();

                if( entry != null && ! cp.contains( entry ) )
                {
                    cp.add( entry );
                    changed = true;
                }
            }
        }

        if( changed )
        {
            jproject.setRawClasspath( cp.toArray( new IClasspathEntry[ cp.size() ] ), null );
        }
    }

    /**
     * The library entries the builder needs on the build path.
     */
    protected abstract BuilderUtils.BuildPathInfo[] getLibraryPaths( IProject project,
                                                                     BuilderPathPrefs newPrefs,
                                                                     BuilderPathPrefs oldPrefs );

    /**
     * The source folder entries the builder needs on the build path.
     */
    protected abstract BuilderUtils.BuildPathInfo[] getSourcePaths( IProject project,
                                                                    BuilderPathPrefs newPrefs,
                                                                    BuilderPathPrefs oldPrefs );

    /**
     * The classpath container entries the builder needs on the build path.
     */
    protected abstract BuilderUtils.BuildPathInfo[] getContainerPaths( IProject project,
                                                                       BuilderPathPrefs newPrefs,
                                                                       BuilderPathPrefs oldPrefs );

    /**
     * Creates the folders the builder writes to; true if any was created.
     */
    protected boolean createDirs( final IProject project,
                                  final IBuilderPrefs prefs ) throws CoreException
    {
        return false;
    }

    protected abstract String getBuilderID();

    /**
     * Called once the builder is in the project's build spec.
     */
    protected void builderAdded( final IProject project,
                                 final IBuilderPrefs prefs ) throws CoreException
    {
    }

    /**
     * Called once the builder is out of the project's build spec.
     */
    protected void builderRemoved( final IProject project,
                                   final IBuilderPrefs prefs ) throws CoreException
    {
    }

    /**
     * True if the builder must run before the Java builder.
     */
    protected abstract boolean beforeJavaBuilder();
}
