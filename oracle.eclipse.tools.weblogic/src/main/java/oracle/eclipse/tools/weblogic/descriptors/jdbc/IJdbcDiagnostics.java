/*
 * Models the diagnostics and harvesting settings of a WebLogic JDBC connection pool as a Sapphire
 * element. Eight boolean profiling flags share one custom binding, ProfileTypeBinding, and differ
 * only in the parameter each passes to it: the powers of two from 1 to 128. Every other property
 * maps to a fixed path under jdbc-connection-pool-params. Numeric settings carry lower bounds, and
 * two of them have a named value that turns a feature off. Getters return Value wrappers, and
 * every property except DriverInterceptor has both a text setter and a typed setter, matched to
 * the property by name.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc;

import oracle.eclipse.tools.weblogic.descriptors.jdbc.internal.ProfileTypeBinding;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Since;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.NamedValues;
import org.eclipse.sapphire.modeling.annotations.NumericRange;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlValueBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

/**
 * Root interface for the diagnostics properties; each ValueProperty below is registered against
 * TYPE.
 */
public interface IJdbcDiagnostics extends Element
{
    /**
     * Has to be initialized before the properties, since each of their constructors takes it and
     * interface fields initialize top to bottom.
     */
    public ElementType TYPE = new ElementType( IJdbcDiagnostics.class );

    // *** ProfileConnectionUsage ***
     
    @Type( base = Boolean.class )
    @Label( standard = "profile connection usage" )
    @CustomXmlValueBinding( impl = ProfileTypeBinding.class, params = "1")
    @DefaultValue(text = "false")
    @Documentation
    (
        content = "Collect profile information about threads currently using connections from the pool of connections in the data source."
    )
    ValueProperty PROP_PROFILE_CONNECTION_USAGE =
        new ValueProperty( TYPE, "ProfileConnectionUsage" );
  
    // *** ProfileReservationWait ***
    
    @Type( base = Boolean.class )   
    @Label( standard = "profile connection resevation wait" )
    @CustomXmlValueBinding( impl = ProfileTypeBinding.class, params = "2")
    @DefaultValue(text = "false")
    @Documentation
    (
        content = "Collect profile information about threads currently waiting to reserve a connection from the data source."
    )
    ValueProperty PROP_PROFILE_RESERVATION_WAIT =
        new ValueProperty( TYPE, "ProfileReservationWait" );

    // *** ProfileConnectionLeak ***
    
    @Type( base = Boolean.class )    
    @Label( standard = "profile connection leak" )
    @CustomXmlValueBinding( impl = ProfileTypeBinding.class, params = "4")
    @DefaultValue(text = "false")
    @Documentation
    (
        content =
        	"Collect profile information about threads that have reserved a " + 
        	"connection from the data source and the connection leaked " +
        	"(was not properly returned to the pool of connections). Set the Inactive" + 
        	" Connection Timeout feature to a positive value to reclaim leaked " +
        	"connections."
    )
    ValueProperty PROP_PROFILE_CONNECTION_LEAK =
        new ValueProperty( TYPE, "ProfileConnectionLeak" );

    // *** ProfileReservationFailed ***
    
    @Type( base = Boolean.class )
    @Label( standard = "profile connection resevation failed" )
    @CustomXmlValueBinding( impl = ProfileTypeBinding.class, params = "8")
    @DefaultValue(text = "false")
    @Documentation
    (
        content = "Collect profile information about threads that attempt to reserve a connection from the data source but fail."
    )
    ValueProperty PROP_PROFILE_RESERVATION_FAILED =
        new ValueProperty( TYPE, "ProfileReservationFailed" );
    
    // *** ProfileStatementCacheEntry ***

    @Type( base = Boolean.class )
    @Label( standard = "profile statement cache entry" )
    @CustomXmlValueBinding( impl = ProfileTypeBinding.class, params = "16")
    @DefaultValue(text = "false")
    @Documentation
    (
        content =
        	"Collect profile information for prepared and callable statements " +
        	"added to the statement cache, and for the threads that originated the cached statements."
    )
    ValueProperty PROP_PROFILE_STATEMENT_CACHE_ENTRY =
        new ValueProperty( TYPE, "ProfileStatementCacheEntry" );

    // *** ProfileStatementUsage ***

