/*
 * Builds the source lookup for a WebLogic launch. It starts from the launch configuration's own
 * source path, then adds a JSP source container for each web component and the runtime classpath
 * of each Java project. Projects come from the server's modules, with child modules found
 * recursively. When the server has no modules, or no server is found, every accessible workspace
 * project is used instead. Classpath entries are gathered in a set, resolved once, and their
 * source containers are appended after the JSP containers.
 */
package oracle.eclipse.tools.weblogic.server.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.eclipse.tools.weblogic.server.CorePlugin;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.sourcelookup.ISourceContainer;
import org.eclipse.debug.core.sourcelookup.ISourcePathComputerDelegate;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.launching.IRuntimeClasspathEntry;
import org.eclipse.jdt.launching.JavaRuntime;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.ServerUtil;

/**
 * This SourcePathComputerDelegate returns the paths for each module in the
 * configured server.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class WeblogicServerSourcePathComputerDelegate implements ISourcePathComputerDelegate 
{
	@SuppressWarnings("restriction")
	public ISourceContainer[] computeSourceContainers(
			ILaunchConfiguration configuration, IProgressMonitor monitor)
			throws CoreException 
	{
		// JSP containers are added as projects are visited, so they precede the Java source
		// containers appended at the end.
		List<ISourceContainer> result = new ArrayList();

		// A HashSet removes classpath entries that several projects share before they are
		// resolved.
		Collection<IRuntimeClasspathEntry> classpaths = new HashSet<IRuntimeClasspathEntry>();
		Collections.addAll(classpaths, JavaRuntime.computeUnresolvedSourceLookupPath(configuration));

		Set<IModule> modules = getAllServerModules(configuration, monitor);
		// An empty module set, including the empty set returned when no server is found, switches
		// to scanning the whole workspace.
		if (modules.size() > 0) 
		{
			for (IModule module : modules) 
			{
				IProject project = module.getProject();
				IVirtualComponent component = ComponentCore.createComponent(project);
				if (component != null && component.exists()) 
				{
					result.add(new WeblogicJspSourceContainer(component));
				}
				
				// Checks the project for null, because a module may have no project.
				if ((project != null) && project.hasNature(JavaCore.NATURE_ID)) 
				{
					IJavaProject javaProject = (IJavaProject) project.getNature(JavaCore.NATURE_ID);
					Collections.addAll(classpaths, JavaRuntime.computeUnresolvedRuntimeClasspath(javaProject));
				}
			}
		} 
		else 
		{
			for (IResource res : ResourcesPlugin.getWorkspace().getRoot().members()) 
			{
				if (res instanceof IProject) 
				{
					IProject p = (IProject) res;
					// Closed or missing projects are skipped, since querying natures on them would
					// fail.
					if (p.isAccessible()) 
					{
						IVirtualComponent component = ComponentCore.createComponent(p);
						if (component != null && component.exists()) 
						{
							result.add(new WeblogicJspSourceContainer(component));
						}
						
						if (p.hasNature(JavaCore.NATURE_ID)) 
						{
							IJavaProject javaProject = (IJavaProject) p.getNature(JavaCore.NATURE_ID);
							Collections.addAll(classpaths, JavaRuntime.computeUnresolvedRuntimeClasspath(javaProject));
						}
					}
				}
			}
		}
		
		try 
		{
			IRuntimeClasspathEntry[] entries = new IRuntimeClasspathEntry[classpaths.size()];
			classpaths.toArray(entries);
			// If resolution fails, the status is logged and the JSP containers collected so far
			// are still returned.
			IRuntimeClasspathEntry[] resolved = JavaRuntime.resolveSourceLookupPath(entries, configuration);

			ISourceContainer[] source = JavaRuntime.getSourceContainers(resolved);
			Collections.addAll(result, source);
		} 
		catch (CoreException ce) 
		{
			CorePlugin.getLevelLog().log(ce.getStatus());
		}

		return result.toArray(new ISourceContainer[result.size()]);
	}

	// Returns an immutable empty set when the launch configuration maps to no server.
	private static Set<IModule> getAllServerModules(ILaunchConfiguration configuration, IProgressMonitor monitor) 
			throws CoreException 
	{
		Set<IModule> modules = new HashSet<IModule>();
		
		IServer server = ServerUtil.getServer(configuration);
		
		if( server == null )
		{
			return Collections.EMPTY_SET;
		}
	
		addAllModulesTo(modules, server, server.getModules(), monitor);
	
		return modules;
	}

	// Recurses depth-first through getChildModules with a one-element parent path, so nested
	// modules at every level are collected. The set absorbs duplicates reached by more than one
	// route.
	private static void addAllModulesTo(Collection<IModule> result,
			IServer server, IModule[] modules, IProgressMonitor monitor) 
	{
		for (IModule module : modules) 
		{
			result.add(module);
			addAllModulesTo(result, server, server.getChildModules(new IModule[] { module }, monitor), monitor);
		}
	}
	
}
