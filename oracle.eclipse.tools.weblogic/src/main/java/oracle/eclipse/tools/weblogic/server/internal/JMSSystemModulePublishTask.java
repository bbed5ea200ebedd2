/*
 * Deploys and undeploys WebLogic JMS system modules by running WLST scripts bundled in the plugin.
 * deploySystemModule stages the workspace descriptor in the server's temp system-modules folder.
 * It skips deployment when the workspace file is not newer than the staged copy, or when the copy
 * is not newer than the domain's config/jms file. Otherwise it encrypts credentials in the copy
 * with convertJmsPassword and runs the deploy script with the module name, descriptor path and the
 * quoted subdeployment list from findSubDeployment. Found subdeployments also become a publish
 * warning on the server behaviour, and after the script the domain file is stamped with the copy's
 * time.
 */
package oracle.eclipse.tools.weblogic.server.internal;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import oracle.eclipse.tools.common.util.fileio.FileUtil;
import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.weblogic.wlst.WLSTRunnerUtil;
import oracle.eclipse.tools.weblogic.WebLogicServerUtil;
import oracle.eclipse.tools.weblogic.appmodel.IModuleDependency;
import oracle.eclipse.tools.weblogic.appmodel.IWebLogicJmsConfigRef;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJmsModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.WebLogicDescriptorFactory;
import oracle.eclipse.tools.weblogic.descriptors.jms.IForeignConnectionFactory;
import oracle.eclipse.tools.weblogic.descriptors.jms.IForeignServer;
import oracle.eclipse.tools.weblogic.descriptors.jms.IQueue;
import oracle.eclipse.tools.weblogic.descriptors.jms.IQueueBase;
import oracle.eclipse.tools.weblogic.descriptors.jms.ISAFLoginContext;
import oracle.eclipse.tools.weblogic.descriptors.jms.ISAFRemoteContext;
import oracle.eclipse.tools.weblogic.descriptors.jms.ITopic;
import oracle.eclipse.tools.weblogic.descriptors.jms.ITopicBase;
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
 * This class deploys the JMS system module to the WebLogic server being
 * published.
 */
public class JMSSystemModulePublishTask extends WeblogicSystemModulePublishTask
{
	/**
	 * Bundle-relative path of the WLST deploy script, run with the %JMS_MODULE_NAME%,
	 * %JMS_DESCRIPTOR_FILE% and %SUB_DEPLOYMENT_NAME% keys.
	 */
	private final static String DEPLOY_JMS_SYS_MODULE_SCRIPT = "wlst.scripts/deploy_jms_sys_module.py"; //$NON-NLS-1$
	
	/**
	 * Bundle-relative path of the WLST undeploy script, run with only the %JMS_MODULE_NAME% key.
	 */
	private final static String UNDEPLOY_JMS_SYS_MODULE_SCRIPT = "wlst.scripts/undeploy_jms_sys_module.py";

	/** Identifies a publish warning - remote jms system modules not supported */
	public static final int ID_WARNING_REMOTE_JMS_NOT_SUPPORTED = 5001;
	
	/** Identifies a publish warning - a subdeployment has been identified for a JMS module*/
	public static final int ID_WARNING_FOUND_JMS_SUBDEPLOYMENT = 5002;
	
	/**
	 * Undeploy JMS system module.
	 */
	public static void undeployJMSSystemModule(WeblogicServer ws, IProject project, IFile file)
	{
    	InputStream scriptFileInputStream;
		try 
		{
			// Opening the script first means a missing script is reported through the IOException
			// branch before the name is parsed.
			scriptFileInputStream = FileLocator.openStream(WlsCorePlugin.getPluginBundle(), new Path(UNDEPLOY_JMS_SYS_MODULE_SCRIPT), false);
	        HashMap<String, String> extraProps = new HashMap<String, String>();
	        String name = file.getName();
	        // The module name is the file name up to '-jms.xml', e.g. 'orders-jms.xml' gives
	        // 'orders'. A name without that suffix makes indexOf return -1 and substring throw.
	        name = name.substring(0, name.indexOf("-jms.xml"));
	        extraProps.put("%JMS_MODULE_NAME%", name);
	        CorePlugin.getLevelLog().logInfo(Resources.undeployJmsSysModule + name);
	        // Runs without progress reporting; runner failures are logged at info level and not
	        // passed to the caller.
	        WLSTRunnerUtil.runWLSTScript(ws, scriptFileInputStream, extraProps, new NullProgressMonitor());
		} 
		catch (CoreException e) 
		{
			CorePlugin.getLevelLog().logInfo(e.getStatus());
		}
		catch (IOException e)
		{
			// Only the script path is reported; the IOException itself is not logged.
			CorePlugin.getLevelLog().logInfo(CorePlugin.createErrorStatus("WLST script file not found " + UNDEPLOY_JMS_SYS_MODULE_SCRIPT));
		}
	}	

