/*
 * Adapts the shared resource environment reference description to ejb-jar descriptors by
 * redeclaring three inherited properties on its own element type. Only the reference name gains
 * behavior, a values provider service that supplies candidate names. The JNDI name and resource
 * link redeclarations only attach documentation, and the same text is repeated for all three
 * properties.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar;

import oracle.eclipse.tools.weblogic.descriptors.IResourceEnvReferenceDescription;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal.EjbJarResourceEnvReferenceNameValuesProvider;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Service;

@Label( standard = "resource environment reference" )
public interface IEjbJarResourceEnvReferenceDescription extends IResourceEnvReferenceDescription
{
    /**
     * Element type that the three redeclared properties are registered against; each one derives
     * from the matching inherited property, so settings not overridden here still come from the
     * base.
     */
    ElementType TYPE = new ElementType( IEjbJarResourceEnvReferenceDescription.class );
    
    // *** ReferenceName ***
    
    @Service( impl = EjbJarResourceEnvReferenceNameValuesProvider.class )
    @Documentation
    (
        content =
            "Maps a resource environment reference defined in the ejb-jar.xml " +
            "file to the JNDI name of an actual resource available in " +
            "Oracle WebLogic Server. "
    )
    ValueProperty PROP_REFERENCE_NAME = new ValueProperty( TYPE, IResourceEnvReferenceDescription.PROP_REFERENCE_NAME );
    
    // *** JndiName ***
    
    @Documentation
    (
        content =
            "Maps a resource environment reference defined in the ejb-jar.xml " +
            "file to the JNDI name of an actual resource available in " +
            "Oracle WebLogic Server. "
    )
    ValueProperty PROP_JNDI_NAME = new ValueProperty( TYPE, IResourceEnvReferenceDescription.PROP_JNDI_NAME );
    
    // *** ResourceLink ***
    
    @Documentation
    (
        content =
            "Maps a resource environment reference defined in the ejb-jar.xml " +
            "file to the JNDI name of an actual resource available in " +
            "Oracle WebLogic Server. "
    )
    ValueProperty PROP_RESOURCE_LINK = new ValueProperty( TYPE, IResourceEnvReferenceDescription.PROP_RESOURCE_LINK );    
    
}
