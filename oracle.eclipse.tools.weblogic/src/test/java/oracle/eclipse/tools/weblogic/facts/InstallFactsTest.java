/*
 * Checks facts the plug-in derives from WebLogic installs and projects: which JDBC driver-info
 * factory a project gets, the JPA level of an install, JRF and ADF release facts, and the
 * descriptor catalog's schemas, types and descriptor lookup. Small installs are built under the
 * JUnit temp folder by install() and jar(), which write only a weblogic.jar whose manifest carries
 * Implementation-Version and, when given, Class-Path; the runtime tests also use the TestInstall
 * home. runtime() saves WebLogic runtimes through the server core, and the tests delete them in
 * finally blocks. Every test calls TestHost.get() before any workspace, runtime or catalog call,
 * and deletes the projects it creates.
 */
package oracle.eclipse.tools.weblogic.facts;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import oracle.eclipse.tools.common.wtp.core.RuntimeBridgeUtil;
import oracle.eclipse.tools.weblogic.JRFRuntimeUtil;
import oracle.eclipse.tools.weblogic.WebLogicServerInstall;
import oracle.eclipse.tools.weblogic.WebLogicServerVersion;
import oracle.eclipse.tools.weblogic.WlsDescriptorCatalog;
import oracle.eclipse.tools.weblogic.WlsRuntimeComponentType;
import oracle.eclipse.tools.weblogic.jdbc.IJDBCDbInfoFactory;
import oracle.eclipse.tools.weblogic.jdbc.IJDBCDriverInfo;
import oracle.eclipse.tools.weblogic.jdbc.JDBCInfoFactoryUtil;
import oracle.eclipse.tools.weblogic.jpa.WebLogicServerJpaComponent;
import oracle.eclipse.tools.weblogic.server.IWeblogicServerRuntime;
import oracle.eclipse.tools.weblogic.test.TestHost;
import oracle.eclipse.tools.weblogic.test.TestInstall;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.sapphire.Version;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponent;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.IRuntimeWorkingCopy;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Install facts (JRF/ADF runtime, JPA level, JDBC driver info) and the descriptor catalog.
 */
public class InstallFactsTest
{
    /**
     * JUnit gives each test its own temp folder, so folder names such as wl1036, used by two
     * tests, never meet; all install() paths are resolved against it.
     */
    @TempDir
    File tmp;

    /**
     * A project targeting a WebLogic runtime on the stand-in install gets the install's JDBC
     * drivers from the adapter's factory, and the runtime's facet runtime holds the WebLogic
     * component at the install's version and the JPA 2.2 component.
     */
    @Test
    public void jdbcDriversAndJpaLevelOfATargetedRuntime() throws Exception
    {
        TestHost.get();
        // The runtime is deleted in the finally block, so a failed assertion does not leave it
        // registered for later tests.
        final IRuntime rt = runtime( TestInstall.wlHome(), "WebLogic (JDBC drivers)" );
        try
        {
            final IProject p = ResourcesPlugin.getWorkspace().getRoot().getProject( "a9jdbc" );
            p.create( null );
            p.open( null );
            final IFacetedProject fp = ProjectFacetsManager.create( p, true, null );
            // bridge turns the server-core runtime into a facet runtime; because the project
            // targets it, the factory lookup below uses this runtime rather than choosing one by
            // version.
            fp.setTargetedRuntimes( Collections.singleton( RuntimeBridgeUtil.bridge( rt ) ), null );

            final IJDBCDbInfoFactory factory = JDBCInfoFactoryUtil.findJDBCDbInfoFactory( p, new Version( "14.1.1.0" ) );
            assertNotNull( factory );
            assertTrue( List.of( factory.getDBMSVendorNames() ).containsAll( List.of( "Oracle", "MySQL" ) ) );
            // Two MySQL driver names are expected, and the second, names[1], is the XA data source
            // checked next.
            final String[] names = factory.getDriverInfos( "MySQL" );
            assertEquals( 2, names.length );
            final IJDBCDriverInfo info = factory.getDriverInfo( "MySQL", names[ 1 ] );
            assertEquals( "com.mysql.jdbc.jdbc2.optional.MysqlXADataSource", info.getDriverClassName() );
            assertTrue( info.isXADriver() );
            // Called with true, the GridLink driver info returned is an XA driver.
            assertTrue( factory.getGridLinkDriverInfo( true ).isXADriver() );

            // Components come in a fixed order, WebLogic first and JPA second; assertSame checks
            // that they are the shared version objects, not equal copies.
            final List<IRuntimeComponent> components = RuntimeBridgeUtil.bridge( rt ).getRuntimeComponents();
            assertEquals( 2, components.size() );
            assertSame( WlsRuntimeComponentType.INSTANCE.getVersion( "14.1.1.0" ), components.get( 0 ).getRuntimeComponentVersion() );
            assertSame( WebLogicServerJpaComponent.VERSION_2_2, components.get( 1 ).getRuntimeComponentVersion() );
            p.delete( true, null );
        }
        finally
        {
            rt.delete();
        }
    }

