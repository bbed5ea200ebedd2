/* Stand-in for WebLogic Server: the running admin server (HTTP listen port, deployer channel, JMX, shutdown). */
package weblogic.server.internal;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import weblogic.deploy.api.spi.deploy.internal.ServerConnection;

/**
 * The server listens on its config.xml listen port, on the listen address or else the loopback
 * address. {@value ServerConnection#PATH} takes the operations of the deployer channel (POST, form
 * fields, Basic credentials of the server's boot identity); every other path is a file of a
 * deployed web module. The JMX connector's URL is answered by the operation jmx. The operation
 * shutdown, or the end of the process, stops it.
 */
public final class AdminServer
{
    private static final String[] MBEAN_SERVERS = { "weblogic.management.mbeanservers.domainruntime",
                                                    "weblogic.management.mbeanservers.runtime",
                                                    "weblogic.management.mbeanservers.edit" };

    private final DomainState domain;

    private final EditLock lock;

    private final ManagementBeans beans;

    private final WebApps web;

    private final Deployer deployer;

    private final WlstService wlst;

    private HttpServer http;

    private ExecutorService executor;

    private String jmxUrl;

    private final CountDownLatch stopped = new CountDownLatch( 1 );

    public AdminServer( final File domainDir, final String serverName ) throws Exception
    {
        this.domain = new DomainState( domainDir, serverName );
        this.lock = new EditLock( this.domain );
        new File( domainDir, "edit.lok" ).delete();
        this.beans = new ManagementBeans( this.domain, this.lock );
        final String host = this.domain.getListenAddress().length() == 0 ? "localhost" : this.domain.getListenAddress();
        this.web = new WebApps( this.domain, "http://" + host + ":" + this.domain.getListenPort() );
        this.deployer = new Deployer( this.domain, this.web );
        this.wlst = new WlstService( this.domain, this.lock, this.beans, this.web );
    }

