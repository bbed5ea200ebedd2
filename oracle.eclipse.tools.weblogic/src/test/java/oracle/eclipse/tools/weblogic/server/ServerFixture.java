package oracle.eclipse.tools.weblogic.server;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import oracle.eclipse.tools.weblogic.WebLogicServerUtil;
import oracle.eclipse.tools.weblogic.WlsRuntimeUtil;
import oracle.eclipse.tools.weblogic.server.operations.ICreateDefaultDomainOp;
import oracle.eclipse.tools.weblogic.test.TestHost;
import oracle.eclipse.tools.weblogic.test.TestInstall;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.IServerWorkingCopy;
import org.eclipse.wst.server.core.ServerUtil;
import org.eclipse.wst.server.core.model.IURLProvider;

/**
 * Test data of the server jobs: a WebLogic runtime on the stand-in install, domains made by the
 * plug-in's own create-domain operation (moved to a free loopback port), servers on them and
 * small web and EAR projects made through the workspace and facet API.
 */
final class ServerFixture
{
    static final String PASSWORD = "welcome1"; //$NON-NLS-1$

    private static IRuntime runtime;
    private static File root;

    private ServerFixture()
    {
    }

    /**
     * The WebLogic runtime on the stand-in install, on the install's default JDK (the JAVA_HOME of
     * its .globalEnv.properties, which the build fills with its own JDK).
     */
    static synchronized IRuntime runtime() throws Exception
    {
        TestHost.get();
        if( runtime == null )
        {
            root = new File( "target/server-jobs-" + ProcessHandle.current().pid() ).getAbsoluteFile(); //$NON-NLS-1$
            runtime = WlsRuntimeUtil.createWlsRuntime( TestInstall.wlHome(), "WebLogic for server jobs" ); //$NON-NLS-1$
        }
        return runtime;
    }

    /** A new domain made by the create-domain operation, its admin server on a free port. */
    static File domain( final String name ) throws Exception
    {
        final IRuntime rt = runtime();
        final ICreateDefaultDomainOp op = ICreateDefaultDomainOp.TYPE.instantiate();
        op.setRuntimeid( rt.getId() );
        op.setLocation( new File( root, "domains" ).getPath() ); //$NON-NLS-1$
        op.setName( name );
        op.setSpecifypassword( true );
        op.setPassword( PASSWORD );
        op.setPassword2( PASSWORD );
        final Status st = op.execute( null );
        if( ! st.ok() )
        {
            throw new IllegalStateException( st.message() );
        }
        final File dir = new File( root, "domains/" + name ); //$NON-NLS-1$
        setPort( dir, freePort() );
        return dir;
    }

