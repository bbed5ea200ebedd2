/*
 * Declares the HTTPS client keystore settings that are mixed into ICredentialInfo. There is a
 * trust keystore with its password, a client keystore with its keystore and private key passwords,
 * and a flag for appending default CA certificates. Both keystore paths must be absolute paths to
 * existing files with the jks extension. Only the trust keystore gets a computed default, which
 * tracks the selected runtime.
 */
package oracle.eclipse.tools.weblogic.credential.model;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.Path;
import org.eclipse.sapphire.modeling.annotations.AbsolutePath;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.FileExtensions;
import org.eclipse.sapphire.modeling.annotations.FileSystemResourceType;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.MustExist;
import org.eclipse.sapphire.modeling.annotations.SensitiveData;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.annotations.ValidFileSystemResourceType;

public interface IHttpsKeystore {

	ElementType TYPE = new ElementType(IHttpsKeystore.class);

	/**
	 * The default path comes from DefaultTrustStoreServicePathService, and that default changes
	 * when the credential's runtime id changes.
	 */
	@Label(standard = "Cli&ent Trusted Certificate Keystore")
	@Service(impl = DefaultTrustStoreServicePathService.class)
	@Type(base = Path.class)
	@AbsolutePath
	@ValidFileSystemResourceType(FileSystemResourceType.FILE)
	@FileExtensions(expr = "jks")
	@MustExist
	ValueProperty PROP_HTTPS_CLIENT_TRUST_KEYSTORE = new ValueProperty(TYPE, "HttpsClientTrustKeystore");

	Value<Path> getHttpsClientTrustKeystore();

	void setHttpsClientTrustKeystore(String keystore);

	void setHttpsClientTrustKeystore(Path keystore);

	/**
	 * This password has a fixed text default, and as sensitive data it is masked when shown.
	 */
	@Label(standard = "Client Trusted Ke&ystore Password")
	@DefaultValue(text = "DemoTrustKeyStorePassPhrase")
	@SensitiveData
	ValueProperty PROP_HTTPS_CLIENT_TRUST_PASSWORD = new ValueProperty(TYPE, "HttpsClientTrustPassword");

	Value<String> getHttpsClientTrustPassword();

	void setHttpsClientTrustPassword(String password);

	/**
	 * The client keystore has the same path rules as the trust keystore but no default, so it
	 * stays empty until it is set.
	 */
	@Label(standard = "C&lient Keystore")
	@Type(base = Path.class)
	@AbsolutePath
	@ValidFileSystemResourceType(FileSystemResourceType.FILE)
	@FileExtensions(expr = "jks")
	@MustExist
	ValueProperty PROP_HTTPS_CLIENT_KEYSTORE = new ValueProperty(TYPE, "HttpsClientKeystore");

	Value<Path> getHttpsClientKeystore();

	void setHttpsClientKeystore(String keystore);

	void setHttpsClientKeystore(Path keystore);

	/**
	 * This is the password for the client keystore file itself.
	 */
	@Label(standard = "Cl&ient Keystore Password")
	@SensitiveData
	ValueProperty PROP_HTTPS_CLIENT_KEYSTORE_PASSWORD = new ValueProperty(TYPE, "HttpsClientKeystorePassword");

	Value<String> getHttpsClientKeystorePassword();

	void setHttpsClientKeystorePassword(String password);

	/**
	 * The private key password is kept apart from the keystore password because a key entry can
	 * have its own password.
	 */
	@Label(standard = "Client Pri&vate Key Password")
	@SensitiveData
	ValueProperty PROP_HTTPS_CLIENT_KEY_PASSWORD = new ValueProperty(TYPE, "HttpsClientKeyPassword");

	Value<String> getHttpsClientKeyPassword();

	void setHttpsClientKeyPassword(String password);

	/**
	 * The flag is stored as a Boolean and can also be set from text through the String overload.
	 */
	@Label(standard = "Append defaul&t CA certificates")
	@Type(base = Boolean.class)
	ValueProperty PROP_USE_DEFAULT_CA_CERTS_WITH_CLIENT_TRUST_KEYSTORE = new ValueProperty(TYPE, "UseDefaultCACertsWithClientTrustKeystore");

	Value<Boolean> isUseDefaultCACertsWithClientTrustKeystore();

	void setUseDefaultCACertsWithClientTrustKeystore(String useDefault);

	void setUseDefaultCACertsWithClientTrustKeystore(Boolean useDefault);
}
