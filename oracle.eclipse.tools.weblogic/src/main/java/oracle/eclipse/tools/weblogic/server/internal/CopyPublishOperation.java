/*
 * Copies a local WebLogic module's contents into its deployment folder on disk. processRootModule
 * decides whether any copying is needed, and publishModule then picks the EAR path or the
 * stand-alone path by facet. The EAR path publishes the EAR's own members and binary dependencies
 * and writes application.xml. It then places each child module by its URI: binary modules, utility
 * modules with their dependency jars, and other modules, whose web utility and web-fragment
 * modules are zipped into WEB-INF/lib. All file copies go through copyFile, which shares one
 * static 64k buffer across all instances.
 */
package oracle.eclipse.tools.weblogic.server.internal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import oracle.eclipse.tools.common.util.fileio.FileUtil;
import oracle.eclipse.tools.common.util.fileio.StatusResult;
import oracle.eclipse.tools.common.util.wtp.WtpProjectUtil;
import oracle.eclipse.tools.weblogic.WebLogicServerUtil;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;
import oracle.eclipse.tools.weblogic.server.CorePlugin;
import oracle.eclipse.tools.weblogic.server.internal.util.FacetUtil;
import oracle.eclipse.tools.weblogic.server.model.IWeblogicDeployableModule;
import oracle.eclipse.tools.weblogic.server.model.IWeblogicModule;
import oracle.eclipse.tools.weblogic.server.model.WeblogicPublishOperation;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jst.j2ee.componentcore.J2EEModuleVirtualArchiveComponent;
import org.eclipse.jst.server.core.IEnterpriseApplication;
import org.eclipse.jst.server.core.IJ2EEModule;
import org.eclipse.jst.server.core.IWebModule;
import org.eclipse.jst.server.core.PublishUtil;
import org.eclipse.osgi.util.NLS;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.internal.resources.VirtualArchiveComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualReference;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.internal.DeletedModule;
import org.eclipse.wst.server.core.internal.Messages;
import org.eclipse.wst.server.core.model.IModuleResource;
import org.eclipse.wst.server.core.model.ServerBehaviourDelegate;
import org.eclipse.wst.server.core.util.ModuleFile;
import org.eclipse.wst.server.core.util.ProjectModule;
import org.eclipse.wst.server.core.util.PublishHelper;

class CopyPublishOperation extends WeblogicPublishOperation {

    /**
     * Looks up the task title and description from CorePlugin and hands them, with the server, to
     * the superclass.
     */
    public CopyPublishOperation(IServer server) {
        super(CorePlugin.getString("msgPublishCopyTaskTitle"),
              CorePlugin.getString("msgPublishCopyTaskDesc"), server);
    }

    /**
     * The early returns run in order: removed kind, deleted module, split-source deployment, then
     * remote server; only a module passing all four is copied.
     */
    @Override
    public void processRootModule(IWeblogicModule mod, IProgressMonitor monitor) throws CoreException {

        if (mod.getKind() == ServerBehaviourDelegate.REMOVED) {
            return;
        }

        IModule rootModule = mod.getModule();

        if (rootModule instanceof DeletedModule) {
            return;
        }

        // Under split-source deployment a module is skipped unless the JSF 2.0 workaround is
        // needed or it has an EJB facet, so a plain web module is not copied there.
        WeblogicServer weblogicServer = (WeblogicServer) _server.loadAdapter(WeblogicServer.class, monitor);
        //when it's split source and deployment, does not need to publish if it's not jsf module and not ejb module
        if (weblogicServer.isSplitSourceDeployment() &&
        		!WebLogicServerUtil.needWorkAroundForJSF20(_server) &&
          		!FacetUtil.hasEjbFacet(rootModule)) {
            return;
        }

        // for remote server we don't need to publish anything
        if (weblogicServer.isRemote()) {
            return;
        }

        // Reached only for a present, non-removed module on a local server.
        publishModule(mod, monitor);
    }

    private void publishModule(IWeblogicModule mod, IProgressMonitor monitor) throws CoreException {
        IModule module = mod.getModule();

        // The EAR facet is tested first; a module with none of the listed facets is silently not
        // published.
        if (FacetUtil.hasEarFacet(module)) {
            publishEarModule(mod, monitor);
        } else if (FacetUtil.hasWebFacet(module) || FacetUtil.hasEjbFacet(module) ||
        		   FacetUtil.hasConnectorFacet(module) || FacetUtil.hasWebLogicGarFacet(module)) {
            // Web, EJB, connector and GAR modules are assumed to be IWeblogicDeployableModule
            // instances here.
            IPath deployPath = ((IWeblogicDeployableModule) mod).getDeploymentPath();
            publishStandAloneModule(mod, deployPath, monitor);
        }
    }

