/*
 * Models an element with three text-backed values named enabled, flow type and transaction
 * version, each exposed as a Sapphire Value of its own type. A getter fills its field lazily
 * through a forced refresh, and refreshProperty does the actual work: it reads the binding text,
 * wraps it in a new Value, reuses the old instance when the two are equal, and notifies listeners
 * when something changed. Writes go through String setters that normalize and compare before
 * touching the binding, and typed setters only serialize their argument and hand it on. The cached
 * fields are read and written only under synchronized(root()), and read/write map generic property
 * access onto these members.
 */
package oracle.eclipse.tools.weblogic.descriptors.common.internal;

import oracle.eclipse.tools.weblogic.descriptors.common.IWebServicesAtomicTransactionConfigOpLevel;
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
 * All properties of this type are defined by the {@link IWebServicesAtomicTransactionConfigOpLevel} interface.
 * </p> 
 */

public final class WebServicesAtomicTransactionConfigOpLevel extends ModelElement implements IWebServicesAtomicTransactionConfigOpLevel {
    
    // *** Enabled ***
    
    private Value<Boolean> enabled;
    
    /**
     * Returns the enabled Value, creating it on first use. The lock is root(), shared with
     * refreshProperty, so no other thread can be rebuilding the field meanwhile.
     */
    @Override
    public Value<Boolean> isEnabled() {
        synchronized( root() ) {
            if( this.enabled == null ) {
                // Without force, refreshProperty ignores a property whose field is still null, so
                // this call is what fills the field.
                refresh( WebServicesAtomicTransactionConfigOpLevel.PROP_ENABLED, true );
            }
            
            return this.enabled;
        }
    }
    
    /**
     * Stores the enabled flag as text. An empty argument is turned into null first, so "" and null
     * both mean clearing the value.
     */
    @Override
    public void setEnabled( final String value ) {
        synchronized( root() ) {
            String _v = value;

            if( _v != null && _v.equals( "" ) ) {
                _v = null;
            }
            
            // Keyword decoding mirrors the encodeKeywords call in refreshProperty, so what is
            // compared and written is the stored form of the text.
            _v = WebServicesAtomicTransactionConfigOpLevel.PROP_ENABLED.decodeKeywords( _v );
            
            // This forced refresh must precede the comparison: on first use this.enabled is still
            // null, and getText would be called on null.
            refresh( WebServicesAtomicTransactionConfigOpLevel.PROP_ENABLED, true );
            
            // The binding is written only when the stored text differs. An unchanged value costs
            // one read and produces no listener event.
            if( ! equal( this.enabled.getText( false ), _v ) ) {
                resource().binding( WebServicesAtomicTransactionConfigOpLevel.PROP_ENABLED ).write( _v );
                // A plain refresh suffices now that the field exists. It rereads the binding,
                // replaces the Value, and notifies because the content changed.
                refresh( WebServicesAtomicTransactionConfigOpLevel.PROP_ENABLED, false );
            }
        }
    }
    
    /**
     * Encodes the Boolean to text through the property's ValueSerializationService and hands it to
     * the String setter, which does the comparison and write. Null clears the value.
     */
    @Override
    public void setEnabled( final Boolean value ) {
        setEnabled( value == null ? null : service( WebServicesAtomicTransactionConfigOpLevel.PROP_ENABLED, ValueSerializationService.class ).encode( value ) );
    }
    
    // *** FlowType ***
    
    private Value<WebServicesAtomicTransactionFlowType> flowType;
    
    /**
     * Returns the flow type Value, lazily created under the root lock.
     */
    @Override
    public Value<WebServicesAtomicTransactionFlowType> getFlowType() {
        synchronized( root() ) {
            if( this.flowType == null ) {
                refresh( WebServicesAtomicTransactionConfigOpLevel.PROP_FLOW_TYPE, true );
            }
            
            return this.flowType;
        }
    }
    
    /**
     * Normalizes the flow type text ("" becomes null), decodes keywords, and writes through the
     * binding only if the result differs from the current text.
     */
    @Override
    public void setFlowType( final String value ) {
        synchronized( root() ) {
            String _v = value;

            if( _v != null && _v.equals( "" ) ) {
                _v = null;
            }
            
            _v = WebServicesAtomicTransactionConfigOpLevel.PROP_FLOW_TYPE.decodeKeywords( _v );
            
            // Ensures this.flowType is populated from the binding before its text is compared
            // below.
            refresh( WebServicesAtomicTransactionConfigOpLevel.PROP_FLOW_TYPE, true );
            
            if( ! equal( this.flowType.getText( false ), _v ) ) {
                resource().binding( WebServicesAtomicTransactionConfigOpLevel.PROP_FLOW_TYPE ).write( _v );
                refresh( WebServicesAtomicTransactionConfigOpLevel.PROP_FLOW_TYPE, false );
            }
        }
    }
    
