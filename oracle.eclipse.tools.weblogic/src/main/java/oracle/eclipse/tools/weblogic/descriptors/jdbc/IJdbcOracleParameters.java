/*
 * Models the Oracle-specific parameter block of a WebLogic JDBC data source descriptor as a
 * Sapphire element, covering ONS/FAN settings, driver options, proxy and credential switches and
 * the replay timeout. Each static property constant is registered on TYPE, and its annotations
 * bind it to XML (directly by path or through a custom binding), label it, and attach
 * OracleParameterEnabler as a service. Sapphire supplies the implementation of the accessor
 * methods declared after each constant. Boolean, integer and type-name properties get two setters,
 * one taking raw text and one taking the typed value.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc;

import oracle.eclipse.tools.weblogic.descriptors.internal.PasswordBinding;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.internal.ONSNodesBinding;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.internal.OracleParameterEnabler;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.ReferenceValue;
import org.eclipse.sapphire.Since;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.java.JavaType;
import org.eclipse.sapphire.java.JavaTypeConstraint;
import org.eclipse.sapphire.java.JavaTypeKind;
import org.eclipse.sapphire.java.JavaTypeName;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.NamedValues;
import org.eclipse.sapphire.modeling.annotations.NamedValues.NamedValue;
import org.eclipse.sapphire.modeling.annotations.NumericRange;
import org.eclipse.sapphire.modeling.annotations.Reference;
import org.eclipse.sapphire.modeling.annotations.SensitiveData;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlListBinding;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlValueBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface IJdbcOracleParameters extends Element 
{
    /**
     * Must be initialized before the property constants below, because each of their constructors
     * receives TYPE and interface fields are initialized in textual order.
     */
    ElementType TYPE = new ElementType(IJdbcOracleParameters.class);
    
