/*
 * Drives the shared upgrade framework over projects and workspace metadata written the way older
 * tools left them, then checks what the contributed participants rewrote. oldProject writes
 * .project, .classpath and facet metadata as raw text so the framework sees the old ids;
 * builders() and classpath() read back the build spec and raw classpath as plain strings for list
 * comparisons. upgradeProject returns the participants it ran and checkProject those still needed,
 * so an empty check after the runs means nothing is left to do. The workspace test writes into the
 * running host's workspace metadata and removes the library it migrated.
 */
package oracle.eclipse.tools.weblogic.upgrade;

import static oracle.eclipse.tools.weblogic.facets.LibsTestProjects.project;
import static oracle.eclipse.tools.weblogic.facets.LibsTestProjects.read;
import static oracle.eclipse.tools.weblogic.facets.LibsTestProjects.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.common.upgrade.IProjectUpgradeParticipant;
import oracle.eclipse.tools.common.upgrade.UpgradeFramework;
import oracle.eclipse.tools.weblogic.ejb.upgrade.EJBProjectUpgradeParticipant;
import oracle.eclipse.tools.weblogic.upgrade.internal.J2EELibrariesValidatorUpgradeParticipant;
import oracle.eclipse.tools.weblogic.upgrade.internal.Wls92ProjectsTaskListUpgradeParticipant;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.JavaCore;
import org.junit.jupiter.api.Test;

/**
 * Projects made by older versions of the tools brought up to date by the upgrade participants
 * the plug-in contributes, run through the upgrade framework.
 */
public class UpgradeJobsTest
{
    /**
     * Facet metadata path relative to the project; read back as text to check facet versions.
     */
    private static final String FACETS = ".settings/org.eclipse.wst.common.project.facet.core.xml";

    /**
     * Builder names in build-spec order; the assertions compare whole ordered lists, so a
     * reordering fails them.
     */
    private static List<String> builders( final IProject p ) throws Exception
    {
        final List<String> res = new ArrayList<>();
        for( ICommand c : p.getDescription().getBuildSpec() )
        {
            res.add( c.getBuilderName() );
        }
        return res;
    }

    /**
     * Raw classpath paths as strings: /name/src for the source entry and the container path for
     * containers; the output location is not a raw classpath entry, so it never appears.
     */
    private static List<String> classpath( final IProject p ) throws Exception
    {
        final List<String> res = new ArrayList<>();
        for( IClasspathEntry e : JavaCore.create( p ).getRawClasspath() )
        {
            res.add( e.getPath().toString() );
        }
        return res;
    }

