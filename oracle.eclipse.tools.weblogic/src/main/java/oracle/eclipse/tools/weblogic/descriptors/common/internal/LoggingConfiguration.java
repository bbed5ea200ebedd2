/*
 * Keeps an in-memory model element for a set of logging settings in step with a backing Resource:
 * date format, size and count limits, file name, rotation policy and schedule, and logging policy.
 * Each setting is cached in a Value field that stays null until its getter first asks for it; the
 * getter then forces a refresh, and refreshProperty reads the raw text from the resource binding,
 * wraps it in a new Value and swaps it in. Setters normalize and decode the text, write it through
 * the same binding only when it differs from what is stored, and then refresh without force so
 * listeners hear of the change. The generic read and write methods route a property to the
 * matching getter or setter. The getters, text setters and refreshProperty all synchronize on
 * root().
 */
package oracle.eclipse.tools.weblogic.descriptors.common.internal;

import oracle.eclipse.tools.weblogic.descriptors.common.ILoggingConfiguration;
import oracle.eclipse.tools.weblogic.descriptors.common.LogFileRotationPolicy;
import oracle.eclipse.tools.weblogic.descriptors.common.LoggingPolicy;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 * Represents logging configuration.
 *
 */
public final class LoggingConfiguration extends ModelElement implements ILoggingConfiguration {
	
    /**
     * Cached wrapper for the date-format text. Null means the resource has not been read for it
     * yet, so getDateFormat forces a load. Every field below follows the same rule, and
     * refreshProperty is the only method that assigns any of them.
     */
    private Value<String> dateFormat;
  
    /**
     * Integer setting. Besides the text setter it has a setter that takes an Integer and encodes
     * it to text first.
     */
    private Value<Integer> fileSizeLimit;
  
    /**
     * Integer setting that can be set either as text or as an Integer; the resource always
     * receives text.
     */
    private Value<Integer> logFileCountLimit;
  
    /**
     * Boolean flag. A Boolean passed to its setter is encoded to text before it is compared with
     * the stored text.
     */
    private Value<Boolean> logFileCountLimitEnabled;
  
    /**
     * Text-only setting. No typed setter exists, so write must be given a String or null for it.
     */
    private Value<String> logFileName;
  
    /**
     * Holds the rotation policy as a LogFileRotationPolicy value. The enum-typed setter encodes
     * through the property's ValueSerializationService.
     */
    private Value<LogFileRotationPolicy> logFileRotationPolicy;
  
    /**
     * Logging policy value, settable as text or as a LoggingPolicy.
     */
    private Value<LoggingPolicy> policy;
  
    /**
     * Boolean flag with both a text setter and a Boolean setter.
     */
    private Value<Boolean> rotateOnServerStartupEnabled;
  
    /**
     * Text-only setting, handled like logFileName.
     */
    private Value<String> rotationDirectory;
  
    /**
     * Integer setting with both text and Integer setters.
     */
    private Value<Integer> rotationInterval;
  
    /**
     * Text-only setting; no typed setter exists for it.
     */
    private Value<String> rotationStartTime;
	
    /**
     * Builds an element nested under a parent particle. It is attached through parentProperty and
     * backed by the given resource.
     */
    public LoggingConfiguration(final IModelParticle parent, final ModelProperty parentProperty, final Resource resource) {
        super( TYPE, parent, parentProperty, resource );
    }
    
    /**
     * Builds a top-level element. Parent and parent property are passed as null, so only the
     * resource ties it to its data.
     */
    public LoggingConfiguration(final Resource resource) {
        super( TYPE, null, null, resource );
    }
    
    /**
     * Loads lazily. The first call forces a refresh, which fills dateFormat from the resource, and
     * later calls return the cached instance until a refresh replaces it. The lock on root() keeps
     * the null check and the load from interleaving with a setter or refresh on another thread
     * that locks the same root.
     */
    public Value<String> getDateFormat() {
        synchronized (root()) {
            if (this.dateFormat == null) {
                // Force is required here because refreshProperty skips a property whose field is
                // still null unless force is true.
                refresh( PROP_DATE_FORMAT, true );
            }
            
            return this.dateFormat;
        }
    }
    
