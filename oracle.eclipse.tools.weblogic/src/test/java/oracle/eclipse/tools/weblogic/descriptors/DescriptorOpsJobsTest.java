/*
 * Runs the WebLogic descriptor models and their create operations against real workspace projects:
 * deployment plans are read, edited, validated and saved, descriptor server versions are checked
 * against facet versions and schema namespaces, and the create-descriptor and JMS/JDBC module
 * operations are run as their wizards would run them. Each test builds its projects with the
 * DescriptorTestProjects helpers create, write and read, then opens a model or operation and
 * asserts on property text, content and validation severity, and on the text written back to disk.
 * Each model and operation opened is disposed at the end of its use, the models inside finally
 * blocks. The GridLink test also registers two server runtimes through saveRuntime and deletes
 * them in a finally block so no runtime outlives the test.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import static oracle.eclipse.tools.weblogic.descriptors.DescriptorTestProjects.create;
import static oracle.eclipse.tools.weblogic.descriptors.DescriptorTestProjects.read;
import static oracle.eclipse.tools.weblogic.descriptors.DescriptorTestProjects.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import oracle.eclipse.tools.weblogic.descriptors.common.internal.WebLogicServerVersionDefaultValueService;
import oracle.eclipse.tools.weblogic.descriptors.deploy.IModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.deploy.IModuleOverride;
import oracle.eclipse.tools.weblogic.descriptors.deploy.IVariable;
import oracle.eclipse.tools.weblogic.descriptors.deploy.IVariableAssignment;
import oracle.eclipse.tools.weblogic.descriptors.deploy.IWeblogicDeploymentPlan;
import oracle.eclipse.tools.weblogic.descriptors.deploy.WebLogicDeploymentPlanFactory;

import oracle.eclipse.tools.weblogic.descriptors.jdbc.DataSourceType;
import oracle.eclipse.tools.weblogic.descriptors.operations.CreateDescriptorOperationsFactory;
import oracle.eclipse.tools.weblogic.descriptors.operations.ICreateAppClientDescriptorOp;
import oracle.eclipse.tools.weblogic.descriptors.operations.ICreateAppDescriptorOp;
import oracle.eclipse.tools.weblogic.descriptors.operations.ICreateEjbModuleDescriptorOp;
import oracle.eclipse.tools.weblogic.descriptors.operations.ICreateWebLogicJdbcConfigOp;
import oracle.eclipse.tools.weblogic.descriptors.operations.ICreateWebLogicJmsConfigOp;
import oracle.eclipse.tools.weblogic.descriptors.operations.ICreateWebLogicWebServicesDbCustDescriptorOp;
import oracle.eclipse.tools.weblogic.descriptors.operations.ICreateWebModuleDescriptorOp;
import oracle.eclipse.tools.weblogic.descriptors.operations.WebLogicJdbcConfigAssociationMethod;
import oracle.eclipse.tools.weblogic.descriptors.operations.WebLogicJmsConfigAssociationMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicWebModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.WebLogicDescriptorFactory;

import oracle.eclipse.tools.weblogic.server.IWeblogicServerRuntime;
import oracle.eclipse.tools.weblogic.test.TestInstall;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Path;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.IRuntimeWorkingCopy;
import org.junit.jupiter.api.Test;

/**
 * Deployment plans, server versions of descriptors, the create-descriptor operations and
 * the JMS/JDBC module operations, on workspace projects.
 */
public class DescriptorOpsJobsTest
{
    /**
     * The plan root's default namespace and both halves of its schema location are built from this
     * one constant, so they cannot drift apart.
     */
    private static final String PLAN_NS = "http://xmlns.oracle.com/weblogic/deployment-plan";

