/* Stand-in for Eclipse WTP (org.eclipse.wst.common.componentcore): logging for the component core stand-in. */
package org.eclipse.wst.common.componentcore.internal;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public final class ComponentCorePlugin
{
    public static final String PLUGIN_ID = "org.eclipse.wst.common.modulecore"; //$NON-NLS-1$

    private ComponentCorePlugin()
    {
    }

    public static void log( final Throwable e )
    {
        try
        {
            ILog.of( ComponentCorePlugin.class ).log( new Status( IStatus.ERROR, PLUGIN_ID, String.valueOf( e.getMessage() ), e ) );
        }
        catch( RuntimeException x )
        {
            e.printStackTrace();
        }
    }
}