    /** A project as the old tools left it on disk: its .project, .classpath and facet metadata. */
    private static IProject oldProject( final String name, final String natures, final String builders, final String cp,
                                        final String facets ) throws Exception
    {
        final IProject p = project( name, false, null );
        // The given natures and build commands are spliced into the description unchanged; empty
        // strings give a project with none.
        write( p.getFile( ".project" ),
               "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<projectDescription>\n  <name>" + name + "</name>\n  <comment></comment>\n"
               + "  <projects></projects>\n  <buildSpec>" + builders + "</buildSpec>\n  <natures>" + natures + "</natures>\n</projectDescription>\n" );
        // The source and output entries are fixed; cp is inserted between them and must be
        // complete classpathentry elements or empty.
        write( p.getFile( ".classpath" ),
               "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<classpath>\n  <classpathentry kind=\"src\" path=\"src\"/>\n" + cp
               + "  <classpathentry kind=\"output\" path=\"bin\"/>\n</classpath>\n" );
        // facets must be installed-facet elements or empty.
        write( p.getFile( FACETS ), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<faceted-project>\n" + facets + "</faceted-project>\n" );
        // The src folder is created so the source entry in .classpath points at an existing
        // folder.
        oracle.eclipse.tools.weblogic.facets.LibsTestProjects.mkdirs( p.getFolder( "src" ) );
        return p;
    }

    /**
     * One build command with the given builder id and no arguments.
     */
    private static String builder( final String id )
    {
        return "<buildCommand><name>" + id + "</name><arguments></arguments></buildCommand>";
    }

    /**
     * An EJBGen project of the 9.2 tools (old nature, builder, APT plug-in, EJBGen facet 2.1,
     * shared-library container) and a web project (WebLogic facet 9.2.0, old validator builder and
     * library preferences) are upgraded by the contributed participants: each finding is
     * rewritten, every run recorded in the project's upgrade log, and nothing is left to do.
     */
    @Test
    public void upgradeOldProjects() throws Exception
    {
        // Old EJB nature, old EJBGen builder after the Java builder, a shared-library container
        // and the EJBGen facet at 2.1.
        final IProject ejb = oldProject( "upejb",
                                         "<nature>org.eclipse.jdt.core.javanature</nature><nature>com.bea.wlw.ejb.core.ejbProjectNature</nature>",
                                         builder( "org.eclipse.jdt.core.javabuilder" ) + builder( "com.bea.wlw.ejb.core.EJBGenBuilder" ),
                                         "  <classpathentry kind=\"con\" path=\"com.bea.wlw.libmodule/foo/exact/1.0\"/>\n",
                                         "  <installed facet=\"jst.ejb\" version=\"2.1\"/>\n  <installed facet=\"wlw.ejb\" version=\"2.1\"/>\n" );
        // Annotation processing factory path naming the old APT plug-in; after the upgrade it must
        // name the current plug-in and nothing old.
        write( ejb.getFile( ".factorypath" ), "<factorypath>\n    <factorypathentry kind=\"PLUGIN\" id=\"com.bea.wlw.ejb.apt\" enabled=\"true\" runInBatchMode=\"false\"/>\n</factorypath>\n" );
        // Web project with the old library validator builder, an old server runtime container and
        // the WebLogic facet at 9.2.0.
        final IProject web = oldProject( "upweb", "<nature>org.eclipse.jdt.core.javanature</nature>",
                                         builder( "org.eclipse.jdt.core.javabuilder" ) + builder( "com.bea.workshop.wls.core.j2eeLibraryFrameworkValidator" ),
                                         "  <classpathentry kind=\"con\" path=\"org.eclipse.jst.server.core.container/com.bea.weblogic.runtimeTarget/WLS\"/>\n",
                                         "  <installed facet=\"jst.web\" version=\"2.4\"/>\n  <installed facet=\"wls.web\" version=\"9.2.0\"/>\n" );
        // Old library preference file; the upgrade is expected to delete it.
        write( web.getFile( ".settings/com.bea.wlw.libmodules.core.prefs" ), "eclipse.preferences.version=1\n" );

        final List<IProjectUpgradeParticipant> all = UpgradeFramework.getProjectParticipants();
        // The count breaks if a participant is contributed or withdrawn.
        assertEquals( 10, all.size() );

        // Runs the participants that find work in ejb and returns the ones it ran, used for the
        // log checks below.
        final List<IProjectUpgradeParticipant> ranEjb = UpgradeFramework.upgradeProject( ejb, all, null );
        assertFalse( ejb.hasNature( "com.bea.wlw.ejb.core.ejbProjectNature" ) );
        // The old builder is replaced in place, so the Java builder stays first.
        assertEquals( List.of( "org.eclipse.jdt.core.javabuilder", "oracle.eclipse.tools.weblogic.EJBGenBuilder" ), builders( ejb ) );
        final String factoryPath = read( ejb.getFile( ".factorypath" ) );
        assertTrue( factoryPath.contains( "id=\"oracle.eclipse.tools.weblogic\"" ) && !factoryPath.contains( "com.bea" ), factoryPath );
        assertTrue( read( ejb.getFile( FACETS ) ).contains( "<installed facet=\"wlw.ejb\" version=\"9.2\"/>" ), read( ejb.getFile( FACETS ) ) );
        // The container keeps its trailing segments foo/exact/1.0; only the leading container id
        // changes.
        assertEquals( List.of( "/upejb/src", "oracle.eclipse.tools.weblogic.lib.shared/foo/exact/1.0" ), classpath( ejb ) );
        // Each participant that ran left a log entry under its class name.
        for( IProjectUpgradeParticipant p : ranEjb )
        {
            assertNotNull( UpgradeFramework.getProjectUpgradeLog( ejb ).findLastLogEntry( p.getClass().getName() ) );
        }
        assertTrue( ranEjb.stream().anyMatch( p -> p instanceof EJBProjectUpgradeParticipant ) );

        // The participants needed are found before any runs: the EJBGen facet, unknown at 2.1,
        // asks for the shared-library validator only once upgraded, at the next run.
        final List<IProjectUpgradeParticipant> next = UpgradeFramework.checkProject( ejb, all );
        // Exactly one participant is expected, compared by class in a one-element list.
        assertEquals( List.of( J2EELibrariesValidatorUpgradeParticipant.class ), next.stream().map( Object::getClass ).toList() );
        // The second run appends the validator builder after the two existing ones.
        UpgradeFramework.upgradeProject( ejb, all, null );
        assertEquals( List.of( "org.eclipse.jdt.core.javabuilder", "oracle.eclipse.tools.weblogic.EJBGenBuilder",
                               "oracle.eclipse.tools.weblogic.sharedLibraryFrameworkValidator" ), builders( ejb ) );

        // One run is enough for web: facet version, builder, preference file and container are all
        // rewritten.
        UpgradeFramework.upgradeProject( web, all, null );
        assertTrue( read( web.getFile( FACETS ) ).contains( "<installed facet=\"wls.web\" version=\"9.2\"/>" ), read( web.getFile( FACETS ) ) );
        assertEquals( List.of( "org.eclipse.jdt.core.javabuilder", "oracle.eclipse.tools.weblogic.sharedLibraryFrameworkValidator" ), builders( web ) );
        assertFalse( web.getFile( ".settings/com.bea.wlw.libmodules.core.prefs" ).exists() );
        // The old server runtime container is replaced by the system-libraries container.
        assertEquals( List.of( "/upweb/src", "oracle.eclipse.tools.weblogic.lib.system" ), classpath( web ) );

        // Both projects are fully upgraded, so a further check finds no participant to run.
        assertEquals( List.of(), UpgradeFramework.checkProject( ejb, all ) );
        assertEquals( List.of(), UpgradeFramework.checkProject( web, all ) );
    }

    /**
     * Stale 9.2 XML-validator markers are removed, other validators' markers kept; a project
     * that has only the later, also obsolete EJB nature loses it and keeps its builders.
     */
    @Test
    public void staleMarkersAndLaterNature() throws Exception
    {
        final IProject p = project( "upmarks", false, null );
        // A file to carry markers; written through the helper before markers are created on it.
        final IResource xml = write( p.getFile( "a/a.xml" ), "<a/>" );
        // Two markers owned by the old XML validator and one by another owner; only the last must
        // survive.
        for( String owner : new String[] { "org.eclipse.wst.xml.ui.internal.validation.Validator",
                                           "org.eclipse.wst.xml.ui.internal.validation.Validator", "other.Validator" } )
        {
            xml.createMarker( "org.eclipse.wst.validation.problemmarker" ).setAttribute( "owner", owner );
        }
        final Wls92ProjectsTaskListUpgradeParticipant markers = new Wls92ProjectsTaskListUpgradeParticipant();
        // Only this participant is offered; getting it back in the result shows it found work.
        assertEquals( List.of( markers ), UpgradeFramework.upgradeProject( p, List.of( markers ), null ) );
        // DEPTH_ZERO looks at the file alone, where all three markers were created.
        final IMarker[] left = xml.findMarkers( "org.eclipse.wst.validation.problemmarker", true, IResource.DEPTH_ZERO );
        assertEquals( 1, left.length );
        assertEquals( "other.Validator", left[ 0 ].getAttribute( "owner" ) );

        // Only the later EJB nature and the current EJBGen builder, with no extra classpath
        // entries and no facets.
        final IProject later = oldProject( "uplater", "<nature>oracle.eclipse.tools.weblogic.ejbProjectNature</nature>",
                                           builder( "oracle.eclipse.tools.weblogic.EJBGenBuilder" ), "", "" );
        UpgradeFramework.upgradeProject( later, UpgradeFramework.getProjectParticipants(), null );
        // The nature list ends empty while the builder stays.
        assertEquals( 0, later.getDescription().getNatureIds().length );
        assertEquals( List.of( "oracle.eclipse.tools.weblogic.EJBGenBuilder" ), builders( later ) );
    }

    /**
     * Of the contributed workspace participants only the shared-library registry upgrade has
     * work in a workspace holding the 9.2 tools' registry: its modules whose files exist move into
     * the current registry, and its folder is removed.
     */
    @Test
    public void upgradeOldLibraryRegistry() throws Exception
    {
        // Starts the host if needed so the workspace used below is available.
        oracle.eclipse.tools.weblogic.test.TestHost.get();
        final java.io.File ws = org.eclipse.core.resources.ResourcesPlugin.getWorkspace().getRoot().getLocation().toFile();
        // Folder where the old tools kept their library registry, inside the workspace metadata.
        final java.io.File dir = new java.io.File( ws, ".metadata/.plugins/com.bea.wlw.libmodules.core" );
        // The jar holds only a manifest and exists on disk; the second registry module below
        // points at a path that does not.
        final java.io.File lib = new java.io.File( java.nio.file.Files.createTempDirectory( "rd2-lib" ).toFile(), "rd2lib.jar" );
        final java.util.jar.Manifest mf = new java.util.jar.Manifest();
        mf.getMainAttributes().put( java.util.jar.Attributes.Name.MANIFEST_VERSION, "1.0" );
        new java.util.jar.JarOutputStream( new java.io.FileOutputStream( lib ), mf ).close();
        dir.mkdirs();
        // Two modules: rd2lib, whose location exists, and rd2gone, whose location ends in .gone
        // and was never created.
        java.nio.file.Files.writeString( new java.io.File( dir, "libmodules.xml" ).toPath(),
            "<registry>\n  <library-module><location>" + lib.getPath() + "</location><name>rd2lib</name>"
            + "<specification-version>1.0</specification-version><implementation-version>1.0.1</implementation-version></library-module>\n"
            + "  <library-module><location>" + lib.getPath() + ".gone</location><name>rd2gone</name>"
            + "<specification-version>1.0</specification-version><implementation-version>1.0</implementation-version></library-module>\n"
            + "</registry>\n" );

        // Every contributed workspace participant is offered; the list returned holds only those
        // that ran.
        final List<oracle.eclipse.tools.common.upgrade.IWorkspaceUpgradeParticipant> ran
            = UpgradeFramework.upgradeWorkspace( UpgradeFramework.getWorkspaceParticipants(), null );
        assertEquals( List.of( oracle.eclipse.tools.weblogic.upgrade.internal.J2EELibrariesRegistryUpgradeParticipant.class ),
                      ran.stream().map( Object::getClass ).toList() );
        final oracle.eclipse.tools.weblogic.j2eelib.LibraryModuleRegistry reg = oracle.eclipse.tools.weblogic.j2eelib.LibraryModulesSvc.getRegistry();
        // Only modules whose files exist are migrated, so rd2lib is expected and rd2gone is not.
        final List<String> names = java.util.Arrays.stream( reg.list() ).map( m -> m.getName() ).toList();
        assertTrue( names.contains( "rd2lib" ) && !names.contains( "rd2gone" ), names.toString() );
        // Removal of the old folder may lag, so this polls up to 50 times at 100 ms, about 5
        // seconds, before asserting.
        for( int i = 0; i < 50 && dir.exists(); i++ )
        {
            Thread.sleep( 100 );
        }
        assertFalse( dir.exists() );
        // The migrated module is removed from the registry so the workspace no longer lists it
        // after this test.
        for( oracle.eclipse.tools.weblogic.j2eelib.LibraryModule m : reg.list() )
        {
            if( m.getName().equals( "rd2lib" ) )
            {
                reg.remove( m );
            }
        }
    }
}
