/*
 * Backs a retry-on-rollback descriptor element holding a description, a retry count and a list of
 * method elements, all loaded lazily from the resource under the root() lock. Text values follow a
 * read-compare-write cycle: the setter forces a refresh, writes to the binding only when the
 * stored text differs, then refreshes to rebuild the cached Value and notify listeners. The method
 * list is built once over a list binding and afterwards refreshed in place, with the list
 * reporting whether it already notified. read and write expose these through generic property
 * access.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IMethod;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IRetryMethodsOnRollback;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ListBindingImpl;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelElementList;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

public final class RetryMethodsOnRollback extends ModelElement implements
		IRetryMethodsOnRollback {

	private Value<String> description;

	private ModelElementList<IMethod> methods;

	/**
	 * Cached retry count typed as Integer, while the binding stores its text form.
	 */
	private Value<Integer> retryCount;

	public RetryMethodsOnRollback(IModelParticle parent,
			ModelProperty parentProperty, Resource resource) {
		super(TYPE, parent, parentProperty, resource);
	}

	public RetryMethodsOnRollback(Resource resource) {
		super(TYPE, null, null, resource);
	}

	public Value<String> getDescription() {
		synchronized (root()) {
			if (this.description == null) {
				refresh(PROP_DESCRIPTION, true);
			}
			return this.description;
		}
	}

	public void setDescription(final String value) {
		synchronized (root()) {
			String val = value;

			if (val != null && val.equals("")) { //$NON-NLS-1$
				val = null;
			}

			val = PROP_DESCRIPTION.decodeKeywords(val);

			refresh(PROP_DESCRIPTION, true);

			if (!equal(this.description.getText(false), val)) {
				resource().binding(PROP_DESCRIPTION).write(val);
				refresh(PROP_DESCRIPTION, false);
			}
		}
	}

	/**
	 * Once built, the same list object is returned on every call; refreshProperty never replaces
	 * it.
	 */
	public ModelElementList<IMethod> getMethods() {
		synchronized (root()) {
			if (this.methods == null) {
				refresh(PROP_METHODS, true);
			}
			return this.methods;
		}
	}

	public Value<Integer> getRetryCount() {
		synchronized (root()) {
			if (this.retryCount == null) {
				refresh(PROP_RETRY_COUNT, true);
			}
			return this.retryCount;
		}
	}

	public void setRetryCount(final String value) {
		synchronized (root()) {
			String val = value;

			if (val != null && val.equals("")) { //$NON-NLS-1$
				val = null;
			}

			val = PROP_RETRY_COUNT.decodeKeywords(val);

			refresh(PROP_RETRY_COUNT, true);

			if (!equal(this.retryCount.getText(false), val)) {
				resource().binding(PROP_RETRY_COUNT).write(val);
				refresh(PROP_RETRY_COUNT, false);
			}
		}
	}

	/**
	 * The count is turned into text by the property's serialization service before the text setter
	 * compares and writes it; null is passed on as null.
	 */
	public void setRetryCount(final Integer value) {
		setRetryCount(value != null ? ((ValueSerializationService) service(
				PROP_RETRY_COUNT, ValueSerializationService.class))
				.encode(value) : null);
	}

	protected void refreshProperty(ModelProperty property, final boolean force) {
		synchronized (root()) {
			property = property.refine(this);

			if (property == PROP_DESCRIPTION) {
				if (this.description != null || force) {
					final Value<String> oldValue = this.description;
					final String val = resource().binding(PROP_DESCRIPTION)
							.read();
					this.description = new Value<String>(this,
							PROP_DESCRIPTION,
							PROP_DESCRIPTION.encodeKeywords(val));
					this.description.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_DESCRIPTION);

					if (oldValue != null) {
						if (this.description.equals(oldValue)) {
							this.description = oldValue;
						}
						if (this.description != oldValue
								|| propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_DESCRIPTION);
						}
					}
				}
			} else if (property == PROP_METHODS) {
				// The list is created only on a forced refresh and bound once to the resource's
				// list binding; its enabled status is computed then, but no listener is notified.
				if (this.methods == null) {
					if (force) {
						this.methods = new ModelElementList<IMethod>(this,
								PROP_METHODS);
						final ListBindingImpl binding = resource().binding(
								PROP_METHODS);
						this.methods.init(binding);
						refreshPropertyEnabledStatus(PROP_METHODS);
					}
				} else {
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_METHODS);
					// refresh reports whether the list already sent a notification, so the element
					// adds one only when the list stayed silent but the enabled status changed,
					// avoiding a double notice.
					final boolean notified = this.methods.refresh();

					if (!notified && propertyEnabledStatusChanged) {
						notifyPropertyChangeListeners(PROP_METHODS);
					}
				}
			} else if (property == PROP_RETRY_COUNT) {
				if (this.retryCount != null || force) {
					final Value<Integer> oldValue = this.retryCount;
					final String val = resource().binding(PROP_RETRY_COUNT)
							.read();
					this.retryCount = new Value<Integer>(this,
							PROP_RETRY_COUNT,
							PROP_RETRY_COUNT.encodeKeywords(val));
					this.retryCount.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_RETRY_COUNT);

					// The first load stays silent; a later reload keeps the old Value if equal and
					// notifies only on a real change or an enabled-status change.
					if (oldValue != null) {
						if (this.retryCount.equals(oldValue)) {
							this.retryCount = oldValue;
						}
						if (this.retryCount != oldValue
								|| propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_RETRY_COUNT);
						}
					}
				}
			}
		}
	}

	/**
	 * The list is returned through getMethods, so a generic read builds it on demand.
	 */
	@Override
	public Object read(ModelProperty property) {
		property = property.refine(this);

		if (property == PROP_DESCRIPTION) {
			return getDescription();
		} else if (property == PROP_METHODS) {
			return getMethods();
		} else if (property == PROP_RETRY_COUNT) {
			return getRetryCount();
		}

		return super.read(property);
	}

	/**
	 * The description is always cast to String; a retry count given as a String uses the text
	 * setter, and any other value, null included, is cast to Integer.
	 */
	@Override
	public void write(ValueProperty property, final Object value) {
		property = (ValueProperty) property.refine(this);

		if (property == PROP_DESCRIPTION) {
			setDescription((String) value);
		} else if (property == PROP_RETRY_COUNT) {
			if (!(value instanceof String)) {
				setRetryCount((Integer) value);
			} else {
				setRetryCount((String) value);
			}
		} else {
			super.write(property, value);
		}
	}

}
