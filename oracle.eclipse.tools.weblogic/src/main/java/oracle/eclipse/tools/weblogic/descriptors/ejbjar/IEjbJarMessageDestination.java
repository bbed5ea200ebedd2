/*
 * Narrows the general message destination model for ejb-jar descriptors by redeclaring its
 * destination name property on this element type. The redeclaration adds a values provider service
 * that offers candidate names, plus ejb-jar documentation, while other inherited properties are
 * used unchanged.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar;

import oracle.eclipse.tools.weblogic.descriptors.IMessageDestination;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal.EjbJarMessageDestinationNameValuesProvider;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Service;

@Label( standard = "message destination" )
public interface IEjbJarMessageDestination extends IMessageDestination
{
    /**
     * Element type under which the redeclared property is registered.
     */
    ElementType TYPE = new ElementType( IEjbJarMessageDestination.class );
    
    // *** MessageDestinationName ***
    
    @Service( impl = EjbJarMessageDestinationNameValuesProvider.class )
    @Documentation
    (
        content =
            "Maps a message destination reference in the ejb-jar.xml file to " +
            "an actual message destination, such as a JMS Queue or Topic, in " +
            "Oracle WebLogic Server."
    )
    ValueProperty PROP_DESTINATION_NAME = new ValueProperty( TYPE, IMessageDestination.PROP_DESTINATION_NAME );
    
}
