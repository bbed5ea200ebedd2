/*
 * Declares the Sapphire model of a container-descriptor section, where each ValueProperty binds
 * one child XML element to a typed value. The annotations above each property supply the editor's
 * label, help text, default, enablement, allowed values and numeric bounds. Sapphire builds the
 * implementation of this interface, so the getters return Value wrappers read from the bound XML
 * and the setters write back into it. Every property has a getter and a String setter, and each
 * non-string property also has a typed setter. Two properties are enabled only through expressions
 * on other flags, and one default is computed from the server version held on the model root.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.PossibleValues;
import org.eclipse.sapphire.Since;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Enablement;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.NamedValues;
import org.eclipse.sapphire.modeling.annotations.NamedValues.NamedValue;
import org.eclipse.sapphire.modeling.annotations.NumericRange;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlValueBinding;

/**
 * Extends Element so that instances sit in a Sapphire model tree and can be resolved against the
 * root, as the PreferForwardQueryString default expression does with Root().
 */
public interface IContainerDescriptorSection extends Element {

	/**
	 * Registered element type for this interface. Every ValueProperty below is built with it, so
	 * it must stay the first field: interface fields initialise in declaration order, and any
	 * later position would hand the earlier properties a null type.
	 */
	ElementType TYPE = new ElementType(IContainerDescriptorSection.class);

	/**
	 * Unlike the other flags, this one uses XmlValueBinding with mapExistanceToValue. The flag is
	 * stored as the presence of a check-auth-on-forward element rather than as its text: a present
	 * element maps to true, and an absent one falls back to the false default.
	 */
	@Type(base = Boolean.class)
	@XmlValueBinding(path = "check-auth-on-forward", mapExistanceToValue = "true")
	@Label(standard = "authenticate forwarded requests")
	@DefaultValue(text = "false")
	@Documentation(content = "Set \"check-auth-on-forward\" element when you want to require authentication of forwarded requests from a servlet or JSP. Omit the tag if you do not want to require reauthentication.[pbr/]Note that as a best practice, Oracle does not recommend that you enable the \"check-auth-on-forward\" property.")
	ValueProperty PROP_CHECK_AUTH_ON_FORWARD = new ValueProperty(TYPE, "CheckAuthOnForward");
	Value<Boolean> isCheckAuthOnForward();
	/**
	 * The String overload takes the value's text form, such as "true" or "false". The Boolean
	 * overload passes a typed value that Sapphire turns into that text. The same pattern holds for
	 * each pair of setters below.
	 */
	void setCheckAuthOnForward(String value);
	void setCheckAuthOnForward(Boolean value);

	/**
	 * Plain XmlBinding, so the value is the element's text content; when the element is absent the
	 * getter yields the false default.
	 */
	@Type(base = Boolean.class)
	@XmlBinding(path = "filter-dispatched-requests-enabled")
	@Label(standard = "filter dispatched requests")
	@DefaultValue(text = "false")
	@Documentation(content = "Controls whether or not filters are applied to dispatched requests. The default value is false. [pbr/]Note that because 2.4 servlets are backward-compatible with 2.3 servlets (per the 2.4 specification), when 2.3 descriptor elements are detected by Oracle WebLogic Server, the <filter-dispatched-requests-enabled> element defaults to \"true\".")
	ValueProperty PROP_FILTER_DISPATCHED_REQUESTS_ENABLED = new ValueProperty(TYPE, "FilterDispatchedRequestsEnabled");
	Value<Boolean> isFilterDispatchedRequestsEnabled();
	void setFilterDispatchedRequestsEnabled(String value);
	void setFilterDispatchedRequestsEnabled(Boolean value);

	@XmlBinding(path = "redirect-content-type")
	@Label(standard = "redirect content type")
	@Deprecated
	@Documentation(content = "If the \"redirect-content-type\" element is set, then the servlet container will set that type on the response for internal redirects (for example, for welcome files).[pbr/]Note: The \"redirect-content-type\" element is deprecated since 8.1 and will be removed in a future version of Oracle WebLogic Server.")
	ValueProperty PROP_REDIRECT_CONTENT_TYPE = new ValueProperty(TYPE, "RedirectContentType");
	Value<String> getRedirectContentType();
	void setRedirectContentType(String value);

