/*
 * Models a WebLogic Server installation rooted at a directory and works out, in the constructor,
 * its middleware home, modules folder, patch folder and system library locations from the detected
 * version. When no version can be detected, every derived field stays null and most getters throw
 * through assertValidInstall. Module lookups build an id-to-module map on first use. The map comes
 * either from a versioned features XML registry and the features it requires, or from module jars,
 * and it is shared across instances through a static cache keyed by the modules folder. The
 * classpath methods read and rewrite the manifest of server/lib/weblogic.jar so that it references
 * a generated oepe-contributions.jar, whose own manifest Class-Path lists the extra files.
 */
package oracle.eclipse.tools.weblogic;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.Manifest;

import oracle.eclipse.tools.common.util.PropertyMap;
import oracle.eclipse.tools.common.util.fileio.FileUtil;
import oracle.eclipse.tools.common.util.fileio.ManifestUtil;
import oracle.eclipse.tools.common.util.fileio.ZipUtil;
import oracle.eclipse.tools.common.util.resources.StaticStringResourceBundle;
import oracle.eclipse.tools.common.wtp.core.RuntimeBridgeUtil;
import oracle.eclipse.tools.util.DomUtil;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;
import oracle.eclipse.tools.weblogic.server.IWeblogicServerRuntime;
import oracle.eclipse.tools.weblogic.syslib.SystemLibrariesLocation;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.sapphire.Version;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;
import org.w3c.dom.Element;

/**
 * Every field except the module map is final and set in the constructor. The static factories
 * build a new instance on each call, so the only state shared between instances is the module map
 * cache.
 */
public final class WebLogicServerInstall 
{
    public static final String LIB_LOCATION_WL_INSTALL_DIR = "WEBLOGIC_INSTALL_DIR"; //$NON-NLS-1$
    public static final String LIB_LOCATION_MODULES_DIR = "MODULES_DIR"; //$NON-NLS-1$
    public static final String LIB_LOCATION_ORACLE_COMMON_MODULES_DIR = "ORACLE_COMMON_MODULES_DIR"; //$NON-NLS-1$
    /**
     * Shared by every instance and keyed by the modules folder, which can be null for installs
     * without one; HashMap accepts a null key. A stored map object is handed as-is to each later
     * instance with the same key, and the code here never removes entries. Access is guarded by
     * synchronizing on this map in loadModulesRegistry.
     */
    public static final Map<File, Map<String, WebLogicServerModule>> weblogicModuleCache = new HashMap<File, Map<String, WebLogicServerModule>>();
    
    /**
     * server/lib/weblogic.jar under the install directory is the jar whose manifest the classpath
     * methods read and rewrite; oepe-contributions.jar is the entry they look for in its
     * Class-Path.
     */
    private static final String SERVER_LIB_FOLDER = "server/lib"; //$NON-NLS-1$
    private static final String WEBLOGIC_JAR = "weblogic.jar"; //$NON-NLS-1$
    private static final String SYSTEM_CLASSPATH_CONTRIBUTIONS_JAR = "oepe-contributions.jar"; //$NON-NLS-1$
    
    private final File location;
    private final String patchProfile;
    private final WebLogicServerVersion version;
    private final File middlewareHomeLocation;
    /**
     * Also serves as the key into weblogicModuleCache, so two installs resolving to equal modules
     * folders share one module map.
     */
    private final File modulesLocation;
    private final File patchesLocation;
    private final SystemLibrariesLocation defaultSysLibsLocation;
    private final List<SystemLibrariesLocation> sysLibsLocationsList;
    private final Map<String,SystemLibrariesLocation> sysLibsLocationsMap;

    /**
     * Null until the first getModules or getModule call. Afterwards it may be the very map object
     * stored in weblogicModuleCache.
     */
    private Map<String, WebLogicServerModule> modulesMap;

    public WebLogicServerInstall( final File location )
    {
        this( location, "default" ); //$NON-NLS-1$
    }

