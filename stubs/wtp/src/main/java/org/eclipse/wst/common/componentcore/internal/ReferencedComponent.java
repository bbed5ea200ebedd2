/* Stand-in for Eclipse WTP (org.eclipse.wst.common.componentcore): a dependent-module entry of a component (handle, deploy path, archive name, dependency type). */
package org.eclipse.wst.common.componentcore.internal;

import org.eclipse.core.runtime.IPath;

public final class ReferencedComponent
{
    private String handle;
    private IPath runtimePath;
    private String archiveName;
    private String dependencyType;

    public ReferencedComponent( final String handle, final IPath runtimePath, final String archiveName,
                                final String dependencyType )
    {
        // Unlike WTP's ReferencedComponent, which holds the handle as a URI and the dependency
        // type as a DependencyType enum value, this stub keeps both as plain strings.
        this.handle = handle;
        this.runtimePath = runtimePath;
        this.archiveName = archiveName;
        this.dependencyType = dependencyType;
    }

    /** e.g. module:/resource/util/util or module:/classpath/lib/web/lib/a.jar */
    public String getHandle()
    {
        return this.handle;
    }

    public void setHandle( final String handle )
    {
        this.handle = handle;
    }

    public IPath getRuntimePath()
    {
        return this.runtimePath;
    }

    public void setRuntimePath( final IPath path )
    {
        this.runtimePath = path;
    }

    public String getArchiveName()
    {
        return this.archiveName;
    }

    public void setArchiveName( final String name )
    {
        this.archiveName = name;
    }

    /** "uses" or "consumes" */
    public String getDependencyType()
    {
        return this.dependencyType;
    }

    public void setDependencyType( final String type )
    {
        this.dependencyType = type;
    }
}
