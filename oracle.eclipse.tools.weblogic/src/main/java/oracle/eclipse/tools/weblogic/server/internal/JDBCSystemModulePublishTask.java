/*
 * Deploys and undeploys WebLogic JDBC system modules by running WLST scripts bundled in the
 * plugin. On publish, deploySystemModule copies the workspace descriptor into the server's temp
 * system-modules folder. It stops early when the workspace file is not newer than that copy, or
 * when the copy is not newer than the domain's config/jdbc file. Otherwise it encrypts passwords
 * in the copy through convertJdbcPassword, runs the deploy script with the module name and
 * descriptor path, and then stamps the domain file with the copy's time. The static undeploy
 * method runs the undeploy script by module name and only logs its own failures.
 */
package oracle.eclipse.tools.weblogic.server.internal;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import oracle.eclipse.tools.common.util.fileio.FileUtil;
import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.weblogic.wlst.WLSTRunnerUtil;
import oracle.eclipse.tools.weblogic.WebLogicServerUtil;
import oracle.eclipse.tools.weblogic.appmodel.IModuleDependency;
import oracle.eclipse.tools.weblogic.appmodel.IWebLogicJdbcConfigRef;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJdbcConfig;
import oracle.eclipse.tools.weblogic.descriptors.WebLogicDescriptorFactory;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcDriverParameters;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcOracleParameters;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;
import oracle.eclipse.tools.weblogic.server.CorePlugin;
import oracle.eclipse.tools.weblogic.server.IJ2EEDeploymentHelper;
import oracle.eclipse.tools.weblogic.server.IWeblogicServer;
import oracle.eclipse.tools.weblogic.server.IWlsDeployRuntime;
import oracle.eclipse.tools.weblogic.server.WlsDeployRuntimeFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.modeling.ResourceStoreException;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.internal.Server;

/**
 * This class deploys the JDBC system module to the WebLogic server being
 * published.
 */

public class JDBCSystemModulePublishTask extends WeblogicSystemModulePublishTask {
	
	 /**
	  * Bundle-relative path of the WLST deploy script, opened with FileLocator and run with a map
	  * holding the %JDBC_MODULE_NAME% and %JDBC_DESCRIPTOR_FILE% keys.
	  */
	 private final static String DEPLOY_JDBC_SYS_MODULE_SCRIPT = "wlst.scripts/deploy_jdbc_sys_module.py"; //$NON-NLS-1$

	 /**
	  * Bundle-relative path of the WLST undeploy script, run with only the %JDBC_MODULE_NAME% key.
	  */
	 private final static String UNDEPLOY_JDBC_SYS_MODULE_SCRIPT = "wlst.scripts/undeploy_jdbc_sys_module.py"; //$NON-NLS-1$

	/** Identifies a publish warning - remote jdbc system modules not supported */
	public static final int ID_WARNING_REMOTE_JDBC_NOT_SUPPORTED = 5001;
	
	/**
	 * Undeploy JDBC system module.
	 */
	public static void undeployJDBCSystemModule(WeblogicServer ws, IProject project, IFile file)
	{
    	InputStream scriptFileInputStream;
		try 
		{
			// The script stream is opened first, so a missing script lands in the IOException
			// branch before any name parsing.
			scriptFileInputStream = FileLocator.openStream(WlsCorePlugin.getPluginBundle(), new Path(UNDEPLOY_JDBC_SYS_MODULE_SCRIPT), false);
	        HashMap<String, String> extraProps = new HashMap<String, String>();
	        String name = file.getName();
	        // The module name is the file name up to '-jdbc.xml', e.g. 'myds-jdbc.xml' gives
	        // 'myds'. A name without that suffix makes indexOf return -1 and substring throw.
	        name = name.substring(0, name.indexOf("-jdbc.xml"));
	        extraProps.put("%JDBC_MODULE_NAME%", name);
	        CorePlugin.getLevelLog().logInfo(Resources.undeployJdbcSysModule + name);
	        // Runs without progress reporting; a CoreException from the runner is only logged at
	        // info level below, so undeploy never hands a checked exception to its caller.
	        WLSTRunnerUtil.runWLSTScript(ws, scriptFileInputStream, extraProps, new NullProgressMonitor());
		} 
		catch (CoreException e) 
		{
			CorePlugin.getLevelLog().logInfo(e.getStatus());
		}
		catch (IOException e)
		{
			// The IOException detail is dropped; only the script path is reported.
			CorePlugin.getLevelLog().logInfo(CorePlugin.createErrorStatus("WLST script file not found " + UNDEPLOY_JDBC_SYS_MODULE_SCRIPT)); //$NON-NLS-1$
		}
	}	

