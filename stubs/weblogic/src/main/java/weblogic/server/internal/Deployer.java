/* Stand-in for WebLogic Server: the admin server's deployment operations (distribute, deploy, redeploy, start, stop, undeploy, list). */
package weblogic.server.internal;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import weblogic.management.scripting.ConfigNode;

/**
 * Carries out the operations of the deployer channel (see
 * weblogic.deploy.api.spi.deploy.internal.ServerConnection) on the {@link DomainState}.
 * Archives and exploded folders are used where they are (no staging). Answers list the affected
 * applications as count and module.i.name, type, target, running and url, one entry per target.
 */
final class Deployer
{
    private final DomainState domain;

    private final WebApps web;

    Deployer( final DomainState domain, final WebApps web )
    {
        this.domain = domain;
        this.web = web;
    }

    Properties domainInfo()
    {
        final Properties p = new Properties();
        p.setProperty( "domain", this.domain.getName() );
        p.setProperty( "targets", String.join( ",", this.domain.targetNames() ) );
        return p;
    }

    Properties list( final Map<String, String> f )
    {
        final String type = f.get( "type" );
        final List<String> targets = split( f.get( "targets" ) );
        final List<ConfigNode> out = new ArrayList<ConfigNode>();
        for( ConfigNode app : this.domain.apps() )
        {
            if( type != null && ! type.equalsIgnoreCase( app.get( "ModuleType" ) ) )
            {
                continue;
            }
            if( ! targets.isEmpty() && Collections.disjoint( targets, DomainState.targetsOf( app ) ) )
            {
                continue;
            }
            out.add( app );
        }
        return answer( out, "" );
    }

    Properties distribute( final Map<String, String> f, final boolean start ) throws Exception
    {
        final String path = f.get( "path" );
        if( "true".equals( f.get( "library" ) ) )
        {
            return deployLibrary( f, path );
        }
        String name = f.get( "name" );
        if( name == null && path != null )
        {
            name = baseName( new File( path ) );
        }
        if( name == null || name.length() == 0 )
        {
            throw new IllegalArgumentException( "No application name and no source given" );
        }
        ConfigNode app = this.domain.app( name );
        final String source = path != null ? path : app == null ? null : app.get( "SourcePath" );
        if( source == null )
        {
            throw new IllegalArgumentException( "No source given for the new application " + name );
        }
        final File file = new File( source ).getAbsoluteFile();
        if( ! file.exists() )
        {
            throw new IOException( "The source of " + name + " does not exist: " + file );
        }
        final String type = moduleType( file );
        if( type == null )
        {
            throw new IOException( "Not a Java EE module (no descriptor, no known extension): " + file );
        }
        final List<String> targets = targets( f.get( "targets" ), app );
        app = this.domain.createApp( name );
        app.set( "Target", String.join( ",", targets ) );
        app.set( "ModuleType", type );
        app.set( "SourcePath", file.getPath() );
        app.set( "PlanPath", f.get( "plan" ) );
        this.domain.setActive( name, start );
        this.domain.save();
        AdminServer.log( ( start ? "Deployed " : "Distributed " ) + type + " " + name + " from " + file + " to " + targets );
        return answer( Arrays.asList( app ), ( start ? "Deployed " : "Distributed " ) + name );
    }

    private Properties deployLibrary( final Map<String, String> f, final String path ) throws Exception
    {
        if( path == null )
        {
            throw new IllegalArgumentException( "No library archive given" );
        }
        final File file = new File( path ).getAbsoluteFile();
        if( ! file.exists() )
        {
            throw new IOException( "The library does not exist: " + file );
        }
        final Attributes manifest = manifest( file );
        String name = f.get( "name" );
        if( name == null && manifest != null )
        {
            name = manifest.getValue( "Extension-Name" );
        }
        if( name == null )
        {
            name = baseName( file );
        }
        String spec = f.get( "specVersion" );
        if( spec == null && manifest != null )
        {
            spec = manifest.getValue( "Specification-Version" );
        }
        String impl = f.get( "implVersion" );
        if( impl == null && manifest != null )
        {
            impl = manifest.getValue( "Implementation-Version" );
        }
        final String id = name + ( spec != null ? "#" + spec.trim() : "" ) + ( impl != null ? "@" + impl.trim() : "" );
        final ConfigNode lib = this.domain.createLibrary( id );
        lib.set( "Target", String.join( ",", targets( f.get( "targets" ), lib ) ) );
        lib.set( "ModuleType", moduleType( file ) );
        lib.set( "SourcePath", file.getPath() );
        this.domain.save();
        AdminServer.log( "Deployed library " + id + " from " + file );
        return answer( Arrays.asList( lib ), "Deployed library " + id );
    }

    Properties redeploy( final Map<String, String> f ) throws Exception
    {
        final ConfigNode app = existing( f.get( "name" ) );
        final String path = f.get( "path" );
        if( path != null )
        {
            final File file = new File( path ).getAbsoluteFile();
            if( ! file.exists() )
            {
                throw new IOException( "The source of " + app.getName() + " does not exist: " + file );
            }
            app.set( "SourcePath", file.getPath() );
        }
        if( f.get( "plan" ) != null )
        {
            app.set( "PlanPath", f.get( "plan" ) );
        }
        final String module = f.get( "module" );
        if( module != null && ! new WebApps.AppFiles( new File( app.get( "SourcePath" ) ) ).exists( module ) )
        {
            throw new IOException( "The application " + app.getName() + " has no module " + module );
        }
        // In this stub a redeploy checks any named module exists, stores the new source and plan
        // paths, marks the whole application active and saves. WebLogic Server itself also reloads
        // the application on its targets.
        this.domain.setActive( app.getName(), true );
        this.domain.save();
        AdminServer.log( "Redeployed " + app.getName() + ( module != null ? " (module " + module + ")" : "" ) );
        return answer( Arrays.asList( app ), "Redeployed " + app.getName() );
    }

