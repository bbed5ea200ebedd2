/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core.internal): a module made by a module factory for a workspace project. */
package org.eclipse.wst.server.core.internal;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IModuleType;
import org.eclipse.wst.server.core.model.ModuleDelegate;

public class Module implements IModule {
	protected final String id;
	protected final String name;
	protected final ModuleFactory factory;
	protected final IModuleType moduleType;
	protected final IProject project;
	protected ModuleDelegate delegate;

	public Module(ModuleFactory factory, String id, String name, String type, String version, IProject project) {
		this.factory = factory;
		this.id = id;
		this.name = name;
		this.moduleType = new ModuleType(type, version);
		this.project = project;
	}

	/** The factory-qualified id, "factoryId:id". */
	public String getId() {
		return factory == null ? id : factory.getId() + ":" + id;
	}

	public String getInternalId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public ModuleFactory getModuleFactory() {
		return factory;
	}

	public IModuleType getModuleType() {
		return moduleType;
	}

	public IProject getProject() {
		return project;
	}

	public boolean isExternal() {
		return false;
	}

	public boolean exists() {
		return project == null || project.exists();
	}

	protected ModuleDelegate getDelegate(IProgressMonitor monitor) {
		synchronized (this) {
			if (delegate == null && factory != null) {
				delegate = factory.createDelegate(this);
				if (delegate != null)
					delegate.initialize(this);
			}
			return delegate;
		}
	}

	/** The delegate's child modules. */
	public IModule[] getChildModules(IProgressMonitor monitor) {
		ModuleDelegate d = getDelegate(monitor);
		if (d == null)
			return new IModule[0];
		IModule[] children = d.getChildModules();
		return children == null ? new IModule[0] : children;
	}

	@SuppressWarnings("unchecked")
	public <T> T getAdapter(Class<T> adapter) {
		if (delegate != null && adapter.isInstance(delegate))
			return (T) (delegate);
		if (adapter.isInstance(this))
			return (T) (this);
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}

	public Object loadAdapter(Class adapter, IProgressMonitor monitor) {
		ModuleDelegate d = getDelegate(monitor);
		if (d != null && adapter.isInstance(d))
			return d;
		if (adapter.isInstance(this))
			return this;
		return Platform.getAdapterManager().loadAdapter(this, adapter.getName());
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof IModule))
			return false;
		return getId().equals(((IModule) obj).getId());
	}

	@Override
	public int hashCode() {
		return getId().hashCode();
	}

	@Override
	public String toString() {
		return "Module[" + name + "," + getId() + "," + moduleType.getId() + "," + moduleType.getVersion() + "]";
	}
}
