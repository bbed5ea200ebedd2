/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core.model): the delegate giving a module's children and resources. */
package org.eclipse.wst.server.core.model;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.server.core.IModule;

public abstract class ModuleDelegate {
	private IModule module;

	public final void initialize(IModule newModule) {
		this.module = newModule;
		initialize();
	}

	public void initialize() {
		// hook
	}

	public IModule getModule() {
		return module;
	}

	public IStatus validate() {
		return Status.OK_STATUS;
	}

	public abstract IModule[] getChildModules();

	public abstract IModuleResource[] members() throws CoreException;
}
