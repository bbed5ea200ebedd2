/* Stand-in for Eclipse WTP (org.eclipse.jst.j2ee.project): EAR queries. */
package org.eclipse.jst.j2ee.project;

import org.eclipse.jst.j2ee.model.IModelProvider;
import org.eclipse.jst.j2ee.model.ModelProviderManager;
import org.eclipse.jst.javaee.application.Application;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;

public final class EarUtilities
{
    private EarUtilities()
    {
    }

    /**
     * The library directory of an EAR: the library-directory of its application.xml, else "lib".
     * Null for an EAR older than Java EE 5, which has no library directory.
     */
    public static String getEARLibDir( final IVirtualComponent earComponent )
    {
        if( earComponent == null || !JavaEEProjectUtilities.isEARProject( earComponent.getProject() ) )
        {
            return null;
        }

        if( !JavaEEProjectUtilities.isJEEProject( earComponent.getProject() ) )
        {
            return null;
        }

        final IModelProvider mp = ModelProviderManager.getModelProvider( earComponent.getProject() );
        final Object model = mp == null ? null : mp.getModelObject();

        if( model instanceof Application )
        {
            final String dir = ( (Application) model ).getLibraryDirectory();

            if( dir != null )
            {
                return dir;
            }
        }

        return "lib"; //$NON-NLS-1$
    }
}
