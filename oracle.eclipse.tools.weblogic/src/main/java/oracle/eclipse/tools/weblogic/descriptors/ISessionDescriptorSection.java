/*
 * Declares the Sapphire model for the session section of a WebLogic deployment descriptor. Each
 * ValueProperty constant binds one child XML element through @XmlBinding and carries its type,
 * default, numeric bounds, label and help text. Each property is paired with a typed getter and
 * with setters that take either text or a typed value. PersistentStoreType acts as shared state:
 * the enablement expressions on the cache, JDBC, asynchronous-JDBC, file and cookie properties
 * read its current value, so changing the store type turns those fields on or off. Some properties
 * are limited to certain descriptor versions through @Since or @VersionCompatibility.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import oracle.eclipse.tools.weblogic.descriptors.internal.PersistentStoreTypeValidator;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Since;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.VersionCompatibility;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Enablement;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.NamedValues;
import org.eclipse.sapphire.modeling.annotations.NumericRange;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

/**
 * Sapphire element interface whose properties each map to one child element of the session
 * section. Callers read and write the section only through the Value getters and setters declared
 * here.
 */
public interface ISessionDescriptorSection extends Element {
 /**
  * ElementType handle for this interface. Every ValueProperty below is constructed against it, and
  * interface fields initialize in textual order, so it must stay declared above them.
  */
 public ElementType TYPE = new ElementType(ISessionDescriptorSection.class);
	
    /**
     * Cache size is stored as Integer text in cache-size. The enablement expression makes it
     * editable only while the store type is file, jdbc or async_jdbc, so under the default memory
     * type it is disabled. An absent element reads as 1028, and the range flags 0 and negatives,
     * so 1 is the smallest valid value.
     */
    @Type( base = Integer.class )
    @XmlBinding(path = "cache-size")
    @Enablement (expr = "${ PersistentStoreType == 'file' || PersistentStoreType == 'jdbc' || PersistentStoreType == 'async_jdbc' }")
    @Label(standard = "cache size")
    @DefaultValue (text = "1028")
    @NumericRange (min = "1")
    @Documentation (content = "Sets the cache size for JDBC and file-persistent sessions.")
	ValueProperty PROP_CACHE_SIZE = new ValueProperty( TYPE, "CacheSize" );
            
    /**
     * Returns the bound value; when the cache-size element is missing, its content falls back to
     * the 1028 default.
     */
    Value<Integer> getCacheSize();
    /**
     * The two setter overloads write the same property. This one takes raw text as it would appear
     * in the XML, and the Integer form below takes a typed number. The same pattern repeats for
     * every non-String property in this interface.
     */
    void setCacheSize( String value );
    void setCacheSize( Integer value );
           
    /**
     * Plain string property with no default, range or enablement condition, so it stays editable
     * under every store type.
     */
    @XmlBinding(path = "cookie-comment")
    @Label(standard = "cookie comment")
    @Documentation (content = "Specifies the comment that identifies the session tracking cookie in the cookie file.")
	ValueProperty PROP_COOKIE_COMMENT = new ValueProperty( TYPE, "CookieComment" );
            
    Value<String> getCookieComment();
    void setCookieComment( String value );
           
    @XmlBinding(path = "cookie-domain")
    @Label(standard = "cookie trigger domain")
    @Documentation (content = "Specifies the domain for which the cookie is valid. For example, setting \"cookie-domain\" to .mydomain.com returns " +
    				"cookies to any server in the *.mydomain.com domain.[pbr/]The domain name must have at least two components. Setting a name to " +
    				"*.com or *.net is not valid.[pbr/]If not set, this attribute defaults to the server that issued the cookie.[pbr/]" +
    				"For more information, see Cookie.setDomain() method in the Servlet specification from Sun Microsystems.")
	ValueProperty PROP_COOKIE_DOMAIN = new ValueProperty( TYPE, "CookieDomain" );
            
    Value<String> getCookieDomain();
    void setCookieDomain( String value );
           