    /**
     * The sample plan states its server version 12.2.1 in a leading weblogic-version comment
     * rather than an element, defines two variables of which only ctx is named by a
     * variable-assignment, and has one internal web module override whose assignment replaces
     * context-root with ctx. The tests rely on this order: variable index 0 is ctx and index 1 is
     * unused.
     */
    private static final String PLAN = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
        + "<deployment-plan xmlns=\"" + PLAN_NS + "\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
        + " xsi:schemaLocation=\"" + PLAN_NS + " " + PLAN_NS + "/1.0/deployment-plan.xsd\" global-variables=\"false\">\n"
        + "  <!--weblogic-version:12.2.1-->\n"
        + "  <application-name>shop</application-name>\n"
        + "  <variable-definition>\n"
        + "    <variable><name>ctx</name><value>/shop2</value></variable>\n"
        + "    <variable><name>unused</name><value>1</value></variable>\n"
        + "  </variable-definition>\n"
        + "  <module-override><module-name>web1.war</module-name><module-type>war</module-type>\n"
        + "    <module-descriptor external=\"false\"><root-element>weblogic-web-app</root-element><uri>WEB-INF/weblogic.xml</uri>\n"
        + "      <variable-assignment><name>ctx</name><xpath>/weblogic-web-app/context-root</xpath><operation>replace</operation></variable-assignment>\n"
        + "    </module-descriptor>\n"
        + "  </module-override>\n"
        + "</deployment-plan>\n";

    /**
     * A deployment plan opened from the workspace: the application name, which variables are
     * assigned, an assignment showing and editing its variable's value, the origin rule, and the
     * save writing the changes back into the plan file.
     */
    @Test
    public void deploymentPlanReadEditSave() throws Exception
    {
        // A project with no facets, used only as a place to hold the plan file.
        final IProject p = create( "planproj", "plan", new String[ 0 ] );
        final IFile file = write( p.getFile( "plan/plan.xml" ), PLAN );

        // The plan model must be disposed; the finally block below does so even when an assertion
        // fails.
        final IWeblogicDeploymentPlan plan = WebLogicDeploymentPlanFactory.getDeploymentPlan( file );
        try
        {
            assertEquals( "shop", plan.getApplicationName().text() );
            // The server version is read from the weblogic-version comment in PLAN, since PLAN has
            // no element for it.
            assertEquals( "12.2.1", plan.getServerVersion().text() );
            // The root's global-variables="false" attribute surfaces as a property of the variable
            // definition.
            assertFalse( plan.getVariableDefinition().getGlobalVariables().content() );

            final IVariable ctx = plan.getVariableDefinition().getVariables().get( 0 );
            final IVariable unused = plan.getVariableDefinition().getVariables().get( 1 );
            // Assigned is derived rather than stored: ctx is named by the override's assignment,
            // while unused is named by none and so reads FALSE.
            assertEquals( Boolean.TRUE, ctx.getAssigned().content() );
            assertEquals( Boolean.FALSE, unused.getAssigned().content() );

            final IModuleDescriptor md = plan.getModuleOverride().get( 0 ).getModuleDescriptors().get( 0 );
            assertEquals( "WEB-INF/weblogic.xml", md.getUri().text() );
            assertEquals( Boolean.FALSE, md.getIsExternalAttribute().content() );
            final IVariableAssignment va = md.getVariableAssignments().get( 0 );
            // PLAN stores no value in the assignment itself; the text comes from the variable the
            // assignment names, ctx, whose value is /shop2.
            assertEquals( "/shop2", va.getValue().text() );
            // PLAN has no origin element, yet origin reads "external" and validates OK together
            // with the replace operation.
            assertEquals( "external", va.getOrigin().content() );
            assertEquals( Status.Severity.OK, va.getOrigin().validation().severity() );

            // The origin of an add or replace must be "external"; a remove takes any origin.
            va.setOrigin( "planbased" );
            assertEquals( Status.Severity.ERROR, va.getOrigin().validation().severity() );
            // Changing the operation revalidates the unchanged planbased origin, which now passes,
            // so origin validity depends on the current operation.
            va.setOperation( "remove" );
            assertEquals( Status.Severity.OK, va.getOrigin().validation().severity() );

            // The assignment edits the variable it names.
            va.setValue( "/store" );
            // The value written through the assignment lands in ctx's own value element, as
            // reading ctx shows.
            assertEquals( "/store", ctx.getValue().text() );
            plan.setApplicationName( "store" );
            // The save runs before dispose in the finally block, so all four edits reach the file.
            plan.resource().save();
        }
        finally
        {
            plan.dispose();
        }

        // The saved text is checked directly: the new value sits in the variable-definition entry,
        // and origin and operation are written as elements of the assignment.
        final String text = read( file );
        assertTrue( text.contains( "<application-name>store</application-name>" ), text );
        assertTrue( text.contains( "<variable><name>ctx</name><value>/store</value></variable>" ), text );
        assertTrue( text.contains( "<origin>planbased</origin>" ), text );
        assertTrue( text.contains( "<operation>remove</operation>" ), text );

        // Reopening the same file after the first model was disposed shows the saved text reads
        // back as the new name.
        final IWeblogicDeploymentPlan again = WebLogicDeploymentPlanFactory.getDeploymentPlan( file );
        try
        {
            assertEquals( "store", again.getApplicationName().text() );
            // Neither version of the plan has a config-root element, so its text is null rather
            // than an empty string.
            assertNull( again.getConfigRoot().text() );
        }
        finally
        {
            again.dispose();
        }
    }

