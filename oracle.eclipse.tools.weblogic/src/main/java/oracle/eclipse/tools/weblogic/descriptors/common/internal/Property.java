/*
 * Models a name/value pair whose two string properties are each backed by their own resource
 * binding. The getters lazily build and cache a Value through refreshProperty. The setters
 * normalize input, write to the binding only when the text differs, and then refresh without
 * forcing. refreshProperty handles each property the same way: reread, reuse the old Value
 * instance if equal, and notify only on a real change or an enabled-status flip. read and write
 * route the two properties to these accessors, and every accessor locks on the model root.
 */
package oracle.eclipse.tools.weblogic.descriptors.common.internal;

import oracle.eclipse.tools.weblogic.descriptors.common.IProperty;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;

/**
 * Implementation for the IProperty interface, a name/value pair.
 *
 */
public final class Property extends ModelElement implements IProperty {

	// /////////////////////////////////////////////////////////////////////////////
	// Constructor
	// /////////////////////////////////////////////////////////////////////////////

	public Property(IModelParticle parent, ModelProperty parentProperty,
			Resource resource) {
		// Builds a child element nested under parent through parentProperty, backed by resource.
		super(TYPE, parent, parentProperty, resource);
	}

	/**
	 * Builds a top-level element with no parent or parent property.
	 */
	public Property(Resource resource) {
		super(TYPE, null, null, resource);
	}

	// ==================================================================================================================
	// Public API
	// ==================================================================================================================

	public Value<String> getName() {
		synchronized (root()) {
			if (this.name == null) {
				// A forced refresh is the only way name is first built; returning inside the lock
				// gives the caller the instance that was current at that moment.
				refresh(PROP_NAME, true);
			}

			return this.name;
		}
	}

	public void setName(String value) {
		synchronized (root()) {
			// An empty name becomes null, so clearing it writes null to the binding.
			if (value != null && value.equals("")) //$NON-NLS-1$
			{
				value = null;
			}

			value = PROP_NAME.decodeKeywords(value);

			// Building name before comparing keeps this.name from being null on the next line.
			refresh(PROP_NAME, true);

			// Writing the same text again touches neither the binding nor the listeners.
			if (!equal(this.name.getText(false), value)) {
				resource().binding(PROP_NAME).write(value);
				refresh(PROP_NAME, false);
			}
		}
	}

	// ==================================================================================================================

	public Value<String> getValue() {
		synchronized (root()) {
			if (this.value == null) {
				// Same lazy build as for name, applied to the value property.
				refresh(PROP_VALUE, true);
			}

			return this.value;
		}
	}

	public void setValue(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) //$NON-NLS-1$
			{
				value = null;
			}

			// The method parameter shadows the value field, so field access below goes through
			// this.value.
			value = PROP_VALUE.decodeKeywords(value);

			refresh(PROP_VALUE, true);

			// A binding write happens only on a real change; the refresh after it rereads the
			// stored text and notifies.
			if (!equal(this.value.getText(false), value)) {
				resource().binding(PROP_VALUE).write(value);
				refresh(PROP_VALUE, false);
			}
		}
	}

	// ==================================================================================================================
	// ModelParticle implementation
	// ==================================================================================================================

	protected void refreshProperty(ModelProperty property,
			boolean enforceContentRefresh) {
		synchronized (root()) {
			property = property.refine(this);

			if (property == PROP_NAME) {
				// A name that was never read and is not force-refreshed stays lazy.
				if (this.name != null || enforceContentRefresh) {
					final Value<String> oldValue = this.name;

					final String val = resource().binding(PROP_NAME).read();
					this.name = new Value<String>(this, PROP_NAME, PROP_NAME
							.encodeKeywords(val));
					this.name.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_NAME);

					// On first creation no event is sent, since there was no earlier value to
					// change from.
					if (oldValue != null) {
						// Keeping the old instance when equal makes the identity test below mean
						// an actual content change.
						if (this.name.equals(oldValue)) {
							this.name = oldValue;
						}

						if (this.name != oldValue || propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_NAME);
						}
					}
				}
			} else if (property == PROP_VALUE) {
				// The same lazy-or-forced rule as for name.
				if (this.value != null || enforceContentRefresh) {
					final Value<String> oldValue = this.value;

					final String val = resource().binding(PROP_VALUE).read();
					this.value = new Value<String>(this, PROP_VALUE, PROP_VALUE
							.encodeKeywords(val));
					this.value.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_VALUE);

					if (oldValue != null) {
						// Example: if the binding still holds "x", the old Value is kept and no
						// event is sent unless the enabled status changed.
						if (this.value.equals(oldValue)) {
							this.value = oldValue;
						}

						if (this.value != oldValue || propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_VALUE);
						}
					}
				}
			}
		}
	}

	public Object read(ModelProperty property) {
		property = property.refine(this);

		if (property == PROP_NAME) {
			return getName();
		} else if (property == PROP_VALUE) {
			return getValue();
		}

		return super.read(property);
	}

	public void write(ValueProperty property, Object value) {
		// Cast back to ValueProperty after refine so that it can be compared and handed to the
		// superclass.
		property = (ValueProperty) property.refine(this);

		if (property == PROP_NAME) {
			// A non-String value fails this cast.
			setName((String) value);
			return;
		} else if (property == PROP_VALUE) {
			setValue((String) value);
			return;
		}

		super.write(property, value);
	}

	// /////////////////////////////////////////////////////////////////////////////
	// Instance variables
	// /////////////////////////////////////////////////////////////////////////////

	private Value<String> name;
	private Value<String> value;

}
