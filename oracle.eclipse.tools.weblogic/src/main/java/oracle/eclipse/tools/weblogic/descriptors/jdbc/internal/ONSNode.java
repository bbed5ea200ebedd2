/*
 * Holds one string property, the ONS node name, as a model element that caches its value and keeps
 * it in step with the resource binding. Reads fill the cache lazily, writes go through the binding
 * only when the text changes, and refreshProperty rebuilds the cache and notifies listeners, all
 * under the root element's lock.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import oracle.eclipse.tools.weblogic.descriptors.jdbc.IONSNode;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;

/**
 * Default implementation of IONSNode
 */

public final class ONSNode extends ModelElement implements IONSNode {

	/**
	 * Cached value; null until first read, and only rebuilt while it is non-null or when a refresh
	 * is forced.
	 */
	private Value<String> onsNodeName;

	/**
	 * @param parent
	 *            -- this elements parent
	 * @param parentProperty
	 *            -- this elements parent property
	 * @param resource
	 *            -- the underling model resource
	 */
	public ONSNode(final IModelParticle parent, final ModelProperty parentProperty, final Resource resource) {
		super(TYPE, parent, parentProperty, resource);
	}

	public ONSNode(final Resource resource) {
		super(TYPE, null, null, resource);
	}

	/**
	 * refreshProperty is the only code here that assigns the cache, so the forced refresh is what
	 * fills it on first access.
	 */
	public Value<String> getOnsNodeName() {
		synchronized (root()) {
			if (this.onsNodeName == null) {
				this.refresh(PROP_ONS_NODE_NAME, true);
			}
			return this.onsNodeName;
		}
	}

	public void setOnsNodeName(String value) {
		synchronized (root()) {
			if ((value != null) && value.equals("")) //$NON-NLS-1$
			{
				value = null;
			}
			value = PROP_ONS_NODE_NAME.decodeKeywords(value);
			// Forcing a refresh guarantees the cache is populated and current before getText is
			// called on it below.
			this.refresh(PROP_ONS_NODE_NAME, true);
			if (!equal(this.onsNodeName.getText(false), value)) {
				this.resource().binding(PROP_ONS_NODE_NAME).write(value);
				// With the cache now non-null, this unforced refresh still rereads the binding and
				// notifies listeners.
				this.refresh(PROP_ONS_NODE_NAME, false);
			}
		}
	}

	@Override
	protected void refreshProperty(ModelProperty property, final boolean force) {
		synchronized (root()) {
			property = property.refine(this);
			if (property == PROP_ONS_NODE_NAME) {
				if (this.onsNodeName != null || force) {
					final Value<String> oldValue = this.onsNodeName;
					final String val = this.resource().binding(PROP_ONS_NODE_NAME).read();
					this.onsNodeName = new Value<String>(this, PROP_ONS_NODE_NAME, PROP_ONS_NODE_NAME
							.encodeKeywords(val));
					this.onsNodeName.init();
					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_ONS_NODE_NAME);
					if (oldValue != null) {
						// Reusing the old instance when equal makes the identity test below skip
						// notifying for an unchanged value; on first load oldValue is null, so no
						// event fires.
						if (this.onsNodeName.equals(oldValue)) {
							this.onsNodeName = oldValue;
						}

						if (this.onsNodeName != oldValue || propertyEnabledStatusChanged) {
							this.notifyPropertyChangeListeners(PROP_ONS_NODE_NAME);
						}
					}
				}
			}
		}
	}

	@Override
	public Object read(ModelProperty property) {
		property = property.refine(this);
		if (property == PROP_ONS_NODE_NAME) {
			return this.getOnsNodeName();
		}
		return super.read(property);
	}

	@Override
	public void write(ValueProperty property, final Object value) {
		property = (ValueProperty) property.refine(this);
		if (property == PROP_ONS_NODE_NAME) {
			this.setOnsNodeName((String) value);
			return;
		}
		super.write(property, value);
	}

}
