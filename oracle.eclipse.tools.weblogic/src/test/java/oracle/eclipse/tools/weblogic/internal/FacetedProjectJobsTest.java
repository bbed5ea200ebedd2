/*
 * Checks how the plug-in reacts when a faceted project changes, using real runtimes, projects and
 * servers in the workspace that each test deletes in a finally block. The helpers build the
 * fixtures: install fakes a WebLogic home whose only content is a weblogic.jar manifest naming a
 * version, runtime saves a WebLogic runtime at a home, and webProject writes a project's
 * component, web.xml and facet files, with facets rewriting the facet file and refreshing the
 * project. Each test first calls TestHost.get(), then changes the targeted runtime and checks the
 * outcome: one test polls a server's module list, the other reads the project's markers.
 */
package oracle.eclipse.tools.weblogic.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import oracle.eclipse.tools.common.wtp.core.RuntimeBridgeUtil;
import oracle.eclipse.tools.weblogic.WebLogicServerUtil;
import oracle.eclipse.tools.weblogic.WlsRuntimeUtil;
import oracle.eclipse.tools.weblogic.server.IWeblogicServerRuntime;
import oracle.eclipse.tools.weblogic.test.TestHost;
import oracle.eclipse.tools.weblogic.test.TestInstall;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.IRuntimeWorkingCopy;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.IServerWorkingCopy;
import org.eclipse.wst.server.core.ServerUtil;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * What the facet framework calls in the plug-in when a faceted project changes: the
 * faceted-project listener and the targeted-runtime validator.
 */
public class FacetedProjectJobsTest
{
    /**
     * Marker type expected from the targeted-runtime validator; the lookups ask only for markers
     * on the project itself (DEPTH_ZERO) and leave out subtypes (false).
     */
    static final String MARKER = "oracle.eclipse.tools.weblogic.invalidRuntimeLocation";

    /**
     * JUnit gives each test a fresh directory; the fake installs, the renamed install and the
     * server domain all live under it.
     */
    @TempDir
    File tmp;

    /**
     * When a project's primary runtime changes, a WebLogic server holding its module drops
     * the module once the server's runtime no longer supports the project's facets.
     */
    @Test
    public void primaryRuntimeChangeDropsUnsupportedModule() throws Exception
    {
        TestHost.get();
        final IRuntime rt = runtime( TestInstall.wlHome(), "WebLogic 14.1.1.0 (runtime change)" );
        final IRuntime old = runtime( install( "wl1036", "10.3.6.0" ), "WebLogic 10.3.6 (runtime change)" );
        IServer server = null;
        final IProject p = webProject( "a12web", "12.2.1" );
        try
        {
            final IFacetedProject fp = ProjectFacetsManager.create( p );
            fp.setTargetedRuntimes( Collections.singleton( RuntimeBridgeUtil.bridge( rt ) ), null );
            final IModule module = ServerUtil.getModule( p );
            assertNotNull( module );
            final File domain = new File( tmp, "a12domain" );
            domain.mkdirs();
            // The domain directory is created before the server working copy points at it.
            final IServerWorkingCopy wc = WebLogicServerUtil.createWebLogicServer( rt, new Path( domain.getPath() ) );
            wc.modifyModules( new IModule[] { module }, null, null );
            server = wc.save( true, null );
            // Confirms the module is on the server before the change, so the empty list asserted
            // later comes from the listener.
            assertEquals( 1, server.getModules().length );

            // The project comes back from the team repository as a 10.3.6 project and is moved
            // to the 10.3.6 runtime: the 14.1.1.0 server can no longer run it.
            facets( p, "10.3.6" );
            // The facet file is rewritten to 10.3.6 before retargeting, so the listener sees the
            // new facets when the runtime change arrives.
            fp.setTargetedRuntimes( Collections.singleton( RuntimeBridgeUtil.bridge( old ) ), null );
            // The module is expected to be removed off this thread, so the list is polled every 50
            // ms for up to 10 s; the assert after the loop fails a timeout instead of hanging.
            final long end = System.currentTimeMillis() + 10000;
            while( server.getModules().length > 0 && System.currentTimeMillis() < end )
            {
                Thread.sleep( 50 );
            }
            assertEquals( 0, server.getModules().length );
        }
        finally
        {
            // server stays null when setup fails before the save, and only a saved server can be
            // deleted.
            if( server != null )
            {
                server.delete();
            }
            // The project and server are deleted before the runtimes they point at.
            p.delete( true, null );
            old.delete();
            rt.delete();
        }
    }

