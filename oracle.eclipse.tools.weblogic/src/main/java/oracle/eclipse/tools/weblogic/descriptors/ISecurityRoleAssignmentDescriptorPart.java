/*
 * Declares the descriptor part that holds the security role assignments, each read from a
 * security-role-assignment child and typed as ISecurityRoleAssignment.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;

/**
 * databinding support for security role assignment descriptor part
 */
public interface ISecurityRoleAssignmentDescriptorPart extends IWebLogicDescriptor 
{
	ElementType TYPE = new ElementType( ISecurityRoleAssignmentDescriptorPart.class );
	
	/**
	 * No length rule is set here, so a part with no assignments is valid, even though each
	 * assignment needs at least one principal unless it is externally defined.
	 */
	@Type( base = ISecurityRoleAssignment.class )
	@XmlListBinding 
	( 
		mappings = 
		{ 
			@XmlListBinding.Mapping ( element = "security-role-assignment", type = ISecurityRoleAssignment.class) 
		} 
	)
	ListProperty PROP_SECURITY_ROLE_ASSIGNMENTS = new ListProperty( TYPE, "SecurityRoleAssignments" );
	
	ElementList< ISecurityRoleAssignment > getSecurityRoleAssignments();
}
