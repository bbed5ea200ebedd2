/*
 * Decides whether a model property is enabled, based on the version of the server install behind
 * the runtime and on the original server's state.
 */
package oracle.eclipse.tools.weblogic.server.properties.internal;

import oracle.eclipse.tools.weblogic.server.internal.WeblogicServerRuntime;
import oracle.eclipse.tools.weblogic.server.properties.IWebLogicServerModel;
import oracle.eclipse.tools.weblogic.server.properties.WebLogicServerModelResource;

import org.eclipse.sapphire.EnablementService;
import org.eclipse.wst.server.core.IServer;

public class WlxModeEnabler extends EnablementService {

	@Override
	protected Boolean compute() {
		IWebLogicServerModel modelElm = context(IWebLogicServerModel.class);
		// The state is read from the original server behind the editor's working copy, reached
		// through the model's resource.
		IServer server = modelElm
				.adapt(WebLogicServerModelResource.class)
				.getServerWorkingCopy().getOriginal();
		WeblogicServerRuntime wsr = server.getRuntime()
				.getAdapter(WeblogicServerRuntime.class);
		// The version is tested as text with string prefix matching, so only the leading
		// characters of the install's version string matter.
		String version = wsr.getWebLogicServerInstall().getVersion().toString();
	// skip on WLS 9.2 or 10.0; otherwise enabled only while the server is stopped
		if (version.startsWith("9.2") || version.startsWith("10.0")) {
			return false;
		} else {
			// Any state other than stopped, such as starting or started, disables the property.
			if (server.getServerState() == IServer.STATE_STOPPED) {
				return true;
			} else {
				return false;
			}
		}

	}
}
