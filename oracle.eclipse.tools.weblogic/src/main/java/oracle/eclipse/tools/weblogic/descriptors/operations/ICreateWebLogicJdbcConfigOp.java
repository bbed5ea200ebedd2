/*
 * Defines the Sapphire model of the operation that creates a WebLogic JDBC module file, together
 * with settings for how that module is associated. Besides the inherited folder and file, it
 * carries an association method, a dependent module that is enabled only for
 * REFERENCE_AS_SYSTEM_MODULE, and a data source type. Defaults, choices and checks come from the
 * annotations and service classes on each property, and execute hands the creation to a delegate
 * class.
 */
package oracle.eclipse.tools.weblogic.descriptors.operations;

import oracle.eclipse.tools.weblogic.descriptors.jdbc.DataSourceType;
import oracle.eclipse.tools.weblogic.descriptors.operations.internal.CreateJdbcDataSourceValidator;
import oracle.eclipse.tools.weblogic.descriptors.operations.internal.CreateWebLogicJdbcConfigOpFileNameValidator;
import oracle.eclipse.tools.weblogic.descriptors.operations.internal.CreateWebLogicJdbcConfigOpFolderValidator;
import oracle.eclipse.tools.weblogic.descriptors.operations.internal.CreateWebLogicJdbcConfigOpMethods;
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

public interface ICreateWebLogicJdbcConfigOp extends CreateWorkspaceFileOp
{
    /**
     * Element type to which every property below is bound; Sapphire builds instances of this
     * interface from it.
     */
    ElementType TYPE = new ElementType( ICreateWebLogicJdbcConfigOp.class );
    
    @Service( impl = CreateWebLogicJdbcConfigOpFolderValidator.class )
    ValueProperty PROP_FOLDER = new ValueProperty( TYPE, CreateWorkspaceFileOp.PROP_FOLDER );
    
    // ---------------
    
    @FileExtensions( expr = "xml" )    
    @DefaultValue( text = "newmodule-jdbc.xml" )
    @Service( impl = CreateWebLogicJdbcConfigOpFileNameValidator.class )	
	ValueProperty PROP_FILE = new ValueProperty( TYPE, CreateWorkspaceFileOp.PROP_FILE );

    //---------------
    
    @Type( base = WebLogicJdbcConfigAssociationMethod.class )
    @Label( standard = "association type" )
    @DefaultValue( text = "DO_NOT_ASSOCIATE" )
    ValueProperty PROP_ASSOCIATION_METHOD = new ValueProperty( TYPE, "AssociationMethod" );
    
    /**
     * Reads the association method as an enum value, DO_NOT_ASSOCIATE until changed; the default
     * text is matched by constant name, so renaming that constant breaks both this default and the
     * dependent module's enablement expression.
     */
    Value<WebLogicJdbcConfigAssociationMethod> getAssociationMethod();
    
    /**
     * The string form takes a constant name such as PACKAGE_WITHIN_EAR; the enum form takes the
     * constant itself.
     */
    void setAssociationMethod( String value );
    void setAssociationMethod( WebLogicJdbcConfigAssociationMethod value );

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
	 * Stays disabled under the default DO_NOT_ASSOCIATE and becomes editable once the method is
	 * REFERENCE_AS_SYSTEM_MODULE. It is marked required, gets its choices and default from the two
	 * provider services, and is checked by the module validator.
	 */
	Value<String> getDependentModule();
	void setDependentModule( String value );
	
    // ---------------
    
    @Type( base = DataSourceType.class )
    @Label( standard = "data source type" )    
    @DefaultValue( text = "GenericDataSource" )    
    @Service( impl = CreateJdbcDataSourceValidator.class )    
	ValueProperty PROP_DATA_SOURCE_TYPE = new ValueProperty( TYPE, "DataSourceType" );
	
	/**
	 * Parsed into DataSourceType and defaulting to GenericDataSource, which must remain a constant
	 * name there; CreateJdbcDataSourceValidator checks the chosen value.
	 */
	Value<DataSourceType> getDataSourceType();
	void setDataSourceType( DataSourceType dataSourceType );
	void setDataSourceType( String dataSourceType );
	
    // *** Execute ***

    @DelegateImplementation( CreateWebLogicJdbcConfigOpMethods.class )    
	Status execute( ProgressMonitor progress );
}
