/*
 * Publishes Java EE applications to a WebLogic domain through the JSR-88 WebLogicDeploymentManager
 * and reads back what is deployed there. One of the initialize methods must run first: it sets the
 * credentials, deployer URI and ServerInfo, clears the JNDI system properties into a
 * ThreadContext, and creates the JMX and shared-library helpers. The manager and its targets are
 * created lazily by getDeploymentManager and dropped by releaseDeploymentManager. A cache from
 * deploy name to TargetModuleIDs is loaded from the server on first lookup and patched or reloaded
 * after each deployment call. Most public operations swap in this class's loader as thread context
 * class loader and restore it in finally.
 */
package oracle.eclipse.tools.weblogic.server.internal;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.enterprise.deploy.shared.ModuleType;
import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.exceptions.DeploymentManagerCreationException;
import javax.enterprise.deploy.spi.exceptions.TargetException;
import javax.enterprise.deploy.spi.factories.DeploymentFactory;
import javax.enterprise.deploy.spi.status.ProgressObject;
import javax.management.remote.JMXConnector;
import javax.naming.Context;

import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.weblogic.WlsRuntimeComponentType;
import oracle.eclipse.tools.weblogic.descriptors.IFastSwapSettings;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicAppDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.WebLogicDescriptorFactory;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModule;
import oracle.eclipse.tools.weblogic.j2eelib.Version;
import oracle.eclipse.tools.weblogic.server.CorePlugin;
import oracle.eclipse.tools.weblogic.server.CredentialInfo;
import oracle.eclipse.tools.weblogic.server.IJ2EEDeploymentHelper;
import oracle.eclipse.tools.weblogic.server.IWlsJMXHelper;
import oracle.eclipse.tools.weblogic.server.ServerInfo;
import oracle.eclipse.tools.weblogic.server.internal.util.FacetUtil;
import oracle.eclipse.tools.weblogic.server.internal.util.FileUtil;
import oracle.eclipse.tools.weblogic.server.internal.util.ModuleUtil;
import oracle.eclipse.tools.weblogic.server.internal.util.ServerLaunchUtils;
import oracle.eclipse.tools.weblogic.server.model.IWeblogicDeployableModule;
import oracle.eclipse.tools.weblogic.server.model.IWeblogicModule;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponentVersion;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.internal.Messages;
import org.eclipse.wst.server.core.internal.ProgressUtil;
import org.eclipse.wst.server.core.internal.Server;
import org.eclipse.wst.server.core.internal.ServerWorkingCopy;

import weblogic.deploy.api.shared.WebLogicModuleType;
import weblogic.deploy.api.spi.DeploymentOptions;
import weblogic.deploy.api.spi.WebLogicDeploymentManager;
import weblogic.deploy.api.spi.factories.internal.DeploymentFactoryImpl;
import weblogic.security.internal.SerializedSystemIni;
import weblogic.security.internal.encryption.ClearOrEncryptedService;
import weblogic.security.internal.encryption.EncryptionService;

/**
 * Deployment helper for publishing applications to WebLogic server.
 */
public class WlsJ2EEDeploymentHelper implements IJ2EEDeploymentHelper
{

	/**
	 * Shared by every instance: initialize and validateRemote both run inside it, so their reads
	 * and writes of helper state and of the JNDI system properties never overlap.
	 */
	private static Object INIT_LOCK = new Object();

	/**
	 * initialize appends "host:port" to this prefix; host "localhost" with port 7001 gives
	 * "deployer:WebLogic:localhost:7001", the URI handed to the deployment factory.
	 */
	private static final String MANAGER_URI_PROTO = "deployer:WebLogic:"; //$NON-NLS-1$

	/**
	 * Set by initJ2EEModuleType to EAR, EJB, WAR and RAR; the module-name cache and the per-target
	 * undeploy query the server once for each of these types. Null until an initialize method
	 * runs.
	 */
	private ModuleType[] ALL_J2EE_MODULE_TYPES = null;

	/**
	 * Filled by initModuleType from WebLogic's module type table, one slot per table entry; slots
	 * whose entry is not a ModuleType stay null, and getAllModules skips them.
	 */
	private ModuleType[] ALL_MODULE_TYPES = null;

	private static CorePlugin.LevelLog LOG = CorePlugin.getLevelLog();

	/**
	 * Parameter list (domain path, server name) used to look up getAdminUser and getAdminPassword
	 * by reflection.
	 */
	private static final Class[] PARAM =
	{ String.class, String.class };

	/**
	 * Non-null only after initDomainInfoHelper resolved the class and both methods, which it
	 * stores together; a null here means the lookup is tried again on the next call.
	 */
	private Class CLASS_DOMAIN_HELPER = null;

	private Method METHOD_GET_ADMIN_PASSWORD = null;

	private Method METHOD_GET_ADMIN_USERNAME = null;

	/**
	 * The weblogic server this deployment helper is associated to.
	 */
	private WeblogicServer weblogicServer = null;

	/**
	 * Server information object.
	 */
	private ServerInfo info;

	/**
	 * Credential to use to authenticate to the WebLogic server.
	 */
	private CredentialInfo cred;

	/**
	 * <code>WebLogicDeploymentManager</code> creation URI.
	 */
	private String uri;

	/**
	 * Jsr-88 deployment factory.
	 */
	private DeploymentFactory factory;

	/**
	 * Jsr-88 deployment manager.
	 */
	private WebLogicDeploymentManager manager;

	/**
	 * Jsr-88 target array.
	 */
	private Target[] targets;

	/**
	 * Thread context to cache JNDI context content.
	 */
	private ThreadContext context;

	/**
	 * Deploy name to one TargetModuleID per target. Null means not loaded: getTargetModuleID then
	 * loads it from the server. releaseDeploymentManager sets it to null, and so does
	 * clearModuleNameCache when a reload fails. The map itself is synchronized; the lists inside
	 * it are plain ArrayLists.
	 */
	private Map<String, ArrayList<TargetModuleID>> mapModuleNameToId;

	/**
	 * Holds the JNDI system properties removed by prepareJNDI until unprepareJNDI puts them back.
	 */
	private class ThreadContext
	{
		/**
		 * Previous value of each JNDI property that was set when it was cleared; unset properties
		 * have no entry. Null once restored.
		 */
		private Map<String, String> swapJNDI;
	}

	/**
	 * Created by initialize; getWlsJMXHelper calls initialize again while it is null. fastSwap
	 * reads the domain version through it, and validateRemote reads the domain name, version and
	 * root directory.
	 */
	private WlsJMXHelper wlsJMXHelper = null;
	
	private WlsSharedLibraryDeploymentHelper sharedLibraryHelper = null;

	/**
	 * Set when getDeploymentManager creates a manager and cleared only by disconnect, so
	 * disconnect does its work once per created manager.
	 */
	private boolean isConnected = false;
	
	/**
	 * Base options for every deployment call: the nonexclusive lock is turned off and the server's
	 * deployment timeout is treated as minutes, so a timeout of 5 becomes 5 * 60 * 1000 = 300000
	 * milliseconds.
	 */
	DeploymentOptions getDeploymentOptions()
    {
		DeploymentOptions deploymentOptions = null;
		deploymentOptions = new DeploymentOptions();
		deploymentOptions.setUseNonexclusiveLock(false);
		
		int timeout = weblogicServer.getDeploymentTimeout().intValue() * 60 * 1000;
		deploymentOptions.setTimeout(timeout);
		
        return deploymentOptions;
    }
	
	/**
	 * Same options with the application name added; several calls, undeploy among them, pass no
	 * TargetModuleIDs and identify the application only through this name.
	 */
	DeploymentOptions getDeploymentOptions(String moduleName)
    {
		DeploymentOptions options = getDeploymentOptions();
		options.setName(moduleName);
		
		int timeout = weblogicServer.getDeploymentTimeout().intValue() * 60 * 1000;
		options.setTimeout(timeout);
		
        return options;
    }
	
	/**
	 * Options for a shared library: name, then spec and implementation version strings only when
	 * those versions are non-null, and the library flag set.
	 */
	DeploymentOptions getLibDeploymentOptions(String libName, Version specVersion,
			Version implVersion)
    {
		DeploymentOptions options = getDeploymentOptions(libName);
		if( specVersion != null )
        {
			options.setLibSpecVersion(specVersion.toString() );
        }
		if( implVersion != null )
        {
			options.setLibImplVersion(implVersion.toString());
        }
		options.setLibrary(true);
		
		int timeout = weblogicServer.getDeploymentTimeout().intValue() * 60 * 1000;
		options.setTimeout(timeout);
		
        return options;
    }
	
	/**
	 * Takes credentials from the server object for a remote server and from the domain directory
	 * otherwise, then builds all connection state. If the server or its ServerInfo is null it logs
	 * and returns with every field as before. A CoreException from reading the admin credentials
	 * is printed and ends the set-up at that point, so the fields assigned later keep their
	 * previous values.
	 */
	public void initialize( WeblogicServer server )
    {
		// The WebLogic deployment classes are loaded under the thread context class loader, so
		// this class's own loader is put in place for the whole set-up and the caller's loader is
		// restored in finally.
		ClassLoader savedThreadLoader = Thread.currentThread()
				.getContextClassLoader();
		Thread.currentThread().setContextClassLoader(
				this.getClass().getClassLoader());

		try
		{
			synchronized( INIT_LOCK )
			{
				if( server == null || server.getServerInfo() == null )
                {
					LoggingService.logDebug( "oracle.eclipse.tools.weblogic","error initialize publisher" ); //$NON-NLS-1$ //$NON-NLS-2$
					return;
				}

				weblogicServer = server;

				String userName = null;
				String passWord = null;

				if( server.isRemote() )
				{
					userName = server.getUsername();
					passWord = server.getPassword();
				}
				else
				{
					// A local server's credentials come from the domain at getDomainPath for this
					// server name, through the helper class found by initDomainInfoHelper; both
					// are null when that class or its methods cannot be found.
					userName = getAdminUsername( server.getDomainPath()
							.toOSString(), server.getServerInfo()
							.getServerName() );
					passWord = getAdminPassword( server.getDomainPath()
							.toOSString(), server.getServerInfo()
							.getServerName() );
				}

				info = server.getServerInfo();

				cred = new CredentialInfo( userName, passWord );

				uri = MANAGER_URI_PROTO + info.getHostName()
						+ ":" + info.getPortNumber(); //$NON-NLS-1$				

				// Clears the JNDI system properties now; they stay cleared until
				// disposeDeploymentManager hands this context to unprepareJNDI.
				context = new ThreadContext();
				prepareJNDI( context );

				initJ2EEModuleType();
				initModuleType();

				wlsJMXHelper = new WlsJMXHelper();
				
				// JMX connects to the same host and port as the deployer URI, with the port passed
				// as a string.
				wlsJMXHelper.initializeJMX( info.getHostName(), "" + info.getPortNumber(), //$NON-NLS-1$
						userName, passWord );
				
				// Created last because it receives this helper and may call back into it.
				sharedLibraryHelper = new WlsSharedLibraryDeploymentHelper( this );
			}
		}
		catch( CoreException e )
		{
			e.printStackTrace();
		}
		finally
		{
			Thread.currentThread().setContextClassLoader(savedThreadLoader);
		}
	}

