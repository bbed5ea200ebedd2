/*
 * A Sapphire conversion from a runtime name to its WebLogicServerInstall. A name the runtime
 * manager knows is looked up and wrapped, and any unknown name converts to null.
 */
package oracle.eclipse.tools.weblogic.internal;

import oracle.eclipse.tools.weblogic.WebLogicServerInstall;

import org.eclipse.sapphire.ConversionService;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;
import org.eclipse.wst.common.project.facet.core.runtime.RuntimeManager;

public final class StringToWebLogicServerInstallConversionService

    extends ConversionService<String,WebLogicServerInstall>
    
{
    public StringToWebLogicServerInstallConversionService()
    {
        super( String.class, WebLogicServerInstall.class );
    }
    
    @Override
    public WebLogicServerInstall convert( final String string )
    {
        // Checked first so that getRuntime is reached only for defined names.
        if( RuntimeManager.isRuntimeDefined( string ))
        {
            final IRuntime runtime = RuntimeManager.getRuntime( string );
            return WebLogicServerInstall.getWebLogicServerInstall( runtime );
        }
        
        return null;
    }
    
}
