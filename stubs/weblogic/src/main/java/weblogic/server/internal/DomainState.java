/* Stand-in for WebLogic Server: the admin server's domain (configuration, deployments, libraries), kept in config/config.xml. */
package weblogic.server.internal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import com.oracle.cie.domain.DomainInfoHelper;

import weblogic.management.scripting.ConfigNode;
import weblogic.management.scripting.OfflineDomain;

/**
 * The configuration is the domain's config/config.xml, read with the WLST offline reader:
 * applications are its AppDeployments (Name, Target, ModuleType, SourcePath, PlanPath),
 * libraries its Libraries (Name = name#spec@impl, Target, ModuleType, SourcePath). Whether an
 * application runs or is only distributed is kept in servers/&lt;server&gt;/data/app-states.properties.
 * Every change is written at once, so a restarted server finds what was deployed. Callers
 * synchronize on this object.
 */
public final class DomainState
{
    public static final String ACTIVE = "active";

    public static final String PREPARED = "prepared";

    private final File dir;

    private final String serverName;

    private OfflineDomain config;

    private final Properties states = new Properties();

    public DomainState( final File dir, final String serverName ) throws Exception
    {
        this.dir = dir.getAbsoluteFile();
        reload();
        this.serverName = serverName != null ? serverName : adminServerName();
        if( server( this.serverName ) == null )
        {
            throw new IOException( "The domain " + getName() + " has no server " + this.serverName );
        }
        final File f = statesFile();
        if( f.isFile() )
        {
            try( InputStream in = new FileInputStream( f ) )
            {
                this.states.load( in );
            }
        }
    }

    /**
     * Reads config/config.xml again (after an edit session was activated).
     */
    public void reload() throws Exception
    {
        this.config = OfflineDomain.readDomain( this.dir.getPath() );
    }

    public File getDirectory()
    {
        return this.dir;
    }

    public String getServerName()
    {
        return this.serverName;
    }

    private ConfigNode root()
    {
        return this.config.getRoot();
    }

    public String getName()
    {
        return root().getName();
    }

    public String getDomainVersion()
    {
        final String v = root().get( "DomainVersion" );
        return v != null ? v : root().get( "ConfigurationVersion" );
    }

    public String adminServerName()
    {
        final String admin = root().get( "AdminServerName" );
        if( admin != null )
        {
            return admin;
        }
        final Collection<ConfigNode> servers = servers();
        return servers.isEmpty() ? "AdminServer" : servers.iterator().next().getName();
    }

    public ConfigNode server( final String name )
    {
        return root().child( "Servers", name );
    }

    public Collection<ConfigNode> servers()
    {
        return members( "Servers" );
    }

    public Collection<ConfigNode> clusters()
    {
        return members( "Clusters" );
    }

    public Collection<ConfigNode> apps()
    {
        return members( "AppDeployments" );
    }

    public Collection<ConfigNode> libraries()
    {
        return members( "Libraries" );
    }

    private Collection<ConfigNode> members( final String collection )
    {
        final Map<String, ConfigNode> c = root().collection( collection, false );
        return c == null ? Collections.<ConfigNode>emptyList() : new ArrayList<ConfigNode>( c.values() );
    }

    /**
     * The listen port of this server (7001 when config.xml gives none).
     */
    public int getListenPort()
    {
        final String p = server( this.serverName ).get( "ListenPort" );
        return p == null || p.trim().length() == 0 ? 7001 : Integer.parseInt( p.trim() );
    }

    public String getListenAddress()
    {
        final String a = server( this.serverName ).get( "ListenAddress" );
        return a == null ? "" : a.trim();
    }

    /**
     * The names of the servers and clusters applications can be targeted to.
     */
    public List<String> targetNames()
    {
        final List<String> out = new ArrayList<String>();
        for( ConfigNode s : servers() )
        {
            out.add( s.getName() );
        }
        for( ConfigNode c : clusters() )
        {
            out.add( c.getName() );
        }
        return out;
    }

    /**
     * The targets of an application, library or system resource (attribute Target, or Targets
     * as WLST sets it).
     */
    public static List<String> targetsOf( final ConfigNode node )
    {
        String t = node.get( "Target" );
        if( t == null )
        {
            t = node.get( "Targets" );
        }
        final List<String> out = new ArrayList<String>();
        if( t != null )
        {
            for( String s : t.split( "," ) )
            {
                if( s.trim().length() > 0 )
                {
                    out.add( s.trim() );
                }
            }
        }
        return out;
    }

    public ConfigNode app( final String name )
    {
        return root().child( "AppDeployments", name );
    }

    public ConfigNode library( final String name )
    {
        return root().child( "Libraries", name );
    }

    public ConfigNode createApp( final String name )
    {
        ConfigNode n = app( name );
        if( n == null )
        {
            n = root().create( name, "AppDeployment" );
        }
        return n;
    }

    public ConfigNode createLibrary( final String name )
    {
        ConfigNode n = library( name );
        if( n == null )
        {
            n = root().create( name, "Library" );
        }
        return n;
    }

    public void removeApp( final String name )
    {
        root().delete( name, "AppDeployment" );
        this.states.remove( name );
    }

    public void removeLibrary( final String name )
    {
        root().delete( name, "Library" );
    }

    /**
     * Whether the application runs: a deployed one does unless it was stopped or only distributed.
     */
    public boolean isActive( final String app )
    {
        return ! PREPARED.equals( this.states.getProperty( app, ACTIVE ) );
    }

    public void setActive( final String app, final boolean active )
    {
        this.states.setProperty( app, active ? ACTIVE : PREPARED );
    }

    /**
     * Writes config.xml and the application states.
     */
    public void save() throws Exception
    {
        this.config.updateDomain();
        final File f = statesFile();
        f.getParentFile().mkdirs();
        try( OutputStream out = new FileOutputStream( f ) )
        {
            this.states.store( out, "States of the applications of server " + this.serverName );
        }
    }

    private File statesFile()
    {
        return new File( this.dir, "servers/" + this.serverName + "/data/app-states.properties" );
    }

    /**
     * Checks a user name and password against the server's boot identity
     * (servers/&lt;server&gt;/security/boot.properties).
     */
    public boolean authenticate( final String user, final String password )
    {
        final String u = DomainInfoHelper.getAdminUser( this.dir.getPath(), this.serverName );
        final String p = DomainInfoHelper.getAdminPassword( this.dir.getPath(), this.serverName );
        if( u == null || p == null )
        {
            return false;
        }
        return u.equals( user ) && p.equals( password );
    }
}
