package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IMessageDriven;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.MessageDrivenOptions;

import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlValueBindingImpl;

/**
 * MessageDrivenOptionsBinding implementation.
 * <p>
 * This is a virtual property backed by one of three sets of values within the
 * message-driven element. It offers a way to pick one of the options as shown
 * in {@link MessageDrivenOptions}
 * <p>
 * The option is deduced from which elements have content, and choosing an
 * option clears the elements belonging to the other options. In addition, a
 * meta-comment is used to store the last known value of the option.
 */
public class MessageDrivenOptionsBinding extends XmlValueBindingImpl {

	/**
	 * The name of the meta-comment.
	 */
	private static final String META_COMMENT_OPTIONS = "options"; //$NON-NLS-1$

	/**
	 * Construct the binding implementation
	 */
	public MessageDrivenOptionsBinding() {
	}

	/**
	 * The option is a virtual value. A stored meta-comment wins; otherwise the option is deduced
	 * from which child values are present, and null is returned when none of them match.
	 */
	@Override
	public String read() {
		IMessageDriven rrd = (IMessageDriven) property().element();
		XmlElement xmlElement = xml(false);

		// No XML element yet means no meta-comment, so the option is always deduced in that case.
		String options = xmlElement == null ? null : xmlElement.getMetaCommentText(META_COMMENT_OPTIONS);

		// See if we need to determine a match.
		if (options == null) {

			// Destination JNDI is checked first: any one of its four values selects it, even if
			// resource link or resource adapter values are also present.
			if (rrd.getDestinationJndiName().text(false) == null && rrd.getInitialContextFactory().text(false) == null
					&& rrd.getProviderUrl().text(false) == null && rrd.getConnectionFactoryJndiName().text(false) == null) {

				if (rrd.getDestinationResourceLink().text(false) == null
						&& rrd.getConnectionFactoryResourceLink().text(false) == null) {

					// Resource adapter JNDI is chosen only when every value of the other two
					// options is absent.
					if (rrd.getResourceAdapterJndiName().text(false) != null) {

						options = MessageDrivenOptions.RESOURCE_ADAPTER_JNDI.name();
					}
				}
				else {

					options = MessageDrivenOptions.DESTINATION_RESOURCE_LINK.name();
				}
			}
			else {

				options = MessageDrivenOptions.DESTINATION_JNDI.name();
			}
		}

		return options;
	}

	/**
	 * The meta-comment is stored first, so read() reports the chosen option even before any of its
	 * own values are entered.
	 */
	@Override
	public void write(String value) {
		IMessageDriven rrd = (IMessageDriven) property().element();
		
		xml(true).setMetaCommentText(META_COMMENT_OPTIONS, value);

		// A null or unrecognised value only updates the meta-comment and clears nothing.
		if (value != null) {
			if (value.equals(MessageDrivenOptions.DESTINATION_JNDI.name())) {

				rrd.setDestinationResourceLink(null);
				rrd.setConnectionFactoryResourceLink(null);
				rrd.setResourceAdapterJndiName(null);
			}
			else if (value.equals(MessageDrivenOptions.DESTINATION_RESOURCE_LINK.name())) {

				// The JMS polling and client settings are kept here and for DESTINATION_JNDI; only
				// the resource adapter option clears them.
				rrd.setDestinationJndiName(null);
				rrd.setInitialContextFactory((String) null);
				rrd.setProviderUrl(null);
				rrd.setConnectionFactoryJndiName(null);
				rrd.setResourceAdapterJndiName(null);
			}
			else if (value.equals(MessageDrivenOptions.RESOURCE_ADAPTER_JNDI.name())) {

				rrd.setDestinationJndiName(null);
				rrd.setInitialContextFactory((String) null);
				rrd.setProviderUrl(null);
				rrd.setConnectionFactoryJndiName(null);
				rrd.setDestinationResourceLink(null);
				rrd.setConnectionFactoryResourceLink(null);				
				rrd.setJmsPollingIntervalSeconds((String) null);
				rrd.setJmsClientId(null);
				rrd.setGenerateUniqueJmsClientId((String) null);
				rrd.setDurableSubscriptionDeletion((String) null);
				rrd.setMaxMessagesInTransaction((String) null);
				rrd.setDistributedDestinationConnection((String) null);
				rrd.setUse81StylePolling((String) null);
			}
		}
	}

}
