/*
 * Looks up, extracts, builds and patches zip archives on disk. getZipEntry finds entries
 * leniently; unzip writes every entry under a destination folder and rejects entries that resolve
 * outside it; zip walks a folder depth-first and writes it with the manifest first; update
 * rebuilds an archive into a temporary file beside it, replacing or adding one entry, then moves
 * that file over the original. The private copy methods stream bytes without closing the output,
 * so callers own their streams.
 */
package oracle.eclipse.tools.common.util.fileio;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Reads and writes zip archives (jar, war, ear).
 */
public final class ZipUtil
{
    private static final String MANIFEST_PATH = "META-INF/MANIFEST.MF"; //$NON-NLS-1$

    private ZipUtil()
    {
    }

    public static ZipFile open( final File file ) throws IOException
    {
        return new ZipFile( file );
    }

    /**
     * The entry at the path, matched without regard to case and ignoring a leading '/'; null if
     * none.
     */
    public static ZipEntry getZipEntry( final ZipFile zip,
                                        final String path )
    {
        // Backslashes become '/' and leading slashes are dropped, so "\META-INF\manifest.mf"
        // becomes "META-INF/manifest.mf".
        String p = path.replace( '\\', '/' );

        while( p.startsWith( "/" ) ) //$NON-NLS-1$
        {
            p = p.substring( 1 );
        }

        final ZipEntry exact = zip.getEntry( p );

        if( exact != null )
        {
            return exact;
        }

        // The fallback scan compares each entry name, also stripped of leading slashes, without
        // regard to case; the first match in archive order wins.
        for( Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); )
        {
            final ZipEntry entry = entries.nextElement();
            String name = entry.getName();

            while( name.startsWith( "/" ) ) //$NON-NLS-1$
            {
                name = name.substring( 1 );
            }

            if( name.equalsIgnoreCase( p ) )
            {
                return entry;
            }
        }

