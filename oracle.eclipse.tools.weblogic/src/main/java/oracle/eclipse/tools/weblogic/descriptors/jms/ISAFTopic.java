/*
 * A SAF destination mapped from saf-topic entries of imported destinations. It differs from
 * ISAFDestination only in checking its name with UniqueSafDestinationNameValidator.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import oracle.eclipse.tools.weblogic.descriptors.jms.internal.UniqueSafDestinationNameValidator;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Service;

@Label(standard = "SAF topic")
public interface ISAFTopic extends ISAFDestination {
	ElementType TYPE = new ElementType(ISAFTopic.class);

	// *** Name ***

	@Service(impl = UniqueSafDestinationNameValidator.class)
	ValueProperty PROP_NAME = new ValueProperty(TYPE, INamedEntity.PROP_NAME);

}
