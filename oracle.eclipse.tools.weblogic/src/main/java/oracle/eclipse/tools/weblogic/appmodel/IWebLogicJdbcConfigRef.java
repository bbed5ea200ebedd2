/*
 * Sapphire element for a module dependency on a WebLogic JDBC configuration file, read from a
 * jdbc-config entry in a module's dependency list. Its name is produced by
 * WebLogicJdbcConfigRefNameDerivedValueService instead of being edited. Its location is a
 * workspace-relative path kept in a location child element. The location must be present and must
 * name an existing file with an xml extension, and WebLogicJdbcConfigRefLocationValidator checks
 * it further.
 */
package oracle.eclipse.tools.weblogic.appmodel;

import oracle.eclipse.tools.weblogic.appmodel.internal.WebLogicJdbcConfigRefLocationValidator;
import oracle.eclipse.tools.weblogic.appmodel.internal.WebLogicJdbcConfigRefNameDerivedValueService;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.Path;
import org.eclipse.sapphire.modeling.annotations.Derived;
import org.eclipse.sapphire.modeling.annotations.FileExtensions;
import org.eclipse.sapphire.modeling.annotations.FileSystemResourceType;
import org.eclipse.sapphire.modeling.annotations.Image;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.MustExist;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.annotations.ValidFileSystemResourceType;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;
import org.eclipse.sapphire.workspace.WorkspaceRelativePath;

/**
 * @see IModule
 * @see IWorkspaceModel
 */

@Image( path = "images/descriptors/jdbc-config.png" )
@Label( standard = "WebLogic JDBC configuration reference" )

public interface IWebLogicJdbcConfigRef 

    extends IModuleDependency
    
{
    /**
     * This type is separate from the JMS reference type, which lets the list mapping in IModule
     * create it for jdbc-config elements.
     */
    ElementType TYPE = new ElementType( IWebLogicJdbcConfigRef.class );
    
    // *** Name ***
    
    @Derived
    @Service( impl = WebLogicJdbcConfigRefNameDerivedValueService.class )
    
    ValueProperty PROP_NAME = new ValueProperty( TYPE, IModuleDependency.PROP_NAME );
    
    // *** Location ***
    
    @Type( base = org.eclipse.sapphire.modeling.Path.class )
    @Label( standard = "location" )
    @Required
    @WorkspaceRelativePath
    @MustExist
    @ValidFileSystemResourceType( FileSystemResourceType.FILE )
    @FileExtensions( expr = "xml" )
    @Service( impl = WebLogicJdbcConfigRefLocationValidator.class )
    @XmlBinding( path = "location" )
    
    ValueProperty PROP_LOCATION = new ValueProperty( TYPE, "Location" );
    
    /**
     * Returns the location as a Sapphire path value, relative to the workspace.
     */
    Value<org.eclipse.sapphire.modeling.Path> getLocation();
    /**
     * Both setters write the Location property, one from text and one from a path value.
     */
    void setLocation( String value );
    void setLocation( org.eclipse.sapphire.modeling.Path value );
}
