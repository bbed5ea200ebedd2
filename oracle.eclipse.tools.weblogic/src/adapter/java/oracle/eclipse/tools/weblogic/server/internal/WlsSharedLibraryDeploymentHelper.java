package oracle.eclipse.tools.weblogic.server.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.enterprise.deploy.spi.exceptions.TargetException;
import javax.enterprise.deploy.spi.status.ProgressObject;

import oracle.eclipse.tools.weblogic.j2eelib.LibraryModule;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModuleRef;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModulesSvc;
import oracle.eclipse.tools.weblogic.j2eelib.Version;
import oracle.eclipse.tools.weblogic.server.CorePlugin;
import oracle.eclipse.tools.weblogic.server.IWlsJMXHelper;
import oracle.eclipse.tools.weblogic.server.model.IWeblogicModule;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

import weblogic.deploy.api.spi.DeploymentOptions;
import weblogic.deploy.api.spi.WebLogicDeploymentManager;

/**
 * Keeps the shared libraries of one server: the list read from the server, and the deployment
 * of the libraries that an application's descriptors reference but the server lacks.
 */
public class WlsSharedLibraryDeploymentHelper
{
	private final WlsJ2EEDeploymentHelper helper;

	private List<LibraryModule> sharedLibraries;

	public WlsSharedLibraryDeploymentHelper( WlsJ2EEDeploymentHelper helper )
	{
		this.helper = helper;
	}

	/**
	 * Reads the server's shared libraries again, each with the servers and clusters it is
	 * targeted to.
	 */
	public synchronized void refreshSharedLibraryRegistry()
	{
		IWlsJMXHelper jmx = this.helper.getWlsJMXHelper();
		this.sharedLibraries = new ArrayList<LibraryModule>( jmx.getLibraryModules() );
		List<String> targets = new ArrayList<String>( jmx.getServers() );
		targets.addAll( jmx.getClusters().keySet() );
		for( String target : targets )
		{
			Map<String, String> deployed = jmx.getLibraries( target );
			for( LibraryModule lib : this.sharedLibraries )
			{
				// The server names a library name#spec@impl.
				String id = lib.getName() + ( lib.getSpecificationVersion() != null ? "#" + lib.getSpecificationVersion() : "" ) //$NON-NLS-1$
						+ ( lib.getImplementationVersion() != null ? "@" + lib.getImplementationVersion() : "" ); //$NON-NLS-1$
				if( deployed.containsKey( id ) )
				{
					lib.getTargets().add( target );
				}
			}
		}
	}

	public synchronized LibraryModule[] getSharedLibraries()
	{
		if( this.sharedLibraries == null )
		{
			refreshSharedLibraryRegistry();
		}
		return this.sharedLibraries.toArray( new LibraryModule[ this.sharedLibraries.size() ] );
	}

	public synchronized void disconnect()
	{
		this.sharedLibraries = null;
	}

	/**
	 * Deploys every library that the module or its child modules reference in their WebLogic
	 * descriptors and that the server does not have in the referenced versions. Returns whether
	 * any library was deployed.
	 */
	public boolean deployAllLibraryModules( IWeblogicModule module, IProgressMonitor monitor ) throws CoreException
	{
		List<IProject> projects = new ArrayList<IProject>();
		collectProjects( module, projects );
		boolean changed = false;
		for( IProject project : projects )
		{
			for( LibraryModuleRef ref : LibraryModulesSvc.getDescriptorReferences( project ) )
			{
				LibraryModule lib = LibraryModulesSvc.resolve( ref );
				if( lib == null || isDeployed( lib ) )
				{
					continue;
				}
				WebLogicDeploymentManager dm = this.helper.getDeploymentManager( monitor );
				DeploymentOptions options = this.helper.getLibDeploymentOptions( lib.getName(), lib.getSpecificationVersion(),
						lib.getImplementationVersion() );
				try
				{
					ProgressObject po = dm.deploy( this.helper.getTargets( monitor ), lib.getLocation(), null, options );
					new DeploymentProgressListener( po, this.helper.getWeblogicServer() ).watch( monitor );
				}
				catch( TargetException e )
				{
					throw new CoreException( CorePlugin.createErrorStatus( "Cannot deploy the library " + lib.getName(), e ) ); //$NON-NLS-1$
				}
				changed = true;
				refreshSharedLibraryRegistry();
			}
		}
		return changed;
	}

	private static void collectProjects( IWeblogicModule module, List<IProject> projects )
	{
		IProject project = module.getModule() == null ? null : module.getModule().getProject();
		if( project != null && ! projects.contains( project ) )
		{
			projects.add( project );
		}
		if( module.getChildModules() != null )
		{
			for( IWeblogicModule child : module.getChildModules() )
			{
				collectProjects( child, projects );
			}
		}
	}

	/**
	 * The server's library names may carry the versions after '#'; only the part before counts
	 * as the name. A version not given by the library matches any.
	 */
	private boolean isDeployed( LibraryModule lib )
	{
		for( LibraryModule deployed : getSharedLibraries() )
		{
			String name = deployed.getName();
			if( name != null && name.indexOf( '#' ) >= 0 )
			{
				name = name.substring( 0, name.indexOf( '#' ) );
			}
			if( lib.getName().equals( name ) && same( lib.getSpecificationVersion(), deployed.getSpecificationVersion() )
				&& same( lib.getImplementationVersion(), deployed.getImplementationVersion() ) )
			{
				return true;
			}
		}
		return false;
	}

	private static boolean same( Version wanted, Version deployed )
	{
		return wanted == null || wanted.equals( deployed );
	}
}
