/*
 * Persists a JNDI properties credential as an encrypted meta comment on the bound XML element, not
 * as element text. read decrypts the stored comment and write encrypts before storing, so the
 * model sees plain text and the document holds only the encrypted form.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.common.util.StringEncrypter;

import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlValueBindingImpl;

/**
 * Binding returning decrypted jndi properties credential value.
 * 
 */
public class JndiPropertiesCredentialBinding extends XmlValueBindingImpl
{
	private static final String JNDI_PROPERTIES_CREDENTIAL_PATH = "jndi-properties-credential-encrypted";

	public JndiPropertiesCredentialBinding()
	{
	}

	public String read()
	{
		// Asks for the element without creating it, so reading an absent credential returns null
		// and leaves the document unchanged.
		final XmlElement el = xml( false );
		final String encryptedPassword 
			= ( el == null ? null : el.getMetaCommentText( JNDI_PROPERTIES_CREDENTIAL_PATH ) );

		if( encryptedPassword != null )
		{
			return StringEncrypter.getInstance().decrypt( encryptedPassword );
		}
		else
		{
			return null;
		}
	}

	public void write( String value )
	{
		// A null value skips encryption, so null is passed on to setMetaCommentText as is.
		if (value != null)
		{
			value = StringEncrypter.getInstance().encrypt( value );
		}

		// Creates the element if needed, so the first write of a credential can add it to the
		// document.
		xml( true ).setMetaCommentText( JNDI_PROPERTIES_CREDENTIAL_PATH, value );
	}
}
