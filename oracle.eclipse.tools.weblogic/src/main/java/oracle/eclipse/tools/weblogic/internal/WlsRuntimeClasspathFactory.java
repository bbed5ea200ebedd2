/*
 * Reads the wlsRuntimeClasspath extension point once, at construction, and turns its contributions
 * into one class loader builder per WebLogic runtime component version. Each runtime element names
 * a version and lists path entries, and all contributions for the same version are merged into a
 * single builder. Callers then ask for a class loader by runtime component, which is looked up by
 * version. They call reset when a runtime's location changes, so that every builder drops what it
 * cached.
 */
package oracle.eclipse.tools.weblogic.internal;

import java.util.HashMap;
import java.util.Map;

import oracle.eclipse.tools.util.PluginUtil;
import oracle.eclipse.tools.weblogic.WlsRuntimeClassLoader;
import oracle.eclipse.tools.weblogic.WlsRuntimeComponentType;
import oracle.eclipse.tools.weblogic.server.IWeblogicServerRuntime;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.Platform;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponent;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponentVersion;
import org.eclipse.wst.server.core.IRuntime;

/**
 * Builds {@link ClassLoader} instances out of the wlsRuntimeClasspath
 * extension point.
 */
final class WlsRuntimeClasspathFactory
{
  private static final String EXTENSION_ID = "wlsRuntimeClasspath";
  
  /**
   * One builder per runtime component version, filled only by the constructor; several
   * contributions for the same version share a single entry.
   */
  private final Map<IRuntimeComponentVersion,WlsRuntimeClassLoaderBuilder> _builders;
  
  WlsRuntimeClasspathFactory()
  {
    _builders = new HashMap<IRuntimeComponentVersion,WlsRuntimeClassLoaderBuilder>();
    
    // populate the factory from extension point
    final IExtensionPoint point
      = Platform.getExtensionRegistry().getExtensionPoint( "oracle.eclipse.tools.weblogic",
                                                                    EXTENSION_ID );

    if( point == null )
    {
      throw new IllegalStateException( "Extension point (" + EXTENSION_ID + ") not found!" );
    }

    for( IExtension extension : point.getExtensions() )
    {
      // The contributor name is used for each path entry, so each entry is resolved against the
      // bundle that declared it.
      final String contributor = extension.getContributor().getName();
      
      for( IConfigurationElement element : extension.getConfigurationElements() )
      {
        // Any InvalidExtensionException raised while handling one top-level element abandons only
        // that element; path entries already added to the builder stay there.
        try
        {
          // top level element is the runtime element
          if ( "runtime".equals( element.getName() ) )
          {
            final String versionStr = PluginUtil.findRequiredAttribute( element, "version" );
            // The version string is mapped to the shared component version object, so equal
            // version strings from different extensions reach the same map key.
            final IRuntimeComponentVersion version = WlsRuntimeComponentType.INSTANCE.getVersion( versionStr );
            
            WlsRuntimeClassLoaderBuilder builder = _builders.get( version );
            
            if (builder == null)
            {
              // The builder keeps the contributor of the first extension seen for this version;
              // later extensions only add their path entries.
              builder = new WlsRuntimeClassLoaderBuilder( contributor );
              
              // the parent bundle id is hardcoded for every builder
              builder.setParentBundleId("org.eclipse.jdt.apt.core");
              builder.setRuntimeComponent(version);
              _builders.put( version, builder );
            }
            
            for( IConfigurationElement child : element.getChildren() )
            {
              if ( "entry".equals( child.getName() ) )
              {
                final String path = PluginUtil.findRequiredAttribute( child, "path" );
                builder.addPathEntry( contributor, path );
              }
              else
              {
                PluginUtil.reportInvalildElement(extension, child);
              }
            }
          }
          else
          {
            PluginUtil.reportInvalildElement(extension, element);
          }
        }
        catch( PluginUtil.InvalidExtensionException ie )
        {
          // invalid elements are skipped
        }
      }
    }
  }
  
  /**
   * Finds the builder whose key equals the component's version and returns null when no extension
   * contributed entries for that version.
   */
  WlsRuntimeClassLoader getClassLoaderForRuntime( final IRuntimeComponent component )
  {
    assert component != null;
    assert "com.bea.weblogic".equals( component.getRuntimeComponentType().getId() );
    
    final WlsRuntimeClassLoaderBuilder builder
      = _builders.get( component.getRuntimeComponentVersion() );
    
    return builder != null
      ? builder.getClassLoader( component )
      : null;
  }

  /** 
   * Drops the cached class loaders for the given runtime from every builder.
   */
  public void reset( final IRuntime runtime )
  {
    assert runtime != null;
    // The runtime is adapted to the WebLogic server runtime so that its patch profile jar path can
    // be passed along with the location.
    final IWeblogicServerRuntime wsr = (IWeblogicServerRuntime) ( (org.eclipse.wst.server.core.internal.Runtime) runtime ).loadAdapter( IWeblogicServerRuntime.class, null );
    
    // Every builder is reset, not only the one matching this runtime's version.
    for( WlsRuntimeClassLoaderBuilder builder : _builders.values() )
    {
      builder.resetLocation( runtime.getLocation(), wsr.getPatchProfileJarPath() );
    }
  }
}
