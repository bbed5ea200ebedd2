package oracle.eclipse.tools.common.upgrade;

import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * One upgrade step for projects made by older versions of the tools. The framework asks
 * {@link #check(IProject)} whether the project needs it, collects the {@link Action}s it will take
 * (so the files can be made writable and the changes listed), and then calls
 * {@link #execute(IProject, IProgressMonitor)}.
 */
public interface IProjectUpgradeParticipant
{
    /**
     * True when the project needs this upgrade.
     */
    boolean check( IProject project ) throws CoreException;

    /**
     * What the upgrade of the project will touch.
     */
    Set<Action> getActions( IProject project ) throws CoreException;

    /**
     * Performs the upgrade of the project.
     */
    void execute( IProject project,
                  IProgressMonitor monitor ) throws CoreException;

    /**
     * Announces, before execution, something an upgrade will change.
     */
    public static class Action
    {
        /**
         * The kinds of change.
         */
        public enum Type
        {
            EDIT,
            DELETE,
            CHANGE_MARKERS
        }

        private final Type type;
        private final IResource resource;

        public Action( final Type type )
        {
            this( type, null );
        }

        public Action( final Type type,
                       final IResource resource )
        {
            this.type = type;
            this.resource = resource;
        }

        public Type getType()
        {
            return this.type;
        }

        /**
         * The resource changed, or null for changes that are not about one resource.
         */
        public IResource getResource()
        {
            return this.resource;
        }

        @Override
        public boolean equals( final Object obj )
        {
            if( obj instanceof Action )
            {
                final Action a = (Action) obj;
                return this.type == a.type
                       && ( this.resource == null ? a.resource == null : this.resource.equals( a.resource ) );
            }

            return false;
        }

        @Override
        public int hashCode()
        {
            return this.type.hashCode() * 31 + ( this.resource == null ? 0 : this.resource.hashCode() );
        }

        @Override
        public String toString()
        {
            return this.type + ( this.resource == null ? "" : " " + this.resource.getFullPath() ); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }
}
