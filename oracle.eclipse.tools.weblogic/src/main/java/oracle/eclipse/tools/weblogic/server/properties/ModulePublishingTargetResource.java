/*
 * Binds the value of a publishing target element to a DeploymentTarget's name and mirrors renames
 * into the server working copy's deployment_targets attribute. Every property gets the same
 * binding, and the parent must be a WebLogicServerModelResource.
 */
package oracle.eclipse.tools.weblogic.server.properties;

import oracle.eclipse.tools.weblogic.server.properties.internal.DeploymentTarget;

import org.eclipse.sapphire.Property;
import org.eclipse.sapphire.PropertyBinding;
import org.eclipse.sapphire.Resource;
import org.eclipse.sapphire.ValuePropertyBinding;
import org.eclipse.wst.server.core.IServerWorkingCopy;

public class ModulePublishingTargetResource extends org.eclipse.sapphire.Resource {
	private DeploymentTarget target = null;

	public ModulePublishingTargetResource(Resource parent, Object obj) {
		super(parent);
		target = (DeploymentTarget)obj;
	}

	public IServerWorkingCopy getServerWorkingCopy() {
		return ((WebLogicServerModelResource)parent()).getServerWorkingCopy();
	}

	@Override
	protected PropertyBinding createBinding(Property property) {
	    return new ValuePropertyBinding (){
	    	
	    	@Override
	    	public String read() 
	    	{
	    		return target.getName();
	    	}
	    	
	    	@Override
	    	public void write(String value) 
	    	{
	    		saveChanges(value);
	    	}
	    };
	}
	private void saveChanges (String value) {
    	IServerWorkingCopy swc = getServerWorkingCopy();
		// "deployment_targets" is a comma-terminated list, so writing "srv2" onto "srv1," gives
		// "srv1,srv2,". The entry holding this target's current name is replaced in place.
		String deployTargets = getServerWorkingCopy().getAttribute("deployment_targets", "");
		String oldName = target.getName();
		// A null or empty value gives an empty entry, which removes the old name: with old name
		// srv1, ",srv1,srv2," becomes ",srv2," and then "srv2,".
		String entry = (value == null || value.length() == 0) ? "" : value + ',';
		// The leading comma lets the first entry match the ",name," pattern; substring(1) strips
		// it again.
		String list = ',' + deployTargets;
		if (oldName != null && oldName.length() > 0 && list.contains(',' + oldName + ',')) {
			deployTargets = list.replace(',' + oldName + ',', ',' + entry).substring(1);
		} else {
			deployTargets += entry;
		}
		swc.setAttribute("deployment_targets", deployTargets);
		// Updated last, since the replacement above looks up the entry by the old name.
		target.setName(value);
	}

	public DeploymentTarget getTarget () {
		return target;
	}
}
