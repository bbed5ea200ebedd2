/*
 * Backs one module's deployment options element with an option string of the form
 * name=...,deployplan=..., and keeps the server working copy's module_deploy_options list in step
 * with edits. The constructor parses the string into the module name and plan fields; the two
 * bindings read those fields and, on write, rewrite the list entry before updating the field. The
 * server working copy comes from the parent, which must be a WebLogicServerModelResource.
 */
package oracle.eclipse.tools.weblogic.server.properties;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.sapphire.Property;
import org.eclipse.sapphire.PropertyBinding;
import org.eclipse.sapphire.PropertyDef;
import org.eclipse.sapphire.Resource;
import org.eclipse.sapphire.ValuePropertyBinding;
import org.eclipse.wst.server.core.IServerWorkingCopy;

public class ModuleDeploymentOptionsModelResource extends org.eclipse.sapphire.Resource {

	private String optionString = null;
	private String moduleName = null;
	private String deploymentPlan = null;

	public ModuleDeploymentOptionsModelResource(Resource parent, Object obj) {
		super(parent);
		// The option string is taken from obj's toString, so obj must be non-null.
		optionString = obj.toString();
		parseOptionString();
	}

	public IServerWorkingCopy getServerWorkingCopy() {
		return ((WebLogicServerModelResource)parent()).getServerWorkingCopy();
	}

	@Override
	protected PropertyBinding createBinding(Property property) {
		PropertyDef p = property.definition();
		if (p == IModuleDeploymentOptionsModel.PROP_MODULE_NAME) {
		    return new ValuePropertyBinding (){
		    	
		    	@Override
		    	public String read() 
		    	{
		    		return moduleName;
		    	}
		    	
		    	@Override
		    	public void write(String value) 
		    	{
		    		// saveChanges runs before the field changes because it finds the entry to
		    		// replace by the current name and plan.
		    		saveChanges (value, deploymentPlan);
		    		moduleName = value;
		    	}
		    };
		} else if (p == IModuleDeploymentOptionsModel.PROP_DEPLOYMENT_PLAN) {
			return new ValuePropertyBinding() {
				
				@Override
				public String read() 
				{
					return deploymentPlan;
				}
				
				@Override
				public void write(String value) 
				{
		    		saveChanges (moduleName, value);
		    		deploymentPlan = value;
				}				
			};

		}
		// Any other property gets no binding.
		return null;
	}
	private void parseOptionString () {
		// Example: name=app,deployplan=plan.xml sets moduleName to app and deploymentPlan to
		// plan.xml; a part with neither prefix is ignored, and a missing part leaves its field
		// null.
		String []  options = optionString.split(",");
		for (String option : options) {
			if (option.startsWith("deployplan=")){
				deploymentPlan = option.substring(option.indexOf('=') + 1);
			}
			if (option.startsWith("name=")){
				moduleName = option.substring(option.indexOf('=') + 1);
			}
		}
	}
	private void saveChanges(String module, String deployPlan) {
    	IServerWorkingCopy swc = getServerWorkingCopy();
		List<String> moduleDeployOptions = swc.getAttribute("module_deploy_options", new ArrayList<String>());
		String option = new StringBuilder ("name=").append(module).append(',').append("deployplan=").append(deployPlan).toString();
		Iterator<String> it = moduleDeployOptions.iterator();
		// drop the entry that describes the current name and plan before adding the new one
		while (it.hasNext()) {
			String s = it.next();
			if (s.length() == 0) {
				continue;
			}
			// Parts are read by position, name first and plan second, the order this method writes
			// them; empty entries and entries with a single part are kept.
			String [] map = s.split(",");
			if (map.length > 1)
			{
				String name = map[0].substring(map[0].indexOf('=') + 1);
				String deployplan = map[1].substring(map[1].indexOf('=') + 1);
				if (name.equals(moduleName) && deployplan.equals(deploymentPlan)) {
					it.remove();
				}
			}
			
		}
		
		moduleDeployOptions.add(option);
		swc.setAttribute("module_deploy_options", moduleDeployOptions);
	}
	public String getOptionString() 
	{
		return new StringBuilder ("name=").append(moduleName)
		.append(',').append("deployplan=").append(deploymentPlan).toString();	
	}


}
