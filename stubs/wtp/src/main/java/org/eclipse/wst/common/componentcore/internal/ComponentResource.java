/* Stand-in for Eclipse WTP (org.eclipse.wst.common.componentcore): a wb-resource mapping (source path to runtime path) of a component. */
package org.eclipse.wst.common.componentcore.internal;

import org.eclipse.core.runtime.IPath;

public final class ComponentResource
{
    private IPath sourcePath;
    private IPath runtimePath;
    private String tag;

    public ComponentResource( final IPath sourcePath, final IPath runtimePath, final String tag )
    {
        this.sourcePath = sourcePath;
        this.runtimePath = runtimePath;
        this.tag = tag;
    }

    /** The source path, project-relative and starting with a slash (e.g. /WebContent). */
    public IPath getSourcePath()
    {
        return this.sourcePath;
    }

    public void setSourcePath( final IPath path )
    {
        this.sourcePath = path;
    }

    /** The runtime path in the module (e.g. / or /WEB-INF/classes). */
    public IPath getRuntimePath()
    {
        return this.runtimePath;
    }

    public void setRuntimePath( final IPath path )
    {
        this.runtimePath = path;
    }

    public String getTag()
    {
        return this.tag;
    }

    public void setTag( final String tag )
    {
        this.tag = tag;
    }

    public String toString()
    {
        return this.sourcePath + " -> " + this.runtimePath; //$NON-NLS-1$
    }
}