    /**
     * Uses the property's serialization service to convert the flow type constant to text, then
     * follows the String path. A null constant becomes null text.
     */
    @Override
    public void setFlowType( final WebServicesAtomicTransactionFlowType value ) {
        setFlowType( value == null ? null : service( WebServicesAtomicTransactionConfigOpLevel.PROP_FLOW_TYPE, ValueSerializationService.class ).encode( value ) );
    }
    
    // *** TransactionVersion ***
    
    private Value<WebServicesAtomicTransactionVersion> transactionVersion;
    
    /**
     * Returns the transaction version Value, built on the first call through a forced refresh.
     */
    @Override
    public Value<WebServicesAtomicTransactionVersion> getTransactionVersion() {
        synchronized( root() ) {
            if( this.transactionVersion == null ) {
                refresh( WebServicesAtomicTransactionConfigOpLevel.PROP_TRANSACTION_VERSION, true );
            }
            
            return this.transactionVersion;
        }
    }
    
    /**
     * Accepts the transaction version as text. Empty and null both clear it, and keyword text is
     * decoded before the change check.
     */
    @Override
    public void setTransactionVersion( final String value ) {
        synchronized( root() ) {
            String _v = value;

            if( _v != null && _v.equals( "" ) ) {
                _v = null;
            }
            
            _v = WebServicesAtomicTransactionConfigOpLevel.PROP_TRANSACTION_VERSION.decodeKeywords( _v );
            
            refresh( WebServicesAtomicTransactionConfigOpLevel.PROP_TRANSACTION_VERSION, true );
            
            // When the decoded text equals the stored text, the method returns without writing and
            // without notifying anyone.
            if( ! equal( this.transactionVersion.getText( false ), _v ) ) {
                resource().binding( WebServicesAtomicTransactionConfigOpLevel.PROP_TRANSACTION_VERSION ).write( _v );
                // Rereads the binding without force, since the field exists, so listeners learn of
                // the new version.
                refresh( WebServicesAtomicTransactionConfigOpLevel.PROP_TRANSACTION_VERSION, false );
            }
        }
    }
    
    /**
     * Serializes the version constant with ValueSerializationService and delegates to the String
     * setter. A null argument is passed on as null.
     */
    @Override
    public void setTransactionVersion( final WebServicesAtomicTransactionVersion value ) {
        setTransactionVersion( value == null ? null : service( WebServicesAtomicTransactionConfigOpLevel.PROP_TRANSACTION_VERSION, ValueSerializationService.class ).encode( value ) );
    }
    
    // *** init ***
    
    public WebServicesAtomicTransactionConfigOpLevel( final IModelParticle parent,
                                                      final ModelProperty parentProperty, final Resource resource ) {
        // Creates an element that belongs to parent through parentProperty, with its data kept in
        // resource.
        super( WebServicesAtomicTransactionConfigOpLevel.TYPE, parent, parentProperty, resource );
    }
    
    public WebServicesAtomicTransactionConfigOpLevel( final Resource resource ) {
        // Creates a root element that has neither a parent nor a parent property.
        super( WebServicesAtomicTransactionConfigOpLevel.TYPE, null, null, resource );
    }

