/* Stand-in for Eclipse WTP (org.eclipse.wst.common.project.facet.core.events): the events a faceted project sends to its listeners. */
package org.eclipse.wst.common.project.facet.core.internal;

import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.IProjectFacet;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.eclipse.wst.common.project.facet.core.events.IPrimaryRuntimeChangedEvent;
import org.eclipse.wst.common.project.facet.core.events.IProjectFacetActionEvent;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;

public class FacetedProjectEvent implements IPrimaryRuntimeChangedEvent, IProjectFacetActionEvent
{
    private final Type type;
    private final IFacetedProject project;
    private IRuntime oldRuntime;
    private IRuntime newRuntime;
    private IProjectFacetVersion fv;
    private Object config;

    public FacetedProjectEvent( final IFacetedProject project, final Type type )
    {
        this.project = project;
        this.type = type;
    }

    static FacetedProjectEvent primaryRuntimeChanged( final IFacetedProject project, final IRuntime oldRuntime,
                                                      final IRuntime newRuntime )
    {
        final FacetedProjectEvent e = new FacetedProjectEvent( project, Type.PRIMARY_RUNTIME_CHANGED );
        e.oldRuntime = oldRuntime;
        e.newRuntime = newRuntime;
        return e;
    }

    static FacetedProjectEvent action( final IFacetedProject project, final Type type, final IProjectFacetVersion fv,
                                       final Object config )
    {
        final FacetedProjectEvent e = new FacetedProjectEvent( project, type );
        e.fv = fv;
        e.config = config;
        return e;
    }

    public Type getType()
    {
        return this.type;
    }

    public IFacetedProject getProject()
    {
        return this.project;
    }

    public IRuntime getOldPrimaryRuntime()
    {
        return this.oldRuntime;
    }

    public IRuntime getNewPrimaryRuntime()
    {
        return this.newRuntime;
    }

    public IProjectFacet getProjectFacet()
    {
        return this.fv == null ? null : this.fv.getProjectFacet();
    }

    public IProjectFacetVersion getProjectFacetVersion()
    {
        return this.fv;
    }

    public Object getActionConfig()
    {
        return this.config;
    }

    public String toString()
    {
        return this.type + " " + this.project.getProject().getName(); //$NON-NLS-1$
    }
}
