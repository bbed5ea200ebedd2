/*
 * Enumerates the supported WebLogic Server releases in ascending order and maps version text,
 * install directories, Eclipse projects, facet runtimes and servers to one of those constants.
 * Version text is resolved by convert, which walks a chain of half-open version ranges. The detect
 * overloads pass projects down through their faceted runtime and runtime components to convert,
 * while detect(File) reads the Implementation-Version manifest entry of the server jar and keeps
 * results in a size-bounded cache keyed by home directory. Declaration order matters because it
 * drives compareTo, the sorted sets from detectAll and the Java constraint picked per release.
 * Each constant also carries a product name used for unique default runtime names, plus a mutable
 * descriptor table.
 */
package oracle.eclipse.tools.weblogic;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.eclipse.tools.common.util.fileio.ManifestUtil;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;
import oracle.eclipse.tools.weblogic.server.internal.WeblogicServerRuntime;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.sapphire.Version;
import org.eclipse.sapphire.VersionConstraint;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponent;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.ServerCore;

public enum WebLogicServerVersion 
{
    /**
     * Constants must stay in ascending release order, since compareTo, TreeSet sorting and
     * getJavaVersionConstraint all rely on ordinal order.
     */
    VERSION_9_2 ( "9.2", "BEA WebLogic Server v9.2" ),
    VERSION_10_0 ( "10.0", "BEA WebLogic Server v10.0" ),                       
    /**
     * The third argument gives a facet version of "10.3" that differs from the version string
     * "10.3.0"; every other constant uses its version string as its facet version.
     */
    VERSION_10_3_0 ( "10.3.0", "Oracle WebLogic Server 10gR3", "10.3" ),
    VERSION_10_3_1 ( "10.3.1", "Oracle WebLogic Server 11gR1" ),
    VERSION_10_3_2 ( "10.3.2", "Oracle WebLogic Server 11gR1 (10.3.2)" ),
    VERSION_10_3_3 ( "10.3.3", "Oracle WebLogic Server 11gR1 (10.3.3)" ),
    VERSION_10_3_4 ( "10.3.4", "Oracle WebLogic Server 11gR1 (10.3.4)" ),
    VERSION_10_3_5 ( "10.3.5", "Oracle WebLogic Server 11gR1 (10.3.5)" ),
    VERSION_10_3_6 ( "10.3.6", "Oracle WebLogic Server 11gR1 (10.3.6)" ),
    VERSION_12_1_1 ( "12.1.1", "Oracle WebLogic Server 12c (12.1.1)" ),
    VERSION_12_1_2 ( "12.1.2", "Oracle WebLogic Server 12c (12.1.2)" ),
    VERSION_12_1_3 ( "12.1.3", "Oracle WebLogic Server 12c (12.1.3)" ),
    VERSION_12_2_1 ( "12.2.1", "Oracle WebLogic Server 12c R2 (12.2.1)" ),
    VERSION_12_2_1_1 ( "12.2.1.1", "Oracle WebLogic Server 12c R2 (12.2.1.1)" ),    
    VERSION_12_2_1_2 ( "12.2.1.2", "Oracle WebLogic Server 12c R2 (12.2.1.2)" ),    
    VERSION_12_2_1_3 ( "12.2.1.3", "Oracle WebLogic Server 12c R2 (12.2.1.3)" ),
    VERSION_12_2_1_4 ( "12.2.1.4", "Oracle WebLogic Server 12c R2 (12.2.1.4)" ),
    VERSION_14_1_1_0 ( "14.1.1.0", "Oracle WebLogic Server 14.1.1.0");
    
    /**
     * Resolved relative to the WebLogic home directory passed to detect(File).
     */
    private static final String WEBLOGIC_JAR_PATH = "server/lib/weblogic.jar";
    
    /**
     * One instance is returned to every caller that finds no versions, so anything it holds is
     * seen by all of them.
     */
    private static final SortedSet<WebLogicServerVersion> EMPTY_VERSIONS_SET 
        = new TreeSet<WebLogicServerVersion>();
    
    /**
     * Remembers the version detected for one home directory, together with that directory's
     * modification time when cached and the time of its last use, which drives eviction.
     */
    private static final class DetectCacheEntry
    {
        public final File file;
        public final long lastModifiedWhenCached;
        public long lastAccessed;
        public final WebLogicServerVersion version;
        
