/*
 * Tests the Sapphire models over WebLogic descriptors and project dependency files, using
 * DescriptorTestProjects to make faceted projects and to write and read files. The workspace model
 * lists open projects as modules, each with the JDBC/JMS system-module references read from its
 * dependency file under .settings. The app and web descriptor models come from
 * WebLogicDescriptorFactory; each test disposes what it opens in a finally block and reads the
 * saved XML afterwards. A web module's descriptor draws possible values from its enclosing EAR's
 * weblogic-application.xml and can run an operation against that descriptor through
 * WebLogicDescriptorUtil. Library references are validated against the LibraryModulesSvc registry,
 * which the last test fills with a jar it builds and then removes.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import static oracle.eclipse.tools.weblogic.descriptors.DescriptorTestProjects.create;
import static oracle.eclipse.tools.weblogic.descriptors.DescriptorTestProjects.read;
import static oracle.eclipse.tools.weblogic.descriptors.DescriptorTestProjects.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import oracle.eclipse.tools.weblogic.appmodel.IModule;
import oracle.eclipse.tools.weblogic.appmodel.IModuleDependency;
import oracle.eclipse.tools.weblogic.appmodel.IWebLogicJdbcConfigRef;
import oracle.eclipse.tools.weblogic.appmodel.IWebLogicJmsConfigRef;
import oracle.eclipse.tools.weblogic.appmodel.IWorkspaceModel;
import oracle.eclipse.tools.weblogic.appmodel.WorkspaceModelFactory;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModule;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModulesSvc;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.sapphire.PossibleValuesService;
import org.eclipse.sapphire.modeling.Status;
import org.junit.jupiter.api.Test;

/**
 * The workspace application model of system-module dependencies; shared-library
 * references, the class-loader structure and the enclosing EAR's context of a module descriptor.
 */
public class AppModelJobsTest
{
    private static final String APP_NS = "http://xmlns.oracle.com/weblogic/weblogic-application";
    private static final String WEB_NS = "http://xmlns.oracle.com/weblogic/weblogic-web-app";
    /**
     * Spliced into the root elements that use the wls prefix.
     */
    private static final String XSI = " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"";

    /**
     * Workspace-relative path of a project's dependency file; saving writes it only for a project
     * that has dependencies, so the EAR gets none.
     */
    private static final String DEPS = ".settings/oracle.eclipse.tools.weblogic.dependencies.xml";

