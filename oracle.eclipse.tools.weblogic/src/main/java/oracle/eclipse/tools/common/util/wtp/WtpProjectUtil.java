/*
 * Answers questions about workspace projects through the WTP facet and component models. The four
 * isXxxProject checks go through the private hasProjectFacet(String), which resolves the facet id
 * and then asks getFacetedProject. The reference queries walk a project's virtual component
 * references, dropping binary components and self-references, and gather projects into
 * LinkedHashSets, so results keep reference order and hold each project once.
 * findReferencingEarProjects and findDynamicWebProjects scan every project in the workspace, and
 * isEjbModule reads the EAR's application.xml through DomUtil. The class keeps no state beyond its
 * constants.
 */
package oracle.eclipse.tools.common.util.wtp;

import java.io.File;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import oracle.eclipse.tools.util.DomUtil;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualFile;
import org.eclipse.wst.common.componentcore.resources.IVirtualReference;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.IProjectFacet;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.w3c.dom.Element;

/**
 * Queries on WTP projects: their Java EE facets and the module references between them. Every
 * query answers false (or an empty result) for closed or non-faceted projects instead of
 * throwing.
 */
public final class WtpProjectUtil
{
    /**
     * Ids handed to the private hasProjectFacet(String); an id the facet framework does not define
     * makes the matching isXxxProject query return false.
     */
    private static final String FACET_EAR = "jst.ear"; //$NON-NLS-1$
    private static final String FACET_WEB = "jst.web"; //$NON-NLS-1$
    private static final String FACET_EJB = "jst.ejb"; //$NON-NLS-1$
    private static final String FACET_UTILITY = "jst.utility"; //$NON-NLS-1$
    /**
     * Compared against a reference's runtime path after it is made absolute and stripped of a
     * trailing slash, so "WEB-INF/lib", "/WEB-INF/lib" and "/WEB-INF/lib/" all match.
     */
    private static final IPath WEB_INF_LIB = new Path( "/WEB-INF/lib" ); //$NON-NLS-1$

    private WtpProjectUtil()
    {
    }

    public static boolean isEarProject( final IProject project )
    {
        return hasProjectFacet( project, FACET_EAR );
    }

    public static boolean isDynamicWebProject( final IProject project )
    {
        return hasProjectFacet( project, FACET_WEB );
    }

    public static boolean isEJBProject( final IProject project )
    {
        return hasProjectFacet( project, FACET_EJB );
    }

    public static boolean isUtilityProject( final IProject project )
    {
        return hasProjectFacet( project, FACET_UTILITY );
    }

    /**
     * True for an open project with the Java nature.
     */
    public static boolean isJavaProject( final IProject project )
    {
        try
        {
            // The null and isOpen checks come first because hasNature throws CoreException for a
            // project that is missing or closed; the catch turns any remaining failure into false.
            return project != null && project.isOpen() && project.hasNature( JavaCore.NATURE_ID );
        }
        catch( CoreException e )
        {
            return false;
        }
    }

    /**
     * True if the facet is installed on the project; false for projects that are not faceted.
     */
    public static boolean hasProjectFacet( final IProject project,
                                           final IProjectFacet facet )
    {
        final IFacetedProject fproj = getFacetedProject( project );
        // The facet is null-checked here because callers of this public overload may pass null.
        return fproj != null && facet != null && fproj.hasProjectFacet( facet );
    }

    private static boolean hasProjectFacet( final IProject project,
                                            final String facetId )
    {
        // The id is checked before getProjectFacet is called, so an unknown id ends in false
        // rather than in a lookup of an undefined facet.
        if( ! ProjectFacetsManager.isProjectFacetDefined( facetId ) )
        {
            return false;
        }

        return hasProjectFacet( project, ProjectFacetsManager.getProjectFacet( facetId ) );
    }

