/* Stand-in for WebLogic Server (weblogic.appc): the application compiler, precompiling the JSPs of a war (or the wars of an ear) with Apache Jasper; it has no EJB compiler. */
package weblogic;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.apache.jasper.JspC;

/**
 * Usage: java weblogic.appc [-output file] [-verbose] application. The application is a war or an
 * ear, as an archive or an exploded folder. Each war's JSPs are translated and compiled, and the
 * classes are put into its WEB-INF/classes; an archive is rewritten in place unless -output names
 * another file. A JSP that does not compile ends the run with exit code 1 and the compiler's
 * message. Any other module (an EJB jar) is refused, for this install holds no EJB compiler.
 */
public final class appc
{
    private appc()
    {
    }

    public static void main( final String[] args )
    {
        System.exit( run( args, System.out ) );
    }

    /**
     * Compiles the application the arguments name and returns the exit code.
     */
    public static int run( final String[] args, final PrintStream out )
    {
        String output = null;
        String source = null;
        boolean verbose = false;
        for( int i = 0; i < args.length; i++ )
        {
            if( args[ i ].equals( "-output" ) && i + 1 < args.length )
            {
                output = args[ ++i ];
            }
            else if( args[ i ].equals( "-verbose" ) )
            {
                verbose = true;
            }
            else if( args[ i ].startsWith( "-" ) )
            {
                // Every option other than -output and -verbose is refused here with exit code 2,
                // whereas WebLogic's appc accepts many more, such as -keepgenerated, -classpath or
                // -forceGeneration.
                out.println( "appc: unknown option " + args[ i ] );
                return 2;
            }
            else
            {
                source = args[ i ];
            }
        }
        if( source == null )
        {
            out.println( "Usage: java weblogic.appc [-output file] [-verbose] <war or ear, file or folder>" );
            return 2;
        }
        final File app = new File( source ).getAbsoluteFile();
        final String kind = kind( app );
        if( kind == null )
        {
            out.println( "The EJB compiler is not available in this install: appc compiles the JSPs of web modules only, and " + app
                + " is not a war or an ear." );
            return 1;
        }
        if( ! app.exists() )
        {
            out.println( "appc: " + app + " does not exist." );
            return 1;
        }
        try
        {
            if( app.isDirectory() )
            {
                final File dest = output == null ? app : new File( output ).getAbsoluteFile();
                if( ! dest.equals( app ) )
                {
                    copyTree( app.toPath(), dest.toPath() );
                }
                compile( dest, app.getName(), kind, verbose, out );
            }
            else
            {
                final Path work = Files.createTempDirectory( "appc" );
                try
                {
                    unzip( app, work.toFile() );
                    compile( work.toFile(), app.getName(), kind, verbose, out );
                    zip( work.toFile(), output == null ? app : new File( output ).getAbsoluteFile() );
                }
                finally
                {
                    delete( work );
                }
            }
            return 0;
        }
        catch( Exception e )
        {
            out.println( "appc: compilation of " + app.getName() + " failed: " + e.getMessage() );
            return 1;
        }
    }

    /**
     * "war", "ear", or null for a module that is neither.
     */
    private static String kind( final File app )
    {
        final String name = app.getName().toLowerCase();
        if( name.endsWith( ".war" ) || new File( app, "WEB-INF" ).isDirectory() )
        {
            return "war";
        }
        if( name.endsWith( ".ear" ) || new File( app, "META-INF/application.xml" ).isFile() )
        {
            return "ear";
        }
        return null;
    }

    private static void compile( final File dir, final String name, final String kind, final boolean verbose, final PrintStream out ) throws Exception
    {
        if( kind.equals( "war" ) )
        {
            compileWar( dir, name, verbose, out );
            return;
        }
        final File[] modules = dir.listFiles();
        for( File m : modules == null ? new File[ 0 ] : modules )
        {
            if( ! m.getName().toLowerCase().endsWith( ".war" ) )
            {
                continue;
            }
            if( m.isDirectory() )
            {
                compileWar( m, m.getName(), verbose, out );
            }
            else
            {
                final Path work = Files.createTempDirectory( "appc-war" );
                try
                {
                    unzip( m, work.toFile() );
                    compileWar( work.toFile(), m.getName(), verbose, out );
                    zip( work.toFile(), m );
                }
                finally
                {
                    delete( work );
                }
            }
        }
    }

