/*
 * Models one variable assignment, which ties a variable name to an XPath in a descriptor, together
 * with an origin marker and an array operation. Name and XPath are required. Candidate names come
 * from VariableNameValuesProvider. Value is read-only and is produced by a custom binding rather
 * than an element path. Origin defaults to "external" and Operation defaults to "add" when their
 * elements are absent.
 */
package oracle.eclipse.tools.weblogic.descriptors.deploy;

import oracle.eclipse.tools.weblogic.descriptors.deploy.internal.OriginValueValidator;
import oracle.eclipse.tools.weblogic.descriptors.deploy.internal.VariableAssignmentValuePropertyCustomBinding;
import oracle.eclipse.tools.weblogic.descriptors.deploy.internal.VariableNameValuesProvider;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.LongString;
import org.eclipse.sapphire.modeling.annotations.ReadOnly;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlValueBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

/**
 * Calls out a variable and the xpath location of the property that it replaces
 * 
 */
public interface IVariableAssignment extends Element 
{
	/**
	 * Declared ahead of the properties, since each is constructed with TYPE.
	 */
	ElementType TYPE = new ElementType(IVariableAssignment.class);

    /**
     * Free multi-line text bound to the description element, with no validation.
     */
    @Label(standard = "description")
    @LongString
    @XmlBinding(path = "description")
    @Documentation(content = "A description of the override.")
    ValueProperty PROP_DESCRIPTION = new ValueProperty(TYPE, "Description");
	
	/**
	 * Required, and VariableNameValuesProvider supplies the names to choose from. Nothing here
	 * declares it Unique.
	 */
	@Label(standard="variable name")
	@XmlBinding(path = "name")
	@Required
    @Service( impl = VariableNameValuesProvider.class )
    @Documentation(content = "The variable name. Must match some variable-definition element.")
	ValueProperty PROP_NAME = new ValueProperty(TYPE, "Name");
	
    /**
     * Has no XmlBinding, so what this shows depends entirely on
     * VariableAssignmentValuePropertyCustomBinding, and ReadOnly marks it as not user-editable.
     */
    @Label(standard = "value")
    @CustomXmlValueBinding( impl = VariableAssignmentValuePropertyCustomBinding.class )
    @Documentation(content = "Value of the variable being assigned.")
    @ReadOnly
    ValueProperty PROP_VALUE = new ValueProperty(TYPE, "Value");
	    
	/**
	 * Required. The documentation gives an example path that selects an ejb-ref by its name before
	 * reaching jndi-name.
	 */
	@Label(standard = "XPath")
	@XmlBinding(path = "xpath")
	@Required
    @Documentation(content = "An XPath expression that references the specific element " +
    		"in the descriptor to be overridden with the variable's value. To override the " +
    		"\"jndi-name\" for a referenced \"ejb\" named \"myejb\", use " +
    		"weblogic-web-app/ejb-ref/[ejb-ref-name=\"myejb\"]/jndi-name")
	ValueProperty PROP_XPATH = new ValueProperty(TYPE, "Xpath");
	
	/**
	 * Reads as "external" when the element is missing, and OriginValueValidator is registered to
	 * check it.
	 */
	@Label(standard = "origin")
	@XmlBinding(path = "origin")
	@DefaultValue(text="external")
	@Service( impl = OriginValueValidator.class )
	@Documentation(content = "A marker for child beans in order to remove the bean.")
	ValueProperty PROP_ORIGIN = new ValueProperty(TYPE, "Origin");
	
	/**
	 * Typed as OperationType, so the stored text is converted to that enum. A missing element
	 * reads as "add".
	 */
	@SuppressWarnings("unchecked")
	@Type(base = OperationType.class)
    @Label(standard = "operation")
    @XmlBinding(path = "operation")
    @DefaultValue(text = "add")
    @Documentation(content = "For array properties, specifies whether the variable's value should be added to, " +
    		"removed from, or replaced by the variable's values.")
    ValueProperty PROP_OPERATION = new ValueProperty(TYPE, "Operation");
	
    Value< String > getDescription();
    void setDescription( String value );

    Value< String > getName();
    void setName( String value );
    
    Value< String > getValue();
    void setValue( String value );
    
    Value< String > getXpath();
    void setXpath( String value );
    
    Value< String > getOrigin();
    void setOrigin( String origin );
    
    Value< OperationType > getOperation();
    void setOperation( String value );
    void setOperation( OperationType value );
}
