package oracle.eclipse.tools.weblogic.server.model;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;

/**
 * A deployable module carries its local deployment path and keeps its last publish status between
 * publishes.
 */
public interface IWeblogicDeployableModule extends IWeblogicModule
{
   /** Returns the Local Path to be used for deployment of this module -- see interface IWeblogicServerDeployment */
   IPath getDeploymentPath();

   /** Publishing status kept on the module between publishes */
   IStatus getPublishStatus();
   void setPublishStatus( IStatus status );
}
