/*
 * Models one application parameter in the descriptor: a name, a value and an optional description,
 * each bound to a child XML element. The name is checked by ApplicationParamNameValidator and
 * compared against a fixed list of recognized names built from the constants below. The value is
 * served by ApplicationParamValueValuesProvider.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import oracle.eclipse.tools.weblogic.descriptors.internal.ApplicationParamNameValidator;
import oracle.eclipse.tools.weblogic.descriptors.internal.ApplicationParamValueValuesProvider;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.PossibleValues;
import org.eclipse.sapphire.Unique;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.LongString;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface IApplicationParam extends Element
{
    ElementType TYPE = new ElementType(IApplicationParam.class);
    
    /**
     * These three names form the recognized-names list in the possible-values annotation on the
     * name property.
     */
    String PARAM_NAME_WEBAPP_ENCODING_DEFAULT = "webapp.encoding.default";
    String PARAM_NAME_WEBAPP_ENCODING_USEVMDEFAULT = "webapp.encoding.usevmdefault";
    String PARAM_NAME_WEBAPP_GETREALPATH_ACCEPT_CONTEXT_PATH = "webapp.getrealpath.accept_context_path";
    String PARAM_VALUE_UTF8_ENCODING = "UTF-8";

    /**
     * The name must be present and unique among sibling parameters. An unrecognized name such as
     * webapp.foo is still accepted, but draws a warning with {0} replaced by that name.
     */
    @XmlBinding(path="param-name")
    @Label(standard="name", full="application parameter name")
    @Required
    @Unique
    @Service(impl=ApplicationParamNameValidator.class)
    @PossibleValues
    (
        values =
        {
            PARAM_NAME_WEBAPP_ENCODING_DEFAULT,
            PARAM_NAME_WEBAPP_ENCODING_USEVMDEFAULT,
            PARAM_NAME_WEBAPP_GETREALPATH_ACCEPT_CONTEXT_PATH
        },
        invalidValueMessage = "Application parameter \"{0}\" is not recognized.",
        invalidValueSeverity = Status.Severity.WARNING
    )
    ValueProperty PROP_NAME = new ValueProperty(TYPE, "Name");

    Value<String> getName();

    void setName(String value);
    
    /**
     * Required. Unlike the name, it has no fixed list of values here, only the attached service
     * class.
     */
    @XmlBinding(path="param-value")
    @Label(standard="value", full="application parameter value")
    @Required
    @Service(impl=ApplicationParamValueValuesProvider.class)
    ValueProperty PROP_VALUE = new ValueProperty(TYPE, "Value");

    Value<String> getValue();

    void setValue(String value);
    
    /**
     * Optional, and edited as multi-line text.
     */
    @XmlBinding(path="description")
    @Label(standard="description", full="application parameter description")
    @LongString
    @Documentation(content="Arbitrary textual description can be attached to application parameters. The contents are not interpreted by the server.")
    ValueProperty PROP_DESCRIPTION = new ValueProperty(TYPE, "Description");

    Value<String> getDescription();

    void setDescription(String value);
}
