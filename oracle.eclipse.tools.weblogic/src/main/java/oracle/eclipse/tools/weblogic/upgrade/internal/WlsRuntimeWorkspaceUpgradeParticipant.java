/*
 * Migrates server runtime definitions recorded in the WTP runtimes metadata from a fixed list of
 * legacy type ids to IWeblogicServerRuntime.TYPE. check and execute each load a fresh
 * WtpRuntimesMetadata, so neither relies on the other having run. An IOException from loading or
 * saving is rethrown as a CoreException through WlsCorePlugin.createErrorStatus.
 */
package oracle.eclipse.tools.weblogic.upgrade.internal;

import java.io.IOException;
import java.util.Set;

import oracle.eclipse.tools.common.upgrade.IWorkspaceUpgradeParticipant;
import oracle.eclipse.tools.util.WtpRuntimesMetadata;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;
import oracle.eclipse.tools.weblogic.server.IWeblogicServerRuntime;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.sapphire.util.SetFactory;

public final class WlsRuntimeWorkspaceUpgradeParticipant implements IWorkspaceUpgradeParticipant
{
    /**
     * Legacy runtime type ids; a runtime is selected only if its type string appears here exactly.
     */
    private static final Set<String> OLD_TYPES;
    
    static
    {
        // Filled once in this static block before the class is first used, then fixed through
        // result().
        final SetFactory<String> oldTypesSetFactory = SetFactory.start();
        oldTypesSetFactory.add( "com.bea.wlw.server.runtime" );
        oldTypesSetFactory.add( "com.bea.weblogic92" );
        oldTypesSetFactory.add( "com.bea.weblogic100" );
        oldTypesSetFactory.add( "com.bea.weblogic103" );
        oldTypesSetFactory.add( "com.bea.weblogic1031" );
        oldTypesSetFactory.add( "com.bea.weblogic1032" );
        oldTypesSetFactory.add( "com.bea.weblogic1033" );
        oldTypesSetFactory.add( "com.bea.weblogic1034" );
        oldTypesSetFactory.add( "com.bea.weblogic1035" );
        oldTypesSetFactory.add( "com.bea.weblogic1036" );
        oldTypesSetFactory.add( "com.bea.weblogic1211" );
        oldTypesSetFactory.add( "com.bea.weblogic1212" );
        oldTypesSetFactory.add( "com.bea.weblogic1213" );
        oldTypesSetFactory.add( "com.bea.weblogic1221" );
        
        OLD_TYPES = oldTypesSetFactory.result();
    }
    
    /**
     * Returns true at the first runtime with a legacy type; metadata with no runtimes yields
     * false.
     */
    public boolean check() throws CoreException
    {
        try
        {
            final WtpRuntimesMetadata metadata = new WtpRuntimesMetadata();
            
            for( WtpRuntimesMetadata.Runtime runtime : metadata.runtimes() )
            {
                if( OLD_TYPES.contains( runtime.getRuntimeType() ) )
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
     * Rewrites every matching runtime, not only the first, and then saves.
     */
    public void execute( final IProgressMonitor monitor ) throws CoreException
    {
        try
        {
            final WtpRuntimesMetadata metadata = new WtpRuntimesMetadata();
            
            for( WtpRuntimesMetadata.Runtime runtime : metadata.runtimes() )
            {
                if( OLD_TYPES.contains( runtime.getRuntimeType() ) )
                {
                    runtime.setRuntimeType( IWeblogicServerRuntime.TYPE.getId() );
                }
            }
            
            // save runs even when no runtime type was changed.
            metadata.save();
        }
        catch( IOException e )
        {
            throw new CoreException( WlsCorePlugin.createErrorStatus( e ) );
        }
    }

}
