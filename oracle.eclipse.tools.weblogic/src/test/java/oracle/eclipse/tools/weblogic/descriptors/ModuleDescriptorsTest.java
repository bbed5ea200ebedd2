/*
 * Exercises the WebLogic JMS module, JDBC module and web-services data-binding customization
 * descriptors end to end against real workspace files. Each test writes XML into a throwaway
 * project through the static helpers of DescriptorModelsTest, then opens a typed model through
 * WebLogicDescriptorFactory. It reads values, edits them, checks Sapphire validation severities,
 * and saves. Afterwards it reads the file text back or opens a second model on the same file to
 * see what reached disk. Every model is disposed in a finally block, and the projects made by a
 * test are removed after it through deleteProjects.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import static oracle.eclipse.tools.weblogic.descriptors.DescriptorModelsTest.project;
import static oracle.eclipse.tools.weblogic.descriptors.DescriptorModelsTest.read;
import static oracle.eclipse.tools.weblogic.descriptors.DescriptorModelsTest.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import oracle.eclipse.tools.weblogic.WebLogicDescriptorInfo;
import oracle.eclipse.tools.weblogic.WebLogicDescriptorType;
import oracle.eclipse.tools.weblogic.WebLogicServerVersion;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.DataSourceType;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcConnectionPoolParameters;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDestinationTemplate;
import oracle.eclipse.tools.weblogic.descriptors.jms.IForeignServer;
import oracle.eclipse.tools.weblogic.descriptors.jms.IQueue;
import oracle.eclipse.tools.weblogic.descriptors.jms.ITopic;
import oracle.eclipse.tools.weblogic.descriptors.jms.TargetingPolicy;
import oracle.eclipse.tools.weblogic.descriptors.jms.IUniformDistributedQueue;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.DriverType;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.GlobalTransactionProtocol;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcDriverParameters;
import oracle.eclipse.tools.weblogic.facets.LibsTestProjects;
import oracle.eclipse.tools.weblogic.server.IWeblogicServerRuntime;
import oracle.eclipse.tools.weblogic.test.TestHost;
import oracle.eclipse.tools.weblogic.test.TestInstall;
import oracle.eclipse.tools.common.wtp.core.RuntimeBridgeUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Path;
import org.eclipse.sapphire.PossibleValuesService;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.IRuntimeWorkingCopy;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * JMS modules, JDBC modules and web-services data-binding customization files opened
 * through WebLogicDescriptorFactory from workspace files, read, changed, validated and saved.
 */
public class ModuleDescriptorsTest
{
    /**
     * The same namespace serves as the default xmlns of the root element and as both halves of the
     * schemaLocation pair built in jms(); JDBC_NS plays that role for jdbc().
     */
    private static final String JMS_NS = "http://xmlns.oracle.com/weblogic/weblogic-jms";
    private static final String JDBC_NS = "http://xmlns.oracle.com/weblogic/jdbc-data-source";

    /**
     * Runs after every test, including failed ones, because the tests reuse fixed project names
     * such as c5ear and c6rules.
     */
    @AfterEach
    public void deleteProjects() throws Exception
    {
        DescriptorModelsTest.deleteCreated();
    }

    /**
     * Wraps already-indented child elements in a weblogic-jms root for schema 1.1 and adds the
     * weblogic-version comment, which is why getServerVersion reads 12.2.1 in the first JMS test;
     * the body is inserted as is and never escaped.
     */
    private static String jms( final String body )
    {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<weblogic-jms xmlns=\"" + JMS_NS + "\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
            + " xsi:schemaLocation=\"" + JMS_NS + " " + JMS_NS + "/1.1/weblogic-jms.xsd\">\n"
            + "    <!--weblogic-version:12.2.1-->\n" + body + "</weblogic-jms>\n";
    }

