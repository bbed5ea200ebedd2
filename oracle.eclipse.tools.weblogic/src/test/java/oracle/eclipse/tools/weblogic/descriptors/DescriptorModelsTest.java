/*
 * Opens the WebLogic descriptor models of web, EAR, EJB and application-client projects through
 * WebLogicDescriptorFactory, reads and changes their values, saves them and checks the text
 * written to disk. The project helper builds a project by hand from a component file and a facet
 * file, write and read move UTF-8 text in and out of workspace files, and folders creates missing
 * parent folders. Every project made through project, and the plain project of webDescriptorRules,
 * goes into the shared CREATED list, which deleteCreated empties after each test. Where a test
 * saves, it calls resource().save() inside try, disposes the model in finally and reads the file
 * only afterwards.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.weblogic.WebLogicDescriptorInfo;
import oracle.eclipse.tools.weblogic.WebLogicDescriptorType;
import oracle.eclipse.tools.weblogic.WebLogicServerVersion;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IMessageDriven;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.ISingletonSession;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IStatelessSession;
import oracle.eclipse.tools.weblogic.test.TestHost;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.sapphire.PossibleTypesService;
import org.eclipse.sapphire.modeling.Status;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The weblogic.xml, weblogic-application.xml, weblogic-ejb-jar.xml and
 * weblogic-application-client.xml models opened through WebLogicDescriptorFactory for workspace
 * projects, read, changed and saved.
 */
public class DescriptorModelsTest
{
    /**
     * Namespace of weblogic.xml, used both as the wls prefix binding and as the base of the schema
     * location written below.
     */
    static final String WEB_NS = "http://xmlns.oracle.com/weblogic/weblogic-web-app";

    /** weblogic.xml of a web project: read its values, change them, save, compare the file. */
    @Test
    public void webDescriptorReadChangeSave() throws Exception
    {
        TestHost.get();
        // The file names version 12.2.1 in an element, a context root, one library ref and a
        // container descriptor with prefer-web-inf-classes false.
        final IProject p = project( "c1web", "WebContent", "jst.web", "3.1" );
        final IFile file = write( p, "WebContent/WEB-INF/weblogic.xml",
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<wls:weblogic-web-app xmlns:wls=\"" + WEB_NS + "\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
            + " xsi:schemaLocation=\"" + WEB_NS + " " + WEB_NS + "/1.7/weblogic-web-app.xsd\">\n"
            + "    <wls:weblogic-version>12.2.1</wls:weblogic-version>\n"
            + "    <wls:context-root>shop</wls:context-root>\n"
            + "    <wls:library-ref>\n"
            + "        <wls:library-name>jsf</wls:library-name>\n"
            + "        <wls:specification-version>2.0</wls:specification-version>\n"
            + "    </wls:library-ref>\n"
            + "    <wls:container-descriptor>\n"
            + "        <wls:prefer-web-inf-classes>false</wls:prefer-web-inf-classes>\n"
            + "    </wls:container-descriptor>\n"
            + "</wls:weblogic-web-app>\n" );
        DescriptorTestProjects.settle();

        final IWebLogicWebModuleDescriptor d = WebLogicDescriptorFactory.getWebDescriptor( p );
        try
        {
            assertEquals( "12.2.1", d.getServerVersion().text() );
            assertEquals( "shop", d.getContextRoot().text() );
            assertEquals( 1, d.getLibraryRefs().size() );
            // The name passed carries spaces around jsf and still finds the ref, so the lookup
            // does not need the exact text.
            assertNotNull( d.getLibraryRef( " jsf " ) );
            assertEquals( Boolean.FALSE, d.isPreferWebInfClasses().content() );

            d.setContextRoot( "store" );
            d.getLibraryRefs().insert().setLibraryName( "jstl" );
            // The new context root and library ref reach the file only through this save, which
            // must come before dispose.
            d.resource().save();
        }
        finally
        {
            d.dispose();
        }

        final String text = read( file );
        assertTrue( text.contains( "<wls:context-root>store</wls:context-root>" ), text );
        // Whitespace is stripped from the whole text before the check, so the indentation and line
        // breaks the save chooses do not matter.
        assertTrue( text.replaceAll( "\\s+", "" ).contains(
            "<wls:library-ref><wls:library-name>jstl</wls:library-name></wls:library-ref>" ), text );
        // No trace of the old value remains, so setContextRoot rewrote the element instead of
        // adding a second one.
        assertFalse( text.contains( "shop" ), text );
    }

