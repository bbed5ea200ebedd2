/* Stand-in for Eclipse WTP (org.eclipse.jst.server.core.internal): the module delegate of an EAR project; its children are the referenced module projects. */
package org.eclipse.jst.server.core.internal;

import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.jst.server.core.IEnterpriseApplication;
import org.eclipse.wst.server.core.IModule;

public class EarModuleDelegate extends J2EEModuleDelegate implements IEnterpriseApplication {
	public EarModuleDelegate(IProject project) {
		super(project);
	}

	public IModule[] getModules() {
		Map<IModule, String> refs = getReferencedModules();
		return refs.keySet().toArray(new IModule[refs.size()]);
	}

	public String getURI(IModule module) {
		return getReferencedModules().get(module);
	}

	public boolean containsLooseModules() {
		return false;
	}

	@Override
	public IModule[] getChildModules() {
		return getModules();
	}
}
