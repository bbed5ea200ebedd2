package oracle.eclipse.tools.weblogic.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import oracle.eclipse.tools.weblogic.server.internal.WeblogicServerBehaviour;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.wst.server.core.IServer;
import org.junit.jupiter.api.Test;

/**
 * A server on a domain made by the plug-in is started through the server core (the launch
 * runs the domain's start script) and stopped again.
 */
public class StartStopJobsTest
{
    /** A debug launch starts the server with a debugger attached; stop ends the process. */
    @Test
    public void startInDebugModeAndStop() throws Exception
    {
        final File domain = ServerFixture.domain( "startstop" ); //$NON-NLS-1$
        final IServer server = ServerFixture.server( domain );
        try
        {
            server.start( "debug", new NullProgressMonitor() ); //$NON-NLS-1$
            assertTrue( ServerFixture.waitFor( () -> server.getServerState() == IServer.STATE_STARTED, 30000 ) );
            assertEquals( "debug", server.getMode() ); //$NON-NLS-1$
            final ILaunch launch = server.getLaunch();
            assertNotNull( launch );
            assertNotNull( launch.getDebugTarget() );
            final IProcess process = launch.getProcesses()[ 0 ];
            final WeblogicServerBehaviour behaviour = (WeblogicServerBehaviour) server.loadAdapter( WeblogicServerBehaviour.class, null );
            assertTrue( behaviour.validatePingable().isOK() );

            server.stop( false );
            assertTrue( ServerFixture.waitFor( () -> server.getServerState() == IServer.STATE_STOPPED, 60000 ) );
            assertTrue( ServerFixture.waitFor( process::isTerminated, 10000 ) );
            assertFalse( behaviour.validatePingable().isOK() );
        }
        finally
        {
            ServerFixture.stop( server );
            server.delete();
        }
    }
}
