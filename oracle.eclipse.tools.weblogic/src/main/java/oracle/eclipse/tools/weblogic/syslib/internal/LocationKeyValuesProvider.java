/*
 * Supplies the possible values for a system library's location key. Each value is the path
 * variable of a system libraries location of the WebLogic install selected on the nearest
 * enclosing container definition.
 */
package oracle.eclipse.tools.weblogic.syslib.internal;

import java.util.Set;

import oracle.eclipse.tools.weblogic.WebLogicServerInstall;
import oracle.eclipse.tools.weblogic.syslib.ISystemLibrariesContainerDef;
import oracle.eclipse.tools.weblogic.syslib.ISystemLibrary;
import oracle.eclipse.tools.weblogic.syslib.SystemLibrariesLocation;

import org.eclipse.sapphire.PossibleValuesService;

/**
 * {@link PossibleValuesService} for the "Location Key" property of
 * {@link IPathBasedSystemLibrary}.
 * 
 */
public final class LocationKeyValuesProvider extends PossibleValuesService
{
    @Override
    protected void compute( final Set<String> values )
    {
        final ISystemLibrary syslib = context( ISystemLibrary.class );
        // The install is read from the container that holds the library, so every library in one
        // container is offered the same keys.
        final ISystemLibrariesContainerDef def = syslib.nearest( ISystemLibrariesContainerDef.class );
        final WebLogicServerInstall wlsInstall = def.getWebLogicServerInstall().content();
        
        // With no install selected, the set stays empty and no key is offered.
        if( wlsInstall != null )
        {
            for( SystemLibrariesLocation location : wlsInstall.getSystemLibrariesLocations() )
            {
                // Because values is a Set, two locations with the same path variable give a single
                // entry.
                values.add( location.getPathVariable() );
            }
        }
    }
}
