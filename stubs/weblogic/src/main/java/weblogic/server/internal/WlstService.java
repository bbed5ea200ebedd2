/* Stand-in for WebLogic Server: the admin server's side of WLST online (bean trees and the edit session). */
package weblogic.server.internal;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Properties;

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
 * WseeRuntimes, which stays empty: the server runs no web services);</li>
 * <li>domainRuntime: the domain (Name) with ServerRuntimes holding the serverRuntime tree.</li>
 * </ul>
 * Targets are kept as config.xml keeps them, in the attribute Target (a comma list of names).
 */
final class WlstService
{
    private final DomainState domain;

    private final EditLock lock;

    private final ManagementBeans beans;

    WlstService( final DomainState domain, final EditLock lock, final ManagementBeans beans )
    {
        this.domain = domain;
        this.lock = lock;
        this.beans = beans;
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
                    p.setProperty( "item." + i, items.get( i ) );
                }
                return p;
            }
            case "describe":
            {
                d.cd( path );
                int i = 0;
                for( String item : d.ls() )
                {
                    final int space = item.indexOf( ' ' );
                    if( space > 0 )
                    {
                        final String name = item.substring( 0, space );
                        p.setProperty( "item." + i, name );
                        p.setProperty( "description." + i, "The " + name + " attribute, currently " + item.substring( space + 1 ) );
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
                r.collection( "WseeRuntimes", true );
                apps.put( a.getName(), r );
            }
        }
        return s;
    }
}
