/*
 * Holds the plan's variable list and one global flag. Each variable child element is read as an
 * IVariable. The GlobalVariables flag goes through GlobalVariablesAttrBinding and reads as false
 * when absent.
 */
package oracle.eclipse.tools.weblogic.descriptors.deploy;

import oracle.eclipse.tools.weblogic.descriptors.deploy.internal.GlobalVariablesAttrBinding;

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
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlValueBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;

/**
 * Defines a list of plan variables
 */
public interface IVariableDefinition extends Element 
{

	 /**
	  * Must precede the two property constants that are built with it.
	  */
	 ElementType TYPE = new ElementType(IVariableDefinition.class);

	    /**
	     * Each variable child becomes one IVariable, kept in document order.
	     */
	    @Label(standard = "variables")
	    @Type(base = IVariable.class)
	    @XmlListBinding( mappings = @XmlListBinding.Mapping( element = "variable", type = IVariable.class ) )
	    ListProperty PROP_VARIABLES = new ListProperty(TYPE, "Variables");
	    
	    /**
	     * Has no element path, so GlobalVariablesAttrBinding alone reads and writes this flag.
	     */
	    @SuppressWarnings("unchecked")
	    @Type(base = Boolean.class)
	    @Label(standard = "defined variables are global and may match multiple properties in the application descriptors")
	    @DefaultValue(text = "false")
	    @CustomXmlValueBinding( impl = GlobalVariablesAttrBinding.class )
	    @Documentation(content = "When constructing variables for the plan, the variable name may be made unique or not " +
	    		"depending on the value of this attribute. If set to \"true\", a variable may match multiple properties " +
	    		"in the application descriptors.")
	    ValueProperty PROP_GLOBAL_VARIABLES = new ValueProperty(TYPE, "GlobalVariables");
	    
	    ElementList< IVariable > getVariables();
	    
	    Value< Boolean > getGlobalVariables();
	    /**
	     * Text form converted through the Boolean type. The next overload takes the typed value.
	     */
	    void setGlobalVariables( String value );
	    void setGlobalVariables( Boolean value );
}