    /**
     * Validity depends only on version detection: when detect returns null, every derived field
     * below stays null. patchProfile is stored as given, and a null value makes
     * getPatchProfileJarLocation() return null.
     */
    public WebLogicServerInstall( final File location, final String patchProfile )
    {
        this.location = location;
        this.patchProfile = patchProfile;
        this.version = WebLogicServerVersion.detect( location );

        if( this.version == null )
        {
            this.middlewareHomeLocation = null;
            this.modulesLocation = null;
            this.patchesLocation = null;
            this.defaultSysLibsLocation = null;
            this.sysLibsLocationsList = null;
            this.sysLibsLocationsMap = null;
        }
        else
        {
            // From 12.2.1 on, the install directory is taken to sit directly inside the middleware
            // home, so its parent is used: <home>/wlserver gives <home>.
            if( this.version.compareTo( WebLogicServerVersion.VERSION_12_2_1 ) >= 0 )
            {
                // WL 12.2 is inside the Middleware Home
                this.middlewareHomeLocation = location.getParentFile();
            }
            else
            {
                File productPropertiesFile = null;
                // Older releases record the middleware home under the BEAHOME key of a properties
                // file. 9.2 keeps that file at common/lib/platform.properties, and later releases
                // keep it as .product.properties at the install root.
                if( this.version == WebLogicServerVersion.VERSION_9_2 )
                {
                    productPropertiesFile = new File( this.location, "common/lib/platform.properties" ); //$NON-NLS-1$
                }
                else
                {
                    productPropertiesFile = new File( this.location, ".product.properties" ); //$NON-NLS-1$
                }
                String beaHomeStr = null;
                // If the file is missing, unreadable or lacks BEAHOME, the home stays null. That
                // also turns off the modules and oracle_common lookups below.
                if( productPropertiesFile.exists() )
                {
                    final PropertyMap contents = new PropertyMap();
                    try
                    {
                        contents.read( productPropertiesFile );
                    }
                    catch( IOException e )
                    {
                        // Ignore.  If there were errors, we won't find the
                        // middlewareHomeLocation, which is not so bad.
                    }

                    beaHomeStr = (String) contents.get( "BEAHOME" ); //$NON-NLS-1$
                }

                File beaHome = null;

                if( beaHomeStr != null )
                {
                    try
                    {
                        // The home is canonicalized here, and parseModuleInfo compares canonical
                        // parent folders against it with equals. On failure the error is logged
                        // and the home stays null.
                        beaHome = new File( beaHomeStr ).getCanonicalFile();
                    }
                    catch( IOException e )
                    {
                        WlsCorePlugin.logException( e );
                    }
                }
                
                this.middlewareHomeLocation = beaHome;
            }

            final List<SystemLibrariesLocation> locations = new ArrayList<SystemLibrariesLocation>();
            
            // The install directory is always added first and is also the location returned by
            // getDefaultSystemLibrariesLocation.
            final SystemLibrariesLocation wlInstallDirLocation= new SystemLibrariesLocation(Resources.sysLibsLocationLabelWebLogicServerInstallDir,
                                                                                            "", //$NON-NLS-1$
                                                                                            LIB_LOCATION_WL_INSTALL_DIR, 
                                                                                            location);
            locations.add(wlInstallDirLocation);
            this.defaultSysLibsLocation = wlInstallDirLocation;
           
            // The result goes into a local and is copied to the final field once after all
            // branches. A final field must be assigned exactly once, so it cannot be set inside
            // these branches.
            File modulesLocation = null;
            // 9.2 gets no modules folder, and without a middleware home neither modules nor
            // oracle_common can be located.
            if( this.version != WebLogicServerVersion.VERSION_9_2 && this.middlewareHomeLocation != null )
            {
                modulesLocation = new File( this.middlewareHomeLocation, "modules" ); //$NON-NLS-1$
                if (modulesLocation.exists()) 
                {
                    final SystemLibrariesLocation modulesDirLocation= new SystemLibrariesLocation(Resources.sysLibsLocationLabelModulesDir,
                                                                                                  "", //$NON-NLS-1$
                                                                                                  LIB_LOCATION_MODULES_DIR, 
                                                                                                  modulesLocation);
                    
                    locations.add(modulesDirLocation);
                }
                else 
                {
                    // When <home>/modules is absent, releases from 12.1.2 on use
                    // <home>/wlserver/modules for module lookup. Unlike the branch above, this
                    // folder is not added as a library location, and its existence is checked
                    // later, in findModulesRegistryFile and loadRegistryFromModulesJar.
                    if (this.version.compareTo( WebLogicServerVersion.VERSION_12_1_2 ) >= 0) 
                    {
                        modulesLocation = new File( this.middlewareHomeLocation, "/wlserver/modules" ); //$NON-NLS-1$   
                    } else
                    {
                        modulesLocation = null;
                    }
                }

                // oracle_common/modules is registered as a library location only when it exists on
                // disk.
                File commonModulesLocation = new File( this.middlewareHomeLocation, "/oracle_common/modules" );
                if( commonModulesLocation.exists() )
                {
                    final SystemLibrariesLocation commonModulesDirLocation= new SystemLibrariesLocation(Resources.sysLibsLocationLabelCommonModulesDir,
                        "", //$NON-NLS-1$
                        LIB_LOCATION_ORACLE_COMMON_MODULES_DIR, 
                        commonModulesLocation);

                    locations.add(commonModulesDirLocation);
                }
                else
                {
                    commonModulesLocation = null;
                }
                
            }
            
            this.modulesLocation = modulesLocation;
            
            // The list order is install directory, then modules, then oracle_common, as they were
            // added. Callers receive a read-only view.
            this.sysLibsLocationsList = Collections.unmodifiableList(locations);
            
            // Keyed by each location's path variable, so
            // getSystemLibrariesLocation(LIB_LOCATION_MODULES_DIR) finds the modules entry. The
            // three variables differ, so no entry overwrites another.
            this.sysLibsLocationsMap = new HashMap<String, SystemLibrariesLocation>();
            for(SystemLibrariesLocation sysLibsLocation : locations)
            {
                this.sysLibsLocationsMap.put(sysLibsLocation.getPathVariable(),sysLibsLocation);
            }
            
            // The patch folder name under the middleware home is built from the numeric version
            // segments. Any 9.2.x maps to patch_weblogic92. For versions accepted by the "[10"
            // constraint, the first two segments are joined and the third is appended only when it
            // is non-zero: 10.3.6 gives patch_wls1036 and 10.3.0 gives patch_wls103. Other
            // versions get no patch folder.
            Version version = new Version(this.version.getVersionString());

            if( version.matches( "[9.2-9.3)" ) ) //$NON-NLS-1$
            {
                this.patchesLocation = new File( this.middlewareHomeLocation, "patch_weblogic92" ); //$NON-NLS-1$
            }
            else if( version.matches( "[10" ) ) //$NON-NLS-1$
            {
                final StringBuilder buf = new StringBuilder();
                buf.append( "patch_wls" ); //$NON-NLS-1$
                buf.append( version.segment( 0 ) );
                buf.append( version.segment( 1 ) );

                if( version.segment( 2 ) > 0 )
                {
                    buf.append( version.segment( 2 ) );
                }

                this.patchesLocation = new File( this.middlewareHomeLocation, buf.toString() );
            }
            else
            {
                this.patchesLocation = null;
            }
        }
    }

