/* Stand-in for Eclipse WTP (org.eclipse.jst.server.core.internal): the module delegate of a Java EE project, resources from its component mappings. */
package org.eclipse.jst.server.core.internal;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jst.server.core.IJ2EEModule;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.ServerUtil;
import org.eclipse.wst.server.core.model.IModuleResource;
import org.eclipse.wst.server.core.util.ModuleFile;
import org.eclipse.wst.server.core.util.ModuleFolder;
import org.eclipse.wst.server.core.util.ProjectModule;

public class J2EEModuleDelegate extends ProjectModule implements IJ2EEModule {
	private static final IModule[] NO_MODULES = new IModule[0];

	public J2EEModuleDelegate(IProject project) {
		super(project);
	}

	protected String getTypeId() {
		IModule m = getModule();
		return m == null || m.getModuleType() == null ? "" : m.getModuleType().getId();
	}

	/** The mappings of the component file, or the usual layout of the module type when there is none. */
	protected List<ComponentFile.Mapping> getMappings(ComponentFile cf) {
		if (cf != null && !cf.mappings.isEmpty())
			return cf.mappings;
		List<ComponentFile.Mapping> list = new ArrayList<ComponentFile.Mapping>();
		String type = getTypeId();
		if ("jst.web".equals(type)) {
			list.add(newMapping("/", "/WebContent"));
			for (IPath src : getJavaSourceFolders())
				list.add(newMapping("/WEB-INF/classes", src.toString()));
		} else if ("jst.ear".equals(type)) {
			list.add(newMapping("/", "/EarContent"));
		} else {
			for (IPath src : getJavaSourceFolders())
				list.add(newMapping("/", src.toString()));
		}
		return list;
	}

	private static ComponentFile.Mapping newMapping(String deployPath, String sourcePath) {
		return new ComponentFile.Mapping(deployPath, sourcePath);
	}

	/** Project-relative paths of the Java source folders. */
	protected List<IPath> getJavaSourceFolders() {
		List<IPath> list = new ArrayList<IPath>();
		IJavaProject jp = javaProject();
		if (jp == null)
			return list;
		try {
			for (IClasspathEntry e : jp.getRawClasspath()) {
				if (e.getEntryKind() == IClasspathEntry.CPE_SOURCE)
					list.add(e.getPath().makeRelativeTo(project.getFullPath()).makeAbsolute());
			}
		} catch (CoreException e) {
			// not a Java project after all
		}
		return list;
	}

	private IJavaProject javaProject() {
		try {
			if (!project.isOpen() || !project.hasNature(JavaCore.NATURE_ID))
				return null;
		} catch (CoreException e) {
			return null;
		}
		return JavaCore.create(project);
	}

	/**
	 * The container published for a mapped source path: for a Java source folder its output
	 * folder, otherwise the folder itself.
	 */
	protected IContainer getPublishedContainer(String sourcePath) {
		IPath src = new Path(sourcePath);
		IJavaProject jp = javaProject();
		if (jp != null) {
			try {
				IPath full = project.getFullPath().append(src);
				for (IClasspathEntry e : jp.getRawClasspath()) {
					if (e.getEntryKind() == IClasspathEntry.CPE_SOURCE && e.getPath().equals(full)) {
						IPath out = e.getOutputLocation() != null ? e.getOutputLocation() : jp.getOutputLocation();
						return out.segmentCount() == 1 ? project
								: ResourcesPlugin.getWorkspace().getRoot().getFolder(out);
					}
				}
			} catch (CoreException e) {
				// use the folder itself
			}
		}
		if (src.isRoot() || src.isEmpty())
			return project;
		return project.getFolder(src);
	}

	@Override
	public IModuleResource[] members() throws CoreException {
		Dir root = new Dir(project, "", Path.EMPTY);
		for (ComponentFile.Mapping m : getMappings(ComponentFile.read(project))) {
			IContainer c = getPublishedContainer(m.sourcePath);
			if (c == null || !c.exists())
				continue;
			Dir target = root;
			IPath deploy = new Path(m.deployPath == null ? "/" : m.deployPath);
			for (String seg : deploy.segments())
				target = target.dir(seg);
			addContainer(target, c);
		}
		return root.toResources();
	}

