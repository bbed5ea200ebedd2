/* Stand-in for WebLogic Server (weblogic.deploy.api.spi): the JSR-88 deployment manager of a WebLogic domain. */
package weblogic.deploy.api.spi;

import java.io.File;

import javax.enterprise.deploy.shared.ModuleType;
import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.exceptions.TargetException;
import javax.enterprise.deploy.spi.status.ProgressObject;

/**
 * A deployment manager connected to the admin server of a domain. Besides the JSR-88 operations
 * it takes WebLogic {@link DeploymentOptions} (name, library flag and versions).
 */
public interface WebLogicDeploymentManager extends DeploymentManager
{
    /**
     * The name of the domain the manager is connected to.
     */
    String getDomain();

    /**
     * Archives are sent to the server instead of being read by it from the given paths.
     */
    void enableFileUploads();

    /**
     * An id for a module inside a deployed application, such as a web module of an EAR.
     */
    TargetModuleID createTargetModuleID( TargetModuleID parent, String moduleName, ModuleType type );

    ProgressObject distribute( Target[] targets, File application, File plan, DeploymentOptions options );

    /**
     * Distributes and starts an application in one step.
     *
     * @throws TargetException when a target is not one of the domain's
     */
    ProgressObject deploy( Target[] targets, File application, File plan, DeploymentOptions options ) throws TargetException;

    ProgressObject redeploy( TargetModuleID[] ids, File application, File plan, DeploymentOptions options );

    /**
     * Undeploys the given modules; with no ids, the application named in the options.
     */
    ProgressObject undeploy( TargetModuleID[] ids, DeploymentOptions options );
}
