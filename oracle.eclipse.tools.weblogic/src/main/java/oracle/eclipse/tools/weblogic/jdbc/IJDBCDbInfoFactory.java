/*
 * Declares lookups that list DBMS vendor names and the driver info names for each vendor, return a
 * driver info by vendor and name, and return a grid link driver info chosen by a boolean flag.
 */
package oracle.eclipse.tools.weblogic.jdbc;

public interface IJDBCDbInfoFactory
{
	String[] getDBMSVendorNames();
	String[] getDriverInfos(String dbmsVendorName);
	IJDBCDriverInfo getDriverInfo(String dbmsVendorName, String diverInfoName);
	IJDBCDriverInfo getGridLinkDriverInfo(boolean isEnterprise);  
}
