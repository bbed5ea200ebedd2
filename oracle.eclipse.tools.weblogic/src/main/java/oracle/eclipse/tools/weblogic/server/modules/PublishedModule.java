/*
 * Base node of a tree of published modules. Each node has a name, which is also its label, and a
 * type string, plus either a parent node or a server. Children live in childModules, which
 * addChild and removeChild edit directly, while each subclass decides in getChildren what is
 * shown. The base refresh clears that list and then calls getChildren so a subclass can rebuild
 * it.
 */
package oracle.eclipse.tools.weblogic.server.modules;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.wst.server.core.IServer;

public abstract class PublishedModule {
	IServer server = null;
	PublishedModule parent = null;
	String name = null;
	String type = null;
	boolean isSharedLibrary = false;
	protected ArrayList<PublishedModule> childModules = new ArrayList<PublishedModule>();


	
	/**
	 * Parent-based nodes leave server null, so server() returns null unless a subclass sets the
	 * field.
	 */
	public PublishedModule(String name, String type, PublishedModule parent)
	{
		this.parent = parent;
		this.name = name;
		this.type = type;
	}
	
	public PublishedModule(String name, String type, IServer server)
	{
		this.name= name;
		this.type = type;
		this.server = server;
	}

	public String label()
	{
		return name;
	}
	

	public IServer server()
	{
		return server;
	}

	public String getType() {
		return type;
	}

	
	public void addChild( PublishedModule childModule )
	{
		childModules.add(childModule);
	}
	
	public void removeChild( PublishedModule childModule )
	{
		childModules.remove(childModule);
	}
	/**
	 * This returns the live list, not a copy, so a caller's edits change this node's children.
	 */
	public List<PublishedModule> getChildModules() {
		return childModules;
	}

	public abstract Object[] getChildren();
	
	public boolean hasChildren() {
		if ( childModules.size() > 0 )
		{
			return true;
		}
		return false;
	}

	public void refresh() {
		childModules.clear();
		getChildren();
	}

	public PublishedModule getParent() {
		return parent;
	}

	public boolean isSharedLibrary() {
		return isSharedLibrary;
	}

	public void setSharedLibrary(boolean isSharedLibrary) {
		this.isSharedLibrary = isSharedLibrary;
	}
	
	public boolean isReadOnly()
	{
		return false;
	}
	
	public void dispose()
	{
		
	}
}
