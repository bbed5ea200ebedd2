/* Stand-in for Eclipse WTP (org.eclipse.jst.common.jdt.internal.classpath): base of the initializers of flexible-project containers. */
package org.eclipse.jst.common.jdt.internal.classpath;

import org.eclipse.core.runtime.IPath;
import org.eclipse.jdt.core.ClasspathContainerInitializer;
import org.eclipse.jdt.core.IJavaProject;

public abstract class FlexibleProjectContainerInitializer extends ClasspathContainerInitializer
{
    @Override
    public boolean canUpdateClasspathContainer( final IPath containerPath, final IJavaProject project )
    {
        return false;
    }

    /** One comparison id per container path, so JDT treats containers of different EARs apart. */
    @Override
    public Object getComparisonID( final IPath containerPath, final IJavaProject project )
    {
        return containerPath;
    }
}
