/*
 * Keeps the JDBC driver parameter properties of a model element in sync with a Resource: scalar
 * settings are cached as Value objects, and two nested collections are cached as ModelElementList
 * instances. Each getter locks on root() and, on first use, calls refresh with force set so that
 * the cached field gets filled. Each setter normalizes its text, forces the same load, writes
 * through the resource binding only when the text differs, and then refreshes without force so the
 * new text is read back. refreshProperty rebuilds or refreshes one cached property and decides
 * whether listeners are notified. read and write route a generic property to the matching getter
 * or setter and hand anything else to ModelElement.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcDriverParameters;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcHostPort;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcProperty;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ListBindingImpl;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelElementList;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 * The fields below start as null, and null means "not loaded yet": the getters' lazy-load check
 * and the force flag in refreshProperty both depend on that meaning, so don't pre-initialize them.
 */
public final class JdbcDriverParameters extends ModelElement implements
        IJdbcDriverParameters {

    /**
     * Cached scalar property wrappers; refreshProperty replaces one with a new instance only when
     * the text read back from the resource no longer equals the cached one.
     */
    private Value<String> dataSource;
    private Value<String> databaseDriver;
    private Value<String> databaseName;
    private Value<String> databaseType;
    private Value<String> driverClassName;
    /**
     * Cached list views: once created, the same list instance is kept and refreshed in place
     * rather than replaced, so callers may hold on to it.
     */
    private ModelElementList<IJdbcProperty> driverProperties;
    private Value<String> hostName;
    private ModelElementList<IJdbcHostPort> hostPortList;
    private Value<String> informixServer;
    private Value<String> password;
    private Value<String> passwordEncrypted;
    /**
     * Typed Integer for readers, but the resource binding still reads and writes port as text,
     * which is why there are two setPort overloads.
     */
    private Value<Integer> port;
    private Value<String> serviceName;
    private Value<String> url;
    private Value<String> user;

    /**
     * Builds an element nested under a parent particle; the given parentProperty identifies where
     * it sits inside that parent.
     */
    public JdbcDriverParameters(IModelParticle parent,
            ModelProperty parentProperty, Resource resource) {
        super(TYPE, parent, parentProperty, resource);
    }

    /**
     * Use this form for an element that is not nested under another particle; ModelElement
     * receives null for both parent arguments.
     */
    public JdbcDriverParameters(Resource resource) {
        super(TYPE, null, null, resource);
    }

    /**
     * Returns the databaseDriver property, reading it from the resource on
     * first access.
     */

    @Override
    public Value<String> getDatabaseDriver() {
        // This class's getters, setters and refreshProperty all lock on root(), so a lazy load
        // here cannot interleave with a refresh or a write on the same model tree.
        synchronized (root()) {
            if (this.databaseDriver == null) {
                // Only a forced refresh loads a field that is still null, because refreshProperty
                // skips unloaded scalar properties when force is false.
                this.refresh(PROP_DATABASE_DRIVER, true);
            }
            return this.databaseDriver;
        }
    }

    /**
     * Property setter for databaseDriver
     * 
     * @param value
     *            the value to set
     * @see JdbcDriverParameters#getDatabaseDriver()
     */

    @Override
    public void setDatabaseDriver(final String value) {
        synchronized (root()) {
            String value2 = value;
            // An empty string counts as null, so "" and null both clear the property; for example,
            // setDatabaseDriver("") when no text is stored compares null with null, and nothing is
            // written.
            if (value2 != null && value2.equals("")) {
                value2 = null;
            }
            // decodeKeywords is the counterpart of the encodeKeywords call that refreshProperty
            // applies when it builds the cached Value, so the text that reaches the binding is in
            // decoded form.
            value2 = PROP_DATABASE_DRIVER.decodeKeywords(value2);
            // Forcing the load first is what makes databaseDriver non-null before getText is
            // called on it, even when the getter has never been used.
            refresh(PROP_DATABASE_DRIVER, true);
            // Writing only on a real change avoids touching the resource, and firing listeners,
            // for a set that would change nothing.
            if (!equal(this.databaseDriver.getText(false), value2)) {
                this.resource().binding(PROP_DATABASE_DRIVER).write(value2);
                // A non-forced refresh re-reads the text just written; refreshProperty then finds
                // a Value unequal to the old one and notifies listeners.
                refresh(PROP_DATABASE_DRIVER, false);
            }

        }
    }

    /**
     * Returns the databaseName property, reading it from the resource on
     * first access.
     */

    @Override
    public Value<String> getDatabaseName() {
        synchronized (root()) {
            if (this.databaseName == null) {
                this.refresh(PROP_DATABASE_NAME, true);
            }
            return this.databaseName;
        }
    }

    /**
     * Property setter for databaseName
     * 
     * @param value
     *            the value to set
     * @see JdbcDriverParameters#getDatabaseName()
     */

    @Override
    public void setDatabaseName(final String value) {
        synchronized (root()) {
            String value2 = value;
            // Same empty-to-null rule as the other string setters: clearing databaseName by
            // passing "" removes it, rather than storing an empty value.
            if (value2 != null && value2.equals("")) {
                value2 = null;
            }
            value2 = PROP_DATABASE_NAME.decodeKeywords(value2);
            // Without this forced load, the comparison below would dereference a null databaseName
            // when nothing has read the property yet.
            refresh(PROP_DATABASE_NAME, true);
            if (!equal(this.databaseName.getText(false), value2)) {
                this.resource().binding(PROP_DATABASE_NAME).write(value2);
                refresh(PROP_DATABASE_NAME, false);
            }

        }
    }

    /**
     * Returns the databaseType property, reading it from the resource on
     * first access.
     */

    @Override
    public Value<String> getDatabaseType() {
        synchronized (root()) {
            if (this.databaseType == null) {
                this.refresh(PROP_DATABASE_TYPE, true);
            }
            return this.databaseType;
        }
    }

    /**
     * Property setter for databaseType
     * 
     * @param value
     *            the value to set
     * @see JdbcDriverParameters#getDatabaseType()
     */

    @Override
    public void setDatabaseType(final String value) {
        synchronized (root()) {
            String value2 = value;
            if (value2 != null && value2.equals("")) {
                value2 = null;
            }
            value2 = PROP_DATABASE_TYPE.decodeKeywords(value2);
            // The comparison uses getText(false) on the cached Value, so the setter decides by the
            // stored text and not by the parsed content.
            refresh(PROP_DATABASE_TYPE, true);
            if (!equal(this.databaseType.getText(false), value2)) {
                this.resource().binding(PROP_DATABASE_TYPE).write(value2);
                refresh(PROP_DATABASE_TYPE, false);
            }

        }
    }

    /**
     * Returns the dataSource property, reading it from the resource on first
     * access.
     */

    @Override
    public Value<String> getDataSource() {
        synchronized (root()) {
            if (this.dataSource == null) {
                this.refresh(PROP_DATA_SOURCE, true);
            }
            return this.dataSource;
        }
    }

    /**
     * Property setter for dataSource
     * 
     * @param value
     *            the value to set
     * @see JdbcDriverParameters#getDataSource()
     */

    @Override
    public void setDataSource(final String value) {
        synchronized (root()) {
            String value2 = value;
            if (value2 != null && value2.equals("")) {
                value2 = null;
            }
            value2 = PROP_DATA_SOURCE.decodeKeywords(value2);
            // A repeated setDataSource with the same text stops here after the forced load and
            // leaves both the resource and the listeners untouched.
            refresh(PROP_DATA_SOURCE, true);
            if (!equal(this.dataSource.getText(false), value2)) {
                this.resource().binding(PROP_DATA_SOURCE).write(value2);
                refresh(PROP_DATA_SOURCE, false);
            }

        }
    }

    /**
     * Returns the driverClassName property, reading it from the resource on
     * first access.
     */

    @Override
    public Value<String> getDriverClassName() {
        synchronized (root()) {
            if (this.driverClassName == null) {
                this.refresh(PROP_DRIVER_CLASS_NAME, true);
            }
            return this.driverClassName;
        }
    }

    /**
     * Property setter for driverClassName
     * 
     * @param value
     *            the value to set
     * @see JdbcDriverParameters#getDriverClassName()
     */

    @Override
    public void setDriverClassName(final String value) {
        synchronized (root()) {
            String value2 = value;
            if (value2 != null && value2.equals("")) {
                value2 = null;
            }
            value2 = PROP_DRIVER_CLASS_NAME.decodeKeywords(value2);
            refresh(PROP_DRIVER_CLASS_NAME, true);
            if (!equal(this.driverClassName.getText(false), value2)) {
                // The binding write happens inside the root() lock, so no other getter or refresh
                // on this tree sees the resource half-updated.
                this.resource().binding(PROP_DRIVER_CLASS_NAME).write(value2);
                refresh(PROP_DRIVER_CLASS_NAME, false);
            }

        }
    }

    /**
     * Returns the driverProperties list, binding it to the resource on first
     * access.
     */

    @Override
    public ModelElementList<IJdbcProperty> getDriverProperties() {
        synchronized (root()) {
            if (this.driverProperties == null) {
                // The first forced refresh creates the list and binds it to the resource; every
                // later call returns that same instance.
                this.refresh(PROP_DRIVER_PROPERTIES, true);
            }
            return this.driverProperties;
        }
    }

    /**
     * Returns the hostName property, reading it from the resource on first
     * access.
     */

    @Override
    public Value<String> getHostName() {
        synchronized (root()) {
            if (this.hostName == null) {
                this.refresh(PROP_HOST_NAME, true);
            }
            return this.hostName;
        }
    }

    /**
     * Property setter for hostName
     * 
     * @param value
     *            the value to set
     * @see JdbcDriverParameters#getHostName()
     */

    @Override
    public void setHostName(final String value) {
        synchronized (root()) {
            String value2 = value;
            if (value2 != null && value2.equals("")) {
                value2 = null;
            }
            value2 = PROP_HOST_NAME.decodeKeywords(value2);
            refresh(PROP_HOST_NAME, true);
            // Compared and written as plain text: setHostName does no validation of host syntax.
            if (!equal(this.hostName.getText(false), value2)) {
                this.resource().binding(PROP_HOST_NAME).write(value2);
                refresh(PROP_HOST_NAME, false);
            }

        }
    }

    /**
     * Returns the hostPortList list, binding it to the resource on first
     * access.
     */

    @Override
    public ModelElementList<IJdbcHostPort> getHostPortList() {
        synchronized (root()) {
            if (this.hostPortList == null) {
                // As with driverProperties, the list is created once under the root() lock and
                // then only refreshed in place.
                this.refresh(PROP_HOST_PORT_LIST, true);
            }
            return this.hostPortList;
        }
    }

    /**
     * Returns the informixServer property, reading it from the resource on
     * first access.
     */

    @Override
    public Value<String> getInformixServer() {
        synchronized (root()) {
            if (this.informixServer == null) {
                this.refresh(PROP_INFORMIX_SERVER, true);
            }
            return this.informixServer;
        }
    }

    /**
     * Property setter for informixServer
     * 
     * @param value
     *            the value to set
     * @see JdbcDriverParameters#getInformixServer()
     */

    @Override
    public void setInformixServer(final String value) {
        synchronized (root()) {
            String value2 = value;
            if (value2 != null && value2.equals("")) {
                value2 = null;
            }
            value2 = PROP_INFORMIX_SERVER.decodeKeywords(value2);
            refresh(PROP_INFORMIX_SERVER, true);
            // informixServer follows the same flow as the other string properties: normalize,
            // decode, force-load, compare, then write and re-read.
            if (!equal(this.informixServer.getText(false), value2)) {
                this.resource().binding(PROP_INFORMIX_SERVER).write(value2);
                refresh(PROP_INFORMIX_SERVER, false);
            }

        }
    }

    /**
     * Returns the password property, reading it from the resource on first
     * access.
     */

    @Override
    public Value<String> getPassword() {
        synchronized (root()) {
            if (this.password == null) {
                this.refresh(PROP_PASSWORD, true);
            }
            return this.password;
        }
    }

    /**
     * Property setter for password
     * 
     * @param value
     *            the value to set
     * @see JdbcDriverParameters#getPassword()
     */

    @Override
    public void setPassword(final String value) {
        synchronized (root()) {
            String value2 = value;
            if (value2 != null && value2.equals("")) {
                value2 = null;
            }
            value2 = PROP_PASSWORD.decodeKeywords(value2);
            refresh(PROP_PASSWORD, true);
            // The password text is written through the binding exactly as given after
            // normalization; this setter does not interact with passwordEncrypted.
            if (!equal(this.password.getText(false), value2)) {
                this.resource().binding(PROP_PASSWORD).write(value2);
                refresh(PROP_PASSWORD, false);
            }

        }
    }

    /**
     * Returns the passwordEncrypted property, reading it from the resource on
     * first access.
     */

    @Override
    public Value<String> getPasswordEncrypted() {
        synchronized (root()) {
            if (this.passwordEncrypted == null) {
                this.refresh(PROP_PASSWORD_ENCRYPTED, true);
            }
            return this.passwordEncrypted;
        }
    }

    /**
     * Property setter for passwordEncrypted
     * 
     * @param value
     *            the value to set
     * @see JdbcDriverParameters#getPasswordEncrypted()
     */

    @Override
    public void setPasswordEncrypted(final String value) {
        synchronized (root()) {
            String value2 = value;
            if (value2 != null && value2.equals("")) {
                value2 = null;
            }
            value2 = PROP_PASSWORD_ENCRYPTED.decodeKeywords(value2);
            refresh(PROP_PASSWORD_ENCRYPTED, true);
            if (!equal(this.passwordEncrypted.getText(false), value2)) {
                // Only the passwordEncrypted binding is written; the password property is left as
                // it is.
                this.resource().binding(PROP_PASSWORD_ENCRYPTED)
                        .write(value2);
                refresh(PROP_PASSWORD_ENCRYPTED, false);
            }

        }
    }

    /**
     * Returns the port property, reading it from the resource on first
     * access.
     */

    @Override
    public Value<Integer> getPort() {
        synchronized (root()) {
            if (this.port == null) {
                this.refresh(PROP_PORT, true);
            }
            return this.port;
        }
    }

    /**
     * Property setter for port
     * 
     * @param value
     *            the value to set
     * @see JdbcDriverParameters#getPort()
     */

    @Override
    public void setPort(final String value) {
        synchronized (root()) {
            String value2 = value;
            if (value2 != null && value2.equals("")) {
                value2 = null;
            }
            // The text form: after the empty-to-null step, the string reaches the binding
            // unchanged, so a non-numeric string is written as well.
            value2 = PROP_PORT.decodeKeywords(value2);
            refresh(PROP_PORT, true);
            // Comparison is by text, so "7001" set over a stored "7001" writes nothing.
            if (!equal(this.port.getText(false), value2)) {
                this.resource().binding(PROP_PORT).write(value2);
                refresh(PROP_PORT, false);
            }

        }
    }

    /**
     * Property setter for port
     * 
     * @param value
     *            the value to set
     * @see JdbcDriverParameters#getPort()
     */

    @Override
    public void setPort(final Integer value) {
        // Turns the Integer into text using the serialization service registered for PROP_PORT and
        // then reuses the string setter, so both overloads follow the same compare-and-write path;
        // null stays null and clears the port.
        setPort(value != null ? this.service(PROP_PORT,
                ValueSerializationService.class).encode(value) : null);
    }

    /**
     * Returns the serviceName property, reading it from the resource on first
     * access.
     */

    @Override
    public Value<String> getServiceName() {
        synchronized (root()) {
            if (this.serviceName == null) {
                // Like the other getters, this returns null only if the forced refresh leaves
                // serviceName unset.
                this.refresh(PROP_SERVICE_NAME, true);
            }
            return this.serviceName;
        }
    }

    /**
     * Property setter for serviceName
     * 
     * @param value
     *            the value to set
     * @see JdbcDriverParameters#getServiceName()
     */

    @Override
    public void setServiceName(final String value) {
        synchronized (root()) {
            String value2 = value;
            if (value2 != null && value2.equals("")) {
                value2 = null;
            }
            value2 = PROP_SERVICE_NAME.decodeKeywords(value2);
            refresh(PROP_SERVICE_NAME, true);
            if (!equal(this.serviceName.getText(false), value2)) {
                this.resource().binding(PROP_SERVICE_NAME).write(value2);
                refresh(PROP_SERVICE_NAME, false);
            }

        }
    }

    /**
     * Returns the url property, reading it from the resource on first access.
     */

    @Override
    public Value<String> getUrl() {
        synchronized (root()) {
            if (this.url == null) {
                this.refresh(PROP_URL, true);
            }
            return this.url;
        }
    }

    /**
     * Property setter for url
     * 
     * @param value
     *            the value to set
     * @see JdbcDriverParameters#getUrl()
     */

    @Override
    public void setUrl(final String value) {
        synchronized (root()) {
            String value2 = value;
            if (value2 != null && value2.equals("")) {
                value2 = null;
            }
            value2 = PROP_URL.decodeKeywords(value2);
            refresh(PROP_URL, true);
            // The url is stored as opaque text; no URL parsing or checking happens on this path.
            if (!equal(this.url.getText(false), value2)) {
                this.resource().binding(PROP_URL).write(value2);
                refresh(PROP_URL, false);
            }

        }
    }

    /**
     * Returns the user property, reading it from the resource on first access.
     */

    @Override
    public Value<String> getUser() {
        synchronized (root()) {
            if (this.user == null) {
                this.refresh(PROP_USER, true);
            }
            return this.user;
        }
    }

    /**
     * Property setter for user
     * 
     * @param value
     *            the value to set
     * @see JdbcDriverParameters#getUser()
     */

    @Override
    public void setUser(final String value) {
        synchronized (root()) {
            String value2 = value;
            if (value2 != null && value2.equals("")) {
                value2 = null;
            }
            value2 = PROP_USER.decodeKeywords(value2);
            refresh(PROP_USER, true);
            // With no stored user, a set of null or "" compares null with null and writes nothing.
            if (!equal(this.user.getText(false), value2)) {
                this.resource().binding(PROP_USER).write(value2);
                refresh(PROP_USER, false);
            }

        }
    }

    /**
     * Re-reads a single property from the resource. A property that has not
     * been loaded yet is only loaded when force is set. An existing value is
     * kept if the re-read value is equal, and listeners are notified when the
     * value or the enabled status changed.
     * 
     * @param property
     *            the property to refresh
     * @param force
     *            whether to load the property if it is not loaded yet
     */

    protected void refreshProperty(ModelProperty property, final boolean force) {
        // The whole refresh runs under the same root() lock as the getters and setters, so the
        // cached field can't change between reading oldValue and comparing the new value with it.
        synchronized (root()) {
            // Refining maps the incoming property to this element's own property object, which is
            // needed because every branch below matches with == identity and not equals.
            property = property.refine(this);

            if (property == PROP_DATABASE_DRIVER) {
                // Skip properties that are not loaded unless forced, so a general refresh does not
                // read every property from the resource.
                if (this.databaseDriver != null || force) {
                    // Keep the previous wrapper so the content comparison below can tell a real
                    // change from a plain re-read.
                    final Value<String> oldValue = this.databaseDriver;
                    final String val = this.resource()
                            .binding(PROP_DATABASE_DRIVER).read();
                    // encodeKeywords is applied to the raw binding text before it is wrapped; the
                    // setters reverse this with decodeKeywords before writing.
                    this.databaseDriver = new Value<String>(this,
                            PROP_DATABASE_DRIVER,
                            PROP_DATABASE_DRIVER.encodeKeywords(val));
                    // init is called on the new Value before it is compared or exposed to
                    // listeners.
                    this.databaseDriver.init();
                    // Refreshed on every pass, including the first load, so the enabled state
                    // stays current even when the value did not change.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_DATABASE_DRIVER);
                    // On the first load, oldValue is null and no listener is notified; nothing
                    // could have been observed before that point.
                    if (oldValue != null) {
                        // When the content is equal, the old instance is put back, so callers
                        // holding the old Value keep a current object and the identity test below
                        // reports no change.
                        if (this.databaseDriver.equals(oldValue)) {
                            this.databaseDriver = oldValue;
                        }
                        // Listeners hear about it when the content changed, or when only the
                        // enabled status flipped; for example, re-reading "admin" over a cached
                        // "admin" with enabled status unchanged sends no event.
                        if ((this.databaseDriver != oldValue)
                                || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_DATABASE_DRIVER);
                        }
                    }
                }
            } else if (property == PROP_DATABASE_NAME) {
                // Same flow as databaseDriver: re-read only if loaded or forced, keep the old
                // instance when equal, notify on change.
                if (this.databaseName != null || force) {
                    final Value<String> oldValue = this.databaseName;
                    final String val = this.resource()
                            .binding(PROP_DATABASE_NAME).read();
                    this.databaseName = new Value<String>(this,
                            PROP_DATABASE_NAME,
                            PROP_DATABASE_NAME.encodeKeywords(val));
                    this.databaseName.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_DATABASE_NAME);
                    if (oldValue != null) {
                        // Restoring oldValue here is what keeps the != test below false when the
                        // re-read text matches.
                        if (this.databaseName.equals(oldValue)) {
                            this.databaseName = oldValue;
                        }
                        if ((this.databaseName != oldValue)
                                || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_DATABASE_NAME);
                        }
                    }
                }
            } else if (property == PROP_DATABASE_TYPE) {
                // databaseType follows the same load, compare and notify rules as the branches
                // above.
                if (this.databaseType != null || force) {
                    final Value<String> oldValue = this.databaseType;
                    final String val = this.resource()
                            .binding(PROP_DATABASE_TYPE).read();
                    this.databaseType = new Value<String>(this,
                            PROP_DATABASE_TYPE,
                            PROP_DATABASE_TYPE.encodeKeywords(val));
                    this.databaseType.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_DATABASE_TYPE);
                    if (oldValue != null) {
                        if (this.databaseType.equals(oldValue)) {
                            this.databaseType = oldValue;
                        }
                        if ((this.databaseType != oldValue)
                                || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_DATABASE_TYPE);
                        }
                    }
                }
            } else if (property == PROP_DATA_SOURCE) {
                // dataSource branch: same rules, with its own binding read and its own
                // enabled-status check.
                if (this.dataSource != null || force) {
                    final Value<String> oldValue = this.dataSource;
                    final String val = this.resource()
                            .binding(PROP_DATA_SOURCE).read();
                    this.dataSource = new Value<String>(this, PROP_DATA_SOURCE,
                            PROP_DATA_SOURCE.encodeKeywords(val));
                    this.dataSource.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_DATA_SOURCE);
                    if (oldValue != null) {
                        if (this.dataSource.equals(oldValue)) {
                            this.dataSource = oldValue;
                        }
                        if ((this.dataSource != oldValue)
                                || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_DATA_SOURCE);
                        }
                    }
                }
            } else if (property == PROP_DRIVER_CLASS_NAME) {
                // driverClassName branch: identical rules to the other scalar string properties.
                if (this.driverClassName != null || force) {
                    final Value<String> oldValue = this.driverClassName;
                    final String val = this.resource()
                            .binding(PROP_DRIVER_CLASS_NAME).read();
                    this.driverClassName = new Value<String>(this,
                            PROP_DRIVER_CLASS_NAME,
                            PROP_DRIVER_CLASS_NAME.encodeKeywords(val));
                    this.driverClassName.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_DRIVER_CLASS_NAME);
                    if (oldValue != null) {
                        if (this.driverClassName.equals(oldValue)) {
                            this.driverClassName = oldValue;
                        }
                        if ((this.driverClassName != oldValue)
                                || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_DRIVER_CLASS_NAME);
                        }
                    }
                }
            } else if (property == PROP_DRIVER_PROPERTIES) {
                // The list branches differ from the scalar ones: the list object is never
                // replaced, only created once and then refreshed.
                if (this.driverProperties == null) {
                    // Without force, a list that was never requested stays unbound and is not read
                    // from the resource.
                    if (force) {
                        this.driverProperties = new ModelElementList<IJdbcProperty>(
                                this, PROP_DRIVER_PROPERTIES);
                        // The list's contents come from this ListBindingImpl; the list keeps
                        // reading through it on each later refresh.
                        final ListBindingImpl binding = this.resource().binding(
                                PROP_DRIVER_PROPERTIES);
                        this.driverProperties.init(binding);

                        // The result is ignored on creation because no listener can have seen this
                        // property before it existed.
                        refreshPropertyEnabledStatus(PROP_DRIVER_PROPERTIES);
                    }
                } else {
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_DRIVER_PROPERTIES);
                    // The list's own refresh reports whether it already notified listeners about
                    // changed contents.
                    final boolean notified = this.driverProperties.refresh();
                    // Notify here only when the list stayed silent but the enabled status changed,
                    // so a change in both fires just one notification from this element.
                    if (!notified && propertyEnabledStatusChanged) {
                        notifyPropertyChangeListeners(PROP_DRIVER_PROPERTIES);
                    }
                }
            } else if (property == PROP_HOST_NAME) {
                // hostName branch: same scalar rules, with its own binding.
                if (this.hostName != null || force) {
                    final Value<String> oldValue = this.hostName;
                    final String val = this.resource().binding(PROP_HOST_NAME)
                            .read();
                    this.hostName = new Value<String>(this, PROP_HOST_NAME,
                            PROP_HOST_NAME.encodeKeywords(val));
                    this.hostName.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_HOST_NAME);
                    if (oldValue != null) {
                        if (this.hostName.equals(oldValue)) {
                            this.hostName = oldValue;
                        }
                        if ((this.hostName != oldValue)
                                || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_HOST_NAME);
                        }
                    }
                }
            } else if (property == PROP_HOST_PORT_LIST) {
                // Second list property: same create-once, refresh-in-place rules as
                // driverProperties.
                if (this.hostPortList == null) {
                    if (force) {
                        this.hostPortList = new ModelElementList<IJdbcHostPort>(
                                this, PROP_HOST_PORT_LIST);
                        final ListBindingImpl binding = this.resource().binding(
                                PROP_HOST_PORT_LIST);
                        this.hostPortList.init(binding);

                        refreshPropertyEnabledStatus(PROP_HOST_PORT_LIST);
                    }
                } else {
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_HOST_PORT_LIST);
                    final boolean notified = this.hostPortList.refresh();
                    // Prevents a second notification when hostPortList.refresh already fired one
                    // for changed contents.
                    if (!notified && propertyEnabledStatusChanged) {
                        notifyPropertyChangeListeners(PROP_HOST_PORT_LIST);
                    }
                }
            } else if (property == PROP_INFORMIX_SERVER) {
                // informixServer branch: same scalar rules.
                if (this.informixServer != null || force) {
                    final Value<String> oldValue = this.informixServer;
                    final String val = this.resource()
                            .binding(PROP_INFORMIX_SERVER).read();
                    this.informixServer = new Value<String>(this,
                            PROP_INFORMIX_SERVER,
                            PROP_INFORMIX_SERVER.encodeKeywords(val));
                    this.informixServer.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_INFORMIX_SERVER);
                    if (oldValue != null) {
                        if (this.informixServer.equals(oldValue)) {
                            this.informixServer = oldValue;
                        }
                        if ((this.informixServer != oldValue)
                                || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_INFORMIX_SERVER);
                        }
                    }
                }
            } else if (property == PROP_PASSWORD) {
                // password branch: re-read and compared the same way as any other string property.
                if (this.password != null || force) {
                    final Value<String> oldValue = this.password;
                    final String val = this.resource().binding(PROP_PASSWORD)
                            .read();
                    this.password = new Value<String>(this, PROP_PASSWORD,
                            PROP_PASSWORD.encodeKeywords(val));
                    this.password.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_PASSWORD);
                    if (oldValue != null) {
                        if (this.password.equals(oldValue)) {
                            this.password = oldValue;
                        }
                        if ((this.password != oldValue)
                                || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_PASSWORD);
                        }
                    }
                }
            } else if (property == PROP_PASSWORD_ENCRYPTED) {
                // passwordEncrypted branch: same rules, tracked separately from password.
                if (this.passwordEncrypted != null || force) {
                    final Value<String> oldValue = this.passwordEncrypted;
                    final String val = this.resource()
                            .binding(PROP_PASSWORD_ENCRYPTED).read();
                    this.passwordEncrypted = new Value<String>(this,
                            PROP_PASSWORD_ENCRYPTED,
                            PROP_PASSWORD_ENCRYPTED.encodeKeywords(val));
                    this.passwordEncrypted.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_PASSWORD_ENCRYPTED);
                    if (oldValue != null) {
                        if (this.passwordEncrypted.equals(oldValue)) {
                            this.passwordEncrypted = oldValue;
                        }
                        if ((this.passwordEncrypted != oldValue)
                                || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_PASSWORD_ENCRYPTED);
                        }
                    }
                }
            } else if (property == PROP_PORT) {
                if (this.port != null || force) {
                    final Value<Integer> oldValue = this.port;
                    final String val = this.resource().binding(PROP_PORT)
                            .read();
                    // The port Value is typed Integer but is built from the binding's text, just
                    // like the string properties; any conversion of that text is left to Value.
                    this.port = new Value<Integer>(this, PROP_PORT,
                            PROP_PORT.encodeKeywords(val));
                    this.port.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_PORT);
                    if (oldValue != null) {
                        // Equality is decided by Value.equals and not by the parsed number alone.
                        if (this.port.equals(oldValue)) {
                            this.port = oldValue;
                        }
                        if ((this.port != oldValue)
                                || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_PORT);
                        }
                    }
                }
            } else if (property == PROP_SERVICE_NAME) {
                // serviceName branch: same scalar rules.
                if (this.serviceName != null || force) {
                    final Value<String> oldValue = this.serviceName;
                    final String val = this.resource()
                            .binding(PROP_SERVICE_NAME).read();
                    this.serviceName = new Value<String>(this,
                            PROP_SERVICE_NAME,
                            PROP_SERVICE_NAME.encodeKeywords(val));
                    this.serviceName.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_SERVICE_NAME);
                    if (oldValue != null) {
                        if (this.serviceName.equals(oldValue)) {
                            this.serviceName = oldValue;
                        }
                        if ((this.serviceName != oldValue)
                                || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_SERVICE_NAME);
                        }
                    }
                }
            } else if (property == PROP_URL) {
                // url branch: same scalar rules.
                if (this.url != null || force) {
                    final Value<String> oldValue = this.url;
                    final String val = this.resource().binding(PROP_URL).read();
                    this.url = new Value<String>(this, PROP_URL,
                            PROP_URL.encodeKeywords(val));
                    this.url.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_URL);
                    if (oldValue != null) {
                        if (this.url.equals(oldValue)) {
                            this.url = oldValue;
                        }
                        if ((this.url != oldValue)
                                || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_URL);
                        }
                    }
                }
            } else if (property == PROP_USER) {
                // user branch: same scalar rules; a property that matches none of these branches
                // is not handled by this method.
                if (this.user != null || force) {
                    final Value<String> oldValue = this.user;
                    final String val = this.resource().binding(PROP_USER).read();
                    this.user = new Value<String>(this, PROP_USER,
                            PROP_USER.encodeKeywords(val));
                    this.user.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_USER);
                    if (oldValue != null) {
                        if (this.user.equals(oldValue)) {
                            this.user = oldValue;
                        }
                        if ((this.user != oldValue)
                                || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_USER);
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up the value of the given property, refined to this element.
     * 
     * @param property
     *            the property to look up
     * 
     * @return value of the property
     */

    @Override
    public Object read(final ModelProperty property) {
        // The property is refined first, because the branches below match by identity.
        final ModelProperty p = property.refine(this);
        // Each branch goes through the getter, so a read also lazy-loads the property under the
        // root() lock.
        if (p == PROP_DATABASE_DRIVER) {
            return getDatabaseDriver();
        } else if (p == PROP_DATABASE_NAME) {
            return getDatabaseName();
        } else if (p == PROP_DATABASE_TYPE) {
            return getDatabaseType();
        } else if (p == PROP_DATA_SOURCE) {
            return getDataSource();
        } else if (p == PROP_DRIVER_CLASS_NAME) {
            return getDriverClassName();
        } else if (p == PROP_DRIVER_PROPERTIES) {
            // List properties return their ModelElementList and scalar ones return a Value;
            // callers receive an Object and must cast it.
            return getDriverProperties();
        } else if (p == PROP_HOST_NAME) {
            return getHostName();
        } else if (p == PROP_HOST_PORT_LIST) {
            return getHostPortList();
        } else if (p == PROP_INFORMIX_SERVER) {
            return getInformixServer();
        } else if (p == PROP_PASSWORD) {
            return getPassword();
        } else if (p == PROP_PASSWORD_ENCRYPTED) {
            return getPasswordEncrypted();
        } else if (p == PROP_PORT) {
            return getPort();
        } else if (p == PROP_SERVICE_NAME) {
            return getServiceName();
        } else if (p == PROP_URL) {
            return getUrl();
        } else if (p == PROP_USER) {
            return getUser();
        } else {
            // Properties not declared by this element are left to ModelElement.
            return super.read(p);
        }
    }

    /**
     * Writes the given value to the given value property, refined to this
     * element.
     * 
     * @param property
     *            the property to update
     * @param value
     *            the new property value
     */

    @Override
    public void write(final ValueProperty property, final Object value) {
        // Only ValueProperty is accepted, so the two list properties have no branch here; a write
        // aimed at them falls through to ModelElement.
        final ValueProperty p = (ValueProperty) property.refine(this);
        // For every string property, value must be a String or null; any other type fails at the
        // cast.
        if (p == PROP_DATABASE_DRIVER) {
            setDatabaseDriver((String) value);
        } else if (p == PROP_DATABASE_NAME) {
            setDatabaseName((String) value);
        } else if (p == PROP_DATABASE_TYPE) {
            setDatabaseType((String) value);
        } else if (p == PROP_DATA_SOURCE) {
            setDataSource((String) value);
        } else if (p == PROP_DRIVER_CLASS_NAME) {
            setDriverClassName((String) value);
        } else if (p == PROP_HOST_NAME) {
            setHostName((String) value);
        } else if (p == PROP_INFORMIX_SERVER) {
            setInformixServer((String) value);
        } else if (p == PROP_PASSWORD) {
            setPassword((String) value);
        } else if (p == PROP_PASSWORD_ENCRYPTED) {
            setPasswordEncrypted((String) value);
        } else if (p == PROP_PORT) {
            // Port accepts both forms: a String goes to the text setter, and anything else is cast
            // to Integer.
            if (!(value instanceof String)) {
                // null is not an instance of String, so it takes this branch and the Integer
                // overload passes it on as null, which clears the port.
                setPort((Integer) value);
            } else {
                setPort((String) value);
            }
        } else if (p == PROP_SERVICE_NAME) {
            setServiceName((String) value);
        } else if (p == PROP_URL) {
            setUrl((String) value);
        } else if (p == PROP_USER) {
            setUser((String) value);
        } else {
            // Unknown properties, including the list properties, are delegated to ModelElement.
            super.write(p, value);
        }
    }

}
