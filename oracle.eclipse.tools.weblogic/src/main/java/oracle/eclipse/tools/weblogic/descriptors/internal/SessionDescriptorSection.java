/*
 * Backs a Sapphire model element with thirty-one value properties, each kept as text in a Resource
 * and reached through that resource's per-property binding. A getter builds its property's Value
 * lazily by forcing a refresh, which lands in refreshProperty, the one place the cache fields are
 * assigned. A String setter folds empty text into null and decodes keywords. It then forces a
 * refresh so the cached Value exists, writes through the binding only when the text differs, and
 * refreshes again so listeners hear of the change. Typed setters serialise an Integer, Boolean or
 * PersistentStoreType and hand the text to the String setter. The generic read and write methods
 * refine the property and dispatch by identity to these accessors. Getters, String setters and
 * refreshProperty all lock on root().
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.ISessionDescriptorSection;
import oracle.eclipse.tools.weblogic.descriptors.PersistentStoreType;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 * Each property follows one protocol: a cache field, a lazily loading getter, one or two setters
 * that write through resource().binding(...) and then refresh, a branch in refreshProperty, and
 * branches in read and write. Adding or renaming a property means touching all of these together,
 * because the generic read and write only reach properties listed in their chains.
 */
public final class SessionDescriptorSection extends ModelElement implements ISessionDescriptorSection {
	/**
	 * Each field caches the Value last built by refreshProperty for one property. Null means the
	 * property has not been loaded since construction. The getters test for that, and the force
	 * flag of refreshProperty depends on it, since a non-forced refresh leaves a null field alone.
	 */
	private Value<Integer> cacheSize;
	private Value<String> cookieComment;
	private Value<String> cookieDomain;
	private Value<Boolean> cookieHttpOnly;
	private Value<Integer> cookieMaxAgeSecs;
	private Value<String> cookieName;
	private Value<String> cookiePath;
	private Value<Boolean> cookieSecure;
	private Value<Boolean> cookiesEnabled;
	private Value<Boolean> debugEnabled;
	private Value<Boolean> encodeSessionIdInQueryParams;
	private Value<Boolean> httpProxyCachingOfCookies;
	private Value<Integer> idLength;
	private Value<Integer> invalidationIntervalSecs;
	private Value<String> jdbcColumnNameMaxInactiveInterval;
	private Value<Integer> jdbcConnectionTimeoutSecs;
	private Value<Integer> maxInMemorySessions;
	private Value<String> monitoringAttributeName;
	private Value<Integer> persistentAsyncQueueTimeout;
	private Value<String> persistentDataSourceJndiName;
	private Value<Integer> persistentSessionFlushInterval;
	private Value<Integer> persistentSessionFlushThreshold;
	private Value<String> persistentStoreCookieName;
	private Value<String> persistentStoreDir;
	private Value<String> persistentStorePool;
	private Value<String> persistentStoreTable;
	/**
	 * Enum-typed cache. Its typed setter serialises a PersistentStoreType through the property's
	 * ValueSerializationService, so the binding itself only ever receives text.
	 */
	private Value<PersistentStoreType> persistentStoreType;
	private Value<Boolean> sharingEnabled;
	private Value<Integer> timeoutSecs;
	private Value<Boolean> trackingEnabled;
	private Value<Boolean> urlRewritingEnabled;

	/**
	 * Creates an element nested under a parent particle. The parent, the property it sits under,
	 * TYPE and the backing resource are passed to ModelElement. Every accessor here reads and
	 * writes through that resource's bindings.
	 */
	public SessionDescriptorSection(IModelParticle parent, ModelProperty parentProperty, Resource resource) {
		super(TYPE, parent, parentProperty, resource);
	}

	/**
	 * Creates an element with no parent particle or parent property. Property traffic still goes
	 * through the given resource's bindings exactly as for a nested element.
	 */
	public SessionDescriptorSection(Resource resource) {
		super(TYPE, null, null, resource);
	}

	/**
	 * Lazily loads the cache size. A null field means it was never read, so a forced refresh makes
	 * refreshProperty read the binding and assign the field. Later calls return the cached Value
	 * until refreshProperty replaces it.
	 */
	public Value<Integer> getCacheSize() {
		// The root lock covers both the null check and the return, so a refresh on another thread
		// cannot swap the field between them.
		synchronized (root()) {
			if (this.cacheSize == null) {
				// Forcing is required: refreshProperty skips a property whose field is still null
				// unless force is true, so a non-forced refresh would leave the field null.
				refresh(PROP_CACHE_SIZE, true);
			}

			return this.cacheSize;
		}
	}

	/**
	 * Text entry point for the cache size. The Integer overload and write(...) both end up here.
	 */
	public void setCacheSize(String value) {
		synchronized (root()) {
			// Empty text is folded into null, so setCacheSize("") and setCacheSize((String) null)
			// take the same path and reach the binding as null.
			if ((value != null) && value.equals("")) { //$NON-NLS-1$
				value = null;
			}

			// Decoding happens before the comparison, so the string compared with the current text
			// is the very string that gets written.
			value = PROP_CACHE_SIZE.decodeKeywords(value);

			// The forced refresh makes sure cacheSize is non-null and reflects the resource before
			// getText is called on it. On a never-read property the field would otherwise be null
			// at the next step and throw NullPointerException.
			refresh(PROP_CACHE_SIZE, true);

			// When equal reports no difference, both the write and the second refresh are skipped.
			if (!equal(this.cacheSize.getText(false), value)) {
				// After this write the cached Value is stale until the refresh on the next line.
				resource().binding(PROP_CACHE_SIZE).write(value);
				// A non-forced refresh is enough because the field was loaded above.
				// refreshProperty then rebuilds it and notifies listeners when the new Value
				// differs from the old one or the enabled status changed.
				refresh(PROP_CACHE_SIZE, false);
			}
		}
	}

	/**
	 * Integer overload. A non-null number is serialised by the property's
	 * ValueSerializationService and the resulting text goes through the String setter, which does
	 * the locking. Null skips the service and is forwarded as null.
	 */
	public void setCacheSize(Integer value) {
		this.setCacheSize((value != null) ? service(PROP_CACHE_SIZE, ValueSerializationService.class).encode(value)
				: null);
	}

	/**
	 * Returns the cookies-enabled Value, building it on the first call. refreshProperty may later
	 * put a new Value in the field when the stored text changes, so a caller should fetch again
	 * rather than keep an old reference.
	 */
	public Value<Boolean> isCookiesEnabled() {
		synchronized (root()) {
			if (this.cookiesEnabled == null) {
				refresh(PROP_COOKIES_ENABLED, true);
			}

			return this.cookiesEnabled;
		}
	}

	/**
	 * Same write path as setCacheSize(String): empty text becomes null, keywords are decoded, the
	 * forced refresh loads the field, and only differing text is written and re-read.
	 */
	public void setCookiesEnabled(String value) {
		synchronized (root()) {
			if ((value != null) && value.equals("")) { //$NON-NLS-1$
				value = null;
			}

			value = PROP_COOKIES_ENABLED.decodeKeywords(value);

			refresh(PROP_COOKIES_ENABLED, true);

			if (!equal(this.cookiesEnabled.getText(false), value)) {
				resource().binding(PROP_COOKIES_ENABLED).write(value);
				refresh(PROP_COOKIES_ENABLED, false);
			}
		}
	}

	/**
	 * Boolean overload. setCookiesEnabled(Boolean.TRUE) serialises the flag through the property's
	 * service and forwards the text. Null is forwarded without consulting the service.
	 */
	public void setCookiesEnabled(Boolean value) {
		this.setCookiesEnabled((value != null) ? service(PROP_COOKIES_ENABLED, ValueSerializationService.class).encode(
				value) : null);
	}

	/**
	 * Lazy getter for the cookie comment. The first call forces refreshProperty to read the
	 * binding, and subsequent calls are served from the field.
	 */
	public Value<String> getCookieComment() {
		synchronized (root()) {
			if (this.cookieComment == null) {
				refresh(PROP_COOKIE_COMMENT, true);
			}

			return this.cookieComment;
		}
	}

	/**
	 * Text-only property with no typed overload. write(...) casts its value straight to String and
	 * calls this method.
	 */
	public void setCookieComment(String value) {
		synchronized (root()) {
			if ((value != null) && value.equals("")) { //$NON-NLS-1$
				value = null;
			}

			value = PROP_COOKIE_COMMENT.decodeKeywords(value);

			refresh(PROP_COOKIE_COMMENT, true);

			if (!equal(this.cookieComment.getText(false), value)) {
				resource().binding(PROP_COOKIE_COMMENT).write(value);
				refresh(PROP_COOKIE_COMMENT, false);
			}
		}
	}

	/**
	 * Lazy getter for the cookie domain. It holds the root lock so it cannot interleave with a
	 * setter that is replacing the field.
	 */
	public Value<String> getCookieDomain() {
		synchronized (root()) {
			if (this.cookieDomain == null) {
				refresh(PROP_COOKIE_DOMAIN, true);
			}

			return this.cookieDomain;
		}
	}

	/**
	 * Setting the domain to the text it already holds writes nothing and sends no second refresh.
	 * The forced refresh before the comparison still runs and re-reads the binding.
	 */
	public void setCookieDomain(String value) {
		synchronized (root()) {
			if ((value != null) && value.equals("")) { //$NON-NLS-1$
				value = null;
			}

			value = PROP_COOKIE_DOMAIN.decodeKeywords(value);

			refresh(PROP_COOKIE_DOMAIN, true);

			if (!equal(this.cookieDomain.getText(false), value)) {
				resource().binding(PROP_COOKIE_DOMAIN).write(value);
				refresh(PROP_COOKIE_DOMAIN, false);
			}
		}
	}

	/**
	 * Lazy getter for the HTTP-only flag. A null field triggers the forced refresh; otherwise the
	 * cached Value is returned untouched.
	 */
	public Value<Boolean> isCookieHttpOnly() {
		synchronized (root()) {
			if (this.cookieHttpOnly == null) {
				refresh(PROP_COOKIE_HTTP_ONLY, true);
			}

			return this.cookieHttpOnly;
		}
	}

	/**
	 * Text path for the HTTP-only flag. The Boolean overload below serialises first and then ends
	 * here, so both paths share the empty-to-null, decode, compare and write steps.
	 */
	public void setCookieHttpOnly(String value) {
		synchronized (root()) {
			if ((value != null) && value.equals("")) { //$NON-NLS-1$
				value = null;
			}

			value = PROP_COOKIE_HTTP_ONLY.decodeKeywords(value);

			refresh(PROP_COOKIE_HTTP_ONLY, true);

			if (!equal(this.cookieHttpOnly.getText(false), value)) {
				resource().binding(PROP_COOKIE_HTTP_ONLY).write(value);
				refresh(PROP_COOKIE_HTTP_ONLY, false);
			}
		}
	}

