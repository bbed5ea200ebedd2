/*
 * Tree node that lists the web services deployed under its parent module, read from the server's
 * runtime MBean tree through the WeblogicServer adapter. getChildren builds one child node per
 * MBean name below the parent's WseeRuntimes path and gives each a WSDL URL. hasChildren relies on
 * that same load, and both work on the inherited childModules list.
 */
package oracle.eclipse.tools.weblogic.server.modules;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.eclipse.tools.weblogic.MBeanUtil;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;
import oracle.eclipse.tools.weblogic.server.internal.WeblogicServer;

import org.eclipse.wst.server.core.IServer;

public class WebServiceRootNode extends PublishedModule {

	/**
	 * %s is the parent module's label, e.g. "shop" gives
	 * "serverRuntime:/ApplicationRuntimes/shop/WseeRuntimes".
	 */
	private static final String WS_PATH = "serverRuntime:/ApplicationRuntimes/%s/WseeRuntimes";
	/**
	 * Supplies the adapter used for MBean queries and for the protocol, host and port of each WSDL
	 * URL.
	 */
	IServer server = null;

	public WebServiceRootNode(PublishedModule parent, IServer server) {
		super("Web Services", "ws", parent);
		this.server = server;
	}

	public Object[] getChildren() {
		// Loads children once. An empty result is queried again on every call, including each
		// hasChildren.
		if (childModules == null || childModules.size() == 0) {
			childModules = new ArrayList<PublishedModule>();
			String moduleName = getParent().label();

			WeblogicServer wls = this.server
					.getAdapter(WeblogicServer.class);
			String path = String.format(WS_PATH, new Object[] { moduleName });
			try {
				List<String> wsNames = MBeanUtil.getChildMBeanNames(wls, path);

				for (String s : wsNames) {
					WebServiceNode node = new WebServiceNode(s, this);

					Map<String, String> attributes = MBeanUtil
							.getMBeanAttributes(wls, path + "/" + s);
					String url = attributes.get("URI");

					String protocol = wls.isUseSSLPort() ? "https" : "http";
					String host = wls.getHostname();
					String port = wls.isUseSSLPort() ? wls.getHttpsPort()
							+ "" : wls.getPort() + "";
					String wsdlUrl = protocol + "://" + host + ":" + port + url
							+ "?wsdl";
					node.setWsdlURI(wsdlUrl);

					addChild(node);
				}
			} catch (Exception e) {
				// Any failure is logged, and nodes added before it stay in the list.
				WlsCorePlugin.logException(e);
			}
		}

		return this.childModules.toArray();
	}

	public boolean hasChildren() {
		getChildren();
		if (childModules.size() > 0)
			return true;

		return false;
	}
}
