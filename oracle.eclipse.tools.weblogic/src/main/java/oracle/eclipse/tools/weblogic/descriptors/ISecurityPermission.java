/*
 * Models one security permission with a free-form description and three required values: class
 * name, target and actions. Only the description is bound straight to an XML child. The other
 * three all route through the same custom binding class, so that class alone decides where they
 * live in the XML, and a change to it affects all three together.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import oracle.eclipse.tools.weblogic.descriptors.internal.SecurityPermissionPropertiesBinding;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ReferenceValue;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.java.JavaType;
import org.eclipse.sapphire.java.JavaTypeConstraint;
import org.eclipse.sapphire.java.JavaTypeKind;
import org.eclipse.sapphire.java.JavaTypeName;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.LongString;
import org.eclipse.sapphire.modeling.annotations.Reference;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlValueBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

/**
 * databinding support for security permission descriptor section
 */
@Label(standard="security permission")
public interface ISecurityPermission extends Element 
{
	ElementType TYPE = new ElementType( ISecurityPermission.class );
	
	@XmlBinding( path = "description" )
	@LongString
	@Label( standard = "description" )
	@Documentation
	(
		content = "Specifies a single security permission."
	)
	ValueProperty PROP_DESCRIPTION = new ValueProperty( TYPE, "Description" );
	
	Value< String > getDescription();
	void setDescription( String description );
	
	/**
	 * Typed as JavaTypeName and resolved as a reference to a JavaType. The constraint accepts only
	 * the CLASS kind, so validation reports a name that resolves to an interface or enum.
	 */
	@Type( base = JavaTypeName.class )
	@Reference( target = JavaType.class )
	@Required
	@CustomXmlValueBinding( impl = SecurityPermissionPropertiesBinding.class )
	@Label( standard = "class name" )
	@JavaTypeConstraint( kind = JavaTypeKind.CLASS )
	@Documentation
	(
		content = "Specifies a single security permission."
	)
	ValueProperty PROP_CLASS_NAME = new ValueProperty( TYPE, "ClassName" );
	
	ReferenceValue< JavaTypeName, JavaType > getClassName();
	void setClassName( String className );
	/**
	 * The String overload takes the text of a type name, and the JavaTypeName overload takes one
	 * that is already parsed.
	 */
	void setClassName( JavaTypeName className );
	
	@Required
	@CustomXmlValueBinding( impl = SecurityPermissionPropertiesBinding.class )
	@Label( standard = "target" )
	@Documentation
	(
		content = "Specifies a single security permission."
	)
	ValueProperty PROP_TARGET = new ValueProperty( TYPE, "Target" );
	
	Value< String > getTarget();
	void setTarget( String target );
	
	/**
	 * Actions uses the same custom binding. Because ClassName, Target and Actions are all
	 * required, leaving any one of them empty is reported.
	 */
	@Required
	@CustomXmlValueBinding( impl = SecurityPermissionPropertiesBinding.class )
	@Label( standard = "actions" )
	@Documentation
	(
		content = "Specifies a single security permission."
	)
	ValueProperty PROP_ACTIONS = new ValueProperty( TYPE, "Actions" );
	
	Value< String > getActions();
	void setActions( String actions );
}
