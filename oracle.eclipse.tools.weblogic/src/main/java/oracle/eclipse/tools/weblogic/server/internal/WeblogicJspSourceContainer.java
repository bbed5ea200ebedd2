/*
 * Maps a JSP name reported by the debugger onto workspace resources inside one web component, so
 * the debugger can open the matching JSP source. findSourceElements turns the name into a path
 * relative to the component root and first asks the virtual folder tree for it. If that fails, it
 * walks the real folders by hand with case-insensitive name matching. getName and getType tie the
 * container to its memento and its type delegate.
 */
package oracle.eclipse.tools.weblogic.server.internal;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.debug.core.sourcelookup.ISourceContainerType;
import org.eclipse.debug.core.sourcelookup.containers.AbstractSourceContainer;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualFolder;
import org.eclipse.wst.common.componentcore.resources.IVirtualResource;

/**
 * Bea Weblogic JSP Source Container
 */
public class WeblogicJspSourceContainer extends AbstractSourceContainer {

    private static final String PREFIX_SERVLET = "jsp_servlet"; //$NON-NLS-1$

    private static final String EXT_JSP = ".jsp"; //$NON-NLS-1$

    private IVirtualComponent component;

    public WeblogicJspSourceContainer(IVirtualComponent component) {
        this.component = component;
    }

    @Override
    public Object[] findSourceElements(String name) throws CoreException {
        // Any name holding ".jsp" anywhere passes this test, so a name ending in ".jspx" is looked
        // up too; other names give an empty result at once.
        if (name.indexOf(EXT_JSP) < 0) {
            return EMPTY;
        }

        // name format:
        // /jswebproject/jsp_servlet/context/path/file.jsp
        IPath sourcePath = new Path(name);
        IPath resultPath = Path.EMPTY;

        // Segment 0 is skipped, and each later segment loses one leading underscore, so
        // "/x/_dir/_page.jsp" becomes "dir/page.jsp" and "/x/a/b.jsp" becomes "a/b.jsp".
        int len = sourcePath.segmentCount();
        for (int i = 1; i < len; ++i) {
            String seg = sourcePath.segment(i);
            if (seg.startsWith("_")) {  //$NON-NLS-1$
                // seg could be presented with a leading "_"
                // remove leading "_" when comparing
                resultPath = resultPath.append(seg.substring(1));
            } else {
                resultPath = resultPath.append(seg);
            }
        }

        IVirtualFolder root = component.getRootFolder();
        IVirtualResource res = root.findMember(resultPath);
        // A virtual match may map to several real resources, and all of them are returned.
        if (res != null) {
            return res.getUnderlyingResources();
        }

        // possible failed due to case different between
        // what the JSP server given and the resource path.
        // Do another search ignoring case.
        IResource member = findMemberIgnoreCases(root.getUnderlyingResource(), resultPath);
        if (member != null)  {
            return new Object[] { member };
        }

        return EMPTY;
    }

    /**
     * Walks down one segment at a time, descending only into folders, and returns the resource
     * once the path runs out. The first member whose lowercased name equals the lowercased segment
     * is followed, so with "Index.jsp" and "index.jsp" both present, whichever members() lists
     * first wins. A missing resource, a file met before the path ends, or no matching name all
     * give null.
     */
    private IResource findMemberIgnoreCases(IResource res, IPath path) throws CoreException {
        if (!res.exists()) {
            return null;
        }
        if (path.isEmpty()) {
            return res;
        }
        if (res instanceof IFolder) {
            IFolder folder = (IFolder) res;
            String seg = path.segment(0);
            for (IResource member : folder.members()) {
                if (member.getName().toLowerCase().equals(seg.toLowerCase())) {
                    return findMemberIgnoreCases(member, path.removeFirstSegments(1));
                }
            }
        }
        return null;
    }


    /**
     * The component name is the only state written to the memento, so it must be enough to rebuild
     * the container.
     */
    public String getName() {
        return component.getName();
    }

    public ISourceContainerType getType() {
        return getSourceContainerType(WeblogicJspSourceContainerType.ID_TYPE);
    }

}
