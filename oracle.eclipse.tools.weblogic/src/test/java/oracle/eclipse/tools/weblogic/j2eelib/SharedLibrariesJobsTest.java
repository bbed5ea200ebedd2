/*
 * Drives shared WebLogic libraries end to end on a live workspace. Library jars and wars are built
 * under the temporary directory with manifest attributes such as Extension-Name and
 * Specification-Version, registered with LibraryModulesSvc, and then referenced from projects
 * through the classpath container, a library provider, a built project or an EAR operation; each
 * test then checks the resulting classpath entries, markers, registry content or deployment
 * descriptors. Most project and jar helpers come from LibsTestProjects; lib and attrs build
 * library manifests here, and runProvider runs a provider operation as the facet framework would.
 * Runtimes created during a test are removed after it, and each test uses its own library and
 * project names.
 */
package oracle.eclipse.tools.weblogic.j2eelib;

import static oracle.eclipse.tools.weblogic.facets.LibsTestProjects.facets;
import static oracle.eclipse.tools.weblogic.facets.LibsTestProjects.fv;
import static oracle.eclipse.tools.weblogic.facets.LibsTestProjects.install;
import static oracle.eclipse.tools.weblogic.facets.LibsTestProjects.jar;
import static oracle.eclipse.tools.weblogic.facets.LibsTestProjects.project;
import static oracle.eclipse.tools.weblogic.facets.LibsTestProjects.provider;
import static oracle.eclipse.tools.weblogic.facets.LibsTestProjects.read;
import static oracle.eclipse.tools.weblogic.facets.LibsTestProjects.runtime;
import static oracle.eclipse.tools.weblogic.facets.LibsTestProjects.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.eclipse.tools.weblogic.facets.LibsTestProjects;
import oracle.eclipse.tools.weblogic.j2eelib.internal.validation.J2EELibraryFrameworkValidator;
import oracle.eclipse.tools.weblogic.test.TestHost;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jst.common.project.facet.core.libprov.ILibraryProvider;
import org.eclipse.jst.common.project.facet.core.libprov.LibraryProviderFramework;
import org.eclipse.jst.common.project.facet.core.libprov.LibraryProviderOperationConfig;
import org.eclipse.jst.common.project.facet.core.libprov.internal.LibraryProvider;
import org.eclipse.jst.j2ee.application.internal.operations.AddComponentToEnterpriseApplicationDataModelProvider;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.frameworks.datamodel.DataModelFactory;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.server.core.ServerCore;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Shared libraries: the registry, auto-registration, references, the container, validation,
 * the library providers, EAR propagation and the JSF provider.
 */
public class SharedLibrariesJobsTest
{
    /**
     * Marker type the library validator uses; its problem-type attribute names the kind of
     * problem.
     */
    private static final String MARKER = "oracle.eclipse.tools.weblogic.j2eelib.validation.marker";

    /**
     * Per-test directory holding every jar and war built here; File-based helpers get it through
     * toFile().
     */
    @TempDir
    Path tmp;

    /**
     * Runs after every test, even a failing one, so runtimes created through
     * LibsTestProjects.runtime do not leak into later tests.
     */
    @AfterEach
    public void deleteRuntimes() throws Exception
    {
        LibsTestProjects.deleteRuntimes();
    }

