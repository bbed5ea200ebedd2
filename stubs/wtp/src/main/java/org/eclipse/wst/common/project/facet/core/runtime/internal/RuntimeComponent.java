/* Stand-in for Eclipse WTP (org.eclipse.wst.common.project.facet.core.runtime): a component of a runtime; adapters come from the runtimes extension point, then the platform adapter manager. */
package org.eclipse.wst.common.project.facet.core.runtime.internal;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.wst.common.project.facet.core.internal.FacetCore;
import org.eclipse.wst.common.project.facet.core.internal.Versions;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponent;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponentType;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponentVersion;

public final class RuntimeComponent implements IRuntimeComponent
{
    private static final Map<IConfigurationElement, IAdapterFactory> FACTORIES = new LinkedHashMap<>();

    private final IRuntimeComponentVersion version;
    private final Map<String, String> properties;
    IRuntime runtime;

    public RuntimeComponent( final IRuntimeComponentVersion version, final Map<String, String> properties )
    {
        this.version = version;
        this.properties = properties == null ? new LinkedHashMap<>() : new LinkedHashMap<>( properties );
    }

    public IRuntime getRuntime()
    {
        return this.runtime;
    }

    public void setRuntime( final IRuntime runtime )
    {
        this.runtime = runtime;
    }

    public IRuntimeComponentType getRuntimeComponentType()
    {
        return this.version.getRuntimeComponentType();
    }

    public IRuntimeComponentVersion getRuntimeComponentVersion()
    {
        return this.version;
    }

    public Map<String, String> getProperties()
    {
        return Collections.unmodifiableMap( this.properties );
    }

    public String getProperty( final String name )
    {
        return this.properties.get( name );
    }

    @SuppressWarnings( { "rawtypes", "unchecked" } )
    public Object getAdapter( final Class adapter )
    {
        if( adapter.isInstance( this ) )
        {
            return this;
        }

        for( IConfigurationElement el : FacetCore.registry().adapters )
        {
            if( !matches( el ) )
            {
                continue;
            }

            for( IConfigurationElement t : el.getChildren( "type" ) ) //$NON-NLS-1$
            {
                if( !adapter.getName().equals( t.getAttribute( "class" ) ) ) //$NON-NLS-1$
                {
                    continue;
                }

                final IAdapterFactory factory = factory( el );

                if( factory != null )
                {
                    final Object res = factory.getAdapter( this, adapter );

                    if( res != null )
                    {
                        return res;
                    }
                }
            }
        }

        return Platform.getAdapterManager().loadAdapter( this, adapter.getName() );
    }

    private boolean matches( final IConfigurationElement adapterEl )
    {
        for( IConfigurationElement rc : adapterEl.getChildren( "runtime-component" ) ) //$NON-NLS-1$
        {
            if( rc.getAttribute( "id" ).equals( getRuntimeComponentType().getId() ) //$NON-NLS-1$
                && Versions.matches( rc.getAttribute( "version" ), this.version.getVersionString() ) ) //$NON-NLS-1$
            {
                return true;
            }
        }

        return false;
    }

    private static IAdapterFactory factory( final IConfigurationElement adapterEl )
    {
        synchronized( FACTORIES )
        {
            if( !FACTORIES.containsKey( adapterEl ) )
            {
                IAdapterFactory f = null;

                for( IConfigurationElement fe : adapterEl.getChildren( "factory" ) ) //$NON-NLS-1$
                {
                    try
                    {
                        f = (IAdapterFactory) fe.createExecutableExtension( "class" ); //$NON-NLS-1$
                    }
                    catch( Exception e )
                    {
                        FacetCore.log( e );
                    }
                }

                FACTORIES.put( adapterEl, f );
            }

            return FACTORIES.get( adapterEl );
        }
    }

    public String toString()
    {
        return this.version.toString();
    }
}