    /**
     * Combines a named choice with a free number. The value -1 is offered with the label "cookies
     * never expire", and choosing the arbitrary option starts at 3600. The range minimum of -1
     * keeps that sentinel valid, so -1, 0 and 3600 pass while -2 is flagged. An absent element
     * reads as -1, which matches the named choice.
     */
    @NamedValues 
    (
    	arbitraryValueLabel = "cookie lifespan",
    	defaultArbitraryValue = "3600",
        namedValues = 
        {
        	@NamedValues.NamedValue( value = "-1", label = "cookies never expire" )
        }
    )
    @Type( base = Integer.class )
    @Label(standard = "lifespan of cookies (in seconds)")
    @DefaultValue (text = "-1")
    @NumericRange (min = "-1")
    @XmlBinding(path = "cookie-max-age-secs")
    @Documentation (content = "Sets the life span of the session cookie, in seconds, after which it expires on the client.[pbr/]The default value is -1 (unlimited).[pbr/]" +
    					"For more information about cookies, see Using Sessions" + " and Session Persistence.")
	ValueProperty PROP_COOKIE_MAX_AGE_SECS = new ValueProperty( TYPE, "CookieMaxAgeSecs" );
            
    /**
     * Returns the lifespan in seconds; -1 is the unlimited sentinel rather than a duration, so
     * callers that do arithmetic on it must check for -1 first.
     */
    Value<Integer> getCookieMaxAgeSecs();
    void setCookieMaxAgeSecs( String value );
    void setCookieMaxAgeSecs( Integer value );
           
    /**
     * An absent cookie-name reads as JSESSIONID; any other text is accepted without a check.
     */
    @XmlBinding(path = "cookie-name")
    @Label(standard = "cookie name")
    @DefaultValue (text = "JSESSIONID")
    @Documentation (content = "Defines the session tracking cookie name. [pbr/]The default value is \"JSESSIONID\". You may set this to a more specific name for your application.")
	ValueProperty PROP_COOKIE_NAME = new ValueProperty( TYPE, "CookieName" );
            
    Value<String> getCookieName();
    void setCookieName( String value );
           
    /**
     * An absent cookie-path reads as "/", the value the help text describes as covering all URLs.
     */
    @XmlBinding(path = "cookie-path")
    @Label(standard = "cookie trigger path")
    @DefaultValue (text = "/")
    @Documentation (content = "Defines the session tracking cookie path.[pbr/]If not set, this attribute defaults to \" / \" (slash), where the browser sends cookies to all " +
    					"URLs served by Oracle WebLogic Server. You may set the path to a narrower mapping in order to limit the request URLs to which the browser sends cookies.")
	ValueProperty PROP_COOKIE_PATH = new ValueProperty( TYPE, "CookiePath" );
            
    Value<String> getCookiePath();    
    void setCookiePath( String value );
           
    /**
     * Boolean stored as "true" or "false" text in cookie-secure, defaulting to false. The help
     * text ties it to url-rewriting-enabled, but no enablement expression links the two, so the
     * model lets them be set independently.
     */
    @Type( base = Boolean.class )
    @XmlBinding(path = "cookie-secure")
    @Label(standard = "send cookies over HTTPS only")
    @DefaultValue (text = "false")
    @Documentation (content = "Tells the browser to only send the cookie back over an HTTPS connection. This ensures that the cookie ID is secure and " +
    						"should only be used on Web sites that use HTTPS. Session Cookies over HTTP no longer work if this feature is enabled.[pbr/]" +
    						"You should disable the \"url-rewriting-enabled\" element if you intend to use this feature.")
	ValueProperty PROP_COOKIE_SECURE = new ValueProperty( TYPE, "CookieSecure" );
            
    Value<Boolean> isCookieSecure();   
    void setCookieSecure( String value );
    void setCookieSecure( Boolean value );
           
    /**
     * Defaults to true, so omitting cookies-enabled leaves session cookies on.
     */
    @Type( base = Boolean.class )
    @XmlBinding(path = "cookies-enabled")
    @Label(standard = "enable cookies")
    @DefaultValue (text = "true")
    @Documentation (content = "Use of session cookies is enabled by default and is recommended, but you can disable session cookies by setting " +
    					"this property to \"false\". You might turn this option off for testing.")
	ValueProperty PROP_COOKIES_ENABLED = new ValueProperty( TYPE, "CookiesEnabled" );
            
    Value<Boolean> isCookiesEnabled();    
    void setCookiesEnabled( String value );
    void setCookiesEnabled( Boolean value );
    
    /**
     * Offered only for the descriptor versions in the constraint: from 9.2.4 up to but not
     * including 10.0, from 10.0.2 up to but not including 10.3, and from 10.3.1 onward with no
     * upper bound. In those versions an absent element reads as true.
     */
    @Type (base = Boolean.class)
    @Label(standard = "mark session cookie as HttpOnly")
    @VersionCompatibility("[9.2.4-10.0),[10.0.2-10.3),[10.3.1")
    @DefaultValue (text = "true")
    @XmlBinding(path = "cookie-http-only")
    @Documentation (content = "Marks the session cookie as \"HttpOnly\".")
	ValueProperty PROP_COOKIE_HTTP_ONLY = new ValueProperty( TYPE, "CookieHttpOnly" );
            
