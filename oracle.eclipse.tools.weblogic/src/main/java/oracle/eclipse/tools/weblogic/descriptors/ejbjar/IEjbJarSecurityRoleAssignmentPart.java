/*
 * Holds the security role assignments, each stored as a security-role-assignment child element and
 * typed as the ejb-jar assignment, so its role name offers the provider's suggestions.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;

public interface IEjbJarSecurityRoleAssignmentPart extends Element
{
    ElementType TYPE = new ElementType( IEjbJarSecurityRoleAssignmentPart.class );
    
    // *** SecurityRoleAssignments ***

    @Type( base = IEjbJarSecurityRoleAssignment.class )
    @XmlListBinding( mappings = @XmlListBinding.Mapping( element = "security-role-assignment", type = IEjbJarSecurityRoleAssignment.class ) )
    ListProperty PROP_SECURITY_ROLE_ASSIGNMENTS = new ListProperty( TYPE, "SecurityRoleAssignments" );
    
    /**
     * Live list of the mapped assignments, empty when no such child elements exist.
     */
    ElementList<IEjbJarSecurityRoleAssignment> getSecurityRoleAssignments();
    
}
