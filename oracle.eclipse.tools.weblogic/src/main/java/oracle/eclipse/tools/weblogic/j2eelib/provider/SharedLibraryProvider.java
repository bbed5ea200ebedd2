/*
 * Holds the id of the shared library provider and the provider object looked up from the facet
 * library provider framework under that id.
 */
package oracle.eclipse.tools.weblogic.j2eelib.provider;

import org.eclipse.jst.common.project.facet.core.libprov.ILibraryProvider;
import org.eclipse.jst.common.project.facet.core.libprov.LibraryProviderFramework;

/**
 * The library provider for WebLogic shared libraries.
 */

public final class SharedLibraryProvider
{
    public static final String ID = "wls-shared-library-provider"; //$NON-NLS-1$
    
    /**
     * Looked up once, when this class is first initialized, and shared from then on.
     */
    public static final ILibraryProvider INSTANCE
        = LibraryProviderFramework.getProvider( ID );

}
