package oracle.eclipse.tools.weblogic.server.internal;

import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;

/**
 * Asks the server to redefine the changed classes of a deployed application (FastSwap): the
 * operation redefineClasses of the application's ClassRedefinitionRuntime MBeans, or only the
 * named module's.
 */
public class FastSwapTask
{
	private JMXConnector connector;

	private String application;

	private String module;

	public void setJMXConnector( JMXConnector connector )
	{
		this.connector = connector;
	}

	public void setApplication( String application )
	{
		this.application = application;
	}

	public void setModule( String module )
	{
		this.module = module;
	}

	/**
	 * Returns false when the server has no FastSwap runtime for the application or module.
	 */
	public boolean execute() throws Exception
	{
		if( this.connector == null )
		{
			return false;
		}
		MBeanServerConnection connection = this.connector.getMBeanServerConnection();
		String pattern = "com.bea:Type=ClassRedefinitionRuntime,ApplicationRuntime=" + this.application //$NON-NLS-1$
			+ ( this.module == null ? "" : ",Name=" + this.module ) + ",*"; //$NON-NLS-1$ //$NON-NLS-2$
		Set<ObjectName> names = connection.queryNames( new ObjectName( pattern ), null );
		for( ObjectName name : names )
		{
			connection.invoke( name, "redefineClasses", new Object[ 0 ], new String[ 0 ] ); //$NON-NLS-1$
		}
		return ! names.isEmpty();
	}
}
