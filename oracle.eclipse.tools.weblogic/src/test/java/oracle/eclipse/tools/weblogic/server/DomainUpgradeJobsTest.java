package oracle.eclipse.tools.weblogic.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import oracle.eclipse.tools.weblogic.WebLogicServerInstall;
import oracle.eclipse.tools.weblogic.server.internal.ServerConfiguration;
import oracle.eclipse.tools.weblogic.test.TestInstall;
import oracle.eclipse.tools.weblogic.upgrade.DomainUpgradeConditionsExtensionPoint;
import oracle.eclipse.tools.weblogic.upgrade.IDomainUpgradeCondition;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.wst.server.core.IServer;
import org.junit.jupiter.api.Test;

/**
 * Upgrading an old domain to the install's version, as found by the domain-upgrade check. The
 * upgrade tool runs in a terminal: the tests find the stand-in terminal of stubs/host on the PATH.
 */
public class DomainUpgradeJobsTest
{
    private static final String VERSION = "14.1.1.0.0"; //$NON-NLS-1$

    /**
     * A domain of an older release must be upgraded; the runtime's domain upgrade runs the
     * install's upgrade tool in the domain, after which the domain needs no upgrade and the server
     * on it reports the install's version.
     */
    @Test
    public void upgradeOldDomain() throws Exception
    {
        final File domain = ServerFixture.domain( "b10old" ); //$NON-NLS-1$
        final File config = new File( domain, "config/config.xml" ); //$NON-NLS-1$
        Files.writeString( config.toPath(), Files.readString( config.toPath() ).replace( VERSION, "10.3.6.0" ) ); //$NON-NLS-1$
        final WebLogicServerInstall install = new WebLogicServerInstall( TestInstall.wlHome() );
        assertEquals( IDomainUpgradeCondition.Result.UPGRADE_REQUIRED, DomainUpgradeConditionsExtensionPoint.checkConditions( install, domain ) );

        final IWeblogicDomainUpgrade upgrade = runtime().createDomainUpgrade( new NullProgressMonitor() );
        upgrade.setDomainPath( new Path( domain.getPath() ) );
        upgrade.apply( new NullProgressMonitor() );

        assertEquals( IDomainUpgradeCondition.Result.NO_UPGRADE_NEEDED, DomainUpgradeConditionsExtensionPoint.checkConditions( install, domain ) );
        final IServer server = ServerFixture.server( domain );
        try
        {
            final ServerInfo info = ServerFixture.weblogic( server ).getServerInfo();
            assertEquals( VERSION, info.getConfigVersion() );
            assertEquals( "b10old", info.getDomainName() ); //$NON-NLS-1$
        }
        finally
        {
            server.delete();
        }
    }

    /**
     * The silent upgrade takes only an 8.1 domain (config.xml in the domain root) and refuses
     * a later one; the 8.1 domain is upgraded to the install's layout and version, keeping its
     * administration server, after a backup of the domain.
     */
    @Test
    public void silentUpgradeOf81Domain() throws Exception
    {
        final File domain = ServerFixture.domain( "b10silent" ); //$NON-NLS-1$
        final IWeblogicDomainUpgrade refused = runtime().createSilentDomainUpgrade( new NullProgressMonitor() );
        refused.setDomainPath( new Path( domain.getPath() ) );
        final CoreException e = assertThrows( CoreException.class, () -> refused.apply( new NullProgressMonitor() ) );
        assertEquals( CorePlugin.getString( "errorServerConfigUnknownVersion" ), e.getStatus().getMessage() ); //$NON-NLS-1$

        final File config = new File( domain, "config/config.xml" ); //$NON-NLS-1$
        final int port = new ServerConfiguration( new Path( domain.getPath() ) ).getServerInfo().getPortNumber();
        Files.delete( config.toPath() );
        Files.writeString( new File( domain, "config.xml" ).toPath(), //$NON-NLS-1$
                           "<Domain Name=\"b10silent\" ConfigurationVersion=\"8.1.6.0\">\n" //$NON-NLS-1$
                           + "  <Server Name=\"AdminServer\" ListenPort=\"" + port + "\"/>\n" //$NON-NLS-1$ //$NON-NLS-2$
                           + "  <Server Name=\"managed1\" ListenPort=\"" + ServerFixture.freePort() + "\"/>\n</Domain>\n" ); //$NON-NLS-1$ //$NON-NLS-2$
        final WebLogicServerInstall install = new WebLogicServerInstall( TestInstall.wlHome() );
        assertEquals( IDomainUpgradeCondition.Result.UPGRADE_REQUIRED, DomainUpgradeConditionsExtensionPoint.checkConditions( install, domain ) );

        final IWeblogicDomainUpgrade upgrade = runtime().createSilentDomainUpgrade( new NullProgressMonitor() );
        upgrade.setDomainPath( new Path( domain.getPath() ) );
        upgrade.apply( new NullProgressMonitor() );

        assertEquals( IDomainUpgradeCondition.Result.NO_UPGRADE_NEEDED, DomainUpgradeConditionsExtensionPoint.checkConditions( install, domain ) );
        assertTrue( new File( domain, "weblogic-domain-backup-0.zip" ).isFile() ); //$NON-NLS-1$
        assertFalse( new File( domain, "config.xml" ).exists() ); //$NON-NLS-1$
        final ServerInfo info = new ServerConfiguration( new Path( domain.getPath() ) ).getServerInfo();
        assertEquals( VERSION, info.getConfigVersion() );
        assertEquals( "AdminServer", info.getServerName() ); //$NON-NLS-1$
        assertEquals( port, info.getPortNumber() );
        assertEquals( "managed1", info.getManagedServerList().get( 0 ).getServerName() ); //$NON-NLS-1$
    }

    private static IWeblogicServerRuntime runtime() throws Exception
    {
        return (IWeblogicServerRuntime) ServerFixture.runtime().loadAdapter( IWeblogicServerRuntime.class, null );
    }
}
