/*
 * Supplies the default client trust keystore path for a credential, using DemoTrust.jks under the
 * selected WebLogic runtime's location. A listener on the credential's RuntimeId property calls
 * refresh whenever that id changes, so the default follows the chosen runtime. The listener is
 * attached in initDefaultValueService and detached in dispose.
 */
package oracle.eclipse.tools.weblogic.credential.model;

import java.util.Set;

import oracle.eclipse.tools.weblogic.WebLogicServerUtil;

import org.eclipse.sapphire.DefaultValueService;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.sapphire.modeling.Path;
import org.eclipse.wst.server.core.IRuntime;

public class DefaultTrustStoreServicePathService extends DefaultValueService {
    /**
     * Kept so that dispose can detach the same instance it attached.
     */
    private Listener listener;

    @Override
    protected void initDefaultValueService() {
	listener = new FilteredListener<PropertyContentEvent>() {

	    @Override
	    protected void handleTypedEvent(PropertyContentEvent event) {
		DefaultTrustStoreServicePathService.this.refresh();
	    }
	};

	ICredentialInfo ep = this.context(ICredentialInfo.class);
	ep.getRuntimeId().attach(listener);
    }

    @Override
    public void dispose() {
	// The null check and the reset below make a second dispose call skip the detach.
	if (listener != null) {
	    ICredentialInfo ep = this.context(ICredentialInfo.class);
	    ep.getRuntimeId().detach(listener);
	    listener = null;
	}
	super.dispose();
    }

    @Override
    protected String compute() {
	ICredentialInfo credential = context().find(ICredentialInfo.class);
	Set<IRuntime> rts = WebLogicServerUtil.getWebLogicRuntimes();
	// A runtime id that is null or matches no runtime falls through to the empty-string result.
	String runtimeId = credential.getRuntimeId().content();
	for (IRuntime rt : rts) {
	    if (rt.getId().equals(runtimeId)) {
		Path path = new Path(rt.getLocation().toPortableString() + "/server/lib/DemoTrust.jks");
		return path.toOSString();
	    }
	}

	// Unlike the identity keystore default, this service returns an empty string rather than null
	// when nothing matches.
	return "";
    }
}
