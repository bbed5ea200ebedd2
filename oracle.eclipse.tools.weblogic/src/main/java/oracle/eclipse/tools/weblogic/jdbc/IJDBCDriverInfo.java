package oracle.eclipse.tools.weblogic.jdbc;

import java.util.Properties;
import java.util.Set;

/**
 * One JDBC driver plus the connection settings entered for it. The is*Required methods say which
 * of host, port, user name and password this driver type needs.
 */
public interface IJDBCDriverInfo
{
	/**
	 * Return the Driver Name.
	 * 
	 * @return the Driver Name.
	 */
	String getDriverClassName();

	/**
	 * Return true if this driver is a XA DataSource Driver.
	 * 
	 * @return true if this driver is a XA DataSource Driver.
	 */
	boolean isXADriver();
	
	/**
	 * Return the name of the DBMS (Oracle, MySQL, MS SQL Server).
	 * 
	 * @return the name of the DBMS (Oracle, MySQL, MS SQL Server).
	 */
	String getDbmsName();

	/**
	 * Set the name of the DBMS (Oracle, MySQL, MS SQL Server).
	 */
	void setDbmsName(String str);

	/**
	 * Return the Driver Port.
	 * 
	 * @return the Driver Port.
	 */
	String getDbmsPort();

	/**
	 * Set the database server port number
	 */
	void setDbmsPort(String str);

	/**
	 * Return the Driver Host.
	 * 
	 * @return the Driver Host.
	 */
	String getDbmsHost();

	/**
	 * Set the database server host name
	 */
	void setDbmsHost(String str);

	/**
	 * add the host name or IP address and port number for one database server
	 * to the connection URL.
	 * 
	 */
	void addHostPort(String host, int port);
	
	/**
	 * 
	 * implemented by DriverInfo Extension subtypes;
	 * must match a DbVendor attribute
	 * 
	 */
	String getDbVendor();

	/**
	 * Return the Driver Vendor.
	 * 
	 * @return the Driver Vendor.
	 */
	String getDriverVendor();

	/**
	 * Return the Driver Specific Properties.
	 * 
	 * @return the Driver Specific Properties.
	 */
	Properties getProperties();


	/**
	 * Return the User Name to connect to the database.
	 * 
	 * @return the User Name to connect to the database.
	 */
	String getUser();

	/**
	 * Set the database account user name.
	 */
	void setUser(String str);

	/**
	 * Return the Password name to connect to the database.
	 * 
	 * @return the Passoword name to connect to the database.
	 */
	String getPassowrd();

	/**
	 * Set the password for the account.
	 */
	void setPassword(String str);

	/**
	 * <p>
	 * Return the list of unknown required attributes.
	 * <p>
	 * 
	 * @return the list of unknown required attributes.
	 */
	Set getUnknownRequiredAttributes();

	/**
	 * Set the value of an unknown attribute.
	 * 
	 * @param name
	 * @param value
	 */
	void setUnknownAttribute(String name, String value);

	/**
	 * Connection URL for this driver, which addHostPort adds host and port entries to.
	 */
	String getURL();

	/**
	 * Whether this DriverInfo type requires a host name.
	 *
	 * @return boolean
	 */
	boolean isHostNameRequired();

	/**
	 * Whether this DriverInfo type requires a port number.
	 * 
	 * @return boolean
	 */
	boolean isPortRequired();

	/**
	 * Whether this DriverInfo type requires a user name.
	 * 
	 * @return boolean
	 */
	boolean isUserNameRequired();

	/**
	 * Whether this DriverInfo type requires a password.
	 * 
	 * @return boolean
	 */
	boolean isPassWordRequired();

	/**
	 * 
	 * the default dbmsPort for the current DriverInfo type
	 */
	String getDbmsPortDefault();	
	
	/**
	 * Whether this DriverInfo type requires a server name, alongside the other is*Required checks.
	 */
	boolean isServerNameRequired();


}