    /**
     * The workspace model lists the open projects as modules with the JDBC/JMS system modules
     * they depend on; a new JMS dependency is saved into that project's dependency file only; a
     * duplicate location and a location that is not a JDBC module are errors.
     */
    @Test
    public void workspaceModelOfSystemModuleDependencies() throws Exception
    {
        final IProject ear = create( "wsear", "EarContent", new String[] { "jst.ear=6.0" } );
        final IProject web = create( "wsweb", "WebContent", new String[] { "jst.web=3.0" } );
        // A project with no facets, closed at once, so the model must leave it out.
        final IProject old = create( "wsold", "src", new String[ 0 ] );
        old.close( null );
        // The ref's name comes from the file name, orders-jdbc.xml, not from the data source's
        // OrdersDS element.
        write( ear.getFile( "EarContent/META-INF/orders-jdbc.xml" ),
               "<jdbc-data-source xmlns=\"http://xmlns.oracle.com/weblogic/jdbc-data-source\"><name>OrdersDS</name></jdbc-data-source>" );
        // An existing descriptor that is not a JDBC module, used later as a wrong location.
        write( ear.getFile( "EarContent/META-INF/weblogic-application.xml" ),
               "<weblogic-application xmlns=\"" + APP_NS + "\"/>" );
        // Locations are the project name followed by the path inside that project.
        final IFile deps = write( web.getFile( DEPS ),
               "<dependencies><jdbc-config><location>wsear/EarContent/META-INF/orders-jdbc.xml</location></jdbc-config></dependencies>" );

        final IWorkspaceModel model = WorkspaceModelFactory.create();
        try
        {
            final Set<String> names = new HashSet<>();
            for( IModule m : model.getModules() )
            {
                names.add( m.getName().content() );
            }
            // Containment rather than equality, so other open projects in the workspace do not
            // break the check.
            assertTrue( names.contains( "wsear" ) && names.contains( "wsweb" ), names.toString() );
            assertFalse( names.contains( "wsold" ), names.toString() );
            // A closed project is not found by name either.
            assertNull( model.getModule( "wsold" ) );

            final IModule module = model.getModule( "wsweb" );
            assertEquals( 1, module.getDependencies().size() );
            final IWebLogicJdbcConfigRef jdbc = (IWebLogicJdbcConfigRef) module.getDependencies().get( 0 );
            assertEquals( "wsear/EarContent/META-INF/orders-jdbc.xml", jdbc.getLocation().text() );
            // The name is the last segment of the location:
            // wsear/EarContent/META-INF/orders-jdbc.xml gives orders-jdbc.xml.
            assertEquals( "orders-jdbc.xml", jdbc.getName().content() );
            assertEquals( Status.Severity.OK, jdbc.getLocation().validation().severity(), jdbc.getLocation().validation().toString() );

            // The new JMS location points at no file, yet the name is still derived from it as
            // x-jms.xml.
            final IWebLogicJmsConfigRef jms = (IWebLogicJmsConfigRef) module.getDependencies().insert( IWebLogicJmsConfigRef.TYPE );
            jms.setLocation( "wsear/x-jms.xml" );
            assertEquals( "x-jms.xml", jms.getName().content() );
            // Saved before the duplicate is added, so the file holds the JMS entry but never the
            // duplicate, which is discarded at dispose.
            model.resource().save();

            // the same JDBC module twice: both entries are errors
            final IWebLogicJdbcConfigRef dup = (IWebLogicJdbcConfigRef) module.getDependencies().insert( IWebLogicJdbcConfigRef.TYPE );
            dup.setLocation( "wsear/EarContent/META-INF/orders-jdbc.xml" );
            // The duplicate makes both entries errors, not just the one added second.
            assertEquals( Status.Severity.ERROR, jdbc.getLocation().validation().severity() );
            assertEquals( Status.Severity.ERROR, dup.getLocation().validation().severity() );
            // an existing file that is no JDBC module
            dup.setLocation( "wsear/EarContent/META-INF/weblogic-application.xml" );
            assertEquals( Status.Severity.ERROR, dup.getLocation().validation().severity() );
            assertEquals( Status.Severity.OK, jdbc.getLocation().validation().severity() );
        }
        finally
        {
            model.dispose();
        }

        final String text = read( deps );
        assertTrue( text.contains( "<jms-config>" ) && text.contains( "<location>wsear/x-jms.xml</location>" ), text );
        // Saving touched only wsweb's dependency file; the EAR still has none.
        assertFalse( ear.getFile( DEPS ).exists() );

        final IWorkspaceModel again = WorkspaceModelFactory.create();
        try
        {
            // A TreeSet of "type:name" keys makes the comparison independent of list order;
            // "IWebLogicJdbc..." sorts before "IWebLogicJms..." because 'd' < 'm'.
            final Set<String> kinds = new TreeSet<>();
            for( IModuleDependency d : again.getModule( "wsweb" ).getDependencies() )
            {
                kinds.add( d.type().getSimpleName() + ":" + d.getName().content() );
            }
            assertEquals( "[IWebLogicJdbcConfigRef:orders-jdbc.xml, IWebLogicJmsConfigRef:x-jms.xml]", kinds.toString() );
        }
        finally
        {
            again.dispose();
        }
    }