    private void publishEarModule(IWeblogicModule mod, IProgressMonitor monitor) throws CoreException {
        IModule earModule = mod.getModule();
        IPath earDeployPath = ((WeblogicEARModule)mod).getDeploymentPath();

        // The EAR project's own resources are published before its child modules, which are then
        // laid out beneath the same folder.
        ProjectModule earPm = (ProjectModule) earModule.loadAdapter(ProjectModule.class, monitor);

        IModuleResource[] mr = earPm.members();
        PublishUtil.publishSmart(mr, earDeployPath, monitor);

        //if there are binary dependencies for the Ear Project, we have to copy it to the ear directory.
        handleEarProjectBinaryDependencies(earModule, earDeployPath);

        //create the application.xml in the deployment folder
        final IVirtualComponent earComp = ComponentCore.createComponent(earModule.getProject());
        // application.xml goes into META-INF under the EAR deployment folder.
        File metaInfFolder = new File(earDeployPath.toPortableString() + "/META-INF");
        PreparationOperation.createDefault50ApplicationXml(earModule, earComp, metaInfFolder);

        IEnterpriseApplication earApp = (IEnterpriseApplication)earModule.loadAdapter(IEnterpriseApplication.class,monitor);
        IModule[] modules = earApp.getModules();
        for(IModule childModule : modules){
            // A child without a URI throws and stops the loop; children handled earlier stay
            // published.
            final String uri = earApp.getURI(childModule);
    		if (uri ==null){
        		IStatus status = new Status( IStatus.ERROR, "oracle.eclipse.tools.weblogic", 0,
        							       "unable to assemble module null uri", null);
        		throw new CoreException(status);
        	}

            IJ2EEModule jeeModule = (IJ2EEModule)childModule.loadAdapter(IJ2EEModule.class, monitor);
            // For a binary module, a URI under /lib/ goes to the version's library folder;
            // otherwise the content goes to the URI's parent folder, e.g. "ejbs/a.jar" into
            // earDeployPath/ejbs.
            if(jeeModule != null && jeeModule.isBinary()){
            	ProjectModule pm = (ProjectModule)childModule.loadAdapter(ProjectModule.class, null);
                IModuleResource[] resources = pm.members();
            	if(uri.startsWith("/lib/")){
            	    String earLibPath=getEarLibPath();
            		PublishUtil.publishFull(resources, earDeployPath.append(earLibPath), monitor);
            	}
            	else{
            		PublishUtil.publishFull(resources, earDeployPath.append(uri).removeLastSegments(1), monitor);
            	}

            } else if (FacetUtil.hasUtilityFacet(childModule)) {
            	//1. copy the utility module to its uri in the ear folder,
            	//   or to APP-INF/classes for 9.2
            	IPath childPath = earDeployPath.append(uri);
            	// The same 9.2 version test as getEarLibPath; on 9.2 the utility module is
            	// unpacked into APP-INF/classes instead of its URI.
            	WeblogicServerRuntime wsr = this._server.getRuntime().getAdapter(WeblogicServerRuntime.class);
            	
            	String version =wsr.getWebLogicServerInstall().getVersion().toString();
            	if (version.startsWith("9.2"))
            		childPath = earDeployPath.append("APP-INF/classes");

                ProjectModule childPm = (ProjectModule) childModule.loadAdapter(ProjectModule.class, monitor);

                IModuleResource[] memebers = childPm.members();
                PublishUtil.publishFull(memebers, childPath, monitor);
                
                //2. copy its dependency jar files as well
                String targetFolder = earDeployPath.append(getEarLibPath()).toPortableString() + "/";
                // Dependency jars go to the EAR library folder, and any file of the same name at
                // the EAR root is deleted so each jar exists only once.
                ArrayList<File> ret = this.copyJarFilesOnDependencies(childModule, targetFolder);
                for (File file : ret){
                	File f = new File(earDeployPath.toOSString() + "/" + file.getName());
                    FileUtil.deleteWithStatus(f).required();
                }
                
            }
            else {
            	//copy the module content
            	IPath childDeployPath = earDeployPath.append(uri);
            	ProjectModule childPm = (ProjectModule) childModule.loadAdapter(ProjectModule.class, monitor);
            	// Non-binary, non-utility children (web, EJB and so on) are published smartly at
            	// their URI.
            	PublishUtil.publishSmart(childPm.members(), childDeployPath, monitor);
            	
            	//if the module is a web module, handle its utility modules
            	if (FacetUtil.hasWebFacet(childModule)){
                    IWebModule webModule = (IWebModule) childModule.loadAdapter(IWebModule.class, monitor);
                    IModule[]utilModules = webModule.getModules();
                    for (IModule m : utilModules){
                    	// Only utility and web-fragment modules become jars in WEB-INF/lib; any
                    	// other type is logged and skipped.
                    	if (!FacetUtil.hasUtilityFacet(m) && !FacetUtil.hasWebfragmentFacet(m)){
                    		WlsCorePlugin.logError("Module type not handled by Weblogic publisher: " + m.getModuleType().getId());
                    		continue;
                    	}
                    	//the webmodule\WEB-INF\lib folder where the dependency jar should go
                    	IPath webInfLibPath = childDeployPath.append("WEB-INF/lib/");
                    	String targetFolder = webInfLibPath.toPortableString();
                    	
                    	// publishJar reads element 1 of this path, so the child must come second.
                    	IModule[] modulePath = {childModule, m};
                    	this.publishJar(modulePath, webInfLibPath, monitor);                	 
                    	
                    	// The returned list of copied jars is not needed here, unlike in the
                    	// utility branch.
                    	copyJarFilesOnDependencies(m, targetFolder);
                    }
                }
            }
        }


    }

