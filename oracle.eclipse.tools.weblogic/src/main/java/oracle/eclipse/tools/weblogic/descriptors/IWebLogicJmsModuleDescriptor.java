package oracle.eclipse.tools.weblogic.descriptors;

import oracle.eclipse.tools.weblogic.descriptors.common.internal.WebLogicDescriptorRootElementController;
import oracle.eclipse.tools.weblogic.descriptors.jms.IConnectionFactory;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDestinationKey;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDestinationTemplate;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDistributedQueue;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDistributedTopic;
import oracle.eclipse.tools.weblogic.descriptors.jms.IForeignServer;
import oracle.eclipse.tools.weblogic.descriptors.jms.IQueue;
import oracle.eclipse.tools.weblogic.descriptors.jms.IQueueBase;
import oracle.eclipse.tools.weblogic.descriptors.jms.IQuota;
import oracle.eclipse.tools.weblogic.descriptors.jms.ISAFErrorHandling;
import oracle.eclipse.tools.weblogic.descriptors.jms.ISAFImportedDestinations;
import oracle.eclipse.tools.weblogic.descriptors.jms.ISAFRemoteContext;
import oracle.eclipse.tools.weblogic.descriptors.jms.ISystemModuleResource;
import oracle.eclipse.tools.weblogic.descriptors.jms.ITopic;
import oracle.eclipse.tools.weblogic.descriptors.jms.ITopicBase;
import oracle.eclipse.tools.weblogic.descriptors.jms.IUniformDistributedQueue;
import oracle.eclipse.tools.weblogic.descriptors.jms.IUniformDistributedTopic;
import oracle.eclipse.tools.weblogic.descriptors.jms.internal.SystemModuleResourceBinding;

import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.ReadOnly;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlListBinding;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlRootBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding.Mapping;

/**
 * The Interface IWebLogicJmsModuleDescriptor.
 */
@CustomXmlRootBinding( WebLogicDescriptorRootElementController.class )
public interface IWebLogicJmsModuleDescriptor extends IWebLogicDescriptor {
    
    /** The Constant CONTENT_TYPE_ID. */
    String CONTENT_TYPE_ID = "oracle.eclipse.tools.weblogic.descriptors.JmsConfiguration";

    /** The type. */
    ElementType TYPE = new ElementType( IWebLogicJmsModuleDescriptor.class );

    /** The prop server version. */
    @XmlBinding( path = "%weblogic-version" )
    ValueProperty PROP_SERVER_VERSION = new ValueProperty(
        TYPE, IWebLogicDescriptor.PROP_SERVER_VERSION );

    /** The prop description. */
    @XmlBinding( path = "notes" )
    ValueProperty PROP_DESCRIPTION = new ValueProperty(
        TYPE, IWebLogicDescriptor.PROP_DESCRIPTION );
    
    /** The prop resources. */
    @Type( base = ISystemModuleResource.class )
    @ReadOnly
    @CustomXmlListBinding( impl = SystemModuleResourceBinding.class )
    ListProperty PROP_RESOURCES = 
        new ListProperty( TYPE, "Resources" );
    
    /**
     * Gets the resources.
     *
     * @return the resources
     */
    ElementList<ISystemModuleResource> getResources();
    
    /** The prop connection factories. */
    @Type( base = IConnectionFactory.class )
    @XmlListBinding( mappings =
    {
        @Mapping( element = "connection-factory", type = IConnectionFactory.class )
    } )
    ListProperty PROP_CONNECTION_FACTORIES =
        new ListProperty( TYPE, "ConnectionFactories" );
    
    /**
     * Gets the connection factories.
     *
     * @return the connection factories
     */
    ElementList<IConnectionFactory> getConnectionFactories();

    /** The prop destination keys. */
    @Type( base = IDestinationKey.class )
    @XmlListBinding( mappings =
    {
        @Mapping( element = "destination-key", type = IDestinationKey.class )
    } )
    ListProperty PROP_DESTINATION_KEYS =
        new ListProperty( TYPE, "DestinationKeys" );
    
    /**
     * Gets the destination keys.
     *
     * @return the destination keys
     */
    ElementList<IDestinationKey> getDestinationKeys();