    /**
     * The runtime picked for a server version when the project does not target it: the exact
     * version, else the lowest newer one, else the newest.
     */
    @Test
    public void jdbcFactoryRuntimeChoice() throws Exception
    {
        TestHost.get();
        final IProject p = ResourcesPlugin.getWorkspace().getRoot().getProject( "a9choice" );
        p.create( null );
        p.open( null );

        // An install of 10.3.6 has no adapter jar in the plug-in, so it gives no factory.
        final IRuntime old = runtime( install( "wl1036", "10.3.6.0" ), "WebLogic 10.3.6 (JDBC factory choice)" );
        // Neither runtime is targeted by the project, so each lookup below must choose among the
        // saved runtimes by the version asked for.
        final IRuntime cur = runtime( TestInstall.wlHome(), "WebLogic 14.1.1.0 (JDBC factory choice)" );
        try
        {
            assertNull( JDBCInfoFactoryUtil.findJDBCDbInfoFactory( p, new Version( "10.3.6" ) ) );
            assertNotNull( JDBCInfoFactoryUtil.findJDBCDbInfoFactory( p, new Version( "12.1.3" ) ) );
            assertNotNull( JDBCInfoFactoryUtil.findJDBCDbInfoFactory( p, new Version( "14.1.1.0" ) ) );
        }
        finally
        {
            // The runtimes are removed in reverse order of creation and the project last, even
            // when an assertion fails.
            cur.delete();
            old.delete();
            p.delete( true, null );
        }
    }

    /**
     * The JPA level rules by install version: 12.1.3 is 2.0 unless commEnv names the JPA 2.1
     * jar; 10.3.4 to 12.1.2 is 2.0 only when weblogic.jar's class path reaches both JPA 2 modules;
     * older is 1.0.
     */
    @Test
    public void jpaLevelRules() throws Exception
    {
        TestHost.get();
        final File v1213 = install( "wl1213", "12.1.3.0" );
        // A 12.1.3 install with no commEnv file is detected at JPA 2.0.
        assertSame( WebLogicServerJpaComponent.VERSION_2_0, WebLogicServerJpaComponent.detect( new WebLogicServerInstall( v1213 ) ) );
        // commEnv.sh names the JPA 2.1 jar under the middleware modules folder; the two-argument
        // detect, given true, then reports 2.1.
        write( new File( v1213, "common/bin/commEnv.sh" ), "CP=${MW}/modules/javax.persistence_2.1.jar\n" );
        assertSame( WebLogicServerJpaComponent.VERSION_2_1, WebLogicServerJpaComponent.detect( new WebLogicServerInstall( v1213 ), true ) );

        // The Class-Path entries are relative to server/lib and climb three levels, out of the
        // wlserver home, into a modules folder. Neither jar is created on disk, so the 10.3.6
        // result of 2.0 depends only on the two JPA 2 module names in the class path.
        final File v1036 = install( "wl1036", "10.3.6.0",
            "../../../modules/javax.persistence_1.1.0.0_2-0.jar ../../../modules/com.oracle.jpa2support_1.0.0.0_2-1.jar" );
        assertSame( WebLogicServerJpaComponent.VERSION_2_0, WebLogicServerJpaComponent.detect( new WebLogicServerInstall( v1036 ) ) );
        // Only one of the two JPA 2 modules is reachable from weblogic.jar, so 10.3.5 stays at
        // 1.0.
        final File api = install( "wl1035", "10.3.5.0", "../../../modules/javax.persistence_1.0.0.0_2-0.jar" );
        assertSame( WebLogicServerJpaComponent.VERSION_1_0, WebLogicServerJpaComponent.detect( new WebLogicServerInstall( api ) ) );
        // A 9.2 install is below 10.3.4, so it is 1.0 even with no class path at all.
        assertSame( WebLogicServerJpaComponent.VERSION_1_0, WebLogicServerJpaComponent.detect( new WebLogicServerInstall( install( "wl92", "9.2.3.0" ) ) ) );
    }

