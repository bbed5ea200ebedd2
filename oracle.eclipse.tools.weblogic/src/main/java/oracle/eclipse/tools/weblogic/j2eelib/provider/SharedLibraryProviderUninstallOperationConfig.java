/*
 * Holds the library name for a shared library provider uninstall operation. The name is seeded in
 * init from the provider's library.name parameter and can be changed through a protected setter
 * that notifies listeners. validate only checks that a name is present; unlike the install config,
 * it does not consult the library registry.
 */
package oracle.eclipse.tools.weblogic.j2eelib.provider;

import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jst.common.project.facet.core.libprov.ILibraryProvider;
import org.eclipse.jst.common.project.facet.core.libprov.LibraryProviderOperationConfig;
import org.eclipse.osgi.util.NLS;
import org.eclipse.wst.common.project.facet.core.IFacetedProjectBase;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

public class SharedLibraryProviderUninstallOperationConfig

    extends LibraryProviderOperationConfig
    
{
    private static final String CLASS_NAME 
        = SharedLibraryProviderUninstallOperationConfig.class.getName();
    
    public static final String PROP_LIBRARY_NAME
        = CLASS_NAME + ".LIBRARY_NAME"; //$NON-NLS-1$

    private static final String PARAM_LIBRARY_NAME = "library.name"; //$NON-NLS-1$
    
    private String libraryName = null;
    
    /**
     * A provider without the library.name parameter leaves the name null, which validate then
     * reports as an error. This assignment fires no notification.
     */
    @Override
    
    public synchronized void init( final IFacetedProjectBase fproj,
                                   final IProjectFacetVersion fv,
                                   final ILibraryProvider provider )
    {
        super.init( fproj, fv, provider );
        this.libraryName = provider.getParams().get( PARAM_LIBRARY_NAME );
    }
    
    public final synchronized String getLibraryName()
    {
        return this.libraryName;
    }
    
    /**
     * Passes the previous name as the old value so listeners can see what changed.
     */
    protected final synchronized void setLibraryName( final String libraryName )
    {
        final String oldLibraryName = this.libraryName;
        this.libraryName = libraryName;
        notifyListeners( PROP_LIBRARY_NAME, oldLibraryName, this.libraryName );
    }
    
    public synchronized IStatus validate()
    {
        IStatus st = Status.OK_STATUS;
        
        if( this.libraryName == null )
        {
            st = WlsCorePlugin.createErrorStatus( Resources.libraryNameNeedsToBeSet );
        }
        
        return st;
    }
    
    /**
     * Loads libraryNameNeedsToBeSet from the properties bundle named after the outer class.
     */
    private static final class Resources

        extends NLS

    {
        public static String libraryNameNeedsToBeSet;
        
        static
        {
            initializeMessages( SharedLibraryProviderUninstallOperationConfig.class.getName(),
                                Resources.class );
        }
    }

}