	/**
	 * setCookieHttpOnly(null) and setCookieHttpOnly((String) null) have the same effect, because
	 * the ternary forwards null without calling the service.
	 */
	public void setCookieHttpOnly(Boolean value) {
		this.setCookieHttpOnly((value != null) ? service(PROP_COOKIE_HTTP_ONLY, ValueSerializationService.class)
				.encode(value) : null);
	}

	/**
	 * Lazy getter for the cookie max age. Its Value is typed Integer, but it is built from the
	 * binding's text by refreshProperty.
	 */
	public Value<Integer> getCookieMaxAgeSecs() {
		synchronized (root()) {
			if (this.cookieMaxAgeSecs == null) {
				refresh(PROP_COOKIE_MAX_AGE_SECS, true);
			}

			return this.cookieMaxAgeSecs;
		}
	}

	/**
	 * Text path for the max age. Because the comparison uses text, a number written with different
	 * formatting from the stored text counts as a change and is written.
	 */
	public void setCookieMaxAgeSecs(String value) {
		synchronized (root()) {
			if ((value != null) && value.equals("")) { //$NON-NLS-1$
				value = null;
			}

			value = PROP_COOKIE_MAX_AGE_SECS.decodeKeywords(value);

			refresh(PROP_COOKIE_MAX_AGE_SECS, true);

			if (!equal(this.cookieMaxAgeSecs.getText(false), value)) {
				resource().binding(PROP_COOKIE_MAX_AGE_SECS).write(value);
				refresh(PROP_COOKIE_MAX_AGE_SECS, false);
			}
		}
	}

	/**
	 * setCookieMaxAgeSecs(Integer) lets the property's service produce the text form of the
	 * number, so callers holding an Integer need not format it themselves.
	 */
	public void setCookieMaxAgeSecs(Integer value) {
		this.setCookieMaxAgeSecs((value != null) ? service(PROP_COOKIE_MAX_AGE_SECS, ValueSerializationService.class)
				.encode(value) : null);
	}

	/**
	 * Lazy getter for the cookie name. The field stays null until this method or a setter forces
	 * the first refresh.
	 */
	public Value<String> getCookieName() {
		synchronized (root()) {
			if (this.cookieName == null) {
				refresh(PROP_COOKIE_NAME, true);
			}

			return this.cookieName;
		}
	}

	/**
	 * Cookie name setter, text only. Passing "" stores null, in the same way as for every other
	 * String setter here.
	 */
	public void setCookieName(String value) {
		synchronized (root()) {
			if ((value != null) && value.equals("")) { //$NON-NLS-1$
				value = null;
			}

			value = PROP_COOKIE_NAME.decodeKeywords(value);

			refresh(PROP_COOKIE_NAME, true);

			if (!equal(this.cookieName.getText(false), value)) {
				resource().binding(PROP_COOKIE_NAME).write(value);
				refresh(PROP_COOKIE_NAME, false);
			}
		}
	}

	/**
	 * Lazy getter for the cookie path, built from binding text on its first call.
	 */
	public Value<String> getCookiePath() {
		synchronized (root()) {
			if (this.cookiePath == null) {
				refresh(PROP_COOKIE_PATH, true);
			}

			return this.cookiePath;
		}
	}

	/**
	 * Cookie path setter. The write goes through resource().binding(PROP_COOKIE_PATH), and the
	 * refresh after it makes refreshProperty pick the change up and notify listeners.
	 */
	public void setCookiePath(String value) {
		synchronized (root()) {
			if ((value != null) && value.equals("")) { //$NON-NLS-1$
				value = null;
			}

			value = PROP_COOKIE_PATH.decodeKeywords(value);

			refresh(PROP_COOKIE_PATH, true);

			if (!equal(this.cookiePath.getText(false), value)) {
				resource().binding(PROP_COOKIE_PATH).write(value);
				refresh(PROP_COOKIE_PATH, false);
			}
		}
	}

	/**
	 * Lazy getter for the secure-cookie flag.
	 */
	public Value<Boolean> isCookieSecure() {
		synchronized (root()) {
			if (this.cookieSecure == null) {
				refresh(PROP_COOKIE_SECURE, true);
			}

			return this.cookieSecure;
		}
	}

	/**
	 * Text path for the secure flag. The decoded text is what gets compared with the current
	 * Value's text and, if it differs, written.
	 */
	public void setCookieSecure(String value) {
		synchronized (root()) {
			if ((value != null) && value.equals("")) { //$NON-NLS-1$
				value = null;
			}

			value = PROP_COOKIE_SECURE.decodeKeywords(value);

			refresh(PROP_COOKIE_SECURE, true);

			if (!equal(this.cookieSecure.getText(false), value)) {
				resource().binding(PROP_COOKIE_SECURE).write(value);
				refresh(PROP_COOKIE_SECURE, false);
			}
		}
	}

	/**
	 * Boolean overload of the secure flag. It serialises and then delegates, taking no lock
	 * itself; the String setter acquires the root lock.
	 */
	public void setCookieSecure(Boolean value) {
		this.setCookieSecure((value != null) ? service(PROP_COOKIE_SECURE, ValueSerializationService.class).encode(
				value) : null);
	}

	/**
	 * Lazy getter for the debug flag. The Value is rebuilt only by refreshProperty, never by this
	 * getter after the first load.
	 */
	public Value<Boolean> isDebugEnabled() {
		synchronized (root()) {
			if (this.debugEnabled == null) {
				refresh(PROP_DEBUG_ENABLED, true);
			}

			return this.debugEnabled;
		}
	}

	/**
	 * Debug flag setter. The forced refresh before the comparison also lets refreshProperty notify
	 * listeners if the resource had changed underneath the cached Value.
	 */
	public void setDebugEnabled(String value) {
		synchronized (root()) {
			if ((value != null) && value.equals("")) { //$NON-NLS-1$
				value = null;
			}

			value = PROP_DEBUG_ENABLED.decodeKeywords(value);

			refresh(PROP_DEBUG_ENABLED, true);

			if (!equal(this.debugEnabled.getText(false), value)) {
				resource().binding(PROP_DEBUG_ENABLED).write(value);
				refresh(PROP_DEBUG_ENABLED, false);
			}
		}
	}

	/**
	 * Boolean overload of the debug flag. It forwards serialised text, or null, to the String
	 * setter.
	 */
	public void setDebugEnabled(Boolean value) {
		this.setDebugEnabled((value != null) ? service(PROP_DEBUG_ENABLED, ValueSerializationService.class).encode(
				value) : null);
	}

	/**
	 * Lazy getter for the query-parameter session-id flag.
	 */
	public Value<Boolean> isEncodeSessionIdInQueryParams() {
		synchronized (root()) {
			if (this.encodeSessionIdInQueryParams == null) {
				refresh(PROP_ENCODE_SESSION_ID_IN_QUERY_PARAMS, true);
			}

			return this.encodeSessionIdInQueryParams;
		}
	}

	/**
	 * Text path for the query-parameter session-id flag. An unchanged value leaves the resource
	 * untouched.
	 */
	public void setEncodeSessionIdInQueryParams(String value) {
		synchronized (root()) {
			if ((value != null) && value.equals("")) { //$NON-NLS-1$
				value = null;
			}

			value = PROP_ENCODE_SESSION_ID_IN_QUERY_PARAMS.decodeKeywords(value);

			refresh(PROP_ENCODE_SESSION_ID_IN_QUERY_PARAMS, true);

			if (!equal(this.encodeSessionIdInQueryParams.getText(false), value)) {
				resource().binding(PROP_ENCODE_SESSION_ID_IN_QUERY_PARAMS).write(value);
				refresh(PROP_ENCODE_SESSION_ID_IN_QUERY_PARAMS, false);
			}
		}
	}

	/**
	 * Boolean overload. The service lookup is keyed by PROP_ENCODE_SESSION_ID_IN_QUERY_PARAMS, so
	 * each property can carry its own serialisation.
	 */
	public void setEncodeSessionIdInQueryParams(Boolean value) {
		this.setEncodeSessionIdInQueryParams((value != null) ? service(PROP_ENCODE_SESSION_ID_IN_QUERY_PARAMS,
				ValueSerializationService.class).encode(value) : null);
	}

	/**
	 * Lazy getter for the proxy-caching-of-cookies flag.
	 */
	public Value<Boolean> isHttpProxyCachingOfCookies() {
		synchronized (root()) {
			if (this.httpProxyCachingOfCookies == null) {
				refresh(PROP_HTTP_PROXY_CACHING_OF_COOKIES, true);
			}

			return this.httpProxyCachingOfCookies;
		}
	}

	/**
	 * Proxy-caching setter. It uses the same sequence as setCacheSize(String), with refresh before
	 * and after the write.
	 */
	public void setHttpProxyCachingOfCookies(String value) {
		synchronized (root()) {
			if ((value != null) && value.equals("")) { //$NON-NLS-1$
				value = null;
			}

			value = PROP_HTTP_PROXY_CACHING_OF_COOKIES.decodeKeywords(value);

			refresh(PROP_HTTP_PROXY_CACHING_OF_COOKIES, true);

			if (!equal(this.httpProxyCachingOfCookies.getText(false), value)) {
				resource().binding(PROP_HTTP_PROXY_CACHING_OF_COOKIES).write(value);
				refresh(PROP_HTTP_PROXY_CACHING_OF_COOKIES, false);
			}
		}
	}

	/**
	 * Boolean overload for proxy caching. Null bypasses the service call entirely.
	 */
	public void setHttpProxyCachingOfCookies(Boolean value) {
		this.setHttpProxyCachingOfCookies((value != null) ? service(PROP_HTTP_PROXY_CACHING_OF_COOKIES,
				ValueSerializationService.class).encode(value) : null);
	}

	/**
	 * Lazy getter for the id length, returned as a Value<Integer> built by refreshProperty.
	 */
	public Value<Integer> getIdLength() {
		synchronized (root()) {
			if (this.idLength == null) {
				refresh(PROP_ID_LENGTH, true);
			}

			return this.idLength;
		}
	}

	/**
	 * Text path for the id length. Text such as "" becomes null before decoding.
	 */
	public void setIdLength(String value) {
		synchronized (root()) {
			if ((value != null) && value.equals("")) { //$NON-NLS-1$
				value = null;
			}

			value = PROP_ID_LENGTH.decodeKeywords(value);

			refresh(PROP_ID_LENGTH, true);

			if (!equal(this.idLength.getText(false), value)) {
				resource().binding(PROP_ID_LENGTH).write(value);
				refresh(PROP_ID_LENGTH, false);
			}
		}
	}

