package oracle.eclipse.tools.weblogic.server;

import oracle.eclipse.tools.weblogic.WlsRuntimeAdapterFactory;

/**
 * Adapter factory for the WebLogic core plug-in
 */
public final class WlsCoreClassloaderAdapterFactory extends WlsRuntimeAdapterFactory
{
    /**
     * Create {@link WlsCoreClassloaderAdapterFactory}
     */
    public WlsCoreClassloaderAdapterFactory()
    {
        // Interface and implementation are named by string. Renaming or moving either class means
        // updating these literals.
        super( "oracle.eclipse.tools.weblogic.server.IWlsDeployRuntime", //$NON-NLS-1$
               "oracle.eclipse.tools.weblogic.server.WlsDeployRuntimeImpl", //$NON-NLS-1$
               "oracle.eclipse.tools.weblogic", "wls-adapter-v" );//$NON-NLS-1$ //$NON-NLS-2$
    }
}
