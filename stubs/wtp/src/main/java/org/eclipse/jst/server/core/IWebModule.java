/* Stand-in for Eclipse WTP (org.eclipse.jst.server.core): a web module, its context root and its library modules. */
package org.eclipse.jst.server.core;

import org.eclipse.wst.server.core.IModule;

public interface IWebModule extends IJ2EEModule {
	String getContextRoot();

	String getContextRoot(IModule earModule);

	IModule[] getModules();

	String getURI(IModule module);
}
