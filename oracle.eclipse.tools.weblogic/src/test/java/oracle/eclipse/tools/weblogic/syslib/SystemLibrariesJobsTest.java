/*
 * Exercises the system-libraries classpath container end to end: each test lays out an install
 * under the JUnit temp folder, registers a runtime on it, builds a faceted project and then checks
 * what JDT resolves for the container and what the project's definition file holds. The definition
 * file at METADATA_FILE_PATH is the state the tests share with the code under test: it is absent
 * until a provider, an attachment edit or the test writes it, and once present its library list
 * replaces the install defaults. The static helpers at the end turn resolved entries into
 * comparable path strings, javadoc values and counts.
 */
package oracle.eclipse.tools.weblogic.syslib;

import static oracle.eclipse.tools.weblogic.facets.LibsTestProjects.facets;
import static oracle.eclipse.tools.weblogic.facets.LibsTestProjects.fv;
import static oracle.eclipse.tools.weblogic.facets.LibsTestProjects.install;
import static oracle.eclipse.tools.weblogic.facets.LibsTestProjects.project;
import static oracle.eclipse.tools.weblogic.facets.LibsTestProjects.provider;
import static oracle.eclipse.tools.weblogic.facets.LibsTestProjects.read;
import static oracle.eclipse.tools.weblogic.facets.LibsTestProjects.runtime;
import static oracle.eclipse.tools.weblogic.facets.LibsTestProjects.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.eclipse.tools.weblogic.facets.LibsTestProjects;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.IClasspathAttribute;
import org.eclipse.jdt.core.IClasspathContainer;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jst.common.project.facet.core.ClasspathHelper;
import org.eclipse.jst.common.project.facet.core.libprov.LibraryProviderFramework;
import org.eclipse.jst.common.project.facet.core.libprov.internal.LibraryProvider;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The WebLogic system-libraries classpath container, its definition, and its library provider.
 */
public class SystemLibrariesJobsTest
{
    /**
     * Fresh folder per test from JUnit; install() builds the server home inside it, so each test
     * sees only the jars it names.
     */
    @TempDir
    Path tmp;

    /**
     * Runs after every test, whether it passed or failed, handing runtime cleanup to the shared
     * project helper.
     */
    @AfterEach
    public void deleteRuntimes() throws Exception
    {
        LibsTestProjects.deleteRuntimes();
    }

