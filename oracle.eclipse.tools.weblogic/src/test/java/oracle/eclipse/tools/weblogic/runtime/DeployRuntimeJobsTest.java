package oracle.eclipse.tools.weblogic.runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import oracle.eclipse.tools.common.wtp.core.RuntimeBridgeUtil;
import oracle.eclipse.tools.weblogic.MBeanUtil;
import oracle.eclipse.tools.weblogic.WebLogicServerVersion;
import oracle.eclipse.tools.weblogic.WebLogicServerUtil;
import oracle.eclipse.tools.weblogic.WlsRuntimeClassLoader;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;
import oracle.eclipse.tools.weblogic.server.IWlsDeployRuntime;
import oracle.eclipse.tools.weblogic.server.WlsDeployRuntimeFactory;
import oracle.eclipse.tools.weblogic.server.internal.WeblogicServer;
import oracle.eclipse.tools.weblogic.server.operations.ICreateDefaultDomainOp;
import oracle.eclipse.tools.weblogic.test.TestHost;
import oracle.eclipse.tools.weblogic.test.TestInstall;
import oracle.eclipse.tools.weblogic.wlst.IWLSTRunner;
import oracle.eclipse.tools.weblogic.wlst.WLSTRunnerUtil;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.IServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The version-specific deploy runtime of a WebLogic runtime and the runners it hands
 * out; running WLST scripts in process and on the command line.
 */
public class DeployRuntimeJobsTest
{
    @TempDir
    File tmp;

    @BeforeAll
    static void host() throws Exception
    {
        TestHost.get();
    }

    private static InputStream script( final String text )
    {
        return new ByteArrayInputStream( text.getBytes( StandardCharsets.UTF_8 ) );
    }

