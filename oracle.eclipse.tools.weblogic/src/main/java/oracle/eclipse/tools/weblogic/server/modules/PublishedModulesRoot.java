/*
 * Top node of the tree for one server. Its children are one PublishedModuleTarget per deployment
 * target reported by the server behaviour. getChildren returns the cached targets when available.
 * Otherwise it starts a fetch and returns a placeholder node, so callers must ask again once the
 * data has arrived.
 */
package oracle.eclipse.tools.weblogic.server.modules;

import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.weblogic.fetch.FetchingRemoteDataNode;
import oracle.eclipse.tools.weblogic.fetch.RemoteData;
import oracle.eclipse.tools.weblogic.server.internal.WeblogicServerBehaviour;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.wst.server.core.IServer;

public class PublishedModulesRoot extends PublishedModule {

	public class PublishedModuleTargetFetcher extends RemoteData<List<PublishedModuleTarget>>
	{

		public PublishedModuleTargetFetcher() {
			super("WebLogic Targets");
		}

		@Override
		protected List<PublishedModuleTarget> read() throws Exception {
			
			ArrayList<PublishedModuleTarget> moduleTargetList = new ArrayList<PublishedModuleTarget>();
			
			WeblogicServerBehaviour behaviour = PublishedModulesRoot.this.getWeblogicServerBehavior();					
			
			//get the list of targets
			if ( !behaviour.getDeploymentTargets().available() )
			{
				// The behaviour's target list is loaded first if it is missing, so the loop below
				// reads filled content.
				behaviour.getDeploymentTargets().fetch(false);
			}
			
		
			for ( Object name : behaviour.getDeploymentTargets().content() )
			{
				// New target objects are built on every read, and each one registers its own
				// publish listener in its constructor.
				PublishedModuleTarget target = new PublishedModuleTarget(PublishedModulesRoot.this,PublishedModulesRoot.this.server,name.toString());
				moduleTargetList.add(target);
			}			
			
			return moduleTargetList;
		}
		
	}

	protected IServer server = null;
	public PublishedModuleTargetFetcher fetcher = new PublishedModuleTargetFetcher();
	
	public PublishedModulesRoot(IServer server) {
		
		super("Published Modules","",server);
		// This is stored again in this class's own server field, which hides the base field that
		// the base constructor sets.
		this.server = server;
	}

	
	
	public IServer getServer() {
		return server;
	}

	public Object getEditableValue() {
		return null;
	}




	public WeblogicServerBehaviour getWeblogicServerBehavior() 
	{
		return (WeblogicServerBehaviour) server.loadAdapter(WeblogicServerBehaviour.class, null);
	}

	

	@Override
	public Object[] getChildren() 
	{


		if ( fetcher.available() )
		{
			return fetcher.content().toArray();
		}
		else
		{
			fetcher.fetch(true,new NullProgressMonitor());
		}
	
		return new Object[]{FetchingRemoteDataNode.INSTANCE};
	}

	@Override
	public void refresh() 
	{		
		// This drops the cached targets, so the next getChildren starts a new fetch and shows the
		// placeholder.
		fetcher.clear();
	}

}
