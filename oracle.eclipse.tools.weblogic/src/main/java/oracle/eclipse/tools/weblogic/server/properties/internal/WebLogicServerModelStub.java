/*
 * Keeps a server-settings model whose values are stored outside it. For each property a subclass
 * supplies the raw text through a read hook and takes new text through a write hook, and this
 * class caches the result as a Value; three list properties instead use a ModelElementList built
 * by an init hook. A getter fills its cache on first use by forcing a refresh. refreshProperty
 * then rereads the text, wraps it with encodeKeywords, reuses the old instance when the two are
 * equal, and notifies listeners on a change or when enablement flips. String setters turn empty
 * text into null, decode keywords, force a refresh, and write and refresh again only when the text
 * differs; typed setters encode through ValueSerializationService and hand off to them. Getters,
 * string setters and refreshProperty all hold the this.model monitor.
 */
package oracle.eclipse.tools.weblogic.server.properties.internal;

import oracle.eclipse.tools.weblogic.server.properties.AutoPublishSetting;
import oracle.eclipse.tools.weblogic.server.properties.IModuleDeploymentOptionsModel;
import oracle.eclipse.tools.weblogic.server.properties.IModulePublishingTarget;
import oracle.eclipse.tools.weblogic.server.properties.IRuntimeComponentModel;
import oracle.eclipse.tools.weblogic.server.properties.IWebLogicServerModel;
import oracle.eclipse.tools.weblogic.server.properties.PublishMode;
import oracle.eclipse.tools.weblogic.server.properties.ServerType;

import org.eclipse.sapphire.modeling.Model;
import org.eclipse.sapphire.modeling.ModelElementList;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.ModelStore;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 * Abstract base: subclasses provide storage by implementing each readX, writeX and initX hook, and
 * this class handles caching, change detection and listener notification. refreshProperty compares
 * every PROP_ constant by reference. A property therefore works here only when it has a field, a
 * getter, its hooks and a branch in refreshProperty.
 */
public abstract class WebLogicServerModelStub extends Model implements IWebLogicServerModel {
    
    /**
     * Each Value field is a lazily built cache, and null means the property has not been loaded
     * yet. The fields are private and are assigned only inside refreshProperty, so a getter's
     * forced refresh is what first fills them. After that, non-forced refreshes reload them.
     */
    private Value<String> adminServer = null;
    private Value<AutoPublishSetting> autoPublishSetting = null;
    private Value<Integer> debugPort = null;
    private Value<String> domainHome = null;
    private Value<String> domainName = null;
    private Value<String> domainVersion = null;
    private Value<Boolean> expressMode = null;
    private Value<String> httpsPort = null;
    private Value<Boolean> ignoreBuildError = null;
    private Value<Boolean> launchBrowser = null;
    private Value<Boolean> launchInConsole = null;
    private Value<String> listeningAddress = null;
    /**
     * List caches are created by the matching initX hook the first time refreshProperty runs
     * forced while the list is null. After that the same list object stays in the field and is
     * refreshed in place, never replaced.
     */
    private ModelElementList<IModuleDeploymentOptionsModel> moduleDeploymentOptions = null;
    private ModelElementList<IModulePublishingTarget> modulePublishingTargets = null;
    /**
     * Both password fields use the same lazy cache, compare-before-write setter and refresh branch
     * as every other string property; nothing in this class handles them differently.
     */
    private Value<String> password = null;
    private Value<String> password2 = null;
    private Value<Integer> port = null;
    private Value<Integer> publishInterval = null;
    private Value<PublishMode> publishMode = null;
    private Value<Integer> publishTimeout = null;
    private Value<String> remoteHost = null;
    private Value<Integer> remotePort = null;
    private ModelElementList<IRuntimeComponentModel> runtimeComponents = null;
    private Value<String> runtimeName = null;
    private Value<Boolean> serverDisconnected = null;
    private Value<ServerType> servertype = null;
    private Value<Boolean> startInDebug = null;
    private Value<Integer> startTimeout = null;
    private Value<Integer> stopTimeout = null;
    private Value<String> userName = null;
    private Value<String> weblogicHome = null;
    
    /**
     * Passes the model type constant and the backing store to Model. This constructor calls no
     * read hook itself, so every cache starts out null and is loaded on demand.
     */
    public WebLogicServerModelStub( final ModelStore modelStore ) {
        super( TYPE, modelStore );
    }
    
    /**
     * Hook that returns the stored admin server text. Writes receive decodeKeywords output and
     * reads are passed through encodeKeywords, so this hook should return text in the same form
     * the write hook is given.
     */
    protected abstract String readAdminServer();
    
    /**
     * Returns the cached Value and builds it on the first call through a forced refresh. Later
     * calls return the same instance until a refresh finds different text. Holding the model
     * monitor keeps a concurrent setter from swapping the field between the null check and the
     * return.
     */
    public Value<String> getAdminServer() {
        synchronized( this.model ) {
            if( this.adminServer == null ) {
                refresh( PROP_ADMIN_SERVER, true );
            }
            
            return this.adminServer;
        }
    }
    
    /**
     * Writes a new admin server only when it differs from what is stored. For example, with stored
     * text srv1, passing srv1 forces a reload, finds equal text and returns without validating or
     * writing. Passing srv2, when decodeKeywords leaves it as is, validates, writes srv2 and
     * refreshes so listeners learn of the change.
     */
    public void setAdminServer(final String value) {
        synchronized( this.model ) {
            String newValue = value;
            
            // Empty text is turned into null, so an empty string and null are compared and written
            // the same way.
            if(newValue != null && newValue.equals("")) {
                newValue = null;
            }
            
            // Converts keyword text to the decoded form; this decoded string is both the
            // comparison input and what the write hook receives.
            newValue = PROP_ADMIN_SERVER.decodeKeywords( newValue );
            // The forced refresh rereads storage, so the comparison below is not made against a
            // stale cache. It is also what makes adminServer non-null before getText is called on
            // it, on the first call as well as later ones.
            refresh( PROP_ADMIN_SERVER, true );
            
            // Uses the model's equal helper. Matching text skips validation, the write and any
            // notification.
            if(! equal(this.adminServer.getText(false), newValue)) {
                // validateEdit is reached only for a real change, and always before the write
                // hook, so no write happens ahead of it.
                validateEdit();
                // The hook gets the decoded text, or null when the caller passed null or an empty
                // string.
                writeAdminServer(newValue);
                // Non-forced refresh: the field is already loaded, so refreshProperty rereads the
                // stored text. If the hook changed it, a new Value is kept and listeners are
                // notified; if it did not, the old instance stays and an event goes out only on an
                // enablement change.
                refresh( PROP_ADMIN_SERVER, false );
            }
        }
    }
    
    /**
     * Hook that persists decoded admin server text. In this class it is called only from
     * setAdminServer, under the model monitor and after validateEdit.
     */
    protected abstract void writeAdminServer(String value);
    
    /**
     * Hook that returns the stored auto-publish text; the Value built from it is typed as
     * AutoPublishSetting.
     */
    protected abstract String readAutoPublishSetting();
    
    /**
     * Lazily loads and returns the auto-publish Value, with the same forced first refresh and
     * stable instance as the other getters.
     */
    public Value<AutoPublishSetting> getAutoPublishSetting() {
        synchronized( this.model ) {
            if( this.autoPublishSetting == null ) {
                refresh( PROP_AUTO_PUBLISH_SETTING, true );
            }
            
            return this.autoPublishSetting;
        }
    }
    
    /**
     * Text form of the auto-publish setter. It goes through empty-to-null, decodeKeywords, a
     * forced reload, then a compare, and validates and writes only on a difference.
     */
    public void setAutoPublishSetting(final String value) {
        synchronized( this.model ) {
            String newValue = value;
            if(newValue != null && newValue.equals("")) {
                newValue = null;
            }
            
            // Decoding comes before the forced refresh, so the comparison uses the same decoded
            // string that would be written.
            newValue = PROP_AUTO_PUBLISH_SETTING.decodeKeywords( newValue );
            refresh( PROP_AUTO_PUBLISH_SETTING, true );
            
            if(! equal(this.autoPublishSetting.getText(false), newValue)) {
                validateEdit();
                writeAutoPublishSetting(newValue);
                refresh( PROP_AUTO_PUBLISH_SETTING, false );
            }
        }
    }
    
    /**
     * Hook that stores the decoded auto-publish text, or null to clear it.
     */
    protected abstract void writeAutoPublishSetting(String value);
    
    /**
     * Typed overload: turns the enum into text with the model's ValueSerializationService and
     * passes it to the string setter, which does the locking. Null skips encoding and is forwarded
     * as null, which the string setter treats like an empty string.
     */
    public void setAutoPublishSetting( AutoPublishSetting value ) {
        String newValue = null;
        
        if( value != null ) {
            // The serialization service is asked for on every call and keyed by
            // PROP_AUTO_PUBLISH_SETTING, so that property's own encoding rules produce the text.
            newValue = service( ValueSerializationService.class ).encode( PROP_AUTO_PUBLISH_SETTING, value );
        }
        
        // Handing off keeps one path for comparison, validation and notification. This overload
        // takes no lock itself, so encoding happens before the monitor is acquired.
        setAutoPublishSetting( newValue );
    }
    