	/**
	 * Check if the second file has older timestamp
	 * @param firstFile
	 * @param secondFile
	 * @return boolean
	 */
	private boolean hasConfigChanged(File firstFile, File secondFile) {
		// Returns false only when both files exist and the first is not newer, e.g. timestamps
		// 1000 vs 1000 or 900 vs 1000. A missing file on either side counts as changed.
		if (firstFile.exists() && secondFile.exists()) {
			long firstTimestamp = firstFile.lastModified();
			long secondTimestamp = secondFile.lastModified();
			if (firstTimestamp <= secondTimestamp) {
				return false;
			}
		}

		// either 1. there's no second file 2. there's no first file 3. there
		// are first and second files and second file has older timestamp
		return true;
	}
	
	/**
	 * NLS messages
	 * 
	 */
	private static final class Resources extends NLS 
	{
		public static String taskName;

		public static String taskDescription;
		
		public static String undeployJdbcSysModule;
		
		public static String foundJdbcSysModule;
		
		public static String deployingJdbcModule;
		
		public static String jdbcDescriptorMissing;
		
		static 
		{
			// Fills each static String field from the NLS message bundle named after the outer
			// class, matching entries by field name.
			initializeMessages(JDBCSystemModulePublishTask.class 
					.getName(), Resources.class);
		}
	}	
	
	@Override
	protected String getTaskName() 
	{
		return Resources.taskName;
	}

	@Override
	protected String getTaskDescription() 
	{
		return Resources.taskDescription;
	}
	