	/**
	 * Same shape as RedirectContentType: untyped free text, no default, deprecated, and bound to
	 * its own redirect-content element.
	 */
	@XmlBinding(path = "redirect-content")
	@Label(standard = "redirect content")
	@Deprecated
	@Documentation(content = "If the \"redirect-content\" element is set, then the servlet container will use that as the value for the user-readable data used in a redirect.[pbr/]Note: The \"redirect-content\" element is deprecated since 8.1 and will be removed in a future version of Oracle WebLogic Server.")
	ValueProperty PROP_REDIRECT_CONTENT = new ValueProperty(TYPE, "RedirectContent");
	Value<String> getRedirectContent();
	void setRedirectContent(String value);

	/**
	 * The default is true here, unlike most flags in this section, so an absent element reads as
	 * true and only an explicit false changes the behaviour.
	 */
	@Type(base = Boolean.class)
	@XmlBinding(path = "redirect-with-absolute-url")
	@Label(standard = "redirect with absolute URL")
	@DefaultValue(text = "true")
	@Documentation(content = "Controls whether the javax.servlet.http.HttpServletResponse.SendRedirect() method redirects using a relative or absolute URL. Set this element to \"false\" if you are using a proxy HTTP server and do not want the URL converted to a non-relative link.[pbr/]The default behavior is to convert the URL to a non-relative link.")
	ValueProperty PROP_REDIRECT_WITH_ABSOLUTE_URL = new ValueProperty(TYPE, "RedirectWithAbsoluteUrl");
	Value<Boolean> isRedirectWithAbsoluteUrl();
	void setRedirectWithAbsoluteUrl(String value);
	void setRedirectWithAbsoluteUrl(Boolean value);

	/**
	 * The enablement expression on IndexDirectorySortBy below refers to this property by the name
	 * IndexDirectoryEnabled. Renaming it means updating that ${ IndexDirectoryEnabled } reference
	 * as well.
	 */
	@Type(base = Boolean.class)
	@XmlBinding(path = "index-directory-enabled")
	@Label(standard = "generate a directory listing if index file is missing")
	@DefaultValue(text = "false")
	@Documentation(content = "Controls whether or not to automatically generate an HTML directory listing if no suitable index file is found.[pbr/]The default value is \"false\" (does not generate a directory).")
	ValueProperty PROP_INDEX_DIRECTORY_ENABLED = new ValueProperty(TYPE, "IndexDirectoryEnabled");
	Value<Boolean> isIndexDirectoryEnabled();
	void setIndexDirectoryEnabled(String value);
	void setIndexDirectoryEnabled(Boolean value);

	/**
	 * The enablement expression reads IndexDirectoryEnabled, so while that flag sits at its false
	 * default, the sort key is disabled in the editor. The NAME default is text converted into
	 * IndexDirectorySortOrder, so it must remain a form that type accepts.
	 */
	@Type(base = IndexDirectorySortOrder.class)
	@XmlBinding(path = "index-directory-sort-by")
	@Label(standard = "directory sort key")
	@Enablement(expr = "${ IndexDirectoryEnabled }")
	@DefaultValue(text = "NAME")
	@Documentation(content = "Defines the order in which the directory listing generated by weblogic.servlet.FileServlet is sorted. Valid \"sort-by\" values are NAME, LAST_MODIFIED, and SIZE.")
	ValueProperty PROP_INDEX_DIRECTORY_SORT_BY = new ValueProperty(TYPE, "IndexDirectorySortBy");
	/**
	 * Returns the enum parsed from the element text, falling back to the NAME default when the
	 * element is absent.
	 */
	Value<IndexDirectorySortOrder> getIndexDirectorySortBy();
	void setIndexDirectorySortBy(String value);
	void setIndexDirectorySortBy(IndexDirectorySortOrder value);

