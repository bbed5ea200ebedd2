/*
 * Models one case of a context request class: the entity name of a user or group, the request
 * class it maps to, and an inline request class element. The base entity name has no XML binding;
 * the user and group subtypes each redeclare it with their own element. The flat
 * request-class-name reference is limited to versions up to 12.1.2, while the
 * ContextRequestClassType child is available from 12.1.3.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import oracle.eclipse.tools.weblogic.descriptors.internal.RequestClassNameValuesProvider;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementHandle;
import org.eclipse.sapphire.ElementProperty;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Since;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.VersionCompatibility;
import org.eclipse.sapphire.modeling.annotations.FixedOrderList;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;

////////////////////////////////////////////////////////////////////////////////
/**
 * 
 * CONTEXT CASE
 * 
 */
@Label( standard = "context case" )

public interface IContextRequestClassCase extends Element
{
    ElementType TYPE = new ElementType( IContextRequestClassCase.class );

    // *** Entity Name ***

    @Label( standard = "entity name" )
    @Required
    ValueProperty PROP_ENTITY_NAME = new ValueProperty( TYPE, "EntityName" ); //$NON-NLS-1$

    /**
     * The XML element behind this value comes from the subtype's redeclared property, user-name
     * for users and group-name for groups; an empty name fails validation.
     */
    Value<String> getEntityName();
    void setEntityName( String value );

    // *** RequestClassReference ***

    @Label( standard = "request class" )
    @Required
    @Service( impl = RequestClassNameValuesProvider.class )
    @XmlBinding( path = "request-class-name" )
    @VersionCompatibility( "12.1.2]" )
    ValueProperty PROP_REQUEST_CLASS_REFERENCE = new ValueProperty( TYPE, "RequestClassReference" ); //$NON-NLS-1$

    /**
     * Candidate names come from RequestClassNameValuesProvider. The "12.1.2]" range makes the
     * property apply only up to and including 12.1.2.
     */
    Value<String> getRequestClassReference();
    void setRequestClassReference( String value );
    
    
    // *** ContextRequestClassType ***
    
    @Type( base = IContextRequestClassBase.class, possible =
    {
        IContextResponseTimeRequestClass.class, IContextFairShareRequestClass.class, IContextRequestClassName.class
    } )
    @XmlListBinding
    (
        mappings=
        {
            @XmlListBinding.Mapping( element = "response-time-request-class", type = IContextResponseTimeRequestClass.class ),
            @XmlListBinding.Mapping( element = "fair-share-request-class"   , type = IContextFairShareRequestClass.class    ),
            @XmlListBinding.Mapping( element = "context-request-class"      , type = IContextRequestClassName.class          )
        }
    )
    
    @FixedOrderList
    @Label( standard = "context request class type" )
    @Since( "12.1.3" )
    ElementProperty PROP_CONTEXT_REQUEST_CLASS_TYPE = new ElementProperty( TYPE, "ContextRequestClassType" ); //$NON-NLS-1$
    
    /**
     * Holds at most one child, chosen by element name. A response-time-request-class element maps
     * to IContextResponseTimeRequestClass, a fair-share-request-class element to
     * IContextFairShareRequestClass, and a context-request-class element to
     * IContextRequestClassName. The handle's content is null when no such child exists.
     */
    ElementHandle<IContextRequestClassBase> getContextRequestClassType();
}
