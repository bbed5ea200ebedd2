/*
 * Declares a Sapphire element that holds only the name of a JDBC data source, stored as required,
 * unique text.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Unique;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Required;

public interface IJdbcDataSource extends Element{

	ElementType TYPE = new ElementType(IJdbcDataSource.class);
	
	@Label( standard="data source name" )
	@Required
	@Unique
	ValueProperty PROP_DATA_SOURCE_NAME = new ValueProperty( TYPE, "DataSourceName");
	
	Value< String > getDataSourceName();
	void setDataSourceName( final String value );
}
