/*
 * Validates the implementation version of a library reference against the registered libraries. A
 * library counts only if its name equals the reference's name and its specification version
 * matches. The implementation version is then checked against that same library. An error is
 * raised only when some library passes both the name and specification checks but none also
 * matches the implementation version; every other case is OK. Refreshes come from the base class
 * on registry changes and from this class on edits to the name, specification version or
 * exact-match flag.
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

public final class LibraryRefImplVersionValidationService

    extends LibraryRefVersionValidationService
    
{    
    @Text( "No match found for shared library \"{0}\" with implementation version \"{1}\"" )
    private static LocalizableText noMatchFoundMessage;
    
    static
    {
        LocalizableText.init( LibraryRefImplVersionValidationService.class );
    }
        
    /**
     * Held so dispose can detach the same listener from the three properties it was attached to.
     */
    private Listener listener;
    
    @Override
    protected void initValidationService()
    {
        // Installs the registry listener and the registry field from the base class before the
        // property listener is added.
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
        // The implementation version itself is not listed, since it is the validated value and its
        // own edits already revalidate it.
        libRef.attach( this.listener, "LibraryName" );
        libRef.attach( this.listener, "SpecificationVersion" );
        libRef.attach( this.listener, "ExactMatchRequired" );
    }

    @Override
    protected Status compute()
    {
        final Value<?> value = context( Value.class );
        // The reference element is looked up from the value's element rather than taken directly,
        // so compute works from the property being validated.
        final ILibraryRef libraryReference = value.element().nearest( ILibraryRef.class );
        final String libraryName = libraryReference.getLibraryName().text();
        final String specVersion = libraryReference.getSpecificationVersion().text();
        final String implVersion = value.text();
        // content( true ) falls back to the default when the flag is unset; newer versions are
        // allowed only when an exact match is not required.
        final boolean allowNewerVersions = ! libraryReference.isExactMatchRequired().content( true );
        
        // An empty name or implementation version skips the checks and falls through to OK.
        if( libraryName != null && implVersion != null )
        {
            boolean libraryNameMatched = false;
            boolean librarySpecVersionMatched = false;
            
            for( LibraryModule lib : LibraryModulesSvc.getRegistry().list() )
            {
                final String libName = lib.getName();
                
                if( libName != null && libName.equals( libraryName ) )
                {
                    libraryNameMatched = true;

                    // The specification version is checked before the implementation version.
                    // Example: library "a" is registered twice, with specification 1 and 2; a
                    // reference naming "a" with specification 2 considers only the second entry's
                    // implementation version.
                    if( LibraryModuleRef.match( Version.create( specVersion ), lib.getSpecificationVersion(),
                                                allowNewerVersions ) )
                    {
                        librarySpecVersionMatched = true;
                        
                        if( LibraryModuleRef.match( Version.create( implVersion ), lib.getImplementationVersion(),
                                                    allowNewerVersions ) )
                        {
                            // The first library that passes all three checks ends the search with
                            // OK.
                            return Status.createOkStatus();
                        }
                    }
                }
            }

            // A failure on name or specification version alone is left as OK, so this service
            // reports only the implementation-version mismatch.
            if( libraryNameMatched && librarySpecVersionMatched )
            {
                final String msg = noMatchFoundMessage.format( libraryName, implVersion );
                return Status.createStatus( Status.Severity.ERROR, msg );
            }
        }
        
        return Status.createOkStatus();
    }

    @Override
    public void dispose()
    {
        // The null check makes a second dispose, or a dispose without initialization, skip the
        // detach.
        if( this.listener != null )
        {
            final ILibraryRef libRef = context( ILibraryRef.class );
            libRef.detach( this.listener, "LibraryName" );
            libRef.detach( this.listener, "SpecificationVersion" );
            libRef.detach( this.listener, "ExactMatchRequired" );
            this.listener = null;
        }
        
        super.dispose();
    }

}
