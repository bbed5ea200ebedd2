/*
 * Static helpers that query a WebLogic server's MBean tree through the WLST runner found for the
 * server's runtime. Each query locks that runner, sets WLST system properties from the runtime's
 * install location, delegates to the runner, and resets the properties in a finally block so they
 * are cleared even when the call throws. A null server or a missing runner yields an empty result
 * instead of a query.
 */
package oracle.eclipse.tools.weblogic;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.eclipse.tools.weblogic.server.internal.WeblogicServer;
import oracle.eclipse.tools.weblogic.wlst.IWLSTRunner;
import oracle.eclipse.tools.weblogic.wlst.WLSTRunnerUtil;

import org.eclipse.wst.server.core.IRuntime;

public class MBeanUtil
{
	private MBeanUtil() 
	{
		
	}

	/**
	 * Names of the top-level MBean trees a caller can start browsing from.
	 */
	private static String[] MBEAN_HIRARCHY_ROOT = new String[]
	{
		"domainConfig","serverConfig","domainRuntime","serverRuntime","edit", "jndi","custom"
	};
	
	/**
	 * Returns the same array on every call, not a copy.
	 */
	public static String[] getMBeanHirarchyRoot() 
	{
		return MBEAN_HIRARCHY_ROOT;
	}
	
	/**
	 * Query WLS for the child MBeans of the given MBean instance at mbeanPath.
	 * @param weblogic
	 * @param mbeanPath
	 */
	public static List<String> getChildMBeanNames(WeblogicServer weblogic, String mbeanPath )
	{
		if (weblogic != null)
		{
			IRuntime rt = weblogic.getServer().getRuntime();
			IWLSTRunner runner = WLSTRunnerUtil.findWLSTRunner(rt);
			// Unlike the other two queries, a null mbeanPath is passed on to the runner here.
			if( runner != null )
			{
				// The lock keeps one query's set/reset of process-wide system properties from
				// interleaving with another query on the same runner.
				synchronized( runner )
				{
					String path = rt.getLocation().toPortableString();
					long t1 = System.currentTimeMillis();
					WLSTRunnerUtil.setWLSTSystemProperties(path);
					List<String> ret;
					try
					{
						ret = runner.getChildMBeanNames(weblogic,mbeanPath);
					}
					finally
					{
						WLSTRunnerUtil.resetWLSTSystemProperties();
					}
					long t2 = System.currentTimeMillis();
					
					// Timing is printed only when the system property debug.wlsDeployment is
					// exactly "true".
					if("true".equals(System.getProperty("debug.wlsDeployment")))
						System.out.println("Elapsed time getting MBean names: " + (t2-t1) + "ms");
					
					return ret;
				}
			}
		}
		return Collections.emptyList();
	}
	
	/**
	 * Get attributes of the specified MBean at the specified location.
	 * @param weblogic
	 * @param mbeanPath
	 */
	public static Map<String, String> getMBeanAttributes(WeblogicServer weblogic, String mbeanPath )
	{
		// Any exception, from lookup or from the runner, is swallowed and an empty map returned.
		try
		{
			if (weblogic != null)
			{
				IRuntime rt = weblogic.getServer().getRuntime();
				IWLSTRunner runner = WLSTRunnerUtil.findWLSTRunner(rt);
				if( runner != null && mbeanPath != null )
				{
					synchronized( runner )
					{
						String path = rt.getLocation().toPortableString();
						WLSTRunnerUtil.setWLSTSystemProperties(path);
						try
						{
							return runner.getMBeanAttributes(weblogic, mbeanPath);
						}
						finally
						{
							WLSTRunnerUtil.resetWLSTSystemProperties();
						}
					}
				}
			}
		}
		catch( Exception e )
		{
		}
		return Collections.emptyMap();
	}
	
	/**
	 * Get MBean description at the specified location.
	 * @param weblogic
	 * @param mbeanPath
	 */
	public static Map<String,String> getMBeanDescription(WeblogicServer weblogic, String mbeanPath )
	{
		if (weblogic != null && mbeanPath != null)
		{
			IRuntime rt = weblogic.getServer().getRuntime();
			IWLSTRunner runner = WLSTRunnerUtil.findWLSTRunner(rt);
			if( runner != null )
			{
				synchronized( runner )
				{
					String path = rt.getLocation().toPortableString();
					WLSTRunnerUtil.setWLSTSystemProperties(path);
					try
					{
						return runner.getMBeanDescription(weblogic, mbeanPath);
					}
					finally
					{
						WLSTRunnerUtil.resetWLSTSystemProperties();
					}
				}
			}
		}
		// Returns a new mutable map; exceptions here propagate to the caller.
		return new HashMap<String,String>();
	}
}