	/**
	 * The named values give the editor two fixed choices, -1 and 0, plus a free-entry option that
	 * starts at 1, and NumericRange flags anything below -1. Trace: the text "30" matches neither
	 * named value, so it shows under the arbitrary-interval label. The text "-5" is below the
	 * minimum and fails validation. An absent element reads as the default 1.
	 */
	@NamedValues(arbitraryValueLabel = "check servlets at specified interval", defaultArbitraryValue = "1", namedValues = {
			@NamedValue(value = "-1", label = "never check servlets"),
			@NamedValue(value = "0", label = "constantly check servlets")})
	@Type(base = Integer.class)
	@XmlBinding(path = "servlet-reload-check-secs")
	@Label(standard = "interval (in seconds) to check servlets for changes to trigger reloading")
	@DefaultValue(text = "1")
	@NumericRange(min = "-1")
	@Documentation(content = "Defines whether or not Oracle WebLogic Server will check a servlet modifications, and if the servlet has been modified, reloads it.[pbr/]The value -1 means never check the servlets. This is the default value in a production environment.[pbr/]The value 0 means always check the servlets.[pbr/]The value 1 means check the servlets every second. This is the default value in a development environment.[pbr/]A value specified in the console will always take precedence over a manually specified value.")
	ValueProperty PROP_SERVLET_RELOAD_CHECK_SECS = new ValueProperty(TYPE, "ServletReloadCheckSecs");
	/**
	 * Content is the parsed integer, so callers see -1, 0 or a positive interval. The raw text
	 * stays available through the Value even when it is out of range.
	 */
	Value<Integer> getServletReloadCheckSecs();
	void setServletReloadCheckSecs(String value);
	void setServletReloadCheckSecs(Integer value);

	/**
	 * Same pattern as ServletReloadCheckSecs: -1 and 0 are named, 1 is both the element default
	 * and the starting arbitrary value, and values below -1 fail the range check.
	 */
	@NamedValues (arbitraryValueLabel = "check resources at specified interval", defaultArbitraryValue = "1", namedValues = {
					@NamedValue (value = "-1", label = "never check resources"),
					@NamedValue (value = "0", label = "constantly check resources")
				})
	@Type(base = Integer.class)
	@XmlBinding(path = "resource-reload-check-secs")
	@Label(standard = "interval (in seconds) to check resources for changes to trigger reloading")
	@DefaultValue(text = "1")
	@NumericRange(min = "-1")
	@Documentation(content = "Used to perform metadata caching for cached resources that are found in the resource path in the Web application scope. This parameter identifies how often Oracle WebLogic Server checks whether or not a resource has been modified, and if so, it reloads it.[pbr/]The value -1 means never reload. This is the default value in a production environment.[pbr/]The value 0 means always reload.[pbr/]The value 1 means reload every second. This is the default value in a development environment.[pbr/]Values specified for this parameter using the Admin Console are given precedence.")
	ValueProperty PROP_RESOURCE_RELOAD_CHECK_SECS = new ValueProperty(TYPE, "ResourceReloadCheckSecs");
	Value<Integer> getResourceReloadCheckSecs();
	void setResourceReloadCheckSecs(String value);
	void setResourceReloadCheckSecs(Integer value);

	/**
	 * Integer with a default of 5 and no NumericRange annotation, so unlike the reload intervals
	 * above, no bound is checked on the entered number.
	 */
	@Type(base = Integer.class)
	@XmlBinding(path = "single-threaded-servlet-pool-size")
	@Label(standard = "single thread servlet pool size")
	@DefaultValue(text = "5")
	@Deprecated
	@Documentation(content = "Defines the size of the pool used for SingleThreadMode instance pools. The default value is 5.[pbr/]Note that SingleThreadMode instance pools are deprecated.")
	ValueProperty PROP_SINGLE_THREADED_SERVLET_POOL_SIZE = new ValueProperty(TYPE, "SingleThreadedServletPoolSize");
	Value<Integer> getSingleThreadedServletPoolSize();
	void setSingleThreadedServletPoolSize(String value);
	void setSingleThreadedServletPoolSize(Integer value);

