/*
 * Resolves a library reference to the registered LibraryModule it points at, or null when it
 * cannot be resolved. The result is refreshed when any of the four reference properties that feed
 * resolution change. It is also refreshed when the library module registry reports a change, since
 * the same reference can then resolve differently. Both listeners are removed in dispose.
 */
package oracle.eclipse.tools.weblogic.descriptors.common.internal;

import oracle.eclipse.tools.weblogic.descriptors.ILibraryRef;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModule;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModuleRegistry;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModulesSvc;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.sapphire.services.ReferenceService;

public final class LibraryRefNameReferenceService 

    extends ReferenceService<LibraryModule>
    
{    
    /**
     * Attached to the four reference properties; it has to be the same instance so that dispose
     * can detach it.
     */
    private Listener referenceListener;
    /**
     * Registered with the registry service for the lifetime of this service; removed in dispose.
     */
    private LibraryModuleRegistry.IListener registryListener;
    
    @Override
    protected void initReferenceService()
    {
        this.referenceListener = new FilteredListener<PropertyContentEvent>()
        {
            @Override
            protected void handleTypedEvent( final PropertyContentEvent event )
            {
                refresh();
            }
        };

        final ILibraryRef ref = context( ILibraryRef.class );

        ref.getLibraryName().attach( this.referenceListener );
        ref.getSpecificationVersion().attach( this.referenceListener );
        ref.getImplementationVersion().attach( this.referenceListener );
        ref.isExactMatchRequired().attach( this.referenceListener );
        
        this.registryListener = new LibraryModuleRegistry.IListener()
        {
            public void registryChanged()
            {
                refresh();
            }
        };
        
        // Without this, registering or removing a library would leave a stale or missing reference
        // target until the reference itself was edited.
        LibraryModulesSvc.getRegistry().addListener( this.registryListener );
    }

    @Override
    protected LibraryModule compute()
    {
        LibraryModule lib = null;

        try
        {
            // Same convert-then-resolve path as the context root services, so all of them agree on
            // which library a reference means.
            lib = LibraryModulesSvc.resolve( LibraryModulesSvc.convert( context( ILibraryRef.class ) ) );
        }
        catch( CoreException e )
        {
            // ignore
        }
        
        // Null when resolution fails with a CoreException.
        return lib;
    }

    @Override
    public void dispose()
    {
        final ILibraryRef ref = context( ILibraryRef.class );

        // Property detaching is skipped when the element is already disposed, but the registry
        // listener below is removed regardless.
        if( ! ref.disposed() )
        {
            ref.getLibraryName().detach( this.referenceListener );
            ref.getSpecificationVersion().detach( this.referenceListener );
            ref.getImplementationVersion().detach( this.referenceListener );
            ref.isExactMatchRequired().detach( this.referenceListener );
        }

        this.referenceListener = null;
        
        // The registry listener must be removed even when the element is gone, because the
        // registry is obtained from LibraryModulesSvc, not from the element.
        LibraryModulesSvc.getRegistry().removeListener( this.registryListener );
        this.registryListener = null;
        
        super.dispose();
    }

}
