/*
 * Maps one class-name and jndi-name pair to a Sapphire element. The class name is a reference
 * resolved to a Java type, while the JNDI name is plain text.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar;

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
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.MustExist;
import org.eclipse.sapphire.modeling.annotations.Reference;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface IJndiBinding extends Element
{
	/**
	 * Element type both properties are built on, initialized before them by field order.
	 */
	ElementType TYPE = new ElementType( IJndiBinding.class );

	// *** ClassName ***

	@Type( base = JavaTypeName.class )
	@Reference( target = JavaType.class )
	@XmlBinding( path = "class-name" )
	@Label( standard = "class" )
	@JavaTypeConstraint( kind = JavaTypeKind.CLASS, type = "" )
	@MustExist

	ValueProperty PROP_CLASS_NAME = new ValueProperty( TYPE, "ClassName" );

	// *** JndiName ***

	@XmlBinding( path = "jndi-name" )
	@Label( standard = "JNDI name" )

	ValueProperty PROP_JNDI_NAME = new ValueProperty( TYPE, "JndiName" );
	
	
	// *** Getters and Setters ***

	ReferenceValue<JavaTypeName, JavaType> getClassName();
	void setClassName( String value );
	void setClassName( JavaTypeName value );
	/**
	 * Has no default and no required marker, so an absent jndi-name element gives null content.
	 */
	Value<String> getJndiName();
	void setJndiName( String value );
}