    /**
     * The plan's rules: writing "NULL" through an assignment flags the variable with xsi:nil,
     * a real value clears the flag again, naming a module after an EAR's web module sets the
     * override's module type from that project's facets, and a descriptor URI its root element and
     * whether the module holds the file.
     */
    @Test
    public void deploymentPlanNullValuesAndModuleType() throws Exception
    {
        // The web project gets a weblogic.xml under WEB-INF so that a module descriptor naming
        // that URI below finds the file inside the module.
        final IProject web = create( "planweb", "WebContent", new String[] { "jst.web=3.0" } );
        write( web.getFile( "WebContent/WEB-INF/weblogic.xml" ), "<weblogic-web-app xmlns=\"http://xmlns.oracle.com/weblogic/weblogic-web-app\"/>" );
        // The extra planweb argument ties the web project to this EAR, which the module-type
        // lookup below depends on.
        final IProject ear = create( "planear", "EarContent", new String[] { "jst.ear=6.0" }, "planweb" );
        // The same PLAN, now placed inside the EAR, so module names resolve against the EAR's
        // modules.
        final IFile file = write( ear.getFile( "plan/plan.xml" ), PLAN );

        final IWeblogicDeploymentPlan plan = WebLogicDeploymentPlanFactory.getDeploymentPlan( file );
        try
        {
            final IVariable ctx = plan.getVariableDefinition().getVariables().get( 0 );
            final IVariableAssignment va = plan.getModuleOverride().get( 0 ).getModuleDescriptors().get( 0 )
                .getVariableAssignments().get( 0 );
            // "NULL" acts as a marker: the assignment still reads "NULL", but the variable gets
            // its assign-null attribute, which the save writes as xsi:nil="true".
            va.setValue( "NULL" );
            assertEquals( Boolean.TRUE, ctx.getAssignNullAttribute().content() );
            assertEquals( "NULL", va.getValue().text() );
            plan.resource().save();
            // The file text is passed as the assertion message so a failure shows what was saved.
            assertTrue( read( file ).contains( "xsi:nil=\"true\"" ), read( file ) );

            // Setting a real value directly on the variable clears the null flag, and the save
            // must then drop the xsi:nil attribute entirely.
            ctx.setValue( "/again" );
            plan.resource().save();
            assertFalse( read( file ).contains( "xsi:nil" ), read( file ) );

            // A new override is appended after the one that came from PLAN.
            final IModuleOverride mo = plan.getModuleOverride().insert();
            mo.setModuleName( "planweb.war" );
            // The module type is never set here; it is filled in once the name matches the EAR's
            // web module.
            assertEquals( "war", mo.getModuleType().text() );

            // A descriptor URI sets the root element from the descriptor catalogs, and is internal
            // when the module holds that file.
            final IModuleDescriptor md = mo.getModuleDescriptors().insert();
            // This URI exists in planweb, so the descriptor is internal and its root is the
            // WebLogic web root.
            md.setUri( "WEB-INF/weblogic.xml" );
            assertEquals( "weblogic-web-app", md.getRootElement().text() );
            assertEquals( Boolean.FALSE, md.getIsExternalAttribute().content() );
            // web.xml was never written into planweb, so this URI gives the standard web-app root
            // and marks the descriptor external.
            md.setUri( "WEB-INF/web.xml" );
            assertEquals( "web-app", md.getRootElement().text() );
            assertEquals( Boolean.TRUE, md.getIsExternalAttribute().content() );
        }
        finally
        {
            plan.dispose();
        }
    }

