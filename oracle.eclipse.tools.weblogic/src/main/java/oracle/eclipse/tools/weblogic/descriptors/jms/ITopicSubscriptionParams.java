package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.NamedValues;
import org.eclipse.sapphire.modeling.annotations.NumericRange;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

/**
 * Model of the topic-subscription-params section of a topic or a destination template (WebLogic
 * 12.2.1.3 or newer). The owners bind it with an empty path, so its property lives below
 * "topic-subscription-params/" on the owner's own element.
 */
public interface ITopicSubscriptionParams extends Element
{
	/**
	 * TYPE must stay above the property declaration, which passes it to its constructor.
	 */
	ElementType TYPE = new ElementType( ITopicSubscriptionParams.class );
	
	// *** MessagesLimitOverride ***
	
	@Type( base = Long.class )
	@NamedValues
	(
	  arbitraryValueLabel = "messages limit",
	  defaultArbitraryValue = "1000",
	  namedValues =
	  {
	    @NamedValues.NamedValue( value = "-1", label = "no override" )
	  }
	)
	@XmlBinding( path = "topic-subscription-params/messages-limit-override" )
	@Label( standard = "messages limit override" )
	@DefaultValue( text = "-1" )
	@NumericRange( min = "-1" )
	@Documentation
	(
	 content = "The maximum number of messages that can be stored in each subscription of this topic. " +
	           "It overrides the messages maximum quota of the topic for its subscriptions.[pbr/]" +
	           "The default value of -1 means that no per-subscription limit applies."
	)
	ValueProperty PROP_MESSAGES_LIMIT_OVERRIDE = new ValueProperty( TYPE, "MessagesLimitOverride" );
	
	Value<Long> getMessagesLimitOverride();
	void setMessagesLimitOverride( String value );
	void setMessagesLimitOverride( Long value );
}
