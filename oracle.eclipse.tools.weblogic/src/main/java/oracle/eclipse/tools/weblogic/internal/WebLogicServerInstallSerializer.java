/*
 * Turns a stored string back into a WebLogicServerInstall by treating the string as the name of a
 * facet runtime. Only decoding is overridden here.
 */
package oracle.eclipse.tools.weblogic.internal;

import oracle.eclipse.tools.weblogic.WebLogicServerInstall;

import org.eclipse.sapphire.modeling.serialization.ValueSerializerImpl;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;
import org.eclipse.wst.common.project.facet.core.runtime.RuntimeManager;

/**
 * Custom serializer of WebLogicServerInstall.
 *
 */
public final class WebLogicServerInstallSerializer 
        extends ValueSerializerImpl<WebLogicServerInstall> 
{

    @Override
    protected WebLogicServerInstall decodeFromString(String value) 
    {
        if (RuntimeManager.isRuntimeDefined(value)) 
        {
            final IRuntime runtime = RuntimeManager.getRuntime (value);
            return WebLogicServerInstall.getWebLogicServerInstall (runtime);
        }

        // Names that match no defined runtime decode to null rather than failing.
        return null;
    }

}
