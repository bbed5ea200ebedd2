/*
 * Represents one deployment target under PublishedModulesRoot and lists the applications deployed
 * to it. The inner fetcher asks the JMX helper for every application deployment and keeps those
 * whose target list includes this target's name, wrapping each in a JavaEEModule. getChildren
 * filters the fetcher's content by the type flags and may append the shared-library node. A
 * publish listener registered in the constructor refetches after each publish once data is loaded,
 * and dispose removes it.
 */
package oracle.eclipse.tools.weblogic.server.modules;

import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.weblogic.fetch.RemoteData;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;
import oracle.eclipse.tools.weblogic.j2eelib.ApplicationModule;
import oracle.eclipse.tools.weblogic.server.IJ2EEDeploymentHelper;
import oracle.eclipse.tools.weblogic.server.internal.WeblogicServerBehaviour;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.sapphire.util.ListFactory;
import org.eclipse.wst.server.core.IPublishListener;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.internal.Server;

public class PublishedModuleTarget extends PublishedModule
{
	class PublishedModuleFetcher extends RemoteData<List<PublishedModule>>
	{
		public PublishedModuleFetcher()
		{
			super("Published Modules");
		}

		@Override
		protected List<PublishedModule> read() throws Exception
		{
			ArrayList<PublishedModule> moduleList = new ArrayList<PublishedModule>();		
			WeblogicServerBehaviour behaviour = PublishedModuleTarget.this.getWeblogicServerBehavior();
			
			ListFactory<ApplicationModule> appDeployedListFactory = ListFactory.start();
			IJ2EEDeploymentHelper helper = behaviour.getPublisher();
			
			// Create a list of applications that are already published in the server
			for( ApplicationModule lib : helper.getWlsJMXHelper().getAppDeployments() )
			{
				appDeployedListFactory.add(lib);
			}
			
			//Use the list of applications published to create the children nodes
			for( Object obj : appDeployedListFactory.result() )
			{
				ApplicationModule appModule = (ApplicationModule ) obj;
				// Matching uses the exact target name. For example, a module targeted at both A
				// and B appears under both targets, as two separate JavaEEModule instances.
				if ( appModule.getTargetList().contains(PublishedModuleTarget.this.name ))
				{
					String name = appModule.getName();
					String type = appModule.getType().toString();
					// This uses the parent-based constructor with isSharedLib false, so each
					// module may get a web-service child while it is built.
					JavaEEModule m = new JavaEEModule(name,type,PublishedModuleTarget.this);
					moduleList.add(m);
				}			
			}
			
			return moduleList;
		}		
	}	//end:PublishedModuleFetcher
	
	
	/**
	 * Created eagerly with this target as its parent, because SharedLibraryRoot casts its parent
	 * back to PublishedModuleTarget.
	 */
	public SharedLibraryRoot shareLibRoot = new SharedLibraryRoot("Shared Libraries",this);
	PublishedModuleFetcher fetcher = new PublishedModuleFetcher();
	/**
	 * These are type filters read by getChildren. Shared libraries are hidden until enabled, and
	 * ear, ejb and war modules are shown by default.
	 */
	private boolean showSharedLibraries = false;
	private boolean showEjbModules = true;
	private boolean showWebModules = true;
	private boolean showEarModules = true;
	private IPublishListener publishListner = null;
	
	public PublishedModuleTarget(PublishedModulesRoot root,IServer server, String targetName) {
		super(targetName,null,root);
		// The server is set after super because the parent-based base constructor stores none, and
		// addPublishListener needs it here.
		this.server = server;
		addPublishListener();
	}
	
	public IServer getServer()
	{
		return server;
	}

