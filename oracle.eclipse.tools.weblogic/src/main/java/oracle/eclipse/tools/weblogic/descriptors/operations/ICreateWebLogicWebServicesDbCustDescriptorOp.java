/*
 * Defines the Sapphire model of the operation that creates a WebLogic web-services data-binding
 * customization file, named databinding_cust.xml by default. The folder keeps a dedicated
 * validator, but the file property is redeclared only to set its default and the xml extension and
 * has no validator of its own. JavaType adds a Java type name, and execute is forwarded to a
 * delegate class.
 */
package oracle.eclipse.tools.weblogic.descriptors.operations;

import oracle.eclipse.tools.weblogic.descriptors.operations.internal.CreateWebLogicWebServicesDbCustDescriptorOpFolderValidator;
import oracle.eclipse.tools.weblogic.descriptors.operations.internal.CreateWebLogicWebServicesDbCustDescriptorOpMethods;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.ProgressMonitor;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.DelegateImplementation;
import org.eclipse.sapphire.modeling.annotations.FileExtensions;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.workspace.CreateWorkspaceFileOp;

public interface ICreateWebLogicWebServicesDbCustDescriptorOp extends CreateWorkspaceFileOp
{
    ElementType TYPE = new ElementType( ICreateWebLogicWebServicesDbCustDescriptorOp.class );
    
    // *** Format *** 
    
    @Service( impl = CreateWebLogicWebServicesDbCustDescriptorOpFolderValidator.class )
    ValueProperty PROP_FOLDER = new ValueProperty( TYPE, CreateWorkspaceFileOp.PROP_FOLDER );
    
    /**
     * Unlike the other descriptor operations, no file name validator service is attached to this
     * file property.
     */
    @FileExtensions( expr = "xml" )
    @DefaultValue( text = "databinding_cust.xml" )
    ValueProperty PROP_FILE = new ValueProperty( TYPE, CreateWorkspaceFileOp.PROP_FILE );

    // ---------------
    
    @Label( standard = "&Java type" )
    ValueProperty PROP_JAVA_TYPE = new ValueProperty( TYPE, "JavaType" ); 
    
    /**
     * The model declares no type, required flag or validator for the Java type, so it holds
     * whatever text is entered, including none.
     */
    Value<String> getJavaType();
    void setJavaType( String type );
    
    // *** Execute ***
    
    @DelegateImplementation( CreateWebLogicWebServicesDbCustDescriptorOpMethods.class )
    Status execute( ProgressMonitor progress );
}
