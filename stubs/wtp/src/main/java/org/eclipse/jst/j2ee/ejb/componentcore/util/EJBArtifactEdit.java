/* Stand-in for Eclipse WTP (org.eclipse.jst.j2ee.ejb.componentcore.util): access to the EJB deployment descriptor of a project. */
package org.eclipse.jst.j2ee.ejb.componentcore.util;

import org.eclipse.core.resources.IProject;
import org.eclipse.jst.j2ee.ejb.EJBJar;
import org.eclipse.jst.j2ee.model.IModelProvider;
import org.eclipse.jst.j2ee.model.ModelProviderManager;

public class EJBArtifactEdit
{
    private final IProject project;

    public EJBArtifactEdit( final IProject project, final boolean toAccessAsReadOnly, final boolean forCreate )
    {
        this.project = project;
    }

    /** The J2EE model of ejb-jar.xml; null, since the stand-in reads descriptors into the Java EE model. */
    public EJBJar getEJBJar()
    {
        final IModelProvider mp = ModelProviderManager.getModelProvider( this.project );
        final Object model = mp == null ? null : mp.getModelObject();
        return model instanceof EJBJar ? (EJBJar) model : null;
    }

    public void dispose()
    {
    }
}
