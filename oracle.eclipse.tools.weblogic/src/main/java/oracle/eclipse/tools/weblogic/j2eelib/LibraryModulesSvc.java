package oracle.eclipse.tools.weblogic.j2eelib;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.eclipse.tools.common.util.StringUtil;
import oracle.eclipse.tools.common.util.fileio.FileUtil;
import oracle.eclipse.tools.common.util.fileio.ManifestUtil;
import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.common.util.wtp.WtpProjectUtil;
import oracle.eclipse.tools.util.EclipseFileUtil;
import oracle.eclipse.tools.util.JavaProjectUtil;
import oracle.eclipse.tools.weblogic.WlsEarUtil;
import oracle.eclipse.tools.weblogic.descriptors.ILibraryRef;
import oracle.eclipse.tools.weblogic.descriptors.ILibraryRefDescriptorPart;
import oracle.eclipse.tools.weblogic.descriptors.WebLogicDescriptorFactory;
import oracle.eclipse.tools.weblogic.facets.WlsEarFacet;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ProjectScope;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.modeling.ResourceStoreException;
import org.osgi.service.prefs.BackingStoreException;

/**
 * This service class provides access to the shared library registry and exposes operations for linking project
 * resources to the registered modules.
 */
public final class LibraryModulesSvc
{

    // NOTE. This class exposes methods to add a shared lib to a Java/ear projects. They contain duplicated logic. Java
    // projects need a change to the classpath. Ear projects need just an update in descriptor. That all. BUT, Java
    // projects are also automatically updated in referencing ear projects. These ear projects also need a change in
    // descriptor.

    private static final String WS_METADATA_LOCATION = ".metadata/.plugins/oracle.eclipse.tools.weblogic/libraries";
    /**
     * When this older directory exists it is used instead of WS_METADATA_LOCATION, so registries
     * kept there go on being read and written in place.
     */
    private static final String WS_METADATA_LOCATION_LEGACY =
        ".metadata/.plugins/com.bea.workshop.wls.core/libraries";
    /**
     * The leading slash is harmless because it is passed as the child argument of new File(parent,
     * child).
     */
    private static final String REGISTRY_FILE_NAME = "/registry.xml";

    /**
     * Created lazily by getRegistry and then kept for the life of the class; isLibraryExisting
     * reads this field directly, so it expects getRegistry to have run first.
     */
    private static LibraryModuleRegistry registry = null;

    /**
     * Returns a registry instance. The registry will be initialized if this is the first time it being requested.
     * 
     * @return The registry instance.
     */

    public static synchronized LibraryModuleRegistry getRegistry()
    {
        if( registry == null )
        {
            // The registry file sits in the legacy metadata directory if that exists, otherwise in
            // the current one.
            final File catfile = new File( getWorkspaceMetadataLocation(), REGISTRY_FILE_NAME );
            registry = new LibraryModuleRegistry( catfile );
        }

        return registry;
    }

    /**
     * Registers all shared libraries in given directory and any sub-directories. The registration is equivalent to
     * calling <code>registerLibraryModules(loc,null)</code>.
     * 
     * @param dir A directory to search libraries in. May not be null.
     */

    public static void registerLibraryModules( final File dir )
    {
        // Uses REPLACE for conflicts with modules already in the registry.
        registerLibraryModules( dir, null );
    }

    /**
     * Registers all shared libraries in given directory and any sub-directories.
     * 
     * @param dir A directory to search libraries in. May not be null.
     * @param filter An optional filter deciding whether a candidate module takes part in the registry. If no filter is
     *            supplied then all candidate modules are allowed.
     */

    public static void registerLibraryModules( final File dir, final IFilter filter )
    {
        if( dir == null )
        {
            final String msg = NLS.bind( Resources.paramCannotBeNull, "dir" );
            throw new IllegalArgumentException( msg );
        }

        final FileFilter extFilter = FileUtil.getExtensionFilter( new String[] { "ear", "war", "jar" } );

        // The whole tree is collected before any registration starts. A directory that does not
        // exist gives an empty list and nothing is registered.
        final List<File> fileList = listFiles( dir, extFilter );
        final File[] contents = fileList.toArray( new File[fileList.size()] );

        if( contents != null )
        {
            for( final File f : contents )
            {
                try
                {
                    // REPLACE is what sets this method apart from refreshLibraryModules, which
                    // passes IGNORE.
                    registerLibraryModule( f, filter, LibraryModuleRegistry.ConflictResolutionStrategyForAdd.REPLACE );
                }
                catch( final CoreException e )
                {
                    LoggingService.logException( "oracle.eclipse.tools.weblogic", e );
                }
            }
        }
    }