    private static IFacetedProject getFacetedProject( final IProject project )
    {
        // isAccessible is false for closed or missing projects; ProjectFacetsManager.create also
        // gives null for a project that is not faceted, so null means "no facets" to every caller.
        if( project == null || ! project.isAccessible() )
        {
            return null;
        }

        try
        {
            return ProjectFacetsManager.create( project );
        }
        catch( CoreException e )
        {
            return null;
        }
    }

    /**
     * The projects that are modules of the EAR (its component references to workspace
     * projects).
     */
    public static Set<IProject> findProjectsReferencedByEar( final IProject ear )
    {
        // Insertion order follows the EAR's reference order, and a project referenced twice
        // appears once.
        final Set<IProject> result = new LinkedHashSet<IProject>();

        // isEarProject also yields false for a null or closed project, so the empty set is
        // returned for those too.
        if( ! isEarProject( ear ) )
        {
            return result;
        }

        // createComponent can return null, for example for a project without component metadata;
        // then the empty set is returned.
        final IVirtualComponent component = ComponentCore.createComponent( ear );

        if( component != null )
        {
            for( IVirtualReference ref : component.getReferences() )
            {
                final IProject refProject = getProject( ref );

                // An EAR that references itself is not listed as its own module.
                if( refProject != null && ! refProject.equals( ear ) )
                {
                    result.add( refProject );
                }
            }
        }

        return result;
    }

    /**
     * Binary references such as archives give null, so only workspace projects are counted as
     * modules.
     */
    private static IProject getProject( final IVirtualReference ref )
    {
        final IVirtualComponent refComponent = ref.getReferencedComponent();

        if( refComponent == null || refComponent.isBinary() )
        {
            return null;
        }

        return refComponent.getProject();
    }

    /**
     * The first EAR project in the workspace that has the project as a module, or null.
     */
    public static IProject findReferencingEarProject( final IProject project )
    {
        final Set<IProject> ears = findReferencingEarProjects( project );
        // "First" is the first EAR found in the workspace's project array order, since the set
        // keeps insertion order.
        return ears.isEmpty() ? null : ears.iterator().next();
    }

    /**
     * All EAR projects in the workspace that have the project as a module.
     */
    public static Set<IProject> findReferencingEarProjects( final IProject project )
    {
        final Set<IProject> result = new LinkedHashSet<IProject>();

        // Each call walks the references of every EAR in the workspace, so its cost grows with the
        // number of EARs.
        for( IProject pj : ResourcesPlugin.getWorkspace().getRoot().getProjects() )
        {
            // A project that is not open or not faceted is never found, because
            // findProjectsReferencedByEar gives an empty set for such an EAR.
            if( isEarProject( pj ) && findProjectsReferencedByEar( pj ).contains( project ) )
            {
                result.add( pj );
            }
        }

        return result;
    }

    /**
     * All dynamic web projects in the workspace.
     */
    public static Iterable<IProject> findDynamicWebProjects()
    {
        final Set<IProject> result = new LinkedHashSet<IProject>();

        for( IProject pj : ResourcesPlugin.getWorkspace().getRoot().getProjects() )
        {
            if( isDynamicWebProject( pj ) )
            {
                result.add( pj );
            }
        }

        return result;
    }

    /**
     * The workspace projects that the web application references as components.
     * 
     * @param webProject the web project
     * @param recursive also follow the references of the referenced projects
     * @param webInfLibOnly only references packaged in <code>/WEB-INF/lib</code>
     */
    public static Collection<IProject> findProjectsReferencedByWebApp( final IProject webProject,
                                                                       final boolean recursive,
                                                                       final boolean webInfLibOnly )
    {
        final Set<IProject> result = new LinkedHashSet<IProject>();

        if( isDynamicWebProject( webProject ) )
        {
            // The result set is shared by all recursive calls; it both collects projects and marks
            // which have been visited.
            collectReferences( webProject, recursive, webInfLibOnly, result );
        }

        return result;
    }

