/* Stand-in for Eclipse WTP (org.eclipse.wst.common.project.facet.core): a validator contributed to the validators extension point. */
package org.eclipse.wst.common.project.facet.core;

import org.eclipse.core.runtime.CoreException;

public interface IFacetedProjectValidator
{
    void validate( IFacetedProject fproj ) throws CoreException;
}
