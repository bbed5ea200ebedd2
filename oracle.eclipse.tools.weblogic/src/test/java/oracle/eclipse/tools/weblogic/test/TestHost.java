package oracle.eclipse.tools.weblogic.test;

import java.io.File;

import host.EclipseHost;

/**
 * The host every test runs in: started once per test run, on a fresh workspace under target/.
 */
public final class TestHost
{
    private static EclipseHost host;

    private TestHost()
    {
    }

    /** @return the running host, started on first use */
    public static synchronized EclipseHost get() throws Exception
    {
        if( host == null )
        {
            final File dir = new File( "target/host-" + ProcessHandle.current().pid() ).getAbsoluteFile();
            host = EclipseHost.start( new File( dir, "workspace" ), new File( dir, "state" ) );
            Runtime.getRuntime().addShutdownHook( new Thread( () ->
            {
                try
                {
                    // Bounded: the run is over, and surefire ends the JVM 30 s after exit.
                    host.framework().stop();
                    host.framework().waitForStop( 5000 );
                }
                catch( Exception e )
                {
                    // the run is over
                }
            } ) );
        }
        return host;
    }
}
