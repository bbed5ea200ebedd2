/*
 * Defines the Sapphire model of the operation that creates a WebLogic application-level descriptor
 * in the workspace. The inherited folder and file properties are redeclared on this element type
 * so each can carry its own validator. Execute has no code in the interface and is carried out by
 * the delegate class named in its annotation.
 */
package oracle.eclipse.tools.weblogic.descriptors.operations;

import oracle.eclipse.tools.weblogic.descriptors.operations.internal.CreateAppDescriptorOpFileNameValidator;
import oracle.eclipse.tools.weblogic.descriptors.operations.internal.CreateAppDescriptorOpFolderValidator;
import oracle.eclipse.tools.weblogic.descriptors.operations.internal.CreateAppDescriptorOpMethods;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.ProgressMonitor;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.DelegateImplementation;
import org.eclipse.sapphire.modeling.annotations.FileExtensions;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.workspace.CreateWorkspaceFileOp;

public interface ICreateAppDescriptorOp extends CreateWorkspaceFileOp
{
    ElementType TYPE = new ElementType( ICreateAppDescriptorOp.class );
    
    // *** Format *** 
    
    @Service( impl = CreateAppDescriptorOpFolderValidator.class )
    ValueProperty PROP_FOLDER = new ValueProperty( TYPE, CreateWorkspaceFileOp.PROP_FOLDER );
    
    /**
     * Defaults to weblogic-application.xml with xml declared as the expected extension; the name
     * entered is then checked by a validator specific to this operation.
     */
    @FileExtensions( expr = "xml" )
    @DefaultValue( text = "weblogic-application.xml" )
    @Service( impl = CreateAppDescriptorOpFileNameValidator.class )
    ValueProperty PROP_FILE = new ValueProperty( TYPE, CreateWorkspaceFileOp.PROP_FILE );
    
    // *** Execute ***
    
    @DelegateImplementation( CreateAppDescriptorOpMethods.class )
    Status execute( ProgressMonitor progress );
}
