/*
 * Supplies the default identity keystore path for a WebLogic server model. The server working
 * copy's runtime id is looked up among the known WebLogic runtimes, and DemoIdentity.jks is
 * resolved under that runtime's install location. It yields null when the server has no runtime or
 * no WebLogic runtime matches the id.
 */
package oracle.eclipse.tools.weblogic.credential.model;

import oracle.eclipse.tools.weblogic.WebLogicServerUtil;
import oracle.eclipse.tools.weblogic.server.properties.IWebLogicServerModel;
import oracle.eclipse.tools.weblogic.server.properties.WebLogicServerModelResource;

import org.eclipse.sapphire.DefaultValueService;
import org.eclipse.sapphire.modeling.Path;
import org.eclipse.wst.server.core.IRuntime;

public class DefaultCertStoreServicePathService extends DefaultValueService {
    @Override
    protected String compute() {
	IWebLogicServerModel model = context().find(IWebLogicServerModel.class);
	WebLogicServerModelResource res = (WebLogicServerModelResource) model.resource();
	// The runtime comes from the server working copy held by the model's resource, so the cast
	// assumes that resource type.
	IRuntime runtime = res.getServerWorkingCopy().getRuntime();
	String runtimeId = runtime == null ? null : runtime.getId();
	if (runtimeId == null) {
	    return null;
	}
	for (IRuntime rt : WebLogicServerUtil.getWebLogicRuntimes()) {
	    if (rt.getId().equals(runtimeId)) {
		// For example, a runtime located at /wls gives /wls/server/lib/DemoIdentity.jks, which is
		// then converted to the platform's separators.
		Path path = new Path(rt.getLocation().toPortableString() + "/server/lib/DemoIdentity.jks");
		return path.toOSString();
	    }
	}
	return null;
    }
}