	/**
	 * Check if the second file has older timestamp
	 * @param firstFile
	 * @param secondFile
	 * @return boolean
	 */
	private boolean hasConfigChanged(File firstFile, File secondFile) {
		// Returns false only when both files exist and the first is not newer, e.g. timestamps 500
		// and 500 or 400 and 500. If either file is missing, the config counts as changed.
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
	 * Reads the JMS descriptor at a workspace path and returns the subdeployment names of its
	 * queues and topics as a quoted, comma-separated list. For example, two names give 'sdA','sdB'
	 * and none gives an empty string.
	 */
	private String findSubDeployment(String path)
	{
		StringBuilder ret = new StringBuilder();
		try
		{
	        // The path is resolved against the workspace root, so it must be a workspace-root path
	        // such as the slash-prefixed one the caller builds.
	        IFile newFileHandle = org.eclipse.core.resources.ResourcesPlugin.getWorkspace()
	        .getRoot().getFile(new Path(path));
	        IWebLogicJmsModuleDescriptor jmsDescriptor = WebLogicDescriptorFactory.getJmsModuleDescriptor(newFileHandle);
	        
	        ArrayList<String> list = new ArrayList<String>();
	        for(IQueueBase queue : jmsDescriptor.getQueues())
	        {
	        	// Only entries whose type equals the plain queue type are read; other IQueueBase
	        	// types are skipped, and null subdeployment names are left out.
	        	if(queue.type() == IQueue.TYPE)
	        	{
	        		String subdeployment = ((IQueue)queue).getSubDeploymentName().text();
	        		if(subdeployment != null)
	        		{
	        			list.add(subdeployment);
	        		}
	        	}
	        }
	        
	        for(ITopicBase topic : jmsDescriptor.getTopics())
	        {
	        	// Topics follow the same rule: only the plain topic type contributes, and null
	        	// names are skipped.
	        	if(topic.type() == ITopic.TYPE)
	        	{
	        		String subdeployment = ((ITopic)topic).getSubDeploymentName().text();
	        		if(subdeployment != null)
	        		{
	        			list.add(subdeployment);
	        		}
	        	}
	        }
	        
	        // Each name is wrapped in single quotes, with a comma between neighbours and none
	        // after the last.
	        for (int i=0; i < list.size(); i++)
	        {
	        	ret.append("'" + list.get(i) + "'");
	        	if (i < list.size() - 1)
	        	{
	        		ret.append(",");
	        	}
	        }
	        jmsDescriptor.dispose();
		}
		catch (Exception e)
		{
			// Any failure prints the stack trace and is otherwise ignored. ret is filled only
			// after both lists are collected, so a failure while reading the descriptor yields an
			// empty string and deployment goes ahead with no subdeployments.
			e.printStackTrace();
			// ignore and return the subdeployments found so far
		}
		
		return ret.toString();
	}

	/**
	 * NLS messages
	 * 
	 */
	private static final class Resources extends NLS 
	{
		public static String undeployJmsSysModule;
		
		public static String foundJmsSysModule;
		
		public static String defineSubDeploymentInConsole;
		
		public static String foundSubdeployment;
		
		public static String deployingJmsModule;
		
		public static String jmsDescriptorMissing;
		
		static 
		{
			// Fills each static String field from the NLS message bundle named after the outer
			// class, matching entries by field name.
			initializeMessages(JMSSystemModulePublishTask.class.getName(), Resources.class);
		}
	}	

	@Override
	protected void deploySystemModule(IServer server, IModuleDependency dep, IProgressMonitor monitor) throws CoreException {
		super.deploySystemModule(server, dep, monitor);
		
		// The superclass step runs for every dependency; only JMS config references continue past
		// this point.
		if (!(dep instanceof IWebLogicJmsConfigRef))
		{
			return;
		}
		
		try 
		{
			// The behaviour adapter is used only to record the subdeployment publish warning
			// further down.
			WeblogicServerBehaviour behaviour = (WeblogicServerBehaviour) server.loadAdapter(WeblogicServerBehaviour.class, null);
			
			WeblogicServer ws = (WeblogicServer) server.loadAdapter(IWeblogicServer.class, null);
			
			IWebLogicJmsConfigRef jmsConfig = (IWebLogicJmsConfigRef) dep;
			
			String jmsPath = jmsConfig.getName().text();					

			monitor.setTaskName(Resources.deployingJmsModule + jmsPath);
			
			String name = jmsConfig.getName().text();
	        // The '-jms.xml' suffix rule is the same as in undeploy; the stripped name is the
	        // module name passed to the script.
	        name = name.substring(0, name.indexOf("-jms.xml"));
	        
	        String p = jmsConfig.getLocation().content().toPortableString();
	        // The location is a workspace path; its IFile supplies the file-system file for the
	        // timestamp check and serves as the copy source.
	        IFile workspaceFile = ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(p));
	        
	        // The internal Server cast exposes the temp directory where staged descriptors are
	        // kept under system-modules.
	        IPath path = ((Server)server).getTempDirectory();
			File moduleFolder = new File(path.toPortableString(), "system-modules");
			// make sure the directory exists. 
			FileUtil.mkdirsWithStatus(moduleFolder).required();
			
			File deployFile = new File(moduleFolder, jmsConfig.getName().text());
			// First gate: when the workspace descriptor is not newer than the staged copy, the
			// method returns and nothing is deployed.
			if (!hasConfigChanged(workspaceFile.getLocation().toFile(), deployFile))
			{
				return;
			}
			
			
			// Copy file from workspace to
			// <server tmp>/system-modules/<module name>
			oracle.eclipse.tools.weblogic.server.internal.util.FileUtil.copy(workspaceFile, deployFile);
			
			// If the copy did not produce the staged file, the publish ends with the
			// descriptor-missing error.
			if(!deployFile.exists()) 
			{
				throw new CoreException(CorePlugin.createErrorStatus(Resources.jmsDescriptorMissing + jmsConfig.getName()));
			}
			
			// check timestamp against domain/config/jms/<jms config file>
			// if copied file is not newer, skip deployment
			File targetFile = new File(ws.getDomainPath().toPortableString() + "/config/jms/" + jmsConfig.getName());
			// Second gate: the copy is compared with the domain's config/jms file, whose timestamp
			// is set to the copy's after each deploy. A missing domain file counts as changed.
			if (!hasConfigChanged(deployFile, targetFile))
			{
				return;
			}
			
			// encrypt password in the copied descriptor
    		
    		WeblogicServer wlsServer = (WeblogicServer) server.loadAdapter(WeblogicServer.class, null);
    		
    		File domainDir = wlsServer.getDomainPath().toFile();
    		IJ2EEDeploymentHelper helper = null;
    		
    		// Credentials are encrypted only when a deploy runtime, its helper and the domain
    		// directory are all available; otherwise the copy is deployed unchanged.
    		final IWlsDeployRuntime wlsDeployRuntime = WlsDeployRuntimeFactory.create(server.getRuntime());
    		if (wlsDeployRuntime != null) {
    			helper = wlsDeployRuntime.getJ2EEDeploymentHelper();
    			if (helper != null && domainDir != null) {
    				convertJmsPassword(server, domainDir, helper, deployFile);
    			}
    		}
    		
	        CorePlugin.getLevelLog().logInfo(Resources.foundJmsSysModule + ":" + jmsPath);
			
			InputStream ios = FileLocator.openStream(WlsCorePlugin.getPluginBundle(), new Path(DEPLOY_JMS_SYS_MODULE_SCRIPT), false);
	        HashMap<String, String> props = new HashMap<String, String>();
	        props.put("%JMS_MODULE_NAME%", name);
	        // The staged copy's absolute path is passed with backslashes replaced by forward
	        // slashes.
	        props.put("%JMS_DESCRIPTOR_FILE%", deployFile.getAbsolutePath().replace('\\', '/'));
	        // Subdeployments are read from the workspace descriptor, not the staged copy; the
	        // leading slash turns the location text into a workspace-root path.
	        String subdeployments = findSubDeployment("/" + jmsConfig.getLocation().text());
	        props.put("%SUB_DEPLOYMENT_NAME%", subdeployments);
	        // Found subdeployments are passed to the script and also raised as a publish warning
	        // asking the user to define them in the console. An empty list adds no warning.
	        if (subdeployments.length() > 0)
	        {
	        	String msg = Resources.foundSubdeployment + subdeployments + "\n";
	        	msg = msg + Resources.defineSubDeploymentInConsole;
	        	behaviour.addPublishWarnings(ID_WARNING_FOUND_JMS_SUBDEPLOYMENT, msg);
	        }
	        // A CoreException from the runner skips the timestamp update and is logged and
	        // rethrown below.
	        WLSTRunnerUtil.runWLSTScript(ws, ios, props, monitor);
	        
			// update the lastModified property of the <wls>/config/jms/<jms> file
			// to match the copied descriptor
			FileUtil.setLastModifiedWithStatus(targetFile, deployFile.lastModified()).required();
		}
		catch (IOException ioe)
		{
			// Script IOExceptions are logged and rethrown as a CoreException.
			IStatus status = CorePlugin.createErrorStatus("WLST Script not found", ioe);
			CorePlugin.getLevelLog().log(status);
			throw new CoreException(status);
		}
		catch (CoreException ce)
		{
			// CoreExceptions from any step are logged and rethrown unchanged.
			CorePlugin.getLevelLog().log(ce.getStatus());
			throw ce;
		}
	}
	
