/*
 * Reacts to a change of the database type by resetting the driver parameters. The driver class
 * name and URL are cleared, and the database driver is set to the first driver the factory lists
 * for the new type.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJdbcConfig;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcDriverParameters;
import oracle.eclipse.tools.weblogic.jdbc.IJDBCDbInfoFactory;
import oracle.eclipse.tools.weblogic.jdbc.JDBCInfoFactoryUtil;

import org.eclipse.core.resources.IProject;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.PropertyContentEvent;

public class DatabaseTypeListener extends FilteredListener<PropertyContentEvent> {

	@Override
	protected void handleTypedEvent(PropertyContentEvent event) {
		// Assumes the listener is attached to a property of an IJdbcDriverParameters element,
		// because this cast fails for any other element.
		IJdbcDriverParameters driverParam = (IJdbcDriverParameters) event.property().element();
		String dbType = driverParam.getDatabaseType().content();
		if (dbType != null) {
			IProject project = driverParam.adapt(IProject.class);
			IWebLogicJdbcConfig model = driverParam.nearest(IWebLogicJdbcConfig.class);
			IJDBCDbInfoFactory dbInfoFactory = JDBCInfoFactoryUtil.findJDBCDbInfoFactory(project, model
					.getServerVersion().content());
			if (dbInfoFactory != null) {
				String[] drivers = dbInfoFactory.getDriverInfos(dbType);
				driverParam.setDriverClassName(null);
				driverParam.setUrl(null);
				// When no drivers are listed, the previous driver is kept even though the class
				// name and URL have already been cleared.
				if (drivers != null && drivers.length > 0) {
					driverParam.setDatabaseDriver(drivers[0]);
				}
			}
		}
	}
}
