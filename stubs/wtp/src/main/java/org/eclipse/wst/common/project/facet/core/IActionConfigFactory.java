/* Stand-in for Eclipse WTP (org.eclipse.wst.common.project.facet.core): creates the config object of an action. */
package org.eclipse.wst.common.project.facet.core;

import org.eclipse.core.runtime.CoreException;

public interface IActionConfigFactory
{
    Object create() throws CoreException;
}