    /**
     * Shared-library references found by trimmed name, reordered and removed; the EAR's
     * class-loader structure queried by module URI with nesting depths and the root structure.
     */
    @Test
    public void libraryRefsAndClassLoaderStructure() throws Exception
    {
        final IProject ear = create( "clear", "EarContent", new String[] { "jst.ear=6.0" } );
        // Three library refs a, b, c, then a class-loader structure holding web1.war with a nested
        // structure holding ejb1.jar.
        final IFile file = write( ear.getFile( "EarContent/META-INF/weblogic-application.xml" ),
            "<wls:weblogic-application xmlns:wls=\"" + APP_NS + "\"" + XSI + ">\n"
            + "  <wls:library-ref><wls:library-name>a</wls:library-name></wls:library-ref>\n"
            + "  <wls:library-ref><wls:library-name>b</wls:library-name></wls:library-ref>\n"
            + "  <wls:library-ref><wls:library-name>c</wls:library-name></wls:library-ref>\n"
            + "  <wls:classloader-structure><wls:module-ref><wls:module-uri>web1.war</wls:module-uri></wls:module-ref>\n"
            + "    <wls:classloader-structure><wls:module-ref><wls:module-uri>ejb1.jar</wls:module-uri></wls:module-ref></wls:classloader-structure>\n"
            + "  </wls:classloader-structure>\n"
            + "</wls:weblogic-application>\n" );

        final IWebLogicAppDescriptor app = WebLogicDescriptorFactory.getAppDescriptor( ear );
        try
        {
            // The lookup trims the name, so " b " finds b; an unknown name gives null.
            assertNotNull( app.getLibraryRef( " b " ) );
            assertNull( app.getLibraryRef( "d" ) );
            // The third ref, c, moves before a, giving c, a, b; removing b leaves c, a, so a
            // second removal finds nothing and returns false.
            app.getLibraryRefs().get( 2 ).moveBefore( "a" );
            assertTrue( app.removeLibraryRef( "b" ) );
            assertFalse( app.removeLibraryRef( "b" ) );

            final IClassLoaderStructure top = app.getClassLoaderStructure().content();
            // Depth counts from 1 at the top structure; the nested child is at 2.
            assertEquals( 1, top.getNestingDepth() );
            assertEquals( 1, top.getModuleRefs( "web1.war" ).size() );
            // Querying the top structure also finds ejb1.jar in its nested child, but the child's
            // query does not reach web1.war in its parent.
            assertEquals( 1, top.getModuleRefs( "ejb1.jar" ).size() );
            assertEquals( 0, top.getModuleRefs( "x.jar" ).size() );
            final IClassLoaderStructure child = top.getChildClassLoaderStructures().get( 0 );
            assertEquals( 2, child.getNestingDepth() );
            // A nested module ref's root structure is the same top instance, not a copy.
            assertSame( top, top.getModuleRefs( "ejb1.jar" ).get( 0 ).getRootClassLoaderStructure() );
            assertEquals( 0, child.getModuleRefs( "web1.war" ).size() );
            app.resource().save();
        }
        finally
        {
            app.dispose();
        }

        // Whitespace is stripped so indentation written by save does not matter; c directly
        // followed by a and then the class-loader structure shows both the reorder and the removal
        // were saved.
        final String text = read( file ).replaceAll( "\\s+", "" );
        assertTrue( text.contains( "<wls:library-ref><wls:library-name>c</wls:library-name></wls:library-ref>"
            + "<wls:library-ref><wls:library-name>a</wls:library-name></wls:library-ref><wls:classloader-structure>" ), text );
    }

