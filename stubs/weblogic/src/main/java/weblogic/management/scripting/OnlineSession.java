/* Stand-in for WebLogic Server: WLST online commands, sent to the stand-in admin server's management channel. */
package weblogic.management.scripting;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import weblogic.deploy.api.spi.deploy.internal.ServerConnection;

/**
 * A connection to an admin server. Each command is the operation "wlst" of the
 * {@link ServerConnection} channel with the fields command, tree (domainConfig, serverRuntime,
 * domainRuntime, edit ...), path (the bean path inside the tree, such as /Servers/AdminServer),
 * and as the command needs them name, type and value. The server answers value for get, count
 * and item.i for ls, the same plus description.i for describe, exists for exists, and message
 * for the rest.
 */
public final class OnlineSession
{
    private final ServerConnection connection;

    private final String user;

    private String tree = "serverConfig";

    private List<String> cwd = new ArrayList<String>();

    private OnlineSession( final ServerConnection connection, final String user )
    {
        this.connection = connection;
        this.user = user;
    }

    /**
     * Connects to an admin server, given as t3://host:port (also t3s, http, https, or
     * host:port).
     */
    public static OnlineSession connect( final String user, final String password, final String url ) throws WLSTException
    {
        String rest = url == null || url.length() == 0 ? "localhost:7001" : url;
        final int scheme = rest.indexOf( "://" );
        if( scheme >= 0 )
        {
            rest = rest.substring( scheme + 3 );
        }
        final int slash = rest.indexOf( '/' );
        if( slash >= 0 )
        {
            rest = rest.substring( 0, slash );
        }
        final int colon = rest.lastIndexOf( ':' );
        final String host = colon < 0 ? rest : rest.substring( 0, colon );
        final int port;
        try
        {
            port = colon < 0 ? 7001 : Integer.parseInt( rest.substring( colon + 1 ) );
        }
        catch( NumberFormatException e )
        {
            throw new WLSTException( "Invalid URL " + url );
        }
        final OnlineSession s = new OnlineSession( new ServerConnection( host, port, user, password ), user );
        s.call( "connect", null );
        return s;
    }

    public String getUser()
    {
        return this.user;
    }

    public String getHost()
    {
        return this.connection.getHost();
    }

    public int getPort()
    {
        return this.connection.getPort();
    }

    private Properties call( final String command, final Map<String, String> extra ) throws WLSTException
    {
        final Map<String, String> fields = new LinkedHashMap<String, String>();
        fields.put( "command", command );
        fields.put( "tree", this.tree );
        fields.put( "path", pwdInTree() );
        if( extra != null )
        {
            fields.putAll( extra );
        }
        try
        {
            return this.connection.call( "wlst", fields );
        }
        catch( IOException e )
        {
            throw new WLSTException( "Error in " + command + " on " + this.connection.getHost() + ":" + this.connection.getPort() + ": " + e.getMessage(), e );
        }
    }

    private String pwdInTree()
    {
        return "/" + String.join( "/", this.cwd );
    }

    public String pwd()
    {
        return this.tree + ":" + pwdInTree();
    }

    /**
     * Changes the current bean; "tree:/path" also changes the tree (serverRuntime:/...).
     */
    public String cd( final String path ) throws WLSTException
    {
        String p = path;
        String newTree = this.tree;
        final int colon = p.indexOf( ':' );
        if( colon > 0 )
        {
            newTree = p.substring( 0, colon );
            p = p.substring( colon + 1 );
            if( p.length() == 0 )
            {
                p = "/";
            }
        }
        final List<String> next = p.startsWith( "/" ) ? new ArrayList<String>() : new ArrayList<String>( this.cwd );
        for( String s : p.split( "/" ) )
        {
            if( s.length() == 0 || s.equals( "." ) )
            {
                continue;
            }
            if( s.equals( ".." ) )
            {
                if( ! next.isEmpty() )
                {
                    next.remove( next.size() - 1 );
                }
            }
            else
            {
                next.add( s );
            }
        }
        final String oldTree = this.tree;
        final List<String> old = this.cwd;
        this.tree = newTree;
        this.cwd = next;
        if( ! "true".equals( call( "exists", null ).getProperty( "exists" ) ) )
        {
            this.tree = oldTree;
            this.cwd = old;
            throw new WLSTException( "No such bean: " + newTree + ":/" + String.join( "/", next ) );
        }
        return pwd();
    }

    public boolean exists( final String path ) throws WLSTException
    {
        final String oldTree = this.tree;
        final List<String> old = this.cwd;
        try
        {
            cd( path );
            return true;
        }
        catch( WLSTException e )
        {
            return false;
        }
        finally
        {
            this.tree = oldTree;
            this.cwd = old;
        }
    }

    public String get( final String name ) throws WLSTException
    {
        final Map<String, String> f = new LinkedHashMap<String, String>();
        f.put( "name", name );
        return call( "get", f ).getProperty( "value" );
    }

    public void set( final String name, final String value ) throws WLSTException
    {
        final Map<String, String> f = new LinkedHashMap<String, String>();
        f.put( "name", name );
        f.put( "value", value );
        call( "set", f );
    }

    public void create( final String name, final String type ) throws WLSTException
    {
        final Map<String, String> f = new LinkedHashMap<String, String>();
        f.put( "name", name );
        f.put( "type", type );
        call( "create", f );
    }

    public void delete( final String name, final String type ) throws WLSTException
    {
        final Map<String, String> f = new LinkedHashMap<String, String>();
        f.put( "name", name );
        f.put( "type", type );
        call( "delete", f );
    }

    /**
     * The lines of ls at the current location, as WLST prints them (see OfflineDomain.ls).
     */
    public List<String> ls() throws WLSTException
    {
        final Properties p = call( "ls", null );
        final List<String> out = new ArrayList<String>();
        final int count = Integer.parseInt( p.getProperty( "count", "0" ) );
        for( int i = 0; i < count; i++ )
        {
            out.add( p.getProperty( "item." + i ) );
        }
        return out;
    }

    /**
     * The descriptions of the current bean's attributes, by attribute name (the answer's count,
     * item.i and description.i).
     */
    public Map<String, String> describe() throws WLSTException
    {
        final Properties p = call( "describe", null );
        final Map<String, String> out = new LinkedHashMap<String, String>();
        final int count = Integer.parseInt( p.getProperty( "count", "0" ) );
        for( int i = 0; i < count; i++ )
        {
            out.put( p.getProperty( "item." + i ), p.getProperty( "description." + i, "" ) );
        }
        return out;
    }

    /**
     * edit, startEdit, save, activate, cancelEdit, stopEdit, disconnect and the tree commands:
     * the server changes the edit session, the command's message is returned.
     */
    public String command( final String command ) throws WLSTException
    {
        if( command.equals( "edit" ) || command.equals( "serverConfig" ) || command.equals( "domainConfig" )
            || command.equals( "serverRuntime" ) || command.equals( "domainRuntime" ) )
        {
            this.tree = command;
            this.cwd = new ArrayList<String>();
        }
        return call( command, null ).getProperty( "message", "" );
    }
}
