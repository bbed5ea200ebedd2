package oracle.eclipse.tools.common.util.jdt;

import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;

/**
 * JDT helpers.
 */
public final class JavaUtil
{
    private JavaUtil()
    {
    }

    /**
     * The Java project of the project, or null when it is not an open Java project.
     */
    public static IJavaProject getJavaProject( final IProject project )
    {
        if( ! JavaProjectUtil.isJavaProject( project ) )
        {
            return null;
        }

        return JavaCore.create( project );
    }
}
