/* Stand-in for WebLogic Server: serves the static content of the deployed web modules over HTTP. */
package weblogic.server.internal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;

import weblogic.management.scripting.ConfigNode;

/**
 * Each running application targeted to this server contributes its web modules: a war is one
 * module at the context root of its WEB-INF/weblogic.xml (else the application name); an ear
 * has the web modules its META-INF/application.xml lists (else its .war entries, each at its base
 * name). Files are read where the application was deployed from: a folder, an archive, an
 * archive inside an archive, or a split-source application whose .beabuild.txt maps source
 * folders into it. Nothing is compiled or run: files are sent as they are; WEB-INF and META-INF
 * are not served.
 */
final class WebApps
{
    static final String BEABUILD = ".beabuild.txt";

    private static final String[] DEFAULT_WELCOME = { "index.html", "index.htm", "index.jsp" };

    private final DomainState domain;

    private final String baseUrl;

    WebApps( final DomainState domain, final String baseUrl )
    {
        this.domain = domain;
        this.baseUrl = baseUrl;
    }

    /**
     * The URL of a standalone web module, null for other modules.
     */
    String urlOf( final ConfigNode app )
    {
        if( ! "war".equals( app.get( "ModuleType" ) ) || app.get( "SourcePath" ) == null )
        {
            return null;
        }
        final List<WebModule> modules = modules( app );
        return modules.isEmpty() ? null : this.baseUrl + "/" + modules.get( 0 ).contextRoot;
    }

    private static final class WebModule
    {
        final String contextRoot;

        final AppFiles files;

        final String prefix;

        WebModule( final String contextRoot, final AppFiles files, final String prefix )
        {
            this.contextRoot = trimSlashes( contextRoot );
            this.files = files;
            this.prefix = prefix;
        }

        String path( final String rest )
        {
            return this.prefix.length() == 0 ? rest : rest.length() == 0 ? this.prefix : this.prefix + "/" + rest;
        }
    }

    private List<WebModule> modules( final ConfigNode app )
    {
        final List<WebModule> out = new ArrayList<WebModule>();
        final String source = app.get( "SourcePath" );
        if( source == null )
        {
            return out;
        }
        final AppFiles files = new AppFiles( new File( source ) );
        final String type = app.get( "ModuleType" );
        if( "war".equals( type ) )
        {
            String root = text( files.xml( "WEB-INF/weblogic.xml" ), "context-root" );
            out.add( new WebModule( root != null ? root : app.getName(), files, "" ) );
        }
        else if( "ear".equals( type ) )
        {
            final Document appXml = files.xml( "META-INF/application.xml" );
            if( appXml != null )
            {
                final NodeList webs = appXml.getElementsByTagNameNS( "*", "web" );
                for( int i = 0; i < webs.getLength(); i++ )
                {
                    final Element web = (Element) webs.item( i );
                    final String uri = trimSlashes( childText( web, "web-uri" ) );
                    String root = childText( web, "context-root" );
                    if( root == null )
                    {
                        root = uri.endsWith( ".war" ) ? uri.substring( 0, uri.length() - 4 ) : uri;
                    }
                    out.add( new WebModule( root, files, uri ) );
                }
            }
            else
            {
                for( String war : files.warNames() )
                {
                    out.add( new WebModule( war.substring( 0, war.length() - 4 ), files, war ) );
                }
            }
        }
        return out;
    }

