package oracle.eclipse.tools.common.wtp.core;

import java.util.List;

import oracle.eclipse.tools.common.util.IOperation;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.IServerWorkingCopy;

/**
 * Server helpers (not to be confused with WTP's own <code>ServerUtil</code>).
 */
public final class ServerUtil
{
    private static final Object SERVER_CORE_METADATA_LOCK = new Object();

    private ServerUtil()
    {
    }

    /**
     * True if a module on the server, or a child module of one, belongs to the project.
     */
    public static boolean isAssociatedWithServer( final IServer server,
                                                  final IProject project )
    {
        for( IModule module : server.getModules() )
        {
            if( isAssociated( server, new IModule[] { module }, project ) )
            {
                return true;
            }
        }

        return false;
    }

    private static boolean isAssociated( final IServer server,
                                         final IModule[] modulePath,
                                         final IProject project )
    {
        final IModule module = modulePath[ modulePath.length - 1 ];

        if( project.equals( module.getProject() ) )
        {
            return true;
        }

        final IModule[] children = server.getChildModules( modulePath, null );

        if( children != null )
        {
            for( IModule child : children )
            {
                final IModule[] childPath = new IModule[ modulePath.length + 1 ];
                System.arraycopy( modulePath, 0, childPath, 0, modulePath.length );
                childPath[ modulePath.length ] = child;

                if( isAssociated( server, childPath, project ) )
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Removes the modules from the server through a working copy, and saves it.
     */
    public static void removeModulesFromServer( final IServer server,
                                                final List<IModule> modules ) throws CoreException
    {
        final NullProgressMonitor monitor = new NullProgressMonitor();
        final IServerWorkingCopy wc = server.createWorkingCopy();

        wc.modifyModules( null, modules.toArray( new IModule[ modules.size() ] ), monitor );
        wc.save( true, monitor );
    }

    /**
     * Runs an operation that changes server-core runtimes or servers. Such operations run one at a
     * time; the operation's exception is passed on.
     */
    public static void modifyServerCoreMetadata( final IOperation operation ) throws CoreException
    {
        synchronized( SERVER_CORE_METADATA_LOCK )
        {
            operation.execute( new NullProgressMonitor() );
        }
    }
}
