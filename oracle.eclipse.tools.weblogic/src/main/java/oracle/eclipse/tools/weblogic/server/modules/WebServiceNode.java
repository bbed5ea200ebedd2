/*
 * Leaf node of type ws under a WebServiceRootNode. It has no children and only carries a WSDL URI
 * set by its creator.
 */
package oracle.eclipse.tools.weblogic.server.modules;

public class WebServiceNode extends PublishedModule {

	private String wsdlUri;
	
	public WebServiceNode(String name, WebServiceRootNode parent) {
		super(name, "ws", parent);
	}

	public Object[] getChildren() {
		return new Object[0];
	}

	public void setWsdlURI(String wsdlUri) {
		this.wsdlUri = wsdlUri;
	}

	public String getWsdlURI() {
		return this.wsdlUri;
	}
}
