/*
 * Holds the settings that a single SAF destination and the imported-destinations group both carry:
 * which error handler applies, a default time-to-live for imported messages, whether that default
 * overrides the expiry set on messages, and how unit-of-order messages are routed to a SAF agent.
 * ISAFDestination and ISAFImportedDestinations both extend it, so the same XML child elements and
 * defaults appear at both levels. The error handling value is a name reference rather than a
 * nested element.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import oracle.eclipse.tools.weblogic.descriptors.jms.internal.SAFErrorDestinationValuesValidator;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.PossibleValues;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.NumericRange;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface ISAFDestinationMember extends Element {
	ElementType TYPE = new ElementType(ISAFDestinationMember.class);

	// *** SafErrorHandling ***

	@XmlBinding(path = "saf-error-handling")
	@Label(standard = "SAF error handling")
	@PossibleValues(property = "/SAFErrorHandlers/Name")
	@Service(impl = SAFErrorDestinationValuesValidator.class)
	@Documentation(content = "Specifies the error handling configuration used for the imported destinations.")
	ValueProperty PROP_SAF_ERROR_HANDLING = new ValueProperty(TYPE, "SafErrorHandling"); //$NON-NLS-1$

	/**
	 * Holds a handler's name. Its choices come from the Name values of the SAFErrorHandlers list,
	 * a path that starts at the model root, and SAFErrorDestinationValuesValidator checks the
	 * value entered.
	 */
	Value<String> getSafErrorHandling();

	void setSafErrorHandling(String value);

	// *** TimeToLiveDefault ***

	@Type(base = Long.class)
	@XmlBinding(path = "time-to-live-default")
	@Label(standard = "SAF default time-to-live (msecs)")
	@NumericRange(min = "-1")
	@DefaultValue(text = "0")
	@Documentation(
			content = "Specifies the default Time-to-Live value (expiration time), in milliseconds, for imported JMS messages. The expiration time set on JMS messages will override this value unless the SAF Default Time-to-Live Enabled field is turned on, which then overrides the expiration time in JMS messages on imported destinations.")
	ValueProperty PROP_TIME_TO_LIVE_DEFAULT = new ValueProperty(TYPE, "TimeToLiveDefault"); //$NON-NLS-1$

	/**
	 * The range check accepts -1 and anything above it, so -1 and 5000 pass while -2 is flagged.
	 * An absent element reads as 0.
	 */
	Value<Long> getTimeToLiveDefault();

	void setTimeToLiveDefault(String value);

	void setTimeToLiveDefault(Long value);

	// *** SafDefaultTimeEnabled ***

	@Type(base = Boolean.class)
	@XmlBinding(path = "use-saf-time-to-live-default")
	@Label(standard = "enable SAF default time-to-live")
	@DefaultValue(text = "false")
	@Documentation(content = "Controls whether the Time-to-Live (expiration time) value set on imported JMS messages will be overridden by the value specified in the SAF Default Time-to-Live field.")
	ValueProperty PROP_SAF_DEFAULT_TIME_ENABLED = new ValueProperty(TYPE, "SafDefaultTimeEnabled"); //$NON-NLS-1$

	/**
	 * Defaults to false. The documentation pairs it with TimeToLiveDefault: when true, that
	 * default replaces the expiration time carried by imported messages.
	 */
	Value<Boolean> isSafDefaultTimeEnabled();

	void setSafDefaultTimeEnabled(String value);

	void setSafDefaultTimeEnabled(Boolean value);

	// *** UnitOfOrderRouting ***

	@Type(base = UnitOfOrderRouting.class)
	@XmlBinding(path = "unit-of-order-routing")
	@Label(standard = "message unit-of-order routing")
	@DefaultValue(text = "Hash")
	@Documentation(content = "Specifies the type of routing used to find a SAF agent when using the message unit of order feature."
			+ "[ul]"
			+ "[li]Hash: Indicates that message producers use the hash code of a message unit of order to find a SAF agent.[/li]"
			+ "[li]PathService: Indicates that message producers use the Path Service to find a SAF agent.[/li]" + "[/ul]")
	ValueProperty PROP_UNIT_OF_ORDER_ROUTING = new ValueProperty(TYPE, "UnitOfOrderRouting"); //$NON-NLS-1$

	/**
	 * An absent element reads as Hash. The String and enum setters write the same
	 * unit-of-order-routing element.
	 */
	Value<UnitOfOrderRouting> getUnitOfOrderRouting();

	void setUnitOfOrderRouting(String value);

	void setUnitOfOrderRouting(UnitOfOrderRouting value);

}