    /**
     * Refreshes all shared libraries in given directory and any sub-directories that were previously registered
     * 
     * @param dir A directory to search libraries in. May not be null.
     * @param filter An optional filter deciding whether a candidate module takes part in the registry. If no filter is
     *            supplied then all candidate modules are allowed.
     */

    public static void refreshLibraryModules( final File dir, final IFilter filter )
    {
        if( dir == null )
        {
            final String msg = NLS.bind( Resources.paramCannotBeNull, "dir" );
            throw new IllegalArgumentException( msg );
        }

        final FileFilter extFilter = FileUtil.getExtensionFilter( new String[] { "ear", "war", "jar" } );

        final List<File> fileList = listFiles( dir, extFilter );
        final File[] contents = fileList.toArray( new File[fileList.size()] );

        if( contents != null )
        {
            for( final File f : contents )
            {
                try
                {
                    registerLibraryModule( f, filter, LibraryModuleRegistry.ConflictResolutionStrategyForAdd.IGNORE );
                }
                catch( final CoreException e )
                {
                    LoggingService.logException( "oracle.eclipse.tools.weblogic", e );
                }
            }
        }
    }

    /**
     * Walks the tree depth first. Matching files of a directory come before the files of its
     * subdirectories, for example dir/a.jar comes before dir/sub/b.jar. Returns an empty list for
     * a null or missing directory.
     */
    private static List<File> listFiles( final File dir, final FileFilter extFilter )
    {

        final List<File> ret = new ArrayList<File>();

        if( dir != null && dir.exists() )
        {
            // The extension filter is applied per directory. The second, unfiltered listing is
            // needed to find subdirectories to descend into.
            final File[] matched = dir.listFiles( extFilter );
            if( matched == null )
            {
                return ret;
            }
            for( final File f : matched )
            {
                ret.add( f );
            }
            final File[] subEntries = dir.listFiles();
            if( subEntries == null )
            {
                return ret;
            }
            for( final File f : subEntries )
            {
                if( f.isDirectory() )
                {
                    ret.addAll( listFiles( f, extFilter ) );
                }
            }
            return ret;
        }
        else
        {
            return ret;
        }
    }

    /**
     * Registers a potential shared library resource at the given location. The registration attempt may fail for a
     * variety of reasons, most typical being something that is not a shared library, or a library that is malformed. If
     * a shared library is present then it is returned.
     * 
     * @param location The location of the library file.
     * @return The library module that was registered as a result of this method or null if a library module could not
     *         be or was not registered.
     * @throws CoreException Thrown if a resource at the given location could not be identified as a library module. It
     *             may not be a shared library at all or it may fail validation.
     */

    public static LibraryModule registerLibraryModule( final File location ) throws CoreException
    {
        return registerLibraryModule( location, null, LibraryModuleRegistry.ConflictResolutionStrategyForAdd.REPLACE );
    }

    /**
     * Registers a potential shared library resource at the given location. The registration attempt may fail for a
     * variety of reasons, most typical being something that is not a shared library, or a library that is malformed. If
     * a shared library is present then it is returned.
     * 
     * @param location The location of the library file.
     * @param filter An optional filter deciding whether the candidate module takes part in the registry. If no filter
     *            is supplied then the candidate module is allowed.
     * @return The library module that was registered as a result of this method or null if a library module could not
     *         be or was not registered
     * @throws CoreException Thrown if a resource at the given location could not be identified as a library module. It
     *             may not be a shared library at all or it may fail validation.
     */

    private static LibraryModule registerLibraryModule( final File location, final IFilter filter,
                                                        final LibraryModuleRegistry.ConflictResolutionStrategyForAdd strategyForAdd ) throws CoreException
    {
        if( location == null )
        {
            final String msg = NLS.bind( Resources.paramCannotBeNull, "location" );
            throw new IllegalArgumentException( msg );
        }

        Map<String, String> manifest;

        try
        {
            manifest = ManifestUtil.readManifest( location );
        }
        catch( final IOException e )
        {
            throw new CoreException( WlsCorePlugin.createErrorStatus( e ) );
        }

        // A library without an Extension-Name is named after its file. For example, foo-1.2.jar
        // becomes foo-1.2.
        String name = manifest.get( "Extension-Name" );

        if( name == null )
        {
            name = FileUtil.getNameWithoutExtension( location );
        }

        final String specVersionStr = manifest.get( "Specification-Version" );
        // Either version may be missing from the manifest, and is then left null rather than
        // defaulted.
        final Version specVersion = specVersionStr == null ? null : new Version( specVersionStr );

        final String implVersionStr = manifest.get( "Implementation-Version" );
        final Version implVersion = implVersionStr == null ? null : new Version( implVersionStr );

        // A reference built from a manifest never allows newer versions.
        final LibraryModuleRef ref = new LibraryModuleRef( name, specVersion, implVersion, false );

        return registerLibraryModule( ref, location, filter, strategyForAdd );
    }

