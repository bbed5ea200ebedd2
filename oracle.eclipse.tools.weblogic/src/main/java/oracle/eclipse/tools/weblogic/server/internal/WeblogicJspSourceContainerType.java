/*
 * Saves and restores a JSP source container as a small XML memento holding only the web project
 * name. getMemento writes a webProject element with a name attribute. createSourceContainer reads
 * that shape back, resolves the project in the workspace and wraps its component in a new
 * container.
 */
package oracle.eclipse.tools.weblogic.server.internal;

import oracle.eclipse.tools.weblogic.server.CorePlugin;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.sourcelookup.ISourceContainer;
import org.eclipse.debug.core.sourcelookup.containers.AbstractSourceContainerTypeDelegate;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Bea WebLogic JSP Source Container Type delegate
 */
public class WeblogicJspSourceContainerType extends AbstractSourceContainerTypeDelegate {
    /**
     * Must match the id that the container's getType looks up, or the container and this delegate
     * are not linked.
     */
    static final String ID_TYPE = "com.bea.wlw.server.jspContainerType"; //$NON-NLS-1$

    @Override
    public ISourceContainer createSourceContainer(String memento)
            throws CoreException {
        Node node = parseDocument(memento);
        // Every branch that does not return a container calls abort, which throws a CoreException.
        // The trailing return null therefore is only there for the compiler.
        if (node.getNodeType() == Node.ELEMENT_NODE) {
            Element element = (Element) node;
            if ("webProject".equals(element.getNodeName())) { //$NON-NLS-1$
                String projectName = element.getAttribute("name"); //$NON-NLS-1$
                // An absent attribute reads as an empty string in DOM, so both checks reject a
                // memento with no usable project name.
                if (projectName == null || projectName.length() == 0) {
                    abort(CorePlugin.getString("errorDebugInvalideMemoto"), null); //$NON-NLS-1$
                }
                IWorkspace workspace = ResourcesPlugin.getWorkspace();
                // getProject returns a handle even when no project of that name exists, so a
                // memento for a deleted project still yields a container.
                IProject p = workspace.getRoot().getProject(projectName);
                return new WeblogicJspSourceContainer(ComponentCore.createComponent(p));
            }
            abort(CorePlugin.getString("errorDebugInvalideMemoto"), null); //$NON-NLS-1$
        }
        abort(CorePlugin.getString("errorDebugInvalideMemoto"), null); //$NON-NLS-1$
        return null;
    }

    @Override
    public String getMemento(ISourceContainer container) throws CoreException {
        // Only containers of this class can be saved, and any other type fails the cast with a
        // ClassCastException.
        WeblogicJspSourceContainer jspContainer = (WeblogicJspSourceContainer) container;
        Document document = newDocument();
        Element element = document.createElement("webProject"); //$NON-NLS-1$
        element.setAttribute("name", jspContainer.getName()); //$NON-NLS-1$
        document.appendChild(element);
        return serializeDocument(document);
    }
}
