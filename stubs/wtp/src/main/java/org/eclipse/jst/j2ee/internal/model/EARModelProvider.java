/* Stand-in for Eclipse WTP (org.eclipse.jst.j2ee.model): the model provider of an EAR: application.xml, and module URIs from the EAR's references. */
package org.eclipse.jst.j2ee.internal.model;

import org.eclipse.core.resources.IProject;
import org.eclipse.jst.j2ee.model.IEARModelProvider;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualReference;

public final class EARModelProvider extends DescriptorModelProvider implements IEARModelProvider
{
    public EARModelProvider( final IProject project )
    {
        super( project, APPLICATION_XML );
    }

    public String getModuleURI( final IVirtualComponent moduleComp )
    {
        final IVirtualComponent ear = ComponentCore.createComponent( this.project );

        if( ear == null || moduleComp == null )
        {
            return null;
        }

        for( IVirtualReference ref : ear.getReferences() )
        {
            if( ref.getReferencedComponent().equals( moduleComp ) )
            {
                final String dir = ref.getRuntimePath().makeRelative().toString();
                return dir.length() == 0 ? ref.getArchiveName() : dir + "/" + ref.getArchiveName(); //$NON-NLS-1$
            }
        }

        return null;
    }
}
