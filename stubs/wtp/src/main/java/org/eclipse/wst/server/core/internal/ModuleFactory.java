/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core.internal): makes the Java EE modules of workspace projects from their facets. */
package org.eclipse.wst.server.core.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jst.server.core.internal.EarModuleDelegate;
import org.eclipse.jst.server.core.internal.J2EEModuleDelegate;
import org.eclipse.jst.server.core.internal.WebModuleDelegate;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.model.ModuleDelegate;

public class ModuleFactory {
	public static final String J2EE_FACTORY_ID = "org.eclipse.jst.j2ee.server";

	/** Module type ids in the order they win when a project has several of these facets. */
	private static final String[] MODULE_TYPES = { "jst.ear", "jst.web", "jst.ejb", "jst.appclient",
			"jst.connector", "jst.webfragment", "jst.utility" };

	private static final ModuleFactory INSTANCE = new ModuleFactory();

	private final Map<String, Module> modules = new HashMap<String, Module>();

	public static ModuleFactory getInstance() {
		return INSTANCE;
	}

	public String getId() {
		return J2EE_FACTORY_ID;
	}

	/** The modules of all open workspace projects. */
	public IModule[] getModules() {
		List<IModule> list = new ArrayList<IModule>();
		for (IProject p : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
			for (IModule m : getModules(p))
				list.add(m);
		}
		return list.toArray(new IModule[list.size()]);
	}

	/**
	 * The project's module: its type is the first of the Java EE module facets the project has,
	 * its version the facet version.
	 */
	public IModule[] getModules(IProject project) {
		if (!project.isAccessible())
			return new IModule[0];
		String type = null;
		String version = null;
		try {
			IFacetedProject fp = ProjectFacetsManager.create(project);
			if (fp != null) {
				int best = MODULE_TYPES.length;
				for (IProjectFacetVersion fv : fp.getProjectFacets()) {
					String id = fv.getProjectFacet().getId();
					for (int i = 0; i < best; i++) {
						if (MODULE_TYPES[i].equals(id)) {
							best = i;
							type = id;
							version = fv.getVersionString();
						}
					}
				}
			}
		} catch (CoreException e) {
			ServerPlugin.log(e.getStatus());
		}
		if (type == null)
			return new IModule[0];
		synchronized (modules) {
			Module m = modules.get(project.getName());
			if (m == null || !type.equals(m.getModuleType().getId()) || !version.equals(m.getModuleType().getVersion())) {
				m = new Module(this, project.getName(), project.getName(), type, version, project);
				modules.put(project.getName(), m);
			}
			return new IModule[] { m };
		}
	}

	/** A module by its factory-qualified id ("factoryId:name") or plain name. */
	public IModule findModule(String id) {
		String name = id.startsWith(J2EE_FACTORY_ID + ":") ? id.substring(J2EE_FACTORY_ID.length() + 1) : id;
		if (name.length() == 0 || name.indexOf('/') >= 0)
			return null;
		IProject p = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		if (!p.exists())
			return null;
		IModule[] ms = getModules(p);
		return ms.length == 0 ? null : ms[0];
	}

	ModuleDelegate createDelegate(Module module) {
		IProject p = module.getProject();
		if (p == null)
			return null;
		String type = module.getModuleType().getId();
		if ("jst.ear".equals(type))
			return new EarModuleDelegate(p);
		if ("jst.web".equals(type))
			return new WebModuleDelegate(p);
		return new J2EEModuleDelegate(p);
	}
}