    /**
     * Registers a potential shared library resource at the given location. This version registers a shared library
     * resource that is explicitly referenced.
     * 
     * @param ref The library module reference. May not be null.
     * @param location The location of the library archive.
     * @return The library module that was registered as a result of this method.
     * @throws CoreException Thrown on error.
     */

    public static LibraryModule registerLibraryModule( final LibraryModuleRef ref, final File location )
        throws CoreException
    {
        return registerLibraryModule( ref, location, null,
            LibraryModuleRegistry.ConflictResolutionStrategyForAdd.REPLACE );
    }

    /**
     * Registers a potential shared library resource at the given location. This version registers a shared library
     * resource that is explicitly referenced.
     * 
     * @param ref The library module reference. May not be null.
     * @param location The location of the library module. May not be null.
     * @param filter An optional filter deciding whether the candidate module takes part in the registry. If no filter
     *            is supplied then the candidate module is allowed.
     * @return The library module that was registered as a result of this method or null if a library module could not
     *         be or was not registered
     * @throws CoreException Thrown on error.
     */

    private static LibraryModule registerLibraryModule( final LibraryModuleRef ref, final File location,
                                                        final IFilter filter,
                                                        final LibraryModuleRegistry.ConflictResolutionStrategyForAdd strategyForAdd ) throws CoreException
    {
        if( ref == null )
        {
            final String msg = NLS.bind( Resources.paramCannotBeNull, "ref" );
            throw new IllegalArgumentException( msg );
        }

        if( location == null )
        {
            final String msg = NLS.bind( Resources.paramCannotBeNull, "location" );
            throw new IllegalArgumentException( msg );
        }

        final LibraryModuleRegistry reg = getRegistry();

        final LibraryModule libmod;

        try
        {
            // Constructing the module can fail with an IOException, which is thrown here before
            // the filter is consulted.
            libmod =
                new LibraryModule( location, ref.getName(), ref.getSpecificationVersion(),
                    ref.getImplementationVersion(), null, null, getTempDir() );
        }
        catch( final IOException ioe )
        {
            throw new CoreException( WlsCorePlugin.createErrorStatus( ioe ) );
        }

        try
        {
            // If the filter itself throws, the exception is only logged and the module goes on to
            // be registered as if it had passed.
            if( filter != null && !filter.check( libmod ) )
            {
                return null;
            }
        }
        catch( final Exception ex )
        {
            WlsCorePlugin.logException( ex );
        }

        // Returns null here without touching the registry, even under REPLACE.
        if( isLibraryExisting( ref, location ) )
        {
            // Already registered at this location.
            return null;
        }

        reg.add( libmod, strategyForAdd );

        return libmod;
    }

    /**
     * Checks if the library is already registered. In the case it is found we will simply return true. In the case of
     * no Library currently registered we return false.
     */

    public static boolean isLibraryExisting( final LibraryModuleRef ref, final File location )
    {
        // Reads the field without going through getRegistry, so it relies on getRegistry having
        // been called already.
        final LibraryModule[] libModules = registry.list();

        for( final LibraryModule lib : libModules )
        {
            // if libraries exist, ignore this registration
            if( lib.getName().equals( ref.getName() ) )
            {
                if( ( lib.getSpecificationVersion() == null ) ? ( ref.getSpecificationVersion() == null ) :
                    ( lib.getSpecificationVersion().equals( ref.getSpecificationVersion() ) ) )
                {
                    if( ( lib.getImplementationVersion() == null ) ? ( ref.getImplementationVersion() == null ) :
                        ( lib.getImplementationVersion().equals( ref.getImplementationVersion() ) ) )
                    {
                        // let's check the location if it's still there
                        if( lib.getLocation().equals( location ) )
                        {
                            // exact match found - ignoring!
                            return true;
                        }
                        else
                        {
                            // same lib but at a different location
                            break;
                        }
                    }
                }
            }
        }

        // nothing found - return false
        return false;
    }

