/*
 * Describes how one resource environment reference is resolved: a unique reference name, plus
 * either a JNDI name or a resource link. The lookup method is stored through a custom binding and
 * defaults to JNDI. It controls which of the two is enabled, so with the default only the JNDI
 * name is active. Each property is a ValueProperty on TYPE, with getters and setters that the
 * framework implements.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import oracle.eclipse.tools.weblogic.descriptors.internal.ResourceEnvReferenceDescriptionLookupMethodBinding;
import oracle.eclipse.tools.weblogic.descriptors.internal.ResourceEnvReferenceNameValuesProvider;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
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

@Label( standard = "resource environment reference" )
public interface IResourceEnvReferenceDescription extends Element
{
    /**
     * Must be initialised before the properties below, which are constructed with it.
     */
    ElementType TYPE = new ElementType( IResourceEnvReferenceDescription.class );

    // *** ReferenceName ***

    @Label( standard = "reference name" )
    @Service( impl = ResourceEnvReferenceNameValuesProvider.class )
    @Required
    @Unique
    @XmlBinding( path = "resource-env-ref-name" )
    @Documentation(
        content = "A resource environment reference description specifies a JNDI name or a resource link for a resource environment reference used in your module\u2019s descriptor (web.xml or ejb-jar.xml)."
    )
    ValueProperty PROP_REFERENCE_NAME = new ValueProperty( TYPE, "ReferenceName" );

    Value<String> getReferenceName();
    void setReferenceName( String value );

    // *** LookupMethod ***

    @Label( standard = "resource lookup method" )
    @Type( base = ResourceLookupMethod.class )
    @CustomXmlValueBinding( impl = ResourceEnvReferenceDescriptionLookupMethodBinding.class )
    @DefaultValue( text = "JNDI" )
    ValueProperty PROP_LOOKUP_METHOD = new ValueProperty( TYPE, "LookupMethod" );

    Value<ResourceLookupMethod> getLookupMethod();
    /**
     * Takes the text of a constant, such as JNDI or RESOURCE_LINK, which is the form the
     * enablement expressions below compare against.
     */
    void setLookupMethod( String value );
    void setLookupMethod( ResourceLookupMethod value );

    // *** JndiName ***

    @Label( standard = "JNDI name" )
    @Enablement( expr = "${ LookupMethod == 'JNDI' }" )
    @Required
    @XmlBinding( path = "jndi-name" )
    @Documentation(
        content = "A resource environment reference description specifies a JNDI name or a resource link for a resource environment reference used in your module\u2019s descriptor (web.xml or ejb-jar.xml)."
    )
    ValueProperty PROP_JNDI_NAME = new ValueProperty( TYPE, "JndiName" );

    Value<String> getJndiName();
    void setJndiName( String value );

    // *** ResourceLink ***

    @Label( standard = "resource link" )
    @Enablement( expr = "${ LookupMethod == 'RESOURCE_LINK' }" )
    @Required
    @XmlBinding( path = "resource-link" )
    @Documentation(
        content = "A resource environment reference description specifies a JNDI name or a resource link for a resource environment reference used in your module\u2019s descriptor (web.xml or ejb-jar.xml)."
    )
    ValueProperty PROP_RESOURCE_LINK = new ValueProperty( TYPE, "ResourceLink" );

    Value<String> getResourceLink();
    void setResourceLink( String value );
}
