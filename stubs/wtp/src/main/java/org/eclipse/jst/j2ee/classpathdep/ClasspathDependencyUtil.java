/* Stand-in for Eclipse WTP (org.eclipse.jst.j2ee.classpathdep): the Java build path entries marked for publishing with the component (attribute org.eclipse.jst.component.dependency). */
package org.eclipse.jst.j2ee.classpathdep;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.IClasspathAttribute;
import org.eclipse.jdt.core.IClasspathContainer;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;

public final class ClasspathDependencyUtil
{
    public static final String CLASSPATH_COMPONENT_DEPENDENCY = "org.eclipse.jst.component.dependency"; //$NON-NLS-1$
    public static final String CLASSPATH_COMPONENT_NON_DEPENDENCY = "org.eclipse.jst.component.nondependency"; //$NON-NLS-1$

    private ClasspathDependencyUtil()
    {
    }

    /** The dependency attribute of a raw entry, or null. */
    public static IClasspathAttribute checkForComponentDependencyAttribute( final IClasspathEntry entry )
    {
        for( IClasspathAttribute a : entry.getExtraAttributes() )
        {
            if( CLASSPATH_COMPONENT_DEPENDENCY.equals( a.getName() ) )
            {
                return a;
            }
        }

        return null;
    }

    /**
     * The resolved entries of the raw entries that carry the dependency attribute (a container
     * gives all its entries), each mapped to that attribute.
     */
    public static Map<IClasspathEntry, IClasspathAttribute> getComponentClasspathDependencies( final IJavaProject javaProject,
                                                                                               final boolean isWebApp )
        throws CoreException
    {
        // The isWebApp argument is never read in this stub. In WTP it selects which runtime paths
        // count as valid for the marked entries.
        final Map<IClasspathEntry, IClasspathAttribute> res = new LinkedHashMap<>();

        if( javaProject == null || !javaProject.exists() )
        {
            return res;
        }

        for( IClasspathEntry raw : javaProject.getRawClasspath() )
        {
            final IClasspathAttribute attr = checkForComponentDependencyAttribute( raw );

            if( attr == null )
            {
                continue;
            }

            if( raw.getEntryKind() == IClasspathEntry.CPE_CONTAINER )
            {
                final IClasspathContainer c = JavaCore.getClasspathContainer( raw.getPath(), javaProject );

                if( c != null )
                {
                    for( IClasspathEntry e : c.getClasspathEntries() )
                    {
                        if( e.getEntryKind() == IClasspathEntry.CPE_LIBRARY )
                        {
                            res.put( e, attr );
                        }
                    }
                }
            }
            else if( raw.getEntryKind() == IClasspathEntry.CPE_VARIABLE )
            {
                final IClasspathEntry e = JavaCore.getResolvedClasspathEntry( raw );

                if( e != null )
                {
                    res.put( e, attr );
                }
            }
            else if( raw.getEntryKind() == IClasspathEntry.CPE_LIBRARY )
            {
                res.put( raw, attr );
            }
        }

        return res;
    }
}
