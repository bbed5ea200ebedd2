/*
 * Exposes a keystore file on disk as a Sapphire resource behind an IKeystore element. The
 * constructor loads the file with the given password into ks. refresh rebuilds the entries list,
 * type and provider from ks, and the read-only bindings return those fields. Removing a list item
 * deletes the alias from ks and refreshes. save writes ks back to the same path and reloads it.
 * The entries list stays empty until refresh is called after a load.
 */
package oracle.eclipse.tools.weblogic.credential.keystore.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.LayeredListPropertyBinding;
import org.eclipse.sapphire.ListPropertyBinding;
import org.eclipse.sapphire.Property;
import org.eclipse.sapphire.PropertyBinding;
import org.eclipse.sapphire.PropertyDef;
import org.eclipse.sapphire.Resource;
import org.eclipse.sapphire.ValuePropertyBinding;
import org.eclipse.sapphire.modeling.ResourceStoreException;

public class KeystoreResource extends Resource {
	/**
	 * Set by loadKeystore; each load replaces it with a new instance.
	 */
	KeyStore ks;

	/**
	 * Holds a snapshot of one alias. keyStoreEntry stays null when the key can't be recovered, so
	 * getType reports such an entry as PrivateKeyEntry.
	 */
	static class Entry {
		String name;
		String certificateChain = null;
		Object keyStoreEntry; /* Certificate or Key */

		public String getType() {
			if (keyStoreEntry instanceof Certificate) {
				return "CertificateEntry";
			}
			return "PrivateKeyEntry";
		}
	}

	/**
	 * Both stay null until the first refresh.
	 */
	String type = null;
	String provider = null;
	/**
	 * The list binding reads this same list object, so refresh clears and refills it in place
	 * instead of replacing it.
	 */
	List<Entry> entries = new ArrayList<Entry>();
	String storePath;
	String passwd;

	public KeystoreResource(String storePath, String passwd) throws Exception {
		super(null);
		this.storePath = storePath;
		this.passwd = passwd;
		// An exception here, such as a missing file or a wrong password, leaves the constructor
		// and no resource is created.
		loadKeystore();
	}

	public String getStorePath() {
		return storePath;
	}

	public String getPasswd() {
		return passwd;
	}

	public KeyStore getKeyStore() {
		return ks;
	}

	@Override
	public void save() throws ResourceStoreException {
		// Saves the model first, then writes the store back with the same password. Failures are
		// rethrown as ResourceStoreException.
		super.save();
		try {
			if (ks != null) {
				FileOutputStream fis = null;
				try {
					fis = new FileOutputStream(new File(storePath));
					ks.store(fis, getPasswd().toCharArray());
				} finally {
					if (fis != null)
						fis.close();
				}
			}

			// Reloading builds ks again from the file just written; entries are rebuilt only by a
			// later refresh.
			loadKeystore();
		} catch (Exception e) {
			throw new ResourceStoreException(e);
		}
	}

	@Override
	protected PropertyBinding createBinding(Property property) {
		PropertyDef p = property.definition();
		// Definitions are matched by identity; any other property gets a null binding.
		if (p == IKeystore.PROP_TYPE) {
			return new ValuePropertyBinding() {
				@Override
				public String read() {
					return type;
				}

				// The empty write keeps the value read-only.
				@Override
				public void write(String value) {
				}
			};
		} else if (p == IKeystore.PROP_PROVIDER) {
			return new ValuePropertyBinding() {
				@Override
				public String read() {
					return provider;
				}

				@Override
				public void write(String value) {
				}
			};
		} else if (p == IKeystore.PROP_KEYSTORE_ENTRIES) {
			ListPropertyBinding listBinding = new LayeredListPropertyBinding() {
				protected List<?> readUnderlyingList() {
					return entries;
				}

				@Override
				protected Resource resource(Object obj) {
					Entry entry = (Entry) obj;
					if (entry.keyStoreEntry instanceof Certificate) {
						return new CertificateEntryResource(KeystoreResource.this, obj);
					}
					return new PrivateKeyEntryResource(KeystoreResource.this, obj);
				}

				@Override
				public ElementType type(Resource obj) {
					if (obj instanceof CertificateEntryResource) {
						return ICertificateEntry.TYPE;
					}

					return IPrivateKeyEntry.TYPE;
				}

				@Override
				public void remove(Resource resource) {

					KeystoreEntryResource res = (KeystoreEntryResource) resource;
					IKeystoreEntry ke = (IKeystoreEntry) res.element();
					String alias = ke.getName().content();

					// The check is a case-sensitive prefix match, so "demoidentity" is kept while
					// an alias such as "mykey" is deleted.
					if (alias.startsWith("wlsdemo") || alias.startsWith("wlscertgencab")
							|| alias.startsWith("certgenca") || alias.startsWith("demoidentity")) {
						// demo keys and certificates are never deleted
					} else {
						try {
							// Deleting changes only the in-memory store; the file changes when
							// save runs.
							ks.deleteEntry(alias);
						} catch (KeyStoreException e) {
							e.printStackTrace();
						}
						// Rebuilds entries so the list no longer shows the deleted alias.
						refresh();
					}
				}
			};
			return listBinding;
		}
		return null;
	}