    /** The rules of weblogic.xml: the context-root default, its whitespace check, the class-loading conflict, a new file. */
    @Test
    public void webDescriptorRules() throws Exception
    {
        TestHost.get();
        // The project name holds a space and a dot, and no weblogic.xml exists yet.
        final IProject p = project( "My App.v2", "WebContent", "jst.web", "3.1" );
        final IFile file = p.getFile( "WebContent/WEB-INF/weblogic.xml" );
        assertFalse( file.exists() );

        final IWebLogicWebModuleDescriptor d = WebLogicDescriptorFactory.getWebDescriptor( p );
        try
        {
            // no context-root element: the default comes from the project name
            assertEquals( "My_App_v2", d.getContextRoot().content() );
            // content() yields the default while text(false) is null, so no element backs it; the
            // space and the dot of My App.v2 each become an underscore.
            assertEquals( null, d.getContextRoot().text( false ) );
            assertEquals( Status.Severity.OK, d.getContextRoot().validation().severity() );

            // A context root with whitespace fails validation; x is set afterwards so the saved
            // file holds a valid root.
            d.setContextRoot( "my app" );
            assertEquals( Status.Severity.ERROR, d.getContextRoot().validation().severity() );
            d.setContextRoot( "x" );

            // prefer-web-inf-classes true is fine alone, but with an application package listed it
            // is a conflict reported on prefer-web-inf-classes; clearing the packages and setting
            // null removes both, so neither appears in the saved file.
            d.setPreferWebInfClasses( Boolean.TRUE );
            assertEquals( Status.Severity.OK, d.isPreferWebInfClasses().validation().severity() );
            d.getApplicationPackages().insert().setPackageName( "org.x.*" );
            assertEquals( Status.Severity.ERROR, d.isPreferWebInfClasses().validation().severity() );
            d.getApplicationPackages().clear();
            d.setPreferWebInfClasses( (Boolean) null );

            // Saving a model whose file did not exist creates weblogic.xml.
            d.resource().save();
        }
        finally
        {
            d.dispose();
        }

        // the new file has the root of the newest server version in the descriptor table
        final WebLogicDescriptorInfo info
            = WebLogicDescriptorType.WEB_MODULE.getDescriptorInfo( WebLogicServerVersion.getNewestVersion() );
        final String text = read( file );
        // Namespace and schema location come from the descriptor table for the newest version, so
        // the check follows the table rather than fixed strings.
        assertTrue( text.contains( "weblogic-web-app xmlns:wls=\"" + info.getNamespace() + "\"" ), text );
        assertTrue( text.contains( info.getNamespace() + " " + info.getSchemaLocation() ), text );
        assertTrue( text.contains( "<wls:context-root>x</wls:context-root>" ), text );
        assertFalse( text.contains( "prefer-web-inf-classes" ), text );

        // a project that is no WTP component has no descriptor
        final IProject plain = ResourcesPlugin.getWorkspace().getRoot().getProject( "c1plain" );
        // Added to CREATED before creation, so it is deleted after the test even if a later step
        // fails.
        CREATED.add( plain );
        if( !plain.exists() )
        {
            plain.create( null );
        }
        plain.open( null );
        // With no component or facet settings the factory returns null instead of a model.
        assertEquals( null, WebLogicDescriptorFactory.getWebDescriptor( plain ) );
    }

    /** weblogic-application.xml of an EAR: read its values, change them, save, compare the file. */
    @Test
    public void appDescriptorReadChangeSave() throws Exception
    {
        TestHost.get();
        // The version is kept as an XML comment, weblogic-version:12.1.3, not as an element; after
        // the save the description is kept the same way as description:d.
        final IProject p = project( "c2ear", "EarContent", "jst.ear", "7.0" );
        final String ns = "http://xmlns.oracle.com/weblogic/weblogic-application";
        final IFile file = write( p, "EarContent/META-INF/weblogic-application.xml",
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<wls:weblogic-application xmlns:wls=\"" + ns + "\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
            + " xsi:schemaLocation=\"" + ns + " " + ns + "/1.6/weblogic-application.xsd\">\n"
            + "    <!--weblogic-version:12.1.3-->\n"
            + "    <wls:application-param>\n"
            + "        <wls:param-name>webapp.encoding.default</wls:param-name>\n"
            + "        <wls:param-value>UTF-8</wls:param-value>\n"
            + "    </wls:application-param>\n"
            + "    <wls:module>\n"
            + "        <wls:name>orders-jms</wls:name>\n"
            + "        <wls:type>JMS</wls:type>\n"
            + "        <wls:path>META-INF/orders-jms.xml</wls:path>\n"
            + "    </wls:module>\n"
            + "</wls:weblogic-application>\n" );

        final IWebLogicAppDescriptor d = WebLogicDescriptorFactory.getAppDescriptor( p );
        try
        {
            assertEquals( "12.1.3", d.getServerVersion().text() );
            assertEquals( "UTF-8", d.getApplicationParams().get( 0 ).getValue().text() );
            final IModuleDefinition module = d.getModules().get( 0 );
            // The type text JMS is read as the enum constant ModuleType.JMS.
            assertEquals( ModuleType.JMS, module.getType().content() );
            assertEquals( "META-INF/orders-jms.xml", module.getPath().text() );

            d.setDescription( "d" );
            // Only the first parameter's value changes; its name stays as written.
            d.getApplicationParams().get( 0 ).setValue( "ISO-8859-1" );
            d.resource().save();
        }
        finally
        {
            d.dispose();
        }

        final String text = read( file );
        assertTrue( text.contains( "<!--description:d-->" ), text );
        assertTrue( text.contains( "<wls:param-value>ISO-8859-1</wls:param-value>" ), text );
        // The hand-written version comment survives the save unchanged.
        assertTrue( text.contains( "<!--weblogic-version:12.1.3-->" ), text );
    }