    /**
     * Resolves the project's primary runtime to an install. Returns null when the faceted project
     * cannot be created (the error is logged), when no primary runtime is set, or when the runtime
     * cannot be turned into an install.
     */
    public static WebLogicServerInstall getWebLogicServerInstall( final IProject project )
    {
        WebLogicServerInstall wlsInstall = null;
        
        IFacetedProject fproj = null;
        
        try
        {
            fproj = ProjectFacetsManager.create(project);
        }
        catch(CoreException e)
        {
            WlsCorePlugin.logException(e);
        }
        
        if(fproj != null)
        {
            IRuntime runtime = fproj.getPrimaryRuntime();
            
            if(runtime != null)
            {
                wlsInstall = getWebLogicServerInstall(runtime);
            }
        }
        
        return wlsInstall;
    }
    
    /**
     * Bridges a facet runtime to its server-core runtime and returns null when the bridge yields
     * none.
     */
    public static WebLogicServerInstall getWebLogicServerInstall( final IRuntime runtimeFacet )
    {
        final org.eclipse.wst.server.core.IRuntime r = RuntimeBridgeUtil.bridge(runtimeFacet);
        
        if( r != null )
        {
            return getWebLogicServerInstall( r );
        }

        return null;
    }

    /**
     * Builds a new install from the runtime location and the runtime's patch profile. Returns null
     * when the runtime cannot be adapted to IWeblogicServerRuntime or has no location. The
     * returned install can still be invalid if no version is found at that location.
     */
    public static WebLogicServerInstall getWebLogicServerInstall( final org.eclipse.wst.server.core.IRuntime runtime )
    {
        final IWeblogicServerRuntime wsr = (IWeblogicServerRuntime) runtime.loadAdapter( IWeblogicServerRuntime.class, new NullProgressMonitor() );
        
        if( wsr != null )
        {
            final IPath location = runtime.getLocation();
            
            if( location != null )
            {
                final WebLogicServerInstall install = new WebLogicServerInstall( location.toFile(), wsr.getPatchProfile() );
                
                return install;
            }
        }
        
        return null;
    }

    /**
     * An install is valid exactly when a version was detected at construction; assertValidInstall
     * uses this check to fail early.
     */
    public boolean isValid()
    {
        if( this.version != null )
        {
            return true;
        }

        return false;
    }

    /**
     * Throws RuntimeException for an invalid install. By contrast, getLocation,
     * getMiddlewareHomeLocation and getPatchProfile return their stored values either way.
     */
    public WebLogicServerVersion getVersion()
    {
        assertValidInstall();
        
        return this.version;
    }

    public File getLocation()
    {
        return this.location;
    }

    public File getMiddlewareHomeLocation()
    {
        return this.middlewareHomeLocation;
    }

    /**
     * Can be null even for a valid install: for 9.2, when there is no middleware home, or for a
     * pre-12.1.2 release without <home>/modules.
     */
    public File getModulesLocation()
    {
        assertValidInstall();
        
        return this.modulesLocation;
    }
    
    public File getPatchesLocation()
    {
        assertValidInstall();
        
        return this.patchesLocation;
    }

    public String getPatchProfile()
    {
        return this.patchProfile;
    }