        return null;
    }

    /**
     * Extracts every entry into the folder, creating folders as needed.
     */
    public static void unzip( final File zipFile,
                              final File destDir ) throws IOException
    {
        final ZipFile zip = new ZipFile( zipFile );

        try
        {
            // The trailing separator keeps a sibling folder such as dest2 from passing the prefix
            // test for dest.
            final String root = destDir.getCanonicalPath() + File.separator;

            for( Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); )
            {
                final ZipEntry entry = entries.nextElement();
                final File target = new File( destDir, entry.getName() );

                // An entry whose canonical path leaves the destination, for example one named
                // ../x, throws before anything is written for it; an entry resolving to the
                // destination itself is allowed.
                if( ! target.getCanonicalPath().startsWith( root ) && ! target.getCanonicalFile().equals( destDir.getCanonicalFile() ) )
                {
                    throw new IOException( "Entry outside the target folder: " + entry.getName() ); //$NON-NLS-1$
                }

                if( entry.isDirectory() )
                {
                    FileUtil.mkdirs( target );
                }
                else
                {
                    // Parent folders are created even when the archive has no folder entries for
                    // them.
                    FileUtil.mkdirs( target.getParentFile() );

                    final InputStream in = zip.getInputStream( entry );

                    try
                    {
                        // An existing file at the target is overwritten.
                        Files.copy( in, target.toPath(), StandardCopyOption.REPLACE_EXISTING );
                    }
                    finally
                    {
                        in.close();
                    }

                    // getTime returns -1 when the entry has no time, and the file keeps its
                    // current time then.
                    if( entry.getTime() != -1 )
                    {
                        target.setLastModified( entry.getTime() );
                    }
                }
            }
        }
        finally
        {
            zip.close();
        }
    }

    /**
     * Zips the folder's contents, with entry paths relative to the folder, replacing the target.
     * A manifest, if present, is written first.
     */
    public static void zip( final File sourceDir,
                            final File zipFile ) throws IOException
    {
        final List<File> files = new ArrayList<File>();
        // collect lists folders before their contents, so each folder entry is written before its
        // files.
        collect( sourceDir, files );

        final File parent = zipFile.getAbsoluteFile().getParentFile();

        if( parent != null )
        {
            FileUtil.mkdirs( parent );
        }

        final ZipOutputStream out = new ZipOutputStream( new BufferedOutputStream( new FileOutputStream( zipFile ) ) );

        try
        {
            File manifest = null;

            // The path is compared without regard to case and the last match in walk order is
            // used.
            for( File f : files )
            {
                if( FileUtil.getRelativePath( f, sourceDir ).equalsIgnoreCase( MANIFEST_PATH ) )
                {
                    manifest = f;
                }
            }

            // The two inserts at index 0 leave META-INF first and the manifest second, so readers
            // that expect the manifest at the start of the stream, such as JarInputStream, find
            // it.
            if( manifest != null )
            {
                final File metaInf = manifest.getParentFile();
                files.remove( metaInf );
                files.remove( manifest );
                files.add( 0, manifest );
                files.add( 0, metaInf );
            }

            for( File f : files )
            {
                final String name = FileUtil.getRelativePath( f, sourceDir );

                // Folders get an entry whose name ends in '/', which keeps empty folders in the
                // archive.
                if( f.isDirectory() )
                {
                    final ZipEntry entry = new ZipEntry( name + "/" ); //$NON-NLS-1$
                    entry.setTime( f.lastModified() );
                    out.putNextEntry( entry );
                    out.closeEntry();
                }
                else
                {
                    final ZipEntry entry = new ZipEntry( name );
                    entry.setTime( f.lastModified() );
                    out.putNextEntry( entry );
                    copy( f, out );
                    out.closeEntry();
                }
            }
        }
        finally
        {
            out.close();
        }
    }

    private static void collect( final File dir,
                                 final List<File> files )
    {
        final File[] children = dir.listFiles();

        if( children != null )
        {
            for( File child : children )
            {
                // A child is added before recursing, giving pre-order: a folder precedes its
                // contents.
                files.add( child );

                if( child.isDirectory() )
                {
                    collect( child, files );
                }
            }
        }
    }

    private static void copy( final File f,
                              final OutputStream out ) throws IOException
    {
        final InputStream in = new BufferedInputStream( new FileInputStream( f ) );

        try
        {
            copy( in, out );
        }
        finally
        {
            in.close();
        }
    }

    private static void copy( final InputStream in,
                              final OutputStream out ) throws IOException
    {
        // Reads up to 8192 bytes at a time until read returns -1; neither stream is closed here.
        final byte[] buf = new byte[ 8192 ];

        for( int n = in.read( buf ); n != -1; n = in.read( buf ) )
        {
            out.write( buf, 0, n );
        }
    }

    /**
     * Rewrites the zip with the entry at the path replaced by (or added with) the content, keeping
     * every other entry in its place.
     */
    public static void update( final File zipFile,
                               final String entryPath,
                               final InputStream content,
                               final IProgressMonitor monitor ) throws IOException
    {
        // The temporary file sits in the zip's own folder so the final move replaces the original
        // within the same file system.
        final File temp = File.createTempFile( zipFile.getName(), ".tmp", zipFile.getAbsoluteFile().getParentFile() ); //$NON-NLS-1$
        final ZipFile zip;

        try
        {
            zip = new ZipFile( zipFile );
        }
        catch( IOException e )
        {
            // If the zip cannot be opened, the empty temporary file is removed before rethrowing.
            temp.delete();
            throw e;
        }

        try
        {
            // Progress is sized at one unit per existing entry plus one.
            final int total = zip.size() + 1;

            if( monitor != null )
            {
                monitor.beginTask( "", total ); //$NON-NLS-1$
            }

            final ZipOutputStream out = new ZipOutputStream( new BufferedOutputStream( new FileOutputStream( temp ) ) );

            try
            {
                boolean written = false;

                for( Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); )
                {
                    final ZipEntry entry = entries.nextElement();

                    // Names are compared without regard to case; the first match is replaced by
                    // the new content under entryPath as given, and any later match is dropped.
                    if( entry.getName().equalsIgnoreCase( entryPath ) )
                    {
                        if( ! written )
                        {
                            out.putNextEntry( new ZipEntry( entryPath ) );
                            copy( content, out );
                            out.closeEntry();
                            written = true;
                        }
                    }
                    else
                    {
                        // A fresh entry with the old name, time, comment and extra field is built
                        // instead of reusing the original, so the output stream computes sizes and
                        // checksums for the data it compresses.
                        final ZipEntry copyEntry = new ZipEntry( entry.getName() );
                        copyEntry.setTime( entry.getTime() );

                        if( entry.getComment() != null )
                        {
                            copyEntry.setComment( entry.getComment() );
                        }

                        if( entry.getExtra() != null )
                        {
                            copyEntry.setExtra( entry.getExtra() );
                        }

                        out.putNextEntry( copyEntry );

                        final InputStream in = zip.getInputStream( entry );

                        try
                        {
                            copy( in, out );
                        }
                        finally
                        {
                            in.close();
                        }

                        out.closeEntry();
                    }

                    if( monitor != null )
                    {
                        monitor.worked( 1 );
                    }
                }

                // With no matching entry the content is appended as the last entry.
                if( ! written )
                {
                    out.putNextEntry( new ZipEntry( entryPath ) );
                    copy( content, out );
                    out.closeEntry();
                }
            }
            finally
            {
                out.close();
            }
        }
        catch( IOException e )
        {
            // On any write failure the partial temporary file is removed and the original zip is
            // left untouched.
            temp.delete();
            throw e;
        }
        finally
        {
            // The source zip is closed, and the monitor finished, on success and failure alike.
            zip.close();

            if( monitor != null )
            {
                monitor.done();
            }
        }

        // The move runs only after success and after the source is closed, replacing the original
        // with the rebuilt archive.
        Files.move( temp.toPath(), zipFile.toPath(), StandardCopyOption.REPLACE_EXISTING );
    }
}
