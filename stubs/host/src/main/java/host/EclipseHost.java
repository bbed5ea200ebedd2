/* Stand-in for the Eclipse IDE host start: runs Equinox in-process through Apache Felix Atomos and starts every bundle on the class path. */
package host;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.felix.atomos.Atomos;
import org.eclipse.osgi.service.environment.EnvironmentInfo;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.namespace.BundleNamespace;
import org.osgi.framework.wiring.BundleRevision;
import org.osgi.framework.wiring.BundleWire;
import org.osgi.framework.wiring.BundleWiring;

/**
 * Starts the OSGi framework with the workspace at the given folder, the way the Eclipse IDE starts
 * its platform: every bundle found on the class path is installed and started, so the workspace,
 * preferences, jobs, the extension registry and the plug-ins' activators run for real.
 */
public final class EclipseHost
{
    /** The bundles the IDE starts first, in this order (its config.ini start levels). */
    private static final List<String> EARLY = Arrays.asList( "org.apache.felix.scr", "org.eclipse.equinox.common",
        "org.eclipse.core.jobs", "org.eclipse.equinox.registry", "org.eclipse.equinox.preferences",
        "org.eclipse.core.contenttype", "org.eclipse.equinox.app", "org.eclipse.core.runtime",
        "org.eclipse.core.resources" );

    private final Framework framework;

    private EclipseHost( final Framework framework )
    {
        this.framework = framework;
    }

    /**
     * Starts the host.
     * 
     * @param workspace the workspace folder (the instance area)
     * @param state the folder for the framework's own state
     * @return the running host
     */
    public static EclipseHost start( final File workspace, final File state ) throws BundleException
    {
        final Map<String,String> props = new HashMap<>();
        props.put( "osgi.instance.area", workspace.toURI().toString() );
        props.put( Constants.FRAMEWORK_STORAGE, state.getPath() );
        props.put( Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT );
        props.put( "atomos.content.start", "false" );
        final Framework fw = Atomos.newAtomos().newFramework( props );
        fw.start();
        secureStorage( fw, state );

        // Start the bundles; one whose activator needs a bundle not started yet is tried again
        // once the others have started. As in the IDE, a bundle that can't resolve (such as a
        // fragment of another operating system) stays installed and is reported.
        List<Bundle> pending = new ArrayList<>();
        for( Bundle b : fw.getBundleContext().getBundles() )
        {
            final BundleRevision rev = b.adapt( BundleRevision.class );
            final boolean fragment = rev != null && ( rev.getTypes() & BundleRevision.TYPE_FRAGMENT ) != 0;
            if( !fragment && b.getState() != Bundle.ACTIVE )
            {
                pending.add( b );
            }
        }
        pending.sort( ( a, b ) -> rank( a ) - rank( b ) );
        while( !pending.isEmpty() )
        {
            final List<Bundle> failed = new ArrayList<>();
            final Map<Bundle,BundleException> errors = new HashMap<>();
            for( Bundle b : pending )
            {
                try
                {
                    startRequiredFirst( b, new HashSet<>() );
                }
                catch( BundleException e )
                {
                    failed.add( b );
                    errors.put( b, e );
                }
            }
            if( failed.size() == pending.size() )
            {
                for( Bundle b : failed )
                {
                    System.err.println( "Not started: " + b.getSymbolicName() + ": " + errors.get( b ).getMessage() + ", " + errors.get( b ).getCause() );
                }
                break;
            }
            pending = failed;
        }
        return new EclipseHost( fw );
    }

    /**
     * The IDE's launcher names the secure storage and the file holding its password on the
     * command line (-eclipse.keyring, -eclipse.password), which the secure storage reads from the
     * framework's application arguments: here both live in the state folder.
     */
    private static void secureStorage( final Framework fw, final File state ) throws BundleException
    {
        final File password = new File( state, "secure_storage.password" );
        try
        {
            if( !password.isFile() )
            {
                Files.write( password.toPath(), Long.toHexString( new SecureRandom().nextLong() ).getBytes( StandardCharsets.UTF_8 ) );
            }
            final BundleContext ctx = fw.getBundleContext();
            final EnvironmentInfo env = ctx.getService( ctx.getServiceReference( EnvironmentInfo.class ) );
            env.getClass().getMethod( "setAppArgs", String[].class ).invoke( env, (Object) new String[] {
                "-eclipse.keyring", new File( state, "secure_storage" ).getPath(), "-eclipse.password", password.getPath() } );
        }
        catch( Exception e )
        {
            throw new BundleException( "Cannot set up the secure storage", e );
        }
    }

    /** Starts the bundles a bundle requires before it, as their activators expect. */
    private static void startRequiredFirst( final Bundle b, final Set<Bundle> seen ) throws BundleException
    {
        if( !seen.add( b ) || b.getState() == Bundle.ACTIVE )
        {
            return;
        }
        final BundleWiring wiring = b.adapt( BundleWiring.class );
        if( wiring != null )
        {
            for( BundleWire wire : wiring.getRequiredWires( BundleNamespace.BUNDLE_NAMESPACE ) )
            {
                startRequiredFirst( wire.getProvider().getBundle(), seen );
            }
        }
        b.start();
    }

    private static int rank( final Bundle b )
    {
        final int i = EARLY.indexOf( b.getSymbolicName() );
        return i < 0 ? EARLY.size() : i;
    }

    /** @return the running framework */
    public Framework framework()
    {
        return this.framework;
    }

    /** @return the bundle of that symbolic name, or null */
    public Bundle bundle( final String symbolicName )
    {
        for( Bundle b : this.framework.getBundleContext().getBundles() )
        {
            if( symbolicName.equals( b.getSymbolicName() ) )
            {
                return b;
            }
        }
        return null;
    }

    /** Stops the framework and waits for it. */
    public void stop() throws Exception
    {
        this.framework.stop();
        this.framework.waitForStop( 30000 );
    }

    /**
     * Starts the host on the workspace folder given as first argument (default: ./workspace),
     * lists the bundles and their states, and stops.
     */
    public static void main( final String[] args ) throws Exception
    {
        final File ws = new File( args.length > 0 ? args[ 0 ] : "workspace" ).getAbsoluteFile();
        final EclipseHost host = start( ws, new File( ws, ".host-state" ) );
        for( Bundle b : host.framework.getBundleContext().getBundles() )
        {
            System.out.println( b.getSymbolicName() + " " + ( b.getState() == Bundle.ACTIVE ? "ACTIVE" : "state " + b.getState() ) );
        }
        host.stop();
    }
}