    /**
     * Hook that returns the stored debug port text. The getter exposes it as an Integer-typed
     * Value, while the write hook always receives text.
     */
    protected abstract String readDebugPort();
    
    /**
     * Lazily loads the Integer-typed debug port Value on first call and returns the cached
     * instance afterwards.
     */
    public Value<Integer> getDebugPort() {
        synchronized( this.model ) {
            if( this.debugPort == null ) {
                refresh( PROP_DEBUG_PORT, true );
            }
            
            return this.debugPort;
        }
    }
    
    /**
     * Text form of the debug port setter. A call such as setDebugPort(8453) through the Integer
     * overload arrives here as the service's text encoding of 8453, and is written only if it
     * differs from the stored text.
     */
    public void setDebugPort(final String value) {
        synchronized( this.model ) {
            String newValue = value;
            if(newValue != null && newValue.equals("")) {
                newValue = null;
            }
            
            newValue = PROP_DEBUG_PORT.decodeKeywords( newValue );
            refresh( PROP_DEBUG_PORT, true );
            
            // The comparison is on text, not on parsed numbers, so two spellings of the same
            // number count as different.
            if(! equal(this.debugPort.getText(false), newValue)) {
                validateEdit();
                writeDebugPort(newValue);
                refresh( PROP_DEBUG_PORT, false );
            }
        }
    }
    
    /**
     * Hook that stores the decoded debug port text; it receives text, not a number.
     */
    protected abstract void writeDebugPort(String value);
    
    /**
     * Integer overload: encodes the number through ValueSerializationService and hands it to the
     * text setter. Null clears the value through the same path as an empty string.
     */
    public void setDebugPort( Integer value ) {
        String newValue = null;
        
        if( value != null ) {
            newValue = service( ValueSerializationService.class ).encode( PROP_DEBUG_PORT, value );
        }
        
        setDebugPort( newValue );
    }
    
    /**
     * Hook that returns the stored domain home text.
     */
    protected abstract String readDomainHome();
    
    /**
     * Lazily loads the domain home Value. This class defines no setter or write hook for it, so
     * the cached value changes only when storage changes and a refresh rereads it.
     */
    public Value<String> getDomainHome() {
        synchronized( this.model ) {
            if( this.domainHome == null ) {
                refresh( PROP_DOMAIN_HOME, true );
            }
            
            return this.domainHome;
        }
    }
    
    /**
     * Hook that returns the stored domain name text, which is kept as a String-typed Value.
     */
    protected abstract String readDomainName();
    
    /**
     * Lazily loads and returns the domain name Value, which keeps the same instance while the
     * stored text is unchanged.
     */
    public Value<String> getDomainName() {
        synchronized( this.model ) {
            if( this.domainName == null ) {
                refresh( PROP_DOMAIN_NAME, true );
            }
            
            return this.domainName;
        }
    }
    
    /**
     * Domain name setter. It writes only when the decoded text differs from the freshly reread
     * value and has no typed overload because the property is String-typed.
     */
    public void setDomainName(final String value) {
        synchronized( this.model ) {
            String newValue = value;
            if(newValue != null && newValue.equals("")) {
                newValue = null;
            }
            
            newValue = PROP_DOMAIN_NAME.decodeKeywords( newValue );
            refresh( PROP_DOMAIN_NAME, true );
            if(! equal(this.domainName.getText(false), newValue)) {
                validateEdit();
                writeDomainName(newValue);
                refresh( PROP_DOMAIN_NAME, false );
            }
        }
    }
    
    /**
     * Hook that stores the decoded domain name, or null to clear it.
     */
    protected abstract void writeDomainName(String value);
    
    /**
     * Hook that returns the stored domain version text.
     */
    protected abstract String readDomainVersion();
    
    /**
     * Lazily loads the domain version Value; as with domain home, only a getter is defined here,
     * so updates come only through refreshes of storage.
     */
    public Value<String> getDomainVersion() {
        synchronized( this.model ) {
            if( this.domainVersion == null ) {
                refresh( PROP_DOMAIN_VERSION, true );
            }
            
            return this.domainVersion;
        }
    }
    
    /**
     * Hook that returns the stored express mode text, exposed as a Boolean-typed Value.
     */
    protected abstract String readExpressMode();
    
    /**
     * Boolean property with an is-prefixed getter; the lazy loading and locking are the same as in
     * the get-prefixed getters.
     */
    public Value<Boolean> isExpressMode() {
        synchronized( this.model ) {
            if( this.expressMode == null ) {
                refresh( PROP_EXPRESS_MODE, true );
            }
            
            return this.expressMode;
        }
    }
    
    /**
     * Text form of the express mode setter. It compares text after the forced reload, so it writes
     * only when the stored text differs.
     */
    public void setExpressMode(final String value) {
        synchronized( this.model ) {
            String newValue = value;
            if(newValue != null && newValue.equals("")) {
                newValue = null;
            }
            
            newValue = PROP_EXPRESS_MODE.decodeKeywords( newValue );
            refresh( PROP_EXPRESS_MODE, true );
            
            if(! equal(this.expressMode.getText(false), newValue)) {
                validateEdit();
                writeExpressMode(newValue);
                refresh( PROP_EXPRESS_MODE, false );
            }
        }
    }
    
    /**
     * Hook that stores the decoded express mode text.
     */
    protected abstract void writeExpressMode(String value);
    
    /**
     * Boolean overload: encodes through ValueSerializationService keyed by PROP_EXPRESS_MODE, then
     * hands off to the text setter. Null is forwarded as null.
     */
    public void setExpressMode( Boolean value ) {
        String newValue = null;
        
        if( value != null ) {
            newValue = service( ValueSerializationService.class ).encode( PROP_EXPRESS_MODE, value );
        }
        
        setExpressMode( newValue );
    }
    
    /**
     * Hook that returns the stored HTTPS port text.
     */
    protected abstract String readHttpsPort();
    
    /**
     * The HTTPS port is held as a String-typed Value, unlike the Integer-typed port properties.
     * Only a getter is defined here, so there is no typed or text setter for it in this class.
     */
    public Value<String> getHttpsPort() {
        synchronized( this.model ) {
            if( this.httpsPort == null ) {
                refresh( PROP_HTTPS_PORT, true );
            }
            
            return this.httpsPort;
        }
    }
    
    /**
     * Hook that returns the stored ignore-build-error text, exposed as a Boolean-typed Value.
     */
    protected abstract String readIgnoreBuildError();
    
    /**
     * Lazily loads the ignore-build-error Value on first call and keeps returning the cached
     * instance.
     */
    public Value<Boolean> isIgnoreBuildError() {
        synchronized( this.model ) {
            if( this.ignoreBuildError == null ) {
                refresh( PROP_IGNORE_BUILD_ERROR, true );
            }
            
            return this.ignoreBuildError;
        }
    }
    
    /**
     * Text form of the ignore-build-error setter, writing only when the decoded input differs from
     * the freshly read text.
     */
    public void setIgnoreBuildError(final String value) {
        synchronized( this.model ) {
            String newValue = value;
            if(newValue != null && newValue.equals("")) {
                newValue = null;
            }
            
            newValue = PROP_IGNORE_BUILD_ERROR.decodeKeywords( newValue );
            refresh( PROP_IGNORE_BUILD_ERROR, true );
            
            if(! equal(this.ignoreBuildError.getText(false), newValue)) {
                validateEdit();
                writeIgnoreBuildError(newValue);
                refresh( PROP_IGNORE_BUILD_ERROR, false );
            }
        }
    }
    
    /**
     * Hook that stores the decoded ignore-build-error text.
     */
    protected abstract void writeIgnoreBuildError(String value);
    
    /**
     * Boolean overload that encodes the flag and hands off to the text setter; null skips
     * encoding.
     */
    public void setIgnoreBuildError( Boolean value ) {
        String newValue = null;
        
        if( value != null ) {
            newValue = service( ValueSerializationService.class ).encode( PROP_IGNORE_BUILD_ERROR, value );
        }
        
        setIgnoreBuildError( newValue );
    }
    
    /**
     * Hook that returns the stored launch-browser text.
     */
    protected abstract String readLaunchBrowser();
    
    /**
     * Lazily loads the Boolean-typed launch-browser Value.
     */
    public Value<Boolean> isLaunchBrowser() {
        synchronized( this.model ) {
            if( this.launchBrowser == null ) {
                refresh( PROP_LAUNCH_BROWSER, true );
            }
            
            return this.launchBrowser;
        }
    }
    