    /**
     * A web module's work manager is offered the request classes and constraints that its
     * enclosing EAR's weblogic-application.xml declares, and runInContextOfAppDescriptor hands an
     * operation that EAR descriptor; a module in no EAR gets nothing.
     */
    @Test
    public void enclosingEarContext() throws Exception
    {
        final IProject web = create( "ctxweb", "WebContent", new String[] { "jst.web=3.0" } );
        // The trailing argument makes ctxweb a module of this EAR, which declares one fair-share
        // request class fs1 and one max-threads constraint mx1.
        final IProject ear = create( "ctxear", "EarContent", new String[] { "jst.ear=6.0" }, "ctxweb" );
        write( ear.getFile( "EarContent/META-INF/weblogic-application.xml" ),
            "<wls:weblogic-application xmlns:wls=\"" + APP_NS + "\"" + XSI + ">\n"
            + "  <wls:fair-share-request-class><wls:name>fs1</wls:name><wls:fair-share>10</wls:fair-share></wls:fair-share-request-class>\n"
            + "  <wls:max-threads-constraint><wls:name>mx1</wls:name><wls:count>5</wls:count></wls:max-threads-constraint>\n"
            + "</wls:weblogic-application>\n" );
        // The web module's work manager refers to fs1 and mx1 by name only; they are defined in
        // the EAR.
        write( web.getFile( "WebContent/WEB-INF/weblogic.xml" ),
            "<wls:weblogic-web-app xmlns:wls=\"" + WEB_NS + "\"" + XSI + ">\n"
            + "  <wls:work-manager><wls:name>wm</wls:name><wls:request-class-name>fs1</wls:request-class-name>"
            + "<wls:max-threads-constraint-name>mx1</wls:max-threads-constraint-name></wls:work-manager>\n"
            + "</wls:weblogic-web-app>\n" );
        // A web module in no EAR, to check that it gets no EAR context.
        final IProject lone = create( "ctxlone", "WebContent", new String[] { "jst.web=3.0" } );
        write( lone.getFile( "WebContent/WEB-INF/weblogic.xml" ), "<weblogic-web-app xmlns=\"" + WEB_NS + "\"/>" );

        final IWebLogicWebModuleDescriptor d = WebLogicDescriptorFactory.getWebDescriptor( web );
        final IWebLogicWebModuleDescriptor l = WebLogicDescriptorFactory.getWebDescriptor( lone );
        try
        {
            final IWorkManagerDefinition wm = d.getWorkManagerDefinitions().get( 0 );
            // Scheduling guidelines keep document order: the request class first, then the
            // constraint.
            final IRequestClassReference rc = (IRequestClassReference) wm.getSchedulingGuidelines().get( 0 );
            final IMaximumThreadsConstraintReference mx = (IMaximumThreadsConstraintReference) wm.getSchedulingGuidelines().get( 1 );
            // The offered names come from the EAR descriptor; a TreeSet gives a stable string such
            // as [fs1].
            assertEquals( "[fs1]", new TreeSet<>( rc.getName().service( PossibleValuesService.class ).values() ).toString() );
            assertEquals( "[mx1]", new TreeSet<>( mx.getName().service( PossibleValuesService.class ).values() ).toString() );

            // A one-element array lets the anonymous operation record the descriptor it was given,
            // since captured locals must be effectively final.
            final IWebLogicAppDescriptor[] seen = new IWebLogicAppDescriptor[ 1 ];
            // The operation's return value is passed back: 2, for fs1 plus mx1 in the EAR's common
            // scheduling guidelines.
            final Integer count = WebLogicDescriptorUtil.runInContextOfAppDescriptor( wm,
                new WebLogicDescriptorUtil.Operation<IWebLogicAppDescriptor, Integer>()
                {
                    @Override
                    public Integer run( final IWebLogicAppDescriptor app )
                    {
                        seen[ 0 ] = app;
                        return app.getCommonSchedulingGuidelines().size();
                    }
                } );
            assertEquals( Integer.valueOf( 2 ), count );
            // The EAR descriptor is disposed once the operation returns, so an operation must not
            // keep it.
            assertTrue( seen[ 0 ].disposed() );

            // For a module in no EAR the call yields null, even though this operation would return
            // 1.
            assertNull( WebLogicDescriptorUtil.runInContextOfAppDescriptor( l,
                new WebLogicDescriptorUtil.Operation<IWebLogicAppDescriptor, Integer>()
                {
                    @Override
                    public Integer run( final IWebLogicAppDescriptor app )
                    {
                        return 1;
                    }
                } ) );
        }
        finally
        {
            d.dispose();
            l.dispose();
        }
    }