    /**
     * A new weblogic.xml takes the namespace and schema of the project's WebLogic facet
     * version; changing the server version moves the document to that version's namespace; a
     * missing schema location and a version unlike the facet's are errors, a version below 9.2 and
     * one that is no version too; a root in a foreign namespace is not read.
     */
    @Test
    public void serverVersionDrivesNamespace() throws Exception
    {
        // The wls.web facet at 12.1.3 is what gives the project its default server version.
        final IProject p = create( "verweb", "WebContent", new String[] { "jst.web=3.0", "wls.web=12.1.3" } );
        final IFile file = p.getFile( "WebContent/WEB-INF/weblogic.xml" );
        // The default version is taken from the facets before any weblogic.xml exists.
        assertEquals( "12.1.3", WebLogicServerVersionDefaultValueService.getDefaultServerVersion( p ).toString() );

        // Opened by project while no weblogic.xml exists yet, so the first save creates the file.
        IWebLogicWebModuleDescriptor d = WebLogicDescriptorFactory.getWebDescriptor( p );
        try
        {
            // An edit is made so the save has content to write.
            d.setContextRoot( "x" );
            d.resource().save();
            String text = read( file );
            // The root may be written with xmlns first or with another attribute first; either
            // form passes.
            assertTrue( text.contains( "weblogic-web-app xmlns" ) || text.contains( "weblogic-web-app " ), text );
            // For server version 12.1.3 the written schema location is the 1.6 weblogic-web-app
            // schema.
            assertTrue( text.contains( "http://xmlns.oracle.com/weblogic/weblogic-web-app/1.6/weblogic-web-app.xsd" ), text );
            assertEquals( Status.Severity.OK, d.getServerVersion().validation().severity() );

            // A version change rewrites the namespace and schema location on the next save, here
            // to the 1.3 schema.
            d.setServerVersion( "10.3.6" );
            d.resource().save();
            text = read( file );
            assertTrue( text.contains( "http://xmlns.oracle.com/weblogic/weblogic-web-app/1.3/weblogic-web-app.xsd" ), text );
            // 10.3.6 is not the version of the installed wls.web facet
            assertEquals( Status.Severity.ERROR, d.getServerVersion().validation().severity() );
            // Returning to the facet's own version clears the error, so validation compares
            // against the installed wls.web facet version.
            d.setServerVersion( "12.1.3" );
            assertEquals( Status.Severity.OK, d.getServerVersion().validation().severity() );
            // 8.1 is below 9.2 and is rejected.
            d.setServerVersion( "8.1" );
            assertEquals( Status.Severity.ERROR, d.getServerVersion().validation().severity() );
            // a version that is no version: its listener's fault stays out of the setter
            d.setServerVersion( "abc" );
            assertEquals( Status.Severity.ERROR, d.getServerVersion().validation().severity() );
        }
        finally
        {
            d.dispose();
        }

        // An old-namespace document with no schema location
        write( file, "<weblogic-web-app xmlns=\"http://xmlns.oracle.com/weblogic/weblogic-web-app\">"
            + "<weblogic-version>12.1.3</weblogic-version></weblogic-web-app>" );
        // Opened by file this time; the stored version reads back, and even though it matches the
        // facet, validation fails because the document has no schema location.
        d = WebLogicDescriptorFactory.getWebDescriptor( file );
        try
        {
            assertEquals( "12.1.3", d.getServerVersion().text() );
            assertEquals( Status.Severity.ERROR, d.getServerVersion().validation().severity() );
        }
        finally
        {
            d.dispose();
        }

        // A root in no namespace of the descriptor type is no weblogic.xml: it reads as empty.
        write( file, "<weblogic-web-app xmlns=\"urn:other\"><context-root>y</context-root></weblogic-web-app>" );
        // Same root element name and a context-root child, but in a foreign namespace.
        d = WebLogicDescriptorFactory.getWebDescriptor( file );
        try
        {
            // text(false) asks for the value without falling back to a default, so null shows the
            // foreign context-root y was not read at all.
            assertNull( d.getContextRoot().text( false ) );
        }
        finally
        {
            d.dispose();
        }
    }

