/*
 * Locates, parses and rewrites the main section of jar manifests, either inside a zip file or as a
 * file under an exploded folder. Folder lookups go through findExistingManifestFile, which matches
 * META-INF and MANIFEST.MF without regard to case, while zip lookups use ZipUtil.getZipEntry for
 * the same leniency. Class-Path values are split into files resolved against the jar's folder on
 * reading, and written back relative to a base folder with '/' separators. setManifestEntries and
 * findManifestFile write to disk and fill in Manifest-Version for a new or version-less manifest.
 */
package oracle.eclipse.tools.common.util.fileio;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.jar.Attributes;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads and writes jar manifests (<code>META-INF/MANIFEST.MF</code>) of jar files and of exploded
 * archive folders.
 */
public final class ManifestUtil
{
    private static final String MANIFEST_PATH = "META-INF/MANIFEST.MF"; //$NON-NLS-1$
    private static final String CLASS_PATH = "Class-Path"; //$NON-NLS-1$

    private ManifestUtil()
    {
    }

    /**
     * The parsed manifest of a jar file or of an exploded folder, or null when there is none.
     */
    public static Manifest readRawManifest( final File jarOrDir ) throws IOException
    {
        // An exploded folder is read from its manifest file; anything else is opened as a zip, so
        // a missing or non-zip file makes ZipFile throw.
        if( jarOrDir.isDirectory() )
        {
            final File mf = findExistingManifestFile( jarOrDir );

            if( mf == null )
            {
                return null;
            }

            // The stream is closed in finally so a parse error does not leave the file open.
            final InputStream in = new BufferedInputStream( new FileInputStream( mf ) );

            try
            {
                return new Manifest( in );
            }
            finally
            {
                in.close();
            }
        }

        // The zip is closed only after the Manifest has read all it needs from the entry stream.
        final ZipFile zip = new ZipFile( jarOrDir );

        try
        {
            return readRawManifest( zip );
        }
        finally
        {
            zip.close();
        }
    }

    private static Manifest readRawManifest( final ZipFile zip ) throws IOException
    {
        // Lookup is case-insensitive, so an entry stored as meta-inf/manifest.mf is still found.
        final ZipEntry entry = ZipUtil.getZipEntry( zip, MANIFEST_PATH );

        if( entry == null )
        {
            return null;
        }

        final InputStream in = zip.getInputStream( entry );

        try
        {
            return new Manifest( in );
        }
        finally
        {
            in.close();
        }
    }

    /**
     * A main attribute of the manifest of a jar or exploded folder; null when absent or when there
     * is no manifest.
     */
    public static String readManifestEntry( final File jarOrDir,
                                            final String name ) throws IOException
    {
        final Manifest manifest = readRawManifest( jarOrDir );
        return ( manifest == null ) ? null : readManifestEntry( manifest, name );
    }

    public static String readManifestEntry( final Manifest manifest,
                                            final String name )
    {
        return manifest.getMainAttributes().getValue( name );
    }

    /**
     * All main attributes as strings; empty when there is no manifest.
     */
    public static Map<String,String> readManifest( final File jarOrDir ) throws IOException
    {
        return toMap( readRawManifest( jarOrDir ) );
    }

    public static Map<String,String> readManifest( final ZipFile zip ) throws IOException
    {
        return toMap( readRawManifest( zip ) );
    }

    private static Map<String,String> toMap( final Manifest manifest )
    {
        final Map<String,String> map = new LinkedHashMap<String,String>();

        if( manifest != null )
        {
            for( Map.Entry<Object,Object> entry : manifest.getMainAttributes().entrySet() )
            {
                // Keys become attribute names as text; the map keeps the order in which the main
                // attributes' entry set yields them.
                map.put( entry.getKey().toString(), String.valueOf( entry.getValue() ) );
            }
        }

        return map;
    }

    /**
     * The <code>Class-Path</code> entries of the jar's manifest resolved against the jar's folder,
     * in order. Entries need not exist.
     */
    public static List<File> readManifestClasspath( final File jar ) throws IOException
    {
        final Manifest manifest = readRawManifest( jar );

        if( manifest == null )
        {
            return new ArrayList<File>();
        }

        // Relative entries resolve against the jar's own folder, or against the exploded folder
        // itself.
        final File base = jar.isDirectory() ? jar : jar.getAbsoluteFile().getParentFile();

        return readManifestClasspath( manifest, base );
    }

    public static List<File> readManifestClasspath( final Manifest manifest,
                                                    final File baseDir )
    {
        final List<File> result = new ArrayList<File>();
        final String cp = readManifestEntry( manifest, CLASS_PATH );

        if( cp != null )
        {
            // Entries are split on spaces, tabs and line breaks; empty tokens never appear, so
            // several blanks in a row are harmless.
            for( StringTokenizer st = new StringTokenizer( cp, " \t\r\n" ); st.hasMoreTokens(); ) //$NON-NLS-1$
            {
                final String entry = st.nextToken();
                final File f = new File( entry );
                // For base /lib and Class-Path "a.jar sub/b.jar", this gives /lib/a.jar and
                // /lib/sub/b.jar; an absolute entry is kept unchanged.
                result.add( f.isAbsolute() ? f : new File( baseDir, entry.replace( '/', File.separatorChar ) ) );
            }
        }

        return result;
    }

