package oracle.eclipse.tools.weblogic.upgrade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import oracle.eclipse.tools.common.upgrade.IWorkspaceUpgradeParticipant;
import oracle.eclipse.tools.common.upgrade.UpgradeFramework;
import oracle.eclipse.tools.util.WtpRuntimesMetadata;
import oracle.eclipse.tools.util.WtpServersMetadata;
import oracle.eclipse.tools.weblogic.server.IWeblogicServer;
import oracle.eclipse.tools.weblogic.server.IWeblogicServerRuntime;
import oracle.eclipse.tools.weblogic.test.TestHost;
import oracle.eclipse.tools.weblogic.test.TestInstall;
import oracle.eclipse.tools.weblogic.upgrade.internal.WlsRuntimeNameWorkspaceUpgradeParticipant;
import oracle.eclipse.tools.weblogic.upgrade.internal.WlsRuntimeWorkspaceUpgradeParticipant;
import oracle.eclipse.tools.weblogic.upgrade.internal.WlsServerWorkspaceUpgradeParticipant;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.ServerCore;
import org.junit.jupiter.api.Test;

/**
 * Runtimes and servers that an older version of the tools saved, with its type ids, brought
 * to the current types by the contributed workspace participants.
 */
public class WorkspaceUpgradeTest
{
    /** Adds elements to a saved list (an XML document with the given root), made if empty. */
    private static String append( final String xml, final String root, final String elements )
    {
        final String end = "</" + root + ">";
        return xml.contains( end ) ? xml.replace( end, elements + end ) : "<" + root + ">" + elements + end;
    }

    /**
     * A workspace where older tools left a 10.0 runtime, a 10.3.6 runtime and a 10.3.6
     * server (legacy type ids, in WTP's saved runtimes and servers, unknown to the server core):
     * the framework runs the runtime and server type participants, which rewrite the types, then
     * the runtime-name participant, which now sees the 10.0 runtime through the server core,
     * renames it and re-points its server; nothing is left to do afterwards.
     */
    @Test
    public void upgradeLegacyRuntimeAndServerTypes() throws Exception
    {
        TestHost.get();
        // The server core has read what is saved, as in a running workbench.
        ServerCore.getRuntimes();
        ServerCore.getServers();

        final String home = TestInstall.wlHome().getCanonicalPath();
        final IEclipsePreferences prefs = InstanceScope.INSTANCE.getNode( "org.eclipse.wst.server.core" );
        prefs.put( "runtimes", append( prefs.get( "runtimes", "" ), "runtimes",
            "<runtime id=\"BEA WebLogic v10.0\" name=\"BEA WebLogic v10.0\" runtime-type-id=\"com.bea.weblogic100\" location=\"" + home + "\"/>"
            + "<runtime id=\"rd3-wls1036\" name=\"rd3 WebLogic 10.3.6\" runtime-type-id=\"com.bea.weblogic1036\" location=\"" + home
            + "\" id-set=\"true\"/>" ) );
        prefs.flush();
        final File servers = ResourcesPlugin.getWorkspace().getRoot().getLocation()
            .append( ".metadata/.plugins/org.eclipse.wst.server.core/servers.xml" ).toFile();
        servers.getParentFile().mkdirs();
        Files.writeString( servers.toPath(), append( servers.isFile() ? Files.readString( servers.toPath() ) : "", "servers",
            "<server id=\"rd3-server\" name=\"rd3 server\" server-type=\"com.bea.weblogic1036.server\" runtime-id=\"BEA WebLogic v10.0\""
            + " hostname=\"localhost\"/>" ) );

        try
        {
            assertNull( ServerCore.findRuntime( "rd3-wls1036" ) );
            assertNull( ServerCore.findServer( "rd3-server" ) );

            final List<IWorkspaceUpgradeParticipant> ran = UpgradeFramework.upgradeWorkspace( UpgradeFramework.getWorkspaceParticipants(), null );
            assertEquals( List.of( WlsRuntimeWorkspaceUpgradeParticipant.class, WlsServerWorkspaceUpgradeParticipant.class,
                                   WlsRuntimeNameWorkspaceUpgradeParticipant.class ),
                          ran.stream().map( Object::getClass ).toList() );

            final IRuntime runtime = ServerCore.findRuntime( "rd3-wls1036" );
            assertNotNull( runtime );
            assertEquals( IWeblogicServerRuntime.TYPE_ID, runtime.getRuntimeType().getId() );
            assertEquals( home, runtime.getLocation().toOSString() );
            final IRuntime renamed = ServerCore.findRuntime( "BEA WebLogic Server v10.0" );
            assertNotNull( renamed );
            assertEquals( IWeblogicServerRuntime.TYPE_ID, renamed.getRuntimeType().getId() );
            final IServer server = ServerCore.findServer( "rd3-server" );
            assertNotNull( server );
            assertEquals( IWeblogicServer.TYPE_ID, server.getServerType().getId() );
            assertEquals( renamed, server.getRuntime() );

            for( WtpRuntimesMetadata.Runtime r : new WtpRuntimesMetadata().runtimes() )
            {
                assertFalse( r.getRuntimeType().startsWith( "com.bea" ), r.getRuntimeType() );
            }
            for( WtpServersMetadata.Server s : new WtpServersMetadata().servers() )
            {
                assertFalse( s.getServerType().startsWith( "com.bea" ), s.getServerType() );
            }
            assertEquals( List.of(), UpgradeFramework.upgradeWorkspace( UpgradeFramework.getWorkspaceParticipants(), null ) );
        }
        finally
        {
            for( String id : new String[] { "rd3-server" } )
            {
                if( ServerCore.findServer( id ) != null )
                {
                    ServerCore.findServer( id ).delete();
                }
            }
            for( String id : new String[] { "rd3-wls1036", "BEA WebLogic Server v10.0" } )
            {
                if( ServerCore.findRuntime( id ) != null )
                {
                    ServerCore.findRuntime( id ).delete();
                }
            }
        }
    }
}
