/*
 * Marks a keystore entry as a certificate; KeystoreResource's list binding picks this type for
 * Certificate entries.
 */
package oracle.eclipse.tools.weblogic.credential.keystore.model;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.modeling.annotations.Image;

@Image(path = "certificate.png")
public interface ICertificateEntry extends IKeystoreEntry {
	ElementType TYPE = new ElementType(ICertificateEntry.class);
}