	private void addContainer(Dir dir, IContainer container) throws CoreException {
		for (IResource r : container.members()) {
			String name = r.getName();
			if (name.startsWith("."))
				continue;
			if (r instanceof IFile) {
				dir.children.put(name, new ModuleFile((IFile) r, name, dir.path));
			} else if (r instanceof IFolder) {
				Dir sub = dir.dir(name);
				if (sub.container == null)
					sub.container = (IFolder) r;
				addContainer(sub, (IFolder) r);
			}
		}
	}

	/** A folder of the module tree being built. */
	private static final class Dir {
		IContainer container;
		final String name;
		final IPath parentPath;
		final IPath path;
		final Map<String, Object> children = new LinkedHashMap<String, Object>();

		Dir(IContainer container, String name, IPath parentPath) {
			this.container = container;
			this.name = name;
			this.parentPath = parentPath;
			this.path = name.length() == 0 ? Path.EMPTY : parentPath.append(name);
		}

		Dir dir(String childName) {
			Object o = children.get(childName);
			if (o instanceof Dir)
				return (Dir) o;
			Dir d = new Dir(null, childName, path);
			children.put(childName, d);
			return d;
		}

		IModuleResource[] toResources() {
			List<IModuleResource> list = new ArrayList<IModuleResource>();
			for (Object o : children.values()) {
				if (o instanceof Dir) {
					Dir d = (Dir) o;
					ModuleFolder mf = new ModuleFolder(d.container, d.name, d.parentPath);
					mf.setMembers(d.toResources());
					list.add(mf);
				} else {
					list.add((IModuleResource) o);
				}
			}
			return list.toArray(new IModuleResource[list.size()]);
		}
	}

	/** The modules of referenced workspace projects, with their URIs in this module. */
	protected Map<IModule, String> getReferencedModules() {
		Map<IModule, String> map = new LinkedHashMap<IModule, String>();
		ComponentFile cf = ComponentFile.read(project);
		if (cf == null)
			return map;
		for (ComponentFile.Reference ref : cf.references) {
			String pname = ref.getProjectName();
			if (pname == null)
				continue;
			IProject p = ResourcesPlugin.getWorkspace().getRoot().getProject(pname);
			if (!p.exists() || p.equals(project))
				continue;
			IModule m = ServerUtil.getModule(p);
			if (m == null)
				continue;
			String archive = ref.archiveName != null ? ref.archiveName : m.getName() + extension(m);
			IPath uri = new Path(ref.deployPath == null ? "/" : ref.deployPath).append(archive).makeRelative();
			map.put(m, uri.toString());
		}
		return map;
	}

	protected static String extension(IModule m) {
		String t = m.getModuleType() == null ? "" : m.getModuleType().getId();
		if ("jst.web".equals(t))
			return ".war";
		if ("jst.ear".equals(t))
			return ".ear";
		if ("jst.connector".equals(t))
			return ".rar";
		return ".jar";
	}

	@Override
	public IModule[] getChildModules() {
		return NO_MODULES;
	}

	public IContainer[] getResourceFolders() {
		List<IContainer> list = new ArrayList<IContainer>();
		for (ComponentFile.Mapping m : getMappings(ComponentFile.read(project))) {
			if (new Path(m.deployPath == null ? "/" : m.deployPath).isRoot()) {
				IContainer c = new Path(m.sourcePath).isRoot() ? project : project.getFolder(m.sourcePath);
				if (c.exists())
					list.add(c);
			}
		}
		return list.toArray(new IContainer[list.size()]);
	}

	public IContainer[] getJavaOutputFolders() {
		List<IContainer> list = new ArrayList<IContainer>();
		IJavaProject jp = javaProject();
		if (jp == null)
			return new IContainer[0];
		try {
			List<IPath> outs = new ArrayList<IPath>();
			outs.add(jp.getOutputLocation());
			for (IClasspathEntry e : jp.getRawClasspath()) {
				if (e.getEntryKind() == IClasspathEntry.CPE_SOURCE && e.getOutputLocation() != null
						&& !outs.contains(e.getOutputLocation()))
					outs.add(e.getOutputLocation());
			}
			for (IPath out : outs)
				list.add(out.segmentCount() == 1 ? project : ResourcesPlugin.getWorkspace().getRoot().getFolder(out));
		} catch (CoreException e) {
			// no output folders
		}
		return list.toArray(new IContainer[list.size()]);
	}

	/**
	 * This stub always returns false, while in WTP a Java EE module returns true when it is a
	 * binary archive rather than a workspace project.
	 */
	public boolean isBinary() {
		return false;
	}
}