    /**
     * Returns the names of readable subdirectories of <patches>/profiles, or an empty list when
     * that folder does not exist. It goes through getPatchesLocation, so an invalid install
     * throws.
     */
    public List<String> getPatchProfiles()
    {
        final File patchesLocation = getPatchesLocation();
        final File patchProfilesLocation = new File( patchesLocation, "profiles" ); //$NON-NLS-1$

        if( patchProfilesLocation.exists() )
        {
            final List<String> profiles = new ArrayList<String>();
            final FileFilter filter = new FileFilter()
            {
                @Override
                public boolean accept( final File pathname )
                {
                    // The readable and directory checks run on the absolute form, and plain files
                    // are rejected.
                    final File dir = pathname.getAbsoluteFile();

                    if( dir.canRead() && dir.isDirectory() )
                    {
                        return true;
                    }

                    return false;
                }
            };

            for( File possible : patchProfilesLocation.listFiles( filter ) )
            {
                profiles.add( possible.getName() );
            }

            return profiles;
        }

        return Collections.emptyList();
    }
    
    /**
     * Uses the profile given at construction, and returns null when none was given.
     */
    public File getPatchProfileJarLocation()
    {
        if( this.patchProfile != null )
        {
            return getPatchProfileJarLocation( this.patchProfile );
        }

        return null;
    }

    /**
     * The path is <patches>/profiles/<profile>/sys_manifest_classpath/weblogic_patch.jar. The file
     * is returned only if it is a readable regular file; otherwise the result is null. A null
     * profile throws IllegalArgumentException.
     */
    public File getPatchProfileJarLocation( final String profile )
    {
        if( profile == null )
        {
            throw new IllegalArgumentException();
        }

        File location = getPatchesLocation();
        location = new File( location, "profiles" ); //$NON-NLS-1$
        location = new File( location, profile );
        location = new File( location, "sys_manifest_classpath" ); //$NON-NLS-1$
        location = new File( location, "weblogic_patch.jar" ); //$NON-NLS-1$

        return ( location.canRead() && location.isFile() ? location : null );
    }
    
    public List<SystemLibrariesLocation> getSystemLibrariesLocations()
    {
        assertValidInstall();
        
        return this.sysLibsLocationsList;
    }
    
    public SystemLibrariesLocation getSystemLibrariesLocation(String pathVar)
    {
        assertValidInstall();
        
        return this.sysLibsLocationsMap.get(pathVar);
    }
    
    public SystemLibrariesLocation getDefaultSystemLibrariesLocation()
    {
        assertValidInstall();
        
        return this.defaultSysLibsLocation;
    }
    
    /**
     * Both lookups load the registry on first use and read the same map afterwards, so modules
     * added on disk later are not seen.
     */
    public Collection<WebLogicServerModule> getModules()
    {
        loadModulesRegistry();

        return this.modulesMap.values();
    }

    public WebLogicServerModule getModule( final String id )
    {
        loadModulesRegistry();

        return this.modulesMap.get( id );
    }

    /**
     * Looks in <modules>/features for .xml files, with the extension compared case-insensitively,
     * whose names start with weblogic.server.modules_<version>. or
     * weblogic.server.merge.modules_<version>. Returns null if the folder is missing or nothing
     * matches.
     */
    private File findModulesRegistryFile()
    {
        File modulesRegistryFile = null;

        if( this.modulesLocation != null && this.modulesLocation.exists() )
        {
            final File featuresDirectory = new File( this.modulesLocation, "features" ); //$NON-NLS-1$

            if( featuresDirectory.exists() )
            {

                final String expectedFileNameFragment = new StringBuilder( "weblogic.server.modules_" ).append( this.version.getVersionString() ).append( "." ).toString(); //$NON-NLS-1$ //$NON-NLS-2$
                final String expectedFileNameFragment2 = new StringBuilder( "weblogic.server.merge.modules_" ).append( this.version.getVersionString() ).append( "." ).toString(); //$NON-NLS-1$ //$NON-NLS-2$

                final TreeSet<File> matchingFiles = new TreeSet<File>();

                for( File file : featuresDirectory.listFiles() )
                {
                    if( file.isFile() )
                    {
                        final String fileName = file.getName();
                        final String extension = FileUtil.getExtension( file ).toLowerCase();

                        if( extension.equals( "xml" ) ) //$NON-NLS-1$
                        {
                            if( fileName.startsWith( expectedFileNameFragment ) )
                            {
                                matchingFiles.add( file );
                            }
                            
                            if( fileName.startsWith( expectedFileNameFragment2 ) )
                            {
                                matchingFiles.add( file );
                            }
                        }
                    }
                }

                if( matchingFiles.size() > 0 )
                {
                    modulesRegistryFile = matchingFiles.last();
                }
            }
        }

        return modulesRegistryFile;
    }

