package oracle.eclipse.tools.weblogic.server.internal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import oracle.eclipse.tools.weblogic.descriptors.IClassLoaderStructure;
import oracle.eclipse.tools.weblogic.descriptors.IModuleRef;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicAppDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.WebLogicDescriptorFactory;
import oracle.eclipse.tools.weblogic.server.model.IWeblogicModule;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

/**
 * Utility class provide the way to find if an EAR module a deployed child module have custom classloaders
 *
 */
public class ClassloaderStructureHelper {

    private WeblogicEARModule earModule = null;
    private WlsClassLoader earAppClassLoader = null;

    /**
     * Only a WeblogicEARModule gets a root loader. For any other module earAppClassLoader stays
     * null, and every query then answers as if all classloaders were default: no custom loader and
     * no affected modules.
     */
    public ClassloaderStructureHelper(IWeblogicModule earModule) {

        if (earModule instanceof WeblogicEARModule) {

            this.earModule = (WeblogicEARModule) earModule;

            // The root node stands for the EAR's application classloader and has no parent. Any
            // exception while reading the descriptor is printed and does not fail construction, so
            // the tree may be left partly built or empty.
            earAppClassLoader = new WlsClassLoader(null);

            try {
                buildHierarchy();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * this method check to see if the classloader hierarchy has any child
     * classloaders
     * 
     * @return true if the EAR classloader has child classloaders
     */
    public boolean hasCustomClassloaderStructure() {
        if (earAppClassLoader == null) {
            return false;
        }
        return earAppClassLoader.hasChildClassLoader();
    }

    /**
     * This method check to see if the specified module is in the list of module
     * from a custom classloader, all child modules in the hierarchy is checked
     * 
     * @param ejbModule
     * @return true if a classloader in the hierarchy contains the module
     */
    public boolean hasCustomClassloader(String ejbModule) {

        if (earAppClassLoader == null) {
            return false;
        }
        // Searches this loader first, then its children depth-first. Names are stored without a
        // ".jar" or ".war" suffix, so a name still carrying one of those suffixes does not match.
        WlsClassLoader wcl = earAppClassLoader.findModuleCustomClassLoader(ejbModule);

        if (wcl != null) {
            return true;
        }
        return false;
    }

    /**
     * Returns the list of modules in the given EJB / utility module's
     * custom classloader and its children classloaders
     * 
     * @param ejbModule
     * @return the affected modules
     */
    public List<IWeblogicModule> findAffectedModules(String ejbModule) {
        List<IWeblogicModule> modules = new ArrayList<IWeblogicModule>();
        if (earAppClassLoader == null) {
            return modules;
        }
        // Collects the names from the matched loader and all of its descendants, parents before
        // children. Names that findChildModule cannot resolve are dropped.
        ArrayList<String> ret = new ArrayList<String>();
        WlsClassLoader wcl = earAppClassLoader.findModuleCustomClassLoader(ejbModule);
        if (wcl != null) {
            wcl.findChildModules(ret);
        }
        for (String s : ret) {
            IWeblogicModule module = earModule.findChildModule(s);
            if (module != null) {
                modules.add(module);
            }
        }
        return modules;
    }

    /**
     * @return true if this EAR module is using all default classloaders
     */
    public boolean isUsingDefaultClassloader() {
        if (earAppClassLoader == null) {
            return true;
        }

        return !earAppClassLoader.hasChildClassLoader();
    }

    /**
     * A missing descriptor or classloader structure leaves only the bare root, which counts as
     * default. Exceptions after the descriptor is obtained are swallowed, and dispose always runs
     * once the descriptor is obtained.
     */
    private void buildHierarchy() throws CoreException {
        IProject earProj = earModule.getModule().getProject();

        IWebLogicAppDescriptor desc = WebLogicDescriptorFactory.getAppDescriptor(earProj);

        if (desc == null) {
            return;
        }

        try {
            IClassLoaderStructure rootClassloader = desc.getClassLoaderStructure().content();
            if (rootClassloader == null) {
                return;
            }
            buildHierarchy(rootClassloader, earAppClassLoader);

        } catch (Exception e) {
        } finally {
            desc.dispose();
        }

    }

    /**
     * Each child structure becomes a WlsClassLoader under cl, so the tree mirrors the descriptor.
     * Module refs of the top-level structure land on the root, so a structure that has modules but
     * no children still counts as default.
     */
    private void buildHierarchy(IClassLoaderStructure classloaderStructure, WlsClassLoader cl) {

        List<IClassLoaderStructure> childClassLoaders = classloaderStructure.getChildClassLoaderStructures();

        for (IClassLoaderStructure child : childClassLoaders) {

            // The constructor links the new node into cl's child list, so the reference needs no
            // further handling here.
            WlsClassLoader customClassLoader = new WlsClassLoader(cl);
            buildHierarchy(child, customClassLoader);
        }

        for (IModuleRef moduleRef : classloaderStructure.getModuleRefs()) {
            cl.addModule(moduleRef.getModuleUri().content());
        }

    }

    /**
     * A node in the classloader tree. parent is null only for the root.
     */
    static class WlsClassLoader {
        private WlsClassLoader parent = null;
        List<WlsClassLoader> childClassLoaders = new ArrayList<WlsClassLoader>();

        // module names; the values are unused
        LinkedHashMap<String, String> modules = new LinkedHashMap<String, String>();

        public WlsClassLoader(WlsClassLoader cl) {

            parent = cl;
            if (parent != null) {
                parent.addChildClassLoader(this);
            }
        }

        /**
         * Strips a four-character ".jar" or ".war" suffix, so "ejb1.jar" is stored as "ejb1";
         * other extensions stay as given. A duplicate name collapses onto the same key.
         */
        public void addModule(String uri) {
            if (uri.endsWith(".jar") || uri.endsWith(".war")) {
                uri = uri.substring(0, uri.length() - 4);
            }
            modules.put(uri, "");
        }

        public void addChildClassLoader(WlsClassLoader cl) {
            childClassLoaders.add(cl);
        }

        public boolean hasChildClassLoader() {
            if (childClassLoaders.size() > 0) {
                return true;
            }

            return false;
        }

        public WlsClassLoader findModuleCustomClassLoader(String moduleName) {

            // Values are always "" and never null, so a non-null get means the name is present.
            if (modules.get(moduleName) != null) {
                return this;
            }

            for (WlsClassLoader cl : childClassLoaders) {
                WlsClassLoader c = cl.findModuleCustomClassLoader(moduleName);
                if (c != null) {
                    return c;
                }
            }

            return null;
        }

        /**
         * Appends this node's modules before recursing into children, giving pre-order. The list
         * is not cleared, so entries already in it are kept.
         */
        public void findChildModules(ArrayList<String> list) {
            Iterator it = modules.keySet().iterator();
            while (it.hasNext()) {
                list.add((String) it.next());
            }

            for (WlsClassLoader cl : childClassLoaders) {
                cl.findChildModules(list);
            }
        }

    }

}
