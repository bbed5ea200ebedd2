package oracle.eclipse.tools.weblogic.runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import oracle.eclipse.tools.common.wtp.core.RuntimeBridgeUtil;
import oracle.eclipse.tools.weblogic.DomainLocatorsExtensionPoint;
import oracle.eclipse.tools.weblogic.WebLogicServerInstall;
import oracle.eclipse.tools.weblogic.WebLogicServerVersion;
import oracle.eclipse.tools.weblogic.WlsRuntimeClassLoader;
import oracle.eclipse.tools.weblogic.WlsRuntimeComponentType;
import oracle.eclipse.tools.weblogic.WlsRuntimeSpy;
import oracle.eclipse.tools.weblogic.WlsRuntimeUtil;
import oracle.eclipse.tools.weblogic.server.IWeblogicServerRuntime;
import oracle.eclipse.tools.weblogic.server.IWeblogicServerRuntimeWorkingCopy;
import oracle.eclipse.tools.weblogic.server.internal.WeblogicServerRuntime;
import oracle.eclipse.tools.weblogic.test.TestHost;
import oracle.eclipse.tools.weblogic.test.TestInstall;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.launching.IVMInstall;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponent;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.IRuntimeWorkingCopy;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Defining and validating a WebLogic runtime, its class loader, and the known
 * domains of a runtime.
 */
public class RuntimeJobsTest
{
    @TempDir
    File tmp;

    @BeforeAll
    static void host() throws Exception
    {
        TestHost.get();
    }

    /** A working copy of a new WebLogic runtime on the folder, with the JDK if one is given. */
    static IRuntimeWorkingCopy runtime( final String name, final File wlHome, final File jdk ) throws Exception
    {
        final IRuntimeWorkingCopy wc = IWeblogicServerRuntime.TYPE.createRuntime( null, null );
        wc.setName( name );
        wc.setLocation( new Path( wlHome.getPath() ) );
        if( jdk != null )
        {
            ( (IWeblogicServerRuntimeWorkingCopy) wc.loadAdapter( IWeblogicServerRuntimeWorkingCopy.class, null ) )
                .setJavaVmLocation( new Path( jdk.getPath() ) );
        }
        return wc;
    }

    /** The com.bea.weblogic component of the facet runtime bridged from the server runtime. */
    static IRuntimeComponent component( final IRuntime runtime )
    {
        for( IRuntimeComponent rc : RuntimeBridgeUtil.bridge( runtime ).getRuntimeComponents() )
        {
            if( rc.getRuntimeComponentType() == WlsRuntimeComponentType.INSTANCE )
            {
                return rc;
            }
        }
        return null;
    }

    /**
     * A runtime defined on the stand-in install with the running JDK validates through the runtime
     * delegate, is saved, and describes its install, JDK (registered with JDT) and patch profile.
     */
    @Test
    public void definesAndValidatesRuntime() throws Exception
    {
        final File jdk = new File( System.getProperty( "java.home" ) );
        final IRuntimeWorkingCopy wc = runtime( "WebLogic (defined with a JDK)", TestInstall.wlHome(), jdk );
        final IStatus status = wc.validate( null );
        assertTrue( status.isOK(), status.toString() );
        final IRuntime rt = wc.save( true, null );
        try
        {
            assertEquals( IWeblogicServerRuntime.TYPE_ID, rt.getRuntimeType().getId() );
            final WeblogicServerRuntime wsr = (WeblogicServerRuntime) rt.loadAdapter( WeblogicServerRuntime.class, null );
            assertEquals( WebLogicServerVersion.VERSION_14_1_1_0, wsr.getWebLogicServerInstall().getVersion() );
            assertEquals( new Path( jdk.getPath() ), wsr.getJavaVmLocation() );
            final IVMInstall vm = wsr.getVMInstall();
            assertNotNull( vm );
            assertEquals( jdk, vm.getInstallLocation() );
            assertEquals( "default", wsr.getPatchProfile() );
            assertEquals( WlsRuntimeComponentType.INSTANCE.getVersion( "14.1.1.0" ), component( rt ).getRuntimeComponentVersion() );
        }
        finally
        {
            rt.delete();
        }
    }

