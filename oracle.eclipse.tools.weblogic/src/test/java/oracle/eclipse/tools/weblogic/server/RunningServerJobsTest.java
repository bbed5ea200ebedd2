package oracle.eclipse.tools.weblogic.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

import javax.management.ObjectName;
import javax.management.remote.JMXConnector;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJdbcConfig;
import oracle.eclipse.tools.weblogic.descriptors.WebLogicDescriptorFactory;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModule;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModulesSvc;
import oracle.eclipse.tools.weblogic.server.internal.SharedLibraries;
import oracle.eclipse.tools.weblogic.server.internal.WeblogicServerBehaviour;
import oracle.eclipse.tools.weblogic.server.modules.JavaEEModule;
import oracle.eclipse.tools.weblogic.server.modules.PublishedModule;
import oracle.eclipse.tools.weblogic.server.modules.PublishedModuleTarget;
import oracle.eclipse.tools.weblogic.server.modules.PublishedModulesRoot;
import oracle.eclipse.tools.weblogic.server.modules.SharedLibraryRoot;
import oracle.eclipse.tools.weblogic.server.modules.WebServiceNode;
import oracle.eclipse.tools.weblogic.server.modules.WebServiceRootNode;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.IServerWorkingCopy;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Jobs against one started server on a domain made by the plug-in.
 */
public class RunningServerJobsTest
{
    private static final String WEB_NS = "http://xmlns.oracle.com/weblogic/weblogic-web-app"; //$NON-NLS-1$

    private static IServer server;

    private static File domain;

    @BeforeAll
    public static void startServer() throws Exception
    {
        domain = ServerFixture.domain( "running" ); //$NON-NLS-1$
        server = ServerFixture.server( domain );
        server.start( "run", new NullProgressMonitor() ); //$NON-NLS-1$
    }

    @AfterAll
    public static void stopServer() throws Exception
    {
        if( server != null )
        {
            ServerFixture.stop( server );
        }
    }

    private static IStatus publish( final IModule[] add, final IModule[] remove ) throws Exception
    {
        final IServerWorkingCopy wc = server.createWorkingCopy();
        wc.modifyModules( add, remove, null );
        server = wc.save( true, null );
        return server.publish( IServer.PUBLISH_INCREMENTAL, null );
    }

    private static WeblogicServerBehaviour behaviour()
    {
        return (WeblogicServerBehaviour) server.loadAdapter( WeblogicServerBehaviour.class, null );
    }

    /** A shared-library jar named by its manifest. */
    private static File libraryJar( final String name, final String spec, final String impl ) throws Exception
    {
        final File jar = Files.createTempFile( name, ".jar" ).toFile(); //$NON-NLS-1$
        final Manifest mf = new Manifest();
        mf.getMainAttributes().put( Attributes.Name.MANIFEST_VERSION, "1.0" ); //$NON-NLS-1$
        mf.getMainAttributes().put( Attributes.Name.EXTENSION_NAME, name );
        mf.getMainAttributes().put( Attributes.Name.SPECIFICATION_VERSION, spec );
        mf.getMainAttributes().put( Attributes.Name.IMPLEMENTATION_VERSION, impl );
        try( JarOutputStream out = new JarOutputStream( new FileOutputStream( jar ), mf ) )
        {
            out.putNextEntry( new ZipEntry( "lib/Hello.txt" ) ); //$NON-NLS-1$
            out.write( "hello".getBytes() ); //$NON-NLS-1$
        }
        return jar;
    }

    private static List<String> names( final Object[] nodes )
    {
        final List<String> names = new ArrayList<>();
        for( Object n : nodes )
        {
            names.add( ( (PublishedModule) n ).label() );
        }
        return names;
    }

