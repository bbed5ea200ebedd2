/*
 * Holds the list of message destinations, each read from and written to a
 * message-destination-descriptor child element and typed as the ejb-jar destination.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;

public interface IEjbJarMessageDestinationPart extends Element 
{
    ElementType TYPE = new ElementType( IEjbJarMessageDestinationPart.class );
    
    // *** MessageDestinations ***

    @Type( base = IEjbJarMessageDestination.class )
    @XmlListBinding( mappings = @XmlListBinding.Mapping( element = "message-destination-descriptor", type = IEjbJarMessageDestination.class ) )
    ListProperty PROP_MESSAGE_DESTINATIONS = new ListProperty( TYPE, "MessageDestinations" );
    
    /**
     * Live list of the mapped entries; child elements with other names are not part of it.
     */
    ElementList<IEjbJarMessageDestination> getMessageDestinations();
    
}
