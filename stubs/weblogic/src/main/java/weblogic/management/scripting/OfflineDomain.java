/* Stand-in for WebLogic Server: WLST offline editing of a domain (read a template or a domain, change it, write it). */
package weblogic.management.scripting;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import weblogic.security.internal.SerializedSystemIni;
import weblogic.security.internal.encryption.ClearOrEncryptedService;

/**
 * A template is a jar holding template-info.xml, config/config.xml (the domain configuration)
 * and the domain's other files, in which the tokens @WL_HOME@, @MW_HOME@, @DOMAIN_HOME@,
 * @DOMAIN_NAME@, @ADMIN_SERVER@ and @JAVA_HOME@ are replaced on write (WL_HOME is the system
 * property weblogic.home, else platform.home, which the in-process WLST callers set). The admin user is the
 * bean Security/&lt;domain&gt;/User/&lt;user&gt; (attribute Password); it is written to the
 * admin server's security/boot.properties, encrypted with the domain key.
 */
public final class OfflineDomain
{
    public static final String NAMESPACE = "http://xmlns.oracle.com/weblogic/domain";

    private ConfigNode root;

    private final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

    private final List<String> templates = new ArrayList<String>();

    private final List<String> extensionTemplates = new ArrayList<String>();

    private final Map<String, String> options = new LinkedHashMap<String, String>();

    private File domainDir;

    private List<String> cwd = new ArrayList<String>();

    private OfflineDomain()
    {
    }

    public static OfflineDomain readTemplate( final String path ) throws Exception
    {
        final OfflineDomain d = new OfflineDomain();
        d.root = d.load( new File( path ), false );
        if( d.root == null )
        {
            throw new IOException( "Not a domain template (no config/config.xml): " + path );
        }
        d.templates.add( path );
        final String domain = d.root.getName() == null ? "base_domain" : d.root.getName();
        d.root.collection( "Security", true ).put( domain, new ConfigNode( "SecurityConfiguration", domain ) );
        d.root.child( "Security", domain ).create( "weblogic", "User" );
        return d;
    }

    /**
     * A tree that is not read from a file, such as the runtime beans of a running server: it
     * can be walked, but not written.
     */
    public static OfflineDomain forTree( final ConfigNode root )
    {
        final OfflineDomain d = new OfflineDomain();
        d.root = root;
        return d;
    }

    /**
     * The domain bean; the admin server reads its configuration, deployments and libraries from it.
     */
    public ConfigNode getRoot()
    {
        return this.root;
    }

    public static OfflineDomain readDomain( final String path ) throws Exception
    {
        final OfflineDomain d = new OfflineDomain();
        d.domainDir = new File( path ).getAbsoluteFile();
        final File config = new File( d.domainDir, "config/config.xml" );
        if( ! config.isFile() )
        {
            throw new IOException( "Not a domain (no config/config.xml): " + path );
        }
        d.root = parse( Files.readAllBytes( config.toPath() ) );
        final String domain = d.root.getName();
        final ConfigNode sec = new ConfigNode( "SecurityConfiguration", domain );
        d.root.collection( "Security", true ).put( domain, sec );
        final String admin = d.root.get( "AdminServerName" );
        final File boot = new File( d.domainDir, "servers/" + admin + "/security/boot.properties" );
        if( boot.isFile() )
        {
            final Properties p = new Properties();
            try( InputStream in = new FileInputStream( boot ) )
            {
                p.load( in );
            }
            final ClearOrEncryptedService cs = new ClearOrEncryptedService( SerializedSystemIni.getEncryptionService( d.domainDir.getPath() ) );
            final ConfigNode user = sec.create( cs.decrypt( p.getProperty( "username" ) ), "User" );
            user.set( "Password", cs.decrypt( p.getProperty( "password" ) ) );
        }
        return d;
    }

    /**
     * Merges an extension template: its configuration beans are added and its files copied.
     */
    public void addTemplate( final String path ) throws Exception
    {
        final ConfigNode ext = load( new File( path ), true );
        if( ext != null )
        {
            merge( this.root, ext );
        }
        this.extensionTemplates.add( path );
    }

