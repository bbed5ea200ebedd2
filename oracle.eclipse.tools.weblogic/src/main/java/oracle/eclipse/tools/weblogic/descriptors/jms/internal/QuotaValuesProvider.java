/*
 * Fills the possible values of a property with the names of every quota in the enclosing JMS
 * module descriptor, taken from the model root.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import java.util.SortedSet;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJmsModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.jms.IQuota;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.PossibleValuesService;

/**
 * Quota names according to the Data Model to be used for Possible Values.
 */
public class QuotaValuesProvider extends PossibleValuesService 
{
	@Override
	protected void fillPossibleValues ( final SortedSet<String> quotas ) {
		// If the root is not a JMS module descriptor, the set is left empty. Blank or null names
		// are skipped, and the sorted set merges duplicate names.
		final IModelParticle model = element().root();
		if( model instanceof IWebLogicJmsModuleDescriptor ) {
			final IWebLogicJmsModuleDescriptor wlJmsDescriptor = (IWebLogicJmsModuleDescriptor) model;
			for( final IQuota quota : wlJmsDescriptor.getQuotas() ){
				final String name = quota.getName().getText();
				if( name != null && name.length() > 0 )
					quotas.add( name );
			}
		}
	}
	
}
