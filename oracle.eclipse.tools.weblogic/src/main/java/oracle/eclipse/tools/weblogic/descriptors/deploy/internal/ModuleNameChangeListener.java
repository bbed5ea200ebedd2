/*
 * Sets a module override's module type when its module name changes. It needs a non-empty module
 * name, a project the plan adapts to and an application name. The application name minus its last
 * extension serves as a fallback project name. The search matches the module name against the
 * project's own deployed name plus extension. In an EAR project it also checks the archive names
 * of non-binary references. The matched project's facet maps to 'ear', 'war' or 'ejb', and when
 * nothing matches, the type is set to null.
 */
package oracle.eclipse.tools.weblogic.descriptors.deploy.internal;

import oracle.eclipse.tools.weblogic.WlsRuntimeUtil;
import oracle.eclipse.tools.weblogic.descriptors.deploy.IModuleOverride;
import oracle.eclipse.tools.weblogic.descriptors.deploy.IWeblogicDeploymentPlan;
import oracle.eclipse.tools.weblogic.server.internal.util.FacetUtil;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualReference;
import org.eclipse.wst.common.project.facet.core.FacetedProjectFramework;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponentVersion;

public class ModuleNameChangeListener extends FilteredListener<PropertyContentEvent>
{
	@Override
	protected void handleTypedEvent(PropertyContentEvent event)
	{
	   
		IModuleOverride module = (IModuleOverride)event.property().element();
		String moduleName = module.getModuleName().text();
		if (moduleName == null || moduleName.length() == 0) {
    		return;   			
    	} 		
		
    			   		    	   		    	
    	IWeblogicDeploymentPlan plan = 	module.nearest(IWeblogicDeploymentPlan.class);
    	IProject proj = plan.adapt(IProject.class);
    	if(proj == null) { 
    		return;
    	}
    	try
		{
    		String appName = plan.getApplicationName().text();
    		if(appName != null) {
    			String projectName = appName;
    			if(appName.indexOf('.') > 0) {
    				projectName = appName.substring(0,appName.lastIndexOf('.'));
    			}
    			// The stripped name is only used when no virtual component can be created for the
    			// plan's project.
    			String moduleType = findModuleTypeInProject(proj, projectName, moduleName);
    			module.setModuleType(moduleType);
    		}
    				
		}
		catch (CoreException e)
		{			
			e.printStackTrace();
		}

	}
	
	/**
	 * When no component exists for proj, this retries once with the project named appName. It does
	 * so only if that project differs from proj and has a server runtime, so a second null
	 * component for the same project ends the recursion.
	 */
	private String findModuleTypeInProject(final IProject proj, String appName, String moduleName) throws CoreException {
		IVirtualComponent comp = ComponentCore.createComponent(proj);
		
		if(comp != null) {
			String ext = FacetUtil.getResourceExtension(comp.getProject());		
 	
			if (moduleName.equals(comp.getDeployedName() + ext)) {
				return getModuleType(comp.getProject());
			} else if (FacetedProjectFramework.hasProjectFacet(proj, "jst.ear")) { 		
				IVirtualReference[] refs = comp.getReferences();
				for( IVirtualReference ref: refs) {
					IVirtualComponent refComp = ref.getReferencedComponent();								
					// For example, an EAR that references a web module archived as 'shop.war'
					// matches the module name 'shop.war' and returns the web project's type.
					if (moduleName.equals(ref.getArchiveName()) && !refComp.isBinary()) {
						return getModuleType(refComp.getProject());					        		    								
					}
				}	
			} 
		} else {
			IResource res = ResourcesPlugin.getWorkspace().getRoot().findMember(appName);
			if(res instanceof IProject) {
				IProject project = (IProject)res;
				if ( !project.equals( proj ) && isSupportedProject( project ) ) {
					return findModuleTypeInProject(project, appName, moduleName);
				}
			}
		}
			
		return null;
	}
	
	private boolean isSupportedProject( final IProject proj ){
		IRuntimeComponentVersion rv = WlsRuntimeUtil.getWlsRuntimeVersion(proj);     		
    	if (rv != null) {
    		return true;
    	} else {    		
    		return false;
    	}
	}


	private String getModuleType(final IProject proj) throws CoreException {
		// The facets are tested in a fixed order, so a project with several of them reports the
		// first one found: EAR, then web, then EJB.
		if (FacetedProjectFramework.hasProjectFacet(proj, "jst.ear")) {				
			return "ear";				
		} else if (FacetedProjectFramework.hasProjectFacet(proj, "jst.web")) {
			return "war";
		} else if (FacetedProjectFramework.hasProjectFacet(proj, "jst.ejb")) {
			return "ejb";
		}

		return null;
	}

}