    Value<Boolean> isCookieHttpOnly();   
    void setCookieHttpOnly( String value );
    void setCookieHttpOnly( Boolean value );
           
    /**
     * Defaults to false, so session debugging is on only when the element is set explicitly.
     */
    @Type( base = Boolean.class )
    @XmlBinding(path = "debug-enabled")
    @Label(standard = "enable debug")
    @DefaultValue (text = "false")
    @Documentation (content = "Enables the debugging feature for HTTP sessions.")
	ValueProperty PROP_DEBUG_ENABLED = new ValueProperty( TYPE, "DebugEnabled" );
            
    Value<Boolean> isDebugEnabled();  
    void setDebugEnabled( String value );
    void setDebugEnabled( Boolean value );
           
    /**
     * Defaults to false, so the session ID stays in path parameters unless this element is set to
     * true.
     */
    @Type( base = Boolean.class )
    @XmlBinding(path = "encode-session-id-in-query-params")
    @Label(standard = "encode session ID using query params")
    @DefaultValue (text = "false")
    @Documentation (content = "The latest servlet specification requires containers to encode the session ID in path parameters. Certain Web servers do not work well with path parameters. In such cases, the \"encode-session-id-in-query-params\" element should be set to \"true\".")
	ValueProperty PROP_ENCODE_SESSION_ID_IN_QUERY_PARAMS = new ValueProperty( TYPE, "EncodeSessionIdInQueryParams" );
            
    Value<Boolean> isEncodeSessionIdInQueryParams();  
    void setEncodeSessionIdInQueryParams( String value );
    void setEncodeSessionIdInQueryParams( Boolean value );
           
    /**
     * Defaults to true. Per the help text, setting it to false is what makes the server add the
     * no-cache set-cookie header.
     */
    @Type( base = Boolean.class )
    @XmlBinding(path = "http-proxy-caching-of-cookies")
    @Label(standard = "enable HTTP proxy caching of cookies")
    @DefaultValue (text = "true")
    @Documentation (content = "When set to false, Oracle WebLogic Server adds the following header with the following response:[pbr/]" +
    					"\u201cCache-control: no-cache=set-cookie\u201d[pbr/]This indicates that the proxy caches do not cache the cookies.")
	ValueProperty PROP_HTTP_PROXY_CACHING_OF_COOKIES = new ValueProperty( TYPE, "HttpProxyCachingOfCookies" );
            
    Value<Boolean> isHttpProxyCachingOfCookies();    
    void setHttpProxyCachingOfCookies( String value );
    void setHttpProxyCachingOfCookies( Boolean value );
    
    /**
     * Session ID length in bytes, defaulting to 52 with a floor of 8, so 7 is flagged while 8 and
     * 52 pass. No upper bound is declared, so the largest Integer is the effective ceiling,
     * matching the help text.
     */
    @Type ( base = Integer.class )
    @XmlBinding(path = "id-length")
    @Label(standard = "session ID length (bytes)")
    @DefaultValue (text = "52")
    @NumericRange (min = "8")
    @Documentation (content = "Sets the size of the session ID.[pbr/]The minimum value is 8 bytes, and the maximum value is Integer.MAX_VALUE.[pbr/]" +
    					"If you are writing a WAP application, you must use URL rewriting because the WAP protocol does not support cookies. Also, some " +
    					"WAP devices have a 128-character limit on URL length (including attributes), which limits the amount of data that can be transmitted using " +
    					"URL rewriting. To allow more space for attributes, use this attribute to limit the size of the session ID that is randomly " +
    					"generated by Oracle WebLogic Server.[pbr/]You can also limit the length to a fixed 52 characters, as well as disallow special characters, by " +
    					"setting the \"WAPEnabled\" attribute. For more information, see URL Rewriting and Wireless Access Protocol in Developing " +
    					"Web Applications for WebLogic Server.")
	ValueProperty PROP_ID_LENGTH = new ValueProperty( TYPE, "IdLength" );
            
    Value<Integer> getIdLength();
    void setIdLength( String value );
    void setIdLength( Integer value );
    