    /**
     * Text form of the launch-browser setter, following the normalize, decode, reload, compare and
     * write order.
     */
    public void setLaunchBrowser(final String value) {
        synchronized( this.model ) {
            String newValue = value;
            if(newValue != null && newValue.equals("")) {
                newValue = null;
            }
            
            newValue = PROP_LAUNCH_BROWSER.decodeKeywords( newValue );
            refresh( PROP_LAUNCH_BROWSER, true );
            
            if(! equal(this.launchBrowser.getText(false), newValue)) {
                validateEdit();
                writeLaunchBrowser(newValue);
                refresh( PROP_LAUNCH_BROWSER, false );
            }
        }
    }
    
    /**
     * Hook that stores the decoded launch-browser text.
     */
    protected abstract void writeLaunchBrowser(String value);
    
    /**
     * Boolean overload: encodes the flag with the property's serialization service and hands off;
     * null is passed through as null.
     */
    public void setLaunchBrowser( Boolean value ) {
        String newValue = null;
        
        if( value != null ) {
            newValue = service( ValueSerializationService.class ).encode( PROP_LAUNCH_BROWSER, value );
        }
        
        setLaunchBrowser( newValue );
    }
    
    /**
     * Hook that returns the stored launch-in-console text.
     */
    protected abstract String readLaunchInConsole();
    
    /**
     * Lazily loads the Boolean-typed launch-in-console Value.
     */
    public Value<Boolean> isLaunchInConsole() {
        synchronized( this.model ) {
            if( this.launchInConsole == null ) {
                refresh( PROP_LAUNCH_IN_CONSOLE, true );
            }
            
            return this.launchInConsole;
        }
    }
    
    /**
     * Text form of the launch-in-console setter; it validates and writes only on a real text
     * change.
     */
    public void setLaunchInConsole(final String value) {
        synchronized( this.model ) {
            String newValue = value;
            if(newValue != null && newValue.equals("")) {
                newValue = null;
            }
            
            newValue = PROP_LAUNCH_IN_CONSOLE.decodeKeywords( newValue );
            refresh( PROP_LAUNCH_IN_CONSOLE, true );
            if(! equal(this.launchInConsole.getText(false), newValue)) {
                validateEdit();
                writeLaunchInConsole(newValue);
                refresh( PROP_LAUNCH_IN_CONSOLE, false );
            }
        }
    }
    
    /**
     * Hook that stores the decoded launch-in-console text.
     */
    protected abstract void writeLaunchInConsole(String value);
    
    /**
     * Boolean overload that serializes the flag before handing it to the text setter.
     */
    public void setLaunchInConsole( Boolean value ) {
        String newValue = null;
        
        if( value != null ) {
            newValue = service( ValueSerializationService.class ).encode( PROP_LAUNCH_IN_CONSOLE, value );
        }
        
        setLaunchInConsole( newValue );
    }
    
    /**
     * Hook that returns the stored listening address text.
     */
    protected abstract String readListeningAddress();
    
    /**
     * Lazily loads the listening address Value; only a getter exists for it in this class.
     */
    public Value<String> getListeningAddress() {
        synchronized( this.model ) {
            if( this.listeningAddress == null ) {
                refresh( PROP_LISTENING_ADDRESS, true );
            }
            
            return this.listeningAddress;
        }
    }
    
    
    /**
     * Returns the module deployment options list, building it on the first call through a forced
     * refresh that calls initModuleDeploymentOptions. Every later call returns the same list
     * object, and updates happen inside it.
     */
    public ModelElementList<IModuleDeploymentOptionsModel> getModuleDeploymentOptions() {
        synchronized( this.model ) {
            if( this.moduleDeploymentOptions == null ) {
                refresh( PROP_MODULE_DEPLOYMENT_OPTIONS, true );
            }
            
            return this.moduleDeploymentOptions;
        }
    }
    
    /**
     * Creates the module deployment options list. It is called when the list is still null and a
     * forced refresh runs, and is not called again once it has returned a list.
     */
    protected abstract ModelElementList<IModuleDeploymentOptionsModel> initModuleDeploymentOptions();
    
    /**
     * Returns the module publishing targets list, created on first use by a forced refresh and
     * then kept for the life of this object.
     */
    public ModelElementList<IModulePublishingTarget> getModulePublishingTargets() {
        synchronized( this.model ) {
            if( this.modulePublishingTargets == null ) {
                refresh( PROP_MODULE_PUBLISHING_TARGETS, true );
            }
            
            return this.modulePublishingTargets;
        }
    }
    
    /**
     * Creates the module publishing targets list. It is called only from the forced, still-null
     * case in refreshProperty.
     */
    protected abstract ModelElementList<IModulePublishingTarget> initModulePublishingTargets();
    
    /**
     * Hook that returns the stored password text.
     */
    protected abstract String readPassword();
    
    /**
     * Lazily loads the password Value and returns the cached instance afterwards.
     */
    public Value<String> getPassword() {
        synchronized( this.model ) {
            if( this.password == null ) {
                refresh( PROP_PASSWORD, true );
            }
            
            return this.password;
        }
    }
    
    /**
     * Password setter: empty input becomes null, the text is decoded, storage is reread, and the
     * write runs only when the text differs.
     */
    public void setPassword(final String value) {
        synchronized( this.model ) {
            String newValue = value;
            if(newValue != null && newValue.equals("")) {
                newValue = null;
            }
            
            newValue = PROP_PASSWORD.decodeKeywords( newValue );
            refresh( PROP_PASSWORD, true );
            
            if(! equal(this.password.getText(false), newValue)) {
                validateEdit();
                writePassword(newValue);
                refresh( PROP_PASSWORD, false );
            }
        }
    }
    
    /**
     * Hook that stores the decoded password text, or null to clear it.
     */
    protected abstract void writePassword(String value);
    
    /**
     * Hook that returns the stored text of the second password property.
     */
    protected abstract String readPassword2();
    
    /**
     * Lazily loads the Value for the second password property.
     */
    public Value<String> getPassword2() {
        synchronized( this.model ) {
            if( this.password2 == null ) {
                refresh( PROP_PASSWORD2, true );
            }
            
            return this.password2;
        }
    }
    
    /**
     * Setter for the second password property; it works independently of the first password, and
     * nothing here compares the two.
     */
    public void setPassword2(final String value) {
        synchronized( this.model ) {
            String newValue = value;
            if(newValue != null && newValue.equals("")) {
                newValue = null;
            }
            
            newValue = PROP_PASSWORD2.decodeKeywords( newValue );
            refresh( PROP_PASSWORD2, true );
            
            if(! equal(this.password2.getText(false), newValue)) {
                validateEdit();
                writePassword2(newValue);
                refresh( PROP_PASSWORD2, false );
            }
        }
    }
    
    /**
     * Hook that stores the decoded text of the second password property.
     */
    protected abstract void writePassword2(String value);
    
    /**
     * Hook that returns the stored port text, exposed as an Integer-typed Value.
     */
    protected abstract String readPort();
    
    /**
     * Lazily loads the Integer-typed port Value.
     */
    public Value<Integer> getPort() {
        synchronized( this.model ) {
            if( this.port == null ) {
                refresh( PROP_PORT, true );
            }
            
            return this.port;
        }
    }
    
    /**
     * Text form of the port setter. The comparison is on text, so the stored text and the input
     * must match exactly for the write to be skipped.
     */
    public void setPort(final String value) {
        synchronized( this.model ) {
            String newValue = value;
            if(newValue != null && newValue.equals("")) {
                newValue = null;
            }
            
            newValue = PROP_PORT.decodeKeywords( newValue );
            refresh( PROP_PORT, true );
            
            if(! equal(this.port.getText(false), newValue)) {
                validateEdit();
                writePort(newValue);
                refresh( PROP_PORT, false );
            }
        }
    }
    
    /**
     * Hook that stores the decoded port text.
     */
    protected abstract void writePort(String value);
    
    /**
     * Integer overload: encodes the port through ValueSerializationService keyed by PROP_PORT and
     * hands off to the text setter.
     */
    public void setPort( Integer value ) {
        String newValue = null;
        
        if( value != null ) {
            newValue = service( ValueSerializationService.class ).encode( PROP_PORT, value );
        }
        
        setPort( newValue );
    }
    
    /**
     * Hook that returns the stored publish interval text.
     */
    protected abstract String readPublishInterval();
    
    /**
     * Lazily loads the Integer-typed publish interval Value.
     */
    public Value<Integer> getPublishInterval() {
        synchronized( this.model ) {
            if( this.publishInterval == null ) {
                refresh( PROP_PUBLISH_INTERVAL, true );
            }
            
            return this.publishInterval;
        }
    }
    
