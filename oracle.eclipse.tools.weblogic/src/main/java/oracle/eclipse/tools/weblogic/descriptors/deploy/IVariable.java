package oracle.eclipse.tools.weblogic.descriptors.deploy;

import oracle.eclipse.tools.weblogic.descriptors.deploy.internal.AssignNullAttributeBinding;
import oracle.eclipse.tools.weblogic.descriptors.deploy.internal.VariableAssignedPropertyCustomBinding;
import oracle.eclipse.tools.weblogic.descriptors.deploy.internal.VariableImageService;
import oracle.eclipse.tools.weblogic.descriptors.deploy.internal.VariableValueChangeListener;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Unique;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Image;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Listeners;
import org.eclipse.sapphire.modeling.annotations.LongString;
import org.eclipse.sapphire.modeling.annotations.ReadOnly;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlValueBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

/**
 * <p>
 * Defines the value for a variable.  In order to specify that the value is NULL, explicitly set the 
 * "xsi:nil" attribute to "true".
 * <p>
 */
@Image(path = "images/descriptors/non-null-unassigned.png")
@Service(impl = VariableImageService.class)
public interface IVariable extends Element 
{

	    /**
	     * Must come before the property constants, each of which is built against TYPE during
	     * interface initialisation.
	     */
	    ElementType TYPE = new ElementType(IVariable.class);
        
    	// String literal for the null scenario.
    	public static final String ATTR_ASSIGN_NULL = "xsi:nil";
    	/**
    	 * The literal text used for the null case, separate from the xsi:nil attribute name
    	 * declared above.
    	 */
    	public static final String NULL_VALUE = "NULL";
    	
	    /**
	     * Required and unique, so an empty name or a repeated name among sibling variables is
	     * flagged.
	     */
	    @Label(standard = "name")
	    @XmlBinding(path="name")
	    @Required
	    @Unique
	    @Documentation(content = "The variable name.")
	    ValueProperty PROP_NAME = new ValueProperty(TYPE, "Name");
	    
	    /**
	     * Edits are reported to VariableValueChangeListener. An array value is written as a quoted
	     * list, as the documentation shows.
	     */
	    @Label(standard = "value")
	    @XmlBinding(path="value")
	    @Listeners(VariableValueChangeListener.class)
	    @Documentation(content = "The variable's assigned value. For array values, the individual values are specified as: \"val1\",\"val2\"")
	    ValueProperty PROP_VALUE = new ValueProperty(TYPE, "Value");
	    
	    /**
	     * Has no element path. AssignNullAttributeBinding reads and writes it, and it is false
	     * when absent.
	     */
	    @SuppressWarnings("unchecked")
	    @Type(base = Boolean.class)
	    @Label(standard = "assign null value")
	    @DefaultValue(text = "false")
	    @CustomXmlValueBinding( impl = AssignNullAttributeBinding.class )
	    ValueProperty PROP_ASSIGN_NULL_ATTRIBUTE = new ValueProperty(TYPE, "AssignNullAttribute");
	    
	    /**
	     * LongString marks this as multi-line text. It is bound to the description element.
	     */
	    @XmlBinding(path="description")
	    @Label(standard = "description")
	    @LongString
	    @Documentation(content = "A description of the variable.")
	    ValueProperty PROP_DESCRIPTION = new ValueProperty(TYPE, "Description");
	    
	    /**
	     * Read-only with no setter declared, so its Boolean state comes only from
	     * VariableAssignedPropertyCustomBinding and defaults to false.
	     */
	    @SuppressWarnings({ "unchecked", "rawtypes" })
	    @Type(base = Boolean.class)
	    @Label(standard = "assigned")
	    @DefaultValue(text = "false")
	    @ReadOnly
	    @CustomXmlValueBinding( impl = VariableAssignedPropertyCustomBinding.class )
	    ValueProperty PROP_ASSIGNED = new ValueProperty(TYPE, "Assigned");
	    
	    Value< String > getName();
	    void setName( String value );
	    
	    Value< String > getValue();
	    void setValue( String value );
	    
	    Value< Boolean > getAssignNullAttribute();
	    /**
	     * The String overload passes text through the Boolean type, and the next overload sets the
	     * typed value.
	     */
	    void setAssignNullAttribute( String value );
	    void setAssignNullAttribute( Boolean value );
	    
	    Value< String > getDescription();
	    void setDescription( String value );
	    
	    Value< Boolean > getAssigned();

}
