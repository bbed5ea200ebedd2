/*
 * Template variant of the multicast settings that redeclares port and time-to-live to add
 * defaults, so a template without those elements reads as port 6001 and time-to-live 1.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;

public interface IMulticastParamsTemplate extends IMulticastParamsBase {

	ElementType TYPE = new ElementType(IMulticastParamsTemplate.class);
	
	@DefaultValue(text = "6001")
	ValueProperty PROP_PORT = new ValueProperty(TYPE, IMulticastParamsBase.PROP_PORT);
	
	@DefaultValue(text = "1")
	ValueProperty PROP_TIME_TO_LIVE = new ValueProperty(TYPE, IMulticastParamsBase.PROP_TIME_TO_LIVE);
}