    /**
     * Text form of the publish interval setter, writing only on a difference from the freshly
     * reread text.
     */
    public void setPublishInterval(final String value) {
        synchronized( this.model ) {
            String newValue = value;
            if(newValue != null && newValue.equals("")) {
                newValue = null;
            }
            
            newValue = PROP_PUBLISH_INTERVAL.decodeKeywords( newValue );
            refresh( PROP_PUBLISH_INTERVAL, true );
            
            if(! equal(this.publishInterval.getText(false), newValue)) {
                validateEdit();
                writePublishInterval(newValue);
                refresh( PROP_PUBLISH_INTERVAL, false );
            }
        }
    }
    
    /**
     * Hook that stores the decoded publish interval text.
     */
    protected abstract void writePublishInterval(String value);
    
    /**
     * Integer overload: a null interval skips encoding and clears through the text setter.
     */
    public void setPublishInterval( Integer value ) {
        String newValue = null;
        
        if( value != null ) {
            newValue = service( ValueSerializationService.class ).encode( PROP_PUBLISH_INTERVAL, value );
        }
        
        setPublishInterval( newValue );
    }
    
    /**
     * Hook that returns the stored publish mode text, exposed as a PublishMode-typed Value.
     */
    protected abstract String readPublishMode();
    
    /**
     * Lazily loads the PublishMode-typed Value.
     */
    public Value<PublishMode> getPublishMode() {
        synchronized( this.model ) {
            if( this.publishMode == null ) {
                refresh( PROP_PUBLISH_MODE, true );
            }
            
            return this.publishMode;
        }
    }
    
    /**
     * Text form of the publish mode setter, following the normalize, decode, reload, compare and
     * write order.
     */
    public void setPublishMode(final String value) {
        synchronized( this.model ) {
            String newValue = value;
            if(newValue != null && newValue.equals("")) {
                newValue = null;
            }
            
            newValue = PROP_PUBLISH_MODE.decodeKeywords( newValue );
            refresh( PROP_PUBLISH_MODE, true );
            
            if(! equal(this.publishMode.getText(false), newValue)) {
                validateEdit();
                writePublishMode(newValue);
                refresh( PROP_PUBLISH_MODE, false );
            }
        }
    }
    
    /**
     * Hook that stores the decoded publish mode text.
     */
    protected abstract void writePublishMode(String value);
    
    /**
     * Enum overload: serializes the PublishMode constant with the property's serialization
     * service, then hands off to the text setter.
     */
    public void setPublishMode( PublishMode value ) {
        String newValue = null;
        
        if( value != null ) {
            newValue = service( ValueSerializationService.class ).encode( PROP_PUBLISH_MODE, value );
        }
        
        setPublishMode( newValue );
    }
    
    /**
     * Hook that returns the stored publish timeout text.
     */
    protected abstract String readPublishTimeout();
    
    /**
     * Lazily loads the Integer-typed publish timeout Value.
     */
    public Value<Integer> getPublishTimeout() {
        synchronized( this.model ) {
            if( this.publishTimeout == null ) {
                refresh( PROP_PUBLISH_TIMEOUT, true );
            }
            
            return this.publishTimeout;
        }
    }
    
    /**
     * Text form of the publish timeout setter; it validates and writes only on a change.
     */
    public void setPublishTimeout(final String value) {
        synchronized( this.model ) {
            String newValue = value;
            if(newValue != null && newValue.equals("")) {
                newValue = null;
            }
            
            newValue = PROP_PUBLISH_TIMEOUT.decodeKeywords( newValue );
            refresh( PROP_PUBLISH_TIMEOUT, true );
            
            if(! equal(this.publishTimeout.getText(false), newValue)) {
                validateEdit();
                writePublishTimeout(newValue);
                refresh( PROP_PUBLISH_TIMEOUT, false );
            }
        }
    }
    
    /**
     * Hook that stores the decoded publish timeout text.
     */
    protected abstract void writePublishTimeout(String value);
    
    /**
     * Integer overload that encodes the timeout and hands off; null is forwarded as null.
     */
    public void setPublishTimeout( Integer value ) {
        String newValue = null;
        
        if( value != null ) {
            newValue = service( ValueSerializationService.class ).encode( PROP_PUBLISH_TIMEOUT, value );
        }
        
        setPublishTimeout( newValue );
    }
    
    /**
     * Hook that returns the stored remote host text.
     */
    protected abstract String readRemoteHost();
    
    /**
     * Lazily loads the String-typed remote host Value.
     */
    public Value<String> getRemoteHost() {
        synchronized( this.model ) {
            if( this.remoteHost == null ) {
                refresh( PROP_REMOTE_HOST, true );
            }
            
            return this.remoteHost;
        }
    }
    
    /**
     * Remote host setter; it is String-typed, so there is no typed overload.
     */
    public void setRemoteHost(final String value) {
        synchronized( this.model ) {
            String newValue = value;
            if(newValue != null && newValue.equals("")) {
                newValue = null;
            }
            
            newValue = PROP_REMOTE_HOST.decodeKeywords( newValue );
            refresh( PROP_REMOTE_HOST, true );
            
            if(! equal(this.remoteHost.getText(false), newValue)) {
                validateEdit();
                writeRemoteHost(newValue);
                refresh( PROP_REMOTE_HOST, false );
            }
        }
    }
    
    /**
     * Hook that stores the decoded remote host text.
     */
    protected abstract void writeRemoteHost(String value);
    
    /**
     * Hook that returns the stored remote port text.
     */
    protected abstract String readRemotePort();
    
    /**
     * Lazily loads the Integer-typed remote port Value.
     */
    public Value<Integer> getRemotePort() {
        synchronized( this.model ) {
            if( this.remotePort == null ) {
                refresh( PROP_REMOTE_PORT, true );
            }
            
            return this.remotePort;
        }
    }
    
    /**
     * Text form of the remote port setter, comparing decoded input against freshly reread text.
     */
    public void setRemotePort(final String value) {
        synchronized( this.model ) {
            String newValue = value;
            if(newValue != null && newValue.equals("")) {
                newValue = null;
            }
            
            newValue = PROP_REMOTE_PORT.decodeKeywords( newValue );
            refresh( PROP_REMOTE_PORT, true );
            
            if(! equal(this.remotePort.getText(false), newValue)) {
                validateEdit();
                writeRemotePort(newValue);
                refresh( PROP_REMOTE_PORT, false );
            }
        }
    }
    
    /**
     * Hook that stores the decoded remote port text.
     */
    protected abstract void writeRemotePort(String value);
    
    /**
     * Integer overload that encodes the port with ValueSerializationService keyed by
     * PROP_REMOTE_PORT.
     */
    public void setRemotePort( Integer value ) {
        String newValue = null;
        
        if( value != null ) {
            newValue = service( ValueSerializationService.class ).encode( PROP_REMOTE_PORT, value );
        }
        
        setRemotePort( newValue );
    }
    
    
    /**
     * Returns the runtime components list, created by initRuntimeComponents during the first
     * forced refresh and kept afterwards.
     */
    public ModelElementList<IRuntimeComponentModel> getRuntimeComponents() {
        synchronized( this.model ) {
            if( this.runtimeComponents == null ) {
                refresh( PROP_RUNTIME_COMPONENTS, true );
            }
            
            return this.runtimeComponents;
        }
    }
    
    /**
     * Creates the runtime components list. It is called only when the list is null and the refresh
     * is forced.
     */
    protected abstract ModelElementList<IRuntimeComponentModel> initRuntimeComponents();
    
    /**
     * Hook that returns the stored runtime name text.
     */
    protected abstract String readRuntimeName();
    
    /**
     * Lazily loads the runtime name Value; only a getter is defined for it in this class.
     */
    public Value<String> getRuntimeName() {
        synchronized( this.model ) {
            if( this.runtimeName == null ) {
                refresh( PROP_RUNTIME_NAME, true );
            }
            
            return this.runtimeName;
        }
    }
    
    /**
     * Hook that returns the stored server type text, exposed as a ServerType-typed Value.
     */
    protected abstract String readServertype();
    
    /**
     * Lazily loads the ServerType-typed Value.
     */
    public Value<ServerType> getServertype() {
        synchronized( this.model ) {
            if( this.servertype == null ) {
                refresh( PROP_SERVERTYPE, true );
            }
            
            return this.servertype;
        }
    }
    
    /**
     * Text form of the server type setter; it writes only when the decoded text differs from
     * storage.
     */
    public void setServertype(final String value) {
        synchronized( this.model ) {
            String newValue = value;
            if(newValue != null && newValue.equals("")) {
                newValue = null;
            }
            
            newValue = PROP_SERVERTYPE.decodeKeywords( newValue );
            refresh( PROP_SERVERTYPE, true );
            
            if(! equal(this.servertype.getText(false), newValue)) {
                validateEdit();
                writeServertype(newValue);
                refresh( PROP_SERVERTYPE, false );
            }
        }
    }
    
    /**
     * Hook that stores the decoded server type text.
     */
    protected abstract void writeServertype(String value);
    
    /**
     * Enum overload: encodes the ServerType constant and hands it to the text setter; null skips
     * encoding.
     */
    public void setServertype( ServerType value ) {
        String newValue = null;
        
        if( value != null ) {
            newValue = service( ValueSerializationService.class ).encode( PROP_SERVERTYPE, value );
        }
        
        setServertype( newValue );
    }
    
