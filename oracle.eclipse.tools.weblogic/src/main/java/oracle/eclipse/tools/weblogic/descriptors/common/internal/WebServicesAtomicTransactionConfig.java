/*
 * Holds three text-backed values of an atomic transaction configuration element: an enabled flag,
 * a flow type and a transaction version, each typed through a Sapphire Value. Getters create their
 * Value lazily with a forced refresh. refreshProperty rereads the resource binding, wraps the
 * text, keeps the old instance when nothing changed and notifies listeners otherwise. Each
 * property has a String setter that normalizes the text and writes only on a change, and a typed
 * setter that serializes through ValueSerializationService before calling the String setter. Every
 * access to the cached fields happens inside synchronized(root()), and read/write provide generic
 * access by property.
 */
package oracle.eclipse.tools.weblogic.descriptors.common.internal;

import oracle.eclipse.tools.weblogic.descriptors.common.IWebServicesAtomicTransactionConfig;
import oracle.eclipse.tools.weblogic.descriptors.common.WebServicesAtomicTransactionFlowType;
import oracle.eclipse.tools.weblogic.descriptors.common.WebServicesAtomicTransactionVersion;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 * <p>
 * All properties of this type are defined by the {@link IWebServicesAtomicTransactionConfig} interface.
 * </p> 
 */

public final class WebServicesAtomicTransactionConfig extends ModelElement implements IWebServicesAtomicTransactionConfig {
    
    // *** Enabled ***
    
    private Value<Boolean> enabled;
    
    /**
     * Returns the enabled Value, building it on first call. The root() lock is the one
     * refreshProperty takes, so the null check and the build happen as one step.
     */
    @Override
    public Value<Boolean> isEnabled() {
        synchronized( root() ) {
            if( this.enabled == null ) {
                // Force is what makes refreshProperty create the field. A non-forced refresh of a
                // null field does nothing, and this getter would return null.
                refresh( WebServicesAtomicTransactionConfig.PROP_ENABLED, true );
            }
            
            return this.enabled;
        }
    }
    
    /**
     * Sets the enabled flag from text. "" is treated exactly like null, so passing an empty string
     * clears the value rather than storing empty text.
     */
    @Override
    public void setEnabled( final String value ) {
        synchronized( root() ) {
            String _v = value;

            if( _v != null && _v.equals( "" ) ) {
                _v = null;
            }
            
            // This undoes the encodeKeywords step that refreshProperty applies when reading, so
            // the comparison below sees both sides in stored form.
            _v = WebServicesAtomicTransactionConfig.PROP_ENABLED.decodeKeywords( _v );
            
            // Guarantees this.enabled exists and reflects the binding before its text is compared.
            refresh( WebServicesAtomicTransactionConfig.PROP_ENABLED, true );
            
            // Skips the write when nothing would change. If the stored text equals the argument,
            // neither the binding nor any listener is touched.
            if( ! equal( this.enabled.getText( false ), _v ) ) {
                resource().binding( WebServicesAtomicTransactionConfig.PROP_ENABLED ).write( _v );
                // The field already exists, so a non-forced refresh is enough to reread the
                // written text and notify listeners of the new Value.
                refresh( WebServicesAtomicTransactionConfig.PROP_ENABLED, false );
            }
        }
    }
    
    /**
     * Serializes the Boolean with the property's ValueSerializationService and reuses the String
     * path, including its change check. A null Boolean passes through as null and clears the
     * value.
     */
    @Override
    public void setEnabled( final Boolean value ) {
        setEnabled( value == null ? null : service( WebServicesAtomicTransactionConfig.PROP_ENABLED, ValueSerializationService.class ).encode( value ) );
    }
    
    // *** FlowType ***
    
    private Value<WebServicesAtomicTransactionFlowType> flowType;
    
    /**
     * Returns the flow type Value, creating it lazily under the root lock like the other getters.
     */
    @Override
    public Value<WebServicesAtomicTransactionFlowType> getFlowType() {
        synchronized( root() ) {
            if( this.flowType == null ) {
                refresh( WebServicesAtomicTransactionConfig.PROP_FLOW_TYPE, true );
            }
            
            return this.flowType;
        }
    }
    
    /**
     * Takes the flow type as text, folding "" to null, decoding keywords and writing only when the
     * text differs from what is stored.
     */
    @Override
    public void setFlowType( final String value ) {
        synchronized( root() ) {
            String _v = value;

            if( _v != null && _v.equals( "" ) ) {
                _v = null;
            }
            
            _v = WebServicesAtomicTransactionConfig.PROP_FLOW_TYPE.decodeKeywords( _v );
            
            // The forced refresh must come before the getText call, because this.flowType may
            // still be null on first use.
            refresh( WebServicesAtomicTransactionConfig.PROP_FLOW_TYPE, true );
            
            if( ! equal( this.flowType.getText( false ), _v ) ) {
                resource().binding( WebServicesAtomicTransactionConfig.PROP_FLOW_TYPE ).write( _v );
                refresh( WebServicesAtomicTransactionConfig.PROP_FLOW_TYPE, false );
            }
        }
    }
    
