/*
 * Models one entry of a message logging format list as an element with a single required name,
 * shown with an image picked by MessageLoggingFormatPartImageService. The interface also holds
 * shared constants: three placeholder tokens and two name sets built by
 * MessageLoggingFormatPartHelper.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import java.util.Set;

import oracle.eclipse.tools.weblogic.descriptors.jms.internal.MessageLoggingFormatPartHelper;
import oracle.eclipse.tools.weblogic.descriptors.jms.internal.MessageLoggingFormatPartImageService;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Image;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.Service;

@Image(path = "images/descriptors/jms/message-custom-property.png")
@Service(impl = MessageLoggingFormatPartImageService.class)
public interface IMessageLoggingFormatPart extends Element {

	public static final ElementType TYPE = new ElementType(IMessageLoggingFormatPart.class);
	/**
	 * Each token is wrapped in percent signs; the NON-NLS markers keep these literals out of
	 * string externalization.
	 */
	public static final String BODY_WILDCARD = "%body%"; //$NON-NLS-1$
	public static final String HEADER_WILDCARD = "%header%"; //$NON-NLS-1$
	public static final String PROPERTIES_WILDCARD = "%properties%"; //$NON-NLS-1$
	/**
	 * Both sets are computed once, when the interface is first initialized, and every user sees
	 * the same instances.
	 */
	public static final Set<String> SYSTEM_HEADERS = MessageLoggingFormatPartHelper.createSystemHeadersSet();
	public static final Set<String> SYSTEM_PROPERTIES = MessageLoggingFormatPartHelper.createSystemPropertiesSet();

	/**
	 * No XML binding is declared here; IMessageLoggingParams stores these parts through its custom
	 * list binding.
	 */
	@Label(standard = "logging format")
	@Required
	ValueProperty PROP_NAME = new ValueProperty(TYPE, "Name"); //$NON-NLS-1$

	Value<String> getName();
	
	void setName(String value);
}
