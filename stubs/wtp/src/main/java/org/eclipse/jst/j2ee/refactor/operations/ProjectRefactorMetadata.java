/* Stand-in for Eclipse WTP (org.eclipse.jst.j2ee.refactor.operations): what a project refactoring (rename, delete) knows of a project. */
package org.eclipse.jst.j2ee.refactor.operations;

import org.eclipse.core.resources.IProject;

public class ProjectRefactorMetadata
{
    private final IProject project;

    public ProjectRefactorMetadata( final IProject project )
    {
        this.project = project;
    }

    public IProject getProject()
    {
        return this.project;
    }

    public String getProjectName()
    {
        return this.project.getName();
    }
}