    /** A JMS module: typed queues and topics, the aggregate resource list, a new queue saved. */
    @Test
    public void jmsModuleReadChangeSave() throws Exception
    {
        TestHost.get();
        // An EAR project whose content root is EarContent, so the module file sits under
        // EarContent/META-INF like a packaged application resource.
        final IProject p = project( "c5ear", "EarContent", "jst.ear", "7.0" );
        final IFile file = write( p, "EarContent/META-INF/orders-jms.xml", jms(
              "    <connection-factory name=\"CF1\">\n        <jndi-name>jms/cf</jndi-name>\n    </connection-factory>\n"
            + "    <queue name=\"Q1\">\n        <sub-deployment-name>sd1</sub-deployment-name>\n        <jndi-name>jms/q1</jndi-name>\n    </queue>\n"
            + "    <uniform-distributed-queue name=\"UDQ1\">\n        <jndi-name>jms/udq</jndi-name>\n    </uniform-distributed-queue>\n"
            + "    <topic name=\"T1\">\n        <sub-deployment-name>sd1</sub-deployment-name>\n        <jndi-name>jms/t1</jndi-name>\n    </topic>\n" ) );

        // The model stays attached to the file until dispose, which the finally block always
        // reaches even when an assertion fails.
        final IWebLogicJmsModuleDescriptor d = WebLogicDescriptorFactory.getJmsModuleDescriptor( file );
        try
        {
            assertEquals( "12.2.1", d.getServerVersion().text() );
            // getQueues holds both plain queues and uniform distributed queues in document order
            // (Q1, then UDQ1), and type() tells them apart; getResources spans every kind, here
            // CF1, Q1, UDQ1 and T1, giving 4.
            assertEquals( 2, d.getQueues().size() );
            assertEquals( IQueue.TYPE, d.getQueues().get( 0 ).type() );
            assertEquals( IUniformDistributedQueue.TYPE, d.getQueues().get( 1 ).type() );
            assertEquals( 1, d.getTopics().size() );
            assertTrue( d.getTopics().get( 0 ) instanceof ITopic );
            assertEquals( "sd1", ( (IQueue) d.getQueues().get( 0 ) ).getSubDeploymentName().text() );
            assertEquals( "jms/cf", d.getConnectionFactories().get( 0 ).getJndiName().text() );
            assertEquals( 4, d.getResources().size() );

            final IQueue q2 = d.getQueues().insert( IQueue.TYPE );
            q2.setName( "Q2" );
            q2.setJndiName( "jms/q2" );
            d.getTopics().get( 0 ).setName( "T2" );
            // Saving must happen before dispose, since the text checks below read the file from
            // disk only after the model is gone.
            d.resource().save();
        }
        finally
        {
            d.dispose();
        }

        // All whitespace is stripped so the checks do not depend on how the saved XML is indented;
        // that is why the expected text reads "<queuename" with no space.
        final String text = read( file ).replaceAll( "\\s+", "" );
        assertTrue( text.contains( "<queuename=\"Q2\"><jndi-name>jms/q2</jndi-name></queue>" ), text );
        assertTrue( text.contains( "<topicname=\"T2\">" ), text );
        assertTrue( text.indexOf( "name=\"Q2\"" ) < text.indexOf( "<topic" ), text );
    }