    private static void merge( final ConfigNode target, final ConfigNode source )
    {
        for( Map.Entry<String, String> a : source.getAttributes().entrySet() )
        {
            if( target.get( a.getKey() ) == null )
            {
                target.set( a.getKey(), a.getValue() );
            }
        }
        for( String c : source.getCollectionNames() )
        {
            final Map<String, ConfigNode> to = target.collection( c, true );
            for( Map.Entry<String, ConfigNode> m : source.collection( c, false ).entrySet() )
            {
                final ConfigNode existing = to.get( m.getKey() );
                if( existing == null )
                {
                    to.put( m.getKey(), m.getValue() );
                }
                else
                {
                    merge( existing, m.getValue() );
                }
            }
        }
    }

    private ConfigNode load( final File jar, final boolean overlay ) throws Exception
    {
        if( ! jar.isFile() )
        {
            throw new IOException( "Template not found: " + jar );
        }
        ConfigNode config = null;
        try( ZipInputStream zin = new ZipInputStream( new FileInputStream( jar ) ) )
        {
            for( ZipEntry e = zin.getNextEntry(); e != null; e = zin.getNextEntry() )
            {
                if( e.isDirectory() )
                {
                    continue;
                }
                final ByteArrayOutputStream out = new ByteArrayOutputStream();
                zin.transferTo( out );
                final String name = e.getName();
                if( name.equals( "config/config.xml" ) )
                {
                    config = parse( out.toByteArray() );
                }
                else if( ! name.equals( "template-info.xml" ) && ! name.startsWith( "META-INF/" ) && ! name.startsWith( "resources/" ) )
                {
                    if( overlay || ! this.files.containsKey( name ) )
                    {
                        this.files.put( name, out.toByteArray() );
                    }
                }
            }
        }
        return config;
    }

    private static ConfigNode parse( final byte[] xml ) throws Exception
    {
        final DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware( true );
        final Document doc = f.newDocumentBuilder().parse( new ByteArrayInputStream( xml ) );
        return ConfigNode.fromXml( doc.getDocumentElement() );
    }

    public void setOption( final String name, final String value )
    {
        this.options.put( name, value );
    }

    /**
     * Writes the domain into a folder, which must be empty unless the option OverwriteDomain is
     * true. The domain takes the folder's name.
     */
    public void writeDomain( final String path ) throws Exception
    {
        final File dir = new File( path ).getAbsoluteFile();
        final String[] existing = dir.list();
        if( existing != null && existing.length > 0 && ! "true".equalsIgnoreCase( this.options.get( "OverwriteDomain" ) ) )
        {
            throw new IOException( "The domain folder is not empty: " + dir + " (set option OverwriteDomain to true)" );
        }
        final ConfigNode sec = first( this.root.collection( "Security", false ) );
        this.root.collection( "Security", false ).clear();
        this.root.set( "Name", dir.getName() );
        this.root.collection( "Security", true ).put( dir.getName(), sec );
        this.domainDir = dir;
        write( true );
    }

    /**
     * Writes back a domain read with readDomain.
     */
    public void updateDomain() throws Exception
    {
        if( this.domainDir == null )
        {
            throw new IllegalStateException( "No domain was read: use readDomain first" );
        }
        write( false );
    }

