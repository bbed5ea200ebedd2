/*
 * Validates the specification version of a library reference against the registered libraries. It
 * returns an error only when at least one library has the reference's name but none of them
 * matches the specification version under the current exact-match rule. An unknown library name,
 * or an empty name or version, yields OK. Refreshes come from the base class on registry changes
 * and from this class on edits to the library name and exact-match flag.
 */
package oracle.eclipse.tools.weblogic.descriptors.common.internal;

import oracle.eclipse.tools.weblogic.descriptors.ILibraryRef;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModule;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModuleRef;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModulesSvc;
import oracle.eclipse.tools.weblogic.j2eelib.Version;

import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.LocalizableText;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.sapphire.Text;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Status;

public final class LibraryRefSpecVersionValidationService

    extends LibraryRefVersionValidationService
    
{    
    /**
     * The two placeholders take the library name and the specification version, in that order.
     */
    @Text( "No match found for shared library \"{0}\" with specification version \"{1}\"" )
    private static LocalizableText noMatchFoundMessage;
    
    static
    {
        LocalizableText.init( LibraryRefSpecVersionValidationService.class );
    }
        
    /**
     * Held so dispose can detach it from the same two properties.
     */
    private Listener listener;
    
    @Override
    protected void initValidationService()
    {
        // Must run first so the base class's registry listener and registry field are set up.
        super.initValidationService();
        
        this.listener = new FilteredListener<PropertyContentEvent>()
        {
            @Override
            protected void handleTypedEvent( final PropertyContentEvent event )
            {
                refresh();
            }
        };

        final ILibraryRef libRef = context( ILibraryRef.class );
        libRef.attach( this.listener, "LibraryName" );
        // The implementation version plays no part in this check, and the specification version is
        // the validated value itself, so neither needs a listener.
        libRef.attach( this.listener, "ExactMatchRequired" );
    }

    @Override
    protected Status compute()
    {
        final Value<?> value = context( Value.class );
        final ILibraryRef libraryReference = value.element().nearest( ILibraryRef.class );
        final String libraryName = libraryReference.getLibraryName().text();
        final String specVersion = value.text();
        // With the flag unset, content( true ) uses its default value; allowing newer versions is
        // simply the negation of that flag.
        final boolean allowNewerVersions = ! libraryReference.isExactMatchRequired().content( true );
        
        // Either value missing skips the search and the method returns OK.
        if( libraryName != null && specVersion != null )
        {
            boolean libraryNameMatched = false;
            
            // Example: libraries "a" with specification 1 and "a" with specification 2 are
            // registered; a reference to "a" with specification 2 passes on the second entry,
            // while specification 3 sets libraryNameMatched but never matches, giving the error.
            for( LibraryModule lib : LibraryModulesSvc.getRegistry().list() )
            {
                final String libName = lib.getName();
                
                if( libName != null && libName.equals( libraryName ) )
                {
                    libraryNameMatched = true;

                    if( LibraryModuleRef.match( Version.create( specVersion ), lib.getSpecificationVersion(),
                                                allowNewerVersions ) )
                    {
                        // The first library with a matching name and specification ends the
                        // search.
                        return Status.createOkStatus();
                    }
                }
            }

            // Names no library has are not reported here, only known names with a wrong version.
            if( libraryNameMatched )
            {
                final String msg = noMatchFoundMessage.format( libraryName, specVersion );
                return Status.createErrorStatus( msg );
            }
        }
        
        return Status.createOkStatus();
    }

    @Override
    public void dispose()
    {
        // A null listener means initialization did not run or dispose already ran, so there is
        // nothing to detach.
        if( this.listener != null )
        {
            final ILibraryRef libRef = context( ILibraryRef.class );
            libRef.detach( this.listener, "LibraryName" );
            libRef.detach( this.listener, "ExactMatchRequired" );
            this.listener = null;
        }
        
        super.dispose();
    }

}
