/*
 * Drives publishing of web modules for a WebLogic server by walking the publish module tree. A
 * root with children is treated as a container: each non-removed child that is a web module is
 * processed with the root's EAR module, or null if the root is not an EAR. A childless root is
 * processed on its own if it is a web module. Subclasses decide through shouldRun whether a module
 * is handled at all, and through hasPublishableChanges whether processWebModule runs before
 * processWebModuleEvenIfNoChanges. Shared helpers resolve deployment paths through the server's
 * IWeblogicServerDeployment adapter, copy a generated web root, and link it into a virtual EAR
 * descriptor that is read, optionally linked, and always written back once read.
 */
package oracle.eclipse.tools.weblogic.server.model;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import oracle.eclipse.tools.common.util.ResourceLoader;
import oracle.eclipse.tools.common.util.fileio.virtualfs.VirtualFileSystem;
import oracle.eclipse.tools.util.EclipseFileUtil;
import oracle.eclipse.tools.weblogic.server.CorePlugin;
import oracle.eclipse.tools.weblogic.server.IWeblogicServerDeployment;
import oracle.eclipse.tools.weblogic.server.ServerInfo;
import oracle.eclipse.tools.weblogic.server.VirtualEarManager;
import oracle.eclipse.tools.weblogic.server.internal.WeblogicServer;
import oracle.eclipse.tools.weblogic.server.internal.WeblogicServerBehaviour;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jst.j2ee.model.IEARModelProvider;
import org.eclipse.jst.j2ee.model.ModelProviderManager;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.internal.Server;
import org.eclipse.wst.server.core.model.ServerBehaviourDelegate;

public abstract class WeblogicWebPublishOperation extends WeblogicPublishOperation
{
   /**
    * Used only to localize the message when writing a virtual EAR descriptor fails.
    */
   private static final ResourceLoader _resourceLoader = new ResourceLoader(WeblogicWebPublishOperation.class);

   /**
    * Matched by exact string, so a type id such as "jst.ear" selects the module and any other id,
    * such as "jst.web", does not.
    */
   protected static final Collection<String> EAR_TYPE_IDS = Arrays.asList("j2ee.ear", "jst.ear");
   protected static final Collection<String> WEB_TYPE_IDS = Arrays.asList("j2ee.web", "jst.web");
   
   public WeblogicWebPublishOperation(String taskName, String taskDescription, IServer server)
   {
      super(taskName, taskDescription, server);
   }

   @Override
   protected void processRootModule(IWeblogicModule rootModule, IProgressMonitor monitor) throws CoreException
   {
      // A removed root is skipped along with all of its children.
      if (rootModule.getKind() == ServerBehaviourDelegate.REMOVED)
      {
    	 // We are to skip this module
         return;
      }
      
      List<IWeblogicModule> childModules = rootModule.getChildModules();
      // Once a root has children, the root itself is never processed as a web module, even if its
      // type is a web type.
      if (childModules.size() != 0)
      {
         for (IWeblogicModule childModule : childModules)
         {
            processRootChildModule(rootModule, childModule, monitor);
         }
         return;
      }

      // For a standalone web root, both the EAR and the root arguments are null, and the module
      // under test goes in the child position of hasPublishableChanges.
      IModule mod = getWebModule(rootModule);
      if( mod != null )
      {
         if( shouldRun(null, mod) ) 
         {
            if( hasPublishableChanges( null, rootModule ) )
            {
               processWebModule(null, null, mod, monitor );
            }
            // Runs whenever shouldRun is true, whether or not processWebModule ran.
            processWebModuleEvenIfNoChanges(null, mod, monitor);
         }
      }
   }

   protected void copyGeneratedWebRoot(IModule webModule, IPath generatedWebRoot) throws CoreException {
	    // The path is resolved before the null check, so a missing deployment adapter throws even
	    // when there is nothing to copy.
	    IPath deployPath = getDeploymentPath(webModule);
	    
	    if (generatedWebRoot!=null)
	    {
	    	try {
				EclipseFileUtil.copyFiles(generatedWebRoot.toFile(), deployPath.toFile());
			} catch (IOException e) {
				// The message here is the raw key, not a text looked up through _resourceLoader.
				IStatus status = new Status(IStatus.ERROR, "oracle.eclipse.tools.weblogic", IStatus.ERROR, "error.copy.publish", e);
				throw new CoreException(status);
			}
	    }	    	
   }
   
