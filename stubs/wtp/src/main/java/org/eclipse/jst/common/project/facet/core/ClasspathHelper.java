/* Stand-in for Eclipse WTP (org.eclipse.jst.common.project.facet.core): adds to a Java project the classpath entries that its primary runtime's components give for a facet, and removes them again; which facet owns an entry is kept in the project preferences. */
package org.eclipse.jst.common.project.facet.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ProjectScope;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponent;
import org.osgi.service.prefs.BackingStoreException;

public final class ClasspathHelper
{
    private static final String PLUGIN_ID = "org.eclipse.jst.common.project.facet.core"; //$NON-NLS-1$
    private static final String OWNERS_PREFIX = "classpath.helper/"; //$NON-NLS-1$

    private ClasspathHelper()
    {
    }

    /** The entries the components of the runtime give for the facet version. */
    public static List<IClasspathEntry> getClasspathEntries( final IRuntime runtime, final IProjectFacetVersion fv )
    {
        final List<IClasspathEntry> res = new ArrayList<>();

        if( runtime != null )
        {
            for( IRuntimeComponent rc : runtime.getRuntimeComponents() )
            {
                final IClasspathProvider cp = rc.getAdapter( IClasspathProvider.class );

                if( cp != null )
                {
                    final List<?> entries = cp.getClasspathEntries( fv );

                    if( entries != null )
                    {
                        for( Object e : entries )
                        {
                            res.add( (IClasspathEntry) e );
                        }
                    }
                }
            }
        }

        return res;
    }

    /**
     * Adds the entries of the project's primary runtime for the facet version to the raw classpath
     * and records the facet as their owner. False when the project is not a Java project or has no
     * primary runtime.
     */
    public static boolean addClasspathEntries( final IProject project, final IProjectFacetVersion fv )
        throws CoreException
    {
        final IFacetedProject fproj = ProjectFacetsManager.create( project );

        if( fproj == null || fproj.getPrimaryRuntime() == null || !project.hasNature( JavaCore.NATURE_ID ) )
        {
            return false;
        }

        final IJavaProject jproj = JavaCore.create( project );
        final List<IClasspathEntry> raw = new ArrayList<>( Arrays.asList( jproj.getRawClasspath() ) );
        final String owner = fv.getProjectFacet().getId();
        boolean changed = false;

        for( IClasspathEntry e : getClasspathEntries( fproj.getPrimaryRuntime(), fv ) )
        {
            if( !contains( raw, e ) )
            {
                raw.add( e );
                changed = true;
            }

            final Set<String> owners = owners( project, e );
            owners.add( owner );
            setOwners( project, e, owners );
        }

        if( changed )
        {
            jproj.setRawClasspath( raw.toArray( new IClasspathEntry[ 0 ] ), null );
        }

        flush( project );
        return true;
    }

    /** Removes the entries owned by the facet and by no other facet. */
    public static void removeClasspathEntries( final IProject project, final IProjectFacetVersion fv )
        throws CoreException
    {
        if( !project.hasNature( JavaCore.NATURE_ID ) )
        {
            return;
        }

        final IJavaProject jproj = JavaCore.create( project );
        final List<IClasspathEntry> raw = new ArrayList<>( Arrays.asList( jproj.getRawClasspath() ) );
        final String owner = fv.getProjectFacet().getId();
        boolean changed = false;

        for( IClasspathEntry e : new ArrayList<>( raw ) )
        {
            final Set<String> owners = owners( project, e );

            if( owners.remove( owner ) )
            {
                setOwners( project, e, owners );

                if( owners.isEmpty() )
                {
                    raw.remove( e );
                    changed = true;
                }
            }
        }

        if( changed )
        {
            jproj.setRawClasspath( raw.toArray( new IClasspathEntry[ 0 ] ), null );
        }

        flush( project );
    }

    private static boolean contains( final List<IClasspathEntry> raw, final IClasspathEntry e )
    {
        for( IClasspathEntry x : raw )
        {
            if( x.getEntryKind() == e.getEntryKind() && x.getPath().equals( e.getPath() ) )
            {
                return true;
            }
        }

        return false;
    }

    private static IEclipsePreferences prefs( final IProject project )
    {
        return new ProjectScope( project ).getNode( PLUGIN_ID );
    }

    private static Set<String> owners( final IProject project, final IClasspathEntry e )
    {
        final Set<String> res = new LinkedHashSet<>();
        final String v = prefs( project ).get( OWNERS_PREFIX + e.getPath().toPortableString(), "" ); //$NON-NLS-1$

        for( String s : v.split( "," ) ) //$NON-NLS-1$
        {
            if( s.length() > 0 )
            {
                res.add( s );
            }
        }

        return res;
    }

    private static void setOwners( final IProject project, final IClasspathEntry e, final Set<String> owners )
    {
        final String key = OWNERS_PREFIX + e.getPath().toPortableString();

        if( owners.isEmpty() )
        {
            prefs( project ).remove( key );
        }
        else
        {
            prefs( project ).put( key, String.join( ",", owners ) ); //$NON-NLS-1$
        }
    }

    private static void flush( final IProject project ) throws CoreException
    {
        try
        {
            prefs( project ).flush();
        }
        catch( BackingStoreException e )
        {
            throw new CoreException( new Status( IStatus.ERROR, PLUGIN_ID, e.getMessage(), e ) );
        }
    }
}