	/**
	 * Integer overload for the id length. It serialises through the property's service and
	 * forwards to the String setter.
	 */
	public void setIdLength(Integer value) {
		this.setIdLength((value != null) ? service(PROP_ID_LENGTH, ValueSerializationService.class).encode(value)
				: null);
	}

	/**
	 * Lazy getter for the invalidation interval.
	 */
	public Value<Integer> getInvalidationIntervalSecs() {
		synchronized (root()) {
			if (this.invalidationIntervalSecs == null) {
				refresh(PROP_INVALIDATION_INTERVAL_SECS, true);
			}

			return this.invalidationIntervalSecs;
		}
	}

	/**
	 * Invalidation interval setter. It compares, writes only on difference, and refreshes so
	 * listeners see the new Value.
	 */
	public void setInvalidationIntervalSecs(String value) {
		synchronized (root()) {
			if ((value != null) && value.equals("")) { //$NON-NLS-1$
				value = null;
			}

			value = PROP_INVALIDATION_INTERVAL_SECS.decodeKeywords(value);

			refresh(PROP_INVALIDATION_INTERVAL_SECS, true);

			if (!equal(this.invalidationIntervalSecs.getText(false), value)) {
				resource().binding(PROP_INVALIDATION_INTERVAL_SECS).write(value);
				refresh(PROP_INVALIDATION_INTERVAL_SECS, false);
			}
		}
	}

	/**
	 * Integer overload for the invalidation interval. It forwards null unchanged.
	 */
	public void setInvalidationIntervalSecs(Integer value) {
		this.setInvalidationIntervalSecs((value != null) ? service(PROP_INVALIDATION_INTERVAL_SECS,
				ValueSerializationService.class).encode(value) : null);
	}

	/**
	 * Lazy getter for the JDBC column-name property, held as a String Value.
	 */
	public Value<String> getJdbcColumnNameMaxInactiveInterval() {
		synchronized (root()) {
			if (this.jdbcColumnNameMaxInactiveInterval == null) {
				refresh(PROP_JDBC_COLUMN_NAME_MAX_INACTIVE_INTERVAL, true);
			}

			return this.jdbcColumnNameMaxInactiveInterval;
		}
	}

	/**
	 * Text-only setter for the JDBC column name. It is reached from write(...) by a direct String
	 * cast.
	 */
	public void setJdbcColumnNameMaxInactiveInterval(String value) {
		synchronized (root()) {
			if ((value != null) && value.equals("")) { //$NON-NLS-1$
				value = null;
			}

			value = PROP_JDBC_COLUMN_NAME_MAX_INACTIVE_INTERVAL.decodeKeywords(value);

			refresh(PROP_JDBC_COLUMN_NAME_MAX_INACTIVE_INTERVAL, true);

			if (!equal(this.jdbcColumnNameMaxInactiveInterval.getText(false), value)) {
				resource().binding(PROP_JDBC_COLUMN_NAME_MAX_INACTIVE_INTERVAL).write(value);
				refresh(PROP_JDBC_COLUMN_NAME_MAX_INACTIVE_INTERVAL, false);
			}
		}
	}

	/**
	 * Lazy getter for the JDBC connection timeout.
	 */
	public Value<Integer> getJdbcConnectionTimeoutSecs() {
		synchronized (root()) {
			if (this.jdbcConnectionTimeoutSecs == null) {
				refresh(PROP_JDBC_CONNECTION_TIMEOUT_SECS, true);
			}

			return this.jdbcConnectionTimeoutSecs;
		}
	}

	/**
	 * Text path for the JDBC connection timeout, run under the root lock.
	 */
	public void setJdbcConnectionTimeoutSecs(String value) {
		synchronized (root()) {
			if ((value != null) && value.equals("")) { //$NON-NLS-1$
				value = null;
			}

			value = PROP_JDBC_CONNECTION_TIMEOUT_SECS.decodeKeywords(value);

			refresh(PROP_JDBC_CONNECTION_TIMEOUT_SECS, true);

			if (!equal(this.jdbcConnectionTimeoutSecs.getText(false), value)) {
				resource().binding(PROP_JDBC_CONNECTION_TIMEOUT_SECS).write(value);
				refresh(PROP_JDBC_CONNECTION_TIMEOUT_SECS, false);
			}
		}
	}

	/**
	 * Integer overload for the JDBC connection timeout. It delegates after serialising.
	 */
	public void setJdbcConnectionTimeoutSecs(Integer value) {
		this.setJdbcConnectionTimeoutSecs((value != null) ? service(PROP_JDBC_CONNECTION_TIMEOUT_SECS,
				ValueSerializationService.class).encode(value) : null);
	}

	/**
	 * Lazy getter for the maximum number of in-memory sessions.
	 */
	public Value<Integer> getMaxInMemorySessions() {
		synchronized (root()) {
			if (this.maxInMemorySessions == null) {
				refresh(PROP_MAX_IN_MEMORY_SESSIONS, true);
			}

			return this.maxInMemorySessions;
		}
	}

	/**
	 * Setter for the in-memory session limit. The forced refresh comes before the comparison so
	 * that getText is never called on a null field.
	 */
	public void setMaxInMemorySessions(String value) {
		synchronized (root()) {
			if ((value != null) && value.equals("")) { //$NON-NLS-1$
				value = null;
			}

			value = PROP_MAX_IN_MEMORY_SESSIONS.decodeKeywords(value);

			refresh(PROP_MAX_IN_MEMORY_SESSIONS, true);

			if (!equal(this.maxInMemorySessions.getText(false), value)) {
				resource().binding(PROP_MAX_IN_MEMORY_SESSIONS).write(value);
				refresh(PROP_MAX_IN_MEMORY_SESSIONS, false);
			}
		}
	}

	/**
	 * Integer overload for the in-memory session limit.
	 */
	public void setMaxInMemorySessions(Integer value) {
		this.setMaxInMemorySessions((value != null) ? service(PROP_MAX_IN_MEMORY_SESSIONS,
				ValueSerializationService.class).encode(value) : null);
	}

	/**
	 * Lazy getter for the monitoring attribute name.
	 */
	public Value<String> getMonitoringAttributeName() {
		synchronized (root()) {
			if (this.monitoringAttributeName == null) {
				refresh(PROP_MONITORING_ATTRIBUTE_NAME, true);
			}

			return this.monitoringAttributeName;
		}
	}

	/**
	 * Text-only setter for the monitoring attribute name. An equal value causes no write.
	 */
	public void setMonitoringAttributeName(String value) {
		synchronized (root()) {
			if ((value != null) && value.equals("")) { //$NON-NLS-1$
				value = null;
			}

			value = PROP_MONITORING_ATTRIBUTE_NAME.decodeKeywords(value);

			refresh(PROP_MONITORING_ATTRIBUTE_NAME, true);

			if (!equal(this.monitoringAttributeName.getText(false), value)) {
				resource().binding(PROP_MONITORING_ATTRIBUTE_NAME).write(value);
				refresh(PROP_MONITORING_ATTRIBUTE_NAME, false);
			}
		}
	}

	/**
	 * Lazy getter for the async queue timeout.
	 */
	public Value<Integer> getPersistentAsyncQueueTimeout() {
		synchronized (root()) {
			if (this.persistentAsyncQueueTimeout == null) {
				refresh(PROP_PERSISTENT_ASYNC_QUEUE_TIMEOUT, true);
			}

			return this.persistentAsyncQueueTimeout;
		}
	}

	/**
	 * Text path for the async queue timeout.
	 */
	public void setPersistentAsyncQueueTimeout(String value) {
		synchronized (root()) {
			if ((value != null) && value.equals("")) { //$NON-NLS-1$
				value = null;
			}

			value = PROP_PERSISTENT_ASYNC_QUEUE_TIMEOUT.decodeKeywords(value);

			refresh(PROP_PERSISTENT_ASYNC_QUEUE_TIMEOUT, true);

			if (!equal(this.persistentAsyncQueueTimeout.getText(false), value)) {
				resource().binding(PROP_PERSISTENT_ASYNC_QUEUE_TIMEOUT).write(value);
				refresh(PROP_PERSISTENT_ASYNC_QUEUE_TIMEOUT, false);
			}
		}
	}

	/**
	 * Integer overload for the async queue timeout. It serialises through the property's service.
	 */
	public void setPersistentAsyncQueueTimeout(Integer value) {
		this.setPersistentAsyncQueueTimeout((value != null) ? service(PROP_PERSISTENT_ASYNC_QUEUE_TIMEOUT,
				ValueSerializationService.class).encode(value) : null);
	}

	/**
	 * Lazy getter for the data source JNDI name.
	 */
	public Value<String> getPersistentDataSourceJndiName() {
		synchronized (root()) {
			if (this.persistentDataSourceJndiName == null) {
				refresh(PROP_PERSISTENT_DATA_SOURCE_JNDI_NAME, true);
			}

			return this.persistentDataSourceJndiName;
		}
	}

	/**
	 * Text-only setter for the JNDI name. Empty text becomes null before it is written.
	 */
	public void setPersistentDataSourceJndiName(String value) {
		synchronized (root()) {
			if ((value != null) && value.equals("")) { //$NON-NLS-1$
				value = null;
			}

			value = PROP_PERSISTENT_DATA_SOURCE_JNDI_NAME.decodeKeywords(value);

			refresh(PROP_PERSISTENT_DATA_SOURCE_JNDI_NAME, true);

			if (!equal(this.persistentDataSourceJndiName.getText(false), value)) {
				resource().binding(PROP_PERSISTENT_DATA_SOURCE_JNDI_NAME).write(value);
				refresh(PROP_PERSISTENT_DATA_SOURCE_JNDI_NAME, false);
			}
		}
	}

	/**
	 * Lazy getter for the session flush interval.
	 */
	public Value<Integer> getPersistentSessionFlushInterval() {
		synchronized (root()) {
			if (this.persistentSessionFlushInterval == null) {
				refresh(PROP_PERSISTENT_SESSION_FLUSH_INTERVAL, true);
			}

			return this.persistentSessionFlushInterval;
		}
	}

	/**
	 * Flush interval setter. The second, non-forced refresh is what publishes the new value to
	 * listeners.
	 */
	public void setPersistentSessionFlushInterval(String value) {
		synchronized (root()) {
			if ((value != null) && value.equals("")) { //$NON-NLS-1$
				value = null;
			}

			value = PROP_PERSISTENT_SESSION_FLUSH_INTERVAL.decodeKeywords(value);

			refresh(PROP_PERSISTENT_SESSION_FLUSH_INTERVAL, true);

			if (!equal(this.persistentSessionFlushInterval.getText(false), value)) {
				resource().binding(PROP_PERSISTENT_SESSION_FLUSH_INTERVAL).write(value);
				refresh(PROP_PERSISTENT_SESSION_FLUSH_INTERVAL, false);
			}
		}
	}