    /** The prop quotas. */
    @Type( base = IQuota.class )
    @XmlListBinding( mappings =
    {
        @Mapping( element = "quota", type = IQuota.class )
    } )
    ListProperty PROP_QUOTAS =
        new ListProperty( TYPE, "Quotas" );
    
    /**
     * Gets the quotas.
     *
     * @return the quotas
     */
    ElementList<IQuota> getQuotas();

    /** The prop templates. */
    @Type( base = IDestinationTemplate.class )
    @XmlListBinding( mappings =
    {
        @Mapping( element = "template", type = IDestinationTemplate.class )
    } )
    ListProperty PROP_TEMPLATES =
        new ListProperty( TYPE, "Templates" );

    /**
     * Gets the templates.
     *
     * @return the templates
     */
    ElementList<IDestinationTemplate> getTemplates();

    /** The prop queues. */
    @Type( base = IQueueBase.class, possible =
    {
        IQueue.class, IUniformDistributedQueue.class, IDistributedQueue.class
    } )
    @XmlListBinding( mappings =
    {
        @Mapping( element = "queue", type = IQueue.class ),
        @Mapping( element = "uniform-distributed-queue", type = IUniformDistributedQueue.class ),
        @Mapping( element = "distributed-queue", type = IDistributedQueue.class )
    } )
    ListProperty PROP_QUEUES =
        new ListProperty( TYPE, "Queues" );
    
    /**
     * Gets the queues.
     *
     * @return the queues
     */
    ElementList<IQueueBase> getQueues();

    /** The prop topics. */
    @Type( base = ITopicBase.class, possible =
    {
        ITopic.class, IUniformDistributedTopic.class, IDistributedTopic.class
    } )
    @XmlListBinding( mappings =
    {
        @Mapping( element = "topic", type = ITopic.class ),
        @Mapping( element = "uniform-distributed-topic", type = IUniformDistributedTopic.class ),
        @Mapping( element = "distributed-topic", type = IDistributedTopic.class )
    } )
    ListProperty PROP_TOPICS =
        new ListProperty( TYPE, "Topics" );
    
    /**
     * Gets the topics.
     *
     * @return the topics
     */
    ElementList<ITopicBase> getTopics();
    
    /** The prop foreign servers. */
    @Type( base = IForeignServer.class )
    @XmlListBinding( mappings =
    {
        @Mapping( element = "foreign-server", type = IForeignServer.class )
    } )
    ListProperty PROP_FOREIGN_SERVERS =
        new ListProperty( TYPE, "ForeignServers" );
    
    /**
     * Gets the foreign servers.
     *
     * @return the foreign servers
     */
    ElementList<IForeignServer> getForeignServers();
    
    /** The prop saf remote contexts. */
    @Type( base = ISAFRemoteContext.class )
    @XmlListBinding( mappings =
    {
        @Mapping( element = "saf-remote-context", type = ISAFRemoteContext.class )
    } )
    @Label( standard = "remote SAF contexts" )
    ListProperty PROP_SAF_REMOTE_CONTEXTS =
        new ListProperty( TYPE, "SAFRemoteContexts" );
    
    /**
     * Gets the SAF remote contexts.
     *
     * @return the SAF remote contexts
     */
    ElementList<ISAFRemoteContext> getSAFRemoteContexts();
    
    /** The prop saf error handlers. */
    @Type( base = ISAFErrorHandling.class )
    @XmlListBinding( mappings =
    {
        @Mapping( element = "saf-error-handling", type = ISAFErrorHandling.class )
    } )
    ListProperty PROP_SAF_ERROR_HANDLERS =
        new ListProperty( TYPE, "SAFErrorHandlers" );

    /**
     * Gets the SAF error handlers.
     *
     * @return the SAF error handlers
     */
    ElementList<ISAFErrorHandling> getSAFErrorHandlers();
    
    /** The prop saf imported destinations. */
    @Type( base = ISAFImportedDestinations.class )
    @XmlListBinding( mappings =
    {
        @Mapping( element = "saf-imported-destinations", type = ISAFImportedDestinations.class )
    } )
    ListProperty PROP_SAF_IMPORTED_DESTINATIONS =
        new ListProperty( TYPE, "SafImportedDestinations" );
    
    /**
     * Gets the SAF imported destinations.
     *
     * @return the SAF imported destinations
     */
    ElementList<ISAFImportedDestinations> getSafImportedDestinations();

}
