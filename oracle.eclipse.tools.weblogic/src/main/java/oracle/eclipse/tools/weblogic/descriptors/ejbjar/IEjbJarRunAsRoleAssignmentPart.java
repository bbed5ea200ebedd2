/*
 * Carries the list of run-as role assignments, each mapped to a run-as-role-assignment child
 * element and modeled by the ejb-jar assignment type.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;

public interface IEjbJarRunAsRoleAssignmentPart extends Element
{
    ElementType TYPE = new ElementType( IEjbJarRunAsRoleAssignmentPart.class );
    
    // *** RunAsRoleAssignments ***

    @Type( base = IEjbJarRunAsRoleAssignment.class )
    @XmlListBinding( mappings = @XmlListBinding.Mapping( element = "run-as-role-assignment", type = IEjbJarRunAsRoleAssignment.class ) )
    ListProperty PROP_RUN_AS_ROLE_ASSIGNMENTS = new ListProperty( TYPE, "RunAsRoleAssignments" );
    
    /**
     * Entries come only from run-as-role-assignment children; other child elements are not part of
     * this list.
     */
    ElementList<IEjbJarRunAsRoleAssignment> getRunAsRoleAssignments();
    
}
