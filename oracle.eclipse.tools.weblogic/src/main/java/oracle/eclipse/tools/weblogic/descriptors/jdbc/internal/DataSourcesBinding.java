/*
 * Binds a list property to the delimited text of the data-source-list element inside
 * jdbc-data-source-params, with namespaces resolved through the data source parameters type.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcDataSourceParameters;

import org.eclipse.sapphire.modeling.xml.StandardXmlNamespaceResolver;
import org.eclipse.sapphire.modeling.xml.XmlDelimitedListBindingImpl;
import org.eclipse.sapphire.modeling.xml.XmlPath;

public final class DataSourcesBinding extends XmlDelimitedListBindingImpl
{
	public DataSourcesBinding()
	{
		super( new XmlPath
		(
			"jdbc-data-source-params/data-source-list", 
			new StandardXmlNamespaceResolver( IJdbcDataSourceParameters.TYPE )
		) );
	}
		
}
