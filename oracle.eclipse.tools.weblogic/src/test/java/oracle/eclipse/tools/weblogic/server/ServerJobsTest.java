package oracle.eclipse.tools.weblogic.server;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import oracle.eclipse.tools.weblogic.server.internal.WeblogicServer;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.IServerWorkingCopy;
import org.eclipse.wst.server.core.ServerPort;
import org.junit.jupiter.api.Test;

/**
 * Servers made for domains that the plug-in creates, and the modules they take.
 * No server process runs here.
 */
public class ServerJobsTest
{
    /** A server for a new local domain describes and validates the domain's admin server. */
    @Test
    public void createLocalServerForNewDomain() throws Exception
    {
        final File domain = ServerFixture.domain( "local1" ); //$NON-NLS-1$
        final IServer server = ServerFixture.server( domain );
        try
        {
            assertTrue( server.getName().endsWith( "[local1]" ), server.getName() ); //$NON-NLS-1$
            final IWeblogicServer w = ServerFixture.weblogic( server );
            assertTrue( w.validate().isOK(), w.validate().toString() );
            final ServerInfo info = w.getServerInfo();
            assertEquals( "AdminServer", info.getServerName() ); //$NON-NLS-1$
            assertEquals( "local1", info.getDomainName() ); //$NON-NLS-1$
            final ServerPort[] ports = server.getServerPorts( null );
            assertEquals( 1, ports.length );
            assertEquals( info.getPortNumber(), ports[ 0 ].getPort() );
            assertEquals( "weblogic", w.getCredentialInfo().getUsername() ); //$NON-NLS-1$
        }
        finally
        {
            server.delete();
        }
    }

    /**
     * What makes a local server invalid: a second server on the same domain, an empty folder,
     * a domain without its boot identity; a folder with a root config.xml is an old domain to
     * upgrade (INFO).
     */
    @Test
    public void localServerValidationErrors() throws Exception
    {
        final File domain = ServerFixture.domain( "local2" ); //$NON-NLS-1$
        final IServer first = ServerFixture.server( domain );
        final IServer oldDomain = ServerFixture.server( new File( domain, "config" ) ); //$NON-NLS-1$
        final File empty = new File( domain.getParentFile(), "empty" ); //$NON-NLS-1$
        empty.mkdirs();
        final IServer notDomain = ServerFixture.server( empty );
        try
        {
            final IServerWorkingCopy second = first.getServerType().createServer( null, null, first.getRuntime(), null );
            second.setAttribute( WeblogicServer.ATTR_WEBLOGIC_DOMAIN_PATH, domain.getPath() );
            final WeblogicServer w2 = (WeblogicServer) second.loadAdapter( WeblogicServer.class, null );
            assertEquals( IStatus.ERROR, w2.validateCreatable( new NullProgressMonitor() ).getSeverity() );

            assertEquals( IStatus.INFO, ServerFixture.weblogic( oldDomain ).validate().getSeverity() );
            assertEquals( IStatus.ERROR, ServerFixture.weblogic( notDomain ).validate().getSeverity() );

            assertTrue( new File( domain, "servers/AdminServer/security/boot.properties" ).delete() ); //$NON-NLS-1$
            assertEquals( IStatus.ERROR, ServerFixture.weblogic( first ).validate().getSeverity() );
        }
        finally
        {
            first.delete();
            notDomain.delete();
            oldDomain.delete();
        }
    }

    /**
     * A server for a remote domain takes host and port from its settings, not from a domain,
     * and needs a host, a user and a password.
     */
    @Test
    public void remoteServerValidation() throws Exception
    {
        final IServerWorkingCopy wc = IWeblogicServer.TYPE.createServer( null, null, ServerFixture.runtime(), null );
        wc.setAttribute( "weblogic_is_remote", true ); //$NON-NLS-1$
        wc.setAttribute( WeblogicServer.ATTR_WEBLOGIC_HOSTNAME, "127.0.0.1" ); //$NON-NLS-1$
        wc.setAttribute( WeblogicServer.ATTR_WEBLOGIC_PORT, 7301 );
        final WeblogicServer w = (WeblogicServer) wc.loadAdapter( WeblogicServer.class, null );
        assertTrue( w.isRemote() );
        assertEquals( "127.0.0.1", w.getServerInfo().getHostName() ); //$NON-NLS-1$
        assertEquals( 7301, w.getServerInfo().getPortNumber() );
        assertTrue( w.validate().isOK() );

        // the password is in no store yet
        assertEquals( IStatus.ERROR, w.validateRemote().getSeverity() );
        wc.setAttribute( WeblogicServer.ATTR_WEBLOGIC_USERNAME, " " ); //$NON-NLS-1$
        assertEquals( IStatus.ERROR, w.validateRemote().getSeverity() );
        wc.setAttribute( WeblogicServer.ATTR_WEBLOGIC_HOSTNAME, " " ); //$NON-NLS-1$
        assertEquals( IStatus.INFO, w.validateRemote().getSeverity() );
    }

    /** Which modules a server takes and how an EAR's web module nests under it. */
    @Test
    public void moduleAcceptanceAndNesting() throws Exception
    {
        final File domain = ServerFixture.domain( "modules" ); //$NON-NLS-1$
        final IServer server = ServerFixture.server( domain );
        try
        {
            final IProject web = ServerFixture.webProject( "alone", "alone" ); //$NON-NLS-1$ //$NON-NLS-2$
            final IProject inEar = ServerFixture.webProject( "nested", "nested" ); //$NON-NLS-1$ //$NON-NLS-2$
            final IProject ear = ServerFixture.earProject( "holder", null, inEar ); //$NON-NLS-1$
            final IModule webModule = ServerFixture.module( web );
            final IModule nested = ServerFixture.module( inEar );
            final IModule earModule = ServerFixture.module( ear );

            assertTrue( server.canModifyModules( new IModule[] { webModule }, null, null ).isOK() );
            assertTrue( server.canModifyModules( new IModule[] { earModule }, null, null ).isOK() );
            assertEquals( IStatus.ERROR, server.canModifyModules( new IModule[] { nested }, null, null ).getSeverity() );
            assertArrayEquals( new IModule[] { nested }, server.getChildModules( new IModule[] { earModule }, null ) );
            assertEquals( Set.of( earModule ), new HashSet<>( Arrays.asList( server.getRootModules( nested, null ) ) ) );

            // module URLs: context root from the project or the EAR's application.xml; the domain's SSL port
            final ServerInfo info = ServerFixture.weblogic( server ).getServerInfo();
            final int port = info.getPortNumber();
            assertEquals( "http://localhost:" + port + "/alone", ServerFixture.url( server, webModule ).toString() ); //$NON-NLS-1$ //$NON-NLS-2$
            IServerWorkingCopy wc = server.createWorkingCopy();
            wc.modifyModules( new IModule[] { earModule }, null, null );
            wc.setAttribute( WeblogicServer.ATTR_WEBLOGIC_USE_SSL_PORT, true );
            final IServer saved = wc.save( true, null );
            assertEquals( "https://localhost:" + info.getHttpsPort() + "/nested", ServerFixture.url( saved, nested ).toString() ); //$NON-NLS-1$ //$NON-NLS-2$
        }
        finally
        {
            server.delete();
        }
    }
}
