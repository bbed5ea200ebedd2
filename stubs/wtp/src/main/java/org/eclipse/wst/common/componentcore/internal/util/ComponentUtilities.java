/* Stand-in for Eclipse WTP (org.eclipse.wst.common.componentcore.internal.util): the context root kept as the context-root property of a component. */
package org.eclipse.wst.common.componentcore.internal.util;

import org.eclipse.core.resources.IProject;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;

public final class ComponentUtilities
{
    public static final String CONTEXT_ROOT = "context-root"; //$NON-NLS-1$

    private ComponentUtilities()
    {
    }

    /** The context-root property of the project's component, or null. */
    public static String getServerContextRoot( final IProject project )
    {
        final IVirtualComponent c = ComponentCore.createComponent( project );
        return c == null ? null : c.getMetaProperties().getProperty( CONTEXT_ROOT );
    }

    public static void setServerContextRoot( final IProject project, final String contextRoot )
    {
        final IVirtualComponent c = ComponentCore.createComponent( project );

        if( c != null && contextRoot != null )
        {
            c.setMetaProperty( CONTEXT_ROOT, contextRoot );
        }
    }
}
