/*
 * Defines the Sapphire model of the operation that creates a WebLogic application-client
 * descriptor file in a workspace folder. It takes the folder and file properties from
 * CreateWorkspaceFileOp and redeclares them on this element type, so that each can carry its own
 * validation service. Sapphire builds the implementation from TYPE, and a call to execute is
 * forwarded to the delegate class named on it.
 */
package oracle.eclipse.tools.weblogic.descriptors.operations;

import oracle.eclipse.tools.weblogic.descriptors.operations.internal.CreateAppClientDescriptorOpFileNameValidator;
import oracle.eclipse.tools.weblogic.descriptors.operations.internal.CreateAppClientDescriptorOpFolderValidator;
import oracle.eclipse.tools.weblogic.descriptors.operations.internal.CreateAppClientDescriptorOpMethods;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.ProgressMonitor;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.DelegateImplementation;
import org.eclipse.sapphire.modeling.annotations.FileExtensions;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.workspace.CreateWorkspaceFileOp;

public interface ICreateAppClientDescriptorOp extends CreateWorkspaceFileOp
{
    ElementType TYPE = new ElementType( ICreateAppClientDescriptorOp.class );
    
    // *** Format *** 
    
    @Service( impl = CreateAppClientDescriptorOpFolderValidator.class )
    ValueProperty PROP_FOLDER = new ValueProperty( TYPE, CreateWorkspaceFileOp.PROP_FOLDER );
    
    /**
     * The file name starts as weblogic-application-client.xml, xml is declared as the expected
     * extension, and the chosen name is then checked by its own validator service.
     */
    @FileExtensions( expr = "xml" )
    @DefaultValue( text = "weblogic-application-client.xml" )
    @Service( impl = CreateAppClientDescriptorOpFileNameValidator.class )
    ValueProperty PROP_FILE = new ValueProperty( TYPE, CreateWorkspaceFileOp.PROP_FILE );
    
    // *** Execute ***
    
    @DelegateImplementation( CreateAppClientDescriptorOpMethods.class )
    Status execute( ProgressMonitor progress );
}
