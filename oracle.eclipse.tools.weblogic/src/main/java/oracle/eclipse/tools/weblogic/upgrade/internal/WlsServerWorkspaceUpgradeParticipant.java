/*
 * Migrates server definitions in the WTP servers metadata from a fixed list of legacy server type
 * ids to IWeblogicServer.TYPE. check only inspects the metadata, while execute rewrites and saves
 * it. Each method builds its own WtpServersMetadata, so no state is shared between calls. I/O
 * failures are rethrown as a CoreException built by WlsCorePlugin.createErrorStatus.
 */
package oracle.eclipse.tools.weblogic.upgrade.internal;

import java.io.IOException;
import java.util.Set;

import oracle.eclipse.tools.common.upgrade.IWorkspaceUpgradeParticipant;
import oracle.eclipse.tools.util.WtpServersMetadata;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;
import oracle.eclipse.tools.weblogic.server.IWeblogicServer;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.sapphire.util.SetFactory;

public final class WlsServerWorkspaceUpgradeParticipant implements IWorkspaceUpgradeParticipant
{
    /**
     * Legacy server type ids, compared by exact string membership; populated by the static block
     * below.
     */
    private static final Set<String> OLD_TYPES;
    
    static
    {
        final SetFactory<String> oldTypesSetFactory = SetFactory.start();
        oldTypesSetFactory.add( "com.bea.wlw.server" );
        oldTypesSetFactory.add( "com.bea.wlw.server92" );
        oldTypesSetFactory.add( "com.bea.wlw.server100" );
        oldTypesSetFactory.add( "com.bea.weblogic103.server" );
        oldTypesSetFactory.add( "com.bea.weblogic1031.server" );
        oldTypesSetFactory.add( "com.bea.weblogic1032.server" );
        oldTypesSetFactory.add( "com.bea.weblogic1033.server" );
        oldTypesSetFactory.add( "com.bea.weblogic1034.server" );
        oldTypesSetFactory.add( "com.bea.weblogic1035.server" );
        oldTypesSetFactory.add( "com.bea.weblogic1036.server" );
        oldTypesSetFactory.add( "com.bea.weblogic1211.server" );
        oldTypesSetFactory.add( "com.bea.weblogic1212.server" );
        oldTypesSetFactory.add( "com.bea.weblogic1213.server" );
        oldTypesSetFactory.add( "com.bea.weblogic1221.server" );
        
        OLD_TYPES = oldTypesSetFactory.result();
    }
    
    /**
     * Stops scanning at the first legacy server; metadata listing no servers gives false.
     */
    public boolean check() throws CoreException
    {
        try
        {
            final WtpServersMetadata prefs = new WtpServersMetadata();
            
            for( WtpServersMetadata.Server server : prefs.servers() )
            {
                if( OLD_TYPES.contains( server.getServerType() ) )
                {
                    return true;
                }
            }
            
            return false;
        }
        catch( IOException e )
        {
            throw new CoreException( WlsCorePlugin.createErrorStatus( e ) );
        }
    }

    /**
     * Every server whose type is in OLD_TYPES gets the new id. Servers with any other type are
     * left as they are.
     */
    public void execute( final IProgressMonitor monitor ) throws CoreException
    {
        try
        {
            final WtpServersMetadata metadata = new WtpServersMetadata();
            
            for( WtpServersMetadata.Server server : metadata.servers() )
            {
                if( OLD_TYPES.contains( server.getServerType() ) )
                {
                    server.setServerType( IWeblogicServer.TYPE.getId() );
                }
            }
            
            // Writes the metadata back unconditionally, even when the loop changed nothing.
            metadata.save();
        }
        catch( IOException e )
        {
            throw new CoreException( WlsCorePlugin.createErrorStatus( e ) );
        }
    }

}
