/*
 * Supplies the choices for a library reference's specification version: compute collects the spec
 * version of each registered library whose name equals the reference's library name.
 * Initialization runs the base setup first, then attaches a listener to the library name property
 * that calls refresh. Dispose detaches that same listener before the base cleanup, so the field
 * links the two calls.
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

/**
 * Lists the specification versions registered under the referenced library name. With severity OK,
 * unlisted versions are not flagged.
 */
public final class LibraryRefSpecVersionPossibleValuesService extends LibraryRefPossibleValuesService
{
    private FilteredListener<PropertyContentEvent> libraryNameListener;

    public LibraryRefSpecVersionPossibleValuesService()
    {
        super( Status.Severity.OK );
    }

    @Override
    protected void initPossibleValuesService()
    {
        super.initPossibleValuesService();

        // Versions depend on the library name. Registry changes are handled by the base class.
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
        // The null check makes dispose do nothing if init never ran or dispose is called twice;
        // clearing the field stops a second detach.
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
        // When no library name is set, the text is null and the set stays empty.
        final String name = context( ILibraryRef.class ).getLibraryName().text();

        if( name != null )
        {
            // Libraries sharing the name each contribute a version, and duplicates collapse in the
            // set.
            for( LibraryModule lib : LibraryModulesSvc.getRegistry().list() )
            {
                final String libName = lib.getName();

                if( libName != null && libName.equals( name ) )
                {
                    // Libraries with no specification version add nothing. For example, two
                    // libraries named "x" with versions 1.0 and none yield only "1.0".
                    final Version libSpecVersion = lib.getSpecificationVersion();

                    if( libSpecVersion != null )
                    {
                        values.add( libSpecVersion.toString() );
                    }
                }
            }
        }
    }

}