    /**
     * Locks both the instance and the shared cache, so two instances over the same modules folder
     * cannot build the map at the same time. The cache is checked before any disk access. On a
     * miss, the code either parses the registry XML and each feature it requires, or falls back to
     * scanning jars, and the result is cached even when empty.
     */
    private synchronized void loadModulesRegistry()
    {
        synchronized( weblogicModuleCache )
        {
            if( this.modulesMap == null )
            {
                // The fresh map has to be in place before parsing, because parseFeatureXmlFile and
                // loadRegistryFromModulesJar write into this.modulesMap rather than returning a
                // map.
                this.modulesMap = new HashMap<String, WebLogicServerModule>();
            
                // Check the cache for this registry
                final File key = this.modulesLocation;
            
                if( weblogicModuleCache.get( key ) != null )
                {
                    this.modulesMap = weblogicModuleCache.get( key );
                }
                else
                {
                    final File modulesRegistryFile = findModulesRegistryFile();
    
                    if (modulesRegistryFile != null) 
                    {
                        parseFeatureXmlFile(modulesRegistryFile);
                        // Required features appear as feature elements with an id, either under an
                        // and child of requires or directly under requires. Each id is matched
                        // against XML files in the registry's own folder. Their modules are merged
                        // into the same map, and a later module replaces an earlier one with the
                        // same id.
                        Element requires = DomUtil.element(DomUtil.root(modulesRegistryFile), "requires"); //$NON-NLS-1$
                        if(requires != null)
                        {
                            Element requiresNode = DomUtil.element(requires,"and") != null ? DomUtil.element(requires,"and") : requires; //$NON-NLS-1$ //$NON-NLS-2$
                        
                            for (final Element externalFeatureRef : DomUtil.elements(requiresNode, "feature")) 
                            {
                                final String fileName = externalFeatureRef.getAttribute("id").trim(); //$NON-NLS-1$
                            
                                if( fileName.length() > 0 ) 
                                {
                                    final File externalFeatureRegFile = findFeatureXml( modulesRegistryFile.getParentFile(), fileName );
                                    if(externalFeatureRegFile != null) {
                                        parseFeatureXmlFile(externalFeatureRegFile);
                                    }
                                }
                            }
                        }
                        weblogicModuleCache.put(key, this.modulesMap);
                    }
                    else
                    {
                        loadRegistryFromModulesJar();
                        weblogicModuleCache.put(key, this.modulesMap);
                    }
                }
            }
        }
    }
    
    /**
     * Fallback used when no versioned registry XML exists. Without
     * weblogic.server.modules.merge.jar, every entry in the features folder is tried as a module,
     * and parseModuleInfo skips names lacking ".jar". With it, that jar's manifest Class-Path
     * supplies the module jars.
     */
    private synchronized void loadRegistryFromModulesJar()
    {
        if( this.modulesLocation != null && this.modulesLocation.exists() )
        {
            final File featuresDirectory = new File( this.modulesLocation, "features" ); //$NON-NLS-1$

            if( featuresDirectory.exists() )
            {
                final File modulesMergeJar = new File( featuresDirectory, "weblogic.server.modules.merge.jar" );
                if( !modulesMergeJar.exists() ) 
                {
                    for( File jarPath : featuresDirectory.listFiles() )
                    {
                        final WebLogicServerModule module = parseModuleInfo( jarPath );       
                        if( module != null )
                        {
                            this.modulesMap.put( module.getId(), module );  
                        }
                    } 
                }
                else 
                {
                    try 
                    {
                        final Map<String, String> map = ManifestUtil.readManifest(modulesMergeJar);
                        for( Map.Entry<String, String> e : map.entrySet() )
                        {
                            if( e.getKey().equals("Class-Path")) 
                            {
                                final String clzPath = e.getValue();
                                // Entries are split on single whitespace characters, and each
                                // leading "../" moves one folder up from features. For example,
                                // "../../x/y.jar" resolves to x/y.jar under the features folder's
                                // grandparent.
                                for( String path : clzPath.split("\\s") )
                                {
                                    File folder = featuresDirectory;
                                    int n = path.indexOf("../");
                                    while(n == 0)
                                    {
                                        folder = folder.getParentFile();
                                        path = path.substring(n + "../".length());
                                        n = path.indexOf("../");
                                    }
                                    
                                    final File jarPath = new File(folder, path);
                                    final WebLogicServerModule module = parseModuleInfo( jarPath );       
                                    if( module != null )
                                    {
                                        this.modulesMap.put( module.getId(), module );  
                                    }
                                }
                            }
                        }
                    }
                    catch( Exception ex )
                    {
                        // Any failure while reading the manifest is only logged. Modules added
                        // before the failure stay in the map, and the caller still caches it.
                        WlsCorePlugin.logException( ex );
                    }
                }
            }
        }
    }
    
