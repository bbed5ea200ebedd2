/*
 * Describes one message destination entry as a Sapphire model element mapped onto XML. The name is
 * stored in the message-destination-name child element. The lookup method, read through a custom
 * binding, decides which of the other properties are enabled: JNDI enables the JNDI name, initial
 * context factory and provider URL, and RESOURCE_LINK enables the resource link. Each property is
 * a static ValueProperty built on TYPE and read through a matching Value getter that the framework
 * implements.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import java.net.URL;

import oracle.eclipse.tools.weblogic.descriptors.internal.MessageDestinationLookupMethodBinding;
import oracle.eclipse.tools.weblogic.descriptors.internal.MessageDestinationNameValuesProvider;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Unique;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Enablement;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlValueBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

@Label( standard = "message destination" )
public interface IMessageDestination extends Element
{
    /**
     * Interface fields are initialised in textual order, so TYPE must come before the properties
     * that are built against it; otherwise they would receive null.
     */
    ElementType TYPE = new ElementType( IMessageDestination.class );

    // *** DestinationName ***

    @Label( standard = "message destination" )
    @Service( impl = MessageDestinationNameValuesProvider.class )
    @XmlBinding( path = "message-destination-name" )
    @Required
    @Unique
    ValueProperty PROP_DESTINATION_NAME = new ValueProperty( TYPE, "DestinationName" );

    Value<String> getDestinationName();
    void setDestinationName( String value );

    // *** LookupMethod ***

    @Label( standard = "resource lookup method" )
    @Type( base = ResourceLookupMethod.class )
    @CustomXmlValueBinding( impl = MessageDestinationLookupMethodBinding.class )
    @DefaultValue( text = "JNDI" )
    ValueProperty PROP_LOOKUP_METHOD = new ValueProperty( TYPE, "LookupMethod" );

    Value<ResourceLookupMethod> getLookupMethod();
    void setLookupMethod( String value );
    void setLookupMethod( ResourceLookupMethod value );

    // *** JndiName ***

    @Label( standard = "JNDI name" )
    @Enablement( expr = "${ LookupMethod == 'JNDI' }" )
    @Required
    @XmlBinding( path = "destination-jndi-name" )
    ValueProperty PROP_JNDI_NAME = new ValueProperty( TYPE, "JndiName" );

    Value<String> getJndiName();
    void setJndiName( String value );

    // *** InitialContextFactory ***

    @Label( standard = "initial context factory" )
    @Enablement( expr = "${ LookupMethod == 'JNDI' }" )
    @Required
    @XmlBinding( path = "initial-context-factory" )
    ValueProperty PROP_INITIAL_CONTEXT_FACTORY = new ValueProperty( TYPE, "InitialContextFactory" );

    Value<String> getInitialContextFactory();
    void setInitialContextFactory( String value );

    // *** ProviderUrl ***

    @Label( standard = "provider URL" )
    @Enablement( expr = "${ LookupMethod == 'JNDI' }" )
    @Required
    @Type( base = URL.class )
    @XmlBinding( path = "provider-url" )
    ValueProperty PROP_PROVIDER_URL = new ValueProperty( TYPE, "ProviderUrl" );

    Value<URL> getProviderUrl();
    void setProviderUrl( String value );
    void setProviderUrl( URL value );

    // *** ResourceLink ***

    @Label( standard = "resource link" )
    @Enablement( expr = "${ LookupMethod == 'RESOURCE_LINK' }" )
    @Required
    @XmlBinding( path = "destination-resource-link" )
    ValueProperty PROP_RESOURCE_LINK = new ValueProperty( TYPE, "ResourceLink" );

    Value<String> getResourceLink();
    void setResourceLink( String value );
}
