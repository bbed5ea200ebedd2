package oracle.eclipse.tools.weblogic.server.internal;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.eclipse.tools.weblogic.server.CorePlugin;
import oracle.eclipse.tools.weblogic.server.CredentialInfo;
import oracle.eclipse.tools.weblogic.wlst.IWLSTRunner;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

import weblogic.management.scripting.OnlineSession;
import weblogic.management.scripting.WLSTException;
import weblogic.management.scripting.utils.WLSTInterpreter;

/**
 * Runs WLST in this JVM with the install's interpreter, which is made on first use and kept.
 * Scripts run one at a time. The MBean queries connect to the server's admin port, go to the
 * MBean path (such as serverRuntime:/ApplicationRuntimes/app/WseeRuntimes) and list it; a failed
 * query is logged and gives an empty answer.
 */
public class WlsWLSTRunner implements IWLSTRunner
{
	private final File weblogicHome;

	private WLSTInterpreter interpreter;

	public WlsWLSTRunner( File weblogicHome )
	{
		this.weblogicHome = weblogicHome;
	}

	/**
	 * Makes the interpreter. The Oracle home is not needed by this install; it may be null.
	 */
	public synchronized boolean initWLSTInterpreter( String oracleHome )
	{
		try
		{
			interpreter();
			return true;
		}
		catch( RuntimeException e )
		{
			CorePlugin.getLevelLog().logInfo( CorePlugin.createErrorStatus( "Cannot start WLST in " + this.weblogicHome, e ) ); //$NON-NLS-1$
			return false;
		}
	}

	private WLSTInterpreter interpreter()
	{
		if( this.interpreter == null )
		{
			this.interpreter = new WLSTInterpreter();
		}
		return this.interpreter;
	}

	public String executeWLST( File script, IProgressMonitor monitor ) throws CoreException
	{
		try
		{
			return run( new String( Files.readAllBytes( script.toPath() ), StandardCharsets.UTF_8 ), script.getPath() );
		}
		catch( IOException e )
		{
			throw new CoreException( CorePlugin.createErrorStatus( "Cannot read WLST script " + script, e ) ); //$NON-NLS-1$
		}
	}

	public String executeWLST( String script, IProgressMonitor monitor ) throws CoreException
	{
		return run( script, null );
	}

	/**
	 * A failing script gives a CoreException whose message is the script's output, ending with
	 * the [ERROR] line.
	 */
	private synchronized String run( String script, String fileName ) throws CoreException
	{
		ClassLoader saved = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader( WLSTInterpreter.class.getClassLoader() );
		try
		{
			return interpreter().runScript( script, fileName );
		}
		catch( WLSTInterpreter.WLSTScriptException e )
		{
			throw new CoreException( CorePlugin.createErrorStatus( e.getMessage(), e.getCause() ) );
		}
		finally
		{
			Thread.currentThread().setContextClassLoader( saved );
		}
	}

	private static OnlineSession connect( WeblogicServer server, String path ) throws WLSTException
	{
		CredentialInfo cred = server.getCredentialInfo();
		OnlineSession session = OnlineSession.connect( cred.getUsername(), cred.getPassword(),
				"t3://" + server.getHostname() + ":" + server.getPort() ); //$NON-NLS-1$ //$NON-NLS-2$
		session.cd( path );
		return session;
	}

	/**
	 * The child beans at the path: the lines of ls that start with "dr--", without the marker.
	 */
	public List<String> getChildMBeanNames( WeblogicServer server, String name )
	{
		List<String> ret = new ArrayList<String>();
		try
		{
			for( String item : connect( server, name ).ls() )
			{
				if( item.startsWith( "dr--" ) ) //$NON-NLS-1$
				{
					ret.add( item.substring( 4 ).trim() );
				}
			}
			return ret;
		}
		catch( WLSTException e )
		{
			CorePlugin.getLevelLog().logInfo( CorePlugin.createErrorStatus( e.getMessage(), e ) );
			return Collections.emptyList();
		}
	}

	/**
	 * The attributes of the bean at the path; ls lists each as "-r--" or "-rw-", its name and its
	 * value.
	 */
	public Map<String, String> getMBeanAttributes( WeblogicServer server, String name )
	{
		Map<String, String> ret = new HashMap<String, String>();
		try
		{
			for( String item : connect( server, name ).ls() )
			{
				if( item.startsWith( "-r" ) ) //$NON-NLS-1$
				{
					String[] attr = item.substring( 4 ).trim().split( "\\s+", 2 ); //$NON-NLS-1$
					ret.put( attr[ 0 ], attr.length > 1 ? attr[ 1 ] : "" ); //$NON-NLS-1$
				}
			}
		}
		catch( WLSTException e )
		{
			CorePlugin.getLevelLog().logInfo( CorePlugin.createErrorStatus( e.getMessage(), e ) );
		}
		return ret;
	}

	public Map<String, String> getMBeanDescription( WeblogicServer server, String name )
	{
		Map<String, String> ret = new HashMap<String, String>();
		try
		{
			ret.putAll( connect( server, name ).describe() );
		}
		catch( WLSTException e )
		{
			CorePlugin.getLevelLog().logInfo( CorePlugin.createErrorStatus( e.getMessage(), e ) );
		}
		return ret;
	}
}