	/**
	 * Integer overload for the flush interval.
	 */
	public void setPersistentSessionFlushInterval(Integer value) {
		this.setPersistentSessionFlushInterval((value != null) ? service(PROP_PERSISTENT_SESSION_FLUSH_INTERVAL,
				ValueSerializationService.class).encode(value) : null);
	}

	/**
	 * Lazy getter for the session flush threshold.
	 */
	public Value<Integer> getPersistentSessionFlushThreshold() {
		synchronized (root()) {
			if (this.persistentSessionFlushThreshold == null) {
				refresh(PROP_PERSISTENT_SESSION_FLUSH_THRESHOLD, true);
			}

			return this.persistentSessionFlushThreshold;
		}
	}

	/**
	 * Text path for the flush threshold.
	 */
	public void setPersistentSessionFlushThreshold(String value) {
		synchronized (root()) {
			if ((value != null) && value.equals("")) { //$NON-NLS-1$
				value = null;
			}

			value = PROP_PERSISTENT_SESSION_FLUSH_THRESHOLD.decodeKeywords(value);

			refresh(PROP_PERSISTENT_SESSION_FLUSH_THRESHOLD, true);

			if (!equal(this.persistentSessionFlushThreshold.getText(false), value)) {
				resource().binding(PROP_PERSISTENT_SESSION_FLUSH_THRESHOLD).write(value);
				refresh(PROP_PERSISTENT_SESSION_FLUSH_THRESHOLD, false);
			}
		}
	}

	/**
	 * Integer overload for the flush threshold. It forwards serialised text, or null.
	 */
	public void setPersistentSessionFlushThreshold(Integer value) {
		this.setPersistentSessionFlushThreshold((value != null) ? service(PROP_PERSISTENT_SESSION_FLUSH_THRESHOLD,
				ValueSerializationService.class).encode(value) : null);
	}

	/**
	 * Lazy getter for the persistent-store cookie name.
	 */
	public Value<String> getPersistentStoreCookieName() {
		synchronized (root()) {
			if (this.persistentStoreCookieName == null) {
				refresh(PROP_PERSISTENT_STORE_COOKIE_NAME, true);
			}

			return this.persistentStoreCookieName;
		}
	}

	/**
	 * Text-only setter for the persistent-store cookie name.
	 */
	public void setPersistentStoreCookieName(String value) {
		synchronized (root()) {
			if ((value != null) && value.equals("")) { //$NON-NLS-1$
				value = null;
			}

			value = PROP_PERSISTENT_STORE_COOKIE_NAME.decodeKeywords(value);

			refresh(PROP_PERSISTENT_STORE_COOKIE_NAME, true);

			if (!equal(this.persistentStoreCookieName.getText(false), value)) {
				resource().binding(PROP_PERSISTENT_STORE_COOKIE_NAME).write(value);
				refresh(PROP_PERSISTENT_STORE_COOKIE_NAME, false);
			}
		}
	}

	/**
	 * Lazy getter for the persistent-store directory.
	 */
	public Value<String> getPersistentStoreDir() {
		synchronized (root()) {
			if (this.persistentStoreDir == null) {
				refresh(PROP_PERSISTENT_STORE_DIR, true);
			}

			return this.persistentStoreDir;
		}
	}

	/**
	 * Text-only setter for the store directory. The text is written through the property's binding
	 * exactly as decoded.
	 */
	public void setPersistentStoreDir(String value) {
		synchronized (root()) {
			if ((value != null) && value.equals("")) { //$NON-NLS-1$
				value = null;
			}

			value = PROP_PERSISTENT_STORE_DIR.decodeKeywords(value);

			refresh(PROP_PERSISTENT_STORE_DIR, true);

			if (!equal(this.persistentStoreDir.getText(false), value)) {
				resource().binding(PROP_PERSISTENT_STORE_DIR).write(value);
				refresh(PROP_PERSISTENT_STORE_DIR, false);
			}
		}
	}

	/**
	 * Lazy getter for the persistent-store pool.
	 */
	public Value<String> getPersistentStorePool() {
		synchronized (root()) {
			if (this.persistentStorePool == null) {
				refresh(PROP_PERSISTENT_STORE_POOL, true);
			}

			return this.persistentStorePool;
		}
	}

	/**
	 * Text-only setter for the store pool.
	 */
	public void setPersistentStorePool(String value) {
		synchronized (root()) {
			if ((value != null) && value.equals("")) { //$NON-NLS-1$
				value = null;
			}

			value = PROP_PERSISTENT_STORE_POOL.decodeKeywords(value);

			refresh(PROP_PERSISTENT_STORE_POOL, true);

			if (!equal(this.persistentStorePool.getText(false), value)) {
				resource().binding(PROP_PERSISTENT_STORE_POOL).write(value);
				refresh(PROP_PERSISTENT_STORE_POOL, false);
			}
		}
	}

	/**
	 * Lazy getter for the persistent-store table.
	 */
	public Value<String> getPersistentStoreTable() {
		synchronized (root()) {
			if (this.persistentStoreTable == null) {
				refresh(PROP_PERSISTENT_STORE_TABLE, true);
			}

			return this.persistentStoreTable;
		}
	}

	/**
	 * Text-only setter for the store table.
	 */
	public void setPersistentStoreTable(String value) {
		synchronized (root()) {
			if ((value != null) && value.equals("")) { //$NON-NLS-1$
				value = null;
			}

			value = PROP_PERSISTENT_STORE_TABLE.decodeKeywords(value);

			refresh(PROP_PERSISTENT_STORE_TABLE, true);

			if (!equal(this.persistentStoreTable.getText(false), value)) {
				resource().binding(PROP_PERSISTENT_STORE_TABLE).write(value);
				refresh(PROP_PERSISTENT_STORE_TABLE, false);
			}
		}
	}

	/**
	 * Lazy getter for the store type, a Value<PersistentStoreType> built from the binding's text.
	 */
	public Value<PersistentStoreType> getPersistentStoreType() {
		synchronized (root()) {
			if (this.persistentStoreType == null) {
				refresh(PROP_PERSISTENT_STORE_TYPE, true);
			}

			return this.persistentStoreType;
		}
	}

	/**
	 * Text path for the store type. Any text is compared and written as given; nothing here checks
	 * it against the enum constants.
	 */
	public void setPersistentStoreType(String value) {
		synchronized (root()) {
			if ((value != null) && value.equals("")) { //$NON-NLS-1$
				value = null;
			}

			value = PROP_PERSISTENT_STORE_TYPE.decodeKeywords(value);

			refresh(PROP_PERSISTENT_STORE_TYPE, true);

			if (!equal(this.persistentStoreType.getText(false), value)) {
				resource().binding(PROP_PERSISTENT_STORE_TYPE).write(value);
				refresh(PROP_PERSISTENT_STORE_TYPE, false);
			}
		}
	}

	/**
	 * Enum overload. The property's ValueSerializationService turns the constant into text before
	 * the String setter runs.
	 */
	public void setPersistentStoreType(PersistentStoreType value) {
		this.setPersistentStoreType((value != null) ? service(PROP_PERSISTENT_STORE_TYPE,
				ValueSerializationService.class).encode(value) : null);
	}

	/**
	 * Lazy getter for the sharing flag.
	 */
	public Value<Boolean> isSharingEnabled() {
		synchronized (root()) {
			if (this.sharingEnabled == null) {
				refresh(PROP_SHARING_ENABLED, true);
			}

			return this.sharingEnabled;
		}
	}

	/**
	 * Sharing flag setter, following the same guarded write-then-refresh sequence.
	 */
	public void setSharingEnabled(String value) {
		synchronized (root()) {
			if ((value != null) && value.equals("")) { //$NON-NLS-1$
				value = null;
			}

			value = PROP_SHARING_ENABLED.decodeKeywords(value);

			refresh(PROP_SHARING_ENABLED, true);

			if (!equal(this.sharingEnabled.getText(false), value)) {
				resource().binding(PROP_SHARING_ENABLED).write(value);
				refresh(PROP_SHARING_ENABLED, false);
			}
		}
	}

	/**
	 * Boolean overload for the sharing flag.
	 */
	public void setSharingEnabled(Boolean value) {
		this.setSharingEnabled((value != null) ? service(PROP_SHARING_ENABLED, ValueSerializationService.class).encode(
				value) : null);
	}

	/**
	 * Lazy getter for the session timeout.
	 */
	public Value<Integer> getTimeoutSecs() {
		synchronized (root()) {
			if (this.timeoutSecs == null) {
				refresh(PROP_TIMEOUT_SECS, true);
			}

			return this.timeoutSecs;
		}
	}

	/**
	 * Text path for the timeout. For example, setTimeoutSecs("") is treated as
	 * setTimeoutSecs((String) null).
	 */
	public void setTimeoutSecs(String value) {
		synchronized (root()) {
			if ((value != null) && value.equals("")) { //$NON-NLS-1$
				value = null;
			}

			value = PROP_TIMEOUT_SECS.decodeKeywords(value);

			refresh(PROP_TIMEOUT_SECS, true);

			if (!equal(this.timeoutSecs.getText(false), value)) {
				resource().binding(PROP_TIMEOUT_SECS).write(value);
				refresh(PROP_TIMEOUT_SECS, false);
			}
		}
	}

	/**
	 * Integer overload for the timeout. It serialises and then delegates.
	 */
	public void setTimeoutSecs(Integer value) {
		this.setTimeoutSecs((value != null) ? service(PROP_TIMEOUT_SECS, ValueSerializationService.class).encode(value)
				: null);
	}

	/**
	 * Lazy getter for the tracking flag.
	 */
	public Value<Boolean> isTrackingEnabled() {
		synchronized (root()) {
			if (this.trackingEnabled == null) {
				refresh(PROP_TRACKING_ENABLED, true);
			}

			return this.trackingEnabled;
		}
	}

	/**
	 * Tracking flag setter.
	 */
	public void setTrackingEnabled(String value) {
		synchronized (root()) {
			if ((value != null) && value.equals("")) { //$NON-NLS-1$
				value = null;
			}

			value = PROP_TRACKING_ENABLED.decodeKeywords(value);

			refresh(PROP_TRACKING_ENABLED, true);

			if (!equal(this.trackingEnabled.getText(false), value)) {
				resource().binding(PROP_TRACKING_ENABLED).write(value);
				refresh(PROP_TRACKING_ENABLED, false);
			}
		}
	}

	/**
	 * Boolean overload for the tracking flag.
	 */
	public void setTrackingEnabled(Boolean value) {
		this.setTrackingEnabled((value != null) ? service(PROP_TRACKING_ENABLED, ValueSerializationService.class)
				.encode(value) : null);
	}