    /**
     * Copy binary dependencies to the Ear Project folder
     * @param earModule
     * @param earDeployPath
     * @throws CoreException
     */
    private void handleEarProjectBinaryDependencies(IModule earModule, IPath earDeployPath)throws CoreException{

    	// Only USES references whose component is binary and a J2EEModuleVirtualArchiveComponent
    	// are copied; all others are ignored.
    	IVirtualComponent earComp = ComponentCore.createComponent(earModule.getProject());
  		for(IVirtualReference ref: earComp.getReferences()){
  			if(ref.getDependencyType()== IVirtualReference.DEPENDENCY_TYPE_USES){
  				IVirtualComponent childComp = ref.getReferencedComponent();
  				if(childComp.isBinary()){
  					if(childComp instanceof J2EEModuleVirtualArchiveComponent){
  						J2EEModuleVirtualArchiveComponent arch =(J2EEModuleVirtualArchiveComponent)childComp;
  	  					File libFile = (File)arch.getAdapter(File.class);

  	  					String targetFolder = getEarLibPath();
  	  					// An archive counts as an EJB if the EAR project names it as one or its
  	  					// component is an EJB; either sends it to the EAR root instead of the lib
  	  					// folder.
  	  					if (WtpProjectUtil.isEjbModule(earModule.getProject(), libFile.getName())){
  	  						//if it's ejb, we have to copy it to the root folder
  	  						targetFolder = "/";
  	  					}
  	  					if (WtpProjectUtil.isEjbComponent(childComp)){
  	  						//if it's ejb, we have to copy it to the root folder
  	  						targetFolder = "/";
  	  					}
  	  					
    					// For example, deploy path "/d/app", folder "lib" and archive "x.jar" give
    					// the target "/d/app/lib/x.jar".
    					File targetFile = new File(earDeployPath.toPortableString() +
    							                   "/" + targetFolder + "/" + ref.getArchiveName());
  	  					

  	  					// An existing target is never overwritten here. After a copy, a stale file
  	  					// at the EAR root with the source archive's file name is deleted, unless it
  	  					// is the target just copied.
  	  					if (!targetFile.exists()){
  	                        copyFile(libFile, targetFile);
  	                        File f = new File(earDeployPath.toOSString() + "/" + libFile.getName());
  	                        if (!f.equals(targetFile))
  	                            FileUtil.deleteWithStatus(f).required();
  	  					}
  					}
  				}
			}
   		}

    }
    
    /**
     * Returns the library folder relative to the EAR root, "APP-INF/lib" when the installed
     * version string starts with "9.2", otherwise "lib", with no leading or trailing slash.
     */
    private String getEarLibPath(){
    	WeblogicServerRuntime wsr = this._server.getRuntime().getAdapter(WeblogicServerRuntime.class);
    	
    	String version =wsr.getWebLogicServerInstall().getVersion().toString();
    	if (version.startsWith("9.2"))
    		return "APP-INF/lib";
    	else
    		return "lib";
        
    }

