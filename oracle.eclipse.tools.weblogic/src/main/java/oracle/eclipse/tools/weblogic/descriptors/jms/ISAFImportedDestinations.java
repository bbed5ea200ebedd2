/*
 * Groups imported SAF queues and topics under one named, targetable resource that also supplies a
 * JNDI prefix and a remote context for them. Because it extends ISAFDestinationMember, error
 * handling, time-to-live and routing defaults can be set on the group as well as on each
 * ISAFDestination inside it. The targeting policy and subdeployment name are redeclared from
 * ITargetable against this TYPE, which lets this element type attach its own validator services
 * and, for the subdeployment name, its own documentation text.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import oracle.eclipse.tools.weblogic.descriptors.jms.internal.TargetingPolicyValidator;
import oracle.eclipse.tools.weblogic.descriptors.jms.internal.UniformDistributedDestinationDeploymentNameValidator;

import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.PossibleValues;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;

@Label(standard = "SAF imported destinations")
public interface ISAFImportedDestinations extends ISAFDestinationMember, ITargetable, INamedEntity, IMessageLoggingParams {
	/**
	 * The two redeclared properties below are built from the ITargetable properties, so they refer
	 * to the same inherited properties and add TargetingPolicyValidator and
	 * UniformDistributedDestinationDeploymentNameValidator for this element type only.
	 */
	ElementType TYPE = new ElementType(ISAFImportedDestinations.class);

	// *** TargetingPolicy ***

	@Service(impl = TargetingPolicyValidator.class)
	ValueProperty PROP_TARGETING_POLICY = new ValueProperty(TYPE, ITargetable.PROP_TARGETING_POLICY);

	// *** SubDeploymentName ***

	@Service(impl = UniformDistributedDestinationDeploymentNameValidator.class)
	@Documentation(
			content = "The subdeployment groups within this JMS module. Subdeployments enable you to deploy some resources in a JMS module to a JMS server and other JMS resources to a server instance or cluster."
					+ "[pbr/]Standalone queues or topics can only be targeted to a single JMS server. Whereas, connection factories, uniform distributed destinations (UDDs), and foreign servers can be targeted to one or more JMS servers, one or more server instances, or to a cluster. Therefore, standalone queues or topics cannot be associated with a subdeployment if other members of the subdeployment are targeted to multiple JMS servers. However, UDDs can be associated with such subdeployments since the purpose of UDDs is to distribute its members to multiple JMS servers in a domain.")
	ValueProperty PROP_SUB_DEPLOYMENT_NAME = new ValueProperty(TYPE, ITargetable.PROP_SUB_DEPLOYMENT_NAME);

	// *** SafQueues ***

	@Type(base = ISAFQueue.class)
	@Label(standard = "SAF queue")
	@XmlListBinding(mappings = @XmlListBinding.Mapping(element = "saf-queue", type = ISAFQueue.class))
	ListProperty PROP_SAF_QUEUES = new ListProperty(TYPE, "SafQueues"); //$NON-NLS-1$

	/**
	 * Each repeated saf-queue child element becomes one ISAFQueue, and adding to this list writes
	 * a new saf-queue element.
	 */
	ElementList<ISAFQueue> getSafQueues();

	// *** SafTopics ***

	@Type(base = ISAFTopic.class)
	@Label(standard = "SAF topic")
	@XmlListBinding(mappings = @XmlListBinding.Mapping(element = "saf-topic", type = ISAFTopic.class))
	ListProperty PROP_SAF_TOPICS = new ListProperty(TYPE, "SafTopics"); //$NON-NLS-1$

	/**
	 * Each repeated saf-topic child element becomes one ISAFTopic, mapped the same way as the
	 * queue list.
	 */
	ElementList<ISAFTopic> getSafTopics();

	// *** JndiPrefix ***

	@XmlBinding(path = "jndi-prefix")
	@Label(standard = "JNDI prefix")
	@Documentation(content = "Specifies the string that will prefix the local JNDI name of a remote destination.")
	ValueProperty PROP_JNDI_PREFIX = new ValueProperty(TYPE, "JndiPrefix"); //$NON-NLS-1$

	/**
	 * Optional string. The documentation says it is put in front of each member destination's
	 * local JNDI name.
	 */
	Value<String> getJndiPrefix();

	void setJndiPrefix(String value);

	// *** SafRemoteContext ***

	@XmlBinding(path = "saf-remote-context")
	@Label(standard = "remote SAF context")
	@PossibleValues(property = "/SAFRemoteContexts/Name")
	@Documentation(content = "Specifies the remote context used for the imported destinations.")
	ValueProperty PROP_SAF_REMOTE_CONTEXT = new ValueProperty(TYPE, "SafRemoteContext"); //$NON-NLS-1$

	/**
	 * Holds the name of a remote context, with choices drawn from the Name values of the root
	 * SAFRemoteContexts list. It is not marked required.
	 */
	Value<String> getSafRemoteContext();

	void setSafRemoteContext(String value);

}
