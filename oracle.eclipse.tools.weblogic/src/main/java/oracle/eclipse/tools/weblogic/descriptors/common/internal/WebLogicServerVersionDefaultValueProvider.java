/*
 * Computes the default WebLogic Server version for a model property from the project that holds
 * the model element. getDefaultValue adapts the element to an IProject and passes it to the static
 * getDefaultServerVersion. That method tries the installed WLS extension facet first, then the WLS
 * runtime component, and otherwise keeps the newest known version. A result of 8.1, 9.0 or 9.1
 * from either source is replaced with the newest version before it is returned.
 */
package oracle.eclipse.tools.weblogic.descriptors.common.internal;

import oracle.eclipse.tools.weblogic.WebLogicServerVersion;
import oracle.eclipse.tools.weblogic.WlsRuntimeUtil;
import oracle.eclipse.tools.weblogic.facets.CoreWlsExtensionFacetsGroup;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.sapphire.modeling.DefaultValueService;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponent;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponentVersion;

/**
 * Default value provider for WebLogic Server version property.
 */

public final class WebLogicServerVersionDefaultValueProvider
            extends DefaultValueService
{
    public String getDefaultValue()
    {
        // A null adapted project is allowed here: getDefaultServerVersion then returns the newest
        // version, and its string form becomes the default.
        return getDefaultServerVersion( (IProject) this.element().adapt( IProject.class ) ).toString();
    }
    
    public static WebLogicServerVersion getDefaultServerVersion( final IProject project )
    {
        // Starting from the newest version gives a usable answer on every path that finds no facet
        // or runtime.
        WebLogicServerVersion ver = WebLogicServerVersion.getNewestVersion();
        
        if( project != null )
        {
            IFacetedProject fproj = null;
            
            try
            {
                // If the faceted project cannot be created, the exception is logged and fproj
                // stays null, so the newest version is kept instead of the call failing.
                fproj = ProjectFacetsManager.create( project );
            }
            catch( CoreException exception )
            {
                WlsCorePlugin.logException( exception );
            }
            
            if( fproj != null )
            {
                // First attempt is the installed WLS extension facet.
                
                IProjectFacetVersion fv = CoreWlsExtensionFacetsGroup.findInstalledMember( fproj );
                
                if( fv != null )
                {
                    ver = convert( fv );
                }
                else
                {
                    // WLS runtime is the 2nd attempt.
                    
                    final IRuntimeComponent wlsComp = WlsRuntimeUtil.getWlsRuntimeComponent( fproj );
                    
                    // This branch is reached only when no extension facet is installed, so an
                    // installed facet takes priority over the runtime component.
                    if( wlsComp != null )
                    {
                        ver = convert( wlsComp.getRuntimeComponentVersion() );
                    }
                }
            }
        }
        
        // 8.1, 9.0, and 9.1 are not supported; fall back to the newest version.
        
        if( ver == WebLogicServerVersion.VERSION_8_1 ||
            ver == WebLogicServerVersion.VERSION_9_0 ||
            ver == WebLogicServerVersion.VERSION_9_1 )
        {
            ver = WebLogicServerVersion.getNewestVersion();
        }
        
        return ver;
    }
    
    /**
     * Both convert overloads go through the version string, so facet and runtime versions are
     * parsed the same way by WebLogicServerVersion.convert.
     */
    private static WebLogicServerVersion convert( final IProjectFacetVersion fv )
    {
        return WebLogicServerVersion.convert( fv.getVersionString() );
    }

    private static WebLogicServerVersion convert( final IRuntimeComponentVersion rcv )
    {
        return WebLogicServerVersion.convert( rcv.getVersionString() );
    }

}
