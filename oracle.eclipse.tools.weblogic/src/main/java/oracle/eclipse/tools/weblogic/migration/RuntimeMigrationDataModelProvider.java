/*
 * Declares the three migration properties on top of the inherited ones and supplies the operation
 * that runs the migration against this provider's model.
 */
package oracle.eclipse.tools.weblogic.migration;

import java.util.Set;

import org.eclipse.wst.common.frameworks.datamodel.AbstractDataModelProvider;
import org.eclipse.wst.common.frameworks.datamodel.IDataModelOperation;

/**
 * Data model provider for runtime and project list
 */
public final class RuntimeMigrationDataModelProvider extends AbstractDataModelProvider 
                                             implements IRuntimeMigrationDataModelProperties {
  public RuntimeMigrationDataModelProvider() {
  }
  
  /**
   * Adds to the set returned by the superclass, so the inherited property names stay registered
   * alongside the three migration keys.
   */
  public Set getPropertyNames() {
    final Set propertyNames = super.getPropertyNames();
    
    propertyNames.add(IRuntimeMigrationDataModelProperties.PROJECTS);
    propertyNames.add(IRuntimeMigrationDataModelProperties.SELECTED_RUNTIME);
    propertyNames.add(IRuntimeMigrationDataModelProperties.SELECTED_SERVER);
    return propertyNames;
  }
  
  @Override
  public IDataModelOperation getDefaultOperation() {
    return new RuntimeMigrationDataModelOperation(model);
  }
}