    /**
     * Adds a shared library reference to a project.
     * 
     * @param project The project to add the library module reference to. This may be a Java project or ear project. If
     *            this is a Java project then any referencing ear projects with the WebLogic ear facet will be updated.
     *            May not be null.
     * @param libmodref The library module reference. May not be null.
     * @param libmodtype Optionally specify the library module type. This is needed to add the library module references
     *            to Java projects outside of and not referenced by an ear project.
     * @param overrides Optionally specify library modules that this library module overrides.
     * @throws CoreException Thrown on error.
     */

    public static void addLibraryModuleRef( final IProject project, final LibraryModuleRef libmodref,
                                            final ApplicationModule.Type libmodtype, final String... overrides )
        throws CoreException
    {
        if( project == null )
        {
            throw new IllegalArgumentException( "The project parameter cannot be null!" );
        }

        if( libmodref == null )
        {
            throw new IllegalArgumentException( "The libmodref parameter cannot be null!" );
        }

        final ApplicationModule.Type type;

        if( libmodtype == null )
        {
            // With no type given, the library must resolve in the registry. An ambiguous or
            // unknown reference is rethrown as a CoreException before any project is changed.
            try
            {
                type = getRegistry().resolve( libmodref ).getType();
            }
            catch( final AmbiguousReferenceException e )
            {
                throw new CoreException( WlsCorePlugin.createErrorStatus( e ) );
            }
            catch( final UnresolvableReferenceException e )
            {
                throw new CoreException( WlsCorePlugin.createErrorStatus( e ) );
            }
        }
        else
        {
            type = libmodtype;
        }

        // The ear check comes first, so an ear project takes only a descriptor entry whatever the
        // library type.
        if( WtpProjectUtil.isEarProject( project ) )
        {
            addToDescriptor( project, libmodref, overrides );
        }
        else if( type != ApplicationModule.Type.WAR )
        {
            if( WtpProjectUtil.isJavaProject( project ) )
            {
                addToClasspath( project, libmodref, overrides );

                // also add the reference to the descriptors of referencing ear projects with the WebLogic ear facet

                for( final IProject ear : WlsEarUtil.findReferencingEarProjects( project ) )
                {
                    if( WlsEarFacet.isInstalled( ear ) )
                    {
                        addToDescriptor( ear, libmodref, overrides );
                    }
                }
            }
            else
            {
                throw new IllegalArgumentException();
            }
        }
        else if( WtpProjectUtil.isDynamicWebProject( project ) )
        {
            // Class-path first, then descriptor. If the descriptor save fails, the class-path
            // change has already been made.
            addToClasspath( project, libmodref, overrides );
            addToDescriptor( project, libmodref, overrides );
        }
        else
        {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Adds a shared library reference to a project.
     * 
     * @param project The project to add the library module referenceto. This may be a Java project or an ear project.
     *            If this is a Java project then any referencing ear projects with the WebLogic ear facet will be
     *            updated. May not be null.
     * @param libmodref The library module reference. May not be null.
     * @param overrides Optionally specify library modules that this library module overrides.
     * @throws CoreException Thrown on error.
     */

    public static void addLibraryModuleRef( final IProject project, final LibraryModuleRef libmodref,
                                            final String... overrides ) throws CoreException
    {
        addLibraryModuleRef( project, libmodref, (ApplicationModule.Type) null, overrides );
    }

    /**
     * Adds a shared library reference to a project and registers the library file in the library registry.
     * 
     * @param project The project to add the library module referenceto. This may be a Java project or an ear project.
     *            If this is a Java project then any referencing ear projects with the WebLogic ear facet will be
     *            updated. May not be null.
     * @param libmodref The library module reference. May not be null.
     * @param libmodloc The location of the library module.
     * @param overrides Optionally specify library modules that this library module overrides.
     * @throws CoreException Thrown on error.
     */

    public static void addLibraryModuleRef( final IProject project, final LibraryModuleRef libmodref,
                                            final File libmodloc, final String... overrides ) throws CoreException
    {
        // Registration comes first so that resolving the type in the call below can find the
        // library. REPLACE is used for conflicts, and a null result when the library is already
        // registered is ignored.
        registerLibraryModule( libmodref, libmodloc );
        addLibraryModuleRef( project, libmodref, (ApplicationModule.Type) null, overrides );
    }

    /**
     * Adds a shared library reference to a project.
     * 
     * @param pj The project to add the library module reference to. May be a J2EE application module (ear) or any other
     *            other source module.
     * @param ref The library module reference.
     * @param overrides Optionally specify library modules that this library module overrides.
     * @throws CoreException Thrown on error.
     */

    public static void addToDescriptor( final IProject pj, final LibraryModuleRef ref, final String... overrides )
        throws CoreException
    {
        final ILibraryRefDescriptorPart desc = getDescriptor( pj );

        if( desc == null )
        {
            return;
        }

        try
        {
            desc.removeLibraryRef( ref.getName() );

            final ILibraryRef libref = desc.getLibraryRefs().insert();

            update( libref, ref );

            if( overrides.length > 0 )
            {
                // Places the new entry ahead of the named overridden libraries.
                libref.moveBefore( overrides );
            }

            desc.resource().save();
        }
        catch( final ResourceStoreException e )
        {
            throw new CoreException( WlsCorePlugin.createErrorStatus( e ) );
        }
        finally
        {
            desc.dispose();
        }
    }

    /**
     * Adds a library module to a Java project's class-path.
     * 
     * @param project The project to add the library module to. May not be null.
     * @param ref The library module reference. May not be null.
     * @param overrides Optionally specify library modules that this library module overrides. These must already be on
     *            the class-path.
     * @throws CoreException Thrown on error.
     */

    public static void addToClasspath( final IProject project, final LibraryModuleRef ref, final String... overrides )
        throws CoreException
    {
        final Set<String> overridesSet;

        overridesSet = new HashSet<String>();

        for( final String libmodname : overrides )
        {
            overridesSet.add( libmodname );
        }

        addToClasspath( project, ref, overridesSet );
    }

    private static void addToClasspath( final IProject project, final LibraryModuleRef libmodref,
                                        final Set<String> overrides ) throws CoreException
    {
        // Remove it first if it exists.
        removeFromClasspath( project, libmodref.getName() );

        final IJavaProject jproj = JavaCore.create( project );
        final IClasspathEntry[] old = jproj.getRawClasspath();
        final IClasspathEntry[] cp = new IClasspathEntry[old.length + 1];
        final IPath path = SharedLibraryContainer.convertLibraryRefToPath( libmodref );
        final IClasspathEntry cpe = JavaCore.newContainerEntry( path );

        if( !overrides.isEmpty() )
        {
            int pos = -1;

            for( int i = 0; i < old.length; i++ )
            {
                final IClasspathEntry x = old[i];

                if( SharedLibraryContainer.isSharedLibraryContainer( x ) )
                {
                    final LibraryModuleRef xlibref = SharedLibraryContainer.convertPathToLibraryRef( x.getPath() );

                    if( overrides.contains( xlibref.getName() ) )
                    {
                        pos = i;
                        break;
                    }
                }
            }

            if( pos == -1 )
            {
                System.arraycopy( old, 0, cp, 0, old.length );
                cp[old.length] = cpe;
            }
            else
            {
                System.arraycopy( old, 0, cp, 0, pos );
                cp[pos] = cpe;
                // Moves the entries from pos onward up by one slot, behind the inserted container.
                System.arraycopy( old, pos, cp, pos + 1, old.length - pos );
            }
        }
        else
        {
            System.arraycopy( old, 0, cp, 0, old.length );
            cp[old.length] = cpe;
        }

        jproj.setRawClasspath( cp, null );
    }

    /**
     * Removes a library module reference from a project.
     * 
     * @param project The project from which to remove the library module reference. This may be a Java project or an ear
     *            project. If this is not an ear project then referencing ear projects lose the reference too when none
     *            of their modules still has the library on its class-path.
     * @param libref The reference of the library for removal.
     */

    public static void removeLibraryModuleRef( final IProject project, final LibraryModuleRef libref )
        throws CoreException
    {
        removeLibraryModuleRef( project, libref.getName() );
    }

    /**
     * Removes a library module reference from a project.
     * 
     * @param project The project from which to remove the library module reference. This may be a Java project or an ear
     *            project. If this is not an ear project then referencing ear projects lose the reference too when none
     *            of their modules still has the library on its class-path.
     * @param libraryName The name of the library for removal.
     * @throws CoreException Throws on error.
     */

    public static void removeLibraryModuleRef( final IProject project, final String libraryName ) throws CoreException
    {
        if( project == null )
        {
            final String msg = NLS.bind( Resources.paramCannotBeNull, "project" );
            throw new IllegalArgumentException( msg );
        }

        if( libraryName == null )
        {
            final String msg = NLS.bind( Resources.paramCannotBeNull, "libraryName" );
            throw new IllegalArgumentException( msg );
        }

        if( JavaProjectUtil.isJavaProject( project ) )
        {
            if( !EclipseFileUtil.validateEdit( new IFile[] { project.getFile( ".classpath" ) } ).isOK() )
            {
                return;
            }

            removeFromClasspath( project, libraryName );
        }

        removeFromDescriptor( project, libraryName );

        if( !WtpProjectUtil.isEarProject( project ) )
        {
            // An ear keeps its reference as long as any project it references still has the
            // library on its class-path. The recursive call is made on an ear, so it goes no
            // further than one level.
            for( final IProject p : WtpProjectUtil.findReferencingEarProjects( project ) )
            {
                if( !isReferencedInDescriptor( p, libraryName ) )
                {
                    continue;
                }

                boolean referenced = false;

                for( final IProject q : WtpProjectUtil.findProjectsReferencedByEar( p ) )
                {
                    if( isOnClasspath( q, libraryName ) )
                    {
                        referenced = true;
                        break;
                    }
                }

                if( !referenced )
                {
                    removeLibraryModuleRef( p, libraryName );
                }
            }
        }
    }

    /**
     * Removes a library module reference from the given project descriptor (i.e. application.xml, weblogic-application
     * .xml, weblogic.xml).
     * 
     * @param project The Project that holds the descriptor to remove the reference
     * @param libraryName Name of the library to be removed.
     * @throws CoreException Thrown on error.
     */
    public static void removeFromDescriptor( final IProject project, final String libraryName ) throws CoreException
    {
        final ILibraryRefDescriptorPart desc = getDescriptor( project );

        if( desc != null )
        {
            try
            {
                desc.removeLibraryRef( libraryName );
                desc.resource().save();
            }
            catch( final ResourceStoreException e )
            {
                throw new CoreException( WlsCorePlugin.createErrorStatus( e ) );
            }
            finally
            {
                desc.dispose();
            }
        }
    }

    /**
     * Removes the shared library from the class-path.
     * 
     * @param project The project to remove the library module reference from. May not be null.
     * @param libraryName The name of the library for removal.
     * @throws CoreException Thrown on error.
     */

    public static void removeFromClasspath( final IProject project, final String libraryName ) throws CoreException
    {
        SharedLibraryContainer.removeFromClasspath( project, libraryName );
    }

    /**
     * Updates a shared library to a different version. If the project has compile time usage of the library then its
     * classpath will also be updated.
     * 
     * @param project The project containing the shared library to be updated. May not be null.
     * @param currentExtensionName The current name of the library.
     * @param newRef The new library extension reference.
     * @throws CoreException Thrown on error.
     */

    public static void updateLibraryModuleRef( final IProject project, final String currentExtensionName,
                                               final LibraryModuleRef newRef ) throws CoreException
    {
        updateInClasspath( project, currentExtensionName, newRef );
        updateInDescriptor( project, currentExtensionName, newRef );
    }

    /**
     * Rewrites only the first container entry whose second path segment equals
     * currentExtensionName. Any container kind qualifies as long as its path has at least two
     * segments. The first segment, access rules, extra attributes and exported flag are all kept.
     */
    public static void updateInClasspath( final IProject project, final String currentExtensionName,
                                          final LibraryModuleRef newRef ) throws CoreException
    {
        // Only need to change the classpath for a Java project.
        if( project.hasNature( "org.eclipse.jdt.core.javanature" ) )
        {
            final IJavaProject jproj = JavaCore.create( project );
            final IClasspathEntry[] projectCPEntries = jproj.getRawClasspath();

            checkCPEntry : for( int cpIndex = 0; cpIndex < projectCPEntries.length; cpIndex++ )
            {
                final IClasspathEntry cpe = projectCPEntries[cpIndex];

                if( cpe.getEntryKind() == IClasspathEntry.CPE_CONTAINER )
                {
                    if( cpe.getPath().segmentCount() >= 2 )
                    {
                        final String extId = cpe.getPath().segments()[1];
                        if( extId.equals( currentExtensionName ) )
                        {
                            // A missing version leaves no segment, so the implementation version,
                            // read back from the fifth segment, is written only after a spec version.
                            String spec = "";
                            if( newRef.getSpecificationVersion() != null )
                            {
                                spec = newRef.getSpecificationVersion().toString();
                            }

                            String impl = "";
                            if( newRef.getSpecificationVersion() != null && newRef.getImplementationVersion() != null )
                            {
                                impl = newRef.getImplementationVersion().toString();
                            }

                            String matchType = "allow-newer";
                            if( !newRef.getAllowNewerVersions() )
                            {
                                matchType = "exact";
                            }

                            final String sep = "/";
                            // The path has the form first-segment/name/match/spec/impl. For
                            // example, name lib, spec 2.0, impl 2.0.1 with newer versions allowed
                            // gives <first>/lib/allow-newer/2.0/2.0.1.
                            final IPath newPath =
                                new Path( new StringBuilder( cpe.getPath().segments()[0] ).append( sep ).append( newRef.getName() ).append( sep ).append(
                                    matchType ).append( sep ).append( spec ).append( sep ).append( impl ).toString() );
                            final IClasspathEntry newEntry =
                                JavaCore.newContainerEntry( newPath, cpe.getAccessRules(), cpe.getExtraAttributes(),
                                    cpe.isExported() );
                            projectCPEntries[cpIndex] = newEntry;
                            jproj.setRawClasspath( projectCPEntries, null );

                            break checkCPEntry;
                        }
                    }
                }
            }
        }
    }

    public static void updateInDescriptor( final IProject project, final String currentLibraryName,
                                           final LibraryModuleRef newRef ) throws CoreException
    {

        final ILibraryRefDescriptorPart desc = getDescriptor( project );

        if( desc == null )
        {
            return;
        }

        try
        {
            final ILibraryRef libref = desc.getLibraryRef( currentLibraryName );

            if( libref != null )
            {
                update( libref, newRef );
            }

            desc.resource().save();
        }
        catch( final ResourceStoreException e )
        {
            throw new CoreException( WlsCorePlugin.createErrorStatus( e ) );
        }
        finally
        {
            desc.dispose();
        }
    }

    /**
     * Returns a list of library module references declared in a project's class-path. This operation is expensive as it
     * actually parses the raw class-path.
     * 
     * @param pj The project to search. May not be null.
     * @return List of object representations of shared library references.
     * @throws CoreException Thrown on error.
     */

    public static List<LibraryModuleRef> getClasspathReferences( final IProject pj ) throws CoreException
    {
        final List<LibraryModuleRef> list = new ArrayList<LibraryModuleRef>();

        if( !JavaProjectUtil.isJavaProject( pj ) )
        {
            return list;
        }

        final IJavaProject jpj = JavaCore.create( pj );

        for( final IClasspathEntry cpe : jpj.getRawClasspath() )
        {
            if( SharedLibraryContainer.isSharedLibraryContainer( cpe ) )
            {
                list.add( SharedLibraryContainer.convertPathToLibraryRef( cpe.getPath() ) );
            }
        }

        return list;
    }

    /**
     * Checks if the library given by <code>libraryName</code> is present in the class-path of the given project.
     * 
     * @param pj The project to check. May not be null.
     * @param libraryName The name of the library. May not be null.
     * @return True if the library is on the class-path, false if not.
     * @throws CoreException Thrown on error.
     */

    public static boolean isOnClasspath( final IProject pj, final String libraryName ) throws CoreException
    {
        return SharedLibraryContainer.isOnClasspath( pj, libraryName );
    }

    /**
     * Returns a list of library module references declared in a project's descriptor.
     * 
     * @param pj The project to search. May not be null.
     * @return List of object representations of module library references.
     * @throws CoreException Thrown on error.
     */

    public static List<LibraryModuleRef> getDescriptorReferences( final IProject pj ) throws CoreException
    {
        final ILibraryRefDescriptorPart desc = getDescriptor( pj );
        final List<LibraryModuleRef> result;

        if( desc != null )
        {
            result = new ArrayList<LibraryModuleRef>();

            try
            {
                for( final ILibraryRef libref : desc.getLibraryRefs() )
                {
                    result.add( convert( libref ) );
                }
            }
            finally
            {
                desc.dispose();
            }
        }
        else
        {
            result = Collections.emptyList();
        }

        return result;
    }

    /**
     * Checks if the specified library is referenced by the project.
     * 
     * @param pj The project to check. May not be null.
     * @param libraryName The name of the library.
     * @return True if the library library is referenced by the project, false otherwise.
     * @throws CoreException Thrown on error.
     */

    public static boolean isReferencedInDescriptor( final IProject pj, final String libraryName )
        throws CoreException
    {
        final ILibraryRefDescriptorPart desc = getDescriptor( pj );
        final boolean result;

        if( desc == null )
        {
            result = false;
        }
        else
        {
            result = desc.getLibraryRef( libraryName ) == null ? false : true;
            desc.dispose();
        }

        return result;
    }

    /**
     * Resolves a library module reference.
     * 
     * @param ref The reference to be resolved.
     * @return Resolved library module representation.
     * @throws CoreException Thrown on error.
     */

    public static LibraryModule resolve( final LibraryModuleRef ref ) throws CoreException
    {
        try
        {
            return getRegistry().resolve( ref );
        }
        catch( final UnresolvableReferenceException e )
        {
            throw new CoreException( WlsCorePlugin.createErrorStatus( e ) );
        }
        catch( final AmbiguousReferenceException e )
        {
            throw new CoreException( WlsCorePlugin.createErrorStatus( e ) );
        }
    }

    /**
     * Returns the value of a per-project preference determining whether Tools should model Shared Library usage for
     * this project using Shared Libraries or by adding libraries into the application module.
     * 
     * @param project The project to interrogate.
     * @return True if shared library usage should be modeled, false otherwise.
     */

    public static boolean getUsagePreference( final IProject project )
    {
        final IEclipsePreferences prefs = getProjectPreferences( project );
        // Defaults to true when the project has never stored the preference.
        return prefs.getBoolean( "use.library.modules", true );
    }

    /**
     * Sets the value of a per-project preference determining whether Tools should model Shared Library usage for this
     * project using Shared Libraries or by adding libraries into the application module.
     * 
     * @param project The project.
     * @param useLibraryModules Set to true to model libraries as shared library references.
     */

    public static void setUsagePreference( final IProject project, final boolean useLibraryModules )
    {
        final IEclipsePreferences prefs = getProjectPreferences( project );
        prefs.putBoolean( "use.library.modules", useLibraryModules );

        try
        {
            // The value is already set in the node, so a failed flush is only logged and the value
            // may not persist.
            prefs.flush();
        }
        catch( final BackingStoreException e )
        {
            LoggingService.logException( "oracle.eclipse.tools.weblogic", e );
        }
    }

    private static IEclipsePreferences getProjectPreferences( final IProject project )
    {
        final ProjectScope pjprefs = new ProjectScope( project );

        return pjprefs.getNode( "oracle.eclipse.tools.weblogic" );
    }

    /**
     * This is the same directory as the registry metadata location, not a system temporary
     * directory.
     */
    public static File getTempDir()
    {
        return getWorkspaceMetadataLocation();
    }

    /**
     * Returns null for any project that is neither an ear nor a dynamic web project. Every caller
     * checks for that, and each non-null descriptor must be disposed.
     */
    private static ILibraryRefDescriptorPart getDescriptor( final IProject project )
    {
        if( WtpProjectUtil.isEarProject( project ) )
        {
            return WebLogicDescriptorFactory.getAppDescriptor( project );
        }
        else if( WtpProjectUtil.isDynamicWebProject( project ) )
        {
            return WebLogicDescriptorFactory.getWebDescriptor( project );
        }

        return null;
    }

    /**
     * A missing name becomes an empty string and missing versions become null. An unset
     * exact-match flag counts as true, which gives a reference that does not allow newer versions.
     */
    public static final LibraryModuleRef convert( final ILibraryRef libref )
    {
        final String name = libref.getLibraryName().text();
        final String specVersion = libref.getSpecificationVersion().text();
        final String implVersion = libref.getImplementationVersion().text();
        final boolean exactMatch = libref.isExactMatchRequired().content( true );

        return new LibraryModuleRef( name != null ? name : "", specVersion != null ? new Version( specVersion ) : null,
            implVersion != null ? new Version( implVersion ) : null, !exactMatch );
    }

    /**
     * The inverse of convert. Null versions are written through toStringNullable, and exact match
     * is the negation of allow-newer.
     */
    private static final void update( final ILibraryRef target, final LibraryModuleRef source )
    {
        target.setLibraryName( source.getName() );
        target.setSpecificationVersion( StringUtil.toStringNullable( source.getSpecificationVersion() ) );
        target.setImplementationVersion( StringUtil.toStringNullable( source.getImplementationVersion() ) );
        target.setExactMatchRequired( !source.getAllowNewerVersions() );
    }

    private static final File getWorkspaceMetadataLocation()
    {
        final IWorkspace ws = ResourcesPlugin.getWorkspace();
        final File wsdir = ws.getRoot().getLocation().toFile();
        File wsmdloc = new File( wsdir, WS_METADATA_LOCATION_LEGACY );
        if( !wsmdloc.exists() )
        {
            wsmdloc = new File( wsdir, WS_METADATA_LOCATION );
        }
        return wsmdloc;
    }

    // *** Message Bundle ***

    private static final class Resources extends NLS
    {
        public static String paramCannotBeNull;

        static
        {
            initializeMessages( LibraryModulesSvc.class.getName(), Resources.class );
        }
    }

}
