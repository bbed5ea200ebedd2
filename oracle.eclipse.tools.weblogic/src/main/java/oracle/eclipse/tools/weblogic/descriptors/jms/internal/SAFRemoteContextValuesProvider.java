/*
 * Supplies the possible-value choices for a property by gathering the names of the SAF remote
 * contexts held by the root JMS module descriptor into the set it is given.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import java.util.SortedSet;

import oracle.eclipse.tools.weblogic.descriptors.internal.WebLogicJmsModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.jms.ISAFRemoteContext;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElementList;
import org.eclipse.sapphire.modeling.PossibleValuesService;

public class SAFRemoteContextValuesProvider extends PossibleValuesService {
	
	@Override
	protected void fillPossibleValues(SortedSet<String> values){
		IModelParticle descriptor = this.element().root();
		// With assertions disabled a different root type still fails, at the cast below.
		assert descriptor instanceof WebLogicJmsModuleDescriptor;
		ModelElementList<ISAFRemoteContext> remoteContexts = ((WebLogicJmsModuleDescriptor)descriptor).getSAFRemoteContexts();
		for (ISAFRemoteContext t : remoteContexts) {
			String name = t.getName().getText();
			// Null and empty names are skipped; the SortedSet drops duplicate names and keeps the
			// rest ordered.
			if (name != null && name.length() > 0) {
				values.add(name);
			}
		}
	}
}
