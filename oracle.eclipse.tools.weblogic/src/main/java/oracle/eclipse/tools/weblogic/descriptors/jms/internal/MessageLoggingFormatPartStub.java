/*
 * Keeps the name of one logging-format part as a cached Value that is built lazily from the
 * abstract read hook and rebuilt on refresh, while writes go through the abstract write hook.
 * Every read, write and refresh holds the model lock, so the cache and listener notifications
 * agree with the stored text. A set turns an empty string into null, refreshes to compare, and
 * writes only when the text differs. Removal deletes under the lock, then tells the parent list or
 * parent element outside it.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.IMessageLoggingFormatPart;

import org.eclipse.sapphire.modeling.IModelElement;
import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelElementList;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Value;

/**
 * The name of a format variable for the saf/destination logging parameter in the weblogic-jms.xml file.
 * <p>
 * Container: message-logging-params/message-logging-format, saf-error-handling/log-format,
 * delivery-failure-params/expiration-logging-policy
 *
 */
public abstract class MessageLoggingFormatPartStub extends ModelElement implements IMessageLoggingFormatPart {
	/**
	 * Null until first read; while null, a non-forced refresh skips this property entirely.
	 */
	private Value<String> name = null;

	public MessageLoggingFormatPartStub(IModelParticle parent, ModelProperty parentProperty) {
		super(TYPE, parent, parentProperty);
	}

	protected abstract String readName();

	public Value<String> getName() {
		synchronized (this.model) {
			if (this.name == null) {
				// The forced refresh fills the cache, so callers always get a Value.
				refresh(PROP_NAME, true);
			}
			return this.name;
		}
	}

	public void setName(String value) {
		synchronized (this.model) {
			// Empty input is treated as null, so "" and null clear the name alike.
			if ((value != null) && (value.equals(""))) {
				value = null;
			}
			value = PROP_NAME.decodeKeywords(value);
			// A forced refresh first, so the comparison uses the current stored text and the cache
			// is never null at getText.
			refresh(PROP_NAME, true);

			// Equal text, say "a" set over "a", skips validateEdit and the write, so no edit or
			// event occurs.
			if (!equal(this.name.getText(false), value)) {
				validateEdit();
				writeName(value);
				// The cache is non-null here, so this refresh rebuilds it and notifies listeners.
				refresh(PROP_NAME, false);
			}
		}
	}

	protected abstract void writeName(String paramString);

	protected void refreshProperty(ModelProperty property, boolean force) {
		synchronized (this.model) {
			property = property.refine(this);
			if ((property == PROP_NAME) && ((this.name != null) || (force))) {
				Value<String> oldValue = this.name;
				String val = readName();
				this.name = new Value(this, PROP_NAME, PROP_NAME.encodeKeywords(val));
				this.name.init();
				boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_NAME);
				// The first load has no old value and notifies nobody.
				if (oldValue != null) {
					// Keeping the old instance when the values are equal lets the identity test
					// notify only on a real change or an enabled-status change.
					if (this.name.equals(oldValue)) {
						this.name = oldValue;
					}
					if ((this.name != oldValue) || (propertyEnabledStatusChanged)) {
						notifyPropertyChangeListeners(PROP_NAME);
					}

				}

			}

		}

	}

	public void remove() {
		synchronized (this.model) {
			validateEdit();
			doRemove();
		}
		// The parent is told after the lock is released: a list gets a removal event and any other
		// parent refreshes the property holding this part.
		IModelParticle parent = getParent();
		if (parent != null)
			if ((parent instanceof ModelElementList)) {
				((ModelElementList) parent).handleElementRemovedEvent();
			} else
				((IModelElement) parent).refresh(getParentProperty());
	}

	protected abstract void doRemove();
}
