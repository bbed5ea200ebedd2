/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core): a deployable module of a workspace project. */
package org.eclipse.wst.server.core;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IModule extends IAdaptable {
	String getId();

	String getName();

	IModuleType getModuleType();

	IProject getProject();

	boolean isExternal();

	boolean exists();

	Object loadAdapter(Class adapter, IProgressMonitor monitor);
}
