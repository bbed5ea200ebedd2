/*
 * Describes the WebLogic message-driven bean element of the EJB descriptor model as a Sapphire
 * element type. Each property constant carries annotations that bind it to XML and give it a
 * label, default, range or documentation text. The getter and setter pairs below are the typed
 * accessors the framework implements for those constants. Inherited bean, pool and timer
 * properties are declared again against TYPE, so their XML paths move under
 * message-driven-descriptor and the bean name gets its own values provider. Every other property
 * except the options choice maps onto a child of message-driven-descriptor; the options choice
 * uses a custom binding instead.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar;

import oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal.EjbNameMessageDrivenValuesProvider;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal.MessageDrivenOptionsBinding;

import org.eclipse.sapphire.ElementHandle;
import org.eclipse.sapphire.ElementProperty;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ReferenceValue;
import org.eclipse.sapphire.Since;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.java.JavaType;
import org.eclipse.sapphire.java.JavaTypeConstraint;
import org.eclipse.sapphire.java.JavaTypeKind;
import org.eclipse.sapphire.java.JavaTypeName;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Image;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.MustExist;
import org.eclipse.sapphire.modeling.annotations.NumericRange;
import org.eclipse.sapphire.modeling.annotations.Reference;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlValueBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

/**
 * WebLogic-specific deployment descriptor message driven bean element.
 */

@Label( standard = "message driven bean" )
@Image( path = "images/descriptors/ejb/mssg-driven-bean.png" )
public interface IMessageDriven extends IWeblogicEnterpriseBean, IPool, ITimerDescriptor
{
    /**
     * Element type that every property constant below is registered against. The constants that
     * pass an inherited property as their second argument refine that inherited property for this
     * type rather than adding new ones. The annotations placed on them here, such as the
     * message-driven pool paths and the EjbName values provider, therefore apply to this type's
     * version of those properties.
     */
    ElementType TYPE = new ElementType( IMessageDriven.class );
    
    // *** EjbName ***

    @Service( impl = EjbNameMessageDrivenValuesProvider.class )
    
    ValueProperty PROP_EJB_NAME = new ValueProperty( TYPE, IWeblogicEnterpriseBean.PROP_EJB_NAME );
    
    // *** MaxBeansInFreePool ***
    
    @XmlBinding( path = "message-driven-descriptor/pool/max-beans-in-free-pool" )
    
    ValueProperty PROP_MAX_BEANS_IN_FREE_POOL = new ValueProperty( TYPE, IPool.PROP_MAX_BEANS_IN_FREE_POOL );
    
    // *** InitialBeansInFreePool ***
    
    @XmlBinding( path = "message-driven-descriptor/pool/initial-beans-in-free-pool" )
    
    ValueProperty PROP_INITIAL_BEANS_IN_FREE_POOL = new ValueProperty( TYPE, IPool.PROP_INITIAL_BEANS_IN_FREE_POOL );
    
    // *** IdleTimeoutSeconds ***
    
    @XmlBinding( path = "message-driven-descriptor/pool/idle-timeout-seconds" )
    
    ValueProperty PROP_IDLE_TIMEOUT_SECONDS = new ValueProperty( TYPE, IPool.PROP_IDLE_TIMEOUT_SECONDS );
    
    // *** PersistentStoreLogicalName ***
    
    @XmlBinding( path = "message-driven-descriptor/timer-descriptor/persistent-store-logical-name" )
    
    ValueProperty PROP_PERSISTENT_STORE_LOGICAL_NAME 
        = new ValueProperty( TYPE, ITimerDescriptor.PROP_PERSISTENT_STORE_LOGICAL_NAME );
    
    // *** InitSuspendSeconds ***
    
    @Type( base = Integer.class )
    @XmlBinding( path = "message-driven-descriptor/init-suspend-seconds" )
    @Label( standard = "initial suspend time (secs)" )
    @NumericRange( min = "1" )
    @DefaultValue( text = "60" )
    @org.eclipse.sapphire.modeling.annotations.Documentation
    (
        content = "Specifies the initial number of seconds to suspend an MDB’s JMS connection when the EJB container detects a JMS resource outage."
    )

