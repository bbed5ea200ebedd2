package oracle.eclipse.tools.weblogic.descriptors.jms;

import oracle.eclipse.tools.weblogic.descriptors.jms.internal.MulticastParamsTemplateDefaultValueProvider;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Service;

/**
 * Redeclares the three inherited properties on this type only to attach the default value
 * provider; paths, labels, ranges and validation still come from the base properties.
 */
public interface IMulticastParams extends IMulticastParamsBase {

	ElementType TYPE = new ElementType(IMulticastParams.class);

	/**
	 * Copy value for template from the template
	 */
	@Service(impl = MulticastParamsTemplateDefaultValueProvider.class)
	ValueProperty PROP_ADDRESS = new ValueProperty(TYPE, IMulticastParamsBase.PROP_ADDRESS);
	
	/**
	 * Copy value for template from the template
	 */
	@Service(impl = MulticastParamsTemplateDefaultValueProvider.class)
	ValueProperty PROP_PORT = new ValueProperty(TYPE, IMulticastParamsBase.PROP_PORT);

	/**
	 * Copy value for template from the template
	 */
	@Service(impl = MulticastParamsTemplateDefaultValueProvider.class)
	ValueProperty PROP_TIME_TO_LIVE = new ValueProperty(TYPE, IMulticastParamsBase.PROP_TIME_TO_LIVE);	
}
