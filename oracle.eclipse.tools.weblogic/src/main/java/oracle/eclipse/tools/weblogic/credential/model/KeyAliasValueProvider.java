/*
 * Supplies the client key alias choices by opening the client keystore named in the enclosing
 * IX509Certificates element and collecting the names of its private key entries.
 */
package oracle.eclipse.tools.weblogic.credential.model;

import java.util.Set;

import oracle.eclipse.tools.weblogic.credential.keystore.model.IKeystore;
import oracle.eclipse.tools.weblogic.credential.keystore.model.IKeystoreEntry;
import oracle.eclipse.tools.weblogic.credential.keystore.model.KeystoreResource;

import org.eclipse.sapphire.PossibleValuesService;
import org.eclipse.sapphire.modeling.Path;

public class KeyAliasValueProvider extends PossibleValuesService {

	@Override
	protected void compute(Set<String> values) {
	    IX509Certificates x509Cert = context().find(IX509Certificates.class);
	    
	    Path p = x509Cert.getX509ClientKeystore().content();
	    String path = p!=null ? p.toPortableString() : null;
	    String passwd = x509Cert.getX509ClientKeystorePassword().content();
	    // A keystore can't be opened without both path and password, so the choice list stays
	    // empty.
	    if (path==null || passwd==null) {
	    	return;
	    }
	    
	    try {
			KeystoreResource res = new KeystoreResource( path, passwd );
			res.refresh();
			IKeystore kstore = IKeystore.TYPE.instantiate( res );
			for (IKeystoreEntry e : kstore.getKeystoreEntries()) {
				String type = e.getType().content();
				// Entries of any other type are skipped.
				if (!"PrivateKeyEntry".equals( type )) {
					continue;
				}
				
				values.add( e.getName().content() );
			}
			kstore.dispose();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
