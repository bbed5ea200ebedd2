/* Stand-in for Eclipse WTP (org.eclipse.wst.common.project.facet.core): the nature that marks a faceted project. */
package org.eclipse.wst.common.project.facet.core.internal;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectNature;

public final class FacetedProjectNature implements IProjectNature
{
    public static final String NATURE_ID = "org.eclipse.wst.common.project.facet.core.nature"; //$NON-NLS-1$

    private IProject project;

    public void configure()
    {
    }

    public void deconfigure()
    {
    }

    public IProject getProject()
    {
        return this.project;
    }

    public void setProject( final IProject project )
    {
        this.project = project;
    }
}