    @Type ( base = Integer.class )
    @Label (standard = "authentication cookie ID length (bytes)")
    @DefaultValue (text = "20")
    @NumericRange (min = "8")
    @Since ("12.2.1.1")
    @XmlBinding(path = "auth-cookie-id-length")
    @Documentation (content = "Specifies the session id length for WLS_AUTHCOOKIE.")
	ValueProperty PROP_AUTH_COOKIE_ID_LENGTH = new ValueProperty( TYPE, "AuthCookieIdLength" );
    
    Value<Integer> getAuthCookieIdLength();
    void setAuthCookieIdLength( String value );
    void setAuthCookieIdLength( Integer value );
           
    /**
     * Seconds between cleanup passes, defaulting to 60 with a minimum of 1, so a zero interval is
     * flagged.
     */
    @Type( base = Integer.class )
    @XmlBinding(path = "invalidation-interval-secs")
    @Label(standard = "cleanup interval (secs)")
    @DefaultValue (text = "60")
    @NumericRange (min = "1")
    @Documentation (content = "Sets the time, in seconds, that Oracle WebLogic Server waits between doing house-cleaning checks for timed-out " +
    						"and invalid sessions, and deleting the old sessions and freeing up memory. Use this element to tune Oracle WebLogic Server " +
    						"for best performance on high-traffic sites.[pbr/]The default value is 60 seconds.")
	ValueProperty PROP_INVALIDATION_INTERVAL_SECS = new ValueProperty( TYPE, "InvalidationIntervalSecs" );
            
    Value<Integer> getInvalidationIntervalSecs();
    void setInvalidationIntervalSecs( String value );
    void setInvalidationIntervalSecs( Integer value );
    
    /**
     * Offered from 12.1.2. Unlike the other sizes, its floor is 0, so 0 is valid; an absent
     * element reads as 4096 bytes.
     */
    @Type ( base = Integer.class )
    @XmlBinding(path = "max-save-post-size")
    @Label(standard = "max save post size (bytes)")
    @DefaultValue (text = "4096")
    @NumericRange (min = "0")
    @Since ("12.1.2")
    @Documentation (content = "The maximum size in bytes of the POST which will be saved/buffered by the container during FORM authentication" )
	ValueProperty PROP_MAX_SAVE_POST_SIZE = new ValueProperty( TYPE, "MaxSavePostSize" );
            
    Value<Integer> getMaxSavePostSize();    
    void setMaxSavePostSize( String value );
    void setMaxSavePostSize( Integer value );
    
    /**
     * Also offered from 12.1.2 with a floor of 0; an absent element reads as 40 seconds. This
     * timeout and the 20-second interval below describe the same saved-POST session, but the model
     * does not compare them, so an interval longer than the timeout is accepted.
     */
    @Type ( base = Integer.class )
    @XmlBinding(path = "save-post-timeout-secs")
    @Label(standard = "save post timeout (secs)")
    @DefaultValue (text = "40")
    @NumericRange (min = "0")
    @Since ("12.1.2")
    @Documentation (content = "For FORM authentication the POST is saved in session while the user is re-directed to the login form. This element defines the timeout in seconds for the session which save/buff Post data" )
	ValueProperty PROP_SAVE_POST_TIMEOUT_SECS = new ValueProperty( TYPE, "SavePostTimeoutSecs" );
            
    Value<Integer> getSavePostTimeoutSecs(); 
    void setSavePostTimeoutSecs( String value );
    void setSavePostTimeoutSecs( Integer value );
    
    /**
     * Third of the 12.1.2 save-post settings; its floor of 0 allows 0, and an absent element reads
     * as 20 seconds.
     */
    @Type ( base = Integer.class )
    @XmlBinding(path = "save-post-timeout-interval-secs")
    @Label(standard = "save post interval (sec)")
    @DefaultValue (text = "20")
    @NumericRange (min = "0")
    @Since ("12.1.2")
    @Documentation (content = "Specify the invalidation trigger interval in seconds for save post session." )
	ValueProperty PROP_SAVE_POST_TIMEOUT_INTERVAL_SECS = new ValueProperty( TYPE, "SavePostTimeoutIntervalSecs" );
    
    Value<Integer> getSavePostTimeoutIntervalSecs();    
    void setSavePostTimeoutIntervalSecs( String value );
    void setSavePostTimeoutIntervalSecs( Integer value );
    
