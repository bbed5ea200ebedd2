/*
 * Holds a name and its parent root as one child node of the data source tree, both set once when
 * the node is constructed.
 */
package oracle.eclipse.tools.weblogic.server.datasource;

/**
 * Node in the Data Sources tree.
 */
public class DataSource {
	DataSourceRoot parent = null;
	String name = null;

	public DataSource (String name, DataSourceRoot parent){
		this.parent = parent;
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public DataSourceRoot getParent(){
		return this.parent;
	}

}
