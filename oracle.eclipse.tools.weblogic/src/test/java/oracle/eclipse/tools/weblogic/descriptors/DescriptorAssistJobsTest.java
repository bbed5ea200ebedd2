/*
 * Checks, through JUnit tests on workspace projects, that the WebLogic descriptor models validate
 * their values and offer possible values drawn from the standard Java EE descriptors, the
 * project's Java sources and the other projects of the workspace. Each test builds projects with
 * create, writes the standard and WebLogic descriptor files with write, then opens the model
 * through WebLogicDescriptorFactory and disposes it in a finally block, so a failed assertion
 * still releases it. Offered values are read through the values helper, which sorts them so that
 * expected lists can be compared as plain strings. Models are only changed in memory here and none
 * is saved, so each check sees the files exactly as written.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import static oracle.eclipse.tools.weblogic.descriptors.DescriptorTestProjects.create;
import static oracle.eclipse.tools.weblogic.descriptors.DescriptorTestProjects.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;
import java.util.TreeSet;

import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IMessageDriven;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IStatelessSession;

import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IMethod;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.sapphire.PossibleValuesService;
import org.eclipse.sapphire.Property;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Status;
import org.junit.jupiter.api.Test;

/**
 * Validation of the module descriptors and the values they offer, read from the standard
 * Java EE descriptors and the workspace.
 */
public class DescriptorAssistJobsTest
{
    /**
     * Namespaces of the three WebLogic descriptors, used as the wls prefix or default namespace of
     * the roots written below.
     */
    private static final String WEB_NS = "http://xmlns.oracle.com/weblogic/weblogic-web-app";
    private static final String APP_NS = "http://xmlns.oracle.com/weblogic/weblogic-application";
    private static final String EJB_NS = "http://xmlns.oracle.com/weblogic/weblogic-ejb-jar";
    /**
     * A ready xmlns attribute for the roots of web.xml, application.xml and ejb-jar.xml.
     */
    private static final String JEE = "xmlns=\"http://xmlns.jcp.org/xml/ns/javaee\"";

    /**
     * Copies the offered values into a TreeSet, which drops duplicates and orders them by natural
     * string order, so toString gives a fixed text such as "[S1, S2]" whatever order the service
     * returns; the value must carry a PossibleValuesService.
     */
    private static Set<String> values( final Value<?> value )
    {
        return new TreeSet<>( value.service( PossibleValuesService.class ).values() );
    }