    /**
     * A registered library referenced through the shared-library provider lands on the
     * project's classpath as a container that resolves to the jar and its manifest Class-Path;
     * the provider's uninstall takes it off.
     */
    @Test
    public void providerReferencesARegisteredLibrary() throws Exception
    {
        // d4foo's manifest Class-Path names d4bar.jar, created next to it on the following line,
        // so the container must resolve that name against the directory of d4foo.jar.
        final File foo = lib( "d4foo", "1.0", "1.0.1", "d4bar.jar" );
        jar( new File( foo.getParentFile(), "d4bar.jar" ), Map.of() );
        // Registration takes the library name from the jar's Extension-Name; a plain jar is
        // expected to register as type JAR.
        final LibraryModule m = LibraryModulesSvc.registerLibraryModule( foo );
        assertEquals( "d4foo", m.getName() );
        assertEquals( ApplicationModule.Type.JAR, m.getType() );

        final IProject p = project( "shl1", true, null );
        final IFacetedProject fp = facets( p, null, "java=1.8", "jst.utility=1.0" );
        final LibraryProvider base = (LibraryProvider) LibraryProviderFramework.getProvider( "wls-shared-library-provider" );
        // Provider attributes are name d4foo, spec version 1.0 and allow newer; they reappear in
        // the container path checked below as d4foo/allow-newer/1.0.
        final ILibraryProvider prov = provider( base, attrs( "library.name", "d4foo", "library.spec.version", "1.0", "library.allow.newer", "true" ) );
        runProvider( base, "INSTALL", fp, prov );

        final IJavaProject jp = JavaCore.create( p );
        final IClasspathEntry[] raw = jp.getRawClasspath();
        // The container is expected as the last raw classpath entry; when the implementation
        // version is pinned and newer is not allowed, the segment reads exact, as in the path
        // parsed further down.
        assertEquals( "oracle.eclipse.tools.weblogic.lib.shared/d4foo/allow-newer/1.0", raw[ raw.length - 1 ].getPath().toString() );
        final List<String> entries = new ArrayList<>();
        for( IClasspathEntry e : JavaCore.getClasspathContainer( raw[ raw.length - 1 ].getPath(), jp ).getClasspathEntries() )
        {
            // Canonical paths are compared so that links in the temporary directory's path do not
            // break the comparison.
            entries.add( e.getPath().toFile().getCanonicalPath() );
        }
        // The library jar comes first, then the entries of its manifest Class-Path.
        assertEquals( List.of( foo.getCanonicalPath(), new File( foo.getParentFile(), "d4bar.jar" ).getCanonicalPath() ), entries );

        runProvider( base, "UNINSTALL", fp, prov );
        // Running the provider's uninstall is expected to remove the container entry for d4foo.
        assertFalse( LibraryModulesSvc.isOnClasspath( p, "d4foo" ) );
    }

    /**
     * The container of a WAR library explodes the archive and resolves to its WEB-INF/lib
     * jars and its WEB-INF/classes, zipped.
     */
    @Test
    public void warLibraryContainerExplodesTheArchive() throws Exception
    {
        TestHost.get();
        // A war whose manifest names it d4web, holding one jar under WEB-INF/lib and one class
        // under WEB-INF/classes.
        final File war = jar( new File( this.tmp.toFile(), "d4web.war" ), attrs( "Extension-Name", "d4web", "Specification-Version", "1.0" ),
                              "WEB-INF/lib/x.jar", "x", "WEB-INF/classes/A.class", "A" );
        assertEquals( ApplicationModule.Type.WAR, LibraryModulesSvc.registerLibraryModule( war ).getType() );
        final IProject p = project( "shlwar", true, null );
        // A reference with no spec or implementation version and newer allowed, which matches any
        // registered d4web.
        SharedLibraryContainer.addToClasspath( p, new LibraryModuleRef( "d4web", null, null, true ) );
        final IJavaProject jp = JavaCore.create( p );
        final IClasspathEntry[] raw = jp.getRawClasspath();
        final List<String> entries = new ArrayList<>();
        for( IClasspathEntry e : JavaCore.getClasspathContainer( raw[ raw.length - 1 ].getPath(), jp ).getClasspathEntries() )
        {
            // Every container entry must be a real file on disk; the message shows the path that
            // is missing.
            assertTrue( e.getPath().toFile().isFile(), e.getPath().toString() );
            entries.add( e.getPath().toFile().getParentFile().getName() + "/" + e.getPath().lastSegment() );
        }
        // Each entry is shown as its folder and file name: x.jar from the exploded WEB-INF/lib,
        // and the classes folder zipped into classes.jar inside WEB-INF.
        assertEquals( List.of( "lib/x.jar", "WEB-INF/classes.jar" ), entries );
    }

