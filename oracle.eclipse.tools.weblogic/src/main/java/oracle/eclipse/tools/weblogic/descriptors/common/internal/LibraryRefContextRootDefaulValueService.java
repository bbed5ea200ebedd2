/*
 * Supplies the default context root for a library reference. The reference is converted and
 * resolved against the library modules service. If it resolves to a WAR library, the default is
 * its location passed through FileUtil.getNameWithoutExtension. The listener set up at
 * initialization recomputes the default whenever the library name, either version or the
 * exact-match flag changes, since any of these can make the reference resolve to a different
 * library.
 */
package oracle.eclipse.tools.weblogic.descriptors.common.internal;

import oracle.eclipse.tools.common.util.fileio.FileUtil;
import oracle.eclipse.tools.weblogic.descriptors.ILibraryRef;
import oracle.eclipse.tools.weblogic.j2eelib.ApplicationModule;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModule;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModuleRef;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModulesSvc;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.sapphire.DefaultValueService;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.PropertyContentEvent;

public final class LibraryRefContextRootDefaulValueService

    extends DefaultValueService
    
{
    @Override
    protected void initDefaultValueService()
    {
        final Listener listener = new FilteredListener<PropertyContentEvent>()
        {
            @Override
            protected void handleTypedEvent( final PropertyContentEvent event )
            {
                refresh();
            }
        };

        // These four properties are the same inputs that compute hands to
        // LibraryModulesSvc.convert, so any edit that can change the resolved library triggers a
        // refresh.
        final ILibraryRef libref = context( ILibraryRef.class );

        libref.getLibraryName().attach( listener );
        libref.getSpecificationVersion().attach( listener );
        libref.getImplementationVersion().attach( listener );
        libref.isExactMatchRequired().attach( listener );
    }
    
    @Override
    protected String compute()
    {
        final ILibraryRef libref = context( ILibraryRef.class );
        final LibraryModuleRef libref2 = LibraryModulesSvc.convert( libref );
        
        try
        {
            final LibraryModule library = LibraryModulesSvc.resolve( libref2 );
            
            // Only WAR libraries carry a context root, so any other module type gets no default.
            if( library.getType() != ApplicationModule.Type.WAR )
            {
                return null;
            }
            
            return FileUtil.getNameWithoutExtension( library.getLocation() );
        }
        catch( CoreException e )
        {
            // A reference that cannot be resolved yields no default instead of an error.
            return null;
        }
    }
    
}