    /**
     * Validation of what the descriptor models check beyond single values: an element newer
     * than the descriptor's server version, a work manager with two request classes, and in
     * weblogic-application.xml a default encoding overridden by the VM default (a warning) and a
     * parameter value outside the values offered for that parameter.
     */
    @Test
    public void descriptorValidation() throws Exception
    {
        // A web project named valweb, root folder WebContent, one facet jst.web 3.0; its
        // weblogic.xml declares version 10.3.6 yet uses ready-registration, and its single work
        // manager holds both a fair-share and a response-time request class.
        final IProject web = create( "valweb", "WebContent", new String[] { "jst.web=3.0" } );
        write( web.getFile( "WebContent/WEB-INF/weblogic.xml" ),
            "<wls:weblogic-web-app xmlns:wls=\"" + WEB_NS + "\">\n"
            + "  <wls:weblogic-version>10.3.6</wls:weblogic-version>\n"
            + "  <wls:ready-registration>x</wls:ready-registration>\n"
            + "  <wls:work-manager><wls:name>wm</wls:name>"
            + "<wls:fair-share-request-class><wls:name>fs</wls:name><wls:fair-share>10</wls:fair-share></wls:fair-share-request-class>"
            + "<wls:response-time-request-class><wls:name>rt</wls:name><wls:goal-ms>100</wls:goal-ms></wls:response-time-request-class>"
            + "</wls:work-manager>\n"
            + "</wls:weblogic-web-app>\n" );
        final IWebLogicWebModuleDescriptor d = WebLogicDescriptorFactory.getWebDescriptor( web );
        try
        {
            // an element of 12.2.1 in a 10.3.6 descriptor is reported
            assertFalse( d.getReadyRegistration().validation().ok() );
            // Raising the descriptor's server version is enough to clear the error: validation is
            // computed again and now allows the element.
            d.setServerVersion( "12.2.1" );
            assertEquals( Status.Severity.OK, d.getReadyRegistration().validation().severity() );

            final IWorkManagerDefinition wm = d.getWorkManagerDefinitions().get( 0 );
            // The error sits on the scheduling-guidelines list property, not on either request
            // class, because the list holds two; removing the second entry (the response-time
            // class) leaves one and the list validates.
            final Property guidelines = wm.property( IWorkManagerDefinition.PROP_SCHEDULING_GUIDELINES );
            assertEquals( Status.Severity.ERROR, guidelines.validation().severity() );
            wm.getSchedulingGuidelines().remove( wm.getSchedulingGuidelines().get( 1 ) );
            assertEquals( Status.Severity.OK, guidelines.validation().severity() );
        }
        finally
        {
            d.dispose();
        }

        // The default encoding is set while webapp.encoding.usevmdefault is true, so the VM
        // default overrides it: the warning lands on the encoding parameter's name, while its
        // value UTF-8 is valid and among the offered values.
        final IProject ear = create( "valear", "EarContent", new String[] { "jst.ear=6.0" } );
        write( ear.getFile( "EarContent/META-INF/weblogic-application.xml" ),
            "<wls:weblogic-application xmlns:wls=\"" + APP_NS + "\">\n"
            + "  <wls:application-param><wls:param-name>webapp.encoding.default</wls:param-name><wls:param-value>UTF-8</wls:param-value></wls:application-param>\n"
            + "  <wls:application-param><wls:param-name>webapp.encoding.usevmdefault</wls:param-name><wls:param-value>true</wls:param-value></wls:application-param>\n"
            + "</wls:weblogic-application>\n" );
        final IWebLogicAppDescriptor app = WebLogicDescriptorFactory.getAppDescriptor( ear );
        try
        {
            final IApplicationParam encoding = app.getApplicationParams().get( 0 );
            final IApplicationParam vmDefault = app.getApplicationParams().get( 1 );
            assertEquals( Status.Severity.WARNING, encoding.getName().validation().severity() );
            assertEquals( Status.Severity.OK, encoding.getValue().validation().severity() );
            assertTrue( values( encoding.getValue() ).contains( "UTF-8" ) );
            // usevmdefault is offered only the two booleans, sorted to [false, true].
            assertEquals( "[false, true]", values( vmDefault.getValue() ).toString() );

            // A value outside the offered set is an error, and since usevmdefault is no longer
            // true the warning on the encoding name disappears; an unknown charset name is an
            // error in the same way.
            vmDefault.setValue( "maybe" );
            assertEquals( Status.Severity.ERROR, vmDefault.getValue().validation().severity() );
            assertEquals( Status.Severity.OK, encoding.getName().validation().severity() );
            encoding.setValue( "no-such-charset" );
            assertEquals( Status.Severity.ERROR, encoding.getValue().validation().severity() );
        }
        finally
        {
            app.dispose();
        }
    }

