/*
 * Server delegate that decides which modules can be published and how modules relate to each
 * other. canModifyModules screens each added module: it rejects utility and web fragment modules,
 * and web modules whose root is an enterprise application. It then calls checkModule, which by
 * default calls canSupportModule. canSupportModule checks the project's facets against the
 * server's bridged facet runtime and repeats the check on each child from getChildModules.
 * getChildModules merges what an enterprise application declares with the projects it references.
 * getRootModules walks through a fixed order of sources to find the modules that contain a given
 * module.
 */
package oracle.eclipse.tools.weblogic.server.internal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.eclipse.tools.common.wtp.core.RuntimeBridgeUtil;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;
import oracle.eclipse.tools.weblogic.server.CorePlugin;
import oracle.eclipse.tools.weblogic.server.internal.util.FacetUtil;
import oracle.eclipse.tools.weblogic.server.internal.util.ModuleUtil;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.jst.j2ee.componentcore.util.EARVirtualComponent;
import org.eclipse.jst.server.core.IEnterpriseApplication;
import org.eclipse.jst.server.core.IWebModule;
import org.eclipse.jst.server.core.internal.J2EEUtil;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualReference;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.ServerUtil;
import org.eclipse.wst.server.core.internal.Module;
import org.eclipse.wst.server.core.model.ModuleDelegate;
import org.eclipse.wst.server.core.model.ServerDelegate;
import org.eclipse.wst.server.core.util.ProjectModule;

public abstract class AbstractWeblogicServer extends ServerDelegate {

    /**
     * Shared empty result, returned whenever there are no child modules or a lookup fails.
     */
    private static final IModule[] EMPTY_MODULES = new IModule[0];


    @Override
    public IStatus canModifyModules(IModule[] add, IModule[] remove) {
        // ok to publish as long as child references are valid
        if (add == null || add.length == 0)
            return Status.OK_STATUS;

        // The modules are checked in order, and the first error stops the loop. The modules to be
        // removed are not checked at all.
        for (IModule module : add) {
            // We can't publish utility project as root module
            if (ModuleUtil.isUtilityModule(module)) {
                return CorePlugin.createErrorStatus(
                        "Utility project cannot be added as top level module to this server");
            }

            // We can't publish web-fragment project its module only
            if (ModuleUtil.isWebFragmentModule(module)) {
                return CorePlugin.createErrorStatus(
                        "Web fragment project cannot be added as top level module to this server");
            }


            // ok if standalone or root of composite
            if (ModuleUtil.isWebModule(module)) {
                IModule[] root = getRootModules(module);
                // Example: a web module inside an enterprise application gets that application
                // from getRootModules, so root[0] differs from the module and an error is
                // returned. A standalone web module gets itself, and a null or empty result lets
                // it pass.
                if (root != null && root.length > 0 && root[0] != module) {
                    return CorePlugin.createErrorStatus(
                            "Web module which is part of an Ear cannot be " +
                            "added as top level module to this server");
                }
            }

            // A warning or an OK status lets the loop go on; only ERROR severity rejects the whole
            // addition.
            IStatus st = checkModule(module);
            if (st.getSeverity() == IStatus.ERROR) {
                return st;
            }
        }
        return Status.OK_STATUS;
    }


    /**
     * Subclasses can override this to add checks. By default it runs the facet and child checks in
     * canSupportModule.
     */
    protected IStatus checkModule(IModule module) {
        return canSupportModule(module);
    }

