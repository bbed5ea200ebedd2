/*
 * Holds one node of the module tree built for publishing to WebLogic. It records the module, its
 * path, change kind, resource deltas and the name it is deployed under. It also carries two
 * redeploy flags and links to its parent and a child list. Setting the redeploy flag can pass
 * upward to the parent, so the enclosing deployment is redeployed when a nested module changes.
 */
package oracle.eclipse.tools.weblogic.server.internal;

import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.weblogic.server.internal.util.ModuleUtil;
import oracle.eclipse.tools.weblogic.server.model.IWeblogicModule;

import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.model.IModuleResourceDelta;

/**
 * Represents a module in Weblogic.
 *
 */
public class WeblogicModule implements IWeblogicModule {

    private IWeblogicModule parent;
    private IModule module;
    private IModule[] path;
    private int kind;
    private IModuleResourceDelta[] delta;
    private boolean redeploy;
    private boolean fullredeploy;
    private List<IWeblogicModule> children;
    private String deployName;

    public WeblogicModule(IWeblogicModule parent, IModule module, String deployName) {
        super();
        this.parent = parent;
        this.module = module;
        this.deployName = deployName;
        // The list is returned by getChildModules without copying, and callers fill the tree by
        // adding to it.
        this.children = new ArrayList<IWeblogicModule>();
    }

    public void setModulePath(IModule[] path) {
        this.path = path;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public int getKind() {
        return kind;
    }

    public void setDelta(IModuleResourceDelta[] delta) {
        this.delta = delta;
    }

    public IWeblogicModule getParent() {
        return parent;
    }

    public IModule getModule() {
        return module;
    }

    public IModule[] getModulePath() {
        return path;
    }

    public String getDeployName() {
        return deployName;
    }

    public IModuleResourceDelta[] getResourceDelta() {
        return delta;
    }

    public boolean redeploy() {
        return redeploy;
    }

    /**
     * Clearing the flag only touches this node. Setting it climbs the parent chain, and each
     * parent applies the same rule. A web module stops the climb. So does an EJB module whose
     * deploy name has a custom classloader in the parent. Any other nested module, such as a plain
     * utility jar, marks its parent too.
     */
    public void setRedeploy(boolean redeploy) {
        this.redeploy = redeploy;
        if (redeploy == false)
            return;
        if ((parent != null) && !ModuleUtil.isWebModule(module)) {
            ClassloaderStructureHelper helper = new ClassloaderStructureHelper(parent);
            if (ModuleUtil.isEJBModule(module) && helper.hasCustomClassloader(deployName))
                return;
            parent.setRedeploy(redeploy);
        }
    }
    
    public boolean fullRedeploy() {
        return fullredeploy;
    }   

    /**
     * Only raises this node's flag: nothing here clears it, and the parent is never changed.
     */
    public void setFullRedeploy() {
        this.fullredeploy = true;        
        if ((parent != null) && !ModuleUtil.isWebModule(module)) {
            return;
        }
    }
    
    public List<IWeblogicModule> getChildModules() {
        return children;
    }
}