	/**
	 * Wraps one Entry, and each property reads a field of it.
	 */
	class KeystoreEntryResource extends Resource {
		Entry e;

		public KeystoreEntryResource(Resource parent, Object obj) {
			super(parent);
			e = (Entry) obj;
		}

		@Override
		protected PropertyBinding createBinding(Property property) {
			PropertyDef p = property.definition();
			if (p == IKeystoreEntry.PROP_TYPE) {
				return new ValuePropertyBinding() {
					@Override
					public String read() {
						return e.getType();
					}

					@Override
					public void write(String value) {
					}
				};
			} else if (p == IKeystoreEntry.PROP_NAME) {
				return new ValuePropertyBinding() {
					@Override
					public String read() {
						return e.name;
					}

					@Override
					public void write(String value) {
					}
				};
			} else if (p == IKeystoreEntry.PROP_EXPIRY) {
				return new ValuePropertyBinding() {
					@Override
					public String read() {
						// Expiry always reads as an empty string.
						return "";
					}

					@Override
					public void write(String value) {
					}
				};
			} else if (p == IKeystoreEntry.PROP_CERTIFICATE_CHAIN) {
				return new ValuePropertyBinding() {
					@Override
					public String read() {
						return e.certificateChain;
					}

					@Override
					public void write(String value) {
					}
				};
			}
			return null;
		}

	}

	/**
	 * Adds no behavior of its own; the class alone tells type() to use ICertificateEntry.
	 */
	class CertificateEntryResource extends KeystoreEntryResource {
		public CertificateEntryResource(Resource parent, Object obj) {
			super(parent, obj);
		}
	}

	/**
	 * Adds no behavior of its own; the class alone tells type() to use IPrivateKeyEntry.
	 */
	class PrivateKeyEntryResource extends KeystoreEntryResource {
		public PrivateKeyEntryResource(Resource parent, Object obj) {
			super(parent, obj);
		}
	}

	public void loadKeystore() throws Exception {
		char[] password = passwd.toCharArray();
		FileInputStream fis = null;
		try {
			// Uses the JVM's default keystore type, so a file of another format fails to load.
			ks = KeyStore.getInstance(KeyStore.getDefaultType());
			fis = new FileInputStream(storePath);
			ks.load(fis, password);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					// A failure to close is only printed; a failure to load is thrown to the
					// caller.
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Rebuilds the entries from the aliases. An error other than an unrecoverable key is printed
	 * and stops the loop, leaving a partial list. OK status is returned even then.
	 */
	public IStatus refresh() {
		entries.clear();
		try {
			char[] password = passwd.toCharArray();
			provider = ks.getProvider().getName();
			type = ks.getType();

			for (Enumeration<String> enu = ks.aliases(); enu.hasMoreElements();) {
				String alias = enu.nextElement();
				Entry e = new Entry();
				e.name = alias;
				if (ks.isCertificateEntry(alias)) {
					Certificate c = ks.getCertificate(alias);
					e.keyStoreEntry = c;
					e.certificateChain = c.toString();
				} else {
					try {
						// The key is read with the store password; a key under a different
						// password goes to the catch below.
						Key k = ks.getKey(alias, password);
						e.keyStoreEntry = k;
						e.certificateChain = k.toString();
					} catch (UnrecoverableKeyException e1) {
						e.certificateChain =
								"Unable to display detail of the private key since it is protected by a password different from the keystore password";
							// We still display the entry
					}
				}
				// The entry is added even without a key, so every alias read appears in the list.
				entries.add(e);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Status.OK_STATUS;
	}
}
