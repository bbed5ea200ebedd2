/*
 * Keeps one cached credential configuration model, read from an XML file in the plugin's state
 * folder, and lets callers add or remove the credential for a WebLogic runtime.
 * getCredentialConfiguration creates the file on first use, with one credential element per known
 * WebLogic runtime, then binds it to an ICredentialConfiguration through an XML resource store.
 * updateWeblogicDemoTrustStorePreference edits that cached model and saves it to the file, and
 * reload drops the cache so the next call reads the file again.
 */
package oracle.eclipse.tools.weblogic.credential;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import oracle.eclipse.tools.common.util.fileio.FileUtil;
import oracle.eclipse.tools.weblogic.WebLogicServerUtil;
import oracle.eclipse.tools.weblogic.credential.model.ICredentialConfiguration;
import oracle.eclipse.tools.weblogic.credential.model.ICredentialInfo;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;

import org.eclipse.core.runtime.IPath;
import org.eclipse.sapphire.modeling.FileResourceStore;
import org.eclipse.sapphire.modeling.ResourceStoreException;
import org.eclipse.sapphire.modeling.xml.RootXmlResource;
import org.eclipse.sapphire.modeling.xml.XmlResourceStore;
import org.eclipse.wst.server.core.IRuntime;

public class WeblogicCredentialConfig {
	/**
	 * Shared cache: it stays null until a load succeeds, so a failed load is tried again on the
	 * next call.
	 */
	private static ICredentialConfiguration cfg = null;

	public static ICredentialConfiguration getCredentialConfiguration() {
		if (cfg != null)
			return cfg;

		try {
			File credentailCfgFile = getCredentialCfgFile();
			XmlResourceStore xmlResourceStore = new XmlResourceStore(new FileResourceStore(credentailCfgFile));
			// The element is built on a root XML resource, so saving the element writes the
			// credentials file.
			cfg = ICredentialConfiguration.TYPE.instantiate(new RootXmlResource(xmlResourceStore));

			return cfg;
		} catch (Exception e) {
			// configuration could not be loaded
		}

		// Any failure, including a null file from getCredentialCfgFile, ends here, and callers
		// must handle null.
		return null;
	}

	public static void reload() {
		cfg = null;
	}

	private static File getCredentialCfgFile() {
		IPath stateLocation = WlsCorePlugin.getInstance().getStateLocation();
		// If the file is missing, it is written once with a default body and then reused.
		File credentailCfgFile = new File(stateLocation.toPortableString() + "/oracle.eclipse.tools.weblogic.credentials.xml");
		if (!credentailCfgFile.exists()) {
			// Create default cfg
			StringBuilder runtimeList = new StringBuilder();
			for (IRuntime rt : WebLogicServerUtil.getWebLogicRuntimes()) {
				// Example: a runtime with id wls1 gives <credential name="wls1 Demo Trust
				// keystore" runtime-id="wls1"/>.
				runtimeList.append("<credential name=\"" + escapeXml(rt.getId()) + " Demo Trust keystore\" runtime-id=\""
						+ escapeXml(rt.getId()) + "\"/>");
				runtimeList.append("\n");
			}

			String defaultCfg =
					"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<credentials>\n"
							+ runtimeList + " \n</credentials>";
			try {
				FileUtil.writeTextFile(credentailCfgFile, defaultCfg);
			} catch (IOException e) {
				return null;
			}
		}

		return credentailCfgFile;
	}

	// Escapes characters that are not allowed inside a quoted XML attribute value
	private static String escapeXml(String value) {
		// "&" is replaced first so the entities added later are not escaped twice; a null value
		// becomes the text "null".
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}

	public static void updateWeblogicDemoTrustStorePreference(IRuntime rt, boolean remove) {
		ICredentialConfiguration credential = getCredentialConfiguration();
		try {
			if (cfg == null)
				return;
			// The label lets the removal exit both the loop and the if at once, so only the first
			// credential whose runtime-id matches is removed.
			outer: {
				if (remove) {
					for (Iterator iterator = credential.getCredentialInfo().iterator(); iterator.hasNext();) {
						ICredentialInfo c = (ICredentialInfo) iterator.next();
						if (rt.getId().equals(c.getRuntimeId().content())) {
							credential.getCredentialInfo().remove(c);
							break outer;
						}
					}
				}
				else {
					ICredentialInfo credInfo =
							credential.getCredentialInfo().insert(ICredentialInfo.class);
					// Gives the new credential the same name pattern as the default file.
					credInfo.setName(rt.getId() + " Demo Trust keystore");
					credInfo.setRuntimeId(rt.getId());
				}
			}

			// Saves after either branch, and a save error is only printed.
			credential.resource().save();
		} catch (ResourceStoreException e) {
			e.printStackTrace();
		}
	}
}
