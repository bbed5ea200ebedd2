/*
 * Reacts to a change in a module descriptor's URI. It takes the file name after the last slash,
 * looks up its root element type in the Java EE catalog and then in the server catalog, and stores
 * the result. Next, if the enclosing override has a module name and the plan has both a project
 * and an application name, it collects the descriptors found in that module. The descriptor is
 * marked external unless its full URI is among them.
 */
package oracle.eclipse.tools.weblogic.descriptors.deploy.internal;

import java.util.TreeSet;

import oracle.eclipse.tools.weblogic.J2EEDescriptorCatalog;
import oracle.eclipse.tools.weblogic.WlsDescriptorCatalog;
import oracle.eclipse.tools.weblogic.descriptors.deploy.IModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.deploy.IModuleOverride;
import oracle.eclipse.tools.weblogic.descriptors.deploy.IWeblogicDeploymentPlan;

import org.eclipse.core.resources.IProject;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.PropertyContentEvent;

public class ModuleDescriptorUriChangeListener extends FilteredListener<PropertyContentEvent>
{

	
	@Override
	protected void handleTypedEvent(PropertyContentEvent event)
	{	
		
		IModuleDescriptor descriptor = (IModuleDescriptor) event.property().element(); 
		String uri = descriptor.getUri().text();
		if (uri != null && uri.length() > 0) {
			String fileName = uri;
			// For example, 'WEB-INF/weblogic.xml' gives 'weblogic.xml'. A URI whose first slash is
			// at position zero, or that has no slash, is used whole.
			if( uri.indexOf("/") > 0) {
				String[] segments = uri.split("/");
				fileName = segments[segments.length -1];
			}
						
			String rootElement = J2EEDescriptorCatalog.getInstance().getDescriptorType(fileName);
			if (rootElement == null) {
				rootElement = WlsDescriptorCatalog.getInstance().getDescriptorType(fileName);
			}
			// The value stored here is null when neither catalog knows the file name.
			descriptor.setRootElement(rootElement); 
			
			IModuleOverride module = descriptor.nearest(IModuleOverride.class);
			if(module == null) {
				return;
			}
			String moduleName = module.getModuleName().text();
			if (moduleName == null || moduleName.length() == 0) {
				return;
			}
			IWeblogicDeploymentPlan plan = descriptor.nearest(IWeblogicDeploymentPlan.class);
			IProject proj = plan.adapt(IProject.class);
			if(proj == null)
				return;
			String appName = plan.getApplicationName().text();			
			if(appName == null) {
				return;
			}
			TreeSet<String> names = new TreeSet<String>();
			WlsDescriptorCatalog.findDescriptorsInModule(proj, appName, moduleName, names);
			if (names.contains(uri)) {	
				descriptor.setIsExternalAttribute(false);
			} else {
				descriptor.setIsExternalAttribute(true);
			}
		}

	}
	

}
