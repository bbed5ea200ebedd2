/* Stand-in for Eclipse WTP (org.eclipse.jst.j2ee.project): the kind of a Java EE project, from its facets. */
package org.eclipse.jst.j2ee.project;

import org.eclipse.core.resources.IProject;
import org.eclipse.wst.common.project.facet.core.FacetedProjectFramework;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.common.project.facet.core.internal.Versions;

public class JavaEEProjectUtilities
{
    public static final String ENTERPRISE_APPLICATION = "jst.ear"; //$NON-NLS-1$
    public static final String APPLICATION_CLIENT = "jst.appclient"; //$NON-NLS-1$
    public static final String EJB = "jst.ejb"; //$NON-NLS-1$
    public static final String DYNAMIC_WEB = "jst.web"; //$NON-NLS-1$
    public static final String UTILITY = "jst.utility"; //$NON-NLS-1$
    public static final String JCA = "jst.connector"; //$NON-NLS-1$
    public static final String WEBFRAGMENT = "jst.webfragment"; //$NON-NLS-1$

    private static final String[] TYPES = { ENTERPRISE_APPLICATION, DYNAMIC_WEB, EJB, APPLICATION_CLIENT, JCA, UTILITY, WEBFRAGMENT };

    protected static boolean hasFacet( final IProject project, final String id )
    {
        try
        {
            return project != null && project.isAccessible() && FacetedProjectFramework.hasProjectFacet( project, id );
        }
        catch( Exception e )
        {
            return false;
        }
    }

    public static boolean isEARProject( final IProject project )
    {
        return hasFacet( project, ENTERPRISE_APPLICATION );
    }

    public static boolean isDynamicWebProject( final IProject project )
    {
        return hasFacet( project, DYNAMIC_WEB );
    }

    public static boolean isEJBProject( final IProject project )
    {
        return hasFacet( project, EJB );
    }

    public static boolean isApplicationClientProject( final IProject project )
    {
        return hasFacet( project, APPLICATION_CLIENT );
    }

    public static boolean isJCAProject( final IProject project )
    {
        return hasFacet( project, JCA );
    }

    public static boolean isUtilityProject( final IProject project )
    {
        return hasFacet( project, UTILITY );
    }

    /** The Java EE facet id of the project (jst.ear, jst.web, ...), or "" when it has none. */
    public static String getJ2EEProjectType( final IProject project )
    {
        for( String t : TYPES )
        {
            if( hasFacet( project, t ) )
            {
                return t;
            }
        }

        return ""; //$NON-NLS-1$
    }

    /** Whether the project's Java EE facet is of Java EE 5 or later (web 2.5, EJB 3.0, EAR 5.0 ...). */
    public static boolean isJEEProject( final IProject project )
    {
        final String type = getJ2EEProjectType( project );

        if( type.length() == 0 || type.equals( UTILITY ) )
        {
            return false;
        }

        if( type.equals( WEBFRAGMENT ) )
        {
            return true;
        }

        try
        {
            final IFacetedProject fp = ProjectFacetsManager.create( project );
            final IProjectFacetVersion fv = fp.getInstalledVersion( ProjectFacetsManager.getProjectFacet( type ) );
            final String min = type.equals( DYNAMIC_WEB ) ? "2.5" : type.equals( EJB ) ? "3.0" : type.equals( JCA ) ? "1.6" : "5.0"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            return fv != null && Versions.compare( fv.getVersionString(), min ) >= 0;
        }
        catch( Exception e )
        {
            return false;
        }
    }
}
