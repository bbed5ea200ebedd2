package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcDriverParameters;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcHostPort;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcProperty;
import oracle.eclipse.tools.weblogic.jdbc.IJDBCDriverInfo;

import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlResource;

/**
 * Helper class to compute driver URL and to detect/apply the changes in
 * properties.
 * 
 */
public class DriverURLHelper {

    /**
     * Computes the connection URL for the given driver info. This method also sets
     * the driver information provided from the WLS driver parameters in the driver
     * info object.
     * 
     * @param isGridLink
     *            parameter that tells if current configuration is for grid link
     * 
     * @return URL for the connection, null if any of the driver parameters are not
     *         set
     */
    public static String computeURL(final IJdbcDriverParameters driverParam, final IJDBCDriverInfo driverInfo, final boolean isGridLink) {

        // In grid-link mode dbName stays null, so a driver that requires a server name never
        // produces a URL there.
        String dbName = null;
        String host = null;
        String port = null;
        String url = null;
        ElementList<IJdbcHostPort> hostPortList = null;

        if (!isGridLink) {
            dbName = driverParam.getDatabaseName().content();
            host = driverParam.getHostName().content();
            final Integer portInteger = driverParam.getPort().content();
            port = portInteger != null ? driverParam.getPort().content()
                .toString() : null;
        }
        else {
            hostPortList = driverParam.getHostPortList();

            // An empty host/port list yields no URL before any required-parameter check runs.
            if (hostPortList.size() <= 0) {
                return null;
            }

            // Only the first entry feeds the required host/port check; every entry is added to
            // driverInfo further down.
            host = hostPortList.get(0).getHostName().content();
            port = hostPortList.get(0).getPort().content() != null ? hostPortList.get(0)
                .getPort().content()
                .toString() : null;
        }

        final String user = driverParam.getUser().content();
        final String serviceName = driverParam.getServiceName().content();
        final String dataSource = driverParam.getDataSource().content();
        final String informixServer = driverParam.getInformixServer().content();

        // check required parameters are set

        if ((driverInfo.isUserNameRequired() && user == null)
            || (driverInfo.isHostNameRequired() && host == null)
            || (driverInfo.isPortRequired() && port == null)
            || (driverInfo.isServerNameRequired() && dbName == null)) {
            // Nothing has been written to driverInfo yet, so this early exit leaves it unchanged.
            return null;
        }

        // populate the information in driver info

        if (isGridLink) {
            for (final IJdbcHostPort hostPort : hostPortList) {
                // Ports are passed as stored and may be null; only the first entry's port was
                // checked.
                driverInfo.addHostPort(hostPort.getHostName().content(), hostPort.getPort().content());
            }
        }
        else {
            driverInfo.setDbmsName(dbName);
            driverInfo.setDbmsHost(host);
            driverInfo.setDbmsPort(port);
        }

        driverInfo.setUser(user);
        driverInfo.setPassword("tiger"); //$NON-NLS-1$

        // Only DataSource, ServiceName and InformixServer are supplied here; any other unknown
        // required attribute is skipped. A null value for one of the three still returns null,
        // after host, user and password are already set on driverInfo.
        final Set<?> attrSet = driverInfo.getUnknownRequiredAttributes();
        final Iterator<?> it = attrSet.iterator();

        while (it.hasNext()) {
            // The cast requires the attribute set to hold only strings.
            final String attrName = (String) it.next();

            if (attrName.equals("DataSource")) { //$NON-NLS-1$
                if (dataSource == null) {
                    return null;
                }

                driverInfo.setUnknownAttribute("DataSource", dataSource); //$NON-NLS-1$
            }

            if (attrName.equals("ServiceName")) { //$NON-NLS-1$
                if (serviceName == null) {
                    return null;
                }

                driverInfo.setUnknownAttribute("ServiceName", serviceName); //$NON-NLS-1$
            }

            if (attrName.equals("InformixServer")) { //$NON-NLS-1$
                if (informixServer == null) {
                    return null;
                }

                driverInfo.setUnknownAttribute("InformixServer", informixServer); //$NON-NLS-1$
            }
        }

        url = driverInfo.getURL();
        return url;
    }

    /**
     * Returns if the driver properties have changed or not. The driver properties
     * change if the number of properties differ or if the property names or values
     * change.
     * 
     * @param driverParam
     *            driver parameters
     * @param driverInfo
     * 
     * @return true if driver properties changed, false otherwise
     */
    public static boolean driverPropertiesChanged(final IJdbcDriverParameters driverParam,
                                                  final IJDBCDriverInfo driverInfo) {
        final ElementList<IJdbcProperty> existingProps = driverParam.getDriverProperties();
        final Properties props = driverInfo.getProperties();

        // A size difference counts as a change without comparing any entry.
        if (existingProps.size() != props.size()) {
            return true;
        }

        for (final IJdbcProperty jdbcProp : existingProps) {
            final String propName = jdbcProp.getName().content();
            final String propVal = jdbcProp.getValue().content();
            // A name missing from the driver's properties gives null here. An existing entry whose
            // value is also null therefore counts as unchanged.
            final String propVal2 = (String) props.get(propName);

            // check if the properties are different using the sequence
            // 1. propValue is null and propVal2 is not null => true
            // 2. propValue is not null and propVal2 is null => true
            // 3. finally if both are not null then compare them

            if ((propVal == null && propVal2 != null)
                || (propVal != null && propVal2 == null)
                || (propVal != null && propVal2 != null && !propVal.equals(propVal2))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Clears the driver properties.
     * 
     * @param driverParam
     *            driver parameters
     */
    public static void clearDriverProperties(final IJdbcDriverParameters driverParam) {
        final ElementList<IJdbcProperty> allProps = driverParam.getDriverProperties();
        allProps.clear();

        // The list is cleared first. The enclosing properties element is then removed too, when
        // one exists.
        final XmlElement el = driverParam.adapt(XmlResource.class).getXmlElement();
        final XmlElement propsEl = el.getChildElement("properties", false); //$NON-NLS-1$
        
        if( propsEl != null )
        {
            propsEl.remove();
        }
    }

    /**
     * Updates the driver properties from the given driver info.
     * 
     * @param driverParam
     *            driver parameters
     * @param driverInfo
     */
    public static void updateDriverProperties(final IJdbcDriverParameters driverParam,
                                              final IJDBCDriverInfo driverInfo) {
        // replace all existing driver properties with the driver's properties

        clearDriverProperties(driverParam);

        // Fetched again after the clear so that inserts go into the emptied list.
        final ElementList<IJdbcProperty> allProps = driverParam.getDriverProperties();

        final Properties props = driverInfo.getProperties();

        // Insertion order follows the Properties iteration order, which a hash table does not
        // define.
        for (final Map.Entry<?, ?> entry : props.entrySet()) {
            final String propName = (String) entry.getKey();
            final String propValue = (String) entry.getValue();

            final IJdbcProperty jdbcProp = allProps.insert();
            jdbcProp.setName(propName);

            // A null value leaves the inserted entry with a name only.
            if (propValue != null) {
                jdbcProp.setValue(propValue);
            }
        }
    }

}
