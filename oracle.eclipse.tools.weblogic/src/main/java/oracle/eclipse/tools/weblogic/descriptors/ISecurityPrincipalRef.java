/*
 * Models one principal name inside a security role assignment. The element has no children of its
 * own, and its single required value is its own text.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Image;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

/**
 * databinding support for security principal reference elements 
 * within security role assignment descriptor section
 */
@Label(standard="principal")
@Image(path="images/descriptors/user.png")
public interface ISecurityPrincipalRef extends Element 
{
	ElementType TYPE = new ElementType( ISecurityPrincipalRef.class );
	
	/**
	 * The empty path binds the value to the text content of the mapped element itself, so each
	 * principal-name element becomes one of these, with its body as PrincipalName.
	 */
	@XmlBinding( path = "" )
	@Label( standard = "principal name" )
	@Required
	ValueProperty PROP_PRINCIPAL_NAME = new ValueProperty( TYPE, "PrincipalName" );
	
	Value< String > getPrincipalName();
	void setPrincipalName( String principalName );
}
