/*
 * Describes, as a Sapphire model element, the data source parameters of a WebLogic JDBC
 * descriptor, on top of the driver parameters it extends. The DataSourceType value drives the rest
 * through enablement expressions. The row prefetch and stream chunk properties are on only for
 * GenericDataSource or GridLinkDataSource, while the algorithm, member list and failover
 * properties are on only for MultiDataSource. Most properties map to fixed paths under
 * jdbc-data-source-params, but the type and the member list go through custom bindings. The
 * accessors below are matched to properties by name, so renaming a property means renaming its
 * accessors.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc;

import oracle.eclipse.tools.weblogic.descriptors.IDatabaseDriverParameters;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.internal.DataSourceTypeBinding;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.internal.DataSourceTypeListener;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.internal.DataSourceTypeValidator;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.internal.DataSourcesBinding;

import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.ReferenceValue;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.java.JavaType;
import org.eclipse.sapphire.java.JavaTypeConstraint;
import org.eclipse.sapphire.java.JavaTypeKind;
import org.eclipse.sapphire.java.JavaTypeName;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Enablement;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Listeners;
import org.eclipse.sapphire.modeling.annotations.Reference;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlListBinding;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlValueBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;

/**
 * Redeclares the inherited row prefetch and stream chunk properties by passing the inherited
 * ValueProperty to the constructor. That keeps their names but gives them data-source XML paths
 * and enablement that depends on the data source type.
 */
public interface IJdbcDataSourceParameters extends IDatabaseDriverParameters
{

    /**
     * Must stay the first field, because every property initializer below passes it and interface
     * fields initialize in textual order.
     */
    public ElementType TYPE = new ElementType( IJdbcDataSourceParameters.class );

    // *** DataSourceType ***

    @Type( base = DataSourceType.class )
    @Label( standard = "data source type" )
    @CustomXmlValueBinding( impl = DataSourceTypeBinding.class )
    @DefaultValue( text = "GenericDataSource" )
    @Listeners(DataSourceTypeListener.class)
    @Service(impl = DataSourceTypeValidator.class) 
    @Documentation
    (
        content =
            "Applications get a database connection from a data source " +
            "by looking up the data source on the Java Naming and Directory " +
            "Interface (JNDI) tree and then requesting a connection. The data " +
            "source provides the connection to the application from its pool of " + 
            "database connections.[pbr/]A JDBC multi data source is an abstraction " +
            "around a group of data sources that provides load balancing and failover " +
            "between data sources."
    )
    ValueProperty PROP_DATA_SOURCE_TYPE = new ValueProperty(TYPE, "DataSourceType");
   
    // *** JndiNames ***

    @Type( base = IJndiName.class )
    @Label( standard = "JNDI names" )
    
    @XmlListBinding
    (
        path = "jdbc-data-source-params",
        mappings = 
        {
           @XmlListBinding.Mapping( element = "jndi-name", type = IJndiName.class )
        }
    )
    @Documentation
    (
        content =
            "The JNDI path to where this data source is bound. " +
            "By default, the JNDI name is the name of the data source." +
            "[pbr/]To specify multiple JNDI names for the data source, " + 
            "enter each JNDI name on a separate line."
    )
    ListProperty PROP_JNDI_NAMES = new ListProperty(TYPE, "JndiNames");

    // *** RowPrefetchEnabled ***
     
    @XmlBinding( path = "jdbc-data-source-params/row-prefetch" )
    @Enablement( expr = "${ DataSourceType == 'GenericDataSource' || DataSourceType == 'GridLinkDataSource' }" )
    @Documentation
    (
        content =
            "Enables multiple rows to be \"prefetched\" " +
            "(that is, sent from the server to the client) in one server access." +
            "[pbr/]When an external client accesses a database using JDBC through WebLogic Server, " +
            "row prefetching improves performance by fetching multiple rows from the server to the client in one server access. " +
            "WebLogic Server ignores this setting and does not use row prefetching when the client and WebLogic Server are in the same JVM."
    )
    ValueProperty PROP_ROW_PREFETCH_ENABLED = new ValueProperty(TYPE, IDatabaseDriverParameters.PROP_ROW_PREFETCH_ENABLED);

    // *** RowPrefetchSize ***
     
    @XmlBinding( path = "jdbc-data-source-params/row-prefetch-size" )
    @Enablement( expr = "${ DataSourceType == 'GenericDataSource' || DataSourceType == 'GridLinkDataSource' }" )
    @Documentation
    (
        content =
            "If row prefetching is enabled, " +
            "specifies the number of result set rows to prefetch for a client." +
            "[pbr/]The optimal prefetch size depends on the particulars of the query. " + 
            "In general, increasing this number will increase performance, " +
            "until a particular value is reached. At that point further increases " +
            "do not result in any significant performance increase. " +
            "Very rarely will increased performance result from " +
            "exceeding 100 rows. The default value should be reasonable " +
            "for most situations."
    )
    ValueProperty PROP_ROW_PREFETCH_SIZE = new ValueProperty(TYPE, IDatabaseDriverParameters.PROP_ROW_PREFETCH_SIZE);

    // *** StreamChunkSize ***
     
