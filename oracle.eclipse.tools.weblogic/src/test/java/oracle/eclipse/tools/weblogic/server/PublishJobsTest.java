package oracle.eclipse.tools.weblogic.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import oracle.eclipse.tools.weblogic.server.internal.WeblogicServerBehaviour;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.IServerWorkingCopy;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * One server on a domain made by the plug-in, started in run mode
 * and watched; modules published to it, each module's URL asked of the running server.
 */
public class PublishJobsTest
{
    private static IServer server;

    @BeforeAll
    public static void startServer() throws Exception
    {
        final File domain = ServerFixture.domain( "publish" ); //$NON-NLS-1$
        server = ServerFixture.server( domain );
        server.start( "run", new NullProgressMonitor() ); //$NON-NLS-1$
        ServerFixture.waitFor( () -> server.getServerState() == IServer.STATE_STARTED, 30000 );
    }

    @AfterAll
    public static void stopServer() throws Exception
    {
        if( server != null )
        {
            ServerFixture.stop( server );
            server.delete();
        }
    }

    private static IStatus publish( final IModule[] add, final IModule[] remove ) throws Exception
    {
        final IServerWorkingCopy wc = server.createWorkingCopy();
        wc.modifyModules( add, remove, null );
        server = wc.save( true, null );
        return server.publish( IServer.PUBLISH_INCREMENTAL, null );
    }

    /** What the server process has written so far. */
    private static String serverLog()
    {
        return server.getLaunch().getProcesses()[ 0 ].getStreamsProxy().getOutputStreamMonitor().getContents();
    }

    /**
     * The server started in run mode; a debug launch on it is refused when hot attach is
     * switched off in its launch configuration, and the server keeps running.
     */
    @Test
    public void debugLaunchOnRunningServerNeedsHotAttach() throws Exception
    {
        assertEquals( IServer.STATE_STARTED, server.getServerState() );
        assertEquals( "run", server.getMode() ); //$NON-NLS-1$
        assertNotNull( server.getLaunch().getProcesses()[ 0 ] );
        final ILaunchConfigurationWorkingCopy config = server.getLaunchConfiguration( true, null ).getWorkingCopy();
        config.setAttribute( IWeblogicServerLaunchConfiguration.ATTR_ALLOW_HOT_ATTACH, false );
        config.doSave();
        assertThrows( CoreException.class, () -> server.start( "debug", new NullProgressMonitor() ) ); //$NON-NLS-1$
        assertEquals( IServer.STATE_STARTED, server.getServerState() );
        assertNull( server.getLaunch().getDebugTarget() );
    }

    /**
     * The watcher sees the started server answer and match its domain; a server whose domain
     * claims the same port under another name is a mismatch (5003); one that nobody runs does not
     * answer.
     */
    @Test
    public void watchServerState() throws Exception
    {
        assertEquals( IServer.STATE_STARTED, server.getServerState() );
        assertTrue( server.getServerStatus().isOK() );
        final WeblogicServerBehaviour behaviour = (WeblogicServerBehaviour) server.loadAdapter( WeblogicServerBehaviour.class, null );
        assertTrue( behaviour.validatePingable().isOK() );
        assertTrue( behaviour.validateRemote().isOK(), behaviour.validateRemote().toString() );

        final File other = ServerFixture.domain( "other" ); //$NON-NLS-1$
        final IServer stopped = ServerFixture.server( other );
        try
        {
            final WeblogicServerBehaviour idle = (WeblogicServerBehaviour) stopped.loadAdapter( WeblogicServerBehaviour.class, null );
            assertFalse( idle.validatePingable().isOK() );

            ServerFixture.setPort( other, ServerFixture.weblogic( server ).getServerInfo().getPortNumber() );
            assertTrue( idle.validatePingable().isOK() );
            assertEquals( 5003, idle.validateRemote().getCode() );
        }
        finally
        {
            stopped.delete();
        }
    }

