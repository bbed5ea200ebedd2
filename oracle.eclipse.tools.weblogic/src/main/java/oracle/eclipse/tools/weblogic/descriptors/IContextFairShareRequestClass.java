/*
 * Defines the fair-share variant of a context request class: a required name plus a required
 * integer fair-share value, bound to the name and fair-share child elements. It is one of the
 * concrete types that IContextRequestClassCase accepts, through its IContextRequestClassBase-typed
 * element property under the fair-share-request-class element.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Image;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.NumericRange;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

////////////////////////////////////////////////////////////////////////////////
/**
 * 
 * Context Fair-Share-Request-Class
 * 
 */
@Label( standard = "fair share request class" )
@Image( path = "images/descriptors/work-managers/fair-share-rc.png" )
@Documentation( content = "Fair share request class specifies the relative importance of the request "
        + "compared to other requests that the system must process." )

public interface IContextFairShareRequestClass extends IContextRequestClassBase
{
    ElementType TYPE = new ElementType( IContextFairShareRequestClass.class );

    // *** Name ***

    @Label( standard = "name" )
    @Required
    @XmlBinding( path = "name" )
    ValueProperty PROP_NAME = new ValueProperty( TYPE, "Name" ); //$NON-NLS-1$

    /**
     * The name is required, so an empty name is a validation error.
     */
    Value<String> getName();
    void setName( String value );

    // *** FairShare ***

    @Type(base=Integer.class)
    @Label( standard = "fair share" )
    @Required
    @NumericRange( min = "1" )
    @XmlBinding( path = "fair-share" )
    ValueProperty PROP_FAIR_SHARE = new ValueProperty( TYPE, "FairShare" ); //$NON-NLS-1$

    Value<Integer> getFairShare();
    /**
     * Text overload for raw editor input such as "10", stored as the fair-share text.
     */
    void setFairShare( String value );
    /**
     * Typed overload that writes the same property from an Integer.
     */
    void setFairShare( Integer value );
}
