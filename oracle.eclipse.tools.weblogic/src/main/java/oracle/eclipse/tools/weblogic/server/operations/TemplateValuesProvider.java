/*
 * Serves as the base for the template possible-values services, sharing a server lookup by id.
 */
package oracle.eclipse.tools.weblogic.server.operations;

import org.eclipse.sapphire.PossibleValuesService;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.ServerCore;

public abstract class TemplateValuesProvider extends PossibleValuesService{
	/**
	 * Scans all registered servers and returns the first whose id equals serverId, or null if none
	 * does.
	 */
	protected static IServer getServer(String serverId) {
		IServer server = null;
		for ( IServer s : ServerCore.getServers() ){
			if(s.getId().equals(serverId) ){
				server = s;
				break;
			}
		}
		return server;
	}
}