    /**
     * Validation reports a folder that is no WebLogic home, a JRE where a JDK is needed and a
     * JDK of the wrong Java version; without a JDK set, the JAVA_HOME of the install's
     * .globalEnv.properties is the default; createWlsRuntime gives no runtime for a non-install.
     */
    @Test
    public void validationErrors() throws Exception
    {
        final File home = Installs.wlHome( new File( tmp, "mw/wlserver" ), "14.1.1.0.0" );

        final IStatus notHome = runtime( "WebLogic (not a home)", new File( tmp, "mw" ), null ).validate( null );
        assertEquals( IStatus.ERROR, notHome.getSeverity() );
        assertTrue( notHome.getMessage().contains( "is not a valid WebLogic Server home" ), notHome.getMessage() );

        final File jre = Installs.jdk( new File( tmp, "jre" ), "11.0.2" );
        new File( jre, "bin/javac" ).delete();
        final IStatus noJdk = runtime( "WebLogic (JRE only)", home, jre ).validate( null );
        assertEquals( IStatus.ERROR, noJdk.getSeverity() );
        assertTrue( noJdk.getMessage().contains( "A JDK is required" ), noJdk.getMessage() );

        final File jdk7 = Installs.jdk( new File( tmp, "jdk7" ), "1.7.0_80" );
        final IStatus oldJdk = runtime( "WebLogic (JDK 7)", home, jdk7 ).validate( null );
        assertEquals( IStatus.ERROR, oldJdk.getSeverity() );
        assertTrue( oldJdk.getMessage().contains( "does not satisfy the required version [1.8" ), oldJdk.getMessage() );

        final File jdk11 = Installs.jdk( new File( tmp, "jdk11" ), "11.0.2" );
        Installs.text( new File( tmp, "mw/oui/.globalEnv.properties" ), "JAVA_HOME=" + jdk11.getPath().replace( '\\', '/' ) + "\n" );
        final IRuntimeWorkingCopy byDefault = runtime( "WebLogic (default JDK)", home, null );
        final IWeblogicServerRuntime wsr = (IWeblogicServerRuntime) byDefault.loadAdapter( IWeblogicServerRuntime.class, null );
        assertEquals( new Path( jdk11.getPath() ), wsr.getJavaVmLocation() );
        assertTrue( byDefault.validate( null ).isOK() );

        assertNull( WlsRuntimeUtil.createWlsRuntime( new File( tmp, "mw" ), "WebLogic (no install)" ) );
    }

    /**
     * A new runtime takes its location and its version's product name from the weblogic.home
     * system property when that names an install, and a generic name otherwise.
     */
    @Test
    public void runtimeDefaults() throws Exception
    {
        final File home = Installs.wlHome( new File( tmp, "wlserver" ), "12.1.3.0.0" );
        final String saved = System.getProperty( "weblogic.home" );
        try
        {
            System.setProperty( "weblogic.home", home.getPath() );
            final IRuntimeWorkingCopy wc = IWeblogicServerRuntime.TYPE.createRuntime( null, null );
            assertEquals( new Path( home.getPath() ), wc.getLocation() );
            assertEquals( "Oracle WebLogic Server 12c (12.1.3)", wc.getName() );

            System.setProperty( "weblogic.home", new File( tmp, "none" ).getPath() );
            final IRuntimeWorkingCopy plain = IWeblogicServerRuntime.TYPE.createRuntime( null, null );
            assertNull( plain.getLocation() );
            assertEquals( "Oracle WebLogic Server", plain.getName() );
        }
        finally
        {
            if( saved == null )
            {
                System.clearProperty( "weblogic.home" );
            }
            else
            {
                System.setProperty( "weblogic.home", saved );
            }
        }
    }

    /**
     * The runtime class loader of a WebLogic runtime component holds the jars that the
     * wlsRuntimeClasspath contribution names for its version, with weblogic.jar's manifest
     * Class-Path followed, and loads the install's classes.
     */
    @Test
    public void runtimeClassLoader() throws Exception
    {
        final IRuntime rt = runtime( "WebLogic (class loader)", TestInstall.wlHome(), null ).save( true, null );
        try
        {
            final IRuntimeComponent rc = component( rt );
            final WlsRuntimeClassLoader loader = rc.getAdapter( WlsRuntimeClassLoader.class );
            assertNotNull( loader );
            assertSame( rc, loader.getRuntimeComponent() );

            final File home = TestInstall.wlHome().getCanonicalFile();
            final List<URL> expected = Arrays.asList( new File( home, "server/lib/weblogic.jar" ).toURI().toURL(),
                                                      new File( home, "modules/javax.enterprise.deploy_1.7.jar" ).toURI().toURL(),
                                                      new File( home, "modules/org.python.jython_2.7.4.jar" ).toURI().toURL(),
                                                      new File( home, "modules/org.apache.tomcat.embed.jasper_9.0.98.jar" ).toURI().toURL(),
                                                      new File( home, "modules/org.apache.tomcat.embed.core_9.0.98.jar" ).toURI().toURL(),
                                                      new File( home, "modules/org.apache.tomcat.embed.el_9.0.98.jar" ).toURI().toURL(),
                                                      new File( home, "modules/org.eclipse.jdt.ecj_3.38.0.jar" ).toURI().toURL(),
                                                      new File( home, "modules/org.apache.ant_1.10.15.jar" ).toURI().toURL() );
            assertEquals( expected, normalize( loader.getURLs() ) );
            // An excluded jar takes the jars of its manifest Class-Path with it.
            assertEquals( 0, loader.getURLs( Collections.singleton( "weblogic.jar" ) ).length );
            assertNotNull( loader.loadClass( "weblogic.WLST" ) );
        }
        finally
        {
            rt.delete();
        }
    }

