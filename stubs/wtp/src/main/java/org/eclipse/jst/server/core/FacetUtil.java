/* Stand-in for Eclipse WTP (org.eclipse.jst.server.core): maps server-core runtimes to the facet runtimes bridged from them and back. */
package org.eclipse.jst.server.core;

import org.eclipse.wst.common.project.facet.core.runtime.RuntimeManager;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.ServerCore;

public final class FacetUtil {
	private FacetUtil() {
	}

	/** The facet runtime named by the server runtime's id, or null. */
	public static org.eclipse.wst.common.project.facet.core.runtime.IRuntime getRuntime(IRuntime runtime) {
		if (runtime == null)
			return null;
		String id = runtime.getId();
		if (id == null || !RuntimeManager.isRuntimeDefined(id))
			return null;
		return RuntimeManager.getRuntime(id);
	}

	/** The server runtime whose id is the facet runtime's "id" property, or null. */
	public static IRuntime getRuntime(org.eclipse.wst.common.project.facet.core.runtime.IRuntime runtime) {
		if (runtime == null)
			return null;
		String id = runtime.getProperty("id");
		if (id == null)
			return null;
		return ServerCore.findRuntime(id);
	}
}
