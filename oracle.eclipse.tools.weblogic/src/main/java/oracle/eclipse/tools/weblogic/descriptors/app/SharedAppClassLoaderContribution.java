/*
 * Models one shared class loader contribution for an application, choosing which library folder it
 * contributes. The folder is stored in the "dir" attribute through a custom value binding. A
 * validation rule lets the catch-all ALL folder stand only as the sole contribution in the
 * parent's list, and the uniqueness constraint stops two contributions in one list from naming the
 * same folder.
 */
package oracle.eclipse.tools.weblogic.descriptors.app;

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

public interface SharedAppClassLoaderContribution extends SharedClassLoaderContribution
{
    public enum Folder
    {
        /**
         * ALL is the property's default and, unlike the other constants, has no explicit
         * serialized form.
         */
        @Label( standard = "all libraries" )
        ALL,
        
        /**
         * Serialized as "LIB-DIR"; each of the three specific folders maps to a hyphenated token
         * rather than its constant name.
         */
        @Label( standard = "Java EE libraries folder" )
        @EnumSerialization( primary = "LIB-DIR" )
        LIBRARIES,
        
        @Label( standard = "APP-INF/lib" )
        @EnumSerialization( primary = "APP-INF-LIB" )
        APP_INF_LIB,
        
        @Label( standard = "APP-INF/classes" )
        @EnumSerialization( primary = "APP-INF-CLASSES" )
        APP_INF_CLASSES
    }
    
    ElementType TYPE = new ElementType( SharedAppClassLoaderContribution.class );
    
    // *** Folder ***
    
    @Type( base = Folder.class )
    @DefaultValue( text = "ALL" )
    @Unique
    @XmlBinding( path = "@dir" )
    @CustomXmlValueBinding( impl = SharedClassLoaderContributionFolderBinding.class )
    @Validation( 
        rule = "${ Folder != 'ALL' || ( Folder == 'ALL' && Parent.SharedClassLoaderContributions.Size == 1 ) }", 
        message = "Cannot contribute all libraries when more specific contributions are defined" 
    )
    ValueProperty PROP_FOLDER = new ValueProperty( TYPE, "Folder" );
    
    /**
     * The validation rule passes for any folder other than ALL, and for ALL only when the parent
     * holds exactly one contribution. With two contributions where one is ALL, that one is flagged
     * with the "more specific contributions" message; a lone ALL is valid.
     */
    Value<Folder> getFolder();
    /**
     * The String overload takes serialized text such as "APP-INF-LIB"; the enum overload takes a
     * constant.
     */
    void setFolder( String folder );
    void setFolder( Folder folder );
}