        public DetectCacheEntry( final File file, final WebLogicServerVersion version )
        {
            this.file = file;
            this.lastModifiedWhenCached = file.lastModified();
            this.version = version;
            this.lastAccessed = System.currentTimeMillis();
        }
        
        /**
         * Only the home directory's own modification time is compared, so a changed timestamp on
         * that directory forces detect to run again.
         */
        public boolean isOutOfDate()
        {
            if ( this.lastModifiedWhenCached != this.file.lastModified() )
            {
                return true;
            }
            
            return false;
        }
        
        public File getLocation()
        {
            return this.file;
        }
        
        public WebLogicServerVersion getVersion()
        {
            return this.version;
        }
        
        public long getLastAccessedTime()
        {
            return this.lastAccessed;
        }
        
        public void resetLastAccessedTime()
        {
            this.lastAccessed = System.currentTimeMillis();
        }
    }
    
    /**
     * Once a put pushes the cache past this count, detect evicts the single least recently
     * accessed entry.
     */
    private static final int MAX_DETECT_RESULTS_CACHE_SIZE = 100;
    /**
     * Guarded by synchronizing on the map itself. Null results are cached too, so a directory
     * without a recognised version is not probed again until its timestamp changes.
     */
    private static final Map<File,DetectCacheEntry> detectResultsCache
        = new HashMap<File,DetectCacheEntry>();

    private final String versionString;
    private final String extFacetVersionString;
    private final String productName;
    /**
     * Per-constant table keyed by descriptor type. A second addDescriptor call with the same type
     * replaces the earlier entry.
     */
    private HashMap<String, DescriptorInfo> descriptorMap = new HashMap<String, DescriptorInfo>();
    
    /**
     * The facet version defaults to the version string.
     */
    private WebLogicServerVersion( final String versionString, final String productName )
    {
        this( versionString, productName, versionString );
    }
    
    private WebLogicServerVersion( final String versionString, final String productName,
                                   final String extFacetVersionString )
    {
        this.versionString = versionString;
        this.productName = productName;
        this.extFacetVersionString = extFacetVersionString;
    }
    
    public String getVersionString()
    {
        return this.versionString;
    }
    
    public String getFacetVersionString()
    {
        return this.extFacetVersionString;
    }
    
    public String getProductName()
    {
        return this.productName;
    }
    
    public String createDefaultRuntimeName()
    {
        return createDefaultRuntimeName( null );
    }
    
    public String createDefaultRuntimeName( Collection<String> namesToAvoid )
    {
        if( namesToAvoid == null )
        {
            namesToAvoid = Collections.emptyList();
        }
        
        int counter = 1;
        
        while( true )
        {
            final String name = createDefaultRuntimeName( counter );
            
            if( ServerCore.findRuntime( name ) == null && ! namesToAvoid.contains( name ) )
            {
                return name;
            }
            
            ++counter;
        }
    }
    
    private String createDefaultRuntimeName( final int counter )
    {
        final StringBuilder buf = new StringBuilder();
        
        buf.append( getProductName() );
        
        // A counter of 1 leaves the bare product name, so the first candidate has no suffix.
        if( counter != 1 )
        {
            buf.append( " (" );
            buf.append( counter );
            buf.append( ')' );
        }
        
        return buf.toString();
    }
    
    void addDescriptor( DescriptorInfo info )
    {
    	descriptorMap.put( info.type, info );
    }
    
    public DescriptorInfo findDescriptor( String type )
    {
        return descriptorMap.get( type );
    }
    
    /**
     * Hard-coded, so it must be updated whenever a newer constant is appended.
     */
    public static WebLogicServerVersion getNewestVersion()
    {
        return VERSION_14_1_1_0;
    }
    
