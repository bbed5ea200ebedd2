/*
 * Supplies the default server version for a plan. It first takes the server runtime version of the
 * project the model adapts to. Failing that, it derives a project name from the application name
 * and tries that project's runtime. If neither gives a version, or there is no project, the newest
 * known version is returned.
 */
package oracle.eclipse.tools.weblogic.descriptors.deploy.internal;

import oracle.eclipse.tools.weblogic.WebLogicServerVersion;
import oracle.eclipse.tools.weblogic.WlsRuntimeUtil;
import oracle.eclipse.tools.weblogic.descriptors.deploy.IWeblogicDeploymentPlan;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.sapphire.DefaultValueService;
import org.eclipse.sapphire.Element;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponentVersion;

public class DeployPlanWlsVersionDefaultValueProvider extends DefaultValueService 
{
	@Override
	protected String compute() 
	{		
		return getDefaultServerVersion( this.context(Element.class) ).toString();		
	}
	
	/**
	 * Accepts any element of a plan, since the plan itself is reached through nearest.
	 */
	public static WebLogicServerVersion getDefaultServerVersion( final Element modelElement )
	{
		IProject proj = modelElement.adapt(IProject.class);
		if (proj != null) {
			IRuntimeComponentVersion rv = WlsRuntimeUtil.getWlsRuntimeVersion(proj);     		
			if (rv != null) {
				return WebLogicServerVersion.convert(rv.getVersionString());				
			} else {				
				IWeblogicDeploymentPlan plan = modelElement.nearest(IWeblogicDeploymentPlan.class);
				String appName = plan.getApplicationName().text();
				if(appName != null) {
					String projectName = appName;
					// Removes the last extension: 'shop.war' becomes 'shop' and 'a.b.ear' becomes
					// 'a.b'. A name with no dot, or whose first dot is at position zero, is used
					// whole.
					if(appName.indexOf('.') > 0) {
						projectName = appName.substring(0,appName.lastIndexOf('.'));
					} 

					IResource res = ResourcesPlugin.getWorkspace().getRoot().findMember(projectName);
					if(res instanceof IProject) {
						IProject project = (IProject)res;
						rv = WlsRuntimeUtil.getWlsRuntimeVersion(project);					
						if (rv != null) {
							return WebLogicServerVersion.convert(rv.getVersionString());				
						} 
					}
				}				
			}
		} 
		return WebLogicServerVersion.getNewestVersion();
	}
   
}
