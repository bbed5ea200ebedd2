/*
 * Defines the Sapphire model of a keystore. Type and provider are read-only values, and the
 * entries form a list of IKeystoreEntry elements. KeystoreResource supplies the bindings for type,
 * provider and entries from a loaded java.security.KeyStore.
 */
package oracle.eclipse.tools.weblogic.credential.keystore.model;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.Path;
import org.eclipse.sapphire.modeling.annotations.AbsolutePath;
import org.eclipse.sapphire.modeling.annotations.FileExtensions;
import org.eclipse.sapphire.modeling.annotations.FileSystemResourceType;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.ReadOnly;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.SensitiveData;
import org.eclipse.sapphire.modeling.annotations.ValidFileSystemResourceType;

public interface IKeystore extends Element {
	ElementType TYPE = new ElementType(IKeystore.class);

	/**
	 * Read-only: KeystoreResource fills it from KeyStore.getType, and its write binding does
	 * nothing.
	 */
	@Label(standard = "&Type")
	@ReadOnly
	ValueProperty PROP_TYPE = new ValueProperty(TYPE, "Type");
	Value<String> getType();
	void setType(String type);

	@Label(standard = "&Provider")
	@ReadOnly
	ValueProperty PROP_PROVIDER = new ValueProperty(TYPE, "Provider");
	Value<String> getProvider();
	void setProvider(String provider);

	/**
	 * The base type lets the list hold both certificate and private key entries, and the binding's
	 * type method chooses between them.
	 */
	@Label(standard = "&Entries")
	@Type(base = IKeystoreEntry.class)
	ListProperty PROP_KEYSTORE_ENTRIES = new ListProperty(TYPE, "KeystoreEntries");
	ElementList<IKeystoreEntry> getKeystoreEntries();

    /**
     * It must be an absolute path to an existing file with the jks extension, and a value is
     * required.
     */
    @Label(standard = "path")
    @Type(base = Path.class)
    @AbsolutePath
    @ValidFileSystemResourceType(FileSystemResourceType.FILE)
    @FileExtensions(expr = "jks")
    @Required
    ValueProperty PROP_PATH = new ValueProperty(TYPE, "Path");
    Value<Path> getPath();
    void setPath(String value);
    void setPath(Path value);

    /**
     * It is required and marked sensitive, so editors can hide it.
     */
    @Label(standard = "password")
    @SensitiveData
    @Required
    ValueProperty PROP_PASSWORD = new ValueProperty(TYPE, "Password");
    Value<String> getPassword();
    void setPassword(String value);
}
