package oracle.eclipse.tools.weblogic.internal;

import oracle.eclipse.tools.weblogic.WlsRuntimeSpy;

import org.eclipse.wst.server.core.IRuntime;

/**
 * Listens to WlsRuntimeSpy changes and resets the runtime ClassLoader factory for the runtime in response.
 * 
 *
 */
public final class WlsRuntimeClassLoaderListener implements WlsRuntimeSpy.IListener
{
    @Override
    public void handleEvent(final IRuntime runtime, final WlsRuntimeSpy.EventType type)
    {
        // Every event type, whatever it is, resets the factory's state for that runtime.
        WlsCorePlugin.getInstance().getClassLoaderFactory().reset(runtime);
    }
}
