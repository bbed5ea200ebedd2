/*
 * Decides whether the context root of a library reference can be edited. It is enabled only when
 * the reference sits under an IWebLogicAppDescriptor root and resolves to a WAR library.
 * Resolution goes through the same convert-then-resolve path as the default value service. Changes
 * to the library name, either version or the exact-match flag trigger a refresh because each can
 * change which library the reference resolves to.
 */
package oracle.eclipse.tools.weblogic.descriptors.common.internal;

import oracle.eclipse.tools.weblogic.descriptors.ILibraryRef;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicAppDescriptor;
import oracle.eclipse.tools.weblogic.j2eelib.ApplicationModule;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModule;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModuleRef;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModulesSvc;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.sapphire.EnablementService;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.PropertyContentEvent;

public final class LibraryRefContextRootEnablementService
  
    extends EnablementService
    
{
    @Override
    protected void initEnablementService()
    {
        final Listener listener = new FilteredListener<PropertyContentEvent>()
        {
            @Override
            protected void handleTypedEvent( final PropertyContentEvent event )
            {
                refresh();
            }
        };

        final ILibraryRef libref = context( ILibraryRef.class );

        libref.getLibraryName().attach( listener );
        libref.getSpecificationVersion().attach( listener );
        libref.getImplementationVersion().attach( listener );
        libref.isExactMatchRequired().attach( listener );
    }
    
    @Override
    protected Boolean compute()
    {
        final ILibraryRef libref = context( ILibraryRef.class );
        
        // Resolution is skipped entirely for references in any other kind of descriptor, so those
        // always stay disabled.
        if( libref.root() instanceof IWebLogicAppDescriptor )
        {
            final LibraryModuleRef libref2 = LibraryModulesSvc.convert( libref );
            
            try
            {
                final LibraryModule library = LibraryModulesSvc.resolve( libref2 );
                
                // A resolved library of any other type leaves the field disabled, just like a
                // failed resolution.
                if( library.getType() == ApplicationModule.Type.WAR )
                {
                    return true;
                }
            }
            catch( CoreException e )
            {
                // ignore
            }
        }
        
        // Reached for non-application roots, non-WAR libraries and references that fail to resolve
        // alike.
        return false;
    }
    
}
