/*
 * Backs a web service reference element in a Sapphire model with four properties: two element
 * lists (call properties and ports) and two text-backed values (name and WSDL URL). Each getter
 * fills its cached field on first use by requesting a forced refresh. refreshProperty creates or
 * rereads those fields from the resource bindings and notifies listeners. Setters normalize the
 * text, force the field into existence, compare it with the stored text, write through the binding
 * only on a change, and then refresh again so listeners see the new value. All cached state is
 * guarded by the lock on root(), and read/write route generic property access to the typed
 * members.
 */
package oracle.eclipse.tools.weblogic.descriptors.common.internal;

import java.net.URL;

import oracle.eclipse.tools.weblogic.descriptors.common.IProperty;
import oracle.eclipse.tools.weblogic.descriptors.common.IWebServicePortConfig;
import oracle.eclipse.tools.weblogic.descriptors.common.IWebServiceReference;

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
 * This is the element type for WebServiceReference.
 * 
 * <p>
 * All properties of this type are defined by the {@link IWebServiceReference} interface.
 * </p> 
 */

public final class WebServiceReference extends ModelElement implements IWebServiceReference {
    
    // *** CallProperties ***
    
    private ModelElementList<IProperty> callProperties;
    
    /**
     * Returns the call-properties list, building it on first access. refreshProperty holds the
     * same root() lock, so creating and returning the list cannot interleave with a refresh on
     * another thread.
     */
    @Override
    public ModelElementList<IProperty> getCallProperties() {
        synchronized( root() ) {
            if( this.callProperties == null ) {
                // Force must be true: refreshProperty creates a missing list only when forced, so
                // a non-forced refresh would leave the field null.
                refresh( WebServiceReference.PROP_CALL_PROPERTIES, true );
            }
            
            return this.callProperties;
        }
    }
    
    // *** Name ***
    
    private Value<String> name;
    
    /**
     * Uses the same lazy pattern as the lists: a forced refresh reads the current text from the
     * binding and wraps it in a Value before the field is returned.
     */
    @Override
    public Value<String> getName() {
        synchronized( root() ) {
            if( this.name == null ) {
                refresh( WebServiceReference.PROP_NAME, true );
            }
            
            return this.name;
        }
    }
    
    /**
     * Writes a new name as text. An empty string is folded to null, so both "" and null clear the
     * stored value instead of writing an empty text.
     */
    @Override
    public void setName( final String value ) {
        synchronized( root() ) {
            String _v = value;

            if( _v != null && _v.equals( "" ) ) {
                _v = null;
            }
            
            // refreshProperty applies the inverse, encodeKeywords, when it reads, so the text
            // compared and written here is in its stored form.
            _v = WebServiceReference.PROP_NAME.decodeKeywords( _v );
            
            // Forces the Value into existence so that this.name is non-null when getText is called
            // on it just below.
            refresh( WebServiceReference.PROP_NAME, true );
            
            // Writes only when the text differs. If the stored text is svc and the argument is
            // svc, nothing is written and no listener fires.
            if( ! equal( this.name.getText( false ), _v ) ) {
                resource().binding( WebServiceReference.PROP_NAME ).write( _v );
                // A non-forced refresh is enough because the field already exists. It rereads the
                // binding, and since the new Value differs from the old one, listeners are
                // notified.
                refresh( WebServiceReference.PROP_NAME, false );
            }
        }
    }
    
    // *** Ports ***
    
    private ModelElementList<IWebServicePortConfig> ports;
    
    /**
     * Returns the ports list, created lazily under the root lock in the same way as the
     * call-properties list.
     */
    @Override
    public ModelElementList<IWebServicePortConfig> getPorts() {
        synchronized( root() ) {
            if( this.ports == null ) {
                refresh( WebServiceReference.PROP_PORTS, true );
            }
            
            return this.ports;
        }
    }
    
    // *** WsdlUrl ***
    
    private Value<URL> wsdlUrl;
    
