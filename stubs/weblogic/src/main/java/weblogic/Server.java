/* Stand-in for WebLogic Server (weblogic.Server): the main class a domain's start script runs. */
package weblogic;

import java.io.File;

import weblogic.server.internal.AdminServer;

/**
 * Starts the admin server of the domain in weblogic.RootDirectory (else the working folder):
 * the server named by weblogic.Name (else the domain's admin server), configured by the domain's
 * config/config.xml. It runs until shut down (weblogic.Admin SHUTDOWN, the domain's
 * stopWebLogic.sh) or until the process ends. Debugging is the JVM's own: the start script adds
 * the -agentlib:jdwp option when asked.
 */
public final class Server
{
    private Server()
    {
    }

    public static void main( final String[] args ) throws Exception
    {
        final File domain = new File( System.getProperty( "weblogic.RootDirectory", "." ) ).getCanonicalFile();
        if( ! new File( domain, "config/config.xml" ).isFile() )
        {
            System.err.println( "Not a domain (no config/config.xml): " + domain );
            System.exit( 1 );
        }
        final AdminServer server;
        try
        {
            server = new AdminServer( domain, System.getProperty( "weblogic.Name" ) );
            server.start();
        }
        catch( Exception e )
        {
            AdminServer.log( "The server failed to start: " + e );
            e.printStackTrace();
            System.exit( 1 );
            return;
        }
        final Thread hook = new Thread( server::shutdown, "shutdown-hook" );
        Runtime.getRuntime().addShutdownHook( hook );
        server.awaitShutdown();
        try
        {
            Runtime.getRuntime().removeShutdownHook( hook );
        }
        catch( IllegalStateException e )
        {
            // the JVM is already ending (the process was terminated)
            return;
        }
        System.exit( 0 );
    }
}