	/**
	 * Deprecated, yet still bound and editable like the other flags; an absent element reads as
	 * false.
	 */
	@Type(base = Boolean.class)
	@XmlBinding(path = "session-monitoring-enabled")
	@Label(standard = "enable session monitoring")
	@DefaultValue(text = "false")
	@Deprecated
	@Documentation(content = "If set to \"true\", allows run-time MBeans to be created for sessions. When set to \"false\" (default), run-time MBeans are not created. A value specified in the console takes precedence over manually set value.")
	ValueProperty PROP_SESSION_MONITORING_ENABLED = new ValueProperty(TYPE, "SessionMonitoringEnabled");
	Value<Boolean> isSessionMonitoringEnabled();
	void setSessionMonitoringEnabled(String value);
	void setSessionMonitoringEnabled(Boolean value);

	/**
	 * An absent element reads as false, the setting under which the help text says session data is
	 * destroyed on redeploy or undeploy.
	 */
	@Type(base = Boolean.class)
	@XmlBinding(path = "save-sessions-enabled")
	@Label(standard = "save session on redeploy of web app")
	@DefaultValue(text = "false")
	@Documentation(content = "Controls whether or not session data is cleaned up during redeploy or undeploy. It affects memory and replicated sessions. Setting the value to \"true\" means session data is saved. Setting to \"false\" means session data will be destroyed when the Web application is redeployed or undeployed.")
	ValueProperty PROP_SAVE_SESSIONS_ENABLED = new ValueProperty(TYPE, "SaveSessionsEnabled");
	Value<Boolean> isSaveSessionsEnabled();
	void setSaveSessionsEnabled(String value);
	void setSaveSessionsEnabled(Boolean value);

	/**
	 * Free text with no default and no allowed-value list, so any string is stored as entered.
	 */
	@XmlBinding(path = "default-mime-type")
	@Label(standard = "default MIME type")
	@Documentation(content = "Allows to specify the default MIME type for a content-type for which the extension is not mapped.")
	ValueProperty PROP_DEFAULT_MIME_TYPE = new ValueProperty(TYPE, "DefaultMimeType");
	Value<String> getDefaultMimeType();
	void setDefaultMimeType(String value);

	/**
	 * Defaults to false, so an absent element leaves proxy client-certificate forwarding off.
	 * Enabling it is a single boolean edit here, with the connection-filter requirement described
	 * only in the help text.
	 */
	@Type(base = Boolean.class)
	@XmlBinding(path = "client-cert-proxy-enabled")
	@Label(standard = "enable proxy client identity certificates")
	@DefaultValue(text = "false")
	@Documentation(content = "When set to \"true\", Oracle WebLogic Server passes identity certificates from the clients to the backend servers. Also, Oracle WebLogic Server is notified whether to honor or discard the incoming WL-Proxy-Client-Cert header.[pbr/]A proxy-server plugin encodes each identity certification in the WL-Proxy-Client-Cert header and passes it to the backend Oracle WebLogic Server instances. Each Oracle WebLogic Server instance takes the certificate information from the header, ensured it came from a secure source, and uses that information to authenticate the user. For the background Oracle WebLogic Server instances, this parameter must be set to \"true\" (either at the cluster/server level, or at the Web application level).[pbr/]If you set this element to \"true\", use a weblogic.security.net.ConnectionFilter to ensure that each Oracle WebLogic Server instance accepts connections only from the machine on which the proxy-server plugin is running. If you specify \"true\" without using a connection filter, a potential security vulnerability is created because the WL-Proxy-Client-Cert header can be spoofed.")
	ValueProperty PROP_CLIENT_CERT_PROXY_ENABLED = new ValueProperty(TYPE, "ClientCertProxyEnabled");
	Value<Boolean> isClientCertProxyEnabled();
	void setClientCertProxyEnabled(String value);
	void setClientCertProxyEnabled(Boolean value);