    /**
     * A utility module on a 10.3.6 runtime gets the system-libraries container from the
     * runtime's classpath provider; JDT resolves it to the install's default jars; a library provider
     * with its own definition adds a jar, and the container follows; its uninstall takes the jar
     * out of the definition.
     */
    @Test
    public void containerResolvesInstallJarsAndProviderAddsToDefinition() throws Exception
    {
        // Three jars exist, but only api.jar and wls-api.jar are expected by default below;
        // jaxrs.jar is resolved only once the provider names it in the definition.
        final File home = install( this.tmp.toFile(), "10.3.6.0", "server/lib/api.jar", "server/lib/wls-api.jar", "server/lib/jaxrs.jar" );
        final IRuntime rt = runtime( "WebLogic 10.3.6 (syslib)", home );
        final IProject p = project( "syslib1", true, "src" );
        final IFacetedProject fp = facets( p, rt, "java=1.8", "jst.utility=1.0" );
        // Used for both the JDT container lookup and the raw-classpath checks; it wraps the same
        // project p.
        final IJavaProject jp = JavaCore.create( p );

        // What WTP's utility facet does on install: the runtime's entries for the facet.
        ClasspathHelper.addClasspathEntries( p, fv( "jst.utility=1.0" ) );
        // The assertion expects the container entry to be present once the runtime's entries for
        // the utility facet have been added.
        assertTrue( SystemLibrariesContainer.isOnClasspath( p ) );

        // Order matters: the expected list is api.jar then wls-api.jar, and the javadoc checks
        // below read array positions 0 and 1.
        IClasspathEntry[] entries = JavaCore.getClasspathContainer( SystemLibrariesContainer.CONTAINER_PATH, jp ).getClasspathEntries();
        assertEquals( List.of( new File( home, "server/lib/api.jar" ).getAbsolutePath(), new File( home, "server/lib/wls-api.jar" ).getAbsolutePath() ),
                      paths( entries ) );
        // Each default jar carries its own javadoc location attribute, found by javadoc(); a null
        // there would mean the attribute is missing.
        assertEquals( "http://docs.oracle.com/javaee/5/api/", javadoc( entries[ 0 ] ) );
        assertEquals( "http://docs.oracle.com/cd/E23943_01/apirefs.1111/e13941", javadoc( entries[ 1 ] ) );
        // Resolving the defaults writes nothing to the project; the file appears only after the
        // provider install below.
        assertFalse( p.getFile( SystemLibrariesContainer.METADATA_FILE_PATH ).exists() );

        // The library provider framework: install a provider whose definition names jaxrs.jar.
        final LibraryProvider base = (LibraryProvider) LibraryProviderFramework.getProvider( "wls-system-library-provider" );
        // The config must be initialised with the faceted project, the facet version and a
        // provider whose definition parameter lists jaxrs.jar before it can be validated or
        // executed.
        final SystemLibraryProviderOperationConfig cfg = (SystemLibraryProviderOperationConfig) base.createOperationConfig( "INSTALL" );
        cfg.init( fp, fv( "jst.utility=1.0" ), provider( base, Map.of( "definition", "<system-libraries><library path=\"server/lib/jaxrs.jar\"/></system-libraries>" ) ) );
        assertTrue( cfg.validate().isOK() );
        // INSTALL runs twice on purpose: the count below expects jaxrs.jar once in the file, so a
        // repeated install must not add a duplicate entry.
        base.createOperation( "INSTALL" ).execute( cfg, null );
        base.createOperation( "INSTALL" ).execute( cfg, null );
        cfg.dispose();

        // The definition is read as text; count() also counts overlapping matches, so a value of 1
        // means exactly one occurrence.
        final String xml = read( p.getFile( SystemLibrariesContainer.METADATA_FILE_PATH ) );
        assertEquals( 1, count( xml, "server/lib/jaxrs.jar" ) );

        // The container is refreshed explicitly so the next lookup resolves against the written
        // definition; the provider's jar is expected after the two defaults.
        SystemLibrariesContainer.refreshContainer( p );
        entries = JavaCore.getClasspathContainer( SystemLibrariesContainer.CONTAINER_PATH, jp ).getClasspathEntries();
        assertEquals( List.of( new File( home, "server/lib/api.jar" ).getAbsolutePath(), new File( home, "server/lib/wls-api.jar" ).getAbsolutePath(),
                               new File( home, "server/lib/jaxrs.jar" ).getAbsolutePath() ), paths( entries ) );

        // Uninstalling the provider takes its library out of the definition again.
        final SystemLibraryProviderOperationConfig ucfg = (SystemLibraryProviderOperationConfig) base.createOperationConfig( "UNINSTALL" );
        // Uninstall uses its own config with the same definition parameter, which tells it which
        // library to take out.
        ucfg.init( fp, fv( "jst.utility=1.0" ), provider( base, Map.of( "definition", "<system-libraries><library path=\"server/lib/jaxrs.jar\"/></system-libraries>" ) ) );
        base.createOperation( "UNINSTALL" ).execute( ucfg, null );
        ucfg.dispose();
        final String after = read( p.getFile( SystemLibrariesContainer.METADATA_FILE_PATH ) );
        // The file stays and still names wls-api.jar: uninstall removes only the provider's
        // library, not the defaults written with it.
        assertFalse( after.contains( "jaxrs.jar" ), after );
        assertTrue( after.contains( "server/lib/wls-api.jar" ), after );
    }