   protected void processRootChildModule(IWeblogicModule rootModule, IWeblogicModule childModule, IProgressMonitor monitor) throws CoreException
   {
      // A removed child is skipped, but its siblings are still processed by the caller's loop.
      if (childModule.getKind() == ServerBehaviourDelegate.REMOVED)
      {
    	 // We are to skip this module
         return;
      }
      
      // Null when the root's type id is not in EAR_TYPE_IDS, and shouldRun then receives null as
      // the EAR.
      IModule earModule = getEarModule(rootModule);
      IModule webModule = getWebModule(childModule);  
      
      if( webModule != null ) 
      {
         if( shouldRun(earModule, webModule) ) 
         {
            if( hasPublishableChanges( rootModule, childModule ) )
            {
               processWebModule(rootModule, earModule, webModule, monitor );
            } 
            processWebModuleEvenIfNoChanges(earModule, webModule, monitor );
         } 
      }
   }

   protected IModule getEarModule(IWeblogicModule weblogicModule)
   {
	   // The module's type must be non-null, because getId is called on it directly.
	   IModule module = weblogicModule.getModule();
	   String typeId = module.getModuleType().getId();
      
	   if ( EAR_TYPE_IDS.contains(typeId) )
	   {
		   return module;
	   }	   
	   return null;
   }
   
   protected IModule getWebModule(IWeblogicModule weblogicModule)
   {
	   IModule module = weblogicModule.getModule();
	   String typeId = module.getModuleType().getId();
      
	   if ( WEB_TYPE_IDS.contains(typeId) )
	   {
		   return module;
	   }	   
	   return null;
   }

   protected abstract boolean shouldRun(IModule earModule, IModule webModule) throws CoreException;
   
   protected abstract boolean hasPublishableChanges(IWeblogicModule rootModule, IWeblogicModule childModule ) throws CoreException;
   
   protected abstract void processWebModule(IWeblogicModule rootModule, IModule earModule, IModule webModule, IProgressMonitor monitor) throws CoreException;
   
   protected abstract void processWebModuleEvenIfNoChanges(IModule earModule, IModule webModule, IProgressMonitor monitor) throws CoreException;

   /**
    * Links the generated web root into the EAR's virtual descriptor.
    * @param earModule
    * @param webModule
    * @param monitor
    * @param generatedWebRoot  Null if no linkage should be performed
    * @throws CoreException
    */
   protected void updateSplitSourceDescriptor(IModule earModule, IModule webModule, IProgressMonitor monitor, IPath generatedWebRoot) 
		   throws CoreException {
				    
	    // Error order: a read failure is thrown at once and nothing is written. A failure while
	    // linking still lets the descriptor be written, then the linking error is thrown. A write
	    // failure is thrown only when nothing failed earlier.
	    VirtualFileSystem vfs = null;
	    File file = null;
	    CoreException originalException = null; 
	    
	    // The descriptor lives at the EAR's deployment path, so earModule must be non-null here.
	    IPath filePath = getDeploymentPath(earModule);
	    file = filePath.toFile();
	    
	    try {
	    	// create a virtual EAR
	    	vfs = VirtualEarManager.readDescriptor(file);
	    
	    	if (generatedWebRoot!=null)
	    	{
	    		// create a link
	    		IProject earProject = earModule.getProject();
	    		IVirtualComponent webComp = ComponentCore.createComponent(webModule.getProject());
	    		IEARModelProvider earModel = (IEARModelProvider)ModelProviderManager.getModelProvider(earProject);
	    		String uri = earModel.getModuleURI(webComp);
	    		
	    		// With no URI for the web component, no link is added, but the descriptor read
	    		// above is still written back unchanged.
	    		if(uri != null){ // if we could not resolve the URI we will not generate the Link
	    			vfs.link(generatedWebRoot.toString(), uri);	    			
	    		}	    		

	    	}
	    }
	    catch (Exception e) {
	    	IStatus status = new Status(IStatus.ERROR, "oracle.eclipse.tools.weblogic", IStatus.ERROR, 
	    			"error.split.source",  e);
	    	originalException = new CoreException(status);
	    }
	    finally {
	    	// we write the descriptor anyways
	    	if (vfs == null && originalException != null) {
	    		throw originalException;
	    	}
	    	if (vfs != null) {
	    		// write back the changes in EAR
	    		try {
	    			VirtualEarManager.writeDescriptor(file, vfs);
	    			// A linking error is raised only after the descriptor has been saved, so links
	    			// added before the failure are kept.
	    			if (originalException != null) {
	    				throw originalException;
	    			}
	    		}
	    		catch (IOException e) {
	    			// An earlier error takes precedence over a write failure. Unlike the catch
	    			// above, this message is localized.
	    			if (originalException == null) {
		    			IStatus status = new Status(IStatus.ERROR, "oracle.eclipse.tools.weblogic", IStatus.ERROR, 
		    				_resourceLoader.resource("error.split.source"),  e);		    			
	    				throw new CoreException(status);
	    			}
	    			else {
	    				throw originalException;
	    			}
	    		}	    		
	    	}
	    }	    		   
   }
   
