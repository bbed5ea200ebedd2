/* Stand-in for Eclipse WTP (org.eclipse.jst.j2ee.application.internal.operations): removes the EAR's references to the target components. */
package org.eclipse.jst.j2ee.application.internal.operations;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualReference;
import org.eclipse.wst.common.frameworks.datamodel.AbstractDataModelOperation;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;

public class RemoveComponentFromEnterpriseApplicationOperation extends AbstractDataModelOperation
{
    public RemoveComponentFromEnterpriseApplicationOperation( final IDataModel model )
    {
        super( model );
    }

    @Override
    public IStatus execute( final IProgressMonitor monitor, final IAdaptable info ) throws ExecutionException
    {
        final IVirtualComponent ear = (IVirtualComponent) this.model.getProperty( RemoveComponentFromEnterpriseApplicationDataModelProvider.SOURCE_COMPONENT );
        final List<?> targets = (List<?>) this.model.getProperty( RemoveComponentFromEnterpriseApplicationDataModelProvider.TARGET_COMPONENT_LIST );

        if( ear == null || targets == null )
        {
            return Status.OK_STATUS;
        }

        final List<IVirtualReference> kept = new ArrayList<>();

        for( IVirtualReference ref : ear.getReferences() )
        {
            if( !targets.contains( ref.getReferencedComponent() ) )
            {
                kept.add( ref );
            }
        }

        // Only the EAR's references change here, so module entries that
        // AddComponentToEnterpriseApplicationOp wrote into application.xml stay, whereas WTP's
        // operation also removes those modules from the EAR descriptor.
        ear.setReferences( kept.toArray( new IVirtualReference[ 0 ] ) );
        return Status.OK_STATUS;
    }
}
