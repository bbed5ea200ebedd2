/*
 * Defines the Sapphire model of the operation that creates a WebLogic JMS module file, along with
 * how that module is associated. The folder and file properties come from CreateWorkspaceFileOp,
 * redeclared so each can carry its own JMS-specific validator. The association method controls
 * whether the dependent module can be edited, and execute is forwarded to a delegate class.
 */
package oracle.eclipse.tools.weblogic.descriptors.operations;

import oracle.eclipse.tools.weblogic.descriptors.operations.internal.CreateWebLogicJmsConfigOpFileNameValidator;
import oracle.eclipse.tools.weblogic.descriptors.operations.internal.CreateWebLogicJmsConfigOpFolderValidator;
import oracle.eclipse.tools.weblogic.descriptors.operations.internal.CreateWebLogicJmsConfigOpMethods;
import oracle.eclipse.tools.weblogic.descriptors.operations.internal.DependentModuleDefaultValueProvider;
import oracle.eclipse.tools.weblogic.descriptors.operations.internal.DependentModuleValidator;
import oracle.eclipse.tools.weblogic.descriptors.operations.internal.DependentModuleValuesProvider;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.ProgressMonitor;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.DelegateImplementation;
import org.eclipse.sapphire.modeling.annotations.Enablement;
import org.eclipse.sapphire.modeling.annotations.FileExtensions;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.annotations.Services;
import org.eclipse.sapphire.workspace.CreateWorkspaceFileOp;

public interface ICreateWebLogicJmsConfigOp extends CreateWorkspaceFileOp
{
    ElementType TYPE = new ElementType( ICreateWebLogicJmsConfigOp.class );
    
    // *** Format *** 
    
    @Service( impl = CreateWebLogicJmsConfigOpFolderValidator.class )
    ValueProperty PROP_FOLDER = new ValueProperty( TYPE, CreateWorkspaceFileOp.PROP_FOLDER );
    
    @FileExtensions( expr = "xml" )
    @DefaultValue( text = "module-jms.xml" )
    @Service( impl = CreateWebLogicJmsConfigOpFileNameValidator.class )
    ValueProperty PROP_FILE = new ValueProperty( TYPE, CreateWorkspaceFileOp.PROP_FILE );
    
    // ---------------
    
    @Type( base = WebLogicJmsConfigAssociationMethod.class )
    @Label( standard = "association type" )
    @DefaultValue( text = "DO_NOT_ASSOCIATE" )
    ValueProperty PROP_ASSOCIATION_METHOD = new ValueProperty( TYPE, "AssociationMethod" );
    
    /**
     * Returns the association method as an enum value, DO_NOT_ASSOCIATE until set, because the
     * default text is matched against the constant names. Renaming that constant would break the
     * default and the dependent module's enablement expression.
     */
    Value<WebLogicJmsConfigAssociationMethod> getAssociationMethod();
    
    void setAssociationMethod( String value );
    void setAssociationMethod( WebLogicJmsConfigAssociationMethod value );

    // ---------------
    
	@Label( standard = "dependen&t module" )
    @Enablement( expr = "${ AssociationMethod == 'REFERENCE_AS_SYSTEM_MODULE' }" )    
	@Required
    @Services( value =
    {
        @Service( impl = DependentModuleValuesProvider.class ),
        @Service( impl = DependentModuleDefaultValueProvider.class ),
        @Service( impl = DependentModuleValidator.class )
    } )	
    ValueProperty PROP_DEPENDENT_MODULE = new ValueProperty( TYPE, "DependentModule" );
	
	/**
	 * Editable only while AssociationMethod equals REFERENCE_AS_SYSTEM_MODULE, so with the default
	 * DO_NOT_ASSOCIATE it stays disabled. Its choices and default come from the same provider
	 * services as in the JDBC operation, and it is marked required and checked by the dependent
	 * module validator.
	 */
	Value<String> getDependentModule();
	void setDependentModule( String value );
    
    // *** Execute ***
    
    @DelegateImplementation( CreateWebLogicJmsConfigOpMethods.class )
    Status execute( ProgressMonitor progress );
}
