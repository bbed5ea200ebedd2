/* Stand-in for Eclipse WTP (the JST runtime bridge): facet runtimes mirror the server-core runtimes; a WebLogic runtime gets the com.bea.weblogic component of its install's version with property location. */
package org.eclipse.wst.common.project.facet.core.runtime.internal;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import org.eclipse.wst.common.project.facet.core.internal.FacetCore;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponent;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponentVersion;
import org.eclipse.wst.server.core.ServerCore;

public final class ServerRuntimeBridge
{
    /** server runtime type id to runtime component type id */
    private static final Map<String, String> COMPONENT_TYPES = new HashMap<>();

    static
    {
        COMPONENT_TYPES.put( "weblogic", "com.bea.weblogic" ); //$NON-NLS-1$ //$NON-NLS-2$
    }

    private static final Map<String, BridgedRuntime> RUNTIMES = new LinkedHashMap<>();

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

    static List<IRuntimeComponent> components( final org.eclipse.wst.server.core.IRuntime r )
    {
        final List<IRuntimeComponent> res = new ArrayList<>();

        if( r.getRuntimeType() == null || r.getLocation() == null )
        {
            return res;
        }

        final String typeId = COMPONENT_TYPES.get( r.getRuntimeType().getId() );
        final RuntimeComponentType type = typeId == null ? null : FacetCore.registry().componentTypes.get( typeId );

        if( type == null )
        {
            return res;
        }

        final File location = r.getLocation().toFile();
        final IRuntimeComponentVersion version = detect( type, location );

        if( version != null )
        {
            final Map<String, String> props = new LinkedHashMap<>();
            props.put( "location", location.getPath() ); //$NON-NLS-1$
            res.add( new RuntimeComponent( version, props ) );
        }

        return res;
    }

    /**
     * The declared version whose segments are the longest prefix of the install's version, which
     * server/lib/weblogic.jar names in its manifest (Implementation-Version).
     */
    private static IRuntimeComponentVersion detect( final RuntimeComponentType type, final File location )
    {
        final File jar = new File( location, "server/lib/weblogic.jar" ); //$NON-NLS-1$

        if( !jar.isFile() )
        {
            return null;
        }

        String impl = null;

        try( JarFile jf = new JarFile( jar ) )
        {
            final Manifest mf = jf.getManifest();

            if( mf != null )
            {
                impl = mf.getMainAttributes().getValue( "Implementation-Version" ); //$NON-NLS-1$
            }
        }
        catch( IOException e )
        {
            return null;
        }

        if( impl == null )
        {
            return null;
        }

        final String[] actual = impl.trim().split( "\\." ); //$NON-NLS-1$
        IRuntimeComponentVersion best = null;
        int bestLen = 0;

        for( IRuntimeComponentVersion v : type.getVersions() )
        {
            final String[] declared = v.getVersionString().split( "\\." ); //$NON-NLS-1$

            if( declared.length > actual.length || declared.length <= bestLen )
            {
                continue;
            }

            boolean prefix = true;

            for( int i = 0; i < declared.length && prefix; i++ )
            {
                prefix = declared[ i ].equals( actual[ i ] );
            }

            if( prefix )
            {
                best = v;
                bestLen = declared.length;
            }
        }

        return best;
    }
}
