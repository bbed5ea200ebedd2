/*
 * Descriptor model extension that adds a class-loading child, typed as IClassLoading and bound to
 * the class-loading XML element under the descriptor root.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ImpliedElementProperty;
import org.eclipse.sapphire.Since;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface IClassLoadingPart extends IWebLogicDescriptor
{
    ElementType TYPE = new ElementType( IClassLoadingPart.class );

    // *** Class Loading ***

    @Type( base = IClassLoading.class )
    @Since( "12.2.1" )
    @XmlBinding( path = "class-loading" )
    ImpliedElementProperty PROP_CLASS_LOADING = new ImpliedElementProperty( TYPE, "ClassLoading" );

    /**
     * As an implied element property, this returns an IClassLoading object even when the XML has
     * no class-loading element yet.
     */
    IClassLoading getClassLoading();
}
