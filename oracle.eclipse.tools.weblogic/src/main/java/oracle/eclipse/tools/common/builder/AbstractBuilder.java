package oracle.eclipse.tools.common.builder;

import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A project builder put together from parts that subclasses create: a full builder and an
 * incremental builder (optionally preferences, state and a cleaner). A build runs only when the
 * project is accessible and {@link #checkHelpers()} agrees. A full build, or an incremental or auto
 * build without a delta, goes to the full builder; otherwise the incremental builder visits the
 * delta between {@link IIncrementalBuilder#preTraversal(IProgressMonitor)} and
 * {@link IIncrementalBuilder#postTraversal()}. A clean goes to {@link #clean(IProgressMonitor)}.
 */
public abstract class AbstractBuilder extends IncrementalProjectBuilder
{
    @Override
    protected IProject[] build( final int kind,
                                final Map<String,String> args,
                                final IProgressMonitor monitor ) throws CoreException
    {
        final IProject project = getProject();

        if( ! isAccessible( project ) || ! checkHelpers() )
        {
            return null;
        }

        if( kind == CLEAN_BUILD )
        {
            clean( monitor );
            return null;
        }

        final IResourceDelta delta = ( kind == FULL_BUILD ) ? null : getDelta( project );
        final IIncrementalBuilder incrementalBuilder = ( delta == null ) ? null : createIncrementalBuilder();

        if( incrementalBuilder == null )
        {
            final IFullBuilder fullBuilder = createFullBuilder();

            if( fullBuilder != null )
            {
                fullBuilder.fullBuild( monitor );
            }
        }
        else
        {
            incrementalBuilder.preTraversal( monitor );
            delta.accept( incrementalBuilder );
            incrementalBuilder.postTraversal();
        }

        return null;
    }

    /**
     * True when the project can be built; by default when it exists and is open.
     */
    protected boolean isAccessible( final IProject project )
    {
        return project != null && project.isAccessible();
    }

    /**
     * True when everything the builder needs is available.
     */
    protected abstract boolean checkHelpers();

    /**
     * The builder's preferences, or null.
     */
    protected abstract IBuilderPrefs createBuilderPrefs();

    /**
     * The builder's cleaner, or null.
     */
    protected abstract ICleaner createCleaner();

    /**
     * The incremental builder, or null to do full builds only.
     */
    protected abstract IIncrementalBuilder createIncrementalBuilder();

    /**
     * The full builder, or null.
     */
    protected abstract IFullBuilder createFullBuilder();

    /**
     * The builder's state, or null.
     */
    protected abstract IBuilderState createBuilderState();
}
