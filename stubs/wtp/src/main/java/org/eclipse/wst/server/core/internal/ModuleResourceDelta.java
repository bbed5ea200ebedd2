/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core.internal): one node of a module resource delta tree. */
package org.eclipse.wst.server.core.internal;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IPath;
import org.eclipse.wst.server.core.model.IModuleResource;
import org.eclipse.wst.server.core.model.IModuleResourceDelta;

public class ModuleResourceDelta implements IModuleResourceDelta {
	private final IModuleResource resource;
	private final int kind;
	private final List<IModuleResourceDelta> children = new ArrayList<IModuleResourceDelta>();

	public ModuleResourceDelta(IModuleResource resource, int kind) {
		this.resource = resource;
		this.kind = kind;
	}

	public void addChild(IModuleResourceDelta delta) {
		children.add(delta);
	}

	public IModuleResource getModuleResource() {
		return resource;
	}

	public int getKind() {
		return kind;
	}

	public IModuleResourceDelta[] getAffectedChildren() {
		return children.toArray(new IModuleResourceDelta[children.size()]);
	}

	public IPath getModuleRelativePath() {
		return resource.getModuleRelativePath().append(resource.getName());
	}

	@Override
	public String toString() {
		return "ModuleResourceDelta [" + resource + ", " + kind + "]";
	}
}
