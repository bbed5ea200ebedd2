/*
 * Drives EJBGen projects through the real workspace, facet, build, export and publish machinery,
 * and checks what can be observed afterwards: builders in the build spec, APT settings and the
 * .factorypath file, problem markers, platform log text, export and publish statuses, and written
 * archives. Projects and facets come from the LibsTestProjects helpers and WebLogic runtimes from
 * EjbFixture. Every test that saves a server runtime deletes it in a finally block, because saved
 * runtimes are workspace-wide server-core state. EjbFixture.Log wraps builds whose EJBGen failure
 * is reported through the platform log rather than as a marker. Each test uses its own project
 * name.
 */
package oracle.eclipse.tools.weblogic.ejb;

import static oracle.eclipse.tools.weblogic.ejb.EjbFixture.facetRuntime;
import static oracle.eclipse.tools.weblogic.facets.LibsTestProjects.facets;
import static oracle.eclipse.tools.weblogic.facets.LibsTestProjects.project;
import static oracle.eclipse.tools.weblogic.facets.LibsTestProjects.read;
import static oracle.eclipse.tools.weblogic.ejb.EjbFixture.serverRuntime;
import static oracle.eclipse.tools.weblogic.facets.LibsTestProjects.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import oracle.eclipse.tools.weblogic.ejb.template.EntityTemplateBean;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.jdt.apt.core.util.AptConfig;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.server.core.IRuntime;
import org.junit.jupiter.api.Test;

/**
 * EJBGen projects: the wlw.ejb facet, the EJBGen builder, the project properties, the EJB
 * utilities and the template beans.
 */
