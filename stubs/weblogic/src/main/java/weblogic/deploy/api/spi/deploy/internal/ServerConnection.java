/* Stand-in for WebLogic Server: the client side of the stand-in admin server's deployment and management channel. */
package weblogic.deploy.api.spi.deploy.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.Properties;

/**
 * One admin server, reached over HTTP on its admin port. Each call is a POST of form fields to
 * {@value #PATH} with Basic credentials; field "op" names the operation. The server answers 200
 * with a body in java.util.Properties format, or another status with the error message as the
 * body. The operations (the stand-in server implements the same list):
 * <ul>
 * <li>domain: answers domain (the domain name) and targets (comma list of server and cluster names).</li>
 * <li>list: fields type (module type name), targets; answers count and, per module i from 0,
 * module.i.name, module.i.type, module.i.target, module.i.running, module.i.url.</li>
 * <li>distribute, deploy, redeploy: fields name, path, plan, targets, library, specVersion,
 * implVersion, module (a child module to redeploy); answers the affected modules as list does.</li>
 * <li>start, stop, undeploy: fields name, targets; answers the affected modules as list does.</li>
 * <li>wlst: field command, plus its arguments; answers output and, for reads, the values.</li>
 * <li>jmx: field name (the MBean server JNDI name); answers url (a JMX service URL).</li>
 * <li>shutdown: the server answers, then stops.</li>
 * </ul>
 * Wrong credentials give status 401, thrown as a SecurityException.
 * Servers run on the local machine, so archives are passed by path.
 */
public final class ServerConnection
{
    public static final String PATH = "/wls-standin/deployer";

    private final String host;

    private final int port;

    private final String user;

    private final String password;

    public ServerConnection( final String host, final int port, final String user, final String password )
    {
        this.host = host;
        this.port = port;
        this.user = user;
        this.password = password;
    }

    public String getHost()
    {
        return this.host;
    }

    public int getPort()
    {
        return this.port;
    }

    /**
     * Sends one operation and returns the answer.
     *
     * @throws IOException when the server cannot be reached or reports an error
     */
    public Properties call( final String op, final Map<String, String> fields ) throws IOException
    {
        final StringBuilder body = new StringBuilder( "op=" ).append( encode( op ) );
        if( fields != null )
        {
            for( Map.Entry<String, String> e : fields.entrySet() )
            {
                if( e.getValue() != null )
                {
                    body.append( '&' ).append( encode( e.getKey() ) ).append( '=' ).append( encode( e.getValue() ) );
                }
            }
        }
        final URL url = new URL( "http", this.host, this.port, PATH );
        final HttpURLConnection con = (HttpURLConnection) url.openConnection();
        con.setConnectTimeout( 10000 );
        con.setDoOutput( true );
        con.setRequestMethod( "POST" );
        con.setRequestProperty( "Content-Type", "application/x-www-form-urlencoded; charset=UTF-8" );
        final String credentials = ( this.user == null ? "" : this.user ) + ":" + ( this.password == null ? "" : this.password );
        con.setRequestProperty( "Authorization", "Basic " + Base64.getEncoder().encodeToString( credentials.getBytes( StandardCharsets.UTF_8 ) ) );
        try
        {
            try( OutputStream out = con.getOutputStream() )
            {
                out.write( body.toString().getBytes( StandardCharsets.UTF_8 ) );
            }
            final int code = con.getResponseCode();
            final String text = read( code >= 400 ? con.getErrorStream() : con.getInputStream() );
            if( code == HttpURLConnection.HTTP_UNAUTHORIZED )
            {
                throw new SecurityException( text.trim() );
            }
            if( code != HttpURLConnection.HTTP_OK )
            {
                throw new IOException( "[" + code + "] " + text.trim() );
            }
            final Properties answer = new Properties();
            answer.load( new StringReader( text ) );
            return answer;
        }
        finally
        {
            con.disconnect();
        }
    }

    private static String read( final InputStream in ) throws IOException
    {
        if( in == null )
        {
            return "";
        }
        try( InputStream is = in )
        {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            is.transferTo( out );
            return out.toString( StandardCharsets.UTF_8 );
        }
    }

    private static String encode( final String s )
    {
        return URLEncoder.encode( s, StandardCharsets.UTF_8 );
    }
}
