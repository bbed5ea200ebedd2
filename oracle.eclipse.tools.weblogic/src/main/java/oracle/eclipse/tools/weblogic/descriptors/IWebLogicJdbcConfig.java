/*
 * Describes a WebLogic JDBC data source descriptor as a Sapphire element type whose root is
 * handled by the shared WebLogic root controller. The top-level values are name, test frequency
 * and id. Driver, connection pool, Oracle, transaction, diagnostics and identity settings are
 * implied child elements that always exist. Four of these child groups are enabled only when
 * DataSourceType is GenericDataSource or GridLinkDataSource. That property is not declared here
 * and comes from an extended type. The Oracle group decides its enablement through a service
 * instead.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import oracle.eclipse.tools.weblogic.descriptors.common.internal.WebLogicDescriptorRootElementController;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcConnectionPoolParameters;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcDataSourceParameters;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcDiagnostics;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcDriverParameters;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcIdentityOptions;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcOracleParameters;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcTransactionParameters;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.internal.OracleParametersEnablementService;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ImpliedElementProperty;
import org.eclipse.sapphire.Since;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Enablement;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.NumericRange;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlRootBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

@CustomXmlRootBinding( WebLogicDescriptorRootElementController.class )
public interface IWebLogicJdbcConfig 

    extends 
    
        IWebLogicDescriptor, IJdbcDataSourceParameters, IJdbcIdentityOptions
    
{
    
    /**
     * This descriptor exposes a content type id instead of the fixed file name and path that the
     * EJB descriptor declares.
     */
    String CONTENT_TYPE_ID = "oracle.eclipse.tools.weblogic.descriptors.JdbcConfiguration";
    
    /**
     * Must precede the property constants that take it. Description here binds to "%description",
     * while the EJB descriptor binds it to "description".
     */
    ElementType TYPE = new ElementType( IWebLogicJdbcConfig.class );
    
    // *** ServerVersion ***
    
    @XmlBinding( path = "%weblogic-version" )
    ValueProperty PROP_SERVER_VERSION = new ValueProperty( TYPE, IWebLogicDescriptor.PROP_SERVER_VERSION );
    
    // *** Description ***
    
    @XmlBinding( path = "%description" )
    ValueProperty PROP_DESCRIPTION = new ValueProperty( TYPE, IWebLogicDescriptor.PROP_DESCRIPTION );
    
    // *** Name ***

    @XmlBinding( path = "name" )
    @Label( standard = "name" )
    @Required
    @Documentation( content = "A unique name that identifies this data source in the WebLogic domain" )
    ValueProperty PROP_NAME = new ValueProperty( TYPE, "Name" );
    
    Value<String> getName();
    void setName( String value );
    
    // *** DriverParameters ***
    
    @Type( base = IJdbcDriverParameters.class )
    @Enablement( expr = "${ DataSourceType == 'GenericDataSource' || DataSourceType == 'GridLinkDataSource' }" )
    @XmlBinding( path = "jdbc-driver-params" )
    ImpliedElementProperty PROP_DRIVER_PARAMETERS = new ImpliedElementProperty( TYPE, "DriverParameters" );
    
    /**
     * An implied element property returns the child element directly, never null. Enablement only
     * affects whether it is editable when DataSourceType is neither generic nor GridLink.
     */
    IJdbcDriverParameters getDriverParameters();
    
    // *** TestFrequency ***

    @Type( base = Integer.class )
    @XmlBinding( path = "jdbc-connection-pool-params/test-frequency-seconds" )
    @Label( standard = "test frequency (secs)" )
    ValueProperty PROP_TEST_FREQUENCY = new ValueProperty( TYPE, "TestFrequency" );
    
    /**
     * Binds into jdbc-connection-pool-params, the same XML element behind
     * ConnectionPoolParameters, so both properties edit one node. This one has no enablement
     * condition, default or range.
     */
    Value<Integer> getTestFrequency();
    void setTestFrequency( String value );
    void setTestFrequency( Integer value );
    
    // *** ConnectionPoolParameters ***
    
    @Type( base = IJdbcConnectionPoolParameters.class )
    @Enablement( expr = "${ DataSourceType == 'GenericDataSource' || DataSourceType == 'GridLinkDataSource' }" )
    @XmlBinding( path = "jdbc-connection-pool-params" )
    ImpliedElementProperty PROP_CONNECTION_POOL_PARAMETERS = new ImpliedElementProperty( TYPE, "ConnectionPoolParameters" );
    
    IJdbcConnectionPoolParameters getConnectionPoolParameters();
    
    // *** OracleParameters ***
    
    @Type( base = IJdbcOracleParameters.class )
    @Service( impl = OracleParametersEnablementService.class )
    @XmlBinding( path = "jdbc-oracle-params" )
    ImpliedElementProperty PROP_ORACLE_PARAMETERS = new ImpliedElementProperty( TYPE, "OracleParameters" );
    
    /**
     * Enablement here comes from OracleParametersEnablementService rather than the DataSourceType
     * expression the sibling groups use.
     */
    IJdbcOracleParameters getOracleParameters();
    
    // *** TransactionParameters ***
    
    @Type( base = IJdbcTransactionParameters.class )
    @Enablement( expr = "${ DataSourceType == 'GenericDataSource' || DataSourceType == 'GridLinkDataSource' }" )
    @XmlBinding( path = "" )
    ImpliedElementProperty PROP_TRANSACTION_PARAMETERS = new ImpliedElementProperty( TYPE, "TransactionParameters" );
    
    /**
     * The empty path means the child element's properties live on the root element itself, with no
     * wrapper element of their own; Diagnostics and IdentityOptions below do the same.
     */
    IJdbcTransactionParameters getTransactionParameters();
    
    // *** Diagnostics ***
    
    @Type( base = IJdbcDiagnostics.class )
    @Enablement( expr = "${ DataSourceType == 'GenericDataSource' || DataSourceType == 'GridLinkDataSource' }" )
    @XmlBinding( path = "" )
    ImpliedElementProperty PROP_DIAGNOSTICS = new ImpliedElementProperty( TYPE, "Diagnostics" );
    
    IJdbcDiagnostics getDiagnostics();
    
    // *** IdentityOptions ***
    
    @Type( base = IJdbcIdentityOptions.class )
    @Enablement( expr = "${ DataSourceType == 'GenericDataSource' || DataSourceType == 'GridLinkDataSource' }" )
    @XmlBinding( path = "" )
    ImpliedElementProperty PROP_IDENTITY_OPTIONS = new ImpliedElementProperty( TYPE, "IdentityOptions" );
    
    /**
     * IdentityOptions is also extended by this interface, so the same root-level XML can be
     * reached both directly and through this child element.
     */
    IJdbcIdentityOptions getIdentityOptions();
    
    // *** Id ***

    @Type( base = Long.class )
    @XmlBinding( path = "id" )
    @Label( standard = "ID" )
    @DefaultValue( text = "0" )
    @NumericRange( min = "0" )
    @Since( "10.3.6" )
    @Documentation( content = "Immutable identifier for the datasource." )
    ValueProperty PROP_ID = new ValueProperty( TYPE, "Id" );
    
    Value<Long> getId();
    void setId( Long value );
    void setId( String value );

}
