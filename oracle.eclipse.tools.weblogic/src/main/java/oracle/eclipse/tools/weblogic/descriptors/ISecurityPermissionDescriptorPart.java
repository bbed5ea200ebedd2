/*
 * Declares the descriptor part that holds the list of security permissions, one entry per
 * security-permission child.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;

/**
 * databinding support for security permission elements in app descriptor file
 */
public interface ISecurityPermissionDescriptorPart extends IWebLogicDescriptor 
{
	ElementType TYPE = new ElementType( ISecurityPermissionDescriptorPart.class );
	
	/**
	 * Only the element name security-permission is mapped, and no length rule is set, so a
	 * descriptor with zero permissions is valid.
	 */
	@Type( base = ISecurityPermission.class )
	@XmlListBinding 
	( 
		mappings = 
		{ 
			@XmlListBinding.Mapping ( element = "security-permission", type = ISecurityPermission.class )
		} 
	)
	ListProperty PROP_SECURITY_PERMISSIONS = new ListProperty( TYPE, "SecurityPermissions" );
	
	ElementList< ISecurityPermission > getSecurityPermissions();
}