	/**
	 * Lazy getter for the URL-rewriting flag, the last property in each dispatch chain.
	 */
	public Value<Boolean> isUrlRewritingEnabled() {
		synchronized (root()) {
			if (this.urlRewritingEnabled == null) {
				refresh(PROP_URL_REWRITING_ENABLED, true);
			}

			return this.urlRewritingEnabled;
		}
	}

	/**
	 * URL-rewriting setter.
	 */
	public void setUrlRewritingEnabled(String value) {
		synchronized (root()) {
			if ((value != null) && value.equals("")) { //$NON-NLS-1$
				value = null;
			}

			value = PROP_URL_REWRITING_ENABLED.decodeKeywords(value);

			refresh(PROP_URL_REWRITING_ENABLED, true);

			if (!equal(this.urlRewritingEnabled.getText(false), value)) {
				resource().binding(PROP_URL_REWRITING_ENABLED).write(value);
				refresh(PROP_URL_REWRITING_ENABLED, false);
			}
		}
	}

	/**
	 * Boolean overload for URL rewriting. Null bypasses the service.
	 */
	public void setUrlRewritingEnabled(Boolean value) {
		this.setUrlRewritingEnabled((value != null) ? service(PROP_URL_REWRITING_ENABLED,
				ValueSerializationService.class).encode(value) : null);
	}

