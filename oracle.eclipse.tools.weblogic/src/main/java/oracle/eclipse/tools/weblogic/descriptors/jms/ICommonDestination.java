/*
 * Merges the destination base, targeting and message-logging properties into one Sapphire element.
 * It adds a template reference, two JNDI names and a creation identifier, each bound to a child
 * element of the destination's XML. The template property resolves its text against the Name of
 * entries in the root Templates list. The redeclared base properties at the end attach
 * DestinationTemplateDefaultValueProvider as the source of their defaults.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import oracle.eclipse.tools.weblogic.descriptors.jms.internal.DestinationTemplateDefaultValueProvider;
import oracle.eclipse.tools.weblogic.descriptors.jms.internal.JndiNameValidator;

import org.eclipse.sapphire.ElementReference;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ReferenceValue;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.MustExist;
import org.eclipse.sapphire.modeling.annotations.Reference;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

/**
 * Common properties for JMS Destination and JMS Template Destination
 */

public interface ICommonDestination extends IDestinationBase, ITargetable, IMessageLoggingParams
{
    /**
     * As with any of these element types, TYPE must precede the ValueProperty fields that use it,
     * because interface fields initialise in declaration order.
     */
    ElementType TYPE = new ElementType( ICommonDestination.class );
    
    @Reference( target = IDestinationTemplate.class )
    @ElementReference( list = "/Templates", key = "Name" )
    @XmlBinding( path = "template" )
    @Label( standard = "template" )
    @MustExist
    
    ValueProperty PROP_TEMPLATE = new ValueProperty( TYPE, "Template" );
    /**
     * ReferenceValue exposes both the text and the resolved IDestinationTemplate, but the setter
     * takes only the name. The link is therefore held by name, so renaming a template leaves this
     * text unresolved.
     */
    ReferenceValue< String, IDestinationTemplate > getTemplate( );
	void setTemplate( String value );
    
	/**
	 * JndiNameValidator is attached as a service and supplies this property's checks. The local
	 * JNDI name and the creation identifier below carry no service, type or default.
	 */
	@XmlBinding( path = "jndi-name" )
    @Label( standard = "JNDI name" )
    @Service ( impl = JndiNameValidator.class )
    
    ValueProperty PROP_JNDI_NAME = new ValueProperty( TYPE, "JndiName" );
    Value< String > getJndiName();
    void setJndiName( String value );
    
	@XmlBinding( path = "local-jndi-name" )
    @Label( standard = "local JNDI name" )
    
    ValueProperty PROP_LOCAL_JNDI_NAME = new ValueProperty( TYPE, "LocalJndiName" );
    Value< String > getLocalJndiName();
    void setLocalJndiName( String value );
    
	@XmlBinding( path = "jms-create-destination-identifier" )
    @Label( standard = "create destination identifier" )
    
    ValueProperty PROP_JMS_CREATE_DESTINATION_IDENTIFIER = new ValueProperty( TYPE, "JmsCreateDestinationIdentifier" );
    Value< String > getJmsCreateDestinationIdentifier();
    void setJmsCreateDestinationIdentifier( String value );

// IDestinationBase properties redeclared here with defaults supplied by the destination template
    @Service( impl = DestinationTemplateDefaultValueProvider.class )
    
    ValueProperty PROP_ATTACH_SENDER_CREDENTIALS_POLICY = new ValueProperty( TYPE, IDestinationBase.PROP_ATTACH_SENDER_CREDENTIALS_POLICY );

    /**
     * Each of these fields hides the IDestinationBase field of the same name. Code that refers to
     * ICommonDestination.PROP_QUOTA and the like therefore gets the variant that carries the
     * default-value service. Passing the base property as the second constructor argument derives
     * the rest of the definition from it.
     */
    @Service( impl = DestinationTemplateDefaultValueProvider.class )
    
    ValueProperty PROP_PRODUCTION_PAUSED_AT_STARTUP = new ValueProperty( TYPE, IDestinationBase.PROP_PRODUCTION_PAUSED_AT_STARTUP );

    @Service( impl = DestinationTemplateDefaultValueProvider.class )
    
    ValueProperty PROP_INSERTION_PAUSED_AT_STARTUP = new ValueProperty( TYPE, IDestinationBase.PROP_INSERTION_PAUSED_AT_STARTUP );

    @Service( impl = DestinationTemplateDefaultValueProvider.class )
    
    ValueProperty PROP_CONSUMPTION_PAUSED_AT_STARTUP = new ValueProperty( TYPE, IDestinationBase.PROP_CONSUMPTION_PAUSED_AT_STARTUP );

    @Service( impl = DestinationTemplateDefaultValueProvider.class )
    
    ValueProperty PROP_MAXIMUM_MESSAGE_SIZE = new ValueProperty( TYPE, IDestinationBase.PROP_MAXIMUM_MESSAGE_SIZE );

    @Service( impl = DestinationTemplateDefaultValueProvider.class )
    
    ValueProperty PROP_QUOTA = new ValueProperty( TYPE, IDestinationBase.PROP_QUOTA );

    @Service( impl = DestinationTemplateDefaultValueProvider.class )
    
    ValueProperty PROP_DEFAULT_UNIT_OF_ORDER = new ValueProperty( TYPE, IDestinationBase.PROP_DEFAULT_UNIT_OF_ORDER );

    @Service( impl = DestinationTemplateDefaultValueProvider.class )
    
    ValueProperty PROP_SAF_EXPORT_POLICY = new ValueProperty( TYPE, IDestinationBase.PROP_SAF_EXPORT_POLICY );

    @Service( impl = DestinationTemplateDefaultValueProvider.class )
    
    ValueProperty PROP_MESSAGING_PERFORMANCE_PREFERENCE = new ValueProperty( TYPE, IDestinationBase.PROP_MESSAGING_PERFORMANCE_PREFERENCE );

    @Service( impl = DestinationTemplateDefaultValueProvider.class )
    
    ValueProperty PROP_UNIT_OF_WORK_HANDLING_POLICY = new ValueProperty( TYPE, IDestinationBase.PROP_UNIT_OF_WORK_HANDLING_POLICY );

    @Service( impl = DestinationTemplateDefaultValueProvider.class )
    
    ValueProperty PROP_INCOMPLETE_WORK_EXPIRATION_TIME = new ValueProperty( TYPE, IDestinationBase.PROP_INCOMPLETE_WORK_EXPIRATION_TIME );

    @Service( impl = DestinationTemplateDefaultValueProvider.class )
    
    ValueProperty PROP_THRESHOLD_BYTES_HIGH = new ValueProperty( TYPE, IDestinationBase.PROP_THRESHOLD_BYTES_HIGH );

    @Service( impl = DestinationTemplateDefaultValueProvider.class )
    
    ValueProperty PROP_THRESHOLD_BYTES_LOW = new ValueProperty( TYPE, IDestinationBase.PROP_THRESHOLD_BYTES_LOW );

    @Service( impl = DestinationTemplateDefaultValueProvider.class )
    
    ValueProperty PROP_THRESHOLD_MESSAGES_HIGH = new ValueProperty( TYPE, IDestinationBase.PROP_THRESHOLD_MESSAGES_HIGH );

    /**
     * The redeclared list ends here. Any IDestinationBase property not repeated in it keeps its
     * base definition, without the template-based default service.
     */
    @Service( impl = DestinationTemplateDefaultValueProvider.class )
    
    ValueProperty PROP_THRESHOLD_MESSAGES_LOW = new ValueProperty( TYPE, IDestinationBase.PROP_THRESHOLD_MESSAGES_LOW );

}
