/*
 * Describes an OSGi framework that an application connects to, using four text properties, each
 * kept in its own child element. The properties are the framework name, the bundles directory, and
 * the symbolic name and version of the application bundle. Only the name is required; the other
 * three may be left empty.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Since;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface IOsgiFramework extends Element
{
    /**
     * Built before the properties below, all of which reference it.
     */
    ElementType TYPE = new ElementType( IOsgiFramework.class );

 // *** Name ***

    @Label( standard = "name" )
    @Required
    @XmlBinding( path = "name" )
    @Since( "12.1.2" )
    @Documentation(
        content = "Name of the OSGi framework which an application wishes to connect to."
    )
    ValueProperty PROP_NAME = new ValueProperty( TYPE, "Name" );

    Value<String> getName();
    void setName( String value );

    // *** BundlesDirectory ***

        @Label( standard = "bundles directory" )
        @XmlBinding( path = "bundles-directory" )
        @Since( "12.1.2" )
        @Documentation(
            content = "Bundle directory of the OSGi framework which an application wishes to connect to."
        )
        ValueProperty PROP_BUNDLES_DIRECTORY = new ValueProperty( TYPE, "BundlesDirectory" );

        Value<String> getBundlesDirectory();
        void setBundlesDirectory( String value );

     // *** ApplicationBundleSymbolicName ***

            @Label( standard = "application bundle symbolic name" )
            @XmlBinding( path = "application-bundle-symbolic-name" )
            @Since( "12.1.2" )
            @Documentation(
                content = "Application bundle symbolic name of the OSGi framework which an application wishes to connect to."
            )
            ValueProperty PROP_APPLICATION_BUNDLE_SYMBOLIC_NAME = new ValueProperty( TYPE, "ApplicationBundleSymbolicName" );

            Value<String> getApplicationBundleSymbolicName();
            void setApplicationBundleSymbolicName( String value );

    // *** ApplicationBundleVersion ***

            @Label( standard = "application bundle version" )
            @XmlBinding( path = "application-bundle-version" )
            @Since( "12.1.2" )
            @Documentation(
                content = "Application bundle version of the OSGi framework which an application wishes to connect to."
            )
            ValueProperty PROP_APPLICATION_BUNDLE_VERSION = new ValueProperty( TYPE, "ApplicationBundleVersion" );

            Value<String> getApplicationBundleVersion();
            void setApplicationBundleVersion( String value );
}
