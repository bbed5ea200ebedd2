/*
 * Defines one read-only keystore entry: its kind, alias, details text and expiry. Each value is
 * read through KeystoreResource's entry bindings, whose write methods do nothing.
 */
package oracle.eclipse.tools.weblogic.credential.keystore.model;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.LongString;
import org.eclipse.sapphire.modeling.annotations.ReadOnly;

public interface IKeystoreEntry extends Element {
	ElementType TYPE = new ElementType(IKeystoreEntry.class);

	/**
	 * It reads "CertificateEntry" or "PrivateKeyEntry", taken from Entry.getType.
	 */
	@Label(standard = "type")
	@ReadOnly
	ValueProperty PROP_TYPE = new ValueProperty(TYPE, "Type");
	Value<String> getType();
	void setType(String type);

	@Label(standard = "name")
	@ReadOnly
	ValueProperty PROP_NAME = new ValueProperty(TYPE, "Name");
	Value<String> getName();
	void setName(String name);

	/**
	 * Holds the toString text of the certificate or key, or a message when the key cannot be
	 * recovered.
	 */
	@Label(standard = "&details")
	@ReadOnly
	@LongString
	ValueProperty PROP_CERTIFICATE_CHAIN = new ValueProperty(TYPE, "CertificateChain");
	Value<String> getCertificateChain();
	void setCertificateChain(String certificateChain);

	/**
	 * KeystoreEntryResource binds this to an empty string.
	 */
	@Label(standard = "expiry")
	@ReadOnly
	ValueProperty PROP_EXPIRY = new ValueProperty(TYPE, "Expiry");
	Value<String> getExpiry();
	void setExpiry(String expiry);
}
