/*
 * Immutable row of the driver table, holding the database type, driver name, XA flag, URL
 * template, driver class and an optional property template.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

public class DbDriverRecord {
	
	private final String dbType;
	
	private final String dbDriver;
	
	private final boolean isXaDriver;
	
	/**
	 * URL template with numbered placeholders that DriverDefaultConfig fills from the driver
	 * parameters.
	 */
	private final String url;
	
	private final String dbClass;
	
	/**
	 * Null when the table line has no sixth segment.
	 */
	private final String properties;
	
	public DbDriverRecord(final String type, final String driver, final boolean isXaDriver, final String url, final String dbClass,
			final String properties){
		this.dbType = type;
		this.dbDriver = driver;
		this.isXaDriver = isXaDriver;
		this.url = url;
		this.dbClass = dbClass;
		this.properties = properties;
	}

	public String getDbType(){
		return this.dbType;
	}
	
	public String getDbDriver(){
		return this.dbDriver;
	}
	
	public boolean isXaDriver(){
		return this.isXaDriver;
	}
	
	public String getUrl(){
		return this.url;
	}
	
	public String getDbClass(){
		return this.dbClass;
	}
	
	public String getProperties(){
		return this.properties;
	}
}
