/* Stand-in for Eclipse WTP (org.eclipse.wst.common.project.facet.core): a group of facet versions. */
package org.eclipse.wst.common.project.facet.core.internal;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.wst.common.project.facet.core.IGroup;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

public final class Group implements IGroup
{
    final String id;
    String label;
    final Set<IProjectFacetVersion> members = new LinkedHashSet<>();

    Group( final String id )
    {
        this.id = id;
    }

    public String getId()
    {
        return this.id;
    }

    public String getLabel()
    {
        return this.label != null ? this.label : this.id;
    }

    public Set<IProjectFacetVersion> getMembers()
    {
        return Collections.unmodifiableSet( this.members );
    }

    public String toString()
    {
        return this.id;
    }
}
