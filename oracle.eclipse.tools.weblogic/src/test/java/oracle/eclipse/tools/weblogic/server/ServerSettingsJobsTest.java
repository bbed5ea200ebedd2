package oracle.eclipse.tools.weblogic.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import oracle.eclipse.tools.common.util.StringEncrypter;
import oracle.eclipse.tools.weblogic.WebLogicServerInstall;
import oracle.eclipse.tools.weblogic.WebLogicServerUtil;
import oracle.eclipse.tools.weblogic.server.internal.WeblogicJspSourceContainer;
import oracle.eclipse.tools.weblogic.server.internal.WeblogicServer;
import oracle.eclipse.tools.weblogic.server.internal.util.DomainTemplateUtil;
import oracle.eclipse.tools.weblogic.server.internal.util.TemplateInfo;
import oracle.eclipse.tools.weblogic.server.operations.ICreateDefaultDomainOp;
import oracle.eclipse.tools.weblogic.server.operations.IExtendDomainOp;
import oracle.eclipse.tools.weblogic.server.properties.IWebLogicServerModel;
import oracle.eclipse.tools.weblogic.server.properties.WebLogicServerModelFactory;
import oracle.eclipse.tools.weblogic.test.TestHost;
import oracle.eclipse.tools.weblogic.test.TestInstall;
import oracle.eclipse.tools.weblogic.upgrade.DomainUpgradeConditionsExtensionPoint;
import oracle.eclipse.tools.weblogic.upgrade.IDomainUpgradeCondition;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Path;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.server.core.IRuntimeWorkingCopy;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.IServerWorkingCopy;
import org.junit.jupiter.api.Test;

/**
 * Domains, debugging aids (JSP source lookup, FastSwap), the server editor's model and credentials, on
 * servers that need not run.
 */
public class ServerSettingsJobsTest
{
    /**
     * A domain made by the create-domain operation has a config.xml the server reads, and
     * the domain-upgrade check finds no upgrade for it; the same domain at an older version must be
     * upgraded, at an older patch level it may be. Reading the default name for a missing
     * location creates nothing.
     */
    @Test
    public void createDomainAndUpgradeCheck() throws Exception
    {
        final File domain = ServerFixture.domain( "b10" ); //$NON-NLS-1$
        final IServer server = ServerFixture.server( domain );
        final ServerInfo info = ServerFixture.weblogic( server ).getServerInfo();
        assertEquals( "b10", info.getDomainName() ); //$NON-NLS-1$
        assertEquals( "AdminServer", info.getServerName() ); //$NON-NLS-1$

        final WebLogicServerInstall install = new WebLogicServerInstall( TestInstall.wlHome() );
        assertEquals( IDomainUpgradeCondition.Result.NO_UPGRADE_NEEDED, DomainUpgradeConditionsExtensionPoint.checkConditions( install, domain ) );
        final File config = new File( domain, "config/config.xml" ); //$NON-NLS-1$
        final String xml = Files.readString( config.toPath() );
        Files.writeString( config.toPath(), xml.replace( "<domain-version>14.1.1.0.0</domain-version>", "<domain-version>10.3.6.0</domain-version>" ) ); //$NON-NLS-1$ //$NON-NLS-2$
        assertEquals( IDomainUpgradeCondition.Result.UPGRADE_REQUIRED, DomainUpgradeConditionsExtensionPoint.checkConditions( install, domain ) );
        Files.writeString( config.toPath(), xml.replace( "<domain-version>14.1.1.0.0</domain-version>", "<domain-version>14.1.0.0</domain-version>" ) ); //$NON-NLS-1$ //$NON-NLS-2$
        assertEquals( IDomainUpgradeCondition.Result.UPGRADE_AVAILABLE, DomainUpgradeConditionsExtensionPoint.checkConditions( install, domain ) );
        final ICreateDefaultDomainOp op = ICreateDefaultDomainOp.TYPE.instantiate();
        op.setLocation( new File( domain.getParentFile(), "b10none" ).getPath() ); //$NON-NLS-1$
        assertEquals( "test1", op.getName().content() ); //$NON-NLS-1$
        assertFalse( new File( domain.getParentFile(), "b10none" ).exists() ); //$NON-NLS-1$
        server.delete();
    }