	public static WebLogicServerVersion convert(Version version) {
		if (version.matches("[9.2-9.3)")) {
			return VERSION_9_2;
		} else if (version.matches("[10-10.1)")) {
			return VERSION_10_0;
		} else if (version.matches("[10.3-10.3.1)")) {
			return VERSION_10_3_0;
		} else if (version.matches("[10.3.1-10.3.2)")) {
			return VERSION_10_3_1;
		} else if (version.matches("[10.3.2-10.3.3)")) {
			return VERSION_10_3_2;
		} else if (version.matches("[10.3.3-10.3.4)")) {
			return VERSION_10_3_3;
		} else if (version.matches("[10.3.4-10.3.5)")) {
			return VERSION_10_3_4;
		} else if (version.matches("[10.3.5-10.3.6)")) {
			return VERSION_10_3_5;
		} else if (version.matches("[10.3.6-10.3.7)")) {
			return VERSION_10_3_6;
		} else if (version.matches("[12.1.1-12.1.2)")) {
			return VERSION_12_1_1;
		} else if (version.matches("[12.1.2-12.1.3)")) {
			return VERSION_12_1_2;
		} else if (version.matches("[12.1.3-12.2.1)")) {
			return VERSION_12_1_3;
		} else if (version.matches("[12.2.1-12.2.1.1)")) {
			return VERSION_12_2_1;
		} else if (version.matches("[12.2.1.1-12.2.1.2)")) {
			return VERSION_12_2_1_1;
		} else if (version.matches("[12.2.1.2-12.2.1.3)")) {
			return VERSION_12_2_1_2;
		} else if (version.matches("[12.2.1.3-12.2.1.4)")) {
			return VERSION_12_2_1_3;
		} else if (version.matches("[12.2.1.4-14.1.1.0)")) {
			return VERSION_12_2_1_4;
		} else if (version.matches("[14.1.1.0")) {
			return VERSION_14_1_1_0;
		}
		return null;
	}

	public static WebLogicServerVersion convert(String versionText) {
		return convert(new Version(versionText));
	}

	public VersionConstraint getJavaVersionConstraint() {
		if (this.compareTo(VERSION_14_1_1_0) >= 0) {
			return new VersionConstraint("[1.8");
		} else if (this.compareTo(VERSION_12_2_1) >= 0) {
			return new VersionConstraint("1.8");
		} else if (this.compareTo(VERSION_12_1_3) >= 0) {
			return new VersionConstraint("[1.7-1.8]");
		} else if (this.compareTo(VERSION_12_1_2) >= 0) {
			return new VersionConstraint("1.7");
		} else if (this.compareTo(VERSION_10_3_6) >= 0) {
			return new VersionConstraint("[1.6-1.7]");
		} else if (this.compareTo(VERSION_10_3_0) >= 0) {
			return new VersionConstraint("1.6");
		} else if (this.compareTo(VERSION_9_2) >= 0) {
			return new VersionConstraint("1.5");
		}
		throw new IllegalStateException();
	}

    private static final Pattern NUMERIC_VERSION_PATTERN = Pattern.compile( "([0-9]+(\\.[0-9]+)*).*" ); 
    
    /**
     * Looks up the cache first and returns a fresh hit after refreshing its access time. Otherwise
     * it reads the jar manifest, converts the numeric prefix, and caches the result, including
     * null. The lookup and the store are separate synchronized blocks, so two threads may both
     * probe the same directory, and the later put replaces the earlier entry.
     */
    public static WebLogicServerVersion detect( final File wlhome )
    {
        synchronized( WebLogicServerVersion.detectResultsCache )
        {
            final DetectCacheEntry entry = WebLogicServerVersion.detectResultsCache.get( wlhome );
            
            if( entry != null && ! entry.isOutOfDate() )
            {
                entry.resetLastAccessedTime();
                return entry.getVersion();
            }
        }
        
        final File wlJarLocation = new File( wlhome, WEBLOGIC_JAR_PATH );
        
        WebLogicServerVersion result = null;
        
        // A missing jar leaves result null, and that null is still cached below.
        if( wlJarLocation.exists() )
        {
            String version = null;
            
            try
            {
                version = ManifestUtil.readManifestEntry( wlJarLocation, "Implementation-Version" );
            }
            catch( IOException e )
            {
                // An unreadable manifest is treated as an unknown version
            }
            
            if( version != null )
            {
                final Matcher matcher = NUMERIC_VERSION_PATTERN.matcher( version );
                // Text that does not start with a digit fails the match and gives no version.
                final String strictlyNumericVersion = matcher.matches() ? matcher.group( 1 ) : null;
                
                if( strictlyNumericVersion != null )
                {
                    result = convert( new Version( strictlyNumericVersion ) );
                }
            }
        }
        
        synchronized( WebLogicServerVersion.detectResultsCache )
        {
            final DetectCacheEntry entry = new DetectCacheEntry( wlhome, result );
            WebLogicServerVersion.detectResultsCache.put( wlhome, entry );
            
            // Scans every entry for the smallest last-access time and removes it, keeping the
            // cache at its limit.
            if( WebLogicServerVersion.detectResultsCache.size() > MAX_DETECT_RESULTS_CACHE_SIZE )
            {
                DetectCacheEntry oldestAccessEntry = null;
                
                for( DetectCacheEntry x : WebLogicServerVersion.detectResultsCache.values() )
                {
                    if( oldestAccessEntry == null || x.getLastAccessedTime() < oldestAccessEntry.getLastAccessedTime() )
                    {
                        oldestAccessEntry = x;
                    }
                }
                
                WebLogicServerVersion.detectResultsCache.remove( oldestAccessEntry.getLocation() );
            }
        }
        
        return result;
    }
    