    /**
     * The registry picks the newest implementation that matches, refuses a spec version it
     * has not got and a library registered twice; a provider config for an unregistered library
     * is invalid.
     */
    @Test
    public void registryResolvesByVersion() throws Exception
    {
        // Two implementations of the same spec 1.0 at different paths: 1.0.1 here and 1.0.2 in
        // other/d4v.jar.
        final File v1 = lib( "d4v", "1.0", "1.0.1", null );
        final File v2 = jar( new File( this.tmp.toFile(), "other/d4v.jar" ),
                             attrs( "Extension-Name", "d4v", "Specification-Version", "1.0", "Implementation-Version", "1.0.2" ) );
        assertNotNull( LibraryModulesSvc.registerLibraryModule( v1 ) );
        assertNotNull( LibraryModulesSvc.registerLibraryModule( v2 ) );
        // Registering the same jar a second time returns null instead of a second module.
        assertNull( LibraryModulesSvc.registerLibraryModule( v1 ) );
        // With spec 1.0, no implementation version and newer allowed, the newest match wins: 1.0.2
        // over 1.0.1.
        assertEquals( "1.0.2", LibraryModulesSvc.resolve( new LibraryModuleRef( "d4v", new Version( "1.0" ), null, true ) )
            .getImplementationVersion().toString() );
        // Pinning implementation 1.0.1 without allowing newer gives exactly 1.0.1, even though
        // 1.0.2 is registered.
        assertEquals( "1.0.1", LibraryModulesSvc.resolve( new LibraryModuleRef( "d4v", new Version( "1.0" ), new Version( "1.0.1" ), false ) )
            .getImplementationVersion().toString() );
        // No d4v with spec 2.0 is registered, so resolving throws a CoreException instead of
        // returning null.
        assertThrows( CoreException.class, () -> LibraryModulesSvc.resolve( new LibraryModuleRef( "d4v", new Version( "2.0" ), null, false ) ) );

        // The path segments after the container id are name, exact, spec and implementation;
        // parsing is expected to give the same reference with newer not allowed.
        final LibraryModuleRef ref = SharedLibraryContainer.convertPathToLibraryRef(
            new org.eclipse.core.runtime.Path( "oracle.eclipse.tools.weblogic.lib.shared/d4v/exact/1.0/1.0.1" ) );
        assertEquals( new LibraryModuleRef( "d4v", new Version( "1.0" ), new Version( "1.0.1" ), false ), ref );

        // a library referenced at a location that another library holds is not registered twice there
        final File taken = jar( new File( this.tmp.toFile(), "d4taken/taken.jar" ), attrs() );
        // d4moved is registered at its own jar first, then again at the jar that d4taken already
        // holds.
        final LibraryModuleRef moved = new LibraryModuleRef( "d4moved", new Version( "1.0" ), null, false );
        LibraryModulesSvc.registerLibraryModule( moved, jar( new File( this.tmp.toFile(), "d4moved/moved.jar" ), attrs() ) );
        LibraryModulesSvc.registerLibraryModule( new LibraryModuleRef( "d4taken", new Version( "1.0" ), null, false ), taken );
        LibraryModulesSvc.registerLibraryModule( moved, taken );
        // Only one registry entry may point at taken.jar after the second registration of d4moved
        // there.
        assertEquals( 1, Arrays.stream( LibraryModulesSvc.getRegistry().list() ).filter( m -> m.getLocation().equals( taken ) ).count() );

        final IProject p = project( "shl2", true, null );
        final IFacetedProject fp = facets( p, null, "java=1.8" );
        final LibraryProvider base = (LibraryProvider) LibraryProviderFramework.getProvider( "wls-shared-library-provider" );
        final LibraryProviderOperationConfig cfg = base.createOperationConfig( "INSTALL" );
        // The provider names a library that was never registered, so validating the install config
        // must report ERROR.
        cfg.init( fp, fv( "java=1.8" ), provider( base, attrs( "library.name", "d4nothere" ) ) );
        assertEquals( org.eclipse.core.runtime.IStatus.ERROR, cfg.validate().getSeverity() );
        // The config is disposed after use, as runProvider does.
        cfg.dispose();
    }

    /**
     * A classpath reference to a library that is not registered is marked on the project when
     * the registry changes; once the library is registered, the mark goes.
     */
    @Test
    public void unresolvableReferencesAreMarked() throws Exception
    {
        final IProject p = project( "shl3", true, null );
        facets( p, null, "java=1.8" );
        // The reference is put on the classpath while d4ghost is not registered.
        SharedLibraryContainer.addToClasspath( p, new LibraryModuleRef( "d4ghost", null, null, true ) );
        // The registry-changed handler is called directly, so markers are checked right after it
        // returns.
        J2EELibraryFrameworkValidator.handleRegistryChangedEvent();
        final IMarker[] markers = p.findMarkers( MARKER, false, IResource.DEPTH_ZERO );
        assertEquals( 1, markers.length );
        assertEquals( IMarker.SEVERITY_ERROR, markers[ 0 ].getAttribute( IMarker.SEVERITY, -1 ) );
        // The problem type identifies a classpath reference that could not be resolved.
        assertEquals( "UnableToResolveLibraryProblem_Classpath", markers[ 0 ].getAttribute( "problem-type" ) );

        // d4ghost with spec 1.0 satisfies the reference, which asks for no version and allows
        // newer.
        LibraryModulesSvc.registerLibraryModule( lib( "d4ghost", "1.0", null, null ) );
        J2EELibraryFrameworkValidator.handleRegistryChangedEvent();
        assertEquals( 0, p.findMarkers( MARKER, false, IResource.DEPTH_ZERO ).length );
    }