	/**
	 * Encrypts three kinds of plain credentials in the JMS descriptor at file: SAF login context
	 * passwords, foreign server JNDI credentials and foreign connection factory passwords. Each
	 * non-empty value is encrypted with the server's helper and stored in its encrypted property,
	 * and the file is saved once if any was set. Store errors are logged rather than thrown, and a
	 * loaded descriptor is disposed in every case.
	 */
	static void convertJmsPassword(IServer server, File domainDir, IJ2EEDeploymentHelper helper, File file) {
        IWebLogicJmsModuleDescriptor jms = null;
        try {
            boolean modif = false;
            jms = WebLogicDescriptorFactory.getJmsModuleDescriptor(file);
            
            Collection<? extends ISAFRemoteContext> safRCCol = jms.getSAFRemoteContexts();
            for (ISAFRemoteContext src : safRCCol) {
                // Remote contexts without a login context are skipped.
                final ISAFLoginContext safLoginContext = src.getSafLoginContext().content();
                if (safLoginContext != null) {
                    final String password = safLoginContext.getPassword().text();
                    // Null and empty passwords are skipped; a non-empty one is re-encrypted and
                    // written with no comparison to the stored encrypted value.
                    if (password != null  && password.length() > 0) {
                        final String encryptedPassword = WebLogicServerUtil.encrypt(server, helper, domainDir, password);
                        safLoginContext.setPasswordEncrypted(encryptedPassword);
                        modif = true;
                    }
                }
            }
            
            Collection<? extends IForeignServer> fsCol = jms.getForeignServers();
            for (IForeignServer fs : fsCol) {
                final String jndiPropertiesCredential = fs.getJndiPropertiesCredential().text();
                // A foreign server's own credential is handled first, then each of its connection
                // factories is checked in the nested loop.
                if (jndiPropertiesCredential  != null && jndiPropertiesCredential.length() > 0) {
                	final String encryptedCredential = WebLogicServerUtil.encrypt(server, helper, domainDir, jndiPropertiesCredential);
                    fs.setJndiPropertiesCredentialEncrypted(encryptedCredential);
                    modif = true;
                }
                
	            Collection<? extends IForeignConnectionFactory>  fcfCol =  fs.getForeignConnectionFactories();
	            for (IForeignConnectionFactory fcf : fcfCol) {
	            	final String password = fcf.getPassword().text();
	            	if (password  != null &&  password.length() > 0) {
	            		final String encryptedPassword = WebLogicServerUtil.encrypt(server, helper, domainDir, password);
	                	fcf.setPasswordEncrypted(encryptedPassword);
	                	modif = true;
	            	}
	             }
             }
            
            // One save covers every change made in the loops above.
            if (modif) {
                jms.resource().save();
            }
        }
        catch (ResourceStoreException e) {
        	 // Read or save errors are logged and swallowed, so the caller still deploys the copy.
        	 LoggingService.logException("oracle.eclipse.tools.weblogic", e);
        }
        finally {
            if (jms != null) {
                jms.dispose();
            }
        }
    }

}
