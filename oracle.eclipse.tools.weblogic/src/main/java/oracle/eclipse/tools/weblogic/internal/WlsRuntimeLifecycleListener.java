/*
 * Reacts to WebLogic runtime events by registering or refreshing the library modules found under
 * the runtime's common/deployable-libraries directory. Events for runtimes with no location, and
 * removal events, are ignored. Libraries pass through a combined filter built from the
 * auto-registration filters that apply to the runtime.
 */
package oracle.eclipse.tools.weblogic.internal;

import java.io.File;
import java.util.Collection;

import oracle.eclipse.tools.common.wtp.core.RuntimeBridgeUtil;
import oracle.eclipse.tools.weblogic.WlsRuntimeSpy;
import oracle.eclipse.tools.weblogic.j2eelib.IAutoRegistrationFilter;
import oracle.eclipse.tools.weblogic.j2eelib.IFilter;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModule;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModulesSvc;
import oracle.eclipse.tools.weblogic.j2eelib.internal.AutoRegistrationFiltersExtPoint;

import org.eclipse.core.runtime.IPath;
import org.eclipse.wst.server.core.IRuntime;

public final class WlsRuntimeLifecycleListener

  implements WlsRuntimeSpy.IListener
  
{

  public WlsRuntimeLifecycleListener()
  {
    super();
  }

  
  @Override
  public void handleEvent( final IRuntime runtime, 
                           final WlsRuntimeSpy.EventType type )
  {
    final IPath wlLoc = runtime.getLocation();
    
    if ( wlLoc == null )
    {
      return;
    }
    
    
    
    
    if ( type == WlsRuntimeSpy.EventType.REMOVED )
    {
      // removed runtimes are not handled
      
      return;
    }
    
    final File wlhome = wlLoc.toFile();    
    final File deployableLibrariesLocation = new File( wlhome, "common/deployable-libraries" );

    
    // The server runtime is bridged to its facet runtime counterpart, because the filter extension
    // point selects filters by that form.
    final org.eclipse.wst.common.project.facet.core.runtime.IRuntime r = RuntimeBridgeUtil.bridge( runtime );

    
    final Collection<IAutoRegistrationFilter> filters = AutoRegistrationFiltersExtPoint.getFilters( r );
    
    // A library is accepted only if no filter rejects it. A filter that throws is logged and
    // counts as accepting, so one broken filter cannot block registration.
    final IFilter filter = new IFilter()
    {

      
      @Override
      public boolean check( final LibraryModule lib )
      {
        for ( final IAutoRegistrationFilter f : filters )
        {
          try
          {
            if ( ! f.check( runtime, 
                            lib ) )
            {
              return false;
            }            
          }
          catch ( final Exception ex )
          {
            WlsCorePlugin.logException( ex );
          }
        }
        
        return true;
      }

      
    };
    
    

    // Only REFRESH refreshes; every other event type that reaches here registers the libraries.
    if ( type == WlsRuntimeSpy.EventType.REFRESH )
    {
      LibraryModulesSvc.refreshLibraryModules( deployableLibrariesLocation, 
                                               filter );      
    }
    else
    {
      LibraryModulesSvc.registerLibraryModules( deployableLibrariesLocation, 
                                                filter );      
    }
  }

  
}