    /**
     * Serializes the enum constant to text through the property's serialization service, then
     * delegates to the String setter. Null clears the value.
     */
    @Override
    public void setFlowType( final WebServicesAtomicTransactionFlowType value ) {
        setFlowType( value == null ? null : service( WebServicesAtomicTransactionConfig.PROP_FLOW_TYPE, ValueSerializationService.class ).encode( value ) );
    }
    
    // *** TransactionVersion ***
    
    private Value<WebServicesAtomicTransactionVersion> transactionVersion;
    
    /**
     * Returns the transaction version Value, filling the field on first access with a forced
     * refresh.
     */
    @Override
    public Value<WebServicesAtomicTransactionVersion> getTransactionVersion() {
        synchronized( root() ) {
            if( this.transactionVersion == null ) {
                refresh( WebServicesAtomicTransactionConfig.PROP_TRANSACTION_VERSION, true );
            }
            
            return this.transactionVersion;
        }
    }
    
    /**
     * Applies the same steps for the transaction version text: fold "" to null, decode keywords,
     * force the field, compare, then write and refresh only on a change.
     */
    @Override
    public void setTransactionVersion( final String value ) {
        synchronized( root() ) {
            String _v = value;

            if( _v != null && _v.equals( "" ) ) {
                _v = null;
            }
            
            _v = WebServicesAtomicTransactionConfig.PROP_TRANSACTION_VERSION.decodeKeywords( _v );
            
            refresh( WebServicesAtomicTransactionConfig.PROP_TRANSACTION_VERSION, true );
            
            // For stored text equal to the decoded argument, the method ends here without writing
            // or notifying.
            if( ! equal( this.transactionVersion.getText( false ), _v ) ) {
                resource().binding( WebServicesAtomicTransactionConfig.PROP_TRANSACTION_VERSION ).write( _v );
                refresh( WebServicesAtomicTransactionConfig.PROP_TRANSACTION_VERSION, false );
            }
        }
    }
    
    /**
     * Turns the version constant into text with ValueSerializationService, then routes it through
     * the String setter. A null constant stays null.
     */
    @Override
    public void setTransactionVersion( final WebServicesAtomicTransactionVersion value ) {
        setTransactionVersion( value == null ? null : service( WebServicesAtomicTransactionConfig.PROP_TRANSACTION_VERSION, ValueSerializationService.class ).encode( value ) );
    }
    
    // *** init ***
    
    public WebServicesAtomicTransactionConfig( final IModelParticle parent,
                                               final ModelProperty parentProperty, final Resource resource ) {
        // Creates an element under parent, attached through parentProperty and reading its data
        // from resource.
        super( WebServicesAtomicTransactionConfig.TYPE, parent, parentProperty, resource );
    }
    
    public WebServicesAtomicTransactionConfig( final Resource resource ) {
        // Creates a root element with no parent and no parent property.
        super( WebServicesAtomicTransactionConfig.TYPE, null, null, resource );
    }

