/*
 * Fills the URL and property templates of the driver table with values from the driver parameters.
 * Each method first looks up the record for the chosen database type and driver. It returns null
 * or an empty list when either value is unset or no record matches. Placeholders {0} to {6} are
 * filled, in the order of the params array, from the seven values read from the parameters.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcDriverParameters;

import org.eclipse.osgi.util.NLS;

/**
 * This class is responsible to get default values (ex: driver URL, driver
 * properties) for particular JDBC Driver, based on the input data
 */
public class DriverDefaultConfig {
	/**
	 * Calculates default URL
	 * 
	 * @param driverParam
	 * @return String URL with all the properties of the URL substituted
	 */
	public static final String calculateDefaultUrl(final IJdbcDriverParameters driverParam) {
		String url = null;

		String dbType = driverParam.getDatabaseType().content();
		String dbDriver = driverParam.getDatabaseDriver().content();
		if (dbType != null && dbDriver != null) {
			DbDriverRecord record = DbDriversDatabase.getDbDriverRecord(dbType, dbDriver);
			if (record != null) {
				String dbName = driverParam.getDatabaseName().content();
				String host = driverParam.getHostName().content();
				Integer portInteger = driverParam.getPort().content();
				String port = (portInteger == null) ? null : driverParam.getPort().content().toString();
				String user = driverParam.getUser().content();
				String serviceName = driverParam.getServiceName().content();
				String dataSource = driverParam.getDataSource().content();
				String informixServer = driverParam.getInformixServer().content();

				String urlFormat = record.getUrl();
				// Returns null when the template uses any placeholder whose value is unset.
				// Because && binds tighter than ||, each index is paired with its own value, and
				// placeholders the template does not use may be null.
				if (urlFormat.indexOf("{0}") != -1 && dbName == null || urlFormat.indexOf("{1}") != -1 && host == null
						|| urlFormat.indexOf("{2}") != -1 && port == null || urlFormat.indexOf("{3}") != -1
						&& user == null || urlFormat.indexOf("{4}") != -1 && serviceName == null
						|| urlFormat.indexOf("{5}") != -1 && dataSource == null || urlFormat.indexOf("{6}") != -1
						&& informixServer == null) {
					return null;
				}

				final String[] params = { dbName, host, port, user, serviceName, dataSource, informixServer };

				url = NLS.bind(urlFormat, params);
			}
		}
		return url;
	}

	/**
	 * Builds one DbProperty for each comma-separated name=value pair of the bound template. It
	 * returns an empty list when there is no record or no property template.
	 */
	public static List<DbProperty> getDefaultProperties(final IJdbcDriverParameters driverParam) {
		List<DbProperty> properties = new ArrayList<DbProperty>();

		String dbType = driverParam.getDatabaseType().content();
		String dbDriver = driverParam.getDatabaseDriver().content();
		if (dbType != null && dbDriver != null) {
			DbDriverRecord record = DbDriversDatabase.getDbDriverRecord(dbType, dbDriver);
			if (record != null) {
				String dbName = driverParam.getDatabaseName().content();
				String host = driverParam.getHostName().content();
				Integer portInteger = driverParam.getPort().content();
				String port = (portInteger == null) ? null : portInteger.toString();
				// TODO password from Driver Parameters is not included in this
				// call. Is it right?
				String user = driverParam.getUser().content();
				String serviceName = driverParam.getServiceName().content();
				String dataSource = driverParam.getDataSource().content();
				String informixServer = driverParam.getInformixServer().content();

				final String[] params = { dbName, host, port, user, serviceName, dataSource, informixServer };

				String propsFormat = record.getProperties();
				if (propsFormat != null) {
					// Binding happens before splitting, so any commas or equals signs inside bound
					// values are treated as separators.
					String props = NLS.bind(propsFormat, params);
					String[] segments = props.split(",");
					for (String segment : segments) {
						String[] propSeg = segment.split("=");
						// Segments that do not split into exactly two parts are dropped. For
						// example, "user={3},flag=" with user "app" yields only user=app, because
						// a trailing empty part is removed by split.
						if (propSeg.length == 2) {
							DbProperty prop = new DbProperty(propSeg[0], propSeg[1]);
							properties.add(prop);
						}
					}
				}
			}
		}

		return properties;
	}

	/**
	 * Returns the names of properties whose unbound template value contains propFormat; for
	 * example, "{3}" finds the properties filled from the user value. The order follows the
	 * template.
	 */
	public static List<String> getDriverPropertyNames(final IJdbcDriverParameters driverParam, final String propFormat) {
		List<String> propNames = new ArrayList<String>();

		String dbType = driverParam.getDatabaseType().content();
		String dbDriver = driverParam.getDatabaseDriver().content();
		if (dbType != null && dbDriver != null) {
			DbDriverRecord record = DbDriversDatabase.getDbDriverRecord(dbType, dbDriver);
			if (record != null) {
				String propsFormat = record.getProperties();
				if (propsFormat != null) {
					// The raw template is split, not a bound one, so the placeholder text is still
					// present for the match below.
					String[] segments = propsFormat.split(",");
					for (String segment : segments) {
						String[] propSeg = segment.split("=");
						if (propSeg.length == 2) {
							String propVal = propSeg[1];
							if (propVal.indexOf(propFormat) != -1) {
								propNames.add(propSeg[0]);
							}
						}
					}
				}
			}
		}

		return propNames;
	}

}
