/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core.internal): a runtime type read from the runtimeTypes extension point. */
package org.eclipse.wst.server.core.internal;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.wst.server.core.IModuleType;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.IRuntimeType;
import org.eclipse.wst.server.core.IRuntimeWorkingCopy;
import org.eclipse.wst.server.core.ServerCore;
import org.eclipse.wst.server.core.model.RuntimeDelegate;

public class RuntimeType implements IRuntimeType {
	private final IConfigurationElement element;
	private IModuleType[] moduleTypes;

	public RuntimeType(IConfigurationElement element) {
		this.element = element;
	}

	public String getId() {
		return element.getAttribute("id");
	}

	public String getName() {
		return nonNull(element.getAttribute("name"));
	}

	public String getDescription() {
		return nonNull(element.getAttribute("description"));
	}

	public String getVendor() {
		return nonNull(element.getAttribute("vendor"));
	}

	public String getVersion() {
		return nonNull(element.getAttribute("version"));
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}

	/**
	 * The moduleType children: attribute types (one id, or several separated by commas) and
	 * versions (comma list, "*" for any).
	 */
	public IModuleType[] getModuleTypes() {
		if (moduleTypes == null) {
			List<IModuleType> list = new ArrayList<IModuleType>();
			for (IConfigurationElement mt : element.getChildren("moduleType")) {
				String types = mt.getAttribute("types");
				String versions = mt.getAttribute("versions");
				if (types == null)
					continue;
				for (String type : types.split(",")) {
					if (versions == null || versions.trim().length() == 0) {
						list.add(new ModuleType(type.trim(), "*"));
						continue;
					}
					for (String version : versions.split(","))
						list.add(new ModuleType(type.trim(), version.trim()));
				}
			}
			moduleTypes = list.toArray(new IModuleType[list.size()]);
		}
		return moduleTypes;
	}

	public boolean canCreate() {
		return element.getAttribute("class") != null;
	}

	public RuntimeDelegate createRuntimeDelegate() throws CoreException {
		return (RuntimeDelegate) element.createExecutableExtension("class");
	}

	public IRuntimeWorkingCopy createRuntime(String id, IProgressMonitor monitor) throws CoreException {
		RuntimeWorkingCopy rwc = new RuntimeWorkingCopy(id, this);
		rwc.setName(defaultName());
		RuntimeDelegate d = rwc.getDelegate(monitor);
		if (d != null)
			d.setDefaults(monitor);
		return rwc;
	}

	private String defaultName() {
		String base = getName();
		String name = base;
		int i = 2;
		while (isNameInUse(name))
			name = base + " (" + i++ + ")";
		return name;
	}

	private static boolean isNameInUse(String name) {
		for (IRuntime r : ServerCore.getRuntimes()) {
			if (name.equals(r.getName()))
				return true;
		}
		return false;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof IRuntimeType && getId() != null && getId().equals(((IRuntimeType) obj).getId());
	}

	@Override
	public int hashCode() {
		return getId() == null ? 0 : getId().hashCode();
	}

	@Override
	public String toString() {
		return "RuntimeType[" + getId() + "]";
	}
}
