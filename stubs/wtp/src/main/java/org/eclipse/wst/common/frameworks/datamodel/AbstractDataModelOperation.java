/* Stand-in for Eclipse WTP (org.eclipse.wst.common.frameworks.datamodel): base of data-model operations. */
package org.eclipse.wst.common.frameworks.datamodel;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.AbstractOperation;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.ISchedulingRule;

public abstract class AbstractDataModelOperation extends AbstractOperation implements IDataModelOperation
{
    protected static final IStatus OK_STATUS = IDataModelProvider.OK_STATUS;

    private String id;
    protected IDataModel model;

    public AbstractDataModelOperation()
    {
        super( "" ); //$NON-NLS-1$
        this.id = getClass().getName();
    }

    public AbstractDataModelOperation( final IDataModel model )
    {
        this();
        this.model = model;
    }

    public String getID()
    {
        return this.id;
    }

    public void setID( final String id )
    {
        this.id = id;
    }

    public IDataModel getDataModel()
    {
        return this.model;
    }

    public void setDataModel( final IDataModel model )
    {
        this.model = model;
    }

    public ISchedulingRule getSchedulingRule()
    {
        return ResourcesPlugin.getWorkspace().getRoot();
    }

    public int getOperationExecutionFlags()
    {
        return 0;
    }

    @Override
    public boolean canRedo()
    {
        return false;
    }

    @Override
    public boolean canUndo()
    {
        return false;
    }

    @Override
    public IStatus redo( final IProgressMonitor monitor, final IAdaptable info ) throws ExecutionException
    {
        return Status.OK_STATUS;
    }

    @Override
    public IStatus undo( final IProgressMonitor monitor, final IAdaptable info ) throws ExecutionException
    {
        return Status.OK_STATUS;
    }
}
