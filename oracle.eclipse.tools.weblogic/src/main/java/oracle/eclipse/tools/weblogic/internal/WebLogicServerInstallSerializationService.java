/*
 * Decodes a stored string as a facet runtime name. When RuntimeManager knows a runtime by that
 * name, it is looked up and wrapped as a WebLogicServerInstall; any name it does not know decodes
 * to null instead of failing.
 */
package oracle.eclipse.tools.weblogic.internal;

import oracle.eclipse.tools.weblogic.WebLogicServerInstall;

import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;
import org.eclipse.wst.common.project.facet.core.runtime.RuntimeManager;

public final class WebLogicServerInstallSerializationService

    extends ValueSerializationService
    
{

    @Override
    protected WebLogicServerInstall decodeFromString( final String value )
    {
        if( RuntimeManager.isRuntimeDefined( value ) )
        {
            final IRuntime rt = RuntimeManager.getRuntime( value );
            return WebLogicServerInstall.getWebLogicServerInstall( rt );
        }
        
        return null;
    }
    
}
