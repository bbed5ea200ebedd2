/*
 * JDT initializer for the application libraries container: for each container path a Java
 * project's classpath refers to, it builds a container for that path and project and installs it.
 */
package oracle.eclipse.tools.weblogic.applib.internal;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jst.common.jdt.internal.classpath.FlexibleProjectContainerInitializer;

public final class AppLibrariesContainerInitializer

    extends FlexibleProjectContainerInitializer
    
{
    public void initialize( final IPath path,
                            final IJavaProject jproj )
    
        throws CoreException
        
    {
        new AppLibrariesContainerImpl( path, jproj ).install();
    }
}
