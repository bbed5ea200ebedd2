/*
 * Supplies policy choices for the enclosing credential by finding the WebLogic runtime whose id
 * matches its runtime id and listing that runtime's policies.
 */
package oracle.eclipse.tools.weblogic.credential.model;

import java.util.Set;

import oracle.eclipse.tools.weblogic.WebLogicServerUtil;

import org.eclipse.sapphire.PossibleValuesService;
import org.eclipse.wst.server.core.IRuntime;

public class StsPolicyUrlValueProvider extends PossibleValuesService {

	@Override
	protected void compute(Set<String> values) {
	    ICredentialInfo credential = context().find(ICredentialInfo.class);
	    
	    String runtimeId = credential.getRuntimeId().content();
	    Set<IRuntime> rts = WebLogicServerUtil.getWebLogicRuntimes();
	    for (IRuntime rt : rts) {
	    	// An unset runtime id (null) matches no runtime, which leaves the choice list empty.
	    	if (rt.getId().equals( runtimeId )) {
	    		for (String s : WebLogicServerUtil.getWlsPolicies( rt, true )) {
	    			values.add( s );
	    		}
	    	}
	    }
	}

}
