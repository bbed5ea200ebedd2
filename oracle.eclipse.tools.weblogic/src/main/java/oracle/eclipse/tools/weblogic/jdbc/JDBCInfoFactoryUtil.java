package oracle.eclipse.tools.weblogic.jdbc;

import java.util.SortedMap;
import java.util.TreeMap;

import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.common.wtp.core.RuntimeBridgeUtil;
import oracle.eclipse.tools.weblogic.WebLogicServerVersion;
import oracle.eclipse.tools.weblogic.WlsRuntimeUtil;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;
import oracle.eclipse.tools.weblogic.server.IWlsDeployRuntime;
import oracle.eclipse.tools.weblogic.server.WlsDeployRuntimeFactory;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.sapphire.Version;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponent;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponentVersion;
import org.eclipse.wst.server.core.ServerCore;

public class JDBCInfoFactoryUtil
{
	/**
	 * Returns null when rt does not yield a WLS deploy runtime. Both lookups are static
	 * synchronized, so they serialize on the class.
	 */
	public static synchronized IJDBCDbInfoFactory findJDBCDbInfoFactory( final IRuntime rt )
	{
		IJDBCDbInfoFactory factory = null;

		IWlsDeployRuntime runtime = WlsDeployRuntimeFactory.create(rt);

		if( runtime != null)
		{
			factory = runtime.getJDBCDbInfoFactory();
		}

		return factory;
	}

	/**
	 * 
	 * @param project
	 * @param serverVersionEx
	 * 
	 * @return the corresponding <b>IJDBCDbInfoFactory</b>
	 */
	public static synchronized IJDBCDbInfoFactory findJDBCDbInfoFactory(final IProject project, final Version serverVersionEx)
	{
		// Set only on the fallback paths. It stays null when project or version is null or a
		// CoreException is caught, and then null is returned.
		org.eclipse.wst.server.core.IRuntime targetWlsRuntime = null;
		
		if(project != null && serverVersionEx != null)
		{
			try
			{
				WebLogicServerVersion targetServerVersion = WebLogicServerVersion.convert(serverVersionEx);			
				
				final IFacetedProject facetedProj = ProjectFacetsManager.create(project);
			
				// If the version cannot be converted or the project is not faceted, fall back to
				// workspace runtimes. With a null target, findWorkspaceRuntime returns the newest
				// WLS runtime.
				if( targetServerVersion == null || facetedProj == null )
				{
					targetWlsRuntime = findWorkspaceRuntime( targetServerVersion);
				}
				else
				{
					final IRuntime rt = facetedProj.getPrimaryRuntime();
			
					if (rt == null)
					{
						targetWlsRuntime = findWorkspaceRuntime( targetServerVersion);
					}
					else
					{
						WebLogicServerVersion wlsVersion = getWlsRuntimeVersion( rt );
						
						// The project's primary runtime is used only when its WLS version string
						// equals the target exactly. A non-WLS runtime gives a null version here
						// and falls through.
						if(wlsVersion != null && wlsVersion.getVersionString().equals(targetServerVersion.getVersionString() ) )
						{ 
							return findJDBCDbInfoFactory( rt );
						}
						else
						{
							targetWlsRuntime = findWorkspaceRuntime( targetServerVersion);
						}
					}
				}				
			}
			catch(CoreException ce)
			{
				LoggingService.logException( WlsCorePlugin.getInstance(), ce );
			}
		}

		if( targetWlsRuntime != null )
		{
			// bridge turns the server-core runtime into a facet runtime for the lookup.
			return findJDBCDbInfoFactory( RuntimeBridgeUtil.bridge(targetWlsRuntime) );
		}
		else
		{
			return null;
		}
	}

	/**
	 * Extract the WLS runtime version from the input facet runtime. If not WLS
	 * runtime, return null.
	 * 
	 * @param rt
	 * 
	 * @return the WLS runtime version from the input facet runtime. If not WLS
	 *         runtime, return null.
	 */
	public static WebLogicServerVersion getWlsRuntimeVersion(final IRuntime rt)
	{
		WebLogicServerVersion wlsVersion = null;

		// Null for non-WLS runtimes or when no WLS runtime component is found.
		if( WlsRuntimeUtil.isWlsRuntime(rt) )
		{
			final IRuntimeComponent wlsRuntimeComponent = WlsRuntimeUtil.getWlsRuntimeComponent(rt);
		
			if( wlsRuntimeComponent != null )
			{
				final IRuntimeComponentVersion rcv = wlsRuntimeComponent.getRuntimeComponentVersion();
			
				wlsVersion = WebLogicServerVersion.convert( rcv.getVersionString()  );
			}
		}

		return wlsVersion;
	}

	/**
	 * 
	 * @param targetWlsVersion
	 *            if provided, attempt to pick the workspace runtime to
	 *            match this version as well
	 * @return the most likely WLS runtime from the workspace, null if none
	 *         applicable or workspace does not contain any WLS runtimes.
	 */
	private static org.eclipse.wst.server.core.IRuntime findWorkspaceRuntime(final WebLogicServerVersion targetWlsVersion)
	{
		// Runtimes sorted by ascending version. When two share a version, the later one in
		// ServerCore order replaces the earlier.
		final SortedMap<Version, org.eclipse.wst.server.core.IRuntime> wlsVersions = new TreeMap<Version, org.eclipse.wst.server.core.IRuntime>();

		// iterate the runtimes known to ServerCore
		for (final org.eclipse.wst.server.core.IRuntime r : ServerCore.getRuntimes())
		{
			// bridge to regular core runtime interface so that we can get to the facet runtime
			final WebLogicServerVersion wlsVersion = getWlsRuntimeVersion( RuntimeBridgeUtil.bridge(r) );

			if( wlsVersion != null)
			{
				// An exact match returns at once, taking the first in ServerCore order.
				if( wlsVersion.equals(targetWlsVersion) )
				{
					return r;
				}

				wlsVersions.put( new Version(wlsVersion.getVersionString() ), r );
			}
		}

		if( ! wlsVersions.isEmpty() )
		{
			if( targetWlsVersion != null )
			{
				// tailMap holds versions at or above the target, so the lowest of those wins. For
				// example, target 10.3.4 with 10.3.3 and 12.1.2 installed picks 12.1.2.
				final SortedMap<Version, org.eclipse.wst.server.core.IRuntime> tail = wlsVersions.tailMap(new Version( targetWlsVersion.getVersionString()) );

				if( ! tail.isEmpty() )
				{
					return tail.get( tail.firstKey() );
				}
			}

			// Nothing at or above the target, or no target given, so the newest runtime is taken.
			return wlsVersions.get( wlsVersions.lastKey() );
		}

		return null;
	}

}
