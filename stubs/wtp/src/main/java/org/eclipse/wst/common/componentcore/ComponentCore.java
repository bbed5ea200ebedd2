/* Stand-in for Eclipse WTP (org.eclipse.wst.common.componentcore): creates virtual components, folders, files and references. */
package org.eclipse.wst.common.componentcore;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.wst.common.componentcore.internal.ComponentCorePlugin;
import org.eclipse.wst.common.componentcore.internal.StructureEdit;
import org.eclipse.wst.common.componentcore.internal.resources.VirtualComponent;
import org.eclipse.wst.common.componentcore.internal.resources.VirtualFile;
import org.eclipse.wst.common.componentcore.internal.resources.VirtualReference;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualFile;
import org.eclipse.wst.common.componentcore.resources.IVirtualReference;
import org.eclipse.wst.common.project.facet.core.FacetedProjectFramework;
import org.eclipse.jst.common.internal.modulecore.ClasspathContainerVirtualComponent;
import org.eclipse.jst.j2ee.componentcore.J2EEModuleVirtualArchiveComponent;
import org.eclipse.jst.j2ee.componentcore.J2EEModuleVirtualComponent;
import org.eclipse.jst.j2ee.componentcore.util.EARVirtualComponent;

public final class ComponentCore
{
    private static final String[] MODULE_FACETS
        = { "jst.web", "jst.ejb", "jst.utility", "jst.appclient", "jst.connector", "jst.webfragment" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$

    private ComponentCore()
    {
    }

    /**
     * The component of a project that has a component file (.settings/org.eclipse.wst.common.component),
     * else null: an EAR component for an EAR project, a Java EE module component for web, EJB,
     * utility, client, connector and web-fragment projects.
     */
    public static IVirtualComponent createComponent( final IProject project )
    {
        if( project == null || !StructureEdit.isFlexibleProject( project ) )
        {
            return null;
        }

        try
        {
            // This stub picks the component class from the facets here, while WTP's ComponentCore
            // asks ComponentImplManager, whose componentimpl extensions map facets to component
            // factories, so contributed component kinds are never created here.
            if( FacetedProjectFramework.hasProjectFacet( project, "jst.ear" ) ) //$NON-NLS-1$
            {
                return new EARVirtualComponent( project, Path.ROOT );
            }

            for( String id : MODULE_FACETS )
            {
                if( FacetedProjectFramework.hasProjectFacet( project, id ) )
                {
                    return new J2EEModuleVirtualComponent( project, Path.ROOT );
                }
            }
        }
        catch( Exception e )
        {
            ComponentCorePlugin.log( e );
        }

        return new VirtualComponent( project, Path.ROOT );
    }

    public static IVirtualComponent createComponent( final IProject project, final boolean checkExistence )
    {
        final IVirtualComponent c = createComponent( project );
        return c != null || checkExistence || project == null ? c : new VirtualComponent( project, Path.ROOT );
    }

    /**
     * An archive component: location lib/&lt;path&gt; or var/&lt;VARIABLE&gt;/&lt;path&gt;, or
     * con/&lt;container path&gt; for a classpath container.
     */
    public static IVirtualComponent createArchiveComponent( final IProject project, final String location )
    {
        return createArchiveComponent( project, location, Path.ROOT );
    }

    public static IVirtualComponent createArchiveComponent( final IProject project, final String location,
                                                            final IPath runtimePath )
    {
        if( location.startsWith( ClasspathContainerVirtualComponent.CLASSPATH_CON + "/" ) ) //$NON-NLS-1$
        {
            return new ClasspathContainerVirtualComponent( project, null, location.substring( ClasspathContainerVirtualComponent.CLASSPATH_CON.length() + 1 ) );
        }

        return new J2EEModuleVirtualArchiveComponent( project, location, runtimePath );
    }

    public static IVirtualFile createFile( final IProject project, final IPath runtimePath )
    {
        return new VirtualFile( createComponent( project, false ), runtimePath );
    }

    public static IVirtualReference createReference( final IVirtualComponent from, final IVirtualComponent to )
    {
        return new VirtualReference( from, to );
    }

    public static IVirtualReference createReference( final IVirtualComponent from, final IVirtualComponent to,
                                                     final IPath runtimePath )
    {
        return new VirtualReference( from, to, runtimePath );
    }
}