    @Type( base = Boolean.class )
    @Label( standard = "profile statement usage" )
    @CustomXmlValueBinding( impl = ProfileTypeBinding.class, params = "32")
    @DefaultValue(text = "false")
    @Documentation
    (
        content = "Collect profile information about threads currently executing SQL statements from the statement cache."
    )
    ValueProperty PROP_PROFILE_STATEMENT_USAGE =
        new ValueProperty( TYPE, "ProfileStatementUsage" );

    // *** ProfileConnectionLastUsage ***
    
    @Type( base = Boolean.class )
    @Label( standard = "profile connection last usage" )
    @CustomXmlValueBinding( impl = ProfileTypeBinding.class, params = "64")
    @DefaultValue(text = "false")
    @Documentation
    (
        content = 
        	"Collect profile information about the previous thread that last used the " +
        	"connection.[pbr/]This information is useful when debugging problems with connections " +
        	"infected with pending transactions that cause subsequent XA operations on the connections to fail."
    )
    ValueProperty PROP_PROFILE_CONNECTION_LAST_USAGE =
        new ValueProperty( TYPE, "ProfileConnectionLastUsage" );

    // *** ProfileConnectionMultithreadedUsage ***
	
    @Type( base = Boolean.class )
    @Label( standard = "profile connection multithreaded usage" )
    @CustomXmlValueBinding( impl = ProfileTypeBinding.class, params = "128")
    @DefaultValue(text = "false")
    @Documentation
    (
        content = "Collect profile information about threads that erroneously use a connection previously obtained by a different thread."
    )
    ValueProperty PROP_PROFILE_CONNECTION_MULTITHREADED_USAGE =
        new ValueProperty( TYPE, "ProfileConnectionMultithreadedUsage" );
	

    // *** ProfileHarvestFrequency ***
	
    @NamedValues
    (
        arbitraryValueLabel = "Profile harvest frequency (secs)",
        defaultArbitraryValue = "300",
        namedValues =
        {
            @NamedValues.NamedValue( value = "0", label = "disable harvesting of data" )
        }    
    )
	@Type(base = Integer.class )
    @XmlBinding( path = "jdbc-connection-pool-params/profile-harvest-frequency-seconds" )	
    @Label( standard = "The number of seconds between when WLS harvests profile data" )
    @NumericRange( min = "0" )
    @DefaultValue(text = "300")
    @Documentation
    (
        content =
        	"The number of seconds between when WebLogic Server harvests profile data." +
        	"[pbr/]When set to 0, harvesting of data is disabled."
    )
    ValueProperty PROP_PROFILE_HARVEST_FREQUENCY =
        new ValueProperty( TYPE, "ProfileHarvestFrequency" );

    // *** DriverInterceptor ***
	
    @XmlBinding( path = "jdbc-connection-pool-params/driver-interceptor" )	
    @Label( standard = "driver interceptor" )
    @Documentation
    (
        content =
        	"Specifies the absolute name of the " + 
            "application class used to intercept method calls " +
            "to the JDBC driver. The application specified must " + 
        	"implement the weblogic.jdbc.extensions.DriverInterceptor interface.[pbr/]" + 
            "Weblogic Server will invoke the preInvokeCallback(), " + 
        	"postInvokeExceptionCallback(), and postInvokeCallback() methods of the " + 
            "registered application before and after invoking any method inside the JDBC driver. " +
        	"You can use this feature to profile JDBC driver usage and monitor:" +
        	"[ul][li]Methods being executed[/li]" +
        	"[li]Any exceptions thrown[/li]" +
        	"[li]Time spent inside the driver executing methods[/li][/ul]"
    )
    ValueProperty PROP_DRIVER_INTERCEPTOR =
        new ValueProperty( TYPE, "DriverInterceptor" );
	
    // *** ConnectionHarvestMaxCount ***
	
    @Type( base = Integer.class )    
    @XmlBinding( path = "jdbc-connection-pool-params/connection-harvest-max-count" )	
    @Label( standard = "the maximum number of connections that may be harvested" )
    @NumericRange( min = "1")
    @DefaultValue(text = "1")
    @Since("10.3.6")
    @Documentation
    (
        content = 
        	"The maximum number of connections that may be harvested when " +
        	"the connection harvesting occurs. The range of valid values is 1 to maxCapacity. " +
        	"Defaults to 1."
    )
    ValueProperty PROP_CONNECTION_HARVEST_MAX_COUNT =
        new ValueProperty( TYPE, "ConnectionHarvestMaxCount" );

