/*
 * Offers the id of each WebLogic runtime known to WebLogicServerUtil as a possible value, so an
 * empty set results when none is configured.
 */
package oracle.eclipse.tools.weblogic.credential.model;

import java.util.Set;

import oracle.eclipse.tools.weblogic.WebLogicServerUtil;

import org.eclipse.sapphire.PossibleValuesService;
import org.eclipse.wst.server.core.IRuntime;

public class RuntimeIdValueProvider extends PossibleValuesService {

	@Override
	protected void compute(Set<String> values) {
		Set<IRuntime> rts = WebLogicServerUtil.getWebLogicRuntimes();
		for (IRuntime rt : rts) {
			values.add( rt.getId() );
		}
	}

}
