package oracle.eclipse.tools.weblogic.server.internal.util;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import oracle.eclipse.tools.weblogic.WebLogicServerUtil;
import oracle.eclipse.tools.weblogic.server.ServerInfo;
import oracle.eclipse.tools.weblogic.server.internal.WeblogicServerBehaviour;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jdt.core.IClasspathAttribute;
import org.eclipse.jdt.core.IClasspathContainer;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.launching.JavaRuntime;
import org.eclipse.jst.j2ee.classpathdep.ClasspathDependencyUtil;
import org.eclipse.jst.j2ee.internal.project.J2EEProjectUtilities;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualReference;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.IRuntimeType;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.ServerCore;
import org.eclipse.wst.server.core.internal.DeletedModule;
import org.eclipse.wst.server.core.internal.Module;
import org.eclipse.wst.server.core.internal.Server;
import org.eclipse.wst.server.core.internal.UpdateServerJob;

/**
 * <p>
 * Contain utility functions independent of any launch configuration. 
 * </p>
 */
public class ServerLaunchUtils {
    
    public final static String ATTR_VM_CONNECTOR_ID = "ATTR_VM_CONNECTOR_ID"; //$NON-NLS-1$
    public final static String ATTR_ATTACH_DEBUG = "attachDebug"; //$NON-NLS-1$
    public final static String ID_WIDE_SOCKET_ATTACH_VM_CONNECTOR = "wideSocketAttachConnector"; //$NON-NLS-1$
    public final static String LAUNCH_BROWSER_AFTER_START = "LAUNCH_BROWSER_AFTER_START"; //$NON-NLS-1$
    public final static Object ID_ESSEX_RUNTIME = "com.bea.weblogic103";
    public final static String DEFAULT_URL = "DEFAULT_URL";
    public static final String J2EE_CP = "com.bea.wstudio.j2ee.container";
    public static final String OBSOLETE_J2EE_CP = "J2ee.runtime.m7";
    /**
     * Keyed by server id, so each server keeps at most one module to launch. Setting it again
     * replaces the earlier module.
     */
    private static Map<String, IModule> serverModuleMap = new HashMap<String, IModule>();
    
    /**
     * <p>
     * Find all projects within a server which are deployed as web projects in the server 
     * ( directly as Web modules, or as Web child modules of other modules ) 
     * </p>
     * 
     * @param server The Oracle WLS server to look up.
     * @return A list of all projects deployed as web projects in the server.
     */
    public static List<IProject> findAllWebProject (IServer server) {
        ArrayList<IProject> list = new ArrayList<IProject>();
        
        IModule[] modules = server.getModules();
        for (int i = 0; i < modules.length; i++) {
            // Modules that are not Module instances are skipped entirely.
            if(modules[i] instanceof Module) {
                Module module = (Module)modules[i];
                // A non-web top-level module is searched one level deep: only its direct web
                // children are collected.
                if(!FacetUtil.hasWebFacet(module)) {
                    FacetUtil.hasEarFacet(module);
                    // find out all wars
                    IModule[] childModules = module.getChildModules( new NullProgressMonitor());
                    
                    for (IModule m : childModules) {
                        if(FacetUtil.hasWebFacet(m)) {
                            list.add(m.getProject());
                        }
                    }
                }
                else {
                    list.add(module.getProject());
                }
            }
        }
        return list;
    }
    
    /**
     * Returns the first web project in server module order. For an EAR, this is the first web
     * project it references. Deleted modules and modules without a project are passed over.
     * Returns null when nothing matches or the server has no modules.
     */
    public static IProject getFirstWebModuleInServer (IServer server) {
        IModule[] modules = server.getModules();
        
        if(modules != null && modules.length > 0) {
            for (int i = 0; i < modules.length; i++) {
            	if(modules[i] instanceof DeletedModule) {
            		continue;
            	}
                IProject project = modules[i].getProject();
                if(project != null) {
                	String projectType = J2EEProjectUtilities.getJ2EEProjectType(project);
                	if("jst.web".equals(projectType)) {
                		return project;
                	}
                	// An EAR without a web reference does not end the search; later modules are
                	// still tried.
                	if("jst.ear".equals(projectType)) {
                		// find the first web in ear
                		IProject webProj = getFirstWebProjectInEar(project);
                		if(webProj != null) {
                			return webProj;
                		}
                		
                	}
                }
            }
            return null;
        }
        else {
            return null;
        }
    }

