/*
 * Describes, as a Sapphire model element, the X.509 settings for a client and a server keystore:
 * keystore file paths, their passwords, and key or certificate aliases. The client key alias
 * choices come from KeyAliasValueProvider, which reads this element's client keystore path and
 * password. Those two must therefore be filled in before any alias choices appear.
 */
package oracle.eclipse.tools.weblogic.credential.model;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.Path;
import org.eclipse.sapphire.modeling.annotations.AbsolutePath;
import org.eclipse.sapphire.modeling.annotations.FileExtensions;
import org.eclipse.sapphire.modeling.annotations.FileSystemResourceType;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.MustExist;
import org.eclipse.sapphire.modeling.annotations.SensitiveData;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.annotations.ValidFileSystemResourceType;

public interface IX509Certificates {

	/**
	 * Every ValueProperty below is created against TYPE. Interface fields initialize in textual
	 * order, so TYPE must stay declared above them.
	 */
	ElementType TYPE = new ElementType( IX509Certificates.class );

	/**
	 * Restricted to an absolute path of an existing file with the jks extension. The & in the
	 * label marks the mnemonic character.
	 */
	@Label( standard = "C&lient Keystore" )
	@Type( base = Path.class )
	@AbsolutePath
	@ValidFileSystemResourceType( FileSystemResourceType.FILE )
	@FileExtensions(expr="jks")
	@MustExist
	ValueProperty PROP_X509_CLIENT_KEYSTORE = new ValueProperty( TYPE, "X509ClientKeystore" );
	Value<Path> getX509ClientKeystore();
	/**
	 * Two setters let the value be given as text or as a Path.
	 */
	void setX509ClientKeystore(String value);
	void setX509ClientKeystore(Path value);
	
	/**
	 * Marked with SensitiveData, like the other password properties.
	 */
	@Label( standard = "Cl&ient Keystore Password" )
	@SensitiveData
	ValueProperty PROP_X509_CLIENT_KEYSTORE_PASSWORD = new ValueProperty( TYPE, "X509ClientKeystorePassword" );
	Value<String> getX509ClientKeystorePassword();
	void setX509ClientKeystorePassword(String value);
	
	/**
	 * Choices are the names of the private key entries in the client keystore, computed by
	 * KeyAliasValueProvider.
	 */
	@Label( standard = "Client Ke&y Aliases" )
	@Service( impl = KeyAliasValueProvider.class )
	ValueProperty PROP_X509_CLIENT_KEY_ALIAS = new ValueProperty( TYPE, "X509ClientKeyAlias" );
	Value<String> getX509ClientKeyAlias();
	void setX509ClientKeyAlias(String value);
	
	@Label( standard = "Client Key Pass&word" )
	@SensitiveData
	ValueProperty PROP_X509_CLIENT_KEY_PASSWORD = new ValueProperty( TYPE, "X509ClientKeyPassword" );
	Value<String> getX509ClientKeyPassword();
	void setX509ClientKeyPassword(String value);
	
	/**
	 * Same path rules as the client keystore: absolute, existing, jks file.
	 */
	@Label( standard = "Server &Keystore" )
	@Type( base = Path.class )
	@AbsolutePath
	@ValidFileSystemResourceType( FileSystemResourceType.FILE )
	@FileExtensions(expr="jks")
	@MustExist
	ValueProperty PROP_X509_SERVER_KEYSTORE = new ValueProperty( TYPE, "X509ServerKeystore" );
	Value<Path> getX509ServerKeystore();
	void setX509ServerKeystore(String value);
	void setX509ServerKeystore(Path value);
	
	@Label( standard = "Server Keystore &Password" )
	@SensitiveData
	ValueProperty PROP_X509_SERVER_KEYSTORE_PASSWORD = new ValueProperty( TYPE, "X509ServerKeystorePassword" );
	Value<String> getX509ServerKeystorePassword();
	void setX509ServerKeystorePassword(String value);
	
	/**
	 * Choices are supplied by CertAliasValueProvider.
	 */
	@Label( standard = "&Server Certificate Aliases" )
	@Service( impl = CertAliasValueProvider.class )
	ValueProperty PROP_X509_SERVER_CERTIFICATE_ALIAS = new ValueProperty( TYPE, "X509ServerCertificateAlias" );
	Value<String> getX509ServerCertificateAlias();
	void setX509ServerCertificateAlias(String value);
}
