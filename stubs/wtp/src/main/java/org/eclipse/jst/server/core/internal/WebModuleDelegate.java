/* Stand-in for Eclipse WTP (org.eclipse.jst.server.core.internal): the module delegate of a web project; its children are the referenced library projects. */
package org.eclipse.jst.server.core.internal;

import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.jst.server.core.IWebModule;
import org.eclipse.wst.server.core.IModule;

public class WebModuleDelegate extends J2EEModuleDelegate implements IWebModule {
	public WebModuleDelegate(IProject project) {
		super(project);
	}

	/** The component property context-root, else the project name. */
	public String getContextRoot() {
		ComponentFile cf = ComponentFile.read(project);
		String root = cf == null ? null : cf.properties.get("context-root");
		return root == null || root.length() == 0 ? project.getName() : root;
	}

	public String getContextRoot(IModule earModule) {
		return getContextRoot();
	}

	public IModule[] getModules() {
		Map<IModule, String> refs = getReferencedModules();
		return refs.keySet().toArray(new IModule[refs.size()]);
	}

	public String getURI(IModule module) {
		return getReferencedModules().get(module);
	}

	@Override
	public IModule[] getChildModules() {
		return getModules();
	}
}
