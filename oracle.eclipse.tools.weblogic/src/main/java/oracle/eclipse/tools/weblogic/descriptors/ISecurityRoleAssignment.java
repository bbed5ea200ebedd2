/*
 * Models one security role assignment as a required role name, a Boolean flag for externally
 * defined roles, and a list of principal names. The flag controls the list: while
 * ExternallyDefined is true the list is disabled, and while it is false at least one principal is
 * expected. A custom binding class decides how the flag is read and written, and an absent value
 * reads as false.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import oracle.eclipse.tools.weblogic.descriptors.common.internal.SecurityRoleAssignmentExternallyDefinedBinding;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Length;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Enablement;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlValueBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;

/**
 * databinding support for security role assignment descriptor's section
 */
@Label(standard="security role assignment")
public interface ISecurityRoleAssignment extends Element
{
	ElementType TYPE = new ElementType( ISecurityRoleAssignment.class );
	
	@XmlBinding( path = "role-name" )
	@Label( standard = "role name" )
	@Required
	@Documentation
	(
		content = "The name of a security role."
	)
	ValueProperty PROP_ROLE_NAME = new ValueProperty( TYPE, "RoleName" );
	
	Value<String> getRoleName();
	void setRoleName( String roleName );
	
	/**
	 * The default of false means a new assignment starts with the principals list enabled. The
	 * String setter takes text such as "true", and the Boolean setter takes the typed value.
	 */
	@Type( base = Boolean.class )
	@Label( standard = "defined externally" )
	@DefaultValue( text = "false" )
	@CustomXmlValueBinding( impl = SecurityRoleAssignmentExternallyDefinedBinding.class )
	@Documentation
	(
		content = "Specifies that a particular security role is defined globally " +
			"in a security realm; Oracle WebLogic Server uses this security role as " +
			"the principal name, rather than looking it up in a global realm. " +
			"When the security role and its principal-name mapping are defined elsewhere, " +
			"this is used as an indicative placeholder."
	)
	ValueProperty PROP_EXTERNALLY_DEFINED = new ValueProperty( TYPE, "ExternallyDefined" );
	
	Value<Boolean> isExternallyDefined();
	void setExternallyDefined( String externallyDefined );
	void setExternallyDefined( Boolean externallyDefined );
	
	@Label( standard = "principals" )
	@Type( base = ISecurityPrincipalRef.class )
	@XmlListBinding 
	( 
		mappings = 
		{ 
			@XmlListBinding.Mapping ( element = "principal-name", type = ISecurityPrincipalRef.class) 
		} 
	)
	@Length( min = 1 )
	@Enablement( expr = "${ ! ExternallyDefined }" )
	@Documentation
	(
		content = "Specifies name of a principal that is defined in the security realm. You can use multiple " +
			"\"principal-name\" elements to map principals to a role.",
		topics =
		{
			@org.eclipse.sapphire.modeling.annotations.Documentation.Topic
			(
				label= "Securing WebLogic Server",
				url= "http://download.oracle.com/docs/cd/E13222_01/wls/docs103/secmanage/index.html"
			)
		}
	)
	ListProperty PROP_PRINCIPALS = new ListProperty( TYPE, "Principals" );
	
	ElementList<ISecurityPrincipalRef> getPrincipals();
}
