/*
 * Static helpers that edit a project's build spec by builder id: one drops every matching command,
 * the other swaps matching commands for the new id in place. Each writes the description back,
 * keeping local history, only when something changed. BuildPathInfo wraps one classpath entry
 * offered by an enabler.
 */
package oracle.eclipse.tools.common.builder;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.IClasspathEntry;

/**
 * Build-spec helpers.
 */
public final class BuilderUtils
{
    private BuilderUtils()
    {
    }

    /**
     * One entry that a builder contributes to the Java build path.
     */
    public static class BuildPathInfo
    {
        /**
         * May be null; the enabler skips a null entry when it adds build-path entries.
         */
        private final IClasspathEntry entry;

        public BuildPathInfo( final IClasspathEntry entry )
        {
            this.entry = entry;
        }

        public IClasspathEntry getEntry()
        {
            return this.entry;
        }
    }

    /**
     * Removes every build command with the builder id; nothing happens when there is none.
     */
    public static void removeFromBuildSpec( final IProject project,
                                            final String builderId ) throws CoreException
    {
        final IProjectDescription desc = project.getDescription();
        final ICommand[] commands = desc.getBuildSpec();
        final List<ICommand> kept = new ArrayList<ICommand>();

        for( ICommand command : commands )
        {
            if( ! builderId.equals( command.getBuilderName() ) )
            {
                kept.add( command );
            }
        }

        // Equal sizes mean no command matched, so nothing is written; for example, three commands
        // with one match leave two kept and trigger the write.
        if( kept.size() != commands.length )
        {
            desc.setBuildSpec( kept.toArray( new ICommand[ kept.size() ] ) );
            // KEEP_HISTORY saves the previous description to local history; the null monitor means
            // no progress is reported.
            project.setDescription( desc, IResource.KEEP_HISTORY, null );
        }
    }

    /**
     * Gives the commands of the old builder the new builder id, keeping their place and
     * arguments; nothing happens when the old builder is absent.
     */
    public static void replaceBuilder( final IProject project,
                                       final String oldBuilderId,
                                       final String newBuilderId ) throws CoreException
    {
        final IProjectDescription desc = project.getDescription();
        final ICommand[] commands = desc.getBuildSpec();
        boolean changed = false;

        for( int i = 0; i < commands.length; i++ )
        {
            if( oldBuilderId.equals( commands[ i ].getBuilderName() ) )
            {
                // A fresh command takes the slot, so the builder keeps its position in the spec,
                // and the copied arguments give the new builder the old settings.
                final ICommand replacement = desc.newCommand();
                replacement.setBuilderName( newBuilderId );
                replacement.setArguments( commands[ i ].getArguments() );
                commands[ i ] = replacement;
                changed = true;
            }
        }

        if( changed )
        {
            // The array edited in place is set back on the description before the description is
            // saved.
            desc.setBuildSpec( commands );
            project.setDescription( desc, IResource.KEEP_HISTORY, null );
        }
    }
}