    /**
     * Extending a domain with an extension template of the install adds the template's
     * configuration to the domain, after which the template is no longer offered for it.
     */
    @Test
    public void extendDomain() throws Exception
    {
        final File domain = ServerFixture.domain( "b10ext" ); //$NON-NLS-1$
        final IServer server = ServerFixture.server( domain );
        try
        {
            final String template = "WebLogic Coherence Cluster Extension - 14.1.1.0.0"; //$NON-NLS-1$
            assertTrue( DomainTemplateUtil.getAvailableExtensionTemplates( server ).contains( template ) );
            final IExtendDomainOp op = IExtendDomainOp.TYPE.instantiate();
            op.setServerid( server.getId() );
            op.getTemplates().insert().setName( template );
            assertTrue( op.execute( null ).ok() );
            assertTrue( Files.readString( new File( domain, "config/config.xml" ).toPath() ).contains( "defaultCoherenceCluster" ) ); //$NON-NLS-1$ //$NON-NLS-2$
            assertFalse( DomainTemplateUtil.getAvailableExtensionTemplates( server ).contains( template ) );
        }
        finally
        {
            server.delete();
        }
    }

    /**
     * Templates sort after the templates they require, as the extend and create operations add
     * them, even with an unrelated template between the two.
     */
    @Test
    public void templatesSortAfterTheirDependencies() throws Exception
    {
        final File dir = new File( "target/b10sort-" + ProcessHandle.current().pid() + "/wlserver/common/templates/wls" ).getAbsoluteFile(); //$NON-NLS-1$ //$NON-NLS-2$
        dir.mkdirs();
        for( String t : new String[] { "A", "B", "C" } ) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        {
            try( ZipOutputStream zip = new ZipOutputStream( new FileOutputStream( new File( dir, t + ".jar" ) ) ) ) //$NON-NLS-1$
            {
                zip.putNextEntry( new ZipEntry( "template-info.xml" ) ); //$NON-NLS-1$
                zip.write( ( "<template-info name='" + t + "' version='1' selectable='true'>" //$NON-NLS-1$ //$NON-NLS-2$
                             + ( t.equals( "A" ) ? "<dependency><requires name='B' version='1'/></dependency>" : "" ) + "</template-info>" ).getBytes( StandardCharsets.UTF_8 ) ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            }
        }
        TestHost.get();
        final IRuntimeWorkingCopy rt = IWeblogicServerRuntime.TYPE.createRuntime( null, null );
        rt.setLocation( new Path( dir.getParentFile().getParentFile().getParent() ) );
        final Map<String, TemplateInfo> all = DomainTemplateUtil.findAllDomainExtensionTemplates( rt );
        final List<TemplateInfo> list = new ArrayList<>( Arrays.asList( all.get( "A - 1" ), all.get( "C - 1" ), all.get( "B - 1" ) ) ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        Collections.sort( list );
        assertTrue( list.indexOf( all.get( "B - 1" ) ) < list.indexOf( all.get( "A - 1" ) ), list.toString() ); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * The compiled name of a JSP, as WebLogic names it, leads back to the page in the web
     * project, whatever the case of its name.
     */
    @Test
    public void jspSourceLookup() throws Exception
    {
        final IProject web = ServerFixture.webProject( "b11web", "page" ); //$NON-NLS-1$ //$NON-NLS-2$
        final IFile page = web.getFile( "WebContent/sub/Index.jsp" ); //$NON-NLS-1$
        ServerFixture.write( page, "<html/>" ); //$NON-NLS-1$
        final WeblogicJspSourceContainer container = new WeblogicJspSourceContainer( ComponentCore.createComponent( web ) );
        final Object[] found = container.findSourceElements( "jsp_servlet/_sub/_index.jsp" ); //$NON-NLS-1$
        assertEquals( 1, found.length );
        assertEquals( page, found[ 0 ] );
        assertEquals( 0, container.findSourceElements( "jsp_servlet/_sub/_other.jsp" ).length ); //$NON-NLS-1$
    }

    /**
     * FastSwap is used for a web project only when its weblogic.xml enables it.
     */
    @Test
    public void fastSwapEnablement() throws Exception
    {
        final IProject web = ServerFixture.webProject( "b11swap", "swap" ); //$NON-NLS-1$ //$NON-NLS-2$
        assertFalse( WebLogicServerUtil.isFastSwapEnabled( web ) );
        ServerFixture.write( web.getFile( "WebContent/WEB-INF/weblogic.xml" ), //$NON-NLS-1$
                             "<weblogic-web-app xmlns=\"http://xmlns.oracle.com/weblogic/weblogic-web-app\"><fast-swap><enabled>true</enabled></fast-swap></weblogic-web-app>" ); //$NON-NLS-1$
        assertTrue( WebLogicServerUtil.isFastSwapEnabled( web ) );
    }

    /**
     * A setting changed in the server editor's model is saved to the server; the publishing
     * targets of a fresh local server default to its admin server; the runtime's components are
     * named by the host's adapter listener, and the model with the password given validates.
     */
    @Test
    public void serverSettingsModel() throws Exception
    {
        final IServer server = ServerFixture.server( ServerFixture.domain( "b13" ) ); //$NON-NLS-1$
        final IServer other = ServerFixture.server( ServerFixture.weblogic( server ).getDomainPath().toFile() );
        try
        {
            final IWebLogicServerModel model = WebLogicServerModelFactory.create( server );
            assertEquals( "b13", model.getDomainName().content() ); //$NON-NLS-1$
            assertEquals( 1, model.getModulePublishingTargets().size() );
            assertEquals( "com.bea.weblogic 14.1.1.0", model.getRuntimeComponents().get( 0 ).getName().content() ); //$NON-NLS-1$
            model.setPassword( ServerFixture.PASSWORD );
            assertTrue( model.validation().ok() );
            model.setDebugPort( "9000" ); //$NON-NLS-1$
            model.resource().save();
            assertEquals( 9000, server.getAttribute( "weblogic_debug_port", 0 ) ); //$NON-NLS-1$
            assertEquals( "AdminServer,", server.getAttribute( "deployment_targets", "" ) ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            // a renamed target takes the place of its old name
            model.getModulePublishingTargets().get( 0 ).setTargetName( "ms1" ); //$NON-NLS-1$
            model.resource().save();
            assertEquals( "ms1,", server.getAttribute( "deployment_targets", "" ) ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            // the model asked for another server shows that server's settings
            assertEquals( other.getAttribute( "weblogic_debug_port", "" ), WebLogicServerModelFactory.create( other ).getDebugPort().text() ); //$NON-NLS-1$ //$NON-NLS-2$
        }
        finally
        {
            WebLogicServerModelFactory.dispose();
            server.delete();
            other.delete();
        }
    }

    /**
     * A server's password is kept in the secure storage, not in the server's attributes; a
     * password left encrypted in the attributes by an older version moves to the secure storage.
     */
    @Test
    public void passwordInSecureStorage() throws Exception
    {
        final IServer server = ServerFixture.server( ServerFixture.domain( "b14pw" ) ); //$NON-NLS-1$
        try
        {
            WeblogicServer ws = (WeblogicServer) server.loadAdapter( WeblogicServer.class, null );
            ws.setPassword( "first" ); //$NON-NLS-1$
            assertEquals( "first", ( (WeblogicServer) server.loadAdapter( WeblogicServer.class, null ) ).getPassword() ); //$NON-NLS-1$
            assertNull( server.getAttribute( WeblogicServer.ATTR_WEBLOGIC_PASSWORD, (String) null ) );

            final IServerWorkingCopy wc = server.createWorkingCopy();
            wc.setAttribute( WeblogicServer.ATTR_WEBLOGIC_PASSWORD, StringEncrypter.getInstance().encrypt( "older" ) ); //$NON-NLS-1$
            final IServer legacy = wc.save( true, null );
            ws = (WeblogicServer) legacy.loadAdapter( WeblogicServer.class, null );
            assertEquals( "older", ws.getPassword() ); //$NON-NLS-1$
            assertNull( legacy.getAttribute( WeblogicServer.ATTR_WEBLOGIC_PASSWORD, (String) null ) );
            assertEquals( "older", ws.getPassword() ); //$NON-NLS-1$
        }
        finally
        {
            server.delete();
        }
    }

    /**
     * A local server takes its credentials from the domain's boot.properties, and with the
     * SSL port in use it trusts the install's demo trust store.
     */
    @Test
    public void credentialsAndSslTrust() throws Exception
    {
        final IServer server = ServerFixture.server( ServerFixture.domain( "b14" ) ); //$NON-NLS-1$
        try
        {
            final IWeblogicServer w = ServerFixture.weblogic( server );
            final CredentialInfo cred = w.getCredentialInfo();
            assertNotNull( cred );
            assertEquals( "weblogic", cred.getUsername() ); //$NON-NLS-1$
            assertEquals( ServerFixture.PASSWORD, cred.getPassword() );

            final IServerWorkingCopy wc = server.createWorkingCopy();
            wc.setAttribute( "weblogic_use_ssl", true ); //$NON-NLS-1$
            final IServer ssl = wc.save( true, null );
            final WeblogicServer ws = (WeblogicServer) ssl.loadAdapter( WeblogicServer.class, null );
            final String trust = new File( TestInstall.wlHome(), "server/lib/DemoTrust.jks" ).getPath(); //$NON-NLS-1$
            assertEquals( new File( trust ).getCanonicalFile(), new File( ws.getTrustStorePath() ).getCanonicalFile() );
            ws.setSSLSystemProperties();
            assertEquals( ws.getTrustStorePath(), System.getProperty( "javax.net.ssl.trustStore" ) ); //$NON-NLS-1$
        }
        finally
        {
            server.delete();
        }
    }
}
