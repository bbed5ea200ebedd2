/*
 * Defines a Sapphire model element for one shared class loader contribution in a web descriptor,
 * with a single Folder property that chooses which part of the web module is contributed. The
 * property is read from and written to the "dir" XML attribute through a custom binding, defaults
 * to ALL and must be unique among sibling contributions. Its validation rule allows ALL only when
 * it is the parent's sole contribution.
 */
package oracle.eclipse.tools.weblogic.descriptors.web;

import oracle.eclipse.tools.weblogic.descriptors.SharedClassLoaderContribution;
import oracle.eclipse.tools.weblogic.descriptors.internal.SharedClassLoaderContributionFolderBinding;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Unique;
import org.eclipse.sapphire.Validation;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.EnumSerialization;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlValueBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface SharedWebClassLoaderContribution extends SharedClassLoaderContribution
{

    /**
     * Element type handed to each property definition below, so Folder belongs to this element.
     */
    ElementType TYPE = new ElementType( SharedWebClassLoaderContribution.class );

    // *** Folder ***

    @Type(base = Folder.class)
    @DefaultValue(text = "ALL")
    @Unique
    @XmlBinding(path = "@dir")
    @CustomXmlValueBinding(impl = SharedClassLoaderContributionFolderBinding.class)
    @Validation(rule = "${ Folder != 'ALL' || ( Folder == 'ALL' && Parent.SharedClassLoaderContributions.Size == 1 ) }", message = "Cannot contribute all libraries when more specific contributions are defined")
    ValueProperty PROP_FOLDER = new ValueProperty( TYPE, "Folder" );

    Value<Folder> getFolder();

    void setFolder( String value );

    void setFolder( Folder value );

    enum Folder
    {
        @Label( standard = "all libraries" )
        ALL,

        /**
         * Serialized as "WEB-INF-LIB" in the XML rather than as the constant's name;
         * WEB_INF_CLASSES works the same way.
         */
        @Label( standard = "WEB-INF/lib" )
        @EnumSerialization( primary = "WEB-INF-LIB" )
        WEB_INF_LIB,

        @Label( standard = "WEB-INF/classes" )
        @EnumSerialization( primary = "WEB-INF-CLASSES" )
        WEB_INF_CLASSES
    }

}
