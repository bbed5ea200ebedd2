/*
 * Marks a keystore entry as a private key; the list binding picks this type for any entry that
 * isn't a Certificate.
 */
package oracle.eclipse.tools.weblogic.credential.keystore.model;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.modeling.annotations.Image;

@Image(path = "keypair.png")
public interface IPrivateKeyEntry extends IKeystoreEntry {
	ElementType TYPE = new ElementType(IPrivateKeyEntry.class);
}
