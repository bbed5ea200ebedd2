/*
 * Declares a Sapphire model element for one resource reference description, whose values are read
 * from and written to XML children such as res-ref-name, jndi-name and resource-link through the
 * binding annotations. The framework supplies the implementation: each property constant is
 * registered on TYPE, and the getter and setter pairs are matched to it by property name.
 * LookupMethod decides which of JndiName and ResourceLink is enabled, and because their enablement
 * expressions compare against different literals, at most one of the two is enabled at a time.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import oracle.eclipse.tools.weblogic.descriptors.internal.ResourceReferenceDescriptionLookupMethodBinding;
import oracle.eclipse.tools.weblogic.descriptors.internal.ResourceReferenceNameValuesProvider;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementHandle;
import org.eclipse.sapphire.ElementProperty;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Since;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Unique;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Enablement;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlValueBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

/**
 * databinding support for elements in resource reference descriptor
 */
@Label(standard="resource reference")
public interface IResourceReferenceDescription extends Element 
{
	/**
	 * Element type that every property constant below is registered against; interface fields are
	 * initialised in textual order, so it must stay declared before the PROP_ fields, which would
	 * otherwise receive null.
	 */
	ElementType TYPE = new ElementType( IResourceReferenceDescription.class );
	
	@XmlBinding( path = "res-ref-name" )
	@Label( standard = "reference name" )
	@Service( impl = ResourceReferenceNameValuesProvider.class)
	@Required
	@Unique
	@Documentation
	(
		content = "A resource reference description specifies a JNDI name or a resource link for a " +
			"resource reference used in your module’s descriptor (web.xml or ejb-jar.xml)."
	)
	ValueProperty PROP_REFERENCE_NAME = new ValueProperty( TYPE, "ReferenceName" );
	
	Value<String> getReferenceName();
	void setReferenceName( String referenceName );
	
	/**
	 * Lookup method is not tied to one child element; the custom binding class decides how it is
	 * read and written. With no stored value the property reads as JNDI, which enables JndiName
	 * and disables ResourceLink on a fresh description.
	 */
	@Type( base = ResourceLookupMethod.class )	
	@CustomXmlValueBinding( impl = ResourceReferenceDescriptionLookupMethodBinding.class )
	@Label( standard = "resource lookup method" )
	@DefaultValue( text = "JNDI" )
	ValueProperty PROP_LOOKUP_METHOD = new ValueProperty( TYPE, "LookupMethod" );
	
	Value<ResourceLookupMethod> getLookupMethod();
	/**
	 * The String overload takes the enumeration's text form, such as "RESOURCE_LINK", and leaves
	 * its conversion to the framework; the enum overload below sets the typed value directly.
	 */
	void setLookupMethod( String lookupMethod );
	void setLookupMethod( ResourceLookupMethod lookupMethod );
	
	/**
	 * Enabled only while LookupMethod is JNDI. Because JNDI is also the default, this is the field
	 * a new description shows.
	 */
	@XmlBinding( path = "jndi-name" )
	@Label( standard = "JNDI name" )
	@Required
	@Enablement( expr = "${ LookupMethod == 'JNDI' }" )
	@Documentation
	(
		content = "A resource reference description specifies a JNDI name or a resource link for a " +
			"resource reference used in your module’s descriptor (web.xml or ejb-jar.xml)."
	)
	ValueProperty PROP_JNDI_NAME = new ValueProperty( TYPE, "JndiName" );
	
	Value<String> getJndiName();
	void setJndiName( String jndiName );
	
	/**
	 * Counterpart of JndiName, stored in the resource-link child and enabled only when
	 * LookupMethod is RESOURCE_LINK.
	 */
	@XmlBinding( path = "resource-link" )
	@Label( standard = "resource link" )
	@Required
	@Enablement( expr = "${ LookupMethod == 'RESOURCE_LINK' }" )
	@Documentation
	(
		content = "A resource reference description specifies a JNDI name or a resource link for a " +
			"resource reference used in your module’s descriptor (web.xml or ejb-jar.xml)."
	)
	ValueProperty PROP_RESOURCE_LINK = new ValueProperty( TYPE, "ResourceLink" );
	
	Value<String> getResourceLink();
	void setResourceLink( String resourceLink );
	
	@Type( base = IDefaultResourcePrincipal.class )
	@XmlBinding( path = "default-resource-principal" )
	@Since( "12.1.1" )
	ElementProperty PROP_DEFAULT_RESOURCE_PRINCIPAL = new ElementProperty( TYPE, "DefaultResourcePrincipal" ); 
	
	/**
	 * Returns a handle rather than the element, so callers get an object even when the XML child
	 * is absent and must check its content before use.
	 */
	ElementHandle< IDefaultResourcePrincipal > getDefaultResourcePrincipal();
}
