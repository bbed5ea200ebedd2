/*
 * Keeps five properties of a variable element (assigned, assignNullAttribute, description, name,
 * value) as lazily loaded Value wrappers over a Resource, whose per-property binding holds the
 * stored text. Getters load a field on first use by calling refresh. Setters compare new text with
 * the cached text and write through the binding only when it differs. refreshProperty rebuilds a
 * wrapper from the binding and tells listeners when the result changed. Every access locks on
 * root(), so all elements under one root share one monitor. Assigned has only a getter here, and
 * writes to it fall through to super.write.
 */
package oracle.eclipse.tools.weblogic.descriptors.deploy.internal;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

public final class Variable extends ModelElement implements oracle.eclipse.tools.weblogic.descriptors.deploy.IVariable {

    /**
     * Cached wrappers, one per property. Null means not loaded yet, and refreshProperty leaves a
     * null field alone unless notifyIfEmpty is true, so a property nobody has read is never loaded
     * just to be refreshed.
     */
    private Value<Boolean> assigned;
    private Value<Boolean> assignNullAttribute;
    private Value<String> description;
    private Value<String> name;
    private Value<String> value;


    /**
     * Creates an element nested under parent through parentProperty; the Resource supplies the
     * binding each property reads and writes.
     */
    public Variable( IModelParticle parent, ModelProperty parentProperty, Resource resource ) {
        super( oracle.eclipse.tools.weblogic.descriptors.deploy.IVariable.TYPE, parent, parentProperty, resource );
    }

    /**
     * Creates an element with no parent and no parent property, over the given Resource.
     */
    public Variable( Resource resource ) {
        super( oracle.eclipse.tools.weblogic.descriptors.deploy.IVariable.TYPE, null, null, resource );
    }

    /**
     * The first call loads the field through refresh(..., true); later calls return the same
     * instance until refreshProperty replaces it after the stored text changes.
     */
    public Value<Boolean> getAssigned() {
        synchronized( root() ) {
            if( this.assigned == null ) { refresh( PROP_ASSIGNED, true ); }
            return this.assigned;
        }
    }

    public Value<Boolean> getAssignNullAttribute() {
        synchronized( root() ) {
            if( this.assignNullAttribute == null ) { refresh( PROP_ASSIGN_NULL_ATTRIBUTE, true ); }
            return this.assignNullAttribute;
        }
    }

    /**
     * Order matters: refresh(..., true) runs first so the cached field is non-null and current
     * before its text is read. The write and refresh(..., false) happen only on a difference, and
     * that refresh is what raises the change notification. Example: with stored text "true",
     * setAssignNullAttribute("true") writes nothing and notifies no one.
     */
    public void setAssignNullAttribute( String value ) {
        synchronized( root() ) {
            // An empty string is handled exactly like null, so "" and null compare and write the
            // same.
            if( value != null && value.equals(  "" ) ) value = null;
            // decodeKeywords maps the incoming text before comparison and write; refreshProperty
            // applies encodeKeywords to text read back from the binding.
            value = (String) PROP_ASSIGN_NULL_ATTRIBUTE.decodeKeywords( value );
            refresh( PROP_ASSIGN_NULL_ATTRIBUTE, true );
            final String oldValue = this.assignNullAttribute.getText( false );
            if( ! equal( oldValue, value ) ) {
                resource().binding( PROP_ASSIGN_NULL_ATTRIBUTE ).write( value );
                refresh( PROP_ASSIGN_NULL_ATTRIBUTE, false );
            }
        }
    }

    /**
     * Turns the Boolean into text with the property's ValueSerializationService and reuses the
     * String setter; null skips encoding and takes the same path as an empty string.
     */
    public void setAssignNullAttribute( final Boolean value ) {
        setAssignNullAttribute( value != null ? ( (ValueSerializationService) service( PROP_ASSIGN_NULL_ATTRIBUTE, ValueSerializationService.class ) ).encode( value ) : null );
    }

    public Value<String> getDescription() {
        synchronized( root() ) {
            if( this.description == null ) { refresh( PROP_DESCRIPTION, true ); }
            return this.description;
        }
    }