    /**
     * weblogic.xml is offered the servlets and the servlets' run-as roles of the project's web.xml, and
     * an unknown servlet name fails validation; weblogic-application.xml is offered the GAR of
     * every Coherence GAR project of the workspace, and for its class-loader structure the web and
     * EJB modules of the EAR, each to be named once.
     */
    @Test
    public void webAndEarPossibleValues() throws Exception
    {
        // web.xml declares two servlets, only S1 with a run-as role, plus a security role admin
        // that is no run-as role; weblogic.xml configures a servlet S3 that web.xml lacks.
        final IProject web = create( "pvweb", "WebContent", new String[] { "jst.web=3.0" } );
        write( web.getFile( "WebContent/WEB-INF/web.xml" ),
            "<web-app " + JEE + " version=\"3.0\">\n"
            + "  <servlet><servlet-name>S1</servlet-name><servlet-class>a.S1</servlet-class><run-as><role-name>batch</role-name></run-as></servlet>\n"
            + "  <servlet><servlet-name>S2</servlet-name><servlet-class>a.S2</servlet-class></servlet>\n"
            + "  <security-role><role-name>admin</role-name></security-role>\n"
            + "</web-app>\n" );
        write( web.getFile( "WebContent/WEB-INF/weblogic.xml" ),
            "<wls:weblogic-web-app xmlns:wls=\"" + WEB_NS + "\">\n"
            + "  <wls:run-as-role-assignment><wls:role-name>batch</wls:role-name><wls:run-as-principal-name>joe</wls:run-as-principal-name></wls:run-as-role-assignment>\n"
            + "  <wls:servlet-descriptor><wls:servlet-name>S3</wls:servlet-name></wls:servlet-descriptor>\n"
            + "</wls:weblogic-web-app>\n" );
        // A project with the Java and Coherence GAR facets and root folder gar, whose GAR the EAR
        // below should be offered.
        create( "pvcache", "gar", new String[] { "java=1.8", "oracle.coherence.gar=12.1.3" } );

        final IWebLogicWebModuleDescriptor d = WebLogicDescriptorFactory.getWebDescriptor( web );
        try
        {
            final IServletConfiguration sc = d.getServletConfigurations().get( 0 );
            // Only S1 and S2 are offered, so S3 fails until replaced; of the roles, only the
            // run-as role batch is offered, not admin.
            assertEquals( "[S1, S2]", values( sc.getServletName() ).toString() );
            assertEquals( Status.Severity.ERROR, sc.getServletName().validation().severity() );
            sc.setServletName( "S2" );
            assertEquals( Status.Severity.OK, sc.getServletName().validation().severity() );
            assertEquals( "[batch]", values( d.getRunAsRoleAssignments().get( 0 ).getRoleName() ).toString() );
        }
        finally
        {
            d.dispose();
        }

        // The EAR is created with pvweb as last argument; pvweb.war is offered below although
        // application.xml names only orders.jar and ra.rar.
        final IProject ear = create( "pvear", "EarContent", new String[] { "jst.ear=6.0" }, "pvweb" );
        write( ear.getFile( "EarContent/META-INF/application.xml" ),
            "<application " + JEE + " version=\"6\">\n"
            + "  <module><ejb>orders.jar</ejb></module>\n"
            + "  <module><connector>ra.rar</connector></module>\n"
            + "</application>\n" );
        write( ear.getFile( "EarContent/META-INF/weblogic-application.xml" ), "<weblogic-application xmlns=\"" + APP_NS + "\"/>" );
        final IWebLogicAppDescriptor app = WebLogicDescriptorFactory.getAppDescriptor( ear );
        try
        {
            // A new module entry set to type GAR is offered pvcache.gar from the Coherence
            // project, while the web project yields no GAR; the set is passed as the failure
            // message so a miss shows what was offered.
            final IModuleDefinition m = app.getModules().insert();
            m.setType( "GAR" );
            final Set<String> gars = values( m.getGarPath() );
            assertTrue( gars.contains( "pvcache.gar" ), gars.toString() );
            assertFalse( gars.contains( "pvweb.gar" ), gars.toString() );

            // class-loader structure: the EAR's web and EJB modules, a URI given twice is an error
            final IClassLoaderStructure cls = app.getClassLoaderStructure().content( true );
            final IModuleRef r1 = cls.getModuleRefs().insert();
            // The connector ra.rar is left out: only web and EJB modules are offered.
            assertEquals( "[orders.jar, pvweb.war]", values( r1.getModuleUri() ).toString() );
            r1.setModuleUri( "pvweb.war" );
            assertEquals( Status.Severity.OK, r1.getModuleUri().validation().severity() );
            // A ref in a child structure repeats pvweb.war; the uniqueness check spans nested
            // structures, so the repeat is an error on the second ref.
            final IModuleRef r2 = cls.getChildClassLoaderStructures().insert().getModuleRefs().insert();
            r2.setModuleUri( "pvweb.war" );
            assertEquals( Status.Severity.ERROR, r2.getModuleUri().validation().severity() );
        }
        finally
        {
            app.dispose();
        }
    }