    /**
     * Hook that returns the stored server-disconnected text.
     */
    protected abstract String readServerDisconnected();
    
    /**
     * Lazily loads the Boolean-typed server-disconnected Value.
     */
    public Value<Boolean> isServerDisconnected() {
        synchronized( this.model ) {
            if( this.serverDisconnected == null ) {
                refresh( PROP_SERVER_DISCONNECTED, true );
            }
            
            return this.serverDisconnected;
        }
    }
    
    /**
     * Text form of the server-disconnected setter, with the same compare-before-write order as the
     * other setters.
     */
    public void setServerDisconnected(final String value) {
        synchronized( this.model ) {
            String newValue = value;
            if(newValue != null && newValue.equals("")) {
                newValue = null;
            }
            
            newValue = PROP_SERVER_DISCONNECTED.decodeKeywords( newValue );
            refresh( PROP_SERVER_DISCONNECTED, true );
            
            if(! equal(this.serverDisconnected.getText(false), newValue)) {
                validateEdit();
                writeServerDisconnected(newValue);
                refresh( PROP_SERVER_DISCONNECTED, false );
            }
        }
    }
    
    /**
     * Hook that stores the decoded server-disconnected text.
     */
    protected abstract void writeServerDisconnected(String value);
    
    /**
     * Boolean overload that serializes the flag before handing it to the text setter.
     */
    public void setServerDisconnected( Boolean value ) {
        String newValue = null;
        
        if( value != null ) {
            newValue = service( ValueSerializationService.class ).encode( PROP_SERVER_DISCONNECTED, value );
        }
        
        setServerDisconnected( newValue );
    }
    
    /**
     * Hook that returns the stored start-in-debug text.
     */
    protected abstract String readStartInDebug();
    
    /**
     * Lazily loads the Boolean-typed start-in-debug Value.
     */
    public Value<Boolean> isStartInDebug() {
        synchronized( this.model ) {
            if( this.startInDebug == null ) {
                refresh( PROP_START_IN_DEBUG, true );
            }
            
            return this.startInDebug;
        }
    }
    
    /**
     * Text form of the start-in-debug setter; a write happens only when the reread text differs.
     */
    public void setStartInDebug(final String value) {
        synchronized( this.model ) {
            String newValue = value;
            if(newValue != null && newValue.equals("")) {
                newValue = null;
            }
            
            newValue = PROP_START_IN_DEBUG.decodeKeywords( newValue );
            refresh( PROP_START_IN_DEBUG, true );
            
            if(! equal(this.startInDebug.getText(false), newValue)) {
                validateEdit();
                writeStartInDebug(newValue);
                refresh( PROP_START_IN_DEBUG, false );
            }
        }
    }
    
    /**
     * Hook that stores the decoded start-in-debug text.
     */
    protected abstract void writeStartInDebug(String value);
    
    /**
     * Boolean overload: encodes the flag keyed by PROP_START_IN_DEBUG and hands off.
     */
    public void setStartInDebug( Boolean value ) {
        String newValue = null;
        
        if( value != null ) {
            newValue = service( ValueSerializationService.class ).encode( PROP_START_IN_DEBUG, value );
        }
        
        setStartInDebug( newValue );
    }
    
    /**
     * Hook that returns the stored start timeout text.
     */
    protected abstract String readStartTimeout();
    
    /**
     * Lazily loads the Integer-typed start timeout Value.
     */
    public Value<Integer> getStartTimeout() {
        synchronized( this.model ) {
            if( this.startTimeout == null ) {
                refresh( PROP_START_TIMEOUT, true );
            }
            
            return this.startTimeout;
        }
    }
    
    /**
     * Text form of the start timeout setter, validating and writing only on a change.
     */
    public void setStartTimeout(final String value) {
        synchronized( this.model ) {
            String newValue = value;
            if(newValue != null && newValue.equals("")) {
                newValue = null;
            }
            
            newValue = PROP_START_TIMEOUT.decodeKeywords( newValue );
            refresh( PROP_START_TIMEOUT, true );
            
            if(! equal(this.startTimeout.getText(false), newValue)) {
                validateEdit();
                writeStartTimeout(newValue);
                refresh( PROP_START_TIMEOUT, false );
            }
        }
    }
    
    /**
     * Hook that stores the decoded start timeout text.
     */
    protected abstract void writeStartTimeout(String value);
    
    /**
     * Integer overload that encodes the timeout through ValueSerializationService and hands off.
     */
    public void setStartTimeout( Integer value ) {
        String newValue = null;
        
        if( value != null ) {
            newValue = service( ValueSerializationService.class ).encode( PROP_START_TIMEOUT, value );
        }
        
        setStartTimeout( newValue );
    }
    
    /**
     * Hook that returns the stored stop timeout text.
     */
    protected abstract String readStopTimeout();
    
    /**
     * Lazily loads the Integer-typed stop timeout Value.
     */
    public Value<Integer> getStopTimeout() {
        synchronized( this.model ) {
            if( this.stopTimeout == null ) {
                refresh( PROP_STOP_TIMEOUT, true );
            }
            
            return this.stopTimeout;
        }
    }
    
    /**
     * Text form of the stop timeout setter, comparing decoded input with freshly read storage.
     */
    public void setStopTimeout(final String value) {
        synchronized( this.model ) {
            String newValue = value;
            if(newValue != null && newValue.equals("")) {
                newValue = null;
            }
            
            newValue = PROP_STOP_TIMEOUT.decodeKeywords( newValue );
            refresh( PROP_STOP_TIMEOUT, true );
            
            if(! equal(this.stopTimeout.getText(false), newValue)) {
                validateEdit();
                writeStopTimeout(newValue);
                refresh( PROP_STOP_TIMEOUT, false );
            }
        }
    }
    
    /**
     * Hook that stores the decoded stop timeout text.
     */
    protected abstract void writeStopTimeout(String value);
    
    /**
     * Integer overload: null is forwarded as null, and any other value is encoded first.
     */
    public void setStopTimeout( Integer value ) {
        String newValue = null;
        
        if( value != null ) {
            newValue = service( ValueSerializationService.class ).encode( PROP_STOP_TIMEOUT, value );
        }
        
        setStopTimeout( newValue );
    }
    
    /**
     * Hook that returns the stored user name text.
     */
    protected abstract String readUserName();
    
    /**
     * Lazily loads the String-typed user name Value.
     */
    public Value<String> getUserName() {
        synchronized( this.model ) {
            if( this.userName == null ) {
                refresh( PROP_USER_NAME, true );
            }
            
            return this.userName;
        }
    }
    
    /**
     * User name setter; it is String-typed, so no typed overload exists.
     */
    public void setUserName(final String value) {
        synchronized( this.model ) {
            String newValue = value;
            if(newValue != null && newValue.equals("")) {
                newValue = null;
            }
            
            newValue = PROP_USER_NAME.decodeKeywords( newValue );
            refresh( PROP_USER_NAME, true );
            
            if(! equal(this.userName.getText(false), newValue)) {
                validateEdit();
                writeUserName(newValue);
                refresh( PROP_USER_NAME, false );
            }
        }
    }
    
    /**
     * Hook that stores the decoded user name, or null to clear it.
     */
    protected abstract void writeUserName(String value);
    
    /**
     * Hook that returns the stored WebLogic home text.
     */
    protected abstract String readWeblogicHome();
    
