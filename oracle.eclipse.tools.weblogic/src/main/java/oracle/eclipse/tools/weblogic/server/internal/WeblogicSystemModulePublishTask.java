/*
 * Supplies a publish operation that, for a WebLogic server, walks each root module and, for an
 * enterprise archive, its child modules too. For each module it reads the module's dependencies
 * from a workspace model and registers JDBC and JMS configuration references under a short name.
 * The operation is an inner class that reaches back into the enclosing task for the name map, the
 * task name and description, and the per-dependency hook deploySystemModule. The map is cleared at
 * the start of each module, so name conflicts are found only among one module's dependencies.
 */
package oracle.eclipse.tools.weblogic.server.internal;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import oracle.eclipse.tools.weblogic.appmodel.IModuleDependency;
import oracle.eclipse.tools.weblogic.appmodel.IWebLogicJdbcConfigRef;
import oracle.eclipse.tools.weblogic.appmodel.IWebLogicJmsConfigRef;
import oracle.eclipse.tools.weblogic.appmodel.IWorkspaceModel;
import oracle.eclipse.tools.weblogic.appmodel.WorkspaceModelFactory;
import oracle.eclipse.tools.weblogic.server.CorePlugin;
import oracle.eclipse.tools.weblogic.server.IWeblogicServer;
import oracle.eclipse.tools.weblogic.server.model.IWeblogicModule;
import oracle.eclipse.tools.weblogic.server.model.WeblogicPublishOperation;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.sapphire.ElementList;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.model.PublishOperation;
import org.eclipse.wst.server.core.model.PublishTaskDelegate;
import org.eclipse.wst.server.core.model.ServerBehaviourDelegate;

public abstract class WeblogicSystemModulePublishTask extends PublishTaskDelegate {
	
	// Warning ids reported while publishing
	public static final int ID_WARNING_REMOTE_JMS_NOT_SUPPORTED = 5001;
	public static final int ID_WARNING_FOUND_JMS_SUBDEPLOYMENT = 5002;
	
	/**
	 * Maps a short name to the configuration file it came from. JDBC and JMS references share the
	 * map, so 'orders-jdbc.xml' and 'orders-jms.xml' collide on 'orders'.
	 */
	protected HashMap<String, String> systemModuleNames = new HashMap<String, String>();
	
	public PublishOperation[] getTasks(IServer server, List modules) {		
		
		// loadAdapter yields null when the server is not a WebLogic server; then, as for a null or
		// empty module list, no operation is returned.
		IWeblogicServer ws = (IWeblogicServer) server.loadAdapter(IWeblogicServer.class, null);
		
		if (ws != null && modules != null && !modules.isEmpty()) {
			return new PublishOperation[] { new Task(server) };
		}

		return new PublishOperation[0];
	}
	
	protected void deploySystemModule(IServer server, IModuleDependency dep, IProgressMonitor monitor) throws CoreException {
		if (dep instanceof IWebLogicJdbcConfigRef) {
			IWebLogicJdbcConfigRef jdbcConfig = (IWebLogicJdbcConfigRef) dep;
			String cfgName = jdbcConfig.getName().text();

			// Strips the suffix, e.g. 'orders-jdbc.xml' gives 'orders'; a name without the suffix
			// makes indexOf return -1 and substring throw.
			String name = cfgName.substring(0, cfgName.indexOf("-jdbc.xml"));
			// A repeated short name fails the publish with a message naming both files, and the
			// first entry stays in the map.
			if(systemModuleNames.keySet().contains(name)) {
				String msg = String.format(Resources.conflictingName, cfgName, systemModuleNames.get(name));
				throw new CoreException(CorePlugin.createErrorStatus(msg) );
			} else {
				systemModuleNames.put(name, cfgName);
			}
		} else if (dep instanceof IWebLogicJmsConfigRef) {
			IWebLogicJmsConfigRef jmsConfig = (IWebLogicJmsConfigRef) dep;
			String cfgName = jmsConfig.getName().text();
			
			String name = cfgName.substring(0, cfgName.indexOf("-jms.xml"));
			if(systemModuleNames.keySet().contains(name)) {
				String msg = String.format(Resources.conflictingName, cfgName, systemModuleNames.get(name));
				throw new CoreException(CorePlugin.createErrorStatus(msg) );
			} else {
				systemModuleNames.put(name, cfgName);
			}
		}
	}