    // *** ConnectionHarvestTriggerCount ***
		
    @NamedValues
    (
        arbitraryValueLabel = "connection harvest trigger count",
        defaultArbitraryValue = "1",
        namedValues =
        {
            @NamedValues.NamedValue( value = "-1", label = "disable harvesting of connection" )
        }    
    )
    @Type( base = Integer.class )
    @XmlBinding( path = "jdbc-connection-pool-params/connection-harvest-trigger-count" )	
    @Label( standard = "The number of connections below which connection harvesting will occur." )
    @NumericRange( min = "-1")
    @DefaultValue(text = "-1")
    @Since("10.3.6")
    @Documentation
    (
        content =
        	"The number of available connections below which the connection pool's " +
        	"connection harvesting will occur. The range of valid values is 0 to maxCapacity. " +
        	"Defaults to -1. Setting the value to -1 disables connection " + 
        	"harvesting."
    )
    ValueProperty PROP_CONNECTION_HARVEST_TRIGGER_COUNT =
        new ValueProperty( TYPE, "ConnectionHarvestTriggerCount" );
	
    /**
     * Count of test failures before the pool's connections are flushed. Only a lower bound of 1 is
     * declared and there is no default, so an absent element leaves the value empty. It is tagged
     * Since 12.1.2, like the two properties after it.
     */
    @Type( base = Integer.class )
    @XmlBinding( path = "jdbc-connection-pool-params/count-of-test-failures-till-flush" )	
    @Label( standard = "test failures count till flush" )
    @NumericRange( min = "1")
    @Since("12.1.2")
    @Documentation
    (
        content = 
        	"Specifies the number of test failures allowed before WebLogic Platform " +
        	"closes all connections in the connection pool to minimize the delay caused " +
        	"by further database testing. This parameter minimizes the amount of time " +
        	"allowed for failover when a Multi Data Source member fails."
    )
    ValueProperty PROP_COUNT_OF_TEST_FAILURES_TILL_FLUSH =
        new ValueProperty( TYPE, "CountOfTestFailuresTillFlush" );

    /**
     * Same shape as the property above: Integer, minimum 1, no default, bound to
     * count-of-refresh-failures-till-disable.
     */
    @Type( base = Integer.class )
    @XmlBinding( path = "jdbc-connection-pool-params/count-of-refresh-failures-till-disable" )	
    @Label( standard = "refresh failures count till disable" )
    @NumericRange( min = "1")
    @Since("12.1.2")
    @Documentation
    (
        content =
        	"Specifies the number of test failures allowed before WebLogic Server " +
        	"disables the connection pool to minimize the delay in handling the " + 
        	"connection request caused by a database failure." 
    )
    ValueProperty PROP_COUNT_OF_REFRESH_FAILURES_TILL_DISABLE =
        new ValueProperty( TYPE, "CountOfRefreshFailuresTillDisable" );
	
    /**
     * Defaults to true, so a descriptor without a wrap-jdbc element reads as wrapping enabled;
     * only an explicit false turns it off.
     */
    @Type( base = Boolean.class )
    @XmlBinding( path = "jdbc-connection-pool-params/wrap-jdbc" )	
    @Label( standard = "wrap jdbc" )
    @DefaultValue( text = "true" )
    @Since("12.1.2")
    @Documentation
    (
        content =
        	"By default, SQL objects CallableStatement, PreparedStatement, ResultSet, " +
        	"Statement, and DatabaseMetaData are wrapped with a WebLogic wrapper. " + 
        	"This allows for features like debugging and connection usage to be done by the server. " +
        	"[pbr/]The wrapping can be turned off by setting this value to false." +
        	"This improves performance, in some cases significantly, and allows " + 
        	"for the application to use the native driver objects directly. " +
        	"Setting this to false also turns off data type wrapping."
    )
    ValueProperty PROP_WRAP_JDBC =
        new ValueProperty( TYPE, "WrapJdbc" );
    
    // *** Getters and Setters ***
    
