/* Stand-in for WebLogic Server: the admin server's side of WLST online (bean trees and the edit session). */
package weblogic.server.internal;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import weblogic.management.scripting.ConfigNode;
import weblogic.management.scripting.OfflineDomain;

/**
 * Answers the wlst operation sent by weblogic.management.scripting.OnlineSession: fields command,
 * tree, path and, as needed, name, type and value. The trees:
 * <ul>
 * <li>serverConfig, domainConfig: the domain's configuration, read-only;</li>
 * <li>edit: the pending configuration of the edit session (the configuration itself outside one,
 * read-only); set, create and delete need startEdit first, activate writes the changes;</li>
 * <li>serverRuntime: this server (Name, State, CurrentDirectory, ListenPort) with one
 * ApplicationRuntimes member per running application (Name, ApplicationName, ModuleType,
 * WseeRuntimes: one per web service that a web module's WEB-INF/webservices.xml describes, named
 * by its webservice-description-name, whose URI is the module's context path with the URL pattern
 * of the servlet its first port component links to);</li>
 * <li>domainRuntime: the domain (Name) with ServerRuntimes holding the serverRuntime tree.</li>
 * </ul>
 * Targets are kept as config.xml keeps them, in the attribute Target (a comma list of names).
 */
final class WlstService
{
    private final DomainState domain;

    private final EditLock lock;

    private final ManagementBeans beans;

    private final WebApps web;

    WlstService( final DomainState domain, final EditLock lock, final ManagementBeans beans, final WebApps web )
    {
        this.domain = domain;
        this.lock = lock;
        this.beans = beans;
        this.web = web;
    }

    Properties call( final String user, final Map<String, String> f ) throws Exception
    {
        final String command = f.get( "command" );
        final String tree = f.get( "tree" ) == null ? "serverConfig" : f.get( "tree" );
        final String path = f.get( "path" ) == null ? "/" : f.get( "path" );
        final Properties p = new Properties();
        if( command == null )
        {
            throw new IllegalArgumentException( "No WLST command given" );
        }
        switch( command )
        {
            case "connect":
                p.setProperty( "message", "Connected to server " + this.domain.getServerName() + " of domain " + this.domain.getName() );
                return p;
            case "disconnect":
                p.setProperty( "message", "Disconnected from server " + this.domain.getServerName() );
                return p;
            case "serverConfig":
            case "domainConfig":
            case "serverRuntime":
            case "domainRuntime":
            case "edit":
                p.setProperty( "message", "Location changed to " + command + " tree" );
                return p;
            case "startEdit":
                if( ! this.lock.start( user ) )
                {
                    throw new IOException( "The configuration is locked for editing by " + this.lock.getOwner() );
                }
                p.setProperty( "message", "Started edit session, please be sure to save and activate your changes once you are done." );
                return p;
            case "save":
                // Here save only checks that the caller holds the edit lock and writes nothing,
                // while real WLST save() stores the session's pending changes before activation.
                editSession( user );
                p.setProperty( "message", "Saved all your changes." );
                return p;
            case "activate":
                editSession( user );
                this.lock.activate();
                this.beans.refresh();
                p.setProperty( "message", "Activation completed" );
                return p;
            case "cancelEdit":
            case "stopEdit":
                if( this.lock.getOwner() != null )
                {
                    this.lock.release();
                }
                p.setProperty( "message", "Edit session has been " + ( command.equals( "cancelEdit" ) ? "cancelled" : "stopped" ) );
                return p;
            default:
                break;
        }
        final OfflineDomain d = tree( tree, user, command );
        switch( command )
        {
            case "exists":
                p.setProperty( "exists", String.valueOf( d.exists( path ) ) );
                return p;
            case "get":
            {
                d.cd( path );
                String v = d.get( f.get( "name" ) );
                if( v == null && "Targets".equals( f.get( "name" ) ) )
                {
                    // Targets is read back as the plain comma-separated Target string, whereas
                    // real WLST online get('Targets') returns an array of target MBean object
                    // names.
                    v = d.get( "Target" );
                }
                if( v != null )
                {
                    p.setProperty( "value", v );
                }
                return p;
            }
            case "set":
                d.cd( path );
                d.set( "Targets".equals( f.get( "name" ) ) ? "Target" : f.get( "name" ), f.get( "value" ) );
                p.setProperty( "message", "Set " + f.get( "name" ) );
                return p;
            case "create":
                d.cd( path );
                d.create( f.get( "name" ), f.get( "type" ) );
                p.setProperty( "message", "Created " + f.get( "type" ) + " " + f.get( "name" ) );
                return p;
            case "delete":
                d.cd( path );
                d.delete( f.get( "name" ), f.get( "type" ) );
                p.setProperty( "message", "Deleted " + f.get( "type" ) + " " + f.get( "name" ) );
                return p;
            case "ls":
            {
                d.cd( path );
                final List<String> items = d.ls();
                p.setProperty( "count", String.valueOf( items.size() ) );
                for( int i = 0; i < items.size(); i++ )
                {
                    // outside the edit tree every attribute is read-only
                    p.setProperty( "item." + i, tree.equals( "edit" ) ? items.get( i ) : items.get( i ).replaceFirst( "^-rw-", "-r--" ) );
                }
                return p;
            }
            case "describe":
            {
                d.cd( path );
                int i = 0;
                for( String item : d.ls() )
                {
                    if( item.startsWith( "-" ) )
                    {
                        final String[] a = item.substring( 4 ).trim().split( "\\s+", 2 );
                        p.setProperty( "item." + i, a[ 0 ] );
                        p.setProperty( "description." + i, "The " + a[ 0 ] + " attribute, currently " + ( a.length > 1 ? a[ 1 ] : "" ) );
                        i++;
                    }
                }
                p.setProperty( "count", String.valueOf( i ) );
                return p;
            }
            default:
                throw new IllegalArgumentException( "Unknown WLST command " + command );
        }
    }

