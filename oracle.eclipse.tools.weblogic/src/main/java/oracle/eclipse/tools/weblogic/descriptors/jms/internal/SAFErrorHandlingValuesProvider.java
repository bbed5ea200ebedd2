/*
 * Supplies possible values by collecting the names of every SAF error handler in the root JMS
 * module descriptor, so a reference can be picked from the handlers that exist.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import java.util.SortedSet;

import oracle.eclipse.tools.weblogic.descriptors.internal.WebLogicJmsModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.jms.ISAFErrorHandling;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElementList;
import org.eclipse.sapphire.modeling.PossibleValuesService;

public class SAFErrorHandlingValuesProvider extends PossibleValuesService
{

	protected void fillPossibleValues(SortedSet<String> values)
	{
		IModelParticle descriptor = element().root();
		
		// The assert runs only when assertions are enabled. Otherwise a root of another type fails
		// at the cast below.
		assert descriptor instanceof WebLogicJmsModuleDescriptor;
		
		ModelElementList<ISAFErrorHandling> handlers = ((WebLogicJmsModuleDescriptor)descriptor).getSAFErrorHandlers();
		
		for (ISAFErrorHandling handler : handlers)
		{
			String name = handler.getName().getText();
			
			// Unnamed handlers are skipped, and duplicate names collapse into a single entry in
			// the sorted set.
			if (name != null && name.length() > 0)
			{
				values.add( name );
			}
		}
	}

}