    /**
     * String column name, enabled only for the jdbc or async_jdbc store types. Under file, memory
     * or cookie it is disabled even if the XML already holds a value.
     */
    @XmlBinding(path = "jdbc-column-name-max-inactive-interval")
    @Enablement (expr = "${ PersistentStoreType == 'jdbc' || PersistentStoreType == 'async_jdbc' }")
    @Label(standard = "alt column name")
    @Documentation (content = "Serves as an alternative name for the \"wl_max_inactive_interval\" column name. " +
    					"This \"jdbc-column-name-max-inactive-interval\" element applies only to JDBC-based persistence. " +
    					"It is required for certain databases that do not support long column names.")
	ValueProperty PROP_JDBC_COLUMN_NAME_MAX_INACTIVE_INTERVAL = new ValueProperty( TYPE, "JdbcColumnNameMaxInactiveInterval" );
            
    Value<String> getJdbcColumnNameMaxInactiveInterval();   
    void setJdbcColumnNameMaxInactiveInterval( String value );
    
    @Type ( base = Integer.class )
    @XmlBinding(path = "jdbc-connection-timeout-secs")
    @DefaultValue (text = "120")
    @NumericRange (min = "1")
    @VersionCompatibility ("12.1.2)")
    @Documentation (content = "Note: This item is deprecated in this release.[pbr/]" +
    					"Sets the time, in seconds, that Oracle WebLogic Server waits before timing out a JDBC connection, where x is the number of seconds between." )
	ValueProperty PROP_JDBC_CONNECTION_TIMEOUT_SECS = new ValueProperty( TYPE, "JdbcConnectionTimeoutSecs" );
    
    Value<Integer> getJdbcConnectionTimeoutSecs();    
    void setJdbcConnectionTimeoutSecs( String value );
    void setJdbcConnectionTimeoutSecs( Integer value );
    
    /**
     * Free text with no default and no check; the value is used as a session attribute key, so it
     * is kept exactly as typed.
     */
    @XmlBinding(path = "monitoring-attribute-name")
    @Label(standard = "monitoring attribute")
    @Documentation (content = "You use it for tagging session run-time information for different sessions. For example, you can set it to \"username\", " +
    					"if you have a \"username\" attribute which is guaranteed to be unique.[pbr/]Use this element for the following:[pbr/]" +
    					"1. In the WebAppComponentRuntimeBean.getSessionIds() method. If this attribute is set, the method returns an array of session " +
    					"attributes values with this name. If this attribute is not set, then the method returns an array of randomly generated Strings, " +
    					"which is not the same as session IDs for security reasons.[pbr/]" +
    					"2. In the deprecated ServletSessionRuntimeMBean. The getMainAttribute() method of the ServletSessionRuntimeMBean returns " +
    					"the session attribute value using this String as a key.")
	ValueProperty PROP_MONITORING_ATTRIBUTE_NAME = new ValueProperty( TYPE, "MonitoringAttributeName" );
            
    Value<String> getMonitoringAttributeName();    
    void setMonitoringAttributeName( String value );
           
    /**
     * Same named-value pattern as the cookie lifespan. The value -1 means unlimited and is the
     * default, and the arbitrary option starts at 1000. The range minimum of -1 keeps the sentinel
     * valid, which also lets 0 pass as an ordinary number.
     */
    @NamedValues 
    (
    	arbitraryValueLabel = "max number of sessions",
    	defaultArbitraryValue = "1000",
        namedValues = 
        {
        	@NamedValues.NamedValue( value = "-1", label = "unlimited" )
        }
    )
    @Type( base = Integer.class )
    @Label(standard = "maximum number of in-memory sessions")
    @DefaultValue (text = "-1")
    @NumericRange (min = "-1")
    @XmlBinding(path = "max-in-memory-sessions")
    @Documentation (content = "Sets the maximum limit for memory/replicated sessions.[pbr/]" +
    					"Without the ability to configure bound in-memory servlet session use, as new sessions are continually created, the server " +
    					"eventually throws out of memory. To protect against this, Oracle WebLogic Server provides a configurable bound on the " +
    					"number of sessions created. When this number is exceeded, the \"weblogic.servlet.SessionCreationException\" occurs for each " +
    					"attempt to create a new session. This feature applies to both replicated and non-replicated in-memory sessions.[pbr/]" +
    					"To configure bound in-memory servlet session use, you set the limitation in the \"max-in-memory-sessions\" element.")
	ValueProperty PROP_MAX_IN_MEMORY_SESSIONS = new ValueProperty( TYPE, "MaxInMemorySessions" );
            