    /**
     * Publishing a web project whose weblogic.xml references a registered shared library
     * deploys the library first; the server's libraries list it, and undeploying it from the
     * browse tree removes it.
     */
    @Test
    public void sharedLibraryDeployListUndeploy() throws Exception
    {
        LibraryModulesSvc.registerLibraryModule( libraryJar( "b8lib", "1.0", "1.0.1" ) ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        final IProject web = ServerFixture.webProject( "b8web", "uses b8lib" ); //$NON-NLS-1$ //$NON-NLS-2$
        ServerFixture.write( web.getFile( "WebContent/WEB-INF/weblogic.xml" ), //$NON-NLS-1$
                             "<weblogic-web-app xmlns=\"" + WEB_NS + "\"><library-ref><library-name>b8lib</library-name>" //$NON-NLS-1$ //$NON-NLS-2$
                             + "<specification-version>1.0</specification-version><implementation-version>1.0.1</implementation-version>" //$NON-NLS-1$
                             + "</library-ref></weblogic-web-app>" ); //$NON-NLS-1$
        final IModule m = ServerFixture.module( web );
        final IStatus st = publish( new IModule[] { m }, null );
        assertTrue( st.isOK(), st.toString() );

        final SharedLibraries libs = behaviour().getSharedLibraries();
        libs.clear();
        libs.fetch( false );
        LibraryModule found = null;
        for( Object o : libs.content() )
        {
            final LibraryModule lib = (LibraryModule) o;
            if( lib.getName().startsWith( "b8lib" ) ) //$NON-NLS-1$
            {
                found = lib;
            }
        }
        assertNotNull( found, libs.content().toString() );
        assertEquals( "1.0", found.getSpecificationVersion().toString() ); //$NON-NLS-1$
        assertEquals( "1.0.1", found.getImplementationVersion().toString() ); //$NON-NLS-1$

        publish( null, new IModule[] { m } );

        final PublishedModuleTarget target = target();
        target.setShowSharedLibraries( true );
        final SharedLibraryRoot root = target.shareLibRoot;
        PublishedModule node = null;
        for( Object o : root.getChildren() )
        {
            if( ( (PublishedModule) o ).label().startsWith( "b8lib" ) ) //$NON-NLS-1$
            {
                node = (PublishedModule) o;
            }
        }
        assertNotNull( node, names( root.getChildren() ).toString() );
        assertEquals( "b8lib@1.0", node.label() ); //$NON-NLS-1$
        root.removeChild( node );
        root.refresh();
        libs.fetch( false );
        assertFalse( names( root.getChildren() ).contains( node.label() ), names( root.getChildren() ).toString() );
        target.dispose();
    }

    /** The admin server's target of the browse tree, after the targets have been read. */
    private static PublishedModuleTarget target() throws Exception
    {
        final PublishedModulesRoot root = new PublishedModulesRoot( server );
        root.getChildren();
        assertTrue( ServerFixture.waitFor( () -> root.fetcher.available(), 30000 ) );
        final Object[] targets = root.getChildren();
        assertEquals( 1, targets.length );
        return (PublishedModuleTarget) targets[ 0 ];
    }

    /**
     * The browse tree of the running server shows its admin server as the one target, the
     * published web module under it with its web service and WSDL address; hiding web modules
     * filters the module out, and undeploying it from the tree takes it away.
     */
    @Test
    public void browseTargetsAndModules() throws Exception
    {
        final IProject web = ServerFixture.webProject( "b12web", "browse me" ); //$NON-NLS-1$ //$NON-NLS-2$
        ServerFixture.write( web.getFile( "WebContent/WEB-INF/web.xml" ), //$NON-NLS-1$
                             "<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"2.5\"><servlet><servlet-name>Hello</servlet-name>" //$NON-NLS-1$
                             + "<servlet-class>b12.Hello</servlet-class></servlet><servlet-mapping><servlet-name>Hello</servlet-name>" //$NON-NLS-1$
                             + "<url-pattern>/hello</url-pattern></servlet-mapping></web-app>" ); //$NON-NLS-1$
        ServerFixture.write( web.getFile( "WebContent/WEB-INF/webservices.xml" ), //$NON-NLS-1$
                             "<webservices xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"1.2\"><webservice-description>" //$NON-NLS-1$
                             + "<webservice-description-name>HelloService</webservice-description-name><port-component>" //$NON-NLS-1$
                             + "<port-component-name>HelloPort</port-component-name><service-impl-bean><servlet-link>Hello</servlet-link>" //$NON-NLS-1$
                             + "</service-impl-bean></port-component></webservice-description></webservices>" ); //$NON-NLS-1$
        final IModule m = ServerFixture.module( web );
        assertTrue( publish( new IModule[] { m }, null ).isOK() );
        try
        {
            final PublishedModuleTarget target = target();
            assertEquals( "AdminServer", target.label() ); //$NON-NLS-1$
            target.getFetcher().fetch( false );
            JavaEEModule mod = null;
            for( Object o : target.getChildren() )
            {
                if( ( (PublishedModule) o ).label().equals( "b12web" ) ) //$NON-NLS-1$
                {
                    mod = (JavaEEModule) o;
                }
            }
            assertNotNull( mod, names( target.getChildren() ).toString() );
            assertEquals( "war", mod.getType() ); //$NON-NLS-1$
            // its web service, with the WSDL address on the running server
            final Object[] children = mod.getChildren();
            assertEquals( 1, children.length );
            final Object[] services = ( (WebServiceRootNode) children[ 0 ] ).getChildren();
            assertEquals( 1, services.length );
            final WebServiceNode hello = (WebServiceNode) services[ 0 ];
            assertEquals( "HelloService", hello.label() ); //$NON-NLS-1$
            final int port = ServerFixture.weblogic( server ).getServerInfo().getPortNumber();
            assertTrue( hello.getWsdlURI().matches( "http://[^/]+:" + port + "/b12web/hello\\?wsdl" ), hello.getWsdlURI() ); //$NON-NLS-1$ //$NON-NLS-2$

            // web modules hidden: the module is filtered out
            target.setShowWebModules( false );
            assertFalse( names( target.getChildren() ).contains( "b12web" ) ); //$NON-NLS-1$

            // undeployed from the tree: the module leaves the target's children
            target.setShowWebModules( true );
            target.removeChildModule( mod );
            assertTrue( ServerFixture.waitFor( () -> ! names( target.getChildren() ).contains( "b12web" ), 30000 ) ); //$NON-NLS-1$
            target.dispose();
        }
        finally
        {
            publish( null, new IModule[] { m } );
        }
    }

    /**
     * Publishing a project that depends on a JDBC system module encrypts the module's password
     * with the domain's key and deploys it to the domain through WLST; an unchanged module is not
     * deployed again.
     */
    @Test
    public void publishJdbcSystemModule() throws Exception
    {
        final IProject web = ServerFixture.webProject( "b9web", "data" ); //$NON-NLS-1$ //$NON-NLS-2$
        ServerFixture.write( web.getFile( "WebContent/WEB-INF/orders-jdbc.xml" ), //$NON-NLS-1$
                             "<jdbc-data-source xmlns=\"http://xmlns.oracle.com/weblogic/jdbc-data-source\"><name>OrdersDS</name>" //$NON-NLS-1$
                             + "<jdbc-driver-params><url>jdbc:x:y</url><driver-name>x.Driver</driver-name>" //$NON-NLS-1$
                             + "</jdbc-driver-params></jdbc-data-source>" ); //$NON-NLS-1$
        // the password as the JDBC module editor keeps it
        final IWebLogicJdbcConfig jdbc = WebLogicDescriptorFactory.getJdbcConfig( web.getFile( "WebContent/WEB-INF/orders-jdbc.xml" ).getLocation().toFile() ); //$NON-NLS-1$
        jdbc.getDriverParameters().setPassword( "secret" ); //$NON-NLS-1$
        jdbc.resource().save();
        jdbc.dispose();
        web.refreshLocal( IProject.DEPTH_INFINITE, null );
        ServerFixture.write( web.getFile( ".settings/oracle.eclipse.tools.weblogic.dependencies.xml" ), //$NON-NLS-1$
                             "<dependencies><jdbc-config><location>b9web/WebContent/WEB-INF/orders-jdbc.xml</location></jdbc-config></dependencies>" ); //$NON-NLS-1$
        final IModule m = ServerFixture.module( web );
        try
        {
            final IStatus st = publish( new IModule[] { m }, null );
            assertTrue( st.isOK(), st.toString() );
            final File deployed = new File( domain, "config/jdbc/orders-jdbc.xml" ); //$NON-NLS-1$
            assertTrue( deployed.isFile() );
            final String xml = Files.readString( deployed.toPath() );
            final IJ2EEDeploymentHelper helper = behaviour().getPublisher();
            final String encrypted = xml.replaceAll( "(?s).*<password-encrypted>([^<]*)</password-encrypted>.*", "$1" ); //$NON-NLS-1$ //$NON-NLS-2$
            assertTrue( encrypted.startsWith( "{AES" ), xml ); //$NON-NLS-1$
            assertEquals( "secret", helper.decrypt( domain, encrypted ) ); //$NON-NLS-1$
            final String config = Files.readString( new File( domain, "config/config.xml" ).toPath() ); //$NON-NLS-1$
            assertTrue( config.contains( "<descriptor-file-name>jdbc/orders-jdbc.xml</descriptor-file-name>" ), config ); //$NON-NLS-1$

            // unchanged: the domain's copy is not deployed again
            final long stamp = deployed.lastModified();
            Thread.sleep( 1100 );
            assertTrue( server.publish( IServer.PUBLISH_FULL, null ).isOK() );
            assertEquals( stamp, deployed.lastModified() );
        }
        finally
        {
            publish( null, new IModule[] { m } );
        }
    }

    /**
     * A JDBC module and a JMS module of one project that would make system modules of the same
     * name fail the publish.
     */
    @Test
    public void systemModuleNameConflict() throws Exception
    {
        final IProject web = ServerFixture.webProject( "b9dup", "dup" ); //$NON-NLS-1$ //$NON-NLS-2$
        ServerFixture.write( web.getFile( "WebContent/WEB-INF/stock-jdbc.xml" ), //$NON-NLS-1$
                             "<jdbc-data-source xmlns=\"http://xmlns.oracle.com/weblogic/jdbc-data-source\"><name>StockDS</name></jdbc-data-source>" ); //$NON-NLS-1$
        ServerFixture.write( web.getFile( "WebContent/WEB-INF/stock-jms.xml" ), //$NON-NLS-1$
                             "<weblogic-jms xmlns=\"http://xmlns.oracle.com/weblogic/weblogic-jms\"/>" ); //$NON-NLS-1$
        ServerFixture.write( web.getFile( ".settings/oracle.eclipse.tools.weblogic.dependencies.xml" ), //$NON-NLS-1$
                             "<dependencies><jdbc-config><location>b9dup/WebContent/WEB-INF/stock-jdbc.xml</location></jdbc-config>" //$NON-NLS-1$
                             + "<jms-config><location>b9dup/WebContent/WEB-INF/stock-jms.xml</location></jms-config></dependencies>" ); //$NON-NLS-1$
        final IModule m = ServerFixture.module( web );
        try
        {
            final IStatus st = publish( new IModule[] { m }, null );
            assertEquals( IStatus.ERROR, st.getSeverity(), st.toString() );
        }
        finally
        {
            publish( null, new IModule[] { m } );
        }
    }

    /**
     * A JMS module the project depends on is deployed to the domain with the subdeployments
     * its destinations name, and the publish warns that they are still to be targeted.
     */
    @Test
    public void publishJmsSystemModule() throws Exception
    {
        final IProject web = ServerFixture.webProject( "b9jms", "queue" ); //$NON-NLS-1$ //$NON-NLS-2$
        ServerFixture.write( web.getFile( "WebContent/WEB-INF/shop-jms.xml" ), //$NON-NLS-1$
                             "<weblogic-jms xmlns=\"http://xmlns.oracle.com/weblogic/weblogic-jms\"><queue name=\"Orders\">" //$NON-NLS-1$
                             + "<sub-deployment-name>ordersSub</sub-deployment-name><jndi-name>jms/Orders</jndi-name></queue></weblogic-jms>" ); //$NON-NLS-1$
        ServerFixture.write( web.getFile( ".settings/oracle.eclipse.tools.weblogic.dependencies.xml" ), //$NON-NLS-1$
                             "<dependencies><jms-config><location>b9jms/WebContent/WEB-INF/shop-jms.xml</location></jms-config></dependencies>" ); //$NON-NLS-1$
        final IModule m = ServerFixture.module( web );
        try
        {
            final IStatus st = publish( new IModule[] { m }, null );
            // deployed, with a warning to target the subdeployment in the console
            assertEquals( IStatus.WARNING, st.getSeverity(), st.toString() );
            assertTrue( new File( domain, "config/jms/shop-jms.xml" ).isFile() ); //$NON-NLS-1$
            final String config = Files.readString( new File( domain, "config/config.xml" ).toPath() ); //$NON-NLS-1$
            assertTrue( config.contains( "<descriptor-file-name>jms/shop-jms.xml</descriptor-file-name>" ), config ); //$NON-NLS-1$
            assertTrue( config.contains( "ordersSub" ), config ); //$NON-NLS-1$
        }
        finally
        {
            publish( null, new IModule[] { m } );
        }
    }

    /**
     * A changed web project that enables FastSwap is republished by redefining its classes
     * in the running server instead of redeploying it.
     */
    @Test
    public void republishWithFastSwap() throws Exception
    {
        final IProject web = ServerFixture.webProject( "b11fs", "swap" ); //$NON-NLS-1$ //$NON-NLS-2$
        ServerFixture.write( web.getFile( "WebContent/WEB-INF/weblogic.xml" ), //$NON-NLS-1$
                             "<weblogic-web-app xmlns=\"" + WEB_NS + "\"><fast-swap><enabled>true</enabled></fast-swap></weblogic-web-app>" ); //$NON-NLS-1$ //$NON-NLS-2$
        ServerFixture.write( web.getFile( "WebContent/WEB-INF/app.properties" ), "v=1" ); //$NON-NLS-1$ //$NON-NLS-2$
        final IModule m = ServerFixture.module( web );
        try
        {
            assertTrue( publish( new IModule[] { m }, null ).isOK() );
            ServerFixture.write( web.getFile( "WebContent/WEB-INF/app.properties" ), "v=2" ); //$NON-NLS-1$ //$NON-NLS-2$
            final IStatus st = server.publish( IServer.PUBLISH_INCREMENTAL, null );
            assertTrue( st.isOK(), st.toString() );
            try( JMXConnector jmx = behaviour().getPublisher().getWlsJMXHelper().createConnector() )
            {
                final ObjectName runtime = new ObjectName( "com.bea:Name=b11fs,ApplicationRuntime=b11fs,Type=ClassRedefinitionRuntime" ); //$NON-NLS-1$
                assertEquals( 1, jmx.getMBeanServerConnection().getAttribute( runtime, "ClassRedefinitionCount" ) ); //$NON-NLS-1$
            }
        }
        finally
        {
            publish( null, new IModule[] { m } );
        }
    }
}
