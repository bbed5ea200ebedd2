/*
 * Contract for mapping a module to its root modules and checking whether a server can support a
 * module backed by a file.
 */
package oracle.eclipse.tools.weblogic.server;

import java.io.File;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IServer;

public interface IServerModuleHelper
{
  public IModule[] getRootModules( final IModule module );

  public IStatus canSupportModule( final IServer wlsServer, final File file, final IModule module );


}
