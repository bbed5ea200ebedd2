/* Stand-in for Eclipse WTP (org.eclipse.wst.common.project.facet.core): the facets, groups and faceted projects. */
package org.eclipse.wst.common.project.facet.core;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.common.project.facet.core.internal.FacetCore;
import org.eclipse.wst.common.project.facet.core.internal.FacetedProject;
import org.eclipse.wst.common.project.facet.core.internal.FacetedProjectNature;
import org.eclipse.wst.common.project.facet.core.internal.Group;
import org.eclipse.wst.common.project.facet.core.internal.ProjectFacet;
import org.eclipse.wst.common.project.facet.core.internal.ProjectFacetVersion;

public final class ProjectFacetsManager
{
    private static final Map<String, FacetedProject> PROJECTS = new HashMap<>();

    private ProjectFacetsManager()
    {
    }

    public static Set<IProjectFacet> getProjectFacets()
    {
        return new LinkedHashSet<IProjectFacet>( FacetCore.registry().facets.values() );
    }

    public static boolean isProjectFacetDefined( final String id )
    {
        return FacetCore.registry().facets.containsKey( id );
    }

    public static IProjectFacet getProjectFacet( final String id )
    {
        final ProjectFacet f = FacetCore.registry().facets.get( id );

        if( f == null )
        {
            throw new IllegalArgumentException( "Project facet " + id + " is not defined" ); //$NON-NLS-1$ //$NON-NLS-2$
        }

        return f;
    }

    public static Set<IGroup> getGroups()
    {
        return new LinkedHashSet<IGroup>( FacetCore.registry().groups.values() );
    }

    public static boolean isGroupDefined( final String id )
    {
        return FacetCore.registry().groups.containsKey( id );
    }

    public static IGroup getGroup( final String id )
    {
        final Group g = FacetCore.registry().groups.get( id );

        if( g == null )
        {
            throw new IllegalArgumentException( "Group " + id + " is not defined" ); //$NON-NLS-1$ //$NON-NLS-2$
        }

        return g;
    }

    /**
     * A project is faceted when it has the faceted project nature or its facet metadata file.
     */
    public static boolean isProjectFaceted( final IProject project )
    {
        if( project == null || !project.isAccessible() )
        {
            return false;
        }

        try
        {
            if( project.hasNature( FacetedProjectNature.NATURE_ID ) )
            {
                return true;
            }
        }
        catch( CoreException e )
        {
            // fall through to the file check
        }

        return project.getFile( FacetedProject.METADATA_FILE ).getLocation() != null
               && project.getFile( FacetedProject.METADATA_FILE ).getLocation().toFile().isFile();
    }

    /**
     * The faceted project of a project, or null when the project is not faceted.
     */
    public static IFacetedProject create( final IProject project ) throws CoreException
    {
        if( !isProjectFaceted( project ) )
        {
            return null;
        }

        synchronized( PROJECTS )
        {
            FacetedProject fp = PROJECTS.get( project.getName() );

            if( fp == null || !fp.getProject().equals( project ) )
            {
                fp = new FacetedProject( project );
                PROJECTS.put( project.getName(), fp );
            }

            fp.refresh();
            return fp;
        }
    }

    /**
     * As create(project); with convertIfNecessary, a project that is not faceted yet gets the
     * faceted project nature and an empty metadata file.
     */
    public static IFacetedProject create( final IProject project, final boolean convertIfNecessary,
                                          final IProgressMonitor monitor )
        throws CoreException
    {
        if( project == null || !project.isAccessible() )
        {
            return null;
        }

        if( convertIfNecessary && !project.hasNature( FacetedProjectNature.NATURE_ID ) )
        {
            final IProjectDescription desc = project.getDescription();
            final String[] natures = desc.getNatureIds();
            final String[] res = new String[ natures.length + 1 ];
            System.arraycopy( natures, 0, res, 0, natures.length );
            res[ natures.length ] = FacetedProjectNature.NATURE_ID;
            desc.setNatureIds( res );
            project.setDescription( desc, monitor );
        }

        final IFacetedProject fp = create( project );

        if( fp != null && convertIfNecessary && !( (FacetedProject) fp ).metadataFile().exists() )
        {
            fp.setFixedProjectFacets( fp.getFixedProjectFacets() );
        }

        return fp;
    }

    public static IFacetedProject create( final String name, final IPath location, final IProgressMonitor monitor )
        throws CoreException
    {
        final IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject( name );

        if( !project.exists() )
        {
            final IProjectDescription desc = ResourcesPlugin.getWorkspace().newProjectDescription( name );
            desc.setLocation( location );
            project.create( desc, monitor );
        }

        if( !project.isOpen() )
        {
            project.open( monitor );
        }

        return create( project, true, monitor );
    }

    /**
     * Checks a set of actions against the facets already there: an install of an installed facet,
     * an uninstall or version change of a facet that is not installed, two actions on one facet,
     * conflicting facets and facets whose required facets are missing are errors.
     */
    public static IStatus check( final Set<IProjectFacetVersion> base, final Set<IFacetedProject.Action> actions )
    {
        final MultiStatus res = new MultiStatus( FacetCore.PLUGIN_ID, 0, "", null ); //$NON-NLS-1$
        final Map<IProjectFacet, IProjectFacetVersion> after = new HashMap<>();
        final Set<IProjectFacet> touched = new LinkedHashSet<>();

        for( IProjectFacetVersion fv : base )
        {
            after.put( fv.getProjectFacet(), fv );
        }

        for( IFacetedProject.Action a : actions )
        {
            final IProjectFacetVersion fv = a.getProjectFacetVersion();
            final IProjectFacet f = fv.getProjectFacet();
            final boolean installed = base.stream().anyMatch( x -> x.getProjectFacet() == f );

            if( !touched.add( f ) )
            {
                res.add( error( "More than one action on facet " + f.getId() ) ); //$NON-NLS-1$
            }

            if( a.getType() == IFacetedProject.Action.Type.INSTALL )
            {
                if( installed )
                {
                    res.add( error( "Facet " + f.getId() + " is already installed" ) ); //$NON-NLS-1$ //$NON-NLS-2$
                }

                after.put( f, fv );
            }
            else if( a.getType() == IFacetedProject.Action.Type.UNINSTALL )
            {
                if( !installed )
                {
                    res.add( error( "Facet " + f.getId() + " is not installed" ) ); //$NON-NLS-1$ //$NON-NLS-2$
                }

                after.remove( f );
            }
            else
            {
                if( !installed )
                {
                    res.add( error( "Facet " + f.getId() + " is not installed" ) ); //$NON-NLS-1$ //$NON-NLS-2$
                }

                after.put( f, fv );
            }
        }

        for( IProjectFacetVersion x : after.values() )
        {
            for( IProjectFacetVersion y : after.values() )
            {
                if( x != y && x.conflictsWith( y ) && x.getProjectFacet().getId().compareTo( y.getProjectFacet().getId() ) < 0 )
                {
                    res.add( error( x + " conflicts with " + y ) ); //$NON-NLS-1$
                }
            }

            final String missing = ( (ProjectFacetVersion) x ).missingRequirement( after.values() );

            if( missing != null )
            {
                res.add( error( x + " requires " + missing ) ); //$NON-NLS-1$
            }
        }

        return res.isOK() ? Status.OK_STATUS : res;
    }

    private static IStatus error( final String msg )
    {
        return new Status( IStatus.ERROR, FacetCore.PLUGIN_ID, msg );
    }
}