    /**
     * A library reference resolves against the shared-library registry; a specification
     * version the registered library does not satisfy is an error when an exact match is asked
     * for, a newer registered version satisfies a plain reference, and an unknown library is not
     * reported.
     */
    @Test
    public void libraryRefsAgainstRegistry() throws Exception
    {
        // The jar is built under target/rc2-libs relative to the working directory, made absolute
        // for registration.
        final File jar = new File( "target/rc2-libs/rc2lib.war" ).getAbsoluteFile();
        jar.getParentFile().mkdirs();
        // The manifest names the library rc2lib with specification version 2.1 and implementation
        // version 2.1.0, the values the references below are checked against.
        final Manifest mf = new Manifest();
        mf.getMainAttributes().put( Attributes.Name.MANIFEST_VERSION, "1.0" );
        mf.getMainAttributes().put( Attributes.Name.EXTENSION_NAME, "rc2lib" );
        mf.getMainAttributes().put( Attributes.Name.SPECIFICATION_VERSION, "2.1" );
        mf.getMainAttributes().put( Attributes.Name.IMPLEMENTATION_VERSION, "2.1.0" );
        // Try-with-resources closes the stream, so the jar is complete on disk before it is
        // registered.
        try( JarOutputStream out = new JarOutputStream( new FileOutputStream( jar ), mf ) )
        {
            out.putNextEntry( new JarEntry( "index.html" ) );
            out.write( "lib".getBytes( "UTF-8" ) );
        }
        // Registration adds the jar to the shared registry; the finally block below removes it
        // again.
        final LibraryModule lib = LibraryModulesSvc.registerLibraryModule( jar );
        assertNotNull( lib );

        final IProject web = create( "libweb", "WebContent", new String[] { "jst.web=3.0" } );
        // Three refs: rc2lib 2.0 with exact match, rc2lib 2.0 without it, and nolib 9.9, which is
        // not registered.
        write( web.getFile( "WebContent/WEB-INF/weblogic.xml" ),
            "<wls:weblogic-web-app xmlns:wls=\"" + WEB_NS + "\"" + XSI + ">\n"
            + "  <wls:library-ref><wls:library-name>rc2lib</wls:library-name><wls:specification-version>2.0</wls:specification-version>"
            + "<wls:exact-match>true</wls:exact-match></wls:library-ref>\n"
            + "  <wls:library-ref><wls:library-name>rc2lib</wls:library-name><wls:specification-version>2.0</wls:specification-version></wls:library-ref>\n"
            + "  <wls:library-ref><wls:library-name>nolib</wls:library-name><wls:specification-version>9.9</wls:specification-version></wls:library-ref>\n"
            + "</wls:weblogic-web-app>\n" );
        final IWebLogicWebModuleDescriptor d = WebLogicDescriptorFactory.getWebDescriptor( web );
        try
        {
            final ILibraryRef exact = d.getLibraryRefs().get( 0 );
            final ILibraryRef newer = d.getLibraryRefs().get( 1 );
            final ILibraryRef unknown = d.getLibraryRefs().get( 2 );
            // Registered 2.1 is not exactly 2.0, so the exact ref is an error; the plain ref
            // accepts the newer 2.1 and resolves to the library.
            assertEquals( Status.Severity.ERROR, exact.getSpecificationVersion().validation().severity() );
            assertEquals( Status.Severity.OK, newer.getSpecificationVersion().validation().severity() );
            assertEquals( "rc2lib", newer.getLibraryName().target().getName() );
            // An unregistered library gets no version error and resolves to null.
            assertEquals( Status.Severity.OK, unknown.getSpecificationVersion().validation().severity() );
            assertNull( unknown.getLibraryName().target() );
            // Asking for exactly the registered 2.1 clears the error.
            exact.setSpecificationVersion( "2.1" );
            assertEquals( Status.Severity.OK, exact.getSpecificationVersion().validation().severity() );
        }
        finally
        {
            d.dispose();
            // Removes the library from the shared registry so later tests do not see rc2lib.
            LibraryModulesSvc.getRegistry().remove( lib );
        }
    }
}