    /**
     * Rebuilds one cached Value from its binding. A field is touched only if it already exists or
     * force is true, so non-forced refreshes never create fields.
     */
    protected void refreshProperty( ModelProperty property, final boolean force ) {
        synchronized( root() ) {
            // The property is refined for this element first, so the identity checks against the
            // PROP_ constants below compare like with like.
            property = property.refine( this );
            
            if( property == WebServicesAtomicTransactionConfig.PROP_ENABLED ) {
                // Once a field exists, every refresh reads the binding again, wraps the text with
                // encodeKeywords applied and initializes a fresh Value.
                if( this.enabled != null || force ) {
                    final Value<Boolean> oldValue = this.enabled;
                    final String val = resource().binding( WebServicesAtomicTransactionConfig.PROP_ENABLED ).read();
                    this.enabled = new Value<Boolean>( this, WebServicesAtomicTransactionConfig.PROP_ENABLED, WebServicesAtomicTransactionConfig.PROP_ENABLED.encodeKeywords( val ) );
                    this.enabled.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( WebServicesAtomicTransactionConfig.PROP_ENABLED );
                    
                    // A first build has no old value to compare with, so it sends no notification.
                    if( oldValue != null ) {
                        // When the fresh Value equals the old one, the old instance is put back,
                        // keeping the object that callers already hold and making the identity
                        // test below report no change.
                        if( this.enabled.equals( oldValue ) ) {
                            this.enabled = oldValue;
                        }
                        
                        // Notifies when the Value really changed, meaning the instance was
                        // replaced, or when refreshPropertyEnabledStatus reported a change in
                        // enabled status.
                        if( this.enabled != oldValue || propertyEnabledStatusChanged ) {
                            notifyPropertyChangeListeners( WebServicesAtomicTransactionConfig.PROP_ENABLED );
                        }
                    }
                }
            }
            else if( property == WebServicesAtomicTransactionConfig.PROP_FLOW_TYPE ) {
                // The flow type follows the same rebuild, keep-if-equal and notify sequence as the
                // enabled flag.
                if( this.flowType != null || force ) {
                    final Value<WebServicesAtomicTransactionFlowType> oldValue = this.flowType;
                    final String val = resource().binding( WebServicesAtomicTransactionConfig.PROP_FLOW_TYPE ).read();
                    this.flowType = new Value<WebServicesAtomicTransactionFlowType>( this, WebServicesAtomicTransactionConfig.PROP_FLOW_TYPE, WebServicesAtomicTransactionConfig.PROP_FLOW_TYPE.encodeKeywords( val ) );
                    this.flowType.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( WebServicesAtomicTransactionConfig.PROP_FLOW_TYPE );
                    
                    if( oldValue != null ) {
                        if( this.flowType.equals( oldValue ) ) {
                            this.flowType = oldValue;
                        }
                        
                        if( this.flowType != oldValue || propertyEnabledStatusChanged ) {
                            notifyPropertyChangeListeners( WebServicesAtomicTransactionConfig.PROP_FLOW_TYPE );
                        }
                    }
                }
            }
            else if( property == WebServicesAtomicTransactionConfig.PROP_TRANSACTION_VERSION ) {
                // The transaction version uses the same sequence again, reading its own binding.
                if( this.transactionVersion != null || force ) {
                    final Value<WebServicesAtomicTransactionVersion> oldValue = this.transactionVersion;
                    final String val = resource().binding( WebServicesAtomicTransactionConfig.PROP_TRANSACTION_VERSION ).read();
                    this.transactionVersion = new Value<WebServicesAtomicTransactionVersion>( this, WebServicesAtomicTransactionConfig.PROP_TRANSACTION_VERSION, WebServicesAtomicTransactionConfig.PROP_TRANSACTION_VERSION.encodeKeywords( val ) );
                    this.transactionVersion.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( WebServicesAtomicTransactionConfig.PROP_TRANSACTION_VERSION );
                    
                    if( oldValue != null ) {
                        if( this.transactionVersion.equals( oldValue ) ) {
                            this.transactionVersion = oldValue;
                        }
                        
                        if( this.transactionVersion != oldValue || propertyEnabledStatusChanged ) {
                            notifyPropertyChangeListeners( WebServicesAtomicTransactionConfig.PROP_TRANSACTION_VERSION );
                        }
                    }
                }
            }
        }
    }
    
    // *** Dynamic Read/Write ***
    
    @Override
    public Object read( ModelProperty property ) {
        // Dispatches each of the three properties to its getter, so generic reads also build
        // fields lazily. Any other property goes to ModelElement.
        property = property.refine( this );
        
        if( property == WebServicesAtomicTransactionConfig.PROP_ENABLED ) {
            return isEnabled();
        }
        else if( property == WebServicesAtomicTransactionConfig.PROP_FLOW_TYPE ) {
            return getFlowType();
        }
        else if( property == WebServicesAtomicTransactionConfig.PROP_TRANSACTION_VERSION ) {
            return getTransactionVersion();
        }
        
        return super.read( property );
    }
    
    @Override
    public void write( ValueProperty property, final Object value ) {
        // Each property accepts either its text form or its typed form. A String selects the text
        // setter, and anything else is cast to the typed setter's parameter type.
        property = (ValueProperty) property.refine( this );
        
        if( property == WebServicesAtomicTransactionConfig.PROP_ENABLED ) {
            // Null is not a String, so it reaches the Boolean setter, which clears the value. An
            // object of an unrelated type throws ClassCastException at the cast.
            if( ! ( value instanceof String ) ) {
                setEnabled( (Boolean) value );
            }
            else {
                setEnabled( (String) value );
            }
            
            return;
        }
        else if( property == WebServicesAtomicTransactionConfig.PROP_FLOW_TYPE ) {
            // A String such as the text of a flow type goes to the text setter, while a
            // WebServicesAtomicTransactionFlowType constant is encoded first.
            if( ! ( value instanceof String ) ) {
                setFlowType( (WebServicesAtomicTransactionFlowType) value );
            }
            else {
                setFlowType( (String) value );
            }
            
            return;
        }
        else if( property == WebServicesAtomicTransactionConfig.PROP_TRANSACTION_VERSION ) {
            if( ! ( value instanceof String ) ) {
                setTransactionVersion( (WebServicesAtomicTransactionVersion) value );
            }
            else {
                setTransactionVersion( (String) value );
            }
            
            return;
        }
        
        // Value properties that this class does not define are handled by ModelElement.
        super.write( property, value );
    }
    
}
