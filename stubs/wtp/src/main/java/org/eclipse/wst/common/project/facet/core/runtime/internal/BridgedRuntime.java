/* Stand-in for Eclipse WTP (org.eclipse.wst.common.project.facet.core.runtime): a facet runtime that mirrors a server-core runtime (the JST runtime bridge). */
package org.eclipse.wst.common.project.facet.core.runtime.internal;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.wst.common.project.facet.core.IProjectFacet;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.eclipse.wst.common.project.facet.core.internal.FacetCore;
import org.eclipse.wst.common.project.facet.core.internal.Versions;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponent;

public final class BridgedRuntime implements IRuntime
{
    private final String id;
    org.eclipse.wst.server.core.IRuntime serverRuntime;

    BridgedRuntime( final org.eclipse.wst.server.core.IRuntime serverRuntime )
    {
        this.id = serverRuntime.getId();
        this.serverRuntime = serverRuntime;
    }

    /** The server runtime as ServerCore has it now (it may have been saved since). */
    public org.eclipse.wst.server.core.IRuntime getServerRuntime()
    {
        final org.eclipse.wst.server.core.IRuntime r = org.eclipse.wst.server.core.ServerCore.findRuntime( this.id );

        if( r != null )
        {
            this.serverRuntime = r;
        }

        return this.serverRuntime;
    }

    public String getName()
    {
        return this.id;
    }

    public String getLocalizedName()
    {
        final String name = getServerRuntime().getName();
        return name != null ? name : this.id;
    }

    public Set<String> getAlternateNames()
    {
        final Set<String> res = new LinkedHashSet<>();
        final String name = getServerRuntime().getName();

        if( name != null && !name.equals( this.id ) )
        {
            res.add( name );
        }

        return res;
    }

    public List<IRuntimeComponent> getRuntimeComponents()
    {
        final List<IRuntimeComponent> res = ServerRuntimeBridge.components( getServerRuntime() );

        // a component made by the bridge belongs to this runtime

        for( IRuntimeComponent rc : res )
        {
            ( (RuntimeComponent) rc ).setRuntime( this );
        }

        return Collections.unmodifiableList( res );
    }

    public Map<String, String> getProperties()
    {
        final Map<String, String> res = new LinkedHashMap<>();
        res.put( "id", this.id ); //$NON-NLS-1$
        res.put( "localized-name", getLocalizedName() ); //$NON-NLS-1$

        final org.eclipse.wst.server.core.IRuntime r = getServerRuntime();

        if( r.getRuntimeType() != null )
        {
            res.put( "type", r.getRuntimeType().getName() ); //$NON-NLS-1$
            res.put( "type-id", r.getRuntimeType().getId() ); //$NON-NLS-1$
        }

        return res;
    }

    public String getProperty( final String name )
    {
        return getProperties().get( name );
    }

    public boolean supports( final IProjectFacetVersion fv )
    {
        boolean mentioned = false;

        for( IConfigurationElement sup : FacetCore.registry().supported )
        {
            boolean facetMatch = false;

            for( IConfigurationElement f : sup.getChildren( "facet" ) ) //$NON-NLS-1$
            {
                if( fv.getProjectFacet().getId().equals( f.getAttribute( "id" ) ) ) //$NON-NLS-1$
                {
                    mentioned = true;

                    if( Versions.matches( f.getAttribute( "version" ), fv.getVersionString() ) ) //$NON-NLS-1$
                    {
                        facetMatch = true;
                    }
                }
            }

            if( facetMatch && componentsMatch( sup ) )
            {
                return true;
            }
        }

        return !mentioned;
    }

    private boolean componentsMatch( final IConfigurationElement sup )
    {
        if( sup.getChildren( "any" ).length > 0 ) //$NON-NLS-1$
        {
            return true;
        }

        for( IConfigurationElement c : sup.getChildren( "runtime-component" ) ) //$NON-NLS-1$
        {
            if( "true".equals( c.getAttribute( "any" ) ) ) //$NON-NLS-1$ //$NON-NLS-2$
            {
                return true;
            }

            for( IRuntimeComponent rc : getRuntimeComponents() )
            {
                if( rc.getRuntimeComponentType().getId().equals( c.getAttribute( "id" ) ) //$NON-NLS-1$
                    && Versions.matches( c.getAttribute( "version" ), //$NON-NLS-1$
                                         rc.getRuntimeComponentVersion().getVersionString() ) )
                {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean supports( final IProjectFacet f )
    {
        for( IProjectFacetVersion fv : f.getVersions() )
        {
            if( supports( fv ) )
            {
                return true;
            }
        }

        return false;
    }

    @SuppressWarnings( { "rawtypes", "unchecked" } )
    public Object getAdapter( final Class adapter )
    {
        if( adapter.isInstance( this ) )
        {
            return this;
        }

        if( adapter.isInstance( getServerRuntime() ) )
        {
            return getServerRuntime();
        }

        final Object res = Platform.getAdapterManager().loadAdapter( this, adapter.getName() );

        if( res != null )
        {
            return res;
        }

        // Then the runtime's components, in order, through their runtime-component adapters.
        for( IRuntimeComponent rc : getRuntimeComponents() )
        {
            final Object a = rc.getAdapter( adapter );

            if( a != null )
            {
                return a;
            }
        }

        return null;
    }

    public boolean equals( final Object obj )
    {
        return obj instanceof BridgedRuntime && ( (BridgedRuntime) obj ).id.equals( this.id );
    }

    public int hashCode()
    {
        return this.id.hashCode();
    }

    public String toString()
    {
        return getLocalizedName();
    }
}
