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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.wst.common.project.facet.core.internal.FacetCore;
import org.eclipse.wst.common.project.facet.core.internal.Versions;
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

    private static final Pattern NUMERIC_VERSION = Pattern.compile( "([0-9]+(\\.[0-9]+)*).*" ); //$NON-NLS-1$

    private static final Map<String, BridgedRuntime> RUNTIMES = new LinkedHashMap<>();

    /** server runtime id to {key, components}: the components are made again only when the key changes */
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
     * The components of a server runtime; the same objects while its type, location and install
     * version stay the same.
     */
    @SuppressWarnings( "unchecked" )
    static synchronized List<IRuntimeComponent> components( final org.eclipse.wst.server.core.IRuntime r )
    {
        final List<IRuntimeComponent> res = compute( r );
        final StringBuilder key = new StringBuilder();

        for( IRuntimeComponent rc : res )
        {
            key.append( rc.getRuntimeComponentVersion() ).append( rc.getProperties() ).append( ';' );
        }

        final Object[] cached = COMPONENTS.get( r.getId() );

        if( cached != null && cached[ 0 ].equals( key.toString() ) )
        {
            return new ArrayList<>( (List<IRuntimeComponent>) cached[ 1 ] );
        }

        COMPONENTS.put( r.getId(), new Object[] { key.toString(), res } );
        return new ArrayList<>( res );
    }

    private static List<IRuntimeComponent> compute( final org.eclipse.wst.server.core.IRuntime r )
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
     * The greatest declared version not above the install's version, which server/lib/weblogic.jar
     * names in its manifest (Implementation-Version): 10.3.6.0 gives 10.3.6, 12.2.1.4.0 gives
     * 12.2.1.4, 10.0.2.0 gives 10. Null below the lowest declared version.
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

        final Matcher m = NUMERIC_VERSION.matcher( impl.trim() );

        if( !m.matches() )
        {
            return null;
        }

        final String actual = m.group( 1 );
        IRuntimeComponentVersion best = null;

        for( IRuntimeComponentVersion v : type.getVersions() )
        {
            if( Versions.compare( v.getVersionString(), actual ) <= 0
                && ( best == null || Versions.compare( v.getVersionString(), best.getVersionString() ) > 0 ) )
            {
                best = v;
            }
        }

        return best;
    }
}
