/*
 * Models the load-balancing settings of a JMS descriptor element as a Sapphire type with two
 * boolean flags. Each flag is stored in its own child element under a load-balancing-params XML
 * element. Each getter returns a Value<Boolean>, and each flag has two setters: one takes the text
 * form and one takes a Boolean.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface ILoadBalancingParams extends Element {

	/**
	 * Metamodel handle that every property constant below is registered against; it must stay
	 * declared above them, since interface fields initialize in textual order.
	 */
	ElementType TYPE = new ElementType(ILoadBalancingParams.class);

	/**
	 * When the load-balancing-enabled element is absent, the default text true applies, so load
	 * balancing reads as on.
	 */
	@Type(base = Boolean.class)
	@XmlBinding(path = "load-balancing-params/load-balancing-enabled")
	@Label(standard = "enable load balancing")
	@DefaultValue(text = "true")
	@Documentation(content = "Specifies whether or not nonanonymous producers created through a connection factory are load-balanced within a distributed destination on a per-call basis.[pbr/]If enabled, the associated message producers are load-balanced on every send() or publish().[pbr/]If disabled, the associated message producers are load-balanced on the first send() or publish().")
	ValueProperty PROP_LOAD_BALANCING_ENABLED = new ValueProperty(TYPE, "LoadBalancingEnabled");
	
	Value<Boolean> getLoadBalancingEnabled();
	void setLoadBalancingEnabled(String param);
	void setLoadBalancingEnabled(Boolean param);	
	
	/**
	 * Shares the load-balancing-params parent path with the flag above; a missing
	 * server-affinity-enabled element also reads as true.
	 */
	@Type(base = Boolean.class)
	@XmlBinding(path = "load-balancing-params/server-affinity-enabled")
	@Label(standard = "enable server affinity")
	@DefaultValue(text = "true")
	@Documentation(content = "Specifies whether or not a server instance that is load balancing consumers or producers across multiple members destinations of a distributed destination will first attempt to load-balance across any other physical destinations that are also running on the same server instance.")
	ValueProperty PROP_SERVER_AFFINITY_ENABLED = new ValueProperty(TYPE, "ServerAffinityEnabled");
	
	Value<Boolean> getServerAffinityEnabled();
	void setServerAffinityEnabled(String param);
	void setServerAffinityEnabled(Boolean param);	

}
