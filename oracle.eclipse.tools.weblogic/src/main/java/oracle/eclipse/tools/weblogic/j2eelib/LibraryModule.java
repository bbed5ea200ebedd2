/*
 * Models a WebLogic library archive (an ear, war, ejb jar or plain jar) on disk and turns it into
 * classpath entries with source and javadoc attachments. Both full constructors funnel into init,
 * which opens the archive once, picks the type from the file extension, and lets manifest values
 * take precedence over supplied name and versions. It also merges source and javadoc maps from
 * properties files in the archive with caller overrides. getClasspathEntries unpacks war and ear
 * archives through explode, which caches the contents under tempdir and reuses them while a stamp
 * file matches the archive timestamp, then follows manifest Class-Path entries recursively. write
 * emits the XML that the Element constructor reads back, and checkForChanges polls the archive
 * timestamp to notify listeners.
 */
package oracle.eclipse.tools.weblogic.j2eelib;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.Writer;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import oracle.eclipse.tools.common.util.fileio.FileUtil;
import oracle.eclipse.tools.common.util.fileio.ManifestUtil;
import oracle.eclipse.tools.common.util.fileio.ZipUtil;
import oracle.eclipse.tools.util.DomUtil;
import oracle.eclipse.tools.weblogic.WebLogicServerInstall;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;
import org.w3c.dom.Element;

/**
 * An entry in the WebLogic classpath snippet that identifies
 * a WebLogic library module. The module name consists of three parts:
 * the library name, the specification version, and the implementation version.
 * Any of these parts may be <code>null</code> (except the name),
 * though for the module to be useful at least one of the versions should
 * be provided. The location should point to a valid library module.
 */
