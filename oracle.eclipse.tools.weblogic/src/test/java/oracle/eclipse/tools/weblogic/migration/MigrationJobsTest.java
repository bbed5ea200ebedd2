/*
 * Exercises the runtime-migration operation end to end on real workspace projects. Each test
 * builds WebLogic server runtimes and faceted web, EAR, utility or GAR projects targeted to one
 * runtime, then calls migrate, which fills a migration data model and runs its default operation.
 * The results are checked in three places: the facet framework (primary and targeted runtimes,
 * facet versions), FacetMigrator's related-project set, and the server's module list. Runtimes and
 * servers are deleted in finally blocks, so a failed assertion does not leave them registered for
 * later tests.
 */
package oracle.eclipse.tools.weblogic.migration;

import static oracle.eclipse.tools.weblogic.ejb.EjbFixture.facetRuntime;
import static oracle.eclipse.tools.weblogic.facets.LibsTestProjects.facets;
import static oracle.eclipse.tools.weblogic.facets.LibsTestProjects.fv;
import static oracle.eclipse.tools.weblogic.ejb.EjbFixture.install;
import static oracle.eclipse.tools.weblogic.facets.LibsTestProjects.project;
import static oracle.eclipse.tools.weblogic.ejb.EjbFixture.serverRuntime;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import oracle.eclipse.tools.weblogic.WebLogicServerUtil;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualReference;
import org.eclipse.wst.common.frameworks.datamodel.DataModelFactory;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.ServerUtil;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Projects moved to another WebLogic runtime or server, their WebLogic facets changed to the
 * versions the runtime's migration contributions name.
 */
public class MigrationJobsTest
{
    /**
     * Each test gets its own directory, so both tests can create an install under the same mw1036
     * name without clashing.
     */
    @TempDir
    File tmp;

    /**
     * Runs one migration by putting the project set, the chosen runtime and the chosen server into
     * a data model from RuntimeMigrationDataModelProvider. The result is whatever status the
     * default operation reports; the tests pass either a runtime or a server and leave the other
     * null.
     */
    private static IStatus migrate( final Set<IProject> projects, final IRuntime runtime, final IServer server ) throws Exception
    {
        final IDataModel dm = DataModelFactory.createDataModel( new RuntimeMigrationDataModelProvider() );
        dm.setProperty( IRuntimeMigrationDataModelProperties.PROJECTS, projects );
        dm.setProperty( IRuntimeMigrationDataModelProperties.SELECTED_RUNTIME, runtime );
        dm.setProperty( IRuntimeMigrationDataModelProperties.SELECTED_SERVER, server );
        // Problems with facets come back in the returned status rather than as an exception, which
        // the second test relies on.
        return dm.getDefaultOperation().execute( null, null );
    }

    /**
     * Creates an EAR project with the given facets on rt and adds web to it as a module archived
     * as web.war; that reference is what makes the two projects related for FacetMigrator.
     */
    private static IProject ear( final String name, final IProject web, final org.eclipse.wst.common.project.facet.core.runtime.IRuntime rt,
                                 final String... facets ) throws Exception
    {
        final IProject ear = project( name, false, "EarContent" );
        facets( ear, rt, facets );
        final IVirtualReference ref = ComponentCore.createReference( ComponentCore.createComponent( ear ), ComponentCore.createComponent( web ) );
        ref.setArchiveName( web.getName() + ".war" );
        ComponentCore.createComponent( ear ).addReferences( new IVirtualReference[] { ref } );
        return ear;
    }

    /**
     * An EAR and its web module targeted to a 10.3.6 runtime are migrated to the 14.1.1.0
     * install: both WebLogic facets change to 12.2.1 and both projects target the new runtime; the
     * projects related to either one are the pair.
     */
    @Test
    public void migrateEarAndWebToNewRuntime() throws Exception
    {
        final IRuntime oldRt = serverRuntime( "rd2 WebLogic 10.3.6", install( new File( tmp, "mw1036" ), "10.3.6.0" ) );
        final IRuntime newRt = serverRuntime( "rd2 WebLogic 14.1.1.0" );
        try
        {
            final IProject web = project( "mgweb", false, "WebContent" );
            facets( web, facetRuntime( oldRt ), "jst.web=2.5", "wls.web=10.3.6" );
            final IProject ear = ear( "mgear", web, facetRuntime( oldRt ), "jst.ear=5.0", "wls.ear=10.3.6" );
            final Set<IProject> pair = new HashSet<>( Arrays.asList( ear, web ) );
            // Related projects are found from either end of the EAR-to-web reference: the web
            // module yields its EAR, and the EAR yields its module.
            assertEquals( pair, new FacetMigrator().getRelatedProjects( web ) );
            assertEquals( pair, new FacetMigrator().getRelatedProjects( ear ) );

            final IStatus st = migrate( pair, newRt, null );
            assertTrue( st.isOK(), st.toString() );
            for( IProject p : pair )
            {
                final IFacetedProject fp = ProjectFacetsManager.create( p );
                assertEquals( facetRuntime( newRt ), fp.getPrimaryRuntime() );
                // Exactly one targeted runtime remains, so the old runtime is replaced rather than
                // kept beside the new one.
                assertEquals( 1, fp.getTargetedRuntimes().size() );
            }
            // Both WebLogic facets move from 10.3.6 to 12.2.1; the jst facet versions are not
            // asserted.
            assertTrue( ProjectFacetsManager.create( web ).hasProjectFacet( fv( "wls.web=12.2.1" ) ) );
            assertTrue( ProjectFacetsManager.create( ear ).hasProjectFacet( fv( "wls.ear=12.2.1" ) ) );
        }
        finally
        {
            oldRt.delete();
            newRt.delete();
        }
    }