    /** A GAR module needs 12.1.2 or later, and an EAR holds at most one. */
    @Test
    public void appDescriptorGarModuleRule() throws Exception
    {
        TestHost.get();
        // No weblogic-application.xml is written; the model opens without one and is never saved.
        final IProject p = project( "c2gar", "EarContent", "jst.ear", "7.0" );
        final IWebLogicAppDescriptor d = WebLogicDescriptorFactory.getAppDescriptor( p );
        try
        {
            // At 12.1.1 a GAR module is an error; raising the version to 12.1.3 clears it on the
            // same entry, and a second GAR entry is then an error of its own.
            d.setServerVersion( "12.1.1" );
            final IModuleDefinition gar = d.getModules().insert();
            gar.setName( "cache" );
            gar.setType( ModuleType.GAR );
            assertEquals( Status.Severity.ERROR, gar.getType().validation().severity() );

            d.setServerVersion( "12.1.3" );
            assertEquals( Status.Severity.OK, gar.getType().validation().severity() );

            final IModuleDefinition second = d.getModules().insert();
            second.setType( ModuleType.GAR );
            assertEquals( Status.Severity.ERROR, second.getType().validation().severity() );
        }
        finally
        {
            d.dispose();
        }
    }

    /** weblogic-ejb-jar.xml: typed beans read from their descriptor child, a new bean kind saved. */
    @Test
    public void ejbDescriptorReadChangeSave() throws Exception
    {
        TestHost.get();
        final IProject p = project( "c3ejb", "ejbModule", "jst.ejb", "3.1" );
        final String ns = "http://xmlns.oracle.com/weblogic/weblogic-ejb-jar";
        final IFile file = write( p, "ejbModule/META-INF/weblogic-ejb-jar.xml",
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<wls:weblogic-ejb-jar xmlns:wls=\"" + ns + "\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
            + " xsi:schemaLocation=\"" + ns + " " + ns + "/1.6/weblogic-ejb-jar.xsd\">\n"
            + "    <!--weblogic-version:12.2.1-->\n"
            + "    <wls:weblogic-enterprise-bean>\n"
            + "        <wls:ejb-name>OrderBean</wls:ejb-name>\n"
            + "        <wls:stateless-session-descriptor>\n"
            + "            <wls:pool>\n"
            + "                <wls:max-beans-in-free-pool>10</wls:max-beans-in-free-pool>\n"
            + "            </wls:pool>\n"
            + "        </wls:stateless-session-descriptor>\n"
            + "    </wls:weblogic-enterprise-bean>\n"
            + "    <wls:weblogic-enterprise-bean>\n"
            + "        <wls:ejb-name>Listener</wls:ejb-name>\n"
            + "        <wls:message-driven-descriptor/>\n"
            + "    </wls:weblogic-enterprise-bean>\n"
            + "</wls:weblogic-ejb-jar>\n" );

        final IWebLogicEjbModuleDescriptor d = WebLogicDescriptorFactory.getEjbModuleDescriptor( p );
        try
        {
            // Each bean's type comes from its descriptor child: stateless-session-descriptor gives
            // IStatelessSession and message-driven-descriptor gives IMessageDriven.
            assertEquals( 2, d.getWeblogicEnterpriseBeans().size() );
            final IStatelessSession order = (IStatelessSession) d.getWeblogicEnterpriseBeans().get( 0 );
            assertEquals( "OrderBean", order.getEjbName().text() );
            // max-beans-in-free-pool, nested under pool in the file, reads as an Integer property
            // of the bean itself.
            assertEquals( Integer.valueOf( 10 ), order.getMaxBeansInFreePool().content() );
            assertTrue( d.getWeblogicEnterpriseBeans().get( 1 ) instanceof IMessageDriven );

            // Inserting with ISingletonSession.TYPE writes an empty singleton-session-descriptor
            // after the ejb-name, which is what makes the bean read back as a singleton.
            final ISingletonSession single = d.getWeblogicEnterpriseBeans().insert( ISingletonSession.TYPE );
            single.setEjbName( "Clock" );
            order.setMaxBeansInFreePool( 20 );
            // setDisableWarning0(true) writes a disable-warning element holding BEA-010001; read
            // again, that flag is true and DisableWarning1 stays false.
            d.setDisableWarning0( true );
            d.resource().save();
        }
        finally
        {
            d.dispose();
        }

        // Whitespace is stripped so the saved layout does not affect the comparisons.
        final String text = read( file ).replaceAll( "\\s+", "" );
        assertTrue( text.contains( "<wls:max-beans-in-free-pool>20</wls:max-beans-in-free-pool>" ), text );
        assertTrue( text.contains( "<wls:weblogic-enterprise-bean><wls:ejb-name>Clock</wls:ejb-name>"
            + "<wls:singleton-session-descriptor/></wls:weblogic-enterprise-bean>" ), text );
        assertTrue( text.contains( "<wls:disable-warning>BEA-010001</wls:disable-warning>" ), text );

        final IWebLogicEjbModuleDescriptor again = WebLogicDescriptorFactory.getEjbModuleDescriptor( p );
        try
        {
            // The new bean was appended after the two read from the file, so it sits at index 2.
            assertTrue( again.getWeblogicEnterpriseBeans().get( 2 ) instanceof ISingletonSession );
            assertEquals( Boolean.TRUE, again.getDisableWarning0().content() );
            assertEquals( Boolean.FALSE, again.getDisableWarning1().content() );
        }
        finally
        {
            again.dispose();
        }
    }