    /**
     * Writes new text for the date format. The steps run in a fixed order: blank becomes null,
     * keywords are decoded, the cache is forced up to date, and only then is the stored text
     * compared. A value that matches what the resource already holds causes no write and no change
     * event.
     */
    public void setDateFormat(String value) {
        synchronized (root()) {
            // An empty string is treated as clearing the setting, so "" and null follow the same
            // path from here on.
            if (value != null && value.equals("")) {
                value = null;
            }
            
            // Decoding comes before the comparison, so both the comparison and the write use the
            // decoded form, not the keyword form.
            value = PROP_DATE_FORMAT.decodeKeywords(value);
            
            // The forced refresh makes sure dateFormat is non-null and reflects the resource at
            // this moment. The getText call on the next line relies on that.
            refresh( PROP_DATE_FORMAT, true );
            
            // If equal reports the stored text and the new value as the same, the method ends
            // without touching the resource. For example, passing the text already stored writes
            // nothing, while passing any other text writes it.
            if (!equal(this.dateFormat.getText(false), value)) {
                resource().binding(PROP_DATE_FORMAT).write(value);
                // A non-forced refresh rebuilds the cached Value from the text just written.
                // Because an older Value existed, refreshProperty notifies listeners when the new
                // one differs from it.
                refresh( PROP_DATE_FORMAT, false );
            }
        }
    }
    
    /**
     * Same lazy pattern as getDateFormat; the returned Value carries the Integer setting.
     */
    public Value<Integer> getFileSizeLimit() {
        synchronized (root()) {
            if (this.fileSizeLimit == null) {
                refresh( PROP_FILE_SIZE_LIMIT, true );
            }
            
            return this.fileSizeLimit;
        }
    }
    
    /**
     * Text form of the setter. The Integer overload funnels into this method, so all blank
     * handling, comparison and writing for this setting happens here.
     */
    public void setFileSizeLimit(String value) {
        synchronized (root()) {
            if (value != null && value.equals("")) {
                value = null;
            }
            
            value = PROP_FILE_SIZE_LIMIT.decodeKeywords(value);
            
            // Must run before the getText call, which reads fileSizeLimit and needs it loaded.
            refresh( PROP_FILE_SIZE_LIMIT, true );
            
            if (!equal(this.fileSizeLimit.getText(false), value)) {
                // The resource only ever receives the text form, never an Integer object.
                resource().binding(PROP_FILE_SIZE_LIMIT).write(value);
                refresh( PROP_FILE_SIZE_LIMIT, false );
            }
        }
    }
    
    /**
     * Encodes the Integer to text with the property's ValueSerializationService, then delegates. A
     * null Integer skips the service and passes null, which the text setter treats as clearing the
     * setting. The encode call runs before any lock is taken; only the delegated call synchronizes
     * on root().
     */
    public void setFileSizeLimit(Integer value) {
    	setFileSizeLimit((value != null ? service(PROP_FILE_SIZE_LIMIT, ValueSerializationService.class).encode(value) : null));
    }
    
    /**
     * Lazily loads the log-file count limit on first call, as the other getters do.
     */
    public Value<Integer> getLogFileCountLimit() {
        synchronized (root()) {
            if (this.logFileCountLimit == null) {
                refresh( PROP_LOG_FILE_COUNT_LIMIT, true );
            }
            
            return this.logFileCountLimit;
        }
    }
    
    /**
     * Text setter for the count limit; the Integer overload below delegates here.
     */
    public void setLogFileCountLimit(String value) {
        synchronized (root()) {
            if (value != null && value.equals("")) {
                value = null;
            }
            
            value = PROP_LOG_FILE_COUNT_LIMIT.decodeKeywords(value);
            
            refresh( PROP_LOG_FILE_COUNT_LIMIT, true );
            
            // A matching value ends the call here with no write and no notification.
            if (!equal(this.logFileCountLimit.getText(false), value)) {
                resource().binding(PROP_LOG_FILE_COUNT_LIMIT).write(value);
                refresh( PROP_LOG_FILE_COUNT_LIMIT, false );
            }
        }
    }
    
    /**
     * Encodes a non-null Integer to text and delegates; null clears the setting.
     */
    public void setLogFileCountLimit(Integer value) {
    	setLogFileCountLimit((value != null ? service( PROP_LOG_FILE_COUNT_LIMIT, ValueSerializationService.class ).encode(value) : null));
    }
    
