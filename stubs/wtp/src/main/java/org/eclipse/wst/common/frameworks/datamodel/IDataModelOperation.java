/* Stand-in for Eclipse WTP (org.eclipse.wst.common.frameworks.datamodel): an undoable operation driven by a data model. */
package org.eclipse.wst.common.frameworks.datamodel;

import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.runtime.jobs.ISchedulingRule;

public interface IDataModelOperation extends IUndoableOperation
{
    String getID();
    void setID( String id );
    IDataModel getDataModel();
    void setDataModel( IDataModel model );
    ISchedulingRule getSchedulingRule();
    int getOperationExecutionFlags();
}