    /**
     * Returns the first referenced component whose project is a web project, in reference order,
     * or null.
     */
    private static IProject getFirstWebProjectInEar(IProject project) {
        IVirtualComponent earComp = ComponentCore.createComponent( project );
        IVirtualReference[] refs = earComp.getReferences();
        for (int i = 0; i < refs.length; i++) {
            IVirtualComponent c = refs[i].getReferencedComponent();
            IProject p = c.getProject();
            String projectType = J2EEProjectUtilities.getJ2EEProjectType(p);
            if("jst.web".equals(projectType)) {
                return p;
            }
        }
        return null;
    }

    /**
     * <p>
     * Find the launch URL from the default web context root specified in the ear project.
     * </p>
     * 
     * @param baseURL The base URL of the WebLogic server
     * @param earProject The target EAR project
     * 
     * @return The baseURL + the target web context root if exists in the EAR project or just the baseURL.
     */
    public static String findOpenURLFromEAProject ( String baseURL, IProject earProject ) {
        String ctxRoot = null;
        IVirtualComponent earComp = ComponentCore.createComponent( earProject );
        IVirtualReference[] refs = earComp.getReferences();
        for (int i = 0; i < refs.length; i++) {
            IVirtualComponent c = refs[i].getReferencedComponent();
            IProject p = c.getProject();
            String projectType = J2EEProjectUtilities.getJ2EEProjectType( p );
            // Only the first web reference counts. If its context root is null, baseURL is
            // returned unchanged.
            if("jst.web".equals(projectType)) {
            	// stop when the first web project found
              ctxRoot = J2EEProjectUtilities.getServerContextRoot(p);
              break;
            }
        }
        if(ctxRoot != null) {
            // Puts exactly one slash before a root that lacks one: base "B" with root "app" or
            // "/app" both give "B/app".
            return (baseURL + (ctxRoot.startsWith("/") ? ctxRoot : "/" + ctxRoot));
        }
        else {
            return baseURL;
        }
    }

    /**
     * <p>
     * Filter the files in a folder with a list of jar files.
     * </p>
     * 
     * @param folder The folder to be filtered
     * @param list The filtered list 
     */
    public static void addJarFilesFromFolder(File folder, List<URL> list) {
        // A missing folder leaves the list untouched.
        if(!folder.exists()) {
            return;
        }
        File[] files = folder.listFiles();
        for (int i = 0; i < files.length; i++) {
            // Only regular files ending in lower-case ".jar" are taken. Subfolders are not
            // searched.
            if(files[i].isFile() && files[i].getName().endsWith(".jar")) {
                try {
                    list.add(files[i].toURL());
                } catch (MalformedURLException e) {
                    // A file whose URL cannot be built is skipped, and the rest are still added.
                    e.printStackTrace();
                }
            }
        }      
    }

    /**
     * <p>
     * Does nothing.
     * </p>
     * 
     * @param file The web.xml file
     * 
     */
    public static void cleanUpWebXml(File file) {
    }

