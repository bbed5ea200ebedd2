/*
 * Runs after components are referenced from an EAR project and copies their shared-library
 * references into the EAR. It reads the EAR's descriptor references once, then, for each target
 * component, resolves the library references on that component's classpath through the registry. A
 * reference is added to the EAR only when it resolves to a single library that is not a WAR and no
 * descriptor reference with the same name exists. Read, resolve and add failures are logged or
 * skipped item by item, and the operation returns OK status in every case.
 */
package oracle.eclipse.tools.weblogic.j2eelib.internal;

import java.util.List;

import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.weblogic.j2eelib.AmbiguousReferenceException;
import oracle.eclipse.tools.weblogic.j2eelib.ApplicationModule;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModule;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModuleRef;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModuleRegistry;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModulesSvc;
import oracle.eclipse.tools.weblogic.j2eelib.UnresolvableReferenceException;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.frameworks.datamodel.AbstractDataModelOperation;

public final class AddToEarPostOp extends AbstractDataModelOperation
{
    @Override
    public IStatus execute( final IProgressMonitor monitor, final IAdaptable info )
    
        throws ExecutionException
        
    {
        final IProject ear = getSourceComponent().getProject();
        final List<LibraryModuleRef> earRefs;
        
        try
        {
            earRefs = LibraryModulesSvc.getDescriptorReferences( ear );
        }
        catch( CoreException e )
        {
            // Without the EAR's existing references nothing can be checked for duplicates, so the
            // whole step is skipped.
            LoggingService.logException( "oracle.eclipse.tools.weblogic", e );
            return Status.OK_STATUS;
        }
        
        for( IVirtualComponent vc : getTargetComponents() )
        {
            if( vc == null )
            {
                continue;
            }
            
            final IProject proj = vc.getProject();
            final List<LibraryModuleRef> refs;
    
            try
            {
                refs = LibraryModulesSvc.getClasspathReferences( proj );
            }
            catch( CoreException e )
            {
                LoggingService.logException( "oracle.eclipse.tools.weblogic", e );
                // A project whose classpath cannot be read is skipped, and the remaining targets
                // are still processed.
                continue;
            }
            
            final LibraryModuleRegistry registry = LibraryModulesSvc.getRegistry();
            
            for( LibraryModuleRef ref : refs )
            {
                final LibraryModule libmod;
                
                try
                {
                    libmod = registry.resolve( ref );
                }
                catch( UnresolvableReferenceException | AmbiguousReferenceException e )
                {
                    // Unresolvable or ambiguous references are skipped with nothing logged.
                    continue;
                }
                
                // WAR libraries are not added to the EAR. contains compares names only, so a
                // reference to another version of a library already named in the EAR is not added
                // either.
                if( libmod.getType() == ApplicationModule.Type.WAR
                    || contains( earRefs, ref ) )
                {
                    continue;
                }
                
                try
                {
                    LibraryModulesSvc.addLibraryModuleRef( ear, ref );
                }
                catch( CoreException e )
                {
                    LoggingService.logException( "oracle.eclipse.tools.weblogic", e );
                }
            }
        }
        
        return Status.OK_STATUS;
    }

    /**
     * Both this and canUndo return false, so the operation is not offered for undo or redo.
     */
    public boolean canRedo()
    {
        return false;
    }

    public boolean canUndo()
    {
        return false;
    }

    /**
     * Both model properties are looked up by literal string keys. The source supplies the EAR
     * project, and the target list may contain null entries, which execute skips.
     */
    private IVirtualComponent getSourceComponent()
    {
        return (IVirtualComponent)
           this.model.getProperty
        ( 
           "ICreateReferenceComponentsDataModelProperties.SOURCE_COMPONENT" 
        );
    }

    @SuppressWarnings( "unchecked" )
    private List<IVirtualComponent> getTargetComponents()
    {
        return (List<IVirtualComponent>) 
           this.model.getProperty
        ( 
           "ICreateReferenceComponentsDataModelProperties.TARGET_COMPONENT" 
        );
    }
    
    /**
     * Linear search by name only.
     */
    private static boolean contains( final List<LibraryModuleRef> refs,
                                     final LibraryModuleRef ref )
    {
        for( LibraryModuleRef r : refs )
        {
            if( r.getName().equals( ref.getName() ) )
            {
                return true;
            }
        }
        
        return false;
    }
}
