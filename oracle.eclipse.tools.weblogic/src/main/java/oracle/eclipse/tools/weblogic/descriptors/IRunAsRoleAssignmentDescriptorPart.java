/*
 * Declares a descriptor part that holds the list of run-as role assignments, each read from a
 * run-as-role-assignment child and typed as IRunAsRoleAssignment.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;

/**
 * databinding support for run-as role assignment descriptor part
 */
public interface IRunAsRoleAssignmentDescriptorPart extends IWebLogicDescriptor 
{
	ElementType TYPE = new ElementType( IRunAsRoleAssignmentDescriptorPart.class );
	
	@Type( base = IRunAsRoleAssignment.class )
	@XmlListBinding 
	( 
		mappings = 
		{ 
			@XmlListBinding.Mapping ( element = "run-as-role-assignment", type = IRunAsRoleAssignment.class ) 
		} 
	)
	ListProperty PROP_RUN_AS_ROLE_ASSIGNMENTS = new ListProperty( TYPE, "RunAsRoleAssignments" );
	
	ElementList< IRunAsRoleAssignment > getRunAsRoleAssignments();
}