    private void write( final boolean create ) throws Exception
    {
        final File dir = this.domainDir;
        dir.mkdirs();
        SerializedSystemIni.create( dir );
        final String admin = this.root.get( "AdminServerName" ) == null ? "AdminServer" : this.root.get( "AdminServerName" );
        final Map<String, String> tokens = new LinkedHashMap<String, String>();
        String wlHome = System.getProperty( "weblogic.home", "" );
        if( wlHome.length() == 0 )
        {
            wlHome = System.getProperty( "platform.home", "" );
        }
        tokens.put( "@WL_HOME@", wlHome );
        tokens.put( "@MW_HOME@", wlHome.length() == 0 ? "" : new File( wlHome ).getAbsoluteFile().getParent() );
        tokens.put( "@DOMAIN_HOME@", dir.getPath() );
        tokens.put( "@DOMAIN_NAME@", this.root.getName() );
        tokens.put( "@ADMIN_SERVER@", admin );
        tokens.put( "@JAVA_HOME@", System.getProperty( "java.home" ) );
        for( Map.Entry<String, byte[]> f : this.files.entrySet() )
        {
            final File out = new File( dir, f.getKey() );
            if( ! create && out.exists() )
            {
                continue;
            }
            out.getParentFile().mkdirs();
            String text = new String( f.getValue(), StandardCharsets.UTF_8 );
            for( Map.Entry<String, String> t : tokens.entrySet() )
            {
                text = text.replace( t.getKey(), t.getValue() );
            }
            Files.write( out.toPath(), text.getBytes( StandardCharsets.UTF_8 ) );
            if( f.getKey().endsWith( ".sh" ) )
            {
                out.setExecutable( true, false );
            }
        }
        final Map<String, ConfigNode> security = this.root.collection( "Security", false );
        final Map<String, ConfigNode> saved = new LinkedHashMap<String, ConfigNode>( security );
        security.clear();
        try
        {
            final Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            final Element domain = doc.createElementNS( NAMESPACE, "domain" );
            doc.appendChild( domain );
            this.root.toXml( doc, domain, NAMESPACE );
            writeXml( doc, new File( dir, "config/config.xml" ) );
        }
        finally
        {
            security.putAll( saved );
        }
        final ConfigNode sec = first( security );
        final ConfigNode user = sec == null ? null : first( sec.collection( "Users", false ) );
        // When no password is set, this stub only skips boot.properties and still writes the
        // domain, whereas WLST's writeDomain refuses to write a domain whose admin user lacks a
        // valid password.
        if( user != null && user.get( "Password" ) != null )
        {
            final ClearOrEncryptedService cs = new ClearOrEncryptedService( SerializedSystemIni.getEncryptionService( dir.getPath() ) );
            final File boot = new File( dir, "servers/" + admin + "/security/boot.properties" );
            boot.getParentFile().mkdirs();
            try( OutputStream out = new FileOutputStream( boot ) )
            {
                final Properties p = new Properties();
                p.setProperty( "username", cs.encrypt( user.getName() ) );
                p.setProperty( "password", cs.encrypt( user.get( "Password" ) ) );
                p.store( out, null );
            }
        }
        writeDomainInfo( dir );
    }

    private void writeDomainInfo( final File dir ) throws Exception
    {
        final File file = new File( dir, "init-info/domain-info.xml" );
        final DocumentBuilder b = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        final Document doc = file.isFile() ? b.parse( file ) : b.newDocument();
        Element info = doc.getDocumentElement();
        if( info == null )
        {
            info = doc.createElement( "domain-info" );
            doc.appendChild( info );
        }
        for( String t : this.templates )
        {
            info.appendChild( templateRef( doc, "domain-template-ref", t ) );
        }
        for( String t : this.extensionTemplates )
        {
            info.appendChild( templateRef( doc, "extention-template-ref", t ) );
        }
        this.templates.clear();
        this.extensionTemplates.clear();
        writeXml( doc, file );
    }

    private static Element templateRef( final Document doc, final String tag, final String jar ) throws Exception
    {
        final Element e = doc.createElement( tag );
        e.setAttribute( "location", new File( jar ).getAbsolutePath() );
        try( ZipInputStream zin = new ZipInputStream( new FileInputStream( jar ) ) )
        {
            for( ZipEntry z = zin.getNextEntry(); z != null; z = zin.getNextEntry() )
            {
                if( z.getName().equals( "template-info.xml" ) )
                {
                    final ByteArrayOutputStream out = new ByteArrayOutputStream();
                    zin.transferTo( out );
                    final DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
                    final Element ti = f.newDocumentBuilder().parse( new ByteArrayInputStream( out.toByteArray() ) ).getDocumentElement();
                    e.setAttribute( "name", ti.getAttribute( "name" ) );
                    e.setAttribute( "version", ti.getAttribute( "version" ) );
                }
            }
        }
        return e;
    }

