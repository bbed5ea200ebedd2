/*
 * Models one run-as role assignment as a pair of role name and principal name, stored in the
 * role-name and run-as-principal-name children. Both values are required, so validation flags an
 * assignment that is missing either one. Only the role name has a service attached through
 * @Service; the principal is free text.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import oracle.eclipse.tools.weblogic.descriptors.internal.RoleNameValuesProvider;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

/**
 * databinding support for run as role assignment descriptor's section
 */
@Label(standard="run-as role assignment")
public interface IRunAsRoleAssignment extends Element 
{
	ElementType TYPE = new ElementType( IRunAsRoleAssignment.class );
	
	@XmlBinding( path = "role-name" )
	@Label( standard = "role name" )
	@Service( impl = RoleNameValuesProvider.class )
	@Required
	@Documentation
	(
		content =   "Maps a run-as role name (a subelement of the servlet element in the web.xml file) to a " +
			"valid user name in the system. The value can be overridden for a given servlet by the \"run-as-principal-name\" " +
			"element in the \"servlet-descriptor\". If the \"run-as-role-assignment\" is absent for a given role name, " +
			"the Web application container uses the first principal-name defined in the \"security-role-assignment\"."
	)
	ValueProperty PROP_ROLE_NAME = new ValueProperty( TYPE, "RoleName" );
	
	Value<String> getRoleName();
	void setRoleName( String roleName );
	
	/**
	 * The property name PrincipalName maps to the element run-as-principal-name, so code that
	 * reads the XML directly must use the longer element name.
	 */
	@XmlBinding( path = "run-as-principal-name" )
	@Label( standard = "principal" )
	@Required
	@Documentation
	(
		content = "Maps a run-as role name (a subelement of the servlet element in the web.xml file) " + 
			"to a valid user name in the system. The value can be overridden for a given servlet by the \"run-as-principal-name\" " + 
			"element in the servlet-descriptor. If the \"run-as-role-assignment\" is absent for a given role name, the Web application " + 
			"container uses the first principal-name defined in the \"security-role-assignment\"."
	)
	ValueProperty PROP_PRINCIPAL_NAME = new ValueProperty( TYPE, "PrincipalName" );
	
	Value<String> getPrincipalName();
	void setPrincipalName( String principalName );
}
