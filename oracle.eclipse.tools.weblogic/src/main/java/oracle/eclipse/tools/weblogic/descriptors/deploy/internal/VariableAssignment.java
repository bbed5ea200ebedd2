/*
 * Keeps six properties of a variable-assignment element (description, name, operation, origin,
 * value, xpath) as lazily loaded Value wrappers over a Resource, whose per-property bindings keep
 * the stored text. Getters load a field on first use. Setters skip the binding when the text is
 * unchanged; otherwise they write and rebuild the wrapper through refreshProperty, which notifies
 * listeners. Operation is the only non-String property: its Value carries OperationType, and an
 * OperationType argument is serialized to text before it joins the common String path. All work
 * locks on root(), so elements under one root are serialized against each other.
 */
package oracle.eclipse.tools.weblogic.descriptors.deploy.internal;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

public final class VariableAssignment extends ModelElement implements oracle.eclipse.tools.weblogic.descriptors.deploy.IVariableAssignment {

    /**
     * Cached wrappers; null means not yet loaded. A field stays null until its getter, its setter
     * or a refresh with notifyIfEmpty true first touches it.
     */
    private Value<String> description;
    private Value<String> name;
    /**
     * Typed as OperationType, but built from binding text like the others, so conversion from text
     * to enum happens inside Value.
     */
    private Value<oracle.eclipse.tools.weblogic.descriptors.deploy.OperationType> operation;
    private Value<String> origin;
    private Value<String> value;
    private Value<String> xpath;


    /**
     * Creates an element nested under parent through parentProperty; every property reads and
     * writes through bindings of the given Resource.
     */
    public VariableAssignment( IModelParticle parent, ModelProperty parentProperty, Resource resource ) {
        super( oracle.eclipse.tools.weblogic.descriptors.deploy.IVariableAssignment.TYPE, parent, parentProperty, resource );
    }

    /**
     * Creates an element with no parent and no parent property over the given Resource.
     */
    public VariableAssignment( Resource resource ) {
        super( oracle.eclipse.tools.weblogic.descriptors.deploy.IVariableAssignment.TYPE, null, null, resource );
    }

    /**
     * Loads the field through refresh(..., true) when null; later calls return the cached
     * instance, which refreshProperty keeps as long as the stored text yields an equal Value.
     */
    public Value<String> getDescription() {
        synchronized( root() ) {
            if( this.description == null ) { refresh( PROP_DESCRIPTION, true ); }
            return this.description;
        }
    }

    /**
     * Normalizes the input, refreshes so the cached text is current, and writes only on a
     * difference. Example: with stored description "a", setDescription("a") neither writes nor
     * notifies, while setDescription("") becomes null and, when it differs from "a", is written
     * and then refreshed, which notifies listeners.
     */
    public void setDescription( String value ) {
        synchronized( root() ) {
            if( value != null && value.equals(  "" ) ) value = null;
            value = (String) PROP_DESCRIPTION.decodeKeywords( value );
            refresh( PROP_DESCRIPTION, true );
            final String oldValue = this.description.getText( false );
            if( ! equal( oldValue, value ) ) {
                resource().binding( PROP_DESCRIPTION ).write( value );
                refresh( PROP_DESCRIPTION, false );
            }
        }
    }

    public Value<String> getName() {
        synchronized( root() ) {
            if( this.name == null ) { refresh( PROP_NAME, true ); }
            return this.name;
        }
    }

    /**
     * Same compare-then-write steps as setDescription. The refresh(..., false) after the write
     * only rebuilds a field that is already loaded, which the earlier refresh(..., true)
     * guarantees.
     */
    public void setName( String value ) {
        synchronized( root() ) {
            if( value != null && value.equals(  "" ) ) value = null;
            value = (String) PROP_NAME.decodeKeywords( value );
            refresh( PROP_NAME, true );
            final String oldValue = this.name.getText( false );
            if( ! equal( oldValue, value ) ) {
                resource().binding( PROP_NAME ).write( value );
                refresh( PROP_NAME, false );
            }
        }
    }

    /**
     * Returns the typed operation wrapper, loading it from the binding on first use.
     */
    public Value<oracle.eclipse.tools.weblogic.descriptors.deploy.OperationType> getOperation() {
        synchronized( root() ) {
            if( this.operation == null ) { refresh( PROP_OPERATION, true ); }
            return this.operation;
        }
    }

    /**
     * Accepts operation as text; an empty string becomes null, and the comparison uses the cached
     * text rather than the typed value, so two spellings of one enum constant count as different.
     */
    public void setOperation( String value ) {
        synchronized( root() ) {
            if( value != null && value.equals(  "" ) ) value = null;
            value = (String) PROP_OPERATION.decodeKeywords( value );
            refresh( PROP_OPERATION, true );
            final String oldValue = this.operation.getText( false );
            if( ! equal( oldValue, value ) ) {
                resource().binding( PROP_OPERATION ).write( value );
                refresh( PROP_OPERATION, false );
            }
        }
    }