	/**
	 * Re-reads the property from the resource; listeners are notified only when the value
	 * or its enabled status actually changed.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void refreshProperty(ModelProperty property, boolean force) {
		// Runs under the root lock shared with the getters and setters, so no accessor sees a
		// field while it is being replaced. The body is one branch per property, all following the
		// same steps. A property matching no branch is left untouched.
		synchronized (root()) {
			// Refining first means the == tests below compare this element's form of the property
			// with the PROP_ constants.
			property = property.refine(this);

			if (property == PROP_CACHE_SIZE) {
				// A field that is still null has never been read, so a non-forced refresh does not
				// load it. Getters and setters pass force=true when they need the field built.
				if ((this.cacheSize != null) || force) {
					// The previous Value is kept so that an equal replacement can be thrown away
					// and the change test can compare references.
					final Value<Integer> oldValue = this.cacheSize;
					// Reads the raw text the resource currently holds for this property.
					final String val = this.resource().binding(PROP_CACHE_SIZE).read();
					// A fresh Value is built from the text after encodeKeywords, the counterpart
					// of the decodeKeywords step in setCacheSize.
					this.cacheSize = new Value<Integer>(this, PROP_CACHE_SIZE, PROP_CACHE_SIZE.encodeKeywords(val));
					// The new Value is initialised before it is compared with the old one or
					// returned by a getter.
					this.cacheSize.init();

					// Enabled status is recomputed on each pass through this branch, first load
					// included. Its result is kept for the notification test below.
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_CACHE_SIZE);

					// On first load there is no previous Value, so no listener is notified;
					// notifications only concern a property that was already loaded.
					if (oldValue != null) {
						// When the rebuilt Value equals the old one, the old instance is put back.
						// Callers holding it keep the current object, and the reference test below
						// sees no change.
						if (this.cacheSize.equals(oldValue)) {
							this.cacheSize = oldValue;
						}

						// Example: old Value from "20", rebuilt from "25". If equals reports a
						// difference, the new instance stays and listeners are told. If equals
						// holds and the enabled status is unchanged, nothing is sent.
						if ((this.cacheSize != oldValue) || propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_CACHE_SIZE);
						}
					}
				}
			}
			else if (property == PROP_COOKIES_ENABLED) {
				// The cookies-enabled branch follows the cache-size steps: read the binding,
				// encode keywords, init, refresh the enabled status, restore an equal old Value
				// and notify on change.
				if ((this.cookiesEnabled != null) || force) {
					final Value<Boolean> oldValue = this.cookiesEnabled;
					final String val = this.resource().binding(PROP_COOKIES_ENABLED).read();
					this.cookiesEnabled = new Value<Boolean>(this, PROP_COOKIES_ENABLED,
							PROP_COOKIES_ENABLED.encodeKeywords(val));
					this.cookiesEnabled.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_COOKIES_ENABLED);

					if (oldValue != null) {
						if (this.cookiesEnabled.equals(oldValue)) {
							this.cookiesEnabled = oldValue;
						}

						if ((this.cookiesEnabled != oldValue) || propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_COOKIES_ENABLED);
						}
					}
				}
			}
			else if (property == PROP_COOKIE_COMMENT) {
				// The cookie comment is rebuilt only when already loaded or forced, in the same
				// way as the branches above.
				if ((this.cookieComment != null) || force) {
					final Value<String> oldValue = this.cookieComment;
					final String val = this.resource().binding(PROP_COOKIE_COMMENT).read();
					this.cookieComment = new Value<String>(this, PROP_COOKIE_COMMENT,
							PROP_COOKIE_COMMENT.encodeKeywords(val));
					this.cookieComment.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_COOKIE_COMMENT);

					if (oldValue != null) {
						if (this.cookieComment.equals(oldValue)) {
							this.cookieComment = oldValue;
						}

						if ((this.cookieComment != oldValue) || propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_COOKIE_COMMENT);
						}
					}
				}
			}
			else if (property == PROP_COOKIE_DOMAIN) {
				// For the cookie domain, a setter's second refresh arrives here with force=false,
				// and the field is non-null by then.
				if ((this.cookieDomain != null) || force) {
					final Value<String> oldValue = this.cookieDomain;
					final String val = this.resource().binding(PROP_COOKIE_DOMAIN).read();
					this.cookieDomain = new Value<String>(this, PROP_COOKIE_DOMAIN,
							PROP_COOKIE_DOMAIN.encodeKeywords(val));
					this.cookieDomain.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_COOKIE_DOMAIN);

					if (oldValue != null) {
						if (this.cookieDomain.equals(oldValue)) {
							this.cookieDomain = oldValue;
						}

						if ((this.cookieDomain != oldValue) || propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_COOKIE_DOMAIN);
						}
					}
				}
			}
			else if (property == PROP_COOKIE_HTTP_ONLY) {
				// For the HTTP-only flag, if only its enabled status changed, listeners are still
				// notified even though the restored Value is the old instance.
				if ((this.cookieHttpOnly != null) || force) {
					final Value<Boolean> oldValue = this.cookieHttpOnly;
					final String val = this.resource().binding(PROP_COOKIE_HTTP_ONLY).read();
					this.cookieHttpOnly = new Value<Boolean>(this, PROP_COOKIE_HTTP_ONLY,
							PROP_COOKIE_HTTP_ONLY.encodeKeywords(val));
					this.cookieHttpOnly.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_COOKIE_HTTP_ONLY);

					if (oldValue != null) {
						if (this.cookieHttpOnly.equals(oldValue)) {
							this.cookieHttpOnly = oldValue;
						}

						if ((this.cookieHttpOnly != oldValue) || propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_COOKIE_HTTP_ONLY);
						}
					}
				}
			}
			else if (property == PROP_COOKIE_MAX_AGE_SECS) {
				// Cookie max age branch. Text from the binding becomes a Value<Integer> here.
				if ((this.cookieMaxAgeSecs != null) || force) {
					final Value<Integer> oldValue = this.cookieMaxAgeSecs;
					final String val = this.resource().binding(PROP_COOKIE_MAX_AGE_SECS).read();
					this.cookieMaxAgeSecs = new Value<Integer>(this, PROP_COOKIE_MAX_AGE_SECS,
							PROP_COOKIE_MAX_AGE_SECS.encodeKeywords(val));
					this.cookieMaxAgeSecs.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_COOKIE_MAX_AGE_SECS);

					if (oldValue != null) {
						if (this.cookieMaxAgeSecs.equals(oldValue)) {
							this.cookieMaxAgeSecs = oldValue;
						}

						if ((this.cookieMaxAgeSecs != oldValue) || propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_COOKIE_MAX_AGE_SECS);
						}
					}
				}
			}
			else if (property == PROP_COOKIE_NAME) {
				// Cookie name branch.
				if ((this.cookieName != null) || force) {
					final Value<String> oldValue = this.cookieName;
					final String val = this.resource().binding(PROP_COOKIE_NAME).read();
					this.cookieName = new Value<String>(this, PROP_COOKIE_NAME, PROP_COOKIE_NAME.encodeKeywords(val));
					this.cookieName.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_COOKIE_NAME);

					if (oldValue != null) {
						if (this.cookieName.equals(oldValue)) {
							this.cookieName = oldValue;
						}

						if ((this.cookieName != oldValue) || propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_COOKIE_NAME);
						}
					}
				}
			}
			else if (property == PROP_COOKIE_PATH) {
				// Cookie path branch. Keeping the old instance on equality avoids a spurious
				// notification when the resource text is unchanged.
				if ((this.cookiePath != null) || force) {
					final Value<String> oldValue = this.cookiePath;
					final String val = this.resource().binding(PROP_COOKIE_PATH).read();
					this.cookiePath = new Value<String>(this, PROP_COOKIE_PATH, PROP_COOKIE_PATH.encodeKeywords(val));
					this.cookiePath.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_COOKIE_PATH);

					if (oldValue != null) {
						if (this.cookiePath.equals(oldValue)) {
							this.cookiePath = oldValue;
						}

						if ((this.cookiePath != oldValue) || propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_COOKIE_PATH);
						}
					}
				}
			}
			else if (property == PROP_COOKIE_SECURE) {
				// Secure-cookie branch.
				if ((this.cookieSecure != null) || force) {
					final Value<Boolean> oldValue = this.cookieSecure;
					final String val = this.resource().binding(PROP_COOKIE_SECURE).read();
					this.cookieSecure = new Value<Boolean>(this, PROP_COOKIE_SECURE,
							PROP_COOKIE_SECURE.encodeKeywords(val));
					this.cookieSecure.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_COOKIE_SECURE);

					if (oldValue != null) {
						if (this.cookieSecure.equals(oldValue)) {
							this.cookieSecure = oldValue;
						}

						if ((this.cookieSecure != oldValue) || propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_COOKIE_SECURE);
						}
					}
				}
			}
			else if (property == PROP_DEBUG_ENABLED) {
				// Debug flag branch.
				if ((this.debugEnabled != null) || force) {
					final Value<Boolean> oldValue = this.debugEnabled;
					final String val = this.resource().binding(PROP_DEBUG_ENABLED).read();
					this.debugEnabled = new Value<Boolean>(this, PROP_DEBUG_ENABLED,
							PROP_DEBUG_ENABLED.encodeKeywords(val));
					this.debugEnabled.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_DEBUG_ENABLED);

					if (oldValue != null) {
						if (this.debugEnabled.equals(oldValue)) {
							this.debugEnabled = oldValue;
						}

						if ((this.debugEnabled != oldValue) || propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_DEBUG_ENABLED);
						}
					}
				}
			}
			else if (property == PROP_ENCODE_SESSION_ID_IN_QUERY_PARAMS) {
				// Query-parameter session-id branch, with the same load, compare and notify
				// sequence.
				if ((this.encodeSessionIdInQueryParams != null) || force) {
					final Value<Boolean> oldValue = this.encodeSessionIdInQueryParams;
					final String val = this.resource().binding(PROP_ENCODE_SESSION_ID_IN_QUERY_PARAMS).read();
					this.encodeSessionIdInQueryParams = new Value<Boolean>(this, PROP_ENCODE_SESSION_ID_IN_QUERY_PARAMS,
							PROP_ENCODE_SESSION_ID_IN_QUERY_PARAMS.encodeKeywords(val));
					this.encodeSessionIdInQueryParams.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_ENCODE_SESSION_ID_IN_QUERY_PARAMS);

					if (oldValue != null) {
						if (this.encodeSessionIdInQueryParams.equals(oldValue)) {
							this.encodeSessionIdInQueryParams = oldValue;
						}

						if ((this.encodeSessionIdInQueryParams != oldValue) || propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_ENCODE_SESSION_ID_IN_QUERY_PARAMS);
						}
					}
				}
			}
			else if (property == PROP_HTTP_PROXY_CACHING_OF_COOKIES) {
				// Proxy-caching branch.
				if ((this.httpProxyCachingOfCookies != null) || force) {
					final Value<Boolean> oldValue = this.httpProxyCachingOfCookies;
					final String val = this.resource().binding(PROP_HTTP_PROXY_CACHING_OF_COOKIES).read();
					this.httpProxyCachingOfCookies = new Value<Boolean>(this, PROP_HTTP_PROXY_CACHING_OF_COOKIES,
							PROP_HTTP_PROXY_CACHING_OF_COOKIES.encodeKeywords(val));
					this.httpProxyCachingOfCookies.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_HTTP_PROXY_CACHING_OF_COOKIES);

					if (oldValue != null) {
						if (this.httpProxyCachingOfCookies.equals(oldValue)) {
							this.httpProxyCachingOfCookies = oldValue;
						}

						if ((this.httpProxyCachingOfCookies != oldValue) || propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_HTTP_PROXY_CACHING_OF_COOKIES);
						}
					}
				}
			}
			else if (property == PROP_ID_LENGTH) {
				// Id length branch.
				if ((this.idLength != null) || force) {
					final Value<Integer> oldValue = this.idLength;
					final String val = this.resource().binding(PROP_ID_LENGTH).read();
					this.idLength = new Value<Integer>(this, PROP_ID_LENGTH, PROP_ID_LENGTH.encodeKeywords(val));
					this.idLength.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_ID_LENGTH);

					if (oldValue != null) {
						if (this.idLength.equals(oldValue)) {
							this.idLength = oldValue;
						}

						if ((this.idLength != oldValue) || propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_ID_LENGTH);
						}
					}
				}
			}
			else if (property == PROP_INVALIDATION_INTERVAL_SECS) {
				// Invalidation interval branch.
				if ((this.invalidationIntervalSecs != null) || force) {
					final Value<Integer> oldValue = this.invalidationIntervalSecs;
					final String val = this.resource().binding(PROP_INVALIDATION_INTERVAL_SECS).read();
					this.invalidationIntervalSecs = new Value<Integer>(this, PROP_INVALIDATION_INTERVAL_SECS,
							PROP_INVALIDATION_INTERVAL_SECS.encodeKeywords(val));
					this.invalidationIntervalSecs.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_INVALIDATION_INTERVAL_SECS);

					if (oldValue != null) {
						if (this.invalidationIntervalSecs.equals(oldValue)) {
							this.invalidationIntervalSecs = oldValue;
						}

						if ((this.invalidationIntervalSecs != oldValue) || propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_INVALIDATION_INTERVAL_SECS);
						}
					}
				}
			}
			else if (property == PROP_JDBC_COLUMN_NAME_MAX_INACTIVE_INTERVAL) {
				// JDBC column-name branch. Its Value stays a String Value.
				if ((this.jdbcColumnNameMaxInactiveInterval != null) || force) {
					final Value<String> oldValue = this.jdbcColumnNameMaxInactiveInterval;
					final String val = this.resource().binding(PROP_JDBC_COLUMN_NAME_MAX_INACTIVE_INTERVAL).read();
					this.jdbcColumnNameMaxInactiveInterval = new Value<String>(this,
							PROP_JDBC_COLUMN_NAME_MAX_INACTIVE_INTERVAL,
							PROP_JDBC_COLUMN_NAME_MAX_INACTIVE_INTERVAL.encodeKeywords(val));
					this.jdbcColumnNameMaxInactiveInterval.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_JDBC_COLUMN_NAME_MAX_INACTIVE_INTERVAL);

					if (oldValue != null) {
						if (this.jdbcColumnNameMaxInactiveInterval.equals(oldValue)) {
							this.jdbcColumnNameMaxInactiveInterval = oldValue;
						}

						if ((this.jdbcColumnNameMaxInactiveInterval != oldValue) || propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_JDBC_COLUMN_NAME_MAX_INACTIVE_INTERVAL);
						}
					}
				}
			}
			else if (property == PROP_JDBC_CONNECTION_TIMEOUT_SECS) {
				// JDBC connection timeout branch.
				if ((this.jdbcConnectionTimeoutSecs != null) || force) {
					final Value<Integer> oldValue = this.jdbcConnectionTimeoutSecs;
					final String val = this.resource().binding(PROP_JDBC_CONNECTION_TIMEOUT_SECS).read();
					this.jdbcConnectionTimeoutSecs = new Value<Integer>(this, PROP_JDBC_CONNECTION_TIMEOUT_SECS,
							PROP_JDBC_CONNECTION_TIMEOUT_SECS.encodeKeywords(val));
					this.jdbcConnectionTimeoutSecs.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_JDBC_CONNECTION_TIMEOUT_SECS);

					if (oldValue != null) {
						if (this.jdbcConnectionTimeoutSecs.equals(oldValue)) {
							this.jdbcConnectionTimeoutSecs = oldValue;
						}

						if ((this.jdbcConnectionTimeoutSecs != oldValue) || propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_JDBC_CONNECTION_TIMEOUT_SECS);
						}
					}
				}
			}
			else if (property == PROP_MAX_IN_MEMORY_SESSIONS) {
				// In-memory session limit branch.
				if ((this.maxInMemorySessions != null) || force) {
					final Value<Integer> oldValue = this.maxInMemorySessions;
					final String val = this.resource().binding(PROP_MAX_IN_MEMORY_SESSIONS).read();
					this.maxInMemorySessions = new Value<Integer>(this, PROP_MAX_IN_MEMORY_SESSIONS,
							PROP_MAX_IN_MEMORY_SESSIONS.encodeKeywords(val));
					this.maxInMemorySessions.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_MAX_IN_MEMORY_SESSIONS);

					if (oldValue != null) {
						if (this.maxInMemorySessions.equals(oldValue)) {
							this.maxInMemorySessions = oldValue;
						}

						if ((this.maxInMemorySessions != oldValue) || propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_MAX_IN_MEMORY_SESSIONS);
						}
					}
				}
			}
			else if (property == PROP_MONITORING_ATTRIBUTE_NAME) {
				// Monitoring attribute name branch.
				if ((this.monitoringAttributeName != null) || force) {
					final Value<String> oldValue = this.monitoringAttributeName;
					final String val = this.resource().binding(PROP_MONITORING_ATTRIBUTE_NAME).read();
					this.monitoringAttributeName = new Value<String>(this, PROP_MONITORING_ATTRIBUTE_NAME,
							PROP_MONITORING_ATTRIBUTE_NAME.encodeKeywords(val));
					this.monitoringAttributeName.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_MONITORING_ATTRIBUTE_NAME);

					if (oldValue != null) {
						if (this.monitoringAttributeName.equals(oldValue)) {
							this.monitoringAttributeName = oldValue;
						}

						if ((this.monitoringAttributeName != oldValue) || propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_MONITORING_ATTRIBUTE_NAME);
						}
					}
				}
			}
			else if (property == PROP_PERSISTENT_ASYNC_QUEUE_TIMEOUT) {
				// Async queue timeout branch.
				if ((this.persistentAsyncQueueTimeout != null) || force) {
					final Value<Integer> oldValue = this.persistentAsyncQueueTimeout;
					final String val = this.resource().binding(PROP_PERSISTENT_ASYNC_QUEUE_TIMEOUT).read();
					this.persistentAsyncQueueTimeout = new Value<Integer>(this, PROP_PERSISTENT_ASYNC_QUEUE_TIMEOUT,
							PROP_PERSISTENT_ASYNC_QUEUE_TIMEOUT.encodeKeywords(val));
					this.persistentAsyncQueueTimeout.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_PERSISTENT_ASYNC_QUEUE_TIMEOUT);

					if (oldValue != null) {
						if (this.persistentAsyncQueueTimeout.equals(oldValue)) {
							this.persistentAsyncQueueTimeout = oldValue;
						}

						if ((this.persistentAsyncQueueTimeout != oldValue) || propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_PERSISTENT_ASYNC_QUEUE_TIMEOUT);
						}
					}
				}
			}
			else if (property == PROP_PERSISTENT_DATA_SOURCE_JNDI_NAME) {
				// JNDI name branch.
				if ((this.persistentDataSourceJndiName != null) || force) {
					final Value<String> oldValue = this.persistentDataSourceJndiName;
					final String val = this.resource().binding(PROP_PERSISTENT_DATA_SOURCE_JNDI_NAME).read();
					this.persistentDataSourceJndiName = new Value<String>(this, PROP_PERSISTENT_DATA_SOURCE_JNDI_NAME,
							PROP_PERSISTENT_DATA_SOURCE_JNDI_NAME.encodeKeywords(val));
					this.persistentDataSourceJndiName.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_PERSISTENT_DATA_SOURCE_JNDI_NAME);

					if (oldValue != null) {
						if (this.persistentDataSourceJndiName.equals(oldValue)) {
							this.persistentDataSourceJndiName = oldValue;
						}

						if ((this.persistentDataSourceJndiName != oldValue) || propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_PERSISTENT_DATA_SOURCE_JNDI_NAME);
						}
					}
				}
			}
			else if (property == PROP_PERSISTENT_SESSION_FLUSH_INTERVAL) {
				// Flush interval branch.
				if ((this.persistentSessionFlushInterval != null) || force) {
					final Value<Integer> oldValue = this.persistentSessionFlushInterval;
					final String val = this.resource().binding(PROP_PERSISTENT_SESSION_FLUSH_INTERVAL).read();
					this.persistentSessionFlushInterval = new Value<Integer>(this, PROP_PERSISTENT_SESSION_FLUSH_INTERVAL,
							PROP_PERSISTENT_SESSION_FLUSH_INTERVAL.encodeKeywords(val));
					this.persistentSessionFlushInterval.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_PERSISTENT_SESSION_FLUSH_INTERVAL);

					if (oldValue != null) {
						if (this.persistentSessionFlushInterval.equals(oldValue)) {
							this.persistentSessionFlushInterval = oldValue;
						}

						if ((this.persistentSessionFlushInterval != oldValue) || propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_PERSISTENT_SESSION_FLUSH_INTERVAL);
						}
					}
				}
			}
			else if (property == PROP_PERSISTENT_SESSION_FLUSH_THRESHOLD) {
				// Flush threshold branch.
				if ((this.persistentSessionFlushThreshold != null) || force) {
					final Value<Integer> oldValue = this.persistentSessionFlushThreshold;
					final String val = this.resource().binding(PROP_PERSISTENT_SESSION_FLUSH_THRESHOLD).read();
					this.persistentSessionFlushThreshold = new Value<Integer>(this, PROP_PERSISTENT_SESSION_FLUSH_THRESHOLD,
							PROP_PERSISTENT_SESSION_FLUSH_THRESHOLD.encodeKeywords(val));
					this.persistentSessionFlushThreshold.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_PERSISTENT_SESSION_FLUSH_THRESHOLD);

					if (oldValue != null) {
						if (this.persistentSessionFlushThreshold.equals(oldValue)) {
							this.persistentSessionFlushThreshold = oldValue;
						}

						if ((this.persistentSessionFlushThreshold != oldValue) || propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_PERSISTENT_SESSION_FLUSH_THRESHOLD);
						}
					}
				}
			}
			else if (property == PROP_PERSISTENT_STORE_COOKIE_NAME) {
				// Persistent-store cookie name branch.
				if ((this.persistentStoreCookieName != null) || force) {
					final Value<String> oldValue = this.persistentStoreCookieName;
					final String val = this.resource().binding(PROP_PERSISTENT_STORE_COOKIE_NAME).read();
					this.persistentStoreCookieName = new Value<String>(this, PROP_PERSISTENT_STORE_COOKIE_NAME,
							PROP_PERSISTENT_STORE_COOKIE_NAME.encodeKeywords(val));
					this.persistentStoreCookieName.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_PERSISTENT_STORE_COOKIE_NAME);

					if (oldValue != null) {
						if (this.persistentStoreCookieName.equals(oldValue)) {
							this.persistentStoreCookieName = oldValue;
						}

						if ((this.persistentStoreCookieName != oldValue) || propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_PERSISTENT_STORE_COOKIE_NAME);
						}
					}
				}
			}
			else if (property == PROP_PERSISTENT_STORE_DIR) {
				// Store directory branch.
				if ((this.persistentStoreDir != null) || force) {
					final Value<String> oldValue = this.persistentStoreDir;
					final String val = this.resource().binding(PROP_PERSISTENT_STORE_DIR).read();
					this.persistentStoreDir = new Value<String>(this, PROP_PERSISTENT_STORE_DIR,
							PROP_PERSISTENT_STORE_DIR.encodeKeywords(val));
					this.persistentStoreDir.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_PERSISTENT_STORE_DIR);

					if (oldValue != null) {
						if (this.persistentStoreDir.equals(oldValue)) {
							this.persistentStoreDir = oldValue;
						}

						if ((this.persistentStoreDir != oldValue) || propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_PERSISTENT_STORE_DIR);
						}
					}
				}
			}
			else if (property == PROP_PERSISTENT_STORE_POOL) {
				// Store pool branch.
				if ((this.persistentStorePool != null) || force) {
					final Value<String> oldValue = this.persistentStorePool;
					final String val = this.resource().binding(PROP_PERSISTENT_STORE_POOL).read();
					this.persistentStorePool = new Value<String>(this, PROP_PERSISTENT_STORE_POOL,
							PROP_PERSISTENT_STORE_POOL.encodeKeywords(val));
					this.persistentStorePool.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_PERSISTENT_STORE_POOL);

					if (oldValue != null) {
						if (this.persistentStorePool.equals(oldValue)) {
							this.persistentStorePool = oldValue;
						}

						if ((this.persistentStorePool != oldValue) || propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_PERSISTENT_STORE_POOL);
						}
					}
				}
			}
			else if (property == PROP_PERSISTENT_STORE_TABLE) {
				// Store table branch.
				if ((this.persistentStoreTable != null) || force) {
					final Value<String> oldValue = this.persistentStoreTable;
					final String val = this.resource().binding(PROP_PERSISTENT_STORE_TABLE).read();
					this.persistentStoreTable = new Value<String>(this, PROP_PERSISTENT_STORE_TABLE,
							PROP_PERSISTENT_STORE_TABLE.encodeKeywords(val));
					this.persistentStoreTable.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_PERSISTENT_STORE_TABLE);

					if (oldValue != null) {
						if (this.persistentStoreTable.equals(oldValue)) {
							this.persistentStoreTable = oldValue;
						}

						if ((this.persistentStoreTable != oldValue) || propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_PERSISTENT_STORE_TABLE);
						}
					}
				}
			}
			else if (property == PROP_PERSISTENT_STORE_TYPE) {
				// Store type branch. The enum Value is built from binding text, as the other typed
				// branches are.
				if ((this.persistentStoreType != null) || force) {
					final Value<PersistentStoreType> oldValue = this.persistentStoreType;
					final String val = this.resource().binding(PROP_PERSISTENT_STORE_TYPE).read();
					this.persistentStoreType = new Value<PersistentStoreType>(this, PROP_PERSISTENT_STORE_TYPE,
							PROP_PERSISTENT_STORE_TYPE.encodeKeywords(val));
					this.persistentStoreType.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_PERSISTENT_STORE_TYPE);

					if (oldValue != null) {
						if (this.persistentStoreType.equals(oldValue)) {
							this.persistentStoreType = oldValue;
						}

						if ((this.persistentStoreType != oldValue) || propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_PERSISTENT_STORE_TYPE);
						}
					}
				}
			}
			else if (property == PROP_SHARING_ENABLED) {
				// Sharing flag branch.
				if ((this.sharingEnabled != null) || force) {
					final Value<Boolean> oldValue = this.sharingEnabled;
					final String val = this.resource().binding(PROP_SHARING_ENABLED).read();
					this.sharingEnabled = new Value<Boolean>(this, PROP_SHARING_ENABLED,
							PROP_SHARING_ENABLED.encodeKeywords(val));
					this.sharingEnabled.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_SHARING_ENABLED);

					if (oldValue != null) {
						if (this.sharingEnabled.equals(oldValue)) {
							this.sharingEnabled = oldValue;
						}

						if ((this.sharingEnabled != oldValue) || propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_SHARING_ENABLED);
						}
					}
				}
			}
			else if (property == PROP_TIMEOUT_SECS) {
				// Timeout branch.
				if ((this.timeoutSecs != null) || force) {
					final Value<Integer> oldValue = this.timeoutSecs;
					final String val = this.resource().binding(PROP_TIMEOUT_SECS).read();
					this.timeoutSecs = new Value<Integer>(this, PROP_TIMEOUT_SECS, PROP_TIMEOUT_SECS.encodeKeywords(val));
					this.timeoutSecs.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_TIMEOUT_SECS);

					if (oldValue != null) {
						if (this.timeoutSecs.equals(oldValue)) {
							this.timeoutSecs = oldValue;
						}

						if ((this.timeoutSecs != oldValue) || propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_TIMEOUT_SECS);
						}
					}
				}
			}
			else if (property == PROP_TRACKING_ENABLED) {
				// Tracking flag branch.
				if ((this.trackingEnabled != null) || force) {
					final Value<Boolean> oldValue = this.trackingEnabled;
					final String val = this.resource().binding(PROP_TRACKING_ENABLED).read();
					this.trackingEnabled = new Value<Boolean>(this, PROP_TRACKING_ENABLED,
							PROP_TRACKING_ENABLED.encodeKeywords(val));
					this.trackingEnabled.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_TRACKING_ENABLED);

					if (oldValue != null) {
						if (this.trackingEnabled.equals(oldValue)) {
							this.trackingEnabled = oldValue;
						}

						if ((this.trackingEnabled != oldValue) || propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_TRACKING_ENABLED);
						}
					}
				}
			}
			else if (property == PROP_URL_REWRITING_ENABLED) {
				// URL-rewriting branch, the last in the chain. A property not listed in any branch
				// gets no refresh from this method.
				if ((this.urlRewritingEnabled != null) || force) {
					final Value<Boolean> oldValue = this.urlRewritingEnabled;
					final String val = this.resource().binding(PROP_URL_REWRITING_ENABLED).read();
					this.urlRewritingEnabled = new Value<Boolean>(this, PROP_URL_REWRITING_ENABLED,
							PROP_URL_REWRITING_ENABLED.encodeKeywords(val));
					this.urlRewritingEnabled.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_URL_REWRITING_ENABLED);

					if (oldValue != null) {
						if (this.urlRewritingEnabled.equals(oldValue)) {
							this.urlRewritingEnabled = oldValue;
						}

						if ((this.urlRewritingEnabled != oldValue) || propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_URL_REWRITING_ENABLED);
						}
					}
				}
			}
		}
	}

	/**
	 * Generic read entry point. It maps a property to its getter, so callers using the model API
	 * get the same lazily cached Value as the typed getters. No lock is taken here; each getter
	 * takes its own.
	 */
	@Override
	public Object read(ModelProperty property) {
		// Refined the same way as in refreshProperty so the identity tests below match the PROP_
		// constants.
		property = property.refine(this);

		if (property == PROP_CACHE_SIZE) {
			// Returns the Value object itself, not the number, so a caller must cast the Object
			// result back to Value<Integer>.
			return getCacheSize();
		}
		else if (property == PROP_COOKIES_ENABLED) {
			return isCookiesEnabled();
		}
		else if (property == PROP_COOKIE_COMMENT) {
			return getCookieComment();
		}
		else if (property == PROP_COOKIE_DOMAIN) {
			return getCookieDomain();
		}
		else if (property == PROP_COOKIE_HTTP_ONLY) {
			return isCookieHttpOnly();
		}
		else if (property == PROP_COOKIE_MAX_AGE_SECS) {
			return getCookieMaxAgeSecs();
		}
		else if (property == PROP_COOKIE_NAME) {
			return getCookieName();
		}
		else if (property == PROP_COOKIE_PATH) {
			return getCookiePath();
		}
		else if (property == PROP_COOKIE_SECURE) {
			return isCookieSecure();
		}
		else if (property == PROP_DEBUG_ENABLED) {
			return isDebugEnabled();
		}
		else if (property == PROP_ENCODE_SESSION_ID_IN_QUERY_PARAMS) {
			return isEncodeSessionIdInQueryParams();
		}
		else if (property == PROP_HTTP_PROXY_CACHING_OF_COOKIES) {
			return isHttpProxyCachingOfCookies();
		}
		else if (property == PROP_ID_LENGTH) {
			return getIdLength();
		}
		else if (property == PROP_INVALIDATION_INTERVAL_SECS) {
			return getInvalidationIntervalSecs();
		}
		else if (property == PROP_JDBC_COLUMN_NAME_MAX_INACTIVE_INTERVAL) {
			return getJdbcColumnNameMaxInactiveInterval();
		}
		else if (property == PROP_JDBC_CONNECTION_TIMEOUT_SECS) {
			return getJdbcConnectionTimeoutSecs();
		}
		else if (property == PROP_MAX_IN_MEMORY_SESSIONS) {
			return getMaxInMemorySessions();
		}
		else if (property == PROP_MONITORING_ATTRIBUTE_NAME) {
			return getMonitoringAttributeName();
		}
		else if (property == PROP_PERSISTENT_ASYNC_QUEUE_TIMEOUT) {
			return getPersistentAsyncQueueTimeout();
		}
		else if (property == PROP_PERSISTENT_DATA_SOURCE_JNDI_NAME) {
			return getPersistentDataSourceJndiName();
		}
		else if (property == PROP_PERSISTENT_SESSION_FLUSH_INTERVAL) {
			return getPersistentSessionFlushInterval();
		}
		else if (property == PROP_PERSISTENT_SESSION_FLUSH_THRESHOLD) {
			return getPersistentSessionFlushThreshold();
		}
		else if (property == PROP_PERSISTENT_STORE_COOKIE_NAME) {
			return getPersistentStoreCookieName();
		}
		else if (property == PROP_PERSISTENT_STORE_DIR) {
			return getPersistentStoreDir();
		}
		else if (property == PROP_PERSISTENT_STORE_POOL) {
			return getPersistentStorePool();
		}
		else if (property == PROP_PERSISTENT_STORE_TABLE) {
			return getPersistentStoreTable();
		}
		else if (property == PROP_PERSISTENT_STORE_TYPE) {
			// The store type comes back as a Value<PersistentStoreType> typed as Object.
			return getPersistentStoreType();
		}
		else if (property == PROP_SHARING_ENABLED) {
			return isSharingEnabled();
		}
		else if (property == PROP_TIMEOUT_SECS) {
			return getTimeoutSecs();
		}
		else if (property == PROP_TRACKING_ENABLED) {
			return isTrackingEnabled();
		}
		else if (property == PROP_URL_REWRITING_ENABLED) {
			return isUrlRewritingEnabled();
		}

		// Any property not matched above is left to ModelElement's read.
		return super.read(property);
	}

