/*
 * Models the CDI settings: a master enabled switch and two feature flags that can be edited only
 * while the switch is on. Enabled is bound to the policy element through CdiEnabledBinding, not by
 * a direct text mapping. The two flags are plain boolean child elements. All three default to
 * true.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import oracle.eclipse.tools.weblogic.descriptors.internal.CdiEnabledBinding;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Since;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Enablement;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlValueBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface ICdiDescriptor extends Element 
{
    ElementType TYPE = new ElementType(ICdiDescriptor.class);

    @Type(base = Boolean.class)
    @Label(standard = "enabled")
    @DefaultValue(text = "true")
    @Since("12.2.1.1")
    @XmlBinding(path = "policy")
    @CustomXmlValueBinding(impl = CdiEnabledBinding.class)
    @Documentation(content = "This setting specifies whether CDI is enabled or disabled in this application." + 
                             " If CDI is disabled in the domain, it cannot be enabled in the application, regardless of this setting.")
    ValueProperty PROP_ENABLED = new ValueProperty(TYPE, "Enabled");

    Value<Boolean> getEnabled();
    void setEnabled(String value);
    void setEnabled(Boolean value);

    /**
     * The enablement expression reads Enabled, so setting Enabled to false disables editing of
     * this flag.
     */
    @Type(base = Boolean.class)
    @Label(standard = "process POJO annotations")
    @DefaultValue(text = "true")
    @Enablement(expr = "${ Enabled }")
    @Since("12.2.1")
    @XmlBinding(path = "pojo-annotation-enabled")
    ValueProperty PROP_POJO_ANNOTATION_ENABLED = new ValueProperty(TYPE, "PojoAnnotationEnabled");

    /**
     * The getter uses the is prefix, unlike getEnabled above.
     */
    Value<Boolean> isPojoAnnotationEnabled();
    void setPojoAnnotationEnabled(String value);
    void setPojoAnnotationEnabled(Boolean value);

    /**
     * Follows the same rule as the annotation flag: editable only while Enabled is true, and
     * defaults to true.
     */
    @Type(base = Boolean.class)
    @Label(standard = "discover implicit beans")
    @DefaultValue(text = "true")
    @Enablement(expr = "${ Enabled }")
    @Since("12.2.1")
    @XmlBinding(path = "implicit-bean-discovery-enabled")
    ValueProperty PROP_IMPLICIT_BEAN_DISCOVERY_ENABLED = new ValueProperty(TYPE, "ImplicitBeanDiscoveryEnabled");

    Value<Boolean> isImplicitBeanDiscoveryEnabled();
    void setImplicitBeanDiscoveryEnabled(String value);
    void setImplicitBeanDiscoveryEnabled(Boolean value);
}
