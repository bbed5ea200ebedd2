/*
 * Runs a WebLogic server end to end inside a started Eclipse host. It defines a runtime on the
 * given install, creates a domain with the plug-in's create-domain operation and moves its listen
 * port to a free one, then creates a server for that domain and adds a one-page web project to it.
 * It then starts the server, publishes, fetches the page over HTTP and stops the server. The run
 * folder is wiped first and holds the workspace, host state and domain, so every run starts from
 * nothing. The host is stopped in a finally block even when a step throws, and so is the server
 * once it has started.
 */
package example;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import host.EclipseHost;
import oracle.eclipse.tools.weblogic.WebLogicServerUtil;
import oracle.eclipse.tools.weblogic.WlsRuntimeUtil;
import oracle.eclipse.tools.weblogic.server.IWeblogicServer;
import oracle.eclipse.tools.weblogic.server.operations.ICreateDefaultDomainOp;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.IServerWorkingCopy;
import org.eclipse.wst.server.core.ServerUtil;
import org.eclipse.wst.server.core.model.IURLProvider;

/**
 * Starts the host (Eclipse with the WebLogic plug-in), defines a WebLogic runtime on an install,
 * creates a domain and a server for it, starts the server, publishes a small web project, shows
 * the module's URL answering, and stops the server.
 * <p>
 * Arguments: the WebLogic home (WL_HOME) of the install, and a folder for the run (workspace,
 * host state, domain).
 */
public final class Example
{
    /**
     * Only static steps; no instances are made.
     */
    private Example()
    {
    }

    public static void main( final String[] args ) throws Exception
    {
        // The first argument is required: with none, this throws ArrayIndexOutOfBoundsException
        // before anything is deleted or started.
        final File wlHome = new File( args[ 0 ] ).getCanonicalFile();
        // Without a second argument the run folder is example-run under the current working
        // directory.
        final File run = new File( args.length > 1 ? args[ 1 ] : "example-run" ).getAbsoluteFile();
        // Clears any earlier run so the workspace, host state and domain start empty; webProject
        // and the domain operation create their folders and files without first checking whether
        // they exist.
        deleteTree( run );
        // Every plug-in call below needs the running host, so this comes first.
        final EclipseHost host = EclipseHost.start( new File( run, "workspace" ), new File( run, "state" ) );
        try
        {
            // 1. A WebLogic runtime on the install, on the install's default JDK.
            final IRuntime runtime = WlsRuntimeUtil.createWlsRuntime( wlHome, "WebLogic Server" );
            System.out.println( "Runtime: " + runtime.getName() + " at " + runtime.getLocation() );

            // 2. A new domain, made by the plug-in's create-domain operation (WLST), moved to a
            //    free loopback port.
            final ICreateDefaultDomainOp op = ICreateDefaultDomainOp.TYPE.instantiate();
            // Ties the new domain to the runtime just created, so it uses that install.
            op.setRuntimeid( runtime.getId() );
            op.setLocation( new File( run, "domains" ).getPath() );
            op.setName( "example" );
            // Both password fields get the same value, with an explicit password asked for.
            op.setSpecifypassword( true );
            op.setPassword( "welcome1" );
            op.setPassword2( "welcome1" );
            // The operation runs synchronously and reports through its Status; a failure stops the
            // run before any server exists.
            final Status created = op.execute( null );
            if( ! created.ok() )
            {
                throw new IllegalStateException( created.message() );
            }
            // Must match the location and name given to the operation above: location domains plus
            // name example.
            final File domain = new File( run, "domains/example" );
            final File config = new File( domain, "config/config.xml" );
            // Only the first listen-port element of config.xml is rewritten; if there is none the
            // text stays as it was and the domain keeps its own port.
            Files.writeString( config.toPath(), Files.readString( config.toPath() )
                .replaceFirst( "<listen-port>\\d+</listen-port>", "<listen-port>" + freePort() + "</listen-port>" ) );
            System.out.println( "Domain: " + domain );

            // 3. A server for the domain.
            IServer server = WebLogicServerUtil.createWebLogicServer( runtime, new Path( domain.getPath() ) ).save( true, null );
            System.out.println( "Server: " + server.getName() + ", valid: " + ( (IWeblogicServer) server.loadAdapter( IWeblogicServer.class, null ) ).validate().isOK() );

            // 4. A small web project, added to the server.
            final IProject web = webProject( "hello" );
            // Finds the module only because webProject installed the jst.web facet.
            final IModule module = ServerUtil.getModule( web );
            final IServerWorkingCopy wc = server.createWorkingCopy();
            wc.modifyModules( new IModule[] { module }, null, null );
            // The saved working copy gives a new server object, so the variable is reassigned
            // before starting.
            server = wc.save( true, null );

            // 5. Start, publish, ask the module's URL.
            server.start( "run", new NullProgressMonitor() );
            // start only begins the launch; this polls until the state is STARTED or two minutes
            // pass.
            waitForState( server, IServer.STATE_STARTED );
            System.out.println( "Started: " + server.getName() );
            try
            {
                System.out.println( "Published: " + server.publish( IServer.PUBLISH_INCREMENTAL, null ) );
                // The root URL ends with the context root hello set in the component file, so the
                // page is root/index.html.
                final URL root = ( (IURLProvider) server.loadAdapter( IURLProvider.class, null ) ).getModuleRootURL( module );
                final URL page = new URL( root + "/index.html" );
                try( InputStream in = page.openStream() )
                {
                    // Reads the whole body, decodes it as UTF-8 and trims it; for this project it
                    // prints Hello from hello.
                    System.out.println( "GET " + page + " -> " + new String( in.readAllBytes(), StandardCharsets.UTF_8 ).trim() );
                }
            }
            finally
            {
                // 6. Stop.
                server.stop( false );
                // stop(false) is not forced and returns before the server is down, so the state is
                // polled again.
                waitForState( server, IServer.STATE_STOPPED );
                System.out.println( "Stopped: " + server.getName() );
            }
        }
        finally
        {
            // Runs whether or not the server steps succeeded, so the platform always shuts down.
            host.stop();
        }
        // As the Eclipse launcher does once the platform has stopped: end the JVM, with the
        // threads that plug-ins leave behind.
        System.exit( 0 );
    }