    /**
     * <p>
     * Check the classpath of the project. <br/>
     * Make sure the WEB-INF/classes and the referenced libraries in WEB-INF/lib are not in the classpath.<br/>
     * </p>
     * 
     * @param p The project to be checked. 
     * 
     * @return An empty string means the classpath is ok. Otherwise, contains the extra classpath entries outside the 
     * WEB-INF folder. The string must have carriage returns between the entries.
     */
    public static String checkProjectBuildPath(IProject p) {
        // Disallow classpath with source folder entries
        return checkProjectBuildPath(p, false);
    }
    /**
     * <p>
     * Check the classpath of the project. <br/>
     * Make sure the WEB-INF/classes and the referenced libraries in WEB-INF/lib are not in the classpath.<br/>
     * </p>
     * 
     * @param p Project to be checked
     * @param ignoreSrcOutput Ignore the source-entry or not 
     * 
     * @return An empty string means the classpath is ok. Otherwise, contains the extra classpath entries outside the 
     * WEB-INF folder. The string must have carriage returns between the entries.
     */
    public static String checkProjectBuildPath ( IProject p, boolean ignoreSrcOutput ) {
        IWorkspace workspace = ResourcesPlugin.getWorkspace();        
        IJavaProject proj = JavaCore.create(p);
    	IVirtualComponent c = ComponentCore.createComponent(p);
    	// The web root is a workspace full path such as "/P/WebContent", which is the same form
    	// the raw entry paths are compared in.
    	IPath webRoot = c.getRootFolder().getUnderlyingResource().getFullPath();
        
        StringBuilder cpOutsideWEBINF = new StringBuilder();
        try {
            // Holds the entry paths of the recognised web, server, JRE and vendor containers;
            // resolved entries with these paths are never reported. Only the keys matter.
            Hashtable excludedCpList = new Hashtable();
            IClasspathEntry[] cpEntries = proj.getRawClasspath();
            for (int i = 0; i < cpEntries.length; i++) {
                IClasspathEntry cp = cpEntries[i];
                if(cp.getEntryKind() == IClasspathEntry.CPE_CONTAINER) {
                    IPath path1 = cp.getPath();
                    String containerName = path1.toString();
                    // A container is recognised when its path contains any of these strings
                    // anywhere. An unrecognised container is only printed, and its entries stay
                    // reportable below.
                    if(containerName.indexOf( "org.eclipse.jst.j2ee.internal.web.container" ) < 0 && 
                       containerName.indexOf( "org.eclipse.jst.server.core.container"  ) < 0 && 
                       containerName.indexOf( "org.eclipse.jdt.launching.JRE_CONTAINER") < 0 && 
                       containerName.indexOf( "com.bea.workshop"                       ) < 0 && 
                       containerName.indexOf( "com.bea.wlp"                            ) < 0 &&
                       containerName.indexOf( "oracle.eclipse.tools"                   ) < 0 && 
                       containerName.indexOf( J2EE_CP  ) < 0 && 
                       containerName.indexOf( OBSOLETE_J2EE_CP  ) < 0 
                    ) {
                        System.out.println(containerName);
                    }
                    else {
                        // entries of known server/JRE containers are not reported
                        IClasspathContainer cpc = JavaCore.getClasspathContainer(path1, proj);
                        if(cpc != null) {
                        	IClasspathEntry[] es = cpc.getClasspathEntries();
                        	for(int j = 0; j < es.length; j++){
                        		excludedCpList.put(es[j].getPath().toString(), "");
                        	}
                        }
                    }
                }
            }
            
            // Entries declared as component classpath dependencies are deployed with the module
            // and are not reported. Keys use the same file system form that strPath gets below, so
            // the lookup matches.
            HashMap<String, String> mapClspathCompDep = getClasspathComponentDependencies(proj);
            
            IClasspathEntry[] allCpEntries = proj.getResolvedClasspath(true);
            for(int i = 0; i < allCpEntries.length; i++) {
                IClasspathEntry cpe = allCpEntries[i];
                // A source folder is judged by its output folder, falling back to the project's
                // default output. Source entries never reach the generic check below.
                if(cpe.getEntryKind() == IClasspathEntry.CPE_SOURCE) {
                    // need to check the output entry for source folder
                    IPath outputPath = cpe.getOutputLocation();
                    if(outputPath == null) {
                    	outputPath = proj.getOutputLocation();
                    }
                    String path = outputPath.toString();
                    // Each output path is reported at most once.
                    if(!ignoreSrcOutput && !isPathInWEBINF(path, webRoot.toString())) {
                    	if(cpOutsideWEBINF.indexOf(path) < 0) {
                    		cpOutsideWEBINF.append(path + "\n");
                    	}
                    }
                    continue;
                }
                else if (cpe.getEntryKind() == IClasspathEntry.CPE_VARIABLE){
                    cpe = JavaCore.getResolvedClasspathEntry( cpe );
                } else if(cpe.getEntryKind() == 2) {
                    // The project is looked up by the last segment of the entry path.
                    IProject p2 = workspace.getRoot().getProject(cpe.getPath().lastSegment());
                    IVirtualReference ref = c.getReference(p2.getName());
                    if(ref != null) {
                        continue;
                    }
                    IJavaProject proj2 = JavaCore.create(p2);
                    try {
                        String[] clsPath = JavaRuntime.computeDefaultRuntimeClassPath(proj2);
                        for(int j = 0; j < clsPath.length; j++) {
                            cpOutsideWEBINF.append( clsPath[j] + "\n");
                        }
                    } catch (CoreException e1) {
                        // If its classpath can't be computed, nothing from that project is added,
                        // but its path is still checked below.
                        e1.printStackTrace();
                    }
                }
                
                String cpath = cpe.getPath().toString();
                if(excludedCpList.get(cpath) == null) {
                	if(!isPathInWEBINF(cpath, webRoot.toString())) {
                    	IPath path = cpe.getPath();
                    	String strPath = path.toString();
                    	IResource res = workspace.getRoot().findMember( path );
                    	// Workspace members are reported by their file system location, and
                    	// external paths as they are.
                    	if( res != null ) strPath = res.getLocation().toPortableString(); // File system path
                    	if (mapClspathCompDep.get( strPath ) == null) cpOutsideWEBINF.append(strPath + "\n");
                	}
                }
            }
            
            
            
        } catch (JavaModelException e) {
            e.printStackTrace();
            cpOutsideWEBINF.append(e.getLocalizedMessage() + "\n");
        }
        // After a Java model failure, the error message is added to whatever was collected so
        // far, so the result is never "" and the classpath is not taken as acceptable.
        return cpOutsideWEBINF.toString();
    }

