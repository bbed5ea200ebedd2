/* Stand-in for Eclipse WTP (org.eclipse.jst.common.internal.modulecore): a classpath container referenced as a component (handle module:/classpath/con/<path>). */
package org.eclipse.jst.common.internal.modulecore;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathContainer;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.wst.common.componentcore.internal.ComponentCorePlugin;
import org.eclipse.wst.common.componentcore.internal.resources.VirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualReference;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;

public class ClasspathContainerVirtualComponent extends VirtualComponent
{
    public static final String CLASSPATH_CON = "con"; //$NON-NLS-1$

    private final String containerPath;
    private final IVirtualComponent referencingComponent;

    public ClasspathContainerVirtualComponent( final IProject project, final IVirtualComponent referencingComponent,
                                               final String containerPath )
    {
        super( project, Path.ROOT );
        this.containerPath = containerPath;
        this.referencingComponent = referencingComponent;
    }

    public String getClasspathContainerPath()
    {
        return this.containerPath;
    }

    public IVirtualComponent getReferencingComponent()
    {
        return this.referencingComponent;
    }

    /** The container as JDT resolves it for the project, or null. */
    public IClasspathContainer getClasspathContainer()
    {
        try
        {
            final IPath path = new Path( this.containerPath );
            return JavaCore.getClasspathContainer( path, JavaCore.create( getProject() ) );
        }
        catch( JavaModelException e )
        {
            ComponentCorePlugin.log( e );
            return null;
        }
    }

    @Override
    public String getName()
    {
        return CLASSPATH_CON + "/" + this.containerPath; //$NON-NLS-1$
    }

    @Override
    public boolean isBinary()
    {
        return true;
    }

    @Override
    public IVirtualReference[] getReferences()
    {
        return new IVirtualReference[ 0 ];
    }

    @Override
    public boolean equals( final Object obj )
    {
        return obj instanceof ClasspathContainerVirtualComponent
               && ( (ClasspathContainerVirtualComponent) obj ).containerPath.equals( this.containerPath );
    }

    @Override
    public int hashCode()
    {
        return this.containerPath.hashCode();
    }

    @Override
    public String getDeployedName()
    {
        return this.containerPath;
    }

    @Override
    public boolean exists()
    {
        return getClasspathContainer() != null;
    }
}
