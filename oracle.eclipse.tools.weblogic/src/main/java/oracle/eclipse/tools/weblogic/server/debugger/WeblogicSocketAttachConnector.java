/*
 * Attaches the debugger over a JDI socket and registers the resulting debug target with the
 * launch. Both getDefaultArguments and connect obtain the platform's socket attaching connector
 * through getAttachingConnector and fill in its hostname and port arguments. connect then wraps
 * the attached VirtualMachine in a WeblogicDebugTarget. A missing connector or a failed attach is
 * reported as a CoreException built from a plug-in message.
 */
package oracle.eclipse.tools.weblogic.server.debugger;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import oracle.eclipse.tools.weblogic.server.CorePlugin;
import oracle.eclipse.tools.weblogic.server.internal.WeblogicServerLaunchConfigurationDelegate;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.jdt.launching.IJavaLaunchConfigurationConstants;
import org.eclipse.jdt.launching.IVMConnector;

import com.sun.jdi.Bootstrap;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.connect.AttachingConnector;
import com.sun.jdi.connect.Connector;
import com.sun.jdi.connect.IllegalConnectorArgumentsException;

/**
 * Socket attach to the JDWP port of a WebLogic Server JVM, giving a WeblogicDebugTarget, which
 * mirrors line breakpoints for classes that FastSwap redefines. The launch delegate chooses this
 * connector for the servers that need it (WebLogic Server 10.3.0 to 10.3.2); the connect map holds
 * "hostname" and "port".
 */
public class WeblogicSocketAttachConnector implements IVMConnector
{
    /**
     * This name is matched against the connectors that Bootstrap's virtual machine manager lists.
     */
    private static final String SOCKET_ATTACH = "com.sun.jdi.SocketAttach"; //$NON-NLS-1$
    private static final String ARG_HOSTNAME = "hostname"; //$NON-NLS-1$
    private static final String ARG_PORT = "port"; //$NON-NLS-1$

    public String getIdentifier()
    {
        return WeblogicServerLaunchConfigurationDelegate.ID_WEBLOGIC_SOCKET_ATTACH_CONNECTOR;
    }

    public String getName()
    {
        return "WebLogic Server (Socket Attach)"; //$NON-NLS-1$
    }

    public Map<String, Connector.Argument> getDefaultArguments() throws CoreException
    {
        Map<String, Connector.Argument> args = getAttachingConnector().defaultArguments();
        Connector.Argument port = args.get( ARG_PORT );
        // The port default is replaced only when the connector defines a port argument; the
        // hostname keeps the connector's own default.
        if( port != null )
        {
            port.setValue( "8453" ); //$NON-NLS-1$
        }
        return args;
    }

    public List<String> getArgumentOrder()
    {
        // These names must match keys in the map returned by getDefaultArguments.
        return Arrays.asList( ARG_HOSTNAME, ARG_PORT );
    }

    public void connect( Map<String, String> arguments, IProgressMonitor monitor, ILaunch launch )
            throws CoreException
    {
        String host = arguments.get( ARG_HOSTNAME );
        String port = arguments.get( ARG_PORT );

        AttachingConnector connector = getAttachingConnector();
        Map<String, Connector.Argument> args = connector.defaultArguments();
        // The values are copied exactly as the caller gave them. If attach rejects one, it throws
        // IllegalConnectorArgumentsException, which is rethrown below with its own message.
        args.get( ARG_HOSTNAME ).setValue( host );
        args.get( ARG_PORT ).setValue( port );

        VirtualMachine vm;
        try
        {
            vm = connector.attach( args );
        }
        catch( IOException e )
        {
            // The target is appended to the connection-refused text, so attaching to localhost
            // port 8453 ends the message with "localhost:8453".
            throw new CoreException( CorePlugin.createErrorStatus( CorePlugin
                    .getString( "errorServerStartConnectionRefused" ) + " " + host + ":" + port, e ) ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
        catch( IllegalConnectorArgumentsException e )
        {
            throw new CoreException( CorePlugin.createErrorStatus( e.getMessage(), e ) );
        }

        // Terminating is disallowed unless the launch configuration sets ATTR_ALLOW_TERMINATE. A
        // launch without a configuration never allows it.
        boolean allowTerminate = false;
        if( launch.getLaunchConfiguration() != null )
        {
            allowTerminate = launch.getLaunchConfiguration().getAttribute(
                    IJavaLaunchConfigurationConstants.ATTR_ALLOW_TERMINATE, false );
        }

        // For example, a VM named "vm" on localhost port 8453 is labelled "vm [localhost:8453]".
        String name = vm.name() + " [" + host + ":" + port + "]"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        IDebugTarget target = new WeblogicDebugTarget( launch, vm, name, allowTerminate, true, null, true );
        launch.addDebugTarget( target );
    }

    private static AttachingConnector getAttachingConnector() throws CoreException
    {
        // The first connector whose name equals SOCKET_ATTACH is used.
        for( AttachingConnector c : Bootstrap.virtualMachineManager().attachingConnectors() )
        {
            if( SOCKET_ATTACH.equals( c.name() ) )
            {
                return c;
            }
        }
        // When no such connector exists, the connection-refused message is reused with the
        // connector name in parentheses.
        String msg = CorePlugin.getString( "errorServerStartConnectionRefused" ); //$NON-NLS-1$
        throw new CoreException( CorePlugin.createErrorStatus( msg + " (" + SOCKET_ATTACH + ")" ) ); //$NON-NLS-1$ //$NON-NLS-2$
    }
}