    /**
     * Answers a GET or HEAD request for a file of a web module.
     */
    void serve( final HttpExchange ex ) throws IOException
    {
        final String method = ex.getRequestMethod();
        // Only GET and HEAD are answered, and any other method gets 405, unlike WebLogic, which
        // hands each request to the module's servlets and filters.
        if( ! method.equals( "GET" ) && ! method.equals( "HEAD" ) )
        {
            send( ex, 405, "Method not allowed: " + method );
            return;
        }
        final URI uri = ex.getRequestURI();
        final String rawPath = uri.getPath() == null ? "/" : uri.getPath();
        final String path = trimSlashes( rawPath );
        WebModule match = null;
        synchronized( this.domain )
        {
            for( ConfigNode app : this.domain.apps() )
            {
                if( ! this.domain.isActive( app.getName() ) || ! DomainState.targetsOf( app ).contains( this.domain.getServerName() ) )
                {
                    continue;
                }
                for( WebModule m : modules( app ) )
                {
                    final String c = m.contextRoot;
                    if( ( c.length() == 0 || path.equals( c ) || path.startsWith( c + "/" ) )
                        && ( match == null || c.length() > match.contextRoot.length() ) )
                    {
                        match = m;
                    }
                }
            }
        }
        if( match == null )
        {
            send( ex, 404, "No web module at " + rawPath );
            return;
        }
        final String rest = trimSlashes( path.substring( match.contextRoot.length() ) );
        final String first = rest.indexOf( '/' ) < 0 ? rest : rest.substring( 0, rest.indexOf( '/' ) );
        if( first.equalsIgnoreCase( "WEB-INF" ) || first.equalsIgnoreCase( "META-INF" ) || rest.contains( ".." ) )
        {
            send( ex, 404, "Not found: " + rawPath );
            return;
        }
        // Requests are matched only to files of the module, and web.xml servlet mappings are not
        // consulted, as they would be in WebLogic.
        Resource r = match.files.find( match.path( rest ) );
        if( r != null && r.isDirectory() )
        {
            if( ! rawPath.endsWith( "/" ) )
            {
                ex.getResponseHeaders().set( "Location", rawPath + "/" );
                send( ex, 302, "" );
                return;
            }
            Resource welcome = null;
            for( String w : welcomeFiles( match ) )
            {
                welcome = match.files.find( match.path( rest.length() == 0 ? w : rest + "/" + w ) );
                if( welcome != null && ! welcome.isDirectory() )
                {
                    break;
                }
                welcome = null;
            }
            r = welcome;
        }
        if( r == null )
        {
            send( ex, 404, "Not found: " + rawPath );
            return;
        }
        final byte[] body = r.read();
        String type = URLConnection.guessContentTypeFromName( r.name() );
        // A .jsp file is sent as its raw source labelled text/html, unlike WebLogic, which
        // compiles and runs the page and sends its output.
        if( type == null || r.name().endsWith( ".jsp" ) )
        {
            type = r.name().endsWith( ".jsp" ) ? "text/html" : "application/octet-stream";
        }
        ex.getResponseHeaders().set( "Content-Type", type );
        if( method.equals( "HEAD" ) )
        {
            ex.sendResponseHeaders( 200, -1 );
            ex.close();
            return;
        }
        ex.sendResponseHeaders( 200, body.length == 0 ? -1 : body.length );
        try( OutputStream out = ex.getResponseBody() )
        {
            out.write( body );
        }
    }

    private static List<String> welcomeFiles( final WebModule m )
    {
        final List<String> out = new ArrayList<String>();
        final Document webXml = m.files.xml( m.path( "WEB-INF/web.xml" ) );
        if( webXml != null )
        {
            final NodeList files = webXml.getElementsByTagNameNS( "*", "welcome-file" );
            for( int i = 0; i < files.getLength(); i++ )
            {
                out.add( trimSlashes( files.item( i ).getTextContent().trim() ) );
            }
        }
        if( out.isEmpty() )
        {
            for( String w : DEFAULT_WELCOME )
            {
                out.add( w );
            }
        }
        return out;
    }

    static void send( final HttpExchange ex, final int code, final String text ) throws IOException
    {
        final byte[] body = text.getBytes( "UTF-8" );
        ex.getResponseHeaders().set( "Content-Type", "text/plain; charset=UTF-8" );
        ex.sendResponseHeaders( code, body.length == 0 ? -1 : body.length );
        try( OutputStream out = ex.getResponseBody() )
        {
            out.write( body );
        }
    }

    static String trimSlashes( final String s )
    {
        String t = s == null ? "" : s.trim();
        while( t.startsWith( "/" ) )
        {
            t = t.substring( 1 );
        }
        while( t.endsWith( "/" ) )
        {
            t = t.substring( 0, t.length() - 1 );
        }
        return t;
    }

    private static String text( final Document doc, final String tag )
    {
        if( doc == null )
        {
            return null;
        }
        final NodeList l = doc.getElementsByTagNameNS( "*", tag );
        return l.getLength() == 0 ? null : l.item( 0 ).getTextContent().trim();
    }

    private static String childText( final Element e, final String tag )
    {
        for( Node n = e.getFirstChild(); n != null; n = n.getNextSibling() )
        {
            if( n instanceof Element && tag.equals( n.getLocalName() ) )
            {
                return n.getTextContent().trim();
            }
        }
        return null;
    }

    // --- the files of an application ---------------------------------------------------------

    /**
     * One file or folder of an application.
     */
    interface Resource
    {
        String name();

        boolean isDirectory();

        byte[] read() throws IOException;
    }

    /**
     * The files of a deployed application: a folder (with the links of its .beabuild.txt, if
     * any) or an archive. Paths are relative, with '/'; a path that passes through an archive
     * inside the application (W.war/index.html in an ear) is looked up inside that archive.
     */
    static final class AppFiles
    {
        private final File root;