public class EjbGenJobsTest
{
    /**
     * Fetches the project description on every call and compares builder names exactly, so the
     * answer reflects builders that facet install or uninstall actions have added or removed since
     * the last check.
     */
    private static boolean hasBuilder( final IProject p, final String id ) throws Exception
    {
        for( ICommand c : p.getDescription().getBuildSpec() )
        {
            if( c.getBuilderName().equals( id ) )
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Installing the EJBGen facet through the facet framework adds the EJBGen builder and the
     * shared-library validator, turns on APT with the plug-in's factory and sets table creation;
     * a full build with no WebLogic runtime leaves one EJBGen error marker; targeted to the
     * stand-in install, whose EJBGen is absent, the build logs the runner's failure instead.
     */
    @Test
    public void ejbGenFacetAndBuild() throws Exception
    {
        final IProject p = project( "ejbgen1", true, "src" );
        // No runtime is targeted (null) at install time. This is what makes the first full build
        // below report the missing runtime.
        final IFacetedProject fp = facets( p, null, "java=1.8", "jst.ejb=3.0", "wlw.ejb=10.3.1" );

        assertTrue( hasBuilder( p, "oracle.eclipse.tools.weblogic.EJBGenBuilder" ) );
        assertTrue( hasBuilder( p, "oracle.eclipse.tools.weblogic.sharedLibraryFrameworkValidator" ) );
        final IJavaProject jp = JavaCore.create( p );
        assertTrue( AptConfig.isEnabled( jp ) );
        // The facet install writes the CREATE_ONLY table-creation value into the APT processor
        // options. projectProperties shows DISABLED stored under the same key.
        assertEquals( "CREATE_ONLY", AptConfig.getProcessorOptions( jp ).get( "jarSettings.createTables" ) );
        // The check only requires that both strings occur somewhere in the file. The file's text
        // is passed as the failure message so a mismatch shows the whole factory path.
        final String factoryPath = read( p.getFile( ".factorypath" ) );
        assertTrue( factoryPath.contains( "id=\"oracle.eclipse.tools.weblogic\"" ) && factoryPath.contains( "enabled=\"true\"" ), factoryPath );

        // Both descriptors are marked derived. The build below must delete the derived
        // weblogic-ejb-jar.xml yet keep ejb-jar.xml, the same outcome deleteGeneratedDDs gives
        // with LEAVE in ejbUtilitiesAndTemplates.
        write( p.getFile( "src/META-INF/weblogic-ejb-jar.xml" ), "<weblogic-ejb-jar/>" ).setDerived( true, null );
        write( p.getFile( "src/META-INF/ejb-jar.xml" ), "<ejb-jar/>" ).setDerived( true, null );
        p.build( IncrementalProjectBuilder.FULL_BUILD, null );
        // DEPTH_ZERO looks only at markers on the project resource itself, so the missing-runtime
        // marker is expected at project level, not on a source file.
        final IMarker[] markers = p.findMarkers( EJBCoreUtil.EJBGEN_PROBLEM, true, IResource.DEPTH_ZERO );
        assertEquals( 1, markers.length );
        assertEquals( IMarker.SEVERITY_ERROR, markers[ 0 ].getAttribute( IMarker.SEVERITY, -1 ) );
        assertEquals( EJBProjectMessages.EJBRuntimeMissing, markers[ 0 ].getAttribute( IMarker.MESSAGE, "" ) );
        assertFalse( p.getFile( "src/META-INF/weblogic-ejb-jar.xml" ).exists() );
        assertTrue( p.getFile( "src/META-INF/ejb-jar.xml" ).exists() );

        final IRuntime rt = serverRuntime( "rd2 EJBGen build" );
        // The listener is registered before retargeting, so anything logged while the runtime
        // changes and during the build is captured. try-with-resources removes the listener even
        // when an assertion fails.
        try( EjbFixture.Log log = new EjbFixture.Log() )
        {
            fp.setTargetedRuntimes( java.util.Collections.singleton( facetRuntime( rt ) ), null );
            p.build( IncrementalProjectBuilder.FULL_BUILD, null );
            // Once a runtime is targeted, the project-level marker is gone and the failure shows
            // up only as logged text.
            assertEquals( 0, p.findMarkers( EJBCoreUtil.EJBGEN_PROBLEM, true, IResource.DEPTH_ZERO ).length );
            assertTrue( log.text().contains( "EJBGen is not available" ), log.text() );
        }
        finally
        {
            // Deleting the saved runtime keeps it from appearing in the runtime lists of later
            // tests.
            rt.delete();
        }

        fp.uninstallProjectFacet( oracle.eclipse.tools.weblogic.facets.LibsTestProjects.fv( "wlw.ejb=10.3.1" ), null, null );
        assertFalse( hasBuilder( p, "oracle.eclipse.tools.weblogic.EJBGenBuilder" ) );
        final String after = read( p.getFile( ".factorypath" ) );
        // Uninstalling keeps the plug-in's factory path entry but switches it to disabled. The
        // (?s) flag lets .* span lines, and [^>]* keeps id and enabled inside the same XML
        // element.
        assertTrue( after.matches( "(?s).*id=\"oracle.eclipse.tools.weblogic\"[^>]*enabled=\"false\".*" ), after );
    }

    /**
     * The builder's incremental pass runs EJBGen only when an EJBGen source (told apart by
     * its content type) changes; a project without the Java nature gets the missing-nature marker.
     */
    @Test
    public void incrementalBuildAndNature() throws Exception
    {
        final IRuntime rt = serverRuntime( "rd2 EJBGen incremental" );
        final org.eclipse.core.resources.IWorkspace ws = org.eclipse.core.resources.ResourcesPlugin.getWorkspace();
        final org.eclipse.core.resources.IWorkspaceDescription wd = ws.getDescription();
        final boolean autoBuild = wd.isAutoBuilding();
        // Auto-build is switched off so that only the explicit build calls below run builders.
        // Otherwise each write would start a build whose log output would mix with the checked
        // text. The old setting is saved first and restored in finally.
        wd.setAutoBuilding( false );
        ws.setDescription( wd );
        try( EjbFixture.Log log = new EjbFixture.Log() )
        {
            final IProject p = project( "ejbgen2", true, "src" );
            // Unlike ejbGenFacetAndBuild, the runtime is targeted while the facets are installed,
            // so the first full build already reaches the EJBGen runner.
            facets( p, facetRuntime( rt ), "java=1.8", "jst.ejb=3.0", "wlw.ejb=10.3.1" );
            p.build( IncrementalProjectBuilder.FULL_BUILD, null );
            assertTrue( log.text().contains( "EJBGen is not available" ), log.text() );

            // Clearing the shared list drops the full build's statuses, so the following check
            // sees only what the incremental build logs.
            log.statuses.clear();
            final IFile plain = write( p.getFile( "src/a/Plain.java" ), "package a;\npublic class Plain {}\n" );
            // A class without EJBGen annotations is not an EJBGen source. The incremental build
            // triggered by it must not run EJBGen, so nothing about EJBGen's absence is logged.
            assertFalse( EJBCoreUtil.isEJBGenSrc( plain ) );
            p.build( IncrementalProjectBuilder.INCREMENTAL_BUILD, null );
            assertFalse( log.text().contains( "EJBGen is not available" ), log.text() );

            final IFile bean = write( p.getFile( "src/a/CartBean.java" ),
                                      "package a;\nimport weblogic.ejbgen.Session;\n@Session(ejbName = \"Cart\")\npublic class CartBean {}\n" );
            assertTrue( EJBCoreUtil.isEJBGenSrc( bean ) );
            // The log is not cleared again: the previous assertion proved it held no such message,
            // so a match now can only come from this build, triggered by the annotated bean.
            p.build( IncrementalProjectBuilder.INCREMENTAL_BUILD, null );
            assertTrue( log.text().contains( "EJBGen is not available" ), log.text() );

            final org.eclipse.core.resources.IProjectDescription d = p.getDescription();
            // Emptying the nature ids drops the Java nature but leaves the build spec untouched.
            // The EJBGen builder therefore still runs and reports exactly one project-level marker
            // naming the missing nature.
            d.setNatureIds( new String[ 0 ] );
            p.setDescription( d, null );
            p.build( IncrementalProjectBuilder.FULL_BUILD, null );
            final IMarker[] m = p.findMarkers( EJBCoreUtil.EJBGEN_PROBLEM, true, IResource.DEPTH_ZERO );
            assertEquals( 1, m.length );
            assertTrue( m[ 0 ].getAttribute( IMarker.MESSAGE, "" ).contains( "missing the Java nature" ) );
        }
        finally
        {
            // The auto-build setting is restored before the runtime is deleted, so it is put back
            // even if the deletion throws.
            wd.setAutoBuilding( autoBuild );
            ws.setDescription( wd );
            rt.delete();
        }
    }

    /**
     * When the Java builder compiles an EJBGen bean, JDT's annotation processing hands the
     * weblogic.ejbgen annotations to the plug-in's factory, which asks the targeted install for
     * its processor; the stand-in install's processor reports that EJBGen is absent.
     */
    @Test
    public void aptHandsEjbGenAnnotationsToTheInstall() throws Exception
    {
        final IRuntime rt = serverRuntime( "rd2 EJBGen APT" );
        try
        {
            final IProject p = project( "ejbapt", true, "src" );
            final IJavaProject jp = JavaCore.create( p );
            // The raw classpath is set explicitly: the src folder, the default JRE container, and
            // bin as the output location. This lets the Java builder compile the bean and run
            // annotation processing on it.
            jp.setRawClasspath( new org.eclipse.jdt.core.IClasspathEntry[] {
                JavaCore.newSourceEntry( p.getFullPath().append( "src" ) ),
                JavaCore.newContainerEntry( org.eclipse.jdt.launching.JavaRuntime.newDefaultJREContainerPath() ) }, p.getFullPath().append( "bin" ), null );
            facets( p, facetRuntime( rt ), "java=1.8", "jst.ejb=3.0", "wlw.ejb=10.3.1" );
            // A minimal Session annotation type is supplied in source, because no EJBGen library
            // is on the classpath. With it, CartBean compiles and its annotation reaches the
            // processor.
            write( p.getFile( "src/weblogic/ejbgen/Session.java" ), "package weblogic.ejbgen;\npublic @interface Session { String ejbName(); }\n" );
            final IFile bean = write( p.getFile( "src/a/CartBean.java" ),
                                      "package a;\nimport weblogic.ejbgen.Session;\n@Session(ejbName = \"Cart\")\npublic class CartBean {}\n" );
            p.build( IncrementalProjectBuilder.FULL_BUILD, null );
            final StringBuilder problems = new StringBuilder();
            // Gathers markers of every problem subtype across the whole project tree into one
            // text, one line per marker as type, resource name and message. If the expected
            // message is missing, the assertion then shows every problem found.
            for( IMarker m : p.findMarkers( IMarker.PROBLEM, true, IResource.DEPTH_INFINITE ) )
            {
                problems.append( m.getType() ).append( ' ' ).append( m.getResource().getName() ).append( ": " )
                        .append( m.getAttribute( IMarker.MESSAGE, "" ) ).append( '\n' );
            }
            assertTrue( problems.toString().contains( "EJBGen is not available" ), problems.toString() );
            assertTrue( bean.exists() );
        }
        finally
        {
            rt.delete();
        }
    }

    /**
     * The EJB export runs EJBC first on an EJBGen project (the export's pre-operation): with
     * no runtime the export stops with the missing-runtime error; on the stand-in install, whose
     * EJB compiler is absent, with the EJBC failure; a plain EJB project is exported.
     */
    @Test
    public void ejbcBeforeExport() throws Exception
    {
        final java.io.File dir = java.nio.file.Files.createTempDirectory( "rd2-ejbx" ).toFile();
        final IProject plain = project( "ejbx1", true, "src" );
        write( plain.getFile( "src/META-INF/ejb-jar.xml" ), "<ejb-jar/>" );
        // The project has jst.ejb but no wlw.ejb, so its export has no EJBC pre-operation and
        // writes the jar.
        facets( plain, null, "java=1.8", "jst.ejb=3.0" );
        final java.io.File jar1 = new java.io.File( dir, "ejbx1.jar" );
        assertTrue( export( plain, jar1 ).isOK() );
        assertTrue( jar1.isFile() );

        final IProject gen = project( "ejbx2", true, "src" );
        final IFacetedProject fp = facets( gen, null, "java=1.8", "jst.ejb=3.0", "wlw.ejb=10.3.1" );
        final java.io.File jar2 = new java.io.File( dir, "ejbx2.jar" );
        // With no targeted runtime, the pre-operation stops the export before any archive is
        // written.
        org.eclipse.core.runtime.IStatus st = export( gen, jar2 );
        assertEquals( org.eclipse.core.runtime.IStatus.ERROR, st.getSeverity() );
        assertEquals( EJBProjectMessages.EJBRuntimeMissing, st.getMessage() );
        assertFalse( jar2.exists() );

        final IRuntime rt = serverRuntime( "rd2 EJBC export" );
        try
        {
            fp.setTargetedRuntimes( java.util.Collections.singleton( facetRuntime( rt ) ), null );
            st = export( gen, jar2 );
            assertEquals( org.eclipse.core.runtime.IStatus.ERROR, st.getSeverity() );
            assertEquals( EJBProjectMessages.EJBPreExportOpEJBGenFailure, st.getMessage() );
            // The EJBC failure status wraps a CoreException whose own status carries the
            // compiler's message. The cast relies on that shape.
            final String cause = ( (org.eclipse.core.runtime.CoreException) st.getException() ).getStatus().getMessage();
            assertTrue( cause.startsWith( "The EJB compiler is not available" ), cause );
            assertFalse( jar2.exists() );
        }
        finally
        {
            rt.delete();
        }
    }

    /**
     * Publishing an EJBGen module to a WebLogic server runs EJBC first (the plug-in's publish
     * task); on the stand-in install, whose EJB compiler is absent, the publish fails with the
     * EJBC failure.
     */
    @Test
    public void ejbcAtPublish() throws Exception
    {
        final IRuntime rt = serverRuntime( "rd2 EJBC publish" );
        // A domain folder holding only config/config.xml, with a domain name and version, is
        // passed to createWebLogicServer as the server's domain path.
        final java.io.File domain = java.nio.file.Files.createTempDirectory( "rd2-domain" ).toFile();
        new java.io.File( domain, "config" ).mkdirs();
        java.nio.file.Files.writeString( new java.io.File( domain, "config/config.xml" ).toPath(),
                                         "<domain><name>d</name><domain-version>14.1.1.0.0</domain-version></domain>" );
        org.eclipse.wst.server.core.IServer server = null;
        try
        {
            final IProject p = project( "ejbpub", true, "src" );
            facets( p, facetRuntime( rt ), "java=1.8", "jst.ejb=3.0", "wlw.ejb=10.3.1" );
            final org.eclipse.wst.server.core.IServerWorkingCopy wc
                = oracle.eclipse.tools.weblogic.WebLogicServerUtil.createWebLogicServer( rt, new org.eclipse.core.runtime.Path( domain.getPath() ) );
            // The project's modules are added before the server is saved, so the publish has an
            // EJBGen module to run EJBC on.
            wc.modifyModules( org.eclipse.wst.server.core.ServerUtil.getModules( p ), null, null );
            server = wc.save( true, null );
            final org.eclipse.core.runtime.IStatus st = server.publish( org.eclipse.wst.server.core.IServer.PUBLISH_INCREMENTAL, null );
            assertEquals( org.eclipse.core.runtime.IStatus.ERROR, st.getSeverity() );
            // Log.text flattens the status tree, including nested CoreException statuses and child
            // statuses, because the compiler's message can sit below the top-level publish status.
            final String text = EjbFixture.Log.text( st );
            assertTrue( text.contains( "The EJB compiler is not available" ), text );
        }
        finally
        {
            // server stays null if creation or saving failed. When it exists, it is deleted before
            // the runtime it uses.
            if( server != null )
            {
                server.delete();
            }
            rt.delete();
        }
    }

    /**
     * Builds the host's EJB export data model, sets the project name and archive destination, and
     * runs the model's default operation synchronously. The returned status lets callers assert on
     * severity and message.
     */
    private static org.eclipse.core.runtime.IStatus export( final IProject p, final java.io.File dest ) throws Exception
    {
        final org.eclipse.wst.common.frameworks.datamodel.IDataModel dm = org.eclipse.wst.common.frameworks.datamodel.DataModelFactory
            .createDataModel( new org.eclipse.jst.j2ee.internal.ejb.project.operations.EJBComponentExportDataModelProvider() );
        dm.setProperty( org.eclipse.jst.j2ee.datamodel.properties.IJ2EEComponentExportDataModelProperties.PROJECT_NAME, p.getName() );
        dm.setProperty( org.eclipse.jst.j2ee.datamodel.properties.IJ2EEComponentExportDataModelProperties.ARCHIVE_DESTINATION, dest.getPath() );
        return dm.getDefaultOperation().execute( null, null );
    }

    /**
     * EJBGen properties go to the APT processor options (ejbgen* and jarSettings.*) or to the
     * project's com.bea.wlw.ejb.core preferences, read back together; a null value removes one.
     */
    @Test
    public void projectProperties() throws Exception
    {
        final IProject p = project( "ejbprops", true, null );
        final Map<String, String> in = new HashMap<>();
        // The three properties cover both storage routes: the EJB suffix and table creation go to
        // the APT processor options, and the EJBC flags go to the project preferences file.
        in.put( EJBProjectProperties.PROPERTY_EJB_SUF, "Bean" );
        in.put( EJBProjectProperties.PROPERTY_JAR_SETTINGS_CREATE_TABLES, EJBProjectProperties.CREATE_TABLES_DISABLED );
        in.put( EJBProjectProperties.PROPERTY_EJBC_FLAGS, "-verbose" );
        EJBProjectProperties.writeProperties( p, in );

        final Map<String, String> opts = AptConfig.getProcessorOptions( JavaCore.create( p ) );
        // The suffix is stored under the option key ejbgenejbSuffix, while table creation keeps
        // its jarSettings. key.
        assertEquals( "Bean", opts.get( "ejbgenejbSuffix" ) );
        assertEquals( "DISABLED", opts.get( "jarSettings.createTables" ) );
        assertTrue( read( p.getFile( ".settings/com.bea.wlw.ejb.core.prefs" ) ).contains( "ejbc.flags=-verbose" ) );
        // readProperties merges both stores, and map equality requires exactly the three written
        // entries, so neither store may contribute extra keys.
        assertEquals( in, EJBProjectProperties.readProperties( p ) );

        final Map<String, String> remove = new HashMap<>();
        // HashMap accepts a null value. A null in the map asks writeProperties to remove that
        // property, after which reading it back gives null.
        remove.put( EJBProjectProperties.PROPERTY_EJB_SUF, null );
        EJBProjectProperties.writeProperties( p, remove );
        assertNull( EJBProjectProperties.readProperties( p ).get( EJBProjectProperties.PROPERTY_EJB_SUF ) );
    }

    /**
     * The EJB source paths leave out the APT folder; generated descriptors are deleted by
     * handling (ejb-jar.xml kept unless DELETE, non-derived files kept); generated output is marked
     * derived except what the pattern excludes; entity template beans normalise the key name.
     */
    @Test
    public void ejbUtilitiesAndTemplates() throws Exception
    {
        final IProject p = project( "ejbutil", true, null );
        final IJavaProject jp = JavaCore.create( p );
        // The APT generated-source folder .apt_src is configured, created and placed first on the
        // raw classpath, so getEJBSrcPath has to skip it rather than merely not meet it.
        AptConfig.setGenSrcDir( jp, ".apt_src" );
        oracle.eclipse.tools.weblogic.facets.LibsTestProjects.mkdirs( p.getFolder( ".apt_src" ) );
        jp.setRawClasspath( new org.eclipse.jdt.core.IClasspathEntry[] {
            JavaCore.newSourceEntry( p.getFullPath().append( ".apt_src" ) ), JavaCore.newSourceEntry( p.getFullPath().append( "src" ) ) },
                            p.getFullPath().append( "bin" ), null );
        // The expected result is the remaining source folder as the relative "src", followed by
        // the output location as the full path "/ejbutil/bin".
        assertEquals( Arrays.asList( "src", "/ejbutil/bin" ), Arrays.stream( EJBCoreUtil.getEJBSrcPath( jp ) ).map( Object::toString ).toList() );
        assertEquals( p.getFolder( ".apt_src" ), EJBCoreUtil.getAPTOutputFolder( p ) );

        write( p.getFile( "src/META-INF/ejb-jar.xml" ), "<ejb-jar/>" ).setDerived( true, null );
        write( p.getFile( "src/META-INF/weblogic-ejb-jar.xml" ), "<w/>" ).setDerived( true, null );
        write( p.getFile( "src/META-INF/foo.txt" ), "keep" );
        // With LEAVE, only the derived weblogic-ejb-jar.xml goes. DELETE then also removes the
        // derived ejb-jar.xml, while the non-derived foo.txt survives both calls.
        EJBCoreUtil.deleteGeneratedDDs( p, EJBCoreUtil.EjbJarHandling.LEAVE );
        assertTrue( p.getFile( "src/META-INF/ejb-jar.xml" ).exists() );
        assertFalse( p.getFile( "src/META-INF/weblogic-ejb-jar.xml" ).exists() );
        EJBCoreUtil.deleteGeneratedDDs( p, EJBCoreUtil.EjbJarHandling.DELETE );
        assertFalse( p.getFile( "src/META-INF/ejb-jar.xml" ).exists() );
        assertTrue( p.getFile( "src/META-INF/foo.txt" ).exists() );

        write( p.getFile( ".apt_src/a/X.java" ), "class X {}" );
        write( p.getFile( ".apt_src/a/x.xml" ), "<x/>" );
        // The exclusion set is empty. The pattern .*\.java matches X.java, so that file stays
        // non-derived while x.xml is marked derived.
        EJBCoreUtil.markGeneratedFilesAsDerived( p.getFolder( ".apt_src" ), new java.util.HashSet<>(), ".*\\.java" );
        assertFalse( p.getFile( ".apt_src/a/X.java" ).isDerived() );
        assertTrue( p.getFile( ".apt_src/a/x.xml" ).isDerived() );

        final EntityTemplateBean e = new EntityTemplateBean();
        // primaryKEY is lower-cased as a whole to primarykey. The init-cap form then upper-cases
        // only the first letter, giving Primarykey.
        e.setPrimaryKeyFieldName( "primaryKEY" );
        assertEquals( "primarykey", e.getPrimaryKeyFieldName() );
        assertEquals( "Primarykey", e.getPrimaryKeyFieldNameInitCap() );
    }
}
