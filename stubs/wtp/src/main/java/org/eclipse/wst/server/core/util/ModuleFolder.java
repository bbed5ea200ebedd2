/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core.util): a module folder with its members. */
package org.eclipse.wst.server.core.util;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.runtime.IPath;
import org.eclipse.wst.server.core.model.IModuleFolder;
import org.eclipse.wst.server.core.model.IModuleResource;

public class ModuleFolder implements IModuleFolder {
	private static final IModuleResource[] EMPTY = new IModuleResource[0];

	protected IContainer container;
	protected String name;
	protected IPath path;
	protected IModuleResource[] members;

	public ModuleFolder(IContainer container, String name, IPath path) {
		this.container = container;
		this.name = name;
		this.path = path;
	}

	public void setMembers(IModuleResource[] members) {
		this.members = members;
	}

	public IModuleResource[] members() {
		return members == null ? EMPTY : members;
	}

	public IPath getModuleRelativePath() {
		return path;
	}

	public String getName() {
		return name;
	}

	@SuppressWarnings("unchecked")
	public <T> T getAdapter(Class<T> adapter) {
		if (adapter == IContainer.class || (container != null && adapter.isInstance(container)))
			return (T) (container);
		return null;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof IModuleFolder))
			return false;
		IModuleFolder mf = (IModuleFolder) obj;
		return name.equals(mf.getName()) && path.equals(mf.getModuleRelativePath());
	}

	@Override
	public int hashCode() {
		return name.hashCode() * 37 + path.hashCode();
	}

	@Override
	public String toString() {
		return "ModuleFolder [" + name + ", " + path + "]";
	}
}
