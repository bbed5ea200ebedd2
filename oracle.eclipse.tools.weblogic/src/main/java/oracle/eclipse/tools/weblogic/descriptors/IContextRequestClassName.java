/*
 * Defines the context request class variant that only names an existing request class, bound to
 * request-class-name inside the context-request-class element. It carries the same reference that
 * IContextRequestClassCase holds directly up to 12.1.2, in the nested form used from 12.1.3.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import oracle.eclipse.tools.weblogic.descriptors.internal.RequestClassNameValuesProvider;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

////////////////////////////////////////////////////////////////////////////////
/**
 * IContextRequestClassName
 * 
 */

@Label( standard = "context request class" )
public interface IContextRequestClassName extends IContextRequestClassBase
{
    ElementType TYPE = new ElementType( IContextRequestClassName.class );

    // *** RequestClassReference ***

    @Label( standard = "request class" )
    @Required
    @Service( impl = RequestClassNameValuesProvider.class )
    @XmlBinding( path = "request-class-name" )
    ValueProperty PROP_REQUEST_CLASS_REFERENCE = new ValueProperty( TYPE, "RequestClassReference" ); //$NON-NLS-1$

    /**
     * Candidate names come from RequestClassNameValuesProvider; because the value is required, an
     * empty reference is a validation error.
     */
    Value<String> getRequestClassReference();
    void setRequestClassReference( String value );

}
