package oracle.eclipse.tools.common.util.jdt;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;

/**
 * Java project helpers.
 */
public final class JavaProjectUtil
{
    private JavaProjectUtil()
    {
    }

    /**
     * True when the project is open and has the Java nature.
     */
    public static boolean isJavaProject( final IProject project )
    {
        try
        {
            return project != null && project.isOpen() && project.hasNature( JavaCore.NATURE_ID );
        }
        catch( CoreException e )
        {
            return false;
        }
    }

    /**
     * Replaces the raw classpath entry equal to <code>oldEntry</code> in place and saves the
     * classpath. Nothing changes when there is no such entry.
     */
    public static void replaceClasspathEntry( final IJavaProject project,
                                              final IClasspathEntry oldEntry,
                                              final IClasspathEntry newEntry ) throws CoreException
    {
        final IClasspathEntry[] cp = project.getRawClasspath().clone();
        boolean changed = false;

        for( int i = 0; i < cp.length; i++ )
        {
            if( cp[ i ].equals( oldEntry ) )
            {
                cp[ i ] = newEntry;
                changed = true;
            }
        }

        if( changed )
        {
            project.setRawClasspath( cp, null );
        }
    }
}