    @Override
    public IStatus canSupportModule(IModule module) {
        // A module with no project has no facets that could be checked, so it is rejected.
        IProject proj = module.getProject();
        if (proj == null)
            return WlsCorePlugin.createErrorStatus("module type not supported");
        try {
            IFacetedProject fproj =
                    ProjectFacetsManager.create(module.getProject());
            if (fproj != null) {
                // The server runtime must map to a facet runtime; without one, no facet can be
                // checked.
                IRuntime runtime =
                        RuntimeBridgeUtil.bridge(getServer().getRuntime());
                if (runtime == null) {
                    return WlsCorePlugin.createErrorStatus(
                            WeblogicServer.Resources.cannotBridgeRuntime);
                }
                // The first facet version the runtime does not support is named in the error
                // message. A project with no facets skips this check and goes on to the child
                // modules.
                for (Iterator itr = fproj.getProjectFacets().iterator(); itr.hasNext();) {
                    IProjectFacetVersion fv = (IProjectFacetVersion) itr.next();
                    if (!runtime.supports(fv)) {
                        String msg =
                                WeblogicServer.Resources.bind(WeblogicServer.Resources.facetNotSupported,
                                               fv.toString());
                        return WlsCorePlugin.createErrorStatus(msg);
                    }
                }
            }
        } catch (CoreException e) {
            return e.getStatus();
        }

        // This is a recursive depth-first check, so an unsupported facet on any nested child
        // rejects the parent as well.
        for (IModule child : getChildModules(new IModule[] { module })) {
            IStatus st = canSupportModule(child);
            if (st.getSeverity() == IStatus.ERROR) {
                return st;
            }
        }
        return Status.OK_STATUS;
    }


    @Override
    public IModule[] getChildModules(IModule[] modulePath) {
        // Only the last element of the path is used, so the ancestors earlier in the path do not
        // change the result.
        IModule module = modulePath[modulePath.length - 1];
        IProject project = module.getProject();
        // A project that is missing or closed yields no children instead of an error.
        if (project == null || !project.exists() || !project.isOpen()) {
            return EMPTY_MODULES;
        }

        try {
            IFacetedProject facet = ProjectFacetsManager.create(module.getProject());
            // For enterprise applications, the result joins the modules the application declares
            // with the server-type modules whose projects the application references.
            if (facet != null && facet.hasProjectFacet(FacetUtil.FACET_JST_EAR)) {

                // Get the curent child modules
                IEnterpriseApplication ea = (IEnterpriseApplication) module.loadAdapter(
                        IEnterpriseApplication.class, null);
                // The map is keyed by module name, so the declared modules come first and a
                // referenced module with the same name is not added. The order of the returned
                // array follows the HashMap and is not defined.
                Map<String, IModule> childModules = new HashMap<String, IModule>();

                if (ea != null) {
                    for (IModule m : ea.getModules()) {
                        childModules.put(m.getName(), m);
                    }
                }

                // Add modules of projects referenced by the EAR that are not yet known
                final IModule[] allModules =
                        ServerUtil.getModules(getServer().getServerType().
                                              getRuntimeType().getModuleTypes());

                EARVirtualComponent earComp =
                    (EARVirtualComponent) ComponentCore.createComponent(module.getProject());

                if (earComp != null) {
                    IProject earProj = module.getProject();
                    for (IVirtualReference ref : earComp.getAllReferences()) {
                        IVirtualComponent vcomp = ref.getReferencedComponent();
                        IProject p = vcomp.getProject();
                        // References back to the application's own project are skipped, so it is
                        // never listed as its own child.
                        if (p != null && !p.equals(earProj)) {
                            for (IModule m : allModules) {
                                if (p.equals(m.getProject()) &&
                                    !childModules.containsKey(m.getName())) {
                                    childModules.put(m.getName(), m);
                                }
                            }
                        }
                    }
                }
                Collection<IModule> list = childModules.values();
                return list.toArray(new IModule[list.size()]);

            } else if (facet != null && facet.hasProjectFacet(FacetUtil.FACET_JST_WEB)) {
                // For web projects, the children the web module itself reports are returned, and
                // the generic fallback below is not used.
                IWebModule web =
                    (IWebModule) module.loadAdapter(IWebModule.class, null);
                if (web != null)
                    return web.getModules();
            }

            // Generic fallback. If the delegate is null or of another type, the resulting runtime
            // exception is logged and an empty array is returned.
            ProjectModule m =
                (ProjectModule) module.loadAdapter(ModuleDelegate.class,
                                                   new NullProgressMonitor());
            return m.getChildModules();
        } catch (RuntimeException re) {
            CorePlugin.getLevelLog().log(CorePlugin.createErrorStatus("Error in getChildModules()" +
                                             Arrays.toString(modulePath), re));
        } catch (CoreException re) {
            CorePlugin.getLevelLog().log(CorePlugin.createErrorStatus("Error in getChildModules()" +
                                             Arrays.toString(modulePath), re));
        }

        // Reached only after a logged failure; failures are not passed on to the caller.
        return EMPTY_MODULES;
    }