@SuppressWarnings("nls")
public final class LibraryModule extends ApplicationModule implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Platform line separator; write ends every emitted line with it.
     */
    private static final String NL = System.getProperty( "line.separator" ); //$NON-NLS-1$
    /**
     * Manifest attribute keys: init and getLibVersion read them, and explode writes them into the
     * unpacked manifest for values that did not come from the manifest.
     */
    private static final String MF_EXTENSION_NAME = "Extension-Name"; //$NON-NLS-1$
    private static final String MF_SPECIFICATION_VERSION = "Specification-Version"; //$NON-NLS-1$
    private static final String MF_IMPLEMENTATION_VERSION = "Implementation-Version"; //$NON-NLS-1$

    /**
     * Properties file inside the archive that maps library ids to source zip paths; relative paths
     * resolve against the archive's directory.
     */
    private static final String SRC_MANIFEST_PATH = "meta-inf/source.mf"; //$NON-NLS-1$
    /**
     * Key that getSourceLocation falls back to when a library id has no entry of its own.
     */
    private static final String SRC_MANIFEST_WILDCARD = "*"; //$NON-NLS-1$

    private static final String JAVADOC_MANIFEST_PATH = "meta-inf/javadoc.mf"; //$NON-NLS-1$
    private static final String JAVADOC_MANIFEST_WILDCARD = "*"; //$NON-NLS-1$

    private File location;
    /**
     * Archive timestamp captured at the end of init; checkForChanges compares against it and
     * updates it so each change is reported once.
     */
    private long lastModified;
    private Version specVersion;
    private Version implVersion;
    /**
     * Merged map holding the manifest entries with the overrides put on top, so an override
     * replaces a manifest entry with the same key.
     */
    private Map< String, File > sourceLocations;
    /**
     * Only the caller or XML supplied entries; write persists these, while the manifest part is
     * recomputed by init on every load.
     */
    private Map< String, File > sourceLocationsOverrides;
    private Map< String, URL > javadocLocations;
    private Map< String, URL > javadocLocationsOverrides;
    /**
     * Root of the unpack cache: explode keeps a .stamp file and numbered slot directories here.
     */
    private File tempdir;
    /**
     * Index 0 is name, 1 is specification version, 2 is implementation version; true means init
     * took that value from the manifest, which makes it non-modifiable and keeps it out of write
     * and the explode manifest rewrite.
     */
    private final boolean[] fromManifest = new boolean[ 3 ];
    /**
     * All access is guarded by synchronizing on this set itself.
     */
    private HashSet<Listener> listeners = new HashSet<Listener>();
    
    public LibraryModule( final File location,
                          final String name,
                          final Version specVersion,
                          final Version implVersion,
                          final Map< String, File > sourceLocations,
                          final Map< String, URL > javadocLocations,
                          final File tempdir )
    
        throws IOException
    {
        super( name );
        
        // init replaces the name passed to super; the maps are copied (null becomes empty) so
        // later changes to the caller's maps do not leak in, and true makes tempdir a
        // per-name/version subdirectory.
        init( location, name, specVersion, implVersion, cloneOrCreate( sourceLocations ), 
             cloneOrCreate( javadocLocations ), tempdir, true );
    }

    public LibraryModule( final Element root )
    
        throws IOException
    {
        // The name is filled in by init once the XML has been scanned.
        super( null );
        
        File location = null;
        String name = null;
        Version specVersion = null;
        Version implVersion = null;
        File tempdir = null;
        Map<String,File> sourceLocations = new HashMap<String,File>();
        Map<String,URL> javadocLocations = new HashMap<String,URL>();
    
        // Children with unknown names are ignored, and a repeated element overwrites the value
        // read before it (or the map entry with the same library key).
        for( Element e : DomUtil.elements( root ) )
        {
            final String n = e.getNodeName();
            
            if( n.equals( "location" ) )
            {
                location = new File( DomUtil.text( e ) );
            }
            else if( n.equals( "name" ) )
            {
                name = DomUtil.text( e );
            }
            else if( n.equals( "specification-version" ) )
            {
                specVersion = new Version( DomUtil.text( e ) );
            }
            else if( n.equals( "implementation-version" ) )
            {
                implVersion = new Version( DomUtil.text( e ) );
            }
            else if( n.equals( "source-location" ) )
            {
                final String library = e.getAttribute( "library" );
                final File srcloc = new File( DomUtil.text( e ) );
            
                sourceLocations.put( library, srcloc );
            }
            else if( n.equals( "javadoc-location" ) )
            {
                final String library = e.getAttribute( "library" );
                // A malformed URL raises MalformedURLException, an IOException, so the constructor
                // fails instead of skipping the entry.
                final URL javadocloc = new URL( DomUtil.text( e ) );
            
                javadocLocations.put( library, javadocloc );
            }
            else if( n.equals( "temp-dir" ) )
            {
                tempdir = new File( DomUtil.text( e ) );
            }
        }
        
        // false because write stores the already derived subdirectory as temp-dir, so appending
        // name and versions again would nest it twice.
        init( location, name, specVersion, implVersion, sourceLocations, javadocLocations, tempdir, false );
    }

    /**
     * Sets only name, location and versions without opening the archive; type, the location maps,
     * tempdir and lastModified stay at their defaults.
     */
    public LibraryModule( final String name,
                          final File location,
                          final Version specVersion,
                          final Version implVersion )
    {
        super( name );
        
        this.location = location;
        this.specVersion = specVersion;
        this.implVersion = implVersion;
    }

    private void init( final File location,
                       final String name,
                       final Version specVersion,
                       final Version implVersion,
                       final Map< String, File > sourceLocations,
                       final Map< String, URL > javadocLocations,
                       final File tempdir,
                       final boolean genSubDir )
    
        throws IOException
    {
        this.location = location;
        
        // The archive stays open only for this method; the finally block below closes it even when
        // type detection throws.
        final ZipFile zip = ZipUtil.open( this.location );
        
        try
        {
            // type
            
            
            {
                // Type comes from the lower-cased extension, so "Lib.JAR" counts as a jar; a jar
                // becomes EJB only when it contains meta-inf/ejb-jar.xml.
                final String fname = location.getName().toLowerCase();
                
                if( fname.endsWith( ".ear" ) )
                {
                    this.type = Type.EAR;
                }
                else if( fname.endsWith( ".war" ) )
                {
                    this.type = Type.WAR;
                }
                else if( fname.endsWith( ".jar" ) )
                {
                    if( ZipUtil.getZipEntry( zip, "meta-inf/ejb-jar.xml" ) != null )
                    {
                        this.type = Type.EJB;
                    }
                    else
                    {
                        this.type = Type.JAR;
                    }
                }
                else
                {
                    // Any other extension aborts construction; the zip is still closed by the
                    // finally block.
                    throw new IllegalArgumentException();
                }
            }

            // Read once and reused for the name and both version lookups.
            final Map<String,String> manifest = ManifestUtil.readManifest( zip );
        
            // name
        
            {
                // Fallback order is Extension-Name from the manifest, then the name argument, then
                // the file name without its extension.
                final String nameFromMf = manifest.get( MF_EXTENSION_NAME );
            
                if( nameFromMf != null )
                {
                    this.name = nameFromMf;
                    this.fromManifest[ 0 ] = true;
                }
                else
                {
                    this.name = name != null ? name : FileUtil.getNameWithoutExtension( this.location );
                }
            }
        
            // specification version
        
            {
                // A manifest value overrides the argument and marks the version as not modifiable;
                // with neither present the field stays null.
                final String specVersionFromMf = manifest.get( MF_SPECIFICATION_VERSION );
            
                if( specVersionFromMf != null )
                {
                    this.specVersion = new Version( specVersionFromMf );
                    this.fromManifest[ 1 ] = true;   
                }
                else
                {
                    this.specVersion = specVersion;
                }
            }
        
            // implementation version
        
            {
                final String implVersionFromMf = manifest.get( MF_IMPLEMENTATION_VERSION );
            
                if( implVersionFromMf != null )
                {
                    this.implVersion = new Version( implVersionFromMf );
                    this.fromManifest[ 2 ] = true;   
                }
                else
                {
                    this.implVersion = implVersion;
                }
            }
        
            // source locations

            this.sourceLocations = new HashMap<String,File>();
            // Kept by reference: the first constructor passes its own copy and the XML constructor
            // a fresh map, so the caller's map is not shared.
            this.sourceLocationsOverrides = sourceLocations;
            
            {
                // A missing properties file yields an empty map; for example, archive /libs/a.war
                // with entry "*=src/a.zip" maps "*" to /libs/src/a.zip.
                final Map<String,String> srcManifest = readPropertiesFile( zip, SRC_MANIFEST_PATH );
            
                for( Map.Entry<String,String> entry : srcManifest.entrySet() )
                {
                    final File path = toFile( location.getParentFile(), entry.getValue() );
                    this.sourceLocations.put( entry.getKey(), path );
                }
            
                // Runs after the manifest loop so overrides win on equal keys.
                this.sourceLocations.putAll( sourceLocations );
            }
        
            // javadoc locations

            this.javadocLocations = new HashMap<String,URL>();
            this.javadocLocationsOverrides = javadocLocations;
                       
            {
                final Map<String,String> javadocManifest = readPropertiesFile( zip, JAVADOC_MANIFEST_PATH );
            
                for( Map.Entry<String,String> entry : javadocManifest.entrySet() )
                {
                    final String value = entry.getValue();
                    final URL url;
                
                    // Values containing "://" are taken as URLs as written; others are file paths
                    // resolved against the archive's directory and turned into file URLs, e.g.
                    // "doc/api.zip" becomes the URL of /libs/doc/api.zip.
                    if( value.contains( "://" ) )
                    {
                        url = new URL( value );
                    }
                    else
                    {
                        url = toFile( location.getParentFile(), value ).toURI().toURL();
                    }
                
                    this.javadocLocations.put( entry.getKey(), url );
                }
            
                this.javadocLocations.putAll( javadocLocations );
            }
            
            // Subdirectory name is the final name plus each present version, joined by '_': name
            // "mylib", spec "1.0", impl "1.0.2" gives tempdir/mylib_1.0_1.0.2, and with no
            // versions just tempdir/mylib.
            if( genSubDir )
            {
                final StringBuilder buf = new StringBuilder();
                buf.append( this.name );
                
                if( this.specVersion != null )
                {
                    buf.append( '_' );
                    buf.append( this.specVersion.toString() );
                }
                
                if( this.implVersion != null )
                {
                    buf.append( '_' );
                    buf.append( this.implVersion.toString() );
                }
            
                this.tempdir = new File( tempdir, buf.toString() );
            }
            else
            {
                this.tempdir = tempdir;
            }
        }
        finally
        {
            try
            {
                // A close failure is swallowed so it cannot replace an exception thrown from the
                // try block.
                zip.close();
            }
            catch( IOException e )
            {
                // ignore
            }
        }
        
        // Reached only when everything above succeeded.
        this.lastModified = this.location.lastModified();
    }
    
    /**
     * @returns file system location of this library module
     */
    
    public File getLocation()
    {
        return this.location;
    }
    
    /**
     * @returns name of this library module, will not return <code>null</code>
     */
    
    public String getName()
    {
        return this.name;
    }
    
    public boolean isNameModifiable()
    {
        // False when the manifest supplied Extension-Name, since init would read that value back
        // and ignore a stored one.
        return ! this.fromManifest[ 0 ];
    }
    
    public Type getType()
    {
        return this.type;
    }

    /**
     * @returns specification version of this library module or <code>null</code>
     */
    
    public Version getSpecificationVersion()
    {
        return this.specVersion;
    }
    
    public boolean isSpecificationVersionModifiable()
    {
        return ! this.fromManifest[ 1 ];
    }
    
    /**
     * @returns implementation version of this library module or <code>null</code>
     */

    public Version getImplementationVersion()
    {
        return this.implVersion;
    }
    
    public boolean isImplementationVersionModifiable()
    {
        return ! this.fromManifest[ 2 ];
    }
    
    /**
     * @returns a map of locations of source zip files for the shared libraries provided by this module
     */

    public Map< String, File > getSourceLocations()
    {
        // The merged view, manifest entries plus overrides.
        return getSourceLocations( false );
    }

    /**
     * @returns a map of locations of source zip files for the shared libraries provided by this module
     */

    public Map< String, File > getSourceLocations( final boolean overridesOnly )
    {
        // Both results are read-only wrappers around the live maps, not snapshots.
        if( overridesOnly )
        {
            return Collections.unmodifiableMap( this.sourceLocationsOverrides );
        }
        
        return Collections.unmodifiableMap( this.sourceLocations );
    }
    
    /**
     * @returns the location of the source zip file for the shared library given by shared library id
     */

    public File getSourceLocation( final String library )
    {
        // Lookup order is the exact library id, then the "*" entry, then an attachment from
        // SharedLibraryAttachmentProviderSystem; null when all three come up empty.
        File file = this.sourceLocations.get( library );
        
        if( file == null )
        {
            file = this.sourceLocations.get( SRC_MANIFEST_WILDCARD );
        }
        
        if( file == null )
        {
            final SharedLibraryAttachment attachment =
                SharedLibraryAttachmentProviderSystem.getAttachment( this, library );
            
            if( attachment != null )
            {
                file = attachment.getSourceLocation();
            }
        }
        
        return file;
    }
    
    /**
     * @returns a map of locations of javadoc zip files for the shared libraries provided by this module
     */
    
    public Map< String, URL > getJavadocLocations()
    {
        return getJavadocLocations( false );
    }
    
    /**
     * @returns a map of locations of javadoc zip files for the shared libraries provided by this module
     */
    
    public Map< String, URL > getJavadocLocations( final boolean overridesOnly )
    {
        if( overridesOnly )
        {
            return Collections.unmodifiableMap( this.javadocLocationsOverrides );
        }
        
        return Collections.unmodifiableMap( this.javadocLocations );
    }
    
    /**
     * @returns the location of the javadoc zip file for the shared library given by shared library id
     */
    
    public URL getJavadocLocation( final String library )
    {
        // Same three-step fallback as getSourceLocation: exact id, "*" entry, then the attachment
        // provider.
        URL url = this.javadocLocations.get( library );

        if( url == null )
        {
            url = this.javadocLocations.get( JAVADOC_MANIFEST_WILDCARD );
        }
        
        if( url == null )
        {
            final SharedLibraryAttachment attachment =
                SharedLibraryAttachmentProviderSystem.getAttachment( this, library );
            
            if( attachment != null )
            {
                url = attachment.getJavadocLocation();
            }
        }
        
        return url;
    }
    
    public Set< ClasspathEntry > getClasspathEntries()
    
        throws IOException
    {
        // With no runtime there is no middleware home, so Class-Path entries starting with
        // @BEA_HOME@ are dropped.
        return getClasspathEntries( (IRuntime) null );
    }
    
    /**
     * Computes classpath entries from this library module applicable
     * to the contrib of given project. This method will use the
     * WebLogic server install of the project's primary runtime
     * to resolve @BEA_HOME@ annotations in 
     * Class-Path manifest entries.
     * 
     * @param project a project
     * @return a set of classpath entries
     * @throws IOException
     */
    
    public Set< ClasspathEntry > getClasspathEntries( final IProject project )

        throws IOException
    {
        // Stays null when the project is not faceted, has no primary runtime, or facet lookup
        // throws; the CoreException is logged, not propagated.
        IRuntime runtime = null;

        try
        {
            final IFacetedProject fproj = ProjectFacetsManager.create( project );
            
            if( fproj != null )
            {
                runtime = fproj.getPrimaryRuntime();
            }
        }
        catch( CoreException e )
        {
            WlsCorePlugin.logException( e );
        }
        
        return getClasspathEntries( runtime );
    }
 
    /**
     * Computes classpath entries from this library module applicable
     * to the contrib of given runtime. 
     * 
     * @param runtime a WST runtime
     * @return a set of classpath entries
     * @throws IOException
     */
    
    public Set< ClasspathEntry > getClasspathEntries( final IRuntime runtime ) 
    
        throws IOException
    {
        File beahome = null;
        
        if( runtime != null )
        {
            // beahome stays null when the runtime has no WebLogic install.
            WebLogicServerInstall wlsInstall = WebLogicServerInstall.getWebLogicServerInstall(runtime);
            if (wlsInstall != null){
                beahome = wlsInstall.getMiddlewareHomeLocation();
            }
        }
        
        // Insertion order is kept, so the result lists entries in the scan order below, including
        // Class-Path references right after the archive that names them.
        final Set< ClasspathEntry > cp = new LinkedHashSet< ClasspathEntry >();
        
        if( this.type == Type.WAR )
        {
            // war contents are read from the unpacked copy; passing root as base gives entries ids
            // relative to it, such as WEB-INF/lib/x.jar, which are the keys used for source and
            // javadoc lookup.
            final File root = explode();
            File f;
            
            f = new File( root, "WEB-INF/lib" );
            
            if( f.exists() )
            {
                for( File child : f.listFiles() )
                {
                    // Only files whose path ends in .jar, in any letter case, are added.
                    if( child.getPath().toLowerCase().endsWith( ".jar" ) )
                    {
                        addClasspathEntries( cp, child, root, beahome );
                    }
                }
            }
            
            f = new File( root, "WEB-INF/classes" );
            
            if( f.exists() )
            {
                addClasspathEntries( cp, f, root, beahome );
            }
        }
        else if( this.type == Type.EJB || this.type == Type.JAR )
        {
            // The archive itself is the entry; using its parent directory as base makes its id a
            // path relative to that directory.
            final File parent = this.location.getParentFile();
            
            addClasspathEntries( cp, this.location, parent, beahome );
        }
        else if( this.type == Type.EAR )
        {
            // ear order is APP-INF/lib jars, then APP-INF/classes, then each ejb module named in
            // META-INF/application.xml.
            final File root = explode();
            File f;
            
            f = new File( root, "APP-INF/lib" );
            
            if( f.exists() )
            {
                for( File child : f.listFiles() )
                {
                    if( child.getPath().toLowerCase().endsWith( ".jar" ) )
                    {
                        addClasspathEntries( cp, child, root, beahome );
                    }
                }
            }
            
            f = new File( root, "APP-INF/classes" );
            
            if( f.exists() )
            {
                addClasspathEntries( cp, f, root, beahome );
            }
            
            f = new File( root, "META-INF/application.xml" );
            
            if( f.exists() )
            {
                for( Element e1 : DomUtil.elements( DomUtil.root( f ), "module" ) )
                {
                    for( Element e2 : DomUtil.elements( e1, "ejb" ) )
                    {
                        // The trimmed ejb element text is a path inside the unpacked ear; f is
                        // reused for each module.
                        f = new File( root, DomUtil.text( e2 ).trim() );
                        addClasspathEntries( cp, f, root, beahome );
                    }
                }
            }
        }
        else
        {
            // Any type outside the four handled above is rejected.
            final String msg = "Unknown library module type: " + this.type;
            throw new IllegalArgumentException( msg );
        }
        
        return cp;
    }
    
    private void addClasspathEntries( final Set< ClasspathEntry > cp,
                                      final File path, final File base, final File beahome )
    {
        final String relative;
        final File source;
        final URL javadoc;
        
        if( base != null )
        {
            // Special considerations for ear, war and the exploded jars:
            // compute library name from the relative path, and compute 
            // source and javadoc locations based on the library name.
            
            relative = FileUtil.getRelativePath( path, base );
            // The relative id keys the source and javadoc maps, so an override for
            // "WEB-INF/lib/x.jar" applies only to that jar.
            source = getSourceLocation( relative );
            javadoc = getJavadocLocation( relative );
        }
        else
        {
            // On the other hand, for simple libraries need to use
            // paths directly, and not allow any source/javadoc attachments.
            
            relative = path.getAbsolutePath();
            source = null;
            javadoc = null;
        }
        
        // Class-Path is followed only when the set did not already hold an equal entry, so a
        // manifest reached again through an equal entry is not read a second time.
        if( cp.add( new ClasspathEntry( path, relative, source, javadoc ) ) )
        {
            String s = null;
            
            try
            {
                s = ManifestUtil.readManifestEntry( path, "Class-Path" );
            }
            catch( IOException e )
            {
                // A manifest read failure is logged; the entry stays in the set without its
                // Class-Path references.
                WlsCorePlugin.logException( e );
            }
            
            if( s != null )
            {
                // Splits on single spaces; trimming and the length check skip the empty pieces
                // that repeated spaces produce.
                for( String entry : s.split( " " ) )
                {
                    entry = entry.trim();
                    
                    if( entry.length() > 0 )
                    {
                        File f = null;
                        
                        if( entry.startsWith( "@BEA_HOME@" ) )
                        {
                            if( beahome != null )
                            {
                                // The prefix is replaced by the middleware home:
                                // "@BEA_HOME@/modules/x.jar" with beahome /opt/mw becomes
                                // /opt/mw/modules/x.jar; without a beahome the entry is dropped.
                                f = new File( beahome, entry.substring( "@BEA_HOME@".length() ) );
                            }
                        }
                        else
                        {
                            f = new File( entry );
                            
                            if( ! f.isAbsolute() )
                            {
                                // Relative entries resolve against the directory containing the
                                // jar whose manifest lists them.
                                f = new File( path.getParentFile(), entry );
                            }
                        }
                        
                        if( f != null )
                        {
                            try
                            {
                                // Canonical form makes one file reached by different relative
                                // paths produce the same File; if it cannot be computed the
                                // uncanonical file is kept.
                                f = f.getCanonicalFile();
                            }
                            catch( IOException e )
                            {
                                // can't use canonical path
                            }
                            
                            // References to files that do not exist are skipped silently.
                            if( f.exists() )
                            {
                                // In here we do not pass the base parameter,
                                // because we want the Class-Path entry to be fully
                                // independent of this library module.
                                
                                addClasspathEntries( cp, f, null, beahome );
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Determines whether this library module references an existing file or directory.
     * 
     * @returns true if this library module references an existing file or directory
     */
    
    public boolean exists()
    {
        return this.location.exists();
    }
    
    /**
     * Explodes the contents of this library module to local temporary directory
     * if they are out of date. The contents returned may or may not present the
     * current state of the archive or directory that this library module refers
     * to.
     * 
     * @returns directory containing the contents of this library module
     * @throws IOException if the contents cannot be unzipped
     */
    
    public synchronized File explode()
    
        throws IOException
    {
        // The stamp holds an int slot number followed by the archive timestamp from the last
        // unpack; synchronized with checkForChanges through this object.
        final File stamp = new File( this.tempdir, ".stamp" ); //$NON-NLS-1$
        
        if( stamp.exists() )
        {
            final DataInputStream in = new DataInputStream( new FileInputStream( stamp ) );
            int slot = -1;
            long lastModified = -1;
            
            try
            {
                // A short or corrupt stamp leaves slot and lastModified at -1, which normally
                // fails the timestamp check below and forces a fresh unpack.
                slot = in.readInt();
                lastModified = in.readLong();
            }
            catch( IOException e )
            {
                // ignore
            }
            finally
            {
                try
                {
                    in.close();
                }
                catch( IOException e )
                {
                    // ignore
                }
            }
            
            // The cached slot directory is returned on a timestamp match without checking that it
            // still exists.
            if( this.location.lastModified() == lastModified )
            {
                return new File( this.tempdir, String.valueOf( slot ) );
            }
        }
        
        // The cached contents need to be replaced
        
        // First clean up old stuff if possible.
        
        try
        {
            // Removes the stamp and all slots; failures are ignored, which is why the slot search
            // below skips directories that survived.
            FileUtil.delete( this.tempdir, true );
        }
        catch( Exception e )
        {
            // ignore this
        }
        
        // Acquire a disk slot.
        
        int slot = 1;
        File dest;
       
        // Picks the first numbered directory that does not exist, starting at 1; if "1" could not
        // be deleted, "2" is used.
        while( ( dest = new File( this.tempdir, String.valueOf( slot ) ) ).exists() ) //$NON-NLS-1$
        {
            slot++;
        }
        
        // Unzip
        
        ZipUtil.unzip( this.location, dest );
        
        // Overwrite manifest file if any information available
        // about this library that cannot be derived from the
        // manifest. This happens only if the name/version has
        // been provided via library_module section in the snippet.
        // Normally, either this information is not provided, or it
        // is provided but manifest file has the same information.
        
        final Map< String, String > entries = new HashMap< String, String >();

        // Only values not taken from the manifest are written, and versions only when present;
        // since the name is modifiable whenever the manifest lacks Extension-Name, the rewrite
        // happens in every such case.
        if( isNameModifiable() )
        {
            entries.put( MF_EXTENSION_NAME, getName() );
        }
        
        if( isSpecificationVersionModifiable() && this.specVersion != null )
        {
            entries.put( MF_SPECIFICATION_VERSION, getSpecificationVersion().toString() );
        }
        
        if( isImplementationVersionModifiable() && this.implVersion != null )
        {
            entries.put( MF_IMPLEMENTATION_VERSION, getImplementationVersion().toString() );
        }
        
        if( ! entries.isEmpty() )
        {
            final File manifestFile = ManifestUtil.findManifestFile( dest );
            ManifestUtil.setManifestEntries( manifestFile, entries );
        }
        
        // Write the stamp out so that we can use the contents on next run

        final DataOutputStream out = new DataOutputStream( new FileOutputStream( stamp ) );
        
        try
        {
            out.writeInt( slot );
            // Timestamp read again here, the value the next explode call compares against.
            out.writeLong( this.location.lastModified() );
            out.flush();
        }
        finally
        {
            try
            {
                out.close();
            }
            catch( IOException e )
            {
                // ignore
            }
        }
        
        return dest;
    }
    
    /**
     * Adds a listener to this library module.
     * 
     * @param listener the listener to add
     */
    
    public void addListener( final Listener listener )
    {
        synchronized( this.listeners )
        {
            this.listeners.add( listener );
        }
    }
    
    /**
     * Removes a listener from this library module.
     * 
     * @param listener the listener to remove
     */
    
    public void removeListener( final Listener listener )
    {
        synchronized( this.listeners )
        {
            this.listeners.remove( listener );
        }
    }
    
    private void notifyListeners()
    {
        final List< Listener > copy;
        
        synchronized( this.listeners )
        {
            // Callbacks run on a copy outside the lock, so a listener may add or remove listeners
            // without blocking or disturbing the iteration.
            copy = new ArrayList< Listener >( this.listeners );
        }
        
        for( Listener listener : copy )
        {
            listener.libraryArchiveChanged();
        }
    }
    
    /**
     * Package-private poll: the stored timestamp is updated under the lock and listeners are
     * notified after it is released, once per detected change.
     */
    void checkForChanges()
    {
        boolean notify = false;
        
        if( this.location == null )
        {
            return;
        }
        
        synchronized( this )
        {
            final long actualLastModified = this.location.lastModified();
            
            if( actualLastModified != this.lastModified )
            {
                this.lastModified = actualLastModified;
                notify = true;
            }
        }
        
        if( notify )
        {
            notifyListeners();
        }
    }
    
    /**
     * Emits the library-module element read by the Element constructor; name and versions appear
     * only when they did not come from the manifest, since init would re-read those.
     */
    public void write( final Writer w )
    
        throws IOException
    {
        w.write( "  <library-module>" ); //$NON-NLS-1$
        w.write( NL );

        w.write( "    <location>" ); //$NON-NLS-1$
        w.write( escapeXml( this.location.getPath() ) );
        w.write( "</location>" ); //$NON-NLS-1$
        w.write( NL );
        
        if( isNameModifiable() )
        {
            w.write( "    <name>" ); //$NON-NLS-1$
            w.write( escapeXml( this.name ) );
            w.write( "</name>" ); //$NON-NLS-1$
            w.write( NL );
        }

        if( isSpecificationVersionModifiable() && this.specVersion != null )
        {
            w.write( "    <specification-version>" ); //$NON-NLS-1$
            w.write( escapeXml( this.specVersion.toString() ) );
            w.write( "</specification-version>" ); //$NON-NLS-1$
            w.write( NL );
        }

        if( isImplementationVersionModifiable() && this.implVersion != null )
        {
            w.write( "    <implementation-version>" ); //$NON-NLS-1$
            w.write( escapeXml( this.implVersion.toString() ) );
            w.write( "</implementation-version>" ); //$NON-NLS-1$
            w.write( NL );
        }

        // Only overrides are written; manifest-derived locations come back when init reads the
        // archive again.
        for( Map.Entry< String, File > entry : this.sourceLocationsOverrides.entrySet() )
        {
            w.write( "    <source-location library=\"" ); //$NON-NLS-1$
            w.write( escapeXml( entry.getKey() ) );
            w.write( "\">" ); //$NON-NLS-1$
            w.write( escapeXml( entry.getValue().getAbsolutePath() ) );
            w.write( "</source-location>" ); //$NON-NLS-1$
            w.write( NL );
        }
        
        for( Map.Entry< String, URL > entry : this.javadocLocationsOverrides.entrySet() )
        {
            w.write( "    <javadoc-location library=\"" ); //$NON-NLS-1$
            w.write( escapeXml( entry.getKey() ) );
            w.write( "\">" ); //$NON-NLS-1$
            w.write( escapeXml( entry.getValue().toExternalForm() ) );
            w.write( "</javadoc-location>" ); //$NON-NLS-1$
            w.write( NL );
        }
                
        w.write( "    <temp-dir>" ); //$NON-NLS-1$
        // The resolved subdirectory is stored, matching the false genSubDir used when reading it
        // back.
        w.write( escapeXml( this.tempdir.getAbsolutePath() ) );
        w.write( "</temp-dir>" ); //$NON-NLS-1$
        w.write( NL );

        w.write( "  </library-module>" ); //$NON-NLS-1$
        w.write( NL );
    }
    
    // Escapes markup characters so that written values read back unchanged.
    
    private static String escapeXml( final String s )
    {
        if( s == null )
        {
            return null;
        }
        
        // "&" is replaced first so the entities added afterwards are not escaped again: "a<b&c"
        // becomes "a&lt;b&amp;c".
        return s.replace( "&", "&amp;" ).replace( "<", "&lt;" ).replace( ">", "&gt;" ).replace( "\"", "&quot;" );
    }
    
    public String toString()
    {
        // Missing versions leave their label empty, e.g.
        // "mylib,spec-version:1.0,impl-version:,location:/libs/mylib.war".
        final StringBuilder buf = new StringBuilder();
        
        buf.append( this.name );
        buf.append( ",spec-version:" ); //$NON-NLS-1$
        if( this.specVersion != null ) buf.append( this.specVersion.toString() );
        buf.append( ",impl-version:" ); //$NON-NLS-1$
        if( this.implVersion != null ) buf.append( this.implVersion.toString() );
        buf.append( ",location:" ); //$NON-NLS-1$
        buf.append( this.location.getAbsolutePath() );
        
        return buf.toString();
    }
    
    /**
     * Concrete no-op base; subclasses override libraryArchiveChanged, which notifyListeners calls
     * after checkForChanges sees a new archive timestamp.
     */
    public static class Listener
    {
        public void libraryArchiveChanged()
        {
        }
    }
    
    /**
     * Returns an empty map when the entry is missing; otherwise loads it with java.util.Properties
     * and copies keys and values out as strings.
     */
    private static Map< String, String > readPropertiesFile( final ZipFile zip, final String path )

        throws IOException
    {
        final Map< String, String > res = new HashMap< String, String >();

        final ZipEntry zipentry = ZipUtil.getZipEntry( zip, path );
        
        if( zipentry != null )
        {
            final Properties props = new Properties();
            final InputStream in = zip.getInputStream( zipentry );

            try
            {
                props.load( in );
            }
            finally
            {
                try
                {
                    in.close();
                }
                catch( IOException e )
                {
                    // ignore
                }
            }
                
            for( Map.Entry< ?, ? > entry : props.entrySet() )
            {
                res.put( (String) entry.getKey(), (String) entry.getValue() );
            }
            
            return res;
        }
        
        return res;
    }
    
    /**
     * Shallow copy; null becomes an empty map so later code never sees a null map.
     */
    private static < T > Map< String, T > cloneOrCreate( final Map< String, T > map )
    {
        if( map == null )
        {
            return new HashMap< String, T >();
        }
        
        return new HashMap< String, T >( map );
    }
 
    /**
     * Absolute paths are kept as is; others resolve against base, e.g. base /libs and "src/a.zip"
     * give /libs/src/a.zip.
     */
    private static File toFile( final File base, final String path )
    {
        final File file = new File( path );
        
        if( file.isAbsolute() )
        {
            return file;
        }
        
        return new File( base, path );
    }
 
    /**
     * Reads name and versions from a jar manifest without building a module; a null or missing
     * file, or an absent attribute, yields empty strings in the result.
     */
    public static LibraryModuleRef getLibVersion(File jarFile) 
   
    throws ZipException, IOException 
    {
        String extensionName=null,specVersion=null,implVersion=null;
        if( jarFile != null && jarFile.exists() )
        {
            // Opening a file that is not a zip throws ZipException to the caller.
            final ZipFile zf = new ZipFile( jarFile );
            try
            {
                final Map< String, String > manifest = ManifestUtil.readManifest( zf );
                
                extensionName = manifest.get( MF_EXTENSION_NAME );
                specVersion = manifest.get( MF_SPECIFICATION_VERSION );
                implVersion = manifest.get( MF_IMPLEMENTATION_VERSION );
            }
            finally
            {
                try
                {
                    zf.close();
                }
                catch(Exception e)
                {
                }
            }
        }
        
        return new LibraryModuleRef( extensionName == null ? "" : extensionName, 
                                     new Version( specVersion == null ? "" : specVersion ), 
                                     new Version( implVersion == null ? "" : implVersion ), true);
    }
    public void setTargets(Set<String> targetList)
    {
        // Stores the given set by reference.
        this.targetList = targetList;
    }
    public Set<String> getTargets()
    {
        return this.targetList;
    }
    
    @Override
    public boolean equals( Object obj )
    {
        // A field that is null in this object is not compared, so it matches any value in the
        // other module; objects that are not LibraryModule fall through to super.equals.
        if (obj instanceof LibraryModule)
        {
            final LibraryModule other = (LibraryModule)obj;
            if ( this.name != null && !this.name.equals(other.name) ) return false;
            if ( this.location != null && !this.location.equals(other.location) ) return false;
            if ( this.specVersion != null && !this.specVersion.equals(other.specVersion) ) return false;
            if ( this.implVersion != null && !this.implVersion.equals(other.implVersion) ) return false;
            return true;
        }
        return super.equals(obj);
    }

}