	private void addPublishListener() 
	{
		if ( publishListner == null)
		{
			publishListner =  new IPublishListener()
			{
				public void publishFinished(IServer server, IStatus status) {	
					// A refetch happens only when data was loaded before, so a publish never
					// triggers the first fetch for this target.
					if ( getFetcher().available() )
					{
						getFetcher().clear();
						getFetcher().fetch(true);
					}
						
				}
	
				public void publishStarted(IServer server) {					
				}
			};
			server.addPublishListener(publishListner);
		}
	}

	
	public void dispose()
	{
		super.dispose();
		// Without this, the server keeps a reference to the listener and, through it, to this
		// target.
		server.removePublishListener(publishListner);
	}
	public Object getEditableValue() 
	{
		return null;
	}

	public void setShowEarModules(boolean showEarModules) {
		this.showEarModules = showEarModules;
	}

	public void setShowEjbModules(boolean showEjbModules) {
		this.showEjbModules = showEjbModules;
	}

	public void setShowSharedLibraries(boolean showSharedLibraries) {
		this.showSharedLibraries = showSharedLibraries;
	}

	public void setShowWebModules(boolean showWebModules) {
		this.showWebModules = showWebModules;
	}

	public boolean isShowEarModules() {
		return showEarModules;
	}

	public boolean isShowEjbModules() {
		return showEjbModules;
	}

	public boolean isShowSharedLibraries() {
		return showSharedLibraries;
	}

	public boolean isShowWebModules() {
		return showWebModules;
	}
	
	public WeblogicServerBehaviour getWeblogicServerBehavior() 
	{
		return (WeblogicServerBehaviour) server.loadAdapter(WeblogicServerBehaviour.class, null);
	}
	
	public RemoteData<List<PublishedModule>> getFetcher() 
	{
		return fetcher;
	}

	public Object[] getChildren() 
	{	

		ArrayList<PublishedModule> ret = new ArrayList<PublishedModule>();
		
		for ( PublishedModule m : fetcher.content() )
		{
			// Filtering compares the type strings ear, ejb and war exactly, so modules of any
			// other type are always shown.
			if ( (isShowEarModules() == false) && m.getType().equals("ear") )
					continue;
			if ( (isShowEjbModules() == false) && m.getType().equals("ejb") )
				continue;
			if ( (isShowWebModules() == false) && m.getType().equals("war") )
				continue;
			ret.add(m);			
			
		} 
		
		if ( isShowSharedLibraries() == true )
		{
			ret.add(shareLibRoot);
		}
		return ret.toArray(new PublishedModule[ret.size()]);
	}

	@Override
	public void refresh() 
	{
		// Unlike the base refresh, childModules is left alone and only the fetcher's cached list
		// is dropped.
		fetcher.clear();
	}

	public void removeChildModule(PublishedModule module) 
	{
		PublishedModulesRoot root = (PublishedModulesRoot) getParent();
		WeblogicServerBehaviour weblogic = root.getWeblogicServerBehavior();
		
		try 
		{
			// Application types go through the server behaviour's undeploy with this target's
			// label. Any other type goes to the deployment helper's undeploy without a target
			// name.
			if ( "ear".equals(module.getType()) || "war".equals(module.getType()) || "ejb".equals(module.getType()) )
			{
				weblogic.undeploy(module.label(),label(),new NullProgressMonitor()) ;
			}
			else
			{
				IJ2EEDeploymentHelper deployHelper = weblogic.getPublisher();
				deployHelper.undeploy(module.label(), false, new NullProgressMonitor());	
			}	
			// After a successful undeploy the module is dropped and the fetcher reloads. On a
			// CoreException the error is only logged and the cached list keeps the module.
			getChildModules().remove(module);
			fetcher.clear();
			fetcher.fetch(true);
		} 
		catch (CoreException e) 
		{
			WlsCorePlugin.logException(e);
		}		
		// This runs whether or not the undeploy succeeded. It marks every server module for a full
		// publish and is skipped when the server has no modules.
		Server server = (Server) weblogic.getServer();
		if ( server.getModules() != null && server.getModules().length > 0 )
		{
			server.setModulePublishState(server.getModules(), IServer.PUBLISH_STATE_FULL);
		}
	}
}