    Value<Integer> getMaxInMemorySessions();
    void setMaxInMemorySessions( String value );
    void setMaxInMemorySessions( Integer value );
           
    @Type( base = Integer.class )
    @XmlBinding(path = "persistent-async-queue-timeout")
    @Enablement( expr = "${ PersistentStoreType == 'async_jdbc' }" )
    @Label(standard = "queue timeout")
    @DefaultValue (text = "30")
    @NumericRange (min = "1")
	ValueProperty PROP_PERSISTENT_ASYNC_QUEUE_TIMEOUT = new ValueProperty( TYPE, "PersistentAsyncQueueTimeout" );
            
    Value<Integer> getPersistentAsyncQueueTimeout();
    void setPersistentAsyncQueueTimeout( String value );
    void setPersistentAsyncQueueTimeout( Integer value );
           
    /**
     * JNDI name of the data source, enabled for both JDBC store types, with no default and no
     * format check.
     */
    @XmlBinding(path = "persistent-data-source-jndi-name")
    @Enablement (expr = "${ PersistentStoreType == 'jdbc' || PersistentStoreType == 'async_jdbc' }")
    @Label(standard = "DS JNDI name")
	ValueProperty PROP_PERSISTENT_DATA_SOURCE_JNDI_NAME = new ValueProperty( TYPE, "PersistentDataSourceJndiName" );
            
    Value<String> getPersistentDataSourceJndiName();
    void setPersistentDataSourceJndiName( String value );
           
    /**
     * The flush interval and the threshold below apply only to async_jdbc, with defaults of 180
     * and 100 and a floor of 1. Nothing ties them together, so changing one leaves the other at
     * its own value.
     */
    @Type( base = Integer.class )
    @XmlBinding(path = "persistent-session-flush-interval")
    @Enablement (expr = "${ PersistentStoreType == 'async_jdbc' }")
    @Label(standard = "flush interval")
    @DefaultValue (text = "180")
    @NumericRange (min = "1")
	ValueProperty PROP_PERSISTENT_SESSION_FLUSH_INTERVAL = new ValueProperty( TYPE, "PersistentSessionFlushInterval" );
            
    Value<Integer> getPersistentSessionFlushInterval();    
    void setPersistentSessionFlushInterval( String value );
    void setPersistentSessionFlushInterval( Integer value );
           
    /**
     * Threshold counterpart of the flush interval; an absent element reads as 100, and 0 is
     * flagged by the range.
     */
    @Type( base = Integer.class )
    @XmlBinding(path = "persistent-session-flush-threshold")
    @Enablement (expr = "${ PersistentStoreType == 'async_jdbc' }")
    @Label(standard = "flush threshold")
    @DefaultValue (text = "100")
    @NumericRange (min = "1")
	ValueProperty PROP_PERSISTENT_SESSION_FLUSH_THRESHOLD = new ValueProperty( TYPE, "PersistentSessionFlushThreshold" );
            
    Value<Integer> getPersistentSessionFlushThreshold();   
    void setPersistentSessionFlushThreshold( String value );
    void setPersistentSessionFlushThreshold( Integer value );
           
    /**
     * Enabled only for the cookie store type; an absent element reads as WLCOOKIE.
     */
    @XmlBinding(path = "persistent-store-cookie-name")
    @Enablement (expr = "${ PersistentStoreType == 'cookie' }")
    @Label(standard = "PS cookie name")
    @DefaultValue (text = "WLCOOKIE")
    @Documentation (content = "Sets the name of the cookie used for cookie-based persistence. The WLCOOKIE cookie carries the session state, which should not be shared between Web applications.[pbr/]" +
    					"For more information, see Using Cookie-Based Session Persistence.")
	ValueProperty PROP_PERSISTENT_STORE_COOKIE_NAME = new ValueProperty( TYPE, "PersistentStoreCookieName" );
            
    Value<String> getPersistentStoreCookieName();   
    void setPersistentStoreCookieName( String value );
           
