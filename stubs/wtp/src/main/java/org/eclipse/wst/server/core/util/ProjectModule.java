/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core.util): a module delegate whose resources come from a workspace project. */
package org.eclipse.wst.server.core.util;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.model.IModuleResource;
import org.eclipse.wst.server.core.model.ModuleDelegate;

public abstract class ProjectModule extends ModuleDelegate {
	protected IProject project;
	protected IPath root;

	public ProjectModule() {
		// default
	}

	public ProjectModule(IProject project) {
		this.project = project;
	}

	public IProject getProject() {
		return project;
	}

	public String getId() {
		return project.getName();
	}

	public String getName() {
		return project.getName();
	}

	public boolean exists() {
		return project != null && project.exists();
	}

	public IPath getRootFolder() {
		return root;
	}

	/** The project's resources (its root folder when one is set), dot-files left out. */
	public IModuleResource[] members() throws CoreException {
		IContainer container = project;
		if (root != null && !root.isEmpty() && !root.isRoot())
			container = project.getFolder(root);
		if (!container.exists())
			return new IModuleResource[0];
		return getModuleResources(Path.EMPTY, container);
	}

	protected IModuleResource[] getModuleResources(IPath path, IContainer container) throws CoreException {
		List<IModuleResource> list = new ArrayList<IModuleResource>();
		for (IResource resource : container.members()) {
			if (resource.getName().startsWith("."))
				continue;
			if (resource instanceof IFile) {
				list.add(new ModuleFile((IFile) resource, resource.getName(), path));
			} else if (resource instanceof IFolder) {
				IFolder folder = (IFolder) resource;
				ModuleFolder mf = new ModuleFolder(folder, folder.getName(), path);
				mf.setMembers(getModuleResources(path.append(folder.getName()), folder));
				list.add(mf);
			}
		}
		return list.toArray(new IModuleResource[list.size()]);
	}

	public IModule[] getChildModules() {
		return new IModule[0];
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ProjectModule))
			return false;
		ProjectModule dp = (ProjectModule) obj;
		return project != null && project.equals(dp.project) && getClass() == obj.getClass();
	}

	@Override
	public int hashCode() {
		return project == null ? 0 : project.hashCode();
	}
}
