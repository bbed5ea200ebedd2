/* Stand-in for Eclipse WTP (org.eclipse.wst.common.componentcore.resources): a deployable component of a project (or a binary archive). */
package org.eclipse.wst.common.componentcore.resources;

import java.util.Map;
import java.util.Properties;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Declares fewer methods than the WTP interface, which also offers getMetaResources and
 * setMetaProperties.
 */
public interface IVirtualComponent extends IAdaptable
{
    String getName();
    String getDeployedName();
    IProject getProject();
    IVirtualComponent getComponent();
    IVirtualFolder getRootFolder();
    boolean isBinary();
    boolean exists();
    void create( int updateFlags, IProgressMonitor monitor ) throws CoreException;
    Properties getMetaProperties();
    void setMetaProperty( String name, String value );
    IVirtualReference[] getReferences();
    IVirtualReference[] getReferences( Map<String, Object> options );
    IVirtualReference getReference( String aComponentName );
    void setReferences( IVirtualReference[] references );
    void addReferences( IVirtualReference[] references );
    IVirtualComponent[] getReferencingComponents();
}
