/*
 * Detects, adds and removes an application-libraries classpath container entry on a Java project's
 * raw classpath. An entry counts as this container when its first path segment equals either the
 * current or the legacy id, but new entries are always created with the current id. The IProject
 * overloads check for a Java project and delegate to the IJavaProject versions; for any other
 * project they return false or do nothing. Each change rewrites the whole raw classpath through
 * setRawClasspath.
 */
package oracle.eclipse.tools.weblogic.applib;

import oracle.eclipse.tools.util.JavaProjectUtil;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;

@SuppressWarnings("nls")
public final class AppLibrariesContainer
{
    public static final String CONTAINER_ID =
        "oracle.eclipse.tools.weblogic.lib.application";

    public static final String LEGACY_CONTAINER_ID =
        "com.bea.workshop.wls.core.AppLibrariesContainer";

    public static boolean isAppLibrariesContainer( IClasspathEntry cpe )
    {
        boolean ret = false;
        IPath path = cpe.getPath();
        // An empty path has no first segment, so it can never match either id.
        if( path.segmentCount() > 0 )
        {
            String firstSegment = path.segment(0);
            if( firstSegment.equals(CONTAINER_ID) ||
                firstSegment.equals(LEGACY_CONTAINER_ID) )
                ret = true;
        }
        return ret;
    }

    public static boolean isOnClasspath( IProject project )
        throws CoreException
    {
        if( JavaProjectUtil.isJavaProject( project ) )
            return isOnClasspath( JavaCore.create( project ) );
        
        return false;
    }

    public static boolean isOnClasspath( IJavaProject project )
        throws CoreException
    {
        IClasspathEntry [] cp = project.getRawClasspath();
        
        for( IClasspathEntry cpe : cp )
        {
            if( isAppLibrariesContainer(cpe))
                return true;
        }
        return false;
    }
    
    public static void addToClasspath( IProject project,
                                       IProject referencedEarProject )
        throws CoreException
    {
        if( JavaProjectUtil.isJavaProject( project ) )
            addToClasspath( JavaCore.create( project ), referencedEarProject );
    }

    public static void addToClasspath( IJavaProject project,
                                       IProject referencedEarProject )
        throws CoreException
    {
        // Both ids count as present here, so a project that already holds the legacy entry does
        // not get a second one.
        if( !isOnClasspath( project ) )
        {
            IClasspathEntry [] oldcp = project.getRawClasspath();
            IClasspathEntry [] newcp =
                new IClasspathEntry[ oldcp.length + 1 ];
            
            System.arraycopy( oldcp, 0, newcp, 0, oldcp.length );
            // The referenced EAR project's name becomes the second segment; for an EAR named
            // "ear1" the path is "oracle.eclipse.tools.weblogic.lib.application/ear1".
            IPath path = new Path( CONTAINER_ID ).append
                ( referencedEarProject.getName() );

            // The new entry goes last, so the existing entries keep their order.
            newcp[newcp.length-1] = JavaCore.newContainerEntry(path);
            project.setRawClasspath( newcp, null );

        }
    }
    
    public static void removeFromClasspath( IProject project )
        throws CoreException
    {
        if( JavaProjectUtil.isJavaProject( project ) )
            removeFromClasspath( JavaCore.create( project ) );
    }
    
    public static void removeFromClasspath( IJavaProject project )
        throws CoreException
    {
        IClasspathEntry [] oldcp = project.getRawClasspath();
        
        for(int i = 0; i < oldcp.length ; i++)
        {
            if( isAppLibrariesContainer( oldcp[i] ) )
            {
                // With three entries and a match at i=1, entries 0 and 2 are copied into a
                // two-slot array.
                IClasspathEntry [] newcp = new IClasspathEntry[oldcp.length-1];
                System.arraycopy( oldcp, 0, newcp, 0, i );
                System.arraycopy( oldcp, i + 1, newcp, i, oldcp.length - i -1);
                project.setRawClasspath( newcp, null );
                // Only the first matching entry is removed; if nothing matches, the classpath is
                // not written.
                return;
            }
        }
    }
}