    /**
     * JRF facts of a middleware home: the newest oracle.jrf module folder, the release named in
     * its jrf.jar, and the JRF release offered for download when none is installed.
     */
    @Test
    public void jrfRuntimeFacts() throws Exception
    {
        TestHost.get();
        final File mw = new File( tmp, "mw" );
        // The home lies at mw/wlserver, so mw is the middleware home where oracle_common is looked
        // for.
        final File wl = install( "mw/wlserver", "10.3.6.0" );
        // There is no oracle_common folder yet, so JRF counts as not installed and has no version.
        assertFalse( JRFRuntimeUtil.isJRFRuntimeInstalled( wl ) );
        assertNull( JRFRuntimeUtil.getJRFRuntimeVersion( wl ) );
        // oracle_common/modules exists but holds no oracle.jrf folder, so for a 10.3.6 install JRF
        // 11.1.1.7.0 is offered, and a download URL exists for that release.
        new File( mw, "oracle_common/modules" ).mkdirs();
        assertEquals( "11.1.1.7.0", JRFRuntimeUtil.getInstallableJRFVersion( new WebLogicServerInstall( wl ) ) );
        assertNotNull( JRFRuntimeUtil.getDownloadURL( "11.1.1.7.0" ) );

        // The jar gets Implementation-Version text that contains 11.1.1.7.0 and no class path; the
        // implementation release asserted below is read from that text.
        jar( new File( mw, "oracle_common/modules/oracle.jrf_11.1.1/jrf.jar" ), "X JDEVADF_11.1.1.7.0_GENERIC", null );
        // An older, empty oracle.jrf_11.1.0 folder is added, so the version 11.1.1 shows that the
        // newest folder's suffix is taken.
        new File( mw, "oracle_common/modules/oracle.jrf_11.1.0" ).mkdirs();
        assertTrue( JRFRuntimeUtil.isJRFRuntimeInstalled( wl ) );
        assertEquals( "11.1.1", JRFRuntimeUtil.getJRFRuntimeVersion( wl ) );
        assertEquals( "11.1.1.7.0", JRFRuntimeUtil.getJRFRuntimeImplVersion( wl ) );
        // Once JRF is installed, no release is offered for installation.
        assertNull( JRFRuntimeUtil.getInstallableJRFVersion( new WebLogicServerInstall( wl ) ) );

        // Without an Implementation-Version, jrf.jar's class path names the WebLogic release.
        final File mw2 = new File( tmp, "mw2" );
        final File wl2 = install( "mw2/wlserver", "12.1.2.0" );
        // With no Implementation-Version, the release 12.1.2 is taken from the wls_12.1.2.jar
        // entry, although it is not the first class path entry.
        jar( new File( mw2, "oracle_common/modules/oracle.jrf_12.1.2/jrf.jar" ), null, "lib/x.jar lib/wls_12.1.2.jar" );
        assertEquals( "12.1.2", JRFRuntimeUtil.getJRFRuntimeImplVersion( wl2 ) );
        // ADF for WebLogic 12.1.3 is 12.1.3 itself, while 12.2.1 maps back to 11.1.1.
        assertEquals( "12.1.3", JRFRuntimeUtil.getAdfVersionForWls( "12.1.3" ) );
        assertEquals( "11.1.1", JRFRuntimeUtil.getAdfVersionForWls( "12.2.1" ) );
    }