    /**
     * Enabled only for the file store type. An absent element reads as session_db, which is kept
     * as text with no path check.
     */
    @XmlBinding(path = "persistent-store-dir")
    @Enablement (expr = "${ PersistentStoreType == 'file' }")
    @Label(standard = "PS directory")
    @DefaultValue (text = "session_db")
    @Documentation (content = "Specifies the storage directory used for file-based persistence.[pbr/]" +
    					"Ensure that you have enough disk space to store the number of valid sessions multiplied by the size of each session. " +
    					"You can find the size of a session by looking at the files created in the \"persistent-store-dir\". Note that the size " +
    					"of each session can vary as the size of serialized session data changes.[pbr/]Each server instance has a default persistent " +
    					"file store that requires no configuration. Therefore, if no directory is specified, a default store is automatically created " +
    					"in the [server-name]\\data\\store\\default directory. However, the default store is not shareable among clustered servers.[pbr/]" +
    					"You can make file-persistent sessions clusterable by creating a custom persistent store in a directory that is shared among " +
    					"different servers. However, this requires you to create this directory manually.")
    ValueProperty PROP_PERSISTENT_STORE_DIR = new ValueProperty( TYPE, "PersistentStoreDir" );
            
    Value<String> getPersistentStoreDir();    
    void setPersistentStoreDir( String value );
           
    /**
     * Pool name for JDBC persistence, enabled for jdbc or async_jdbc, with no default.
     */
    @XmlBinding(path = "persistent-store-pool")
    @Enablement (expr = "${ PersistentStoreType == 'jdbc' || PersistentStoreType == 'async_jdbc' }")
    @Label(standard = "JDBC pool" )
    @Documentation (content = "Specifies the name of a JDBC connection pool to be used for persistence storage.")
	ValueProperty PROP_PERSISTENT_STORE_POOL = new ValueProperty( TYPE, "PersistentStorePool" );
            
    Value<String> getPersistentStorePool();    
    void setPersistentStorePool( String value );
           
    /**
     * Enabled for both JDBC types, although the help text mentions only jdbc; an absent element
     * reads as wl_servlet_sessions.
     */
    @XmlBinding(path = "persistent-store-table")
    @Enablement (expr = "${ PersistentStoreType == 'jdbc' || PersistentStoreType == 'async_jdbc' }")
    @Label(standard = "table name")
    @DefaultValue (text = "wl_servlet_sessions")
    @Documentation (content = "Specifies the database table name used to store JDBC-based persistent sessions. This applies only when \"persistent-store-type\" " +
    					"is set to \"jdbc\".[pbr/]The \"persistent-store-table\" element is used when you choose a database table name other than the default.")
	ValueProperty PROP_PERSISTENT_STORE_TABLE = new ValueProperty( TYPE, "PersistentStoreTable" );
            
    Value<String> getPersistentStoreTable();    
    void setPersistentStoreTable( String value );
           
    /**
     * The controlling property: every enablement expression in this interface compares against its
     * XML text, using 'file', 'jdbc', 'async_jdbc' or 'cookie'. The default memory value satisfies
     * none of those expressions, so all store-specific properties start disabled.
     * PersistentStoreTypeValidator is attached to this property as a service.
     */
    @Type( base = PersistentStoreType.class )
    @XmlBinding(path = "persistent-store-type")
    @Label( standard = "store type" )
    @DefaultValue (text = "memory")
    @Service( impl = PersistentStoreTypeValidator.class )
    @Documentation (content = "Sets the persistent store method to one of the following options:" +
    					"[ul][li]Memory : Use memory to store session data. This effectively disables persistent session storage.[/li]" +
    					"[li]File : Use the file system on the server to store session data.[/li]" +
    					"[li]Replicated : Use memory to store session data, but replicate across the clustered servers.[/li]" +
    					"[li]Asynchronously Replicated : Use \"Replicated\" method if deployed on a clustered server, otherwise " +
    					"use \"Memory\" method.[/li]" +
    					"[li]Replicated If Clustered : Use memory to store session data, but replicate across the clustered servers. " +
    					"Replication happens in the background.[/li]" +
    					"[li]Asynchronously Replicated If Clustered : Use \"Asynchronously Replicated\" method if deployed on " +
    					"a clustered server, otherwise use \"Memory\" method.[/li]" +
    					"[li]JDBC : Use a database to store session data.[/li]" +
    					"[li]Asynchronous JDBC : Use a database to store session data. Database is updated in the background.[/li]" +
    					"[li]Cookie : Use a cookie in user's browser to store session data.[/li]" +
    					"[li]Coherence*Web : Use Coherence to store session data. The Coherence*Web library must be made available " +
    					"to the application to use this feature.[/li][/ul]")
	ValueProperty PROP_PERSISTENT_STORE_TYPE = new ValueProperty( TYPE, "PersistentStoreType" );
            
