/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core.model): a folder of a module. */
package org.eclipse.wst.server.core.model;

public interface IModuleFolder extends IModuleResource {
	IModuleResource[] members();
}