    ValueProperty PROP_INIT_SUSPEND_SECONDS = new ValueProperty( TYPE, "InitSuspendSeconds" );

    /**
     * Reads the value bound to init-suspend-seconds. When the element is absent, the value
     * resolves to the default of 60. The range annotation reports any value below 1 as a
     * validation problem, so 0 is flagged here even though the maximum suspend time accepts it.
     */
    Value<Integer> getInitSuspendSeconds();
    /**
     * Takes raw text, which the Integer-typed value parses when read. Text that is not a number is
     * reported through validation rather than failing at this call.
     */
    void setInitSuspendSeconds( String value );
    /**
     * Typed overload that writes to the same init-suspend-seconds element as the String overload.
     */
    void setInitSuspendSeconds( Integer value );

    // *** MaxSuspendSeconds ***

    @Type( base = Integer.class )
    @XmlBinding( path = "message-driven-descriptor/max-suspend-seconds" )
    @Label( standard = "maximum suspend time (secs)" )
    @NumericRange( min = "0" )
    @DefaultValue( text = "60" )
    @org.eclipse.sapphire.modeling.annotations.Documentation
    (
        content = "Specifies the maximum number of seconds to suspend an MDB’s JMS connection when the EJB container detects a JMS resource outage."
    )

    ValueProperty PROP_MAX_SUSPEND_SECONDS = new ValueProperty( TYPE, "MaxSuspendSeconds" );

    /**
     * Also defaults to 60 when absent, but its range starts at 0 instead of the 1 required for the
     * initial suspend time.
     */
    Value<Integer> getMaxSuspendSeconds();
    /**
     * Raw-text overload; the text is parsed and range-checked as an Integer when read.
     */
    void setMaxSuspendSeconds( String value );
    void setMaxSuspendSeconds( Integer value );

    // *** SecurityPlugin ***

    @Type( base = ISecurityPlugin.class )
    @XmlBinding( path = "message-driven-descriptor/security-plugin" )
    @org.eclipse.sapphire.modeling.annotations.Documentation
    (
        content = "At runtime, the security plugin class will be instantiated by the container and will be invoked to get the credentials for connecting to a secure JMS destination."
    )

    ElementProperty PROP_SECURITY_PLUGIN = new ElementProperty( TYPE, "SecurityPlugin" );

    /**
     * Handle to the optional security-plugin child element. When that child is absent, the handle
     * has no content until it is created through the handle.
     */
    ElementHandle<ISecurityPlugin> getSecurityPlugin();
    
	// *** MessageDrivenOptions ***

	@Type( base = MessageDrivenOptions.class )
	@CustomXmlValueBinding( impl = MessageDrivenOptionsBinding.class )
	@Label( standard = "message driven bean options" )
	@DefaultValue( text = "DESTINATION_JNDI" )

	ValueProperty PROP_MESSAGE_DRIVEN_OPTIONS = new ValueProperty( TYPE, "MessageDrivenOptions" );

	/**
	 * Not tied to a fixed XML path: MessageDrivenOptionsBinding decides how this enum is read from
	 * and written to the descriptor. When the binding finds nothing stored, the value resolves to
	 * DESTINATION_JNDI.
	 */
	Value<MessageDrivenOptions> getMessageDrivenOptions();
	void setMessageDrivenOptions( String value );
	/**
	 * Typed overload; the value still passes through MessageDrivenOptionsBinding, not through an
	 * XML path annotation.
	 */
	void setMessageDrivenOptions( MessageDrivenOptions value );

	// *** DestinationJndiName ***

	@XmlBinding( path = "message-driven-descriptor/destination-jndi-name" )
	@Label( standard = "destination JNDI name" )
	@org.eclipse.sapphire.modeling.annotations.Documentation
	(
	    content = "Specifies the JNDI name used to associate a message-driven bean with an actual JMS Queue or Topic deployed in the Oracle WebLogic Server JNDI tree."
	)

	ValueProperty PROP_DESTINATION_JNDI_NAME = new ValueProperty( TYPE, "DestinationJndiName" );

