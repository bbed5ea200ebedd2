/*
 * Groups the shared libraries deployed to one target. Its children are built fresh on each
 * getChildren call from the server behaviour's shared-library list, keeping those whose targets
 * include the parent target's name. Removing a child undeploys that library from the parent
 * target. refresh clears the behaviour's shared-library cache, which belongs to the server
 * behaviour and so affects every target.
 */
package oracle.eclipse.tools.weblogic.server.modules;

import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModule;
import oracle.eclipse.tools.weblogic.server.IJ2EEDeploymentHelper;
import oracle.eclipse.tools.weblogic.server.internal.WeblogicServerBehaviour;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.wst.server.core.IServer;

public class SharedLibraryRoot extends PublishedModule {

	public SharedLibraryRoot(String name,PublishedModule parent) {
		super(name, null, parent);
	}

	public SharedLibraryRoot(String name, IServer server) {
		super(name, null, server);
	}
	
	@Override
	public boolean hasChildren() {	
		// This always returns true, so the node can be expanded even when the library list is
		// empty or not yet loaded.
		return true;
	}

	@Override 
	public Object[] getChildren()  
	{	
		 ArrayList<JavaEEModule> moduleList = new ArrayList<JavaEEModule>();				 
		 
		 // The parent must be a PublishedModuleTarget, so the server-based constructor cannot be
		 // used with this method.
		 PublishedModuleTarget target = (PublishedModuleTarget) parent;		 
		 WeblogicServerBehaviour behaviour = target.getWeblogicServerBehavior();
		
		 //Use the list of shared libraries to create the shared libraries nodes
		 for( Object obj : (List) behaviour.getSharedLibraries().content() )
		 {
			
			 LibraryModule lib = (LibraryModule ) obj;
			 
			 if ( !lib.getTargets().contains(target.name ))
			 {
				 continue;
			 }
			 String name = lib.getName();
			 if ( lib.getSpecificationVersion() != null )
			 {
				 name += "@" + lib.getSpecificationVersion().toString();
			 }
			 // Libraries without a type show as jar. Passing true means no web-service node is
			 // attached.
			 JavaEEModule m = new JavaEEModule(name, lib.getType() != null ? lib.getType().toString() : "jar", this,true);
			 moduleList.add(m);
		}
		return moduleList.toArray();
	}
	
	@Override
	public void removeChild(PublishedModule childModule)
	{
		PublishedModulesRoot root = (PublishedModulesRoot) getParent().getParent();
		WeblogicServerBehaviour weblogic = root.getWeblogicServerBehavior();
		
		try 
		{
			IJ2EEDeploymentHelper deployHelper = weblogic.getPublisher();
			
			String name = childModule.label();
			
			// The check uses indexOf greater than zero, so a name starting with '@' is kept whole.
			if ( name.indexOf('@') > 0 )
			{
				name = name.substring(0,name.indexOf('@'));
			}
			// Unlike the base removeChild, childModules is not changed here; only the server-side
			// undeploy happens.
			deployHelper.undeploy(name, getParent().label(), new NullProgressMonitor());				
		} 
		catch (CoreException e) 
		{
			WlsCorePlugin.logException(e);
		}
	}

	@Override
	public void refresh() 
	{
		PublishedModuleTarget target = (PublishedModuleTarget) parent;		 
		 WeblogicServerBehaviour behaviour = target.getWeblogicServerBehavior();
		behaviour.getSharedLibraries().clear();
		
	}
}
