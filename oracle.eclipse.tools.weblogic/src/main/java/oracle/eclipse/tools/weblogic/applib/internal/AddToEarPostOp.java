/*
 * Runs after components are added to an EAR project. When the EAR has the WebLogic EAR facet, it
 * puts that EAR's application libraries container on each added component's project classpath. The
 * source and target components are read from the operation's data model under string property
 * keys, so both must be set before execute runs. A failure on one component is logged and the loop
 * goes on; the operation returns OK status when it completes and supports neither undo nor redo.
 */
package oracle.eclipse.tools.weblogic.applib.internal;

import java.util.List;

import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.weblogic.applib.AppLibrariesContainer;
import oracle.eclipse.tools.weblogic.facets.WlsEarFacet;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.frameworks.datamodel.AbstractDataModelOperation;

/**
 * Updates application-internal libraries container when a target component is added to the
 * application.
 *
 */
public final class AddToEarPostOp extends AbstractDataModelOperation
{
    @Override
    public IStatus execute( final IProgressMonitor monitor,
                            final IAdaptable info )
        throws ExecutionException
    {
        final IProject ear = getSourceComponent().getProject();
        
        // EARs without the WebLogic EAR facet get no container, and their added components are
        // left as they are.
        if( WlsEarFacet.isInstalled( ear ) )
        {
            for( final IVirtualComponent vc : getTargetComponents() )
            {
                try
                {
                    // Both the component's project and the EAR are passed, so the container entry
                    // can name the EAR it belongs to.
                    AppLibrariesContainer.addToClasspath( vc.getProject(), ear );
                }
                catch( CoreException e )
                {
                    // Logging instead of rethrowing lets the remaining components still be
                    // processed.
                    LoggingService.logException( "oracle.eclipse.tools.weblogic", e );
                }
            }
        }
        
        return Status.OK_STATUS;
    }
    
    private List<IVirtualComponent> getTargetComponents()
    {
        return (List<IVirtualComponent>) model.getProperty( "ICreateReferenceComponentsDataModelProperties.TARGET_COMPONENT" );
    }
    
    private IVirtualComponent getSourceComponent()
    {
        return (IVirtualComponent) model.getProperty( "ICreateReferenceComponentsDataModelProperties.SOURCE_COMPONENT" );
    }

    public boolean canRedo() { return false; }
    public boolean canUndo() { return false; }
}
