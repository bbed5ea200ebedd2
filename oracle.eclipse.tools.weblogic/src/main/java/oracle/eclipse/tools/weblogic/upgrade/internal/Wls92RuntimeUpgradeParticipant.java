/*
 * Finds workspace server runtimes of an older runtime type id and recreates each one as a current
 * WebLogic runtime with the same name and install location. check reports whether any such runtime
 * exists. execute does the delete and recreate inside ServerUtil.modifyServerCoreMetadata. Both
 * call getWls92Runtimes, which rescans ServerCore on every call instead of keeping a list between
 * them.
 */
package oracle.eclipse.tools.weblogic.upgrade.internal;

import java.io.File;
import java.util.ArrayList;

import oracle.eclipse.tools.common.upgrade.IWorkspaceUpgradeParticipant;
import oracle.eclipse.tools.common.util.IOperation;
import oracle.eclipse.tools.common.util.wtp.ServerCorePrefs;
import oracle.eclipse.tools.common.wtp.core.ServerUtil;
import oracle.eclipse.tools.weblogic.WlsRuntimeUtil;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.ServerCore;

public final class Wls92RuntimeUpgradeParticipant

    implements IWorkspaceUpgradeParticipant
{
    private static final String PREVIOUS_SERVER_RUNTIME_TYPE_ID = "com.bea.wlw.server.runtime";

    public Wls92RuntimeUpgradeParticipant()
    {

    }

    public boolean check()
    
        throws CoreException
        
    {
        if( this.getWls92Runtimes().length > 0 ) 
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
                // The list is rebuilt here rather than taken from check, so it reflects the
                // runtimes present when the operation actually runs.
                for( final IRuntime runtime : getWls92Runtimes() )
                {
                    // Name and location are captured before delete so that the recreated runtime
                    // keeps the same display name and directory.
                    final String name = runtime.getName();
                    final File location = runtime.getLocation().toFile();
                                        
                    runtime.delete();
                    
                    WlsRuntimeUtil.createWlsRuntime( location, name );
                }
            }
        };
        
        ServerUtil.modifyServerCoreMetadata(operation);
    }
    
    private IRuntime[] getWls92Runtimes()
    
        throws CoreException
    
    {
        final ArrayList<IRuntime> wls92Runtimes = new ArrayList<IRuntime>();
        
        for( final IRuntime runtime : ServerCore.getRuntimes() ) 
        {
            if( isPrevVersionServerRuntime( runtime ) ) 
            {
                wls92Runtimes.add( runtime );
            }
        }
        
        // Returns an empty array when nothing matches, which makes check return false.
        return wls92Runtimes.toArray( new IRuntime[ wls92Runtimes.size() ] );
    }
    
    private boolean isPrevVersionServerRuntime( final IRuntime runtime )
    
        throws CoreException 
        
    {
        // check the runtime type is installed
        if( runtime.getRuntimeType() != null ) 
        {
            // When the runtime type is available, only an exact id match counts, and the
            // preferences are not consulted.
            return runtime.getRuntimeType().getId().equals( PREVIOUS_SERVER_RUNTIME_TYPE_ID );
        }
        
        // if the runtime type is not installed, check the prefs
        for( final ServerCorePrefs.Runtime rt : ServerCorePrefs.getInstance().getRuntimes() ) 
        {
            // Preference entries are matched by runtime name only. Every entry with that name is
            // checked, and any one carrying the old type id marks the runtime as old.
            if( rt.getName().equals( runtime.getName() ) ) 
            {
                if(  rt.getRuntimeTypeId().equals( PREVIOUS_SERVER_RUNTIME_TYPE_ID ) ) 
                {
                    return true;
                }
            }
        }
        
        return false;
    }
}
