/*
 * Base for possible-values services on library references. It takes the severity used for values
 * outside the list and hooks the service to the library module registry. Each registry change
 * refreshes the list. Subclasses must call super in initPossibleValuesService so the listener is
 * added, and the listener is removed again in dispose.
 */
package oracle.eclipse.tools.weblogic.descriptors.common.internal;

import oracle.eclipse.tools.weblogic.j2eelib.LibraryModuleRegistry;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModulesSvc;

import org.eclipse.sapphire.PossibleValuesService;
import org.eclipse.sapphire.modeling.Status;

public abstract class LibraryRefPossibleValuesService

    extends PossibleValuesService
    
{
    /**
     * Null before initialization and after dispose; dispose tests it to tell whether a listener is
     * registered.
     */
    protected LibraryModuleRegistry registry;
    
    private LibraryModuleRegistry.IListener listener;
    
    protected LibraryRefPossibleValuesService( final Status.Severity invalidValueSeverity )
    {
        super();
        // Assigns the field inherited from PossibleValuesService; subclasses pass OK to accept
        // unlisted values or ERROR to reject them.
        this.invalidValueSeverity = invalidValueSeverity;
    }
    
    @Override
    protected void initPossibleValuesService()
    {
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
        // Skips removal if initialization never ran or dispose already ran.
        if( this.registry != null )
        {
            this.registry.removeListener( this.listener );
            this.registry = null;
            this.listener = null;
        }
        
        super.dispose();
    }

}