    /**
     * Check for any jar files that are on the
     * Java dependency of the passed-in module, and
     * if any, copy them to the target folder
     * @param childModule  - The module which to check for jar dependencies
     * @param targetFolder - The target folder where the jars should be copied
     */
    private ArrayList<File> copyJarFilesOnDependencies(IModule childModule, String targetFolder){
    	// Collects the target files of every reference that is a VirtualArchiveComponent,
    	// regardless of dependency type, and returns them for callers that must clean up copies.
    	ArrayList<File> jarFiles = new ArrayList<File>();

    	IVirtualComponent comp = ComponentCore.createComponent(childModule.getProject());
    	for (IVirtualReference ref : comp.getReferences()){
    		IVirtualComponent refComp = ref.getReferencedComponent();
    		if (refComp instanceof VirtualArchiveComponent){
    			VirtualArchiveComponent  archComp = (VirtualArchiveComponent)refComp;
    			File jarFile = (File)archComp.getAdapter(File.class);
                // Plain string concatenation, so targetFolder must end with a separator:
                // "/d/app/lib/" plus "x.jar" gives "/d/app/lib/x.jar".
                String toFilePath = targetFolder+ref.getArchiveName();
                File toFile = new File(toFilePath);
    			// The copy status is not checked; the target is listed even if the copy failed.
    			copyFile(jarFile, toFile);
    			jarFiles.add(toFile);
    		}
    	}
    	
    	return jarFiles;

    }

    /**
     * Publishes a web, EJB, connector or GAR module to its own deployment path, then copies binary
     * child modules, ensures a web.xml, jars child utility modules and finally marks the module
     * for redeployment.
     */
    private void publishStandAloneModule(IWeblogicModule mod, IPath deployPath, IProgressMonitor monitor ) throws CoreException{
        IModule module = mod.getModule();
        ProjectModule pm = (ProjectModule) module.loadAdapter(ProjectModule.class, monitor);

        IModuleResource[] mr = pm.members();
        PublishHelper publishHelper = new PublishHelper(deployPath.toFile());

        publishHelper.publishSmart( mr, deployPath, monitor );

        IWebModule webModule = (IWebModule)module.loadAdapter(IWebModule.class, monitor);
        if(webModule != null){
            IModule[] childModules = webModule.getModules();
            for(int i=0;i<childModules.length;i++){
                IModule childModule = childModules[i];
                String uri = webModule.getURI(childModule);
                // As in the EAR path, a child without a URI aborts publishing with an error
                // status.
                if (uri ==null){
            		IStatus status = new Status( IStatus.ERROR, "oracle.eclipse.tools.weblogic", 0,
            							       "unable to assemble module null uri", null);
            		throw new CoreException(status);
            	}
                IJ2EEModule jeeModule= (IJ2EEModule)childModule.loadAdapter(IJ2EEModule.class, monitor);
                // Only binary children are copied in this loop; project-based children are zipped
                // by the child-module loop below.
                if(jeeModule != null && jeeModule.isBinary()){
                   ProjectModule cpm = (ProjectModule)childModule.loadAdapter(ProjectModule.class, null);
                   IModuleResource[] resources = cpm.members();

                   publishHelper.publishToPath(resources, deployPath.append(uri), monitor);

                }
            }
        }

        // A web module without a web.xml gets an empty 2.5 web-app descriptor, written only when
        // none exists so a real one is never replaced.
        if(FacetUtil.hasWebFacet(module)){
         File webXML = new File(deployPath.toPortableString() + "/WEB-INF/web.xml" );
         if ( !webXML.exists())
         {
        	 String contents="<?xml version=\"1.0\" encoding=\"UTF-8\"?><web-app xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns=\"http://java.sun.com/xml/ns/javaee\" xmlns:web=\"http://java.sun.com/xml/ns/javaee/web-app_2_5.xsd\" xsi:schemaLocation=\"http://java.sun.com/xml/ns/javaee http://java.sun.com/xml/ns/javaee/web-app_2_5.xsd\" id=\"WebApp_ID\" version=\"2.5\"></web-app>";
             org.eclipse.wst.common.project.facet.core.util.internal.FileUtil.writeFile(webXML, contents);
         }
        }

        // check for any jar child module in the web module
        for( IWeblogicModule child : mod.getChildModules() ){
        	IModule[] modulePath = child.getModulePath();
          // Only two-level paths (parent module, child module) are handled; the length != 2 test
          // alone already covers the null-free short cases.
          if( modulePath== null || modulePath.length==0 || modulePath.length != 2 ){
              continue;
          }
          IModule parent = modulePath[0];
          // The parent must be this module, matched by name, and must be a web module.
          if( !parent.getName().equals( module.getName() ) || !FacetUtil.hasWebFacet(parent)){
              continue;
          }

          IPath libPath= deployPath.append("WEB-INF").append("lib");
          publishJar( modulePath, libPath, monitor );
          
          //if there are any jar dependencies inside, copy them as well
          IModule childModule = modulePath[modulePath.length-1];
          String targetFolder = deployPath.append("WEB-INF/lib/").toPortableString();
      	  // Jars referenced by the child module are copied next to its generated jar in
      	  // WEB-INF/lib.
      	  copyJarFilesOnDependencies(childModule, targetFolder);          

        }

        // Set on every stand-alone publish that gets this far, whether or not any file changed.
        mod.setRedeploy( true );
    }



