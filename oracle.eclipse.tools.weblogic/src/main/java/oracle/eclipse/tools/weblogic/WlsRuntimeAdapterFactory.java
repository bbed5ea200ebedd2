/*
 * Supplies WebLogic-specific class loading and adapter-type lookup to the generic class-loader
 * adapter factory, for adaptable objects that are runtime components, projects or compilation
 * units. Projects and compilation units are resolved to the project's targeted faceted runtime,
 * from which the WebLogic runtime adapter and the runtime class loader are obtained. getCacheKey
 * folds the runtime location and patch-profile jar path into its key so that a changed
 * installation yields a different key. getClasspathURLsForAdapter picks one versioned jar from a
 * bundle, and getImplementationType maps the single configured interface name to its
 * implementation name.
 */
package oracle.eclipse.tools.weblogic;

import java.net.URL;
import java.util.Set;

import oracle.eclipse.tools.common.util.classloader.AbstractClassLoaderAdapterFactory;
import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.common.wtp.core.RuntimeBridgeUtil;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;
import oracle.eclipse.tools.weblogic.server.IWeblogicServerRuntime;
import oracle.eclipse.tools.weblogic.server.internal.WeblogicServerRuntime;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponent;
import org.eclipse.wst.server.core.IRuntime;

public abstract class WlsRuntimeAdapterFactory extends AbstractClassLoaderAdapterFactory {

    /**
     * Interface type name that getImplementationType answers; implementation is the name returned
     * for it, while bundle and fileBaseName locate the versioned jar.
     */
    private final String      type;
    private final String      implementation;
    private final String      bundle;
    private final String      fileBaseName;
    
    protected WlsRuntimeAdapterFactory(String type, String implementation,
            String bundle, String fileBaseName) {
        this.type = type;
        this.implementation = implementation;
        this.bundle = bundle;
        this.fileBaseName = fileBaseName;
    }
    
    @Override
    protected Key getCacheKey(Object adaptableObject, final Class adapterType) {
      // For a runtime component the key combines the component, its location property, the
      // patch-profile jar path and the bridged runtime id.
      if(adaptableObject instanceof IRuntimeComponent){
        IRuntimeComponent component = (IRuntimeComponent) adaptableObject;
        
        IRuntime wstRuntime = RuntimeBridgeUtil.bridge(component.getRuntime());
        
        IWeblogicServerRuntime wsr = wstRuntime.getAdapter(IWeblogicServerRuntime.class);
        
        IPath path = wsr.getPatchProfileJarPath();
        String location = component.getProperty("location");
      
        // String.valueOf turns a null patch path into the text "null" rather than failing.
        return new Key(adapterType, false, new Object[] { adaptableObject, location,String.valueOf(path), wstRuntime.getId()});
      }else if(adaptableObject instanceof IProject || adaptableObject instanceof ICompilationUnit){
        IProject proj;
        org.eclipse.wst.common.project.facet.core.runtime.IRuntime runtime = null;
        
        if(adaptableObject instanceof IProject){
            proj = (IProject) adaptableObject;
            runtime = getServerRuntime(proj);
        }else{
          ICompilationUnit compUnit = (ICompilationUnit) adaptableObject;
          proj = ((compUnit).getJavaProject()).getProject();
          runtime = getServerRuntime(proj);
        }
        
        // The runtime details go into the key only when a targeted runtime exists and carries an
        // id property.
        if(runtime != null && runtime.getProperty("id") != null){
          IRuntime wstRuntime = RuntimeBridgeUtil.bridge(runtime);
          IWeblogicServerRuntime wsr = 
            wstRuntime.getAdapter(IWeblogicServerRuntime.class);
          // An empty string stands in for the patch path when the runtime has no WebLogic adapter.
          String pacthJarPath = wsr != null ? String.valueOf(wsr.getPatchProfileJarPath()) : "";

          IPath rtPath = wstRuntime.getLocation();
          return new Key(adapterType, false, new Object[] { adaptableObject, 
              rtPath != null ? rtPath.toPortableString() : "", pacthJarPath});
        }else{
          // Without a usable runtime the key holds only the adaptable object.
          return new Key(adapterType, false, new Object[] { adaptableObject});
        }
      }else{
        return new Key(adapterType, false, new Object[] { adaptableObject});
      }
    }
    
    /**
     * Returns the component directly, or asks the project's runtime class loader for it; any other
     * type, or a project without a loader, gives null.
     */
    protected IRuntimeComponent getRuntimeComponent(Object adaptableObject) {
        IRuntimeComponent component = null;
        if (adaptableObject instanceof IRuntimeComponent) {
            component = (IRuntimeComponent) adaptableObject;
        }else if (adaptableObject instanceof IProject) {
            WlsRuntimeClassLoader loader = getWlsRuntimeClassLoader((IProject) adaptableObject);
            if (loader != null)
              component = loader.getRuntimeComponent();
        }else if (adaptableObject instanceof ICompilationUnit) {
          WlsRuntimeClassLoader loader = getWlsRuntimeClassLoader(((ICompilationUnit) adaptableObject).getJavaProject().getProject());
          if (loader != null)
            component = loader.getRuntimeComponent();
        }
      
        return component;
    }
    
