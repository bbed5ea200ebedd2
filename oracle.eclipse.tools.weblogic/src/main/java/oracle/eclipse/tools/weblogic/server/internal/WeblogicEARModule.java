/*
 * EAR module deployed under its own module name. It reads its split-source map from its deployment
 * path and finds child modules by name.
 */
package oracle.eclipse.tools.weblogic.server.internal;

import java.io.File;
import java.io.IOException;

import oracle.eclipse.tools.common.util.fileio.virtualfs.ConflictingPathsException;
import oracle.eclipse.tools.common.util.fileio.virtualfs.VirtualFileSystem;
import oracle.eclipse.tools.weblogic.server.VirtualEarManager;
import oracle.eclipse.tools.weblogic.server.model.IWeblogicModule;

import org.eclipse.core.runtime.IPath;
import org.eclipse.wst.server.core.IModule;

public class WeblogicEARModule  extends WeblogicDeployableModule
{
  public WeblogicEARModule( final IPath deployPath , final IModule module)
  {
      super(deployPath, module, module.getName());
  }
  
  /**
   * Parses the descriptor file at the deployment path through VirtualEarManager. I/O and
   * conflicting-path errors reach the caller.
   */
  public VirtualFileSystem getSplitSourceMap() throws IOException, ConflictingPathsException
  {
	  IPath filePath = getDeploymentPath();
	  File file = filePath.toFile();
	  VirtualFileSystem vfs = VirtualEarManager.readDescriptor(file);
	  return vfs;
  }
  
  /**
   * Linear search over the child modules by exact module name. The first match is returned, and
   * null when none matches.
   */
  public IWeblogicModule findChildModule(String name)
  {
	  for(IWeblogicModule m : this.getChildModules())
	  {
		  String moduleName = m.getModule().getName();
		  if(moduleName.equals(name))
		  {
			  return m;
		  }
	  }
	  return null;
  }
  
}
