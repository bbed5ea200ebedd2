package oracle.eclipse.tools.weblogic.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import oracle.eclipse.tools.weblogic.WlsRuntimeSpy;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;
import oracle.eclipse.tools.weblogic.server.IWeblogicServerRuntime;

import org.eclipse.core.runtime.Path;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.IRuntimeWorkingCopy;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;

/**
 * The host starts the plug-in, and the startup handler it contributes to the server core
 * registers the runtime spy, so contributed and added listeners hear of WebLogic runtimes.
 */
public class StartupTest
{
    @Test
    public void startupHandlerWatchesWebLogicRuntimes() throws Exception
    {
        final Bundle bundle = TestHost.get().bundle( WlsCorePlugin.PLUGIN_ID );
        assertEquals( Bundle.ACTIVE, bundle.getState() );

        final BlockingQueue<IRuntime> heard = new LinkedBlockingQueue<>();
        final WlsRuntimeSpy.IListener listener = ( runtime, type ) -> heard.add( runtime );
        WlsRuntimeSpy.addListener( listener, WlsRuntimeSpy.EventType.ADDED, WlsRuntimeSpy.EventType.CHANGED );
        try
        {
            final IRuntimeWorkingCopy wc = IWeblogicServerRuntime.TYPE.createRuntime( null, null );
            wc.setName( "WebLogic for startup" );
            wc.setLocation( new Path( TestInstall.wlHome().getPath() ) );
            IRuntime runtime = wc.save( true, null );

            // The handler runs on its own thread after the host has started: saving again fires
            // CHANGED until the spy hears of the runtime.
            IRuntime got = heard.poll( 1, TimeUnit.SECONDS );
            for( int i = 0; got == null && i < 30; i++ )
            {
                runtime = runtime.createWorkingCopy().save( true, null );
                got = heard.poll( 1, TimeUnit.SECONDS );
            }
            assertNotNull( got );
            assertEquals( runtime.getId(), got.getId() );
            runtime.delete();
        }
        finally
        {
            WlsRuntimeSpy.removeListener( listener, WlsRuntimeSpy.EventType.ADDED, WlsRuntimeSpy.EventType.CHANGED );
        }
    }
}
