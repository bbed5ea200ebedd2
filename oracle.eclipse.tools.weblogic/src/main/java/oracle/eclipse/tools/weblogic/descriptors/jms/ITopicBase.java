/*
 * Re-declares the name property inherited from INamedEntity for topics, which attaches
 * UniqueDestinationNameValidator to it; no other properties are added.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import oracle.eclipse.tools.weblogic.descriptors.jms.internal.UniqueDestinationNameValidator;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Service;

public interface ITopicBase extends INamedEntity {

	ElementType TYPE = new ElementType( ITopicBase.class );

	@Service( impl = UniqueDestinationNameValidator.class )
	ValueProperty PROP_NAME = new ValueProperty( TYPE, INamedEntity.PROP_NAME );
}
