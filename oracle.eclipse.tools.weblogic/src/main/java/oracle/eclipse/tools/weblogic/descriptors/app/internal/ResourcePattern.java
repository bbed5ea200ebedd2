/*
 * Exposes one string property, the pattern text, backed by a resource binding. The getter lazily
 * builds and caches a Value through refreshProperty. The setter normalizes its input, compares it
 * with the current text, writes to the binding only on a real change, then refreshes without
 * forcing. refreshProperty rereads the binding, keeps the old Value instance when the new one is
 * equal, and notifies listeners only when the instance changed or the enabled status flipped. The
 * generic read and write entry points route to the getter and setter, and all work locks on the
 * model root.
 */
package oracle.eclipse.tools.weblogic.descriptors.app.internal;

import oracle.eclipse.tools.weblogic.descriptors.app.IResourcePattern;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;

/**
 * Implementation for the IResourcePattern interface.
 * 
 */

public final class ResourcePattern extends ModelElement implements
		IResourcePattern {

	// /////////////////////////////////////////////////////////////////////////////
	// Constructors
	// /////////////////////////////////////////////////////////////////////////////

	public ResourcePattern(final IModelParticle parent,
			final ModelProperty parentProperty,
			final Resource resource) {

		super(TYPE, parent, parentProperty, resource);
	}

	public ResourcePattern(final Resource resource) {
		super(TYPE, null, null, resource);
	}

	// /////////////////////////////////////////////////////////////////////////////
	// Public API
	// /////////////////////////////////////////////////////////////////////////////

	public Value<String> getPatternText() {
		Value<String> ret;

		synchronized (root()) {
			if (this.patternText == null) {
				refresh(PROP_PATTERN_TEXT, true);
			}

			ret = this.patternText;
		}

		return ret;
	}

	public void setPatternText(String value) {
		synchronized (root()) {
			// An empty string becomes null, so clearing the field writes null to the binding
			// instead of "".
			if (value != null && value.equals("")) { //$NON-NLS-1$
				value = null;
			}

			// decodeKeywords reverses the encodeKeywords step that refreshProperty applies when
			// reading, so the comparison below is made in stored form.
			value = PROP_PATTERN_TEXT.decodeKeywords(value);

			// A forced refresh makes sure patternText is built and current before it is
			// dereferenced and compared.
			refresh(PROP_PATTERN_TEXT, true);

			// Setting the same text again writes nothing and fires no event.
			if (!equal(this.patternText.getText(false), value)) {
				resource().binding(PROP_PATTERN_TEXT).write(value);
				// No forcing is needed here because patternText already exists; this rereads what
				// was just written and notifies if it differs.
				refresh(PROP_PATTERN_TEXT, false);
			}
		}
	}

	// /////////////////////////////////////////////////////////////////////////////
	// ModelParticle implementation
	// /////////////////////////////////////////////////////////////////////////////

	protected void refreshProperty(ModelProperty property,
			final boolean enforceContentRefresh) {
		synchronized (root()) {
			property = property.refine(this);

			// Rebuild only when the value was read before or a content refresh is forced;
			// otherwise an unread value stays lazy.
			if (property == PROP_PATTERN_TEXT
					&& (this.patternText != null || enforceContentRefresh)) {
				final Value<String> oldValue = this.patternText;

				final String val = resource().binding(PROP_PATTERN_TEXT)
						.read();
				this.patternText = new Value<String>(this,
						PROP_PATTERN_TEXT, PROP_PATTERN_TEXT
								.encodeKeywords(val));
				this.patternText.init();

				final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_PATTERN_TEXT);

				// On first creation oldValue is null, so no listeners are notified.
				if (oldValue != null) {
					// An equal new value is dropped in favour of the old instance, so the identity
					// test below sees no change. For example, rereading unchanged text keeps
					// oldValue and sends no event unless the enabled status changed.
					if (this.patternText.equals(oldValue)) {
						this.patternText = oldValue;
					}

					if (this.patternText != oldValue
							|| propertyEnabledStatusChanged) {
						notifyPropertyChangeListeners(PROP_PATTERN_TEXT);
					}
				}
			}
		}
	}

	@Override
	public Object read(ModelProperty property) {
		property = property.refine(this);

		if (property == PROP_PATTERN_TEXT) {
			return getPatternText();
		}

		return super.read(property);
	}

	@Override
	public void write(ValueProperty property, final Object value) {
		// refine is called on the ModelProperty view, so the result is cast back to ValueProperty
		// before it is compared and passed on.
		property = (ValueProperty) property.refine(this);

		if (property == PROP_PATTERN_TEXT) {
			// The value must be a String or null; any other type fails this cast.
			setPatternText((String) value);
			return;
		}

		super.write(property, value);
	}

	// /////////////////////////////////////////////////////////////////////////////
	// Instance variables
	// /////////////////////////////////////////////////////////////////////////////

	private Value<String> patternText;
}