	/**
	 * Plain boolean flag with a false default; an absent element keeps the behaviour described in
	 * the help text.
	 */
	@Type(base = Boolean.class)
	@XmlBinding(path = "relogin-enabled")
	@Label(standard = "enable relogin after denied access")
	@DefaultValue(text = "false")
	@Documentation(content = "This is a backward compatibility parameter. If a user has logged in already and tries to access a resource for which they do not have privileges, a FORBIDDEN (403) response occurs.")
	ValueProperty PROP_RELOGIN_ENABLED = new ValueProperty(TYPE, "ReloginEnabled");
	Value<Boolean> isReloginEnabled();
	void setReloginEnabled(String value);
	void setReloginEnabled(Boolean value);

	/**
	 * Boolean flag with a false default, so role-name "*" keeps the web-application meaning the
	 * help text describes unless this is set to true.
	 */
	@Type(base = Boolean.class)
	@XmlBinding(path = "allow-all-roles")
	@Label(standard = "allow all roles within realm (versus web app)")
	@DefaultValue(text = "false")
	@Documentation(content = "In the security-constraints elements defined in the web.xml descriptor of a Web application, the \"auth-constraint\" element indicates the user roles that should be permitted access to this resource collection. Here role-name = \"*\" is a compact syntax for indicating all roles in the Web application. In past releases, role-name = \"*\" was treated as all users (or roles) defined within the realm.[pbr/]This \"allow-all-roles\" element is a backward compatibility switch to restore old behavior. The default behavior is to allow all roles defined in the Web application. The value specified in weblogic.xml takes precedence over the value defined in the WebAppContainerMBean.")
	ValueProperty PROP_ALLOW_ALL_ROLES = new ValueProperty(TYPE, "AllowAllRoles");
	Value<Boolean> isAllowAllRoles();
	void setAllowAllRoles(String value);
	void setAllowAllRoles(Boolean value);

	/**
	 * The enablement expression on MinimumNativeFileSize below refers to this property as ${
	 * NativeIoEnabled }, so the two must be renamed together.
	 */
	@Type(base = Boolean.class)
	@XmlBinding(path = "native-io-enabled")
	@Label(standard = "enable native IO for serving static files")
	@DefaultValue(text = "false")
	@Documentation(content = "To use native input-output while serving static files with weblogic.servlet.FileServlet, which is implicitly registered as the default servlet, set the \"native-io-enabled\" element to \"true\". [pbr/]Note that \"native-io-enabled\" element applies only on Windows OS.")
	ValueProperty PROP_NATIVE_IO_ENABLED = new ValueProperty(TYPE, "NativeIoEnabled");
	Value<Boolean> isNativeIoEnabled();
	void setNativeIoEnabled(String value);
	void setNativeIoEnabled(Boolean value);

	/**
	 * Typed as Long rather than Integer, so sizes above Integer.MAX_VALUE still parse. The range
	 * check accepts 0 upward and flags negatives. Editing is enabled only while NativeIoEnabled is
	 * true, and an absent element reads as 4096.
	 */
	@Type(base = Long.class)
	@XmlBinding(path = "minimum-native-file-size")
	@Label(standard = "minimum file size (bytes)")
	@Enablement(expr = "${ NativeIoEnabled }")
	@DefaultValue(text = "4096")
	@NumericRange(min = "0")
	@Documentation(content = "The \"minimum-native-file-size\" element applies only when \"native-io-enabled\" is set to \"true\". It sets the minimum file size for using native input-output. If the file being served is larger than this value, native input-output is used.")
	ValueProperty PROP_MINIMUM_NATIVE_FILE_SIZE = new ValueProperty(TYPE, "MinimumNativeFileSize");
	Value<Long> getMinimumNativeFileSize();
	void setMinimumNativeFileSize(String value);
	void setMinimumNativeFileSize(Long value);

