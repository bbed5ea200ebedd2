/*
 * Migrates servers of an older WebLogic server type to newly created WebLogic servers that reuse
 * the old server's runtime, domain path and name. check reports whether any such server exists.
 * execute runs through ServerUtil.modifyServerCoreMetadata and builds a new working copy for each
 * old server. It copies modules, publish and state settings and four boolean preferences, then
 * deletes the old server and saves the copy. Both methods rely on getPrevWls92Servers, which
 * filters the set returned by WebLogicServerUtil.getWebLogicServers.
 */
package oracle.eclipse.tools.weblogic.upgrade.internal;

import java.util.ArrayList;
import java.util.Set;

import oracle.eclipse.tools.common.upgrade.IWorkspaceUpgradeParticipant;
import oracle.eclipse.tools.common.util.IOperation;
import oracle.eclipse.tools.common.wtp.core.ServerUtil;
import oracle.eclipse.tools.weblogic.WebLogicServerUtil;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.internal.Server;
import org.eclipse.wst.server.core.internal.ServerWorkingCopy;

public final class Wls92ServerUpgradeParticipant

    implements IWorkspaceUpgradeParticipant 
{
    private static final String PREVIOUS_SERVER_TYPE_ID = "com.bea.wlw.server";
    private static final String ATTR_WEBLOGIC_DOMAIN_PATH = "weblogic_domain_path";

    public Wls92ServerUpgradeParticipant()
    {
        
    }

    public boolean check()
    
        throws CoreException 
        
    {
        if( this.getPrevWls92Servers().length > 0 ) 
        {
            return true;
        }
        
        return false;
    }
    
    public void execute(final IProgressMonitor monitor) 
    
        throws CoreException 
        
    {
        final IOperation operation = new IOperation() 
        {
            public void execute(final IProgressMonitor monitor) 
            
                throws CoreException 
                
            {
                for( final IServer iServer : getPrevWls92Servers() ) 
                {
                    // Only the Server implementation exposes the attribute and setting getters
                    // used below. Any other IServer implementation is skipped and left untouched.
                    if( iServer instanceof Server ) 
                    {
                        
                        final Server server = (Server) iServer;
                        // The domain directory stored on the old server becomes the domain
                        // location of the new one. The getter returns null when the attribute was
                        // never set.
                        final String domainPath = server.getAttribute( ATTR_WEBLOGIC_DOMAIN_PATH, (String) null );
                        
                        final ServerWorkingCopy serverWC 
                            = (ServerWorkingCopy) WebLogicServerUtil.createWebLogicServer( 
                                server.getRuntime(), new Path( domainPath ), server.getName() );
                        
                        // module
                        final IModule[] modules = server.getModules();
                        
                        // Modules are added in one call with nothing removed. A null or empty
                        // module array leaves the new server with no modules.
                        if( modules != null && modules.length > 0 ) {
                            serverWC.modifyModules( modules, new IModule[0], monitor );
                        }
                        
                        serverWC.setAutoPublishSetting( server.getAutoPublishSetting() );
                        serverWC.setAutoPublishTime( server.getAutoPublishTime() );
                        serverWC.setHost( server.getHost() );
                        serverWC.setMode(server.getMode());
                        serverWC.setFile( server.getFile() );
                        serverWC.setPrivate( server.isPrivate() );
                        serverWC.setReadOnly( server.isReadOnly() );
                        serverWC.setServerConfiguration( server.getServerConfiguration() );
                        serverWC.setServerPublishState( server.getServerPublishState() );
                        serverWC.setServerRestartState( server.getServerRestartState() );
                        serverWC.setServerState( server.getServerState() );
                        serverWC.setServerStatus( server.getServerStatus() );
                        
                        // preferences
                        boolean attr = server.getAttribute( "IGNORE_COMPILER_ERRORS", false );
                        // Each preference is read with a fallback used when the old server lacks
                        // the key: false for the first two and true for the last two. The value is
                        // then written to the new server either way, so the new server always
                        // stores all four keys.
                        serverWC.setAttribute( "IGNORE_COMPILER_ERRORS", attr );
                        
                        attr = server.getAttribute( "LAUNCH_BROWSER_AFTER_START", false );
                        serverWC.setAttribute( "LAUNCH_BROWSER_AFTER_START", attr );
                        
                        attr = server.getAttribute( "RUN_WEB_MODULE_FROM_WORKSPACE", true );
                        serverWC.setAttribute( "RUN_WEB_MODULE_FROM_WORKSPACE", attr );
                        
                        attr = server.getAttribute( "START_SERVER_IN_CONSOLE", true );
                        serverWC.setAttribute( "START_SERVER_IN_CONSOLE", attr );
                        
                        // don't copy the start/stop timeout
                        
                        // delete the previous version server & create a new one
                        iServer.delete();
                        // The old server is deleted before the working copy is saved. save is
                        // called with force set to true and no progress monitor.
                        serverWC.save( true, null );
                    }
                }
            }
        };
        
        ServerUtil.modifyServerCoreMetadata(operation);
    }

    private IServer[] getPrevWls92Servers() 
    
        throws CoreException 
    
    {
        final ArrayList<IServer> prevServers = new ArrayList<IServer>();
        
        final Set<IServer> servers = WebLogicServerUtil.getWebLogicServers();
        for( final IServer server : servers ) 
        {
            if( isPrevVersionServer( server ) ) {
                prevServers.add( server );
            }
        }
        
        // Returns an empty array when no server qualifies, so check returns false.
        return prevServers.toArray( new IServer[ prevServers.size() ] );
    }

    private boolean isPrevVersionServer( final IServer server )
    
        throws CoreException
    
    {
        // With a known server type, only an exact id match counts as old.
        if( server.getServerType() != null ) 
        {
            final String typeId = server.getServerType().getId();
            return PREVIOUS_SERVER_TYPE_ID.equals( typeId );
        }
    
        // A server whose type is null is also counted as old and goes through the migration.
        return true;
    }
}
