/*
 * Lists the names of registered libraries as possible values for a library reference name. In a
 * web module descriptor only WAR libraries are offered; elsewhere every registered library is
 * offered. ERROR severity flags any name not in the list.
 */
package oracle.eclipse.tools.weblogic.descriptors.common.internal;

import java.util.Set;

import oracle.eclipse.tools.weblogic.descriptors.ILibraryRef;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicWebModuleDescriptor;
import oracle.eclipse.tools.weblogic.j2eelib.ApplicationModule;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModule;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModulesSvc;

import org.eclipse.sapphire.modeling.Status;

public final class LibraryRefNamePossibleValuesService extends LibraryRefPossibleValuesService
{
    public LibraryRefNamePossibleValuesService()
    {
        super( Status.Severity.ERROR );
    }

    @Override
    protected void compute( final Set<String> values )
    {
        final ILibraryRef libraryRef = context( ILibraryRef.class );
        final boolean isWebApp = libraryRef.root() instanceof IWebLogicWebModuleDescriptor;

        for( LibraryModule lib : LibraryModulesSvc.getRegistry().list() )
        {
            // Example: in a web module descriptor a registry holding a WAR and a JAR library
            // offers only the WAR's name; in any other descriptor both names are offered.
            if( ! isWebApp || lib.getType() == ApplicationModule.Type.WAR )
            {
                values.add( lib.getName() );
            }
        }
    }

}