    /**
     * Despite the is prefix, it returns the Value wrapper, not a boolean. The first call forces
     * the load.
     */
    public Value<Boolean> isLogFileCountLimitEnabled() {
        synchronized (root()) {
            if (this.logFileCountLimitEnabled == null) {
                refresh( PROP_LOG_FILE_COUNT_LIMIT_ENABLED, true );
            }
            
            return this.logFileCountLimitEnabled;
        }
    }
    
    /**
     * Text setter for the count-limit flag. A Boolean passed through the overload arrives here
     * already encoded.
     */
    public void setLogFileCountLimitEnabled(String value) {
        synchronized (root()) {
            if (value != null && value.equals("")) {
                value = null;
            }
            
            value = PROP_LOG_FILE_COUNT_LIMIT_ENABLED.decodeKeywords(value);
            
            refresh( PROP_LOG_FILE_COUNT_LIMIT_ENABLED, true );
            
            // Compares against the stored text, not against a Boolean, so only the encoded forms
            // are compared.
            if (!equal(this.logFileCountLimitEnabled.getText(false), value)) {
                resource().binding(PROP_LOG_FILE_COUNT_LIMIT_ENABLED).write(value);
                refresh( PROP_LOG_FILE_COUNT_LIMIT_ENABLED, false );
            }
        }
    }
    
    /**
     * Encodes a non-null Boolean to text and delegates; null clears the flag.
     */
    public void setLogFileCountLimitEnabled(Boolean value) {
    	setLogFileCountLimitEnabled((value != null ? service( PROP_LOG_FILE_COUNT_LIMIT_ENABLED, ValueSerializationService.class ).encode(value) : null));
    }
    
    /**
     * Lazily loads the log file name on first call.
     */
    public Value<String> getLogFileName() {
        synchronized (root()) {
            if (this.logFileName == null) {
                refresh( PROP_LOG_FILE_NAME, true );
            }
            
            return this.logFileName;
        }
    }
    
    /**
     * Only setter for the file name; the text goes through the same blank, decode, compare and
     * write steps as the other setters.
     */
    public void setLogFileName(String value) {
        synchronized (root()) {
            if (value != null && value.equals("")) {
                value = null;
            }
            
            value = PROP_LOG_FILE_NAME.decodeKeywords(value);
            
            refresh( PROP_LOG_FILE_NAME, true );
            
            if (!equal(this.logFileName.getText(false), value)) {
                resource().binding(PROP_LOG_FILE_NAME).write(value);
                refresh( PROP_LOG_FILE_NAME, false );
            }
        }
    }
    
    /**
     * Lazily loads the rotation policy; the Value carries a LogFileRotationPolicy.
     */
    public Value<LogFileRotationPolicy> getLogFileRotationPolicy() {
        synchronized (root()) {
            if (this.logFileRotationPolicy == null) {
                refresh( PROP_LOG_FILE_ROTATION_POLICY, true );
            }
            
            return this.logFileRotationPolicy;
        }
    }
    
    /**
     * Text setter for the rotation policy. Text passed here is written as given after decoding,
     * without going through the serialization service.
     */
    public void setLogFileRotationPolicy(String value) {
        synchronized (root()) {
            if (value != null && value.equals("")) {
                value = null;
            }
            
            value = PROP_LOG_FILE_ROTATION_POLICY.decodeKeywords(value);
            
            refresh( PROP_LOG_FILE_ROTATION_POLICY, true );
            
            if (!equal(this.logFileRotationPolicy.getText(false), value)) {
                resource().binding(PROP_LOG_FILE_ROTATION_POLICY).write(value);
                refresh( PROP_LOG_FILE_ROTATION_POLICY, false );
            }
        }
    }
    
    /**
     * Encodes a non-null LogFileRotationPolicy through the property's ValueSerializationService
     * and delegates; null clears the setting.
     */
    public void setLogFileRotationPolicy(LogFileRotationPolicy value) {
    	setLogFileRotationPolicy((value != null ? service( PROP_LOG_FILE_ROTATION_POLICY, ValueSerializationService.class ).encode(value) : null));
    }
    
    /**
     * Lazily loads the logging policy on first call.
     */
    public Value<LoggingPolicy> getPolicy() {
        synchronized (root()) {
            if (this.policy == null) {
                refresh( PROP_POLICY, true );
            }
            
            return this.policy;
        }
    }
    