	/**
	 * No default is declared, so when destination-jndi-name is absent the value has no content.
	 */
	Value<String> getDestinationJndiName();
	void setDestinationJndiName( String value );

	// *** InitialContextFactory ***

	@Type( base = JavaTypeName.class )
	@Reference( target = JavaType.class )
	@XmlBinding( path = "message-driven-descriptor/initial-context-factory" )
	@Label( standard = "initial context factory" )
	@DefaultValue( text = "weblogic.jndi.WLInitialContextFactory" )
	@JavaTypeConstraint(kind=JavaTypeKind.CLASS, type="javax.naming.spi.InitialContextFactory")
	@MustExist
	@org.eclipse.sapphire.modeling.annotations.Documentation
	(
	   content = "Specifies the initial context factory used by the JMS provider to create initial context."
	)

	ValueProperty PROP_INITIAL_CONTEXT_FACTORY = new ValueProperty( TYPE, "InitialContextFactory" );

	/**
	 * Holds a class name that resolves to a Java type. The constraint requires a class, not an
	 * interface, that is assignable to javax.naming.spi.InitialContextFactory. MustExist flags
	 * names that do not resolve to a type. When the element is absent,
	 * weblogic.jndi.WLInitialContextFactory is used.
	 */
	ReferenceValue<JavaTypeName, JavaType> getInitialContextFactory();
	/**
	 * Raw-text overload; the name is resolved and checked against the type constraint when the
	 * value is read.
	 */
	void setInitialContextFactory( String value );
	/**
	 * Typed overload taking an already-formed type name; it writes to the same
	 * initial-context-factory element.
	 */
	void setInitialContextFactory( JavaTypeName value );

	// *** ProviderUrl ***

	@XmlBinding( path = "message-driven-descriptor/provider-url" )
	@Label( standard = "provider URL" )
	@DefaultValue( text = "t3://localhost:7001" )
	@org.eclipse.sapphire.modeling.annotations.Documentation
	(
	   content = "Specifies the URL to be used by the InitialContext."
	)

	ValueProperty PROP_PROVIDER_URL = new ValueProperty( TYPE, "ProviderUrl" );

	/**
	 * Falls back to the default URL in the annotation when provider-url is absent.
	 */
	Value<String> getProviderUrl();
	void setProviderUrl( String value );

	// *** ConnectionFactoryJndiName ***

	@XmlBinding( path = "message-driven-descriptor/connection-factory-jndi-name" )
	@Label( standard = "connection factory JNDI name" )
	@DefaultValue( text = "weblogic.jms.MessageDrivenBeanConnectionFactory" )
	@org.eclipse.sapphire.modeling.annotations.Documentation
	(
	    content = "Specifies the JNDI name of the JMS Connection Factory that a message-driven bean looks up to create its queues and topics. The default weblogic.jms.MessageDrivenBeanConnectionFactory must have been declared in the JMSConnectionFactory element in the config.xml file."
	)

	ValueProperty PROP_CONNECTION_FACTORY_JNDI_NAME = new ValueProperty( TYPE , "ConnectionFactoryJndiName" );

	/**
	 * When connection-factory-jndi-name is absent, the default factory name from the annotation is
	 * returned.
	 */
	Value<String> getConnectionFactoryJndiName();
	void setConnectionFactoryJndiName( String value );

	// *** DestinationResourceLink ***

	@XmlBinding( path = "message-driven-descriptor/destination-resource-link" )
	@Label( standard = "destination resource link" )
	@org.eclipse.sapphire.modeling.annotations.Documentation
	(
	    content = "Maps to a resource within a JMS module defined in the ejb-jar.xml file to an actual JMS Module Reference in Oracle WebLogic Server."
	)

	ValueProperty PROP_DESTINATION_RESOURCE_LINK = new ValueProperty( TYPE , "DestinationResourceLink" );

	/**
	 * No default is declared; an absent destination-resource-link reads as empty.
	 */
	Value<String> getDestinationResourceLink();
	void setDestinationResourceLink( String value );

	// *** ConnectionFactoryResourceLink ***