    @Override
    public Value<URL> getWsdlUrl() {
        synchronized( root() ) {
            if( this.wsdlUrl == null ) {
                refresh( WebServiceReference.PROP_WSDL_URL, true );
            }
            
            return this.wsdlUrl;
        }
    }
    
    /**
     * Applies the same empty-to-null folding and change check as setName, here to the WSDL URL
     * text.
     */
    @Override
    public void setWsdlUrl( final String value ) {
        synchronized( root() ) {
            String _v = value;

            if( _v != null && _v.equals( "" ) ) {
                _v = null;
            }
            
            _v = WebServiceReference.PROP_WSDL_URL.decodeKeywords( _v );
            
            refresh( WebServiceReference.PROP_WSDL_URL, true );
            
            if( ! equal( this.wsdlUrl.getText( false ), _v ) ) {
                resource().binding( WebServiceReference.PROP_WSDL_URL ).write( _v );
                refresh( WebServiceReference.PROP_WSDL_URL, false );
            }
        }
    }
    
    /**
     * Converts the URL to text with the property's ValueSerializationService and passes it to the
     * String setter. A null URL stays null and so clears the value.
     */
    @Override
    public void setWsdlUrl( final URL value ) {
        setWsdlUrl( value == null ? null : service( WebServiceReference.PROP_WSDL_URL, ValueSerializationService.class ).encode( value ) );
    }
    
    // *** init ***
    
    public WebServiceReference( final IModelParticle parent,
                                final ModelProperty parentProperty, final Resource resource ) {
        // Creates an element nested under parent through parentProperty. All property data comes
        // from resource.
        super( WebServiceReference.TYPE, parent, parentProperty, resource );
    }
    
    /**
     * Creates a root element that has no parent or parent property.
     */
    public WebServiceReference( final Resource resource ) {
        super( WebServiceReference.TYPE, null, null, resource );
    }