    /**
     * A web project published exploded answers at its URL; a changed page is republished by
     * copying it, a changed descriptor by a redeploy.
     */
    @Test
    public void publishWebExplodedAndRepublish() throws Exception
    {
        assertEquals( IServer.STATE_STARTED, server.getServerState() );
        final IProject web = ServerFixture.webProject( "shop", "shop v1" ); //$NON-NLS-1$ //$NON-NLS-2$
        final IModule m = ServerFixture.module( web );
        final IStatus st = publish( new IModule[] { m }, null );
        assertTrue( st.isOK(), st.toString() );
        final URL page = new URL( ServerFixture.url( server, m ) + "/index.html" ); //$NON-NLS-1$
        assertEquals( "/shop/index.html", page.getPath() ); //$NON-NLS-1$
        assertEquals( "shop v1", ServerFixture.get( page ) ); //$NON-NLS-1$

        // a changed page is copied into the deployed module without a redeploy
        ServerFixture.write( web.getFile( "WebContent/index.html" ), "shop v2" ); //$NON-NLS-1$ //$NON-NLS-2$
        assertTrue( server.publish( IServer.PUBLISH_INCREMENTAL, null ).isOK() );
        assertEquals( "shop v2", ServerFixture.get( page ) ); //$NON-NLS-1$
        assertEquals( IServer.PUBLISH_STATE_NONE, server.getModulePublishState( new IModule[] { m } ) );
        assertFalse( serverLog().contains( "Redeployed shop" ) ); //$NON-NLS-1$

        // a changed descriptor redeploys the module
        ServerFixture.write( web.getFile( "WebContent/WEB-INF/web.xml" ), "<web-app version=\"2.5\"/>" ); //$NON-NLS-1$ //$NON-NLS-2$
        ServerFixture.write( web.getFile( "WebContent/index.html" ), "shop v3" ); //$NON-NLS-1$ //$NON-NLS-2$
        assertTrue( server.publish( IServer.PUBLISH_INCREMENTAL, null ).isOK() );
        assertEquals( "shop v3", ServerFixture.get( page ) ); //$NON-NLS-1$
        assertTrue( ServerFixture.waitFor( () -> serverLog().contains( "Redeployed shop" ), 2000 ) ); //$NON-NLS-1$

        publish( null, new IModule[] { m } );
    }

    /** A module removed from the server and published is no longer served. */
    @Test
    public void removeModule() throws Exception
    {
        final IProject web = ServerFixture.webProject( "gone", "gone v1" ); //$NON-NLS-1$ //$NON-NLS-2$
        final IModule m = ServerFixture.module( web );
        assertTrue( publish( new IModule[] { m }, null ).isOK() );
        final URL page = new URL( ServerFixture.url( server, m ) + "/index.html" ); //$NON-NLS-1$
        assertEquals( "gone v1", ServerFixture.get( page ) ); //$NON-NLS-1$

        final IStatus st = publish( null, new IModule[] { m } );
        assertTrue( st.isOK(), st.toString() );
        assertNull( ServerFixture.get( page ) );
        assertFalse( Arrays.asList( server.getModules() ).contains( m ) );
    }

    /**
     * A module removed while the server is stopped is reported as not started, and undeployed
     * by the publish after the next start (no longer served, nor in the domain's config.xml).
     */
    @Test
    public void removeModuleWhileStopped() throws Exception
    {
        final IProject web = ServerFixture.webProject( "stale", "stale v1" ); //$NON-NLS-1$ //$NON-NLS-2$
        final IModule m = ServerFixture.module( web );
        assertTrue( publish( new IModule[] { m }, null ).isOK() );
        final URL page = new URL( ServerFixture.url( server, m ) + "/index.html" ); //$NON-NLS-1$

        ServerFixture.stop( server );
        final IStatus st = publish( null, new IModule[] { m } );
        assertTrue( st.getMessage().contains( "is not started" ), st.toString() ); //$NON-NLS-1$
        server.start( "run", new NullProgressMonitor() ); //$NON-NLS-1$
        assertTrue( ServerFixture.waitFor( () -> server.getServerState() == IServer.STATE_STARTED, 30000 ) );
        assertTrue( server.publish( IServer.PUBLISH_INCREMENTAL, null ).isOK() );
        assertNull( ServerFixture.get( page ) );
        final File config = ServerFixture.weblogic( server ).getDomainPath().append( "config/config.xml" ).toFile(); //$NON-NLS-1$
        assertFalse( Files.readString( config.toPath() ).contains( "<name>stale</name>" ) ); //$NON-NLS-1$
    }