	@XmlBinding( path = "message-driven-descriptor/connection-factory-resource-link" )
	@Label( standard = "connection factory resource link" )
	@org.eclipse.sapphire.modeling.annotations.Documentation
	(
	    content = "Maps to a resource within a JMS module defined in the ejb-jar.xml file to an actual JMS Module Reference in Oracle WebLogic Server."
	)

	ValueProperty PROP_CONNECTION_FACTORY_RESOURCE_LINK = new ValueProperty( TYPE , "ConnectionFactoryResourceLink" );

	/**
	 * Same documentation text as the destination link, but bound to the
	 * connection-factory-resource-link element.
	 */
	Value<String> getConnectionFactoryResourceLink();
	void setConnectionFactoryResourceLink( String value );

	// *** JmsPollingIntervalSeconds ***

	@Type( base = Integer.class )
	@XmlBinding( path = "message-driven-descriptor/jms-polling-interval-seconds" )
	@Label( standard = "JMS polling interval (secs)" )
	@NumericRange( min = "0" )
	@DefaultValue( text = "10" )
	@org.eclipse.sapphire.modeling.annotations.Documentation
	(
	    content = "Specifies the number of seconds between each attempt to reconnect to the JMS destination."
	)

	ValueProperty PROP_JMS_POLLING_INTERVAL_SECONDS = new ValueProperty( TYPE , "JmsPollingIntervalSeconds" );

	/**
	 * Defaults to 10 when absent. Negative values are flagged by the range check, and 0 is
	 * accepted.
	 */
	Value<Integer> getJmsPollingIntervalSeconds();
	void setJmsPollingIntervalSeconds( String value );
	void setJmsPollingIntervalSeconds( Integer value );

	// *** JmsClientId ***

	@XmlBinding( path = "message-driven-descriptor/jms-client-id" )
	@Label( standard = "JMS client" )
	@DefaultValue( text = "${ EjbName }" )
	@org.eclipse.sapphire.modeling.annotations.Documentation
	(
	    content = "Specifies a client ID for the MDB when it connects to a JMS destination."
	)

	ValueProperty PROP_JMS_CLIENT_ID = new ValueProperty( TYPE , "JmsClientId" );

	/**
	 * The default is the expression ${ EjbName }, so while jms-client-id is absent the client ID
	 * follows the bean's current name. For example, a bean whose EjbName is OrderMdb reads
	 * OrderMdb here. An explicitly set value replaces the expression.
	 */
	Value<String> getJmsClientId();
	/**
	 * Writing a value stores it in jms-client-id, after which the default expression no longer
	 * applies.
	 */
	void setJmsClientId( String value );

	// *** GenerateUniqueJmsClientId ***

	@Type( base = Boolean.class )
	@XmlBinding( path = "message-driven-descriptor/generate-unique-jms-client-id" )
	@Label( standard = "generate unique JMS client-id" )
	@DefaultValue( text = "false" )
	@org.eclipse.sapphire.modeling.annotations.Documentation
	(
	    content = "Indicates whether or not you want the EJB container to generate a unique client-id for every instance of an MDB."
	)

	ValueProperty PROP_GENERATE_UNIQUE_JMS_CLIENT_ID = new ValueProperty( TYPE , "GenerateUniqueJmsClientId" );

	/**
	 * Defaults to false when generate-unique-jms-client-id is absent.
	 */
	Value<Boolean> getGenerateUniqueJmsClientId();
	void setGenerateUniqueJmsClientId( String value );
	void setGenerateUniqueJmsClientId( Boolean value );

	// *** DurableSubscriptionDeletion ***

	@Type( base = Boolean.class )
	@XmlBinding( path = "message-driven-descriptor/durable-subscription-deletion" )
	@Label( standard = "delete durable subscription" )
	@DefaultValue( text = "false" )
	@org.eclipse.sapphire.modeling.annotations.Documentation
	(
	    content = "Indicates whether or not you want durable topic subscriptions to be automatically deleted when an MDB is undeployed or removed."
	)