    /** Singleton beans are offered only from server 12.1.1 with an EJB 3.1 or later facet. */
    @Test
    public void ejbSingletonNeedsServerAndFacet() throws Exception
    {
        TestHost.get();
        // With an EJB 3.0 facet singletons are not offered even at 12.2.1, while stateless beans
        // are.
        final IProject p = project( "c3ejb30", "ejbModule", "jst.ejb", "3.0" );
        final IWebLogicEjbModuleDescriptor d = WebLogicDescriptorFactory.getEjbModuleDescriptor( p );
        try
        {
            d.setServerVersion( "12.2.1" );
            final PossibleTypesService types = d.getWeblogicEnterpriseBeans().service( PossibleTypesService.class );
            assertFalse( types.types().contains( ISingletonSession.TYPE ) );
            assertTrue( types.types().contains( IStatelessSession.TYPE ) );
        }
        finally
        {
            d.dispose();
        }

        final IProject p31 = project( "c3ejb31", "ejbModule", "jst.ejb", "3.1" );
        final IWebLogicEjbModuleDescriptor d31 = WebLogicDescriptorFactory.getEjbModuleDescriptor( p31 );
        try
        {
            // With an EJB 3.1 facet the version decides: no singletons at 10.3.6, singletons at
            // 12.1.1.
            d31.setServerVersion( "10.3.6" );
            final PossibleTypesService types = d31.getWeblogicEnterpriseBeans().service( PossibleTypesService.class );
            assertFalse( types.types().contains( ISingletonSession.TYPE ) );
            d31.setServerVersion( "12.1.1" );
            // The same service object answers differently after the version change, so its types
            // are recomputed rather than fixed when it was fetched.
            assertTrue( types.types().contains( ISingletonSession.TYPE ) );
        }
        finally
        {
            d31.dispose();
        }
    }