	protected String getTaskName() {
		return Resources.taskName;
	}
	
	protected String getTaskDescription() {
		return Resources.taskDescription;
	}
	
	class Task extends WeblogicPublishOperation {
		public Task(IServer server) {
			super(getTaskName(), getTaskDescription(), server);
		}
		
		public int getOrder() {
			// Order value the server framework uses to place this operation among the other
			// publish operations.
			return 10;
		}

		@Override
        protected void processRootModule(IWeblogicModule rootWLModule,
                IProgressMonitor monitor) throws CoreException {

		    if (! isModuleAccessible(rootWLModule)) {
		        return;
		    }
			
			try {
				IModule rootModule = rootWLModule.getModule();
		    	
			    // A non-EAR root is processed alone; an EAR root is processed first and then each
			    // of its child modules.
			    if (! isEARModule(rootModule)) {
	                    processModule(rootWLModule, monitor);
                    return;
			    }
				
	            processModule(rootWLModule, monitor);
                List<IWeblogicModule> childModules = rootWLModule.getChildModules();
			    for (IWeblogicModule childModule : childModules) {
                    processModule(childModule, monitor);
			    }
			} catch (IOException ioe) {
				// An IOException stops the walk over the remaining children and is only printed,
				// so the publish goes on without an error.
				ioe.printStackTrace();
			}
			
			
        }
		
		private boolean isEARModule(final IModule module) {
		    return module.getModuleType().getId().equals("jst.ear");
		}
		
		protected void processModule(IWeblogicModule wlModule, IProgressMonitor monitor) 
				throws CoreException, IOException {
		    if (! isModuleAccessible(wlModule)) {
		        return;
		    }
		    
		    WeblogicSystemModulePublishTask.this.systemModuleNames.clear();
		    
		    IModule module = wlModule.getModule();		    
		    
	        IProject project = module.getProject();
	        
	        WeblogicServerBehaviour behaviour = (WeblogicServerBehaviour) _server.loadAdapter(WeblogicServerBehaviour.class, null);
	        WeblogicServer ws = (WeblogicServer) _server.loadAdapter(IWeblogicServer.class, null);
	        
	        IWorkspaceModel wsmodel = WorkspaceModelFactory.create();
            oracle.eclipse.tools.weblogic.appmodel.IModule wsmodule = wsmodel.getModule(project.getName());
            
            ElementList<IModuleDependency> dependecies = wsmodule.getDependencies();
            
            
            // The workspace model is disposed on every exit path, here before the early return for
            // a module with no dependencies.
            if (dependecies.size() == 0) {
            	wsmodel.dispose();
            	return;
            }
    		
            // On a remote server the dependencies are not processed; only a publish warning is
            // recorded.
            if(ws.isRemote()) {
            	behaviour.addPublishWarnings(ID_WARNING_REMOTE_JMS_NOT_SUPPORTED, Resources.deploySysModuleNotSupportedOnRemoteServer);
            	wsmodel.dispose();	
            	return;
            }
            
    		try {
    			for(IModuleDependency dep : dependecies) {
    				WeblogicSystemModulePublishTask.this.deploySystemModule(_server, dep, monitor);
    			}
    		} finally {
		    // Disposes the model even when a conflicting name throws CoreException partway through
		    // the loop.
		    wsmodel.dispose();
    		}
		}
		
	}
    
    /**
     * Checked for the root in processRootModule and again inside processModule, which also covers
     * each child.
     */
    private boolean isModuleAccessible(final IWeblogicModule wlModule) {
        // Modules of kind REMOVED are skipped, both as root and as child.
        if (wlModule.getKind() == ServerBehaviourDelegate.REMOVED) {
            return false;
        }
        
        return true;
    }
    
}