    /**
     * Each module element with a file-name attribute under the root's modules element is resolved
     * against the modules folder. Blank names are skipped, and null results from parseModuleInfo
     * are not stored.
     */
    private void parseFeatureXmlFile(final File featureRegFile) 
    {
        final Element modulesEl = DomUtil.element( DomUtil.root(featureRegFile), "modules" ); //$NON-NLS-1$
        
        for( final Element elModule : DomUtil.elements( modulesEl, "module" ) )
        {
            String fileName = elModule.getAttribute( "file-name" ).trim(); //$NON-NLS-1$
            
            if( fileName.length() > 0 )
            {
                File moduleFile = new File( this.modulesLocation, fileName );
                // If the name does not exist as given and starts with "../", one such prefix is
                // dropped and the name is resolved again under the modules folder: "../a/b.jar"
                // becomes <modules>/a/b.jar.
                if(!moduleFile.exists() && fileName.startsWith("../")) {
                    fileName = fileName.substring("../".length());
                    moduleFile = new File( this.modulesLocation, fileName );
                }
                final WebLogicServerModule module = parseModuleInfo( moduleFile );

                if( module != null )
                {
                    this.modulesMap.put( module.getId(), module );
                }
            }
        }
    }
    
    /**
     * Returns the first .xml file whose name contains the id as a substring, in listFiles order,
     * which is not guaranteed. Returns null when none matches.
     */
    private File findFeatureXml(File modulesLocation, String fileName) 
    {
        for(File f : modulesLocation.listFiles()) 
        {
            if(f.getName().indexOf(fileName) >= 0 && f.getName().endsWith(".xml")) 
            {
                return f;
            }
        }
        return null;
    }
    
    /**
     * Holds an id and version split from a module file or folder name. parseModuleInfo appends to
     * id directly after creation.
     */
    static class VersionInfo
    {
        String id = null;
        String version = null;
        
        VersionInfo(final String id, final String version)
        {
            this.id = id;
            this.version = version;
        }
        
        public String getId()
        {
            return this.id;
        }
        
        public String getVersion()
        {
            return this.version;
        }
    }
    
    private VersionInfo getVersionInfo(final String fileName)
    {
        int idEndPos = -1;
        
        final char[] data = fileName.toCharArray();
        
        for(int i = 0; i < data.length; i++)
        {
            if( (data[i] == '_' || data[i] == '-') && (i + 1) <= (data.length - 1) )
            {
                if(data[i + 1] >= '0' && data[i + 1] <= '9')
                {
                    idEndPos = i;
                    break;
                }
            }
        }
        
        if(idEndPos > 0)
        {
            final String id = fileName.substring(0, idEndPos);
            
            final String s = fileName.substring(idEndPos + 1);
            
            final char[] versoinChars = s.toCharArray();
            
            int n = 0;
            
            for(int i = 0; i < versoinChars.length; i++)
            {
                if(versoinChars[i] == '.')
                {
                    if(n >= 3)
                    {
                        versoinChars[i] = '-';
                    }
                    
                    n++;
                }
            }
            
            VersionInfo ret = new VersionInfo(id, new String(versoinChars));
            
            return ret;
        }
        else
        {
            return null;
        }
    }

    /**
     * Derives a module id from a jar file and returns null for an empty name or one without
     * ".jar". With a versioned name, the id is the part before the version: "alpha_1.0.jar" gives
     * "alpha".
     */
    private WebLogicServerModule parseModuleInfo( final File file )
    {        
        final String fileName = file.getName();

        VersionInfo verInfo = null;
        
        if(fileName.length() > 0)
        {
            final int verEndPos = fileName.lastIndexOf(".jar");
            if( verEndPos < 0 ) 
            {
                return null;
            }
            
            verInfo = getVersionInfo(fileName.substring(0, verEndPos));
            
            if(verInfo == null)
            {
                // Look for the id in the nearest parent folder with a dot in its name;
                // if there is none, use the file name as the id.
                File parentFile = null;
                try 
                {
                    parentFile = file.getCanonicalFile().getParentFile();
                } 
                catch ( IOException e ) 
                {
                    WlsCorePlugin.logException( e );
                    return null;
                }
                // Climbs from the jar's canonical parent while the folder name has no dot and
                // neither the middleware home nor the modules folder has been reached.
                while(!parentFile.equals(this.middlewareHomeLocation) && !parentFile.equals(this.modulesLocation)) 
                {
                    if(parentFile.getName().indexOf('.') == -1)
                    {
                        parentFile = parentFile.getParentFile();
                    } 
                    else 
                    {
                        break;
                    }
                }
                if(!(parentFile.equals(this.middlewareHomeLocation) || parentFile.equals(this.modulesLocation))) 
                {
                    // The dotted folder's own id is taken the same way as a jar name. For example,
                    // <modules>/foo_1.2/lib/baz.jar gives "foo.baz", while a dotted folder without
                    // a version, such as foo.bar, gives "foo.bar.baz".
                    verInfo = getVersionInfo(parentFile.getName());
                    if(verInfo == null)
                    {
                        verInfo = new VersionInfo(parentFile.getName(), "");
                    }
                    verInfo.id += "." + fileName.substring(0, fileName.lastIndexOf(".jar"));
                } 
                else 
                {
                    verInfo = new VersionInfo(fileName.substring(0, verEndPos), "");
                }
            }
            
            // Only the id is passed on; the version part is not used when building the module.
            return new WebLogicServerModule( verInfo.getId(), file );

        }
        else
        {
            return null;
        }        
    }