    /**
     * weblogic-ejb-jar.xml offers each bean the names of the beans of its kind in ejb-jar.xml,
     * and an unknown name fails validation.
     */
    @Test
    public void ejbJarPossibleValues() throws Exception
    {
        // ejb-jar.xml holds a stateless, a stateful and a message-driven bean;
        // weblogic-ejb-jar.xml describes the first and third, each with the descriptor child of
        // its kind, and marks version 12.2.1 in a comment.
        final IProject ejb = create( "pvejb", "ejbModule", new String[] { "java=1.8", "jst.ejb=3.0" } );
        write( ejb.getFile( "ejbModule/META-INF/ejb-jar.xml" ),
            "<ejb-jar " + JEE + " version=\"3.0\"><enterprise-beans>\n"
            + "  <session><ejb-name>OrderBean</ejb-name><ejb-class>a.OrderBean</ejb-class><session-type>Stateless</session-type></session>\n"
            + "  <session><ejb-name>CartBean</ejb-name><ejb-class>a.CartBean</ejb-class><session-type>Stateful</session-type></session>\n"
            + "  <message-driven><ejb-name>Listener</ejb-name><ejb-class>a.Listener</ejb-class></message-driven>\n"
            + "</enterprise-beans></ejb-jar>\n" );
        write( ejb.getFile( "ejbModule/META-INF/weblogic-ejb-jar.xml" ),
            "<wls:weblogic-ejb-jar xmlns:wls=\"" + EJB_NS + "\">\n"
            + "  <!--weblogic-version:12.2.1-->\n"
            + "  <wls:weblogic-enterprise-bean><wls:ejb-name>OrderBean</wls:ejb-name><wls:stateless-session-descriptor/></wls:weblogic-enterprise-bean>\n"
            + "  <wls:weblogic-enterprise-bean><wls:ejb-name>Listener</wls:ejb-name><wls:message-driven-descriptor/></wls:weblogic-enterprise-bean>\n"
            + "</wls:weblogic-ejb-jar>\n" );

        final IWebLogicEjbModuleDescriptor d = WebLogicDescriptorFactory.getEjbModuleDescriptor( ejb );
        try
        {
            // The list yields typed elements chosen by each bean's descriptor child, hence the
            // casts; each is offered only the ejb-jar.xml names of its own kind, so the stateful
            // CartBean is offered to neither.
            final IStatelessSession sl = (IStatelessSession) d.getWeblogicEnterpriseBeans().get( 0 );
            final IMessageDriven md = (IMessageDriven) d.getWeblogicEnterpriseBeans().get( 1 );
            assertEquals( "[OrderBean]", values( sl.getEjbName() ).toString() );
            assertEquals( "[Listener]", values( md.getEjbName() ).toString() );
            assertEquals( Status.Severity.OK, sl.getEjbName().validation().severity() );
            // a stateful bean's name on a stateless descriptor
            sl.setEjbName( "CartBean" );
            assertEquals( Status.Severity.ERROR, sl.getEjbName().validation().severity() );
        }
        finally
        {
            d.dispose();
        }
    }

    /**
     * A method of weblogic-ejb-jar.xml is offered the public methods of the bean's remote
     * business interface, read from the project's Java sources, plus "*".
     */
    @Test
    public void ejbMethodPossibleValues() throws Exception
    {
        // The Java nature and a .classpath with ejbModule as source folder let the Java model read
        // Orders; ejb-jar.xml names Orders as the bean's remote business interface, and
        // weblogic-ejb-jar.xml lists an idempotent method of it with method-intf Remote.
        final IProject ejb = create( "pvmeth", "ejbModule", new String[] { "java=1.8", "jst.ejb=3.1" } );
        final IProjectDescription desc = ejb.getDescription();
        desc.setNatureIds( new String[] { JavaCore.NATURE_ID } );
        ejb.setDescription( desc, null );
        write( ejb.getFile( ".classpath" ), "<classpath><classpathentry kind=\"src\" path=\"ejbModule\"/>"
            + "<classpathentry kind=\"output\" path=\"bin\"/></classpath>" );
        write( ejb.getFile( "ejbModule/com/acme/Item.java" ), "package com.acme;\npublic class Item {}\n" );
        write( ejb.getFile( "ejbModule/com/acme/Orders.java" ), "package com.acme;\npublic interface Orders {\n"
            + "  public void place(Item item, int count);\n  public int[] counts();\n}\n" );
        write( ejb.getFile( "ejbModule/META-INF/ejb-jar.xml" ),
            "<ejb-jar " + JEE + " version=\"3.1\"><enterprise-beans>\n"
            + "  <session><ejb-name>OrderBean</ejb-name><business-remote>com.acme.Orders</business-remote>"
            + "<ejb-class>com.acme.OrderBean</ejb-class><session-type>Stateless</session-type></session>\n"
            + "</enterprise-beans></ejb-jar>\n" );
        write( ejb.getFile( "ejbModule/META-INF/weblogic-ejb-jar.xml" ),
            "<wls:weblogic-ejb-jar xmlns:wls=\"" + EJB_NS + "\"><!--weblogic-version:12.2.1-->\n"
            + "  <wls:idempotent-methods><wls:method><wls:ejb-name>OrderBean</wls:ejb-name><wls:method-intf>Remote</wls:method-intf>"
            + "<wls:method-name>place</wls:method-name></wls:method></wls:idempotent-methods>\n"
            + "</wls:weblogic-ejb-jar>\n" );

        final IWebLogicEjbModuleDescriptor d = WebLogicDescriptorFactory.getEjbModuleDescriptor( ejb );
        try
        {
            final IMethod m = d.getMethods().get( 0 );
            // Each method appears as its name and parameter types, class types fully qualified
            // (Item becomes com.acme.Item), no return type and no space after commas; "*" sorts
            // first because its character code is below the letters'.
            assertEquals( "[*, counts(), place(com.acme.Item,int)]", values( m.getMethodName() ).toString() );
        }
        finally
        {
            d.dispose();
        }
    }

