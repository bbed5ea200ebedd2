/*
 * Lists the facet runtime components that a WebLogic server runtime offers to projects. The
 * install version is detected from the runtime's location, and nothing at all is returned when no
 * version is found. Otherwise the WebLogic component comes first, followed by whatever each
 * provider in PROVIDERS reports for the same install.
 */
package oracle.eclipse.tools.weblogic.server.internal;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.eclipse.tools.weblogic.RuntimeComponentProvider;
import oracle.eclipse.tools.weblogic.WebLogicServerInstall;
import oracle.eclipse.tools.weblogic.WlsRuntimeComponentType;
import oracle.eclipse.tools.weblogic.jpa.internal.WebLogicServerJpaComponentProvider;

import org.eclipse.jst.server.core.RuntimeFacetComponentProviderDelegate;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponent;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponentVersion;
import org.eclipse.wst.common.project.facet.core.runtime.RuntimeManager;
import org.eclipse.wst.server.core.IRuntime;

/**
 * The facet runtime components of a WebLogic server runtime: the WebLogic component of the
 * install's version, with the install's location as property "location", then the components of
 * the runtime component providers.
 */
public final class WeblogicRuntimeFacetComponentProvider extends RuntimeFacetComponentProviderDelegate
{
    /**
     * Providers asked, in this order, for extra components; the JPA provider is the only entry.
     */
    private static final RuntimeComponentProvider[] PROVIDERS = { new WebLogicServerJpaComponentProvider() };

    @Override
    public List<IRuntimeComponent> getRuntimeComponents( final IRuntime runtime )
    {
        final List<IRuntimeComponent> res = new ArrayList<IRuntimeComponent>();
        final File location = runtime.getLocation().toFile();
        // A null version means the location does not hold a recognised install, and the result
        // stays empty.
        final IRuntimeComponentVersion version = WlsRuntimeComponentType.detectVersion( location );

        if( version != null )
        {
            res.add( RuntimeManager.createRuntimeComponent( version, Collections.singletonMap( "location", location.getPath() ) ) ); //$NON-NLS-1$

            final WebLogicServerInstall install = WebLogicServerInstall.getWebLogicServerInstall( runtime );

            for( RuntimeComponentProvider provider : PROVIDERS )
            {
                final List<IRuntimeComponent> components = provider.getRuntimeComponents( install );

                // A provider may return null for an install it does not support; that adds
                // nothing.
                if( components != null )
                {
                    res.addAll( components );
                }
            }
        }

        return res;
    }
}
