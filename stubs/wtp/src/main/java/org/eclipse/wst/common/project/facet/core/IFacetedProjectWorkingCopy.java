/* Stand-in for Eclipse WTP (org.eclipse.wst.common.project.facet.core): a faceted project being set up, changes applied by commitChanges. */
package org.eclipse.wst.common.project.facet.core;

import java.util.Set;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;

/**
 * Unlike the working copy of Eclipse WTP, this stub declares no validate method and no
 * available-facets queries.
 */
public interface IFacetedProjectWorkingCopy extends IFacetedProjectBase
{
    String getProjectName();
    IFacetedProject getFacetedProject();
    Set<IFacetedProject.Action> getProjectFacetActions();
    IFacetedProject.Action getProjectFacetAction( IProjectFacet f );
    void setProjectFacetActions( Set<IFacetedProject.Action> actions );
    void addProjectFacet( IProjectFacetVersion fv );
    void removeProjectFacet( IProjectFacet f );
    void changeProjectFacetVersion( IProjectFacetVersion fv );
    void setTargetedRuntimes( Set<IRuntime> runtimes );
    void setPrimaryRuntime( IRuntime runtime );
    void commitChanges( IProgressMonitor monitor ) throws CoreException;
    void dispose();
}