//ONS Parameters
    
    @Type( base = Boolean.class )
	@XmlBinding( path = "fan-enabled")            
    @Label(standard = "fan enabled")
    @DefaultValue( text = "false" )
    @Service(impl = OracleParameterEnabler.class)
    @Documentation
    (
    	content = "Enables the data source to subscribe to and process Oracle FAN events." +
    			"[pbr/]This attribute is only applicable for RAC configurations that " +
    			"publish FAN notification events using the ONS protocol." 
    )
    ValueProperty PROP_FAN_ENABLED = new ValueProperty( TYPE, "FanEnabled" );
    Value<Boolean> isFanEnabled();
    /**
     * Takes raw text such as "true"; the Boolean overload below takes the typed value.
     */
    void setFanEnabled( String value );
    void setFanEnabled( Boolean value );

    /**
     * Unlike the value properties, this list has no XmlBinding path: ONSNodesBinding decides how
     * the IONSNode entries map to the descriptor XML, which the documentation describes as a
     * comma-separated string.
     */
    @Label(standard = "ONS nodes")
    @Type(base = IONSNode.class)
    @CustomXmlListBinding( impl = ONSNodesBinding.class )
    @Service(impl = OracleParameterEnabler.class)
    @Documentation
    (
    	content = "A comma-separate list of ONS daemon listen addresses and ports to which" +
    			" connect to for receiving ONS-based FAN events."
    )
    ListProperty PROP_ONS_NODE_LIST = new ListProperty( TYPE, "OnsNodeList" );
    /**
     * Each entry is an IONSNode element; an empty list means no ONS nodes are configured.
     */
    ElementList<IONSNode> getOnsNodeList();
    
    @XmlBinding(path = "ons-wallet-file")
    @Label(standard = "ONS wallet file")
    @Service(impl = OracleParameterEnabler.class)
    @Documentation
    (
    	content = "The location of the Oracle wallet file in which the SSL certificates" +
    			" are stored. Only required when the ONS client is configured to " +
    			"communicate with ONS daemons using SSL."
    )
    ValueProperty PROP_ONS_WALLET_FILE = new ValueProperty( TYPE, "OnsWalletFile" );
    Value<String> getOnsWalletFile();
    void setOnsWalletFile( String value );

    /**
     * This password has no direct XML path; PasswordBinding is handed the name
     * ons-wallet-password-encrypted, the same path that PROP_ONS_WALLET_PASSWORD_ENCRYPTED binds
     * directly, so both properties refer to that one element.
     */
    @Label(standard = "ONS wallet password")
    @CustomXmlValueBinding( impl = PasswordBinding.class, params = { "ons-wallet-password-encrypted"} )
    
    @SensitiveData
    @Service(impl = OracleParameterEnabler.class)
    @Documentation
    (
    	content = "The wallet password attribute that is included as part of" +
    			" the ONS client configuration string. This attribute is only" +
    			" required when ONS is configured to use the SSL protocol."
    )
    ValueProperty PROP_ONS_WALLET_PASSWORD = new ValueProperty( TYPE, "OnsWalletPassword" );
    Value<String> getOnsWalletPassword();
    void setOnsWalletPassword( String value );
    
    @XmlBinding(path = "ons-wallet-password-encrypted")
    @Label(standard = "ONS wallet password")
    @SensitiveData
    @Service(impl = OracleParameterEnabler.class)
    ValueProperty PROP_ONS_WALLET_PASSWORD_ENCRYPTED = 
    						new ValueProperty( TYPE, "OnsWalletPasswordEncrypted" );
    Value<String> getOnsWalletPasswordEncrypted();
    void setOnsWalletPasswordEncrypted( String value );
    
    @Type(base = Boolean.class)
	@XmlBinding( path = "oracle-enable-java-net-fast-path")            
    @Label(standard = "oracle reduced data copies")
    @Service(impl = OracleParameterEnabler.class)
    @Documentation
    (
    	content = "Enables the Oracle JDBC JavaNet Fastpath to reduce data copies and " +
    			"fragmentation."
    )
    ValueProperty PROP_REDUCED_DATA_COPIES = new ValueProperty( TYPE, "ReducedDataCopies" );
    Value<Boolean> isReducedDataCopies();
    void setReducedDataCopies( String value );
    void setReducedDataCopies( Boolean value );

    @Type(base = Boolean.class)
	@XmlBinding( path = "oracle-optimize-utf8-conversion")            
    @Label(standard = "oracle optimize UTF8 conversion")
    @Service(impl = OracleParameterEnabler.class)
    @Documentation
    (
    	content = "Enables the Oracle JDBC optimize UTF-8 conversion option."
    )
    ValueProperty PROP_OPTIMIZE_UTF8_CONVERSION = new ValueProperty( TYPE, "OptimizeUtf8Conversion" );
    Value<Boolean> isOptimizeUtf8Conversion();
    void setOptimizeUtf8Conversion( String value );
    void setOptimizeUtf8Conversion( Boolean value );

    @Type(base = JavaTypeName.class )
    @Reference (target = JavaType.class )
    @JavaTypeConstraint(kind = { JavaTypeKind.CLASS } )
    @XmlBinding(path = "connection-initialization-callback")
    @Label(standard = "connection initialization callback")
    @Service(impl = OracleParameterEnabler.class)
    @Since("10.3.6")
    @Documentation
    (
    	content = "The name of the connection initialization callback. This is automatically passed" +
    			" to registerConnectionInitializationCallback when the datasource is created."
    )
    ValueProperty  PROP_CONNECTION_INITIALIZATION_CALLBACK = 
    					new ValueProperty( TYPE, "ConnectionInitializationCallback" );
    /**
     * The ReferenceValue gives both the written class name and, when it resolves, the target
     * JavaType.
     */
    ReferenceValue<JavaTypeName, JavaType> getConnectionInitializationCallback();
    void setConnectionInitializationCallback( String value );
    void setConnectionInitializationCallback( JavaTypeName value );

    /**
     * Free text with no named values or range, so any string is accepted and written to
     * affinity-policy.
     */
    @XmlBinding(path = "affinity-policy")
    @Label(standard = "affinity policy")
    @Service(impl = OracleParameterEnabler.class)
    @Since("10.3.6")
    @Documentation
    (
    	content = "The preferred affinity policy for the data source."
    )
    ValueProperty PROP_AFFINITY_POLICY = new ValueProperty( TYPE, "AffinityPolicy" );
    Value<String> getAffinityPolicy();
    void setAffinityPolicy( String value );

    @Type(base = Boolean.class)
	@XmlBinding( path = "oracle-proxy-session" )            
    @Label(standard = "oracle proxy session enabled")
    @DefaultValue( text = "false" )
    @Service(impl = OracleParameterEnabler.class)
    @Since("10.3.6")
    @Documentation
    (
    	content = "Enables the Oracle JDBC Proxy Authentication option."
    )
    ValueProperty PROP_ORACLE_PROXY_SESSION_ENABLED = 
    						new ValueProperty( TYPE, "OracleProxySessionEnabled" );
    Value<Boolean> isOracleProxySessionEnabled();
    void setOracleProxySessionEnabled( String value );
    void setOracleProxySessionEnabled( Boolean value );

    @Type(base = Boolean.class)
	@XmlBinding( path = "use-database-credentials" )            
    @Label(standard = "use database credentials")
    @DefaultValue( text = "false" )
    @Service(impl = OracleParameterEnabler.class)
    @Since("10.3.6")
    @Documentation
    (
    	content = "When getting a connection, use database credentials instead of " +
    			"application server credentials."
    )
    ValueProperty PROP_USE_DATABASE_CREDENTIALS = new ValueProperty( TYPE, "UseDatabaseCredentials" );
    Value<Boolean> isUseDatabaseCredentials();
    void setUseDatabaseCredentials( String value );
    void setUseDatabaseCredentials( Boolean value );

	@NamedValues
	(
		arbitraryValueLabel = "replay initiation timeout (sec)",
		defaultArbitraryValue = "3600",
		namedValues =
		{
			@NamedValue
			(
				value = "0",
				label = "no timeout"
			)
		}
	)
    @Type(base = Integer.class)
	@XmlBinding( path = "replay-initiation-timeout" )            
    @Label(standard = "replay initiation timeout")
    @NumericRange(min="0")
    @DefaultValue( text = "3600" )
    @Service(impl = OracleParameterEnabler.class)
    @Since("12.1.2")
    @Documentation
    (
    	content = "The timeout value for replay specified in seconds. Zero implies no timeout."
    )
    ValueProperty PROP_REPLAY_INITIATION_TIMEOUT = new ValueProperty( TYPE, "ReplayInitiationTimeout" );
    Value<Integer> getReplayInitiationTimeout();
    void setReplayInitiationTimeout( String value );
    void setReplayInitiationTimeout( Integer value );

    /**
     * Read as false when the active-gridlink element is absent; like the replay timeout, it is
     * declared for 12.1.2 and later descriptors.
     */
    @Type(base = Boolean.class)
	@XmlBinding( path = "active-gridlink" )            
    @Label(standard = "active gridlink")
    @DefaultValue( text = "false" )
    @Service(impl = OracleParameterEnabler.class)
    @Since("12.1.2")
    @Documentation
    (
    	content = "A true value indicates a configured Active GridLink datasource. It is set to true when using " + 
    			"the console to create an Active GridLink datasource. " + 
    			" It is ignored if fan-enabled is true or ons-node-list is a non-null string."
    )
    ValueProperty PROP_ACTIVE_GRIDLINK = new ValueProperty( TYPE, "ActiveGridlink" );
    Value<Boolean> isActiveGridlink();
    void setActiveGridlink( String value );
    void setActiveGridlink( Boolean value );

    
 }
