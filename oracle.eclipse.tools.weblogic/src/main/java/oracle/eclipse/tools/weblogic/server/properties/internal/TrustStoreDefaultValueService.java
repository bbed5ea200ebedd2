/*
 * Gives the default trust store path for keystore properties, taken from the server runtime's
 * install location; it finds the enclosing keystore element and reaches the server through that
 * element's resource.
 */
package oracle.eclipse.tools.weblogic.server.properties.internal;

import oracle.eclipse.tools.weblogic.server.properties.IKeystoreProperties;
import oracle.eclipse.tools.weblogic.server.properties.WebLogicServerModelResource;

import org.eclipse.core.runtime.IPath;
import org.eclipse.sapphire.DefaultValueService;
import org.eclipse.wst.server.core.IRuntime;

public class TrustStoreDefaultValueService extends DefaultValueService {

	@Override
	protected String compute() {
		IKeystoreProperties keystore = context().find(IKeystoreProperties.class);
		WebLogicServerModelResource res = (WebLogicServerModelResource) keystore.resource();
		IRuntime runtime = res.getServerWorkingCopy().getRuntime();
		// With no runtime selected there is no install location, so no default is given.
		if (runtime == null) {
			return null;
		}
		IPath path = runtime.getLocation();
		// The default is the demo trust store under the runtime install; a runtime at /opt/wls
		// gives /opt/wls/server/lib/DemoTrust.jks.
		IPath p = path.append("/server/lib/DemoTrust.jks");
		// Uses the platform's path separators.
		return p.toOSString();
	}

}