        /** Virtual path to source folder or file, longest virtual path first. */
        private final List<String[]> links = new ArrayList<String[]>();

        AppFiles( final File root )
        {
            this.root = root;
            final File beabuild = new File( root, BEABUILD );
            if( root.isDirectory() && beabuild.isFile() )
            {
                try
                {
                    for( String line : Files.readAllLines( beabuild.toPath() ) )
                    {
                        if( line.trim().length() == 0 || line.trim().startsWith( "#" ) )
                        {
                            continue;
                        }
                        final Properties p = new Properties();
                        p.load( new java.io.StringReader( line ) );
                        for( Map.Entry<Object, Object> e : p.entrySet() )
                        {
                            this.links.add( new String[] { trimSlashes( (String) e.getValue() ), (String) e.getKey() } );
                        }
                    }
                }
                catch( IOException e )
                {
                    AdminServer.log( "Cannot read " + beabuild + ": " + e.getMessage() );
                }
                this.links.sort( Comparator.comparingInt( (String[] l) -> -l[ 0 ].length() ) );
            }
        }

        boolean exists( final String path )
        {
            return find( path ) != null;
        }

        Document xml( final String path )
        {
            final Resource r = find( path );
            if( r == null || r.isDirectory() )
            {
                return null;
            }
            try
            {
                final DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
                f.setNamespaceAware( true );
                return f.newDocumentBuilder().parse( new ByteArrayInputStream( r.read() ) );
            }
            catch( Exception e )
            {
                AdminServer.log( "Cannot read " + path + " of " + this.root + ": " + e.getMessage() );
                return null;
            }
        }

        Resource find( final String path )
        {
            final String p = trimSlashes( path );
            if( this.root.isDirectory() )
            {
                for( String[] link : this.links )
                {
                    final String v = link[ 0 ];
                    if( v.length() == 0 || p.equals( v ) || p.startsWith( v + "/" ) )
                    {
                        final String rest = trimSlashes( p.substring( v.length() ) );
                        final File f = rest.length() == 0 ? new File( link[ 1 ] ) : new File( link[ 1 ], rest );
                        if( f.exists() )
                        {
                            return new FileResource( f );
                        }
                    }
                }
                return findIn( this.root, p );
            }
            if( this.root.isFile() )
            {
                try
                {
                    return ZipResource.find( this.root, p );
                }
                catch( IOException e )
                {
                    AdminServer.log( "Cannot read " + this.root + ": " + e.getMessage() );
                }
            }
            return null;
        }

        private static Resource findIn( final File dir, final String p )
        {
            final File f = p.length() == 0 ? dir : new File( dir, p );
            if( f.exists() )
            {
                return new FileResource( f );
            }
            // a path through an archive inside the folder
            final String[] parts = p.split( "/" );
            File at = dir;
            for( int i = 0; i < parts.length - 1; i++ )
            {
                at = new File( at, parts[ i ] );
                if( at.isFile() )
                {
                    final StringBuilder rest = new StringBuilder();
                    for( int j = i + 1; j < parts.length; j++ )
                    {
                        rest.append( j > i + 1 ? "/" : "" ).append( parts[ j ] );
                    }
                    try
                    {
                        return ZipResource.find( at, rest.toString() );
                    }
                    catch( IOException e )
                    {
                        return null;
                    }
                }
            }
            return null;
        }

        /**
         * The names of the .war entries at the top of the application.
         */
        List<String> warNames()
        {
            final List<String> out = new ArrayList<String>();
            if( this.root.isDirectory() )
            {
                final String[] names = this.root.list();
                for( String n : names == null ? new String[ 0 ] : names )
                {
                    if( n.endsWith( ".war" ) )
                    {
                        out.add( n );
                    }
                }
                for( String[] link : this.links )
                {
                    final String top = link[ 0 ].indexOf( '/' ) < 0 ? link[ 0 ] : link[ 0 ].substring( 0, link[ 0 ].indexOf( '/' ) );
                    if( top.endsWith( ".war" ) && ! out.contains( top ) )
                    {
                        out.add( top );
                    }
                }
            }
            else
            {
                try( ZipFile zip = new ZipFile( this.root ) )
                {
                    for( Iterator<? extends ZipEntry> it = zip.entries().asIterator(); it.hasNext(); )
                    {
                        final String n = it.next().getName();
                        final String top = n.indexOf( '/' ) < 0 ? n : n.substring( 0, n.indexOf( '/' ) );
                        if( top.endsWith( ".war" ) && ! out.contains( top ) )
                        {
                            out.add( top );
                        }
                    }
                }
                catch( IOException e )
                {
                    AdminServer.log( "Cannot read " + this.root + ": " + e.getMessage() );
                }
            }
            return out;
        }