    /**
     * Lazily loads the WebLogic home Value; only a getter is defined for it in this class.
     */
    public Value<String> getWeblogicHome() {
        synchronized( this.model ) {
            if( this.weblogicHome == null ) {
                refresh( PROP_WEBLOGIC_HOME, true );
            }
            
            return this.weblogicHome;
        }
    }
    
    
    /**
     * Reloads one property from storage and decides whether listeners are told. With force true, a
     * property is loaded even when its cache is still null. With force false, only caches already
     * built are touched, so a property nobody has read stays unloaded. A property matching none of
     * the branches is ignored.
     */
    protected void refreshProperty(ModelProperty property, boolean force) {
        synchronized( this.model ) {
            // The property is refined against this instance before the checks, and the branches
            // compare with ==. Only a refined result that is exactly one of the PROP_ constants
            // selects a branch.
            property = property.refine( this );
            
            // Each value branch re-reads the stored text, keeps the previous instance when it is
            // equal, and notifies listeners only on a real change or an enablement change.
            if( property == PROP_ADMIN_SERVER ) {
                // Skipped when the cache is empty and the refresh isn't forced, since there is no
                // earlier value to compare against.
                if( this.adminServer != null || force ) {
                    // Holds the previous instance so the new reading can be compared with it and,
                    // if equal, put back.
                    Value<String> oldValue = this.adminServer;
                    // Reads storage through the subclass hook. For a loaded property this runs on
                    // every refresh, even when nothing changed.
                    String val = readAdminServer();
                    // Stored text is keyword-encoded before it becomes the Value's text; this is
                    // the counterpart of decodeKeywords in the setter.
                    this.adminServer = new Value<String>( this, PROP_ADMIN_SERVER, PROP_ADMIN_SERVER.encodeKeywords( val ) );
                    // init runs on the new Value before it is compared or kept.
                    this.adminServer.init();
                    // Enablement is recomputed after the value loads, so it can trigger a
                    // notification even when the text is unchanged.
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_ADMIN_SERVER);
                    
                    // On a first load there is no old value, so no change event fires even if
                    // enablement changed; the getter just returns the new instance.
                    if( oldValue != null ) {
                        // Putting back the old instance when the two are equal keeps the reference
                        // stable for anyone holding the earlier Value, and makes the identity
                        // check below false.
                        if( this.adminServer.equals( oldValue ) ) {
                            this.adminServer = oldValue;
                        }
                        // Worked cases: text and enablement both unchanged gives no event; text
                        // unchanged but enablement flipped gives one event with the old instance
                        // kept; changed text gives one event with the new instance.
                        if( this.adminServer != oldValue || propertyEnabledStatusChanged ) {
                            notifyPropertyChangeListeners( PROP_ADMIN_SERVER );
                        }
                    }
                }
            }
            else if( property == PROP_AUTO_PUBLISH_SETTING ) {
                // Same reload, compare and notify sequence for the auto-publish setting, with the
                // new Value typed as AutoPublishSetting.
                if( this.autoPublishSetting != null || force ) {
                    Value<AutoPublishSetting> oldValue = this.autoPublishSetting;
                    String val = readAutoPublishSetting();
                    this.autoPublishSetting = new Value<AutoPublishSetting>( this, PROP_AUTO_PUBLISH_SETTING, PROP_AUTO_PUBLISH_SETTING.encodeKeywords( val ) );
                    this.autoPublishSetting.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_AUTO_PUBLISH_SETTING);
                    
                    if( oldValue != null ) {
                        if( this.autoPublishSetting.equals( oldValue ) ) {
                            this.autoPublishSetting = oldValue;
                        }
                        if( this.autoPublishSetting != oldValue || propertyEnabledStatusChanged ) {
                            notifyPropertyChangeListeners( PROP_AUTO_PUBLISH_SETTING );
                        }
                    }
                }
            }
            else if( property == PROP_DEBUG_PORT ) {
                // Debug port branch; the Value is Integer-typed, but equality and notification
                // follow the admin server branch exactly.
                if( this.debugPort != null || force ) {
                    Value<Integer> oldValue = this.debugPort;
                    String val = readDebugPort();
                    this.debugPort = new Value<Integer>( this, PROP_DEBUG_PORT, PROP_DEBUG_PORT.encodeKeywords( val ) );
                    this.debugPort.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_DEBUG_PORT);
                    
                    if( oldValue != null ) {
                        if( this.debugPort.equals( oldValue ) ) {
                            this.debugPort = oldValue;
                        }
                        if( this.debugPort != oldValue || propertyEnabledStatusChanged ) {
                            notifyPropertyChangeListeners( PROP_DEBUG_PORT );
                        }
                    }
                }
            }
            else if( property == PROP_DOMAIN_HOME ) {
                // Domain home branch. Since no setter exists for this property here, this reload
                // is how storage changes reach listeners.
                if( this.domainHome != null || force ) {
                    Value<String> oldValue = this.domainHome;
                    String val = readDomainHome();
                    this.domainHome = new Value<String>( this, PROP_DOMAIN_HOME, PROP_DOMAIN_HOME.encodeKeywords( val ) );
                    this.domainHome.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_DOMAIN_HOME);
                    
                    if( oldValue != null ) {
                        if( this.domainHome.equals( oldValue ) ) {
                            this.domainHome = oldValue;
                        }
                        if( this.domainHome != oldValue || propertyEnabledStatusChanged ) {
                            notifyPropertyChangeListeners( PROP_DOMAIN_HOME );
                        }
                    }
                }
            }
            else if( property == PROP_DOMAIN_NAME ) {
                // Domain name branch. setDomainName reaches it twice: forced before the compare,
                // and unforced after a write.
                if( this.domainName != null || force ) {
                    Value<String> oldValue = this.domainName;
                    String val = readDomainName();
                    this.domainName = new Value<String>( this, PROP_DOMAIN_NAME, PROP_DOMAIN_NAME.encodeKeywords( val ) );
                    this.domainName.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_DOMAIN_NAME);
                    
                    if( oldValue != null ) {
                        if( this.domainName.equals( oldValue ) ) {
                            this.domainName = oldValue;
                        }
                        if( this.domainName != oldValue || propertyEnabledStatusChanged ) {
                            notifyPropertyChangeListeners( PROP_DOMAIN_NAME );
                        }
                    }
                }
            }
            else if( property == PROP_DOMAIN_VERSION ) {
                // Domain version branch; like domain home, it picks up only storage changes made
                // outside this class.
                if( this.domainVersion != null || force ) {
                    Value<String> oldValue = this.domainVersion;
                    String val = readDomainVersion();
                    this.domainVersion = new Value<String>( this, PROP_DOMAIN_VERSION, PROP_DOMAIN_VERSION.encodeKeywords( val ) );
                    this.domainVersion.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_DOMAIN_VERSION);
                    
                    if( oldValue != null ) {
                        if( this.domainVersion.equals( oldValue ) ) {
                            this.domainVersion = oldValue;
                        }
                        if( this.domainVersion != oldValue || propertyEnabledStatusChanged ) {
                            notifyPropertyChangeListeners( PROP_DOMAIN_VERSION );
                        }
                    }
                }
            }
            else if( property == PROP_EXPRESS_MODE ) {
                // Express mode branch, building a Boolean-typed Value from the encoded storage
                // text.
                if( this.expressMode != null || force ) {
                    Value<Boolean> oldValue = this.expressMode;
                    String val = readExpressMode();
                    this.expressMode = new Value<Boolean>( this, PROP_EXPRESS_MODE, PROP_EXPRESS_MODE.encodeKeywords( val ) );
                    this.expressMode.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_EXPRESS_MODE);
                    
                    if( oldValue != null ) {
                        if( this.expressMode.equals( oldValue ) ) {
                            this.expressMode = oldValue;
                        }
                        if( this.expressMode != oldValue || propertyEnabledStatusChanged ) {
                            notifyPropertyChangeListeners( PROP_EXPRESS_MODE );
                        }
                    }
                }
            }
            else if( property == PROP_HTTPS_PORT ) {
                // HTTPS port branch, building a String-typed Value rather than an Integer one.
                if( this.httpsPort != null || force ) {
                    Value<String> oldValue = this.httpsPort;
                    String val = readHttpsPort();
                    this.httpsPort = new Value<String>( this, PROP_HTTPS_PORT, PROP_HTTPS_PORT.encodeKeywords( val ) );
                    this.httpsPort.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_HTTPS_PORT);
                    
                    if( oldValue != null ) {
                        if( this.httpsPort.equals( oldValue ) ) {
                            this.httpsPort = oldValue;
                        }
                        if( this.httpsPort != oldValue || propertyEnabledStatusChanged ) {
                            notifyPropertyChangeListeners( PROP_HTTPS_PORT );
                        }
                    }
                }
            }
            else if( property == PROP_IGNORE_BUILD_ERROR ) {
                // Ignore-build-error branch, following the same old-instance reuse rule.
                if( this.ignoreBuildError != null || force ) {
                    Value<Boolean> oldValue = this.ignoreBuildError;
                    String val = readIgnoreBuildError();
                    this.ignoreBuildError = new Value<Boolean>( this, PROP_IGNORE_BUILD_ERROR, PROP_IGNORE_BUILD_ERROR.encodeKeywords( val ) );
                    this.ignoreBuildError.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_IGNORE_BUILD_ERROR);
                    
                    if( oldValue != null ) {
                        if( this.ignoreBuildError.equals( oldValue ) ) {
                            this.ignoreBuildError = oldValue;
                        }
                        if( this.ignoreBuildError != oldValue || propertyEnabledStatusChanged ) {
                            notifyPropertyChangeListeners( PROP_IGNORE_BUILD_ERROR );
                        }
                    }
                }
            }
            else if( property == PROP_LAUNCH_BROWSER ) {
                // Launch-browser branch; an event fires only on changed text or changed
                // enablement.
                if( this.launchBrowser != null || force ) {
                    Value<Boolean> oldValue = this.launchBrowser;
                    String val = readLaunchBrowser();
                    this.launchBrowser = new Value<Boolean>( this, PROP_LAUNCH_BROWSER, PROP_LAUNCH_BROWSER.encodeKeywords( val ) );
                    this.launchBrowser.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_LAUNCH_BROWSER);
                    
                    if( oldValue != null ) {
                        if( this.launchBrowser.equals( oldValue ) ) {
                            this.launchBrowser = oldValue;
                        }
                        if( this.launchBrowser != oldValue || propertyEnabledStatusChanged ) {
                            notifyPropertyChangeListeners( PROP_LAUNCH_BROWSER );
                        }
                    }
                }
            }
            else if( property == PROP_LAUNCH_IN_CONSOLE ) {
                // Launch-in-console branch, handled the same way as the other Boolean properties.
                if( this.launchInConsole != null || force ) {
                    Value<Boolean> oldValue = this.launchInConsole;
                    String val = readLaunchInConsole();
                    this.launchInConsole = new Value<Boolean>( this, PROP_LAUNCH_IN_CONSOLE, PROP_LAUNCH_IN_CONSOLE.encodeKeywords( val ) );
                    this.launchInConsole.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_LAUNCH_IN_CONSOLE);
                    
                    if( oldValue != null ) {
                        if( this.launchInConsole.equals( oldValue ) ) {
                            this.launchInConsole = oldValue;
                        }
                        if( this.launchInConsole != oldValue || propertyEnabledStatusChanged ) {
                            notifyPropertyChangeListeners( PROP_LAUNCH_IN_CONSOLE );
                        }
                    }
                }
            }
            else if( property == PROP_LISTENING_ADDRESS ) {
                // Listening address branch; only a getter uses it in this class, so refreshes come
                // from a getter's first call or an unforced refresh.
                if( this.listeningAddress != null || force ) {
                    Value<String> oldValue = this.listeningAddress;
                    String val = readListeningAddress();
                    this.listeningAddress = new Value<String>( this, PROP_LISTENING_ADDRESS, PROP_LISTENING_ADDRESS.encodeKeywords( val ) );
                    this.listeningAddress.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_LISTENING_ADDRESS);
                    
                    if( oldValue != null ) {
                        if( this.listeningAddress.equals( oldValue ) ) {
                            this.listeningAddress = oldValue;
                        }
                        if( this.listeningAddress != oldValue || propertyEnabledStatusChanged ) {
                            notifyPropertyChangeListeners( PROP_LISTENING_ADDRESS );
                        }
                    }
                }
            }
            else if( property == PROP_MODULE_DEPLOYMENT_OPTIONS ) {
                // For lists the enablement check runs first, before the list exists or is
                // refreshed, unlike the value branches where it follows the read.
                final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_MODULE_DEPLOYMENT_OPTIONS);
                
                // Only a forced refresh creates the list; an unforced call on a list that was
                // never built does nothing beyond the enablement check.
                if( this.moduleDeploymentOptions == null && force ) {
                    this.moduleDeploymentOptions = initModuleDeploymentOptions();
                }
                
                // Skipped while the list is still null, whether because the refresh wasn't forced
                // or because the init hook returned null.
                if( this.moduleDeploymentOptions != null ) {
                    // The list refreshes its own contents and reports whether it has already
                    // notified listeners.
                    final boolean notified = this.moduleDeploymentOptions.refresh();
                    
                    // Sends an event only when the list sent none and enablement changed, so this
                    // branch never adds an event on top of one the list already sent.
                    if( ! notified && propertyEnabledStatusChanged ) {
                        notifyPropertyChangeListeners( PROP_MODULE_DEPLOYMENT_OPTIONS );
                    }
                }
            }
            else if( property == PROP_MODULE_PUBLISHING_TARGETS ) {
                // Module publishing targets branch: enablement first, then lazy creation on force,
                // an in-place list refresh, and a fallback notification.
                final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_MODULE_PUBLISHING_TARGETS);
                
                // The init hook runs only in this forced, still-null case, so the list is created
                // once and then reused.
                if( this.modulePublishingTargets == null && force ) {
                    this.modulePublishingTargets = initModulePublishingTargets();
                }
                
                if( this.modulePublishingTargets != null ) {
                    final boolean notified = this.modulePublishingTargets.refresh();
                    
                    // A notification is added only when enablement changed and the list's own
                    // refresh reported none.
                    if( ! notified && propertyEnabledStatusChanged ) {
                        notifyPropertyChangeListeners( PROP_MODULE_PUBLISHING_TARGETS );
                    }
                }
            }
            else if( property == PROP_PASSWORD ) {
                // Password branch, using the same read, encode, compare and notify steps as the
                // admin server branch.
                if( this.password != null || force ) {
                    Value<String> oldValue = this.password;
                    String val = readPassword();
                    this.password = new Value<String>( this, PROP_PASSWORD, PROP_PASSWORD.encodeKeywords( val ) );
                    this.password.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_PASSWORD);
                    
                    if( oldValue != null ) {
                        if( this.password.equals( oldValue ) ) {
                            this.password = oldValue;
                        }
                        if( this.password != oldValue || propertyEnabledStatusChanged ) {
                            notifyPropertyChangeListeners( PROP_PASSWORD );
                        }
                    }
                }
            }
            else if( property == PROP_PASSWORD2 ) {
                // Branch for the second password property, refreshed independently of the first.
                if( this.password2 != null || force ) {
                    Value<String> oldValue = this.password2;
                    String val = readPassword2();
                    this.password2 = new Value<String>( this, PROP_PASSWORD2, PROP_PASSWORD2.encodeKeywords( val ) );
                    this.password2.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_PASSWORD2);
                    
                    if( oldValue != null ) {
                        if( this.password2.equals( oldValue ) ) {
                            this.password2 = oldValue;
                        }
                        if( this.password2 != oldValue || propertyEnabledStatusChanged ) {
                            notifyPropertyChangeListeners( PROP_PASSWORD2 );
                        }
                    }
                }
            }
            else if( property == PROP_PORT ) {
                // Port branch, building an Integer-typed Value from the encoded text.
                if( this.port != null || force ) {
                    Value<Integer> oldValue = this.port;
                    String val = readPort();
                    this.port = new Value<Integer>( this, PROP_PORT, PROP_PORT.encodeKeywords( val ) );
                    this.port.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_PORT);
                    
                    if( oldValue != null ) {
                        if( this.port.equals( oldValue ) ) {
                            this.port = oldValue;
                        }
                        if( this.port != oldValue || propertyEnabledStatusChanged ) {
                            notifyPropertyChangeListeners( PROP_PORT );
                        }
                    }
                }
            }
            else if( property == PROP_PUBLISH_INTERVAL ) {
                // Publish interval branch; an equal reread keeps the existing instance.
                if( this.publishInterval != null || force ) {
                    Value<Integer> oldValue = this.publishInterval;
                    String val = readPublishInterval();
                    this.publishInterval = new Value<Integer>( this, PROP_PUBLISH_INTERVAL, PROP_PUBLISH_INTERVAL.encodeKeywords( val ) );
                    this.publishInterval.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_PUBLISH_INTERVAL);
                    
                    if( oldValue != null ) {
                        if( this.publishInterval.equals( oldValue ) ) {
                            this.publishInterval = oldValue;
                        }
                        if( this.publishInterval != oldValue || propertyEnabledStatusChanged ) {
                            notifyPropertyChangeListeners( PROP_PUBLISH_INTERVAL );
                        }
                    }
                }
            }
            else if( property == PROP_PUBLISH_MODE ) {
                // Publish mode branch, building a PublishMode-typed Value.
                if( this.publishMode != null || force ) {
                    Value<PublishMode> oldValue = this.publishMode;
                    String val = readPublishMode();
                    this.publishMode = new Value<PublishMode>( this, PROP_PUBLISH_MODE, PROP_PUBLISH_MODE.encodeKeywords( val ) );
                    this.publishMode.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_PUBLISH_MODE);
                    
                    if( oldValue != null ) {
                        if( this.publishMode.equals( oldValue ) ) {
                            this.publishMode = oldValue;
                        }
                        if( this.publishMode != oldValue || propertyEnabledStatusChanged ) {
                            notifyPropertyChangeListeners( PROP_PUBLISH_MODE );
                        }
                    }
                }
            }
            else if( property == PROP_PUBLISH_TIMEOUT ) {
                // Publish timeout branch, following the same reuse and notification rule.
                if( this.publishTimeout != null || force ) {
                    Value<Integer> oldValue = this.publishTimeout;
                    String val = readPublishTimeout();
                    this.publishTimeout = new Value<Integer>( this, PROP_PUBLISH_TIMEOUT, PROP_PUBLISH_TIMEOUT.encodeKeywords( val ) );
                    this.publishTimeout.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_PUBLISH_TIMEOUT);
                    
                    if( oldValue != null ) {
                        if( this.publishTimeout.equals( oldValue ) ) {
                            this.publishTimeout = oldValue;
                        }
                        if( this.publishTimeout != oldValue || propertyEnabledStatusChanged ) {
                            notifyPropertyChangeListeners( PROP_PUBLISH_TIMEOUT );
                        }
                    }
                }
            }
            else if( property == PROP_REMOTE_HOST ) {
                // Remote host branch, building a String-typed Value.
                if( this.remoteHost != null || force ) {
                    Value<String> oldValue = this.remoteHost;
                    String val = readRemoteHost();
                    this.remoteHost = new Value<String>( this, PROP_REMOTE_HOST, PROP_REMOTE_HOST.encodeKeywords( val ) );
                    this.remoteHost.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_REMOTE_HOST);
                    
                    if( oldValue != null ) {
                        if( this.remoteHost.equals( oldValue ) ) {
                            this.remoteHost = oldValue;
                        }
                        if( this.remoteHost != oldValue || propertyEnabledStatusChanged ) {
                            notifyPropertyChangeListeners( PROP_REMOTE_HOST );
                        }
                    }
                }
            }
            else if( property == PROP_REMOTE_PORT ) {
                // Remote port branch, building an Integer-typed Value.
                if( this.remotePort != null || force ) {
                    Value<Integer> oldValue = this.remotePort;
                    String val = readRemotePort();
                    this.remotePort = new Value<Integer>( this, PROP_REMOTE_PORT, PROP_REMOTE_PORT.encodeKeywords( val ) );
                    this.remotePort.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_REMOTE_PORT);
                    
                    if( oldValue != null ) {
                        if( this.remotePort.equals( oldValue ) ) {
                            this.remotePort = oldValue;
                        }
                        if( this.remotePort != oldValue || propertyEnabledStatusChanged ) {
                            notifyPropertyChangeListeners( PROP_REMOTE_PORT );
                        }
                    }
                }
            }
            else if( property == PROP_RUNTIME_COMPONENTS ) {
                // Runtime components branch, handled like the other two list properties, with
                // enablement computed first.
                final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_RUNTIME_COMPONENTS);
                
                // Creates the list through initRuntimeComponents only when forced and not yet
                // built.
                if( this.runtimeComponents == null && force ) {
                    this.runtimeComponents = initRuntimeComponents();
                }
                
                if( this.runtimeComponents != null ) {
                    final boolean notified = this.runtimeComponents.refresh();
                    
                    // Falls back to a direct event only when enablement changed and the list sent
                    // nothing.
                    if( ! notified && propertyEnabledStatusChanged ) {
                        notifyPropertyChangeListeners( PROP_RUNTIME_COMPONENTS );
                    }
                }
            }
            else if( property == PROP_RUNTIME_NAME ) {
                // Runtime name branch; with no setter here, it reflects storage changes only.
                if( this.runtimeName != null || force ) {
                    Value<String> oldValue = this.runtimeName;
                    String val = readRuntimeName();
                    this.runtimeName = new Value<String>( this, PROP_RUNTIME_NAME, PROP_RUNTIME_NAME.encodeKeywords( val ) );
                    this.runtimeName.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_RUNTIME_NAME);
                    
                    if( oldValue != null ) {
                        if( this.runtimeName.equals( oldValue ) ) {
                            this.runtimeName = oldValue;
                        }
                        if( this.runtimeName != oldValue || propertyEnabledStatusChanged ) {
                            notifyPropertyChangeListeners( PROP_RUNTIME_NAME );
                        }
                    }
                }
            }
            else if( property == PROP_SERVERTYPE ) {
                // Server type branch, building a ServerType-typed Value.
                if( this.servertype != null || force ) {
                    Value<ServerType> oldValue = this.servertype;
                    String val = readServertype();
                    this.servertype = new Value<ServerType>( this, PROP_SERVERTYPE, PROP_SERVERTYPE.encodeKeywords( val ) );
                    this.servertype.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_SERVERTYPE);
                    
                    if( oldValue != null ) {
                        if( this.servertype.equals( oldValue ) ) {
                            this.servertype = oldValue;
                        }
                        if( this.servertype != oldValue || propertyEnabledStatusChanged ) {
                            notifyPropertyChangeListeners( PROP_SERVERTYPE );
                        }
                    }
                }
            }
            else if( property == PROP_SERVER_DISCONNECTED ) {
                // Server-disconnected branch, following the same old-instance reuse rule.
                if( this.serverDisconnected != null || force ) {
                    Value<Boolean> oldValue = this.serverDisconnected;
                    String val = readServerDisconnected();
                    this.serverDisconnected = new Value<Boolean>( this, PROP_SERVER_DISCONNECTED, PROP_SERVER_DISCONNECTED.encodeKeywords( val ) );
                    this.serverDisconnected.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_SERVER_DISCONNECTED);
                    
                    if( oldValue != null ) {
                        if( this.serverDisconnected.equals( oldValue ) ) {
                            this.serverDisconnected = oldValue;
                        }
                        if( this.serverDisconnected != oldValue || propertyEnabledStatusChanged ) {
                            notifyPropertyChangeListeners( PROP_SERVER_DISCONNECTED );
                        }
                    }
                }
            }
            else if( property == PROP_START_IN_DEBUG ) {
                // Start-in-debug branch, handled the same way as the other Boolean properties.
                if( this.startInDebug != null || force ) {
                    Value<Boolean> oldValue = this.startInDebug;
                    String val = readStartInDebug();
                    this.startInDebug = new Value<Boolean>( this, PROP_START_IN_DEBUG, PROP_START_IN_DEBUG.encodeKeywords( val ) );
                    this.startInDebug.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_START_IN_DEBUG);
                    
                    if( oldValue != null ) {
                        if( this.startInDebug.equals( oldValue ) ) {
                            this.startInDebug = oldValue;
                        }
                        if( this.startInDebug != oldValue || propertyEnabledStatusChanged ) {
                            notifyPropertyChangeListeners( PROP_START_IN_DEBUG );
                        }
                    }
                }
            }
            else if( property == PROP_START_TIMEOUT ) {
                // Start timeout branch, building an Integer-typed Value.
                if( this.startTimeout != null || force ) {
                    Value<Integer> oldValue = this.startTimeout;
                    String val = readStartTimeout();
                    this.startTimeout = new Value<Integer>( this, PROP_START_TIMEOUT, PROP_START_TIMEOUT.encodeKeywords( val ) );
                    this.startTimeout.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_START_TIMEOUT);
                    
                    if( oldValue != null ) {
                        if( this.startTimeout.equals( oldValue ) ) {
                            this.startTimeout = oldValue;
                        }
                        if( this.startTimeout != oldValue || propertyEnabledStatusChanged ) {
                            notifyPropertyChangeListeners( PROP_START_TIMEOUT );
                        }
                    }
                }
            }
            else if( property == PROP_STOP_TIMEOUT ) {
                // Stop timeout branch; an event fires on changed text or changed enablement.
                if( this.stopTimeout != null || force ) {
                    Value<Integer> oldValue = this.stopTimeout;
                    String val = readStopTimeout();
                    this.stopTimeout = new Value<Integer>( this, PROP_STOP_TIMEOUT, PROP_STOP_TIMEOUT.encodeKeywords( val ) );
                    this.stopTimeout.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_STOP_TIMEOUT);
                    
                    if( oldValue != null ) {
                        if( this.stopTimeout.equals( oldValue ) ) {
                            this.stopTimeout = oldValue;
                        }
                        if( this.stopTimeout != oldValue || propertyEnabledStatusChanged ) {
                            notifyPropertyChangeListeners( PROP_STOP_TIMEOUT );
                        }
                    }
                }
            }
            else if( property == PROP_USER_NAME ) {
                // User name branch, reached forced and then unforced by setUserName around a
                // write.
                if( this.userName != null || force ) {
                    Value<String> oldValue = this.userName;
                    String val = readUserName();
                    this.userName = new Value<String>( this, PROP_USER_NAME, PROP_USER_NAME.encodeKeywords( val ) );
                    this.userName.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_USER_NAME);
                    
                    if( oldValue != null ) {
                        if( this.userName.equals( oldValue ) ) {
                            this.userName = oldValue;
                        }
                        if( this.userName != oldValue || propertyEnabledStatusChanged ) {
                            notifyPropertyChangeListeners( PROP_USER_NAME );
                        }
                    }
                }
            }
            else if( property == PROP_WEBLOGIC_HOME ) {
                // WebLogic home branch, the last one checked; a property that reaches past it
                // matches no branch and is left alone.
                if( this.weblogicHome != null || force ) {
                    Value<String> oldValue = this.weblogicHome;
                    String val = readWeblogicHome();
                    this.weblogicHome = new Value<String>( this, PROP_WEBLOGIC_HOME, PROP_WEBLOGIC_HOME.encodeKeywords( val ) );
                    this.weblogicHome.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_WEBLOGIC_HOME);
                    
                    if( oldValue != null ) {
                        if( this.weblogicHome.equals( oldValue ) ) {
                            this.weblogicHome = oldValue;
                        }
                        if( this.weblogicHome != oldValue || propertyEnabledStatusChanged ) {
                            notifyPropertyChangeListeners( PROP_WEBLOGIC_HOME );
                        }
                    }
                }
            }
        }
    }
    
}