    /**
     * A module undeployed from its target on the running server (the server view's remove)
     * is no longer served; removing it from the server afterwards still publishes cleanly.
     */
    @Test
    public void undeployFromServerTarget() throws Exception
    {
        final IProject web = ServerFixture.webProject( "viewed", "viewed v1" ); //$NON-NLS-1$ //$NON-NLS-2$
        final IModule m = ServerFixture.module( web );
        assertTrue( publish( new IModule[] { m }, null ).isOK() );
        final URL page = new URL( ServerFixture.url( server, m ) + "/index.html" ); //$NON-NLS-1$
        assertEquals( "viewed v1", ServerFixture.get( page ) ); //$NON-NLS-1$

        final WeblogicServerBehaviour behaviour = (WeblogicServerBehaviour) server.loadAdapter( WeblogicServerBehaviour.class, null );
        behaviour.undeploy( "viewed", ServerFixture.weblogic( server ).getServerInfo().getServerName(), new NullProgressMonitor() ); //$NON-NLS-1$
        assertNull( ServerFixture.get( page ) );

        final IStatus st = publish( null, new IModule[] { m } );
        assertTrue( st.getSeverity() < IStatus.ERROR, st.toString() );
    }

    /**
     * An EAR holding a web project is published; the web module answers at its context root, and
     * the EAR's binary EJB archive is copied to the EAR's root.
     */
    @Test
    public void publishEar() throws Exception
    {
        final IProject web = ServerFixture.webProject( "inear", "in the ear" ); //$NON-NLS-1$ //$NON-NLS-2$
        final IProject ear = ServerFixture.earProject( "app", "beans.jar", web ); //$NON-NLS-1$ //$NON-NLS-2$
        final IModule m = ServerFixture.module( ear );
        final IStatus st = publish( new IModule[] { m }, null );
        assertTrue( st.isOK(), st.toString() );
        final WeblogicServerBehaviour behaviour = (WeblogicServerBehaviour) server.loadAdapter( WeblogicServerBehaviour.class, null );
        assertTrue( behaviour.getDeploymentPath( m ).append( "beans.jar" ).toFile().isFile() ); //$NON-NLS-1$
        final URL page = new URL( ServerFixture.url( server, ServerFixture.module( web ) ) + "/index.html" ); //$NON-NLS-1$
        assertEquals( "/inear/index.html", page.getPath() ); //$NON-NLS-1$
        assertEquals( "in the ear", ServerFixture.get( page ) ); //$NON-NLS-1$
        publish( null, new IModule[] { m } );
    }

    /**
     * In split-source mode a web project is served by the generated application straight
     * from the workspace, and an EAR's web module from the EAR's split-source stage.
     */
    @Test
    public void publishSplitSource() throws Exception
    {
        IServerWorkingCopy wc = server.createWorkingCopy();
        wc.setAttribute( "RUN_WEB_MODULE_FROM_WORKSPACE", true ); //$NON-NLS-1$
        server = wc.save( true, null );
        try
        {
            final IProject web = ServerFixture.webProject( "split", "split v1" ); //$NON-NLS-1$ //$NON-NLS-2$
            final IModule m = ServerFixture.module( web );
            final IStatus st = publish( new IModule[] { m }, null );
            assertTrue( st.isOK(), st.toString() );
            final URL page = new URL( ServerFixture.url( server, m ) + "/index.html" ); //$NON-NLS-1$
            assertEquals( "split v1", ServerFixture.get( page ) ); //$NON-NLS-1$
            // served from the workspace: a change shows without a copy
            ServerFixture.write( web.getFile( "WebContent/index.html" ), "split v2" ); //$NON-NLS-1$ //$NON-NLS-2$
            assertEquals( "split v2", ServerFixture.get( page ) ); //$NON-NLS-1$
            publish( null, new IModule[] { m } );

            // an EAR in split-source mode: its web module is served from the workspace too
            final IProject inEar = ServerFixture.webProject( "splitinear", "split in ear" ); //$NON-NLS-1$ //$NON-NLS-2$
            final IModule ear = ServerFixture.module( ServerFixture.earProject( "splitapp", null, inEar ) ); //$NON-NLS-1$
            final IStatus est = publish( new IModule[] { ear }, null );
            assertTrue( est.isOK(), est.toString() );
            final URL earPage = new URL( ServerFixture.url( server, ServerFixture.module( inEar ) ) + "/index.html" ); //$NON-NLS-1$
            assertEquals( "split in ear", ServerFixture.get( earPage ) ); //$NON-NLS-1$
            publish( null, new IModule[] { ear } );
        }
        finally
        {
            wc = server.createWorkingCopy();
            wc.setAttribute( "RUN_WEB_MODULE_FROM_WORKSPACE", false ); //$NON-NLS-1$
            server = wc.save( true, null );
        }
    }
}
