/* Stand-in for Eclipse WTP (org.eclipse.wst.common.frameworks.internal.datamodel): runs an operation between the pre- and post-operations contributed for its id (org.eclipse.wst.common.frameworks.OperationExtension); a failing pre-operation stops it. */
package org.eclipse.wst.common.frameworks.internal.datamodel;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.AbstractOperation;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.frameworks.datamodel.IDataModelOperation;

public final class ExtendableOperation extends AbstractOperation implements IDataModelOperation
{
    public static final String EXTENSION_POINT = "org.eclipse.wst.common.frameworks.OperationExtension"; //$NON-NLS-1$

    private final IDataModelOperation root;
    private IDataModel model;

    public ExtendableOperation( final IDataModelOperation root, final IDataModel model )
    {
        super( root.getLabel() );
        this.root = root;
        this.model = model;
        root.setDataModel( model );
    }

    public String getID()
    {
        return this.root.getID();
    }

    public void setID( final String id )
    {
        this.root.setID( id );
    }

    public IDataModel getDataModel()
    {
        return this.model;
    }

    public void setDataModel( final IDataModel model )
    {
        this.model = model;
        this.root.setDataModel( model );
    }

    public ISchedulingRule getSchedulingRule()
    {
        return this.root.getSchedulingRule();
    }

    public int getOperationExecutionFlags()
    {
        return this.root.getOperationExecutionFlags();
    }

    /** The pre (or post) operations contributed for an operation id. */
    static List<IDataModelOperation> extensions( final String id, final String attribute )
    {
        final List<IDataModelOperation> res = new ArrayList<>();

        if( RegistryFactory.getRegistry() == null )
        {
            return res;
        }

        for( IConfigurationElement el : RegistryFactory.getRegistry().getConfigurationElementsFor( EXTENSION_POINT ) )
        {
            if( id.equals( el.getAttribute( "id" ) ) && el.getAttribute( attribute ) != null ) //$NON-NLS-1$
            {
                try
                {
                    res.add( (IDataModelOperation) el.createExecutableExtension( attribute ) );
                }
                catch( CoreException e )
                {
                    org.eclipse.wst.common.componentcore.internal.ComponentCorePlugin.log( e );
                }
            }
        }

        return res;
    }

    @Override
    public IStatus execute( final IProgressMonitor monitor, final IAdaptable info ) throws ExecutionException
    {
        final IProgressMonitor pm = monitor == null ? new NullProgressMonitor() : monitor;
        final IStatus[] result = { Status.OK_STATUS };
        final ExecutionException[] failure = { null };

        final IWorkspaceRunnable runnable = new IWorkspaceRunnable()
        {
            public void run( final IProgressMonitor m )
            {
                try
                {
                    for( IDataModelOperation pre : extensions( getID(), "preOperationClass" ) ) //$NON-NLS-1$
                    {
                        pre.setDataModel( ExtendableOperation.this.model );
                        final IStatus st = pre.execute( m, info );

                        // A pre-operation that fails stops the operation with its status.
                        if( st != null && st.getSeverity() == IStatus.ERROR )
                        {
                            result[ 0 ] = st;
                            return;
                        }
                    }

                    result[ 0 ] = ExtendableOperation.this.root.execute( m, info );

                    if( result[ 0 ] == null || result[ 0 ].getSeverity() != IStatus.ERROR )
                    {
                        for( IDataModelOperation post : extensions( getID(), "postOperationClass" ) ) //$NON-NLS-1$
                        {
                            post.setDataModel( ExtendableOperation.this.model );
                            post.execute( m, info );
                        }
                    }
                }
                catch( ExecutionException e )
                {
                    failure[ 0 ] = e;
                }
            }
        };

        try
        {
            ResourcesPlugin.getWorkspace().run( runnable, getSchedulingRule(), 0, pm );
        }
        catch( CoreException e )
        {
            throw new ExecutionException( e.getMessage(), e );
        }

        if( failure[ 0 ] != null )
        {
            throw failure[ 0 ];
        }

        return result[ 0 ];
    }

    @Override
    public IStatus redo( final IProgressMonitor monitor, final IAdaptable info ) throws ExecutionException
    {
        return this.root.redo( monitor, info );
    }

    @Override
    public IStatus undo( final IProgressMonitor monitor, final IAdaptable info ) throws ExecutionException
    {
        return this.root.undo( monitor, info );
    }

    @Override
    public boolean canUndo()
    {
        return this.root.canUndo();
    }

    @Override
    public boolean canRedo()
    {
        return this.root.canRedo();
    }
}
