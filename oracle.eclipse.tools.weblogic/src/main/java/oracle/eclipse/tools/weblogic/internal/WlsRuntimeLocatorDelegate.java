/*
 * Finds WebLogic installations by walking the directory tree depth-first from a starting path and
 * reporting each one to the search listener as a new runtime working copy. A shared list of names
 * that have already been given out is threaded through the recursion, so that each detected
 * runtime gets a distinct default name.
 */
package oracle.eclipse.tools.weblogic.internal;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import oracle.eclipse.tools.weblogic.WebLogicServerVersion;
import oracle.eclipse.tools.weblogic.WlsRuntimeUtil;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.wst.server.core.IRuntimeWorkingCopy;
import org.eclipse.wst.server.core.model.RuntimeLocatorDelegate;

/**
 * Locates WebLogic installations by walking the directory tree below a
 * given path and reporting every installation found.
 */
public final class WlsRuntimeLocatorDelegate
  extends RuntimeLocatorDelegate
{
  public void searchForRuntimes( final IPath path,
                                 final IRuntimeSearchListener listener,
                                 final IProgressMonitor monitor )
  {
    // Each search starts with an empty name list, so names only avoid clashes within this one
    // search.
    searchForRuntimes( path.toFile(), listener, new ArrayList<String>(), monitor );
  }

  private void searchForRuntimes( final File path,
                                  final IRuntimeSearchListener listener,
                                  final Collection<String> namesOfDetectedRuntimes,
                                  final IProgressMonitor monitor )
  {
    // Cancellation is checked at each directory, so a cancelled search unwinds without visiting
    // further entries. Plain files and hidden directories are skipped.
    if( monitor.isCanceled() || ( ! path.isDirectory() ) || path.isHidden() )
      return;
    
    final WebLogicServerVersion version = WebLogicServerVersion.detect( path );
    
    if( version != null )
    {
      // The default name is chosen so that it differs from the names in the list; for example, a
      // second installation of the same version gets a name different from the first.
      final String rname = version.createDefaultRuntimeName( namesOfDetectedRuntimes );
      
      try
      {
        final IRuntimeWorkingCopy rwc
          = (IRuntimeWorkingCopy) WlsRuntimeUtil.createWlsRuntime( path,
                                                                   null,
                                                                   rname,
                                                                   false );
        
        // The name is recorded only after the runtime was created, so a failed creation leaves its
        // name free for later matches.
        namesOfDetectedRuntimes.add( rname );
        listener.runtimeFound( rwc );
      }
      catch( CoreException e )
      {
        WlsCorePlugin.logException( e );
      }
    }
    else
    {
      // Subdirectories are searched only when this directory is not itself an installation, so
      // nothing below a detected installation is scanned. listFiles returns null when the
      // directory cannot be read, and then nothing below it is searched.
      final File[] children = path.listFiles();
      
      if( children != null )
      {
        for( File child : children )
        {
          searchForRuntimes( child, listener, namesOfDetectedRuntimes, monitor );
        }
      }
    }
  }
}