    /**
     * Source attachments edited on the container are kept in the project's definition, and the
     * next resolution carries them.
     */
    @Test
    public void attachmentEditsAreStoredInTheDefinition() throws Exception
    {
        // Only two jars; the first becomes the entry whose source attachment is edited.
        final File home = install( this.tmp.toFile(), "10.3.6.0", "server/lib/api.jar", "server/lib/wls-api.jar" );
        final IRuntime rt = runtime( "WebLogic 10.3.6 (attach)", home );
        // No source folder and only the java facet, so the container is added directly rather than
        // through a facet.
        final IProject p = project( "syslib2", true, null );
        facets( p, rt, "java=1.8" );
        SystemLibrariesContainer.addToClasspath( p );
        final IJavaProject jp = JavaCore.create( p );
        // The original container is kept so the wrapper built by container() can reuse its
        // description, kind and path.
        final IClasspathContainer c = JavaCore.getClasspathContainer( SystemLibrariesContainer.CONTAINER_PATH, jp );
        // clone() gives a separate array, so replacing entry 0 does not write into the array the
        // container returned.
        final IClasspathEntry[] edited = c.getClasspathEntries().clone();
        // Same path and extra attributes as before, plus a source attachment; source root and
        // access rules are null and the entry is not exported.
        edited[ 0 ] = JavaCore.newLibraryEntry( edited[ 0 ].getPath(), new org.eclipse.core.runtime.Path( "/src/api-src.zip" ), null,
                                                null, edited[ 0 ].getExtraAttributes(), false );
        // The initializer's update request is how JDT hands edits on a container back to its
        // owner; here it must store them in the definition.
        JavaCore.getClasspathContainerInitializer( SystemLibrariesContainer.CONTAINER_ID )
            .requestClasspathContainerUpdate( SystemLibrariesContainer.CONTAINER_PATH, jp, container( c, edited ) );

        final String xml = read( p.getFile( SystemLibrariesContainer.METADATA_FILE_PATH ) );
        // The source is stored as a local file path, so the expected text is built with
        // File.getPath: on Windows that gives back-slashes, elsewhere the path as written.
        assertTrue( xml.contains( "source=\"" + new File( "/src/api-src.zip" ).getPath() + "\"" ), xml );
        // Storing the attachment writes the whole library list, so the untouched wls-api.jar is in
        // the file too.
        assertTrue( xml.contains( "server/lib/wls-api.jar" ), xml );
        // After a refresh the resolved entry carries the attachment; IPath.toString always uses
        // forward slashes.
        SystemLibrariesContainer.refreshContainer( p );
        assertEquals( "/src/api-src.zip",
                      JavaCore.getClasspathContainer( SystemLibrariesContainer.CONTAINER_PATH, jp ).getClasspathEntries()[ 0 ]
                          .getSourceAttachmentPath().toString() );
    }