  protected void updateAutoGeneratedSplitSourceDescriptor(IModule webModule, IProgressMonitor monitor, IPath generatedWebRoot) throws CoreException {
	    VirtualFileSystem vfs = null;
	    CoreException originalException = null; 
	    // The cast requires the server to be the WTP internal Server class, which provides the
	    // temp directory.
	    Server server = (Server)_server;
	    IPath path = server.getTempDirectory();

	    WeblogicServerBehaviour serverBehavior = (WeblogicServerBehaviour)server.loadAdapter(WeblogicServerBehaviour.class, monitor);
	    WeblogicServer weblogicServer = (WeblogicServer)server.loadAdapter(WeblogicServer.class, null);

	    // A remote server's directories cannot be reached from here, so nothing is read or
	    // written.
	    if (weblogicServer.isRemote())
	    {
	    	return; // path is not visible
	    }
	    
	    ServerInfo serverInfo = serverBehavior.getServerInfo();
	    // For a domain named base_domain, the descriptor root becomes
	    // <temp>/base_domain/_auto_generated_ear_.
	    path = path.append(serverInfo.getDomainName());
	    
	    IPath dirPath = path.append("_auto_generated_ear_");	    
	    File earRoot = dirPath.toFile();
	    
	    try {
	    	// create a virtual EAR
	    	vfs = VirtualEarManager.readDescriptor(earRoot);
	    	
	    	if (generatedWebRoot!=null)
	    	{
	    		// create a link
	    		String webModuleDirectory = webModule.getName();
	    		// The link name is the module name plus ".war", so a module named shop is linked
	    		// as shop.war.
	    		String warName = webModuleDirectory + ".war";
	    		vfs.link(generatedWebRoot.toString(), warName);
	    	}
	    }
	    catch (Exception e) {
	    	IStatus status = new Status(IStatus.ERROR, "oracle.eclipse.tools.weblogic", IStatus.ERROR, 
	    			"error.split.source",  e);
	    	originalException = new CoreException(status);
	    }
	    finally {
	    	// The read, write and rethrow order matches updateSplitSourceDescriptor.
	    	if (vfs == null && originalException != null) {
	    		throw originalException;
	    	}
	    	if (vfs != null) {
	    		// write back the changes in EAR
	    		try {
	    			VirtualEarManager.writeDescriptor(earRoot, vfs);
	    			if (originalException != null) {
	    				throw originalException;
	    			}
	    		}
	    		catch (IOException e) {
	    			if (originalException == null) {
		    			IStatus status = new Status(IStatus.ERROR, "oracle.eclipse.tools.weblogic", IStatus.ERROR, 
		    				_resourceLoader.resource("error.split.source"),  e);		    			
	    				throw new CoreException(status);
	    			}
	    			else {
	    				throw originalException;
	    			}
	    		}	    		
	    	}
	    }	    		   
  }
   
   protected IPath getDeploymentPath(IModule module) throws CoreException
   {
      // The adapter is looked up again on every call. If it is missing, a CoreException is thrown
      // with the message from CorePlugin, and nothing is returned.
      IWeblogicServerDeployment wsDeployment = (IWeblogicServerDeployment) _server.loadAdapter(IWeblogicServerDeployment.class, null);
      if (wsDeployment == null)
      {
         String msg = CorePlugin.getString("errorPublishTaskDelegate");
         throw new CoreException(CorePlugin.createErrorStatus(msg));
      }
      
      return wsDeployment.getDeploymentPath(module);
   }
}