    /**
     * The catalog the plug-in loads at start-up gives each server version its descriptor
     * schema, names descriptor types from file names, lists a module's descriptor paths, and finds
     * the descriptors of a web project.
     */
    @Test
    public void descriptorCatalog() throws Exception
    {
        TestHost.get();
        final WlsDescriptorCatalog catalog = WlsDescriptorCatalog.getInstance();
        assertEquals( "http://xmlns.oracle.com/weblogic/weblogic-web-app/1.9/weblogic-web-app.xsd",
                      catalog.findDescriptorUri( WebLogicServerVersion.VERSION_12_2_1_4, "weblogic-web-app" ) );
        assertEquals( "http://www.bea.com/ns/weblogic/90/weblogic-web-app.xsd",
                      catalog.findDescriptorUri( WebLogicServerVersion.VERSION_9_2, "weblogic-web-app" ) );
        // A type the version and every older one lack has no schema.
        assertNull( catalog.findDescriptorUri( WebLogicServerVersion.VERSION_10_3_6, "java-wsdl-mapping" ) );
        // The type list covers module descriptors, application-scoped resources such as JMS and
        // JDBC, and deployment plans.
        assertTrue( catalog.getDescriptorTypes().containsAll( List.of( "weblogic-jms", "jdbc-data-source", "deployment-plan" ) ) );

        // A file name maps to its type even when it differs from the type name: app-jdbc.xml is a
        // jdbc-data-source and weblogic.xml a weblogic-web-app, while weblogic-ejb-jar.xml maps to
        // its own name.
        assertEquals( "jdbc-data-source", catalog.getDescriptorType( "app-jdbc.xml" ) );
        assertEquals( "weblogic-web-app", catalog.getDescriptorType( "weblogic.xml" ) );
        assertEquals( "weblogic-ejb-jar", catalog.getDescriptorType( "weblogic-ejb-jar.xml" ) );

        // Copied into a list so it can be indexed; the order is fixed, with weblogic.xml first,
        // weblogic-ra.xml under WEB-INF/classes at index 7 and weblogic-diagnostics.xml last, at
        // index 8 of 9.
        final List<String> war = new ArrayList<>( catalog.getDescriptorFileNames( WebLogicServerVersion.VERSION_12_2_1_4, "war" ) );
        assertEquals( 9, war.size() );
        assertEquals( "WEB-INF/weblogic.xml", war.get( 0 ) );
        assertEquals( "WEB-INF/classes/META-INF/weblogic-ra.xml", war.get( 7 ) );
        assertEquals( "META-INF/weblogic-diagnostics.xml", war.get( 8 ) );
        // A jms module has no fixed descriptor paths, so the list is empty.
        assertTrue( catalog.getDescriptorFileNames( WebLogicServerVersion.VERSION_12_2_1_4, "jms" ).isEmpty() );

        final IProject p = ResourcesPlugin.getWorkspace().getRoot().getProject( "a10web" );
        p.create( null );
        p.open( null );
        final File root = p.getLocation().toFile();
        // The component and facet files are written straight to disk, giving a web module with a
        // WebContent root at jst.web 3.0 without running the facet framework; refreshLocal below
        // makes them visible to the workspace.
        write( new File( root, ".settings/org.eclipse.wst.common.component" ),
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<project-modules id=\"moduleCoreId\" project-version=\"1.5.0\">\n"
            + "  <wb-module deploy-name=\"a10web\">\n    <wb-resource deploy-path=\"/\" source-path=\"/WebContent\"/>\n"
            + "  </wb-module>\n</project-modules>\n" );
        write( new File( root, ".settings/org.eclipse.wst.common.project.facet.core.xml" ),
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<faceted-project>\n  <installed facet=\"jst.web\" version=\"3.0\"/>\n</faceted-project>\n" );
        write( new File( root, "WebContent/WEB-INF/weblogic.xml" ), "<weblogic-web-app/>\n" );
        write( new File( root, "WebContent/WEB-INF/web.xml" ), "<web-app/>\n" );
        // app-jms.xml is found outside WEB-INF by its name, while plain.xml and index.html are not
        // descriptors.
        write( new File( root, "WebContent/jms/app-jms.xml" ), "<weblogic-jms/>\n" );
        write( new File( root, "WebContent/other/plain.xml" ), "<x/>\n" );
        write( new File( root, "WebContent/index.html" ), "<p/>\n" );
        p.refreshLocal( IProject.DEPTH_INFINITE, null );
        final List<String> found = new ArrayList<>();
        // Project, EAR name and module name; here the module is the project itself, and matches
        // are appended as paths relative to the content root.
        WlsDescriptorCatalog.findDescriptorsInModule( p, "a10web", "a10web", found );
        // Sorted because the order of discovery is not fixed.
        Collections.sort( found );
        assertArrayEquals( new String[] { "WEB-INF/web.xml", "WEB-INF/weblogic.xml", "jms/app-jms.xml" }, found.toArray() );
        p.delete( true, null );
    }