    private static List<URL> normalize( final URL[] urls ) throws Exception
    {
        final List<URL> list = new ArrayList<>();
        for( URL url : urls )
        {
            list.add( new File( url.toURI() ).getCanonicalFile().toURI().toURL() );
        }
        return list;
    }

    /**
     * The patch profile's weblogic_patch.jar comes first on the class path; a change of the
     * runtime makes the next request build a new class loader. The install of a facet runtime
     * carries the runtime's patch profile; a profile the install lacks falls back to "default".
     */
    @Test
    public void runtimeClassLoaderPatchJarAndReset() throws Exception
    {
        final File mw = new File( tmp, "mw" );
        final File home = Installs.wlHome( new File( mw, "wlserver" ), "12.2.1.3.0" );
        final File patch = Installs.jar( new File( mw, "patch_wls1221/profiles/p1/sys_manifest_classpath/weblogic_patch.jar" ), null, null );
        final IRuntimeWorkingCopy wc = runtime( "WebLogic (patch profile)", home, null );
        ( (IWeblogicServerRuntimeWorkingCopy) wc.loadAdapter( IWeblogicServerRuntimeWorkingCopy.class, null ) ).setPatchProfile( "p1" );
        final BlockingQueue<IRuntime> added = new LinkedBlockingQueue<>();
        final WlsRuntimeSpy.IListener listener = ( runtime, type ) -> added.add( runtime );
        WlsRuntimeSpy.addListener( listener, WlsRuntimeSpy.EventType.ADDED );
        IRuntime rt = wc.save( true, null );
        try
        {
            // Let the spy's ADDED round, which also resets the loaders of the runtime, finish.
            assertNotNull( added.poll( 5, TimeUnit.SECONDS ) );
            Thread.sleep( 300 );
            final WebLogicServerInstall install = WebLogicServerInstall.getWebLogicServerInstall( RuntimeBridgeUtil.bridge( rt ) );
            assertEquals( "p1", install.getPatchProfile() );
            assertEquals( patch.getCanonicalFile(), install.getPatchProfileJarLocation().getCanonicalFile() );

            final WlsRuntimeClassLoader loader = component( rt ).getAdapter( WlsRuntimeClassLoader.class );
            assertSame( loader, component( rt ).getAdapter( WlsRuntimeClassLoader.class ) );
            final List<URL> urls = normalize( loader.getURLs() );
            assertEquals( Arrays.asList( patch.getCanonicalFile().toURI().toURL(),
                                         new File( home, "server/lib/weblogic.jar" ).getCanonicalFile().toURI().toURL() ),
                          urls );

            // The runtime spy hears of the change on its own thread, and the loader is dropped.
            final IRuntimeWorkingCopy change = rt.createWorkingCopy();
            change.setName( "WebLogic (patch profile changed)" );
            rt = change.save( true, null );
            Object again = loader;
            for( int i = 0; again == loader && i < 50; i++ )
            {
                Thread.sleep( 100 );
                again = component( rt ).getAdapter( WlsRuntimeClassLoader.class );
            }
            assertNotSame( loader, again );

            // A profile the install does not offer falls back to the default one, which has no jar.
            final IRuntimeWorkingCopy other = rt.createWorkingCopy();
            ( (IWeblogicServerRuntimeWorkingCopy) other.loadAdapter( IWeblogicServerRuntimeWorkingCopy.class, null ) ).setPatchProfile( "p9" );
            final IWeblogicServerRuntime wsr = (IWeblogicServerRuntime) other.loadAdapter( IWeblogicServerRuntime.class, null );
            assertEquals( "default", wsr.getPatchProfile() );
            assertNull( wsr.getPatchProfileJarPath() );
        }
        finally
        {
            WlsRuntimeSpy.removeListener( listener, WlsRuntimeSpy.EventType.ADDED );
            rt.delete();
        }
    }

    /**
     * The known domains of a runtime, through the domainLocators extension point: the domain
     * folders under samples/domains of the WebLogic home and under user_projects/domains beside it.
     */
    @Test
    public void locatesKnownDomains() throws Exception
    {
        final File mw = new File( tmp, "mw" );
        final File home = Installs.wlHome( new File( mw, "wlserver" ), "14.1.1.0.0" );
        final File sample = new File( home, "samples/domains/wl_server" );
        final File user = new File( mw, "user_projects/domains/base_domain" );
        sample.mkdirs();
        user.mkdirs();
        Installs.text( new File( mw, "user_projects/domains/readme.txt" ), "not a domain" );

        final IRuntime rt = runtime( "WebLogic (known domains)", home, null ).save( true, null );
        try
        {
            final List<File> domains = DomainLocatorsExtensionPoint.locateDomains( RuntimeBridgeUtil.bridge( rt ), new NullProgressMonitor() );
            assertEquals( Arrays.asList( sample.getCanonicalFile(), user.getCanonicalFile() ), domains );
        }
        finally
        {
            rt.delete();
        }
    }
}
