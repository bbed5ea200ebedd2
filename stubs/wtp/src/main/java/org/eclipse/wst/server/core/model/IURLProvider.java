/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core.model): gives the root URL of a module on a server. */
package org.eclipse.wst.server.core.model;

import java.net.URL;

import org.eclipse.wst.server.core.IModule;

public interface IURLProvider {
	URL getModuleRootURL(IModule module);
}
