/*
 * Keeps WebLogic system libraries and server module lists in step with faceted project changes.
 * When a project's primary runtime becomes a WebLogic runtime, its system libraries container is
 * refreshed synchronously on the event thread. Every event, of any type, then starts a new thread
 * that scans the WebLogic servers associated with the project. Modules a server can no longer
 * support are removed, followed by an automatic publish if the server is started. On a started
 * server, supported EAR modules that contain the project are flagged for a full publish by a
 * background job.
 */
package oracle.eclipse.tools.weblogic.internal;

import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.common.wtp.core.ServerUtil;
import oracle.eclipse.tools.weblogic.WebLogicServerUtil;
import oracle.eclipse.tools.weblogic.WlsRuntimeUtil;
import oracle.eclipse.tools.weblogic.server.IWeblogicServer;
import oracle.eclipse.tools.weblogic.syslib.SystemLibrariesContainer;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.wst.common.project.facet.core.events.IFacetedProjectEvent;
import org.eclipse.wst.common.project.facet.core.events.IFacetedProjectListener;
import org.eclipse.wst.common.project.facet.core.events.IPrimaryRuntimeChangedEvent;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.internal.Server;

public final class FacetedProjectListener implements IFacetedProjectListener 
{
		
	public void handleEvent(final IFacetedProjectEvent event)
	{
		final IProject project = event.getProject().getProject();
		
		// A null new primary runtime, or a runtime that is not WebLogic, skips the refresh but
		// still reaches the server scan below.
		if(event.getType() == IFacetedProjectEvent.Type.PRIMARY_RUNTIME_CHANGED)
		{
			final IPrimaryRuntimeChangedEvent evt = (IPrimaryRuntimeChangedEvent) event;
	        final IRuntime runtime = evt.getNewPrimaryRuntime();
	        
	        if(runtime != null)
	        {
	        	if(WlsRuntimeUtil.isWlsRuntime(runtime))
	        	{
	        		try {
						SystemLibrariesContainer.refreshContainer(project);
					} catch (CoreException e) {
						// A refresh failure is only logged, so module processing still runs.
						WlsCorePlugin.logException(e);
					}
	        	}
	        }
		}

		// process the changed project asynchronously on a separate thread
		
		Thread t = new Thread()
		{
			@Override
			public void run()
			{
				processChangedProject(project);
			}
		};

		t.start();
	}
	
	/**
	 * Runs on its own thread for each event. For each associated server, it asks the server
	 * adapter whether each deployed module is still supported.
	 */
	private static void processChangedProject(final IProject project)
	{
		for(final IServer server : WebLogicServerUtil.getWebLogicServers())
		{
			if(ServerUtil.isAssociatedWithServer(server, project))
			{
				final IWeblogicServer wlServer = 
						server.getAdapter(IWeblogicServer.class);
	
				// Stays null until the first unsupported module is found, so the removal block
				// runs only when there is something to remove.
				List<IModule> modulesNoLongerSupported = null;
				
				for(final IModule module : server.getModules())
				{
					if(!wlServer.canSupportModule(module).isOK())
					{
						if(modulesNoLongerSupported == null)
						{
							modulesNoLongerSupported = new ArrayList<IModule>();
						}
						
						modulesNoLongerSupported.add(module);
					}
					else
					{
						if(server.getServerState() == IServer.STATE_STARTED)
						{
							// The project may be a child of this EAR rather than the EAR itself,
							// so its children are checked in a separate job.
							if(module.getModuleType().getId().equals("jst.ear"))
							{
								// Captured by the anonymous job below.
								final IModule earModule = module;
								final IServer server2 = server;
								final IProject project2 = project;
								
								// Closed projects get no publish-state job.
								if(project.isOpen())
								{
									final Job job = new Job("Updating module publishing state")
									{
										@Override
										protected IStatus run(final IProgressMonitor monitor)
										{
											// If any child module of the EAR belongs to this
											// project, the whole EAR is marked for a full publish.
											// The internal Server cast is needed because
											// setModulePublishState is not on IServer.
											for(final IModule childModule : server2.getChildModules(new IModule[]{earModule}, monitor))
											{
												if(project2.equals(childModule.getProject()))
												{
													((Server)server2).setModulePublishState(new IModule[]{earModule}, IServer.PUBLISH_STATE_FULL);
												}
											}
											
											return Status.OK_STATUS;
										}
									};
									
									job.schedule();
								}
							}
						}
					}
				}
				
				if(modulesNoLongerSupported != null)
				{
					try 
					{
						// Unsupported modules are removed in one batch after the scan. A started
						// server is then republished automatically, and a failure in either step
						// is logged without stopping the scan of other servers.
						ServerUtil.removeModulesFromServer(server, modulesNoLongerSupported);
						
						if(server.getServerState() == IServer.STATE_STARTED)
						{
							server.publish(IServer.PUBLISH_AUTO, new NullProgressMonitor());
						}
					}
					catch(CoreException e) 
					{
						LoggingService.logException("oracle.eclipse.tools.weblogic", e);
					}
				}
			}
		}
		
	}
	
}
