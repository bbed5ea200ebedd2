/*
 * Each method reads the project description, edits a copy of its build spec or nature list, and
 * writes the description back with setDescription only when the list really changed. Writes pass
 * KEEP_HISTORY and no progress monitor. The edits are made on a fresh description each time, so
 * nothing is cached between calls.
 */
package oracle.eclipse.tools.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

/**
 * Edits the builders and natures in a project's description. Adding a builder that is there, or
 * removing a builder or nature that is not, changes nothing.
 */
public final class ProjectUtil
{
    private ProjectUtil()
    {
    }

    /**
     * Matches builders by exact, case-sensitive name and fetches a new description on every call,
     * so addBuilder reads the description twice.
     */
    public static boolean hasBuilder( final IProject project,
                                      final String builderId ) throws CoreException
    {
        for( ICommand command : project.getDescription().getBuildSpec() )
        {
            if( command.getBuilderName().equals( builderId ) )
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Appends the builder to the build spec.
     */
    public static void addBuilder( final IProject project,
                                   final String builderId ) throws CoreException
    {
        if( hasBuilder( project, builderId ) )
        {
            return;
        }

        final IProjectDescription desc = project.getDescription();
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList before add;
        // adding to it directly would throw UnsupportedOperationException.
        final List<ICommand> commands = new ArrayList<ICommand>( Arrays.asList( desc.getBuildSpec() ) );
        final ICommand command = desc.newCommand();

        command.setBuilderName( builderId );
        commands.add( command );

        // Setting the build spec only changes the description object; the project is not updated
        // until setDescription on the next line.
        desc.setBuildSpec( commands.toArray( new ICommand[ commands.size() ] ) );
        project.setDescription( desc, IResource.KEEP_HISTORY, null );
    }

    /**
     * Removes every build command of the builder.
     */
    public static void removeBuilder( final IProject project,
                                      final String builderId ) throws CoreException
    {
        final IProjectDescription desc = project.getDescription();
        final List<ICommand> commands = new ArrayList<ICommand>();

        for( ICommand command : desc.getBuildSpec() )
        {
            if( ! command.getBuilderName().equals( builderId ) )
            {
                commands.add( command );
            }
        }

        // A changed length means at least one command was dropped: with three commands of which
        // two match, one is kept and the description is written; with no match, nothing is
        // written.
        if( commands.size() != desc.getBuildSpec().length )
        {
            desc.setBuildSpec( commands.toArray( new ICommand[ commands.size() ] ) );
            project.setDescription( desc, IResource.KEEP_HISTORY, null );
        }
    }

    /**
     * Removes the nature id from the project, also when the nature is not installed.
     */
    public static void removeNature( final IProject project,
                                     final String natureId ) throws CoreException
    {
        final IProjectDescription desc = project.getDescription();
        // Copied for the same reason as in addBuilder, so that remove is allowed.
        final List<String> natures = new ArrayList<String>( Arrays.asList( desc.getNatureIds() ) );

        // List.remove takes out only the first equal id and returns false when the id is absent,
        // which skips the write.
        if( natures.remove( natureId ) )
        {
            desc.setNatureIds( natures.toArray( new String[ natures.size() ] ) );
            project.setDescription( desc, IResource.KEEP_HISTORY, null );
        }
    }
}