    /**
     * The definition file replaces the defaults; the container entry is added once (the legacy id
     * counts) and removed again; only facets of the modules group get the container.
     */
    @Test
    public void definitionFileAndClasspathRules() throws Exception
    {
        // extra.jar exists in the install and missing.jar does not; the definition below names
        // both.
        final File home = install( this.tmp.toFile(), "10.3.6.0", "server/lib/api.jar", "server/lib/extra.jar" );
        final IRuntime rt = runtime( "WebLogic 10.3.6 (rules)", home );
        final IProject p = project( "syslib3", true, null );
        facets( p, rt, "java=1.8" );
        // Written before the container is added, so the first resolution already reads this
        // definition instead of the defaults.
        write( p.getFile( SystemLibrariesContainer.METADATA_FILE_PATH ),
               "<system-libraries><library path=\"server/lib/extra.jar\"/><library path=\"server/lib/missing.jar\"/></system-libraries>" );
        final IJavaProject jp = JavaCore.create( p );
        // Baseline length of the raw classpath, compared after each add and remove.
        final int before = jp.getRawClasspath().length;
        // Called twice: the raw classpath must grow by one entry only.
        SystemLibrariesContainer.addToClasspath( p );
        SystemLibrariesContainer.addToClasspath( p );
        assertEquals( before + 1, jp.getRawClasspath().length );
        // The definition replaces the defaults: api.jar is installed but not resolved, and
        // missing.jar, whose file the install lacks, is not resolved either, leaving extra.jar
        // alone.
        assertEquals( List.of( new File( home, "server/lib/extra.jar" ).getAbsolutePath() ),
                      paths( JavaCore.getClasspathContainer( SystemLibrariesContainer.CONTAINER_PATH, jp ).getClasspathEntries() ) );
        // Removal brings the raw classpath back to its baseline length.
        SystemLibrariesContainer.removeFromClasspath( p );
        assertEquals( before, jp.getRawClasspath().length );

        // The legacy container path is put on the raw classpath by hand, bypassing addToClasspath.
        final List<IClasspathEntry> raw = new ArrayList<>( List.of( jp.getRawClasspath() ) );
        raw.add( JavaCore.newContainerEntry( SystemLibrariesContainer.LEGACY_CONTAINER_PATH ) );
        jp.setRawClasspath( raw.toArray( new IClasspathEntry[ 0 ] ), null );
        // isOnClasspath accepts the legacy id, so the following add must leave the length at
        // before + 1 instead of adding a second entry.
        assertTrue( SystemLibrariesContainer.isOnClasspath( p ) );
        SystemLibrariesContainer.addToClasspath( p );
        assertEquals( before + 1, jp.getRawClasspath().length );

        // The runtime gives one classpath entry for a web facet version and none for the plain
        // java facet.
        assertEquals( 1, ClasspathHelper.getClasspathEntries( rt, fv( "jst.web=3.0" ) ).size() );
        assertTrue( ClasspathHelper.getClasspathEntries( rt, fv( "java=1.8" ) ).isEmpty() );
    }

    /**
     * A definition read from bytes tells path-based libraries (location key and relative path)
     * from module references; a library inserted without a key is written with its plain path and
     * reads the install folder as its key.
     */
    @Test
    public void definitionModel() throws Exception
    {
        // Parses a definition straight from UTF-8 bytes, with no project involved; the first
        // element is a path, the second a module reference.
        final ISystemLibrariesContainerDef def = SystemLibrariesContainer.getContainerDef(
            ( "<system-libraries><library path=\"%MODULES_DIR%/foo_1.0.jar\" javadoc=\"http://x\"/>"
              + "<module id=\"javax.ejb\"/></system-libraries>" ).getBytes( StandardCharsets.UTF_8 ) );
        assertEquals( 2, def.getSystemLibraries().size() );
        // The path %MODULES_DIR%/foo_1.0.jar splits into key MODULES_DIR and relative path
        // foo_1.0.jar, and the library name is the file name.
        final IPathBasedSystemLibrary lib = (IPathBasedSystemLibrary) def.getSystemLibraries().get( 0 );
        assertEquals( "MODULES_DIR", lib.getLocationKey().text() );
        assertEquals( "foo_1.0.jar", lib.getRelativePath().text() );
        assertEquals( "foo_1.0.jar", lib.getLibraryName().content() );
        assertEquals( "javax.ejb", ( (IModuleReferenceSystemLibrary) def.getSystemLibraries().get( 1 ) ).getModuleId().text() );
        // insert appends a new path-based library to the list; its key is never set.
        final IPathBasedSystemLibrary added = def.getSystemLibraries().insert( IPathBasedSystemLibrary.TYPE );
        added.setRelativePath( "server/lib/x.jar" );
        assertEquals( "server/lib/x.jar", added.getRelativePath().text() );
        // With false the call yields null, as no key was stored, while the plain call yields
        // WEBLOGIC_INSTALL_DIR, the key an unkeyed library reads as.
        assertNull( added.getLocationKey().text( false ) );
        assertEquals( "WEBLOGIC_INSTALL_DIR", added.getLocationKey().text() );
        // The model is disposed when done.
        def.dispose();
    }

