/*
 * Describes a named remote SAF context: the size above which messages are compressed, the name of
 * a reply-to remote context, and a nested login context that holds connection credentials.
 * ISAFImportedDestinations refers to these contexts by name through its remote context property,
 * which draws choices from the SAFRemoteContexts list.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.ElementHandle;
import org.eclipse.sapphire.ElementProperty;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.NumericRange;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

@Label(standard = "remote SAF context")
public interface ISAFRemoteContext extends INamedEntity {
	ElementType TYPE = new ElementType(ISAFRemoteContext.class);

	// *** CompressionThreshold ***

	@Type(base = Integer.class)
	@XmlBinding(path = "compression-threshold")
	@Label(standard = "compression threshold")
	@NumericRange(min = "0")
	@DefaultValue(text = "max-int")
	@Documentation(
			content = "The number of bytes for a serialized message body so that any message that exceeds this limit will trigger message compression when the message is about to be sent across a SAF agent's JVM boundary.")
	ValueProperty PROP_COMPRESSION_THRESHOLD = new ValueProperty(TYPE, "CompressionThreshold"); //$NON-NLS-1$

	/**
	 * The range check rejects negative values. With a threshold of 1024, a message whose
	 * serialized body exceeds 1024 bytes is compressed when it crosses an agent's JVM boundary.
	 */
	Value<Integer> getCompressionThreshold();

	void setCompressionThreshold(String value);

	void setCompressionThreshold(Integer value);

	// *** ReplyToRemoteSafContext ***

	@XmlBinding(path = "reply-to-saf-remote-context-name")
	@Label(standard = "reply-to remote SAF context")
	@Documentation(content = "Specfiies the SAF Remote Context Name used by the replyTo destination in the remote cluster or server.")
	ValueProperty PROP_REPLY_TO_REMOTE_SAF_CONTEXT = new ValueProperty(TYPE, "ReplyToRemoteSafContext"); //$NON-NLS-1$

	/**
	 * A plain name string with no possible-values list or validator, so an unknown name is not
	 * flagged here.
	 */
	Value<String> getReplyToRemoteSafContext();

	void setReplyToRemoteSafContext(String value);

	// *** SafLoginContext ***

	@Type(base = ISAFLoginContext.class)
	@XmlBinding(path = "saf-login-context")
	@Label(standard = "SAF login context")
	ElementProperty PROP_SAF_LOGIN_CONTEXT = new ElementProperty(TYPE, "SafLoginContext"); //$NON-NLS-1$

	/**
	 * Reached through a handle rather than a value, so the nested saf-login-context element's URL,
	 * user name and password are edited as their own element.
	 */
	ElementHandle<ISAFLoginContext> getSafLoginContext();

}
