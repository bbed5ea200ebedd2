/*
 * Root element controller for WebLogic descriptors. init records the descriptor type from the
 * resource element's type. createRootElement builds the root for the server version defaulted from
 * the project, falling back to the newest version. checkRootElement accepts an existing root whose
 * local name and namespace match any version of that type. init must run first, because both other
 * methods read the recorded type.
 */
package oracle.eclipse.tools.weblogic.descriptors.common.internal;

import java.util.Collections;

import oracle.eclipse.tools.common.util.ObjectUtil;
import oracle.eclipse.tools.weblogic.WebLogicDescriptorInfo;
import oracle.eclipse.tools.weblogic.WebLogicDescriptorType;
import oracle.eclipse.tools.weblogic.WebLogicServerVersion;

import org.eclipse.core.resources.IProject;
import org.eclipse.sapphire.modeling.xml.RootXmlResource;
import org.eclipse.sapphire.modeling.xml.StandardRootElementController;
import org.eclipse.sapphire.modeling.xml.XmlResource;
import org.w3c.dom.Element;

public final class WebLogicDescriptorRootElementController

    extends StandardRootElementController

{

    /**
     * Null until init runs.
     */
    private WebLogicDescriptorType type;

    @Override

    public void init(final XmlResource resource) {

        super.init(resource);

        this.type = WebLogicDescriptorType.getDescriptorType(resource.element().type());

    }

    @Override

    public void createRootElement() {

        // Make sure to use facet if resource is in a project

        final WebLogicServerVersion wlsVersion =

                WebLogicServerVersionDefaultValueService.getDefaultServerVersion
                    (resource().adapt(IProject.class));

        // A null result means the type has no descriptor for the project's version, so the newest
        // version's descriptor is used instead.
        WebLogicDescriptorInfo dinfo = type.getDescriptorInfo(wlsVersion);

        if(dinfo == null) {

            dinfo = type.getDescriptorInfo(WebLogicServerVersion.getNewestVersion());

        }

        // The schema-location map has exactly one entry, pairing the descriptor namespace with its
        // schema location.
        final RootElementInfo rinfo

                = new RootElementInfo

                ( dinfo.getNamespace(),

                        dinfo.getDefaultNamespacePrefix(),

                        dinfo.getRootElementName(),

                        Collections.singletonMap( dinfo.getNamespace(), dinfo.getSchemaLocation() ) );

        createRootElement( resource().adapt( RootXmlResource.class ).getDomDocument(), rinfo );

    }

    @Override
    
    public boolean checkRootElement() {

        final Element root = resource().adapt( RootXmlResource.class ).getDomDocument().getDocumentElement();

        final String localName = root.getLocalName();

        final String namespace = root.getNamespaceURI();

        for (WebLogicDescriptorInfo dinfo : this.type.getDescriptorInfos()) {
        
            // The local name and the namespace must both match the same descriptor info. A root
            // with one version's name but another version's namespace is rejected.
            if( ObjectUtil.equal( localName, dinfo.getRootElementName() ) && ObjectUtil.equal( namespace, dinfo.getNamespace() ) ) {
            
                return true;
            
            }
        
        }

        // Reached when no version of the type matches, including when the type lists no descriptor
        // infos.
        return false;

    }

}
