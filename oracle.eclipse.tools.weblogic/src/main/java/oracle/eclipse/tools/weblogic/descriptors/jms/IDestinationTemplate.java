/*
 * Describes the editable model of a JMS destination template, the shared settings that individual
 * queues and topics can inherit. It is built on the Sapphire framework and bound to XML. The
 * interface combines inherited naming, destination and message-logging properties with its own
 * settings. Four nested parameter groups sit directly inside the template's own XML element, so
 * they need no wrapper element. Several properties from IDestinationBase are declared again here
 * only so that this type can give them its own default values.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ImpliedElementProperty;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Since;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;

@Label ( standard = "template" )
public interface IDestinationTemplate extends INamedEntity, IDestinationBase, IMessageLoggingParams
{
	// Sapphire metadata handle for this interface. Every property constant below is created
	// against it, so it must be initialised before them, which its position at the top ensures.
	ElementType TYPE = new ElementType( IDestinationTemplate.class );

	// *** GroupParams ***

	@Label(standard="group parameters")
	@Type(base=IGroupParams.class)
	@XmlListBinding( mappings = @XmlListBinding.Mapping( element = "group-params" , type = IGroupParams.class ) )
	@Documentation(content="Specifies subdeployments for error destinations so that any number of destination subdeployments " +
					"(groups of queue or topics) will use only the error destinations specified in the corresponding template subdeployments." )
    ListProperty PROP_GROUP_PARAMS = new ListProperty( TYPE, "GroupParams" );                                   //$NON-NLS-1$

    // Returns the live list backed by the repeated group-params child elements. Adding or removing
    // entries edits the XML directly, and an empty list simply means no such elements exist.
    ElementList<IGroupParams> getGroupParams();


    // *** DeliveryParamsOverrides ***

    @Type( base = IDeliveryParamsOverridesTemplate.class )
    @XmlBinding( path = "" )
    ImpliedElementProperty PROP_DELIVERY_PARAMS_OVERRIDES = new ImpliedElementProperty( TYPE, "DeliveryParamsOverrides" ); //$NON-NLS-1$

    // The implied element is never null and cannot be removed. Because its binding path is empty,
    // its properties are read and written as direct children of the template element.
    IDeliveryParamsOverridesTemplate getDeliveryParamsOverrides();


    // *** DeliveryFailureParams ***

    @Type( base = IDeliveryFailureParamsTemplate.class )
    @XmlBinding( path = "" )
    ImpliedElementProperty PROP_DELIVERY_FAILURE_PARAMS = new ImpliedElementProperty( TYPE, "DeliveryFailureParams" );      //$NON-NLS-1$

    // Like the other implied groups, this shares the template's own XML element, so its child
    // element names must not clash with those of the sibling groups.
    IDeliveryFailureParamsTemplate getDeliveryFailureParams();


    // *** MulticastParams ***

    @Type( base = IMulticastParamsTemplate.class )
    @XmlBinding( path = "" )
    ImpliedElementProperty PROP_MULTICAST_PARAMS = new ImpliedElementProperty( TYPE, "MulticastParams" );           //$NON-NLS-1$
    // Shares the template's XML element in the same way as the delivery groups above.
    IMulticastParamsTemplate getMulticastParams();


    // *** Properties from IDestinationBase ***

    @DefaultValue(text="supports")
    ValueProperty PROP_ATTACH_SENDER_CREDENTIALS_POLICY = new ValueProperty( TYPE, IDestinationBase.PROP_ATTACH_SENDER_CREDENTIALS_POLICY );

    // Each redeclaration reuses the base property's name, type and binding and only replaces the
    // default, so the template reports these defaults when the XML omits the value.
    @DefaultValue(text="false")
    ValueProperty PROP_PRODUCTION_PAUSED_AT_STARTUP = new ValueProperty( TYPE, IDestinationBase.PROP_PRODUCTION_PAUSED_AT_STARTUP );

    @DefaultValue(text="false")
    ValueProperty PROP_INSERTION_PAUSED_AT_STARTUP = new ValueProperty( TYPE, IDestinationBase.PROP_INSERTION_PAUSED_AT_STARTUP );

    @DefaultValue(text="false")
    ValueProperty PROP_CONSUMPTION_PAUSED_AT_STARTUP = new ValueProperty( TYPE, IDestinationBase.PROP_CONSUMPTION_PAUSED_AT_STARTUP );

    // The default is plain text; turning it into a number is left to the value type inherited from
    // the base property.
    @DefaultValue(text="max-int")
    ValueProperty PROP_MAXIMUM_MESSAGE_SIZE = new ValueProperty( TYPE, IDestinationBase.PROP_MAXIMUM_MESSAGE_SIZE );

    @DefaultValue(text="false")
    ValueProperty PROP_DEFAULT_UNIT_OF_ORDER = new ValueProperty( TYPE, IDestinationBase.PROP_DEFAULT_UNIT_OF_ORDER );

    @DefaultValue(text="All")
    ValueProperty PROP_SAF_EXPORT_POLICY = new ValueProperty( TYPE, IDestinationBase.PROP_SAF_EXPORT_POLICY );

    // Redeclared without a default, so this property keeps whatever default IDestinationBase
    // defines, if any.
    ValueProperty PROP_MESSAGING_PERFORMANCE_PREFERENCE = new ValueProperty( TYPE, IDestinationBase.PROP_MESSAGING_PERFORMANCE_PREFERENCE );

    @DefaultValue(text="PassThrough")
    ValueProperty PROP_UNIT_OF_WORK_HANDLING_POLICY = new ValueProperty( TYPE, IDestinationBase.PROP_UNIT_OF_WORK_HANDLING_POLICY );

    @DefaultValue(text="-1")
    ValueProperty PROP_INCOMPLETE_WORK_EXPIRATION_TIME = new ValueProperty( TYPE, IDestinationBase.PROP_INCOMPLETE_WORK_EXPIRATION_TIME );

    @DefaultValue(text="max-long")
    ValueProperty PROP_THRESHOLD_BYTES_HIGH = new ValueProperty( TYPE, IDestinationBase.PROP_THRESHOLD_BYTES_HIGH );

    @DefaultValue(text="max-long")
    ValueProperty PROP_THRESHOLD_BYTES_LOW = new ValueProperty( TYPE, IDestinationBase.PROP_THRESHOLD_BYTES_LOW );

    @DefaultValue(text="max-long")
    ValueProperty PROP_THRESHOLD_MESSAGES_HIGH = new ValueProperty( TYPE, IDestinationBase.PROP_THRESHOLD_MESSAGES_HIGH );

    @DefaultValue(text="max-long")
    ValueProperty PROP_THRESHOLD_MESSAGES_LOW = new ValueProperty( TYPE, IDestinationBase.PROP_THRESHOLD_MESSAGES_LOW );

    // *** TopicSubscriptionParams ***

    @Type( base = ITopicSubscriptionParams.class )
    @Since( "12.2.1.3" )
    @XmlBinding( path = "" )
    ImpliedElementProperty PROP_TOPIC_SUBSCRIPTION_PARAMS = new ImpliedElementProperty(TYPE, "TopicSubscriptionParams");
    // This group is only offered for the server versions allowed by the @Since annotation, and
    // like the others it binds to the template element itself.
    ITopicSubscriptionParams getTopicSubscriptionParams();

}
