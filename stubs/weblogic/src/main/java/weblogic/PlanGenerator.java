/* Stand-in for WebLogic Server (weblogic.PlanGenerator): writes a deployment plan listing an application's descriptors. */
package weblogic;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The plan names the application and, for the application and each module in it (an EAR's
 * top-level .war, .jar and .rar entries or folders), a module-override listing the standard and
 * WebLogic descriptors the module holds. Usage: java weblogic.PlanGenerator -plan plan.xml
 * [-planversion v] archive.
 */
public final class PlanGenerator
{
    public static final String NAMESPACE = "http://xmlns.oracle.com/weblogic/deployment-plan";

    private static final String[][] DESCRIPTORS = {
        { "ear", "META-INF/application.xml", "application" },
        { "ear", "META-INF/weblogic-application.xml", "weblogic-application" },
        { "war", "WEB-INF/web.xml", "web-app" },
        { "war", "WEB-INF/weblogic.xml", "weblogic-web-app" },
        { "ejb", "META-INF/ejb-jar.xml", "ejb-jar" },
        { "ejb", "META-INF/weblogic-ejb-jar.xml", "weblogic-ejb-jar" },
        { "rar", "META-INF/ra.xml", "connector" },
        { "rar", "META-INF/weblogic-ra.xml", "weblogic-connector" } };

    private PlanGenerator()
    {
    }

    public static void main( final String[] args ) throws Exception
    {
        String plan = null;
        String version = null;
        String archive = null;
        for( int i = 0; i < args.length; i++ )
        {
            if( args[ i ].equals( "-plan" ) && i + 1 < args.length )
            {
                plan = args[ ++i ];
            }
            else if( args[ i ].equals( "-planversion" ) && i + 1 < args.length )
            {
                version = args[ ++i ];
            }
            else
            {
                archive = args[ i ];
            }
        }
        if( archive == null )
        {
            System.err.println( "Usage: java weblogic.PlanGenerator -plan plan.xml [-planversion v] archive" );
            System.exit( 2 );
        }
        final File app = new File( archive );
        generate( app, new File( plan == null ? new File( app.getAbsoluteFile().getParentFile(), "plan.xml" ).getPath() : plan ), version );
    }

    /**
     * Writes the plan for an archive file or an exploded application folder.
     */
    public static void generate( final File application, final File plan, final String planVersion ) throws IOException
    {
        if( ! application.exists() )
        {
            throw new IOException( "No such application: " + application );
        }
        try
        {
            final Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            final Element root = doc.createElementNS( NAMESPACE, "deployment-plan" );
            root.setAttribute( "global-variables", "false" );
            if( planVersion != null && planVersion.length() > 0 )
            {
                root.setAttribute( "version", planVersion );
            }
            doc.appendChild( root );
            add( doc, root, "application-name", application.getName() );
            final List<String> entries = entries( application );
            final String type = type( application.getName(), entries );
            moduleOverride( doc, root, application.getName(), type, entries );
            if( type.equals( "ear" ) )
            {
                final Set<String> modules = new LinkedHashSet<String>();
                for( String e : entries )
                {
                    final String top = e.contains( "/" ) ? e.substring( 0, e.indexOf( '/' ) ) : e;
                    if( top.endsWith( ".war" ) || top.endsWith( ".jar" ) || top.endsWith( ".rar" ) )
                    {
                        modules.add( top );
                    }
                }
                for( String m : modules )
                {
                    final File module = new File( application, m );
                    final List<String> moduleEntries = module.isDirectory() ? entries( module ) : new ArrayList<String>();
                    moduleOverride( doc, root, m, type( m, moduleEntries ), moduleEntries );
                }
            }
            add( doc, root, "config-root", plan.getAbsoluteFile().getParent() );
            plan.getAbsoluteFile().getParentFile().mkdirs();
            final Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty( OutputKeys.INDENT, "yes" );
            try( OutputStream out = new FileOutputStream( plan ) )
            {
                t.transform( new DOMSource( doc ), new StreamResult( out ) );
            }
        }
        catch( IOException e )
        {
            throw e;
        }
        catch( Exception e )
        {
            throw new IOException( e.getMessage(), e );
        }
    }

    private static void moduleOverride( final Document doc, final Element root, final String name, final String type,
                                        final List<String> entries )
    {
        final Element mo = doc.createElementNS( NAMESPACE, "module-override" );
        root.appendChild( mo );
        add( doc, mo, "module-name", name );
        add( doc, mo, "module-type", type );
        for( String[] d : DESCRIPTORS )
        {
            if( d[ 0 ].equals( type ) && entries.contains( d[ 1 ] ) )
            {
                final Element md = doc.createElementNS( NAMESPACE, "module-descriptor" );
                md.setAttribute( "external", "false" );
                mo.appendChild( md );
                add( doc, md, "root-element", d[ 2 ] );
                add( doc, md, "uri", d[ 1 ] );
            }
        }
    }

    private static String type( final String name, final List<String> entries )
    {
        if( name.endsWith( ".ear" ) || entries.contains( "META-INF/application.xml" ) )
        {
            return "ear";
        }
        if( name.endsWith( ".war" ) || entries.contains( "WEB-INF/web.xml" ) || entries.contains( "WEB-INF/weblogic.xml" ) )
        {
            return "war";
        }
        if( name.endsWith( ".rar" ) || entries.contains( "META-INF/ra.xml" ) )
        {
            return "rar";
        }
        return "ejb";
    }

    private static List<String> entries( final File application ) throws IOException
    {
        final List<String> out = new ArrayList<String>();
        if( application.isDirectory() )
        {
            collect( application, "", out );
        }
        else
        {
            try( ZipFile zip = new ZipFile( application ) )
            {
                for( Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); )
                {
                    out.add( e.nextElement().getName() );
                }
            }
        }
        return out;
    }

    private static void collect( final File dir, final String prefix, final List<String> out )
    {
        final File[] files = dir.listFiles();
        if( files == null )
        {
            return;
        }
        for( File f : files )
        {
            out.add( prefix + f.getName() );
            if( f.isDirectory() )
            {
                collect( f, prefix + f.getName() + "/", out );
            }
        }
    }

    private static void add( final Document doc, final Element parent, final String tag, final String text )
    {
        final Element e = doc.createElementNS( NAMESPACE, tag );
        e.setTextContent( text );
        parent.appendChild( e );
    }
}
