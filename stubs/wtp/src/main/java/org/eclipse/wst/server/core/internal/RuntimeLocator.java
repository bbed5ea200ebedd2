/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core.internal): a runtimeLocators contribution, handing searches to its delegate. */
package org.eclipse.wst.server.core.internal;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.wst.server.core.model.RuntimeLocatorDelegate;
import org.eclipse.wst.server.core.model.RuntimeLocatorDelegate.IRuntimeSearchListener;

public class RuntimeLocator implements IRuntimeLocator {
	private final IConfigurationElement element;
	private RuntimeLocatorDelegate delegate;

	public RuntimeLocator(IConfigurationElement element) {
		this.element = element;
	}

	public String getId() {
		return element.getAttribute("id");
	}

	public String getName() {
		String name = element.getAttribute("name");
		return name == null ? "" : name;
	}

	/** Whether the typeIds attribute (comma list with "*" patterns) names the runtime type. */
	public boolean supportsType(String runtimeTypeId) {
		return ResourceManager.matchesTypeIds(element.getAttribute("typeIds"), runtimeTypeId);
	}

	protected synchronized RuntimeLocatorDelegate getDelegate() throws CoreException {
		if (delegate == null)
			delegate = (RuntimeLocatorDelegate) element.createExecutableExtension("class");
		return delegate;
	}

	public void searchForRuntimes(IPath path, IRuntimeSearchListener listener, IProgressMonitor monitor) {
		try {
			getDelegate().searchForRuntimes(path, listener, monitor == null ? new NullProgressMonitor() : monitor);
		} catch (CoreException e) {
			ServerPlugin.log(e.getStatus());
		} catch (RuntimeException e) {
			ServerPlugin.log(new org.eclipse.core.runtime.Status(org.eclipse.core.runtime.IStatus.ERROR,
					ServerPlugin.PLUGIN_ID, 0, "Runtime locator " + getId() + " failed", e));
		}
	}

	@Override
	public String toString() {
		return "RuntimeLocator[" + getId() + "]";
	}
}
