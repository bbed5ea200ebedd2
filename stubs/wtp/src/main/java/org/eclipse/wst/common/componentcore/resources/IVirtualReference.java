/* Stand-in for Eclipse WTP (org.eclipse.wst.common.componentcore.resources): a reference from one component to another, placed at a runtime path. */
package org.eclipse.wst.common.componentcore.resources;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IVirtualReference
{
    int DEPENDENCY_TYPE_USES = 0;
    int DEPENDENCY_TYPE_CONSUMES = 1;

    IVirtualComponent getEnclosingComponent();
    IVirtualComponent getReferencedComponent();
    IPath getRuntimePath();
    void setRuntimePath( IPath path );
    String getArchiveName();
    void setArchiveName( String name );
    int getDependencyType();
    void setDependencyType( int type );
    boolean isDerived();
    boolean exists();
    void create( int updateFlags, IProgressMonitor monitor );
}
