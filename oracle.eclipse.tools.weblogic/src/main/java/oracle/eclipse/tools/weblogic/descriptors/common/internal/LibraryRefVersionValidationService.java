/*
 * Base for the library reference version validation services. It stores the library module
 * registry and revalidates whenever the registry reports a change. Subclasses must call super in
 * both initValidationService and dispose so the listener is added and later removed.
 */
package oracle.eclipse.tools.weblogic.descriptors.common.internal;

import oracle.eclipse.tools.weblogic.j2eelib.LibraryModuleRegistry;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModulesSvc;

import org.eclipse.sapphire.services.ValidationService;

public abstract class LibraryRefVersionValidationService

    extends ValidationService
    
{    
    protected LibraryModuleRegistry registry;
    private LibraryModuleRegistry.IListener listener;
    
    @Override
    protected void initValidationService()
    {
        // The framework's own initialization runs before the registry hook is added.
        super.initValidationService();
        
        this.registry = LibraryModulesSvc.getRegistry();
        
        this.listener = new LibraryModuleRegistry.IListener()
        {
            public void registryChanged()
            {
                refresh();
            }
        };
        
        this.registry.addListener( this.listener );
    }
    
    @Override
    public void dispose()
    {
        // A null registry means initialization never ran or dispose already ran, so removal is
        // skipped and a second dispose is harmless.
        if( this.registry != null )
        {
            this.registry.removeListener( this.listener );
            this.registry = null;
            this.listener = null;
        }
        
        super.dispose();
    }

}