    /**
     * The create-descriptor operations, as the New wizards run them, write each descriptor
     * with its root element into the module's folder; a wrong folder or file name only warns; an
     * existing file without the overwrite flag, or a missing folder, is an error.
     */
    @Test
    public void createDescriptorOperations() throws Exception
    {
        // One project per module kind, each with its content folder; the WEB-INF and META-INF
        // folders are made up front because a missing target folder is itself a validation error,
        // as the missing-folder case below shows.
        final IProject web = create( "cweb", "WebContent", new String[] { "java=1.8", "jst.web=3.0" } );
        final IProject ejb = create( "cejb", "ejbModule", new String[] { "java=1.8", "jst.ejb=3.1" } );
        final IProject ear = create( "cear", "EarContent", new String[] { "jst.ear=6.0" } );
        final IProject client = create( "cclient", "appClientModule", new String[] { "java=1.8", "jst.appclient=6.0" } );
        DescriptorTestProjects.mkdirs( web.getFolder( "WebContent/WEB-INF" ) );
        DescriptorTestProjects.mkdirs( ejb.getFolder( "ejbModule/META-INF" ) );
        DescriptorTestProjects.mkdirs( ear.getFolder( "EarContent/META-INF" ) );
        DescriptorTestProjects.mkdirs( client.getFolder( "appClientModule/META-INF" ) );
        // src is used later for the databinding descriptor and for the wrong-folder warning.
        DescriptorTestProjects.mkdirs( web.getFolder( "src" ) );

        final ICreateWebModuleDescriptorOp wop = CreateDescriptorOperationsFactory.newCreateWebModuleDescriptorOp();
        // Folders are workspace paths that begin with the project name; the file name defaults
        // from the operation type.
        wop.setFolder( "cweb/WebContent/WEB-INF" );
        assertEquals( "weblogic.xml", wop.getFile().text() );
        assertEquals( Status.Severity.OK, wop.validation().severity() );
        // execute is given a null progress monitor.
        assertEquals( Status.Severity.OK, wop.execute( null ).severity() );
        assertTrue( read( web.getFile( "WebContent/WEB-INF/weblogic.xml" ) ).contains( "weblogic-web-app" ) );
        // an existing file is not run over without the overwrite flag
        write( web.getFile( "WebContent/WEB-INF/weblogic.xml" ), "<weblogic-web-app><context-root>kept</context-root></weblogic-web-app>" );
        assertEquals( Status.Severity.ERROR, wop.property( ICreateWebModuleDescriptorOp.PROP_FILE ).validation().severity() );
        assertEquals( Status.Severity.ERROR, wop.execute( null ).severity() );
        // The failed execute left the file untouched.
        assertTrue( read( web.getFile( "WebContent/WEB-INF/weblogic.xml" ) ).contains( "kept" ) );
        // A folder that does not exist is an error.
        wop.setFolder( "cweb/WebContent/missing" );
        assertEquals( Status.Severity.ERROR, wop.property( ICreateWebModuleDescriptorOp.PROP_FOLDER ).validation().severity() );
        // An existing folder that is not WEB-INF only warns.
        wop.setFolder( "cweb/src" );
        assertEquals( Status.Severity.WARNING, wop.property( ICreateWebModuleDescriptorOp.PROP_FOLDER ).validation().severity() );
        wop.dispose();

        final ICreateEjbModuleDescriptorOp eop = CreateDescriptorOperationsFactory.newCreateEjbModuleDescriptorOp();
        eop.setFolder( "cejb/ejbModule/META-INF" );
        assertEquals( Status.Severity.OK, eop.validation().severity() );
        assertEquals( Status.Severity.OK, eop.execute( null ).severity() );
        assertTrue( read( ejb.getFile( "ejbModule/META-INF/weblogic-ejb-jar.xml" ) ).contains( "weblogic-ejb-jar" ) );
        // A non-standard file name only warns.
        eop.setFile( "ejb.xml" );
        assertEquals( Status.Severity.WARNING, eop.property( ICreateEjbModuleDescriptorOp.PROP_FILE ).validation().severity() );
        eop.dispose();

        final ICreateAppDescriptorOp aop = CreateDescriptorOperationsFactory.newCreateAppDescriptorOp();
        aop.setFolder( "cear/EarContent/META-INF" );
        assertEquals( Status.Severity.OK, aop.validation().severity() );
        assertEquals( Status.Severity.OK, aop.execute( null ).severity() );
        assertTrue( read( ear.getFile( "EarContent/META-INF/weblogic-application.xml" ) ).contains( "weblogic-application" ) );
        aop.dispose();

        final ICreateAppClientDescriptorOp cop = CreateDescriptorOperationsFactory.newCreateAppClientDescriptorOp();
        cop.setFolder( "cclient/appClientModule/META-INF" );
        assertEquals( Status.Severity.OK, cop.validation().severity() );
        assertEquals( Status.Severity.OK, cop.execute( null ).severity() );
        assertTrue( read( client.getFile( "appClientModule/META-INF/weblogic-application-client.xml" ) )
            .contains( "weblogic-application-client" ) );
        // an EAR's META-INF is not an application client's
        cop.setFolder( "cear/EarContent/META-INF" );
        assertEquals( Status.Severity.WARNING, cop.property( ICreateAppClientDescriptorOp.PROP_FOLDER ).validation().severity() );
        cop.dispose();

        final ICreateWebLogicWebServicesDbCustDescriptorOp dop
            = CreateDescriptorOperationsFactory.newCreateWebLogicWebServicesDbCustDescriptorOp();
        dop.setFolder( "cweb/src" );
        dop.setJavaType( "com.acme.Order" );
        // The file name defaults to databinding_cust.xml here too; the Java type is the only extra
        // input.
        assertEquals( "databinding_cust.xml", dop.getFile().text() );
        assertEquals( Status.Severity.OK, dop.execute( null ).severity() );
        final String cust = read( web.getFile( "src/databinding_cust.xml" ) );
        // The Java type is recorded as an attribute in the written descriptor.
        assertTrue( cust.contains( "java-type-name=\"com.acme.Order\"" ), cust );
        assertTrue( cust.contains( "http://xmlns.oracle.com/weblogic/weblogic-wsee-databinding" ), cust );
        dop.dispose();
    }

