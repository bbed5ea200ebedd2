/* Stand-in for WebLogic Server (weblogic.Admin): the command-line administration client, as the domain's stop script runs it. */
package weblogic;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import com.oracle.cie.domain.DomainInfoHelper;

import weblogic.deploy.api.spi.deploy.internal.ServerConnection;
import weblogic.management.scripting.ConfigNode;
import weblogic.management.scripting.OfflineDomain;

/**
 * Usage: java weblogic.Admin [-url URL] [-username USER] [-password PASSWORD] [-domain DIR]
 * SHUTDOWN [USER PASSWORD URL]. The server is the one at URL (t3://host:port, also http), else
 * the admin server configured in the domain's config/config.xml; the credentials default to the
 * admin server's boot identity (servers/&lt;server&gt;/security/boot.properties). SHUTDOWN asks
 * the server to stop and waits until its port is closed.
 */
public final class Admin
{
    private Admin()
    {
    }

    public static void main( final String[] args ) throws Exception
    {
        String url = null;
        String user = null;
        String password = null;
        String domain = null;
        final List<String> rest = new ArrayList<String>();
        for( int i = 0; i < args.length; i++ )
        {
            final String a = args[ i ];
            if( a.equals( "-url" ) && i + 1 < args.length )
            {
                url = args[ ++i ];
            }
            else if( a.equals( "-username" ) && i + 1 < args.length )
            {
                user = args[ ++i ];
            }
            else if( a.equals( "-password" ) && i + 1 < args.length )
            {
                password = args[ ++i ];
            }
            else if( a.equals( "-domain" ) && i + 1 < args.length )
            {
                domain = args[ ++i ];
            }
            else
            {
                rest.add( a );
            }
        }
        if( rest.isEmpty() || ! rest.get( 0 ).equalsIgnoreCase( "SHUTDOWN" ) )
        {
            System.err.println( "Usage: java weblogic.Admin [-url URL] [-username USER] [-password PASSWORD] [-domain DIR] SHUTDOWN [USER PASSWORD URL]" );
            System.exit( 2 );
        }
        if( rest.size() > 1 && user == null )
        {
            user = rest.get( 1 );
        }
        if( rest.size() > 2 && password == null )
        {
            password = rest.get( 2 );
        }
        if( rest.size() > 3 && url == null )
        {
            url = rest.get( 3 );
        }
        final File dir = new File( domain != null ? domain : System.getProperty( "weblogic.RootDirectory", "." ) ).getAbsoluteFile();
        String host = "localhost";
        int port = 7001;
        String admin = "AdminServer";
        if( new File( dir, "config/config.xml" ).isFile() )
        {
            final ConfigNode root = OfflineDomain.readDomain( dir.getPath() ).getRoot();
            admin = root.get( "AdminServerName" ) != null ? root.get( "AdminServerName" ) : admin;
            final ConfigNode server = root.child( "Servers", admin );
            if( server != null )
            {
                final String address = server.get( "ListenAddress" );
                host = address == null || address.trim().length() == 0 ? host : address.trim();
                port = server.get( "ListenPort" ) == null ? port : Integer.parseInt( server.get( "ListenPort" ).trim() );
            }
            if( user == null )
            {
                user = DomainInfoHelper.getAdminUser( dir.getPath(), admin );
            }
            if( password == null )
            {
                password = DomainInfoHelper.getAdminPassword( dir.getPath(), admin );
            }
        }
        if( url != null )
        {
            String hp = url.indexOf( "://" ) >= 0 ? url.substring( url.indexOf( "://" ) + 3 ) : url;
            if( hp.indexOf( '/' ) >= 0 )
            {
                hp = hp.substring( 0, hp.indexOf( '/' ) );
            }
            final int colon = hp.lastIndexOf( ':' );
            host = colon < 0 ? hp : hp.substring( 0, colon );
            port = colon < 0 ? 7001 : Integer.parseInt( hp.substring( colon + 1 ) );
        }
        try
        {
            // This stub drops the URL's protocol and always sends the shutdown as an HTTP request
            // through ServerConnection, whereas WebLogic's own weblogic.Admin connects with the
            // protocol the URL names, t3 by default.
            final String message = new ServerConnection( host, port, user, password ).call( "shutdown", null ).getProperty( "message" );
            System.out.println( message );
        }
        catch( IOException | SecurityException e )
        {
            System.err.println( "Shutdown of the server at " + host + ":" + port + " failed: " + e.getMessage() );
            System.exit( 1 );
        }
        final long end = System.currentTimeMillis() + 30000;
        while( System.currentTimeMillis() < end && listening( host, port ) )
        {
            Thread.sleep( 200 );
        }
        System.exit( 0 );
    }

    private static boolean listening( final String host, final int port )
    {
        try( Socket s = new Socket() )
        {
            s.connect( new InetSocketAddress( host, port ), 500 );
            return true;
        }
        catch( IOException e )
        {
            return false;
        }
    }
}
