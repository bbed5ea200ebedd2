/* Stand-in for Eclipse WTP (org.eclipse.wst.common.project.facet.core.runtime): a runtime component type as declared in plugin.xml. */
package org.eclipse.wst.common.project.facet.core.runtime.internal;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.eclipse.wst.common.project.facet.core.internal.Versions;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponentType;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponentVersion;

public final class RuntimeComponentType implements IRuntimeComponentType
{
    private final String id;
    private final String pluginId;
    private final Map<String, RuntimeComponentVersion> versions = new TreeMap<>( Versions::compare );

    public RuntimeComponentType( final String id, final String pluginId )
    {
        this.id = id;
        this.pluginId = pluginId;
    }

    public void addVersion( final RuntimeComponentVersion v )
    {
        this.versions.putIfAbsent( v.getVersionString(), v );
    }

    public String getId()
    {
        return this.id;
    }

    public String getPluginId()
    {
        return this.pluginId;
    }

    public Set<IRuntimeComponentVersion> getVersions()
    {
        return Collections.unmodifiableSet( new LinkedHashSet<IRuntimeComponentVersion>( this.versions.values() ) );
    }

    public boolean hasVersion( final String version )
    {
        final RuntimeComponentVersion v = version == null ? null : this.versions.get( version );
        return v != null && v.getVersionString().equals( version );
    }

    public IRuntimeComponentVersion getVersion( final String version )
    {
        if( !hasVersion( version ) )
        {
            throw new IllegalArgumentException( "Runtime component type " + this.id + " has no version " + version ); //$NON-NLS-1$ //$NON-NLS-2$
        }

        return this.versions.get( version );
    }

    public IRuntimeComponentVersion getLatestVersion()
    {
        return this.versions.isEmpty() ? null : ( (TreeMap<String, RuntimeComponentVersion>) this.versions ).lastEntry().getValue();
    }

    public String toString()
    {
        return this.id;
    }
}
