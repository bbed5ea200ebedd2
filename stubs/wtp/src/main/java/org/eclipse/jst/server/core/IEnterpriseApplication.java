/* Stand-in for Eclipse WTP (org.eclipse.jst.server.core): an enterprise application (EAR) and its modules. */
package org.eclipse.jst.server.core;

import org.eclipse.core.resources.IContainer;
import org.eclipse.wst.server.core.IModule;

public interface IEnterpriseApplication {
	IModule[] getModules();

	String getURI(IModule module);

	IContainer[] getResourceFolders();

	boolean containsLooseModules();
}
