/*
 * Supplies the default WebLogic Server version for a model element from the project that holds it.
 * compute adapts the element to its project and returns the version from getDefaultServerVersion
 * as a string. The root element controller also calls that static method. The version comes first
 * from an installed WebLogic extension facet, then from the faceted project's WebLogic runtime
 * component, and otherwise stays the newest known version.
 */
package oracle.eclipse.tools.weblogic.descriptors.common.internal;

import oracle.eclipse.tools.weblogic.WebLogicServerVersion;
import oracle.eclipse.tools.weblogic.WlsRuntimeUtil;
import oracle.eclipse.tools.weblogic.facets.CoreWlsExtensionFacetsGroup;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.sapphire.DefaultValueService;
import org.eclipse.sapphire.Element;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponent;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponentVersion;

public final class WebLogicServerVersionDefaultValueService

    extends DefaultValueService

{

    @Override
    
    protected String compute() {

        // A null project is allowed: getDefaultServerVersion then keeps the newest version.
        return getDefaultServerVersion( context( Element.class ).adapt( IProject.class ) ).toString();

    }

    public static WebLogicServerVersion getDefaultServerVersion( final IProject project ) {

        WebLogicServerVersion defaultServerVersion = WebLogicServerVersion.getNewestVersion();

        if( project != null ) {

            IFacetedProject fproj = null;

            try {

                fproj = ProjectFacetsManager.create( project );

            }

            catch( CoreException e ) {

                // On failure the exception is logged and fproj stays null, so the newest version
                // is returned.
                WlsCorePlugin.logException( e );

            }

            if( fproj != null ) {

                final IProjectFacetVersion fv = CoreWlsExtensionFacetsGroup.findInstalledMember( fproj );

                // An installed facet takes precedence; the runtime component is checked only when
                // no facet member is installed.
                if( fv != null ) {

                    defaultServerVersion = convert( fv );

                }

                else {

                    final IRuntimeComponent wlsRuntimeComponent = WlsRuntimeUtil.getWlsRuntimeComponent( fproj );

                    if( wlsRuntimeComponent != null ) {

                        defaultServerVersion = convert( wlsRuntimeComponent.getRuntimeComponentVersion() );

                    }

                }

            }

        }

        return defaultServerVersion;

    }

    private static WebLogicServerVersion convert( final IProjectFacetVersion fv ) {

        // Both converters pass the plain version string to WebLogicServerVersion.convert, so facet
        // and runtime versions are parsed the same way.
        return WebLogicServerVersion.convert( fv.getVersionString() );

    }

    private static WebLogicServerVersion convert( final IRuntimeComponentVersion rcv ) {

        return WebLogicServerVersion.convert( rcv.getVersionString() );

    }

}
