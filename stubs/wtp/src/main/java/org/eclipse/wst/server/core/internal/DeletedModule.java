/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core.internal): a published module whose project no longer gives it. */
package org.eclipse.wst.server.core.internal;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IModuleType;

public class DeletedModule implements IModule {
	protected final String id;
	protected final String name;
	protected final IModuleType moduleType;

	public DeletedModule(String id, String name, IModuleType moduleType) {
		this.id = id;
		this.name = name;
		this.moduleType = moduleType;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public IModuleType getModuleType() {
		return moduleType;
	}

	public IProject getProject() {
		return null;
	}

	public boolean isExternal() {
		return false;
	}

	public boolean exists() {
		return false;
	}

	@SuppressWarnings("unchecked")
	public <T> T getAdapter(Class<T> adapter) {
		return (T) (adapter.isInstance(this) ? this : null);
	}

	public Object loadAdapter(Class adapter, IProgressMonitor monitor) {
		return getAdapter(adapter);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof IModule && id.equals(((IModule) obj).getId());
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

	@Override
	public String toString() {
		return "DeletedModule[" + name + "," + id + "]";
	}
}