    Value<Boolean> getProfileConnectionUsage();    
    /**
     * Text setter for the first profiling flag. Its value goes through ProfileTypeBinding with
     * parameter 1 rather than to a path of its own, and an unset flag reads as false.
     */
    void setProfileConnectionUsage( String value );
    /**
     * Typed overload of the same flag.
     */
    void setProfileConnectionUsage( Boolean value );    
    
    /**
     * Flag handled with parameter 2. The eight flags use 1, 2, 4, 8, 16, 32, 64 and 128, which are
     * distinct powers of two; for example usage (1) plus leak (4) plus statement usage (32) give
     * 37 with no overlap.
     */
    Value<Boolean> getProfileReservationWait();    
    void setProfileReservationWait( String value );
    void setProfileReservationWait( Boolean value );
    
    /**
     * Flag handled with parameter 4; like the others it defaults to false.
     */
    Value<Boolean> getProfileConnectionLeak();    
    void setProfileConnectionLeak( String value );
    void setProfileConnectionLeak( Boolean value );    
    
    /**
     * Flag handled with parameter 8.
     */
    Value<Boolean> getProfileReservationFailed();    
    void setProfileReservationFailed( String value );
    void setProfileReservationFailed( Boolean value );

    /**
     * Flag handled with parameter 16.
     */
    Value<Boolean> getProfileStatementCacheEntry();    
    void setProfileStatementCacheEntry( String value );
    void setProfileStatementCacheEntry( Boolean value );  
    
    /**
     * Flag handled with parameter 32.
     */
    Value<Boolean> getProfileStatementUsage();       
    void setProfileStatementUsage( String value );
    void setProfileStatementUsage( Boolean value );
    
    /**
     * Flag handled with parameter 64.
     */
    Value<Boolean> getProfileConnectionLastUsage();    
    void setProfileConnectionLastUsage( String value );
    void setProfileConnectionLastUsage( Boolean value );
    
    /**
     * Last flag, parameter 128, the highest of the eight; all eight parameters together sum to
     * 255.
     */
    Value<Boolean> getProfileConnectionMultithreadedUsage();    
    void setProfileConnectionMultithreadedUsage( String value );
    void setProfileConnectionMultithreadedUsage( Boolean value ); 
    
    /**
     * Seconds between profile harvests, read from profile-harvest-frequency-seconds. The default
     * is 300 and the minimum is 0, which is the named value that disables harvesting, so a
     * negative entry fails the range check.
     */
    Value<Integer> getProfileHarvestFrequency();
    void setProfileHarvestFrequency( String value );
    void setProfileHarvestFrequency( Integer value );
    
    Value<String> getDriverInterceptor();
    void setDriverInterceptor( String value );
    
    /**
     * Upper limit on connections harvested at once. Default and minimum are both 1, and the
     * maxCapacity upper bound named in the documentation is not enforced by this model.
     */
    Value<Integer> getConnectionHarvestMaxCount();
    void setConnectionHarvestMaxCount( String value );
    void setConnectionHarvestMaxCount( Integer value );
    
    /**
     * Available-connection threshold that triggers harvesting. The default is -1, which is also
     * the minimum and the named value for disabled, so harvesting is off by default. Per the
     * documentation, a value of 5 means harvesting occurs once fewer than 5 connections are
     * available. Switching to an arbitrary value starts from the suggested 1.
     */
    Value<Integer> getConnectionHarvestTriggerCount();
    void setConnectionHarvestTriggerCount( String value );
    void setConnectionHarvestTriggerCount( Integer value );
    
    /**
     * Values below 1, such as 0, fail the declared range check.
     */
    Value<Integer> getCountOfTestFailuresTillFlush();
    void setCountOfTestFailuresTillFlush( String value );
    void setCountOfTestFailuresTillFlush( Integer value );

    /**
     * Also validated against a minimum of 1, and empty when count-of-refresh-failures-till-disable
     * is absent.
     */
    Value<Integer> getCountOfRefreshFailuresTillDisable();
    void setCountOfRefreshFailuresTillDisable( String value );
    void setCountOfRefreshFailuresTillDisable( Integer value );
    
    /**
     * Is-form getter matched to the WrapJdbc property; it returns true content when the element is
     * missing, because of the declared default.
     */
    Value<Boolean> isWrapJdbc();
    void setWrapJdbc( String value );
    void setWrapJdbc( Boolean value );
}
