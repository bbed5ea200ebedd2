/*
 * Manages Java classpath container entries that stand for shared libraries, and converts between
 * such entries and library references. A container path has the form
 * CONTAINER_ID/name/(allow-newer|exact)/specVersion/implVersion, with the version segments
 * optional; convertLibraryRefToPath and convertPathToLibraryRef translate in each direction.
 * Entries whose first segment is the legacy id are also recognised, so the classpath checks and
 * removal find them too. Each overload taking an IProject skips projects that are not Java
 * projects and delegates to its IJavaProject counterpart.
 */
package oracle.eclipse.tools.weblogic.j2eelib;

import oracle.eclipse.tools.util.JavaProjectUtil;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;

public final class SharedLibraryContainer
{
    public static final String CONTAINER_ID = "oracle.eclipse.tools.weblogic.lib.shared";
    
    public static final String LEGACY_CONTAINER_ID = "com.bea.workshop.wls.j2eelib";
    
    /**
     * Only the first path segment is checked, so a path holding just the container id also counts,
     * even though the name checks elsewhere need a second segment.
     */
    public static boolean isSharedLibraryContainer( IClasspathEntry cpe )
    {
        IPath path = cpe.getPath();
        
        if( path.segmentCount() > 0 )
        {
            String firstSegment = path.segment( 0 );
            
            if( firstSegment.equals( SharedLibraryContainer.CONTAINER_ID ) || firstSegment.equals( SharedLibraryContainer.LEGACY_CONTAINER_ID ) )
            {
                return true;
            }
        }
        
        return false;
    }
    
    public static boolean isOnClasspath( final IProject project,
                                         final String libraryName )
    
        throws CoreException
        
    {
        if( JavaProjectUtil.isJavaProject( project ) )
        {
            return isOnClasspath( JavaCore.create( project ), libraryName );
        }
        
        return false;
    }
    
    /**
     * Matches by library name alone, in the second segment; the mode and version segments are
     * ignored, so any version of the named library counts as present.
     */
    public static boolean isOnClasspath( final IJavaProject project,
                                         final String libraryName )
    
        throws CoreException
        
    {
        for( IClasspathEntry cpe : project.getRawClasspath() )
        {
            if( isSharedLibraryContainer( cpe ) )
            {
                final IPath path = cpe.getPath();
                
                if( path.segmentCount() >= 2 && path.segment( 1 ).equals( libraryName ) )
                {
                    return true;
                }
            }
        }
        
        return false;
    }
    
    public static void addToClasspath( final IProject project,
                                       final LibraryModuleRef ref )

        throws CoreException
        
    {
        if( JavaProjectUtil.isJavaProject( project ) )
        {
            addToClasspath( JavaCore.create( project ), ref );
        }
    }
    
    public static void addToClasspath( final IJavaProject project,
                                       final LibraryModuleRef ref )
    
        throws CoreException
        
    {
        // Because of the name-only check, a reference to a library already on the classpath under
        // another version adds nothing, and the existing entry is kept.
        if( ! isOnClasspath( project, ref.getName() ) )
        {
            // The raw classpath is copied into an array one slot larger, with the new container
            // appended last, then written back as a whole; a null progress monitor is passed.
            final IClasspathEntry[] oldcp = project.getRawClasspath();
            final IClasspathEntry[] newcp = new IClasspathEntry[ oldcp.length + 1 ];
            
            System.arraycopy( oldcp, 0, newcp, 0, oldcp.length );
            
            IPath path = convertLibraryRefToPath( ref );
            
            newcp[ newcp.length - 1 ] = JavaCore.newContainerEntry( path );
            
            project.setRawClasspath( newcp, null );
        }
    }
    
    public static void removeFromClasspath( final IProject project, final String libraryName )
    
        throws CoreException
        
    {
        if( JavaProjectUtil.isJavaProject( project ) )
        {
            removeFromClasspath( JavaCore.create( project ), libraryName );
        }
    }
    
    /**
     * Removes only the first entry whose second segment equals libraryName; a project without such
     * an entry is left untouched.
     */
    public static void removeFromClasspath( final IJavaProject project, final String libraryName )
    
        throws CoreException
        
    {
        final IClasspathEntry[] oldcp = project.getRawClasspath();
        
        for( int i = 0; i < oldcp.length; i++ )
        {
            IClasspathEntry cpe = oldcp[ i ];
            
            if( isSharedLibraryContainer( cpe ) )
            {
                final IPath path = cpe.getPath();
                
                if( path.segmentCount() >= 2 && path.segment( 1 ).equals( libraryName ) )
                {
                    final IClasspathEntry[] newcp = new IClasspathEntry[ oldcp.length - 1 ];
                    
                    System.arraycopy( oldcp, 0, newcp, 0, i );
                    // Shifts the entries after index i down by one. Example: with 4 entries and a
                    // match at i = 1, the first copy takes entry 0 and this one copies entries 2
                    // and 3 into slots 1 and 2.
                    System.arraycopy( oldcp, i + 1, newcp, i, oldcp.length - i - 1 );
                    
                    project.setRawClasspath( newcp, null );
                    // The classpath was just replaced, so scanning oldcp further would act on a
                    // stale array.
                    break;
                }
            }
        }
    }
    

    
    /**
     * Example: a ref named mylib with newer versions not allowed, specification version 1.0 and
     * implementation version 1.0.3 yields
     * oracle.eclipse.tools.weblogic.lib.shared/mylib/exact/1.0/1.0.3. Version segments use
     * Version.toString, which returns the string the version was built from.
     */
    public static IPath convertLibraryRefToPath( final LibraryModuleRef ref )
    {
        IPath path = new Path( CONTAINER_ID );
        
        path = path.append( ref.getName() );
        
        if( ref.getAllowNewerVersions() )
        {
            path = path.append( "allow-newer" );
        }
        else
        {
            path = path.append( "exact" );
        }
        
        final Version specVersion = ref.getSpecificationVersion();
        
        if( specVersion != null )
        {
            path = path.append(specVersion.toString());
        }
        
        final Version implVersion = ref.getImplementationVersion();
        
        // The reverse conversion reads the implementation version only from the fifth segment, so
        // it is written only when a specification version precedes it.
        if( specVersion != null && implVersion != null )
        {
            path = path.append(implVersion.toString());
        }
        
        return path;
    }
    
    /**
     * Accepts two to five segments and throws IllegalArgumentException carrying the portable path
     * string for any other count. The first segment is not examined, so legacy container paths
     * convert too. Any third segment other than exact, including a missing one, means newer
     * versions are allowed. Example: .../mylib/allow-newer/2 gives name mylib, newer versions
     * allowed, specification version 2 and no implementation version.
     */
    public static LibraryModuleRef convertPathToLibraryRef( final IPath path )
    {
        final int segments = path.segmentCount();
        
        String name = null;
        Version specVersion = null;
        Version implVersion = null;
        boolean allowNewerVersions = true;
        
        if( segments < 2 || segments > 5 )
        {
            throw new IllegalArgumentException( path.toPortableString() );
        }
        
        // Always true after the range check above.
        if( segments >= 2 )
        {
            name = path.segment( 1 );
        }
        
        if( segments >= 3 && path.segment( 2 ).equals( "exact" ) )
        {
            allowNewerVersions = false;
        }

        if( segments >= 4 )
        {
            specVersion = new Version( path.segment( 3 ) );
        }

        if( segments == 5 )
        {
            implVersion = new Version( path.segment( 4 ) );
        }

        return new LibraryModuleRef( name, specVersion, implVersion, allowNewerVersions );
    }
}