    /**
     * Text setter for the logging policy; the LoggingPolicy overload funnels into it.
     */
    public void setPolicy(String value) {
        synchronized (root()) {
            if (value != null && value.equals("")) {
                value = null;
            }
            
            value = PROP_POLICY.decodeKeywords(value);
            
            refresh( PROP_POLICY, true );
            
            if (!equal(this.policy.getText(false), value)) {
                resource().binding(PROP_POLICY).write(value);
                refresh( PROP_POLICY, false );
            }
        }
    }
    
    /**
     * Encodes a non-null LoggingPolicy to text and delegates; null clears the setting.
     */
    public void setPolicy(LoggingPolicy value) {
    	setPolicy((value != null ? service( PROP_POLICY, ValueSerializationService.class ).encode(value) : null));
    }
    
    /**
     * Returns the Value wrapper for the startup-rotation flag and forces a load on first call.
     */
    public Value<Boolean> isRotateOnServerStartupEnabled() {
        synchronized (root()) {
            if (this.rotateOnServerStartupEnabled == null) {
                refresh( PROP_ROTATE_ON_SERVER_STARTUP_ENABLED, true );
            }
            
            return this.rotateOnServerStartupEnabled;
        }
    }
    
    /**
     * Text setter for the startup-rotation flag, following the same blank, decode, refresh,
     * compare and write order.
     */
    public void setRotateOnServerStartupEnabled(String value) {
        synchronized (root()) {
            if (value != null && value.equals("")) {
                value = null;
            }
            
            value = PROP_ROTATE_ON_SERVER_STARTUP_ENABLED.decodeKeywords(value);
            
            refresh( PROP_ROTATE_ON_SERVER_STARTUP_ENABLED, true );
            
            if (!equal(this.rotateOnServerStartupEnabled.getText(false), value)) {
                resource().binding(PROP_ROTATE_ON_SERVER_STARTUP_ENABLED).write(value);
                refresh( PROP_ROTATE_ON_SERVER_STARTUP_ENABLED, false );
            }
        }
    }
    
    /**
     * Encodes a non-null Boolean to text and delegates; null clears the flag.
     */
    public void setRotateOnServerStartupEnabled(Boolean value) {
    	setRotateOnServerStartupEnabled((value != null ? service( PROP_ROTATE_ON_SERVER_STARTUP_ENABLED, ValueSerializationService.class ).encode(value) : null));
    }
    
    /**
     * Lazily loads the rotation directory on first call.
     */
    public Value<String> getRotationDirectory() {
        synchronized (root()) {
            if (this.rotationDirectory == null) {
                refresh( PROP_ROTATION_DIRECTORY, true );
            }
            
            return this.rotationDirectory;
        }
    }
    
    /**
     * Only setter for the rotation directory. An empty string clears the stored value rather than
     * storing an empty path.
     */
    public void setRotationDirectory(String value) {
        synchronized (root()) {
            if (value != null && value.equals("")) {
                value = null;
            }
            value = PROP_ROTATION_DIRECTORY.decodeKeywords(value);
            refresh( PROP_ROTATION_DIRECTORY, true );
            if (!equal(this.rotationDirectory.getText(false), value)) {
                resource().binding(PROP_ROTATION_DIRECTORY).write(value);
                refresh( PROP_ROTATION_DIRECTORY, false );
            }
        }
    }
    
    /**
     * Lazily loads the rotation interval on first call.
     */
    public Value<Integer> getRotationInterval() {
        synchronized (root()) {
            if (this.rotationInterval == null) {
                refresh( PROP_ROTATION_INTERVAL, true );
            }
            return this.rotationInterval;
        }
    }
    
    /**
     * Text setter for the rotation interval; the Integer overload delegates here.
     */
    public void setRotationInterval(String value) {
        synchronized (root()) {
            if (value != null && value.equals("")) {
                value = null;
            }
            value = PROP_ROTATION_INTERVAL.decodeKeywords(value);
            refresh( PROP_ROTATION_INTERVAL, true );
            if (!equal(this.rotationInterval.getText(false), value)) {
                resource().binding(PROP_ROTATION_INTERVAL).write(value);
                refresh( PROP_ROTATION_INTERVAL, false );
            }
        }
    }
    
