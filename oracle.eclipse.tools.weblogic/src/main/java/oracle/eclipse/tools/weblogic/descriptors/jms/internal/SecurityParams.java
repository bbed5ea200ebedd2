/*
 * Backs a security-params model element with one Boolean property, attach JMSX user id, stored as
 * text in the resource binding. The getter builds its Value lazily through a forced refresh that
 * reaches refreshProperty, and the setters normalize input, write only when the text differs and
 * refresh to notify listeners. The generic read and write methods route that property to these
 * accessors and pass every other property to the inherited implementation, while the getter,
 * setters and refreshProperty lock on the object root() returns.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.ISecurityParams;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

public final class SecurityParams extends ModelElement implements ISecurityParams {

	/**
	 * Null until the first read or forced refresh; afterwards replaced only when the bound text
	 * changes.
	 */
	private Value<Boolean> attachJmsxUserId;
	
	/**
	 * Creates an element nested under parent through parentProperty, reading and writing through
	 * the given resource.
	 */
	public SecurityParams(final IModelParticle parent,
	                                  final ModelProperty parentProperty,
	                                  final Resource resource) {
		super(TYPE, parent, parentProperty, resource);
	}

	/**
	 * Creates an element with no parent and no parent property.
	 */
	public SecurityParams(final Resource resource) {
		super(TYPE, null, null, resource);
	}
	
	/**
     * {@inheritDoc}
     */
    @Override
    public Value<Boolean> getAttachJmsxUserId() {
        synchronized (root()) {
            // The first call forces refreshProperty to create the Value from the binding; later
            // calls reuse it.
            if (this.attachJmsxUserId == null) {
                refresh(PROP_ATTACH_JMSX_USER_ID, true);
            }
            
            return this.attachJmsxUserId;
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setAttachJmsxUserId(final String value) {
        synchronized (root()) {
            String value2 = value;
            
            // An empty string counts as null, so "" and null take the same path.
            if (value2 != null && value2.equals("")) {
                value2 = null;
            }
            
            value2 = PROP_ATTACH_JMSX_USER_ID.decodeKeywords(value2);
            
            // The forced refresh guarantees the field exists before getText is called on it.
            refresh(PROP_ATTACH_JMSX_USER_ID, true);
            
            // The text is written only when it differs from the current text, and the non-forced
            // refresh then fires the change event.
            if (!equal(this.attachJmsxUserId.getText(false), value2)) {
                resource().binding(PROP_ATTACH_JMSX_USER_ID).write(value2);
                refresh(PROP_ATTACH_JMSX_USER_ID, false);
            }
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setAttachJmsxUserId(final Boolean value) {
        // Booleans are serialized to text by the property's ValueSerializationService and sent
        // through the String setter. Example: Boolean.TRUE is encoded to its text form and
        // compared with the stored text; null is passed on as null.
        setAttachJmsxUserId((value != null ? service(PROP_ATTACH_JMSX_USER_ID, ValueSerializationService.class).encode(value) : null));
    }
	
	 /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void refreshProperty(final ModelProperty property, final boolean force) {
        synchronized (root()) {
            // refine(this) maps the property to this element's variant so the identity check below
            // matches PROP_ATTACH_JMSX_USER_ID.
            final ModelProperty property2 = property.refine(this);
            
            if (property2 == PROP_ATTACH_JMSX_USER_ID) {
                // Without force and without a cached Value nothing is built, since there is
                // nothing earlier to compare against.
                if (this.attachJmsxUserId == null) {
                    if (force) {
                        this.attachJmsxUserId = new Value<Boolean>(this, PROP_ATTACH_JMSX_USER_ID, PROP_ATTACH_JMSX_USER_ID.encodeKeywords(resource().binding(PROP_ATTACH_JMSX_USER_ID).read()));
                        this.attachJmsxUserId.init();
                        refreshPropertyEnabledStatus(property2);
                    }
                }
                else {
                    final Value<Boolean> oldValue = this.attachJmsxUserId;
                    // An existing Value is always rebuilt from the binding, even when force is
                    // false.
                    this.attachJmsxUserId = new Value<Boolean>(this, PROP_ATTACH_JMSX_USER_ID, PROP_ATTACH_JMSX_USER_ID.encodeKeywords(resource().binding(PROP_ATTACH_JMSX_USER_ID).read()));
                    this.attachJmsxUserId.init();
                    
                    final boolean notify = refreshPropertyEnabledStatus(property2);
                    
                    // An equal rebuilt Value is discarded in favour of the old instance, so the
                    // identity test below detects only real changes.
                    if (this.attachJmsxUserId.equals(oldValue)) {
                        this.attachJmsxUserId = oldValue;
                    }
                    
                    // Listeners hear of the property when its value changed or when
                    // refreshPropertyEnabledStatus returned true.
                    if (this.attachJmsxUserId != oldValue || notify) {
                        notifyPropertyChangeListeners(property2);
                    }
                }
            }
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public Object read(final ModelProperty property) {
        final ModelProperty property2 = property.refine(this);
        
        if (property2 == PROP_ATTACH_JMSX_USER_ID) {
            return getAttachJmsxUserId();
        } else {
            return super.read(property2);
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void write(final ValueProperty property, final Object value) {
        final ValueProperty property2 = (ValueProperty) property.refine(this);
        
        if (property2 == PROP_ATTACH_JMSX_USER_ID) {
            // Any non-String value, null included, goes to the Boolean setter; a String goes
            // straight to the text setter.
            if (!(value instanceof String)) {
                setAttachJmsxUserId((Boolean)value);
            }
            else {
                setAttachJmsxUserId((String)value);
            }
        }
        else {
            super.write(property2, value);
        }
    }
	
}