	/**
	 * The property name wraps onto the next line but must still match the accessor stem
	 * DisableImplicitServletMappings. Every property name in this interface matches its getter and
	 * setters this way, and Sapphire pairs them by that name.
	 */
	@Type(base = Boolean.class)
	@XmlBinding(path = "disable-implicit-servlet-mappings")
	@Label(standard = "disable implicit servlet mapping")
	@DefaultValue(text = "false")
	@Documentation(content = "When the \"disable-implicit-servlet-mappings\" flag is set to \"true\", the Web application container does not create implicit mappings for internal servlets (*.jsp, *.class, and so on); only for the default servlet mapping. A typical use case for disabling implicit servlet mappings would be when configuring HttpClusterServlet or HttpProxyServlet.")
	ValueProperty PROP_DISABLE_IMPLICIT_SERVLET_MAPPINGS = new ValueProperty(TYPE,
			"DisableImplicitServletMappings");
	Value<Boolean> isDisableImplicitServletMappings();
	void setDisableImplicitServletMappings(String value);
	void setDisableImplicitServletMappings(Boolean value);

	/**
	 * Free-text directory path with no default; the value is stored as entered, with no path
	 * check.
	 */
	@XmlBinding(path = "temp-dir")
	@Label(standard = "temp directory")
	@Documentation(content = "Location of temporary directory for the Web application, as returned by \"javax.servlet.context.tempDir\" context attribute.")
	ValueProperty PROP_TEMP_DIR = new ValueProperty(TYPE, "TempDir");
	Value<String> getTempDir();
	void setTempDir(String value);

	/**
	 * Boolean with a false default, so an absent element keeps the serialize-and-deserialize
	 * behaviour the help text describes.
	 */
	@Type(base = Boolean.class)
	@XmlBinding(path = "optimistic-serialization")
	@Label(standard = "enable optimistic serialization")
	@DefaultValue(text = "false")
	@Documentation(content = "When \"optimistic-serialization\" is enabled, Oracle WebLogic Server neither serializes nor deserializes context and does not request attributes upon getAttribute(name) when the request is dispatched across servlet contexts.[pbr/]This means that you must ensure that the attributes common to Web applications are scoped to a common parent class loader (application-scoped), or you must place them in the system classpath if the two Web applications do not belong to the same application.[pbr/]When \"optimistic-serialization\" is disabled (default), Oracle WebLogic Server serializes and deserializes context, as well as requests attributes upon getAttribute(name) to avoid the possibility of ClassCastExceptions.[pbr/]The \"optimistic-serialization\" value can also be specified at domain level in the WebAppContainerMBean, which applies for all Web applications. The value in the weblogic.xml file, if specified, overrides the domain-level value.")
	ValueProperty PROP_OPTIMISTIC_SERIALIZATION = new ValueProperty(TYPE, "OptimisticSerialization");
	Value<Boolean> isOptimisticSerialization();
	void setOptimisticSerialization(String value);
	void setOptimisticSerialization(Boolean value);

	/**
	 * Boolean with a false default, so an absent element keeps the current protocol on redirect
	 * after a form login.
	 */
	@Type(base = Boolean.class)
	@XmlBinding(path = "retain-original-url")
	@Label(standard = "retain protocol from original URL after login")
	@DefaultValue(text = "false")
	@Documentation(content = "Used in FORM-based authentication scenarios. When this property is set to \"true\", after a successful authentication, Oracle Weblogic Server will redirect back to the Web resource (page "
			+ "or servlet) retaining the protocol (http or https) used to access the protected resource in the original request. If set to \"false\" (default), Oracle Weblogic Server will redirect back to the "
			+ "protected resource using the current protocol. You can also specify this setting at domain level "
			+ "in WebAppContainerMBean, in which case it will be applied to all the Web applications in the domain.")
	ValueProperty PROP_RETAIN_ORIGINAL_URL = new ValueProperty(TYPE, "RetainOriginalUrl");
	Value<Boolean> isRetainOriginalUrl();
	void setRetainOriginalUrl(String value);
	void setRetainOriginalUrl(Boolean value);

	@Type(base = Boolean.class)
	@XmlBinding(path = "show-archived-real-path-enabled")
	@Label(standard = "enable getRealPath() results for archived web apps")
	@DefaultValue(text = "false")
	@Since(value="10.0")
	@Documentation(content = "If the \"show-archived-real-path-enabled\" element is set to \"false\", then the servlet container will return real path of files in archived Web applications as \"null\".")

