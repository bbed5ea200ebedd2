package oracle.eclipse.tools.weblogic.descriptors.operations;

import oracle.eclipse.tools.weblogic.descriptors.operations.internal.CreateWebModuleDescriptorOpFileNameValidator;
import oracle.eclipse.tools.weblogic.descriptors.operations.internal.CreateWebModuleDescriptorOpFolderValidator;
import oracle.eclipse.tools.weblogic.descriptors.operations.internal.CreateWebModuleDescriptorOpMethods;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.ProgressMonitor;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.DelegateImplementation;
import org.eclipse.sapphire.modeling.annotations.FileExtensions;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.workspace.CreateWorkspaceFileOp;

public interface ICreateWebModuleDescriptorOp extends CreateWorkspaceFileOp
{
    /**
     * TYPE must stay declared before the properties. Their initializers read it, and interface
     * fields initialize in textual order.
     */
    ElementType TYPE = new ElementType( ICreateWebModuleDescriptorOp.class );
    
    // *** Format *** 
    
    @Service( impl = CreateWebModuleDescriptorOpFolderValidator.class )
    ValueProperty PROP_FOLDER = new ValueProperty( TYPE, CreateWorkspaceFileOp.PROP_FOLDER );
    
    /**
     * Redeclares the inherited file property. It limits the file to xml, proposes weblogic.xml as
     * the default and attaches this type's file name validator.
     */
    @FileExtensions( expr = "xml" )
    @DefaultValue( text = "weblogic.xml" )
    @Service( impl = CreateWebModuleDescriptorOpFileNameValidator.class )
    ValueProperty PROP_FILE = new ValueProperty( TYPE, CreateWorkspaceFileOp.PROP_FILE );    
    
    // *** Execute ***
    
    @DelegateImplementation( CreateWebModuleDescriptorOpMethods.class )
    Status execute( ProgressMonitor progress );
}
