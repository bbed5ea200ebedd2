/*
 * Declares the multicast settings shared by topic multicast elements, all stored under a multicast
 * child element. The address is a plain string checked by IPAddressValidationService. The port and
 * time-to-live are integers held to fixed ranges. IMulticastParams and IMulticastParamsTemplate
 * extend this type and build new properties from these constants to add a service or defaults. The
 * property names given here are therefore the ones those subtypes keep.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import oracle.eclipse.tools.weblogic.descriptors.jms.internal.IPAddressValidationService;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.NumericRange;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface IMulticastParamsBase extends Element {

	ElementType TYPE = new ElementType(IMulticastParamsBase.class);

	/**
	 * The address has no type conversion, so its format is checked only by the attached validation
	 * service.
	 */
	@XmlBinding(path = "multicast/multicast-address")
	@Label(standard = "address", full = "multicast address")
	@Service(impl = IPAddressValidationService.class)
	@Documentation(content = "The IP address that this topic uses to transmit messages to multicast consumers.")
	ValueProperty PROP_ADDRESS = new ValueProperty(TYPE, "Address");

	Value<String> getAddress();
	void setAddress(String param);

	/**
	 * The range 1 to 65535 spans the valid UDP/TCP port numbers and excludes 0.
	 */
	@Type(base = Integer.class)
	@XmlBinding(path = "multicast/multicast-port")
	@Label(standard = "port", full = "multicast port")
	@NumericRange(min = "1", max = "65535")
	@Documentation(content = "The IP port that this topic uses to transmit messages to multicast consumers.")
	ValueProperty PROP_PORT = new ValueProperty(TYPE, "Port");

	Value<Integer> getPort();
	void setPort(String param);
	void setPort(Integer param);
	
	/**
	 * The range 0 to 255 matches the 8-bit IP time-to-live field; 1 keeps traffic on one subnet,
	 * as the documentation states, and 0 is also accepted by this range.
	 */
	@Type(base = Integer.class)
	@XmlBinding(path = "multicast/multicast-time-to-live")
	@Label(standard = "time to live", full = "multicast time to live")
	@NumericRange(min = "0", max = "255")
	@Documentation(content = "The number of routers that a message can traverse enroute to the consumers. A value of 1 limits the message to one subnet (which prevents it from traversing any routers).")
	ValueProperty PROP_TIME_TO_LIVE  = new ValueProperty(TYPE, "TimeToLive");

	Value<Integer> getTimeToLive();
	void setTimeToLive(String param);
	void setTimeToLive(Integer param);	

}