    /**
     * Encodes a non-null Integer to text and delegates; null clears the interval.
     */
    public void setRotationInterval(Integer value) {
    	setRotationInterval((value != null ? service( PROP_ROTATION_INTERVAL, ValueSerializationService.class ).encode(value) : null));
    }
    
    /**
     * Lazily loads the rotation start time on first call.
     */
    public Value<String> getRotationStartTime() {
        synchronized (root()) {
            if (this.rotationStartTime == null) {
                refresh( PROP_ROTATION_START_TIME, true );
            }
            return this.rotationStartTime;
        }
    }
    
    /**
     * Only setter for the start time. The text is stored after keyword decoding and is not parsed
     * here.
     */
    public void setRotationStartTime(String value) {
        synchronized (root()) {
            if (value != null && value.equals("")) {
                value = null;
            }
            value = PROP_ROTATION_START_TIME.decodeKeywords(value);
            refresh( PROP_ROTATION_START_TIME, true );
            if (!equal(this.rotationStartTime.getText(false), value)) {
                resource().binding(PROP_ROTATION_START_TIME).write(value);
                refresh( PROP_ROTATION_START_TIME, false );
            }
        }
    }
    
    /**
     * Rebuilds one cached Value from the resource. The property is refined and then matched by
     * identity; a property that matches no branch is ignored. A field is rebuilt only if it was
     * already loaded or force is true, so a non-forced refresh of a never-read setting does
     * nothing. When an older Value existed, an equal new one is dropped in favor of the old
     * instance, and listeners are notified only if the instance changed or the enabled status
     * changed. A first load never notifies.
     */
    @SuppressWarnings( "unchecked" )
    
