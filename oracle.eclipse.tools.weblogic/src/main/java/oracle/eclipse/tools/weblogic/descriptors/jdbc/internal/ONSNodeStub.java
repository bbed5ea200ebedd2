/*
 * Keeps one optional string property of a model element as a cached Value that is built lazily
 * from the abstract read hook and rebuilt on refresh, while writes go through the abstract write
 * hook. Every read, write and refresh holds the model lock, so the cache, the stored text and
 * listener notifications stay in step. A set turns an empty string into null, refreshes to compare
 * with the stored text, and writes only when the text differs. Removal deletes under the lock,
 * then tells the parent list or parent element outside it.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import oracle.eclipse.tools.weblogic.descriptors.jdbc.IONSNode;

import org.eclipse.sapphire.modeling.IModelElement;
import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelElementList;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Value;

/**
 * ONS Node name.
 */
public abstract class ONSNodeStub extends ModelElement implements IONSNode {
	/**
	 * Null until first read; while null, a non-forced refresh skips this property, so nothing is
	 * read or reported.
	 */
	private Value<String> onsNodeName = null;

	public ONSNodeStub(IModelParticle parent, ModelProperty parentProperty) {
		super(TYPE, parent, parentProperty);
	}

	protected abstract String readOnsNodeName();

	public Value<String> getOnsNodeName() {
		synchronized (this.model) {
			if (this.onsNodeName == null) {
				// Forcing the refresh builds the cache on first access, so this method never
				// returns null.
				refresh(PROP_ONS_NODE_NAME, true);
			}
			return this.onsNodeName;
		}
	}

	public void setOnsNodeName(String value) {
		synchronized (this.model) {
			// An empty string clears the value just as null does, so the two are stored the same
			// way.
			if ((value != null) && (value.equals(""))) {
				value = null;
			}
			value = PROP_ONS_NODE_NAME.decodeKeywords(value);
			// A forced refresh rereads the stored text, so the comparison below sees current data
			// and the cache is never null at the getText call.
			refresh(PROP_ONS_NODE_NAME, true);

			if (!equal(this.onsNodeName.getText(false), value)) {
				validateEdit();
				writeOnsNodeName(value);
				// The cache is non-null here, so this non-forced refresh rebuilds it and notifies
				// listeners of the new text.
				refresh(PROP_ONS_NODE_NAME, false);
			}
		}
	}

	protected abstract void writeOnsNodeName(String paramString);

	protected void refreshProperty(ModelProperty property, boolean force) {
		synchronized (this.model) {
			property = property.refine(this);
			if ((property == PROP_ONS_NODE_NAME) && ((this.onsNodeName != null) || (force))) {
				Value<String> oldValue = this.onsNodeName;
				String val = readOnsNodeName();
				this.onsNodeName = new Value(this, PROP_ONS_NODE_NAME, PROP_ONS_NODE_NAME.encodeKeywords(val));
				this.onsNodeName.init();
				boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_ONS_NODE_NAME);
				// On the first load there is no old value, so no listeners are notified.
				if (oldValue != null) {
					// Keeping the old instance when the new Value equals it lets the identity test
					// below notify only on a real change or an enabled-status change.
					if (this.onsNodeName.equals(oldValue)) {
						this.onsNodeName = oldValue;
					}
					if ((this.onsNodeName != oldValue) || (propertyEnabledStatusChanged)) {
						notifyPropertyChangeListeners(PROP_ONS_NODE_NAME);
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
		// parent refreshes the property holding this element.
		IModelParticle parent = getParent();
		if (parent != null)
			if ((parent instanceof ModelElementList)) {
				((ModelElementList) parent).handleElementRemovedEvent();
			} else
				((IModelElement) parent).refresh(getParentProperty());
	}

	protected abstract void doRemove();
}