    private static void writeXml( final Document doc, final File file ) throws Exception
    {
        file.getParentFile().mkdirs();
        final Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty( OutputKeys.INDENT, "yes" );
        t.setOutputProperty( "{http://xml.apache.org/xslt}indent-amount", "2" );
        try( OutputStream out = new FileOutputStream( file ) )
        {
            t.transform( new DOMSource( doc ), new StreamResult( out ) );
        }
    }

    private static ConfigNode first( final Map<String, ConfigNode> c )
    {
        return c == null || c.isEmpty() ? null : c.values().iterator().next();
    }

    // --- navigation -------------------------------------------------------------------------

    /**
     * Changes the current bean. Paths alternate collection and member names
     * (/Servers/AdminServer); ".." goes up one bean, a leading "/" starts at the domain.
     */
    public String cd( final String path )
    {
        final List<String> next = resolve( path );
        if( node( next ) == null )
        {
            throw new IllegalArgumentException( "No such bean: /" + String.join( "/", next ) );
        }
        this.cwd = next;
        return pwd();
    }

    public String pwd()
    {
        return "/" + String.join( "/", this.cwd );
    }

    public boolean exists( final String path )
    {
        return node( resolve( path ) ) != null;
    }

    private List<String> resolve( final String path )
    {
        final List<String> out = path.startsWith( "/" ) ? new ArrayList<String>() : new ArrayList<String>( this.cwd );
        for( String s : path.split( "/" ) )
        {
            if( s.length() == 0 || s.equals( "." ) )
            {
                continue;
            }
            if( s.equals( ".." ) )
            {
                if( ! out.isEmpty() )
                {
                    out.remove( out.size() - 1 );
                }
            }
            else
            {
                out.add( s );
            }
        }
        return out;
    }

    /**
     * The bean at a path, the root for an empty path; for a path ending in a collection name,
     * the bean holding that collection.
     */
    private ConfigNode node( final List<String> path )
    {
        ConfigNode n = this.root;
        for( int i = 0; i < path.size(); i += 2 )
        {
            final String coll = path.get( i );
            if( n.collection( coll, false ) == null && n.collection( ConfigNode.plural( coll ), false ) == null )
            {
                return null;
            }
            if( i + 1 >= path.size() )
            {
                return n;
            }
            ConfigNode c = n.child( coll, path.get( i + 1 ) );
            if( c == null )
            {
                c = n.child( ConfigNode.plural( coll ), path.get( i + 1 ) );
            }
            if( c == null )
            {
                return null;
            }
            n = c;
        }
        return n;
    }

    private ConfigNode current()
    {
        final ConfigNode n = node( this.cwd );
        if( n == null || this.cwd.size() % 2 == 1 )
        {
            throw new IllegalStateException( "The current location " + pwd() + " is a collection, not a bean" );
        }
        return n;
    }

    public String get( final String attribute )
    {
        return current().get( attribute );
    }

    public void set( final String attribute, final String value )
    {
        current().set( attribute, value );
    }

    public void create( final String name, final String type )
    {
        current().create( name, type );
    }

    public void delete( final String name, final String type )
    {
        if( ! current().delete( name, type ) )
        {
            throw new IllegalArgumentException( "No " + type + " named " + name + " at " + pwd() );
        }
    }

    /**
     * The lines of ls at the current location, as WLST prints them: "dr--" and a child bean's
     * name (the member names in a collection, otherwise the collection names), then "-rw-", an
     * attribute's name and its value.
     */
    public List<String> ls()
    {
        final List<String> out = new ArrayList<String>();
        final ConfigNode n = node( this.cwd );
        if( this.cwd.size() % 2 == 1 )
        {
            Map<String, ConfigNode> c = n.collection( this.cwd.get( this.cwd.size() - 1 ), false );
            if( c == null )
            {
                c = n.collection( ConfigNode.plural( this.cwd.get( this.cwd.size() - 1 ) ), false );
            }
            for( String name : c.keySet() )
            {
                out.add( "dr--   " + name );
            }
            return out;
        }
        for( String name : n.getCollectionNames() )
        {
            out.add( "dr--   " + name );
        }
        for( Map.Entry<String, String> a : n.getAttributes().entrySet() )
        {
            out.add( "-rw-   " + a.getKey() + "   " + a.getValue() );
        }
        return out;
    }
}