    /**
     * The JSF 2.2 version change drops the bundled JSF and merged jars from the definition and
     * adds the servlet jar; a change to 2.1 leaves the definition alone.
     */
    @Test
    public void jsfVersionChangeRewritesDefinition() throws Exception
    {
        final IProject p = project( "syslibjsf", true, null );
        // No runtime is targeted; the test concerns only the definition file and facet version
        // changes.
        final IFacetedProject fp = facets( p, null, "java=1.8", "jst.jsf=2.0" );
        final String xml = "<system-libraries><library path=\"%MODULES_DIR%/glassfish.jsf_2.0.jar\"/>"
            + "<library path=\"modules/features/weblogic.server.merged.jar\"/><library path=\"server/lib/api.jar\"/></system-libraries>";
        // Three libraries: a bundled JSF jar, a merged jar, and api.jar which must survive the 2.2
        // change.
        final IFile f = write( p.getFile( SystemLibrariesContainer.METADATA_FILE_PATH ), xml );
        // A change to 2.1 must leave the file exactly as written, compared as whole text below.
        fp.modify( Collections.singleton( new IFacetedProject.Action( IFacetedProject.Action.Type.VERSION_CHANGE, fv( "jst.jsf=2.1" ), null ) ), null );
        assertEquals( xml, read( f ) );
        // The 2.2 change rewrites the file: JSF and merged jars go, api.jar stays, and the servlet
        // jar is added exactly once.
        fp.modify( Collections.singleton( new IFacetedProject.Action( IFacetedProject.Action.Type.VERSION_CHANGE, fv( "jst.jsf=2.2" ), null ) ), null );
        final String now = read( f );
        assertFalse( now.contains( "glassfish" ), now );
        assertFalse( now.contains( "merged" ), now );
        assertTrue( now.contains( "server/lib/api.jar" ), now );
        assertEquals( 1, count( now, "modules/com.oracle.weblogic.servlet.jar" ) );
    }

    /**
     * Turns each entry's path into an absolute local file path so it compares with expectations
     * built from File, whatever the separator style.
     */
    private static List<String> paths( final IClasspathEntry[] entries )
    {
        final List<String> res = new ArrayList<>();
        for( IClasspathEntry e : entries )
        {
            res.add( e.getPath().toFile().getAbsolutePath() );
        }
        return res;
    }

    /**
     * Returns the javadoc location attribute value of an entry, the first such attribute found, or
     * null when there is none.
     */
    private static String javadoc( final IClasspathEntry e )
    {
        for( IClasspathAttribute a : e.getExtraAttributes() )
        {
            if( a.getName().equals( IClasspathAttribute.JAVADOC_LOCATION_ATTRIBUTE_NAME ) )
            {
                return a.getValue();
            }
        }
        return null;
    }

    /**
     * Counts occurrences of part in s; each search restarts one past the last match, so
     * overlapping matches count: count("aaa", "aa") finds 0 and 1 and returns 2.
     */
    private static int count( final String s, final String part )
    {
        int n = 0;
        for( int i = s.indexOf( part ); i >= 0; i = s.indexOf( part, i + 1 ) )
        {
            n++;
        }
        return n;
    }

    /**
     * Presents the given entries to JDT with the original container's description, kind and path;
     * the entries array is returned as passed.
     */
    private static IClasspathContainer container( final IClasspathContainer c, final IClasspathEntry[] entries )
    {
        return new IClasspathContainer()
        {
            public IClasspathEntry[] getClasspathEntries()
            {
                return entries;
            }

            public String getDescription()
            {
                return c.getDescription();
            }

            public int getKind()
            {
                return c.getKind();
            }

            public org.eclipse.core.runtime.IPath getPath()
            {
                return c.getPath();
            }
        };
    }
}