    /**
     * Translates and compiles the JSPs of an exploded war; the generated sources stay in a work
     * folder, only the classes go to WEB-INF/classes.
     */
    private static void compileWar( final File war, final String name, final boolean verbose, final PrintStream out ) throws Exception
    {
        final List<Path> jsps = new ArrayList<Path>();
        try( Stream<Path> s = Files.walk( war.toPath() ) )
        {
            s.filter( p -> p.toString().endsWith( ".jsp" ) || p.toString().endsWith( ".jspx" ) ).forEach( jsps::add );
        }
        if( jsps.isEmpty() )
        {
            out.println( "appc: " + name + " has no JSPs." );
            return;
        }
        final Path gen = Files.createTempDirectory( "appc-jsp" );
        try
        {
            final JspC jspc = new JspC();
            jspc.setUriroot( war.getPath() );
            jspc.setOutputDir( gen.toString() );
            jspc.setCompile( true );
            jspc.setFailOnError( true );
            jspc.setValidateXml( false );
            jspc.setCompilerSourceVM( "1.8" );
            jspc.setCompilerTargetVM( "1.8" );
            jspc.setVerbose( verbose ? 1 : 0 );
            jspc.execute();
            final Path classes = war.toPath().resolve( "WEB-INF/classes" );
            int n = 0;
            try( Stream<Path> s = Files.walk( gen ) )
            {
                for( Path p : (Iterable<Path>) s::iterator )
                {
                    if( p.toString().endsWith( ".class" ) )
                    {
                        final Path to = classes.resolve( gen.relativize( p ).toString() );
                        Files.createDirectories( to.getParent() );
                        Files.copy( p, to, StandardCopyOption.REPLACE_EXISTING );
                        n++;
                    }
                }
            }
            out.println( "appc: " + name + ": " + jsps.size() + " JSP(s) compiled, " + n + " class(es) written to WEB-INF/classes." );
        }
        finally
        {
            delete( gen );
        }
    }

    private static void unzip( final File zip, final File dir ) throws IOException
    {
        try( ZipFile z = new ZipFile( zip ) )
        {
            final Enumeration<? extends ZipEntry> en = z.entries();
            while( en.hasMoreElements() )
            {
                final ZipEntry e = en.nextElement();
                final File f = new File( dir, e.getName() );
                if( ! f.getCanonicalPath().startsWith( dir.getCanonicalPath() ) )
                {
                    throw new IOException( "Entry outside the archive: " + e.getName() );
                }
                if( e.isDirectory() )
                {
                    f.mkdirs();
                    continue;
                }
                f.getParentFile().mkdirs();
                try( InputStream in = z.getInputStream( e ) )
                {
                    Files.copy( in, f.toPath(), StandardCopyOption.REPLACE_EXISTING );
                }
            }
        }
    }

    private static void zip( final File dir, final File zip ) throws IOException
    {
        final File tmp = new File( zip.getPath() + ".appc" );
        try( ZipOutputStream zout = new ZipOutputStream( new FileOutputStream( tmp ) );
             Stream<Path> s = Files.walk( dir.toPath() ) )
        {
            for( Path p : (Iterable<Path>) s.sorted()::iterator )
            {
                if( p.equals( dir.toPath() ) )
                {
                    continue;
                }
                final String name = dir.toPath().relativize( p ).toString().replace( File.separatorChar, '/' );
                if( Files.isDirectory( p ) )
                {
                    zout.putNextEntry( new ZipEntry( name + "/" ) );
                    zout.closeEntry();
                }
                else
                {
                    zout.putNextEntry( new ZipEntry( name ) );
                    Files.copy( p, zout );
                    zout.closeEntry();
                }
            }
        }
        Files.move( tmp.toPath(), zip.toPath(), StandardCopyOption.REPLACE_EXISTING );
    }

    private static void copyTree( final Path from, final Path to ) throws IOException
    {
        try( Stream<Path> s = Files.walk( from ) )
        {
            for( Path p : (Iterable<Path>) s::iterator )
            {
                final Path t = to.resolve( from.relativize( p ).toString() );
                if( Files.isDirectory( p ) )
                {
                    Files.createDirectories( t );
                }
                else
                {
                    Files.copy( p, t, StandardCopyOption.REPLACE_EXISTING );
                }
            }
        }
    }

    private static void delete( final Path root ) throws IOException
    {
        try( Stream<Path> s = Files.walk( root ) )
        {
            for( Path p : (Iterable<Path>) s.sorted( Comparator.reverseOrder() )::iterator )
            {
                Files.deleteIfExists( p );
            }
        }
    }
}
