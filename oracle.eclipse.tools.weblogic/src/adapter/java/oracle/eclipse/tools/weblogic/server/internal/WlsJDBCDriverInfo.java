/*
 * Holds one driver element of the install's driver list as fields read in the constructor, plus
 * the connection settings a caller sets afterwards. From these it builds the JDBC URL and
 * connection properties. DOM getAttribute returns an empty string for absent attributes, so text
 * fields may be empty; only the port default is turned into null. The caller sets host, port,
 * database name, user, driver-specific attributes and GridLink addresses, and getURL replaces each
 * template token whose value is set.
 */
package oracle.eclipse.tools.weblogic.server.internal;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.eclipse.tools.weblogic.jdbc.IJDBCDriverInfo;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * One driver of the install's driver list with the settings entered for it. The URL is the
 * driver's template with ${host}, ${port}, ${dbname}, ${user}, the required attributes by name and
 * ${hostports} (the GridLink address list) filled in; a value not set leaves its token.
 */
public class WlsJDBCDriverInfo implements IJDBCDriverInfo
{
	private final String dbVendor;

	private final String driverVendor;

	private final String className;

	private final boolean xa;

	private final String urlTemplate;

	private final String portDefault;

	/**
	 * Indices follow the flags order in the constructor: 0 host, 1 port, 2 user, 3 password, 4
	 * server name; the is...Required getters read them by index.
	 */
	private final boolean[] required = new boolean[ 5 ];

	private final Set<String> requiredAttributes = new LinkedHashSet<String>();

	/**
	 * Filled by setUnknownAttribute with any name, not only required ones, in insertion order;
	 * used by both getURL and getProperties.
	 */
	private final Map<String, String> attributes = new LinkedHashMap<String, String>();

	/**
	 * Address entries in the order added, joined with no separator into ${hostports}.
	 */
	private final List<String> hostPorts = new ArrayList<String>();

	private String dbmsName;

	private String host;

	private String port;

	private String user;

	private String password;

	WlsJDBCDriverInfo( Element driver )
	{
		this.dbVendor = driver.getAttribute( "dbms" ); //$NON-NLS-1$
		this.driverVendor = driver.getAttribute( "vendor" ); //$NON-NLS-1$
		this.className = driver.getAttribute( "class" ); //$NON-NLS-1$
		this.xa = Boolean.parseBoolean( driver.getAttribute( "xa" ) ); //$NON-NLS-1$
		this.urlTemplate = driver.getAttribute( "url" ); //$NON-NLS-1$
		// An empty port attribute becomes null, so getDbmsPortDefault never returns an empty
		// string.
		this.portDefault = driver.getAttribute( "port" ).length() == 0 ? null : driver.getAttribute( "port" ); //$NON-NLS-1$ //$NON-NLS-2$
		String[] flags = { "host-required", "port-required", "user-required", "password-required", "server-name-required" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		for( int i = 0; i < flags.length; i++ )
		{
			// A flag counts as required unless its attribute is exactly "false"; an absent
			// attribute (empty string) means required.
			this.required[ i ] = ! "false".equals( driver.getAttribute( flags[ i ] ) ); //$NON-NLS-1$
		}
		boolean gridLink = "true".equals( driver.getAttribute( "gridlink" ) ); //$NON-NLS-1$ //$NON-NLS-2$
		if( gridLink )
		{
			// GridLink drivers take their addresses through ${hostports}, so host and port are not
			// required whatever the element says.
			this.required[ 0 ] = false;
			this.required[ 1 ] = false;
		}
		NodeList list = driver.getElementsByTagName( "required-attribute" ); //$NON-NLS-1$
		for( int i = 0; i < list.getLength(); i++ )
		{
			// Kept as a set, so a name repeated in the element appears once.
			this.requiredAttributes.add( ( (Element) list.item( i ) ).getAttribute( "name" ) ); //$NON-NLS-1$
		}
	}

	public String getDriverClassName()
	{
		return this.className;
	}

	public boolean isXADriver()
	{
		return this.xa;
	}

	public String getDbmsName()
	{
		return this.dbmsName;
	}

	public void setDbmsName( String str )
	{
		this.dbmsName = str;
	}

	public String getDbmsPort()
	{
		return this.port;
	}

	public void setDbmsPort( String str )
	{
		this.port = str;
	}

	public String getDbmsHost()
	{
		return this.host;
	}

	public void setDbmsHost( String str )
	{
		this.host = str;
	}

	public void addHostPort( String host, int port )
	{
		// For example, host db1 and port 1521 give (ADDRESS=(PROTOCOL=TCP)(HOST=db1)(PORT=1521)).
		this.hostPorts.add( "(ADDRESS=(PROTOCOL=TCP)(HOST=" + host + ")(PORT=" + port + "))" ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	public String getDbVendor()
	{
		return this.dbVendor;
	}

	public String getDriverVendor()
	{
		return this.driverVendor;
	}

	/**
	 * The connection properties: user, and the required attributes that are set.
	 */
	public Properties getProperties()
	{
		Properties p = new Properties();
		// An unset user is left out rather than stored as empty.
		if( this.user != null )
		{
			p.setProperty( "user", this.user ); //$NON-NLS-1$
		}
		for( Map.Entry<String, String> a : this.attributes.entrySet() )
		{
			p.setProperty( a.getKey(), a.getValue() );
		}
		return p;
	}

	public String getUser()
	{
		return this.user;
	}

	public void setUser( String str )
	{
		this.user = str;
	}

	public String getPassowrd()
	{
		return this.password;
	}

	public void setPassword( String str )
	{
		this.password = str;
	}

	/**
	 * The names of the driver-specific attributes the URL needs, whether set or not.
	 */
	public Set getUnknownRequiredAttributes()
	{
		// Returns a copy, so changes by the caller do not reach this driver.
		return new LinkedHashSet<String>( this.requiredAttributes );
	}

	public void setUnknownAttribute( String name, String value )
	{
		this.attributes.put( name, value );
	}

	public String getURL()
	{
		String url = this.urlTemplate;
		url = fill( url, "host", this.host ); //$NON-NLS-1$
		url = fill( url, "port", this.port ); //$NON-NLS-1$
		url = fill( url, "dbname", this.dbmsName ); //$NON-NLS-1$
		url = fill( url, "user", this.user ); //$NON-NLS-1$
		// With no addresses added, the value is null and ${hostports} stays in the URL.
		url = fill( url, "hostports", this.hostPorts.isEmpty() ? null : String.join( "", this.hostPorts ) ); //$NON-NLS-1$ //$NON-NLS-2$
		// Attributes are filled after the fixed tokens, so an attribute named host only takes
		// effect when no host was set.
		for( Map.Entry<String, String> a : this.attributes.entrySet() )
		{
			url = fill( url, a.getKey(), a.getValue() );
		}
		return url;
	}

	private static String fill( String url, String token, String value )
	{
		return value == null ? url : url.replace( "${" + token + "}", value ); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public boolean isHostNameRequired()
	{
		return this.required[ 0 ];
	}

	public boolean isPortRequired()
	{
		return this.required[ 1 ];
	}

	public boolean isUserNameRequired()
	{
		return this.required[ 2 ];
	}

	public boolean isPassWordRequired()
	{
		return this.required[ 3 ];
	}

	public String getDbmsPortDefault()
	{
		// Null when the element had no port attribute.
		return this.portDefault;
	}

	public boolean isServerNameRequired()
	{
		return this.required[ 4 ];
	}
}
