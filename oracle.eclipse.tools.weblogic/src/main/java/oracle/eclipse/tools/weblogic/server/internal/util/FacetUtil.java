/*
 * Answers whether the Eclipse project behind a server module carries a given project facet, and
 * picks an archive extension for a project from its facets. Each single-facet method hands one
 * fixed facet to hasProjectFacet, which resolves the module's project to a faceted project and
 * asks it. getResourceExtension does the same resolution on an IProject and tests facets in a
 * fixed order. The facet handles are static fields set once when the class loads and shared by
 * every method; nothing else is stored or changed.
 */
package oracle.eclipse.tools.weblogic.server.internal.util;

import oracle.eclipse.tools.weblogic.facets.WlsEarFacet;
import oracle.eclipse.tools.weblogic.facets.WlsGarFacet;
import oracle.eclipse.tools.weblogic.facets.WlsWebFacet;
import oracle.eclipse.tools.weblogic.server.CorePlugin;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.IProjectFacet;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.server.core.IModule;

/**
 * Facet checks for server modules and projects.
 */
public class FacetUtil {

	/**
	 * Resolved by id from ProjectFacetsManager at class initialization, so the has*Facet methods
	 * and getResourceExtension compare against the same shared handles rather than looking facets
	 * up on each call.
	 */
	public static final IProjectFacet FACET_JST_EAR = ProjectFacetsManager.getProjectFacet( "jst.ear" ); //$NON-NLS-1$
	public static final IProjectFacet FACET_JST_WEB = ProjectFacetsManager.getProjectFacet( "jst.web" ); //$NON-NLS-1$
	public static final IProjectFacet FACET_JST_UTE = ProjectFacetsManager.getProjectFacet( "jst.utility" ); //$NON-NLS-1$
	public static final IProjectFacet FACET_JST_RAR = ProjectFacetsManager.getProjectFacet( "jst.connector" ); //$NON-NLS-1$
	public static final IProjectFacet FACET_JST_EJB = ProjectFacetsManager.getProjectFacet( "jst.ejb" ); //$NON-NLS-1$

	public static final IProjectFacet FACET_JST_WEBFRAGMENT = ProjectFacetsManager.getProjectFacet( "jst.webfragment" ); //$NON-NLS-1$

	public static final CorePlugin.LevelLog LOG = CorePlugin.getLevelLog();

	/**
	 * A null module, a module without a project, a project that is not faceted, or a CoreException
	 * all count as "no facet".
	 */
	public static final boolean hasProjectFacet( IModule module, IProjectFacet facet ) {
		try {
			if( module == null ) {
				return false;
			}
			if( module.getProject() == null ) {
				return false;
			}
			IFacetedProject facetProject = ProjectFacetsManager.create( module.getProject() );
			if( facetProject == null ) {
				return false;
			}
			return facetProject.hasProjectFacet( facet );
		}
		catch( CoreException e ) {
			return false;
		}
	}

	public static final boolean hasEarFacet( IModule module ) {
		return hasProjectFacet( module, FACET_JST_EAR );
	}

	/**
	 * The WebLogic-specific checks take their facets from the facet classes, not from the jst
	 * constants above, but go through the same null and exception handling.
	 */
	public static final boolean hasWebLogicEarFacet( IModule module ) {
		return hasProjectFacet( module, WlsEarFacet.FACET );
	}

	public static final boolean hasWebFacet( IModule module ) {
		return hasProjectFacet( module, FACET_JST_WEB );
	}

	public static final boolean hasWebfragmentFacet( IModule module ) {
		return hasProjectFacet( module, FACET_JST_WEBFRAGMENT );
	}

	public static final boolean hasWebLogicGarFacet( IModule module ) {
		return hasProjectFacet( module, WlsGarFacet.FACET );
	}

	public static final boolean hasWebLogicWebFacet( IModule module ) {
		return hasProjectFacet( module, WlsWebFacet.FACET );
	}

	public static final boolean hasEjbFacet( IModule module ) {
		return hasProjectFacet( module, FACET_JST_EJB );
	}

	public static final boolean hasUtilityFacet( IModule module ) {
		return hasProjectFacet( module, FACET_JST_UTE );
	}

	public static final boolean hasConnectorFacet( IModule module ) {
		return hasProjectFacet( module, FACET_JST_RAR );
	}

	/**
	 * Order matters here. A project with both the web and ear facets gets ".war", since the checks
	 * run web, ejb, connector, gar, then ear.
	 */
	public static final String getResourceExtension( IProject module ) {
		// A null project, an unfaceted one, one with none of the tested facets, and a
		// CoreException all end in ".jar".
		if( module == null ) {
			return ".jar"; //$NON-NLS-1$
		}
		try {
			IFacetedProject facetProject = ProjectFacetsManager.create( module );		
			if( facetProject == null ) {
				return ".jar"; //$NON-NLS-1$
			}
			if( facetProject.hasProjectFacet( FACET_JST_WEB ) ) {
				return ".war"; //$NON-NLS-1$
			}
			else if( facetProject.hasProjectFacet( FACET_JST_EJB ) ) {
				return ".jar"; //$NON-NLS-1$
			}
			else if( facetProject.hasProjectFacet( FACET_JST_RAR ) ) {
				return ".rar"; //$NON-NLS-1$
			}
			else if( facetProject.hasProjectFacet( WlsGarFacet.FACET ) ) {
				return ".gar"; //$NON-NLS-1$
			}
			else if( !facetProject.hasProjectFacet( FACET_JST_EAR ) ) {
				return ".jar"; 
			}
			else {
				return ".ear"; 
			}
		}
		catch( CoreException ce ) {
			// On failure the status is logged and ".jar" is used.
			CorePlugin.getLevelLog().log( ce.getStatus() );
			
			return ".jar"; //$NON-NLS-1$
		}
	}
}
