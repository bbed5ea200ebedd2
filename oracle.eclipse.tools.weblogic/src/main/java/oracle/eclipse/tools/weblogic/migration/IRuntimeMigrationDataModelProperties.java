/*
 * Defines the three keys the runtime migration data model uses: the selected runtime, the selected
 * server and the set of projects to migrate.
 */
package oracle.eclipse.tools.weblogic.migration;

import org.eclipse.wst.common.frameworks.datamodel.IDataModelProperties;

/**
 * Property keys for migration data model
 */
public interface IRuntimeMigrationDataModelProperties extends IDataModelProperties {
    final String SELECTED_RUNTIME = 
            "IRuntimeMigrationDataModelProperties.SELECTED_RUNTIME"; //$NON-NLS-1$
    final String SELECTED_SERVER = 
            "IRuntimeMigrationDataModelProperties.SELECTED_SERVER"; //$NON-NLS-1$
    final String PROJECTS = 
            "IRuntimeMigrationDataModelProperties.PROJECTS";  //$NON-NLS-1$
}
