/*
 * Supplies base paths for resolving files: the file-system locations of the non-derived folders
 * behind the root of the project's WTP virtual component.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.sapphire.modeling.IModelElement;
import org.eclipse.sapphire.modeling.annotations.BasePathsProviderImpl;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualFolder;

public final class WtpContentRootBasePathsProviderImpl extends BasePathsProviderImpl {

	public List<IPath> getBasePaths(final IModelElement modelElement) {
		final List<IPath> paths = new ArrayList<IPath>();

		final IProject project = modelElement.adapt(IProject.class);

		// With no project adapter or no component, the list is returned empty rather than null.
		if (project != null) {
			final IVirtualComponent vc = ComponentCore.createComponent(project);

			if (vc != null) {
				final IVirtualFolder root = vc.getRootFolder();

				for (final IContainer folder : root.getUnderlyingFolders()) {
					if (!folder.isDerived()) {
						// Derived folders are skipped; each kept folder's location is converted to
						// a Path through its string form.
						paths.add(new Path(folder.getLocation().toString()));
					}
				}

				return paths;
			}
		}

		return paths;
	}

}
