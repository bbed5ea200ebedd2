/* Stand-in for Eclipse WTP (org.eclipse.jst.server.core.internal): finds the enterprise applications that contain a module. */
package org.eclipse.jst.server.core.internal;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jst.server.core.IEnterpriseApplication;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.ServerUtil;

public class J2EEUtil {
	private J2EEUtil() {
	}

	/** The EAR modules of the workspace whose modules include the given one. */
	public static IModule[] getEnterpriseApplications(IModule module, IProgressMonitor monitor) {
		List<IModule> list = new ArrayList<IModule>();
		for (IModule ear : ServerUtil.getModules("jst.ear")) {
			IEnterpriseApplication ea = (IEnterpriseApplication) ear.loadAdapter(IEnterpriseApplication.class, monitor);
			if (ea == null)
				continue;
			for (IModule m : ea.getModules()) {
				if (module.equals(m)) {
					list.add(ear);
					break;
				}
			}
		}
		return list.toArray(new IModule[list.size()]);
	}
}
