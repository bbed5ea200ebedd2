/* Stand-in for the IDE user interface's contribution to the WebLogic plug-in's wlsAdapterListener extension point: runs the runnables it is handed, writes the message streams to the console, names a runtime component by its type's and version's own names, and has no images. */
package host;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IExecutableExtensionFactory;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponent;

/**
 * Made by the extension registry from the host bundle's plugin.xml. The plug-in's
 * IWlsAdapterListener is not on this module's build path (the plug-in builds after the host,
 * whose start its tests use), so the listener is that interface implemented at run time over the
 * methods below; the notifications (server started or stopped, publishing, debug attach, script
 * capture) are no-ops.
 */
public final class AdapterListener implements IExecutableExtensionFactory, InvocationHandler
{
    private static final String TYPE = "oracle.eclipse.tools.weblogic.server.IWlsAdapterListener"; //$NON-NLS-1$

    public Object create() throws CoreException
    {
        try
        {
            final Class<?> type = Class.forName( TYPE, true, AdapterListener.class.getClassLoader() );
            return Proxy.newProxyInstance( type.getClassLoader(), new Class<?>[] { type }, this );
        }
        catch( ClassNotFoundException e )
        {
            throw new CoreException( Status.error( e.getMessage(), e ) );
        }
    }

    public Object invoke( final Object proxy, final Method method, final Object[] args ) throws Throwable
    {
        switch( method.getName() )
        {
            case "run": //$NON-NLS-1$
                run( method.getParameterTypes()[ 0 ].getMethods()[ 0 ], args[ 0 ] );
                return null;
            case "newMessageOutputStream": //$NON-NLS-1$
                return console( System.out );
            case "newMessageErrorStream": //$NON-NLS-1$
                return console( System.err );
            case "getRuntimeComponentName": //$NON-NLS-1$
                final IRuntimeComponent rc = (IRuntimeComponent) args[ 0 ];
                return rc.getRuntimeComponentType().getId() + " " + rc.getRuntimeComponentVersion().getVersionString(); //$NON-NLS-1$
            case "equals": //$NON-NLS-1$
                return proxy == args[ 0 ];
            case "hashCode": //$NON-NLS-1$
                return System.identityHashCode( proxy );
            case "toString": //$NON-NLS-1$
                return AdapterListener.class.getName();
            default:
                return null;
        }
    }

    /** Runs an IWlsRunnable, or an IWlsRunnableWithProgress with a monitor, in the caller's thread. */
    private static void run( final Method run, final Object runnable ) throws Throwable
    {
        try
        {
            if( run.getParameterCount() == 0 )
            {
                run.invoke( runnable );
            }
            else
            {
                run.invoke( runnable, new NullProgressMonitor() );
            }
        }
        catch( InvocationTargetException e )
        {
            if( e.getCause() instanceof RuntimeException || e.getCause() instanceof Error )
            {
                throw e.getCause();
            }
            e.getCause().printStackTrace();
        }
    }

    /** The console stream; closing the message stream leaves the console open. */
    private static OutputStream console( final PrintStream out )
    {
        return new FilterOutputStream( out )
        {
            @Override
            public void close() throws IOException
            {
                flush();
            }
        };
    }
}
