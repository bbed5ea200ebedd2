/*
 * Backs a Sapphire element with a faceted-project runtime component, exposing its name as a single
 * value. Every property gets the same binding; each read asks the WLS adapter from WlsRuntimeUtil
 * for the component's name, and writes are ignored.
 */
package oracle.eclipse.tools.weblogic.server.properties;

import oracle.eclipse.tools.weblogic.WlsRuntimeUtil;

import org.eclipse.sapphire.Property;
import org.eclipse.sapphire.PropertyBinding;
import org.eclipse.sapphire.Resource;
import org.eclipse.sapphire.ValuePropertyBinding;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponent;

public class RuntimeComponentModelResource extends org.eclipse.sapphire.Resource {

	private IRuntimeComponent runtimeComp = null;

	public RuntimeComponentModelResource(Resource parent, Object obj) {
		super(parent);
		runtimeComp = (IRuntimeComponent)obj;
	}

	@Override
	protected PropertyBinding createBinding(Property property) {
	    return new ValuePropertyBinding (){
	    	
	    	@Override
	    	public String read() 
	    	{
	    		String name = readName();
	    		return name;
	    	}
	    	
	    	@Override
	    	public void write(String value) 
	    	{
	    	}
	    };
	}
	protected String readName() {
		String name = WlsRuntimeUtil.getWlsAdapter().getRuntimeComponentName(runtimeComp);
		return name;
	}
}
