/*
 * Holds the Oracle-specific settings of a JDBC descriptor as a model element with six single
 * values and one list of ONS nodes. Each value lives in a field that stays null until first
 * requested. Getters force refreshProperty to build it from the resource binding. Setters
 * normalize their input, compare it with the freshly loaded text, write to the binding only on a
 * difference, then refresh again so listeners hear of the change. All getters, setters and
 * refreshes lock root(). The generic read and write methods dispatch onto the typed accessors.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcOracleParameters;
import oracle.eclipse.tools.weblogic.descriptors.jdbc.IONSNode;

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
 * Elements for individual JDBC Oracle parameters
 */
public final class JdbcOracleParameters extends ModelElement implements IJdbcOracleParameters
{
    /**
     * Cached values, one per property. Null means not loaded yet. refreshProperty rebuilds a value
     * field only when it is already non-null or the refresh is forced, so a property no one has
     * read is never re-read from the resource.
     */
    private Value<Boolean> fanEnabled;
    /**
     * Node list, created once on the first forced refresh and afterwards refreshed in place
     * instead of being replaced, so callers keep the same instance.
     */
    private ModelElementList<IONSNode> onsNodeList;
    private Value<String> onsWalletFile;
    private Value<String> onsWalletPassword;
    private Value<String> onsWalletPasswordEncrypted;
    private Value<Boolean> optimizeUtf8Conversion;
    private Value<Boolean> reducedDataCopies;

    /**
     * Constructor for an element nested in a parent, where parentProperty is the parent's property
     * that holds this element.
     */
    public JdbcOracleParameters( final IModelParticle parent, final ModelProperty parentProperty, final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }

    /**
     * Constructor for an element with no parent and no parent property, bound only to the given
     * resource.
     */
    public JdbcOracleParameters( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }

    /**
     * Lazy getter: the first call finds the field null and forces a refresh that builds the Value
     * from the binding. Later calls return the cached instance, which refreshProperty swaps only
     * when the stored content differs.
     */
    @Override
    public Value<Boolean> isFanEnabled()
    {
        // Locking root() instead of this keeps the check-then-load step atomic with every setter
        // and refresh that locks the same object, so two threads cannot both build the value.
        synchronized( root() )
        {
            if( this.fanEnabled == null )
            {
                refresh( PROP_FAN_ENABLED, true );
            }
            
            return this.fanEnabled;
        }
    }