    /**
     * The validator the WebLogic facets add to the build marks a utility module that uses a
     * JAR library without being part of an EAR.
     */
    @Test
    public void buildMarksLibraryUseOutsideAnEar() throws Exception
    {
        LibraryModulesSvc.registerLibraryModule( lib( "d4solo", "1.0", null, null ) );
        final IProject util = project( "shl5", true, "src" );
        facets( util, null, "java=1.8", "jst.utility=1.0", "wls.utility=10.3" );
        LibraryModulesSvc.addLibraryModuleRef( util, new LibraryModuleRef( "d4solo", null, null, true ) );
        // A full build runs the project's builders whatever has changed, which triggers the
        // validator added with the wls.utility facet.
        util.build( org.eclipse.core.resources.IncrementalProjectBuilder.FULL_BUILD, null );
        final List<String> types = new ArrayList<>();
        for( IMarker m : util.findMarkers( MARKER, false, IResource.DEPTH_ZERO ) )
        {
            types.add( (String) m.getAttribute( "problem-type" ) );
        }
        // Exactly one marker is expected, and it says the module must be part of an EAR to use the
        // library.
        assertEquals( List.of( "MustBePartOfEarToUseLibProblem" ), types );
    }

    /**
     * Adding a module that references a shared library to a WebLogic EAR adds the reference to
     * the EAR's weblogic-application.xml.
     */
    @Test
    public void earTakesTheLibraryReferencesOfItsModules() throws Exception
    {
        LibraryModulesSvc.registerLibraryModule( lib( "d4ear", "2.0", null, null ) );
        final IProject util = project( "shl4", true, "src" );
        facets( util, null, "java=1.8", "jst.utility=1.0" );
        // The utility module's reference asks for spec 2.0 with newer allowed; the EAR descriptor
        // is expected to get this same reference.
        LibraryModulesSvc.addLibraryModuleRef( util, new LibraryModuleRef( "d4ear", new Version( "2.0" ), null, true ) );
        final IProject ear = project( "shlear4", false, "EarContent" );
        facets( ear, null, "jst.ear=5.0", "wls.ear=10.3.6" );

        // The add-component operation takes the EAR component as its source and the modules to add
        // as the target list.
        final IDataModel dm = DataModelFactory.createDataModel( new AddComponentToEnterpriseApplicationDataModelProvider() );
        dm.setProperty( AddComponentToEnterpriseApplicationDataModelProvider.SOURCE_COMPONENT, ComponentCore.createComponent( ear ) );
        dm.setProperty( AddComponentToEnterpriseApplicationDataModelProvider.TARGET_COMPONENT_LIST,
                        new ArrayList<Object>( List.of( ComponentCore.createComponent( util ) ) ) );
        // The operation must finish with an OK status before the descriptor is read.
        assertTrue( dm.getDefaultOperation().execute( null, null ).isOK() );
        assertEquals( List.of( new LibraryModuleRef( "d4ear", new Version( "2.0" ), null, true ) ),
                      LibraryModulesSvc.getDescriptorReferences( ear ) );
    }

    /**
     * A new WebLogic runtime registers the install's deployable libraries, leaving out JSF 2.0
     * on 12.1.2 and later.
     */
    @Test
    public void newRuntimeRegistersDeployableLibraries() throws Exception
    {
        final File home = install( this.tmp.toFile(), "12.1.3.0" );
        jar( new File( home, "common/deployable-libraries/jsf-2.0.war" ), attrs( "Extension-Name", "jsf", "Specification-Version", "2.0" ) );
        jar( new File( home, "common/deployable-libraries/d4jstl-1.2.war" ), attrs( "Extension-Name", "d4jstl", "Specification-Version", "1.2" ) );
        // The runtime's name is kept to look the runtime up again for the re-saves below.
        final String id = runtime( "WebLogic 12.1.3 (libs)", home ).getName();

        // The startup handler starts listening on its own thread after the host has started: until
        // the library is there, saving the runtime again fires another change.
        final LibraryModuleRef jstl = new LibraryModuleRef( "d4jstl", new Version( "1.2" ), null, false );
        // Polls up to 99 times at 100 ms; at i = 10, 20, ..., 90 the runtime is saved again to
        // fire another change, and starting at 1 keeps the first step from saving at once.
        for( int i = 1; i < 100 && !LibraryModulesSvc.getRegistry().isLibraryExisting( jstl ); i++ )
        {
            Thread.sleep( 100 );
            if( i % 10 == 0 )
            {
                ServerCore.findRuntime( id ).createWorkingCopy().save( true, null );
            }
        }
        // If the loop timed out, resolve fails here instead of returning a library.
        assertEquals( ApplicationModule.Type.WAR, LibraryModulesSvc.resolve( jstl ).getType() );
        // jsf 2.0 must be left out because the install is 12.1.3, at or above 12.1.2.
        assertFalse( LibraryModulesSvc.getRegistry().isLibraryExisting( new LibraryModuleRef( "jsf", new Version( "2.0" ), null, false ) ) );
    }

