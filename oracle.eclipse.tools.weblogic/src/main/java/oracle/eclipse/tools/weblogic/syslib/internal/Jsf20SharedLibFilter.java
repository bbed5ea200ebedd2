/*
 * Decides whether a library module may be auto-registered on a server runtime. It rejects the
 * module named "jsf" with specification version 2.0 when the runtime's WebLogic install is version
 * 12.1.2 or later, and accepts every other case.
 */
package oracle.eclipse.tools.weblogic.syslib.internal;

import oracle.eclipse.tools.weblogic.WebLogicServerInstall;
import oracle.eclipse.tools.weblogic.j2eelib.IAutoRegistrationFilter;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModule;
import oracle.eclipse.tools.weblogic.j2eelib.Version;
import oracle.eclipse.tools.weblogic.server.internal.WeblogicServerRuntime;

import org.eclipse.wst.server.core.IRuntime;

public final class Jsf20SharedLibFilter implements IAutoRegistrationFilter
{
    @Override
    public boolean check( final IRuntime runtime,
                          final LibraryModule lib ) 
    {        
        // Loading the adapter first lets the getAdapter call on the next line return it even if it
        // has not been created yet.
        runtime.loadAdapter( WeblogicServerRuntime.class, null );
        final WebLogicServerInstall wls = ( (WeblogicServerRuntime) runtime.getAdapter( WeblogicServerRuntime.class ) ).getWebLogicServerInstall();
        
        // Both sides are built as Version values from strings. For example, 12.2.1 compares at or
        // above 12.1.2, so the name check runs, while 12.1.1 skips to true.
        if( wls != null && Version.create( wls.getVersion().toString() ).compareTo( Version.create( "12.1.2" ) ) >= 0 )
        {
            if( lib.getName().equals( "jsf" ) )
            {
                if( lib.getSpecificationVersion().equals( Version.create( "2.0" ) ) )
                {
                    return false;
                }
            }
        }
        
        return true;
    }
}
