/* Stand-in for Eclipse WTP (org.eclipse.wst.common.project.facet.core): a group of facet versions. */
package org.eclipse.wst.common.project.facet.core;

import java.util.Set;

public interface IGroup
{
    String getId();
    String getLabel();
    Set<IProjectFacetVersion> getMembers();
}
