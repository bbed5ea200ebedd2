/*
 * Runs a publish task over WebLogic modules. execute reads the module list from the task model and
 * passes each module to the subclass's processRootModule, then turns runtime and core failures
 * into CoreExceptions whose message names this task. The static helpers hasChanges and
 * hasModuleChanges let subclasses test a module tree, where a module counts as changed when its
 * kind is ADDED or when it has resource deltas. setBuildFolderDerived makes sure a project's build
 * folder exists as a derived folder.
 */
package oracle.eclipse.tools.weblogic.server.model;

import java.util.List;

import oracle.eclipse.tools.common.util.fileio.FolderUtil;
import oracle.eclipse.tools.weblogic.server.CorePlugin;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.model.IModuleResourceDelta;
import org.eclipse.wst.server.core.model.PublishOperation;
import org.eclipse.wst.server.core.model.ServerBehaviourDelegate;

/**
 * Base publish task that runs processRootModule on each module listed under "weblogic_modules" in
 * the task model.
 */
public abstract class WeblogicPublishOperation extends PublishOperation
{
   /**
    * The server this task publishes to; subclasses reach it through this field, for example to
    * load its adapters.
    */
   protected IServer _server;
   
   public WeblogicPublishOperation(String taskName, String taskDescription, IServer server)
   {
      super(taskName, taskDescription);
      _server = server;
   }

   public int getKind()
   {
      return 2;
   }
   
   /**
    * A null module does nothing. Otherwise the project's "build" folder is made to exist as a
    * derived folder.
    */
   protected void setBuildFolderDerived(IModule module, IProgressMonitor monitor) throws CoreException
   {
      if (module == null)
      {
         return;
      }
      IProject project = module.getProject();
      // The path is relative to the module's project root.
      IFolder buildFolder = project.getFolder("build");
      FolderUtil.ensureDerivedFolderExists(buildFolder, monitor);
   }

   @Override
   public void execute(IProgressMonitor monitor, IAdaptable shell) throws CoreException
   {
      try
      {
         String msg = CorePlugin.getString("errorPublishTaskGeneral", getLabel());
         MultiStatus multi = CorePlugin.createMultiStatus(msg, null);
 
         // The task model must hold a list under this key; the loop dereferences it directly.
         List<IWeblogicModule> modules = (List<IWeblogicModule>) getTaskModel().getObject("weblogic_modules");
         for (IWeblogicModule module : modules)
         {
            // Modules run in list order, and the first exception ends the loop, so later modules
            // are not processed.
            processRootModule(module, monitor);
         }
         
         // Any CoreException thrown inside this try, including these two, is caught by the
         // CoreException handler below and wrapped again.
         if (multi.getChildren().length == 1)
         {
            throw new CoreException(multi.getChildren()[0]);
         }
         if (multi.getChildren().length > 1)
         {
            throw new CoreException(multi);
         }
      }
      catch (RuntimeException re)
      {
         // A missing module list or an unexpected object under the key shows up here as a runtime
         // failure and leaves as a CoreException.
         re.printStackTrace();
         String msg = CorePlugin.getString("errorPublishTaskRuntimeException", getLabel());
         throw new CoreException(CorePlugin.createErrorStatus(msg, re));
      }
      catch (CoreException ce)
      {
         String msg = CorePlugin.getString("errorPublishTaskGeneral", getLabel());
         // The caught status becomes the child of a new MultiStatus whose message names this task.
         IStatus status = CorePlugin.createMultiStatus(msg, ce.getStatus());
         throw new CoreException(status);
      }
   }
   
   protected abstract void processRootModule(IWeblogicModule rootModule, IProgressMonitor monitor) throws CoreException;
   
   /**
    * Checks depth-first and returns as soon as this module or any descendant has changes.
    */
   protected static boolean hasChanges(IWeblogicModule module)
   {
      if (hasModuleChanges(module))
      {
         return true;
      }
      
      List<IWeblogicModule> childModules = module.getChildModules();
      // For example, if the second child has deltas, the loop returns true there and never visits
      // the third child.
      for (IWeblogicModule childModule : childModules)
      {
         if (hasChanges(childModule))
         {
            return true;
         }
      }
      return false;
   }
   
   protected static boolean hasModuleChanges( IWeblogicModule module )
   {
      // A module of kind ADDED always counts as changed
      if (module.getKind() == ServerBehaviourDelegate.ADDED)
      {
    	 return true;
      }

      IModuleResourceDelta[] deltas = module.getResourceDelta();
      // A null delta array counts as no changes, the same as an empty one.
      if (deltas != null && deltas.length > 0)
      {
         return true;
      }
      return false;
   }
}