    /**
     * Returns null when the project has no faceted nature or facet creation fails; the failure is
     * logged.
     */
    public static WebLogicServerVersion detect( final IProject project )
    {
        try
        {
            final IFacetedProject fproj = ProjectFacetsManager.create( project );
            
            if( fproj == null )
            {
                return null;
            }
            
            return detect( fproj );
        }
        catch( CoreException e )
        {
            WlsCorePlugin.logException( e );
        }
        
        return null;
    }
    
    /**
     * Uses only the primary runtime; other targeted runtimes are ignored here but are included by
     * detectAll.
     */
    public static WebLogicServerVersion detect( final IFacetedProject project )
    {
        final IRuntime runtime = project.getPrimaryRuntime();
        
        if( runtime != null )
        {
            return detect( runtime );
        }
        
        return null;
    }
    
    /**
     * The first runtime component recognised as WebLogic decides the result.
     */
    public static WebLogicServerVersion detect( final IRuntime runtime )
    {
        for( IRuntimeComponent rc : runtime.getRuntimeComponents() )
        {
            final WebLogicServerVersion version = detect( rc );
            
            if( version != null )
            {
                return version;
            }
        }
        
        return null;
    }
    
    public static WebLogicServerVersion detect( final IRuntimeComponent rc )
    {
        // Compared by reference against the singleton component type, and its version string is
        // then mapped through convert.
        if( rc.getRuntimeComponentType() == WlsRuntimeComponentType.INSTANCE )
        {
            return convert( rc.getRuntimeComponentVersion().getVersionString() );
        }
        
        return null;
    }

    /**
     * Goes through the WebLogic adapter of a server-framework runtime and returns the install's
     * version only when the install reports itself valid. Runtimes without the adapter give null.
     */
    public static WebLogicServerVersion detect(org.eclipse.wst.server.core.IRuntime runtime)
    {
        WeblogicServerRuntime serverRuntime 
            = (WeblogicServerRuntime) runtime.loadAdapter(WeblogicServerRuntime.class, null);

        if (serverRuntime != null) {
            WebLogicServerInstall install = serverRuntime.getWebLogicServerInstall();

            if (install.isValid()) {
                return install.getVersion();
            }
        }

        return null;
    }

    public static WebLogicServerVersion detect( final IServer server )
    {
        return detect(server.getRuntime());
    }
    
    /**
     * Returns the shared empty set when the project is not faceted or facet creation fails.
     */
    public static SortedSet<WebLogicServerVersion> detectAll( final IProject project )
    {
        try
        {
            final IFacetedProject fproj = ProjectFacetsManager.create( project );
            
            if( fproj != null )
            {
                return detectAll( fproj );
            }
        }
        catch( CoreException e )
        {
            WlsCorePlugin.logException( e );
        }
        
        return EMPTY_VERSIONS_SET;
    }
    
    /**
     * Collects one version per targeted runtime, so duplicates collapse, and the set is sorted
     * oldest first by declaration order.
     */
    public static SortedSet<WebLogicServerVersion> detectAll( final IFacetedProject project )
    {
        SortedSet<WebLogicServerVersion> result = null;
        
        for( IRuntime runtime : project.getTargetedRuntimes() )
        {
            final WebLogicServerVersion version = detect( runtime );
            
            if( version != null )
            {
                if( result == null )
                {
                    result = new TreeSet<WebLogicServerVersion>();
                }
                
                result.add( version );
            }
        }
        
        return result != null ? result : EMPTY_VERSIONS_SET;
    }
    
    /**
     * Prints the version string, for example "10.3.6", instead of the constant name.
     */
    @Override
    public String toString() 
    {
        return getVersionString();
    }
    
}
