package oracle.eclipse.tools.weblogic.internal;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponent;

/**
 * Adapts IRuntimeComponent to WlsRuntimeClassLoader.
 * <p>
 * The ClassLoader is a selection of jars and directories under the
 * WebLogic library relative to the runtime.
 * 
 */
public final class WlsClassloaderAdapterFactory implements IAdapterFactory
{
    @SuppressWarnings( "rawtypes" )
    public Object getAdapter(final Object adaptableObject, final Class adapterType)
    {
        assert adapterType != null;
        assert ClassLoader.class.isAssignableFrom(adapterType);
        // Assertions run only when the VM enables them; otherwise a non-IRuntimeComponent argument
        // fails with a ClassCastException at the cast below.
        assert adaptableObject instanceof IRuntimeComponent;
        
        // The plugin creates this factory lazily and shares it across calls.
        WlsRuntimeClasspathFactory factory = WlsCorePlugin.getInstance().getClassLoaderFactory();
        return factory.getClassLoaderForRuntime((IRuntimeComponent)adaptableObject);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public Class[] getAdapterList()
    {
        throw new UnsupportedOperationException( "WlsClassloaderAdapterFactory.getAdapterList is unsupported" );
    }
}
