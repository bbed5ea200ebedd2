/*
 * Ejb-jar form of a web service reference, shown with its own icon and label. It redeclares the
 * name with a values provider service for candidate names and with documentation, and the WSDL URL
 * with documentation only. The call properties list is redeclared with no added annotations.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar;

import oracle.eclipse.tools.weblogic.descriptors.common.IWebServiceReference;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal.EjbJarServiceReferenceNameValuesProvider;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Image;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Service;

@Image( path = "images/descriptors/ws.png" )
@Label( standard = "web service reference" )
public interface IEjbJarServiceReference extends IWebServiceReference
{
    /**
     * Element type for the three redeclared properties; call properties is a list, so it is built
     * as a ListProperty from the inherited list rather than as a ValueProperty.
     */
    ElementType TYPE = new ElementType( IEjbJarServiceReference.class );
      
    // *** ServiceReferenceName ***
    
    @Service( impl = EjbJarServiceReferenceNameValuesProvider.class )
    @Documentation
    (
        content = 
            "Maps a Web service destination reference in the the ejb-jar.xml file " +
            "to an actual Web service in Oracle WebLogic Server. "
    )
    ValueProperty PROP_NAME = new ValueProperty( TYPE, IWebServiceReference.PROP_NAME );
    
    // *** ServiceReferenceWsdlUrl ***
    
    @Documentation
    (
        content = 
            "The URL of the dynamic WSDL of the referenced Web service used " +
            "by the client to create stub to invoke remote Web service. "
    )    
    ValueProperty PROP_WSDL_URL = new ValueProperty( TYPE, IWebServiceReference.PROP_WSDL_URL );    
    
    // *** CallProperties ***
    
    ListProperty PROP_CALL_PROPERTIES = new ListProperty( TYPE, IWebServiceReference.PROP_CALL_PROPERTIES );
    
}