    /**
     * Creates or rereads the cached field for one property. When force is false, a field that is
     * still null is left alone, so a plain refresh creates nothing that no getter has asked for.
     */
    protected void refreshProperty( ModelProperty property, final boolean force ) {
        synchronized( root() ) {
            // Refining first lets the identity comparisons against the PROP_ constants below match
            // the property as this element sees it.
            property = property.refine( this );
            
            if( property == WebServiceReference.PROP_CALL_PROPERTIES ) {
                if( this.callProperties == null ) {
                    if( force ) {
                        // The list is bound to the resource's list binding only once. Later
                        // refreshes reuse this instance instead of replacing it.
                        this.callProperties = new ModelElementList<IProperty>( this, WebServiceReference.PROP_CALL_PROPERTIES );
                        final ListBindingImpl binding = resource().binding( WebServiceReference.PROP_CALL_PROPERTIES );
                        this.callProperties.init( binding );
                        refreshPropertyEnabledStatus( WebServiceReference.PROP_CALL_PROPERTIES );
                    }
                }
                else {
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( WebServiceReference.PROP_CALL_PROPERTIES );
                    final boolean notified = this.callProperties.refresh();
                    
                    // The list refresh reports whether it has already notified. A separate
                    // notification goes out only when it has not and the enabled status changed,
                    // so a single refresh does not fire twice for this property.
                    if( ! notified && propertyEnabledStatusChanged ) {
                        notifyPropertyChangeListeners( WebServiceReference.PROP_CALL_PROPERTIES );
                    }
                }
            }
            else if( property == WebServiceReference.PROP_NAME ) {
                // Unlike the lists, a value is rebuilt on every refresh once it exists, by reading
                // the binding's current text.
                if( this.name != null || force ) {
                    final Value<String> oldValue = this.name;
                    final String val = resource().binding( WebServiceReference.PROP_NAME ).read();
                    this.name = new Value<String>( this, WebServiceReference.PROP_NAME, WebServiceReference.PROP_NAME.encodeKeywords( val ) );
                    this.name.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( WebServiceReference.PROP_NAME );
                    
                    if( oldValue != null ) {
                        // An equal new Value is dropped and the old instance kept. Callers holding
                        // the old object therefore still hold the current one, and the identity
                        // test below reports no change.
                        if( this.name.equals( oldValue ) ) {
                            this.name = oldValue;
                        }
                        
                        // On the first build oldValue is null, so this is never reached.
                        // Afterwards, listeners are told only when the instance was replaced or
                        // the enabled status changed.
                        if( this.name != oldValue || propertyEnabledStatusChanged ) {
                            notifyPropertyChangeListeners( WebServiceReference.PROP_NAME );
                        }
                    }
                }
            }
            else if( property == WebServiceReference.PROP_PORTS ) {
                if( this.ports == null ) {
                    if( force ) {
                        this.ports = new ModelElementList<IWebServicePortConfig>( this, WebServiceReference.PROP_PORTS );
                        final ListBindingImpl binding = resource().binding( WebServiceReference.PROP_PORTS );
                        this.ports.init( binding );
                        refreshPropertyEnabledStatus( WebServiceReference.PROP_PORTS );
                    }
                }
                else {
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( WebServiceReference.PROP_PORTS );
                    final boolean notified = this.ports.refresh();
                    
                    if( ! notified && propertyEnabledStatusChanged ) {
                        notifyPropertyChangeListeners( WebServiceReference.PROP_PORTS );
                    }
                }
            }
            else if( property == WebServiceReference.PROP_WSDL_URL ) {
                // The WSDL URL value follows the same rebuild, keep-if-equal and notify rules as
                // the name.
                if( this.wsdlUrl != null || force ) {
                    final Value<URL> oldValue = this.wsdlUrl;
                    final String val = resource().binding( WebServiceReference.PROP_WSDL_URL ).read();
                    this.wsdlUrl = new Value<URL>( this, WebServiceReference.PROP_WSDL_URL, WebServiceReference.PROP_WSDL_URL.encodeKeywords( val ) );
                    this.wsdlUrl.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( WebServiceReference.PROP_WSDL_URL );
                    
                    if( oldValue != null ) {
                        if( this.wsdlUrl.equals( oldValue ) ) {
                            this.wsdlUrl = oldValue;
                        }
                        
                        if( this.wsdlUrl != oldValue || propertyEnabledStatusChanged ) {
                            notifyPropertyChangeListeners( WebServiceReference.PROP_WSDL_URL );
                        }
                    }
                }
            }
        }
    }
    
    // *** Dynamic Read/Write ***
    
    @Override
    public Object read( ModelProperty property ) {
        // Maps each of the four properties to its typed getter, so generic reads also create
        // fields lazily. Any other property is left to ModelElement.
        property = property.refine( this );
        
        if( property == WebServiceReference.PROP_CALL_PROPERTIES ) {
            return getCallProperties();
        }
        else if( property == WebServiceReference.PROP_NAME ) {
            return getName();
        }
        else if( property == WebServiceReference.PROP_PORTS ) {
            return getPorts();
        }
        else if( property == WebServiceReference.PROP_WSDL_URL ) {
            return getWsdlUrl();
        }
        
        return super.read( property );
    }
    
    @Override
    public void write( ValueProperty property, final Object value ) {
        property = (ValueProperty) property.refine( this );
        
        if( property == WebServiceReference.PROP_NAME ) {
            // The name accepts only a String: any other object type fails at this cast with
            // ClassCastException.
            setName( (String) value );
            return;
        }
        else if( property == WebServiceReference.PROP_WSDL_URL ) {
            // A String goes to the text setter. Anything else, including null, is cast to URL, so
            // a value of another type throws ClassCastException.
            if( ! ( value instanceof String ) ) {
                setWsdlUrl( (URL) value );
            }
            else {
                setWsdlUrl( (String) value );
            }
            
            return;
        }
        
        // The list properties and any value property this class does not define are passed to
        // ModelElement.
        super.write( property, value );
    }
    
}