	ValueProperty PROP_SHOW_ARCHIVED_REAL_PATH_ENABLED = new ValueProperty(TYPE, "ShowArchivedRealPathEnabled");
	Value<Boolean> isShowArchivedRealPathEnabled();
	void setShowArchivedRealPathEnabled(String value);
	void setShowArchivedRealPathEnabled(Boolean value);

	/**
	 * Boolean tagged for 10.3 with a false default, like AccessLoggingDisabled below.
	 */
	@Type(base = Boolean.class)
	@XmlBinding(path = "require-admin-traffic")
	@Label(standard = "allow traffic through the admin channel")
	@DefaultValue(text = "false")
	@Since(value="10.3")
	@Documentation(content = "The \"require-admin-trafffic\" element defines whether or not traffic should go through the administration channel. When set to \"true\", traffic is allowed to go through the administration channel. Otherwise, traffic can only go through administration channel when the Web application is in administrative mode.")
	ValueProperty PROP_REQUIRE_ADMIN_TRAFFIC = new ValueProperty(TYPE, "RequireAdminTraffic");
	Value<Boolean> isRequireAdminTraffic();
	void setRequireAdminTraffic(String value);
	void setRequireAdminTraffic(Boolean value);

	/**
	 * Inverted sense: true turns access logging off, so the false default, and an absent element,
	 * leave logging on.
	 */
	@Type(base = Boolean.class)
	@XmlBinding(path = "access-logging-disabled")
	@Label(standard = "disable access logging")
	@DefaultValue(text = "false")
	@Since(value="10.3")
	@Documentation(content = "Defines whether to eliminate access logging of the underlying Web application. Setting this property "
			+ "to \"true\" improves server throughput by reducing the logging overhead. If the property "
			+ "is not specified or a \"false\" value is specified, application accesses are logged.")
	ValueProperty PROP_ACCESS_LOGGING_DISABLED = new ValueProperty(TYPE, "AccessLoggingDisabled");
	Value<Boolean> isAccessLoggingDisabled();
	void setAccessLoggingDisabled(String value);
	void setAccessLoggingDisabled(Boolean value);

	/**
	 * The default is computed, not fixed: VersionMatches tests the ServerVersion property of the
	 * model root against '[12.1.1', a range that starts at 12.1.1 inclusive with no upper bound. A
	 * root version of 12.1.3 yields true, and 10.3.6 yields false. The default therefore follows
	 * the root's ServerVersion, while an explicit element value overrides it.
	 */
	@Type(base = Boolean.class)
	@Label(standard = "prefer forward query string")
	@XmlBinding(path = "prefer-forward-query-string")
	@DefaultValue(text = "${ VersionMatches( Root().ServerVersion, '[12.1.1' ) ? true : false }")
	@Since(value="10.3.6")
	@Documentation(content = "Specifies whether or not to prefer the forward query string in forward scenario.[pbr/]If it is set to true and "
		+ "the forward target URL contains a query string, only the new forward query string is used, and the existing "
		+ "query string sent by client or added in previous forwards is ignored. If the current forward does not "
		+ "specify any query string, the existing one is used.[pbr/]If it is set to false, all the query strings, including those sent from "
		+ "client and added in previous forwards, are add-up and the new forward query string appears in the front.")
	ValueProperty PROP_PREFER_FORWARD_QUERY_STRING = new ValueProperty(TYPE, "PreferForwardQueryString");
	/**
	 * Uses a get prefix for a Boolean value, as do the later boolean properties; Sapphire still
	 * pairs it with PreferForwardQueryString because the name stem matches.
	 */
	Value<Boolean> getPreferForwardQueryString();
	void setPreferForwardQueryString(String value);
	void setPreferForwardQueryString(Boolean value);

