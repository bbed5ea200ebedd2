/*
 * Holds one required package name as the text of the element itself.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Image;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

@Image( path = "images/objects/package.gif" )
public interface IPackageReference extends Element
{
    ElementType TYPE = new ElementType( IPackageReference.class );

    // *** PackageName ***

    @Label( standard = "package name" )
    @Required
    @XmlBinding( path = "" )
    ValueProperty PROP_PACKAGE_NAME = new ValueProperty( TYPE, "PackageName" );

    Value<String> getPackageName();
    void setPackageName( String value );

}
