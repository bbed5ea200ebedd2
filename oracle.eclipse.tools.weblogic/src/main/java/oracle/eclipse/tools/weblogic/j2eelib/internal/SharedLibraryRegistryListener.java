/*
 * Relays shared-library registry changes to the library classpath container and the framework
 * validator, in that order.
 */
package oracle.eclipse.tools.weblogic.j2eelib.internal;

import oracle.eclipse.tools.weblogic.j2eelib.LibraryModuleContainer;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModuleRegistry;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModulesSvc;
import oracle.eclipse.tools.weblogic.j2eelib.internal.validation.J2EELibraryFrameworkValidator;

public class SharedLibraryRegistryListener implements LibraryModuleRegistry.IListener
{
    @Override
    public void registryChanged()
    {
        LibraryModuleContainer.handleRegistryChangedEvent();
        J2EELibraryFrameworkValidator.handleRegistryChangedEvent();
    }
    
    /**
     * Attaches a new listener to the registry returned by LibraryModulesSvc, so changes are
     * relayed from then on.
     */
    public static void register()
    {
        LibraryModulesSvc.getRegistry().addListener( new SharedLibraryRegistryListener() );
    }
}