    /** A dynamic web project (jst.web 2.5, context root "hello") with one page. */
    private static IProject webProject( final String name ) throws Exception
    {
        // Only a handle; the project is made by create and opened before any folder can be added.
        final IProject p = ResourcesPlugin.getWorkspace().getRoot().getProject( name );
        p.create( null );
        p.open( null );
        p.getFolder( "WebContent" ).create( true, true, null );
        // Opening the project may already have made .settings, and create on an existing folder
        // fails, hence the check.
        if( ! p.getFolder( ".settings" ).exists() )
        {
            p.getFolder( ".settings" ).create( true, true, null );
        }
        write( p.getFile( "WebContent/index.html" ), "Hello from " + name );
        // deploy-name, source-path /WebContent and context-root come from the name, so the module
        // serves WebContent at /name.
        write( p.getFile( ".settings/org.eclipse.wst.common.component" ),
               "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<project-modules id=\"moduleCoreId\" project-version=\"1.5.0\">\n"
               + "  <wb-module deploy-name=\"" + name + "\">\n"
               + "    <wb-resource deploy-path=\"/\" source-path=\"/WebContent\"/>\n"
               + "    <property name=\"context-root\" value=\"" + name + "\"/>\n"
               + "  </wb-module>\n</project-modules>\n" );
        // The facet is installed after the component file is written.
        ProjectFacetsManager.create( p, true, null )
            .installProjectFacet( ProjectFacetsManager.getProjectFacet( "jst.web" ).getVersion( "2.5" ), null, null );
        return p;
    }

    private static void write( final IFile file, final String text ) throws Exception
    {
        // Fails if the file already exists; force true also accepts a file that is out of sync
        // with disk.
        file.create( new ByteArrayInputStream( text.getBytes( StandardCharsets.UTF_8 ) ), true, null );
    }

    private static int freePort() throws Exception
    {
        // Port 0 lets the system choose a free port; the socket is closed on return, so the port
        // is only known to have been free at that moment.
        try( ServerSocket s = new ServerSocket( 0 ) )
        {
            return s.getLocalPort();
        }
    }

    private static void waitForState( final IServer server, final int state ) throws InterruptedException
    {
        // 120000 ms is two minutes; with 200 ms sleeps that is about 600 polls.
        final long end = System.currentTimeMillis() + 120000;
        while( server.getServerState() != state && System.currentTimeMillis() < end )
        {
            Thread.sleep( 200 );
        }
        // Checked again after the loop, so a state reached right at the deadline still counts.
        if( server.getServerState() != state )
        {
            throw new IllegalStateException( "The server did not reach state " + state + ": " + server.getServerStatus() );
        }
    }

    private static void deleteTree( final File f )
    {
        // A symbolic link is deleted as a link and its target is not entered; listFiles returning
        // null on an I/O error just skips the children.
        final File[] children = f.isDirectory() && ! Files.isSymbolicLink( f.toPath() ) ? f.listFiles() : null;
        if( children != null )
        {
            for( File c : children )
            {
                deleteTree( c );
            }
        }
        // The result is ignored, so a missing path or an undeletable file does not stop the run.
        f.delete();
    }
}
