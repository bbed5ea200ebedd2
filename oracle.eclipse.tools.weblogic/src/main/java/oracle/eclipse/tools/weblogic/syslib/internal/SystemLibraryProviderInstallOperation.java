/*
 * Adds each library from the operation config to the project's container definition unless a
 * matching library is already there, as decided by findMatchInList. A new element of the same kind
 * is inserted and filled from the config library; the base class saves the definition afterwards.
 */
package oracle.eclipse.tools.weblogic.syslib.internal;

import oracle.eclipse.tools.weblogic.syslib.IModuleReferenceSystemLibrary;
import oracle.eclipse.tools.weblogic.syslib.IPathBasedSystemLibrary;
import oracle.eclipse.tools.weblogic.syslib.ISystemLibrariesContainerDef;
import oracle.eclipse.tools.weblogic.syslib.ISystemLibrary;
import oracle.eclipse.tools.weblogic.syslib.SystemLibraryProviderOperationConfig;

import org.eclipse.sapphire.ElementList;

public final class SystemLibraryProviderInstallOperation extends SystemLibraryProviderOperation
{
    @Override
    protected void execute( final ISystemLibrariesContainerDef definition, 
                            final SystemLibraryProviderOperationConfig config )
    {
        final ElementList<ISystemLibrary> libraries = definition.getSystemLibraries();
        
        for( ISystemLibrary library : config.getSystemLibraries() )
        {
            // The list searched is the live definition list that inserts go into, so a library
            // listed twice in the config is inserted only once.
            if( findMatchInList( libraries, library ) == null )
            {
                // Any library that is not path-based is treated as a module reference.
                if( library instanceof IPathBasedSystemLibrary )
                {
                    final IPathBasedSystemLibrary lib
                        = (IPathBasedSystemLibrary) libraries.insert( IPathBasedSystemLibrary.TYPE );
                    
                    lib.merge( library );
                }
                else
                {
                    final IModuleReferenceSystemLibrary lib
                        = (IModuleReferenceSystemLibrary) libraries.insert( IModuleReferenceSystemLibrary.TYPE );
                    
                    lib.merge( library );
                }
            }
        }
    }
    
}
