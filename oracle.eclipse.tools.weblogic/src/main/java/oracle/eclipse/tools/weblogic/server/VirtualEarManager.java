package oracle.eclipse.tools.weblogic.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;
import java.util.Map;

import oracle.eclipse.tools.common.util.fileio.virtualfs.ConflictingPathsException;
import oracle.eclipse.tools.common.util.fileio.virtualfs.VirtualFileSystem;

import org.eclipse.core.runtime.IPath;

/**
 * Reads and writes the split-development descriptor of a virtual (split-source) application: the
 * file .beabuild.txt in the application root. Each line maps a real location to a path inside
 * the application, "&lt;source&gt; = &lt;virtual path&gt;", in the order the links were made; the
 * source is escaped as a properties key ("\\", " ", ":", "=", "#" and "!" get a backslash).
 * Lines starting with "#" are comments.
 */
public final class VirtualEarManager
{
    public static final String FILENAME_BEABUILD = ".beabuild.txt"; //$NON-NLS-1$

    private static final String ENCODING = "UTF-8"; //$NON-NLS-1$
    private static final String SEPARATOR = " = "; //$NON-NLS-1$

    private VirtualEarManager()
    {
    }

    /**
     * Returns the links of the descriptor in appRoot. A missing descriptor gives an empty file
     * system.
     */
    public static VirtualFileSystem readDescriptor( File appRoot ) throws IOException, ConflictingPathsException
    {
        VirtualFileSystem vfs = new VirtualFileSystem();
        File descriptor = new File( appRoot, FILENAME_BEABUILD );
        if( !descriptor.isFile() )
        {
            return vfs;
        }

        BufferedReader reader = new BufferedReader( new InputStreamReader( new FileInputStream( descriptor ), ENCODING ) );
        try
        {
            String line;
            while( ( line = reader.readLine() ) != null )
            {
                line = line.trim();
                if( line.length() == 0 || line.startsWith( "#" ) ) //$NON-NLS-1$
                {
                    continue;
                }

                int sep = findSeparator( line );
                if( sep < 0 )
                {
                    continue;
                }
                String source = unescape( line.substring( 0, sep ).trim() );
                String virtualPath = line.substring( sep + 1 ).trim();
                vfs.link( source, virtualPath );
            }
        }
        finally
        {
            reader.close();
        }
        return vfs;
    }

    /**
     * Writes the links of vfs to the descriptor in appRoot, replacing it.
     */
    public static void writeDescriptor( File appRoot, VirtualFileSystem vfs ) throws IOException
    {
        if( !appRoot.isDirectory() && !appRoot.mkdirs() )
        {
            throw new IOException( "Cannot create " + appRoot.getAbsolutePath() ); //$NON-NLS-1$
        }

        File descriptor = new File( appRoot, FILENAME_BEABUILD );
        Writer out = new OutputStreamWriter( new FileOutputStream( descriptor ), ENCODING );
        try
        {
            for( Map.Entry<IPath, List<IPath>> link : vfs.getLinks().entrySet() )
            {
                for( IPath source : link.getValue() )
                {
                    out.write( escape( source.toOSString() ) );
                    out.write( SEPARATOR );
                    out.write( link.getKey().toPortableString() );
                    out.write( '\n' );
                }
            }
        }
        finally
        {
            out.close();
        }
    }

    private static int findSeparator( String line )
    {
        for( int i = 0; i < line.length(); i++ )
        {
            char c = line.charAt( i );
            if( c == '\\' )
            {
                i++;
            }
            else if( c == '=' )
            {
                return i;
            }
        }
        return -1;
    }

    private static String escape( String text )
    {
        StringBuilder buf = new StringBuilder( text.length() + 8 );
        for( int i = 0; i < text.length(); i++ )
        {
            char c = text.charAt( i );
            if( c == '\\' || c == ' ' || c == ':' || c == '=' || c == '#' || c == '!' )
            {
                buf.append( '\\' );
            }
            buf.append( c );
        }
        return buf.toString();
    }

    private static String unescape( String text )
    {
        StringBuilder buf = new StringBuilder( text.length() );
        for( int i = 0; i < text.length(); i++ )
        {
            char c = text.charAt( i );
            if( c == '\\' && i + 1 < text.length() )
            {
                c = text.charAt( ++i );
            }
            buf.append( c );
        }
        return buf.toString();
    }
}
