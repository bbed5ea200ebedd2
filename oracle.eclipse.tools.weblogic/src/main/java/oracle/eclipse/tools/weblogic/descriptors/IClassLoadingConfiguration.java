/*
 * Declares class loading preferences as two Sapphire list properties. The first lists package
 * references whose classes are always loaded from the application. The second lists resource
 * patterns that are never looked up in the system class loader. Neither list carries an XML list
 * binding annotation here, so where the entries sit in XML is not fixed by this interface. The
 * interface does not extend Element.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import oracle.eclipse.tools.weblogic.descriptors.app.IResourcePattern;

import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;

public interface IClassLoadingConfiguration 
{
    ElementType TYPE = new ElementType( IClassLoadingConfiguration.class );

    // *** ApplicationPackages ***

    @Type( base = IPackageReference.class )
    @Label( standard = "application packages" )
    @Documentation( content = "Lists packages of classes that must always be loaded from the "
            + "application. Even if the listed classes are found in the system class loader, "
            + "they are loaded from the application class loader. This provides a way for "
            + "application to use different version of the classes than what the server "
            + "is configured to use by default." )
    ListProperty PROP_APPLICATION_PACKAGES = new ListProperty( TYPE, "ApplicationPackages" );

    /**
     * Entries are IPackageReference elements; no length or uniqueness rule is declared, so an
     * empty list or duplicate packages pass without a validation error.
     */
    ElementList<IPackageReference> getApplicationPackages();

    // *** ApplicationResources ***

    @Type( base = IResourcePattern.class )
    @Label( standard = "application resources" )
    @Documentation( content = "Lists resources that must always be loaded from the application. Even if the listed resources "
            + "are found in the system class loader. Note that resource loading behavior is different from the resource loading "
            + "behavior when only prefer-application-packages is used. In that case, application resources get a preference over "
            + "system resources. But the resources captured in this element are never looked up in the system class loader." )
    ListProperty PROP_APPLICATION_RESOURCES = new ListProperty( TYPE, "ApplicationResources" );

    /**
     * Entries are IResourcePattern elements; as with packages, an empty list and duplicate
     * patterns are not flagged.
     */
    ElementList<IResourcePattern> getApplicationResources();
}