	@Override
	protected void deploySystemModule(IServer server, IModuleDependency dep, IProgressMonitor monitor) throws CoreException {
		super.deploySystemModule(server, dep, monitor);
		// The superclass step runs for every dependency; only JDBC config references go on to the
		// copy and deploy steps below.
		if (!(dep instanceof IWebLogicJdbcConfigRef))
		{
			return;
		}
		
		try {
			WeblogicServer ws = (WeblogicServer) server.loadAdapter(IWeblogicServer.class, null);
			
			IWebLogicJdbcConfigRef jdbcConfig = (IWebLogicJdbcConfigRef) dep;
			
			String jdbcPath = jdbcConfig.getName().text();
						
			monitor.setTaskName(Resources.deployingJdbcModule + jdbcPath);
			
			String name = jdbcConfig.getName().text();
	        // The '-jdbc.xml' suffix rule is the same as in undeploy; the stripped name is passed
	        // to the script as the module name.
	        name = name.substring(0, name.indexOf("-jdbc.xml"));
	        
	        String p = jdbcConfig.getLocation().content().toPortableString();
	        // The config location is a workspace path, resolved to an IFile whose file-system
	        // location is compared and copied below.
	        IFile workspaceFile = ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(p));
	        
	        // The cast to the internal Server type gives access to the server's temp directory,
	        // where system-modules holds the staged descriptors.
	        IPath path = ((Server)server).getTempDirectory();
			File moduleFolder = new File(path.toPortableString(), "system-modules");
			// make sure the directory exists. 
			FileUtil.mkdirsWithStatus(moduleFolder);
			
			File deployFile = new File(moduleFolder, jdbcConfig.getName().text());
			// First gate: if the workspace descriptor is not newer than the staged copy, nothing
			// has been edited since the last publish and the method returns without deploying.
			if (!hasConfigChanged(workspaceFile.getLocation().toFile(), deployFile))
			{
				return;
			}
			
			
			// Copy file from workspace to
			// <server tmp>/system-modules/<module name>
			oracle.eclipse.tools.weblogic.server.internal.util.FileUtil.copy(workspaceFile, deployFile);
			
			// If the staged file does not exist after the copy, deployment fails with the
			// descriptor-missing message.
			if(!deployFile.exists()) 
			{
				throw new CoreException(CorePlugin.createErrorStatus(Resources.jdbcDescriptorMissing + jdbcConfig.getName()));
			}
			
			// check timestamp against domain/config/jdbc/<jdbc config file>
			// if copied file is not newer, skip deployment
			File targetFile = new File(ws.getDomainPath().toPortableString() + "/config/jdbc/" + jdbcConfig.getName());
			// Second gate: the staged copy is compared with the domain's config/jdbc file, which
			// is re-stamped after each successful deploy. A missing domain file counts as changed.
			if (!hasConfigChanged(deployFile, targetFile))
			{
				return;
			}
			
			// encrypt password in the copied descriptor
    		String jdbcConfigFile = deployFile.getAbsolutePath().replace('\\', '/');
    	
    		// A second adapter lookup for the same server supplies the domain directory used for
    		// encryption.
    		WeblogicServer wlsServer = (WeblogicServer) server.loadAdapter(WeblogicServer.class, null);
    		
    		File domainDir = wlsServer.getDomainPath().toFile();
    		IJ2EEDeploymentHelper helper = null;
    		
    		final IWlsDeployRuntime wlsDeployRuntime = WlsDeployRuntimeFactory.create(server.getRuntime());
    		// Password encryption runs only when a deploy runtime, its deployment helper and a
    		// domain directory are all present; otherwise the copy is deployed as copied.
    		if (wlsDeployRuntime != null) 
    		{
    			helper = wlsDeployRuntime.getJ2EEDeploymentHelper();
    			if (helper != null && domainDir != null) 
    			{
    				convertJdbcPassword(server, domainDir, helper, deployFile);
    			}
    		}
	        CorePlugin.getLevelLog().logInfo(Resources.foundJdbcSysModule + ":" + jdbcPath);
			
			// An IOException while opening the deploy script becomes the 'WLST Script not found'
			// CoreException below.
			InputStream ios = FileLocator.openStream(WlsCorePlugin.getPluginBundle(), new Path(DEPLOY_JDBC_SYS_MODULE_SCRIPT), false);
	        HashMap<String, String> props = new HashMap<String, String>();
	        props.put("%JDBC_MODULE_NAME%", name);
	        // The descriptor path is the staged copy's absolute path with backslashes turned into
	        // forward slashes.
	        props.put("%JDBC_DESCRIPTOR_FILE%", jdbcConfigFile);
	        
	        // Run script to deploy JDBC module
			String output = WLSTRunnerUtil.runWLSTScript(ws, ios, props, monitor);
			// The run counts as failed when its output contains '[ERROR]'. The error status then
			// carries the full output, and the domain file's timestamp is left unchanged.
			if (output.indexOf("[ERROR]") >= 0) 
			{
				throw new CoreException(WlsCorePlugin.createErrorStatus("JDBC system module publishing failed:\n" + output));
			}			

			// update the lastModified property of the <wls>/config/jdbc/<jdbc> file
			// to match the copied descriptor
			FileUtil.setLastModifiedWithStatus(targetFile, deployFile.lastModified()).required();

		}
		catch (IOException ioe)
		{
			// IOExceptions are logged and rethrown wrapped in a CoreException, so callers see one
			// exception type.
			IStatus status = CorePlugin.createErrorStatus("WLST Script not found", ioe);
			CorePlugin.getLevelLog().log(status);
			throw new CoreException(status);
		}
		catch (CoreException ce)
		{
			// CoreExceptions from any step above are logged here and rethrown unchanged.
			CorePlugin.getLevelLog().log(ce.getStatus());
			throw ce;
		}
	}
	
    /**
     * Encrypts the descriptor's plain driver password and ONS wallet password into their encrypted
     * properties, then saves the file if either plain value is set. It throws a CoreException when
     * the descriptor cannot be read. Store errors are logged rather than thrown, and a loaded
     * descriptor is disposed in every case.
     */
    static void convertJdbcPassword(IServer server, File domainDir, IJ2EEDeploymentHelper helper, File file) throws CoreException {
    	IWebLogicJdbcConfig jdbc = null;
    	try {
            boolean modif = false;
            jdbc = WebLogicDescriptorFactory.getJdbcConfig(file);
            if (jdbc == null) 
            {
            	throw new CoreException(WlsCorePlugin.createErrorStatus("Error reading JDBC config from " + file.getAbsolutePath()));
            }
            // Driver parameters are examined only when that element is enabled in the descriptor.
            if (jdbc.property(IWebLogicJdbcConfig.PROP_DRIVER_PARAMETERS).enabled()) 
            {
                IJdbcDriverParameters drvParam = jdbc.getDriverParameters();
                if (drvParam.getPassword() != null) 
                {
                    String password = drvParam.getPassword().content();
                    if (password != null) 
                    {
                        String encryptedPassword = WebLogicServerUtil.encrypt(server, helper, domainDir, password);
                        String existingPasswrd = drvParam.getPasswordEncrypted().content();
                        // The encrypted value is written only when it differs from the stored one.
                        // modif is set either way, so the file is saved whenever a plain password
                        // exists.
                        if(!encryptedPassword.equals(existingPasswrd)){
	                        drvParam.setPasswordEncrypted(encryptedPassword );
                        }
                        modif = true;
                    }
                }
            }
            
            // encrypt the ons password. 
            if(jdbc.property(IWebLogicJdbcConfig.PROP_ORACLE_PARAMETERS).enabled())
            {
            	IJdbcOracleParameters oracleParam = jdbc.getOracleParameters();
            	// The ONS wallet password goes through the same encrypt, compare and mark-modified
            	// steps as the driver password.
            	if(oracleParam.getOnsWalletPassword().content() != null){
            		String onsPassword = oracleParam.getOnsWalletPassword().content();
            		String encryptedPassword = WebLogicServerUtil.encrypt(server, helper, domainDir, onsPassword);
            		String existingPasswrd = oracleParam.getOnsWalletPasswordEncrypted().content();
                    if(!encryptedPassword.equals(existingPasswrd)){
                    	oracleParam.setOnsWalletPasswordEncrypted(encryptedPassword);
                    }
                    modif = true;
            	}
            }
            
            if (modif) 
            {
                jdbc.resource().save();
            }
        }
        catch (ResourceStoreException e)     	
        {
        	 // A failed read or save is logged and swallowed, so the caller goes on to deploy the
        	 // descriptor as it stands.
        	 LoggingService.logException("oracle.eclipse.tools.weblogic", e);
        }
        finally
        {
        	if (jdbc != null)
        	{
        		jdbc.dispose();
        	}
        }
    }	
}