    /**
     * <p>
     * Get the IClasspathAttribute values of the component classpath dependencies of the Java project.
     * </p>
     *  
     * @param p The Java project
     * 
     * @return The map of the classpath entry paths to the attribute values.
     */
    public static HashMap<String, String> getClasspathComponentDependencies ( IJavaProject p )
    {
    	HashMap<String, String> ret = new HashMap<String, String>();
    	try {
    		IWorkspace workspace = ResourcesPlugin.getWorkspace();
    		Map<IClasspathEntry, IClasspathAttribute> map = ClasspathDependencyUtil.getComponentClasspathDependencies(p, true);
    		Iterator<Entry<IClasspathEntry, IClasspathAttribute>> itor = map.entrySet().iterator();
    		while(itor.hasNext()) {
    			Entry<IClasspathEntry, IClasspathAttribute> entry = itor.next();
    			IClasspathEntry resolvedEntry = entry.getKey();
    			IClasspathAttribute attr = entry.getValue();
  
				IPath path = resolvedEntry.getPath();
				String srcPath = path.toString();
				IResource res = workspace.getRoot().findMember( path );
				// Converted the same way as in checkProjectBuildPath, so keys from both methods
				// line up. The value is the attribute value of the dependency.
				if( res != null ) srcPath = res.getLocation().toPortableString(); // File system path
    			String rtPath = attr.getValue();
    			ret.put( srcPath, rtPath );
				
    		}
    	} catch (CoreException e) {
    		// On failure the map is returned as built so far, possibly empty, so fewer entries are
    		// exempted.
    		e.printStackTrace();
    	}
    	return ret;
    }

    /**
     * <p>
     * Test the input path is in the WEB-INF of the given webRoot
     * </p>
     * 
     * @param strPath
     * @param webRoot
     * 
     * @return true if yes, otherwise false.
     */
    private static boolean isPathInWEBINF(String strPath, String webRoot) {
        // This is a substring test, not a prefix test. For webRoot "/P/WebContent", the path
        // "/P/WebContent/WEB-INF/libs" also counts as inside WEB-INF.
        if(strPath.indexOf(webRoot + "/WEB-INF/classes") >= 0 || strPath.indexOf(webRoot + "/WEB-INF/lib") >= 0) {
            return true;
        }
        else {
            return false;
        }
        
    }

    /**
     * <p>
     * Find if the server has web modules.
     * </p>
     * 
     * @param server
     * 
     * @return true if the server has web modules; false, otherwise.
     */
    public static boolean hasWebModule(IServer server) {
        IProject webProject = getFirstWebModuleInServer(server);
        if(webProject != null) {
            return true;
        }
        else {
            return false;
        }
    }

