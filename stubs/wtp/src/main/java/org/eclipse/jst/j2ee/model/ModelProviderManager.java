/* Stand-in for Eclipse WTP (org.eclipse.jst.j2ee.model): the model providers of Java EE projects (web.xml, ejb-jar.xml, application.xml). */
package org.eclipse.jst.j2ee.model;

import org.eclipse.core.resources.IProject;
import org.eclipse.jst.j2ee.internal.model.DescriptorModelProvider;
import org.eclipse.jst.j2ee.internal.model.EARModelProvider;
import org.eclipse.jst.j2ee.project.JavaEEProjectUtilities;

public final class ModelProviderManager
{
    private ModelProviderManager()
    {
    }

    /** The provider of the project's descriptor, or null when it is not an EAR, web or EJB project. */
    public static IModelProvider getModelProvider( final IProject project )
    {
        if( JavaEEProjectUtilities.isEARProject( project ) )
        {
            return new EARModelProvider( project );
        }

        if( JavaEEProjectUtilities.isDynamicWebProject( project ) )
        {
            return new DescriptorModelProvider( project, DescriptorModelProvider.WEB_XML );
        }

        if( JavaEEProjectUtilities.isEJBProject( project ) )
        {
            return new DescriptorModelProvider( project, DescriptorModelProvider.EJB_JAR_XML );
        }

        return null;
    }
}