    /**
     * Same steps as the other setters: blank becomes null, keywords are decoded, the field is
     * refreshed, and the binding is written and refreshed only when the text changed.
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

    public Value<String> getValue() {
        synchronized( root() ) {
            if( this.value == null ) { refresh( PROP_VALUE, true ); }
            return this.value;
        }
    }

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

    /**
     * Rebuilds one property's Value from the text its binding holds now. With notifyIfEmpty false
     * and a null field it returns at once. A first load, where the old field was null, sets the
     * field without notifying. If the new Value equals the old one, the old instance is kept so
     * holders of it see no identity change. Listeners are told only when the instance changed or
     * the enabled status changed.
     */
    protected void refreshProperty( ModelProperty property, boolean notifyIfEmpty ) {
        synchronized( root() ) {
            // Refined first so the identity comparisons below match the PROP_ constants.
            property = property.refine( this );
            if( property == PROP_ASSIGNED ) {
                if( this.assigned == null && ! notifyIfEmpty ) return;
                final Value<Boolean> oldValue = this.assigned;
                final String val = resource().binding( PROP_ASSIGNED ).read();
                this.assigned = new Value<Boolean>( this, (ValueProperty) PROP_ASSIGNED, PROP_ASSIGNED.encodeKeywords( val ) );
                this.assigned.init();
                // Enabled status is recomputed on every rebuild, including the first load, and its
                // result counts toward notification.
                final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_ASSIGNED );
                if( oldValue != null ) {
                    // Example: stored text goes from "false" to "true", so the new Value differs,
                    // replaces the old one and listeners fire. If the text is unchanged but
                    // enabled status flipped, the old instance is kept yet listeners still fire.
                    if( this.assigned.equals( oldValue ) ) {
                        this.assigned = oldValue;
                    }
                    if( this.assigned != oldValue || propertyEnabledStatusChanged ) {
                        notifyPropertyChangeListeners( PROP_ASSIGNED );
                    }
                }
            }
            else if( property == PROP_ASSIGN_NULL_ATTRIBUTE ) {
                if( this.assignNullAttribute == null && ! notifyIfEmpty ) return;
                final Value<Boolean> oldValue = this.assignNullAttribute;
                final String val = resource().binding( PROP_ASSIGN_NULL_ATTRIBUTE ).read();
                this.assignNullAttribute = new Value<Boolean>( this, (ValueProperty) PROP_ASSIGN_NULL_ATTRIBUTE, PROP_ASSIGN_NULL_ATTRIBUTE.encodeKeywords( val ) );
                this.assignNullAttribute.init();
                final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_ASSIGN_NULL_ATTRIBUTE );
                if( oldValue != null ) {
                    if( this.assignNullAttribute.equals( oldValue ) ) {
                        this.assignNullAttribute = oldValue;
                    }
                    if( this.assignNullAttribute != oldValue || propertyEnabledStatusChanged ) {
                        notifyPropertyChangeListeners( PROP_ASSIGN_NULL_ATTRIBUTE );
                    }
                }
            }
            else if( property == PROP_DESCRIPTION ) {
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
        }
    }

    /**
     * Dispatches by identity on the refined property to the lazy getters; any other property goes
     * to the superclass.
     */
    public Object read( ModelProperty property ) {
        property = property.refine( this );
        if( property == PROP_ASSIGNED ) return getAssigned();
        if( property == PROP_ASSIGN_NULL_ATTRIBUTE ) return getAssignNullAttribute();
        if( property == PROP_DESCRIPTION ) return getDescription();
        if( property == PROP_NAME ) return getName();
        if( property == PROP_VALUE ) return getValue();
        return super.read( property );
    }

    /**
     * Assigned has no branch here and reaches super.write.
     */
    public void write( ValueProperty property, Object value ) {
        property = (ValueProperty) property.refine( this );
        if( property == PROP_ASSIGN_NULL_ATTRIBUTE ) {
            // A String goes to the text setter. Any other value, including null, is cast to
            // Boolean, so null ends as null text and a non-Boolean object fails the cast.
            if( ! (value instanceof String) ) {
                setAssignNullAttribute( (Boolean) value );
            } else {
                setAssignNullAttribute( (String) value );
            }
            return;
        }
        if( property == PROP_DESCRIPTION ) {
            // Description, name and value take only String or null; another type fails the cast.
            setDescription( (String) value );
            return;
        }
        if( property == PROP_NAME ) {
            setName( (String) value );
            return;
        }
        if( property == PROP_VALUE ) {
            setValue( (String) value );
            return;
        }
        super.write( property, value );
    }

}