    /**
     * The reference descriptions of weblogic.xml are offered the reference names web.xml
     * declares, each kind its own (EJB, resource, resource environment, service references and
     * message destinations), and weblogic-application.xml the EJB references of application.xml.
     */
    @Test
    public void referenceNamePossibleValues() throws Exception
    {
        // web.xml declares one name of each reference kind; weblogic.xml has one description of
        // each kind, most with names web.xml lacks, which does not change what is offered since
        // the values come from web.xml.
        final IProject web = create( "refweb", "WebContent", new String[] { "jst.web=3.0" } );
        write( web.getFile( "WebContent/WEB-INF/web.xml" ),
            "<web-app " + JEE + " version=\"3.0\">\n"
            + "  <ejb-ref><ejb-ref-name>ejb/Orders</ejb-ref-name></ejb-ref>\n"
            + "  <resource-ref><res-ref-name>jdbc/Orders</res-ref-name></resource-ref>\n"
            + "  <resource-env-ref><resource-env-ref-name>jms/OrderQueue</resource-env-ref-name></resource-env-ref>\n"
            + "  <service-ref><service-ref-name>service/Quote</service-ref-name></service-ref>\n"
            + "  <message-destination><message-destination-name>Audit</message-destination-name></message-destination>\n"
            + "</web-app>\n" );
        write( web.getFile( "WebContent/WEB-INF/weblogic.xml" ),
            "<wls:weblogic-web-app xmlns:wls=\"" + WEB_NS + "\">\n"
            + "  <wls:resource-description><wls:res-ref-name>jdbc/Orders</wls:res-ref-name><wls:jndi-name>x</wls:jndi-name></wls:resource-description>\n"
            + "  <wls:resource-env-description><wls:resource-env-ref-name>q</wls:resource-env-ref-name><wls:jndi-name>y</wls:jndi-name></wls:resource-env-description>\n"
            + "  <wls:ejb-reference-description><wls:ejb-ref-name>e</wls:ejb-ref-name><wls:jndi-name>z</wls:jndi-name></wls:ejb-reference-description>\n"
            + "  <wls:service-reference-description><wls:service-ref-name>s</wls:service-ref-name></wls:service-reference-description>\n"
            + "  <wls:message-destination-descriptor><wls:message-destination-name>m</wls:message-destination-name></wls:message-destination-descriptor>\n"
            + "</wls:weblogic-web-app>\n" );
        final IWebLogicWebModuleDescriptor d = WebLogicDescriptorFactory.getWebDescriptor( web );
        try
        {
            // Each description is offered only the name of its own kind, never those of the other
            // kinds.
            assertEquals( "[jdbc/Orders]", values( d.getResourceReferences().get( 0 ).getReferenceName() ).toString() );
            assertEquals( "[jms/OrderQueue]", values( d.getResourceEnvReferences().get( 0 ).getReferenceName() ).toString() );
            assertEquals( "[ejb/Orders]", values( d.getEjbReferenceDescriptions().get( 0 ).getEjbReferenceName() ).toString() );
            assertEquals( "[service/Quote]", values( d.getServiceReferences().get( 0 ).getName() ).toString() );
            assertEquals( "[Audit]", values( d.getMessageDestinations().get( 0 ).getDestinationName() ).toString() );
        }
        finally
        {
            d.dispose();
        }

        // application.xml holds one web module and one EAR-level EJB reference; that reference is
        // what the ejb-reference-description of weblogic-application.xml is offered.
        final IProject ear = create( "refear", "EarContent", new String[] { "jst.ear=6.0" } );
        write( ear.getFile( "EarContent/META-INF/application.xml" ),
            "<application " + JEE + " version=\"6\">\n"
            + "  <module><web><web-uri>refweb.war</web-uri><context-root>r</context-root></web></module>\n"
            + "  <ejb-ref><ejb-ref-name>ejb/AppWide</ejb-ref-name></ejb-ref>\n"
            + "</application>\n" );
        write( ear.getFile( "EarContent/META-INF/weblogic-application.xml" ),
            "<wls:weblogic-application xmlns:wls=\"" + APP_NS + "\">"
            + "<wls:ejb-reference-description><wls:ejb-ref-name>e</wls:ejb-ref-name></wls:ejb-reference-description>"
            + "</wls:weblogic-application>" );
        final IWebLogicAppDescriptor app = WebLogicDescriptorFactory.getAppDescriptor( ear );
        try
        {
            assertEquals( "[ejb/AppWide]", values( app.getEjbReferenceDescriptions().get( 0 ).getEjbReferenceName() ).toString() );
        }
        finally
        {
            app.dispose();
        }
    }
}