	ValueProperty PROP_DURABLE_SUBSCRIPTION_DELETION = new ValueProperty( TYPE , "DurableSubscriptionDeletion" );

	/**
	 * Defaults to false when durable-subscription-deletion is absent.
	 */
	Value<Boolean> getDurableSubscriptionDeletion();
	void setDurableSubscriptionDeletion( String value );
	void setDurableSubscriptionDeletion( Boolean value );

	// *** MaxMessagesInTransaction ***

	@Type( base = Integer.class )
	@XmlBinding( path = "message-driven-descriptor/max-messages-in-transaction" )
	@Label( standard = "maximum messages in transaction" )
	@NumericRange( min = "1" )
	@DefaultValue( text = "1" )
	@org.eclipse.sapphire.modeling.annotations.Documentation
	(
	    content = "Specifies the maximum number of messages that can be in a transaction for this MDB."
	)

	ValueProperty PROP_MAX_MESSAGES_IN_TRANSACTION = new ValueProperty( TYPE , "MaxMessagesInTransaction" );

	/**
	 * Defaults to 1 when absent; values below 1 are flagged by the range check.
	 */
	Value<Integer> getMaxMessagesInTransaction();
	void setMaxMessagesInTransaction( String value );
	void setMaxMessagesInTransaction( Integer value );

	// *** DistributedDestinationConnection ***

	@Type( base = DistributedDestinationConnection.class )
	@XmlBinding( path = "message-driven-descriptor/distributed-destination-connection" )
	@Label( standard = "distributed destination connection" )
	@DefaultValue( text = "LocalOnly" )
	@org.eclipse.sapphire.modeling.annotations.Documentation
	(
	    content = "Specifies whether or not an MDB that accesses a WebLogic JMS distributed queue in the same cluster consumes from all distributed destination members, or only those members local to the current Oracle Weblogic Server.[ul][li]LocalOnly: Deployment descriptor and message-driven bean are in the same cluster.[/li][li]EveryMember: Deployment descriptor is on a remote server.[/li][/ul]"
	)

	ValueProperty PROP_DISTRIBUTED_DESTINATION_CONNECTION = new ValueProperty( TYPE , "DistributedDestinationConnection" );

	/**
	 * Enum-typed, defaulting to LocalOnly when the element is absent. Through the String setter,
	 * text that matches no constant yields an invalid value rather than an error.
	 */
	Value<DistributedDestinationConnection> getDistributedDestinationConnection();
	void setDistributedDestinationConnection( String value );
	void setDistributedDestinationConnection( DistributedDestinationConnection value );

	// *** Use81StylePolling ***

	@Type( base = Boolean.class )
	@XmlBinding( path = "message-driven-descriptor/use81-style-polling" )
	@Label( standard = "enables WLS 8.1 style polling" )
	@DefaultValue( text = "false" )
	@Since( "10.3" )
	@org.eclipse.sapphire.modeling.annotations.Documentation
	(
	    content = "Enables backwards compatibility for WebLogic Server version 8.1-style polling."
	)

	ValueProperty PROP_USE81_STYLE_POLLING = new ValueProperty( TYPE , "Use81StylePolling" );

	/**
	 * Defaults to false when absent. It carries a Since marker of 10.3, which ties the property to
	 * descriptors of that version onward.
	 */
	Value<Boolean> getUse81StylePolling();
	void setUse81StylePolling( String value );
	void setUse81StylePolling( Boolean value );

	// *** ResourceAdapterJndiName ***

	@XmlBinding( path = "message-driven-descriptor/resource-adapter-jndi-name" )
	@Label( standard = "resource adapter jndi name" )
	@org.eclipse.sapphire.modeling.annotations.Documentation
	(
	    content = "Identifies the resource adapter from which this message-driven bean receives messages."
	)

	ValueProperty PROP_RESOURCE_ADAPTER_JNDI_NAME = new ValueProperty( TYPE , "ResourceAdapterJndiName" );

	/**
	 * No default is declared; an absent resource-adapter-jndi-name reads as empty.
	 */
	Value<String> getResourceAdapterJndiName();
	void setResourceAdapterJndiName( String value );
}