    /**
     * Reads the Class-Path of server/lib/weblogic.jar and reports whether any entry is named
     * oepe-contributions.jar. Read errors are logged and give false.
     */
    public boolean isSystemClasspathContributionsProvisioned()
    {
        try
        {
            final File serverLibFolder = new File( this.location, SERVER_LIB_FOLDER );
            final File weblogicJarFile = new File( serverLibFolder, WEBLOGIC_JAR );
            
            for( File cpJarFile : ManifestUtil.readManifestClasspath( weblogicJarFile ) )
            {
                if( cpJarFile.getName().equals( SYSTEM_CLASSPATH_CONTRIBUTIONS_JAR ) )
                {
                    return true;
                }
            }
            
            return false;
        }
        catch( IOException e )
        {
            WlsCorePlugin.logException( e );
        }
        
        return false;
    }

    /**
     * Returns, read-only, the Class-Path entries of the oepe-contributions.jar referenced from
     * weblogic.jar's manifest. The result is empty when weblogic.jar does not reference it, when
     * the jar does not exist, or when reading fails (logged).
     */
    public List<File> getSystemClasspathContributions()
    {
        try
        {
            final File serverLibFolder = new File( this.location, SERVER_LIB_FOLDER );
            final File weblogicJarFile = new File( serverLibFolder, WEBLOGIC_JAR );
            
            File systemClasspathContributionsJarFile = null;
            
            for( File cpJarFile : ManifestUtil.readManifestClasspath( weblogicJarFile ) )
            {
                if( cpJarFile.getName().equals( SYSTEM_CLASSPATH_CONTRIBUTIONS_JAR ) )
                {
                    systemClasspathContributionsJarFile = cpJarFile;
                    break;
                }
            }
            
            if( systemClasspathContributionsJarFile != null && systemClasspathContributionsJarFile.exists() )
            {
                return Collections.unmodifiableList( ManifestUtil.readManifestClasspath( systemClasspathContributionsJarFile ) );
            }
        }
        catch( IOException e )
        {
            WlsCorePlugin.logException( e );
        }
        
        return Collections.emptyList();
    }
    