    protected void refreshProperty(ModelProperty property, boolean force) {
        synchronized (root()) {
            // The branches below compare with ==, so the property is refined against this element
            // first; read and write do the same.
            property = property.refine(this);
            
            if (property == PROP_DATE_FORMAT) {
                // Skips the work when the setting has never been read and the refresh is not
                // forced.
                if (this.dateFormat != null || force) {
                    Value<String> oldValue = this.dateFormat;
                    // Reads the raw text from the binding, and keywords are encoded before
                    // wrapping; the setters decode keywords before writing.
                    String val = resource().binding(PROP_DATE_FORMAT).read();
                    this.dateFormat = new Value<String>(this, PROP_DATE_FORMAT,
                                                        PROP_DATE_FORMAT.encodeKeywords(val));
                    this.dateFormat.init();
                    // Computed on every rebuild, including the first, but used only when an older
                    // Value exists.
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_DATE_FORMAT);
                    if (oldValue != null) {
                        // Restoring the old instance when the contents are equal lets the identity
                        // test below tell a real change from a reread of the same text.
                        if (this.dateFormat.equals(oldValue)) {
                            this.dateFormat = oldValue;
                        }
                        // Example: the cached text is 10 and the resource now holds 20, so the new
                        // Value differs, the field keeps it and listeners are notified. If the
                        // resource still holds 10, the old instance is restored and a notification
                        // goes out only when the enabled status changed.
                        if (this.dateFormat != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_DATE_FORMAT);
                        }
                    }
                }
            } else if (property == PROP_FILE_SIZE_LIMIT) {
                // Same steps as the date-format branch, applied to the Integer file-size setting.
                if (this.fileSizeLimit != null || force) {
                    Value<Integer> oldValue = this.fileSizeLimit;
                    String val = resource().binding(PROP_FILE_SIZE_LIMIT).read();
                    this.fileSizeLimit = new Value<Integer>(this, PROP_FILE_SIZE_LIMIT,
                                                            PROP_FILE_SIZE_LIMIT.encodeKeywords(val));
                    this.fileSizeLimit.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_FILE_SIZE_LIMIT);
                    if (oldValue != null) {
                        if (this.fileSizeLimit.equals(oldValue)) {
                            this.fileSizeLimit = oldValue;
                        }
                        if (this.fileSizeLimit != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_FILE_SIZE_LIMIT);
                        }
                    }
                }
            } else if (property == PROP_LOG_FILE_COUNT_LIMIT) {
                // Same steps for the count limit; a never-loaded field is left null unless forced.
                if (this.logFileCountLimit != null || force) {
                    Value<Integer> oldValue = this.logFileCountLimit;
                    String val = resource().binding(PROP_LOG_FILE_COUNT_LIMIT).read();
                    this.logFileCountLimit = new Value<Integer>(this, PROP_LOG_FILE_COUNT_LIMIT,
                            									PROP_LOG_FILE_COUNT_LIMIT.encodeKeywords(val));
                    this.logFileCountLimit.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_LOG_FILE_COUNT_LIMIT);
                    if (oldValue != null) {
                        if (this.logFileCountLimit.equals(oldValue)) {
                            this.logFileCountLimit = oldValue;
                        }
                        if (this.logFileCountLimit != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_LOG_FILE_COUNT_LIMIT);
                        }
                    }
                }
            } else if (property == PROP_LOG_FILE_COUNT_LIMIT_ENABLED) {
                // Same steps for the count-limit flag.
                if (this.logFileCountLimitEnabled != null || force) {
                    Value<Boolean> oldValue = this.logFileCountLimitEnabled;
                    String val = resource().binding(PROP_LOG_FILE_COUNT_LIMIT_ENABLED).read();
                    this.logFileCountLimitEnabled = new Value<Boolean>(this, PROP_LOG_FILE_COUNT_LIMIT_ENABLED,
                                    								   PROP_LOG_FILE_COUNT_LIMIT_ENABLED.encodeKeywords(val));
                    this.logFileCountLimitEnabled.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_LOG_FILE_COUNT_LIMIT_ENABLED);
                    if (oldValue != null) {
                        if (this.logFileCountLimitEnabled.equals(oldValue)) {
                            this.logFileCountLimitEnabled = oldValue;
                        }
                        if (this.logFileCountLimitEnabled != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_LOG_FILE_COUNT_LIMIT_ENABLED);
                        }
                    }
                }
            } else if (property == PROP_LOG_FILE_NAME) {
                // Same steps for the file name.
                if (this.logFileName != null || force) {
                    Value<String> oldValue = this.logFileName;
                    String val = resource().binding(PROP_LOG_FILE_NAME).read();
                    this.logFileName = new Value<String>(this, PROP_LOG_FILE_NAME,
                                                         PROP_LOG_FILE_NAME.encodeKeywords(val));
                    this.logFileName.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_LOG_FILE_NAME);
                    if (oldValue != null) {
                        if (this.logFileName.equals(oldValue)) {
                            this.logFileName = oldValue;
                        }
                        if (this.logFileName != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_LOG_FILE_NAME);
                        }
                    }
                }
            } else if (property == PROP_LOG_FILE_ROTATION_POLICY) {
                // Same steps for the rotation policy, with the Value typed to
                // LogFileRotationPolicy.
                if (this.logFileRotationPolicy != null || force) {
                    Value<LogFileRotationPolicy> oldValue = this.logFileRotationPolicy;
                    String val = resource().binding(PROP_LOG_FILE_ROTATION_POLICY).read();
                    this.logFileRotationPolicy = new Value<LogFileRotationPolicy> (this, PROP_LOG_FILE_ROTATION_POLICY, 
                    PROP_LOG_FILE_ROTATION_POLICY.encodeKeywords(val));
                    this.logFileRotationPolicy.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_LOG_FILE_ROTATION_POLICY);
                    if (oldValue != null) {
                        if (this.logFileRotationPolicy.equals(oldValue)) {
                            this.logFileRotationPolicy = oldValue;
                        }
                        if (this.logFileRotationPolicy != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_LOG_FILE_ROTATION_POLICY);
                        }
                    }
                }
            } else if (property == PROP_POLICY) {
                // Same steps for the logging policy.
                if (this.policy != null || force) {
                    Value<LoggingPolicy> oldValue = this.policy;
                    String val = resource().binding(PROP_POLICY).read();
                    this.policy = new Value<LoggingPolicy>(this, PROP_POLICY,
                                                           PROP_POLICY.encodeKeywords(val));
                    this.policy.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_POLICY);
                    if (oldValue != null) {
                        if (this.policy.equals(oldValue)) {
                            this.policy = oldValue;
                        }
                        if (this.policy != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_POLICY);
                        }
                    }
                }
            } else if (property == PROP_ROTATE_ON_SERVER_STARTUP_ENABLED) {
                // Same steps for the startup-rotation flag.
                if (this.rotateOnServerStartupEnabled != null || force) {
                    Value<Boolean> oldValue = this.rotateOnServerStartupEnabled;
                    String val = resource().binding(PROP_ROTATE_ON_SERVER_STARTUP_ENABLED).read();
                    this.rotateOnServerStartupEnabled = new Value<Boolean>(this, PROP_ROTATE_ON_SERVER_STARTUP_ENABLED,
                                                                           PROP_ROTATE_ON_SERVER_STARTUP_ENABLED.encodeKeywords(val));
                    this.rotateOnServerStartupEnabled.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_ROTATE_ON_SERVER_STARTUP_ENABLED);
                    if(oldValue != null) {
                        if (this.rotateOnServerStartupEnabled.equals(oldValue)) {
                            this.rotateOnServerStartupEnabled = oldValue;
                        }
                        
                        if (this.rotateOnServerStartupEnabled != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_ROTATE_ON_SERVER_STARTUP_ENABLED);
                        }
                    }
                }
            } else if (property == PROP_ROTATION_DIRECTORY) {
                
                // Same steps for the rotation directory.
                if (this.rotationDirectory != null || force) {
                    Value<String> oldValue = this.rotationDirectory;
                    String val = resource().binding(PROP_ROTATION_DIRECTORY).read();
                    this.rotationDirectory = new Value<String> (this, PROP_ROTATION_DIRECTORY, PROP_ROTATION_DIRECTORY.encodeKeywords(val));
                    this.rotationDirectory.init();
                    
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_ROTATION_DIRECTORY);
                    
                    if(oldValue != null) {
                        if (this.rotationDirectory.equals(oldValue)) {
                            this.rotationDirectory = oldValue;
                        }
                        
                        if (this.rotationDirectory != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_ROTATION_DIRECTORY);
                        }
                    }
                    
                }
                
                
            } else if (property == PROP_ROTATION_INTERVAL) {
                // Same steps for the rotation interval.
                if (this.rotationInterval != null || force) {
                    Value<Integer> oldValue = this.rotationInterval;
                    String val = resource().binding(PROP_ROTATION_INTERVAL).read();
                    this.rotationInterval = new Value<Integer> (this, PROP_ROTATION_INTERVAL, PROP_ROTATION_INTERVAL.encodeKeywords(val));
                    this.rotationInterval.init();
                    
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_ROTATION_INTERVAL);
                    if(oldValue != null) 
                    {
                        if (this.rotationInterval.equals(oldValue)) 
                        {
                            this.rotationInterval = oldValue;
                        }
                        if (this.rotationInterval != oldValue || propertyEnabledStatusChanged)
                        {
                            notifyPropertyChangeListeners(PROP_ROTATION_INTERVAL);
                        }
                    }
                }
            } else if (property == PROP_ROTATION_START_TIME) {
                // Last branch. A property matching none of these branches leaves every field as it
                // was.
                if (this.rotationStartTime != null || force) {
                    Value<String> oldValue = this.rotationStartTime;
                    String val = resource().binding(PROP_ROTATION_START_TIME).read();
                    this.rotationStartTime = new Value<String> (this, PROP_ROTATION_START_TIME, PROP_ROTATION_START_TIME.encodeKeywords(val));
                    this.rotationStartTime.init();
                    
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_ROTATION_START_TIME);
                    if(oldValue != null) {
                        if (this.rotationStartTime.equals(oldValue)) {
                            this.rotationStartTime = oldValue;
                        }
                        
                        if (this.rotationStartTime != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_ROTATION_START_TIME);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Returns the cached Value for one of the eleven settings by calling its getter, which loads
     * it on first use. Any other property goes to the base class. The refine and dispatch here run
     * outside the lock; only the getters lock on root().
     */
    public Object read(ModelProperty property) {
        property = property.refine(this);
        
        if (property == PROP_DATE_FORMAT) {
            return getDateFormat();
        } else if (property == PROP_FILE_SIZE_LIMIT) {
            return getFileSizeLimit();
        } else if (property == PROP_LOG_FILE_COUNT_LIMIT) {
            return getLogFileCountLimit();
        } else if (property == PROP_LOG_FILE_COUNT_LIMIT_ENABLED) {
            return isLogFileCountLimitEnabled();
        } else if (property == PROP_LOG_FILE_NAME) {
            return getLogFileName();
        } else if (property == PROP_LOG_FILE_ROTATION_POLICY) {
            return getLogFileRotationPolicy();
        } else if (property == PROP_POLICY) {
            return getPolicy();
        } else if (property == PROP_ROTATE_ON_SERVER_STARTUP_ENABLED) {
            return isRotateOnServerStartupEnabled();
        } else if (property == PROP_ROTATION_DIRECTORY) {
            return getRotationDirectory();
        } else if (property == PROP_ROTATION_INTERVAL) {
            return getRotationInterval();
        } else if (property == PROP_ROTATION_START_TIME) {
            return getRotationStartTime();
        }
        
        // Reached only by properties that match none of the branches after refinement.
        return super.read(property);
    }
    
    /**
     * Routes a write to the matching setter. For a setting with a typed setter, a String goes to
     * the text setter and anything else is cast to the typed form. Null is not an instance of
     * String, so it reaches the typed setter, which passes null on and clears the setting. A
     * non-String object of the wrong type fails the cast with ClassCastException.
     */
    public void write(final ValueProperty property, final Object value) {
        // The refined property is cast back to ValueProperty so the == checks and the final
        // super.write call use the same refined object.
        ValueProperty prop = (ValueProperty) property.refine(this);
        
        if (prop == PROP_DATE_FORMAT) {
            // Text-only setting: the cast lets null through, which clears the value, while a
            // non-String object throws ClassCastException.
            setDateFormat((String) value);
            // Returning here keeps the base class from also handling this property.
            return;
        } else if (prop == PROP_FILE_SIZE_LIMIT) {
        	// Example: write(PROP_FILE_SIZE_LIMIT, 5) takes the Integer path and encodes 5 to
        	// text; write(PROP_FILE_SIZE_LIMIT, "5") goes straight to the text setter. Both end in
        	// the same comparison and write.
        	if (!(value instanceof String)) {
        		setFileSizeLimit((Integer)value); 
        	} else {
        		setFileSizeLimit((String) value);
        	}
            
            return;
        } else if (prop == PROP_LOG_FILE_COUNT_LIMIT) {
        	if (!(value instanceof String)) {
        		setLogFileCountLimit((Integer)value); 
        	} else {
        		setLogFileCountLimit((String) value);
        	}
            return;
        } else if (prop == PROP_LOG_FILE_COUNT_LIMIT_ENABLED) {
        	if (!(value instanceof String)) {
        		// A Boolean is encoded before the comparison; null also takes this path and clears
        		// the flag.
        		setLogFileCountLimitEnabled((Boolean)value); 
        	} else {
        		setLogFileCountLimitEnabled((String) value);
        	}
            return;
        } else if (prop == PROP_LOG_FILE_NAME) {
            setLogFileName((String) value);
            return;
        } else if (prop == PROP_LOG_FILE_ROTATION_POLICY) {
        	if (!(value instanceof String)) {
        		// Any non-String value must be a LogFileRotationPolicy or null here.
        		setLogFileRotationPolicy((LogFileRotationPolicy)value); 
        	} else {
        		setLogFileRotationPolicy((String) value);
        	}
            return;
        } else if (prop == PROP_POLICY) {
        	if (!(value instanceof String)) {
        		setPolicy((LoggingPolicy)value); 
        	} else {
        		setPolicy((String) value);
        	}
            return;
        } else if (prop == PROP_ROTATE_ON_SERVER_STARTUP_ENABLED) {
        	if (!(value instanceof String)) {
        		setRotateOnServerStartupEnabled((Boolean)value); 
        	} else {
        		setRotateOnServerStartupEnabled((String) value);
        	}
            return;
        } else if (prop == PROP_ROTATION_DIRECTORY) {
            // Text-only setting, so the value is cast to String directly.
            setRotationDirectory((String) value);
            return;
        } else if (prop == PROP_ROTATION_INTERVAL) {
        	// Integer path for the rotation interval; a String skips encoding.
        	if (!(value instanceof String)) {
        		setRotationInterval((Integer)value); 
        	} else {
        		setRotationInterval((String) value);
        	}
            return;
        } else if (prop == PROP_ROTATION_START_TIME) {
            // Text-only setting; the cast accepts null as a request to clear the start time.
            setRotationStartTime((String) value);
            return;
        }
        
        // Only properties that match no branch reach the base-class write.
        super.write(prop, value);
    }

}
