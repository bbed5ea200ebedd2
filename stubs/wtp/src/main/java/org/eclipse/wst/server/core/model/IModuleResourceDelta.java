/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core.model): a change of a module resource since the last publish. */
package org.eclipse.wst.server.core.model;

import org.eclipse.core.runtime.IPath;

public interface IModuleResourceDelta {
	int NO_CHANGE = 0;
	int ADDED = 1;
	int CHANGED = 2;
	int REMOVED = 3;

	IModuleResource getModuleResource();

	int getKind();

	IModuleResourceDelta[] getAffectedChildren();

	IPath getModuleRelativePath();
}
