/*
 * Defines a Sapphire model element holding a server's keystore settings. These are the keystore
 * type, the Java standard trust store, the identity, certificate and OWSM store paths, and a
 * password for each of the last three. Every property except the three passwords is marked
 * read-only, so only the passwords are editable through the model. Each store path must be an
 * absolute path to an existing file.
 */
package oracle.eclipse.tools.weblogic.server.properties;

import oracle.eclipse.tools.weblogic.server.properties.internal.TrustStoreDefaultValueService;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.Path;
import org.eclipse.sapphire.modeling.annotations.AbsolutePath;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.FileExtensions;
import org.eclipse.sapphire.modeling.annotations.FileSystemResourceType;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.MustExist;
import org.eclipse.sapphire.modeling.annotations.ReadOnly;
import org.eclipse.sapphire.modeling.annotations.SensitiveData;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.annotations.ValidFileSystemResourceType;

public interface IKeystoreProperties extends Element {

    /**
     * Element type metadata that each ValueProperty below is registered against.
     */
    ElementType TYPE = new ElementType( IKeystoreProperties.class );

    @Label( standard = "Keystore type" )
    @Type( base = String.class )
    @ReadOnly
    ValueProperty PROP_KEYSTORE_TYPE = new ValueProperty( TYPE, "KeystoreType" );

    Value<String> getKeystoreType();

    void setKeystoreType( final String value );

    /**
     * Unlike the other store paths, this one has no file-extension rule; it must still be an
     * absolute path to an existing file.
     */
    @Label( standard = "Java Standard Tr&ust Keystore")
    @Type( base = Path.class )
    @AbsolutePath
    @ValidFileSystemResourceType( FileSystemResourceType.FILE )
    @MustExist
    @ReadOnly
    ValueProperty PROP_JAVA_STANDARD_TRUST_STORE = new ValueProperty(TYPE, "JavaStandardTrustStore");

    Value<Path> getJavaStandardTrustStore();

    /**
     * Path setters come in String and Path forms; the String form supplies text that the property
     * reads as its Path type.
     */
    void setJavaStandardTrustStore(String value);

    void setJavaStandardTrustStore(Path value);

    /**
     * The identity, certificate and OWSM store paths accept only .jks files.
     */
    @Label( standard = "&identity store path" )
    @Type( base = Path.class )
    @AbsolutePath
    @ValidFileSystemResourceType( FileSystemResourceType.FILE )
    @FileExtensions( expr = "jks" )
    @MustExist
    @ReadOnly
    @Documentation( content = "Secure storage for private key/digital certificate pairs used by WebLogic to configure SSL." )
    ValueProperty PROP_IDENTITY_STORE = new ValueProperty( TYPE, "IdentityStore" );

    Value<Path> getIdentityStore();

    void setIdentityStore( final String value );

    void setIdentityStore( final Path value );

    /**
     * Flagged as sensitive data and, unlike the store paths, left editable; the trust store and
     * OWSM passwords follow the same pattern.
     */
    @Label( standard = "&Password" )
    @SensitiveData
    ValueProperty PROP_IDENTITY_STORE_PASSWD = new ValueProperty( TYPE, "IdentityStorePasswd" );

    Value<String> getIdentityStorePasswd();

    void setIdentityStorePasswd( final String value );

    /**
     * The only keystore property with a service attached, TrustStoreDefaultValueService; otherwise
     * its path rules match the identity store's.
     */
    @Label( standard = "&certificate store path" )
    @Service(impl = TrustStoreDefaultValueService.class)
    @Type( base = Path.class )
    @AbsolutePath
    @ValidFileSystemResourceType( FileSystemResourceType.FILE )
    @FileExtensions( expr = "jks" )
    @MustExist
    @ReadOnly
    @Documentation( content = "Secure storage of digital certificates, and trusted certificate authorities (CAs)" + 
    		                    "used by Eclipse and the WebLogic server instance to communicate with other servers on HTTPS protocol." )
    ValueProperty PROP_TRUST_STORE = new ValueProperty( TYPE, "TrustStore" );

    Value<Path> getTrustStore();

    void setTrustStore( final String value );

    void setTrustStore( final Path value );

    @Label( standard = "Pas&sword" )
    @SensitiveData
    ValueProperty PROP_TRUST_STORE_PASSWD = new ValueProperty( TYPE, "TrustStorePasswd" );

    Value<String> getTrustStorePasswd();

    void setTrustStorePasswd( final String value );

    /**
     * According to its documentation, this store serves OWSM rather than the server's own SSL
     * setup; it is paired with the password property below.
     */
    @Label( standard = "store pat&h" )
    @Type( base = Path.class )
    @AbsolutePath
    @ValidFileSystemResourceType( FileSystemResourceType.FILE )
    @FileExtensions( expr = "jks" )
    @MustExist
    @ReadOnly
    @Documentation( content = "Secure storage for private key and digital certificate used by OWSM to configure SSL." )
    ValueProperty PROP_OWSM_KEYSTORE = new ValueProperty( TYPE, "OwsmKeystore" );

    Value<Path> getOwsmKeystore();

    void setOwsmKeystore( final String value );

    void setOwsmKeystore( final Path value );

    @Label( standard = "Passwo&rd" )
    @SensitiveData
    ValueProperty PROP_OWSM_KEYSTORE_PASSWD = new ValueProperty( TYPE, "OwsmKeystorePasswd" );

    Value<String> getOwsmKeystorePasswd();

    void setOwsmKeystorePasswd( final String value );
}
