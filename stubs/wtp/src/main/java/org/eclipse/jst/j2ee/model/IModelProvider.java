/* Stand-in for Eclipse WTP (org.eclipse.jst.j2ee.model): gives the deployment-descriptor model of a project. */
package org.eclipse.jst.j2ee.model;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;

public interface IModelProvider
{
    /** The model of the project's standard descriptor (WebApp, Application, EJBJar ...). */
    Object getModelObject();
    Object getModelObject( IPath modelPath );
    /** Runs the runnable, which changes the model, then saves the descriptor. */
    void modify( Runnable runnable, IPath modelPath );
    IStatus validateEdit( IPath modelPath, Object context );
}
