/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core.model): a file or folder of a module. */
package org.eclipse.wst.server.core.model;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;

public interface IModuleResource extends IAdaptable {
	IPath getModuleRelativePath();

	String getName();
}