    @Override
    public IModule[] getRootModules(IModule module) {
        try {
            // A module type with an empty id returns null instead of an array; canModifyModules
            // accepts a null result.
            if (module.getModuleType().getId().length() == 0) // unknown type
                return null;

            // Modules from this specific factory are always treated as their own root.
            if (module instanceof Module) {
                Module serverModule = (Module) module;
                String s = serverModule.getModuleFactory().getId();
                if (s.equals("oracle.eclipse.tools.coherence.garModuleFactory"))
                    return new IModule[] { module };
            }

            // The enterprise applications that contain the module come first. Only when there are
            // none are the project facets examined.
            IModule[] parent = doGetParentModules(module);

            // check if the module is part of an ear
            if (parent.length > 0)
                return parent;

            IProject project = module.getProject();

            if (project == null)
                return new IModule[0];

            IFacetedProject facetProject = ProjectFacetsManager.create(project);
            if (facetProject == null)
                return new IModule[0];

            // An enterprise application is its own root.
            if (facetProject.hasProjectFacet
                (FacetUtil.FACET_JST_EAR))
                return new IModule[] { module };

            // The platform lookup of enterprise applications is tried next, then the subclass
            // hook, and finally the module itself.
            IModule[] ear = J2EEUtil.getEnterpriseApplications(module, null);

            if (ear != null)
                if (ear.length > 0)
                    return ear;

            IModule[] ret = getRootModulesFromExtensions(module);
            if (ret != null)
                return ret;

            return new IModule[] { module };
        } catch (CoreException e) {
            // A CoreException from the facet lookup gives null, the same result as an unknown
            // module type.
            return null;
        }
    }


    /**
     * Hook for subclasses to supply additional root modules.
     * @param module
     * @return {@link IModule} array, <code>null</code> otherwise
     */
    protected IModule[] getRootModulesFromExtensions(IModule module) {
        // Returning null, as this default does, makes getRootModules fall back to the module
        // itself.
        return null;
    }


    /**
     * Get the modules referencing the given module.
     *
     * @param module Module to get the parent modules.
     * @return Parent modules that are referencing the given module.
     */
    @SuppressWarnings({ "unchecked", "restriction" })
    private IModule[] doGetParentModules(IModule module) {
        // Every module of type jst.ear in the workspace is scanned, so the cost grows with the
        // number of such modules.
        IModule[] ears = ServerUtil.getModules( "jst.ear" );
        ArrayList<IModule> list = new ArrayList();

        for ( int i = 0; i < ears.length; i++ ) {
            IEnterpriseApplication ear = (IEnterpriseApplication)ears[i].loadAdapter( IEnterpriseApplication.class, null );
            // An application without the adapter is treated as having no declared modules, but its
            // project references below are still checked.
            IModule[] childs = ear != null ? ear.getModules() : EMPTY_MODULES;

            // First test: the module appears among the modules the application declares.
            for ( int j = 0; j < childs.length; j++) {
                if ( childs[j].equals( module ) ) {
                    list.add( ears[i] );
                    break;
                }
            }

            // Second test: the application's project references the module's project. This catches
            // containment that the adapter does not report.
            EARVirtualComponent earComp =  (EARVirtualComponent) ComponentCore.createComponent(ears[i].getProject());

            if ( earComp != null ) {
                for ( IVirtualReference ref : earComp.getAllReferences() ) {
                    IProject p = ref.getReferencedComponent().getProject();
                    if (p != null && p.equals(module.getProject())) {
                        list.add( ears[i] );
                        break;
                    }
                }
            }
        }
        return list.toArray( new IModule[list.size()] );
    }

}