    /**
     * Replaces the contributions with the given list and needs a non-null monitor. Progress adds
     * up to the 1000 units begun: 200 after reading the manifest, 600 for the manifest update or
     * its skip, and 200 for building the jar.
     */
    public void setSystemClasspathContributions( final List<File> contributions, final IProgressMonitor monitor ) 
        throws IOException
    {
        monitor.beginTask( Resources.changingSystemClasspathContributionsMsg, 1000 );

        try
        {
            final File serverLibFolder = new File( this.location, SERVER_LIB_FOLDER );
            final File weblogicJarFile = new File( serverLibFolder, WEBLOGIC_JAR );
            
            // The update sequence is as follows:
            //
            // 1. Make a copy of weblogic.jar.
            // 2. Remove weblogic.jar.
            // 3. Rename the copy of weblogic.jar to weblogic.jar.
            // 4. Update the META-INF/MANIFEST.MF in weblogic.jar to add 
            //    oepe-contributions.jar to the classpath, if needed.
            // 5. Build oepe-contributions.jar
            
            final String path = weblogicJarFile.getCanonicalPath();
            final File weblogicJarFileCopy = new File( path + ".copy" ); //$NON-NLS-1$
            FileUtil.copy( weblogicJarFile, weblogicJarFileCopy );
            
            // If weblogic.jar cannot be deleted, the copy is removed and an IOException is thrown
            // before anything on disk has changed.
            if( ! weblogicJarFile.delete() )
            {
                weblogicJarFileCopy.delete();
                throw new IOException( Resources.failedToUpdateWebLogicJar );
            }
            
            weblogicJarFileCopy.renameTo( weblogicJarFile );
            
            final Manifest weblogicJarManifest = ManifestUtil.readRawManifest( weblogicJarFile );
            
            File systemClasspathContributionsJarFile = null;
            
            // Reading the manifest back from the renamed file finds an existing
            // oepe-contributions.jar reference, so weblogic.jar's Class-Path gets that entry at
            // most once across repeated calls.
            for( File cpJarFile : ManifestUtil.readManifestClasspath( weblogicJarManifest, serverLibFolder ) )
            {
                if( cpJarFile.getName().equals( SYSTEM_CLASSPATH_CONTRIBUTIONS_JAR ) )
                {
                    systemClasspathContributionsJarFile = cpJarFile;
                    break;
                }
            }
            
            monitor.worked( 200 );
            
            // When the jar is not yet referenced, its name and a space are put in front of the
            // existing Class-Path, so "a.jar b.jar" becomes "oepe-contributions.jar a.jar b.jar".
            // Only META-INF/MANIFEST.MF inside weblogic.jar is rewritten.
            if( systemClasspathContributionsJarFile == null )
            {
                systemClasspathContributionsJarFile = new File( serverLibFolder, SYSTEM_CLASSPATH_CONTRIBUTIONS_JAR );
                
                String weblogicJarManifestClasspath = ManifestUtil.readManifestEntry( weblogicJarManifest, "Class-Path" ); //$NON-NLS-1$
                weblogicJarManifestClasspath = SYSTEM_CLASSPATH_CONTRIBUTIONS_JAR + ' ' + weblogicJarManifestClasspath;
                weblogicJarManifest.getMainAttributes().putValue( "Class-Path", weblogicJarManifestClasspath ); //$NON-NLS-1$
                
                final byte[] weblogicJarManifestContent = ManifestUtil.toByteArray( weblogicJarManifest );
                
                ZipUtil.update
                (
                    weblogicJarFile, 
                    "META-INF/MANIFEST.MF", //$NON-NLS-1$
                    new ByteArrayInputStream( weblogicJarManifestContent ), 
                    new SubProgressMonitor( monitor, 600, SubProgressMonitor.SUPPRESS_SUBTASK_LABEL )
                );
            }
            else
            {
                monitor.worked( 600 );
            }
            
            // The contributions jar holds nothing but a manifest whose Class-Path lists the given
            // files, written with server/lib passed as the base folder.
            final Manifest systemClasspathContributionsJarManifest = new Manifest();
            ManifestUtil.writeManifestClasspath( systemClasspathContributionsJarManifest, serverLibFolder, contributions );
            final byte[] systemClasspathContributionsJarManifestContent = ManifestUtil.toByteArray( systemClasspathContributionsJarManifest );
            
            // The manifest is staged in a folder named after the jar plus ".temp". That folder is
            // cleared first so leftovers from an earlier run are not zipped, and it is removed
            // again after zipping.
            final File systemClasspathContributionsJarStagingFolder
                = new File( systemClasspathContributionsJarFile.getAbsolutePath() + ".temp" ); //$NON-NLS-1$
            final File systemClasspathContributionsJarStagingFile
                = new File( systemClasspathContributionsJarStagingFolder, "META-INF/MANIFEST.MF" ); //$NON-NLS-1$
            
            FileUtil.delete( systemClasspathContributionsJarStagingFolder );
            FileUtil.writeFile( systemClasspathContributionsJarStagingFile, systemClasspathContributionsJarManifestContent );
            ZipUtil.zip( systemClasspathContributionsJarStagingFolder, systemClasspathContributionsJarFile );
            FileUtil.delete( systemClasspathContributionsJarStagingFolder );
            
            monitor.worked( 200 );
        }
        catch( IOException e )
        {
            // Failures are logged and rethrown to the caller, and done() in the finally block ends
            // the task on every path.
            WlsCorePlugin.logException( e );
            throw e;
        }
        finally
        {
            monitor.done();
        }
    }

    /**
     * Moves the given files to the front in their own order and drops their earlier positions:
     * current [a, b, c] with [c, d] gives [c, d, a, b]. The remaining 800 of the 1000 units go to
     * setSystemClasspathContributions.
     */
    public void addSystemClasspathContributions( final List<File> contributions, final IProgressMonitor monitor )
        throws IOException
    {
        monitor.beginTask( Resources.changingSystemClasspathContributionsMsg, 1000 );
        
        try
        {
            final List<File> entries = new ArrayList<File>( getSystemClasspathContributions() );
            entries.removeAll( contributions );
            entries.addAll( 0, contributions );
            
            monitor.worked( 200 );
            
            setSystemClasspathContributions( entries, new SubProgressMonitor
            (
                monitor, 800, 
                SubProgressMonitor.SUPPRESS_SUBTASK_LABEL
            ) );
        }
        finally
        {
            monitor.done();
        }
    }

    @Override
    public String toString()
    {
        return new StringBuilder( "WLS Install: " ).append( this.location.getAbsolutePath() ).toString(); //$NON-NLS-1$
    }

    /**
     * Throws RuntimeException with a message naming the install path when no version was detected.
     */
    private void assertValidInstall()
    {
        if( ! isValid() )
        {
            final String msg = Resources.bind( Resources.invalidInstallMsg, new Object[] { this.location.getAbsolutePath() } );
            throw new RuntimeException( msg );
        }
    }

    // nested classes
    
    private static final class Resources extends StaticStringResourceBundle
    {
        /**
         * Message strings for the library location labels, the progress task and the error texts
         * above, filled in by the static initializer through initializeMessages.
         */
        public static String sysLibsLocationLabelWebLogicServerInstallDir;
        public static String sysLibsLocationLabelModulesDir;
        public static String sysLibsLocationLabelCommonModulesDir;
        public static String invalidInstallMsg;
        public static String changingSystemClasspathContributionsMsg;
        public static String failedToUpdateWebLogicJar;
        
        static
        {
            initializeMessages( WebLogicServerInstall.class.getName(), Resources.class );
        }
    }
    
}
