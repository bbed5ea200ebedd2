/*
 * Models one deployed application or shared library in the published-modules tree. The main
 * constructor may attach a WebServiceRootNode child. getChildren returns whatever children were
 * added, and refresh keeps them.
 */
package oracle.eclipse.tools.weblogic.server.modules;

import org.eclipse.wst.server.core.IServer;

public class JavaEEModule extends PublishedModule 
{
	public JavaEEModule( String name, String type, PublishedModule parent, boolean isSharedLib )
	{
		super(name,type,parent);
		setSharedLibrary(isSharedLib);
		
		// Shared libraries and names containing '#' get no web-service node. The cast below holds
		// when the parent is a target, whose parent is the PublishedModulesRoot that created it.
		if ( !isSharedLib && name.indexOf('#') < 0 )
		{
			PublishedModulesRoot root = (PublishedModulesRoot) parent.getParent();
			if ( parent instanceof PublishedModuleTarget )
			{
				PublishedModuleTarget target = (PublishedModuleTarget) parent;
				// The web-service node is skipped when the server reports isJcsInstance. Otherwise
				// it is kept only if it has children, so modules without any stay childless.
				if ( !target.getWeblogicServerBehavior().getWeblogicServer().isJcsInstance() )
				{
					WebServiceRootNode wsNode = new WebServiceRootNode(this,root.getServer());
					if ( wsNode.hasChildren() )
					{
						addChild(wsNode);
					}
				}
			}
		}
	}
	
	public JavaEEModule(String name, String type, PublishedModule parent)
	{
		this(name,type,parent,false);
	}	
	
	public JavaEEModule(String name, String type, IServer server)
	{
		super(name,type, server);	
	}
	
	public JavaEEModule(String name, String type, IServer server, boolean isSharedLib)
	{
		super(name,type, server);	
		setSharedLibrary(isSharedLib);
	}
	@Override
	public Object[] getChildren() {
		return childModules == null ? new Object[0]: childModules.toArray(); 
	}

	/**
	 * This overrides the base clear-and-rebuild, so a web-service child added in the constructor
	 * survives a refresh.
	 */
	@Override
	public void refresh() {		
		//do nothing		
	}

	@Override
	public boolean hasChildren() {
		return super.hasChildren();
	}

	


}
