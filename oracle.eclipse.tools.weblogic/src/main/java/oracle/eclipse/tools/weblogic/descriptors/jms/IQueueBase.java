/*
 * Rebuilds the inherited name property so that UniqueDestinationNameValidator also checks queue
 * names, on top of the required and unique rules from INamedEntity.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import oracle.eclipse.tools.weblogic.descriptors.jms.internal.UniqueDestinationNameValidator;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Service;

public interface IQueueBase extends Element, INamedEntity {

	ElementType TYPE = new ElementType(IQueueBase.class);
	
	@Service( impl = UniqueDestinationNameValidator.class )
	ValueProperty PROP_NAME = new ValueProperty( TYPE, INamedEntity.PROP_NAME );
}