    /**
     * Text setter shared by the Boolean overload and write. It turns "" into null, decodes
     * keywords, forces a load of the current value, and writes to the binding only when the stored
     * text differs. If the text already matches, nothing is written and no listener is notified.
     */
    @Override
    public void setFanEnabled( String value )
    {
        synchronized( root() )
        {
            
            // An empty string is treated exactly like null, so clearing the field by either means
            // produces the same write and comparison.
            if ( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            // Decoding happens before the comparison so that the incoming value and getText(false)
            // are compared in the same form that the binding stores.
            value = PROP_FAN_ENABLED.decodeKeywords( value );
            
            // Forced refresh guarantees fanEnabled is non-null and current before it is
            // dereferenced below. Without it, calling the setter before any getter would fail on
            // the null field.
            refresh( PROP_FAN_ENABLED, true );
            
            // Skipping equal values avoids a needless resource write and a spurious change
            // notification.
            if( ! equal( fanEnabled.getText( false ), value ) )
            {
                resource().binding( PROP_FAN_ENABLED ).write( value );
                // Not forced: the field is already loaded, so this rebuilds it from the text just
                // written, sees it differs from the old instance, and notifies listeners.
                refresh( PROP_FAN_ENABLED, false );
            }
        }
    }
    
    /**
     *  <p>
     *  Specifies whether the FAN capability is enabled or disabled. Valid 
     *  values for the fanEnabled tag are "true" and "false", with "true" 
     *  meaning the FAN capability is enabled.
     *  </p>
     */

    @Override
    public void setFanEnabled( final Boolean value )
    {
        // A null Boolean stays null and clears the value just as "" would. Any other value is
        // turned into text by the property's serialization service and goes through the text
        // setter, so both overloads share one write path.
        setFanEnabled( value != null ? service( PROP_FAN_ENABLED, ValueSerializationService.class ).encode( value ) : null );
    }
    
    /**
     * Forces creation of the list on first access. Every later call returns the same list object,
     * whose contents refreshProperty updates in place.
     */
    @Override
    public ModelElementList<IONSNode> getOnsNodeList()
    {
        synchronized( root() )
        {
            if( this.onsNodeList == null )
            {
                refresh( PROP_ONS_NODE_LIST, true );
            }
            
            return this.onsNodeList;
        }
    }
	
    /**
     * Same lazy-load pattern as isFanEnabled, for the wallet file path.
     */
    @Override
    public Value<String> getOnsWalletFile()
    {
        synchronized( root() )
        {
            if( this.onsWalletFile == null )
            {
                refresh( PROP_ONS_WALLET_FILE, true );
            }
            
            return this.onsWalletFile;
        }
    }
	
    /**
     * Same normalize, decode, compare and write sequence as setFanEnabled(String), applied to the
     * wallet file.
     */
    @Override
    public void setOnsWalletFile( String value )
    {
        synchronized( root() )
        {
            
            if ( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_ONS_WALLET_FILE.decodeKeywords( value );
            
            // Forced load so onsWalletFile cannot be null at the comparison below.
            refresh( PROP_ONS_WALLET_FILE, true );
            
            if( ! equal( onsWalletFile.getText( false ), value ) )
            {
                resource().binding( PROP_ONS_WALLET_FILE ).write( value );
                refresh( PROP_ONS_WALLET_FILE, false );
            }
        }
    }
	
    /**
     * Lazy getter for the plain wallet password value. It follows the same rules as the other
     * value getters.
     */
    @Override
    public Value<String> getOnsWalletPassword()
    {
        synchronized( root() )
        {
            if( this.onsWalletPassword == null )
            {
                refresh( PROP_ONS_WALLET_PASSWORD, true );
            }
            
            return this.onsWalletPassword;
        }
    }
	
    /**
     * Setter for the plain wallet password. "" is stored as null, and the binding is written only
     * when the decoded text differs from the current one.
     */
    @Override
    public void setOnsWalletPassword( String value )
    {
        synchronized( root() )
        {
            
            if ( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_ONS_WALLET_PASSWORD.decodeKeywords( value );
            
            refresh( PROP_ONS_WALLET_PASSWORD, true );
            
            if( ! equal( onsWalletPassword.getText( false ), value ) )
            {
                resource().binding( PROP_ONS_WALLET_PASSWORD ).write( value );
                refresh( PROP_ONS_WALLET_PASSWORD, false );
            }
        }
    }
	
    /**
     * Lazy getter for the encrypted wallet password, kept as a separate property from the plain
     * one.
     */
    @Override
    public Value<String> getOnsWalletPasswordEncrypted()
    {
        synchronized( root() )
        {
            if( this.onsWalletPasswordEncrypted == null )
            {
                refresh( PROP_ONS_WALLET_PASSWORD_ENCRYPTED, true );
            }
            
            return this.onsWalletPasswordEncrypted;
        }
    }
	
    /**
     * Setter for the encrypted password. It has no Boolean overload and always takes text, which
     * write passes through with a String cast.
     */
    @Override
    public void setOnsWalletPasswordEncrypted( String value )
    {
        synchronized( root() )
        {
            
            if ( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_ONS_WALLET_PASSWORD_ENCRYPTED.decodeKeywords( value );
            
            // Forced load first so the comparison works even if the getter was never called.
            refresh( PROP_ONS_WALLET_PASSWORD_ENCRYPTED, true );
            
            if( ! equal( onsWalletPasswordEncrypted.getText( false ), value ) )
            {
                resource().binding( PROP_ONS_WALLET_PASSWORD_ENCRYPTED ).write( value );
                refresh( PROP_ONS_WALLET_PASSWORD_ENCRYPTED, false );
            }
        }
    }
	
    /**
     * Lazy getter for the UTF-8 conversion flag, built the same way as the fan flag.
     */
    @Override
    public Value<Boolean> isOptimizeUtf8Conversion()
    {
        synchronized( root() )
        {
            if( this.optimizeUtf8Conversion == null )
            {
                refresh( PROP_OPTIMIZE_UTF8_CONVERSION, true );
            }
            
            return this.optimizeUtf8Conversion;
        }
    }

    /**
     * Text path for the UTF-8 flag, used directly by write when given a String and indirectly by
     * the Boolean overload.
     */
    @Override
    public void setOptimizeUtf8Conversion( String value )
    {
        synchronized( root() )
        {
            
            if ( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_OPTIMIZE_UTF8_CONVERSION.decodeKeywords( value );
            
            refresh( PROP_OPTIMIZE_UTF8_CONVERSION, true );
            
            if( ! equal( optimizeUtf8Conversion.getText( false ), value ) )
            {
                resource().binding( PROP_OPTIMIZE_UTF8_CONVERSION ).write( value );
                refresh( PROP_OPTIMIZE_UTF8_CONVERSION, false );
            }
        }
    }
    
    /**
     * <p>
     * Indicates whether optimized character conversion is used for UTF-8 strings.
     * </p>
     */

    @Override
    public void setOptimizeUtf8Conversion( final Boolean value )
    {
        // Same null pass-through and serialization-service encoding as setFanEnabled(Boolean).
        setOptimizeUtf8Conversion( value != null ? service( PROP_OPTIMIZE_UTF8_CONVERSION, ValueSerializationService.class ).encode( value ) : null);
    }
    
    /**
     * Lazy getter for the reduced data copies flag.
     */
    @Override
    public Value<Boolean> isReducedDataCopies()
    {
        synchronized( root() )
        {
            if( this.reducedDataCopies == null )
            {
                refresh( PROP_REDUCED_DATA_COPIES, true );
            }
            
            return this.reducedDataCopies;
        }
    }

    /**
     * Text setter for the reduced data copies flag. It writes only on a real difference, then
     * refreshes to notify.
     */
    @Override
    public void setReducedDataCopies( String value )
    {
        synchronized( root() )
        {
            
            if ( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_REDUCED_DATA_COPIES.decodeKeywords( value );
            
            refresh( PROP_REDUCED_DATA_COPIES, true );
            
            if( ! equal( reducedDataCopies.getText( false ), value ) )
            {
                resource().binding( PROP_REDUCED_DATA_COPIES ).write( value );
                refresh( PROP_REDUCED_DATA_COPIES, false );
            }
        }
    }

    @Override
    public void setReducedDataCopies( final Boolean value )
    {
        // A null Boolean clears the flag. Other values are encoded to text and forwarded to the
        // text setter.
        setReducedDataCopies( value != null ? service( PROP_REDUCED_DATA_COPIES, ValueSerializationService.class ).encode( value ) : null ); 
    }
    

    /**
     * Rebuilds one property from the resource. For a single value it reads the binding text, wraps
     * it in a new Value, and keeps the old instance when the two are equal. It notifies listeners
     * only when the instance changed or the enabled status changed. Nothing is notified on the
     * very first load, because there is no previous value.
     */
    protected void refreshProperty( ModelProperty property, final boolean force )
    {
        synchronized( root() )
        {
            // Refining first lets the identity comparisons below match the property constants this
            // element uses.
            property = property.refine( this );
            
            if( property == PROP_FAN_ENABLED )
            {
                // Without force, an unloaded property stays unloaded. A non-forced refresh of a
                // value no one requested does no read.
                if( this.fanEnabled != null || force )
                {
                    final Value<Boolean> oldValue = this.fanEnabled;
                    final String val = resource().binding( PROP_FAN_ENABLED ).read();
                    // encodeKeywords is the counterpart of the decodeKeywords call in the setter,
                    // turning stored text into the form the Value holds.
                    this.fanEnabled = new Value<Boolean>( this, PROP_FAN_ENABLED, PROP_FAN_ENABLED.encodeKeywords( val ) );
                    this.fanEnabled.init();
                    // The enabled status is refreshed after the new value exists, and its result
                    // feeds the notification decision below.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_FAN_ENABLED );
                    
                    // A null oldValue means this is the initial load, so there is no change to
                    // report.
                    if( oldValue != null )
                    {
                        // Restoring the old instance when the content is equal keeps callers'
                        // references stable and makes the identity test below read as "unchanged".
                        if( this.fanEnabled.equals( oldValue ) )
                        {
                            this.fanEnabled = oldValue;
                        }
                        
                        // Example: the text went from one value to another, so the new instance is
                        // kept and listeners are notified. If the text is the same but the enabled
                        // status flipped, listeners are still notified.
                        if( this.fanEnabled != oldValue || propertyEnabledStatusChanged )
                        {
                        	notifyPropertyChangeListeners( PROP_FAN_ENABLED );
                        }
                    }
                }
            }
            else if( property == PROP_ONS_NODE_LIST )
            {
                // The list is created only on a forced refresh. A non-forced refresh before first
                // access leaves it null.
                if( this.onsNodeList == null )
                {
                    if( force )
                    {
                        this.onsNodeList = new ModelElementList<IONSNode>( this, PROP_ONS_NODE_LIST );
                        final ListBindingImpl binding = resource().binding( PROP_ONS_NODE_LIST );
                        // The list is initialized from its list binding. The status result is
                        // ignored here, because no listener can hold a list that did not exist
                        // yet.
                        this.onsNodeList.init( binding );
                        refreshPropertyEnabledStatus( PROP_ONS_NODE_LIST );
                    }
                }
                else
                {
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_ONS_NODE_LIST );
                    // The list refreshes its own contents and reports whether it already sent a
                    // notification.
                    final boolean notified = this.onsNodeList.refresh();
                    
                    // Notifying here only when the list stayed silent but the enabled status
                    // changed prevents a second notification for the same refresh.
                    if( notified == false && propertyEnabledStatusChanged == true )
                    {
                        notifyPropertyChangeListeners( PROP_ONS_NODE_LIST );
                    }
                }
            }
            else if( property == PROP_ONS_WALLET_FILE )
            {
                // Same rebuild, compare and notify steps as the fan flag, for the wallet file.
                if( this.onsWalletFile != null || force )
                {
                    final Value<String> oldValue = this.onsWalletFile;
                    final String val = resource().binding( PROP_ONS_WALLET_FILE ).read();
                    this.onsWalletFile = new Value<String>( this, PROP_ONS_WALLET_FILE, PROP_ONS_WALLET_FILE.encodeKeywords( val ) );
                    this.onsWalletFile.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_ONS_WALLET_FILE );
                    
                    if( oldValue != null )
                    {
                        if( this.onsWalletFile.equals( oldValue ) )
                        {
                            this.onsWalletFile = oldValue;
                        }
                        
                        if( this.onsWalletFile != oldValue || propertyEnabledStatusChanged )
                        {
                        	notifyPropertyChangeListeners( PROP_ONS_WALLET_FILE );
                        }
                    }
                }
            }
            else if( property == PROP_ONS_WALLET_PASSWORD )
            {
                // Same steps for the plain wallet password.
                if( this.onsWalletPassword != null || force )
                {
                    final Value<String> oldValue = this.onsWalletPassword;
                    final String val = resource().binding( PROP_ONS_WALLET_PASSWORD ).read();
                    this.onsWalletPassword = new Value<String>( this, PROP_ONS_WALLET_PASSWORD, PROP_ONS_WALLET_PASSWORD.encodeKeywords( val ) );
                    this.onsWalletPassword.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_ONS_WALLET_PASSWORD );
                    
                    if( oldValue != null )
                    {
                        if( this.onsWalletPassword.equals( oldValue ) )
                        {
                            this.onsWalletPassword = oldValue;
                        }
                        
                        if( this.onsWalletPassword != oldValue || propertyEnabledStatusChanged )
                        {
                        	notifyPropertyChangeListeners( PROP_ONS_WALLET_PASSWORD );
                        }
                    }
                }
            }
            else if( property == PROP_ONS_WALLET_PASSWORD_ENCRYPTED )
            {
                // Same steps for the encrypted wallet password.
                if( this.onsWalletPasswordEncrypted != null || force )
                {
                    final Value<String> oldValue = this.onsWalletPasswordEncrypted;
                    final String val = resource().binding( PROP_ONS_WALLET_PASSWORD_ENCRYPTED ).read();
                    this.onsWalletPasswordEncrypted = new Value<String>( this, PROP_ONS_WALLET_PASSWORD_ENCRYPTED, PROP_ONS_WALLET_PASSWORD_ENCRYPTED.encodeKeywords( val ) );
                    this.onsWalletPasswordEncrypted.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_ONS_WALLET_PASSWORD_ENCRYPTED );
                    
                    if( oldValue != null )
                    {
                        if( this.onsWalletPasswordEncrypted.equals( oldValue ) )
                        {
                            this.onsWalletPasswordEncrypted = oldValue;
                        }
                        
                        if( this.onsWalletPasswordEncrypted != oldValue || propertyEnabledStatusChanged )
                        {
                        	notifyPropertyChangeListeners( PROP_ONS_WALLET_PASSWORD_ENCRYPTED );
                        }
                    }
                }
            }
            else if( property == PROP_OPTIMIZE_UTF8_CONVERSION )
            {
                // Same steps for the UTF-8 conversion flag.
                if( this.optimizeUtf8Conversion != null || force )
                {
                    final Value<Boolean> oldValue = this.optimizeUtf8Conversion;
                    final String val = resource().binding( PROP_OPTIMIZE_UTF8_CONVERSION ).read();
                    this.optimizeUtf8Conversion = new Value<Boolean>( this, PROP_OPTIMIZE_UTF8_CONVERSION, PROP_OPTIMIZE_UTF8_CONVERSION.encodeKeywords( val ) );
                    this.optimizeUtf8Conversion.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_OPTIMIZE_UTF8_CONVERSION );
                    
                    if( oldValue != null )
                    {
                        if( this.optimizeUtf8Conversion.equals( oldValue ) )
                        {
                            this.optimizeUtf8Conversion = oldValue;
                        }
                        
                        if( this.optimizeUtf8Conversion != oldValue || propertyEnabledStatusChanged )
                        {
                        	notifyPropertyChangeListeners( PROP_OPTIMIZE_UTF8_CONVERSION );
                        }
                    }
                }
            }
            else if( property == PROP_REDUCED_DATA_COPIES )
            {
                // Same steps for the reduced data copies flag.
                if( this.reducedDataCopies != null || force )
                {
                    final Value<Boolean> oldValue = this.reducedDataCopies;
                    final String val = resource().binding( PROP_REDUCED_DATA_COPIES ).read();
                    this.reducedDataCopies = new Value<Boolean>( this, PROP_REDUCED_DATA_COPIES, PROP_REDUCED_DATA_COPIES.encodeKeywords( val ) );
                    this.reducedDataCopies.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_REDUCED_DATA_COPIES );
                    
                    if( oldValue != null )
                    {
                        if( this.reducedDataCopies.equals( oldValue ) )
                        {
                            this.reducedDataCopies = oldValue;
                        }
                        
                        if( this.reducedDataCopies != oldValue || propertyEnabledStatusChanged )
                        {
                        	notifyPropertyChangeListeners( PROP_REDUCED_DATA_COPIES );
                        }
                    }
                }
            }
        }
    }