    /** Queues and topics share one name space; a queue takes unset values from its template. */
    @Test
    public void jmsModuleValidationAndTemplates() throws Exception
    {
        TestHost.get();
        final IProject p = project( "c5rules", "EarContent", "jst.ear", "7.0" );
        // Template T sets bytes-high to 100, queue A points at T, queue B has no template, and
        // topic A reuses queue A's name to trigger the shared-name rule.
        final IFile file = write( p, "EarContent/META-INF/rules-jms.xml", jms(
              "    <template name=\"T\">\n        <thresholds>\n            <bytes-high>100</bytes-high>\n        </thresholds>\n    </template>\n"
            + "    <queue name=\"A\">\n        <template>T</template>\n    </queue>\n"
            + "    <queue name=\"B\"/>\n"
            + "    <topic name=\"A\"/>\n" ) );

        final IWebLogicJmsModuleDescriptor d = WebLogicDescriptorFactory.getJmsModuleDescriptor( file );
        try
        {
            final IQueue a = (IQueue) d.getQueues().get( 0 );
            final IQueue b = (IQueue) d.getQueues().get( 1 );
            // Queue A and topic A both report ERROR because queues and topics are checked as one
            // name set; renaming the topic to C clears A's error, so validation of one list
            // follows edits made in the other.
            assertEquals( Status.Severity.ERROR, a.getName().validation().severity() );
            assertEquals( Status.Severity.ERROR, d.getTopics().get( 0 ).getName().validation().severity() );
            assertEquals( Status.Severity.OK, b.getName().validation().severity() );
            d.getTopics().get( 0 ).setName( "C" );
            assertEquals( Status.Severity.OK, a.getName().validation().severity() );

            // the template's value is the queue's default; a queue without a template has the property's own default
            assertNotNull( a.getTemplate().target() );
            // Inheritance gives A a value of 100 while text(false) stays null, so nothing is
            // stored on A itself; B, without a template, falls back to Long.MAX_VALUE.
            assertEquals( Long.valueOf( 100 ), a.getThresholdBytesHigh().content() );
            assertNull( a.getThresholdBytesHigh().text( false ) );
            assertEquals( Long.valueOf( Long.MAX_VALUE ), b.getThresholdBytesHigh().content() );

            final IDestinationTemplate t = d.getTemplates().get( 0 );
            // Editing the template changes A at once, from 100 to 200, with no edit to A.
            t.setThresholdBytesHigh( 200L );
            assertEquals( Long.valueOf( 200 ), a.getThresholdBytesHigh().content() );

            // a low threshold above the inherited high one breaks the rule
            a.setThresholdBytesLow( 300L );
            // With the inherited high threshold now 200, a low threshold of 300 exceeds it.
            assertEquals( Status.Severity.ERROR, a.getThresholdBytesLow().validation().severity() );

            // default targeting is allowed with a warning, and drops the sub-deployment
            b.setSubDeploymentName( "sd1" );
            // Once a sub-deployment name is set, the policy reads as subdeployment targeting;
            // switching to DEFAULT_TO_PARENT yields a WARNING, disables the sub-deployment
            // property and clears its text.
            assertEquals( TargetingPolicy.USE_SUBDEPLOYMENT_TARGETING, b.getTargetingPolicy().content() );
            b.setTargetingPolicy( TargetingPolicy.DEFAULT_TO_PARENT );
            assertEquals( Status.Severity.WARNING, b.getTargetingPolicy().validation().severity() );
            assertFalse( b.getSubDeploymentName().enabled() );
            assertNull( b.getSubDeploymentName().text() );
        }
        finally
        {
            d.dispose();
        }
    }

    /**
     * Same wrapper as jms() for the jdbc-data-source root, pointing at schema 1.4 and marking
     * version 12.2.1.
     */
    private static String jdbc( final String body )
    {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<jdbc-data-source xmlns=\"" + JDBC_NS + "\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
            + " xsi:schemaLocation=\"" + JDBC_NS + " " + JDBC_NS + "/1.4/jdbc-data-source.xsd\">\n"
            + "    <!--weblogic-version:12.2.1-->\n" + body + "</jdbc-data-source>\n";
    }