    static void setPort( final File domain, final int port ) throws IOException
    {
        final File cfg = new File( domain, "config/config.xml" ); //$NON-NLS-1$
        final String xml = Files.readString( cfg.toPath() );
        Files.writeString( cfg.toPath(), xml.replaceFirst( "<listen-port>\\d+</listen-port>", "<listen-port>" + port + "</listen-port>" ) ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }

    static int freePort() throws IOException
    {
        try( ServerSocket s = new ServerSocket( 0 ) )
        {
            return s.getLocalPort();
        }
    }

    /** A saved server on the domain, in the mode the server type sets by default. */
    static IServer server( final File domain ) throws Exception
    {
        final IServerWorkingCopy wc = WebLogicServerUtil.createWebLogicServer( runtime(), new Path( domain.getPath() ) );
        wc.setAttribute( "weblogic_debug_port", freePort() ); //$NON-NLS-1$
        return wc.save( true, null );
    }

    static IWeblogicServer weblogic( final IServer server )
    {
        return (IWeblogicServer) server.loadAdapter( IWeblogicServer.class, null );
    }

    static URL url( final IServer server, final IModule module )
    {
        return ( (IURLProvider) server.loadAdapter( IURLProvider.class, null ) ).getModuleRootURL( module );
    }

    /** A dynamic web project (jst.web 2.5, context root = name) with WebContent/index.html. */
    static IProject webProject( final String name, final String page ) throws CoreException
    {
        final IProject p = project( name );
        write( p.getFile( "WebContent/index.html" ), page ); //$NON-NLS-1$
        write( p.getFile( ".settings/org.eclipse.wst.common.component" ), //$NON-NLS-1$
               "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<project-modules id=\"moduleCoreId\" project-version=\"1.5.0\">\n" //$NON-NLS-1$
               + "  <wb-module deploy-name=\"" + name + "\">\n" //$NON-NLS-1$ //$NON-NLS-2$
               + "    <wb-resource deploy-path=\"/\" source-path=\"/WebContent\"/>\n" //$NON-NLS-1$
               + "    <property name=\"context-root\" value=\"" + name + "\"/>\n" //$NON-NLS-1$ //$NON-NLS-2$
               + "  </wb-module>\n</project-modules>\n" ); //$NON-NLS-1$
        facet( p, "jst.web", "2.5" ); //$NON-NLS-1$ //$NON-NLS-2$
        return p;
    }

    /**
     * An EAR project (jst.ear 5.0) holding the given web projects at <name>.war and, unless ejbJar
     * is null, a binary EJB archive of that name in the project, outside EarContent.
     */
    static IProject earProject( final String name, final String ejbJar, final IProject... webs ) throws CoreException
    {
        final IProject p = project( name );
        final StringBuilder refs = new StringBuilder();
        final StringBuilder mods = new StringBuilder();
        if( ejbJar != null )
        {
            write( p.getFile( ejbJar ), ejbJar );
            refs.append( "    <dependent-module archiveName=\"" + ejbJar + "\" deploy-path=\"/\" handle=\"module:/classpath/lib/" + name + "/" + ejbJar //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                         + "\">\n      <dependency-type>uses</dependency-type>\n    </dependent-module>\n" ); //$NON-NLS-1$
            mods.append( "  <module><ejb>" + ejbJar + "</ejb></module>\n" ); //$NON-NLS-1$ //$NON-NLS-2$
        }
        for( IProject w : webs )
        {
            refs.append( "    <dependent-module archiveName=\"" + w.getName() + ".war\" deploy-path=\"/\" handle=\"module:/resource/" //$NON-NLS-1$ //$NON-NLS-2$
                         + w.getName() + "/" + w.getName() + "\">\n      <dependency-type>uses</dependency-type>\n    </dependent-module>\n" ); //$NON-NLS-1$ //$NON-NLS-2$
            mods.append( "  <module><web><web-uri>" + w.getName() + ".war</web-uri><context-root>" + w.getName() //$NON-NLS-1$ //$NON-NLS-2$
                         + "</context-root></web></module>\n" ); //$NON-NLS-1$
        }
        write( p.getFile( "EarContent/META-INF/application.xml" ), //$NON-NLS-1$
               "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<application xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"5\">\n" //$NON-NLS-1$
               + "  <display-name>" + name + "</display-name>\n" + mods + "</application>\n" ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        write( p.getFile( ".settings/org.eclipse.wst.common.component" ), //$NON-NLS-1$
               "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<project-modules id=\"moduleCoreId\" project-version=\"1.5.0\">\n" //$NON-NLS-1$
               + "  <wb-module deploy-name=\"" + name + "\">\n" //$NON-NLS-1$ //$NON-NLS-2$
               + "    <wb-resource deploy-path=\"/\" source-path=\"/EarContent\"/>\n" + refs //$NON-NLS-1$
               + "  </wb-module>\n</project-modules>\n" ); //$NON-NLS-1$
        facet( p, "jst.ear", "5.0" ); //$NON-NLS-1$ //$NON-NLS-2$
        return p;
    }

    private static IProject project( final String name ) throws CoreException
    {
        final IProject p = ResourcesPlugin.getWorkspace().getRoot().getProject( name );
        p.create( null );
        p.open( null );
        return p;
    }

    private static void facet( final IProject p, final String id, final String version ) throws CoreException
    {
        final IFacetedProject fp = ProjectFacetsManager.create( p, true, null );
        fp.installProjectFacet( ProjectFacetsManager.getProjectFacet( id ).getVersion( version ), null, null );
    }

    static IModule module( final IProject project )
    {
        return ServerUtil.getModule( project );
    }

    static void write( final IFile file, final String text ) throws CoreException
    {
        mkdirs( file.getParent() );
        final InputStream in = new ByteArrayInputStream( text.getBytes( StandardCharsets.UTF_8 ) );
        if( file.exists() )
        {
            file.setContents( in, true, false, null );
        }
        else
        {
            file.create( in, true, null );
        }
    }

    private static void mkdirs( final IContainer c ) throws CoreException
    {
        if( c instanceof IFolder && ! c.exists() )
        {
            mkdirs( c.getParent() );
            ( (IFolder) c ).create( true, true, null );
        }
    }

    /** The body of a GET, or null when the server answers with an error or not at all. */
    static String get( final URL url )
    {
        try
        {
            final HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setConnectTimeout( 2000 );
            c.setReadTimeout( 5000 );
            try( InputStream in = c.getInputStream() )
            {
                return new String( in.readAllBytes(), StandardCharsets.UTF_8 );
            }
        }
        catch( IOException e )
        {
            return null;
        }
    }

    static boolean waitFor( final BooleanSupplier condition, final long millis ) throws InterruptedException
    {
        final long end = System.currentTimeMillis() + millis;
        while( ! condition.getAsBoolean() )
        {
            if( System.currentTimeMillis() > end )
            {
                return false;
            }
            Thread.sleep( 100 );
        }
        return true;
    }

    /** Stops the server and waits until the plug-in reports it stopped. */
    static void stop( final IServer server ) throws InterruptedException
    {
        if( server.getServerState() != IServer.STATE_STOPPED )
        {
            server.stop( false );
            waitFor( () -> server.getServerState() == IServer.STATE_STOPPED, 60000 );
        }
    }
}