    /**
     * The validator marks a project whose targeted WebLogic runtime is not at a WebLogic
     * install the plug-in recognises, naming the runtime; a valid install gives no marker.
     */
    @Test
    public void invalidRuntimeLocationMarker() throws Exception
    {
        TestHost.get();
        // An install moved away after its runtime was defined: the facet runtime keeps the
        // WebLogic component it was bridged with.
        final File moved = install( "wl1036", "10.3.6.0" );
        final IRuntime bad = runtime( moved, "WebLogic 10.3.6 (moved install)" );
        // Checked while the install still exists: bridging the runtime yields a WebLogic runtime
        // component.
        assertNotNull( WlsRuntimeUtil.getWlsRuntimeComponent( RuntimeBridgeUtil.bridge( bad ) ) );
        // renameTo reports failure by returning false; asserting it keeps the test from passing
        // with the install still in place.
        assertTrue( moved.renameTo( new File( tmp, "wl1036.moved" ) ) );
        final IRuntime good = runtime( TestInstall.wlHome(), "WebLogic (valid install)" );
        final IProject p = webProject( "a12valid", "12.2.1" );
        try
        {
            final IFacetedProject fp = ProjectFacetsManager.create( p );
            fp.setTargetedRuntimes( Collections.singleton( RuntimeBridgeUtil.bridge( good ) ), null );
            // The marker is read right after setTargetedRuntimes returns, so validation is
            // expected to have run by then.
            assertEquals( 0, p.findMarkers( MARKER, false, IResource.DEPTH_ZERO ).length );

            fp.setTargetedRuntimes( Collections.singleton( RuntimeBridgeUtil.bridge( bad ) ), null );
            final IMarker[] markers = p.findMarkers( MARKER, false, IResource.DEPTH_ZERO );
            assertEquals( 1, markers.length );
            // The runtime attribute holds the name of the bridged facet runtime, which is why the
            // expected value goes through RuntimeBridgeUtil.bridge.
            assertEquals( RuntimeBridgeUtil.bridge( bad ).getName(), markers[ 0 ].getAttribute( "runtime" ) );
            assertEquals( IMarker.SEVERITY_ERROR, markers[ 0 ].getAttribute( IMarker.SEVERITY, -1 ) );
            assertEquals( "The location of runtime \"" + RuntimeBridgeUtil.bridge( bad ).getName() + "\" is not a valid WebLogic Server install.",
                          markers[ 0 ].getAttribute( IMarker.MESSAGE ) );

            // Moving back to the valid runtime is expected to remove the marker, not only to add
            // none.
            fp.setTargetedRuntimes( Collections.singleton( RuntimeBridgeUtil.bridge( good ) ), null );
            assertEquals( 0, p.findMarkers( MARKER, false, IResource.DEPTH_ZERO ).length );
        }
        finally
        {
            p.delete( true, null );
            good.delete();
            bad.delete();
        }
    }

    // ---- test data ----

    private static IRuntime runtime( final File home, final String name ) throws Exception
    {
        // A new runtime of the plug-in's WebLogic runtime type with no id or monitor given; its
        // name and location are set before saving.
        final IRuntimeWorkingCopy wc = IWeblogicServerRuntime.TYPE.createRuntime( null, null );
        wc.setName( name );
        wc.setLocation( new Path( home.getPath() ) );
        return wc.save( true, null );
    }

    /** A web project with the WebLogic web facet of the given version. */
    private static IProject webProject( final String name, final String wlsWeb ) throws Exception
    {
        // The project is created and opened before its location is used for writing files, and
        // refreshLocal in facets runs on the opened project.
        final IProject p = ResourcesPlugin.getWorkspace().getRoot().getProject( name );
        p.create( null );
        p.open( null );
        final File root = p.getLocation().toFile();
        // The component file maps WebContent to the module root and uses the project name as the
        // deploy name.
        write( new File( root, ".settings/org.eclipse.wst.common.component" ),
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<project-modules id=\"moduleCoreId\" project-version=\"1.5.0\">\n"
            + "  <wb-module deploy-name=\"" + name + "\">\n    <wb-resource deploy-path=\"/\" source-path=\"/WebContent\"/>\n"
            + "  </wb-module>\n</project-modules>\n" );
        write( new File( root, "WebContent/WEB-INF/web.xml" ), "<web-app/>\n" );
        // facets runs last, so its refresh picks up the component file and web.xml written above.
        facets( p, wlsWeb );
        return p;
    }

    private static void facets( final IProject p, final String wlsWeb ) throws Exception
    {
        // jst.web stays at 3.0; only the wls.web version varies between calls, and calling again
        // overwrites the file.
        write( new File( p.getLocation().toFile(), ".settings/org.eclipse.wst.common.project.facet.core.xml" ),
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<faceted-project>\n"
            + "  <installed facet=\"jst.web\" version=\"3.0\"/>\n"
            + "  <installed facet=\"wls.web\" version=\"" + wlsWeb + "\"/>\n</faceted-project>\n" );
        // The files are written with java.io behind the workspace's back; refreshing the whole
        // tree is what makes the workspace see the new facet file.
        p.refreshLocal( IResource.DEPTH_INFINITE, null );
    }

    /** A fake WebLogic home whose weblogic.jar names the version. */
    private File install( final String path, final String version ) throws IOException
    {
        final File home = new File( tmp, path );
        final File jar = new File( home, "server/lib/weblogic.jar" );
        jar.getParentFile().mkdirs();
        final Manifest mf = new Manifest();
        // java.util.jar.Manifest requires Manifest-Version to be set in the main attributes before
        // it is written.
        mf.getMainAttributes().put( Attributes.Name.MANIFEST_VERSION, "1.0" );
        mf.getMainAttributes().put( Attributes.Name.IMPLEMENTATION_VERSION, version );
        // Closing the stream finishes the jar, whose only entry is the manifest.
        try( JarOutputStream out = new JarOutputStream( new FileOutputStream( jar ), mf ) )
        {
            // the manifest is the whole content
        }
        return home;
    }

    private static void write( final File f, final String text ) throws IOException
    {
        // Parent folders such as .settings or WebContent/WEB-INF may not exist yet.
        f.getParentFile().mkdirs();
        // Files.write replaces existing content, which lets facets rewrite the facet file of an
        // existing project.
        Files.write( f.toPath(), text.getBytes( StandardCharsets.UTF_8 ) );
    }
}