    /**
     * Creating a JMS module packaged in the EAR adds it as a JMS module of
     * weblogic-application.xml (again creating no duplicate); a JDBC module of the chosen
     * data-source type referenced as a system module goes into the dependent module's dependency
     * file; bad file names and EAR locations are errors.
     */
    @Test
    public void createJmsAndJdbcModules() throws Exception
    {
        // Both projects carry WebLogic facets at 12.2.1; the jdbc folder lies outside the EAR's
        // content folder.
        final IProject ear = create( "mear", "EarContent", new String[] { "jst.ear=6.0", "wls.ear=12.2.1" } );
        final IProject web = create( "mweb", "WebContent", new String[] { "java=1.8", "jst.web=3.0", "wls.web=12.2.1" } );
        DescriptorTestProjects.mkdirs( ear.getFolder( "EarContent/META-INF" ) );
        DescriptorTestProjects.mkdirs( ear.getFolder( "jdbc" ) );

        final ICreateWebLogicJmsConfigOp jop = CreateDescriptorOperationsFactory.newCreateWebLogicJmsConfigOp();
        jop.setFolder( "mear/EarContent/META-INF" );
        jop.setFile( "orders-jms.xml" );
        // Packaging within the EAR is what registers the module in weblogic-application.xml.
        jop.setAssociationMethod( WebLogicJmsConfigAssociationMethod.PACKAGE_WITHIN_EAR );
        assertEquals( Status.Severity.OK, jop.validation().severity(), jop.validation().toString() );
        // The first run creates both the JMS file and the application descriptor entry.
        assertEquals( Status.Severity.OK, jop.execute( null ).severity() );
        // The file now exists, so the second run needs the overwrite flag; the run checks that
        // registering again adds no second entry.
        jop.setOverwriteExistingFile( true );
        assertEquals( Status.Severity.OK, jop.execute( null ).severity() );
        assertTrue( read( ear.getFile( "EarContent/META-INF/orders-jms.xml" ) ).contains( "weblogic-jms" ) );
        final String app = read( ear.getFile( "EarContent/META-INF/weblogic-application.xml" ) );
        // The pattern allows an optional namespace prefix on every element and whitespace between
        // them, and (?s) lets .* span lines; the entry's name is the file name without .xml, its
        // type is JMS and its path is relative to the EAR content folder.
        assertTrue( app.matches( "(?s).*<([a-z]+:)?name>orders-jms</([a-z]+:)?name>\\s*<([a-z]+:)?type>JMS</([a-z]+:)?type>"
            + "\\s*<([a-z]+:)?path>META-INF/orders-jms.xml</([a-z]+:)?path>.*" ), app );
        // Equal first and last positions mean orders-jms appears exactly once.
        assertEquals( app.indexOf( "orders-jms</" ), app.lastIndexOf( "orders-jms</" ), app );

        // orders.xml is rejected where orders-jms.xml was accepted.
        jop.setFile( "orders.xml" );
        assertEquals( Status.Severity.ERROR, jop.property( ICreateWebLogicJmsConfigOp.PROP_FILE ).validation().severity() );
        // packaged in an EAR, but put in a web project
        jop.setFile( "web-jms.xml" );
        jop.setFolder( "mweb/WebContent" );
        // The folder is flagged, not the file name, since web-jms.xml has an accepted form.
        assertEquals( Status.Severity.ERROR, jop.property( ICreateWebLogicJmsConfigOp.PROP_FOLDER ).validation().severity() );
        jop.dispose();

        final ICreateWebLogicJdbcConfigOp dop = CreateDescriptorOperationsFactory.newCreateWebLogicJdbcConfigOp();
        dop.setFolder( "mear/jdbc" );
        dop.setFile( "orders-jdbc.xml" );
        // The chosen data-source type is written into the new file as a comment.
        dop.setDataSourceType( DataSourceType.GridLinkDataSource );
        dop.setAssociationMethod( WebLogicJdbcConfigAssociationMethod.REFERENCE_AS_SYSTEM_MODULE );
        // The dependent module defaults to the project that holds the folder.
        assertEquals( "mear", dop.getDependentModule().content() );
        // mweb carries the wls.web facet, so it can take the system-module reference.
        dop.setDependentModule( "mweb" );
        assertEquals( Status.Severity.OK, dop.validation().severity(), dop.validation().toString() );
        assertEquals( Status.Severity.OK, dop.execute( null ).severity() );
        final String jdbc = read( ear.getFile( "jdbc/orders-jdbc.xml" ) );
        assertTrue( jdbc.contains( "jdbc-data-source" ) && jdbc.contains( "<!--data-source-type:GridLinkDataSource-->" ), jdbc );
        // The reference is stored in mweb's settings folder, with the JDBC file located by its
        // workspace path.
        final String deps = read( web.getFile( ".settings/oracle.eclipse.tools.weblogic.dependencies.xml" ) );
        assertTrue( deps.contains( "<jdbc-config>" ) && deps.contains( "<location>mear/jdbc/orders-jdbc.xml</location>" ), deps );
        // As with JMS, orders.xml is rejected where orders-jdbc.xml was accepted.
        dop.setFile( "orders.xml" );
        assertEquals( Status.Severity.ERROR, dop.property( ICreateWebLogicJdbcConfigOp.PROP_FILE ).validation().severity() );
        // a dependent module without the WebLogic extensions facet
        create( "mplain", "WebContent", new String[] { "java=1.8", "jst.web=3.0" } );
        dop.setDependentModule( "mplain" );
        // mplain lacks the wls.web facet, so it cannot be the dependent module.
        assertEquals( Status.Severity.ERROR, dop.getDependentModule().validation().severity() );
        // a system module inside the EAR's content is only a warning
        dop.setFolder( "mear/EarContent/META-INF" );
        assertEquals( Status.Severity.WARNING, dop.property( ICreateWebLogicJdbcConfigOp.PROP_FOLDER ).validation().severity() );
        // the dependent module applies to system-module references only
        dop.setAssociationMethod( WebLogicJdbcConfigAssociationMethod.DO_NOT_ASSOCIATE );
        // The dependent module is disabled rather than cleared when the association method no
        // longer uses it.
        assertFalse( dop.getDependentModule().enabled() );
        dop.dispose();
    }