    public static void setModuleToLaunch(IServer server, IModule module ) {
    	serverModuleMap.put(server.getId(), module);
    }
    
    /**
     * <p>
     * Get the module to be launched. 
     * </p>
     * 
     * @param server 
     * @return the module to be launched
     */
    public static IModule getModuleToLaunch(IServer server) {
        // Null when no module was set for this server id.
        return serverModuleMap.get(server.getId());
    }

    public static void updateWlsServerState() {
        IServer[] servers = ServerCore.getServers();
        
        for(int i = 0; i < servers.length; i++) {
        	IServer server = servers[i];
        	if( WebLogicServerUtil.isWebLogicServer(server) ) {
        		// One job per WebLogic server. The jobs run later, so states are not updated when
        		// this returns.
        		UpdateServerJob job = new UpdateServerJob(new IServer[]{server} );
        		job.schedule();
        	}
            
        }
    }
    
    public static boolean hasEssexRuntime() {
		IRuntime[] rts = ServerCore.getRuntimes();
		for(IRuntime rt : rts ) {
			IRuntimeType rtType = rt.getRuntimeType();
			if(rtType != null) {
				String id = rtType.getId();
				// Runtimes without a runtime type are ignored.
				if(ID_ESSEX_RUNTIME.equals(id)) {
					return true; 
				}
			}
		}
		return false;
    }

	/**
	 * Get the auto-generated EAR directory of a local server.
	 * 
	 * @return The path under the server's temp directory, or null if the server is remote
	 */
	public static IPath getAutoGeneratedEarPath (Server server) {
		// assemble the path to the auto-generated-ear dir based on the
		// server's temp dir and the domain name where the server is running
		
	    IPath path = server.getTempDirectory();
	    
		WeblogicServerBehaviour weblogicServer = (WeblogicServerBehaviour) server.loadAdapter(
				WeblogicServerBehaviour.class, new NullProgressMonitor());
		if (weblogicServer.getWeblogicServer().isRemote())
			return null;
		
		ServerInfo serverInfo = weblogicServer.getServerInfo();
	
		// Temp directory T and domain D give T/D/_auto_generated_ear_.
		IPath dirPath = path.append(serverInfo.getDomainName())
		.append("_auto_generated_ear_");
	
		return dirPath;
		
    }
	
	/**
	 * Find if a WLS server has an EJB module in it, or has EJB modules in
	 * its EAR modules
	 * 
	 * @return true if the server contains/references at least one EJB
	 */
	public static boolean hasEjbModules(Server server) {
		IModule[] modules = server.getModules();
		for (IModule m : modules) {
			// Deleted top-level modules are skipped before any type test.
			if (m instanceof DeletedModule)
				continue;
			else if (ModuleUtil.isEJBModule( m ))
				return true;
			else if (ModuleUtil.isEARModule( m )) {
				// Only direct children of an EAR are checked, as the server reports them.
				IModule[] childModules = server.getChildModules( new IModule[] {m}, new NullProgressMonitor() );
				for (IModule cm : childModules) {
					if (ModuleUtil.isEJBModule( cm ))
						return true;
				}
			}
		}
		return false;

	}
	
	/**
	 * Find if an EAR has multiple gars in it
	 * 
	 * @return true if the server contains/references at least two gars
	 */
	public static boolean hasMultiGarModulesInEar(Server server) {
		
		IModule[] modules = server.getModules();
		for (IModule m : modules) {
			// Only EARs are inspected, so top-level gars are never counted.
			if (! ModuleUtil.isEARModule( m ))
				continue;
			
			// The flag resets per EAR. Two gars must sit in the same EAR; one gar in each of two
			// EARs gives false.
			boolean foundGar = false;
			IModule[] childModules = server.getChildModules( new IModule[] {m}, new NullProgressMonitor() );
			for (IModule cm : childModules) {
				if (cm instanceof DeletedModule)
					continue;
				else if (ModuleUtil.isCoherenceGarModule( cm )) {
					if (foundGar) {
						return true;
					} else {
						foundGar = true;
					}
				}
			}
		}
		return false;
	}
	

}
