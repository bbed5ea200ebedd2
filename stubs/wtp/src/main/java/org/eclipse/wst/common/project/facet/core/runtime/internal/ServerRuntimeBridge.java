/* Stand-in for Eclipse WTP (the JST runtime bridge): facet runtimes mirror the server-core runtimes; a runtime's components come from the runtimeFacetComponentProviders contributed for its runtime type. */
package org.eclipse.wst.common.project.facet.core.runtime.internal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jst.server.core.RuntimeFacetComponentProviderDelegate;
import org.eclipse.wst.common.project.facet.core.internal.FacetCore;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponent;
import org.eclipse.wst.server.core.ServerCore;
import org.eclipse.wst.server.core.internal.Base;

public final class ServerRuntimeBridge
{
    private static final String PROVIDERS = "org.eclipse.jst.server.core.runtimeFacetComponentProviders"; //$NON-NLS-1$

    private static final Map<IConfigurationElement, RuntimeFacetComponentProviderDelegate> PROVIDERS_CREATED = new HashMap<>();

    private static final Map<String, BridgedRuntime> RUNTIMES = new LinkedHashMap<>();

    /** server runtime id to {server runtime, its timestamp, components} */
    private static final Map<String, Object[]> COMPONENTS = new HashMap<>();

    private ServerRuntimeBridge()
    {
    }

    /**
     * The facet runtimes, one per server-core runtime, in the order of ServerCore.getRuntimes().
     * The same server runtime id always gives the same facet runtime object.
     */
    public static synchronized List<IRuntime> runtimes()
    {
        final org.eclipse.wst.server.core.IRuntime[] all = ServerCore.getRuntimes();
        final List<IRuntime> res = new ArrayList<>();
        final Map<String, BridgedRuntime> seen = new LinkedHashMap<>();

        for( org.eclipse.wst.server.core.IRuntime r : all )
        {
            if( r == null || r.getId() == null )
            {
                continue;
            }

            BridgedRuntime b = RUNTIMES.get( r.getId() );

            if( b == null )
            {
                b = new BridgedRuntime( r );
            }
            else
            {
                b.serverRuntime = r;
            }

            seen.put( r.getId(), b );
            res.add( b );
        }

        RUNTIMES.clear();
        RUNTIMES.putAll( seen );
        return res;
    }

    /**
     * The components of a server runtime, made by the providers when the facet runtime is first
     * asked and again each time the server runtime is saved; in between they stay as they were,
     * even if the folder at the runtime's location changes.
     */
    @SuppressWarnings( "unchecked" )
    static synchronized List<IRuntimeComponent> components( final org.eclipse.wst.server.core.IRuntime r )
    {
        final int timestamp = ( (Base) r ).getTimestamp();
        Object[] cached = COMPONENTS.get( r.getId() );

        if( cached == null || cached[ 0 ] != r || (int) cached[ 1 ] != timestamp )
        {
            cached = new Object[] { r, timestamp, compute( r ) };
            COMPONENTS.put( r.getId(), cached );
        }

        return new ArrayList<>( (List<IRuntimeComponent>) cached[ 2 ] );
    }

    private static List<IRuntimeComponent> compute( final org.eclipse.wst.server.core.IRuntime r )
    {
        final List<IRuntimeComponent> res = new ArrayList<>();

        if( r.getRuntimeType() == null || r.getLocation() == null )
        {
            return res;
        }

        for( RuntimeFacetComponentProviderDelegate provider : providers( r.getRuntimeType().getId() ) )
        {
            final List<IRuntimeComponent> components = provider.getRuntimeComponents( r );

            if( components != null )
            {
                res.addAll( components );
            }
        }

        return res;
    }

    /** The providers contributed for a runtime type (runtimeTypeIds: ids separated by commas). */
    private static List<RuntimeFacetComponentProviderDelegate> providers( final String runtimeTypeId )
    {
        final List<RuntimeFacetComponentProviderDelegate> res = new ArrayList<>();

        for( IConfigurationElement el : Platform.getExtensionRegistry().getConfigurationElementsFor( PROVIDERS ) )
        {
            if( !Arrays.asList( el.getAttribute( "runtimeTypeIds" ).split( "\\s*,\\s*" ) ).contains( runtimeTypeId ) ) //$NON-NLS-1$ //$NON-NLS-2$
            {
                continue;
            }

            try
            {
                if( !PROVIDERS_CREATED.containsKey( el ) )
                {
                    PROVIDERS_CREATED.put( el, (RuntimeFacetComponentProviderDelegate) el.createExecutableExtension( "class" ) ); //$NON-NLS-1$
                }

                res.add( PROVIDERS_CREATED.get( el ) );
            }
            catch( CoreException e )
            {
                FacetCore.log( e );
            }
        }

        return res;
    }
}