    @Override
    protected URL[] getClasspathURLsForAdapter(Object adaptableObject) {
       IRuntimeComponent component = getRuntimeComponent(adaptableObject);
        if (component == null) {
            // No resolvable component means no classpath entries.
            return new URL[0];
        }
        
        // Only evaluated when assertions are enabled.
        assert "com.bea.weblogic".equals(component.getRuntimeComponentType().getId());
        
        // Dots are dropped from the version, so version "10.3" with fileBaseName "x" yields the
        // file "x103.jar".
        String vsuffix = component.getRuntimeComponentVersion().getVersionString().replace(".","");

        String file = fileBaseName + vsuffix + ".jar";

        URL url = getURLForBundlePath(bundle, file);
        
        // A jar that cannot be resolved in the bundle also gives an empty array.
        return url != null ? new URL[] { url } : new URL[0];
    }

    @Override
    protected ClassLoader getClassLoaderFor(final Object adaptableObject) {
      // Components adapt straight to their class loader; projects and compilation units go through
      // the targeted runtime, and other types get null.
      if(adaptableObject instanceof IRuntimeComponent){
        return (ClassLoader) ((IRuntimeComponent)adaptableObject).getAdapter(WlsRuntimeClassLoader.class);
      }else if(adaptableObject instanceof IProject){
          return getWlsRuntimeClassLoader((IProject)adaptableObject);
      }else if(adaptableObject instanceof ICompilationUnit){
          return getWlsRuntimeClassLoader(((ICompilationUnit)adaptableObject).getJavaProject().getProject()); 
      }
      return null;
    }
    
    /**
     * Returns the targeted runtime with the lowest WebLogic version, or null when the project is
     * not faceted, none is a WebLogic runtime, or facet lookup fails.
     */
    private org.eclipse.wst.common.project.facet.core.runtime.IRuntime getServerRuntime(IProject project){
      org.eclipse.wst.common.project.facet.core.runtime.IRuntime localTargetRuntime = null;
      
      try {
          IFacetedProject fproj = ProjectFacetsManager.create(project);
          if (fproj == null) {
            return null;
          }
          Set<org.eclipse.wst.common.project.facet.core.runtime.IRuntime> runtimes = fproj.getTargetedRuntimes();
          WebLogicServerVersion localTargetVer = null;
          for(org.eclipse.wst.common.project.facet.core.runtime.IRuntime rt : runtimes){
            IRuntime wstRuntime = RuntimeBridgeUtil.bridge(rt);
            if(wstRuntime != null){
              WeblogicServerRuntime wsr = wstRuntime.getAdapter(WeblogicServerRuntime.class);
              if(wsr != null){
                WebLogicServerVersion tempVer = wsr.getWebLogicServerInstall().getVersion(); 
                // compareTo greater than zero means the kept version is higher, so the lower one
                // replaces it; targets 12 then 10 keep 10.
                if(localTargetVer == null || localTargetVer.compareTo(tempVer) > 0){
                  localTargetRuntime = rt;
                  localTargetVer = tempVer;
                }
              }
            }
          }
      } catch (CoreException coreException) {
        // Failure is logged and treated the same as having no runtime.
        LoggingService.logException(WlsCorePlugin.getInstance(), coreException,
            "unable to determine runtime from project " + project);
        return null;
      }
        
      return localTargetRuntime;
    }
    
    /**
     * Get WlsRuntimeClassloader from the runtime associated with the project
     * @param project target project
     * @return WlsRuntimeClassLoader classloader tied to the project's target runtime
     */
    protected WlsRuntimeClassLoader getWlsRuntimeClassLoader(IProject project) {
        WlsRuntimeClassLoader wlsLoader = null;
        org.eclipse.wst.common.project.facet.core.runtime.IRuntime runtime = getServerRuntime(project);
        if (runtime == null) {
            return null;
        }
        // A null adapter is logged as a warning but still returned, so callers must check for
        // null.
        wlsLoader = runtime.getAdapter(WlsRuntimeClassLoader.class);
        if(wlsLoader == null){
          LoggingService.logWarning(WlsCorePlugin.getInstance(),
                "Target runtime (" + runtime + ") might not have been defined");
        }
        return wlsLoader;
    }

    @Override
  protected String getImplementationType(String interfaceType) {
        // Any other interface name yields null, meaning this factory has no implementation for it.
        if (type.equals(interfaceType)) {
            return implementation;
        }
        return null;
    }
}
