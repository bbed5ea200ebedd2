/*
 * Immutable name and value pair for one JDBC driver property, as parsed from a record's property
 * template.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

public class DbProperty {	
	
	private final String propName;
	
	private final String propValue;
	
	public DbProperty(final String name, final String value){
		this.propName = name;
		this.propValue = value;
	}
	
	public String getPropName(){
		return this.propName;
	}
	
	public String getPropValue(){
		return this.propValue;
	}
}
