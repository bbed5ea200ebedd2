/*
 * Lists the implementation versions on offer for a library reference. These are the versions of
 * every registered library whose name equals the reference's library name. The base class
 * refreshes the list when the registry changes, and this class also refreshes it when the library
 * name changes. Severity OK means values outside the list are not flagged by this service.
 */
package oracle.eclipse.tools.weblogic.descriptors.common.internal;

import java.util.Set;

import oracle.eclipse.tools.weblogic.descriptors.ILibraryRef;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModule;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModulesSvc;
import oracle.eclipse.tools.weblogic.j2eelib.Version;

import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.sapphire.modeling.Status;

public final class LibraryRefImplVersionPossibleValuesService extends LibraryRefPossibleValuesService
{
    /**
     * Kept so dispose can detach exactly the listener that was attached to the library name.
     */
    private FilteredListener<PropertyContentEvent> libraryNameListener;

    public LibraryRefImplVersionPossibleValuesService()
    {
        // OK severity accepts any typed version; mismatches are reported by the implementation
        // version validation service instead.
        super( Status.Severity.OK );
    }

    @Override
    protected void initPossibleValuesService()
    {
        // Must run first so the registry listener from the base class is installed as well.
        super.initPossibleValuesService();

        this.libraryNameListener = new FilteredListener<PropertyContentEvent>()
        {
            @Override
            protected void handleTypedEvent( final PropertyContentEvent event )
            {
                refresh();
            }
        };

        context( ILibraryRef.class ).getLibraryName().attach( this.libraryNameListener );
    }

    @Override
    public void dispose()
    {
        // Guards against dispose being called without initialization, or called twice.
        if( this.libraryNameListener != null )
        {
            context( ILibraryRef.class ).getLibraryName().detach( this.libraryNameListener );
            this.libraryNameListener = null;
        }

        super.dispose();
    }

    @Override
    protected void compute( final Set<String> values )
    {
        final String name = context( ILibraryRef.class ).getLibraryName().text();

        // With no library name there is nothing to filter by, so the set stays empty.
        if( name != null )
        {
            for( LibraryModule lib : LibraryModulesSvc.getRegistry().list() )
            {
                final String libName = lib.getName();

                if( libName != null && libName.equals( name ) )
                {
                    Version libImplVersion = lib.getImplementationVersion();

                    if( libImplVersion != null )
                    {
                        // Several libraries sharing a name and version add the same string, which
                        // the set keeps once.
                        values.add( libImplVersion.toString() );
                    }
                }
            }
        }
    }

}
