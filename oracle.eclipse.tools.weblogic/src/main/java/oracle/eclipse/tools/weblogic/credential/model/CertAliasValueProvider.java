/*
 * Offers the aliases of certificate entries in the server keystore as the possible values of a
 * credential property. The keystore path and password come from the enclosing IX509Certificates
 * element. The file is opened through a KeystoreResource and wrapped in an IKeystore model, whose
 * entries are filtered by type. Nothing is offered until both the path and the password are set.
 */
package oracle.eclipse.tools.weblogic.credential.model;

import java.util.Set;

import oracle.eclipse.tools.weblogic.credential.keystore.model.IKeystore;
import oracle.eclipse.tools.weblogic.credential.keystore.model.IKeystoreEntry;
import oracle.eclipse.tools.weblogic.credential.keystore.model.KeystoreResource;

import org.eclipse.sapphire.PossibleValuesService;
import org.eclipse.sapphire.modeling.Path;

public class CertAliasValueProvider extends PossibleValuesService {

	@Override
	protected void compute(Set<String> values) {
		IX509Certificates x509Cert = context().find(IX509Certificates.class);
		Path keystorePath = x509Cert.getX509ServerKeystore().content();
		// A missing keystore path becomes null, so the guard below skips the keystore entirely.
		String path = keystorePath != null ? keystorePath.toPortableString() : null;
		String passwd = x509Cert.getX509ServerKeystorePassword().content();
		if (path != null && passwd != null) {
			try {
				KeystoreResource res = new KeystoreResource(path, passwd);
				// The resource is refreshed before the model is built, so that entries are read
				// from the file on disk.
				res.refresh();
				IKeystore kstore = IKeystore.TYPE.instantiate(res);
				try {
					for (IKeystoreEntry e : kstore.getKeystoreEntries()) {
						String type = e.getType().content();
						// Only certificate entries (type "CertificateEntry") are offered.
						if (type.indexOf("CertificateEntry") < 0) {
							continue;
						}
						String alias = e.getName().content();
						values.add(alias);
					}
				}
				finally {
					kstore.dispose();
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			return;
		}
	}

}
