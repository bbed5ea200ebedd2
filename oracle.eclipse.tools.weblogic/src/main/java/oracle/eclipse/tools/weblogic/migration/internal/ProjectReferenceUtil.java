/*
 * Computes the set of workspace projects that must be migrated together with a starting project,
 * following non-binary virtual component references. First the start project and everything it
 * transitively references are added. Then every pass over all workspace projects adds any project
 * that references a project already in the set, along with everything that project references.
 * Passes repeat until one adds nothing.
 */
package oracle.eclipse.tools.weblogic.migration.internal;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualReference;

/**
 * Utility to find projects related to an input project.
 * 
 */
public final class ProjectReferenceUtil
{
    /**
     * The result always contains the input project and has no duplicates, because it is a HashSet.
     */
    public static Set<IProject> getRelatedProjects( IProject projectToMigrate )
    {
        final IWorkspace workspace = ResourcesPlugin.getWorkspace();
        Set<IProject> projectsToMigrate = new HashSet<IProject>();

        // Get all the projects in the workspace
        final IProject[] allProjects = workspace.getRoot().getProjects();

        addProjectToMigrate( projectToMigrate, projectsToMigrate );

        // Fixed-point loop: a pass can add a referrer that later projects depend on only after
        // they were already visited. For example, with start A, B referencing A, and C referencing
        // B, and C visited before B, pass one adds B, pass two adds C, and pass three adds nothing
        // and ends the loop.
        int numProjectsToMigratePreviousIteration = 0;
        do
        {
            numProjectsToMigratePreviousIteration = projectsToMigrate.size();

            for( IProject project : allProjects )
            {
                if( projectsToMigrate.contains( project ) )
                {
                    continue;
                }

                final IVirtualComponent virtualComponent = ComponentCore.createComponent( project );
                if( virtualComponent == null )
                {
                    continue;
                }

                final IVirtualReference[] refs = virtualComponent.getReferences();
                if( refs == null )
                {
                    continue;
                }

                for( IVirtualReference ref : refs )
                {
                    IVirtualComponent referencedComponent = ref.getReferencedComponent();
                    // Binary components have no workspace project of their own, so they are never
                    // followed.
                    if( referencedComponent == null || referencedComponent.isBinary() )
                    {
                        continue;
                    }

                    IProject referencedProject = referencedComponent.getProject();
                    if( projectsToMigrate.contains( referencedProject ) )
                    {
                        // Adds the referrer together with its own references; one matching
                        // reference is enough, so the rest are skipped.
                        addProjectToMigrate( project, projectsToMigrate );
                        break;
                    }
                }
            }
        }
        while( numProjectsToMigratePreviousIteration < projectsToMigrate.size() );

        return projectsToMigrate;
    }

    /**
     * Depth-first walk of outgoing references. The contains check at entry stops repeated visits.
     */
    private static void addProjectToMigrate( IProject projectToMigrate, Set<IProject> projectsToMigrate )
    {
        if( projectsToMigrate.contains( projectToMigrate ) )
        {
            return;
        }

        // Added before recursing so a reference cycle such as A to B to A ends instead of
        // recursing forever.
        projectsToMigrate.add( projectToMigrate );

        final IVirtualComponent virtualComponent = ComponentCore.createComponent( projectToMigrate );
        if( virtualComponent == null )
        {
            return;
        }

        final IVirtualReference[] projectRefs = virtualComponent.getReferences();
        if( projectRefs == null )
        {
            return;
        }

        for( IVirtualReference ref : projectRefs )
        {
            IVirtualComponent referencedComponent = ref.getReferencedComponent();
            if( referencedComponent == null || referencedComponent.isBinary() )
            {
                continue;
            }

            IProject referencedProject = referencedComponent.getProject();

            addProjectToMigrate( referencedProject, projectsToMigrate );
        }
    }
}