    /**
     * A GridLink data source is refused for a project whose primary runtime is a WebLogic
     * Server older than 10.3.4, and allowed on a newer one.
     */
    @Test
    public void gridLinkNeedsWebLogic1034() throws Exception
    {
        final File home = new File( "target/rc2-wls1033/wlserver" ).getAbsoluteFile();
        final File jar = new File( home, "server/lib/weblogic.jar" );
        jar.getParentFile().mkdirs();
        final Manifest mf = new Manifest();
        mf.getMainAttributes().put( Attributes.Name.MANIFEST_VERSION, "1.0" );
        mf.getMainAttributes().put( Attributes.Name.IMPLEMENTATION_VERSION, "10.3.3.0" );
        // Closing the stream at once writes a jar with just the manifest entry.
        new JarOutputStream( new FileOutputStream( jar ), mf ).close();

        // Slots are filled one at a time inside the try, so the finally block deletes only
        // runtimes that were saved and skips null slots.
        final IRuntime[] runtimes = new IRuntime[ 2 ];
        try
        {
            runtimes[ 0 ] = saveRuntime( "rc2 WebLogic 10.3.3", home );
            // The second runtime points at the real test install, the newer server in this test.
            runtimes[ 1 ] = saveRuntime( "rc2 WebLogic 14.1.1.0", TestInstall.wlHome() );
            // One operation is reused for both projects; each pass retargets it by setting a new
            // folder.
            final ICreateWebLogicJdbcConfigOp op = CreateDescriptorOperationsFactory.newCreateWebLogicJdbcConfigOp();
            try
            {
                for( int i = 0; i < 2; i++ )
                {
                    // Project i is paired with runtimes[i].
                    final IProject p = create( "glweb" + i, "WebContent", new String[] { "java=1.8", "jst.web=3.0" } );
                    final String facets = read( p.getFile( ".settings/org.eclipse.wst.common.project.facet.core.xml" ) );
                    // A runtime element is inserted into the facet settings file so that the
                    // project's primary runtime is the named server.
                    write( p.getFile( ".settings/org.eclipse.wst.common.project.facet.core.xml" ),
                           facets.replace( "<faceted-project>", "<faceted-project>\n  <runtime name=\"" + runtimes[ i ].getName() + "\"/>" ) );
                    // The jdbc folder is never created; only the data-source type property is
                    // validated here.
                    op.setFolder( "glweb" + i + "/jdbc" );
                    op.setDataSourceType( DataSourceType.GridLinkDataSource );
                    // GridLink fails on the 10.3.3 runtime (i == 0) and passes on the newer one.
                    assertEquals( i == 0 ? Status.Severity.ERROR : Status.Severity.OK,
                                  op.property( ICreateWebLogicJdbcConfigOp.PROP_DATA_SOURCE_TYPE ).validation().severity() );
                    // A generic data source passes on both runtimes.
                    op.setDataSourceType( DataSourceType.GenericDataSource );
                    assertEquals( Status.Severity.OK,
                                  op.property( ICreateWebLogicJdbcConfigOp.PROP_DATA_SOURCE_TYPE ).validation().severity() );
                }
            }
            finally
            {
                op.dispose();
            }
        }
        finally
        {
            // Runtimes are deleted even when an assertion failed, so none leaks into later tests.
            for( IRuntime rt : runtimes )
            {
                if( rt != null )
                {
                    rt.delete();
                }
            }
        }
    }

    /**
     * Creates a WebLogic runtime working copy with null id and monitor, names it, points it at the
     * given home and saves it with force set, returning the saved runtime that the caller must
     * delete.
     */
    private static IRuntime saveRuntime( final String name, final File home ) throws Exception
    {
        final IRuntimeWorkingCopy wc = IWeblogicServerRuntime.TYPE.createRuntime( null, null );
        wc.setName( name );
        wc.setLocation( new Path( home.getPath() ) );
        return wc.save( true, null );
    }
}