    /**
     * Shared by two tests: one driver property user=scott, initial capacity 1 and maximum 5, which
     * are the bounds the capacity rules are checked against, and no data source type element.
     */
    private static final String ORDERS_DS =
          "    <name>OrdersDS</name>\n"
        + "    <jdbc-driver-params>\n"
        + "        <url>jdbc:oracle:thin:@localhost:1521:XE</url>\n"
        + "        <driver-name>oracle.jdbc.OracleDriver</driver-name>\n"
        + "        <properties>\n"
        + "            <property>\n                <name>user</name>\n                <value>scott</value>\n            </property>\n"
        + "        </properties>\n"
        + "    </jdbc-driver-params>\n"
        + "    <jdbc-connection-pool-params>\n"
        + "        <initial-capacity>1</initial-capacity>\n"
        + "        <max-capacity>5</max-capacity>\n"
        + "    </jdbc-connection-pool-params>\n"
        + "    <jdbc-data-source-params>\n"
        + "        <jndi-name>jdbc/orders</jndi-name>\n"
        + "    </jdbc-data-source-params>\n";

    /** A JDBC module: read its values, set an encrypted password and a capacity, save, compare. */
    @Test
    public void jdbcModuleReadChangeSave() throws Exception
    {
        TestHost.get();
        final IProject p = project( "c6ear", "EarContent", "jst.ear", "7.0" );
        final IFile file = write( p, "EarContent/META-INF/orders-jdbc.xml", jdbc( ORDERS_DS ) );

        final IWebLogicJdbcConfig d = WebLogicDescriptorFactory.getJdbcConfig( file );
        try
        {
            assertEquals( "OrdersDS", d.getName().text() );
            assertEquals( DataSourceType.GenericDataSource, d.getDataSourceType().content() );
            assertEquals( "jdbc/orders", d.getJndiNames().get( 0 ).getJndiName().text() );
            assertEquals( 1, d.getDriverParameters().getDriverProperties().size() );
            assertEquals( "scott", d.getDriverParameters().getDriverProperties().get( 0 ).getValue().text() );

            // The password is set in plain text; the assertions after saving show the file holds a
            // password-encrypted comment and not the word tiger, while a reopened model returns
            // tiger again.
            d.getDriverParameters().setPassword( "tiger" );
            d.getConnectionPoolParameters().setMaximumCapacity( 15 );
            d.getConnectionPoolParameters().setProfileType( 4 );
            // The protocol starts as DISABLED; after the change it is saved as OnePhaseCommit
            // inside jdbc-data-source-params right after the JNDI name, which the whitespace-free
            // check below confirms.
            assertEquals( GlobalTransactionProtocol.DISABLED, d.getTransactionParameters().getGlobalTransactionProtocol().content() );
            d.getTransactionParameters().setGlobalTransactionProtocol( GlobalTransactionProtocol.ONE_PHASE_COMMIT );
            d.resource().save();
        }
        finally
        {
            d.dispose();
        }

        final String text = read( file );
        assertTrue( text.contains( "<max-capacity>15</max-capacity>" ), text );
        assertTrue( text.contains( "<profile-type>4</profile-type>" ), text );
        assertTrue( text.replaceAll( "\\s+", "" ).contains( "<jndi-name>jdbc/orders</jndi-name>"
            + "<global-transactions-protocol>OnePhaseCommit</global-transactions-protocol></jdbc-data-source-params>" ), text );
        assertTrue( text.contains( "<!--password-encrypted:" ), text );
        assertFalse( text.contains( "tiger" ), text );

        // A second model opened on the saved file shows that the password and the capacity of 15
        // are read from disk, not carried over from the disposed model.
        final IWebLogicJdbcConfig again = WebLogicDescriptorFactory.getJdbcConfig( file );
        try
        {
            assertEquals( "tiger", again.getDriverParameters().getPassword().content() );
            assertEquals( Integer.valueOf( 15 ), again.getConnectionPoolParameters().getMaximumCapacity().content() );
        }
        finally
        {
            again.dispose();
        }
    }

