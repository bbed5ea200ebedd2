package oracle.eclipse.tools.common.util.fileio;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Locale;

/**
 * File-system helpers over java.io.File.
 */
public final class FileUtil
{
    private FileUtil()
    {
    }

    /**
     * The part of the file name after the last dot, or an empty string when there is none.
     */
    public static String getExtension( final File file )
    {
        final String name = file.getName();
        final int dot = name.lastIndexOf( '.' );
        return ( dot < 0 ) ? "" : name.substring( dot + 1 ); //$NON-NLS-1$
    }

    /**
     * The file name without the part from the last dot on: <code>foo-1.2.war</code> gives
     * <code>foo-1.2</code>.
     */
    public static String getNameWithoutExtension( final File file )
    {
        final String name = file.getName();
        final int dot = name.lastIndexOf( '.' );
        return ( dot <= 0 ) ? name : name.substring( 0, dot );
    }

    /**
     * The path of <code>path</code> relative to <code>base</code>, with '/' separators. When
     * <code>path</code> is not under <code>base</code>, the result climbs with "../".
     */
    public static String getRelativePath( final File path,
                                          final File base )
    {
        final String relative
            = base.getAbsoluteFile().toPath().normalize().relativize( path.getAbsoluteFile().toPath().normalize() ).toString();

        return relative.replace( File.separatorChar, '/' );
    }

    /**
     * A filter accepting files (not folders) whose extension is one of the given ones, compared
     * without regard to case.
     */
    public static FileFilter getExtensionFilter( final String[] extensions )
    {
        return new FileFilter()
        {
            public boolean accept( final File file )
            {
                if( ! file.isFile() )
                {
                    return false;
                }

                final String ext = getExtension( file ).toLowerCase( Locale.ENGLISH );

                for( String e : extensions )
                {
                    if( e.toLowerCase( Locale.ENGLISH ).equals( ext ) )
                    {
                        return true;
                    }
                }

                return false;
            }
        };
    }

    /**
     * The canonical form of the file, or its absolute form when that cannot be computed. The file
     * need not exist.
     */
    public static File canonicalize( final File file )
    {
        try
        {
            return file.getCanonicalFile();
        }
        catch( IOException e )
        {
            return file.getAbsoluteFile();
        }
    }

    /**
     * Copies the file's bytes to the target, creating the target's folder and replacing an
     * existing target.
     */
    public static void copy( final File from,
                             final File to ) throws IOException
    {
        final File parent = to.getAbsoluteFile().getParentFile();

        if( parent != null )
        {
            mkdirs( parent );
        }

        Files.copy( from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING,
                    StandardCopyOption.COPY_ATTRIBUTES );
    }

    /**
     * Deletes a file, or a folder with everything in it. A missing file is not an error.
     */
    public static void delete( final File file ) throws IOException
    {
        delete( file, true );
    }

    /**
     * Deletes a file or folder; with <code>recursive</code> a folder's contents go first. A
     * missing file is not an error.
     */
    public static void delete( final File file,
                               final boolean recursive ) throws IOException
    {
        if( ! file.exists() && ! Files.isSymbolicLink( file.toPath() ) )
        {
            return;
        }

        if( recursive && file.isDirectory() && ! Files.isSymbolicLink( file.toPath() ) )
        {
            final File[] children = file.listFiles();

            if( children != null )
            {
                for( File child : children )
                {
                    delete( child, true );
                }
            }
        }

        if( ! file.delete() && file.exists() )
        {
            throw new IOException( "Could not delete " + file.getPath() ); //$NON-NLS-1$
        }
    }

    public static void writeFile( final File file,
                                  final byte[] contents ) throws IOException
    {
        final File parent = file.getAbsoluteFile().getParentFile();

        if( parent != null )
        {
            mkdirs( parent );
        }

        Files.write( file.toPath(), contents );
    }

    public static void writeTextFile( final File file,
                                      final String contents ) throws IOException
    {
        writeFile( file, contents.getBytes( StandardCharsets.UTF_8 ) );
    }

    public static String readTextFile( final File file ) throws IOException
    {
        return new String( Files.readAllBytes( file.toPath() ), StandardCharsets.UTF_8 );
    }

    public static StatusResult deleteWithStatus( final File file )
    {
        try
        {
            delete( file, true );
            return StatusResult.ok();
        }
        catch( IOException e )
        {
            return StatusResult.error( e.getMessage(), e );
        }
    }

    /**
     * Creates the folder and its parents; an existing folder is fine.
     */
    public static StatusResult mkdirsWithStatus( final File folder )
    {
        try
        {
            mkdirs( folder );
            return StatusResult.ok();
        }
        catch( IOException e )
        {
            return StatusResult.error( e.getMessage(), e );
        }
    }

    public static StatusResult setLastModifiedWithStatus( final File file,
                                                          final long time )
    {
        if( file.setLastModified( time ) )
        {
            return StatusResult.ok();
        }

        return StatusResult.error( "Could not set the modification time of " + file.getPath(), null ); //$NON-NLS-1$
    }

    static void mkdirs( final File folder ) throws IOException
    {
        if( ! folder.isDirectory() && ! folder.mkdirs() && ! folder.isDirectory() )
        {
            throw new IOException( "Could not create folder " + folder.getPath() ); //$NON-NLS-1$
        }
    }
}
