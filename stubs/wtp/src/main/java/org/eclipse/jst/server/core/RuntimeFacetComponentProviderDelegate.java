/* Stand-in for Eclipse WTP (org.eclipse.jst.server.core): a contribution to runtimeFacetComponentProviders that gives the facet runtime components of a server runtime of its runtime types. */
package org.eclipse.jst.server.core;

import java.util.List;

import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponent;
import org.eclipse.wst.server.core.IRuntime;

public abstract class RuntimeFacetComponentProviderDelegate
{
    public abstract List<IRuntimeComponent> getRuntimeComponents( IRuntime runtime );
}