    /** Pool capacities are checked against each other; a multi data source drops the driver and pool settings. */
    @Test
    public void jdbcModuleCapacityAndTypeSwitch() throws Exception
    {
        TestHost.get();
        final IProject p = project( "c6rules", "EarContent", "jst.ear", "7.0" );
        final IFile file = write( p, "EarContent/META-INF/rules-jdbc.xml", jdbc( ORDERS_DS ) );

        final IWebLogicJdbcConfig d = WebLogicDescriptorFactory.getJdbcConfig( file );
        try
        {
            final IJdbcConnectionPoolParameters pool = d.getConnectionPoolParameters();
            // Worked through: initial 1 with maximum 5 is OK; initial 10 above maximum 5 is an
            // ERROR; initial 2 below minimum 3 is an ERROR; minimum 6 above maximum 5 puts the
            // ERROR on the maximum; clearing the minimum brings the maximum back to OK.
            assertEquals( Status.Severity.OK, pool.getInitialCapacity().validation().severity() );
            pool.setInitialCapacity( 10 );
            assertEquals( Status.Severity.ERROR, pool.getInitialCapacity().validation().severity() );
            pool.setInitialCapacity( 2 );
            pool.setMinimumCapacity( 3 );
            assertEquals( Status.Severity.ERROR, pool.getInitialCapacity().validation().severity() );
            pool.setMinimumCapacity( 6 );
            assertEquals( Status.Severity.ERROR, pool.getMaximumCapacity().validation().severity() );
            // The cast gives the null the type Integer, so the call resolves to the Integer setter
            // and removes the minimum.
            pool.setMinimumCapacity( (Integer) null );
            assertEquals( Status.Severity.OK, pool.getMaximumCapacity().validation().severity() );

            // GridLink: an Oracle driver is chosen, only Oracle is offered, and servers before 10.3.4 lack it
            d.setDataSourceType( DataSourceType.GridLinkDataSource );
            assertEquals( DataSourceType.GridLinkDataSource, d.getDataSourceType().content() );
            assertEquals( "Oracle", d.getDriverParameters().getDatabaseType().text() );
            assertEquals( Collections.singleton( "Oracle" ),
                d.getDriverParameters().getDatabaseType().service( PossibleValuesService.class ).values() );
            assertEquals( Status.Severity.OK, d.getDataSourceType().validation().severity() );
            // 10.3.3 is older than 10.3.4, so GridLink becomes an ERROR; the version is set back
            // to 12.2.1 so the rest of the test and the saved file use the newer server.
            d.setServerVersion( "10.3.3" );
            assertEquals( Status.Severity.ERROR, d.getDataSourceType().validation().severity() );
            d.setServerVersion( "12.2.1" );

            // Driver parameters are enabled for GridLink but disabled for a multi data source; the
            // saved file then loses both the driver and pool elements yet keeps the JNDI name.
            assertTrue( d.property( IWebLogicJdbcConfig.PROP_DRIVER_PARAMETERS ).enabled() );
            d.setDataSourceType( DataSourceType.MultiDataSource );
            assertEquals( DataSourceType.MultiDataSource, d.getDataSourceType().content() );
            assertFalse( d.property( IWebLogicJdbcConfig.PROP_DRIVER_PARAMETERS ).enabled() );
            d.resource().save();
        }
        finally
        {
            d.dispose();
        }

        final String text = read( file );
        assertTrue( text.contains( "<!--data-source-type:MultiDataSource-->" ), text );
        assertFalse( text.contains( "jdbc-driver-params" ), text );
        assertFalse( text.contains( "jdbc-connection-pool-params" ), text );
        assertTrue( text.contains( "<jndi-name>jdbc/orders</jndi-name>" ), text );
    }

