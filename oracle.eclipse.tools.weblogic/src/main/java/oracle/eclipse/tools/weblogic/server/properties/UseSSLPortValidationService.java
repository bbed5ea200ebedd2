/*
 * Validates the Use SSL port flag: for a local WebLogic server whose HTTP listen port is disabled,
 * leaving it unchecked is an error. The server is reached through the model's
 * WebLogicServerModelResource and the working copy's original server; when that server has no
 * IWeblogicServer adapter or is remote, the result is OK.
 */
package oracle.eclipse.tools.weblogic.server.properties;

import oracle.eclipse.tools.weblogic.server.IWeblogicServer;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

public class UseSSLPortValidationService extends ValidationService {

	public UseSSLPortValidationService() { }

	@Override
	protected Status compute() 
	{
		Value<Boolean> value = context( Value.class );
		boolean isUseSSL = value.content().booleanValue();

		IWebLogicServerModel serverModel = (IWebLogicServerModel) context( Element.class );
		WebLogicServerModelResource res = (WebLogicServerModelResource) serverModel.resource();

		IWeblogicServer wlsServer = res.getServerWorkingCopy().getOriginal().getAdapter( IWeblogicServer.class );
		
		if (wlsServer != null && ! wlsServer.isRemote()) {
			boolean listenPortDisabled = wlsServer.getServerInfo().isListenPortDisabled();
			if (!isUseSSL && listenPortDisabled) {
				return Status.createStatus(Status.Severity.ERROR, "Use SSL Port must be selected when HTTP port is disabled."); 
			}
		}
		return Status.createOkStatus();
	}

}