	/**
	 * Does nothing unless a manager was created since the last disconnect. Otherwise it releases
	 * the manager, which also drops the targets and the module cache, then closes the JMX and
	 * shared-library connections.
	 */
	public void disconnect()
	{
		if( isConnected == false )
        {
			return;
        }
		
		isConnected = false;
		LoggingService.logDebug( "oracle.eclipse.tools.weblogic","Disconnect from WebLogic server:[" + weblogicServer.getHostname() + "]" ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				
		releaseDeploymentManager();
		
		if( wlsJMXHelper != null )
        {
			wlsJMXHelper.disconnect();			
        }
		sharedLibraryHelper.disconnect();
	}

	private void initJ2EEModuleType()
	{
		ModuleType[] J2EEModuleTypes =
		{ ModuleType.EAR, ModuleType.EJB, ModuleType.WAR, ModuleType.RAR };

		ALL_J2EE_MODULE_TYPES = J2EEModuleTypes;
	}

	/**
	 * Copies WebLogic's module type table so that index i of ALL_MODULE_TYPES matches entry i of
	 * the table. Any exception is printed; the array may then be null or only partly filled.
	 */
	private void initModuleType()
	{
		try
		{
			Object[] list = WebLogicModuleType.UNKNOWN.getEnumValueTable();
			ALL_MODULE_TYPES = new ModuleType[list.length];
			for( int i = 0; i < list.length; i++ )
			{			
				Object obj = list[ i ];
				
				if( obj instanceof ModuleType )
                {
					ALL_MODULE_TYPES[ i ] = (ModuleType) list[ i ];
                }
				else
                {
					ALL_MODULE_TYPES[ i ] = null;
                }
			}
		}
		catch( SecurityException e )
		{
			e.printStackTrace();
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}

	/**
	 * Only logs; nothing is prepared here, since the manager is created on first use by the
	 * deployment calls.
	 */
	public void deployStart( IProgressMonitor monitor ) throws CoreException
	{

		LOG.logDebug( CorePlugin.createInfoStatus( "Publishing beginning." ) ); //$NON-NLS-1$
	}

	public void deployFinish( IProgressMonitor monitor )
	{
		LOG.logDebug( CorePlugin.createInfoStatus( "Publishing finished." ) ); //$NON-NLS-1$
	}

	/**
	 * Drops the targets and the module cache so that the next call queries the server again, then
	 * releases the manager and restores the JNDI properties. manager and context are cleared in
	 * finally, so they are reset even if disposal throws.
	 */
	private void releaseDeploymentManager()
	{
		ClassLoader savedThreadLoader = Thread.currentThread()
				.getContextClassLoader();
		Thread.currentThread().setContextClassLoader(
				this.getClass().getClassLoader());
		
		// Setting the system property debug.wlsDeployment to "true" prints which thread releases
		// the manager.
		if( "true".equals( System.getProperty( "debug.wlsDeployment" ) ) ) //$NON-NLS-1$ //$NON-NLS-2$
        {
			System.out.println("release DeploymentManager in thread " + Thread.currentThread().getName() ); //$NON-NLS-1$
        }
		
		try
		{
			
			targets = null;
			mapModuleNameToId = null;

			if( manager != null )
			{
				disposeDeploymentManager( manager, context );
			}
		}
		finally
		{
			manager = null;
			context = null;
			Thread.currentThread().setContextClassLoader(savedThreadLoader);
		}
	}

	/**
	 * Distributes the module to the server and starts it, using
	 * <code>distribute()</code> and <code>start()</code>.
	 */
	public void distributeAndStart( IWeblogicModule module,
			IProgressMonitor monitor ) throws CoreException
	{
		// The task is sized at 300 units; the worked calls below add up to 5 + 30 + 50 + 20 = 105.
		monitor.beginTask( NLS.bind( Messages.publishingModule, module
				.getDeployName() ), 300 );
		monitor.subTask( CorePlugin.getString( "msgPublishDeployModule", //$NON-NLS-1$
				new Object[]
				{ module.getDeployName() } ) );
		
		ClassLoader savedThreadLoader = Thread.currentThread()
				.getContextClassLoader();
		Thread.currentThread().setContextClassLoader(
				this.getClass().getClassLoader());
		
		try
		{		
			WebLogicDeploymentManager dm = getDeploymentManager( monitor );
			// Looks up the deploy name in the module cache, loading the cache from the server on
			// first use.
			TargetModuleID[] id = getTargetModuleID( module.getDeployName(),
					monitor );
	
			// A non-null result means the name is already deployed. Cached lists always hold at
			// least one id, so this test matches the length check used in deploy.
			if( id != null )
            {
				String msg = CorePlugin.getString(
						"errorPublishModuleAlreadyExist", new Object[] //$NON-NLS-1$
						{ module.getDeployName() } );
				throw new CoreException( CorePlugin.createErrorStatus( msg ) );
            }

			monitor.worked( 5 );
			
			try
			{
				// Shared libraries the module uses are deployed first. When that changes anything,
				// the cache is reloaded so that the new library names are known.
				boolean changed = sharedLibraryHelper.deployAllLibraryModules( module, monitor );
				if( changed )
				{
					clearModuleNameCache();
				}
				
				monitor.worked( 30 );
	
				// The module must be an IWeblogicDeployableModule; its deployment path on disk is
				// what gets distributed.
				File root = ( (IWeblogicDeployableModule) module )
						.getDeploymentPath().toFile();
	
				LOG.logDebug( CorePlugin
						.createInfoStatus( "***dm.distribute (deploy) " + module.getDeployName() ) ); //$NON-NLS-1$
				
				// This local array hides the field of the same name; getTargets returns the cached
				// targets, creating them on first use.
				Target[] targets = getTargets( monitor );
				DeploymentOptions options = getDeploymentOptions();
				
				// Distribute uses the base options and no deployment plan; watch gets the monitor
				// before the result ids are read.
				ProgressObject po = dm.distribute( targets, root, null, options );
				DeploymentProgressListener dpl = new DeploymentProgressListener(
							po, weblogicServer );
					
				dpl.watch( monitor );
	
				TargetModuleID[] tmids = po.getResultTargetModuleIDs();
				// Records the new ids so that later lookups find the module without querying the
				// server again.
				addToModuleNameCache( tmids );
	
				monitor.worked( 50 );
	
				if( LOG.isDebugEnabled() )
                {
					LOG.logDebug( CorePlugin.createInfoStatus( tmids[ 0 ]
							.getModuleID()
							+ " deployed successfully." ) ); //$NON-NLS-1$
                }
	
				// Distribute leaves the module stopped, so it is started here; a start failure
				// comes back wrapped in a status naming the module.
				startModule( tmids, monitor );
				
				monitor.worked( 20 );	
	
				if( LOG.isDebugEnabled() )
                {
					LOG.logDebug( CorePlugin.createInfoStatus( "Module " + module.getDeployName() + " deployed successfully." ) ); //$NON-NLS-1$ //$NON-NLS-2$
                }
	
			}
			catch( CoreException ce )
			{
				String msg = CorePlugin.getString( "errorPublishDeployModule", //$NON-NLS-1$
						new Object[]
						{ module.getDeployName() } );	
				IStatus status = CorePlugin.createMultiStatus( msg, new IStatus[]
				{ ce.getStatus() } );
				throw new CoreException( status );
			}	
		}
		finally
		{
			// The caller's loader is restored and the monitor closed whether the deployment
			// succeeded or threw.
			Thread.currentThread().setContextClassLoader( savedThreadLoader );
			monitor.done();
		}
    }

	/**
	 * Deploys the module to the server using <code>deploy()</code>.
	 */
	public void deploy( IWeblogicModule module, IProgressMonitor monitor )
			throws CoreException
	{
		// Deploys and starts the module in one deploy call, using options that carry the module
		// name. For a remote server it uploads the built archive and an optional deployment plan
		// instead of the local deployment directory.
		monitor.beginTask(NLS.bind(Messages.publishingModule, module.getDeployName()), 300);
		monitor.subTask(CorePlugin.getString("msgPublishDeployModule", new Object[]{module.getDeployName()})); //$NON-NLS-1$
		ClassLoader savedThreadLoader = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
		
		try
		{
			WebLogicDeploymentManager dm = getDeploymentManager(monitor);
			TargetModuleID[] tmids = getTargetModuleID( module.getDeployName(), monitor );
			// The same deploy name on the server makes this call fail before anything is sent.
			if( tmids != null && tmids.length > 0 )
			{
				String msg = CorePlugin.getString( "errorPublishModuleAlreadyExist", new Object[] //$NON-NLS-1$
						{ module.getDeployName() } );
				throw new CoreException( CorePlugin.createErrorStatus( msg ) );
			}
			
			monitor.worked( 5 );
			
			sharedLibraryHelper.deployAllLibraryModules( module, monitor );
			
			monitor.worked( 30 );
			
			File root = ((IWeblogicDeployableModule)module).getDeploymentPath().toFile();
	
			LOG.logDebug(CorePlugin
					.createInfoStatus("***dm.deploy (deploy) " //$NON-NLS-1$
							+ module.getDeployName()));
	
			Target[] targets = getTargets(monitor);
			DeploymentOptions options = getDeploymentOptions(module.getDeployName());
			
			File deployPlan = null;
	
			// For a remote server, file upload is switched on so that the local archive is sent,
			// and the targets come from the server's deployment_targets attribute through
			// getRemoteTargets.
			if (weblogicServer.isRemote())
			{
				dm.enableFileUploads();
				
				targets = getRemoteTargets(monitor);
	
				// Handle the deployment source
				String ext = FacetUtil.getResourceExtension(module.getModule()
						.getProject());
								
				// The archive path is the deployment path with the project's resource extension
				// appended; with the extension ".ear", a path ending in "shop" becomes "shop.ear".
				String earPath = root.getAbsolutePath() + ext;
								
				root = new File( earPath  );
				// The archive must already exist as a regular file; otherwise the call fails with
				// its path in the message before any upload.
				if( !root.exists() || !root.isFile() )
				{
					String msg = CorePlugin.getString(
							"errorPublishDeployModule", new Object[] { module.getDeployName() } ); //$NON-NLS-1$
					msg += "Application archive not found : " + earPath;
					throw new CoreException(CorePlugin
							.createErrorStatus(msg));
				}

				// Handle the deployment plan
				deployPlan = getRemoteDeployPlan( module.getModule() );
			
				traceRemoteDeployOptions(targets, root, deployPlan);
			}						
			
			// For a local server the plan stays null and root is the deployment directory.
			ProgressObject po = dm.deploy(targets, root, deployPlan, options);
			
			DeploymentProgressListener dpl = new DeploymentProgressListener(po,
					weblogicServer);

			dpl.watch(monitor);
			
			tmids = po.getResultTargetModuleIDs();
			addToModuleNameCache(tmids);
			
			monitor.worked(50);
	
			if (LOG.isDebugEnabled())
				LOG.logDebug(CorePlugin.createInfoStatus(tmids[0].getModuleID()
						+ " deployed successfully.")); //$NON-NLS-1$
						
			monitor.worked(20);
	
			if (LOG.isDebugEnabled())
				LOG.logDebug(CorePlugin.createInfoStatus("Module " //$NON-NLS-1$
						+ module.getDeployName() + " deployed successfully.")); //$NON-NLS-1$
		}
		catch( CoreException ce )
		{
			clearModuleNameCache();
			
			String msg = CorePlugin.getString(
					"errorPublishDeployModule", new Object[] //$NON-NLS-1$
					{ module.getDeployName() } );
			
			IStatus status = CorePlugin.createMultiStatus(msg, new IStatus[]
			{ ce.getStatus() });
			
			throw new CoreException(status);			
		}
		catch( IllegalStateException e )
		{
			clearModuleNameCache();
			
			String msg = CorePlugin.getString(
					"errorPublishDeployModule", new Object[] //$NON-NLS-1$
					{ module.getDeployName() + "\n" + e.getMessage() } );
			
			IStatus status = CorePlugin.createMultiStatus(msg, new IStatus[]
			{ Status.CANCEL_STATUS });
			
			throw new CoreException(status);	
		}
		catch(TargetException e)
		{
			String msg = CorePlugin.getString(
					"errorPublishDeployModule", new Object[] //$NON-NLS-1$
					{ module.getDeployName() + "\n" + e.getMessage() } );
			
			IStatus status = CorePlugin.createMultiStatus(msg, new IStatus[]
			{ Status.CANCEL_STATUS });
			
			throw new CoreException(status);	
		}
		finally
		{
			Thread.currentThread().setContextClassLoader(savedThreadLoader);
			monitor.done();
		}
	}

	/**
	 * Reads the list attribute module_deploy_options from the saved server, not from a working
	 * copy. An entry such as "name=shop,deployplan=/plans/shop.xml" gives the plan for module
	 * "shop". The first plan file that exists as a regular file is returned; a plan that is
	 * missing is logged and the search goes on; null when none is found.
	 */
	private File getRemoteDeployPlan( IModule module )
    {
		Server server = (Server)weblogicServer.getServer();
		if( server instanceof ServerWorkingCopy )
        {
			server =  (Server) ((ServerWorkingCopy) server).getOriginal();
        }
		
		// module_deploy_options entries look like: name=<module>,deployplan=<plan file>
		List<String> options = server.getAttribute( "module_deploy_options", new ArrayList<String>()); //$NON-NLS-1$
		String moduleName = module.getName();			
		for( String option : options )
        {
			// Entries are picked by substring, so "name=shop," must occur somewhere in the entry
			// text.
			if( option.indexOf( "name=" + moduleName + "," ) < 0 ) //$NON-NLS-1$ //$NON-NLS-2$
            {
				continue;
            }
			String[] kvp = option.split(","); //$NON-NLS-1$
			for( String s : kvp )
            {
				String[] kv = s.split( "=" ); //$NON-NLS-1$
				// Only parts with exactly one "=" are read; "deployplan=a=b" splits into three
				// pieces and is skipped.
				if( kv.length != 2)
                {
					continue;
                }
				if( kv[0].equals( "deployplan" ) ) //$NON-NLS-1$
                {
					String planName = kv[1];
					File f = new File( planName );
					if( f.exists() && f.isFile() )
                    {
						return f;
                    }
					else
                    {
						LOG.logDebug( CorePlugin.createWarnStatus("Deployment plan specified not found: " + f.getAbsolutePath() ) );                    
                    }
                }
            }
        }
		
		return null;
    }

	/**
	 * Deploys a ready archive under the given name. If the name is already cached the archive is
	 * redeployed over the existing ids; otherwise it is distributed and then started. The archive
	 * is not checked for existence here.
	 */
	public void deploy( String deployName, File archive, IProgressMonitor monitor )
			throws CoreException
	{
		monitor.beginTask(NLS.bind(Messages.publishingModule, deployName), 300);
		monitor.subTask(CorePlugin.getString("msgPublishDeployModule", new Object[]{deployName})); //$NON-NLS-1$
		ClassLoader savedThreadLoader = Thread.currentThread()
				.getContextClassLoader();
		Thread.currentThread().setContextClassLoader(
				this.getClass().getClassLoader());
		
		try
		{
			WebLogicDeploymentManager dm = getDeploymentManager( monitor );

			try
			{
				boolean isRedeploy = false;
				TargetModuleID[] id = getTargetModuleID( deployName, monitor );
	
				if( id != null )
                {
					isRedeploy = true;
                }
	
				// These two steps report progress only, so the totals match the other deploy
				// paths.
				monitor.worked( 5 );
	
				monitor.worked( 30 );
	
				LOG.logDebug( CorePlugin.createInfoStatus( "***dm.deploy (deploy) " + deployName ) ); //$NON-NLS-1$
				
				Target[] targets = getTargets( monitor );
				DeploymentOptions options = getDeploymentOptions(deployName);								
				
				if( weblogicServer.isRemote() )
                {
					dm.enableFileUploads();
                }
				
				ProgressObject po = null;							
				if( isRedeploy == false )
				{
					// A new name is distributed with a named options object, and the resulting ids
					// are cached before being started.
					po = dm.distribute( targets, archive, null, options );
					DeploymentProgressListener dpl = new DeploymentProgressListener(
									po, weblogicServer );
					dpl.watch( monitor );
	
					monitor.worked( 50 );
					TargetModuleID[] tmids = po.getResultTargetModuleIDs();
					addToModuleNameCache( tmids );
					// Started directly on the manager, so a start failure is not wrapped in the
					// message used by startModule.
					po = dm.start( tmids );
					dpl = new DeploymentProgressListener( po, weblogicServer );
					dpl.watch( monitor );
				
					if( LOG.isDebugEnabled() )
						LOG.logDebug( CorePlugin.createInfoStatus( tmids[ 0 ]
								.getModuleID()
								+ " deployed successfully." ) ); //$NON-NLS-1$
				}
				else
				{
					monitor.worked( 50 );
					// The cast to File picks the redeploy overload that takes an archive, a plan
					// and options; no plan is given.
					po = dm.redeploy( id, archive, (File)null, options );
					DeploymentProgressListener dpl = new DeploymentProgressListener( po, weblogicServer );
					dpl.watch( monitor );
				}
				
				
				monitor.worked( 20 );
	
				if( LOG.isDebugEnabled() )
                {
					LOG
							.logDebug( CorePlugin
									.createInfoStatus( "Module " + archive + " deployed successfully." ) ); //$NON-NLS-1$ //$NON-NLS-2$
                }
			}
			catch( CoreException ce )
			{
				// On failure the cache is reloaded from the server and the error names the archive
				// rather than the deploy name.
				clearModuleNameCache();
				String msg = CorePlugin.getString("errorPublishDeployModule", new Object[] //$NON-NLS-1$
						{ archive } );
				
				IStatus status = CorePlugin.createMultiStatus(msg, new IStatus[]
				{ ce.getStatus() });
				
				throw new CoreException(status);			
			}
			catch( IllegalStateException e )
			{
				clearModuleNameCache();
				
				String msg = CorePlugin.getString(
						"errorPublishDeployModule", new Object[] //$NON-NLS-1$
						{ archive + "\n" + e.getMessage() } );
				
				IStatus status = CorePlugin.createMultiStatus(msg, new IStatus[]
				{ Status.CANCEL_STATUS });
				
				throw new CoreException(status);	
			}
		}

		finally
		{
			Thread.currentThread().setContextClassLoader(savedThreadLoader);
			monitor.done();		
		}
	}

	public void deployAutoGenerateEarApplication(Server server,
			List<IWeblogicModule> modules, IProgressMonitor monitor )
			throws CoreException
	{
		if( weblogicServer.isRemote() )
        {
			return;
        }
			
		// The behaviour adapter is loaded before the class loader swap and supplies the
		// split-source setting and the ServerInfo used below.
		WeblogicServerBehaviour weblogicServerBehavior = (WeblogicServerBehaviour) server
				.loadAdapter(WeblogicServerBehaviour.class, monitor);

		ClassLoader savedThreadLoader = Thread.currentThread()
				.getContextClassLoader();
		Thread.currentThread().setContextClassLoader(
				this.getClass().getClassLoader());

		try
		{
			boolean hasStandAloneWebModule = false;
			for( IWeblogicModule module : modules )
			{
				// Cancellation returns before anything has been deployed; finally still restores
				// the loader and closes the monitor.
				if( monitor.isCanceled() )
                {
					return;
                }
				
				// Only standalone WAR modules whose kind is not 3 count; libraries are deployed
				// for those among them that have a web facet.
				if( module instanceof WeblogicStandaloneWARModule
						&& module.getKind() != 3 )
				{
					hasStandAloneWebModule = true;
					if( FacetUtil.hasWebFacet( module.getModule() ) )
					{
						sharedLibraryHelper.deployAllLibraryModules(module, monitor);						
					}				
				}
			}
			
			String deployName = "_auto_generated_ear_"; //$NON-NLS-1$
			// The task is started only after the library loop, so that loop reports against
			// whatever task the monitor already had.
			monitor.beginTask(NLS.bind(Messages.publishingModule, deployName), 300);
			monitor.subTask(CorePlugin.getString("msgPublishDeployModule", new Object[]{deployName})); //$NON-NLS-1$
			WebLogicDeploymentManager dm = getDeploymentManager( monitor );
			TargetModuleID[] id = getTargetModuleID( deployName, monitor );			
		
			if( id != null && id.length > 0 )
			{
				try
					{
								undeploy(deployName, monitor);			
								
								// If no applications exist, remove the auto-generated EAR directory.
								if( server.getModules().length == 0 )
								{
									IPath dirPath = ServerLaunchUtils
				                            .getAutoGeneratedEarPath( server );
									File dir = dirPath.toFile();
									FileUtil.deleteDirectory(dir, monitor);							
								}
								clearModuleNameCache();
					}
				catch( CoreException e )
				{
					LOG
							.logDebug( CorePlugin
									.createInfoStatus( "undeploy exception  " + e.toString() ) ); //$NON-NLS-1$
				}
			}
							
			String deployName2 = "_workshop_auto_generated_ear_"; //$NON-NLS-1$
			// An application left under the older name _workshop_auto_generated_ear_ is removed
			// too, with failures only logged.
			id = getTargetModuleID( deployName2, monitor );
			// undeploy the previously generated _workshop_auto_generated_ear_
	
			if( id != null )
			{
				try
				{
					undeploy(deployName2, monitor);
				}
				catch (CoreException e)
				{
					LOG
							.logDebug(CorePlugin
									.createInfoStatus("undeploy exception  " + e.toString())); //$NON-NLS-1$
				}
			}
	
			// Without a standalone web module there is nothing to bundle, and the method ends
			// after the clean-up above.
			if( hasStandAloneWebModule == false )
			{
				return;
			}
			
		monitor.worked( 5 );
		
		// Bundling into the EAR happens only in split-source mode.
		if( !weblogicServerBehavior.isDeployInSplitSrcMode() )
        {
			return;			
        }
		
	 	try		
	 	{				
			// undeploy the standalone web modules that are already on the server
			for( Iterator it = modules.iterator(); it.hasNext(); )
			{
				IWeblogicModule module = (IWeblogicModule) it.next();
				TargetModuleID[] mid = getTargetModuleID(module.getDeployName(),
						monitor);
				if( mid != null && mid.length > 0 )
				{
					if( module instanceof WeblogicStandaloneWARModule )
					{
						try
						{
							LOG.logDebug(CorePlugin
									.createInfoStatus("Undeploy module " + module.getDeployName())); //$NON-NLS-1$
							undeploy(module.getDeployName(), ProgressUtil
									.getSubMonitorFor(monitor, 100));
						}
						catch (CoreException e)
						{
							LOG.logDebug(CorePlugin
									.createInfoStatus("undeploy exception  " + e.toString())); //$NON-NLS-1$
						}
					}
				}
			}
			
			monitor.worked( 30 );

			IPath path = server.getTempDirectory();
			ServerInfo serverInfo = weblogicServerBehavior.getServerInfo();
			// The EAR directory is the server's temporary directory, then the domain name, then
			// _auto_generated_ear_.
			IPath dirPath = path.append(serverInfo.getDomainName()).append(
					"_auto_generated_ear_"); //$NON-NLS-1$
			File root = dirPath.toFile();

			LOG
					.logDebug(CorePlugin
							.createInfoStatus("***dm.distribute (deploy) module " + deployName)); //$NON-NLS-1$
	
			// Distributed with the base options, which carry no name, to the cached targets; the
			// result ids are cached and then started.
			ProgressObject po = dm.distribute( getTargets( monitor ), root, null, getDeploymentOptions() );
			DeploymentProgressListener dpl = new DeploymentProgressListener( po, weblogicServer );

			dpl.watch( monitor );
	
			TargetModuleID[] tmids = po.getResultTargetModuleIDs();
			
			addToModuleNameCache( tmids );
			monitor.worked( 50 );
	
			if( LOG.isDebugEnabled() )
            {
				LOG.logDebug( CorePlugin.createInfoStatus( tmids[ 0 ]
						.getModuleID()
						+ " deployed successfully." ) ); //$NON-NLS-1$
            }
			startModule( tmids, monitor );						
			monitor.worked( 20 );
			
			if( LOG.isDebugEnabled() )
            {
				LOG.logDebug( CorePlugin.createInfoStatus( "Module " + deployName + " deployed successfully." ) ); //$NON-NLS-1$ //$NON-NLS-2$
            }
	 	}
	 	catch( CoreException ce )
		{						
			String msg = CorePlugin.getString(
					"errorPublishDeployModule", new Object[] //$NON-NLS-1$
					{ deployName } );
			IStatus status = CorePlugin.createMultiStatus(msg, new IStatus[]
			{ ce.getStatus() });
			throw new CoreException(status);
		}
		catch( Exception e )
		{					
			String msg = CorePlugin.getString(
					"errorPublishDeployModule", new Object[] //$NON-NLS-1$
					{ deployName } );
			IStatus status = CorePlugin.createErrorStatus(msg, e);
			throw new CoreException( status );
		}			
		
	 }
	 finally
	 {
		Thread.currentThread().setContextClassLoader( savedThreadLoader );
		monitor.done();
	 }				
	}

	public void redeploy( IWeblogicModule module, IProgressMonitor monitor )
			throws CoreException
	{
		redeploy( module, false, monitor );
	}

	/**
	 * Tries fast swap first, then chooses: a name not on the server is deployed; a non-EAR module
	 * is redeployed under its ids; an EAR not itself marked for redeploy has only its marked
	 * children redeployed; an EAR marked for full redeploy is undeployed and deployed again; any
	 * other EAR is redeployed whole. Remote servers upload the archive, and a changed target set
	 * leads to undeploy and deploy.
	 */
	public void redeploy( IWeblogicModule module, boolean canUseFastSwap,
			IProgressMonitor monitor ) throws CoreException
	{
		monitor.beginTask(NLS.bind(Messages.publishingModule, module.getDeployName()), 300);
		monitor.subTask(CorePlugin.getString("msgPublishRedeployModule", new Object[]{module.getDeployName()})); //$NON-NLS-1$
		LOG.logDebug(CorePlugin
				.createInfoStatus("***dm.redeploy (redeploy) " //$NON-NLS-1$
						+ module.getDeployName()));
		ClassLoader savedThreadLoader = Thread.currentThread()
				.getContextClassLoader();
		Thread.currentThread().setContextClassLoader(
				this.getClass().getClassLoader());
		
		try
		{
			// fastSwap is tested last, so it runs only for a local server, with swap allowed and
			// no full redeploy; when it returns false, the normal redeploy below runs.
			if( weblogicServer.isRemote() == false && canUseFastSwap &&
					!module.fullRedeploy() && fastSwap(module, monitor ) )
			{
				return;
			}				
			
			WebLogicDeploymentManager dm = getDeploymentManager(monitor);
			TargetModuleID[] id = getTargetModuleID(module.getDeployName(), monitor );
			
			// A module missing from the cache is deployed with a 100-unit sub-monitor instead.
			if( id == null || id.length == 0 )
			{
				LOG
						.logDebug(CorePlugin
								.createInfoStatus("Module " + module.getDeployName() + " not found on server.  Deploying.")); //$NON-NLS-1$ //$NON-NLS-2$
				deploy(module, ProgressUtil.getSubMonitorFor(monitor, 100));
				return;
			}
			
			sharedLibraryHelper.deployAllLibraryModules(module, monitor);
	
			monitor.worked( 30 );

			File root = null;
			TargetModuleID[] tmids = id;
			// Non-EAR modules take no special step and go straight to the whole-module redeploy
			// below.
			if( !( module instanceof WeblogicEARModule ) )
			{
				// non-EAR modules are redeployed with their own ids
			}
			else if( !module.redeploy() )
			{
				Set<TargetModuleID> set = new HashSet<TargetModuleID>();
				for( IWeblogicModule child : module.getChildModules() )
				{
					if( child.redeploy() )
					{
						// A child is redeployed as a WAR under its deploy name, or as an EJB under
						// that name plus ".jar"; an EJB child "orders" becomes "orders.jar".
						ModuleType type = ModuleType.WAR;
						String childName = child.getDeployName();
						if (ModuleUtil.isEJBModule(child.getModule()) )
						{
							childName = childName + ".jar"; //$NON-NLS-1$
							type = ModuleType.EJB;
						}
						LOG
								.logDebug(CorePlugin
										.createInfoStatus("***dm.createTargetModuleID (redeploy) " + childName)); //$NON-NLS-1$

						// The child id is built under the application's first id, so the server
						// redeploys just that part of the EAR.
						TargetModuleID child_id = dm.createTargetModuleID(
								id[ 0 ], childName, type );

						LOG.logDebug(CorePlugin
								.createInfoStatus("***dm.redeploy (redeploy) " + childName)); //$NON-NLS-1$
						set.add(child_id);

						try
						{
							// No archive or plan is passed, so the child is redeployed from where
							// the server already has it.
							ProgressObject po = dm.redeploy(
									new TargetModuleID[]
									{ child_id }, null, (File) null );
							
							DeploymentProgressListener dpl = new DeploymentProgressListener(
											po, weblogicServer );
							
							dpl.watch( monitor );
							TargetModuleID[] tmids1 = po
									.getResultTargetModuleIDs();
							addToModuleNameCache(tmids1);
							monitor.worked( 80 );
						}
						catch( CoreException ce )
						{
							String msg = CorePlugin
									.getString(
											"errorPublishRedeployChildModule", new Object[] //$NON-NLS-1$
											{ module.getDeployName(), childName } );
							IStatus status = CorePlugin.createMultiStatus(msg,
									new IStatus[]
									{ ce.getStatus() } );
							throw new CoreException( status );
						}
					}
				}
				// A child-only redeploy ends here, without the startModule call made after a
				// whole-module redeploy.
				return;
			}
			else
			{ // is EAR
				if( module.fullRedeploy() )
				{
					// full redeploy: undeploy the application and deploy it again.
					undeploy(module, ProgressUtil.getSubMonitorFor( monitor, 100 ) );
					deploy(module, ProgressUtil.getSubMonitorFor( monitor, 100 ) );
					return;
				}
				LOG
						.logDebug(CorePlugin
								.createInfoStatus("***dm.redeploy (redeploy) " + id[ 0 ].getModuleID())); //$NON-NLS-1$
			}
			
			File deployPlan = null;
			if( weblogicServer.isRemote() )
			{
				root = ( (IWeblogicDeployableModule) module )
						.getDeploymentPath().toFile();
				dm.enableFileUploads();
				Target[] remoteTargets = getRemoteTargets(monitor);
				// When the configured remote targets differ from those the module is on now, the
				// module is undeployed and deployed again so that it moves to the new targets; an
				// empty target list skips this check.
				if( remoteTargets.length > 0 && isTargetChanged(tmids, remoteTargets) )
				{
					undeploy(module, ProgressUtil.getSubMonitorFor( monitor, 100 ) );
					deploy(module, ProgressUtil.getSubMonitorFor( monitor, 100 ) );
					return;
				}			
				
				String ext = FacetUtil.getResourceExtension( module.getModule()
						.getProject() );
				String earPath = root.getAbsolutePath() + ext;
				// The archive path is built the same way as in deploy: deployment path plus the
				// project's resource extension.
				root = new File( earPath );
		
				if( !root.exists() || !root.isFile() )
				{
					String msg = CorePlugin.getString(
							"errorPublishDeployModule", new Object[]             //$NON-NLS-1$
							{ module.getDeployName() } );
					throw new CoreException( CorePlugin.createErrorStatus( msg ) );
				}	
				deployPlan = getRemoteDeployPlan( module.getModule() );				
				
				traceRemoteDeployOptions(tmids, root, deployPlan);
			}
			
			// A local redeploy passes null for both root and plan, so the server reloads the
			// application from its present source.
			ProgressObject po = dm.redeploy( tmids, root, deployPlan );
			DeploymentProgressListener dpl = new DeploymentProgressListener(po, weblogicServer);
			dpl.watch( monitor );

			tmids = po.getResultTargetModuleIDs();
			addToModuleNameCache(tmids);
			
			monitor.worked(80);
			
			startModule( tmids, monitor );
			
		monitor.worked( 20 );
	
		if( LOG.isDebugEnabled() )
        {
			for( TargetModuleID deployid : tmids )
            {
				LOG.logDebug( CorePlugin.createInfoStatus( deployid.getModuleID()
					+ " redeployed successfully." ) ); //$NON-NLS-1$
            }
        }
		}
		catch( CoreException ce )
		{
			// A failed redeploy reloads the cache from the server before reporting.
			clearModuleNameCache();
			String msg = CorePlugin.getString(
					"errorPublishRedeployModule", new Object[] //$NON-NLS-1$
					{ module.getDeployName() } );
			IStatus status = CorePlugin.createMultiStatus(msg, new IStatus[]
			{ ce.getStatus() });
			throw new CoreException(status);
		}
		catch( IllegalStateException e )
		{
			clearModuleNameCache();
			String msg = CorePlugin.getString(
					"errorPublishDeployModule", new Object[] //$NON-NLS-1$
					{ module.getDeployName() + "\n" + e.getMessage() } );
			IStatus status = CorePlugin.createMultiStatus(msg, new IStatus[]
			{ Status.CANCEL_STATUS });
			
			throw new CoreException(status);		
		}
		finally
		{
			Thread.currentThread().setContextClassLoader(savedThreadLoader);
			monitor.done();	
		}
	}
	
	/**
	 * Compares target names only, as sets, so order and duplicates do not matter. A module on
	 * AdminServer with new targets AdminServer and ms1 gives sets that differ, so the result is
	 * true.
	 */
	private boolean isTargetChanged( TargetModuleID[] tmids, Target[] newTargets )
    {
		// Target[] targets ==>String serverName
		HashSet<String> newTagetsSet = new HashSet<String>();
		for( Target t : newTargets )
		{
			newTagetsSet.add( t.getName() );
		}
		
		HashSet<String> targetsSet = new HashSet<String>();
		for( TargetModuleID mid : tmids )
		{
			Target t = mid.getTarget();
			targetsSet.add( t.getName() ); 
		}
		
		boolean ret = targetsSet.equals( newTagetsSet );
	
		return !ret;
    }

	/**
	 * Logs the remote deployment as target, source and plan lines, the plan line only when a plan
	 * is set.
	 */
	private void traceRemoteDeployOptions( Object[] targets, File root, File deployPlan )
    {
		StringBuilder command = new StringBuilder();
		
		command.append( "Deploy application to remote server with option:" );
		command.append( "\n" ); //$NON-NLS-1$
		command.append( "-target " + Arrays.toString( targets ) );
		command.append( "\n" ); //$NON-NLS-1$
		command.append( "-source " + root.getAbsolutePath() ); //$NON-NLS-1$
		command.append( "\n" ); //$NON-NLS-1$			
		if( deployPlan != null )
        {
			command.append( "-plan " + deployPlan.getAbsolutePath() ); //$NON-NLS-1$			
        }		
		
		LOG.logDebug( CorePlugin.createInfoStatus( command.toString() ) );    
    }

	
	
	/**
	 * Returns true only when the server supports fast swap, the EAR's settings allow it and every
	 * swap task run reports success. Any exception is logged and gives false, and redeploy then
	 * falls back to a normal redeploy.
	 */
	private boolean fastSwap(IWeblogicModule module, IProgressMonitor monitor )
    {
		JMXConnector connector = null;
		
		try 
        {			
			FastSwapTask task = new FastSwapTask();
			
			WlsJMXHelper helper = (WlsJMXHelper)getWlsJMXHelper();
			
			String domainVersion = helper.getDomainAttribute( "DomainVersion" ); //$NON-NLS-1$			
			String[] version = domainVersion.split( "\\." ); //$NON-NLS-1$
			if( version.length < 2 )
            {
				return false;
            }
			
			float wlsVersion = Float.valueOf( version[0] + "." + version[1] );
			// The float 10.3f widens to slightly more than the double 10.3, so version 10.3 itself
			// passes this test.
			if( wlsVersion < 10.3 )
            {
				return false;
            }
												
			if( !checkFastSwapSettingOnEar( module ) )
            {
				return false;                
            }			
						
			connector = helper.getJMXConnector();
			task.setJMXConnector( connector );			
			task.setApplication( module.getDeployName() );
						
			boolean ret = true;
			// With children, only those marked for redeploy are swapped. The first marked EJB
			// child runs one application-wide swap and returns at once; web children are swapped
			// one by one as submodules. If no child is marked, no task runs and true is returned.
			if( module.getChildModules().size() > 0 )
            {
				for( IWeblogicModule childModule : module.getChildModules() )
                {
					if( childModule.redeploy() )
                    {
						IModule m = childModule.getModule();
						// EJB modules are swapped at application level, not as a submodule.
						if( ModuleUtil.isEJBModule( m ) )
                        {
							task.setModule(null);							
							ret &= task.execute();
							return ret;
                        }
						
						String subModule = childModule.getDeployName();
						task.setModule( subModule );
						ret &= task.execute();
                    }
                }
				return ret;
            }

			// A module without children is swapped as a whole application.
			ret &= task.execute();
			return ret;
        } 
		catch (Exception e) 
        {
			String msg = CorePlugin.getString("errorFastswapModule", new Object[]{module.getDeployName()});	
			LoggingService.logException( "oracle.eclipse.tools.weblogic",e, msg ); //$NON-NLS-1$
			return false;
        }
    }
		
	 /**
	  * Fast swap is refused only when a child marked for redeploy is an EJB module and the EAR
	  * project's WebLogic application descriptor has fast swap disabled; in every other case this
	  * returns true.
	  */
	 private boolean checkFastSwapSettingOnEar( IWeblogicModule module )
	 {
		for( IWeblogicModule child : module.getChildModules() )
		{
			IModule m = child.getModule();
			// Only need to check for EJB modules
			if( child.redeploy() && ModuleUtil.isEJBModule( m ) )
			{
				IProject project = module.getModule().getProject();
				
				IWebLogicAppDescriptor appDesc = WebLogicDescriptorFactory.getAppDescriptor( project );
				IFastSwapSettings fastSwap = appDesc.getFastSwapSettings();		
								
				if( !fastSwap.isEnabled().content() )
                {
					return false;
                }
			}
		}
		return true;
	 }

	
	/**
	 * Stops one module. A failure is logged at info level and not thrown, so a caller goes on as
	 * if the stop had worked.
	 */
	private void stopModule( TargetModuleID id , IProgressMonitor monitor)
			throws CoreException
	{
		try
		{
			monitor.subTask(CorePlugin
					.getString("msgPublishStopModule", new Object[]{id.getModuleID()})); //$NON-NLS-1$
			WebLogicDeploymentManager dm = getDeploymentManager( monitor );
			LOG.logDebug( CorePlugin.createInfoStatus( "***dm.stop (stopModule) " + id.getModuleID() ) ); //$NON-NLS-1$
			ProgressObject po = dm.stop( new TargetModuleID[] { id } );
			DeploymentProgressListener dpl = new DeploymentProgressListener( po, weblogicServer );
			dpl.watch( monitor );
			
			if( LOG.isDebugEnabled() )
            {
				LOG.logDebug( CorePlugin.createInfoStatus( "Stopped " + id.getModuleID() ) ); //$NON-NLS-1$
            }
		}
		catch( CoreException ce )
		{
			String msg = CorePlugin.getString(
					"errorPublishStopModule", new Object[] //$NON-NLS-1$
					{ id.getModuleID() } );
			IStatus status = CorePlugin.createMultiStatus(msg, new IStatus[]
			{ ce.getStatus() });
			LOG.logInfo(status);
		}
	}

	/**
	 * Starts all given ids in one call; the first id names the module in messages. A failure is
	 * logged as a warning and then thrown wrapped.
	 */
	private void startModule( TargetModuleID[] id, IProgressMonitor monitor )
			throws CoreException
	{
		try
		{
			monitor.subTask(CorePlugin.getString("msgPublishStartModule", new Object[]{id[0].getModuleID()})); //$NON-NLS-1$
			WebLogicDeploymentManager dm = getDeploymentManager( monitor );
			LOG.logDebug( CorePlugin.createInfoStatus( "***dm.start (startModule) " + id[0].getModuleID() ) );					 //$NON-NLS-1$
			
			ProgressObject po = dm.start( id );
			DeploymentProgressListener dpl = new DeploymentProgressListener( po, weblogicServer );
			dpl.watch( monitor );
	
			
			if( LOG.isDebugEnabled() )
            {
				LOG.logDebug( CorePlugin.createInfoStatus( "Started " + id[0].getModuleID() ) ); //$NON-NLS-1$
            }
		}
		catch( CoreException ce )
		{
			LOG.log( CorePlugin.createWarnStatus( "***Failed to start module " + id[0].getModuleID(), ce ) ); //$NON-NLS-1$
		
			String msg = CorePlugin.getString(
					"errorPublishStartModule", new Object[] //$NON-NLS-1$
					{ id[0].getModuleID() } );
			IStatus status = CorePlugin.createMultiStatus(msg, new IStatus[]
			{ ce.getStatus() });
			throw new CoreException(status);
		}
	}

	/**
	 * Finds the module under its deploy name, then under that name plus ".ear" for a jst.ear
	 * module or ".war" for a jst.web module, so "shop" is also tried as "shop.ear". Returns false
	 * when neither name is on the server.
	 */
	public boolean undeploy( IWeblogicModule module, IProgressMonitor monitor )
			throws CoreException
	{
		String moduleName = module.getDeployName();
		TargetModuleID[] id = getTargetModuleID( moduleName, monitor );
		if( id == null || id.length == 0 )
		{
			// try with .ear and .war suffix on the module name
			// to see if it was deployed that way
			String moduleTypeId = module.getModule().getModuleType().getId();
			if( moduleTypeId.equals( "jst.ear" ) ) //$NON-NLS-1$
            {
				moduleName = moduleName + ".ear"; //$NON-NLS-1$
            }
			else if( moduleTypeId.equals( "jst.web" )) //$NON-NLS-1$
            {
				moduleName = moduleName + ".war"; //$NON-NLS-1$
            }
			id = getTargetModuleID( moduleName, monitor );
		
			if( id == null || id.length == 0 )
			{
				if( LOG.isDebugEnabled() )
                {
					LOG.logInfo( CorePlugin.createWarnStatus("Module " + moduleName + " was not found on the server.  Unable to perform undeploy." ) ); //$NON-NLS-1$ //$NON-NLS-2$
                }
				return false;
			}
		}

		return undeploy( moduleName, monitor );
	}

	/**
	 * Undeploys the application with this name. Returns false when the name is not cached or names
	 * a submodule, and true only when the server's result lists exactly this name.
	 */
	public boolean undeploy( String moduleName, IProgressMonitor monitor )
			throws CoreException
	{
		monitor.beginTask(NLS.bind(Messages.publishingModule, moduleName), 100);
		monitor.subTask(CorePlugin
				.getString("msgPublishUndeployModule", new Object[]{moduleName})); //$NON-NLS-1$
		ClassLoader savedThreadLoader = Thread.currentThread()
				.getContextClassLoader();
		Thread.currentThread().setContextClassLoader(
				this.getClass().getClassLoader());
		try
		{
			WebLogicDeploymentManager dm = getDeploymentManager( monitor );
			TargetModuleID[] id = getTargetModuleID( moduleName, monitor );
			if( id == null || id.length == 0 )
			{
				if( LOG.isDebugEnabled() &&
						!moduleName.equals("_auto_generated_ear_") ) //$NON-NLS-1$
                {
					LOG.logInfo(CorePlugin
							.createWarnStatus("Module " + moduleName + " was not found on the server.  Unable to perform undeploy." )); //$NON-NLS-1$ //$NON-NLS-2$
                }
				return false;
			}			
			else if( id[ 0 ].getParentTargetModuleID() != null )
			{
				if( LOG.isDebugEnabled() )
                {
					LOG.logDebug( CorePlugin
							.createInfoStatus( "Undeploy called on submodule " + moduleName + ".  Skipping" ) ); //$NON-NLS-1$ //$NON-NLS-2$
                }
				return false;
			}
		
			if( !weblogicServer.isRemote() )
			{
			}
		
			try
			{
				LOG.logDebug( CorePlugin
						.createInfoStatus("***dm.undeploy (undeploy) " + moduleName)); //$NON-NLS-1$
				DeploymentOptions deploymentOptions = getDeploymentOptions(moduleName);		
				// No ids are passed; the only thing identifying the application in this call is
				// the name set on the options.
				ProgressObject po = dm.undeploy( new TargetModuleID[0], deploymentOptions );
			
				DeploymentProgressListener dpl = new DeploymentProgressListener( po, weblogicServer );
				dpl.watch( monitor );
			
				TargetModuleID[] resultIDs = po.getResultTargetModuleIDs();
				if (resultIDs[0].getModuleID().equals("_auto_generated_ear_"))
				{ //$NON-NLS-1$
					clearModuleNameCache();
				}
				else
				{
					removeFromModuleNameCache(resultIDs);
				}
	
				boolean requestInResult = false;
				for (TargetModuleID resultID : resultIDs)
				{
					if (resultID.getModuleID().equals(moduleName)) {
						requestInResult = true;
						if( LOG.isDebugEnabled() )
	                    {
							LOG.logDebug(CorePlugin
									.createInfoStatus("Module " + moduleName + " was undeployed sucessfully.")); //$NON-NLS-1$ //$NON-NLS-2$
	                    }
	                    break;
					}
				}
				return requestInResult;
			}
			catch( CoreException ce )
			{
				// reload the module names and check whether the module
				// is still on the server
				clearModuleNameCache();
				id = getTargetModuleID( moduleName, monitor );
			
				if( id == null )
				{
					String msg = CorePlugin.getString( "errorPublishUndeployWarn", //$NON-NLS-1$
							new Object[]
							{ moduleName } );
					IStatus status = CorePlugin.createWarnStatus(msg, ce);
					LOG.logInfo(status);
					return true;
				}
				else
				{
					throw ce;
				}
			}
		}
		catch( CoreException ce )
		{
			if( ce.getStatus().getSeverity() == IStatus.WARNING )
			{
				String msg = CorePlugin.getString( "errorPublishUndeployModuleWarning", //$NON-NLS-1$
						new Object[] { moduleName } );
			
				IStatus status = CorePlugin.createMultiStatus( msg,
						new IStatus[]
						{ ce.getStatus() } );
			
				throw new CoreException(status);
			}
		
			String msg = CorePlugin.getString( "errorPublishUndeployModule", //$NON-NLS-1$
					new Object[]
					{ moduleName } );
			IStatus status = CorePlugin.createMultiStatus(msg, new IStatus[]
			{ ce.getStatus() });
		
			throw new CoreException(status);
		}
		finally
		{
			Thread.currentThread().setContextClassLoader(savedThreadLoader);
			monitor.done();
		}
	}

	/**
	 * With checkIfExisting the checked undeploy runs. Without it the undeploy request goes out by
	 * name with no cache lookup or submodule test, returns true when the server reports any result
	 * id, and leaves the cache untouched.
	 */
	public boolean undeploy( String moduleName, boolean checkIfExisting,
			IProgressMonitor monitor ) throws CoreException
	{
		if( checkIfExisting )
		{
			return undeploy(moduleName, monitor);
		}
		else
		{
			monitor.beginTask(NLS.bind(Messages.publishingModule, moduleName),
					100);
			monitor.subTask(CorePlugin.getString(
					"msgPublishUndeployModule", new Object[] //$NON-NLS-1$
					{ moduleName } ));
			ClassLoader savedThreadLoader = Thread.currentThread()
					.getContextClassLoader();
			Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());

			try
			{
				WebLogicDeploymentManager dm = getDeploymentManager(monitor);
			
				LOG.logDebug(CorePlugin.createInfoStatus("***dm.undeploy (undeploy) " + moduleName)); //$NON-NLS-1$
			
				DeploymentOptions deploymentOptions = getDeploymentOptions(moduleName);
				ProgressObject po = dm.undeploy( new TargetModuleID[0], deploymentOptions );
				
				DeploymentProgressListener dpl = new DeploymentProgressListener( po, weblogicServer );
				dpl.watch( monitor );
				
				TargetModuleID[] resultIDs = po.getResultTargetModuleIDs();
		
				return resultIDs.length > 0;
			}
			catch( CoreException ce )
			{
				if( ce.getStatus().getSeverity() == IStatus.WARNING )
				{
					String msg = CorePlugin.getString(
							"errorPublishUndeployModuleWarning", new Object[] //$NON-NLS-1$
							{ moduleName } );
					IStatus status = CorePlugin.createMultiStatus(msg,
							new IStatus[]
							{ ce.getStatus() });
					throw new CoreException(status);
				}
		
				String msg = CorePlugin.getString(
						"errorPublishUndeployModule", new Object[] //$NON-NLS-1$
						{ moduleName } );
				IStatus status = CorePlugin.createMultiStatus(msg, new IStatus[]
				{ ce.getStatus() });
				throw new CoreException(status);
			}
			finally
			{
				Thread.currentThread().setContextClassLoader(savedThreadLoader);
				monitor.done();
			}
		}
	}

	/**
	 * Synchronized so that concurrent calls share one manager. The manager is stored and
	 * isConnected set before createTarget runs, so a domain or server mismatch thrown there still
	 * leaves that manager in place.
	 */
	public synchronized WebLogicDeploymentManager getDeploymentManager(
			IProgressMonitor monitor ) throws CoreException
	{
		if( manager != null )
        {
			return manager;
        }
		try
		{
			manager = createDeploymentManager(context, monitor);
			isConnected = true;
			targets = createTarget(manager, monitor);
		}
		catch( DeploymentManagerCreationException dmce )
		{
			// The message names the URI and the user name; the password is not included.
			String msg = CorePlugin.getString(
				"errorDeploymentManager", new Object[] //$NON-NLS-1$
				{ uri, cred.getUsername() } );
			CoreException ce = new CoreException( CorePlugin
					.createErrorStatus(msg + "\n" + dmce.toString() ) ); //$NON-NLS-1$
			throw ce;
		}

		return manager;
	}

	/**
	 * Uses the cached factory to connect with the stored URI and credentials, and logs how long
	 * the connection took and the new manager's identity hash.
	 */
	private WebLogicDeploymentManager createDeploymentManager(
			ThreadContext context, IProgressMonitor monitor )
			throws DeploymentManagerCreationException, CoreException
	{
		if( monitor != null )
        {
			monitor.subTask( CorePlugin.getString( "msgPublishGetConnection", new Object[] //$NON-NLS-1$
						{} ) );
        }
		
		long t1 = System.currentTimeMillis();
		if( "true".equals( System.getProperty( "debug.wlsDeployment" ) ) ) //$NON-NLS-1$ //$NON-NLS-2$
        {
			System.out.println("CreateDeploymentManager in thread: " + Thread.currentThread().getName() ); //$NON-NLS-1$
        }
		DeploymentFactory factory = getDeploymentFactory();
				
		WebLogicDeploymentManager mgr = (WebLogicDeploymentManager) factory
			.getDeploymentManager( uri, cred.getUsername(), cred.getPassword() );
		
		LOG.logDebug( CorePlugin.createInfoStatus( "Creating Deployment manager..." ) );   //$NON-NLS-1$
		long t2 = System.currentTimeMillis();
		LOG.logDebug( CorePlugin.createInfoStatus( "Elapsed time " + (t2-t1) + "ms" ) ); //$NON-NLS-1$
		LOG.logDebug( CorePlugin.createInfoStatus( "Deployment manager created :[" + weblogicServer.getServer().getName() + "]@" + System.identityHashCode(mgr) ) );  //$NON-NLS-1$ //$NON-NLS-2$

		return mgr;
	}

	/**
	 * Releases the manager first and then puts the JNDI system properties back from the given
	 * context.
	 */
	private void disposeDeploymentManager( DeploymentManager mgr,
			ThreadContext ctx )
	{
		LOG.logDebug(CorePlugin.createInfoStatus("Releasing deployment manager :[" + 
				weblogicServer.getServer().getName() + "]@" + System.identityHashCode(mgr) ));
		close(mgr);
		unprepareJNDI(ctx);
	}

	/**
	 * Checks that the server reached over JMX is the domain this server stands for, then opens a
	 * deployment manager. It returns OK without checks when no JMX helper exists. Authentication
	 * problems give code 5002; mismatches and other failures give 5003; a CoreException's own
	 * status is returned as it is.
	 */
	public IStatus validateRemote( WeblogicServer server )
	{
		ClassLoader savedThreadLoader = Thread.currentThread()
				.getContextClassLoader();
		Thread.currentThread().setContextClassLoader(
				this.getClass().getClassLoader());	
		
		try
		{
			synchronized( INIT_LOCK )
			{						
				if( wlsJMXHelper != null )
				{
					// The existing manager is released first, so that the manager opened after the
					// checks is a new one.
					disconnect();
					String domainName = wlsJMXHelper.getDomainAttribute( "Name" );//$NON-NLS-1$
					
					// A null domain name is reported as not being connected to an Administration
					// Server.
					if (domainName == null)
					{
						int code = 5003;
						String msg = "Unable to validate WebLogic domain." + 
									"\nPlease make sure the running WebLogic instance is an Administration Server";
						LoggingService.logWarning( "oracle.eclipse.tools.weblogic", msg ); //$NON-NLS-1$
						return CorePlugin.createErrorStatus(msg, new Exception( "" ), code);
					}
										
					String domainVersion = wlsJMXHelper.getDomainAttribute( "DomainVersion" ); //$NON-NLS-1$
					String thisName = server.getServerInfo().getDomainName();
					String thisVersion = server.getServerInfo().getConfigVersion();
					
					if( server.isRemote() )
                    {
						IPath wlsPath = server.getWeblogicHome();
						IRuntimeComponentVersion localVersion = WlsRuntimeComponentType.detectVersion( new File( wlsPath.toPortableString() ) );
						String strLocalVersion = localVersion.getVersionString();
						if(strLocalVersion != null && domainVersion.indexOf( strLocalVersion ) < 0 )
                        {
							wlsJMXHelper.disconnect();
							int code = 5003;
							String msgTitle = "The domain version does not match the running server."; //$NON-NLS-1$
							String msg = "Server watcher[" + server.getServer().getName() + "]:" + msgTitle; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
							msg += "\nThe running domain: " + domainName + " Version: " + domainVersion;		 //$NON-NLS-1$ //$NON-NLS-2$
							msg += "\nThis domain: "  + thisName + " Version: " + strLocalVersion; //$NON-NLS-1$ //$NON-NLS-2$
							LoggingService.logInfo( "oracle.eclipse.tools.weblogic", msg ); //$NON-NLS-1$
	
							return CorePlugin.createErrorStatus(msgTitle, new Exception( msgTitle), code);
                        }
						getDeploymentManager( new NullProgressMonitor() );
						
						return CorePlugin.STATUS_OK;
                    }
						
					// A local server must match both the domain name and the configuration version
					// recorded in its ServerInfo.
					if( thisName.equals( domainName ) == false ||
							thisVersion.equals( domainVersion ) == false)					
					{
						wlsJMXHelper.disconnect();
					
						int code = 5003;
						String msgTitle = CorePlugin.getString( "errorValidateDomain",                                     //$NON-NLS-1$
								new Object[] {} );
												
						String msg = "Server watcher[" + server.getServer().getName() + "]:" + msgTitle; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						msg += "\nThe running domain: " + domainName + " Version: " + domainVersion;		 //$NON-NLS-1$ //$NON-NLS-2$
						msg += "\nThis domain: "  + thisName + " Version: " + thisVersion; //$NON-NLS-1$ //$NON-NLS-2$
						LoggingService.logInfo( "oracle.eclipse.tools.weblogic", msg ); //$NON-NLS-1$
					
						return CorePlugin.createErrorStatus(msgTitle, new Exception( msgTitle ), code); 
					}
					String domainRootDirectory = wlsJMXHelper.getDomainRootDirectory();
					
					if( domainRootDirectory == null )
                    {
						throw new Exception( CorePlugin.getString( "errorValidateDomain", new Object[] {} ) ); //$NON-NLS-1$
                    }

					// A trailing "." is removed, so "/domains/base/." becomes "/domains/base/"; a
					// lone "." is kept because of the length test.
					if( domainRootDirectory.length() > 1 &&
						domainRootDirectory.endsWith("." ) ) //$NON-NLS-1$
                    {
						domainRootDirectory = domainRootDirectory.substring( 0, domainRootDirectory.length() - 1 );
                    }
					
					File f1 = new File( domainRootDirectory );
					File f2 = new File( server.getDomainPath().toOSString() );
					
					// Canonical paths are compared, so links and relative segments do not cause a
					// false mismatch.
					if( !f1.getCanonicalPath().equals( f2.getCanonicalPath() ) )
					{
						wlsJMXHelper.disconnect();
					
						int code = 5003;
						String msgTitle = CorePlugin.getString( "errorValidateDomain",                                     //$NON-NLS-1$
								new Object[] {} );
						
						String msg = "Server watcher[" + server.getServer().getName() + "]:" + msgTitle; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						msg += "\nDomain RootDirectory retrieved from the MBean of running server is: " + domainRootDirectory; //$NON-NLS-1$
						msg += "\nDomain RootDirectory of this server: "  + f2.getAbsolutePath(); //$NON-NLS-1$
						LoggingService.logInfo( "oracle.eclipse.tools.weblogic", msg ); //$NON-NLS-1$
						
						return CorePlugin.createErrorStatus(msgTitle, new Exception( msgTitle ), code);
					}					
					getDeploymentManager( new NullProgressMonitor() );
				}
			}
		}
		catch( SecurityException e )
		{
			int code = 5002;
			String msg = CorePlugin.getString( "errorValidateConnection2", new Object[] { } ) + e.getMessage();			 //$NON-NLS-1$
			msg += CorePlugin.getString( "errorAuthenticationError", new Object[] { } ); //$NON-NLS-1$
			LoggingService.logError( "oracle.eclipse.tools.weblogic", msg ); //$NON-NLS-1$
									
			return CorePlugin.createErrorStatus( e.getMessage(), e, code );
		}		
		catch( CoreException e )
		{
			LoggingService.logError( "oracle.eclipse.tools.weblogic", e.getStatus().getMessage() ); //$NON-NLS-1$
							
			return e.getStatus();
		}
		catch( Exception e )
		{
			int code = 5003;
			String msg = CorePlugin.getString( "errorValidateDomain", new Object[] { } ); //$NON-NLS-1$
			
			CorePlugin.getLevelLog().log(CorePlugin.createErrorStatus( msg, e, code ) );
			
			return CorePlugin.createErrorStatus( msg, e, code );
		}
		finally
		{
			Thread.currentThread().setContextClassLoader(savedThreadLoader);
		}
		

		return CorePlugin.STATUS_OK;
	}

	/**
	 * Runtime errors from release are logged as warnings and not thrown, so disposal still goes on
	 * to restore the JNDI properties.
	 */
	private void close( DeploymentManager mgr )
	{
		if( mgr == null )
        {
			return;
        }
		try
		{
			mgr.release();
		}
		catch( RuntimeException re )
		{
			CorePlugin.getLevelLog().log( CorePlugin.createWarnStatus("", re) ); //$NON-NLS-1$
		}
	}

	/**
	 * The factory is created once per helper; a ClassCastException while creating it becomes a
	 * CoreException with code 5001.
	 */
	private DeploymentFactory getDeploymentFactory() throws CoreException
	{
		if( factory != null )
        {
			return factory;
        }
		try
		{
			factory = new DeploymentFactoryImpl();
		}
		catch( ClassCastException cce )
		{
			String msg = cce.getMessage();
			throw new CoreException( CorePlugin.createErrorStatus(msg, cce, 5001) );
		}
		return factory;
	}

	/**
	 * Checks the manager's domain against the ServerInfo domain name, skipping the check when that
	 * name is null. Without a server name every target is returned; otherwise only the target with
	 * exactly that name, so AdminServer among AdminServer and ms1 gives one target. A domain
	 * mismatch throws with code 5003, a missing server with 5004.
	 */
	private Target[] createTarget( WebLogicDeploymentManager manager,
			IProgressMonitor monitor ) throws CoreException
	{
		String domain = manager.getDomain();
		String domainName = info.getDomainName();
		
		if( domainName != null && !domainName.equals( domain ) )
        {            			                    
			int code = 5003;
			String msg = CorePlugin.getString(
					"errorPublishConnectionDomainMismatched", //$NON-NLS-1$
					new Object[] {  info.getDomainName(), uri } );
			
			throw new CoreException( CorePlugin.createErrorStatus(msg, null, code ));
        }
	
		Target[] all = manager.getTargets();
		
		if( info.getServerName() == null )
        {
			return all;
        }
		if( all != null && all.length != 0 )
		{
		
		for( Target tar : all )
		{
			if( tar.getName().equals( info.getServerName() ) )
			{
				return new Target[]
				{ tar };
			}
		}
		}
		
		int code = 5004;
		String msg = CorePlugin.getString(
				"errorPublishConnectionServerMismatched", //$NON-NLS-1$
				new Object[] {  info.getServerName(), uri } );
		
		throw new CoreException( CorePlugin.createErrorStatus(msg, null, code ));
	}

	/**
	 * Targets are cached until the manager is released.
	 */
	Target[] getTargets( IProgressMonitor monitor ) throws CoreException
	{
		if( targets == null )
		{
			WebLogicDeploymentManager dm = getDeploymentManager( monitor );
			targets = createTarget( dm, monitor );
		}

		return targets;
	}

	/**
	 * Filters the cached targets by the comma-separated names in the server's deployment_targets
	 * attribute; "ms1,ms2" keeps those two when they are cached. An empty attribute gives only the
	 * first cached target. Names are compared exactly as split, without trimming, and the result
	 * is empty when none match.
	 */
	Target[] getRemoteTargets( IProgressMonitor monitor ) throws CoreException
	{
		if( targets == null )
		{
			WebLogicDeploymentManager dm = getDeploymentManager( monitor );
			targets = createTarget( dm, monitor );
		}
		
		Server server = (Server) weblogicServer.getServer();
		if( server instanceof ServerWorkingCopy )
        {
			server =  (Server) ((ServerWorkingCopy) server).getOriginal();
        }
		String targetsVal = server.getAttribute( "deployment_targets", "" );//$NON-NLS-1$ //$NON-NLS-2$
		
		if( targetsVal.length() == 0 )
        {
			return new Target[]{ targets[0] };
        }
		
		String[] publishTargets = targetsVal.split( "," ); //$NON-NLS-1$		
		
		HashSet<String> serverNameSet = new HashSet<String>();
		
		for( String s : publishTargets )
        {
			serverNameSet.add(s);
        }

		ArrayList<Target> list = new ArrayList<Target>();
		
		for( Target t : targets )
        {
			String targetName = t.getName();
			if( serverNameSet.contains( targetName ) )
            {
				list.add( t );
            }
        }
		
		Target[] ret = new Target[list.size() ];
		list.toArray( ret );
		return ret;
	}
	
	/**
	 * Returns a new array copied from the cached list, or null when the name is not cached.
	 */
	TargetModuleID[] getTargetModuleID( String moduleName,
			IProgressMonitor monitor ) throws CoreException
	{
		if( mapModuleNameToId == null )
        {
			initModuleNameCache( monitor );
        }
		
		ArrayList<TargetModuleID> idList = mapModuleNameToId
				.get( moduleName );

		if( idList == null )
        {
			return null;
        }
		
		TargetModuleID[] ret = new TargetModuleID[ idList.size() ];
		ret = idList.toArray( ret );
		return ret;
	}

	/**
	 * Replaces the cache with a new empty map, then adds what the server reports for each J2EE
	 * module type on the cached targets. Any failure becomes a CoreException and leaves the partly
	 * filled map in place.
	 */
	private void initModuleNameCache( IProgressMonitor monitor )
			throws CoreException
	{
		monitor.subTask(CorePlugin
				.getString("msgPublishCheckModules", new Object[]{})); //$NON-NLS-1$
	
		mapModuleNameToId = Collections
			.synchronizedMap(
					new HashMap<String, ArrayList<TargetModuleID>>() );

		LOG.logDebug( CorePlugin.createInfoStatus( "***dm.getAvailableModules (initModuleNameCache)" ) ); //$NON-NLS-1$
	
		ModuleType[] types = ALL_J2EE_MODULE_TYPES;

		try
		{
			
			WebLogicDeploymentManager dm = getDeploymentManager(monitor);
			
			for (ModuleType type : types)
            {
				if( type != null && targets != null )
                {
					TargetModuleID[] ids = dm
							.getAvailableModules(type, getTargets(monitor));
					addToModuleNameCache(ids);
				}
            }
			return;
		}
		catch( Exception te )
		{
			throw new CoreException(
					CorePlugin.createErrorStatus(te.getMessage(), te));		
		}
	}

	/**
	 * This empties the cache and reads it again from the server. If the reload fails, the cache is
	 * dropped so that the next lookup reads the server again and reports the failure.
	 */
	private void clearModuleNameCache() 
	{
		// Clearing the old map first means a caller holding it sees it empty; initModuleNameCache
		// then puts a new map in the field.
		if( mapModuleNameToId != null )
			mapModuleNameToId.clear();
		
		// reload the cache so that it reflects the modules actually on the server
		try {
			initModuleNameCache( new NullProgressMonitor() );
		}
		catch( CoreException e )
        {            
			mapModuleNameToId = null;
        }
	}

	/**
	 * Each result id removes its whole name entry, covering every target that name was listed
	 * under.
	 */
	private void removeFromModuleNameCache( TargetModuleID[] ids )
	{
		if( mapModuleNameToId == null )
        {
			return;
        }
		
		for (TargetModuleID id : ids)
        {
			mapModuleNameToId.remove(id.getModuleID());
        }
	}

	/**
	 * While the cache is not loaded, new ids are not recorded; the next full load reads them from
	 * the server.
	 */
	private void addToModuleNameCache( TargetModuleID[] ids )
	{
		if( mapModuleNameToId == null )
        {
			return;
        }
		
		if (ids == null || ids.length == 0)
        {
			return;
        }
		
		for (TargetModuleID id : ids)
        {
			String moduleName = id.getModuleID();
			addToModuleNameCache(moduleName, id);
        }
	}
	
	/**
	 * The cache must already be loaded, since the map is read here without a null check. An id is
	 * added unless the name already lists an id for the same Target object; targets are compared
	 * by identity.
	 */
	void addToModuleNameCache(String moduleName, TargetModuleID targetId)
	{
		ArrayList<TargetModuleID> idList = mapModuleNameToId.get(moduleName);
		if( idList != null )
        {
			Target target = targetId.getTarget();
			boolean isTargetExisting = false;
			for( TargetModuleID id2 : idList )
            {
				// Do not use TargetModuleID.equals here; compare the
				// targets instead.
				if( id2.getTarget() == target )
                {
					isTargetExisting = true;
					break;
                }                
			}
			if( !isTargetExisting )
            {
				idList.add(targetId);
            }
            return;
		}
			
		idList = new ArrayList<TargetModuleID>();
		idList.add(targetId);
		mapModuleNameToId.put(moduleName, idList);
	}

	/**
	 * Removes six JNDI system properties and keeps the values of those that were set; they stay
	 * absent from the system properties until unprepareJNDI runs with the same context.
	 */
	private static void prepareJNDI( ThreadContext context )
	{
		if( context == null )
        {
			return;
        }
	
		// clear the JNDI system properties, keeping their values
		// so they can be restored later
		context.swapJNDI = new HashMap<String, String>();
		addProp( Context.INITIAL_CONTEXT_FACTORY, context.swapJNDI );
		addProp( Context.OBJECT_FACTORIES, context.swapJNDI );
		addProp( Context.STATE_FACTORIES, context.swapJNDI );
		addProp( Context.URL_PKG_PREFIXES, context.swapJNDI );
		addProp( Context.PROVIDER_URL, context.swapJNDI );
		addProp( Context.DNS_URL, context.swapJNDI );
	}

	/**
	 * clearProperty returns the previous value, so only properties that were set are recorded and
	 * later restored.
	 */
	private static void addProp( String key, Map swap )
	{
		String prop = System.clearProperty( key );
		if( prop != null )
        {
			swap.put( key, prop );
        }
	}

	/**
	 * Writes the saved values back into the system properties and then drops them, so a second
	 * call with the same context does nothing.
	 */
	private static void unprepareJNDI( ThreadContext context )
	{
		if( context == null )
        {
			return;
        }
	
		if( context.swapJNDI == null )
        {
			return;
        }
	
		Properties props = System.getProperties();
		for( Map.Entry<String, String> entry : context.swapJNDI.entrySet() )
        {
			props.setProperty( entry.getKey(), entry.getValue() );
        }
		context.swapJNDI = null;
	}

	/**
	 * Releases the manager first, so the listing comes from a new connection and the cache is
	 * reloaded on its next use. Lists EAR, EJB and WAR modules on the first target only, each
	 * prefixed by its type and written with its parent chain: a web module "web" inside "shop"
	 * gives "war:shop/web/". Cancellation between the queries returns an empty array.
	 */
	public String[] getJ2EEModules( IProgressMonitor monitor )
			throws CoreException
	{
		ClassLoader savedThreadLoader = Thread.currentThread()
				.getContextClassLoader();
		Thread.currentThread().setContextClassLoader(
				this.getClass().getClassLoader());
		
		try
		{
			releaseDeploymentManager();
			WebLogicDeploymentManager manager = getDeploymentManager( monitor );
		
			if( manager == null )
            {
				return new String[ 0 ];
            }
			
			List<String> result = new ArrayList<String>();		
		
			// Get all targets avaiable for the manager
			Target[] allTargets = manager.getTargets();
		
			// Use the first target
			Target[] targets =
			{ allTargets[ 0 ] };
		
			if( monitor.isCanceled() )
            {
				return new String[ 0 ];
            }
		
			TargetModuleID[] mods = null;
		
		
			mods = manager.getAvailableModules( ModuleType.EAR, targets );
			for( int i = 0; mods != null && i < mods.length; i++ )
			{
				StringBuffer entry = new StringBuffer();
				TargetModuleID parent = mods[ i ];
			
				// Walks up through the parent ids, inserting each name and a slash at the front,
				// so the outermost application comes first.
				while( parent != null )
				{
					entry.insert(0, "/" ); //$NON-NLS-1$			
					entry.insert(0, parent.getModuleID() );
					parent = parent.getParentTargetModuleID();
				}
				entry.insert(0, "ear:" ); //$NON-NLS-1$
				result.add( entry.toString() );
			}
		
			if( monitor.isCanceled() )
            {
				return new String[ 0 ];
            }
		
			mods = manager.getAvailableModules( ModuleType.EJB, targets );
			for( int i = 0; mods != null && i < mods.length; i++ )
			{
				StringBuffer entry = new StringBuffer();
				TargetModuleID parent = mods[ i ];
			
				while( parent != null )
				{
					entry.insert(0, "/" ); //$NON-NLS-1$
					entry.insert(0, parent.getModuleID() );
					parent = parent.getParentTargetModuleID();
				}
				entry.insert(0, "ejb:" ); //$NON-NLS-1$
				result.add( entry.toString() );
			}
		
			if( monitor.isCanceled() )
            {
				return new String[ 0 ];
            }
		
			mods = manager.getAvailableModules( ModuleType.WAR, targets );
			for( int i = 0; mods != null && i < mods.length; i++ )
			{
				StringBuffer entry = new StringBuffer();
				TargetModuleID parent = mods[ i ];
			
				while( parent != null )
				{
					entry.insert(0, "/" ); //$NON-NLS-1$
					entry.insert(0, parent.getModuleID() );
					parent = parent.getParentTargetModuleID();
				}
				entry.insert(0, "war:" ); //$NON-NLS-1$
				result.add( entry.toString() );
			}
			return result.toArray( new String[ result.size() ] );
		}
		catch( Exception te )
		{
			String msg = CorePlugin.getString("errorModuleGeneral", new Object[] {}); //$NON-NLS-1$
			throw new CoreException( CorePlugin.createErrorStatus(msg, te));		
		}
		finally
		{
			Thread.currentThread().setContextClassLoader(savedThreadLoader);
		}
		
	}

	/**
	 * Does not release the manager, queries every target and every type in ALL_MODULE_TYPES, and
	 * prefixes each entry with the type's toString; a module on several targets appears once for
	 * each id returned.
	 */
	public String[] getAllModules( IProgressMonitor monitor )
			throws CoreException
	{
		ClassLoader savedThreadLoader = Thread.currentThread()
				.getContextClassLoader();
		Thread.currentThread().setContextClassLoader(
				this.getClass().getClassLoader());
		try
		{
			WebLogicDeploymentManager manager = getDeploymentManager( monitor );
			if( manager == null )
            {
				return new String[ 0 ];
            }
			
			List<String> result = new ArrayList<String>();	
			// Get all targets avaiable for the manager
			Target[] targets = manager.getTargets();
		
			if( monitor.isCanceled() )
            {
				return new String[ 0 ];
            }
			
			for( ModuleType type : ALL_MODULE_TYPES )
            {
				if( type != null )
				{
					TargetModuleID[] mods = null;
				
					mods = manager.getAvailableModules( type, targets );
					for( int i = 0; mods != null && i < mods.length; i++ )
					{
						StringBuffer entry = new StringBuffer();
						TargetModuleID parent = mods[ i ];
				
						while( parent != null )
						{
							entry.insert(0, "/" ); //$NON-NLS-1$
							entry.insert(0, parent.getModuleID() );
							parent = parent.getParentTargetModuleID();
						}
						entry.insert(0, type.toString() + ":" ); //$NON-NLS-1$
						result.add( entry.toString() );
					}
				}
			}
	
			if( monitor.isCanceled() )
            {
				return new String[ 0 ];
            }		
			return result.toArray( new String[ result.size() ] );
		}
		catch (Exception te)
		{
			String msg = CorePlugin.getString("errorModuleGeneral", new Object[] {});			 //$NON-NLS-1$
			throw new CoreException(CorePlugin.createErrorStatus(msg, te));		
		}
		finally
		{
			Thread.currentThread().setContextClassLoader(savedThreadLoader);
		}
	}

	/**
	 * Gives the same EAR, EJB and WAR listing as getJ2EEModules, but across all targets and as one
	 * string with each entry ending in ";", such as "ear:shop/;war:shop/web/;". There is no
	 * cancellation check here.
	 */
	public String getJ2EEModuleNames( IProgressMonitor monitor )
			throws CoreException
	{
		ClassLoader savedThreadLoader = Thread.currentThread()
				.getContextClassLoader();
		Thread.currentThread().setContextClassLoader(
				this.getClass().getClassLoader());
		
		StringBuffer ret = new StringBuffer();
		
		try
		{
			releaseDeploymentManager();
			WebLogicDeploymentManager manager = getDeploymentManager( monitor );
			if( manager == null )
            {
				return ret.toString();
            }
			
			// Get all targets avaiable for the manager
			Target[] targets = manager.getTargets();		
				
			TargetModuleID[] mods = null;
						
			mods = manager.getAvailableModules( ModuleType.EAR, targets );
			for( int i = 0; mods != null && i < mods.length; i++ )
			{
				StringBuffer entry = new StringBuffer();
				TargetModuleID parent = mods[ i ];
			
				while( parent != null )
				{
					entry.insert(0, "/" ); //$NON-NLS-1$
					entry.insert(0, parent.getModuleID() );
					parent = parent.getParentTargetModuleID();
				}
				entry.insert(0, "ear:" ); //$NON-NLS-1$
				ret.append( entry.toString() + ";" ); //$NON-NLS-1$
			}
	
			mods = manager.getAvailableModules( ModuleType.EJB, targets );
			for( int i = 0; mods != null && i < mods.length; i++ )
			{
				StringBuffer entry = new StringBuffer();
			
				TargetModuleID parent = mods[ i ];
			
				while( parent != null )
				{
					entry.insert(0, "/" ); //$NON-NLS-1$
					entry.insert(0, parent.getModuleID() );
					parent = parent.getParentTargetModuleID();
				}
				entry.insert(0, "ejb:" ); //$NON-NLS-1$
				ret.append( entry.toString() + ";" ); //$NON-NLS-1$
			}
		
			mods = manager.getAvailableModules( ModuleType.WAR, targets );
			for( int i = 0; mods != null && i < mods.length; i++ )
			{
				StringBuffer entry = new StringBuffer();
				TargetModuleID parent = mods[ i ];
			
				while( parent != null )
				{
					entry.insert(0, "/" ); //$NON-NLS-1$
					entry.insert(0, parent.getModuleID() );
					parent = parent.getParentTargetModuleID();
				}
				entry.insert(0, "war:" ); //$NON-NLS-1$
				ret.append( entry.toString() + ";" ); //$NON-NLS-1$
			}
			return ret.toString();
		}
		catch( Exception te )
		{
			String msg = CorePlugin.getString("errorModuleGeneral", new Object[] {}); //$NON-NLS-1$
			throw new CoreException( CorePlugin.createErrorStatus(msg, te));
		}
		finally
		{
	        Thread.currentThread().setContextClassLoader(savedThreadLoader);		
		}
	}

	/**
	 * Looks up the domain helper class under the first package name, then the second, and then its
	 * two credential methods. Only a complete lookup is cached; after any failure all three fields
	 * are cleared and false is returned, so the lookup runs again on the next call.
	 */
	private boolean initDomainInfoHelper()
	{
		if( CLASS_DOMAIN_HELPER != null )
        {
			return true;
        }
		
		Class c = null;
		Method user = null;
		Method pass = null;
		try
		{
			try
			{
				// Try the com.bea package first
				c = Class.forName( "com.bea.plateng.domain.DomainInfoHelper" ); //$NON-NLS-1$
			}
			catch( ClassNotFoundException cnfe )
			{
				// Then try the com.oracle package
				c = Class.forName( "com.oracle.cie.domain.DomainInfoHelper" ); //$NON-NLS-1$
			}
		
			user = c.getMethod( "getAdminUser", PARAM ); //$NON-NLS-1$
			pass = c.getMethod( "getAdminPassword", PARAM ); //$NON-NLS-1$
		
		}
		catch( ClassNotFoundException cnfe )
		{
			CorePlugin.getLevelLog().logDebug( CorePlugin
					.createInfoStatus( "Cannot load DomainInfoHelper: " + cnfe.toString() ) ); //$NON-NLS-1$
			cnfe.hashCode();
		}
		catch( NoSuchMethodException nsme )
		{
			CorePlugin.getLevelLog().logDebug( CorePlugin
					.createInfoStatus( "Cannot load DomainInfoHelper: " + nsme.toString() ) ); //$NON-NLS-1$
			nsme.hashCode();
		}
		catch( Exception e )
		{
			CorePlugin.getLevelLog().logDebug( CorePlugin
					.createInfoStatus( "Cannot load DomainInfoHelper: " + e.toString() ) ); //$NON-NLS-1$
			e.printStackTrace();
		}
		if( c == null || user == null || pass == null )
		{
			CLASS_DOMAIN_HELPER = null;
			METHOD_GET_ADMIN_USERNAME = null;
			METHOD_GET_ADMIN_PASSWORD = null;
			return false;
		}
		
		// If successful, cache them
		CLASS_DOMAIN_HELPER = c;
		METHOD_GET_ADMIN_USERNAME = user;
		METHOD_GET_ADMIN_PASSWORD = pass;
		return true;
	}

	/**
	 * Returns null when the domain helper cannot be loaded or the call fails for any reason other
	 * than an exception thrown by the helper itself, which becomes a CoreException carrying its
	 * cause.
	 */
	public String getAdminPassword( String path, String serverName )
			throws CoreException
	{
		ClassLoader savedThreadLoader = Thread.currentThread()
				.getContextClassLoader();
		Thread.currentThread().setContextClassLoader(
				this.getClass().getClassLoader());	
		
		try
		{
			if( !initDomainInfoHelper() )
            {
				return null;
            }
			
			Object result = METHOD_GET_ADMIN_PASSWORD.invoke(
					CLASS_DOMAIN_HELPER, new Object[]
					{ path, serverName } );
			return (String) result;
		}
		catch( InvocationTargetException ite )
		{
			throw new CoreException(
				CorePlugin.createErrorStatus(
					ite.getMessage(),
					ite.getCause() ) );
		}
		catch( Exception iae )
		{
		}
		finally
		{
			Thread.currentThread().setContextClassLoader( savedThreadLoader );
		}
		return null;
	}

	/**
	 * Works like getAdminPassword, but the CoreException takes the helper exception's own message,
	 * and any other throwable is printed before null is returned.
	 */
	public String getAdminUsername( String path, String serverName )
			throws CoreException
	{
		ClassLoader savedThreadLoader = Thread.currentThread()
				.getContextClassLoader();
		Thread.currentThread().setContextClassLoader(
				this.getClass().getClassLoader());
		
		try
		{
			if( !initDomainInfoHelper() )
            {
				return null;
            }
			Object result = METHOD_GET_ADMIN_USERNAME.invoke(
					CLASS_DOMAIN_HELPER, new Object[]
					{ path, serverName } );
			return (String) result;
		}

		catch( InvocationTargetException ite )
		{
			throw new CoreException(
				CorePlugin.createErrorStatus(
					ite.getTargetException().getMessage(),
					ite.getCause() ) );
		}

		catch( Throwable t )
		{
			t.printStackTrace();
		}
		finally
		{
			Thread.currentThread().setContextClassLoader( savedThreadLoader );
		}
		return null;
	}

	/**
	 * Connects on demand and returns the domain name the manager reports; any failure becomes a
	 * connection error.
	 */
	public String getDomainName() throws CoreException
	{
		ClassLoader savedThreadLoader = Thread.currentThread()
				.getContextClassLoader();
		Thread.currentThread().setContextClassLoader(
				this.getClass().getClassLoader());
		
		StringBuffer ret = new StringBuffer();
		NullProgressMonitor monitor = new NullProgressMonitor();
		
		try
		{
			WebLogicDeploymentManager manager = getDeploymentManager( monitor );
			if( manager == null )
            {
				return ret.toString();
            }
			return manager.getDomain();
		}
		catch( Exception te )
		{
			String msg = CorePlugin.getString("errorValidateConnection2", new Object[] {}); //$NON-NLS-1$
			throw new CoreException(CorePlugin.createErrorStatus(msg, te));		
		}
		finally
		{
			Thread.currentThread().setContextClassLoader(savedThreadLoader);
		}
	}

	/**
	 * Lists the names of every target the manager reports, without the server-name filtering that
	 * createTarget applies.
	 */
	public String[] getTargetNames() throws CoreException
	{
		ClassLoader savedThreadLoader = Thread.currentThread()
				.getContextClassLoader();
		Thread.currentThread().setContextClassLoader(
				this.getClass().getClassLoader());
		
		NullProgressMonitor monitor = new NullProgressMonitor();
		try
		{
			WebLogicDeploymentManager manager = getDeploymentManager( monitor );
			if( manager == null )
            {
				return new String[ 0 ];
            }
			Target[] targets = manager.getTargets();
			String[] ret = new String[ targets.length ];
			for( int i = 0; i < targets.length; i++ )
			{
				ret[ i ] = targets[ i ].getName();
			}
			return ret;
		}
		catch( Exception te )
		{
			String msg = CorePlugin.getString("errorValidateConnection2", new Object[] {}); //$NON-NLS-1$
			throw new CoreException(CorePlugin.createErrorStatus(msg, te));
		}
		finally
		{
			Thread.currentThread().setContextClassLoader(savedThreadLoader);
		}
	}

	/**
	 * Runs initialize again with the current server while the JMX helper is missing; if that
	 * server is null, initialize returns early and null is returned.
	 */
	public IWlsJMXHelper getWlsJMXHelper()
	{
		if( wlsJMXHelper == null )
        {
			initialize( weblogicServer );			
        }	
		return wlsJMXHelper;
	}

	public WeblogicServer getWeblogicServer()
	{
		return weblogicServer;
	}

	/**
	 * Returns null when the domain directory does not exist; otherwise encrypts with the
	 * encryption service built from that domain's directory.
	 */
	public String encrypt( File domainDir, String value )
	{
		if (!domainDir.exists())
		    return null;
		EncryptionService encryptSvc = SerializedSystemIni.getEncryptionService(domainDir.getAbsolutePath());
		ClearOrEncryptedService cs = new ClearOrEncryptedService(encryptSvc);
		return cs.encrypt(value);
	}

	/**
	 * Returns null when the domain directory does not exist; otherwise decrypts with the service
	 * for that domain.
	 */
	public String decrypt( File domainDir, String value )
	{
		if (!domainDir.exists())
		    return null;
		EncryptionService encryptSvc = SerializedSystemIni.getEncryptionService(domainDir.getAbsolutePath());
		ClearOrEncryptedService cs = new ClearOrEncryptedService(encryptSvc);
		return cs.decrypt(value);
	}

	/**
	 * Connects to a server given by address and credentials alone, with no WeblogicServer: every
	 * target of the domain is used, whatever the domain's name. The last two arguments are not
	 * read (WebLogicServerUtil.createPublisher passes the protocol and the trust store there).
	 */
	public void initialize( String host, String port, String username, String password, String domainName, String domainPath )
	{
		cred = new CredentialInfo( username, password );
		uri = MANAGER_URI_PROTO + host + ":" + port; //$NON-NLS-1$
		// A port that is not a number throws NumberFormatException here, after the credentials and
		// URI have already been replaced.
		info = new ServerInfo( host, Integer.parseInt( port ) );
		context = new ThreadContext();
		prepareJNDI( context );
		initJ2EEModuleType();
		initModuleType();
		wlsJMXHelper = new WlsJMXHelper();
		wlsJMXHelper.initializeJMX( host, port, username, password );
		sharedLibraryHelper = new WlsSharedLibraryDeploymentHelper( this );
	}

	public void shutdown()
	{
		disconnect();
	}

	/**
	 * Undeploys the application from the named target only. Returns false when it is not
	 * deployed there.
	 */
	public boolean undeploy( String moduleName, String targetName, IProgressMonitor monitor ) throws CoreException
	{
		WebLogicDeploymentManager dm = getDeploymentManager( monitor );
		List<TargetModuleID> ids = new ArrayList<TargetModuleID>();
		try
		{
			// Queries the manager's full target list for every J2EE type and keeps ids whose
			// module name and target name both match exactly; the cache is neither read nor
			// updated.
			for( ModuleType type : ALL_J2EE_MODULE_TYPES )
			{
				for( TargetModuleID id : dm.getAvailableModules( type, dm.getTargets() ) )
				{
					if( id.getModuleID().equals( moduleName ) && id.getTarget().getName().equals( targetName ) )
					{
						ids.add( id );
					}
				}
			}
		}
		catch( TargetException e )
		{
			throw new CoreException( CorePlugin.createErrorStatus( e.getMessage() ) );
		}
		// When no module matches, a shared library with this name that lists the target is
		// undeployed by name through the unchecked undeploy; otherwise false is returned.
		if( ids.isEmpty() )
		{
			// A shared library is no J2EE module: it is undeployed by its name.
			for( LibraryModule lib : sharedLibraryHelper.getSharedLibraries() )
			{
				if( lib.getName().equals( moduleName ) && lib.getTargets().contains( targetName ) )
				{
					return undeploy( moduleName, false, monitor );
				}
			}
			return false;
		}
		// The matching ids go to the server together with named options; true is returned after
		// the progress has been watched, without reading the result ids.
		ProgressObject po = dm.undeploy( ids.toArray( new TargetModuleID[ ids.size() ] ), getDeploymentOptions( moduleName ) );
		new DeploymentProgressListener( po, weblogicServer ).watch( monitor );
		return true;
	}

	/**
	 * Passes the request to the shared-library helper created in initialize.
	 */
	public void refreshSharedLibraryRegistry()
	{
		sharedLibraryHelper.refreshSharedLibraryRegistry();
	}

	public LibraryModule[] getSharedLibraries()
	{
		return sharedLibraryHelper.getSharedLibraries();
	}
}