    /**
     * Returns the typed enum value; callers read it to decide which store-specific properties
     * apply.
     */
    Value<PersistentStoreType> getPersistentStoreType();    
    /**
     * Takes the enum's XML text. Changing it changes which dependent properties are enabled; for
     * example, switching from jdbc to file disables the table and pool fields and enables the
     * directory field.
     */
    void setPersistentStoreType( String value );
    void setPersistentStoreType( PersistentStoreType value );
           
    /**
     * Defaults to false, so sessions are not shared unless the element is set.
     */
    @Type( base = Boolean.class )
    @XmlBinding(path = "sharing-enabled")
    @Label(standard = "enable session sharing")
    @DefaultValue (text = "false")
    @Documentation (content = "Enables Web applications to share HTTP sessions when the value is set to true at the application level.[pbr/]" +
    					"This element is ignored if turned on at the Web application level." )
	ValueProperty PROP_SHARING_ENABLED = new ValueProperty( TYPE, "SharingEnabled" );
            
    Value<Boolean> isSharingEnabled();   
    void setSharingEnabled( String value );
    void setSharingEnabled( Boolean value );
           
    /**
     * Session timeout in seconds, defaulting to 3600 with a minimum of 1. The help text notes that
     * web.xml can override it in minutes, so the 3600 here corresponds to 60 minutes there.
     */
    @Type( base = Integer.class )
    @XmlBinding(path = "timeout-secs")
    @Label(standard = "session timeout (secs)")
    @DefaultValue (text = "3600")
    @NumericRange (min = "1")
    @Documentation (content = "Sets the time, in seconds, that Oracle WebLogic Server waits before timing out a session. [pbr/]Note that on busy sites, " +
    					"you can tune your application by adjusting the timeout of sessions. While you want to give a browser client every opportunity " +
    					"to finish a session, you do not want to tie up the server needlessly if the user has left the site or otherwise abandoned the session.[pbr/]" +
    					"This element can be overridden by the \"session-timeout\" element (defined in minutes) in the web.xml file.[pbr/]" +
    					"The default value is 3600 seconds." )
	ValueProperty PROP_TIMEOUT_SECS = new ValueProperty( TYPE, "TimeoutSecs" );
        	
    Value<Integer> getTimeoutSecs();    
    void setTimeoutSecs( String value );
    void setTimeoutSecs( Integer value );
           
    /**
     * Defaults to true, so session tracking is on unless the element says otherwise.
     */
    @Type( base = Boolean.class )
    @XmlBinding(path = "tracking-enabled")
    @Label(standard = "enable session tracking")
    @DefaultValue (text = "true")
    @Documentation (content = "Enables session tracking between HTTP requests.")
	ValueProperty PROP_TRACKING_ENABLED = new ValueProperty( TYPE, "TrackingEnabled" );
            
    Value<Boolean> isTrackingEnabled();    
    void setTrackingEnabled( String value );
    void setTrackingEnabled( Boolean value );
           
    /**
     * Defaults to true, so with all defaults both cookies and URL rewriting are on.
     */
    @Type( base = Boolean.class )
    @XmlBinding(path = "url-rewriting-enabled")
    @Label(standard = "enable URL rewriting for session tracking")
    @DefaultValue (text = "true")
    @Documentation (content = "Enables URL rewriting, which encodes the session ID into the URL and provides session tracking if cookies are disabled in the browser.")
	ValueProperty PROP_URL_REWRITING_ENABLED = new ValueProperty( TYPE, "UrlRewritingEnabled" );
            
    Value<Boolean> isUrlRewritingEnabled();    
    void setUrlRewritingEnabled( String value );
    void setUrlRewritingEnabled( Boolean value );
    
    /**
     * Offered from descriptor version 10.3.6 on; defaults to false.
     */
    @Type (base = Boolean.class)
    @Label(standard = "invalidate on re-login")
    @XmlBinding(path = "invalidate-on-relogin")
    @DefaultValue (text = "false")
    @Since ("10.3.6")
    @Documentation (content = "Indicates whether or not the container should invalidate the current session when the current logged in user switches " +
    					"to another user. If the flag is set to true, the current session will be invalidated once the current user logs in as a different security user.")
	ValueProperty PROP_INVALIDATE_ON_RELOGIN = new ValueProperty( TYPE, "InvalidateOnRelogin" );
            
    /**
     * Uses a get prefix, unlike the other Boolean accessors, which use is; all of them return
     * Value<Boolean>.
     */
    Value<Boolean> getInvalidateOnRelogin();    
    void setInvalidateOnRelogin( String value );
    void setInvalidateOnRelogin( Boolean value );
           
}
