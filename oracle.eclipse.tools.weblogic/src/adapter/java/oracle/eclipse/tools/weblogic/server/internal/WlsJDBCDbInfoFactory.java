package oracle.eclipse.tools.weblogic.server.internal;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.eclipse.tools.weblogic.jdbc.IJDBCDbInfoFactory;
import oracle.eclipse.tools.weblogic.jdbc.IJDBCDriverInfo;
import oracle.eclipse.tools.weblogic.server.CorePlugin;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The JDBC drivers the install knows, read from its driver list
 * (weblogic/jdbc/common/internal/jdbcdrivers.xml in weblogic.jar). Each lookup returns a new
 * driver info, so callers may fill it in.
 */
public class WlsJDBCDbInfoFactory implements IJDBCDbInfoFactory
{
	static final String DRIVERS = "weblogic/jdbc/common/internal/jdbcdrivers.xml"; //$NON-NLS-1$

	private final List<Element> drivers = new ArrayList<Element>();

	public WlsJDBCDbInfoFactory()
	{
		ClassLoader loader = WlsJDBCDbInfoFactory.class.getClassLoader();
		try( InputStream in = loader.getResourceAsStream( DRIVERS ) )
		{
			if( in == null )
			{
				CorePlugin.getLevelLog().logInfo( CorePlugin.createErrorStatus( "The install has no JDBC driver list " + DRIVERS ) ); //$NON-NLS-1$
				return;
			}
			NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse( in ).getElementsByTagName( "driver" ); //$NON-NLS-1$
			for( int i = 0; i < list.getLength(); i++ )
			{
				this.drivers.add( (Element) list.item( i ) );
			}
		}
		catch( Exception e )
		{
			CorePlugin.getLevelLog().logInfo( CorePlugin.createErrorStatus( "Cannot read the JDBC driver list " + DRIVERS, e ) ); //$NON-NLS-1$
		}
	}

	/**
	 * The DBMS names, in the order of the list.
	 */
	public String[] getDBMSVendorNames()
	{
		Set<String> names = new LinkedHashSet<String>();
		for( Element d : this.drivers )
		{
			names.add( d.getAttribute( "dbms" ) ); //$NON-NLS-1$
		}
		return names.toArray( new String[ names.size() ] );
	}

	public String[] getDriverInfos( String dbmsVendorName )
	{
		List<String> names = new ArrayList<String>();
		for( Element d : this.drivers )
		{
			if( d.getAttribute( "dbms" ).equals( dbmsVendorName ) && ! "true".equals( d.getAttribute( "gridlink" ) ) ) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			{
				names.add( d.getAttribute( "name" ) ); //$NON-NLS-1$
			}
		}
		return names.toArray( new String[ names.size() ] );
	}

	/**
	 * Null when the vendor has no driver of that name.
	 */
	public IJDBCDriverInfo getDriverInfo( String dbmsVendorName, String diverInfoName )
	{
		for( Element d : this.drivers )
		{
			if( d.getAttribute( "dbms" ).equals( dbmsVendorName ) && d.getAttribute( "name" ).equals( diverInfoName ) ) //$NON-NLS-1$ //$NON-NLS-2$
			{
				return new WlsJDBCDriverInfo( d );
			}
		}
		return null;
	}

	/**
	 * The Oracle GridLink driver, XA or not.
	 */
	public IJDBCDriverInfo getGridLinkDriverInfo( boolean isEnterprise )
	{
		for( Element d : this.drivers )
		{
			if( "true".equals( d.getAttribute( "gridlink" ) ) && Boolean.parseBoolean( d.getAttribute( "xa" ) ) == isEnterprise ) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			{
				return new WlsJDBCDriverInfo( d );
			}
		}
		return null;
	}
}
