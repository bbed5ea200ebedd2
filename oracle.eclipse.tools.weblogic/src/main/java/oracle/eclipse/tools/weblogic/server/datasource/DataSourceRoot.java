/*
 * Roots the data source tree for one server. It exposes that server, reaches the server's
 * behaviour object through the adapter mechanism, and caches the child node array until refresh()
 * clears it.
 */
package oracle.eclipse.tools.weblogic.server.datasource;

import java.util.ArrayList;

import oracle.eclipse.tools.weblogic.server.internal.WeblogicServerBehaviour;

import org.eclipse.wst.server.core.IServer;

/**
 * Root node in the Data Sources tree.
 */
public class DataSourceRoot {
	protected IServer server = null;
	protected DataSource[] dataSources = null;

	public DataSourceRoot ( IServer server ){
		this.server = server;
	}

	public IServer getServer(){
		return server;
	}

	public Object getEditableValue(){
		return null;
	}

	/**
	 * Get the Weblogic server behavior.
	 *
	 * @return Weblogic server behavior.
	 */
	public WeblogicServerBehaviour getWeblogicServerBehavior() {
		// loadAdapter yields null when no adapter of this type can be obtained for the server, so
		// callers can receive null here.
		return (WeblogicServerBehaviour)server.loadAdapter(WeblogicServerBehaviour.class, null);
	}

	public Object[] getChildren(){
		ArrayList<DataSource> dataSourceList = new ArrayList<DataSource>();
		// The array is built once and then reused; refresh() sets it back to null so the next call
		// builds it again.
		if (this.dataSources == null){
			this.dataSources = dataSourceList.toArray(new DataSource[dataSourceList.size()]);
		}
		return dataSources;
	}

	public void refresh(){
		dataSources = null;
	}

}
