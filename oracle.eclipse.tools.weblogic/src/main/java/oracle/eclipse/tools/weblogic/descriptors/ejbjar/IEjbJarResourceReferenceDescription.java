/*
 * Tailors the shared resource reference description for ejb-jar descriptors by redeclaring the
 * reference name, JNDI name and resource link on this element type. The reference name adds a
 * values provider service that suggests names, while the other two add only documentation,
 * identical across all three.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar;

import oracle.eclipse.tools.weblogic.descriptors.IResourceReferenceDescription;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal.EjbJarResourceReferenceNameValuesProvider;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Service;

@Label( standard = "resource reference" )
public interface IEjbJarResourceReferenceDescription extends IResourceReferenceDescription
{
    /**
     * Anchor type for the redeclared properties; a property of the base interface that is not
     * redeclared here is still inherited, but without ejb-jar documentation.
     */
    ElementType TYPE = new ElementType( IEjbJarResourceReferenceDescription.class );
    
    // *** ReferenceName ***
    
    @Service( impl = EjbJarResourceReferenceNameValuesProvider.class )
    @Documentation
    (
        content =
            "Maps a resource reference defined in the ejb-jar.xml file to " +
            "the JNDI name of an actual resource available in Oracle " +
            "WebLogic Server. "
    )
    ValueProperty PROP_REFERENCE_NAME = new ValueProperty( TYPE, IResourceReferenceDescription.PROP_REFERENCE_NAME );
    
    // *** JndiName ***
    
    @Documentation
    (
        content =
            "Maps a resource reference defined in the ejb-jar.xml file to " +
            "the JNDI name of an actual resource available in Oracle " +
            "WebLogic Server. "
    )
    ValueProperty PROP_JNDI_NAME = new ValueProperty( TYPE, IResourceReferenceDescription.PROP_JNDI_NAME );
    
    // *** ResourceLink ***
    
    @Documentation
    (
        content =
            "Maps a resource reference defined in the ejb-jar.xml file to " +
            "the JNDI name of an actual resource available in Oracle " +
            "WebLogic Server. "
    )
    ValueProperty PROP_RESOURCE_LINK = new ValueProperty( TYPE, IResourceReferenceDescription.PROP_RESOURCE_LINK );
    
}