    /**
     * The JSF RI shared-library provider references the jsf-ri library in weblogic.xml and
     * sets web.xml up for the RI.
     */
    @Test
    public void jsfProviderReferencesTheLibraryAndSetsUpWebXml() throws Exception
    {
        // The jsf-ri library the JSF provider refers to must be registered before the provider
        // runs.
        LibraryModulesSvc.registerLibraryModule( jar( new File( this.tmp.toFile(), "jsf-ri.war" ),
                                                      attrs( "Extension-Name", "jsf-ri", "Specification-Version", "1.2" ) ) );
        final IProject web = project( "shlweb", true, "WebContent" );
        // A minimal Java EE 2.5 web.xml, written before the provider runs so the provider has a
        // file to add the FacesServlet and listener to.
        write( web.getFile( "WebContent/WEB-INF/web.xml" ),
               "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"2.5\">\n</web-app>\n" );
        final IFacetedProject fp = facets( web, null, "java=1.8", "jst.web=2.5", "wls.web=10.3.6" );
        final LibraryProvider prov = (LibraryProvider) LibraryProviderFramework.getProvider( "wls-jsf-ri-shared-library-provider" );
        // The JSF provider is both the actions and the configured provider, so no extra attributes
        // are passed.
        runProvider( prov, "INSTALL", fp, prov );

        // The weblogic.xml reference carries no versions and allows newer.
        assertEquals( List.of( new LibraryModuleRef( "jsf-ri", null, null, true ) ), LibraryModulesSvc.getDescriptorReferences( web ) );
        final String webXml = read( web.getFile( "WebContent/WEB-INF/web.xml" ) );
        assertTrue( webXml.contains( "javax.faces.webapp.FacesServlet" ), webXml );
        assertTrue( webXml.contains( "com.sun.faces.config.ConfigureListener" ), webXml );
    }

    /**
     * Calls TestHost.get(), so tests whose first step is lib have the host started.
     * Implementation-Version and Class-Path are optional: null leaves them out of the manifest.
     */
    private File lib( final String name, final String spec, final String impl, final String classPath ) throws Exception
    {
        TestHost.get();
        final Map<String, String> a = attrs( "Extension-Name", name, "Specification-Version", spec );
        if( impl != null )
        {
            a.put( "Implementation-Version", impl );
        }
        if( classPath != null )
        {
            a.put( "Class-Path", classPath );
        }
        return jar( new File( this.tmp.toFile(), name + "/" + name + ".jar" ), a );
    }

    /**
     * Pairs keys with values; a trailing key without a value is dropped because the loop needs i +
     * 1 < length. LinkedHashMap keeps the manifest attributes in order, and the map is mutable so
     * lib can add entries.
     */
    private static Map<String, String> attrs( final String... kv )
    {
        final Map<String, String> m = new LinkedHashMap<>();
        for( int i = 0; i + 1 < kv.length; i += 2 )
        {
            m.put( kv[ i ], kv[ i + 1 ] );
        }
        return m;
    }

    private static void runProvider( final LibraryProvider actions, final String type, final IFacetedProject fp, final ILibraryProvider prov )
        throws Exception
    {
        // Follows the framework's order: create the config, init it with the project, the java=1.8
        // facet version and the provider, validate, execute, dispose.
        final LibraryProviderOperationConfig cfg = actions.createOperationConfig( type );
        cfg.init( fp, fv( "java=1.8" ), prov );
        // Validation must pass before executing; the second validate call only supplies the
        // failure message.
        assertTrue( cfg.validate().isOK(), cfg.validate().getMessage() );
        actions.createOperation( type ).execute( cfg, null );
        cfg.dispose();
    }
}
