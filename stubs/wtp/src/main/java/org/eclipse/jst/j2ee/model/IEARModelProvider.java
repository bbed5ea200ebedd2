/* Stand-in for Eclipse WTP (org.eclipse.jst.j2ee.model): the model provider of an EAR project. */
package org.eclipse.jst.j2ee.model;

import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;

public interface IEARModelProvider extends IModelProvider
{
    /** The URI of a module in the EAR (e.g. web.war or lib/util.jar), or null when the EAR does not reference it. */
    String getModuleURI( IVirtualComponent moduleComp );
}