    /**
     * Serializes the enum through the property's ValueSerializationService and delegates to the
     * String setter; null bypasses encoding and is handled like an empty string.
     */
    public void setOperation( final oracle.eclipse.tools.weblogic.descriptors.deploy.OperationType value ) {
        setOperation( value != null ? ( (ValueSerializationService) service( PROP_OPERATION, ValueSerializationService.class ) ).encode( value ) : null );
    }

    public Value<String> getOrigin() {
        synchronized( root() ) {
            if( this.origin == null ) { refresh( PROP_ORIGIN, true ); }
            return this.origin;
        }
    }

    /**
     * Origin follows the same blank-to-null, decode, compare and conditional-write sequence.
     */
    public void setOrigin( String value ) {
        synchronized( root() ) {
            if( value != null && value.equals(  "" ) ) value = null;
            value = (String) PROP_ORIGIN.decodeKeywords( value );
            refresh( PROP_ORIGIN, true );
            final String oldValue = this.origin.getText( false );
            if( ! equal( oldValue, value ) ) {
                resource().binding( PROP_ORIGIN ).write( value );
                refresh( PROP_ORIGIN, false );
            }
        }
    }

    public Value<String> getValue() {
        synchronized( root() ) {
            if( this.value == null ) { refresh( PROP_VALUE, true ); }
            return this.value;
        }
    }

    /**
     * Value follows the same sequence; the parameter shadows the field, which is why the field is
     * reached as this.value.
     */
    public void setValue( String value ) {
        synchronized( root() ) {
            if( value != null && value.equals(  "" ) ) value = null;
            value = (String) PROP_VALUE.decodeKeywords( value );
            refresh( PROP_VALUE, true );
            final String oldValue = this.value.getText( false );
            if( ! equal( oldValue, value ) ) {
                resource().binding( PROP_VALUE ).write( value );
                refresh( PROP_VALUE, false );
            }
        }
    }

    public Value<String> getXpath() {
        synchronized( root() ) {
            if( this.xpath == null ) { refresh( PROP_XPATH, true ); }
            return this.xpath;
        }
    }

    /**
     * Xpath follows the same sequence; keyword decoding happens before comparison, so keyword text
     * and its decoded form compare alike.
     */
    public void setXpath( String value ) {
        synchronized( root() ) {
            if( value != null && value.equals(  "" ) ) value = null;
            value = (String) PROP_XPATH.decodeKeywords( value );
            refresh( PROP_XPATH, true );
            final String oldValue = this.xpath.getText( false );
            if( ! equal( oldValue, value ) ) {
                resource().binding( PROP_XPATH ).write( value );
                refresh( PROP_XPATH, false );
            }
        }
    }

