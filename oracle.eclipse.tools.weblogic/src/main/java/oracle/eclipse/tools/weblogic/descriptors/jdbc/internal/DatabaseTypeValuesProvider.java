/*
 * Lists the database types to choose from. A GridLink data source offers only the single fixed
 * vendor name. Any other data source type offers the vendor names of the factory found for the
 * project and server version.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import java.util.Set;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJdbcConfig;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.DataSourceType;
import oracle.eclipse.tools.weblogic.jdbc.IJDBCDbInfoFactory;
import oracle.eclipse.tools.weblogic.jdbc.JDBCInfoFactoryUtil;

import org.eclipse.core.resources.IProject;
import org.eclipse.sapphire.PossibleValuesService;

public class DatabaseTypeValuesProvider extends PossibleValuesService {

	@Override
	protected void compute(final Set<String> values) {
		IWebLogicJdbcConfig model = context(IWebLogicJdbcConfig.class);
		
		if (model.getDataSourceType().content().equals(DataSourceType.GridLinkDataSource)) {
			values.add("Oracle");
		}
		else
		{
			IProject project = model.adapt(IProject.class);
			IJDBCDbInfoFactory dbInfoFactory = JDBCInfoFactoryUtil.findJDBCDbInfoFactory(project, model.getServerVersion().content());
			// Without a factory, or with a null vendor array, the set stays empty.
			if (dbInfoFactory != null) {
				String[] dbVendors = dbInfoFactory.getDBMSVendorNames();
				if (dbVendors != null) {
					for (String dbVendor : dbVendors) {
						values.add(dbVendor);
					}
				}
			}
		}
	}
}