        /**
         * Whether a class of the application carries an EJB component annotation.
         */
        boolean hasEjbAnnotations()
        {
            final String[] marks = { "javax/ejb/Stateless;", "javax/ejb/Stateful;", "javax/ejb/Singleton;", "javax/ejb/MessageDriven;",
                                     "jakarta/ejb/Stateless;", "jakarta/ejb/Stateful;", "jakarta/ejb/Singleton;", "jakarta/ejb/MessageDriven;" };
            try
            {
                if( this.root.isDirectory() )
                {
                    try( Stream<java.nio.file.Path> files = Files.walk( this.root.toPath() ) )
                    {
                        return files.filter( f -> f.toString().endsWith( ".class" ) ).anyMatch( f -> contains( f.toFile(), marks ) );
                    }
                }
                if( this.root.isFile() )
                {
                    try( ZipFile zip = new ZipFile( this.root ) )
                    {
                        for( Iterator<? extends ZipEntry> it = zip.entries().asIterator(); it.hasNext(); )
                        {
                            final ZipEntry e = it.next();
                            if( e.getName().endsWith( ".class" ) )
                            {
                                try( InputStream in = zip.getInputStream( e ) )
                                {
                                    if( contains( in.readAllBytes(), marks ) )
                                    {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            catch( IOException e )
            {
                AdminServer.log( "Cannot read " + this.root + ": " + e.getMessage() );
            }
            return false;
        }

        private static boolean contains( final File f, final String[] marks )
        {
            try
            {
                return contains( Files.readAllBytes( f.toPath() ), marks );
            }
            catch( IOException e )
            {
                return false;
            }
        }

        private static boolean contains( final byte[] bytes, final String[] marks )
        {
            final String s = new String( bytes, java.nio.charset.StandardCharsets.ISO_8859_1 );
            for( String m : marks )
            {
                if( s.contains( "L" + m ) )
                {
                    return true;
                }
            }
            return false;
        }
    }

    private static final class FileResource implements Resource
    {
        private final File file;

        FileResource( final File file )
        {
            this.file = file;
        }

        public String name()
        {
            return this.file.getName();
        }

        public boolean isDirectory()
        {
            return this.file.isDirectory();
        }

        public byte[] read() throws IOException
        {
            try( InputStream in = new FileInputStream( this.file ) )
            {
                return in.readAllBytes();
            }
        }
    }

    /**
     * An entry of an archive, or of an archive inside it (W.war inside an ear).
     */
    private static final class ZipResource implements Resource
    {
        private final String name;

        private final boolean directory;

        private final byte[] content;

        private ZipResource( final String name, final boolean directory, final byte[] content )
        {
            this.name = name;
            this.directory = directory;
            this.content = content;
        }

        static Resource find( final File archive, final String path ) throws IOException
        {
            try( InputStream in = new FileInputStream( archive ) )
            {
                return find( in, path );
            }
        }

        private static Resource find( final InputStream archive, final String path ) throws IOException
        {
            final ZipInputStream zin = new ZipInputStream( archive );
            boolean directory = path.length() == 0;
            for( ZipEntry e = zin.getNextEntry(); e != null; e = zin.getNextEntry() )
            {
                final String n = trimSlashes( e.getName() );
                if( n.equals( path ) )
                {
                    if( e.isDirectory() )
                    {
                        directory = true;
                        continue;
                    }
                    return new ZipResource( lastSegment( n ), false, readAll( zin ) );
                }
                if( n.startsWith( path + "/" ) )
                {
                    directory = true;
                }
                else if( ! e.isDirectory() && path.startsWith( n + "/" ) )
                {
                    return find( new ByteArrayInputStream( readAll( zin ) ), path.substring( n.length() + 1 ) );
                }
            }
            return directory ? new ZipResource( lastSegment( path ), true, new byte[ 0 ] ) : null;
        }

        private static byte[] readAll( final InputStream in ) throws IOException
        {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo( out );
            return out.toByteArray();
        }

        private static String lastSegment( final String p )
        {
            return p.substring( p.lastIndexOf( '/' ) + 1 );
        }

        public String name()
        {
            return this.name;
        }

        public boolean isDirectory()
        {
            return this.directory;
        }

        public byte[] read()
        {
            return this.content;
        }
    }
}