	/**
	 * Defaults to true, so an absent element means a failing filter init stops deployment, and
	 * only an explicit false lets it proceed.
	 */
	@Type(base = Boolean.class)
	@Label(standard = "fail deploy on filter init error")
	@XmlBinding(path = "fail-deploy-on-filter-init-error")
	@DefaultValue(text = "true")
	@Since(value="12.1.1")
	@Documentation(content = "specifies whether or not to proceed with deployment "
		+ "when an exception incurs in filter.init(). "
		+ "If it is set to \"false\", the  webapp deployment would proceed.[pbr/]"
		+ "This param is a backward compatibility switch to restore old behavior. Default behavior is consistent with "
		+ "the reference implementation, Glassfish.")
	ValueProperty PROP_FAIL_DEPLOY_ON_FILTER_INIT_ERROR = new ValueProperty(TYPE, "FailDeployOnFilterInitError");
	Value<Boolean> getFailDeployOnFilterInitError();
	void setFailDeployOnFilterInitError(String value);
	void setFailDeployOnFilterInitError(Boolean value);

	/**
	 * Boolean tagged for 12.1.1 with a false default; an absent element leaves sendRedirect on its
	 * usual status code.
	 */
	@Type(base = Boolean.class)
	@Label(standard = "send permanent redirects")
	@XmlBinding(path = "send-permanent-redirects")
	@DefaultValue(text = "false")
	@Since(value="12.1.1")
	@Documentation(content = "specifies whether or not to HTTP 301 is sent (Permanent Redirect) "
		+ "during javax.servlet.HttpServletResponse.sendRedirect(location) call.")
	ValueProperty PROP_SEND_PERMANENT_REDIRECTS = new ValueProperty(TYPE, "SendPermanentRedirects");
	Value<Boolean> getSendPermanentRedirects();
	void setSendPermanentRedirects(String value);
	void setSendPermanentRedirects(Boolean value);

	/**
	 * Defaults to true, so container-initializer scanning stays on unless the element explicitly
	 * says false.
	 */
	@Type(base = Boolean.class)
	@Label(standard = "enable container initializer")
	@XmlBinding(path = "container-initializer-enabled")
	@DefaultValue(text = "true")
	@Since(value="12.1.2")
	@Documentation(content = "specifies whether or not the container "
		+ "should scan and process container-initializer which is specified in servlet spec 3.0")
	ValueProperty PROP_CONTAINER_INITIALIZER_ENABLED = new ValueProperty(TYPE, "ContainerInitializerEnabled");
	Value<Boolean> getContainerInitializerEnabled();
	void setContainerInitializerEnabled(String value);
	void setContainerInitializerEnabled(Boolean value);

	/**
	 * PossibleValues offers rfc3066 and rfc5646 in the editor, but invalidValueSeverity OK means
	 * any other string is accepted without a validation problem. With no default, an absent
	 * element gives a Value with no content.
	 */
	@XmlBinding(path = "langtag-revision")
	@Label(standard = "locale version", full = "locale version")
	@Since(value="12.1.3")
	@Documentation(content = "Specifies which version of locale container use to process request locale. Currently we support rfc3066 and rfc5646 locale.")
	@PossibleValues(values = {"rfc3066", "rfc5646"}, invalidValueSeverity = Status.Severity.OK)
	ValueProperty PROP_LANGTAG_REVISION = new ValueProperty(TYPE, "LangtagRevision");
	Value<String> getLangtagRevision();
	void setLangtagRevision(String value);
	
	/**
	 * Enum-typed, with a LENIENT default that must stay a form RefererValidationType accepts. The
	 * typed setter writes the enum, and the String setter writes the raw text.
	 */
	@Type(base = RefererValidationType.class)
	@XmlBinding(path = "referer-validation")
	@Since(value="12.2.1")
	@DefaultValue(text = "LENIENT")
	@Documentation(content = "The referer-validation element is used to defend againest CSRF attacks. It defaults to \"LENIENT\""
		+ "a type, and a path. Module path is treated relative to the root of the Enterprise application and should point to "
		+ "the XML file that defines the module.")
	ValueProperty PROP_REFERER_VALIDATION = new ValueProperty(TYPE, "RefererValidation");
	Value<RefererValidationType> getRefererValidation();
	void setRefererValidation(String value);
	void setRefererValidation(RefererValidationType value);
}
