/*
 * Describes one overriding descriptor of a module as a Sapphire model element. Uri, RootElement
 * and HashCode map directly to child XML elements. IsExternalAttribute goes through a custom
 * binding and is read as a Boolean that defaults to false. Each variable-assignment child becomes
 * an IVariableAssignment entry. Each accessor pairs with its property constant by name, for
 * example getUri with PROP_URI.
 */
package oracle.eclipse.tools.weblogic.descriptors.deploy;

import oracle.eclipse.tools.weblogic.descriptors.deploy.internal.ExternalDescriptorAttributeBinding;
import oracle.eclipse.tools.weblogic.descriptors.deploy.internal.ModuleDescriptorUriChangeListener;
import oracle.eclipse.tools.weblogic.descriptors.deploy.internal.RootElementValuesProvider;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Listeners;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlValueBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;

/**
 * <p>
 * In case of application DD module-override in weblogic-applications.xml :
 * Specifies overriding descriptors for a module in the application.
 * <p>
 * 
 * 
 */
@Label(standard = "descriptor override")
public interface IModuleDescriptor extends Element 
{

	/**
	 * Must be declared before the property constants, because each one is built against TYPE while
	 * the interface initialises.
	 */
	ElementType TYPE = new ElementType(IModuleDescriptor.class);
	
    /**
     * An empty URI is flagged as missing. Each change is delivered to
     * ModuleDescriptorUriChangeListener.
     */
    @Label(standard="URI")
    @XmlBinding(path="uri")
    @Required
    @Listeners(ModuleDescriptorUriChangeListener.class)
    @Documentation(content = "The path, relative to the application root of the descriptor.")
    ValueProperty PROP_URI = new ValueProperty(TYPE, "Uri");
    
    /**
     * Has no XmlBinding path, so ExternalDescriptorAttributeBinding alone decides where this flag
     * is read and written. When nothing is stored, the value reads as false.
     */
    @SuppressWarnings("unchecked")
    @Type(base = Boolean.class)
    @Label(standard = "descriptor resides outside of the archive")
    @DefaultValue(text="false")
    @CustomXmlValueBinding(impl=ExternalDescriptorAttributeBinding.class)
    @Documentation(content = "Indicates whether or not the descriptor resides in the archive (external==false).")
    ValueProperty PROP_IS_EXTERNAL_ATTRIBUTE = new ValueProperty(TYPE, "IsExternalAttribute");
    
    /**
     * Required, and RootElementValuesProvider is registered as a service to supply the candidate
     * root element names.
     */
    @Label(standard = "root element")
    @XmlBinding(path = "root-element")
    @Required
    @Service(impl = RootElementValuesProvider.class)
    @Documentation(content = "The root element name of the descriptor.")
    ValueProperty PROP_ROOT_ELEMENT = new ValueProperty(TYPE, "RootElement");
    
    /**
     * Held as free text with no Required or type constraint, so any string or none is accepted.
     */
    @Label(standard = "hashcode")
    @XmlBinding(path = "hash-code")
    @Documentation(content = "A value updated whenever this element is updated programmatically. " +
    		"Can be used to determine if the descriptor has beed updated since last deployed.")
    ValueProperty PROP_HASH_CODE = new ValueProperty(TYPE, "HashCode");
    
    /**
     * Each variable-assignment child element is read as one IVariableAssignment. The list keeps
     * their document order.
     */
    @Label(standard = "variable assignment")
    @Type(base = IVariableAssignment.class)
    @XmlListBinding( mappings = @XmlListBinding.Mapping( element = "variable-assignment", type = IVariableAssignment.class ) )
    ListProperty PROP_VARIABLE_ASSIGNMENTS = new ListProperty(TYPE, "VariableAssignments");
    
    Value< String > getUri();
    void setUri( String value );
    
    Value< Boolean > getIsExternalAttribute();
    /**
     * Takes text that is converted through the Boolean type, while the overload below takes the
     * typed value directly.
     */
    void setIsExternalAttribute( String value );
    void setIsExternalAttribute( Boolean value );
    
    Value< String > getRootElement();
    void setRootElement( String value );

    Value< String > getHashCode();
    void setHashCode( String value );

    ElementList< IVariableAssignment > getVariableAssignments();
    
}