    /**
     * Sets <code>Class-Path</code> to the entries, written relative to the base folder with '/'
     * separators, and sets <code>Manifest-Version</code> if missing.
     */
    public static void writeManifestClasspath( final Manifest manifest,
                                               final File baseDir,
                                               final List<File> entries )
    {
        final Attributes attrs = manifest.getMainAttributes();

        // The version is set only when absent, so an existing value is kept.
        if( attrs.getValue( Attributes.Name.MANIFEST_VERSION ) == null )
        {
            attrs.put( Attributes.Name.MANIFEST_VERSION, "1.0" ); //$NON-NLS-1$
        }

        final StringBuilder buf = new StringBuilder();

        for( File entry : entries )
        {
            if( buf.length() > 0 )
            {
                buf.append( ' ' );
            }

            // For base /lib, entries /lib/a.jar and /ext/c.jar become "a.jar ../ext/c.jar".
            buf.append( FileUtil.getRelativePath( entry, baseDir ) );
        }

        // An empty list still sets Class-Path, to an empty string, replacing any previous value.
        attrs.putValue( CLASS_PATH, buf.toString() );
    }

    public static byte[] toByteArray( final Manifest manifest ) throws IOException
    {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        manifest.write( out );
        return out.toByteArray();
    }

    /**
     * The <code>META-INF/MANIFEST.MF</code> file of an exploded folder, matched without regard to
     * case; when absent, the file is created (with an empty manifest).
     */
    public static File findManifestFile( final File explodedDir )
    {
        // An existing manifest is returned as is, whatever the case of its name.
        final File existing = findExistingManifestFile( explodedDir );

        if( existing != null )
        {
            return existing;
        }

        // A missing manifest is created under the upper-case name with only Manifest-Version set,
        // so later reads find a valid manifest.
        final File mf = new File( explodedDir, MANIFEST_PATH );

        try
        {
            final Manifest manifest = new Manifest();
            manifest.getMainAttributes().put( Attributes.Name.MANIFEST_VERSION, "1.0" ); //$NON-NLS-1$
            FileUtil.writeFile( mf, toByteArray( manifest ) );
        }
        catch( IOException e )
        {
            // The caller's write reports the problem.
        }

        return mf;
    }

    private static File findExistingManifestFile( final File dir )
    {
        // Both levels are matched by name without regard to case; a missing folder at either level
        // yields null.
        final File metaInf = findChild( dir, "META-INF" ); //$NON-NLS-1$
        return ( metaInf == null ) ? null : findChild( metaInf, "MANIFEST.MF" ); //$NON-NLS-1$
    }

    private static File findChild( final File dir,
                                   final String name )
    {
        // listFiles gives null when dir is not a readable folder, which ends in null; the first
        // match in listing order wins.
        final File[] children = dir.listFiles();

        if( children != null )
        {
            for( File child : children )
            {
                if( child.getName().equalsIgnoreCase( name ) )
                {
                    return child;
                }
            }
        }

        return null;
    }

    /**
     * Updates or adds the main attributes in the manifest file and rewrites it.
     */
    public static void setManifestEntries( final File manifestFile,
                                           final Map<String,String> entries ) throws IOException
    {
        // Reading into a fresh Manifest keeps the existing main attributes and per-entry sections,
        // so only the given names change; a missing file starts from an empty manifest.
        final Manifest manifest = new Manifest();

        if( manifestFile.exists() )
        {
            final InputStream in = new BufferedInputStream( new FileInputStream( manifestFile ) );

            try
            {
                manifest.read( in );
            }
            finally
            {
                in.close();
            }
        }

        final Attributes attrs = manifest.getMainAttributes();

        // Added before the caller's entries, so a Manifest-Version among them overrides this
        // default; Manifest.write expects the version to be set.
        if( attrs.getValue( Attributes.Name.MANIFEST_VERSION ) == null )
        {
            attrs.put( Attributes.Name.MANIFEST_VERSION, "1.0" ); //$NON-NLS-1$
        }

        for( Map.Entry<String,String> entry : entries.entrySet() )
        {
            // putValue replaces an existing attribute of the same name and appends a new one.
            attrs.putValue( entry.getKey(), entry.getValue() );
        }

        final File parent = manifestFile.getAbsoluteFile().getParentFile();
        // The folder is created first so writing a manifest under a new META-INF folder does not
        // fail.
        FileUtil.mkdirs( parent );

        // The file is truncated and rewritten in full.
        final OutputStream out = new FileOutputStream( manifestFile );

        try
        {
            manifest.write( out );
        }
        finally
        {
            out.close();
        }
    }
}
