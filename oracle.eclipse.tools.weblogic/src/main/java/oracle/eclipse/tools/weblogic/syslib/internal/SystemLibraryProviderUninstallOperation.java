package oracle.eclipse.tools.weblogic.syslib.internal;

import oracle.eclipse.tools.weblogic.syslib.ISystemLibrariesContainerDef;
import oracle.eclipse.tools.weblogic.syslib.ISystemLibrary;
import oracle.eclipse.tools.weblogic.syslib.SystemLibraryProviderOperationConfig;

import org.eclipse.sapphire.ElementList;

/**
 * @see SystemLibraryProviderOperation
 */

public final class SystemLibraryProviderUninstallOperation extends SystemLibraryProviderOperation
{
    /**
     * For each library in the config, looks up the entry in the definition's list that matches it,
     * and removes that matched entry from the definition's list only when a match is found.
     */
    @Override
    protected void execute( final ISystemLibrariesContainerDef definition,
                            final SystemLibraryProviderOperationConfig config )
    {
        final ElementList<ISystemLibrary> libraries = definition.getSystemLibraries();

        for( ISystemLibrary library : config.getSystemLibraries() )
        {
            final ISystemLibrary lib = findMatchInList( libraries, library );

            if( lib != null )
            {
                libraries.remove( lib );
            }
        }
    }
}