    private void publishJar(IModule[]modulePath, IPath libPath, IProgressMonitor monitor) throws CoreException{
      // Expects at least two elements and always packages the second one.
      IModule module = modulePath[1];
      ProjectModule pm = (ProjectModule) module.loadAdapter(ProjectModule.class, monitor);

      IModuleResource[] mr = pm.members();

      // if the child module is already a jar, as in the case for EJBs, no need to create the jar
      if(mr.length==1 && mr[0] instanceof ModuleFile ){
        return;
      }
      File deployFolder = libPath.toFile();
      // The jar is named after the module, e.g. module "util" gives WEB-INF/lib/util.jar.
      IPath jarPath = libPath.append(module.getName() + ".jar");

      // The folder must exist before createZipFile writes into it.
      FileUtil.mkdirsWithStatus(deployFolder).required();
      PublishUtil.createZipFile(mr, jarPath);
    }

    /**
     * Copy the file <code>from</code> into the new location
     * <code>to</code>.
     *
     * @param from a file to read from
     * @param to a file to write to
     * @pre from != null
     * @pre to != null
     * @post none
     */
    private IStatus copyFile(File from, File to) {
      // An existing target that is not older than the source is kept: source time 100 and target
      // time 200, or both equal, return OK without copying.
      if (to.exists()) {
        long t1 = from.lastModified();
        long t2 = to.lastModified();
        if (t1 <= t2)
          return Status.OK_STATUS;
      }
    
      // A failure to create the parent folder is returned as that status instead of attempting the
      // copy.
      StatusResult toFolderCreationResult = FileUtil.mkdirsWithStatus(to.getParentFile());
      if (toFolderCreationResult.error())
        return toFolderCreationResult.status();

      InputStream in = null;
      OutputStream out = null;
      try {
        // Copy the bits from in to out
        in = new FileInputStream(from);
        out = new FileOutputStream(to);
        // Copies in chunks of up to 64k through the shared buffer until read reports no more
        // bytes.
        int avail = in.read(buf);
        while (avail > 0) {
          out.write(buf, 0, avail);
          avail = in.read(buf);
        }
        return Status.OK_STATUS;
      } catch (Exception e) {
        // Errors are logged and returned as an ERROR status rather than thrown.
        Trace.trace("/severe", "Error copying file", e);
        return new Status(IStatus.ERROR, "org.eclipse.wst.server.core", 0,
            NLS.bind(Messages.errorCopyingFile, to.getAbsolutePath(),
                e.getLocalizedMessage()), e);
      } finally {
        // Clean up
        try {
          if (in != null)
            in.close();
        } catch (Exception e) {
          // ignore
        }
        try {
          if (out != null)
            out.close();
        } catch (Exception e) {
          // ignore
        }
        // Runs in finally even after a failed copy, giving the target the source's time, so a
        // later call sees equal times and skips it.
        to.setLastModified(from.lastModified());
      }
    }    
    /**
     * the byte size when buffering files for publish
     */
    private static final int BUFFER = 65536; //64k

    /**
     * the byte buffer used when copying files
     */
    private static byte[] buf = new byte[BUFFER];

    public int getOrder(){
      return 15;
    }
}