    /**
     * A facet the new runtime does not support stops the whole migration with an error and
     * leaves the projects as they were; no runtime at all is refused; migrating a web module and
     * its EAR to a (stopped) server also adds their root module, the EAR, to it.
     */
    @Test
    public void unsupportedFacetNoRuntimeAndServer() throws Exception
    {
        // The b suffix keeps these runtime names distinct from those of the first test.
        final IRuntime oldRt = serverRuntime( "rd2 WebLogic 10.3.6 b", install( new File( tmp, "mw1036" ), "10.3.6.0" ) );
        final IRuntime newRt = serverRuntime( "rd2 WebLogic 14.1.1.0 b" );
        try
        {
            // Both projects start on the new runtime and are migrated back to the old one; the
            // error is expected to name the Coherence GAR facet.
            final IProject gar = project( "mggar", false, "gar" );
            final IFacetedProject gfp = facets( gar, facetRuntime( newRt ), "oracle.coherence.gar=12.2.1" );
            final IProject util = project( "mgutil", true, "src" );
            final IFacetedProject ufp = facets( util, facetRuntime( newRt ), "java=1.8", "jst.utility=1.0", "wls.utility=10.3" );
            final IStatus st = migrate( new HashSet<>( Arrays.asList( gar, util ) ), oldRt, null );
            assertEquals( IStatus.ERROR, st.getSeverity() );
            assertTrue( st.getChildren()[ 0 ].getMessage().contains( "oracle.coherence.gar" ), st.getChildren()[ 0 ].getMessage() );
            // Neither project moved, the utility project included, so one failing facet stops the
            // migration of the whole set.
            assertEquals( facetRuntime( newRt ), gfp.getPrimaryRuntime() );
            assertEquals( facetRuntime( newRt ), ufp.getPrimaryRuntime() );

            // With neither a runtime nor a server, the migration is refused with an
            // IllegalArgumentException instead of an error status.
            assertThrows( IllegalArgumentException.class, () -> migrate( new HashSet<>( Arrays.asList( util ) ), null, null ) );

            final IProject web = project( "mgweb2", false, "WebContent" );
            facets( web, facetRuntime( oldRt ), "jst.web=2.5", "wls.web=10.3.6" );
            final IProject ear = ear( "mgear2", web, facetRuntime( oldRt ), "jst.ear=5.0", "wls.ear=10.3.6" );
            // A minimal domain directory holds only config/config.xml, with a name and a
            // 14.1.1.0.0 domain version; that is enough to create the server over newRt, which is
            // never started.
            final File domain = new File( tmp, "domain" );
            new File( domain, "config" ).mkdirs();
            java.nio.file.Files.writeString( new File( domain, "config/config.xml" ).toPath(),
                                             "<domain><name>domain</name><domain-version>14.1.1.0.0</domain-version></domain>" );
            final IServer server = WebLogicServerUtil.createWebLogicServer( newRt, new Path( domain.getPath() ) ).save( true, null );
            try
            {
                // Only a server is given, and the web module's related set ends up on the server's
                // runtime, newRt, as the check below shows.
                assertTrue( migrate( new FacetMigrator().getRelatedProjects( web ), null, server ).isOK() );
                final IModule earModule = ServerUtil.getModules( ear )[ 0 ];
                // The server holds exactly the EAR module; the web module inside it is not added
                // on its own.
                assertEquals( Arrays.asList( earModule ), Arrays.asList( server.getModules() ) );
                assertEquals( facetRuntime( newRt ), ProjectFacetsManager.create( web ).getPrimaryRuntime() );
            }
            finally
            {
                // Deleted here, before the outer finally deletes newRt, the runtime the server was
                // created on.
                server.delete();
            }
        }
        finally
        {
            oldRt.delete();
            newRt.delete();
        }
    }
}