    /** The editing aids of a data source in a project targeting a WebLogic runtime: database types, drivers, auto-filled driver settings. */
    @Test
    public void jdbcModuleDriverCatalogue() throws Exception
    {
        TestHost.get();
        // A WebLogic runtime is registered from the test installation's home folder; the outer
        // finally deletes it so it does not stay in the runtime list after the test.
        final IRuntimeWorkingCopy wc = IWeblogicServerRuntime.TYPE.createRuntime( null, null );
        wc.setName( "WebLogic (data source aids)" );
        wc.setLocation( new Path( TestInstall.wlHome().getPath() ) );
        final IRuntime rt = wc.save( true, null );
        try
        {
            final IProject p = project( "c6aids", "EarContent", "jst.ear", "7.0" );
            // The project targets the runtime through RuntimeBridgeUtil.bridge, which turns the
            // server-core runtime into the facet runtime that setTargetedRuntimes takes.
            ProjectFacetsManager.create( p ).setTargetedRuntimes( Collections.singleton( RuntimeBridgeUtil.bridge( rt ) ), null );
            // A data source holding only a name, so every driver setting checked below is filled
            // in by the model.
            final IFile file = write( p, "EarContent/META-INF/aids-jdbc.xml", jdbc( "    <name>AidsDS</name>\n" ) );

            final IWebLogicJdbcConfig d = WebLogicDescriptorFactory.getJdbcConfig( file );
            try
            {
                // The server version is set before the catalogue is read, so the database types
                // and drivers are looked up for 14.1.1.0.
                d.setServerVersion( "14.1.1.0" );
                final IJdbcDriverParameters driver = d.getDriverParameters();
                final Set<String> types = driver.getDatabaseType().service( PossibleValuesService.class ).values();
                assertTrue( types.containsAll( Arrays.asList( "Oracle", "MySQL", "Derby" ) ), types.toString() );

                // choosing the type picks its first driver, which fills in the class, the port and the URL
                driver.setDatabaseType( "MySQL" );
                assertEquals( "MySQL's Driver (Type 4) Versions:using com.mysql.jdbc.Driver", driver.getDatabaseDriver().text() );
                // MySQL offers two drivers, the Type 4 one chosen here and the Type 4 XA one
                // chosen further down.
                assertEquals( 2, driver.getDatabaseDriver().service( PossibleValuesService.class ).values().size() );
                assertEquals( "com.mysql.jdbc.Driver", driver.getDriverClassName().text() );
                assertEquals( Integer.valueOf( 3306 ), driver.getPort().content() );
                driver.setHostName( "dbhost" );
                driver.setDatabaseName( "orders" );
                assertNull( driver.getUrl().text() );
                // the driver asks for a user before it gives a URL
                driver.setUser( "scott" );
                assertEquals( "jdbc:mysql://dbhost:3306/orders", driver.getUrl().text() );
                assertEquals( "scott", driver.getDriverProperties().get( 0 ).getValue().text() );
                // The non-XA driver gives NonXaDriver; picking the XA driver changes both the
                // class name and the driver type to XaDriver.
                assertEquals( DriverType.NonXaDriver, d.getTransactionParameters().getDriverType().content() );

                driver.setDatabaseDriver( "MySQL's Driver (Type 4 XA) Versions:using com.mysql.jdbc.jdbc2.optional.MysqlXADataSource" );
                assertEquals( "com.mysql.jdbc.jdbc2.optional.MysqlXADataSource", driver.getDriverClassName().text() );
                assertEquals( DriverType.XaDriver, d.getTransactionParameters().getDriverType().content() );
                d.resource().save();
            }
            finally
            {
                d.dispose();
            }

            final String text = read( file );
            // The database type has no element of its own and is saved as a comment, like the data
            // source type earlier.
            assertTrue( text.contains( "<!--database-type:MySQL-->" ), text );
            assertTrue( text.contains( "<driver-name>com.mysql.jdbc.jdbc2.optional.MysqlXADataSource</driver-name>" ), text );
            assertTrue( text.contains( "<url>jdbc:mysql://dbhost:3306/orders</url>" ), text );
        }
        finally
        {
            // Runs even when the test fails, so the registered runtime never outlives the test.
            rt.delete();
        }
    }