    /**
     * Refreshes one property from its binding. A null field with notifyIfEmpty false is left
     * unloaded. A first load never notifies. An equal rebuild restores the old instance. Listeners
     * fire when the instance changed or refreshPropertyEnabledStatus reports a change. Properties
     * without a branch here are ignored by this method.
     */
    protected void refreshProperty( ModelProperty property, boolean notifyIfEmpty ) {
        synchronized( root() ) {
            // The property is refined before the identity checks so they compare against the PROP_
            // constants.
            property = property.refine( this );
            if( property == PROP_DESCRIPTION ) {
                if( this.description == null && ! notifyIfEmpty ) return;
                final Value<String> oldValue = this.description;
                final String val = resource().binding( PROP_DESCRIPTION ).read();
                this.description = new Value<String>( this, (ValueProperty) PROP_DESCRIPTION, PROP_DESCRIPTION.encodeKeywords( val ) );
                this.description.init();
                final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_DESCRIPTION );
                if( oldValue != null ) {
                    if( this.description.equals( oldValue ) ) {
                        this.description = oldValue;
                    }
                    if( this.description != oldValue || propertyEnabledStatusChanged ) {
                        notifyPropertyChangeListeners( PROP_DESCRIPTION );
                    }
                }
            }
            else if( property == PROP_NAME ) {
                if( this.name == null && ! notifyIfEmpty ) return;
                final Value<String> oldValue = this.name;
                final String val = resource().binding( PROP_NAME ).read();
                this.name = new Value<String>( this, (ValueProperty) PROP_NAME, PROP_NAME.encodeKeywords( val ) );
                this.name.init();
                final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_NAME );
                if( oldValue != null ) {
                    if( this.name.equals( oldValue ) ) {
                        this.name = oldValue;
                    }
                    if( this.name != oldValue || propertyEnabledStatusChanged ) {
                        notifyPropertyChangeListeners( PROP_NAME );
                    }
                }
            }
            else if( property == PROP_OPERATION ) {
                if( this.operation == null && ! notifyIfEmpty ) return;
                final Value<oracle.eclipse.tools.weblogic.descriptors.deploy.OperationType> oldValue = this.operation;
                final String val = resource().binding( PROP_OPERATION ).read();
                this.operation = new Value<oracle.eclipse.tools.weblogic.descriptors.deploy.OperationType>( this, (ValueProperty) PROP_OPERATION, PROP_OPERATION.encodeKeywords( val ) );
                this.operation.init();
                // Enabled status is refreshed on every rebuild, and a change there alone is enough
                // to notify even when the value is equal.
                final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_OPERATION );
                if( oldValue != null ) {
                    // Keeping the old instance on equality means getOperation keeps returning the
                    // same object across refreshes that read unchanged text, so identity checks by
                    // callers stay valid.
                    if( this.operation.equals( oldValue ) ) {
                        this.operation = oldValue;
                    }
                    if( this.operation != oldValue || propertyEnabledStatusChanged ) {
                        notifyPropertyChangeListeners( PROP_OPERATION );
                    }
                }
            }
            else if( property == PROP_ORIGIN ) {
                if( this.origin == null && ! notifyIfEmpty ) return;
                final Value<String> oldValue = this.origin;
                final String val = resource().binding( PROP_ORIGIN ).read();
                this.origin = new Value<String>( this, (ValueProperty) PROP_ORIGIN, PROP_ORIGIN.encodeKeywords( val ) );
                this.origin.init();
                final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_ORIGIN );
                if( oldValue != null ) {
                    if( this.origin.equals( oldValue ) ) {
                        this.origin = oldValue;
                    }
                    if( this.origin != oldValue || propertyEnabledStatusChanged ) {
                        notifyPropertyChangeListeners( PROP_ORIGIN );
                    }
                }
            }
            else if( property == PROP_VALUE ) {
                if( this.value == null && ! notifyIfEmpty ) return;
                final Value<String> oldValue = this.value;
                final String val = resource().binding( PROP_VALUE ).read();
                this.value = new Value<String>( this, (ValueProperty) PROP_VALUE, PROP_VALUE.encodeKeywords( val ) );
                this.value.init();
                final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_VALUE );
                if( oldValue != null ) {
                    if( this.value.equals( oldValue ) ) {
                        this.value = oldValue;
                    }
                    if( this.value != oldValue || propertyEnabledStatusChanged ) {
                        notifyPropertyChangeListeners( PROP_VALUE );
                    }
                }
            }
            else if( property == PROP_XPATH ) {
                if( this.xpath == null && ! notifyIfEmpty ) return;
                final Value<String> oldValue = this.xpath;
                final String val = resource().binding( PROP_XPATH ).read();
                this.xpath = new Value<String>( this, (ValueProperty) PROP_XPATH, PROP_XPATH.encodeKeywords( val ) );
                this.xpath.init();
                final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_XPATH );
                if( oldValue != null ) {
                    if( this.xpath.equals( oldValue ) ) {
                        this.xpath = oldValue;
                    }
                    if( this.xpath != oldValue || propertyEnabledStatusChanged ) {
                        notifyPropertyChangeListeners( PROP_XPATH );
                    }
                }
            }
        }
    }

    /**
     * Routes each refined property to its lazy getter so reads always go through first-use
     * loading; unknown properties go to the superclass.
     */
    public Object read( ModelProperty property ) {
        property = property.refine( this );
        if( property == PROP_DESCRIPTION ) return getDescription();
        if( property == PROP_NAME ) return getName();
        if( property == PROP_OPERATION ) return getOperation();
        if( property == PROP_ORIGIN ) return getOrigin();
        if( property == PROP_VALUE ) return getValue();
        if( property == PROP_XPATH ) return getXpath();
        return super.read( property );
    }

    /**
     * Routes each refined property to its setter and returns, so super.write sees only properties
     * this class does not handle.
     */
    public void write( ValueProperty property, Object value ) {
        property = (ValueProperty) property.refine( this );
        if( property == PROP_DESCRIPTION ) {
            setDescription( (String) value );
            return;
        }
        if( property == PROP_NAME ) {
            setName( (String) value );
            return;
        }
        if( property == PROP_OPERATION ) {
            // A String is taken as text. Any other value, including null, is cast to
            // OperationType, so null clears through the enum setter and a wrong type fails the
            // cast.
            if( ! (value instanceof String) ) {
                setOperation( (oracle.eclipse.tools.weblogic.descriptors.deploy.OperationType) value );
            } else {
                setOperation( (String) value );
            }
            return;
        }
        if( property == PROP_ORIGIN ) {
            // Origin, value, xpath, description and name accept only String or null; any other
            // type fails the cast.
            setOrigin( (String) value );
            return;
        }
        if( property == PROP_VALUE ) {
            setValue( (String) value );
            return;
        }
        if( property == PROP_XPATH ) {
            setXpath( (String) value );
            return;
        }
        super.write( property, value );
    }

}
