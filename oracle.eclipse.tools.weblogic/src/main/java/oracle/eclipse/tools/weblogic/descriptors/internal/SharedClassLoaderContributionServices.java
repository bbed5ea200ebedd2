/*
 * Resolves relative paths for a shared class loader contribution against the file system folders
 * behind the chosen library folder of the project's virtual component. roots maps the
 * contribution's folder kind to a virtual path and finds that member in the component's root
 * folder. It then returns the location of each workspace folder that backs that member.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import java.util.List;

import oracle.eclipse.tools.weblogic.descriptors.SharedClassLoaderContribution;
import oracle.eclipse.tools.weblogic.descriptors.app.SharedAppClassLoaderContribution;
import oracle.eclipse.tools.weblogic.descriptors.web.SharedWebClassLoaderContribution;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.jst.j2ee.project.EarUtilities;
import org.eclipse.sapphire.modeling.Path;
import org.eclipse.sapphire.services.RelativePathService;
import org.eclipse.sapphire.util.ListFactory;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualFolder;
import org.eclipse.wst.common.componentcore.resources.IVirtualResource;

public final class SharedClassLoaderContributionServices {

    /**
     * Nested relative path service; the outer class only groups it.
     */
    public static final class FilterFolderRelativePathService extends RelativePathService {

        @Override
        public List<Path> roots() {
            final SharedClassLoaderContribution contribution = context(SharedClassLoaderContribution.class);
            final ListFactory<Path> roots = ListFactory.start();
            
            // Returns an empty list when the contribution has no project or the project has no
            // virtual component.
            final IProject project = contribution.adapt(IProject.class);
            String virtualPath = null;
            
            if (project != null) {
                final IVirtualComponent vc = ComponentCore.createComponent(project);

                if (vc != null) {
                    if (contribution instanceof SharedAppClassLoaderContribution) {
                        final SharedAppClassLoaderContribution.Folder kind = ((SharedAppClassLoaderContribution) contribution).getFolder().content();

                        // Kinds other than these two leave virtualPath null and so give no roots.
                        if (kind == SharedAppClassLoaderContribution.Folder.APP_INF_LIB) {
                            virtualPath = "APP-INF/lib";
                        } else if (kind == SharedAppClassLoaderContribution.Folder.LIBRARIES) {
                            virtualPath = EarUtilities.getEARLibDir(vc);
                        }
                    } else if (contribution instanceof SharedWebClassLoaderContribution) {
                        final SharedWebClassLoaderContribution.Folder kind = ((SharedWebClassLoaderContribution) contribution).getFolder().content();

                        // A web contribution gives a root only for WEB_INF_LIB.
                        if (kind == SharedWebClassLoaderContribution.Folder.WEB_INF_LIB) {
                            virtualPath = "WEB-INF/lib";
                        }
                    }

                    if (virtualPath != null) {
                        final IVirtualFolder root = vc.getRootFolder();
                        final IVirtualResource vr = root.findMember(virtualPath);

                        // A missing member or a member that is not a folder adds no roots.
                        if (vr instanceof IVirtualFolder) {
                            // One virtual folder can be backed by several workspace folders, and
                            // each contributes its own root; for example, a WEB-INF/lib mapped
                            // from two source folders gives two roots.
                            for (final IContainer folder : ((IVirtualFolder) vr).getUnderlyingFolders()) {
                                roots.add(new Path(folder.getLocation().toString()));
                            }
                        }
                    }
                }
            }

            return roots.result();
        }
    }

}