    @XmlBinding( path = "jdbc-data-source-params/stream-chunk-size" )
    @Label( standard = "stream chunk size " )
    @DefaultValue( text = "256" )
    @Enablement( expr = "${ DataSourceType == 'GenericDataSource' || DataSourceType == 'GridLinkDataSource' }" )
    @Documentation
    (
        content =
            "Specifies the data chunk size for steaming data types." +
            "[pbr/]Streaming data types (for example resulting from a " +
                "call to getBinaryStream()) are sent in sized chunks from WebLogic " +
                "Server to the client as needed."
    )
    ValueProperty PROP_STREAM_CHUNK_SIZE = new ValueProperty(TYPE, IDatabaseDriverParameters.PROP_STREAM_CHUNK_SIZE);
    
    // *** AlgorithmType ***

    @Type( base = AlgorithmType.class )
    @XmlBinding( path = "jdbc-data-source-params/algorithm-type" )
    @Label( standard = "algorithm type") 
    @Enablement(expr = "${ DataSourceType == 'MultiDataSource' }")
    ValueProperty PROP_ALGORITHM_TYPE = new ValueProperty(TYPE, "AlgorithmType");
    
    // *** DataSourceList ***
    
    @Label( standard = "data sources" )
    @Type(base = IJdbcDataSource.class)
    @CustomXmlListBinding( impl = DataSourcesBinding.class )
    @Enablement(expr = "${ DataSourceType == 'MultiDataSource' }")
    ListProperty PROP_DATA_SOURCE_LIST = new ListProperty(TYPE, "DataSourceList" );

    // *** FailoverCallbackHandler ***
    
    @Type(base=JavaTypeName.class)
    @Reference(target = JavaType.class)    
    @JavaTypeConstraint(kind=JavaTypeKind.CLASS,type="weblogic.jdbc.extensions.ConnectionPoolFailoverCallback")
    @XmlBinding( path = "jdbc-data-source-params/connection-pool-failover-callback-handler" )    
    @Label( standard = "failover callback handler" ) 
    @Enablement(expr = "${ DataSourceType == 'MultiDataSource' }"  )
    @Documentation
    (
         content =
        	 "The name of the application class to handle the " +
        	 "callback sent when a multi data source is ready to " +
        	 "failover or fail back connection requests to another " + 
        	 "data source within the multi data ource." +
        	 "[pbr/]The name must be the absolute name of an " +
        	 "application class that implements the " +
        	 "weblogic.jdbc.extensions.ConnectionPoolFailoverCallback " +
        	 "interface."
    )
    ValueProperty PROP_FAILOVER_CALLBACK_HANDLER = new ValueProperty( TYPE, "FailoverCallbackHandler" );
    
    // *** FailoverRequestIfBusy ***

    @Type( base = Boolean.class )
    @XmlBinding( path = "jdbc-data-source-params/failover-request-if-busy" )
    @Label( standard = "failover request if busy" )
    @Enablement(expr = "${ DataSourceType == 'MultiDataSource' }")
    @Documentation
    (
         content =
        	 "For multi data sources with the failover algorithm, " +
        	 "enables the multi data source to failover connection " +
        	 "requests to the next data source if all connections in " +
        	 "the current data source are in use."
    )
    ValueProperty PROP_FAILOVER_REQUEST_ENABLED = new ValueProperty( TYPE, "FailoverRequestEnabled" );  
    
    // *** Getters and Setters ***
    
    Value<DataSourceType> getDataSourceType();
    /**
     * Typed setter that stores an enum constant. Changes to this property are reported to
     * DataSourceTypeListener and checked by DataSourceTypeValidator, both attached to the property
     * above, and GenericDataSource applies when nothing is stored.
     */
    void setDataSourceType( DataSourceType value );
    /**
     * Text overload for callers holding the raw descriptor string; text that names no
     * DataSourceType is still stored and left to validation to report.
     */
    void setDataSourceType( String value );
    
    /**
     * One IJndiName per jndi-name element under jdbc-data-source-params; adding or removing
     * entries edits those elements, and an empty list means none are written.
     */
    ElementList<IJndiName> getJndiNames();    
    /**
     * Read from jdbc-data-source-params/algorithm-type and enabled only when the type is
     * MultiDataSource; no default is declared, so it reads empty when the element is absent.
     */
    Value<AlgorithmType> getAlgorithmType();
    void setAlgorithmType( AlgorithmType value );
    /**
     * Text form of the algorithm setter; text that parses to no AlgorithmType is kept as text
     * rather than rejected here.
     */
    void setAlgorithmType( String value );
    
    /**
     * Member data sources of a multi data source, read and written by DataSourcesBinding instead
     * of a fixed path, and enabled only for MultiDataSource.
     */
    ElementList<IJdbcDataSource> getDataSourceList();    
    /**
     * Holds the handler class name as a JavaTypeName and resolves it to a JavaType. The constraint
     * accepts only a class of kind CLASS that is a
     * weblogic.jdbc.extensions.ConnectionPoolFailoverCallback. The text lives at
     * connection-pool-failover-callback-handler under jdbc-data-source-params.
     */
    ReferenceValue<JavaTypeName, JavaType> getFailoverCallbackHandler();
    /**
     * Sets the handler by its fully qualified class name as text.
     */
    void setFailoverCallbackHandler( String value );
    /**
     * Typed overload taking an already parsed JavaTypeName.
     */
    void setFailoverCallbackHandler( JavaTypeName value);    
    
    /**
     * Accessor for the property named FailoverRequestEnabled, whose text lives at
     * failover-request-if-busy. No default is declared, and it is enabled only for
     * MultiDataSource.
     */
    Value<Boolean> isFailoverRequestEnabled();
    void setFailoverRequestEnabled( Boolean value );
    /**
     * Text overload taking the raw true or false string.
     */
    void setFailoverRequestEnabled( String value );
}
