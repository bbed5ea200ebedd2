package oracle.eclipse.tools.weblogic;

import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.common.util.wtp.WtpProjectUtil;
import oracle.eclipse.tools.weblogic.facets.WlsEarFacet;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualFolder;
import org.eclipse.wst.common.componentcore.resources.IVirtualReference;

/**
 * Utility filter class for finding EAR projects
 */
public final class WlsEarUtil {
    
    /**
     * Finds all EAR projects in the workspace.
     * 
     * @return the EAR projects
     */
    public final static List<IProject> findEarProjects() {
        List<IProject> result = new ArrayList<IProject>();
        final IWorkspace ws = ResourcesPlugin.getWorkspace();

        for (final IProject proj : ws.getRoot().getProjects()) {
            if (WtpProjectUtil.isEarProject(proj))
                result.add(proj);
        }
        return result;
    }
    
    public final static List<IProject> findReferencingEarProjects(IProject project) {
        List<IProject> referencing = new ArrayList<IProject>();
        // Every EAR in the workspace is scanned on each call.
        for (final IProject ear : WlsEarUtil.findEarProjects()) {
            final IVirtualComponent earvc = ComponentCore.createComponent(ear);

            // An EAR is added once for each of its references to the project, so the list can hold
            // the same EAR more than once.
            for (final IVirtualReference ref : earvc.getReferences()) {
                if (ref.getReferencedComponent() != null && project.equals(ref.getReferencedComponent().getProject()))
                    referencing.add(ear);
            }
        }
        return referencing;
    }

    /**
     * Tells whether the workspace contains any EAR project; the given
     * project itself is not inspected.
     * 
     * @param project
     * @return true if there is at least one EAR project, false otherwise
     */
    public static boolean isReferencedByEarProject(final IProject project) {
        return (!findEarProjects().isEmpty());
    }
    
    /**
     * Is the project referenced by a weblogic ear project.
     * 
     * @param project
     * @param allowSeveral whether more than one referencing ear is accepted
     * @return true if it is referenced by at least one ear (more than one only
     *         when allowed) and all of them are weblogic ears, false otherwise
     */
    public static final boolean isReferencedByWlsEar(final IProject project, final boolean allowSeveral) {
        return isReferencedByWlsEar( findReferencingEarProjects( project ), allowSeveral );
    }
    
    /**
     * An empty list gives false. More than one entry gives false unless allowSeveral is set.
     * Otherwise every entry must have the WebLogic EAR facet.
     */
    public static final boolean isReferencedByWlsEar(final List<IProject> referencing, final boolean allowSeveral) {

        if (referencing.size() == 0)
            return false;

        if (referencing.size() > 1 && !allowSeveral)
            return false;

        for (final IProject pj : referencing) {
            if (!WlsEarFacet.isInstalled(pj))
                return false;
        }

        return true;
    }
    
    /**
     * @param earProject
     * @return the EAR content folder, or null if there is none
     */
    public static IFolder getEarContentFromEarProject(final IProject earProject) {

        IContainer earcontent = null;
        final IVirtualComponent vcomp = ComponentCore.createComponent(earProject);
        if (vcomp != null) {
            final IVirtualFolder vfolder = vcomp.getRootFolder();
            if (vfolder != null) {
                earcontent = vfolder.getUnderlyingFolder();
            }
        }
        // The root folder can map to a container that is not an IFolder, such as the project
        // itself; null is returned then as well.
        if (earcontent instanceof IFolder) {
            return (IFolder) earcontent;
        } 
        return null;
    }
    
    public static IFolder getFirstEarContentForModule(final IProject childProject) {
        IFolder earcontent = null;

        // Returns null when the workspace has no EAR or none of them references the child project.
        if (isReferencedByEarProject(childProject)) {
            IVirtualComponent vcomp = null;
            final List<IProject> al = findReferencingEarProjects(childProject);

            if (al != null && al.size() > 0) {
                // Only the first referencing EAR, in workspace project order, is used.
                vcomp = ComponentCore.createComponent(al.get(0));
            }
            if (vcomp != null) {
                final IVirtualFolder vfolder = vcomp.getRootFolder();
                if (vfolder != null) {
                    final IContainer container = vfolder.getUnderlyingFolder();
                    if (container instanceof IFolder) {
                        earcontent = (IFolder) container;
                    }
                }
            }            
        }
        return earcontent;
    }
}