    /**
     * Refreshes one cached Value from the resource. A null field is built only when force is true,
     * and an existing field is rebuilt on every call, so a non-forced refresh never creates a
     * field.
     */
    protected void refreshProperty( ModelProperty property, final boolean force ) {
        synchronized( root() ) {
            // Refining the property for this element first makes the identity comparisons with the
            // PROP_ constants below reliable.
            property = property.refine( this );
            
            if( property == WebServicesAtomicTransactionConfigOpLevel.PROP_ENABLED ) {
                // The binding text is read fresh on each rebuild and passed through encodeKeywords
                // before being wrapped in a new Value and initialized.
                if( this.enabled != null || force ) {
                    final Value<Boolean> oldValue = this.enabled;
                    final String val = resource().binding( WebServicesAtomicTransactionConfigOpLevel.PROP_ENABLED ).read();
                    this.enabled = new Value<Boolean>( this, WebServicesAtomicTransactionConfigOpLevel.PROP_ENABLED, WebServicesAtomicTransactionConfigOpLevel.PROP_ENABLED.encodeKeywords( val ) );
                    this.enabled.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( WebServicesAtomicTransactionConfigOpLevel.PROP_ENABLED );
                    
                    // When oldValue is null this was the first build, and no listeners are
                    // notified.
                    if( oldValue != null ) {
                        // If the fresh Value equals the previous one, the previous instance is
                        // restored. Holders of the old object stay current, and the identity test
                        // that follows sees no change.
                        if( this.enabled.equals( oldValue ) ) {
                            this.enabled = oldValue;
                        }
                        
                        // A notification goes out when the instance was replaced because the
                        // content differs, or when the property's enabled status changed during
                        // this refresh.
                        if( this.enabled != oldValue || propertyEnabledStatusChanged ) {
                            notifyPropertyChangeListeners( WebServicesAtomicTransactionConfigOpLevel.PROP_ENABLED );
                        }
                    }
                }
            }
            else if( property == WebServicesAtomicTransactionConfigOpLevel.PROP_FLOW_TYPE ) {
                // The flow type is rebuilt with the same read, wrap, reuse-if-equal and notify
                // steps as the enabled flag.
                if( this.flowType != null || force ) {
                    final Value<WebServicesAtomicTransactionFlowType> oldValue = this.flowType;
                    final String val = resource().binding( WebServicesAtomicTransactionConfigOpLevel.PROP_FLOW_TYPE ).read();
                    this.flowType = new Value<WebServicesAtomicTransactionFlowType>( this, WebServicesAtomicTransactionConfigOpLevel.PROP_FLOW_TYPE, WebServicesAtomicTransactionConfigOpLevel.PROP_FLOW_TYPE.encodeKeywords( val ) );
                    this.flowType.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( WebServicesAtomicTransactionConfigOpLevel.PROP_FLOW_TYPE );
                    
                    if( oldValue != null ) {
                        if( this.flowType.equals( oldValue ) ) {
                            this.flowType = oldValue;
                        }
                        
                        if( this.flowType != oldValue || propertyEnabledStatusChanged ) {
                            notifyPropertyChangeListeners( WebServicesAtomicTransactionConfigOpLevel.PROP_FLOW_TYPE );
                        }
                    }
                }
            }
            else if( property == WebServicesAtomicTransactionConfigOpLevel.PROP_TRANSACTION_VERSION ) {
                // The transaction version repeats those steps against its own binding.
                if( this.transactionVersion != null || force ) {
                    final Value<WebServicesAtomicTransactionVersion> oldValue = this.transactionVersion;
                    final String val = resource().binding( WebServicesAtomicTransactionConfigOpLevel.PROP_TRANSACTION_VERSION ).read();
                    this.transactionVersion = new Value<WebServicesAtomicTransactionVersion>( this, WebServicesAtomicTransactionConfigOpLevel.PROP_TRANSACTION_VERSION, WebServicesAtomicTransactionConfigOpLevel.PROP_TRANSACTION_VERSION.encodeKeywords( val ) );
                    this.transactionVersion.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( WebServicesAtomicTransactionConfigOpLevel.PROP_TRANSACTION_VERSION );
                    
                    if( oldValue != null ) {
                        if( this.transactionVersion.equals( oldValue ) ) {
                            this.transactionVersion = oldValue;
                        }
                        
                        if( this.transactionVersion != oldValue || propertyEnabledStatusChanged ) {
                            notifyPropertyChangeListeners( WebServicesAtomicTransactionConfigOpLevel.PROP_TRANSACTION_VERSION );
                        }
                    }
                }
            }
        }
    }
    
    // *** Dynamic Read/Write ***
    
    @Override
    public Object read( ModelProperty property ) {
        // Each known property is answered by its getter, so a generic read also creates the field
        // on demand. Other properties fall through to ModelElement.
        property = property.refine( this );
        
        if( property == WebServicesAtomicTransactionConfigOpLevel.PROP_ENABLED ) {
            return isEnabled();
        }
        else if( property == WebServicesAtomicTransactionConfigOpLevel.PROP_FLOW_TYPE ) {
            return getFlowType();
        }
        else if( property == WebServicesAtomicTransactionConfigOpLevel.PROP_TRANSACTION_VERSION ) {
            return getTransactionVersion();
        }
        
        return super.read( property );
    }
    
    @Override
    public void write( ValueProperty property, final Object value ) {
        // For each property a String is written as text, and any other value, null included, is
        // cast to the property's typed form before being serialized.
        property = (ValueProperty) property.refine( this );
        
        if( property == WebServicesAtomicTransactionConfigOpLevel.PROP_ENABLED ) {
            // A null value takes the Boolean branch and clears the flag. An object that is neither
            // a String nor a Boolean throws ClassCastException at the cast.
            if( ! ( value instanceof String ) ) {
                setEnabled( (Boolean) value );
            }
            else {
                setEnabled( (String) value );
            }
            
            return;
        }
        else if( property == WebServicesAtomicTransactionConfigOpLevel.PROP_FLOW_TYPE ) {
            // A flow type constant is encoded first, while its text form goes to the String setter
            // directly.
            if( ! ( value instanceof String ) ) {
                setFlowType( (WebServicesAtomicTransactionFlowType) value );
            }
            else {
                setFlowType( (String) value );
            }
            
            return;
        }
        else if( property == WebServicesAtomicTransactionConfigOpLevel.PROP_TRANSACTION_VERSION ) {
            // The transaction version accepts a WebServicesAtomicTransactionVersion constant or
            // its text, chosen by the same instanceof test.
            if( ! ( value instanceof String ) ) {
                setTransactionVersion( (WebServicesAtomicTransactionVersion) value );
            }
            else {
                setTransactionVersion( (String) value );
            }
            
            return;
        }
        
        // Any value property not defined here is written by ModelElement.
        super.write( property, value );
    }
    
}