    /**
     * The descriptors of a module in an EAR: the EAR's own tree when the module is the EAR,
     * and the entries of a binary war the EAR references, read from the archive.
     */
    @Test
    public void descriptorsOfEarModules() throws Exception
    {
        TestHost.get();
        final File war = new File( tmp, "shop.war" );
        try( ZipOutputStream out = new ZipOutputStream( new FileOutputStream( war ) ) )
        {
            // Five entries, of which only weblogic.xml and orders-jdbc.xml should count as
            // descriptors; the manifest, other.xml and index.jsp should not.
            for( String e : new String[] { "WEB-INF/weblogic.xml", "META-INF/MANIFEST.MF", "conf/orders-jdbc.xml", "conf/other.xml", "index.jsp" } )
            {
                out.putNextEntry( new ZipEntry( e ) );
                out.write( "<x/>".getBytes( StandardCharsets.UTF_8 ) );
                out.closeEntry();
            }
        }
        final IProject ear = ResourcesPlugin.getWorkspace().getRoot().getProject( "a10ear" );
        ear.create( null );
        ear.open( null );
        final File root = ear.getLocation().toFile();
        // The dependent-module handle points at the war's absolute path, with shop.war as its
        // archive name, which is how the lookup below finds the archive.
        write( new File( root, ".settings/org.eclipse.wst.common.component" ),
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<project-modules id=\"moduleCoreId\" project-version=\"1.5.0\">\n"
            + "  <wb-module deploy-name=\"a10ear\">\n    <wb-resource deploy-path=\"/\" source-path=\"/EarContent\"/>\n"
            + "    <dependent-module archiveName=\"shop.war\" deploy-path=\"/\" handle=\"module:/classpath/lib/" + war.getPath() + "\"/>\n"
            + "  </wb-module>\n</project-modules>\n" );
        write( new File( root, ".settings/org.eclipse.wst.common.project.facet.core.xml" ),
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<faceted-project>\n  <installed facet=\"jst.ear\" version=\"6.0\"/>\n</faceted-project>\n" );
        write( new File( root, "EarContent/META-INF/weblogic-application.xml" ), "<weblogic-application/>\n" );
        ear.refreshLocal( IProject.DEPTH_INFINITE, null );

        final List<String> own = new ArrayList<>();
        // A module name equal to the EAR's searches the EAR's own tree, where only
        // weblogic-application.xml sits.
        WlsDescriptorCatalog.findDescriptorsInModule( ear, "a10ear", "a10ear", own );
        assertEquals( List.of( "META-INF/weblogic-application.xml" ), own );
        final List<String> inWar = new ArrayList<>();
        // The module name shop.war makes the lookup read the referenced archive's entries instead
        // of a workspace folder.
        WlsDescriptorCatalog.findDescriptorsInModule( ear, "a10ear", "shop.war", inWar );
        Collections.sort( inWar );
        assertEquals( List.of( "WEB-INF/weblogic.xml", "conf/orders-jdbc.xml" ), inWar );
        ear.delete( true, null );
    }

    // ---- test data ----

    /** A saved WebLogic runtime on the folder, as the runtime preference page saves it. */
    static IRuntime runtime( final File home, final String name ) throws Exception
    {
        // The location is the WebLogic home folder; the saved server-core runtime is returned so
        // callers can bridge it to a facet runtime or delete it.
        final IRuntimeWorkingCopy wc = IWeblogicServerRuntime.TYPE.createRuntime( null, null );
        wc.setName( name );
        wc.setLocation( new Path( home.getPath() ) );
        return wc.save( true, null );
    }

    /** A fake WebLogic home whose weblogic.jar names the version (and a class path). */
    private File install( final String path, final String version, final String... classPath ) throws IOException
    {
        // The path is relative to the test's temp folder, and only the first of the optional class
        // path strings is used.
        final File home = new File( tmp, path );
        jar( new File( home, "server/lib/weblogic.jar" ), version, classPath.length == 0 ? null : classPath[ 0 ] );
        return home;
    }

    /**
     * A null implVersion or classPath leaves that attribute out; the manifest is the jar's only
     * content, which lets the JRF test use a jar without Implementation-Version to reach the
     * class-path fallback.
     */
    private static void jar( final File f, final String implVersion, final String classPath ) throws IOException
    {
        f.getParentFile().mkdirs();
        final Manifest mf = new Manifest();
        mf.getMainAttributes().put( Attributes.Name.MANIFEST_VERSION, "1.0" );
        if( implVersion != null )
        {
            mf.getMainAttributes().put( Attributes.Name.IMPLEMENTATION_VERSION, implVersion );
        }
        if( classPath != null )
        {
            mf.getMainAttributes().put( Attributes.Name.CLASS_PATH, classPath );
        }
        try( JarOutputStream out = new JarOutputStream( new FileOutputStream( f ), mf ) )
        {
            // the manifest is the whole content
        }
    }

    private static void write( final File f, final String text ) throws IOException
    {
        // Creates missing parent folders and overwrites any existing file.
        f.getParentFile().mkdirs();
        Files.write( f.toPath(), text.getBytes( StandardCharsets.UTF_8 ) );
    }
}