    public static void log( final String message )
    {
        System.out.println( "<" + new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.SSS" ).format( new Date() ) + "> " + message );
        System.out.flush();
    }

    /**
     * Opens the listen port and the JMX connector.
     */
    public void start() throws Exception
    {
        log( "Starting server " + this.domain.getServerName() + " of domain " + this.domain.getName() + " (" + this.domain.getDirectory() + ")" );
        if( System.getProperty( "java.rmi.server.hostname" ) == null )
        {
            System.setProperty( "java.rmi.server.hostname", "127.0.0.1" );
        }
        this.jmxUrl = this.beans.start();
        final String address = this.domain.getListenAddress();
        // With no listen address set, this binds only the loopback address, whereas WebLogic
        // Server with an empty listen address listens on all of the machine's addresses.
        final InetAddress bind = address.length() == 0 ? InetAddress.getLoopbackAddress() : InetAddress.getByName( address );
        this.http = HttpServer.create( new InetSocketAddress( bind, this.domain.getListenPort() ), 50 );
        this.executor = Executors.newCachedThreadPool( r ->
        {
            final Thread t = new Thread( r, "http-" + this.domain.getServerName() );
            t.setDaemon( true );
            return t;
        } );
        this.http.setExecutor( this.executor );
        this.http.createContext( "/", this::serve );
        this.http.start();
        log( "Server " + this.domain.getServerName() + " listening on http://" + bind.getHostAddress() + ":" + this.domain.getListenPort()
             + ", JMX at " + this.jmxUrl );
        log( "Server state changed to RUNNING" );
    }

    /**
     * Waits until the server has been shut down.
     */
    public void awaitShutdown() throws InterruptedException
    {
        this.stopped.await();
    }

    public void shutdown()
    {
        synchronized( this.domain )
        {
            if( this.stopped.getCount() == 0 )
            {
                return;
            }
            log( "Server state changed to SHUTTING_DOWN" );
            this.beans.setState( "SHUTTING_DOWN" );
            this.lock.release();
        }
        this.http.stop( 1 );
        this.beans.stop();
        this.executor.shutdownNow();
        log( "Server state changed to SHUTDOWN" );
        this.stopped.countDown();
    }

    private void serve( final HttpExchange ex ) throws IOException
    {
        try
        {
            if( ex.getRequestURI().getPath() != null && ex.getRequestURI().getPath().equals( ServerConnection.PATH ) )
            {
                deployerChannel( ex );
            }
            else
            {
                this.web.serve( ex );
            }
        }
        catch( RuntimeException e )
        {
            log( "Error answering " + ex.getRequestURI() + ": " + e );
            WebApps.send( ex, 500, String.valueOf( e ) );
        }
        finally
        {
            ex.close();
        }
    }

    /**
     * Deployer and WLST operations come in here as form-encoded HTTP POSTs with Basic credentials
     * and are answered as a properties file, whereas WebLogic Server takes these operations over
     * its management protocols, such as T3 and JMX, rather than through a channel like this.
     */
    private void deployerChannel( final HttpExchange ex ) throws IOException
    {
        if( ! ex.getRequestMethod().equals( "POST" ) )
        {
            WebApps.send( ex, 405, "Use POST" );
            return;
        }
        final String user = authenticate( ex );
        if( user == null )
        {
            ex.getResponseHeaders().set( "WWW-Authenticate", "Basic realm=\"" + this.domain.getName() + "\"" );
            WebApps.send( ex, 401, "Authentication failed: the user name or password is wrong" );
            return;
        }
        final Map<String, String> fields = form( ex.getRequestBody() );
        final String op = fields.remove( "op" );
        Properties answer;
        try
        {
            answer = call( op, user, fields );
        }
        catch( Exception e )
        {
            log( "Operation " + op + " failed: " + e.getMessage() );
            WebApps.send( ex, 400, e.getMessage() == null ? e.toString() : e.getMessage() );
            return;
        }
        final java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        answer.store( out, null );
        final byte[] body = out.toByteArray();
        ex.getResponseHeaders().set( "Content-Type", "text/plain; charset=ISO-8859-1" );
        ex.sendResponseHeaders( 200, body.length == 0 ? -1 : body.length );
        ex.getResponseBody().write( body );
        if( "shutdown".equals( op ) )
        {
            ex.close();
            final Thread t = new Thread( this::shutdown, "shutdown" );
            t.start();
        }
    }

    private Properties call( final String op, final String user, final Map<String, String> fields ) throws Exception
    {
        if( op == null )
        {
            throw new IllegalArgumentException( "No operation given" );
        }
        if( op.equals( "jmx" ) )
        {
            final String name = fields.get( "name" );
            for( String n : MBEAN_SERVERS )
            {
                if( n.equals( name ) )
                {
                    final Properties p = new Properties();
                    p.setProperty( "url", this.jmxUrl );
                    return p;
                }
            }
            throw new IOException( "No MBean server named " + name );
        }
        if( op.equals( "shutdown" ) )
        {
            log( "Shutdown requested by " + user );
            final Properties p = new Properties();
            p.setProperty( "message", "Server " + this.domain.getServerName() + " is shutting down" );
            return p;
        }
        Properties answer;
        synchronized( this.domain )
        {
            if( op.equals( "wlst" ) )
            {
                return this.wlst.call( user, fields );
            }
            final boolean changesConfig = op.equals( "distribute" ) || op.equals( "deploy" ) || op.equals( "redeploy" ) || op.equals( "undeploy" );
            if( changesConfig && this.lock.getOwner() != null && ! this.lock.isHeldBy( user ) )
            {
                throw new IOException( "The domain configuration is locked for editing by " + this.lock.getOwner() );
            }
            switch( op )
            {
                case "domain":
                    return this.deployer.domainInfo();
                case "list":
                    return this.deployer.list( fields );
                case "distribute":
                    answer = this.deployer.distribute( fields, false );
                    break;
                case "deploy":
                    answer = this.deployer.distribute( fields, true );
                    break;
                case "redeploy":
                    answer = this.deployer.redeploy( fields );
                    break;
                case "start":
                    answer = this.deployer.start( fields, true );
                    break;
                case "stop":
                    answer = this.deployer.start( fields, false );
                    break;
                case "undeploy":
                    answer = this.deployer.undeploy( fields );
                    break;
                default:
                    throw new IllegalArgumentException( "Unknown operation " + op );
            }
        }
        this.beans.refresh();
        return answer;
    }

    private String authenticate( final HttpExchange ex )
    {
        final String header = ex.getRequestHeaders().getFirst( "Authorization" );
        if( header == null || ! header.regionMatches( true, 0, "Basic ", 0, 6 ) )
        {
            return null;
        }
        final String pair;
        try
        {
            pair = new String( Base64.getDecoder().decode( header.substring( 6 ).trim() ), StandardCharsets.UTF_8 );
        }
        catch( IllegalArgumentException e )
        {
            return null;
        }
        final int colon = pair.indexOf( ':' );
        if( colon < 0 )
        {
            return null;
        }
        final String user = pair.substring( 0, colon );
        synchronized( this.domain )
        {
            return this.domain.authenticate( user, pair.substring( colon + 1 ) ) ? user : null;
        }
    }

    private static Map<String, String> form( final InputStream in ) throws IOException
    {
        final Map<String, String> out = new LinkedHashMap<String, String>();
        final String body = new String( in.readAllBytes(), StandardCharsets.UTF_8 );
        for( String pair : body.split( "&" ) )
        {
            if( pair.length() == 0 )
            {
                continue;
            }
            final int eq = pair.indexOf( '=' );
            final String k = URLDecoder.decode( eq < 0 ? pair : pair.substring( 0, eq ), StandardCharsets.UTF_8 );
            final String v = eq < 0 ? "" : URLDecoder.decode( pair.substring( eq + 1 ), StandardCharsets.UTF_8 );
            out.put( k, v );
        }
        return out;
    }
}
