/*
 * Runs a runtime migration by passing the values in its data model to a new FacetMigrator. A
 * selected server takes precedence, and the selected runtime is used only when no server is set.
 * The operation reports that it can be neither undone nor redone.
 */
package oracle.eclipse.tools.weblogic.migration;

import java.util.Set;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.wst.common.frameworks.datamodel.AbstractDataModelOperation;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.IServer;

/**
 * Runtime migration dm op
 */
public class RuntimeMigrationDataModelOperation extends
        AbstractDataModelOperation {

    public RuntimeMigrationDataModelOperation(IDataModel model) {
        super(model);
    }

    public boolean canRedo() {
        return false;
    }

    public boolean canUndo() {
        return false;
    }

    @Override
    public IStatus execute(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        IServer selectedServer = (IServer) model.getProperty(IRuntimeMigrationDataModelProperties.SELECTED_SERVER);
        try {
            if(selectedServer != null) {
                // The projects property is cast to a raw Set, so a value of any other type throws
                // ClassCastException here.
                return
                    new FacetMigrator().migrateProjects((Set)model.getProperty(IRuntimeMigrationDataModelProperties.PROJECTS), 
                                                        selectedServer, 
                                                        monitor);
            } 
                // Reached only when no server is selected. The migration then targets just the
                // runtime, and no modules are added to or published on a server.
                return
                    new FacetMigrator().migrateProjects((Set)model.getProperty(IRuntimeMigrationDataModelProperties.PROJECTS), 
                                                    (IRuntime)model.getProperty(IRuntimeMigrationDataModelProperties.SELECTED_RUNTIME), 
                                                    monitor);
        }
        catch(CoreException ce) {
            // A CoreException from the migration is wrapped in an ExecutionException with an empty
            // message, and the original is kept as the cause.
            throw new ExecutionException("", ce);
        }
    }
}