    /**
     * A data-binding customization file: created with its root from the table, the Java type
     * saved, read back and resolved in the project's sources, where an interface is no class; a
     * Java type that must exist and implement a named type is checked the same way.
     */
    @Test
    public void webServicesDbCustCreateAndRead() throws Exception
    {
        TestHost.get();
        LibsTestProjects.project( "c7svc", true, null );
        final IProject p = project( "c7svc", "WebContent", "jst.web", "3.1" );
        // Two sources in src give the type checks a class, Order, and an interface, Shape, to
        // resolve against.
        write( p, "src/com/acme/Order.java", "package com.acme;\npublic class Order {\n}\n" );
        write( p, "src/com/acme/Shape.java", "package com.acme;\npublic interface Shape {\n}\n" );
        final IFile file = p.getFile( "src/databinding_cust.xml" );
        assertFalse( file.exists() );

        // The factory opens a model for a file that does not yet exist; saving creates it, with
        // the root element and namespace the descriptor type table gives for the newest server
        // version.
        final IWebLogicWebServicesDbCustDescriptor d = WebLogicDescriptorFactory.getWebServicesDbCustDescriptor( file );
        try
        {
            d.setJavaType( "com.acme.Order" );
            d.resource().save();
        }
        finally
        {
            d.dispose();
        }

        // The expected root name and namespace come from the same table, so the check follows the
        // table rather than fixed strings.
        final WebLogicDescriptorInfo info = WebLogicDescriptorType.WEB_SERVICES_DB_CUST.getDescriptorInfo( WebLogicServerVersion.getNewestVersion() );
        final String text = read( file );
        assertTrue( text.contains( "<wls:" + info.getRootElementName() + " " ), text );
        assertTrue( text.contains( "xmlns:wls=\"" + info.getNamespace() + "\"" ), text );
        assertTrue( text.contains( "java-type-name=\"com.acme.Order\"" ), text );

        final IWebLogicWebServicesDbCustDescriptor again = WebLogicDescriptorFactory.getWebServicesDbCustDescriptor( file );
        try
        {
            // The reopened model gives the Java type as text, as a qualified name, and as a type
            // resolved in the project's sources.
            assertEquals( "com.acme.Order", again.getJavaType().text() );
            assertEquals( "com.acme.Order", again.getJavaType().content().qualified() );
            assertEquals( "com.acme.Order", again.getJavaType().target().name() );
            assertEquals( Status.Severity.OK, again.getJavaType().validation().severity() );
            // Shape resolves but is an interface, so it is an ERROR; Missing resolves to no
            // target; a server version of 8.1 is also an ERROR.
            again.setJavaType( "com.acme.Shape" );
            assertEquals( Status.Severity.ERROR, again.getJavaType().validation().severity() );
            again.setJavaType( "com.acme.Missing" );
            assertNull( again.getJavaType().target() );
            assertEquals( Status.Severity.OK, again.getServerVersion().validation().severity() );
            again.setServerVersion( "8.1" );
            assertEquals( Status.Severity.ERROR, again.getServerVersion().validation().severity() );
        }
        finally
        {
            again.dispose();
        }

        // A JMS model on a file that is never written or saved, used only to check the foreign
        // server rule.
        final IWebLogicJmsModuleDescriptor jms = WebLogicDescriptorFactory.getJmsModuleDescriptor( p.getFile( "src/c7-jms.xml" ) );
        try
        {
            final IForeignServer server = jms.getForeignServers().insert();
            server.setInitialContextFactory( "com.acme.Missing" );
            // A missing class is an ERROR, and so is Order, which exists but does not implement
            // the type this property requires.
            assertEquals( Status.Severity.ERROR, server.getInitialContextFactory().validation().severity() );
            server.setInitialContextFactory( "com.acme.Order" );
            assertEquals( Status.Severity.ERROR, server.getInitialContextFactory().validation().severity() );
        }
        finally
        {
            jms.dispose();
        }
    }
}