    private static void collectReferences( final IProject project,
                                           final boolean recursive,
                                           final boolean webInfLibOnly,
                                           final Set<IProject> result )
    {
        final IVirtualComponent component = ComponentCore.createComponent( project );

        if( component == null )
        {
            return;
        }

        for( IVirtualReference ref : component.getReferences() )
        {
            // This filter only applies to the web project's direct references, since the recursive
            // call passes false, so a library's own references are followed whatever their runtime
            // path.
            if( webInfLibOnly && ! isWebInfLibReference( ref ) )
            {
                continue;
            }

            final IProject refProject = getProject( ref );

            // result.add is false for a project already collected, which stops the recursion on
            // cycles: for W referencing A, A referencing B and B referencing A, A and B are added
            // once and the walk ends when B reaches A again.
            if( refProject != null && ! refProject.equals( project ) && result.add( refProject ) && recursive )
            {
                collectReferences( refProject, true, false, result );
            }
        }
    }

    /**
     * True if the EAR's <code>META-INF/application.xml</code> declares the archive as an
     * <code>&lt;ejb&gt;</code> module.
     */
    public static boolean isEjbModule( final IProject ear,
                                       final String archiveName )
    {
        final File appxml = getApplicationXml( ear );

        // A missing descriptor means the archive is not declared as an EJB module.
        if( appxml == null || ! appxml.isFile() )
        {
            return false;
        }

        try
        {
            // Modules are matched by local name, and DomUtil.text trims, so a module holding an
            // ejb element with " foo.jar " matches "foo.jar"; a module without an ejb child gives
            // null and is skipped.
            for( Element module : DomUtil.elements( DomUtil.root( appxml ), "module" ) ) //$NON-NLS-1$
            {
                final String ejb = DomUtil.text( module, "ejb" ); //$NON-NLS-1$

                if( ejb != null && ejb.equals( archiveName ) )
                {
                    return true;
                }
            }
        }
        catch( RuntimeException e )
        {
            // DomUtil.root throws an unchecked exception when the file cannot be read or parsed;
            // that is treated as not declared.
            return false;
        }

        return false;
    }

    /**
     * Looks up application.xml through the component's root folder first, then falls back to
     * EarContent/META-INF/application.xml in the project.
     */
    private static File getApplicationXml( final IProject ear )
    {
        if( ear == null || ! ear.isAccessible() )
        {
            return null;
        }

        IFile file = null;
        final IVirtualComponent component = ComponentCore.createComponent( ear );

        if( component != null )
        {
            final IVirtualFile vfile = component.getRootFolder().getFile( new Path( "META-INF/application.xml" ) ); //$NON-NLS-1$
            // getUnderlyingFile can be null when no workspace folder backs the virtual path.
            file = ( vfile == null ) ? null : vfile.getUnderlyingFile();
        }

        if( file == null || ! file.exists() )
        {
            // The fallback handle may name a file that does not exist; isEjbModule checks isFile
            // before reading it.
            file = ear.getFile( "EarContent/META-INF/application.xml" ); //$NON-NLS-1$
        }

        // getLocation is null for a resource not on the local file system, which gives a null
        // File.
        final IPath location = file.getLocation();
        return ( location == null ) ? null : location.toFile();
    }

    /**
     * True if the component is a workspace project with the EJB facet.
     */
    public static boolean isEjbComponent( final IVirtualComponent component )
    {
        // Binary components are excluded before getProject is used, so only workspace projects
        // with the EJB facet count.
        return component != null && ! component.isBinary() && isEJBProject( component.getProject() );
    }

    /**
     * True if the reference is packaged in <code>/WEB-INF/lib</code>.
     */
    public static boolean isWebInfLibReference( final IVirtualReference ref )
    {
        // A reference with no runtime path is not a WEB-INF/lib reference.
        final IPath runtimePath = ref.getRuntimePath();
        return runtimePath != null && WEB_INF_LIB.equals( runtimePath.makeAbsolute().removeTrailingSeparator() );
    }
}