    Properties start( final Map<String, String> f, final boolean start ) throws Exception
    {
        final ConfigNode app = existing( f.get( "name" ) );
        this.domain.setActive( app.getName(), start );
        this.domain.save();
        AdminServer.log( ( start ? "Started " : "Stopped " ) + app.getName() );
        return answer( Arrays.asList( app ), ( start ? "Started " : "Stopped " ) + app.getName() );
    }

    Properties undeploy( final Map<String, String> f ) throws Exception
    {
        final String name = f.get( "name" );
        final ConfigNode app = name == null ? null : this.domain.app( name );
        if( app != null )
        {
            final Properties p = answer( Arrays.asList( app ), "Undeployed " + name );
            this.domain.removeApp( name );
            this.domain.save();
            AdminServer.log( "Undeployed " + name );
            return p;
        }
        for( ConfigNode lib : this.domain.libraries() )
        {
            final String id = lib.getName();
            final int hash = id.indexOf( '#' );
            if( id.equals( name ) || ( hash > 0 && id.substring( 0, hash ).equals( name ) ) )
            {
                final Properties p = answer( Arrays.asList( lib ), "Undeployed library " + id );
                this.domain.removeLibrary( id );
                this.domain.save();
                AdminServer.log( "Undeployed library " + id );
                return p;
            }
        }
        throw new IOException( "No application or library named " + name + " is deployed" );
    }

    private ConfigNode existing( final String name ) throws IOException
    {
        final ConfigNode app = name == null ? null : this.domain.app( name );
        if( app == null )
        {
            throw new IOException( "No application named " + name + " is deployed" );
        }
        return app;
    }

    /**
     * The requested targets, which must belong to the domain; none given means the node's
     * present targets, or this server.
     */
    private List<String> targets( final String field, final ConfigNode existing ) throws IOException
    {
        final List<String> targets = split( field );
        if( targets.isEmpty() && existing != null )
        {
            targets.addAll( DomainState.targetsOf( existing ) );
        }
        if( targets.isEmpty() )
        {
            targets.add( this.domain.getServerName() );
        }
        for( String t : targets )
        {
            if( ! this.domain.targetNames().contains( t ) )
            {
                throw new IOException( "The domain " + this.domain.getName() + " has no server or cluster " + t );
            }
        }
        return targets;
    }

    private Properties answer( final List<ConfigNode> nodes, final String message )
    {
        final Properties p = new Properties();
        int i = 0;
        for( ConfigNode n : nodes )
        {
            final boolean library = this.domain.library( n.getName() ) == n;
            for( String target : DomainState.targetsOf( n ) )
            {
                final String k = "module." + i + ".";
                p.setProperty( k + "name", n.getName() );
                p.setProperty( k + "type", n.get( "ModuleType" ) == null ? "unknown" : n.get( "ModuleType" ) );
                p.setProperty( k + "target", target );
                p.setProperty( k + "running", String.valueOf( library || this.domain.isActive( n.getName() ) ) );
                final String url = library ? null : this.web.urlOf( n );
                if( url != null )
                {
                    p.setProperty( k + "url", url );
                }
                i++;
            }
        }
        p.setProperty( "count", String.valueOf( i ) );
        p.setProperty( "message", message );
        return p;
    }

    static List<String> split( final String list )
    {
        final List<String> out = new ArrayList<String>();
        if( list != null )
        {
            for( String s : list.split( "," ) )
            {
                if( s.trim().length() > 0 )
                {
                    out.add( s.trim() );
                }
            }
        }
        return out;
    }

    private static String baseName( final File file )
    {
        final String n = file.getName();
        final int dot = n.lastIndexOf( '.' );
        return dot > 0 ? n.substring( 0, dot ) : n;
    }

    /**
     * The module type from the descriptors of a folder, or else from the extension: ear, war,
     * ejb, rar, gar or jar (a plain library jar); null when it is none of these.
     */
    static String moduleType( final File file )
    {
        final WebApps.AppFiles files = new WebApps.AppFiles( file );
        if( files.exists( "META-INF/application.xml" ) || files.exists( WebApps.BEABUILD ) )
        {
            return "ear";
        }
        if( files.exists( "WEB-INF/web.xml" ) || files.exists( "WEB-INF" ) )
        {
            return "war";
        }
        if( files.exists( "META-INF/ejb-jar.xml" ) )
        {
            return "ejb";
        }
        if( files.exists( "META-INF/ra.xml" ) )
        {
            return "rar";
        }
        if( files.exists( "META-INF/coherence-application.xml" ) )
        {
            return "gar";
        }
        final String n = file.getName().toLowerCase();
        for( String ext : new String[] { "ear", "war", "rar", "gar" } )
        {
            if( n.endsWith( "." + ext ) )
            {
                return ext;
            }
        }
        if( files.hasEjbAnnotations() )
        {
            return "ejb";
        }
        if( n.endsWith( ".jar" ) )
        {
            return "jar";
        }
        return file.isDirectory() ? "war" : null;
    }

    private static Attributes manifest( final File file ) throws IOException
    {
        if( file.isDirectory() )
        {
            final File mf = new File( file, JarFile.MANIFEST_NAME );
            if( ! mf.isFile() )
            {
                return null;
            }
            try( InputStream in = new FileInputStream( mf ) )
            {
                return new Manifest( in ).getMainAttributes();
            }
        }
        try( JarFile jar = new JarFile( file ) )
        {
            final Manifest m = jar.getManifest();
            return m == null ? null : m.getMainAttributes();
        }
    }
}
