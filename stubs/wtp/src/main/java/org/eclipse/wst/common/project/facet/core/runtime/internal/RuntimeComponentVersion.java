/* Stand-in for Eclipse WTP (org.eclipse.wst.common.project.facet.core.runtime): one version of a runtime component type. */
package org.eclipse.wst.common.project.facet.core.runtime.internal;

import org.eclipse.wst.common.project.facet.core.internal.Versions;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponentType;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponentVersion;

public final class RuntimeComponentVersion implements IRuntimeComponentVersion
{
    private final RuntimeComponentType type;
    private final String version;

    public RuntimeComponentVersion( final RuntimeComponentType type, final String version )
    {
        this.type = type;
        this.version = version;
    }

    public IRuntimeComponentType getRuntimeComponentType()
    {
        return this.type;
    }

    public String getVersionString()
    {
        return this.version;
    }

    public int compareTo( final Object obj )
    {
        final IRuntimeComponentVersion v = (IRuntimeComponentVersion) obj;

        if( v.getRuntimeComponentType() != this.type )
        {
            throw new IllegalArgumentException( "Can't compare versions of different component types" ); //$NON-NLS-1$
        }

        return Versions.compare( this.version, v.getVersionString() );
    }

    public String toString()
    {
        return this.type.getId() + " " + this.version; //$NON-NLS-1$
    }
}