    private void editSession( final String user ) throws IOException
    {
        if( ! this.lock.isHeldBy( user ) )
        {
            throw new IOException( "No edit session of " + user + ": use startEdit first" );
        }
    }

    private OfflineDomain tree( final String tree, final String user, final String command ) throws Exception
    {
        final boolean change = command.equals( "set" ) || command.equals( "create" ) || command.equals( "delete" );
        if( tree.equals( "edit" ) )
        {
            if( this.lock.isHeldBy( user ) )
            {
                return this.lock.pending();
            }
            if( change )
            {
                throw new IOException( "Not in an edit session: use startEdit first" );
            }
            return OfflineDomain.readDomain( this.domain.getDirectory().getPath() );
        }
        if( change )
        {
            throw new IOException( "The " + tree + " tree is read-only: use edit() and startEdit() to change the configuration" );
        }
        if( tree.equals( "serverConfig" ) || tree.equals( "domainConfig" ) )
        {
            return OfflineDomain.readDomain( this.domain.getDirectory().getPath() );
        }
        if( tree.equals( "serverRuntime" ) )
        {
            return OfflineDomain.forTree( serverRuntime() );
        }
        if( tree.equals( "domainRuntime" ) )
        {
            final ConfigNode root = new ConfigNode( "DomainRuntime", this.domain.getName() );
            root.collection( "ServerRuntimes", true ).put( this.domain.getServerName(), serverRuntime() );
            return OfflineDomain.forTree( root );
        }
        throw new IOException( "Unknown tree " + tree );
    }

    private ConfigNode serverRuntime()
    {
        final ConfigNode s = new ConfigNode( "ServerRuntime", this.domain.getServerName() );
        // State is fixed at RUNNING here, while a real WebLogic ServerRuntimeMBean reports the
        // server's actual lifecycle state, which can also be STANDBY or ADMIN.
        s.set( "State", "RUNNING" );
        s.set( "CurrentDirectory", new File( "." ).getAbsolutePath() );
        s.set( "ListenPort", String.valueOf( this.domain.getListenPort() ) );
        final Map<String, ConfigNode> apps = s.collection( "ApplicationRuntimes", true );
        for( ConfigNode a : this.domain.apps() )
        {
            if( this.domain.isActive( a.getName() ) && DomainState.targetsOf( a ).contains( this.domain.getServerName() ) )
            {
                final ConfigNode r = new ConfigNode( "ApplicationRuntime", a.getName() );
                r.set( "ApplicationName", a.getName() );
                r.set( "ModuleType", a.get( "ModuleType" ) );
                final Map<String, ConfigNode> services = r.collection( "WseeRuntimes", true );
                for( Map.Entry<String, String> ws : webServices( a ).entrySet() )
                {
                    final ConfigNode w = new ConfigNode( "WseeRuntime", ws.getKey() );
                    w.set( "URI", ws.getValue() );
                    services.put( ws.getKey(), w );
                }
                apps.put( a.getName(), r );
            }
        }
        return s;
    }

    /**
     * The web services of a deployed web module: their names and URIs.
     */
    private Map<String, String> webServices( final ConfigNode app )
    {
        final Map<String, String> out = new LinkedHashMap<String, String>();
        final String url = this.web.urlOf( app );
        final String path = app.get( "SourcePath" );
        final File descriptor = path == null ? null : new File( path, "WEB-INF/webservices.xml" );
        if( url == null || descriptor == null || ! descriptor.isFile() )
        {
            return out;
        }
        try
        {
            final DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware( true );
            final Element services = f.newDocumentBuilder().parse( descriptor ).getDocumentElement();
            final File webXml = new File( path, "WEB-INF/web.xml" );
            final Element webApp = webXml.isFile() ? f.newDocumentBuilder().parse( webXml ).getDocumentElement() : null;
            final String contextPath = new URL( url ).getPath();
            for( Element d : children( services, "webservice-description" ) )
            {
                final String name = text( d, "webservice-description-name" );
                final List<Element> ports = children( d, "port-component" );
                final List<Element> impl = ports.isEmpty() ? ports : children( ports.get( 0 ), "service-impl-bean" );
                final String servlet = impl.isEmpty() ? "" : text( impl.get( 0 ), "servlet-link" );
                String pattern = "/" + servlet;
                if( webApp != null )
                {
                    for( Element m : children( webApp, "servlet-mapping" ) )
                    {
                        if( text( m, "servlet-name" ).equals( servlet ) )
                        {
                            pattern = text( m, "url-pattern" );
                        }
                    }
                }
                if( name.length() > 0 && servlet.length() > 0 )
                {
                    out.put( name, ( contextPath.endsWith( "/" ) ? contextPath.substring( 0, contextPath.length() - 1 ) : contextPath )
                                   + ( pattern.startsWith( "/" ) ? pattern : "/" + pattern ) );
                }
            }
        }
        catch( Exception e )
        {
            AdminServer.log( "Reading the web services of " + app.getName() + ": " + e );
        }
        return out;
    }

    private static List<Element> children( final Element parent, final String localName )
    {
        final List<Element> out = new ArrayList<Element>();
        for( Node n = parent.getFirstChild(); n != null; n = n.getNextSibling() )
        {
            if( n instanceof Element && localName.equals( n.getLocalName() ) )
            {
                out.add( (Element) n );
            }
        }
        return out;
    }

    private static String text( final Element parent, final String localName )
    {
        final List<Element> c = children( parent, localName );
        return c.isEmpty() ? "" : c.get( 0 ).getTextContent().trim();
    }
}
