package oracle.eclipse.tools.common.upgrade;

import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Base of project upgrade participants: subclasses report their actions through
 * {@link #prepare(IProject, Set)}.
 */
public abstract class AbstractProjectUpgradeParticipant implements IProjectUpgradeParticipant
{
    public abstract boolean check( IProject project ) throws CoreException;

    public final Set<Action> getActions( final IProject project ) throws CoreException
    {
        final Set<Action> actions = new LinkedHashSet<Action>();
        prepare( project, actions );
        return actions;
    }

    /**
     * Adds to the set the actions that the upgrade of the project will take.
     */
    protected abstract void prepare( IProject project,
                                     Set<IProjectUpgradeParticipant.Action> actions ) throws CoreException;

    public abstract void execute( IProject project,
                                  IProgressMonitor monitor ) throws CoreException;
}
