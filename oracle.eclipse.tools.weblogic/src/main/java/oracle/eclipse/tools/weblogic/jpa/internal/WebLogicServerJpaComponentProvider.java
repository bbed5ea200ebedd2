/*
 * Turns the JPA component version found in a WebLogic Server install into a runtime component list
 * for the facet runtime framework. The single override asks WebLogicServerJpaComponent.detect for
 * a version and wraps it in a component created with an empty property map.
 */
package oracle.eclipse.tools.weblogic.jpa.internal;

import java.util.Collections;
import java.util.List;

import oracle.eclipse.tools.weblogic.RuntimeComponentProvider;
import oracle.eclipse.tools.weblogic.WebLogicServerInstall;
import oracle.eclipse.tools.weblogic.jpa.WebLogicServerJpaComponent;

import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponent;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponentVersion;
import org.eclipse.wst.common.project.facet.core.runtime.RuntimeManager;

/**
 * A provider of runtime components for OEPE-configured WebLogic Servers.
 */

@SuppressWarnings({ "rawtypes" })
public final class WebLogicServerJpaComponentProvider extends RuntimeComponentProvider
{

    public WebLogicServerJpaComponentProvider()
    {
        super();
    }

    @Override
    public synchronized List<IRuntimeComponent> getRuntimeComponents(final WebLogicServerInstall wls)
    {
        final IRuntimeComponentVersion jpaComponentVersion = WebLogicServerJpaComponent.detect(wls);

        if (jpaComponentVersion != null)
        {
            final IRuntimeComponent rc
                = RuntimeManager.createRuntimeComponent(jpaComponentVersion, Collections.emptyMap());

            return Collections.singletonList(rc);
        }

        // When no version was detected the method returns null, not an empty list.
        return null;
    }

}