	/**
	 * Generic write entry point. It routes a value to the matching setter and, for typed
	 * properties, picks the text or typed overload by the value's runtime class.
	 */
	@Override
	public void write(ValueProperty property, Object value) {
		// Refined and cast back to ValueProperty, so the identity tests below match this element's
		// constants.
		property = (ValueProperty) property.refine(this);

		if (property == PROP_CACHE_SIZE) {
			// Any non-String, null included, takes the Integer path. For example,
			// write(PROP_CACHE_SIZE, 15) serialises 15 and then reaches the String setter, and
			// write(PROP_CACHE_SIZE, "15") skips serialising. write(PROP_CACHE_SIZE, null) passes
			// null through without the service. A value of another class throws ClassCastException
			// at the cast.
			if (!(value instanceof String)) {
				setCacheSize((Integer) value);
			}
			else {
				setCacheSize((String) value);
			}

			// Returning here keeps a handled property from also reaching super.write at the end.
			return;
		}
		else if (property == PROP_COOKIES_ENABLED) {
			if (!(value instanceof String)) {
				// A Boolean, or null, goes to the typed overload. A String such as the stored text
				// goes straight to the String setter.
				setCookiesEnabled((Boolean) value);
			}
			else {
				setCookiesEnabled((String) value);
			}

			return;
		}
		else if (property == PROP_COOKIE_COMMENT) {
			// Text-only property: the value is cast directly to String. Null passes, and any other
			// non-String throws ClassCastException.
			setCookieComment((String) value);
			return;
		}
		else if (property == PROP_COOKIE_DOMAIN) {
			setCookieDomain((String) value);
			return;
		}
		else if (property == PROP_COOKIE_HTTP_ONLY) {
			if (!(value instanceof String)) {
				setCookieHttpOnly((Boolean) value);
			}
			else {
				setCookieHttpOnly((String) value);
			}

			return;
		}
		else if (property == PROP_COOKIE_MAX_AGE_SECS) {
			if (!(value instanceof String)) {
				setCookieMaxAgeSecs((Integer) value);
			}
			else {
				setCookieMaxAgeSecs((String) value);
			}

			return;
		}
		else if (property == PROP_COOKIE_NAME) {
			setCookieName((String) value);
			return;
		}
		else if (property == PROP_COOKIE_PATH) {
			setCookiePath((String) value);
			return;
		}
		else if (property == PROP_COOKIE_SECURE) {
			if (!(value instanceof String)) {
				setCookieSecure((Boolean) value);
			}
			else {
				setCookieSecure((String) value);
			}

			return;
		}
		else if (property == PROP_DEBUG_ENABLED) {
			if (!(value instanceof String)) {
				setDebugEnabled((Boolean) value);
			}
			else {
				setDebugEnabled((String) value);
			}

			return;
		}
		else if (property == PROP_ENCODE_SESSION_ID_IN_QUERY_PARAMS) {
			if (!(value instanceof String)) {
				setEncodeSessionIdInQueryParams((Boolean) value);
			}
			else {
				setEncodeSessionIdInQueryParams((String) value);
			}

			return;
		}
		else if (property == PROP_HTTP_PROXY_CACHING_OF_COOKIES) {
			if (!(value instanceof String)) {
				setHttpProxyCachingOfCookies((Boolean) value);
			}
			else {
				setHttpProxyCachingOfCookies((String) value);
			}

			return;
		}
		else if (property == PROP_ID_LENGTH) {
			if (!(value instanceof String)) {
				setIdLength((Integer) value);
			}
			else {
				setIdLength((String) value);
			}

			return;
		}
		else if (property == PROP_INVALIDATION_INTERVAL_SECS) {
			if (!(value instanceof String)) {
				setInvalidationIntervalSecs((Integer) value);
			}
			else {
				setInvalidationIntervalSecs((String) value);
			}

			return;
		}
		else if (property == PROP_JDBC_COLUMN_NAME_MAX_INACTIVE_INTERVAL) {
			// Same direct String cast as the other text-only properties.
			setJdbcColumnNameMaxInactiveInterval((String) value);
			return;
		}
		else if (property == PROP_JDBC_CONNECTION_TIMEOUT_SECS) {
			if (!(value instanceof String)) {
				setJdbcConnectionTimeoutSecs((Integer) value);
			}
			else {
				setJdbcConnectionTimeoutSecs((String) value);
			}

			return;
		}
		else if (property == PROP_MAX_IN_MEMORY_SESSIONS) {
			if (!(value instanceof String)) {
				setMaxInMemorySessions((Integer) value);
			}
			else {
				setMaxInMemorySessions((String) value);
			}

			return;
		}
		else if (property == PROP_MONITORING_ATTRIBUTE_NAME) {
			setMonitoringAttributeName((String) value);
			return;
		}
		else if (property == PROP_PERSISTENT_ASYNC_QUEUE_TIMEOUT) {
			if (!(value instanceof String)) {
				setPersistentAsyncQueueTimeout((Integer) value);
			}
			else {
				setPersistentAsyncQueueTimeout((String) value);
			}

			return;
		}
		else if (property == PROP_PERSISTENT_DATA_SOURCE_JNDI_NAME) {
			setPersistentDataSourceJndiName((String) value);
			return;
		}
		else if (property == PROP_PERSISTENT_SESSION_FLUSH_INTERVAL) {
			if (!(value instanceof String)) {
				setPersistentSessionFlushInterval((Integer) value);
			}
			else {
				setPersistentSessionFlushInterval((String) value);
			}

			return;
		}
		else if (property == PROP_PERSISTENT_SESSION_FLUSH_THRESHOLD) {
			if (!(value instanceof String)) {
				setPersistentSessionFlushThreshold((Integer) value);
			}
			else {
				setPersistentSessionFlushThreshold((String) value);
			}

			return;
		}
		else if (property == PROP_PERSISTENT_STORE_COOKIE_NAME) {
			setPersistentStoreCookieName((String) value);
			return;
		}
		else if (property == PROP_PERSISTENT_STORE_DIR) {
			setPersistentStoreDir((String) value);
			return;
		}
		else if (property == PROP_PERSISTENT_STORE_POOL) {
			setPersistentStorePool((String) value);
			return;
		}
		else if (property == PROP_PERSISTENT_STORE_TABLE) {
			setPersistentStoreTable((String) value);
			return;
		}
		else if (property == PROP_PERSISTENT_STORE_TYPE) {
			if (!(value instanceof String)) {
				// An enum constant is serialised by the property's service. A String is used as
				// stored text without being checked against the enum.
				setPersistentStoreType((PersistentStoreType) value);
			}
			else {
				setPersistentStoreType((String) value);
			}

			return;
		}
		else if (property == PROP_SHARING_ENABLED) {
			if (!(value instanceof String)) {
				setSharingEnabled((Boolean) value);
			}
			else {
				setSharingEnabled((String) value);
			}

			return;
		}
		else if (property == PROP_TIMEOUT_SECS) {
			if (!(value instanceof String)) {
				setTimeoutSecs((Integer) value);
			}
			else {
				setTimeoutSecs((String) value);
			}

			return;
		}
		else if (property == PROP_TRACKING_ENABLED) {
			if (!(value instanceof String)) {
				setTrackingEnabled((Boolean) value);
			}
			else {
				setTrackingEnabled((String) value);
			}

			return;
		}
		else if (property == PROP_URL_REWRITING_ENABLED) {
			if (!(value instanceof String)) {
				setUrlRewritingEnabled((Boolean) value);
			}
			else {
				setUrlRewritingEnabled((String) value);
			}

			return;
		}

		// Properties outside this element's set are handed to ModelElement's write.
		super.write(property, value);
	}
}