    /**
     * Generic read. Each known property goes through its getter, so a read also triggers the lazy
     * load. Any other property is handled by the superclass.
     */
    @Override
    public Object read( ModelProperty property )
    {
        // The property is refined before the identity checks, as in refreshProperty.
        property = property.refine( this );
        
        if( property == PROP_FAN_ENABLED )
        {
            return isFanEnabled();
        }
        else if( property == PROP_ONS_NODE_LIST )
        {
            return getOnsNodeList();
        }
        else if( property == PROP_ONS_WALLET_FILE )
        {
            return getOnsWalletFile();
        }
        else if( property == PROP_ONS_WALLET_PASSWORD )
        {
            return getOnsWalletPassword();
        }
        else if( property == PROP_ONS_WALLET_PASSWORD_ENCRYPTED )
        {
            return getOnsWalletPasswordEncrypted();
        }
        else if( property == PROP_OPTIMIZE_UTF8_CONVERSION )
        {
            return isOptimizeUtf8Conversion();
        }
        else if( property == PROP_REDUCED_DATA_COPIES )
        {
            return isReducedDataCopies();
        }
        else
        {
            return super.read( property );
        }
    }
    
    /**
     * Generic write for value properties only. The ONS node list is a list and is not handled
     * here, so it falls through to the superclass.
     */
    @Override
    public void write( ValueProperty property, final Object value )
    {
        property = (ValueProperty) property.refine( this );
        
        if( property == PROP_FAN_ENABLED )
        {
            // Anything that is not a String, including null, takes the Boolean path. A null then
            // clears the flag, while an object of another type fails at the Boolean cast.
            if( ! ( value instanceof String ) )
            {
                setFanEnabled( (Boolean) value );
            }
            else
            {
                setFanEnabled( (String) value );
            }
            
            return;
        }
        else if( property == PROP_ONS_WALLET_FILE )
        {
            // The string properties cast directly, so a non-String value throws a
            // ClassCastException. A null passes through and clears the value.
            setOnsWalletFile( (String) value );
            return;
        }
        else if( property == PROP_ONS_WALLET_PASSWORD )
        {
            setOnsWalletPassword( (String) value );
            return;
        }
        else if( property == PROP_ONS_WALLET_PASSWORD_ENCRYPTED )
        {
            setOnsWalletPasswordEncrypted( (String) value );
            return;
        }
        else if( property == PROP_OPTIMIZE_UTF8_CONVERSION )
        {
            if( ! ( value instanceof String ) )
            {
                setOptimizeUtf8Conversion( (Boolean) value );
            }
            else
            {
                setOptimizeUtf8Conversion( (String) value );
            }
            
            return;
        }
        else if( property == PROP_REDUCED_DATA_COPIES )
        {
            if( ! ( value instanceof String ) )
            {
                setReducedDataCopies( (Boolean) value );
            }
            else
            {
                setReducedDataCopies( (String) value );
            }
            
            return;
        }
        else
        {
            // Unknown properties are delegated to the superclass unchanged.
            super.write( property, value );
        }
    }
}