    /** weblogic-application-client.xml: created on save with the client root, read back. */
    @Test
    public void appClientDescriptorCreateAndRead() throws Exception
    {
        TestHost.get();
        // No weblogic-application-client.xml exists yet; setting values and saving creates it.
        final IProject p = project( "c4client", "appClientModule", "jst.appclient", "7.0" );
        final IFile file = p.getFile( "appClientModule/META-INF/weblogic-application-client.xml" );
        assertFalse( file.exists() );

        final IWebLogicAppClientDescriptor d = WebLogicDescriptorFactory.getAppClientDescriptor( p );
        try
        {
            d.setServerVersion( "12.2.1" );
            d.setDescription( "client" );
            d.resource().save();
        }
        finally
        {
            d.dispose();
        }

        final WebLogicDescriptorInfo info
            = WebLogicDescriptorType.APPLICATION_CLIENT.getDescriptorInfo( WebLogicServerVersion.VERSION_12_2_1 );
        final String text = read( file );
        // The root's prefix is not checked, only its local name and the 12.2.1 namespace from the
        // descriptor table.
        assertTrue( text.contains( ":weblogic-application-client " ) && text.contains( "\"" + info.getNamespace() + "\"" ), text );
        assertTrue( text.contains( "<!--description:client-->" ), text );
        assertTrue( text.contains( "<!--weblogic-version:12.2.1-->" ), text );

        // The file overload opens the saved file directly and reads back the description and
        // version kept as comments.
        final IWebLogicAppClientDescriptor again = WebLogicDescriptorFactory.getAppClientDescriptor( file );
        try
        {
            assertEquals( "client", again.getDescription().text() );
            assertEquals( "12.2.1", again.getServerVersion().text() );
        }
        finally
        {
            again.dispose();
        }
    }

    /**
     * Runs after each test, passed or failed, so its projects do not carry into the next test.
     */
    @AfterEach
    public void deleteProjects() throws CoreException
    {
        deleteCreated();
    }

    // ---- test data ----

    private static final List<IProject> CREATED = new ArrayList<>();

    /** Deletes the projects the last test made, so that other tests see a workspace without them. */
    static void deleteCreated() throws CoreException
    {
        // A project listed twice is skipped on its second entry because it no longer exists;
        // delete with force true also removes contents out of sync with the file system.
        for( IProject p : CREATED )
        {
            if( p.exists() )
            {
                p.delete( true, null );
            }
        }
        // Emptying the list keeps the next run from deleting projects it did not make.
        CREATED.clear();
    }

    /** A workspace project with a WTP component whose root folder is the given folder, and one facet. */
    static IProject project( final String name, final String root, final String facet, final String version ) throws CoreException
    {
        // An existing project of that name is reused; its settings files are rewritten, so its
        // facet matches the arguments.
        final IProject p = ResourcesPlugin.getWorkspace().getRoot().getProject( name );
        CREATED.add( p );
        if( !p.exists() )
        {
            p.create( null );
        }
        p.open( null );
        // The root folder is created even when empty so the component's source-path names a folder
        // that exists.
        folders( p.getFolder( root ) );
        // The component maps the root folder to deploy path / with the project name as deploy
        // name; the facet file installs exactly one facet at the given version.
        write( p, ".settings/org.eclipse.wst.common.component",
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<project-modules id=\"moduleCoreId\" project-version=\"1.5.0\">\n"
            + "  <wb-module deploy-name=\"" + name + "\">\n"
            + "    <wb-resource deploy-path=\"/\" source-path=\"/" + root + "\"/>\n"
            + "  </wb-module>\n</project-modules>\n" );
        write( p, ".settings/org.eclipse.wst.common.project.facet.core.xml",
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<faceted-project>\n"
            + "  <installed facet=\"" + facet + "\" version=\"" + version + "\"/>\n</faceted-project>\n" );
        return p;
    }

    static IFile write( final IProject p, final String path, final String text ) throws CoreException
    {
        final IFile f = p.getFile( path );
        // Parent folders are made first, since a file cannot be created in a missing folder.
        folders( f.getParent() );
        final ByteArrayInputStream in = new ByteArrayInputStream( text.getBytes( StandardCharsets.UTF_8 ) );
        // An existing file is overwritten with force true and no local history, so a test can
        // rewrite the same path.
        if( f.exists() )
        {
            f.setContents( in, true, false, null );
        }
        else
        {
            f.create( in, true, null );
        }
        return f;
    }

    static String read( final IFile f ) throws Exception
    {
        // Refreshing at depth 0 and reading with force true let the read succeed even when the
        // save left the file out of sync with the workspace.
        f.refreshLocal( 0, null );
        try( java.io.InputStream in = f.getContents( true ) )
        {
            return new String( in.readAllBytes(), StandardCharsets.UTF_8 );
        }
    }

    private static void folders( final org.eclipse.core.resources.IContainer c ) throws CoreException
    {
        // Recurses toward the project so the outermost missing folder is created first; it stops
        // at a container that is no IFolder, such as the project, or at a folder that already
        // exists.
        if( c instanceof IFolder && !c.exists() )
        {
            folders( c.getParent() );
            ( (IFolder) c ).create( true, true, null );
        }
    }
}