    /**
     * The deploy runtime of a runtime on the 14.1.1.0 install is loaded from
     * wls-adapter-v14110.jar over the runtime class loader, cached, and hands out its runners;
     * its plan generator writes a deployment plan for an application.
     */
    @Test
    public void loadsDeployRuntime() throws Exception
    {
        final IRuntime rt = RuntimeJobsTest.runtime( "WebLogic (deploy runtime)", TestInstall.wlHome(), null ).save( true, null );
        try
        {
            final IWlsDeployRuntime d = WlsDeployRuntimeFactory.create( rt );
            assertNotNull( d );
            assertEquals( "oracle.eclipse.tools.weblogic.server.WlsDeployRuntimeImpl", d.getClass().getName() );
            final ClassLoader loader = d.getClass().getClassLoader();
            assertNotSame( WlsCorePlugin.class.getClassLoader(), loader );
            assertTrue( ( (java.net.URLClassLoader) loader ).getURLs()[ 0 ].getPath().endsWith( "wls-adapter-v14110.jar" ) );
            final WlsRuntimeClassLoader parent = assertInstanceOf( WlsRuntimeClassLoader.class, loader.getParent() );
            final URL weblogicJar = new File( TestInstall.wlHome(), "server/lib/weblogic.jar" ).getCanonicalFile().toURI().toURL();
            assertEquals( weblogicJar, new File( parent.getURLs()[ 0 ].toURI() ).getCanonicalFile().toURI().toURL() );
            // The install's classes come from the install alone, not from the host's class path.
            assertThrows( ClassNotFoundException.class, () -> WlsCorePlugin.class.getClassLoader().loadClass( "weblogic.management.scripting.utils.WLSTInterpreter" ) );
            assertSame( parent, loader.loadClass( "weblogic.management.scripting.utils.WLSTInterpreter" ).getClassLoader() );
            assertSame( d, WlsDeployRuntimeFactory.create( rt ) );

            final IWLSTRunner wlst = d.getWLSTRunner();
            assertSame( wlst, d.getWLSTRunner() );
            assertSame( loader, wlst.getClass().getClassLoader() );
            assertSame( loader, d.getJ2EEDeploymentHelper().getClass().getClassLoader() );
            // a helper that fails to initialize (a port that is no number) is not handed out
            assertNull( WebLogicServerUtil.createPublisher( rt, "localhost", "seven", "weblogic", "welcome1", "t3" ) ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

            final File app = new File( tmp, "shop.war" );
            Installs.text( new File( app, "WEB-INF/web.xml" ), "<web-app/>" );
            final File plan = new File( tmp, "plan/plan.xml" );
            d.getPlanGenRunner().executePlanGen( rt, app.getPath(), "10.3.6", plan.getPath(), new NullProgressMonitor() );
            final String xml = new String( Files.readAllBytes( plan.toPath() ), StandardCharsets.UTF_8 );
            assertTrue( xml.contains( "shop.war" ) && xml.contains( "WEB-INF/web.xml" ), xml );
        }
        finally
        {
            rt.delete();
        }
    }

    /**
     * A version with no adapter jar in the bundle gives no deploy runtime; a project is served
     * by the deploy runtime and the runtime class loader of the lowest-version WebLogic
     * runtime it targets (the project's versions are those of all its targeted runtimes), so
     * none while that runtime's version has no adapter jar.
     */
    @Test
    public void deployRuntimeByVersionAndProject() throws Exception
    {
        final File home12 = Installs.wlHome( new File( tmp, "mw12/wlserver" ), "12.2.1.4.0" );
        final IRuntime rt12 = RuntimeJobsTest.runtime( "WebLogic 12.2.1.4 (deploy runtime by version)", home12, null ).save( true, null );
        final IRuntime rt14 = RuntimeJobsTest.runtime( "WebLogic 14.1.1.0 (deploy runtime by version)", TestInstall.wlHome(), null ).save( true, null );
        final IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject( "ra-a6-project" );
        try
        {
            assertNull( WlsDeployRuntimeFactory.create( rt12 ) );

            project.create( null );
            project.open( null );
            assertNull( project.getAdapter( IWlsDeployRuntime.class ) );
            final IFacetedProject fp = ProjectFacetsManager.create( project, true, null );
            fp.setTargetedRuntimes( new HashSet<>( Arrays.asList( RuntimeBridgeUtil.bridge( rt14 ),
                                                                  RuntimeBridgeUtil.bridge( rt12 ) ) ), null );
            assertEquals( new TreeSet<>( Arrays.asList( WebLogicServerVersion.VERSION_12_2_1_4, WebLogicServerVersion.VERSION_14_1_1_0 ) ),
                          WebLogicServerVersion.detectAll( project ) );
            assertEquals( "12.2.1.4", project.getAdapter( WlsRuntimeClassLoader.class ).getRuntimeComponent().getRuntimeComponentVersion().getVersionString() );
            assertNull( project.getAdapter( IWlsDeployRuntime.class ) );

            fp.setTargetedRuntimes( new HashSet<>( Arrays.asList( RuntimeBridgeUtil.bridge( rt14 ) ) ), null );
            final IWlsDeployRuntime forProject = project.getAdapter( IWlsDeployRuntime.class );
            assertNotNull( forProject );
            final WlsRuntimeClassLoader parent = (WlsRuntimeClassLoader) forProject.getClass().getClassLoader().getParent();
            assertEquals( "14.1.1.0", parent.getRuntimeComponent().getRuntimeComponentVersion().getVersionString() );
            final WlsRuntimeClassLoader projectLoader = project.getAdapter( WlsRuntimeClassLoader.class );
            assertEquals( "14.1.1.0", projectLoader.getRuntimeComponent().getRuntimeComponentVersion().getVersionString() );
        }
        finally
        {
            project.delete( true, true, null );
            rt14.delete();
            rt12.delete();
        }
    }

    /**
     * A WLST script runs in process through the runtime's WLST runner, with the caller's
     * placeholders substituted, and gives its output; the WLST system properties get back their
     * values afterwards.
     */
    @Test
    public void runsWlstScriptInProcess() throws Exception
    {
        final IRuntime rt = RuntimeJobsTest.runtime( "WebLogic (WLST in process)", TestInstall.wlHome(), null ).save( true, null );
        try
        {
            final HashMap<String,String> props = new HashMap<>();
            props.put( "%WHO%", "ra" );
            final String before = System.getProperty( "wls.home" );
            final String out = WLSTRunnerUtil.runWLSTScript( rt, script( "x = 6 * 7\nprint 'hello %WHO%', x\n" ), props, new NullProgressMonitor() );
            assertEquals( "hello ra 42", out.trim() );
            assertEquals( before, System.getProperty( "wls.home" ) );
        }
        finally
        {
            rt.delete();
        }
    }

    /**
     * A failing script and a runtime without a deploy runtime both end in "Error executing
     * WLST script", the first with the script's error output; the command-line WLST is the
     * middleware home's oracle_common one when present, else the WebLogic home's.
     */
    @Test
    public void wlstErrorsAndCommand() throws Exception
    {
        final IRuntime rt = RuntimeJobsTest.runtime( "WebLogic (WLST errors)", TestInstall.wlHome(), null ).save( true, null );
        final File home12 = Installs.wlHome( new File( tmp, "mw12/wlserver" ), "12.2.1.4.0" );
        final IRuntime rt12 = RuntimeJobsTest.runtime( "WebLogic 12.2.1.4 (WLST errors)", home12, null ).save( true, null );
        try
        {
            final CoreException failed = assertThrows( CoreException.class, () ->
                WLSTRunnerUtil.runWLSTScript( rt, script( "print 'before'\nraise ValueError('boom')\n" ), null, new NullProgressMonitor() ) );
            assertEquals( "Error executing WLST script", failed.getStatus().getMessage() );
            final String detail = String.valueOf( failed.getStatus().getException().getMessage() );
            assertTrue( detail.contains( "before" ) && detail.contains( "boom" ), detail );

            final CoreException none = assertThrows( CoreException.class, () ->
                WLSTRunnerUtil.runWLSTScript( rt12, script( "print 1\n" ), null, new NullProgressMonitor() ) );
            assertTrue( none.getStatus().getException().getMessage().startsWith( "WLST Runtime not found for " ) );

            final String mw = TestInstall.wlHome().getParentFile().getAbsolutePath().replace( '\\', '/' );
            final List<String> cmd = WLSTRunnerUtil.getWlstScriptCmd( rt );
            assertEquals( 1, cmd.size() );
            assertEquals( new File( mw, "oracle_common/common/bin/wlst.sh" ).getCanonicalFile(), new File( cmd.get( 0 ) ).getCanonicalFile() );
            assertEquals( new File( home12, "common/bin/wlst.sh" ).getCanonicalFile(),
                          new File( WLSTRunnerUtil.getWlstScriptCmd( rt12 ).get( 0 ) ).getCanonicalFile() );
        }
        finally
        {
            rt.delete();
            rt12.delete();
        }
    }

    /**
     * A WLST script runs on the command line through the install's wlst script; the result is
     * the substituted script followed by the process output.
     */
    @Test
    public void runsWlstScriptOnCommandLine() throws Exception
    {
        final IRuntime rt = RuntimeJobsTest.runtime( "WebLogic (WLST command line)", TestInstall.wlHome(), null ).save( true, null );
        try
        {
            final HashMap<String,String> props = new HashMap<>();
            props.put( "%N%", "6" );
            final String out = WLSTRunnerUtil.runWLSTScriptInCommandLine( rt, script( "print 'got', %N% * 7\n" ), props, new NullProgressMonitor() );
            assertEquals( "print 'got', 6 * 7\n\ngot 42", out.trim() );
        }
        finally
        {
            rt.delete();
        }
    }
    /**
     * MBeans of a running server (a domain made by the plug-in's create-domain operation) are
     * queried through the WLST runner of its runtime: the child beans of a tree path, the
     * attributes of a bean and their descriptions; a path with no bean gives nothing. A script run
     * for the server connects with the server's own credentials, host and port.
     */
    @Test
    public void queriesMBeansThroughWlst() throws Exception
    {
        final IRuntime rt = RuntimeJobsTest.runtime( "WebLogic (WLST MBeans)", TestInstall.wlHome(), null ).save( true, null );
        IServer server = null;
        try
        {
            final ICreateDefaultDomainOp op = ICreateDefaultDomainOp.TYPE.instantiate();
            op.setRuntimeid( rt.getId() );
            op.setLocation( tmp.getAbsolutePath() );
            op.setName( "mbeans" );
            op.setSpecifypassword( true );
            op.setPassword( "welcome1" );
            op.setPassword2( "welcome1" );
            assertTrue( op.execute( null ).ok() );
            final File config = new File( tmp, "mbeans/config/config.xml" );
            final int port;
            try( ServerSocket s = new ServerSocket( 0, 1, InetAddress.getLoopbackAddress() ) )
            {
                port = s.getLocalPort();
            }
            final String xml = new String( Files.readAllBytes( config.toPath() ), StandardCharsets.UTF_8 );
            Files.write( config.toPath(), xml.replace( "<listen-port>7001</listen-port>", "<listen-port>" + port + "</listen-port>" )
                                             .getBytes( StandardCharsets.UTF_8 ) );

            server = WebLogicServerUtil.createWebLogicServer( rt, new Path( new File( tmp, "mbeans" ).getAbsolutePath() ) ).save( true, null );
            server.start( ILaunchManager.RUN_MODE, new NullProgressMonitor() );
            for( int i = 0; i < 300 && server.getServerState() != IServer.STATE_STARTED; i++ )
            {
                Thread.sleep( 200 );
            }
            assertEquals( IServer.STATE_STARTED, server.getServerState() );

            final WeblogicServer ws = (WeblogicServer) server.loadAdapter( WeblogicServer.class, null );
            assertEquals( Arrays.asList( "AdminServer" ), MBeanUtil.getChildMBeanNames( ws, "domainConfig:/Servers" ) );
            // the children of a bean are its child beans, not its attributes
            final List<String> children = MBeanUtil.getChildMBeanNames( ws, "serverConfig:/" );
            assertTrue( children.contains( "Servers" ), children.toString() );
            assertFalse( children.stream().anyMatch( c -> c.contains( " " ) ), children.toString() );
            final Map<String,String> attributes = MBeanUtil.getMBeanAttributes( ws, "serverRuntime:/" );
            assertEquals( "AdminServer", attributes.get( "Name" ) );
            assertEquals( "RUNNING", attributes.get( "State" ) );
            assertEquals( String.valueOf( port ), attributes.get( "ListenPort" ) );
            assertTrue( MBeanUtil.getMBeanDescription( ws, "serverRuntime:/" ).get( "State" ).contains( "RUNNING" ) );
            // A script run for the server gets the server's connection placeholders filled in.
            final String out = WLSTRunnerUtil.runWLSTScript( ws, script( "connect('%USER_NAME%', '%PASS_WORD%', 't3://%HOST_NAME%:%PORT%')\n"
                                                                         + "cd('/Servers/%ADMIN_SERVER%')\nprint 'port', get('ListenPort')\n" ),
                                                             null, new NullProgressMonitor() );
            assertTrue( out.contains( "port " + port ), out );
            // A path with no bean gives no names.
            assertTrue( MBeanUtil.getChildMBeanNames( ws, "domainConfig:/NoSuchBeans" ).isEmpty() );
        }
        finally
        {
            if( server != null )
            {
                server.stop( false );
                for( int i = 0; i < 150 && server.getServerState() != IServer.STATE_STOPPED; i++ )
                {
                    Thread.sleep( 200 );
                }
                server.delete();
            }
            rt.delete();
        }
    }
}
