/*
 * Specializes the shared EJB reference description for ejb-jar descriptors by redeclaring two
 * inherited properties against its own element type. Redeclaring lets it attach extra annotations:
 * the reference name gains a values provider service that supplies possible names, and both
 * properties get their own documentation text.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar;

import oracle.eclipse.tools.weblogic.descriptors.IEjbReferenceDescription;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal.EjbJarEjbReferenceNameValuesProvider;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Service;

@Label( standard = "EJB reference" )
public interface IEjbJarEjbReferenceDescription extends IEjbReferenceDescription
{
    /**
     * Each ValueProperty built from this type and an inherited property keeps the inherited
     * settings and adds the annotations placed on it.
     */
    ElementType TYPE = new ElementType( IEjbJarEjbReferenceDescription.class );
    
    // *** EjbReferenceName ***
    
    @Service( impl = EjbJarEjbReferenceNameValuesProvider.class )
    @Documentation
    (
        content =
            "Maps the JNDI name of an EJB bean in Oracle WebLogic Server to the name by which it is specified " +
            "in the \"ejb-ref-name\" element in the ejb-jar.xml file. "
    )
    ValueProperty PROP_EJB_REFERENCE_NAME = new ValueProperty( TYPE, IEjbReferenceDescription.PROP_EJB_REFERENCE_NAME );
    
    // *** JndiName ***
    
    @Documentation
    (
        content =
            "Maps the JNDI name of an EJB bean in Oracle WebLogic Server to the name by which it is specified " +
            "in the \"ejb-ref-name\" element in the ejb-jar.xml file. "
    )
    ValueProperty PROP_JNDI_NAME = new ValueProperty( TYPE, IEjbReferenceDescription.PROP_JNDI_NAME );
    
}
