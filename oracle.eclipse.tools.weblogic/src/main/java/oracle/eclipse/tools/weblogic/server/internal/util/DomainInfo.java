/*
 * Holds a WebLogic server reference together with the domain template and the extension templates
 * behind its domain, and renders them as text.
 */
package oracle.eclipse.tools.weblogic.server.internal.util;

import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.weblogic.server.internal.WeblogicServer;

public class DomainInfo {

    public static final String DOMAIN_INFO_FILE = "/init-info/domain-info.xml";

    /**
     * reference to weblogic server
     */
    public WeblogicServer weblogicServer;

    /**
     * generating domain template
     */
    public TemplateInfo domainTemplate = null;

    /**
     * extensions used to generate domain template
     */
    public List<TemplateInfo> extensionTemplates = new ArrayList<TemplateInfo>();

    /**
     * Construct
     * 
     * @param weblogicServer reference to weblogic server
     */
    public DomainInfo(WeblogicServer weblogicServer){
        this.weblogicServer = weblogicServer;
    }

    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder();
        sb.append(weblogicServer.getServer().getName()).append("\n");
        // domainTemplate starts as null, so it must be set before toString is called, or a
        // NullPointerException follows.
        sb.append(domainTemplate.toString()).append("\n");
        sb.append(getExtensionsAsString());
        return sb.toString();
    }
    
    public String getExtensionsAsString() {
    	StringBuilder sb = new  StringBuilder();
    	// Each extension is followed by a newline; an empty list yields an empty string, so
    	// toString ends after the domain template line.
    	for(TemplateInfo ref : extensionTemplates) {
    		sb.append(ref.toString());
    		sb.append('\n');
    	}
    	return sb.toString();
    }

}
