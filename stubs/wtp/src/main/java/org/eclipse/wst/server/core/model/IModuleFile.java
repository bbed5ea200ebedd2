/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core.model): a file of a module. */
package org.eclipse.wst.server.core.model;

public interface IModuleFile extends IModuleResource {
	long getModificationStamp();
}
